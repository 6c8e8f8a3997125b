/*
 * Click listener shared by the home premium card (type 0) and the permission screen's
 * notification-access button (any other type). The card logs an event and opens the premium screen
 * with from = 2. The permission branch reads the system's enabled notification listeners and
 * checks for this app's package name. If the package is missing, it opens the listener settings
 * page. In both cases it shows a long toast saying whether action is needed.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinemex.smartedge.ui.fragments.home.HomeFragment;
import com.brinemex.smartedge.ui.fragments.permission.PermissionFragment;
import com.odyssey.dynamic.island.notch.R;

import app.billing.AnalyticsLogger;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;


public final class PremiumOrNotificationClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public PremiumOrNotificationClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        switch (type) {
            case 0: {
                HomeFragment home = (HomeFragment) this.fragment;
                int defaultFlag = HomeFragment.DEFAULT_FLAG;
                FragmentActivity activity = home.getActivity();
                if (activity != null) {
                    AnalyticsLogger.logEvent("home_premium_card", activity);
                }
                // As with the other home buttons, navigation happens only on nav_home, whether or
                // not the analytics call ran.
                NavDestination destination = NavHostFragment.findNavController(home).getCurrentDestination();
                boolean isHome = false;
                if (destination != null && destination.getId() == R.id.nav_home) {
                    isHome = true;
                }
                if (isHome) {
                    NavController controller = NavHostFragment.findNavController(home);
                    Bundle bundle = new Bundle();
                    // from = 2 tags the premium card; the premium icon uses 1 and the battery
                    // button uses 3.
                    bundle.putInt("from", 2);
                    controller.navigate(R.id.action_nav_home_to_premiumFragment, bundle);
                }
                return;
            }
            default: {
                PermissionFragment permissionFragment = (PermissionFragment) this.fragment;
                int initialValue = PermissionFragment.initialValue;
                Context context = permissionFragment.getActivity();
                if (context != null) {
                    // This secure setting is a colon-separated list of listener component names,
                    // so a substring match on the package name finds any listener of this app.
                    String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                    String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                    String packageName = context.getApplicationContext().getPackageName();
                    // The listener is enabled when this app's package appears in the system list
                    String message = enabledListeners == null || !listeners.contains(packageName) ? "Please select Dynamic Island" : "This permission is already enabled";
                    // Example: a list holding only other apps' components fails the check, so the
                    // settings page opens and the toast asks the user to select the app.
                    if (enabledListeners == null || !listeners.contains(packageName)) {
                        permissionFragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    }
                    // The toast appears in both cases, so a user who already granted access still
                    // gets confirmation.
                    Toast.makeText(context, message, 1).show();
                }
                return;
            }
        }
    }
}
