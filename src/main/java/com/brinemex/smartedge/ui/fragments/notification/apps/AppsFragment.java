/*
 * Builds the notification-manager screen that lists apps, ties its toolbar to navigation, and
 * shows a native ad in an embedded container. onCreateView checks each required child view, builds
 * the binding, then starts a LoadAppsTask on a background thread with the apps parsed from the
 * "notifications_apps" preference, shows the progress bar and registers this fragment as a
 * preference listener. onResume reuses a held ad, waits on NativeAdLoader.isLoading for the shared
 * cached ad, or asks a new NativeAdLoader to attach one. While registered, every preference change
 * is rebroadcast as an update intent; onPause unregisters and onDestroyView drops the binding.
 */
package com.brinemex.smartedge.ui.fragments.notification.apps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brinemex.smartedge.ads.AdSettings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AnalyticsLogger;

import appcallbacks.AdLoadListener;
import appcallbacks.LoadAppsTask;

import appstore.AppStore;

import app.function.Function1;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.odyssey.dynamic.island.notch.R;

import kotlin.jvm.internal.Lambda;

import com.odyssey.dynamic.island.notch.databinding.NativeContainerBinding;

import java.util.ArrayList;

import com.odyssey.dynamic.island.notch.databinding.FragmentAppsBinding;

import menulisteners.MenuItemClickListener;

import app.nativead.NativeAdLoader;

import navlisteners.NavigationClickListener;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

/**
 * Acts as its own preference listener so it can register in onCreateView and unregister in
 * onPause.
 */
