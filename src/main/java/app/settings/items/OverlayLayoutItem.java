/*
 * Settings entry for the overlay layout screen. It requests an interstitial ad with the configured
 * type and the inner unit ID, and passes a callback that navigates once an impression or a failure
 * is reported. Unlike the overlay color entry, it logs no analytics event.
 */
package app.settings.items;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.billing.TextItem;
import app.nativead.InterstitialAdLoader;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import kotlin.jvm.internal.Intrinsics;
import com.brinemex.smartedge.ads.AdSettings;

public final class OverlayLayoutItem extends TextItem {
    public final FragmentActivity activity;
    public final SettingsFragment fragment;

    @Override
    public final void onInit(Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        FragmentActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "fragmentActivity");
        // The static interstitial type is read at tap time, not when the item is constructed.
        int adSlot = AdSettings.interstitialType;
        // Reading the string needs the fragment attached to a context; a detached fragment throws
        // here.
        String innerInterstitialId = this.fragment.getString(R.string.inner_interstitial_id);
        Intrinsics.checkNotNullExpressionValue(innerInterstitialId, "getString(R.string.inner_interstitial_id)");
        // The screen opens only through OverlayLayoutCallback, so if the helper never calls back,
        // nothing happens after the tap.
        InterstitialAdLoader.showAndLoadInterstitial(activity, adSlot, false, innerInterstitialId, new OverlayLayoutCallback(this.fragment));
    }

    public OverlayLayoutItem(FragmentActivity activity, SettingsFragment settingsFragment) {
        super("Manage Overlay Layout", "App Settings", 2);
        this.activity = activity;
        this.fragment = settingsFragment;
    }
}
