/*
 * Settings switch that enables or disables one plugin. Its state is stored under the plugin's id
 * followed by "_enabled". Plugins whose name contains "Battery" default to off and need premium to
 * turn on; without premium, enabling one opens the premium screen with source 7 instead of saving.
 * All other plugins default to on and save freely.
 */
package app.settings.items;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.billing.AppConfig;
import app.billing.TextItem;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import plugins.Plugin;

import kotlin.jvm.internal.Intrinsics;

public final class PluginToggleItem extends TextItem {
    public final Plugin plugin;
    public final SettingsFragment fragment;
    public final SharedPreferences preferences;

    public PluginToggleItem(Plugin plugin, SharedPreferences sharedPreferences, SettingsFragment settingsFragment, String title, String subTitle) {
        // Title and subtitle come from the caller, so this uses the two-argument TextItem
        // constructor rather than the fixed labels other items pass.
        super(title, subTitle);
        this.plugin = plugin;
        this.preferences = sharedPreferences;
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean isEnabled(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String name = this.plugin.getName();
        Intrinsics.checkNotNullExpressionValue(name, "x.name");
        // The test is case-sensitive and matches anywhere in the name, so "BatteryInfo" matches
        // but "battery" does not.
        if (name.contains("Battery")) {
            // A missing key reads as false, so a battery plugin starts disabled until it is saved
            // as on.
            return this.preferences.getBoolean(this.plugin.getId() + "_enabled", false);
        }
        // A missing key reads as true here, so every other plugin starts enabled.
        return this.preferences.getBoolean(this.plugin.getId() + "_enabled", true);
    }

    @Override
    public final void onToggle(boolean isChecked, Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String name = this.plugin.getName();
        Intrinsics.checkNotNullExpressionValue(name, "x.name");
        // The premium gate applies only when turning a battery plugin on; turning one off is saved
        // for any user.
        if (name.contains("Battery") && isChecked && !AppConfig.premium) {
            NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
            // Navigating with this action from another destination would make NavController throw,
            // so the gate runs only while settings is showing.
            if (destination != null && destination.getId() == R.id.nav_settings) {
                NavController navController = NavHostFragment.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                // Source 7 marks the plugin switch as the entry point to the premium screen.
                bundle.putInt("from", 7);
                navController.navigate(R.id.action_nav_settings_to_premiumFragment, bundle);
                return;
            }
            // When gated, the stored flag is not written even if navigation was skipped, so the
            // plugin stays off.
            return;
        }
        // The key matches the one isEnabled reads, so the next read returns the value just saved.
        this.preferences.edit().putBoolean(this.plugin.getId() + "_enabled", isChecked).apply();
    }
}
