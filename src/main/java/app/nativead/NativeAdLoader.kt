/*
 * Loads one AdMob native ad, keeps it in a process-wide cache and shows it inside a caller's
 * container, hiding the container when ads are off or do not fit. A caller enters through
 * attachNativeAdWhenReady, which checks the gates and, if needed, measures the container. It then
 * calls loadAndShowAd, which either reuses the cached ad or starts a request. The loaded ad is
 * stored by the loader's native-ad callback, and populateAdView inflates a layout chosen by height
 * and binds the ad's assets into it. The shared cache and the in-flight flag mean at most one
 * request is pending at a time, and an ad is reused until it records an impression.
 */
package app.nativead

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.odyssey.dynamic.island.notch.R
import app.billing.AppConfig
import com.brinemex.smartedge.ads.AdSettings

/**
 * Each instance is bound to one Activity, used for inflating, reading the display density and
 * checking whether the screen is still alive before an ad is shown.
 */
class NativeAdLoader(@JvmField val activity: Activity) {

    @JvmField
    val logTag = "native_ad_log"

    /**
     * Both fields live in the companion, so every loader instance in the process shares one cached
     * ad and one loading flag.
     */
    companion object {
        /** single preloaded ad, cleared once it has made an impression */
        @JvmField
        var cachedAd: NativeAd? = null

        /** true while an ad request is in flight */
        @JvmField
        var isLoading = MutableLiveData(false)
    }

    @SuppressLint("InflateParams")
    fun populateAdView(
        unifiedNativeAd: NativeAd?,
        adMobNativeContainer: FrameLayout,
        height: Int,
        nativeContainer: ConstraintLayout,
        layoutVersion: Int
    ) {
        Log.d(logTag, "populateUnifiedNativeAdView: called")
        unifiedNativeAd?.let { ad ->
            val inflater = LayoutInflater.from(activity)
            // The layout is picked from the height in dp: 60 gives the small banner, and 120 gives
            // banner variant 1, 2 or 0 by layoutVersion. 220 gives the large layout, and any other
            // value, such as 150, falls to ad_unified_large.
            val adView: NativeAdView = when (height) {
                60 -> inflater.inflate(R.layout.new_admob_native_banner, null, false) as NativeAdView
                120 -> when (layoutVersion) {
                    1 -> inflater.inflate(R.layout.native_banner_1_layout, null, false) as NativeAdView
                    2 -> inflater.inflate(R.layout.native_banner_2_layout, null, false) as NativeAdView
                    else -> inflater.inflate(R.layout.native_banner_0_layout, null, false) as NativeAdView
                }
                220 -> inflater.inflate(R.layout.native_large_layout, null, false) as NativeAdView
                else -> inflater.inflate(R.layout.ad_unified_large, null, false) as NativeAdView
            }

            with(adView) {
                adMobNativeContainer.visibility = View.VISIBLE
                // The old views are cleared first so that repeated calls replace the ad view
                // instead of stacking several inside the container.
                adMobNativeContainer.removeAllViews()
                adMobNativeContainer.addView(this)
                nativeContainer.findViewById<TextView>(R.id.loading_ad)?.visibility = View.GONE

                if (height == 80 || height == 255) {
                    mediaView = findViewById<View>(R.id.ad_media) as MediaView
                }
                if (findViewById<MediaView>(R.id.ad_media) != null) {
                    mediaView = findViewById<View>(R.id.ad_media) as MediaView
                }

                val handler = Handler(Looper.getMainLooper())
                headlineView = findViewById(R.id.ad_headline)
                bodyView = findViewById(R.id.ad_body)
                callToActionView = findViewById(R.id.ad_call_to_action)
                iconView = findViewById(R.id.ad_app_icon)

                (headlineView as TextView?)?.apply {
                    text = ad.headline
                    // A TextView only scrolls in marquee mode while it is selected, so this lets a
                    // long headline move.
                    isSelected = true
                }
                bodyView?.apply {
                    // A missing body is made INVISIBLE rather than GONE, so it still keeps its
                    // space in the layout. The call-to-action below is handled the same way.
                    if (ad.body == null) visibility = View.INVISIBLE
                    else {
                        visibility = View.VISIBLE
                        (bodyView as TextView).text = ad.body
                    }
                }
                callToActionView?.apply {
                    if (ad.callToAction == null) visibility = View.INVISIBLE
                    else {
                        visibility = View.VISIBLE
                        (callToActionView as TextView).text = ad.callToAction
                    }
                }
                iconView?.apply {
                    if (ad.icon == null) visibility = View.GONE
                    else {
                        (iconView as ImageView).setImageDrawable(ad.icon?.drawable)
                        visibility = View.VISIBLE
                    }
                }
                // Price, store and advertiser text is written when present, but these views are
                // set to GONE in every case.
                priceView?.apply {
                    val price = ad.price
                    visibility = View.GONE
                    price?.let { (priceView as TextView).text = ad.price }
                }
                storeView?.apply {
                    val store = ad.store
                    visibility = View.GONE
                    store?.let { (storeView as TextView).text = ad.store }
                }
                advertiserView?.apply {
                    ad.advertiser?.let { (advertiserView as TextView).text = ad.advertiser }
                    visibility = View.GONE
                }
                // This comes last so that the ad is bound after all asset views have been assigned
                // on the NativeAdView.
                setNativeAd(ad)
            }
        }
    }

