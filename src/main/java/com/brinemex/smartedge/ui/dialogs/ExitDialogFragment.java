/*
 * Runs an exit bottom sheet whose lower part shows a native ad. onCreateView inflates
 * fragment_exit_dialog, checks four required children, builds the binding and attaches listeners
 * to the exit and back texts. Each onResume takes one of three routes to an ad: reuse the nativeAd
 * already held, wait on NativeAdLoader.isLoading and take NativeAdLoader.cachedAd once loading
 * stops, or ask a new NativeAdLoader to load one into the exit container. Rendering goes through
 * populateNative. It proceeds only while the fragment is resumed, not being removed, and still
 * holds a binding, because onDestroyView clears that binding.
 */
package com.brinemex.smartedge.ui.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBindings;

import com.odyssey.dynamic.island.notch.databinding.NativeContainerBinding;

import app.function.Function1;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.odyssey.dynamic.island.notch.R;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Lambda;

import app.nativead.NativeAdLoader;

import com.odyssey.dynamic.island.notch.databinding.FragmentExitDialogBinding;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import com.brinemex.smartedge.ads.AdSettings;

public final class ExitDialogFragment extends BottomSheetDialogFragment {
    /**
     * Non-null only between onCreateView and onDestroyView; every later use checks it first.
     */
    public FragmentExitDialogBinding binding;
    /**
     * Set only by the loading observer, from the cached ad; once set, onResume skips loading and
     * renders it directly.
     */
    public com.google.android.gms.ads.nativead.NativeAd nativeAd;
    public static final int initialValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated against the container without attaching, since the fragment manager adds the
        // returned root itself.
        View view = inflater.inflate(R.layout.fragment_exit_dialog, container, false);
        int id = R.id.back;
        TextView back = (TextView) ViewBindings.findChildViewById(view, R.id.back);
        ConstraintLayout layout;
        // Each required child is checked in turn and id tracks the id being checked, so the thrown
        // message names the first missing view.
        if (back != null) {
            layout = (ConstraintLayout) view;
            id = R.id.exit;
            TextView exit = (TextView) ViewBindings.findChildViewById(view, R.id.exit);
            if (exit != null) {
                id = R.id.exit_native_container;
                View exitNativeContainer = ViewBindings.findChildViewById(view, R.id.exit_native_container);
                if (exitNativeContainer != null) {

                    // The native container is an included layout, so it gets its own binding. That
                    // binding exposes parentNativeContainer and admobNativeContainer, which
                    // onResume and populateNative use.
                    NativeContainerBinding bindingExitNative = NativeContainerBinding.bind(exitNativeContainer);
                    id = R.id.exit_text;
                    TextView exitText = (TextView) ViewBindings.findChildViewById(view, R.id.exit_text);
                    if (exitText != null) {


                        this.binding = new FragmentExitDialogBinding(layout, back, exit, bindingExitNative);
                        exit.setOnClickListener((View.OnClickListener) (new ExitDialogExitListener(this, 1)));
                        FragmentExitDialogBinding currentBinding = this.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        currentBinding.back.setOnClickListener((View.OnClickListener) (new ExitDialogBackListener(this, 0)));
                        FragmentExitDialogBinding rootBinding = this.binding;
                        Intrinsics.checkNotNull(rootBinding);
                        ConstraintLayout root = rootBinding.root;
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        return (View) root;
                    }
                }
            }
        }

        // Reached when any check fails; id still holds the id that failed, e.g. a missing exit
        // view reports R.id.exit.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd == null) {
            // Comparing against Boolean.TRUE treats a null loading state like false, which leads
            // to a fresh load request rather than waiting.
            if (Intrinsics.areEqual(NativeAdLoader.isLoading.getValue(), Boolean.TRUE)) {
                LiveData isNativeAdLoading = NativeAdLoader.isLoading;
                // The activity, not this fragment, is the lifecycle owner, so the registration can
                // outlive the dialog's view. The resumed and binding checks in populateNative keep
                // a late callback from touching a destroyed view.
                FragmentActivity viewLifecycleOwner = this.requireActivity();
                // Shows the loaded ad once loading has finished
                class NativeAdLoadingStateObserver extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        Boolean isLoading = (Boolean) value;
                        com.google.android.gms.ads.nativead.NativeAd ad;
                        // Only a false value takes the cached ad; if no ad was cached, nothing is
                        // shown and no new request starts from here. Unboxing needs a non-null
                        // value.
                        if (!isLoading) {
                            ad = NativeAdLoader.cachedAd;
                            if (ad != null) {
                                Log.d("native_ad_log", "onViewCreated: observer " + isLoading + " as Ad = " + ad + " ");
                                ExitDialogFragment.this.nativeAd = ad;
                                ExitDialogFragment.this.populateNative();
                            }
                        }

                        return Unit.INSTANCE;
                    }

