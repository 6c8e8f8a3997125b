/*
 * Click handler for the home battery button. It logs an analytics event and then branches on
 * AppConfig.premium. When the flag is set, it shows an inner interstitial, and
 * AdResultSettingsPluginThreeHandler opens settings with pluginType 3 once the ad ends. When the
 * flag is clear, it opens the premium screen tagged from = 3.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.odyssey.dynamic.island.notch.R;

import app.nativead.InterstitialAdLoader;

import app.billing.AnalyticsLogger;
import app.billing.AppConfig;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;
import com.brinemex.smartedge.ads.AdSettings;

public final class BatteryButtonClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public BatteryButtonClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment home = this.fragment;
        int defaultFlag = HomeFragment.DEFAULT_FLAG;
        FragmentActivity activity = home.getActivity();
        // A fragment with no activity does nothing at all, not even the analytics event.
        if (activity != null) {
            AnalyticsLogger.logEvent("home_battery_btn", activity);
            // The ad path hands navigation to the result callback, so nothing moves until the
            // loader reports "impression" or "fail".
            if (AppConfig.premium) {
                int adFlag = AdSettings.interstitialType;
                String adUnitId = home.getString(R.string.inner_interstitial_id);
                InterstitialAdLoader.showAndLoadInterstitial(activity, adFlag, false, adUnitId, new AdResultSettingsPluginThreeHandler(home));
            } else {
                // Navigation is attempted only from nav_home, since
                // action_nav_home_to_premiumFragment is defined on that destination.
                NavDestination destination = NavHostFragment.findNavController(home).getCurrentDestination();
                boolean isHome = false;
                if (destination != null && destination.getId() == R.id.nav_home) {
                    isHome = true;
                }
                if (isHome) {
                    NavController controller = NavHostFragment.findNavController(home);
                    Bundle bundle = new Bundle();
                    // from = 3 marks the battery button as the origin; the premium icon and
                    // premium card pass 1 and 2.
                    bundle.putInt("from", 3);
                    controller.navigate(R.id.action_nav_home_to_premiumFragment, bundle);
                }
            }
        }
    }
}
