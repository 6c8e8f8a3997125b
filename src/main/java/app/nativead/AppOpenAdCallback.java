package app.nativead;

import android.util.Log;

import com.brinemex.smartedge.ads.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The app-open ad's full-screen callback: while the ad shows, {@link AppOpenManager#isShowingAd} holds;
 * once it ends or fails to show, the ad is dropped and a fresh one is fetched.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    private final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Raised only once the ad is on screen; adEnded is the only place that lowers it.
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adEnded();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        adEnded();
    }

    /**
     * Shared by dismissal and show failure, so both clear the ad, lower the flag and refetch.
     */
    private void adEnded() {
        // Cleared before fetchAd so the spent ad is not left in place for a later show.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }
}
