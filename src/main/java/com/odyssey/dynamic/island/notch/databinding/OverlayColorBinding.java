/*
 * Holds the overlay colour screen's views: the root, the apply button, the text input field and
 * the toolbar, given to the constructor in that order.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of res/layout/fragment_overlay_color.xml, filled by OverlayColorFragment.
 */
public final class OverlayColorBinding {
    public final CoordinatorLayout root;
    public final Button applyBtn;
    public final TextInputLayout textField;
    public final MaterialToolbar toolbar;

    public OverlayColorBinding(CoordinatorLayout root, Button applyBtn, TextInputLayout textField,
            MaterialToolbar toolbar) {
        this.root = root;
        this.applyBtn = applyBtn;
        this.textField = textField;
        this.toolbar = toolbar;
    }
}
