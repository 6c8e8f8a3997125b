/*
 * Settings entry that logs a rate-us event and opens the app's store listing through a market URI
 * built from its own package name.
 */
package app.settings.items;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.billing.AnalyticsLogger;
import app.billing.TextItem;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RateUsItem extends TextItem {
    public final FragmentActivity activity;
    public final SettingsFragment fragment;

    @Override
    public final void onInit(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        FragmentActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "fragmentActivity");
        AnalyticsLogger.logEvent("settings_rate_us", activity);
        // The package name comes from the application context, so the URI always points at the
        // installed app's own listing, whatever its build variant.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getApplicationContext().getPackageName()));
        // Without an app that handles market: links the tap does nothing beyond the logged event.
        try {
            // The fragment starts the activity, so it must be attached; only a missing handler is
            // caught, and other exceptions propagate.
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Both labels are fixed; the trailing 2 is passed to TextItem as given.
     */
    public RateUsItem(FragmentActivity activity, SettingsFragment fragment) {
        super("Rate Us", "App Settings", 2);
        this.activity = activity;
        this.fragment = fragment;
    }
}
