/*
 * Interstitial result callback that, on a result string containing "impression" or "fail", goes
 * from the home screen to settings with pluginType 0. It keeps the HomeFragment it was built with
 * to find the navigation controller when the loader calls back, possibly after the user has moved
 * on.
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

public final class AdResultSettingsPluginZeroHandler extends Lambda implements Function1 {
    public final HomeFragment fragment;

    public AdResultSettingsPluginZeroHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object object) {
        String result = (String) object;
        // Strings without either word are ignored and Unit is returned unchanged.
        boolean finished = result.contains("impression") || result.contains("fail");
        if (finished) {
            NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
            // A null current destination, or any destination other than nav_home, skips the
            // home-to-settings action, which navigate would reject there.
            boolean isHome = (destination == null || destination.getId() != R.id.nav_home) ? false : true;
            if (isHome) {
                NavController controller = NavHostFragment.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                // Only this value, 0, sets this handler apart from its three siblings, which pass
                // 1, 2 and 3.
                bundle.putInt("pluginType", 0);
                controller.navigate(R.id.action_nav_home_to_nav_settings, bundle);
            }
        }
        return Unit.INSTANCE;
    }
}
