package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for play-services-ads (not served): a served native ad, built from the request: texts that name
 * the ad unit, a plain colour icon and media; no price, store or advertiser.
 */
public class NativeAd {
    private final String adUnitId;
    private final Image icon = new Image(new ColorDrawable(0xFF1E88E5));
    final Drawable media = new ColorDrawable(0xFFBBDEFB);
    private final AdListener adListener;
    private boolean impressionRecorded;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "A plain ad served for ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * Always null in this stub; the SDK gives the price when the ad has one.
     */
    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    /** Once per ad, as the SDK counts it. */
    void recordImpression() {
        if (!impressionRecorded) {
            impressionRecorded = true;
            adListener.onAdImpression();
        }
    }

    void recordClick() {
        adListener.onAdClicked();
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
