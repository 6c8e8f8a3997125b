package appcallbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.brinemex.smartedge.ui.fragments.notification.apps.AppsFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.RemoteValue;

import appstore.AppStore;

/**
 * Runs on its own thread: reads the launchable apps from the package manager into rows (label,
 * package, icon, selected when the package is among the chosen ones), then, on the main thread and
 * while the fragment still has its view, hands them to the list and hides the progress bar.
 */
public final class LoadAppsTask implements Runnable {
    public final Activity activity;
    public final List<String> chosenApps;
    public final List<RemoteValue> apps;
    public final AppsFragment fragment;
    public final SharedPreferences prefs;

    public LoadAppsTask(Activity activity, List<String> chosenApps, List<RemoteValue> apps, AppsFragment fragment,
            SharedPreferences prefs) {
        this.activity = activity;
        this.chosenApps = chosenApps;
        this.apps = apps;
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        PackageManager pm = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        // Each launcher activity is one entry, so a package with several activities appears more
        // than once.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // add returns false for a repeat, so each package gives one row, labelled by its first
            // activity.
            if (seen.add(packageName)) {
                RemoteValue row = new RemoteValue(info.loadLabel(pm).toString(), packageName, info.loadIcon(pm));
                row.selected = chosenApps.contains(packageName);
                // apps is appended to and never cleared, so rows already in it stay ahead of the
                // new ones.
                apps.add(row);
            }
        }
        // The adapter and views are touched only on the main thread; the loop above runs on this
        // task's thread.
        activity.runOnUiThread(() -> {
            // A null binding skips the whole update, leaving appStore and the progress bar as they
            // were.
            if (fragment.binding != null) {
                AppStore store = new AppStore(apps, prefs);
                fragment.appStore = store;
                fragment.binding.recyclerView.setAdapter(store);
                fragment.binding.appsProgress.setVisibility(View.GONE);
            }
        });
    }
}
