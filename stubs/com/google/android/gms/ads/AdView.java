package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for play-services-ads (not served): a banner view. A served banner is a plain text that names
 * the ad unit; the listener hears it is loaded, and the impression once the banner is on screen.
 */
public class AdView extends FrameLayout {
    private AdListener adListener = new AdListener() {
    };
    /**
     * The size defaults to BANNER here, and an unset ad unit id only makes the load fail; the SDK
     * instead throws IllegalStateException from loadAd when the size or the ad unit id was not
     * set.
     */
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private boolean impressionDue;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        StandInServer.load(adUnitId, new StandInServer.Answer() {
            @Override
            public void served() {
                TextView banner = new TextView(getContext());
                banner.setText("Ad " + adUnitId);
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(Color.BLACK);
                banner.setBackgroundColor(0xFFFFE082);
                banner.setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
                removeAllViews();
                addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                adListener.onAdLoaded();
                impressionDue = true;
                if (isAttachedToWindow()) {
                    post(AdView.this::recordImpression);
                }
            }

            @Override
            public void failed(LoadAdError error) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (impressionDue) {
            post(this::recordImpression);
        }
    }

    private void recordImpression() {
        if (impressionDue && isShown()) {
            impressionDue = false;
            adListener.onAdImpression();
        }
    }
}
