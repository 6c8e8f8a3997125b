package app.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import purchases.BillingStore;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    static final String BOUGHT = "{\"productId\":\"one_time\",\"purchaseState\":0,\"purchaseToken\":\"tok\",\"acknowledged\":%s}";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AppConfig.billingClient = null;
        AppConfig.premium = false;
        AppConfig.premiumState.setValue(false);
        AppConfig.priceData.setValue("");
    }

    /** Makes the store's billing service present, as the phone's Play Store would be, served by {@code store}. */
    static void installStore(Application app, BillingStore store) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", info.serviceInfo.name), store);
    }

    /** Lets the client's background calls and what they post to the main thread finish. */
    static void settle() throws Exception {
        shadowOf(getMainLooper()).idle();
        AppConfig.billingClient.M(() -> null, 30000L, () -> { }, new Handler(getMainLooper())).get();
        shadowOf(getMainLooper()).idle();
    }

    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("BillingTag").stream().anyMatch(item -> item.msg.equals(message));
    }

    private boolean savedPremium() {
        return app.getSharedPreferences(app.getPackageName(), 0).getBoolean("premium", false);
    }

    @Test
    public void withoutStoreTheAppStartsUnpaid() throws Exception {
        new AppConfig(app);
        settle();
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(item -> item.msg.equals("Billing service unavailable on device.")));
        assertFalse(AppConfig.connected);
        assertFalse(AppConfig.premium);
        assertEquals("", AppConfig.priceData.getValue());
    }

    @Test
    public void existingPurchaseGrantsPremiumAtStartAndPriceIsRead() throws Exception {
        BillingStore store = new BillingStore();
        store.recordPurchase(String.format(BOUGHT, true));
        store.recordProduct("{\"productId\":\"one_time\",\"price\":\"$4.99\"}");
        installStore(app, store);
        new AppConfig(app);
        settle();
        assertTrue(AppConfig.connected);
        assertTrue(AppConfig.premium);
        assertTrue(savedPremium());
        assertEquals("$4.99", AppConfig.priceData.getValue());
    }

    @Test
    public void purchaseSavesPremiumAndIsAcknowledged() throws Exception {
        BillingStore store = new BillingStore();
        installStore(app, store);
        AppConfig config = new AppConfig(app);
        settle();
        assertFalse(AppConfig.premium);
        store.recordPurchase(String.format(BOUGHT, false));
        new PurchaseResultHandler(config, app).onPurchasesUpdated(new BillingResult(0, ""),
                Collections.singletonList(new Purchase(String.format(BOUGHT, false))));
        settle();
        assertTrue(AppConfig.premium);
        assertTrue(savedPremium());
        assertEquals(Boolean.TRUE, AppConfig.premiumState.getValue());
        assertEquals("Purchased successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(store.purchases().get(0).contains("\"acknowledged\":true"));
    }

    @Test
    public void pendingCancelAndErrorLeaveUserUnpaid() throws Exception {
        AppConfig config = new AppConfig(app);
        PurchaseResultHandler handler = new PurchaseResultHandler(config, app);
        handler.onPurchasesUpdated(new BillingResult(0, ""), Collections.singletonList(
                new Purchase("{\"productId\":\"one_time\",\"purchaseState\":4,\"purchaseToken\":\"p\"}")));
        assertEquals("Purchased dismissed", ShadowToast.getTextOfLatestToast());
        handler.onPurchasesUpdated(new BillingResult(1, ""), null);
        assertTrue(logged("getOldPurchases: User Cancelled"));
        handler.onPurchasesUpdated(new BillingResult(6, ""), null);
        assertTrue(logged("getOldPurchases: Other Error"));
        shadowOf(getMainLooper()).idle();
        assertFalse(AppConfig.premium);
        assertFalse(savedPremium());
        assertEquals(Boolean.FALSE, AppConfig.premiumState.getValue());
    }
}
