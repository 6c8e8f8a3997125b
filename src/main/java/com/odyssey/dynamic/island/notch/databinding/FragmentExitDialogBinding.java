/*
 * Holds the exit dialog's root, its back and exit text views and the native-ad container binding,
 * all supplied to the constructor.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the exit dialog (res/layout/fragment_exit_dialog.xml); ExitDialogFragment finds the views.
 */
public final class FragmentExitDialogBinding {
    public final ConstraintLayout root;
    public final TextView back;
    public final TextView exit;
    public final NativeContainerBinding exitNativeContainer;

    public FragmentExitDialogBinding(ConstraintLayout root, TextView back, TextView exit,
            NativeContainerBinding exitNativeContainer) {
        this.root = root;
        this.back = back;
        this.exit = exit;
        this.exitNativeContainer = exitNativeContainer;
    }

    /**
     * Returns the root passed to the constructor, the view that holds the dialog's layout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
