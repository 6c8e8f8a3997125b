/*
 * Holds the permission bottom sheet's root and its allow and cancel text views, all supplied by
 * the caller.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of res/layout/fragment_permission_dialog.xml (the permission bottom sheet).
 */
public final class FragmentPermissionDialogBinding {
    public final ConstraintLayout root;
    public final TextView allow;
    public final TextView cancel;

    public FragmentPermissionDialogBinding(ConstraintLayout root, TextView allow, TextView cancel) {
        this.root = root;
        this.allow = allow;
        this.cancel = cancel;
    }
}
