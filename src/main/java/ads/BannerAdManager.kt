package ads

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.nativead.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * The home banner: only ad type 1 (collapsible banner) loads one; the container shows it, and
 * [InterstitialAdListener] shows or hides the container and its loading label as the ad answers.
 */
object BannerAdManager {
    @JvmStatic
    fun loadAndShowCollapsibleBanner(
        activity: Activity,
        adType: Int,
        adUnitId: String,
        container: FrameLayout,
        loadingTextView: TextView
    ) {
        // Any other ad type leaves the container untouched: no view is added and no request is
        // sent.
        if (adType != 1) return
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(adUnitId)
        // The listener is attached before loadAd, so it hears the load's outcome.
        adView.adListener = InterstitialAdListener(container, loadingTextView)
        // Cleared first so repeated calls hold one banner rather than stacking them.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
