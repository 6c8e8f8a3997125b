package com.brinemex.smartedge.ui.fragments.overlay.listeners;

import android.view.View;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/**
 * Raises the gap slider by one whole unit, kept inside its range, then saves the
 * overlay settings.
 */
public final class AddGapClickListener implements View.OnClickListener {
    public final OverlayLayoutFragment fragment;
    public final int kind;

    public AddGapClickListener(OverlayLayoutFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A step of 1 with the third argument true, as for height. The x and y buttons use 0.1
        // with false.
        fragment.stepSlider(fragment.binding.gapSlider, 1f, true);
    }
}
