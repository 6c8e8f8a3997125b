package com.brinemex.smartedge.ui.fragments.overlay.listeners;

import android.view.View;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/**
 * Lowers the gap slider by one whole unit, kept inside the slider's range, then saves the overlay
 * settings. OverlayLayoutFragment sets it on sub_gap.
 */
public final class SubGapClickListener implements View.OnClickListener {
    public final OverlayLayoutFragment fragment;
    public final int kind;

    public SubGapClickListener(OverlayLayoutFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Mirrors AddGapClickListener with -1. At the slider's minimum, stepSlider keeps the value
        // inside the range.
        fragment.stepSlider(fragment.binding.gapSlider, -1f, true);
    }
}
