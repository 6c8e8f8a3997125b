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
 * Callback from the interstitial that moves from home to settings with pluginType 0.
 */
public final class AdResultSettingsPluginZeroHandler extends FunctionBase implements Function1 {
    public final HomeFragment fragment;

    public AdResultSettingsPluginZeroHandler(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object object) {
        String result = (String) object;
        // Any result containing "impression" or "fail" counts as done, so a failed ad still lets
        // the user through. Other results are ignored.
        boolean finished = StringUtils.contains(result, "impression") || StringUtils.contains(result, "fail");
        if (finished) {
            Destination destination = FragmentNav.findNavController(this.fragment).getCurrentDestination();
            // Navigate only from home, so a late ad callback after the user has left home does
            // nothing.
            boolean isHome = (destination == null || destination.id != R.id.nav_home) ? false : true;
            if (isHome) {
                NavigationController controller = FragmentNav.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                bundle.putInt("pluginType", 0);
                controller.navigate(R.id.action_nav_home_to_nav_settings, bundle);
            }
        }
        return UnitValue.INSTANCE;
    }
}
