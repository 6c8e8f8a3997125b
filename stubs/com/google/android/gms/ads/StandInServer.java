package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * Stand-in for play-services-ads (not served): how this stand-in answers every load and show.
 * No network is reached. A load answers on the main looper: a well-formed ad unit id
 * (ca-app-pub-&lt;digits&gt;/&lt;digits&gt;) is served a plain ad, a malformed or empty one fails.
 */
public final class StandInServer {
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    /** The answer to one ad request. */
    public interface Answer {
        void served();

        void failed(LoadAdError error);
    }

    private StandInServer() {
    }

    public static void load(String adUnitId, Answer answer) {
        post(() -> {
            if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
                answer.served();
            } else {
                answer.failed(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid ad unit id: '" + adUnitId + "'", AdError.DOMAIN));
            }
        });
    }

    /**
     * Shows a full-screen ad as the SDK does, after show() returns: the callback then set hears shown and
     * impression, then dismissed; an ad shown before, or no live activity, fails to show.
     */
    public static void showFullScreen(Activity activity, boolean shownBefore, Supplier<FullScreenContentCallback> callback) {
        post(() -> {
            FullScreenContentCallback cb = callback.get();
            if (cb == null) {
                return;
            }
            if (shownBefore) {
                cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", AdError.DOMAIN));
            } else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cb.onAdFailedToShowFullScreenContent(new AdError(3, "The activity is not available.", AdError.DOMAIN));
            } else {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
                post(cb::onAdDismissedFullScreenContent);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
