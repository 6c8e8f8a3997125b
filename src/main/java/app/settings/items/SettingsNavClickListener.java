/*
 * Click listener that pops the settings screen off the navigation back stack, going up one level
 * from wherever the fragment's NavController is.
 */
package app.settings.items;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsNavClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsNavClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        int defaultMode = SettingsFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // navigateUp() returns false when there is nothing to go up to; that result is ignored, so
        // such a click does nothing.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
