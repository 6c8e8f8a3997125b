/*
 * Settings entry for managing notifications. If settings is the current destination, premium users
 * go to the apps screen, and everyone else goes to the premium screen with source 6. From any
 * other destination it does nothing.
 */
package app.settings.items;

import android.content.Context;
import android.os.Bundle;

import app.billing.AppConfig;
import app.billing.TextItem;

import androidx.navigation.fragment.NavHostFragment;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsItem extends TextItem {
    public final SettingsFragment fragment;

    @Override
    public final void onInit(Context c) {
        Intrinsics.checkNotNullParameter(c, "c");
        NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
        // This guards against NavController throwing on an action the current destination does not
        // define, and it skips the case where there is no current destination.
        if (destination != null && destination.getId() == R.id.nav_settings) {
            if (AppConfig.premium) {
                // No arguments are passed to the apps screen.
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_nav_settings_to_appsFragment, null);
            } else {
                NavController navController = NavHostFragment.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                // The Bundle is built by hand with the same "from" key that
                // ActionNavSettingsToPremium uses; 6 marks this entry as the source.
                bundle.putInt("from", 6);
                navController.navigate(R.id.action_nav_settings_to_premiumFragment, bundle);
            }
        }
    }

    public NotificationsItem(SettingsFragment fragment) {
        super("Manage notifications", "Notification Plugin", 2);
        this.fragment = fragment;
    }
}
