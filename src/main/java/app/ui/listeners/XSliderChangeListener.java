/*
 * Keeps the stored overlay settings in step with the slider by saving through the fragment on
 * every user-made change.
 */
package app.ui.listeners;

import com.google.android.material.slider.Slider;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/** Saves the overlay settings when the slider event reports the flag as set. */
public final class XSliderChangeListener implements Slider.OnChangeListener {
    public final OverlayLayoutFragment fragment;

    public XSliderChangeListener(OverlayLayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        OverlayLayoutFragment fragment = this.fragment;
        int overlayIndex = OverlayLayoutFragment.defaultIndex;
        // Changes made in code report fromUser as false, so they are not saved here.
        if (fromUser) fragment.saveSettings();
    }
}
