/*
 * Two-argument callback that stores a loaded native ad in the home fragment's nativeAd field. It
 * ignores the string argument and returns Unit on every call.
 */
package app.ui.listeners;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;

import com.google.android.gms.ads.nativead.NativeAd;

import app.function.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class HomeStateUpdater extends Lambda<Unit> implements Function2<NativeAd, String, Unit> {
    public final HomeFragment fragment;

    public HomeStateUpdater(HomeFragment homeFragment) {
        super(2);
        this.fragment = homeFragment;
    }

    @Override
    public final Unit invoke(NativeAd nativeAd, String text) {
        NativeAd ad = (NativeAd) nativeAd;
        // Each call replaces any earlier reference with the new ad.
        this.fragment.nativeAd = ad;
        return Unit.INSTANCE;
    }
}
