/*
 * Drives the notification-apps screen from a premium start and also checks AppStore.parseApps.
 * Three fake launcher activities are registered with the package manager so that the list has
 * known rows, and the stored choice "com.example.two" must come back checked. The test then checks
 * one row through a bound holder, toggles the toolbar's select_all item twice and presses the
 * navigation icon. After each step it reads back the stored comma list and the broadcast that
 * carries it. AppConfig.premium is static, so unpaid clears it after each test.
 */
package com.brinemex.smartedge.ui.fragments.notification.apps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import app.billing.AppConfig;
import app.billing.RemoteValue;
import appstore.AppStore;
import com.brinemex.smartedge.ui.MainActivity;
import com.odyssey.dynamic.island.notch.R;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job N1 (notification apps screen, opened from settings as a premium user) and AppStore.parseApps. */
@RunWith(RobolectricTestRunner.class)
public class AppsScreenTest {
    /**
     * substring(12) cuts the 12-character "com.example." prefix, so the labels registered below
     * are "one", "two" and "three".
     */
    private static final List<String> APPS = Arrays.asList("com.example.one", "com.example.two", "com.example.three");
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        AppConfig.premium = false;
    }

    private static void idle() {
        // Advances the looper clock by 50 ms, so short delayed posts also run and not only those
        // already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Keyed by each row's subtitle, which the assertions compare with package names; rows sharing
     * a subtitle would collapse into one entry.
     */
    private Map<String, Boolean> rows(AppStore store) {
        Map<String, Boolean> out = new HashMap<>();
        for (RemoteValue row : store.apps) out.put(row.subtitle, row.selected);
        return out;
    }

    private String stored(SharedPreferences prefs) {
        // null when the key is absent; an empty string is a stored empty choice, which the second
        // select_all toggle leaves.
        return prefs.getString("notifications_apps", null);
    }

    @Test
    public void n1_listsAppsWithStoredOnesCheckedStoresAndBroadcastsChoice() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : APPS) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = pkg;
            info.nonLocalizedLabel = pkg.substring(12);
            // Each entry carries activityInfo with its applicationInfo, so the launcher-intent
            // query returns it like an installed launchable app with a label.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        prefs.edit().putString("notifications_apps", "com.example.two").commit();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(InitializationProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after launch and before navigating, so the screens opened below see a premium user.
        AppConfig.premium = true;
        idle();
        NavHostFragment host = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) host = (NavHostFragment) f;
        }
        NavController nav = host.getNavController();
        // Navigating by action id resolves the action against the current destination, so the
        // first call needs home to be current and the second needs settings.
        nav.navigate(R.id.action_nav_home_to_nav_settings, new Bundle());
        idle();
        nav.navigate(R.id.action_nav_settings_to_appsFragment);
        idle();
        AppsFragment fragment = (AppsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // 0 is View.VISIBLE. The loop waits, up to about ten seconds of real time, while the
        // progress indicator shows and the app list loads.
        for (int i = 0; i < 1000 && fragment.binding.appsProgress.getVisibility() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        RecyclerView list = fragment.binding.recyclerView;
        AppStore store = (AppStore) list.getAdapter();
        Map<String, Boolean> shown = rows(store);
        // The adapter's order is not assumed, so each package is looked up in the map. Only
        // com.example.two, the stored one, must be checked.
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(shown.get(APPS.get(0)), shown.get(APPS.get(1)), shown.get(APPS.get(2))));

        // The holder is created and bound by hand, outside layout, so the checkbox of the
        // com.example.one row can be driven directly.
        AppStore.Holder holder = store.createViewHolder(list, 0);
        int one = 0;
        while (!store.apps.get(one).subtitle.equals(APPS.get(0))) one++;
        store.bindViewHolder(holder, one);
        holder.checkbox.setChecked(true);
        idle();
        // containsAll rather than equals, so order does not matter; the new one and the earlier
        // two must both be stored.
        assertTrue(AppStore.parseApps(stored(prefs)).containsAll(APPS.subList(0, 2)));
        Intent update = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".NOTIFICATION_APPS_UPDATE").equals(sent.getAction())) update = sent;
        }
        // The last matching broadcast's apps extra must equal the stored string exactly.
        assertEquals(stored(prefs), update.getStringExtra("apps"));

        // select_all toggles. With some rows unchecked, the first press checks all three; with all
        // checked, the second unchecks all and stores an empty string.
        fragment.binding.toolbar.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertFalse(rows(store).containsValue(false));
        assertTrue(AppStore.parseApps(stored(prefs)).containsAll(APPS));
        fragment.binding.toolbar.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertFalse(rows(store).containsValue(true));
        assertEquals("", stored(prefs));

        // The toolbar's navigation icon is an ImageButton child, so clicking each ImageButton
        // child triggers it and must lead back to settings.
        android.view.ViewGroup bar = fragment.binding.toolbar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        idle();
        assertEquals(R.id.nav_settings, nav.getCurrentDestination().getId());
    }

    @Test
    public void parseAppsReadsEmptyAndSeveralValues() {
        // An empty string gives an empty list, not a list with one empty entry, and a comma list
        // splits in order.
        assertTrue(AppStore.parseApps("").isEmpty());
        assertEquals(APPS, AppStore.parseApps("com.example.one,com.example.two,com.example.three"));
    }
}
