package app.ui.listeners;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;

import ads.NativeAd;

import app.function.Function2;

import lambda.FunctionBase;

import unit.UnitValue;

/**
 * Stores the loaded native ad on the fragment. The second argument is ignored.
 */
public final class HomeStateUpdater extends FunctionBase implements Function2 {
    public final HomeFragment fragment;

    public HomeStateUpdater(HomeFragment homeFragment) {
        super(2);
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object nativeAd, Object text) {
        NativeAd ad = (NativeAd) nativeAd;
        this.fragment.nativeAd = ad;
        return UnitValue.INSTANCE;
    }
}
