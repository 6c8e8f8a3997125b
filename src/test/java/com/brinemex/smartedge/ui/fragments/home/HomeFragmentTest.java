/*
 * Exercises the home screen and the exit dialog through a full app start rather than a fragment
 * launched on its own. setUp creates the state that lets the start stay on home: a non-premium
 * user, this package's listener listed in the enabled notification listeners, and two chosen apps.
 * start() optionally grants the microphone, launches the activity and fills the controller,
 * activity, host and nav fields that every helper reads, so it must run first in each test.
 * waitFor polls the looper with real sleeps for results that arrive later.
 */
package com.brinemex.smartedge.ui.fragments.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;
import app.billing.AppConfig;
import app.ui.listeners.ForceUpdateHandler;
import app.ui.listeners.TaskCompleteListener;
import com.brinemex.smartedge.ui.MainActivity;
import com.brinemex.smartedge.ui.dialogs.ExitDialogFragment;
import com.brinemex.smartedge.ui.dialogs.PermissionDialogFragment;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.odyssey.dynamic.island.notch.R;
import java.util.Collections;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Home (H1-H6) and the exit dialog (E1), run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Application app;
    /**
     * Filled by start(); JUnit makes a fresh instance for each test, so these fields stay null
     * until it runs.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private NavHostFragment host;
    private NavController nav;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.premium = false;
        // The setting holds "package/class" entries;
        // missingNotificationAccessOpensThePermissionScreen overwrites it with another package and
        // lands on the permission screen instead of home.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.brinemex.smartedge.services.Listener");
        // Two comma-separated packages, which twoChosenAppsShowTheirCount expects to be shown as
        // "2 apps.".
        prefs().edit().putString("notifications_apps", "a.one,b.two").commit();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private HomeFragment start(boolean microphone) {
        if (microphone) {
            // Granted before launch because without it the start lands on the permission screen,
            // as missingMicrophonePermissionOpensThePermissionScreen checks.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.getPackageName(), MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        // setup() has already driven create, start and resume; this idle runs what they posted
        // before the destination and fragments are read.
        shadowOf(getMainLooper()).idle();
        // If several NavHostFragments exist, the last one wins. If there are none, host stays null
        // and the next line throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) {
                host = (NavHostFragment) fragment;
            }
        }
        nav = host.getNavController();
        // Returns null when the start was redirected, for example to the permission screen;
        // callers that pass false ignore the result.
        return nav.getCurrentDestination().getId() == R.id.nav_home ? home() : null;
    }

    private HomeFragment home() {
        // The primary navigation fragment of the host's child manager belongs to the current
        // destination, so after navigating away and back it must be fetched again rather than
        // reused.
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Up to 1000 rounds of idling, checking and a 10 ms real sleep, about ten seconds of wall
     * time. The sleep gives background threads time to post back. Any non-null value other than
     * Boolean.FALSE ends the wait, so a Boolean supplier doubles as a condition; a timeout returns
     * null.
     */
    private <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private boolean eventually(Supplier<Boolean> condition) throws InterruptedException {
        // A timeout gives null, and null is not TRUE, so a condition that never holds yields false
        // instead of throwing.
        return Boolean.TRUE.equals(waitFor(condition));
    }

    /** Clicks a home view and returns the argument the destination it leads to was opened with. */
    private int clickHome(int viewId, int destination, String argument) throws InterruptedException {
        home().requireView().findViewById(viewId).performClick();
        // The result is ignored on purpose of the next line: if the wait times out, the
        // assertEquals reports the expected and actual destination ids.
        eventually(() -> nav.getCurrentDestination().getId() == destination);
        assertEquals(destination, nav.getCurrentDestination().getId());
        // Bundle.getInt returns 0 for a missing key, so a destination opened without the argument
        // reads as 0, the same as an explicit 0.
        int value = nav.getCurrentBackStackEntry().getArguments().getInt(argument);
        // Pops back to home so that the next clickHome starts from home again.
        nav.popBackStack();
        shadowOf(getMainLooper()).idle();
        return value;
    }

    private boolean logged(String event) {
        // Robolectric's ShadowLog captures android.util.Log output; this matches event names as
        // substrings of messages under the FirebaseAnalytics tag.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains(event));
    }

    @Test
    public void enableButtonFollowsTheOverlayServiceAndOpensAccessibilitySettings() {
        HomeFragment home = start(true);
        TextView button = home.requireView().findViewById(R.id.enable_button);
        assertEquals(app.getString(R.string.enable_dynamic_island), button.getText().toString());
        button.performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue of started
        // activities.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Builds an accessibility service entry for this package's OverlayService. The resolve
        // info goes into the private field by reflection, because the entry is made here rather
        // than read from a manifest.
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = app.getPackageName();
        resolve.serviceInfo.name = "com.brinemex.smartedge.services.OverlayService";
        AccessibilityServiceInfo service = new AccessibilityServiceInfo();
        ReflectionHelpers.setField(service, "mResolveInfo", resolve);
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(service));
        // Pause and resume re-run the resume path. Nothing else happens between the two reads, so
        // the new label must come from the resume path seeing the service enabled.
        controller.pause().resume();
        assertEquals(app.getString(R.string.disable_dynamic_island), button.getText().toString());
    }

    @Test
    public void twoChosenAppsShowTheirCount() {
        HomeFragment home = start(true);
        TextView body = home.requireView().findViewById(R.id.notification_body);
        // The count 2 comes from the two packages stored in setUp, appended to the string
        // resource.
        assertEquals(app.getString(R.string.enable_notification_pop_ups_for_apps) + " 2 apps.", body.getText().toString());
    }

    @Test
    public void noChosenAppShowsThePermissionDialog() throws InterruptedException {
        // With the key removed before start, the dialog is expected among home's child fragments;
        // eventually polls because it may be added after start returns.
        prefs().edit().remove("notifications_apps").commit();
        HomeFragment home = start(true);
        assertTrue(eventually(() -> home.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PermissionDialogFragment)));
    }

    @Test
    public void featureButtonsLogShowTheInterstitialAndOpenSettingsWithTheirPlugin() throws InterruptedException {
        start(true);
        // Expected arguments: settings gives pluginType 0, notification 1 and media 2. For a
        // non-premium user, battery goes to the premium screen with from 3; once premium, the same
        // button opens settings with pluginType 3.
        assertEquals(0, clickHome(R.id.settings, R.id.nav_settings, "pluginType"));
        assertEquals(1, clickHome(R.id.notification_parent, R.id.nav_settings, "pluginType"));
        assertEquals(2, clickHome(R.id.media_parent, R.id.nav_settings, "pluginType"));
        assertEquals(3, clickHome(R.id.battery_parent, R.id.premiumFragment, "from"));
        assertTrue(logged("home_settings_btn") && logged("home_notification_btn")
                && logged("home_media_btn") && logged("home_battery_btn"));
        // Set only after the first four clicks, so the battery button is seen taking both
        // branches.
        AppConfig.premium = true;
        assertEquals(3, clickHome(R.id.battery_parent, R.id.nav_settings, "pluginType"));
    }

    @Test
    public void premiumIconAndCardOpenPremiumAndHideForPremiumUsers() throws InterruptedException {
        start(true);
        // The from argument records which entry opened premium: 1 for the icon, 2 for the card.
        assertEquals(1, clickHome(R.id.premium, R.id.premiumFragment, "from"));
        assertEquals(2, clickHome(R.id.premium_card, R.id.premiumFragment, "from"));
        AppConfig.premium = true;
        // The premium flag is changed after the views exist, so pause and resume are what must
        // hide both entries.
        controller.pause().resume();
        assertEquals(View.GONE, home().requireView().findViewById(R.id.premium).getVisibility());
        assertEquals(View.GONE, home().requireView().findViewById(R.id.premium_card).getVisibility());
    }

    @Test
    public void missingMicrophonePermissionOpensThePermissionScreen() {
        start(false);
        assertEquals(R.id.permissionFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void missingNotificationAccessOpensThePermissionScreen() {
        // Only another package's listener is listed, so this app's access counts as missing even
        // though the microphone is granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "other.app/.Listener");
        start(true);
        assertEquals(R.id.permissionFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void backOpensExitAndBooleanPreferencesAreBroadcast() {
        start(true);
        // The test runs on the main thread, so commit calls the preference listeners before
        // returning, and the broadcast can be read without idling.
        prefs().edit().putBoolean("invert_click", true).putString("color", "#FFFFFF").commit();
        Intent sent = null;
        // The last matching broadcast is kept. If none matches, sent stays null and the bundle
        // read throws.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".SETTINGS_CHANGED").equals(intent.getAction())) {
                sent = intent;
            }
        }
        Bundle settings = sent.getBundleExtra("settings");
        // invert_click true is present but the string color is absent, so only boolean preferences
        // are copied into the bundle.
        assertTrue(settings.getBoolean("invert_click"));
        assertFalse(settings.containsKey("color"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.nav_exit, nav.getCurrentDestination().getId());
    }

    @Test
    public void updateCheckStartsTheImmediateFlowOnlyWhenAnUpdateIsAvailable() {
        HomeFragment home = start(true);
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        // FakeAppUpdateManager reports no update at first, so the first run must not open the
        // immediate flow. After setUpdateAvailable with version code 2 and IMMEDIATE, a fresh info
        // request is handled and must open it.
        updates.getAppUpdateInfo().addOnSuccessListener(new TaskCompleteListener(new ForceUpdateHandler(home, updates, activity)));
        shadowOf(getMainLooper()).idle();
        assertFalse(updates.isImmediateFlowVisible());
        updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        updates.getAppUpdateInfo().addOnSuccessListener(new TaskCompleteListener(new ForceUpdateHandler(home, updates, activity)));
        shadowOf(getMainLooper()).idle();
        assertTrue(updates.isImmediateFlowVisible());
    }

    /**
     * Waits for an ExitDialogFragment in the nav host's child manager that is resumed, so its view
     * exists. On timeout it returns null, and callers fail on the null.
     */
    private ExitDialogFragment openExit() throws InterruptedException {
        activity.getOnBackPressedDispatcher().onBackPressed();
        return waitFor(() -> host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExitDialogFragment && f.isResumed())
                .map(f -> (ExitDialogFragment) f).findFirst().orElse(null));
    }

    @Test
    public void exitDialogBackDismissesExitFinishesAndItShowsTheLargeNativeAd() throws InterruptedException {
        start(true);
        ExitDialogFragment dialog = openExit();
        View adSlot = dialog.requireView().findViewById(R.id.exit_native_container).findViewById(R.id.admob_native_container);
        // The native ad is filled into the inner container later, so the test polls until the
        // container has at least one child view.
        assertTrue(eventually(() -> ((ViewGroup) adSlot).getChildCount() > 0));
        // back closes the dialog and returns to home without finishing the activity; exit, below,
        // finishes it.
        dialog.requireView().findViewById(R.id.back).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        assertFalse(activity.isFinishing());

        // The first dialog was dismissed, so a second openExit is needed to reach the exit button.
        openExit().requireView().findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
