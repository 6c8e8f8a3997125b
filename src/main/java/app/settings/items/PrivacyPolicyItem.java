/*
 * Settings entry that opens the privacy policy page. It logs an analytics event, then starts a
 * VIEW intent for the URL held in the string resources.
 */
package app.settings.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.billing.AnalyticsLogger;
import app.billing.TextItem;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyItem extends TextItem {
    public final FragmentActivity activity;
    public final SettingsFragment fragment;

    public PrivacyPolicyItem(FragmentActivity activity, SettingsFragment settingsFragment) {
        super("Privacy Policy", "App Settings", 2);
        this.activity = activity;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onInit(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        FragmentActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "fragmentActivity");
        // Logging comes first, so the tap is recorded even if the page cannot open.
        AnalyticsLogger.logEvent("settings_pp", activity);
        try {
            // The resource lookup and startActivity both run inside the try, so a detached
            // fragment or a device with no browser leaves only the logged event.
            this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.getResources().getString(R.string.url_privacy))));
        } catch (Exception e) {
        }
    }
}
