package com.brinemex.smartedge.ui.fragments.permission

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.nativead.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd

/**
 * [NativeAdLoader.attachNativeAdWhenReady] under the argument names the permission screen passes:
 * placement (unlock), container, ad container, height, ad unit, layout version and result callback.
 */
internal fun NativeAdLoader.attachNativeAdWhenReady(
    addPlacement: Int,
    containerLayout: ConstraintLayout,
    nativeAdLayout: FrameLayout,
    cacheKey: Int,
    adUnitId: String,
    layoutRes: Int,
    iNativeholder: (NativeAd?, String) -> Unit
) = attachNativeAdWhenReady(addPlacement, containerLayout, nativeAdLayout, cacheKey, adUnitId, layoutRes, iNativeholder)
