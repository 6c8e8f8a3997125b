/*
 * Reacts to ad events by switching a container and a text label on or off. A failed load hides
 * both, a loaded ad shows the container, and an impression also hides the label and lets the
 * container size itself to its content.
 */
package app.nativead

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class InterstitialAdListener(private val container: FrameLayout, private val label: TextView) :
    AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {

        Log.d(
            "interstitial_ad", "onAdFailedToLoad: failed to load with error = "
                    + loadAdError.message
        )
        container.visibility = View.GONE
        label.visibility = View.GONE
    }

    override fun onAdImpression() {
        Log.d("interstitial_ad", "onAdImpression: ad impression")

        container.visibility = View.VISIBLE
        label.visibility = View.GONE
        // Reassigning layoutParams, rather than only editing the height field, makes the view
        // request a new layout with the wrap-content height.
        container.layoutParams = (container.layoutParams as ViewGroup.LayoutParams).apply {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

    }

    override fun onAdLoaded() {
        Log.d("interstitial_ad", "onAdLoaded: ad loaded")
        container.visibility = View.VISIBLE
    }
}
