package com.brinemex.smartedge.ui.dialogs;

import android.view.View;

/**
 * The exit dialog's back button: dismisses the dialog and stays in the app.
 */
public final class ExitDialogBackListener implements View.OnClickListener {
    public final ExitDialogFragment dialog;
    public final int type;

    public ExitDialogBackListener(ExitDialogFragment dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Only closes the dialog. The activity keeps running; type plays no part.
        this.dialog.dismiss();
    }
}
