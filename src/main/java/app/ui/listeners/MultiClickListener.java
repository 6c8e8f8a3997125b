/*
 * Handles a click with one of two actions, chosen by the kind fixed at construction, and casts the
 * stored host to the fragment type that action needs. Kind 0 writes fixed values into five overlay
 * sliders through the fragment's binding and then saves once. Any other kind navigates through the
 * settings fragment's NavController. A host of the wrong type for its kind makes the cast throw
 * ClassCastException.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.odyssey.dynamic.island.notch.databinding.OverlayLayoutBinding;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;
import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/**
 * Click handler whose action depends on {@code kind}: 0 resets the overlay layout sliders,
 * any other value opens the premium screen from the settings screen.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;

    public final Fragment host;

    public MultiClickListener(Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OverlayLayoutFragment fragment = (OverlayLayoutFragment) host;
                int overlayIndex = OverlayLayoutFragment.defaultIndex;
                OverlayLayoutBinding binding = fragment.binding;
                // Values set in code report fromUser as false, so the sliders' change listeners
                // skip saving, and the single saveSettings call below persists all five values
                // together.
                binding.gapSlider.setValue(40.0f);
                OverlayLayoutBinding binding2 = fragment.binding;
                binding2.wSlider.setValue(100.0f);
                OverlayLayoutBinding binding3 = fragment.binding;
                binding3.hSlider.setValue(40.0f);
                OverlayLayoutBinding binding4 = fragment.binding;
                binding4.xSlider.setValue(0.0f);
                OverlayLayoutBinding binding5 = fragment.binding;
                binding5.ySlider.setValue(0.1f);
                fragment.saveSettings();
                break;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) host;
                int settingsIndex = SettingsFragment.DEFAULT_MODE;
                // only navigate while the settings screen is the current destination
                NavDestination destination = NavHostFragment.findNavController(settingsFragment).getCurrentDestination();
                // Navigating by an action id that the current destination does not define throws
                // IllegalArgumentException. This check avoids that, for example on a second tap
                // after navigation has already left settings.
                if ((destination != null && destination.getId() == R.id.nav_settings)) {
                    NavController navController = NavHostFragment.findNavController(settingsFragment);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 4);
                    navController.navigate(R.id.action_nav_settings_to_premiumFragment, bundle);
                }
                break;
        }
    }
}
