package b3;

import android.view.View;

import com.brinemex.smartedge.ui.dialogs.ExitDialogFragment;

/**
 * The exit dialog's back button: dismisses the dialog and stays in the app.
 */
public final class a_2 implements View.OnClickListener {
    public final ExitDialogFragment dialog;
    public final int type;

    public a_2(ExitDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
