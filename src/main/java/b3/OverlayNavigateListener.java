package b3;

import android.view.View;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;
import com.google.android.material.slider.Slider;

/**
 * Raises the gap slider by one whole unit, kept inside its range, then saves the
 * overlay settings.
 */
public final class OverlayNavigateListener implements View.OnClickListener {
    public final OverlayLayoutFragment fragment;
    public final int kind;

    public OverlayNavigateListener(OverlayLayoutFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Slider slider = fragment.binding.gapSlider;
        int value = ((int) slider.getValue()) + 1;
        if (value >= slider.getValueTo()) {
            value = (int) slider.getValueTo();
        }
        if (value <= slider.getValueFrom()) {
            value = (int) slider.getValueFrom();
        }
        slider.setValue((float) value);
        fragment.saveSettings();
    }
}
