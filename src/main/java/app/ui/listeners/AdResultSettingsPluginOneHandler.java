package app.ui.listeners;

import android.os.Bundle;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.odyssey.dynamic.island.notch.R;

import app.function.Function1;

import lambda.FunctionBase;

import nav.Destination;
import nav.NavigationController;

import navutil.FragmentNav;

import text.StringUtils;

import unit.UnitValue;

/**
 * Callback from the interstitial after the home notification button; it opens settings with
 * pluginType 1.
 */
public final class AdResultSettingsPluginOneHandler extends FunctionBase implements Function1 {
    public final HomeFragment fragment;

    public AdResultSettingsPluginOneHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object object) {
        String result = (String) object;
        // Other result strings, such as intermediate ad events, are ignored. Only an impression or
        // a failure moves on.
        boolean finished = StringUtils.contains(result, "impression") || StringUtils.contains(result, "fail");
        if (finished) {
            Destination destination = FragmentNav.findNavController(this.fragment).getCurrentDestination();
            // Skip the navigation if the user has already left home.
            boolean isHome = (destination == null || destination.id != R.id.nav_home) ? false : true;
            if (isHome) {
                NavigationController controller = FragmentNav.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                bundle.putInt("pluginType", 1);
                controller.navigate(R.id.action_nav_home_to_nav_settings, bundle);
            }
        }
        return UnitValue.INSTANCE;
    }
}
