/*
 * Exit button handler that finishes the dialog's host activity.
 */
package com.brinemex.smartedge.ui.dialogs;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The exit dialog's exit button: closes the app by finishing its activity.
 */
public final class ExitDialogExitListener implements View.OnClickListener {
    public final ExitDialogFragment dialog;
    public final int type;

    public ExitDialogExitListener(ExitDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // getActivity is null once the dialog has been detached, so a late click does nothing
        // instead of throwing.
        FragmentActivity activity = this.dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
