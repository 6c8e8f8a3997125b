package app.settings.items;

import app.function.Function1;

import fragmentnav.FragmentNavigation;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import lambdas.LambdaBase;

import navigation.NavDestination;

import strings.StringExt;

import units.Unit;

import checks.Preconditions;

/**
 * Receives ad status text and opens the overlay color screen when the text mentions an impression
 * or a failure.
 */
public final class OverlayColorCallback extends LambdaBase implements Function1 {
    public final SettingsFragment fragment;

    public OverlayColorCallback(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Preconditions.checkNotNullParameter(str, "s");
        if (StringExt.contains(str, "impression") || StringExt.contains(str, "fail")) {
            NavDestination destination = FragmentNavigation.findNavController(this.fragment).getCurrentDestination();
            // Navigates only while settings is current, so a late or repeated callback never
            // navigates twice or from another screen.
            if (destination != null && destination.id == R.id.nav_settings) {
                FragmentNavigation.findNavController(this.fragment).navigate(R.id.action_nav_settings_to_overlayColorFragment, null);
            }
        }
        return Unit.INSTANCE;
    }
}
