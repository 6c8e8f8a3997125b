package com.brinemex.smartedge.ui.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.odyssey.dynamic.island.notch.R;

/**
 * Allow on the permission dialog: dismisses it and opens the notification plugin's settings
 * (settings with pluginType 1), where the apps whose notifications pop up are managed.
 * The second argument is the caller's variant (0).
 */
public final class PermissionDialogAllowListener implements View.OnClickListener {
    public final PermissionDialogFragment dialog;
    public final int type;

    public PermissionDialogAllowListener(PermissionDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Looked up before dismiss, while the dialog is still in its fragment hierarchy.
        NavController controller = NavHostFragment.findNavController(dialog);
        dialog.dismiss();
        NavDestination destination = controller.getCurrentDestination();
        // The action belongs to nav_home. From any other destination navigate would throw, so the
        // dialog then just closes.
        if (destination != null && destination.getId() == R.id.nav_home) {
            Bundle bundle = new Bundle();
            // 1 selects the notification plugin's settings.
            bundle.putInt("pluginType", 1);
            controller.navigate(R.id.action_nav_home_to_nav_settings, bundle);
        }
    }
}
