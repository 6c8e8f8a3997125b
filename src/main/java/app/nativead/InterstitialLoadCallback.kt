/*
 * Records the result of one interstitial request in InterstitialAdLoader's shared state.
 */
package app.nativead

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Holds the interstitial that [InterstitialAdLoader.loadAdmobInterstitial] asked for and ends its loading.
 */
class InterstitialLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("interstitial_ad_log", "onAdLoaded: called")
        // The ad is stored and isLoading cleared together, so the loader never reports loading
        // while holding an ad.
        InterstitialAdLoader.interstitialAd = interstitialAd
        InterstitialAdLoader.isLoading = false
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("interstitial_ad_log", "onAdFailedToLoad: ${loadAdError.message}")
        // On failure the slot is emptied so no older ad is kept, and isLoading drops just as it
        // does on success.
        InterstitialAdLoader.interstitialAd = null
        InterstitialAdLoader.isLoading = false
    }
}
