/*
 * Robolectric tests run AppConfig's billing start-up and purchase flow against a BillingStore
 * registered as the device's billing service, and check the premium flag, the saved preference,
 * the price text, toasts and log lines. reset() runs before each test because AppConfig keeps its
 * client and flags in static fields. A test calls installStore before new AppConfig(app), and
 * calls settle() after each step that reaches the store, so posted callbacks have run before it
 * asserts.
 */
package app.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import purchases.BillingStore;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Purchase JSON template where %d fills purchaseState and %b fills acknowledged. For example,
     * String.format(BOUGHT, 0, true) gives an acknowledged purchase in state 0, which the tests
     * treat as bought, while state 4 ends up dismissed.
     */
    static final String BOUGHT = "{\"productId\":\"one_time\",\"purchaseState\":%d,\"purchaseToken\":\"tok\",\"acknowledged\":%b}";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AppConfig.billingClient = null;
        AppConfig.connected = false;
        AppConfig.premium = false;
        AppConfig.premiumState.setValue(false);
        AppConfig.priceData.setValue("");
    }

    /**
     * Both registrations are needed: the resolve info lets the bind intent aimed at the store
     * package resolve to the service, and the component mapping makes bindService return the given
     * BillingStore as its binder.
     */
    public static void installStore(Application app, BillingStore binder) {
        String store = "com.android.vending", service = store + ".billing.InAppBillingService";
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = store;
        info.serviceInfo.name = service;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(service + ".BIND").setPackage(store), info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(store, service), binder);
    }

    /**
     * Runs the work queued on the main looper, blocks on the future returned by the billing client
     * call, then drains the looper again so callbacks posted in between are delivered before
     * asserting.
     */
    public static void settle() throws Exception {
        shadowOf(getMainLooper()).idle();
        AppConfig.billingClient.M(() -> null, 30000L, () -> { }, new Handler(getMainLooper())).get();
        shadowOf(getMainLooper()).idle();
    }

    public static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Reads the preference file named after the package in private mode; a missing key counts as
     * unpaid.
     */
    private boolean savedPremium() {
        return app.getSharedPreferences(app.getPackageName(), 0).getBoolean("premium", false);
    }

    @Test
    public void withoutStoreTheAppStartsUnpaid() throws Exception {
        new AppConfig(app);
        settle();
        assertTrue(logged("BillingClient", "Billing service unavailable on device."));
        assertFalse(AppConfig.connected);
        assertFalse(AppConfig.premium);
    }

    @Test
    public void existingPurchaseGrantsPremiumAtStart() throws Exception {
        BillingStore store = new BillingStore();
        store.recordPurchase(String.format(BOUGHT, 0, true));
        store.recordProduct("{\"productId\":\"one_time\",\"price\":\"$4.99\"}");
        installStore(app, store);
        new AppConfig(app);
        settle();
        assertTrue(AppConfig.premium);
        assertTrue(savedPremium());
        assertEquals("$4.99", AppConfig.priceData.getValue());
    }

    @Test
    public void storeCancelPendingThenPurchase() throws Exception {
        BillingStore store = new BillingStore();
        installStore(app, store);
        new AppConfig(app);
        settle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.billingClient.launchBillingFlow(activity, AppConfig.oneTimeSku);
        settle();
        assertTrue(logged("BillingTag", "getOldPurchases: User Cancelled"));

        // The changed token gives this state-4 purchase an identity of its own, and it must yield
        // the dismissed toast without premium.
        store.recordPurchase(String.format(BOUGHT, 4, false).replace("tok", "pending"));
        AppConfig.billingClient.launchBillingFlow(activity, AppConfig.oneTimeSku);
        settle();
        assertEquals("Purchased dismissed", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.premium);

        store.recordPurchase(String.format(BOUGHT, 0, false));
        AppConfig.billingClient.launchBillingFlow(activity, AppConfig.oneTimeSku);
        settle();
        assertTrue(AppConfig.premium);
        assertTrue(savedPremium());
        assertEquals(Boolean.TRUE, AppConfig.premiumState.getValue());
        assertEquals("Purchased successfully", ShadowToast.getTextOfLatestToast());
        // Index 1 because the pending purchase was recorded first; the flow must also acknowledge
        // the bought purchase in the store, not only grant premium.
        assertTrue(store.purchases().get(1).contains("\"acknowledged\":true"));
    }
}
