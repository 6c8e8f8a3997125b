/*
 * Loads and shows one AdMob interstitial whose state sits in fields shared across calls.
 * loadAdmobInterstitial starts a load only for adType 1 and non-premium users, and only while no
 * ad is cached, and hands the result to InterstitialLoadCallback. showAndLoadInterstitial first
 * puts up the shared loading dialog. It then checks connectivity, the gap since the last
 * impression and MainActivity.firstRun. It either shows the cached ad through
 * ShowAdmobInterstitial, which reports through the callback later, or dismisses the dialog and
 * reports a fail string at once. ShowAdmobInterstitial writes lastImpressionTime and clears
 * interstitialAd when an impression happens.
 */
package app.nativead

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.brinemex.smartedge.ads.AdSettings
import app.billing.AppConfig
import com.brinemex.smartedge.ui.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.odyssey.dynamic.island.notch.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog.LoadingDialog
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InterstitialAdLoader {
    /**
     * The cached ad; loadAdmobInterstitial starts a new load only while this is null, and
     * ShowAdmobInterstitial clears it at impression.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Set true when a load starts; showAndLoadInterstitial starts no new load while it is true.
     */
    var isLoading: Boolean = false
    /**
     * Epoch milliseconds of the last impression; 0 until the first impression, which makes every
     * gap check pass.
     */
    var lastImpressionTime: Long = 0
    fun loadAdmobInterstitial(
        activity: Activity,
        adType: Int,
        adUnitId: String
    ) {
        // Premium users and other adType values never load, and a cached ad also blocks a new
        // load.
        if (adType == 1 && !AppConfig.premium) {
            if (interstitialAd == null) {
                isLoading = true
                Log.d("interstitial_ad_log", "Ad load called.")
                Log.d("interstitial_ad_log", "loadAdmobInterstitial: called with id = $adUnitId")
                InterstitialAd.load(
                    activity,
                    adUnitId,
                    AdRequest.Builder().build(),
                    InterstitialLoadCallback()
                )

            }
        }
    }

    @JvmStatic
    fun showAndLoadInterstitial(
        activity: Activity,
        adType: Int,
        force: Boolean,
        adUnitId: String,
        callback: (String) -> Unit
    ) {
        if (adType == 1) {
            Log.d("loaderCheck", "showAndLoadInterstitial: loader called")
            // The dialog is created only for a live activity and only when none is shared yet.
            // Every exit below dismisses it and sets it to null, except the show path, where
            // ShowAdmobInterstitial's callbacks do so.
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (LoadingDialog.dialog == null) {
                    LoadingDialog.dialog = Dialog(activity).apply {
                        setContentView(R.layout.dialog_loading)
                    }
                    LoadingDialog.dialog?.apply {
                        setCancelable(false)
                        window?.setBackgroundDrawable(ColorDrawable(0))
                        try {
                            // Any exception from show() is swallowed; LoadingDialog.dialog stays
                            // assigned and is dismissed and cleared later like a shown one.
                            show()
                        } catch (_: Exception) {
                        }
                    }
                }
            }
            // message becomes the string passed to callback. The show path returns before this, so
            // there callback is invoked only by ShowAdmobInterstitial.
            val message = kotlin.run {
                if (!AppConfig.premium) {
                    var isOnline = false

                    (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .apply {
                            val networkCapabilities = activeNetwork?.let { getNetworkCapabilities(it) }
                            // Online means the active network has Wi-Fi, cellular or Ethernet
                            // transport; no active network or no capabilities gives null, which
                            // the == true test turns into false.
                            isOnline = networkCapabilities?.run {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            } == true
                        }
                    if (isOnline) {

                        var delay = true
                        // force skips the gap check. Otherwise more than AdSettings.interstitialGapSeconds whole seconds must
                        // have passed since the last impression. With lastImpressionTime still 0
                        // the gap always passes.
                        if (!force) {
                            val calendar = Calendar.getInstance().timeInMillis
                            // Example with a 30-second gap: if the last impression was 25 000 ms
                            // ago, 25 > 30 is false, so delay becomes false and no ad is shown.
                            delay =
                                TimeUnit.MILLISECONDS.toSeconds(calendar - lastImpressionTime)
                                    .toInt() > AdSettings.interstitialGapSeconds
                        }
                        // firstRun acts as a show lock: it is cleared here before showing and set
                        // again after a failed show or 10 seconds after dismissal. While it is
                        // false the code falls through to the generic fail result.
                        if (MainActivity.firstRun) {
                            if (delay) {
                                Log.i(
                                    "interstitial_ad_log",
                                    "showAndLoadInterstitial: admob show and load called"
                                )
                                if (interstitialAd != null) {
                                    MainActivity.firstRun = false
                                    // The show runs in an IO coroutine and this call returns
                                    // without invoking callback; ShowAdmobInterstitial moves to
                                    // the main thread and reports impression, dismiss or
                                    // fail_to_show.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        ShowAdmobInterstitial(activity, callback, adType, adUnitId)
                                    }
                                    return
                                } else if (!isLoading) {
                                    loadAdmobInterstitial(activity, adType, adUnitId)
                                }
                                try {
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        LoadingDialog.dialog?.dismiss()
                                    }
                                    // Reset even when dismiss was skipped for a dead activity, so
                                    // the next call builds a fresh dialog.
                                    LoadingDialog.dialog = null
                                } catch (_: IllegalArgumentException) {
                                }
                                Log.d("interstitial_ad_log", "showAdmobInterstitial: Ad is null")
                                return@run "fail_is_null"
                            }
                        }

                    }
                }
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialog.dialog?.dismiss()
                    }
                    LoadingDialog.dialog = null
                } catch (_: IllegalArgumentException) {
                }
                // Generic failure, reached for premium users, when offline, when firstRun is false
                // or when the gap has not passed. The suffix shows whether the gap has passed,
                // giving fail_true or fail_false.
                val calendar = Calendar.getInstance().timeInMillis
                "fail_${
                    TimeUnit.MILLISECONDS.toSeconds(calendar - lastImpressionTime)
                        .toInt() > AdSettings.interstitialGapSeconds
                }"
            }
            callback.invoke(message)
        }
    }

}
