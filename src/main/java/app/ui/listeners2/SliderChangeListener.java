package app.ui.listeners2;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/** Saves the overlay settings when the slider event reports the flag as set. */
public final class SliderChangeListener implements f7.a_2 {
    public final OverlayLayoutFragment fragment;

    public SliderChangeListener(OverlayLayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj, boolean touchState) {
        OverlayLayoutFragment fragment = this.fragment;
        int overlayIndex = OverlayLayoutFragment.defaultIndex;
        // Only a true flag triggers a save; a false flag leaves stored settings unchanged and this
        // listener does nothing further.
        if (touchState) fragment.saveSettings();
    }
}
