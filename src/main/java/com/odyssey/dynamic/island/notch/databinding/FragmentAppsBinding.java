/*
 * Groups the notification apps screen's views, which the caller passes in rather than looking them
 * up here. The native-ad slot arrives already wrapped in its own binding. Fields are final, so a
 * new view tree needs a new binding.
 */
package com.odyssey.dynamic.island.notch.databinding;

import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of res/layout/fragment_apps.xml (the notification apps screen).
 */
public final class FragmentAppsBinding {
    public final CoordinatorLayout root;
    public final ProgressBar appsProgress;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * A NativeContainerBinding of the included container, not a raw view, so its ad frame and
     * loading text are reached through it.
     */
    public final NativeContainerBinding notificationNativeContainer;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public FragmentAppsBinding(CoordinatorLayout root, ProgressBar appsProgress, CollapsingToolbarLayout collapsingToolbar,
            NativeContainerBinding notificationNativeContainer, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.root = root;
        this.appsProgress = appsProgress;
        this.collapsingToolbar = collapsingToolbar;
        this.notificationNativeContainer = notificationNativeContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
