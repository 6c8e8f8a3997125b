/*
 * Settings switch for showing on the lockscreen, stored under "enable_on_lockscreen". Turning it
 * on without premium opens the premium screen with source 5 and saves nothing. Turning it off, or
 * turning it on with premium, saves the new value.
 */
package app.settings.items;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.billing.AnalyticsLogger;
import app.billing.AppConfig;
import app.billing.TextItem;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

public final class LockScreenItem extends TextItem {
    public final FragmentActivity activity;
    public final SettingsFragment fragment;
    public final SharedPreferences preferences;

    public LockScreenItem(SharedPreferences sharedPreferences, FragmentActivity activity, SettingsFragment fragment) {
        super("Enable on lockscreen", "App Settings", 1);
        this.preferences = sharedPreferences;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final boolean isEnabled(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // A key that was never written reads as false, so the feature starts disabled.
        return this.preferences.getBoolean("enable_on_lockscreen", false);
    }

    @Override
    public final void onToggle(boolean isChecked, Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        FragmentActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "fragmentActivity");
        AnalyticsLogger.logEvent("settings_lock_screen_" + isChecked, activity);
        // Only enabling is gated; disabling is always saved, even without premium.
        if (isChecked && !AppConfig.premium) {
            NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
            // The action is defined from the settings destination, and NavController throws if it
            // is asked to run an action the current destination does not know, so navigation
            // happens only while settings is showing.
            if (destination != null && destination.getId() == R.id.nav_settings) {
                // Source 5 tells the premium screen that the lockscreen switch opened it.
                NavHostFragment.findNavController(this.fragment).navigate(new ActionNavSettingsToPremium(5));
                return;
            }
            // Whether or not navigation happened, the stored value is left unchanged, so isEnabled
            // still reports the earlier state.
            return;
        }
        this.preferences.edit().putBoolean("enable_on_lockscreen", isChecked).apply();
    }
}