    fun attachNativeAdWhenReady(
        unlock: Int,
        nativeContainer: ConstraintLayout,
        adMobNativeContainer: FrameLayout,
        height: Int,
        unitId: String,
        layoutVersion: Int,
        onAdResult: (NativeAd?, String) -> Unit
    ) {
        // All three conditions must hold: not premium, nativeAds equal to 1 and unlock equal to 1.
        // Any other combination just hides the container.
        if (!AppConfig.premium && AdSettings.nativeAds == 1 && unlock == 1) {
            when (height) {
                // height not known yet: measure the container first
                -1 -> nativeContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Pixels are converted to dp. For example, 300 px at density 2.0 gives 150
                        // dp and loads an ad, while 180 px gives 90 dp, which is under 100, so the
                        // container is hidden.
                        val heightDp = (nativeContainer.measuredHeight / activity.resources.displayMetrics.density).toInt()
                        // The listener removes itself on its first call, so later layout passes do
                        // not start new loads.
                        nativeContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (heightDp < 100) {
                            nativeContainer.visibility = View.GONE
                        } else {
                            loadAndShowAd(
                                nativeContainer,
                                adMobNativeContainer,
                                heightDp,
                                unitId,
                                layoutVersion,
                                onAdResult
                            )
                        }
                    }
                })
                else -> {
                    // When the caller passes an explicit height, the lower limit is 60, not the
                    // 100 dp used for a measured height.
                    if (height < 60) nativeContainer.visibility = View.GONE
                    else loadAndShowAd(
                        nativeContainer,
                        adMobNativeContainer,
                        height,
                        unitId,
                        layoutVersion,
                        onAdResult
                    )
                }
            }

            // This reports an ad that is already cached right away. For a height of -1, this
            // happens before the layout listener has even run.
            cachedAd?.let { ad ->
                onAdResult(ad, "")
            }

        } else nativeContainer.visibility = View.GONE
    }

    fun loadAndShowAd(
        nativeContainer: ConstraintLayout,
        adMobNativeContainer: FrameLayout,
        height: Int,
        unitId: String,
        layoutVersion: Int,
        onAdResult: (NativeAd?, String) -> Unit
    ) {
        if (cachedAd == null) {
            // A request that is already in flight, or a null flag, returns with nothing shown.
            // Only a value of exactly false lets a new request start.
            if (isLoading.value != false) return

            isLoading.value = true

            // no ad, loading new ad
            val builder = AdLoader.Builder(activity.applicationContext, unitId)
            // register the listener that stores the loaded ad
            try {
                // The ad is kept only in the shared cache. onAdLoaded reads it from there rather
                // than receiving it as an argument.
                builder.forNativeAd { ad -> cachedAd = ad }
            } catch (e: RemoteException) {
                Log.e(logTag, "Failed to add google native ad listener", e)
            }
            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // The flag is reset first so that a later call can retry after a failure.
                    isLoading.value = false
                    Log.d(logTag, "onAdFailedToLoad: with error = ${loadAdError.message}")
                    adMobNativeContainer.visibility = View.GONE
                    nativeContainer.visibility = View.GONE
                    onAdResult(null, "failed")
                }

                override fun onAdLoaded() {
                    isLoading.value = false
                    Log.d(logTag, "onAdLoaded: called")
                    // If the activity is finishing, destroyed or not on screen, the ad stays in
                    // the cache unshown. The next loadAndShowAd call will then display it through
                    // the cached branch.
                    if (activity.isFinishing || activity.isDestroyed ||
                        !activity.window.decorView.rootView.isShown
                    ) return
                    nativeContainer.findViewById<TextView>(R.id.loading_ad)?.visibility = View.GONE
                    val ad = cachedAd
                    nativeContainer.visibility = View.VISIBLE
                    adMobNativeContainer.visibility = View.VISIBLE
                    populateAdView(
                        ad,
                        adMobNativeContainer,
                        height,
                        nativeContainer,
                        layoutVersion
                    )
                    // The callback is reported only if the cache still holds the ad after it has
                    // been populated.
                    cachedAd?.let { onAdResult(it, "") }
                }

                override fun onAdImpression() {
                    // Clearing the cache on impression makes the next call request a fresh ad,
                    // while the view on screen keeps showing this one.
                    cachedAd = null
                    Log.d(logTag, "onAdImpression: called")
                }

                override fun onAdClicked() {
                    Log.d(logTag, "onAdClicked: called")
                    // Clicks are reported with a null ad and the "clicked" tag, so callers can
                    // tell them apart from a load failure by the string.
                    onAdResult(null, "clicked")
                }
            })
            builder.withNativeAdOptions(NativeAdOptions.Builder().apply {
                setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
            }.build())

            val adLoader = builder.build()
            Log.d(logTag, "showNative: with id = $unitId")
            // The request is sent only after the listeners and options are set on the builder,
            // because build() fixes the loader's configuration.
            adLoader.loadAd(AdRequest.Builder().build())

        } else {
            Log.i("SingleAdsStatus", "not null")
            // The cached branch shows the ad without a new request and without calling onAdResult.
            // For this case, attachNativeAdWhenReady does the reporting.
            val ad = cachedAd
            nativeContainer.visibility = View.VISIBLE
            adMobNativeContainer.visibility = View.VISIBLE
            populateAdView(ad, adMobNativeContainer, height, nativeContainer, layoutVersion)
        }
    }
}
