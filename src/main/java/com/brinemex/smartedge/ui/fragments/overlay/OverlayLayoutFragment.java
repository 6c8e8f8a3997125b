/*
 * Screen that edits the notch overlay's gap, width, height, x and y through sliders and +/-
 * buttons, persists them, and shows a native ad. onCreateView builds the binding by hand, wires
 * the listeners and restores saved slider values. Changes flow through stepSlider or the listeners
 * into saveSettings, which writes the preferences, refreshes the labels and broadcasts every
 * stored float. onResume either reuses the held ad, waits on NativeAdLoader.isLoading, or starts a
 * load. The binding exists only between onCreateView and onDestroyView, and updateValueLabels and
 * saveSettings dereference it unchecked.
 */
package com.brinemex.smartedge.ui.fragments.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinemex.smartedge.ads.AdSettings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.brinemex.smartedge.ui.fragments.overlay.listeners.AddGapClickListener;
import com.brinemex.smartedge.ui.fragments.overlay.listeners.AddYClickListener;
import com.brinemex.smartedge.ui.fragments.overlay.listeners.SubYClickListener;

import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import app.function.Function1;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.odyssey.dynamic.island.notch.R;

import app.ui.listeners.PremiumIconOrOverlayClickListener;

import com.brinemex.smartedge.ui.fragments.overlay.listeners.AddXClickListener;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.DecrementClickListener;
import app.ui.listeners.MultiClickListener;
import app.ui.listeners.NativeAdAssignFunction;
import app.ui.listeners.XSliderChangeListener;
import app.ui.listeners.WidthSliderChangeListener;
import app.ui.listeners.GapSliderChangeListener;
import app.ui.listeners.HeightSliderChangeListener;
import app.ui.listeners.YSliderChangeListener;

import app.billing.AnalyticsLogger;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

import app.nativead.NativeAdLoader;

import com.google.android.gms.ads.nativead.NativeAd;

import androidx.viewbinding.ViewBindings;

import com.odyssey.dynamic.island.notch.databinding.NativeContainerBinding;
import com.odyssey.dynamic.island.notch.databinding.OverlayLayoutBinding;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.brinemex.smartedge.ui.fragments.overlay.listeners.AddHeightClickListener;
import com.brinemex.smartedge.ui.fragments.overlay.listeners.SubHeightClickListener;
import com.brinemex.smartedge.ui.fragments.overlay.listeners.SubGapClickListener;

/**
 * Listener classes receive this fragment, so they can call stepSlider, saveSettings and
 * populateNativeAd.
 */
public final class OverlayLayoutFragment extends Fragment {
    /**
     * Assigned only at the end of a successful view lookup in onCreateView and cleared in
     * onDestroyView, so code after the view is gone must check it for null.
     */
    public OverlayLayoutBinding binding;

    /**
     * Stays null if there was no activity when the view was created; saveSettings skips the writes
     * in that case.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Once set, onResume re-renders this ad instead of starting another load.
     */
    public NativeAd nativeAd;
    /**
     * Passed to the toolbar's ActionClickListener; subX uses the same class with 1.
     */
    public static final int defaultIndex = 0;

