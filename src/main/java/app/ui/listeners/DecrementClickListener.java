/*
 * Steps the wSlider of an overlay layout fragment down by one whole unit on each click, keeps the
 * result inside the slider's range, and saves the overlay settings.
 */
package app.ui.listeners;

import android.view.View;

import com.odyssey.dynamic.island.notch.databinding.OverlayLayoutBinding;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/** Lowers the whole-number overlay slider by one, kept inside the slider's range. */
public final class DecrementClickListener implements View.OnClickListener {
    public final OverlayLayoutFragment fragment;

    public DecrementClickListener(OverlayLayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OverlayLayoutFragment fragment = this.fragment;
        int overlayIndex = OverlayLayoutFragment.defaultIndex;
        OverlayLayoutBinding binding = fragment.binding;
        // Truncates before subtracting, so 57.6 becomes 56, not 56.6. The result is then clamped:
        // a value of 20 with valueFrom 20 gives 19, which is raised back to 20.
        int value = ((int) binding.wSlider.getValue()) - 1;
        OverlayLayoutBinding binding2 = fragment.binding;
        if (((float) value) >= binding2.wSlider.getValueTo()) {
            OverlayLayoutBinding binding3 = fragment.binding;
            value = (int) binding3.wSlider.getValueTo();
        }
        float f = (float) value;
        OverlayLayoutBinding binding4 = fragment.binding;
        if (f <= binding4.wSlider.getValueFrom()) {
            OverlayLayoutBinding binding5 = fragment.binding;
            value = (int) binding5.wSlider.getValueFrom();
        }
        OverlayLayoutBinding binding6 = fragment.binding;
        binding6.wSlider.setValue((float) value);
        // Saved explicitly because a setValue call made in code reports fromUser as false to
        // change listeners.
        fragment.saveSettings();
    }
}