                    NativeAdLoadingStateObserver() {
                        super(1);
                    }
                }

                NativeAdLoadingStateObserver loadingObserver = new NativeAdLoadingStateObserver();
                isNativeAdLoading.observe(viewLifecycleOwner, (Observer) (new ExitObserverAdapter(loadingObserver)));

            } else {
                // A load is requested only while the dialog is visible and has views to hold the
                // ad; otherwise this resume does nothing.
                if (this.isResumed() && !this.isRemoving()) {
                    if (this.binding != null) {
                        NativeAdLoader loader = new NativeAdLoader(this.requireActivity());

                        int style = AdSettings.nativeExit;
                        FragmentExitDialogBinding currentBinding = this.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        // The binding is re-read and null-checked before each container lookup;
                        // both containers come from the included native layout.
                        ConstraintLayout parentContainer = (ConstraintLayout) currentBinding.exitNativeContainer.parentNativeContainer;
                        Intrinsics.checkNotNullExpressionValue(parentContainer, "binding.exitNativeContainer.parentNativeContainer");
                        currentBinding = this.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        FrameLayout adContainer = (FrameLayout) currentBinding.exitNativeContainer.admobNativeContainer;
                        Intrinsics.checkNotNullExpressionValue(adContainer, "binding.exitNativeContainer.admobNativeContainer");
                        String adUnitId = this.getString(R.string.exit_native_id);
                        Intrinsics.checkNotNullExpressionValue(adUnitId, "getString(R.string.exit_native_id)");
                        // Passes the exit style, both containers, the same 220 that populateNative
                        // uses, the exit ad unit id and the layout version. The outcome goes to an
                        // ExitDialogAdResult bound to this fragment.
                        loader.attachNativeAdWhenReady(style, parentContainer, adContainer, 220, adUnitId, AdSettings.nativeLayoutVersion, new ExitDialogAdResult(this));
                    }
                }

            }
        } else {
            // An ad from an earlier load is reused without another request.
            this.populateNative();
        }
    }

    public final void populateNative() {
        if (this.isResumed() && !this.isRemoving()) {
            FragmentExitDialogBinding currentBinding = this.binding;
            if (currentBinding != null) {
                Intrinsics.checkNotNull(currentBinding);
                FrameLayout visibleContainer = (FrameLayout) currentBinding.exitNativeContainer.admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(visibleContainer, "binding.exitNativeContainer.admobNativeContainer");
                // 0 is View.VISIBLE, so a hidden or gone container skips rendering.
                if (visibleContainer.getVisibility() == 0) {
                    Log.d("native_ad_log", "populateNative: ");
                    NativeAdLoader loader = new NativeAdLoader(this.requireActivity());
                    com.google.android.gms.ads.nativead.NativeAd ad = this.nativeAd;
                    currentBinding = this.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    FrameLayout adContainer = (FrameLayout) currentBinding.exitNativeContainer.admobNativeContainer;
                    Intrinsics.checkNotNullExpressionValue(adContainer, "binding.exitNativeContainer.admobNativeContainer");
                    currentBinding = this.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    ConstraintLayout parentContainer = (ConstraintLayout) currentBinding.exitNativeContainer.parentNativeContainer;
                    Intrinsics.checkNotNullExpressionValue(parentContainer, "binding.exitNativeContainer.parentNativeContainer");
                    // Both callers set or check nativeAd before calling, so the ad passed here is
                    // non-null on every path in this class.
                    loader.populateAdView(ad, adContainer, 220, parentContainer, AdSettings.nativeLayoutVersion);
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references when the view goes away while the dialog object may live on;
        // late ad callbacks then see null and stop.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

    }

    static {
        initialValue = 0;
    }

    // Wraps a function as a LiveData observer
    public static final class ExitObserverAdapter implements Observer, FunctionAdapter {
        /**
         * Same bridge as in MainActivity: a Function1 exposed as a LiveData Observer, equal to any
         * adapter holding the same function.
         */
        public final Function1 function;

        @Override
        public final boolean equals(Object other) {
            if (other instanceof Observer && other instanceof FunctionAdapter) {
                return Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
            } else {
                return false;
            }
        }

        @Override
        public final Function<?> getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final int hashCode() {
            return this.function.hashCode();
        }

        @Override
        public final void onChanged(Object value) {
            this.function.invoke(value);
        }

        public ExitObserverAdapter(Function1 function) {
            super();
            this.function = function;
        }
    }

}
