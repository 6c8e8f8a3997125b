package app.settings.items;

import android.content.Context;
import android.os.Bundle;

import app.billing.AppConfig;
import app.billing.TextItem;

import fragmentnav.FragmentNavigation;

import com.brinemex.smartedge.ui.fragments.settings.SettingsFragment;
import com.odyssey.dynamic.island.notch.R;

import navigation.NavController;
import navigation.NavDestination;

import checks.Preconditions;

/**
 * Settings row (type 2) whose target depends on premium status.
 */
public final class NotificationsItem extends TextItem {
    public final SettingsFragment fragment;

    @Override
    public final void onInit(Context c) {
        Preconditions.checkNotNullParameter(c, "c");
        // Acts only while settings is the current destination. Premium users go to the apps
        // screen, others to the premium screen with from=6.
        NavDestination destination = FragmentNavigation.findNavController(this.fragment).getCurrentDestination();
        if (destination != null && destination.id == R.id.nav_settings) {
            if (AppConfig.premium) {
                FragmentNavigation.findNavController(this.fragment).navigate(R.id.action_nav_settings_to_appsFragment, null);
            } else {
                NavController navController = FragmentNavigation.findNavController(this.fragment);
                Bundle bundle = new Bundle();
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
