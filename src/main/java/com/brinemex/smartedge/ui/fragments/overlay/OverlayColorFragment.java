/*
 * Shows a screen for entering the overlay color as hexadecimal text, with an Apply button and a
 * toolbar tied to navigation. onCreateView checks each required child view in turn, builds the
 * binding, wires the back and Apply listeners, and pre-fills the text field from the "color" int
 * preference. onDestroyView drops the binding.
 */
package com.brinemex.smartedge.ui.fragments.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinemex.smartedge.ads.AdSettings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import backlisteners.ToolbarBackListener;

import clicklisteners.ApplyClickListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.odyssey.dynamic.island.notch.R;

import com.odyssey.dynamic.island.notch.databinding.OverlayColorBinding;

import java.util.Objects;

import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

/**
 * Holds no state besides the view binding; what Apply saves is left to ApplyClickListener.
 */
public final class OverlayColorFragment extends Fragment {
    public OverlayColorBinding binding;
    public static final int INITIAL_VALUE = 0;

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater,
            final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final View view = layoutInflater.inflate(R.layout.fragment_overlay_color,
                        viewGroup, false);
        // Each lookup records its id so that a missing view can be reported below.
        int missingId = R.id.apply_btn;
        final Button applyBtn = (Button) ViewBindings.findChildViewById(view, R.id.apply_btn);
        if (applyBtn != null) {
            missingId = R.id.collapsing_toolbar;
            // The collapsing toolbar must exist but is not kept in the binding.
            if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.collapsing_toolbar) != null) {
                missingId = R.id.textField;
                final TextInputLayout textField = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.textField);
                if (textField != null) {
                    missingId = R.id.toolbar;
                    final MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                            R.id.toolbar);
                    if (toolbar != null) {
                        // Built only once all four lookups succeed; the root must be a
                        // CoordinatorLayout.
                        this.binding = new OverlayColorBinding((CoordinatorLayout) view, applyBtn, textField, toolbar);
                        NavigationUI.setupWithNavController(toolbar, NavHostFragment.findNavController(this));
                        // Set after setupWithNavController so this listener replaces the one that
                        // call installs.
                        this.binding.toolbar.setNavigationOnClickListener(
                                (View.OnClickListener) new
                                        ToolbarBackListener(this,
                                        1));
                        this.binding.toolbar.setTitle(this.getString(R.string.color));
                        this.binding.applyBtn.setOnClickListener((View.OnClickListener) new ApplyClickListener(this, 1));
                        final Context context = this.getActivity();
                        if (context != null) {
                            // Mode 0 is MODE_PRIVATE, on the same package-named file AppsFragment
                            // uses.
                            final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "fragmentActivity.getShar\u2026me, Context.MODE_PRIVATE)");
                            final TextView editText = this.binding.textField.getEditText();
                            // Throws if the TextInputLayout holds no edit text.
                            Objects.requireNonNull(editText);
                            // toHexString gives lowercase digits without a prefix and drops
                            // leading zeros: -16777216 becomes "ff000000", 255 becomes "ff".
                            editText.setText(
                                    (CharSequence) Integer.toHexString(sharedPreferences.getInt("color", context.getColor(R.color.black))));
                        }
                        return this.binding.root;
                    }
                }
            }
        }
        // Reached when a lookup returned null; missingId names the first absent view.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views so no stale binding outlives them.
        this.binding = null;
    }
}
