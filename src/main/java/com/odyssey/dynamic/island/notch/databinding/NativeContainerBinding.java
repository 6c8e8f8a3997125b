/*
 * Wraps the shared native-ad container. bind finds the ad frame and loading text under the
 * ConstraintLayout root, and the root itself doubles as parentNativeContainer. Screens that
 * include this layout obtain their instance through bind.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.odyssey.dynamic.island.notch.R;

/**
 * View binding of the shared native-ad container layout (res/layout/native_container.xml).
 */
public final class NativeContainerBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout admobNativeContainer;
    public final TextView loadingAd;
    /**
     * The same object as rootView, as bind passes root for both.
     */
    public final ConstraintLayout parentNativeContainer;

    private NativeContainerBinding(ConstraintLayout rootView, FrameLayout admobNativeContainer, TextView loadingAd,
            ConstraintLayout parentNativeContainer) {
        this.rootView = rootView;
        this.admobNativeContainer = admobNativeContainer;
        this.loadingAd = loadingAd;
        this.parentNativeContainer = parentNativeContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. A null view passes the cast but fails at the first
     * findViewById call.
     */
    public static NativeContainerBinding bind(View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;
        return new NativeContainerBinding(root, root.findViewById(R.id.admob_native_container),
                root.findViewById(R.id.loading_ad), root);
    }
}