public final class AppsFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and nulled in onDestroyView, so the ad paths check it for null before
     * touching any view.
     */
    public FragmentAppsBinding binding;
    public SharedPreferences prefs;
    public AppStore appStore;
    /**
     * Ad held by this fragment; once set, onResume renders it again instead of loading or waiting
     * for another.
     */
    public NativeAd nativeAd;
    public static final int INITIAL_VALUE = 0;

    @Override
    @SuppressLint("UseSupportActionBar")
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final View view = inflater.inflate(R.layout.fragment_apps, container, false);
        // Each lookup records its id so that a missing view can be reported below.
        int missingId = R.id.apps_progress;
        final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.apps_progress);
        if (progressBar != null) {
            missingId = R.id.collapsing_toolbar;
            final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view,
                    R.id.collapsing_toolbar);
            if (collapsingToolbar != null) {
                missingId = R.id.notification_native_container;
                final View nativeContainerView = ViewBindings.findChildViewById(view, R.id.notification_native_container);
                if (nativeContainerView != null) {
                    // The ad container is an included layout, so it gets its own nested binding
                    // rather than a plain view.
                    final NativeContainerBinding nativeBinding = NativeContainerBinding.bind(nativeContainerView);
                    missingId = R.id.recycler_view;
                    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                            R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        final MaterialToolbar toolbarView = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                R.id.toolbar);
                        if (toolbarView != null) {
                            // Built only after all five lookups succeed; the root cast requires
                            // the layout's root to be a CoordinatorLayout.
                            this.binding = new FragmentAppsBinding((CoordinatorLayout) view, progressBar,
                                    collapsingToolbar, nativeBinding, recyclerView, toolbarView);
                            final FragmentActivity fragmentActivity = this.getActivity();
                            // Without an activity, the app list is not loaded and no listener is
                            // registered, but the toolbar below is still set up.
                            if (fragmentActivity != null) {
                                AnalyticsLogger.logEvent("noti_manager_on_create", fragmentActivity);
                                // Mode 0 is MODE_PRIVATE; the file is named after the package, the
                                // same file OverlayColorFragment reads.
                                this.prefs = fragmentActivity.getSharedPreferences(fragmentActivity.getPackageName(), 0);
                                final SharedPreferences prefs = this.prefs;
                                if (prefs != null) {
                                    ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
                                    final ArrayList list = new ArrayList<>();
                                    // With no saved selection the default "" is parsed; an empty
                                    // list goes to the task together with that result, the
                                    // activity and this fragment.
                                    final ArrayList<String> parseApps = AppStore.parseApps(prefs.getString("notifications_apps", ""));
                                    // A separate thread keeps the app loading off the main thread;
                                    // the progress bar is shown right after starting it.
                                    new Thread(new LoadAppsTask(fragmentActivity, parseApps, list, this, prefs)).start();
                                    ((ProgressBar) this.binding.appsProgress).setVisibility(0);
                                    // Paired with the unregister call in onPause.
                                    prefs.registerOnSharedPreferenceChangeListener(this);
                                }
                            }
                            ((MaterialToolbar) this.binding.toolbar).setTitle(
                                    this.getString(R.string.apps));
                            final MaterialToolbar toolbar = (MaterialToolbar) this.binding.toolbar;
                            Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
                            // setupWithNavController installs its own navigation click handler, so
                            // the listener set next replaces it; swapping the order would lose the
                            // custom one.
                            androidx.navigation.ui.NavigationUI.setupWithNavController(toolbar, NavHostFragment.findNavController(this));
                            ((MaterialToolbar) this.binding.toolbar).setNavigationOnClickListener(
                                    (View.OnClickListener) new NavigationClickListener(this, 1));
                            ((MaterialToolbar) this.binding.toolbar).setOnMenuItemClickListener(
                                    new MenuItemClickListener(this));
                            return (CoordinatorLayout) this.binding.root;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId then holds the id of the first absent
        // view, which names it in the exception.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.appStore = null;
        // Stops change broadcasts while the screen is paused.
        final SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the views; populateNativeAd and the ad-loading branch of onResume check for
        // this null.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        final FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            // Three cases: an ad is already held, a shared load is running, or nothing is loading
            // and a new load starts.
            if (this.nativeAd == null) {
                // areEqual treats a null LiveData value as not loading, so that case takes the
                // else branch and starts a new load.
                if (Intrinsics.areEqual(NativeAdLoader.isLoading.getValue(), Boolean.TRUE)) {
                    final LiveData isLoading = NativeAdLoader.isLoading;
                    // Shows the shared native ad once loading has finished.
                    final class NativeAdObserver extends Lambda implements Function1 {
                        @Override
                        public final Object invoke(Object value) {
                            final Boolean loading = (Boolean) value;
                            // Only the change to false matters; if loading ends with no cached ad,
                            // nothing is shown.
                            if (!loading) {
                                final NativeAd loadedAd = NativeAdLoader.cachedAd;
                                if (loadedAd != null) {
                                    final AppsFragment fragment = AppsFragment.this;
                                    Log.d("native_ad_log", "onViewCreated: observer " + loading + " as Ad = " + loadedAd + " ");
                                    // Storing the ad here means later onResume calls skip the
                                    // observer and render it directly.
                                    fragment.nativeAd = loadedAd;
                                    fragment.populateNativeAd();
                                }
                            }
                            return Unit.INSTANCE;
                        }

                        public NativeAdObserver() {
                            super(1);
                        }
                    }
                    final NativeAdObserver observer = new NativeAdObserver();
                    // The activity is the lifecycle owner, so the observer can fire after this
                    // fragment's view is gone; populateNativeAd's guards handle that.
                    isLoading.observe(fragmentActivity, new FunctionObserver(observer));
                } else {
                    final FragmentActivity currentActivity = this.getActivity();
                    // Same attachment and view checks as populateNativeAd, so no new load starts
                    // for a fragment that is leaving or has no view.
                    if (currentActivity != null && this.isAdded() && !this.isDetached() && !this.isRemoving()
                            && this.binding != null) {
                        final NativeAdLoader nativeAdLoader = new NativeAdLoader(currentActivity);
                        final int unlock = AdSettings.nativeApps;
                        final ConstraintLayout parentContainer =
                                ((NativeContainerBinding) this.binding.notificationNativeContainer).parentNativeContainer;
                        final FrameLayout admobContainer =
                                ((NativeContainerBinding) this.binding.notificationNativeContainer).admobNativeContainer;
                        final String adUnitId = this.getString(R.string.inner_native_id);
                        // 120 and AdSettings.nativeLayoutVersion also go to populateAdView, so both paths render the ad the
                        // same way.
                        nativeAdLoader.attachNativeAdWhenReady(unlock,
                                parentContainer,
                                admobContainer, 120,
                                adUnitId,
                                AdSettings.nativeLayoutVersion, new AdLoadListener(this));
                    }
                }
            } else {
                // A held ad is rendered again into the views recreated for this resume.
                this.populateNativeAd();
            }
        }
    }

    /**
     * Renders nativeAd into the ad container only while the fragment is attached, not removing,
     * has a binding, and the container is visible (0 is View.VISIBLE); otherwise it does nothing.
     */
    public final void populateNativeAd() {
        final FragmentActivity fragmentActivity;
        if ((fragmentActivity = this.getActivity()) != null && this.isAdded() && !this.isDetached() && !this.isRemoving()
                && this.binding != null
                && ((NativeContainerBinding) this.binding.notificationNativeContainer).admobNativeContainer.getVisibility() == 0) {
            Log.d("native_ad_log", "populateNative: ");
            new NativeAdLoader(fragmentActivity).populateAdView(this.nativeAd,
                    ((NativeContainerBinding) this.binding.notificationNativeContainer).admobNativeContainer, 120,
                    ((NativeContainerBinding) this.binding.notificationNativeContainer).parentNativeContainer,
                    AdSettings.nativeLayoutVersion);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // The Kotlin null checks throw if the platform passes a null argument.
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(key, "key");
        final Context context = this.getActivity();
        if (context != null) {
            // Action is the package name plus ".NOTIFICATION_APPS_UPDATE"; the extra always
            // carries the whole saved apps string (default "") whatever key changed, so a receiver
            // gets the full current list.
            final Intent intent = new Intent(context.getPackageName() + ".NOTIFICATION_APPS_UPDATE");
            intent.putExtra("apps", sharedPreferences.getString("notifications_apps", ""));
            context.sendBroadcast(intent);
        }
    }
}
