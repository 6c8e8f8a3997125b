/*
 * Settings switch that swaps the long-press and click actions. The preferences key "invert_click"
 * holds its state; reads default to off, and each toggle logs an analytics event before saving the
 * new value.
 */
package app.settings.items;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.billing.AnalyticsLogger;
import app.billing.TextItem;

import kotlin.jvm.internal.Intrinsics;

public final class InvertClickItem extends TextItem {
    public final FragmentActivity activity;
    public final SharedPreferences preferences;

    public InvertClickItem(FragmentActivity activity, SharedPreferences sharedPreferences) {
        // Both labels are fixed text; the trailing 1 is passed to TextItem as given.
        super("Invert long press and click functions", "App Settings", 1);
        this.activity = activity;
        this.preferences = sharedPreferences;
    }

    @Override
    public final boolean isEnabled(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // A key that was never written reads as false, so a fresh install starts with the
        // functions not inverted.
        return this.preferences.getBoolean("invert_click", false);
    }

    @Override
    public final void onToggle(boolean isChecked, Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        FragmentActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "fragmentActivity");
        // The event name ends with the new state, for example "settings_long_press_true".
        AnalyticsLogger.logEvent("settings_long_press_" + isChecked, activity);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        this.preferences.edit().putBoolean("invert_click", isChecked).apply();
    }
}
