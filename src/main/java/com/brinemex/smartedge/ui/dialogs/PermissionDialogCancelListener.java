package com.brinemex.smartedge.ui.dialogs;

import android.view.View;

/**
 * Cancel on the permission dialog: dismisses it. The second argument is the caller's variant (0).
 */
public final class PermissionDialogCancelListener implements View.OnClickListener {
    public final PermissionDialogFragment dialog;
    public final int type;

    public PermissionDialogCancelListener(PermissionDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
