/*
 * Settings entry for the overlay color screen. It logs an analytics event, then asks the
 * interstitial helper to show an ad using the configured interstitial type and the inner
 * interstitial unit ID. The helper receives a callback that performs the navigation, so the screen
 * opens only after the callback reports an impression or a failure.
 */
package app.settings.items;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.billing.AnalyticsLogger;
import app.billing.TextItem;
import app.nativead.InterstitialAdLoader;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import kotlin.jvm.internal.Intrinsics;
import com.brinemex.smartedge.ads.AdSettings;

public final class OverlayColorItem extends TextItem {
    public final FragmentActivity activity;
    public final SettingsFragment fragment;

    @Override
    public final void onInit(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        FragmentActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "fragmentActivity");
        // The event is logged before the ad request starts, so it is recorded even if the ad never
        // reports back.
        AnalyticsLogger.logEvent("settings_overlay", activity);
        FragmentActivity activity2 = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity2, "fragmentActivity");
        // The type is read from the static setting on each call, so a change to it affects the
        // next tap.
        int adSlot = AdSettings.interstitialType;
        // The unit ID is read through the fragment's resources, so the fragment must be attached
        // when this runs.
        String innerInterstitialId = this.fragment.getString(R.string.inner_interstitial_id);
        Intrinsics.checkNotNullExpressionValue(innerInterstitialId, "getString(R.string.inner_interstitial_id)");
        // Navigation is left to OverlayColorCallback; nothing here opens the color screen
        // directly.
        InterstitialAdLoader.showAndLoadInterstitial(activity2, adSlot, false, innerInterstitialId, new OverlayColorCallback(this.fragment));
    }

    public OverlayColorItem(FragmentActivity activity, SettingsFragment settingsFragment) {
        super("Overlay color", "App Settings", 2);
        this.activity = activity;
        this.fragment = settingsFragment;
    }
}
