package x2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.dialogs.ExitDialogFragment;

/**
 * The exit dialog's exit button: closes the app by finishing its activity.
 */
public final class e_2 implements View.OnClickListener {
    public final ExitDialogFragment dialog;
    public final int type;

    public e_2(ExitDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
