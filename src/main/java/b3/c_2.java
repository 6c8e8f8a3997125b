package b3;

import android.view.View;

import com.brinemex.smartedge.ui.dialogs.PermissionDialogFragment;

/**
 * Cancel on the permission dialog: dismisses it. The second argument is the caller's variant (0).
 */
public final class c_2 implements View.OnClickListener {
    public final PermissionDialogFragment dialog;
    public final int type;

    public c_2(PermissionDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
