/*
 * Drives MainActivity from launch under Robolectric and checks the permission screen and the
 * permission dialog through the activity's NavHostFragment. Each test calls start() to run startup
 * initializers, create the activity and find the nav host. grantBoth() fakes notification access
 * and the record-audio grant, and whether it runs before or after start() decides which screen the
 * app opens. Views are looked up on the current destination's fragment, and idle() must follow
 * each step that posts work to the main looper.
 */
package com.brinemex.smartedge.ui.fragments.permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;
import com.brinemex.smartedge.ui.MainActivity;
import com.brinemex.smartedge.ui.dialogs.PermissionDialogFragment;
import com.odyssey.dynamic.island.notch.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs R1 (permission screen, not granted and granted) and R2 (permission dialog), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    /**
     * Fragment tag under which the test looks up the permission dialog in the home screen's child
     * fragment manager.
     */
    private static final String TAG = "PermissionDialogFragment";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private NavHostFragment host;
    private NavController nav;

    private void start() {
        // Creates androidx.startup's provider so its initializers run before the activity is
        // built, as they would at app start.
        Robolectric.setupContentProvider(InitializationProvider.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Keeps the last NavHostFragment among the activity's fragments; with none, host stays
        // null and getNavController below throws.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) host = (NavHostFragment) f;
        }
        nav = host.getNavController();
    }

    private void grantBoth() {
        // Lists the package in the secure setting Android reads for enabled notification
        // listeners, which the app sees as notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void idle() {
        // Advances the main looper clock by 50 ms, running posted tasks and any delayed ones that
        // fall due in that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private View view(int id) {
        // The primary navigation fragment is the current destination's fragment; requireView
        // throws if it has no view yet.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(id);
    }

    private boolean checked(int id) {
        return ((CheckBox) view(id)).isChecked();
    }

    @Test
    public void r1_notGrantedRowsOpenSettingsAndRequestAudio() {
        start();
        assertEquals(R.id.permissionFragment, nav.getCurrentDestination().getId());
        assertFalse(checked(R.id.notification_access_checkbox) || checked(R.id.record_audio_checkbox));
        assertEquals(View.GONE, view(R.id.naxt_tv).getVisibility());
        ShadowActivity activity = shadowOf(controller.get());
        // Clears earlier starts so the next assertion sees only the intent this click fires.
        activity.clearNextStartedActivities();
        view(R.id.notification_access).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", activity.getNextStartedActivity().getAction());
        assertEquals("Please select Dynamic Island", ShadowToast.getTextOfLatestToast());
        view(R.id.record_audio).performClick();
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
    }

    @Test
    public void r1_grantedRowsSayEnabledAndNextReturns() {
        start();
        grantBoth();
        // The grants come after the first display, so pause and resume take the fragment through
        // onResume again, where the checkboxes are expected to refresh.
        controller.pause().resume();
        idle();
        assertTrue(checked(R.id.notification_access_checkbox) && checked(R.id.record_audio_checkbox));
        assertEquals(View.VISIBLE, view(R.id.naxt_tv).getVisibility());
        shadowOf(controller.get()).clearNextStartedActivities();
        view(R.id.notification_access).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("This permission is already enabled", ShadowToast.getTextOfLatestToast());
        // Without the reset, the next assertion could pass on the toast left by the first click.
        ShadowToast.reset();
        view(R.id.record_audio).performClick();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals("This permission is already enabled", ShadowToast.getTextOfLatestToast());
        view(R.id.naxt_tv).performClick();
        idle();
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
    }

    @Test
    public void r2_dialogCancelDismissesAndAllowOpensNotificationSettings() throws InterruptedException {
        grantBoth();
        start();
        FragmentManager home = host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager();
        // The dialog has nothing synchronous to wait on, so this polls up to 1000 rounds of a 10
        // ms sleep plus a looper idle; if it never appears, the lookup below yields null and the
        // click throws.
        for (int i = 0; i < 1000 && home.findFragmentByTag(TAG) == null; i++) {
            Thread.sleep(10);
            idle();
        }
        PermissionDialogFragment dialog = (PermissionDialogFragment) home.findFragmentByTag(TAG);
        dialog.requireView().findViewById(R.id.cancel).performClick();
        idle();
        assertNull(home.findFragmentByTag(TAG));
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());

        // A fresh dialog is shown by hand so the allow button can be tested after the first dialog
        // was cancelled.
        new PermissionDialogFragment().show(home, TAG);
        idle();
        ((PermissionDialogFragment) home.findFragmentByTag(TAG)).requireView().findViewById(R.id.allow).performClick();
        idle();
        assertEquals(R.id.nav_settings, nav.getCurrentDestination().getId());
        // Allow must open settings with plugin type 1, the mode that lists only the notification
        // rows in the settings tests.
        assertEquals(1, nav.getCurrentBackStackEntry().getArguments().getInt("pluginType"));
    }
}
