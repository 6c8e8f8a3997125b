/*
 * Two-argument callback that receives a loaded native ad with a text value and keeps the ad on the
 * settings fragment so that the fragment can use it later.
 */
package app.settings.items;

import app.function.Function2;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsResultCallback extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final SettingsFragment fragment;

    public SettingsResultCallback(SettingsFragment settingsFragment) {
        // 2 is the arity reported to the Kotlin Lambda base.
        super(2);
        this.fragment = settingsFragment;
    }

    @Override
    public final Unit invoke(Object obj, Object obj2) {
        NativeAd nativeAd = (NativeAd) obj;
        // The second argument must be a non-null String; any other type fails the cast, and null
        // fails the check, before the ad is stored.
        Intrinsics.checkNotNullParameter((String) obj2, "text");
        // Each call replaces the previous ad reference on the fragment.
        this.fragment.nativeAd = nativeAd;
        return Unit.INSTANCE;
    }
}