    public OverlayLayoutFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_overlay_layout, container, false);
        // Holds the ID of the last lookup, so the error after the loop names the exact view that
        // was missing.
        int id_;
        // Each failed lookup leaves the block with id_ naming the missing view.
        do {
            id_ = R.id.add_gap;
            ShapeableImageView add_gap = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (add_gap == (ShapeableImageView) null) break;
            id_ = R.id.add_h;
            ShapeableImageView add_h = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (add_h == (ShapeableImageView) null) break;
            id_ = R.id.add_w;
            ShapeableImageView add_w = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (add_w == (ShapeableImageView) null) break;
            id_ = R.id.add_x;
            ShapeableImageView add_x = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (add_x == (ShapeableImageView) null) break;
            id_ = R.id.add_y;
            ShapeableImageView add_y = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (add_y == (ShapeableImageView) null) break;
            id_ = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, id_);
            if (collapsingToolbar == (CollapsingToolbarLayout) null) break;
            id_ = R.id.overlay_native_container;
            View nativeContainerView = ViewBindings.findChildViewById(root, id_);
            if (nativeContainerView == null) break;

            // The native ad area is bound as its own nested binding, so the ad code reaches
            // parentNativeContainer and admobNativeContainer through it.
            NativeContainerBinding overlayNativeContainer = NativeContainerBinding.bind(nativeContainerView);
            id_ = R.id.reset_btn;
            Button resetBtn = (Button) ViewBindings.findChildViewById(root, id_);
            if (resetBtn == (Button) null) break;

            id_ = R.id.seekbar_gap;
            Slider seekbar_gap = (Slider) ViewBindings.findChildViewById(root, id_);
            if (seekbar_gap == (Slider) null) break;

            id_ = R.id.seekbar_h;
            Slider seekbar_h = (Slider) ViewBindings.findChildViewById(root, id_);
            if (seekbar_h == (Slider) null) break;

            id_ = R.id.seekbar_w;
            Slider seekbar_w = (Slider) ViewBindings.findChildViewById(root, id_);
            if (seekbar_w == (Slider) null) break;

            id_ = R.id.seekbar_x;
            Slider seekbar_x = (Slider) ViewBindings.findChildViewById(root, id_);
            if (seekbar_x == (Slider) null) break;

            id_ = R.id.seekbar_y;
            Slider seekbar_y = (Slider) ViewBindings.findChildViewById(root, id_);
            if (seekbar_y == (Slider) null) break;

            id_ = R.id.sub_gap;
            ShapeableImageView sub_gap = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (sub_gap == (ShapeableImageView) null) break;

            id_ = R.id.sub_h;
            ShapeableImageView sub_h = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (sub_h == (ShapeableImageView) null) break;

            id_ = R.id.sub_w;
            ShapeableImageView sub_w = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (sub_w == (ShapeableImageView) null) break;

            id_ = R.id.sub_x;
            ShapeableImageView sub_x = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (sub_x == (ShapeableImageView) null) break;

            id_ = R.id.sub_y;
            ShapeableImageView sub_y = (ShapeableImageView) ViewBindings.findChildViewById(root, id_);
            if (sub_y == (ShapeableImageView) null) break;

            // The five t labels are only checked for presence; none of them is passed to the
            // binding.
            id_ = R.id.t1;
            TextView t1View = (TextView) ViewBindings.findChildViewById(root, id_);
            if (t1View == null) break;

            id_ = R.id.t2;
            TextView t2View = (TextView) ViewBindings.findChildViewById(root, id_);
            if (t2View == null) break;

            id_ = R.id.t3;
            TextView t3View = (TextView) ViewBindings.findChildViewById(root, id_);
            if (t3View == null) break;

            id_ = R.id.t4;
            TextView t4View = (TextView) ViewBindings.findChildViewById(root, id_);
            if (t4View == null) break;

            id_ = R.id.t5;
            TextView t5View = (TextView) ViewBindings.findChildViewById(root, id_);
            if (t5View == null) break;

            id_ = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id_);
            if (toolbar == (MaterialToolbar) null) break;

            id_ = R.id.val_gap;
            TextView val_gap = (TextView) ViewBindings.findChildViewById(root, id_);
            if (val_gap == (TextView) null) break;

            id_ = R.id.val_h;
            TextView val_h = (TextView) ViewBindings.findChildViewById(root, id_);
            if (val_h == (TextView) null) break;

            id_ = R.id.val_w;
            TextView val_w = (TextView) ViewBindings.findChildViewById(root, id_);
            if (val_w == (TextView) null) break;

            id_ = R.id.val_x;
            TextView val_x = (TextView) ViewBindings.findChildViewById(root, id_);
            if (val_x == (TextView) null) break;

            id_ = R.id.val_y;
            TextView val_y = (TextView) ViewBindings.findChildViewById(root, id_);
            if (val_y == (TextView) null) break;


            // The layout's root must be a CoordinatorLayout, or this cast throws. sub_gap and the
            // t labels are not passed to this constructor.
            binding = new OverlayLayoutBinding((CoordinatorLayout) root, add_gap, add_h, add_w, add_x, add_y,
                    overlayNativeContainer, resetBtn, seekbar_gap, seekbar_h, seekbar_w, seekbar_x, seekbar_y, sub_h, sub_w, sub_x, sub_y,
                    toolbar, val_gap, val_h, val_w, val_x, val_y);

            // The navigation listener set on the next line replaces the one installed here, so
            // toolbar back presses go to ActionClickListener.
            NavigationUI.setupWithNavController((MaterialToolbar) this.binding.toolbar,
                    NavHostFragment.findNavController(this));
            this.binding.toolbar.setNavigationOnClickListener((new ActionClickListener(this, defaultIndex)));
            // Set after the navigation setup, so this string replaces any title it applied.
            this.binding.toolbar.setTitle(getString(R.string.notch_layout));
            this.binding.addW.setOnClickListener((new PremiumIconOrOverlayClickListener(this, 1)));
            this.binding.subW.setOnClickListener((new DecrementClickListener(this)));
            this.binding.addH.setOnClickListener((new AddHeightClickListener(this, 2)));
            this.binding.subH.setOnClickListener((new SubHeightClickListener(this, 1)));
            // Wired through the local reference, because the binding does not hold this button.
            sub_gap.setOnClickListener((new SubGapClickListener(this, 2)));
            this.binding.addGap.setOnClickListener((new AddGapClickListener(this, 1)));
            this.binding.addY.setOnClickListener((new AddYClickListener(this, 1)));
            this.binding.subY.setOnClickListener((new SubYClickListener(this, 2)));
            this.binding.addX.setOnClickListener((new AddXClickListener(this, 2)));
            this.binding.subX.setOnClickListener((new ActionClickListener(this, 1)));
            // Listeners are attached before the saved values are restored, so the setValue calls
            // below also reach them, as programmatic changes.
            this.binding.ySlider.addOnChangeListener((new YSliderChangeListener(this)));
            this.binding.xSlider.addOnChangeListener((new XSliderChangeListener(this)));
            this.binding.hSlider.addOnChangeListener((new HeightSliderChangeListener(this)));
            this.binding.wSlider.addOnChangeListener((new WidthSliderChangeListener(this)));
            this.binding.gapSlider.addOnChangeListener((new GapSliderChangeListener(this)));
            this.binding.resetBtn.setOnClickListener((new MultiClickListener(this, 0)));
            FragmentActivity act = this.getActivity();
            if (act != null) {
                AnalyticsLogger.logEvent("overlay_on_create", act);
                // Mode 0 is a private file named after the package; saveSettings later broadcasts
                // every float in this same file.
                sharedPreferences = act.getSharedPreferences(act.getPackageName(), 0);
                if (sharedPreferences != null) {
                    // Defaults apply on first run: gap 50, width 83, height 40, x 0, y 0.67. A
                    // Slider rejects values outside its range, so stored values must stay within
                    // each slider's bounds.
                    this.binding.gapSlider.setValue(sharedPreferences.getFloat("overlay_gap", 50.0F));
                    this.binding.wSlider.setValue(sharedPreferences.getFloat("overlay_w", 83.0F));
                    this.binding.hSlider.setValue(sharedPreferences.getFloat("overlay_h", 40.0F));
                    this.binding.xSlider.setValue(sharedPreferences.getFloat("overlay_x", 0.0F));
                    this.binding.ySlider.setValue(sharedPreferences.getFloat("overlay_y", 0.67F));
                }

                // Labels are filled only here when an activity exists; with no activity they keep
                // their layout text until the first save.
                this.updateValueLabels();
            }

            return this.binding.root;
        } while (false);

        // Reached only by a break; getResourceName gives the full resource name of the missing ID
        // for the message.
        String name = root.getResources().getResourceName(id_);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so nothing reaches the destroyed views; code that runs later
        // must check for null.
        this.binding = (OverlayLayoutBinding) null;
    }

    @SuppressLint("SetTextI18n")
    public final void updateValueLabels() {
        // Truncates to at most two decimals with no trailing zeros: 0.67f widens to 0.6700000166…
        // and prints "0.67", 83.999 prints "83.99", and 50.0 prints "50".
        DecimalFormat df = new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.DOWN);
        this.binding.valGap.setText(df.format((double) this.binding.gapSlider.getValue()) + " dp");
        // Position values are labelled as percentages, while sizes and gap are labelled in dp.
        this.binding.valX.setText(df.format((double) this.binding.xSlider.getValue()) + " %");
        this.binding.valY.setText(df.format((double) this.binding.ySlider.getValue()) + " %");
        this.binding.valH.setText(df.format((double) this.binding.hSlider.getValue()) + " dp");
        this.binding.valW.setText(df.format((double) this.binding.wSlider.getValue()) + " dp");
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Without a held ad, the choice is between waiting for a load already in progress and
            // starting a new one.
            if (this.nativeAd == null) {
                // areEqual treats a null LiveData value as not loading, so that case starts a
                // fresh load.
                if (Intrinsics.areEqual(NativeAdLoader.isLoading.getValue(), true)) {
                    // Acts only when loading turns false and a cached ad exists; a finished load
                    // with no ad leaves the container untouched.
                    Observer adReadyObserver = new ObserverAdapter(new Function1() {
                        @Override
                        public Object invoke(Object value) {
                            // Bridges the untyped Function1 call to the typed overload; the value
                            // must be a Boolean.
                            this.invoke(((Boolean) value));
                            return Unit.INSTANCE;
                        }

                        public final void invoke(Boolean isLoading) {
                            if (!isLoading) {
                                NativeAd ad = NativeAdLoader.cachedAd;
                                if (ad != null) {
                                    Log.d("native_ad_log", "onViewCreated: observer " + isLoading + " as Ad = " + ad + " ");
                                    OverlayLayoutFragment.this.nativeAd = ad;
                                    OverlayLayoutFragment.this.populateNativeAd();
                                }
                            }

                        }
                    });
                    // Observed with the activity as lifecycle owner, so delivery is tied to the
                    // activity rather than to this fragment's view.
                    NativeAdLoader.isLoading.observe(activity, adReadyObserver);
                } else {
                    final FragmentActivity act = this.getActivity();
                    // Same attachment guards as populateNativeAd, plus a live binding, because the
                    // containers come from the view.
                    if (act != null && this.isAdded() && !this.isDetached() && !this.isRemoving() && this.binding != null) {
                        NativeAdLoader loader = new NativeAdLoader(act);
                        int layoutId = AdSettings.nativeOverlay;
                        ConstraintLayout parentContainer = this.binding.overlayNativeContainer.parentNativeContainer;
                        FrameLayout admobContainer = this.binding.overlayNativeContainer.admobNativeContainer;
                        String adUnitId = this.getString(R.string.inner_native_id);
                        NativeAdAssignFunction adAssigner = new NativeAdAssignFunction(this);
                        // The ad is requested into the nested containers, with
                        // NativeAdAssignFunction given this fragment to receive the result.
                        loader.attachNativeAdWhenReady(layoutId, parentContainer, admobContainer, 120, adUnitId, AdSettings.nativeLayoutVersion, adAssigner);
                    }
                }
            } else {
                // A held ad is drawn again because the view and its containers may have been
                // recreated since it was loaded.
                this.populateNativeAd();
            }
        }

    }

    public final void populateNativeAd() {
        FragmentActivity act = this.getActivity();
        // Skips the work when the fragment is detached, being removed or has no activity, since
        // the loader needs a live activity.
        if (act != null && this.isAdded() && !this.isDetached() && !this.isRemoving()) {
            if (this.binding != null) {
                FrameLayout visibleContainer = this.binding.overlayNativeContainer.admobNativeContainer;
                // 0 is View.VISIBLE, so an ad is drawn only while the admob container is showing.
                if (visibleContainer.getVisibility() == 0) {
                    Log.d("native_ad_log", "populateNative: ");
                    NativeAdLoader loader = new NativeAdLoader(act);
                    NativeAd ad = this.nativeAd;
                    FrameLayout admobContainer = this.binding.overlayNativeContainer.admobNativeContainer;
                    ConstraintLayout parentContainer = this.binding.overlayNativeContainer.parentNativeContainer;
                    loader.populateAdView(ad, admobContainer, 120, parentContainer, AdSettings.nativeLayoutVersion);
                }
            }

        }
    }

    /**
     * Steps a slider for its +/- button, kept inside the slider's range, then saves. Whole-unit
     * sliders are truncated to an int first, as the width button does; x and y step in tenths.
     */
    public final void stepSlider(Slider slider, float step, boolean wholeUnits) {
        // Width at 83.7 with step 1 becomes 83 + 1 = 84, while y at 0.67 with step 0.1 becomes
        // 0.77.
        float value = wholeUnits ? ((int) slider.getValue()) + step : slider.getValue() + step;
        // The upper clamp runs before the lower one, so if a value is past both bounds, valueFrom
        // wins.
        if (value >= slider.getValueTo()) {
            value = slider.getValueTo();
        }
        if (value <= slider.getValueFrom()) {
            value = slider.getValueFrom();
        }
        slider.setValue(value);
        // Each button press persists all five sliders and re-broadcasts them, not only the slider
        // that moved.
        saveSettings();
    }

    /**
     * Writes all five slider values, refreshes the labels and broadcasts the stored floats; needs
     * a live binding.
     */
    public final void saveSettings() {
        if (this.sharedPreferences != null) {
            SharedPreferences prefs = this.sharedPreferences;
            // Each key is written with its own editor; apply updates the in-memory map at once, so
            // getAll below already sees the new values.
            SharedPreferences.Editor editorW = prefs.edit();
            editorW.putFloat("overlay_w", this.binding.wSlider.getValue()).apply();
            SharedPreferences.Editor editorH = prefs.edit();
            editorH.putFloat("overlay_h", this.binding.hSlider.getValue()).apply();
            SharedPreferences.Editor editorGap = prefs.edit();
            editorGap.putFloat("overlay_gap", this.binding.gapSlider.getValue()).apply();
            SharedPreferences.Editor editorX = prefs.edit();
            editorX.putFloat("overlay_x", this.binding.xSlider.getValue()).apply();
            SharedPreferences.Editor editorY = prefs.edit();
            editorY.putFloat("overlay_y", this.binding.ySlider.getValue()).apply();
        }

        // Labels refresh even when nothing could be saved.
        this.updateValueLabels();
        Context context = this.getActivity();
        if (context != null) {
            // The action is the package name plus a fixed suffix, so only receivers registered for
            // that action get the update.
            Intent intent = new Intent(context.getPackageName() + ".OVERLAY_LAYOUT_CHANGE");
            Bundle bundle = new Bundle();
            // No null check here, so this relies on the preferences having been set in
            // onCreateView.
            SharedPreferences prefs = this.sharedPreferences;
            Map all = prefs.getAll();
            Iterator iterator = all.entrySet().iterator();

            // Only Float entries are copied, so entries of any other type in the same file are
            // left out.
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Float) {
                    bundle.putFloat(key, ((Number) entry.getValue()).floatValue());
                }
            }

            // Receivers read the values from the bundle under "settings", keyed by the same
            // preference names.
            intent.putExtra("settings", bundle);
            context.sendBroadcast(intent);
        }

    }
}
