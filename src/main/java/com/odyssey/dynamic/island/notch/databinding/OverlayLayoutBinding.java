/*
 * Holds the overlay layout screen's views: sliders for gap, h, w, x and y, a val text view for
 * each of those five, the image buttons beside them, and a reset button, toolbar and native-ad
 * container. The constructor only stores what it is given. OverlayLayoutFragment's click listeners
 * read the sliders from here.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.widget.Button;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;

/**
 * View binding of res/layout/fragment_overlay_layout.xml, filled by OverlayLayoutFragment after it
 * has looked every view up.
 */
public final class OverlayLayoutBinding {
    public final CoordinatorLayout root;
    /**
     * The image buttons next to the sliders. Their listeners call the fragment's stepSlider, for
     * example AddXClickListener with +0.1 on xSlider and SubHeightClickListener with -1 on
     * hSlider.
     */
    public final ShapeableImageView addGap;
    public final ShapeableImageView addH;
    public final ShapeableImageView addW;
    public final ShapeableImageView addX;
    public final ShapeableImageView addY;
    public final NativeContainerBinding overlayNativeContainer;
    public final Button resetBtn;
    /**
     * The sliders hold the values. stepSlider keeps each stepped value inside its slider's range
     * and then saves the overlay settings, so a step at an end of the range leaves the value at
     * that end.
     */
    public final Slider gapSlider;
    public final Slider hSlider;
    public final Slider wSlider;
    public final Slider xSlider;
    public final Slider ySlider;
    public final ShapeableImageView subH;
    public final ShapeableImageView subW;
    public final ShapeableImageView subX;
    public final ShapeableImageView subY;
    public final MaterialToolbar toolbar;
    public final TextView valGap;
    public final TextView valH;
    public final TextView valW;
    public final TextView valX;
    public final TextView valY;

    public OverlayLayoutBinding(CoordinatorLayout root, ShapeableImageView addGap, ShapeableImageView addH,
            ShapeableImageView addW, ShapeableImageView addX, ShapeableImageView addY,
            NativeContainerBinding overlayNativeContainer, Button resetBtn, Slider gapSlider, Slider hSlider,
            Slider wSlider, Slider xSlider, Slider ySlider, ShapeableImageView subH, ShapeableImageView subW,
            ShapeableImageView subX, ShapeableImageView subY, MaterialToolbar toolbar, TextView valGap,
            TextView valH, TextView valW, TextView valX, TextView valY) {
        // Arguments are stored as given, with no null checks.
        this.root = root;
        this.addGap = addGap;
        this.addH = addH;
        this.addW = addW;
        this.addX = addX;
        this.addY = addY;
        this.overlayNativeContainer = overlayNativeContainer;
        this.resetBtn = resetBtn;
        this.gapSlider = gapSlider;
        this.hSlider = hSlider;
        this.wSlider = wSlider;
        this.xSlider = xSlider;
        this.ySlider = ySlider;
        this.subH = subH;
        this.subW = subW;
        this.subX = subX;
        this.subY = subY;
        this.toolbar = toolbar;
        this.valGap = valGap;
        this.valH = valH;
        this.valW = valW;
        this.valX = valX;
        this.valY = valY;
    }
}
