/*
 * Tests cover AlarmScheduler's id allocation for alarms and WorkConstraintsTracker's charging
 * reports, using a WorkManagerImpl whose executor drops every command. schedule() calls
 * AlarmScheduler.scheduleAlarm, then reads back the system id stored for the work spec and the
 * next_alarm_manager_id preference. The tracker test first posts a sticky discharging battery
 * status so the tracker starts out constrained.
 */
package app.work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.work.alarms.AlarmScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WorkLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // Background work never runs: only the test touches the database.
    private final WorkManagerTaskExecutor executor = new WorkManagerTaskExecutor(command -> { });

    private void schedule(WorkManagerImpl wm, String id, long at, int expectedId, long expectedNext) {
        AlarmScheduler.scheduleAlarm(context, wm, id, at);
        WorkDatabase db = wm.getWorkDatabase();
        assertEquals(expectedId, db.systemIdInfoDao().getSystemIdInfo(id).systemId);
        assertEquals(expectedNext, (long) db.preferenceDao().getLongValue("next_alarm_manager_id"));
    }

    @Test
    public void alarmIdsAreAllocatedStoredWrappedAndReused() {
        WorkManagerImpl wm = new WorkManagerImpl(context, new Configuration.Builder().build(), executor, true);
        WorkDatabase db = wm.getWorkDatabase();
        for (String id : new String[] {"a", "b", "c"}) {
            db.workSpecDao().insertWorkSpec(new WorkSpec(id, "Worker"));
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // With no stored counter the first alarm gets id 0 and the counter moves to 1; the alarm
        // keeps the trigger time and carries the work spec id as an extra.
        schedule(wm, "a", 1000L, 0, 1L);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(1000L, alarm.getTriggerAtMs());
        assertEquals("a", shadowOf(alarm.operation).getSavedIntent().getStringExtra("KEY_WORKSPEC_ID"));

        // A counter seeded at 41 gives id 41 and leaves 42. A counter at Integer.MAX_VALUE hands
        // out that id and wraps to 0 instead of overflowing.
        db.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", 41L));
        schedule(wm, "b", 2000L, 41, 42L);
        db.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", Integer.MAX_VALUE));
        schedule(wm, "c", 3000L, Integer.MAX_VALUE, 0L);
        assertEquals(3, alarms.getScheduledAlarms().size());

        // Rescheduling a reuses its stored id 0, leaves the counter at 0 and replaces its alarm,
        // so the count stays three.
        schedule(wm, "a", 5000L, 0, 0L);
        assertEquals(3, alarms.getScheduledAlarms().size());
    }

    @Test
    public void trackerReportsChargingConstraintChangesAndResets() {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        List<String> events = new ArrayList<>();
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, executor, new WorkConstraintsCallback() {
            @Override public void onAllConstraintsMet(List<String> ids) { events.add("met " + ids); }
            @Override public void onAllConstraintsNotMet(List<String> ids) { events.add("not met " + ids); }
        });
        WorkSpec spec = new WorkSpec("w", "Worker");
        spec.constraints = new Constraints.Builder().setRequiresCharging(true).build();

        // Adding the spec while discharging reports not met; the charging broadcast then reports
        // met.
        tracker.replaceWorkSpecs(Collections.singletonList(spec));
        assertTrue(tracker.isConstrained("w"));
        context.sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.isConstrained("w"));
        assertEquals("[not met [w], met [w]]", events.toString());

        context.sendBroadcast(new Intent(BatteryManager.ACTION_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.isConstrained("w"));
        // After reset the tracker no longer reports w as constrained.
        tracker.reset();
        assertFalse(tracker.isConstrained("w"));
    }
}
