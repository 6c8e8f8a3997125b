package app.settings.items;

import app.function.Function2;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;

import ads.NativeAd;

import lambdas.LambdaBase;

import units.Unit;

import checks.Preconditions;

public final class SettingsResultCallback extends LambdaBase implements Function2 {
    public final SettingsFragment fragment;

    public SettingsResultCallback(SettingsFragment settingsFragment) {
        super(2);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NativeAd nativeAd = (NativeAd) obj;
        Preconditions.checkNotNullParameter((String) obj2, "text");
        this.fragment.nativeAd = nativeAd;
        return Unit.INSTANCE;
    }
}
