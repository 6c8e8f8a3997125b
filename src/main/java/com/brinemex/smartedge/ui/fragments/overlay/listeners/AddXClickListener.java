package com.brinemex.smartedge.ui.fragments.overlay.listeners;

import android.view.View;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/**
 * Raises the x slider by 0.1, kept inside its range, then saves the
 * overlay settings.
 */
public final class AddXClickListener implements View.OnClickListener {
    public final OverlayLayoutFragment fragment;
    public final int kind;

    public AddXClickListener(OverlayLayoutFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // 0.1 per click with the third argument false. Ten clicks add about one unit, subject to
        // the slider's range.
        fragment.stepSlider(fragment.binding.xSlider, 0.1f, false);
    }
}
