/*
 * Opens the settings screen through MainActivity's nav graph with a pluginType argument. It checks
 * which rows the list shows, what each row's switch stores and broadcasts, and where each action
 * row or premium gate navigates. ALL is the full list for pluginType 0, with null where a row has
 * no title view, and the plugin modes show slices of it. Rows are read by binding fresh view
 * holders through the adapter, so a switch change writes through the row's listener and a later
 * bind reads the stored state back.
 */
package com.brinemex.smartedge.ui.fragments.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import app.billing.AppConfig;
import com.brinemex.smartedge.ui.MainActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.odyssey.dynamic.island.notch.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.settings.RecyclerViewSettingsAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/** Jobs T1-T4: the settings screen opened from the app's start through its nav graph. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SettingsScreenTest {
    /**
     * Index matters, because tests address rows by position: 5 invert, 6 lockscreen, 8
     * notification, 9 manage notifications, 11 media and 13 battery.
     */
    private static final List<String> ALL = Arrays.asList("Manage Overlay Layout", "Overlay color", "Rate Us", "Share",
            "Privacy Policy", "Invert long press and click functions", "Enable on lockscreen", null,
            "Enable Notification Plugin", "Manage notifications", null, "Enable Media Plugin", null,
            "Enable Battery Plugin", null);
    private Application app;
    private MainActivity activity;
    private NavHostFragment host;
    private NavController nav;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(InitializationProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) host = (NavHostFragment) f;
        }
        nav = host.getNavController();
    }

    @After
    public void unpaid() {
        // Resets the static premium flag that t3_switchRowsStoreReadBackAndBroadcast sets, so the
        // other tests run unpaid.
        AppConfig.premium = false;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file is named after the package, and the screen's switches
        // are expected to store their values there.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    private Fragment open(int pluginType) {
        Bundle args = new Bundle();
        args.putInt("pluginType", pluginType);
        nav.navigate(R.id.nav_settings, args);
        idle();
        return current();
    }

    private Fragment current() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView list() {
        return current().requireView().findViewById(R.id.recycler_view);
    }

    private RecyclerView.ViewHolder row(int i) {
        RecyclerView rv = list();
        RecyclerView.Adapter a = rv.getAdapter();
        // Creates and binds a new holder for position i instead of using a laid-out child, so rows
        // outside the visible area work too and each call reflects the adapter's current state.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h;
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            TextView t = row(i).itemView.findViewById(R.id.settings_row_title);
            // A row without a title view is recorded as null, matching the nulls in ALL.
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    private MaterialSwitch toggle(int i) {
        return row(i).itemView.findViewById(R.id.settings_row_switch);
    }

    private String title() {
        return String.valueOf(((MaterialToolbar) current().requireView().findViewById(R.id.toolbar)).getTitle());
    }

    /** Asserts the screen now shown and the "from" it got, then goes back to settings. */
    private void assertOpened(int destination, int from) throws InterruptedException {
        // an interstitial that the stand-in serves reports back from a coroutine
        for (int i = 0; i < 500 && nav.getCurrentDestination().getId() == R.id.nav_settings; i++) {
            // Polls up to 500 rounds of an idle plus a 20 ms sleep while still on settings, so a
            // navigation that arrives late is still caught; a screen that never opens fails the
            // next assertion with nav_settings.
            idle();
            Thread.sleep(20);
        }
        assertEquals(destination, nav.getCurrentDestination().getId());
        // A negative from skips the argument check for screens opened without one.
        if (from >= 0) assertEquals(from, nav.getCurrentBackStackEntry().getArguments().getInt("from"));
        // Pops back so the caller carries on from the settings screen.
        nav.popBackStack();
        idle();
    }

    @Test
    public void t1_modeZeroListsEveryRowAndGoesBackUp() throws Exception {
        // The destination before settings, which the toolbar's navigation button must return to.
        int before = nav.getCurrentDestination().getId();
        open(0);
        assertEquals(ALL, rows());
        assertEquals(app.getString(R.string.nav_label_settings), title());
        current().requireView().findViewById(R.id.premium_card_settings).performClick();
        assertOpened(R.id.premiumFragment, 4);
        MaterialToolbar toolbar = current().requireView().findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which includes its navigation button, and
        // expects to land back on the earlier destination.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        assertEquals(before, nav.getCurrentDestination().getId());
    }

    @Test
    public void t1_pluginTypeListsOnlyThatPlugin() {
        int[] titles = {R.string.notifications, R.string.media_session, R.string.battery};
        // Slices of ALL by index: mode 1 takes rows 8 to 10, mode 2 rows 11 to 12 and mode 3 rows
        // 13 to 14, and each slice ends with its untitled row.
        List<List<String>> expected = Arrays.asList(ALL.subList(8, 11), ALL.subList(11, 13), ALL.subList(13, 15));
        for (int mode = 1; mode <= 3; mode++) {
            open(mode);
            assertEquals(expected.get(mode - 1), rows());
            assertEquals(app.getString(titles[mode - 1]), title());
        }
    }

    @Test
    public void t2_listBindsRowsAndDrawsGroupSubtitles() {
        // Stored before opening, so the bind must read it: invert (5) is checked, while lockscreen
        // (6) is unset and so off.
        prefs().edit().putBoolean("invert_click", true).commit();
        open(0);
        assertTrue(toggle(5).isChecked());
        assertFalse(toggle(6).isChecked());
        RecyclerView rv = list();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            RecyclerViewSettingsAdapter.ViewHolder h = (RecyclerViewSettingsAdapter.ViewHolder) rv.getChildViewHolder(child);
            // Only laid-out children are checked; isItem must be true exactly where ALL has a
            // title.
            assertEquals(ALL.get(h.getBindingAdapterPosition()) != null, h.isItem);
        }
        Canvas canvas = new Canvas();
        // The group subtitles are not row titles; they show up only as text drawn on the canvas,
        // which ShadowCanvas records.
        rv.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Notification Plugin Settings",
                "Media Plugin Settings", "Battery Plugin Settings")));
        // Row 3 is Share and must start a chooser.
        row(3).itemView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void t3_switchRowsStoreReadBackAndBroadcast() throws Exception {
        AppConfig.premium = true;
        open(0);
        // setChecked on freshly bound switches fires their listeners; premium is on, so the
        // premium-gated rows 6 and 13 store their values too.
        toggle(5).setChecked(true);
        toggle(6).setChecked(true);
        toggle(13).setChecked(true);
        idle();
        assertTrue(prefs().getBoolean("invert_click", false));
        assertTrue(prefs().getBoolean("enable_on_lockscreen", false));
        assertTrue(prefs().getBoolean("battery_enabled", false));
        // New binds must read the stored values back.
        assertTrue(toggle(5).isChecked() && toggle(6).isChecked() && toggle(13).isChecked());
        Intent last = null;
        // Keeps the last SETTINGS_CHANGED broadcast, which must carry all three changes; if none
        // was sent, last stays null and the next line throws.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".SETTINGS_CHANGED").equals(i.getAction())) last = i;
        }
        Bundle settings = last.getBundleExtra("settings");
        assertTrue(settings.getBoolean("invert_click") && settings.getBoolean("battery_enabled"));
        row(9).itemView.performClick();
        assertOpened(R.id.appsFragment, -1);
    }

    @Test
    public void t3_unpaidPremiumRowsOpenPremiumAndStoreNothing() throws Exception {
        open(0);
        // Unpaid, each gated row opens premium with its own from value instead of storing: 5 for
        // lockscreen, 7 for battery and 6 for manage notifications.
        toggle(6).setChecked(true);
        assertOpened(R.id.premiumFragment, 5);
        toggle(13).setChecked(true);
        assertOpened(R.id.premiumFragment, 7);
        row(9).itemView.performClick();
        assertOpened(R.id.premiumFragment, 6);
        assertFalse(prefs().contains("enable_on_lockscreen") || prefs().contains("battery_enabled"));
        assertFalse(toggle(6).isChecked() || toggle(13).isChecked());
    }

    @Test
    public void t3_actionRowsOpenScreensAndIntents() throws Exception {
        open(0);
        row(0).itemView.performClick();
        assertOpened(R.id.overlayLayoutFragment, -1);
        row(1).itemView.performClick();
        assertOpened(R.id.overlayColorFragment, -1);
        row(2).itemView.performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        row(4).itemView.performClick();
        assertEquals(app.getString(R.string.url_privacy), shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true); // no store app handles market: links
        // With no handler for the market link, Rate Us must leave the app on settings without
        // throwing.
        row(2).itemView.performClick();
        assertEquals(R.id.nav_settings, nav.getCurrentDestination().getId());
    }

    @Test
    public void t4_pluginTogglesInOrderWithDefaults() {
        open(0);
        // Defaults with nothing stored: notification and media on, battery off.
        assertTrue(toggle(8).isChecked() && toggle(11).isChecked());
        assertFalse(toggle(13).isChecked());
        toggle(8).setChecked(false);
        toggle(11).setChecked(false);
        // The true defaults make this pass only if false was actually written.
        assertFalse(prefs().getBoolean("notification_enabled", true) || prefs().getBoolean("media_enabled", true));
        assertFalse(toggle(8).isChecked() || toggle(11).isChecked());
    }
}
