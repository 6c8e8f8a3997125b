/*
 * Shows the cached interstitial on the main thread and attaches a full-screen callback that
 * updates InterstitialAdLoader's shared state. That callback reports the outcome through callback
 * as impression, dismiss or fail_to_show, and each handler dismisses and clears the shared loading
 * dialog. An impression clears the cached ad, records lastImpressionTime and keeps
 * MainActivity.firstRun false. A dismissal schedules a reload and sets firstRun true after 10
 * seconds, while a failed show sets it true at once.
 */
package app.nativead

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.brinemex.smartedge.ads.AdSettings
import com.brinemex.smartedge.ui.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.dialog.LoadingDialog
import java.util.Calendar

suspend fun ShowAdmobInterstitial(
    activity: Activity,
    callback: (String) -> Unit,
    adType: Int,
    adUnitId: String
) {
    delay(1)
    withContext(Dispatchers.Main) {
        // Both calls read the shared field; if it is null here nothing is shown, no handler is
        // attached and callback is never invoked.
        InterstitialAdLoader.interstitialAd?.show(activity)
        InterstitialAdLoader.interstitialAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // The reload is scheduled AdSettings.interstitialGapSeconds minus 5 seconds after dismissal, in
                    // milliseconds.
                    val delay2 = (AdSettings.interstitialGapSeconds - 5) * 1000
                    Log.d("interstitial_ad_log", "load delay $delay2")
                    // For a 30-second gap, delay2 is (30 - 5) * 1000 = 25 000 ms; the delayed load
                    // still starts only if no ad is cached by then.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            InterstitialAdLoader.loadAdmobInterstitial(
                                activity,
                                adType,
                                adUnitId
                            )
                        }, delay2.toLong()
                    )
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            LoadingDialog.dialog?.dismiss()
                        }
                        LoadingDialog.dialog = null
                    } catch (_: IllegalArgumentException) {
                    }
                    // firstRun turns true 10 seconds after dismissal, which opens
                    // showAndLoadInterstitial's show path again.
                    Handler(Looper.getMainLooper()).postDelayed({ MainActivity.firstRun = true }, 10000)
                    callback.invoke("dismiss")
                    Log.d("interstitial_ad_log", "onAdDismissedFullScreenContent: called")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {

                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            LoadingDialog.dialog?.dismiss()
                        }
                        LoadingDialog.dialog = null
                    } catch (_: IllegalArgumentException) {
                    }
                    // A failed show opens the show path again at once; the cached ad is not
                    // cleared here, so a later show call reuses it.
                    MainActivity.firstRun = true
                    Log.d("interstitial_ad_log", "onAdFailedToShowFullScreenContent: called")
                    callback.invoke("fail_to_show")

                }

                override fun onAdImpression() {

                    MainActivity.firstRun = false
                    // Clearing the ad lets loadAdmobInterstitial start a new load; the recorded
                    // time drives the gap check in showAndLoadInterstitial.
                    InterstitialAdLoader.interstitialAd = null
                    InterstitialAdLoader.lastImpressionTime =
                        Calendar.getInstance().timeInMillis
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            LoadingDialog.dialog?.dismiss()
                        }
                        LoadingDialog.dialog = null
                    } catch (_: IllegalArgumentException) {
                    }
                    callback.invoke("impression")
                    Log.d("interstitial_ad_log", "onAdImpression: called")

                }
            }
    }


}
