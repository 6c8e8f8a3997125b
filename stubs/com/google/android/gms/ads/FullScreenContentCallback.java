package com.google.android.gms.ads;

/** Stand-in for play-services-ads (not served): events of a shown full-screen (interstitial, app-open) ad. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
