/*
 * One-argument callback given to the interstitial ad helper for the overlay layout entry. Once the
 * status text mentions an impression or a failure, it opens the overlay layout screen, provided
 * settings is still the current destination.
 */
package app.settings.items;

import app.function.Function1;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavDestination;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayLayoutCallback extends Lambda implements Function1 {
    public final SettingsFragment fragment;

    public OverlayLayoutCallback(SettingsFragment settingsFragment) {
        // 1 is the arity reported to the Kotlin Lambda base.
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "s");
        // Substring match: a status such as "shown_impression" or "fail_to_load" qualifies, and
        // every other status is ignored.
        if (str.contains("impression") || str.contains("fail")) {
            NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
            // This avoids running an action from settings after the user has moved elsewhere,
            // where NavController would throw.
            if (destination != null && destination.getId() == R.id.nav_settings) {
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_nav_settings_to_overlayLayoutFragment, null);
            }
        }
        // The callback has no result; Unit satisfies the Kotlin function contract.
        return Unit.INSTANCE;
    }
}
