/*
 * Settings entry that logs a share event and opens the system chooser with a plain-text message
 * containing the app's store link, built from the installed package name.
 */
package app.settings.items;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.billing.AnalyticsLogger;
import app.billing.TextItem;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ShareItem extends TextItem {
    public final FragmentActivity activity;
    public final SettingsFragment fragment;

    @Override
    public final void onInit(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        FragmentActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "fragmentActivity");
        // The event is logged before the chooser opens, so cancelling the share still counts as a
        // tap.
        AnalyticsLogger.logEvent("settings_share", activity);
        // ACTION_SEND with a text/plain type lets any app that accepts shared text appear in the
        // chooser.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The package name comes from the application context, so the link always matches the
        // installed app.
        intent.putExtra("android.intent.extra.TEXT", "\nCheck this cool \"Dynamic Island\" for android \nfollow this link to download Dynamic island\n" + "https://play.google.com/store/apps/details?id=" + this.activity.getApplicationContext().getPackageName());
        // Wrapping the intent in a chooser makes the picker appear every time, even if the user
        // has a default app for sending text.
        this.fragment.startActivity(Intent.createChooser(intent, "Share using"));
    }

    public ShareItem(FragmentActivity activity, SettingsFragment settingsFragment) {
        super("Share", "App Settings", 2);
        this.activity = activity;
        this.fragment = settingsFragment;
    }
}
