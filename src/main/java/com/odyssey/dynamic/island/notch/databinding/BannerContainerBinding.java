/*
 * Holds the banner slot's ad container and loading text, found once by id under the FrameLayout
 * root when bind builds the binding.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.odyssey.dynamic.island.notch.R;

/**
 * View binding of the home banner slot (res/layout/banner_container.xml).
 */
public final class BannerContainerBinding {
    public final FrameLayout root;
    public final FrameLayout adContainerView;
    public final TextView loadingBannerTv;

    private BannerContainerBinding(FrameLayout root) {
        this.root = root;
        // findViewById returns null for an id absent from the tree, and the field then stays null.
        this.adContainerView = root.findViewById(R.id.ad_container_view);
        this.loadingBannerTv = root.findViewById(R.id.loading_banner_tv);
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The view must be the FrameLayout root of the banner layout, or the cast throws
     * ClassCastException.
     */
    public static BannerContainerBinding bind(View view) {
        return new BannerContainerBinding((FrameLayout) view);
    }
}
