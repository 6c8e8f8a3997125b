/*
 * Launches MainActivity as the launcher would, with both permissions granted and no billing
 * client, then opens the premium screen through the nav graph with a "from" argument. It checks
 * the price text, the buy button and the try-limited button. The "from" value decides where
 * try-limited goes: 1 pops back to the screen that opened premium, while 0 moves to home and keeps
 * premium on the back stack. open() and click() each let pending work finish before the next
 * assertion.
 */
package com.brinemex.smartedge.ui.fragments.premium;

import static android.os.Looper.getMainLooper;
import static app.billing.BillingTest.logged;
import static app.billing.BillingTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import app.billing.AppConfig;

import com.brinemex.smartedge.ui.MainActivity;
import com.odyssey.dynamic.island.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    NavHostFragment host;
    NavController nav;

    /**
     * Navigates with the given from value and returns the fragment now shown, which is the premium
     * screen only after the looper has run the navigation.
     */
    PremiumFragment open(int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        nav.navigate(R.id.premiumFragment, args);
        shadowOf(getMainLooper()).idle();
        return (PremiumFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    void click(PremiumFragment premium, int id) throws Exception {
        premium.requireView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void priceBuyWithoutStoreAndTryLimited() throws Exception {
        // With no billing client and premium off, a purchase cannot complete, and the buy path
        // logs the error asserted below.
        AppConfig.billingClient = null;
        AppConfig.premium = false;
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.brinemex.smartedge.services.Listener");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.getPackageName(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            host = fragment instanceof NavHostFragment ? (NavHostFragment) fragment : host;
        }
        nav = host.getNavController();
        // Remembered so that try-limited opened with from 1 can be checked to return to this same
        // destination.
        int opener = nav.getCurrentDestination().getId();
        PremiumFragment premium = open(1);
        // Setting the observed price value must update the price text on the screen already shown.
        AppConfig.priceData.setValue("$4.99");
        assertEquals("$4.99", premium.requireView().<TextView>findViewById(R.id.premium_price).getText().toString());
        click(premium, R.id.premium_buy_btn);
        assertTrue(logged("BillingTag", "getOldPurchases: Other Error"));
        assertFalse(AppConfig.premium);
        click(premium, R.id.premium_try_limited_btn);
        assertEquals(opener, nav.getCurrentDestination().getId());

        premium = open(0);
        click(premium, R.id.premium_try_limited_btn);
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        assertEquals(R.id.premiumFragment, nav.getPreviousBackStackEntry().getDestination().getId());
    }
}
