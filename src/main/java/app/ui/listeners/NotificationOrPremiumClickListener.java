/*
 * Click listener shared by the home notification button (type 0) and a premium screen button (any
 * other type). The notification branch logs an event and shows an interstitial, and
 * AdResultSettingsPluginOneHandler then opens settings with pluginType 1. The premium branch logs
 * premium_try_limited and leaves the premium screen in one of two ways, depending on the view
 * model's from value. The fragment must match the type, or the cast throws.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.brinemex.smartedge.ui.fragments.premium.PremiumFragment;
import com.odyssey.dynamic.island.notch.R;

import app.nativead.InterstitialAdLoader;

import app.billing.AnalyticsLogger;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;

import premium.PremiumState;
import com.brinemex.smartedge.ads.AdSettings;

public final class NotificationOrPremiumClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public NotificationOrPremiumClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                HomeFragment home = (HomeFragment) this.fragment;
                int defaultFlag = HomeFragment.DEFAULT_FLAG;
                FragmentActivity activity = home.getActivity();
                if (activity != null) {
                    AnalyticsLogger.logEvent("home_notification_btn", activity);
                    int adFlag = AdSettings.interstitialType;
                    String adUnitId = home.getString(R.string.inner_interstitial_id);
                    // The result handler, not this listener, navigates, so settings open only once
                    // the ad is done or has failed.
                    InterstitialAdLoader.showAndLoadInterstitial(activity, adFlag, false, adUnitId, new AdResultSettingsPluginOneHandler(home));
                }
                return;
            }
            default: {
                PremiumFragment premium = (PremiumFragment) this.fragment;
                int initialValue = PremiumFragment.INITIAL_VALUE;
                FragmentActivity activity = premium.getActivity();
                // The event is skipped when the fragment is detached, but the navigation below
                // still runs.
                if (activity != null) {
                    AnalyticsLogger.logEvent("premium_try_limited", activity);
                }
                // With no view model there is no from value to decide on, so the tap does nothing
                // further.
                PremiumState premiumState = premium.getViewModel();
                if (premiumState != null) {
                    // A from of 0 moves forward to nav_home through the action. The home buttons
                    // in this package pass 1 to 3, and for those popBackStack returns to the entry
                    // that opened the premium screen.
                    if (premiumState.from == 0) {
                        NavDestination destination = NavHostFragment.findNavController(premium).getCurrentDestination();
                        boolean isPremium = false;
                        // Both ways act only while premiumFragment is current, so a second tap
                        // after leaving does nothing.
                        if (destination != null && destination.getId() == R.id.premiumFragment) {
                            isPremium = true;
                        }
                        if (isPremium) {
                            NavHostFragment.findNavController(premium).navigate(R.id.action_premiumFragment_to_nav_home, null);
                        }
                    } else {
                        NavDestination destination = NavHostFragment.findNavController(premium).getCurrentDestination();
                        boolean isPremium = false;
                        if (destination != null && destination.getId() == R.id.premiumFragment) {
                            isPremium = true;
                        }
                        if (isPremium) {
                            NavHostFragment.findNavController(premium).popBackStack();
                        }
                    }
                }
                return;
            }
        }
    }
}
