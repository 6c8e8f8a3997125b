package com.google.android.gms.ads;

/** Stand-in for play-services-ads (not served): events of a banner or native ad. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
