/*
 * Callback that the interstitial loader calls with a result string. Once the string shows the ad
 * is over, it moves from the home screen to the settings screen with pluginType 1. The home
 * notification button creates it, so that button reaches settings only after the interstitial has
 * run or failed.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.odyssey.dynamic.island.notch.R;

import app.function.Function1;

import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;


import kotlin.Unit;

public final class AdResultSettingsPluginOneHandler extends Lambda implements Function1 {
    public final HomeFragment fragment;

    public AdResultSettingsPluginOneHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object object) {
        String result = (String) object;
        // Only text containing "impression" or "fail" counts as finished; any other result returns
        // Unit and leaves the screen as it is.
        boolean finished = result.contains("impression") || result.contains("fail");
        if (finished) {
            NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
            // A null or non-home destination skips navigation, because the action starts at
            // nav_home and navigate throws when the current destination does not offer it.
            boolean isHome = (destination == null || destination.getId() != R.id.nav_home) ? false : true;
            if (isHome) {
                NavController controller = NavHostFragment.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                bundle.putInt("pluginType", 1);
                controller.navigate(R.id.action_nav_home_to_nav_settings, bundle);
            }
        }
        return Unit.INSTANCE;
    }
}
