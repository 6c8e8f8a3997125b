/*
 * Kotlin two-argument function that stores its first argument, cast to NativeAd, in the fragment's
 * nativeAd field and ignores the second.
 */
package app.ui.listeners;

import app.function.Function2;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.internal.Lambda;

import com.brinemex.smartedge.ui.fragments.overlay.OverlayLayoutFragment;

/** Stores the delivered ad on the fragment; the accompanying text is not used. */
public final class NativeAdAssignFunction extends Lambda implements Function2 {
    public final OverlayLayoutFragment fragment;

    public NativeAdAssignFunction(OverlayLayoutFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object loadedAd, Object text) {
        NativeAd ad = (NativeAd) loadedAd;
        // An argument that is not a NativeAd throws ClassCastException, while null passes the cast
        // and clears the field.
        fragment.nativeAd = ad;
        return kotlin.Unit.INSTANCE;
    }
}
