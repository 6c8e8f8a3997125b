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
    // Background work is never run, so only the test touches the database.
    private final WorkManagerTaskExecutor executor = new WorkManagerTaskExecutor(command -> { });

    @Test
    public void alarmIdsAreAllocatedStoredWrappedAndReused() {
        WorkManagerImpl workManager = new WorkManagerImpl(context, new Configuration.Builder().build(), executor, true);
        WorkDatabase db = workManager.getWorkDatabase();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        AlarmScheduler.scheduleAlarm(context, workManager, "a", 1000L);
        assertEquals(0, db.systemIdInfoDao().getSystemIdInfo("a").systemId);
        assertEquals(1L, (long) db.preferenceDao().getLongValue("next_alarm_manager_id"));
        assertEquals(1000L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());

        db.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", 41L));
        AlarmScheduler.scheduleAlarm(context, workManager, "b", 2000L);
        assertEquals(41, db.systemIdInfoDao().getSystemIdInfo("b").systemId);
        assertEquals(42L, (long) db.preferenceDao().getLongValue("next_alarm_manager_id"));

        db.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", Integer.MAX_VALUE));
        AlarmScheduler.scheduleAlarm(context, workManager, "c", 3000L);
        assertEquals(Integer.MAX_VALUE, db.systemIdInfoDao().getSystemIdInfo("c").systemId);
        assertEquals(0L, (long) db.preferenceDao().getLongValue("next_alarm_manager_id"));
        assertEquals(3, alarms.getScheduledAlarms().size());

        AlarmScheduler.scheduleAlarm(context, workManager, "a", 5000L);
        assertEquals(0, db.systemIdInfoDao().getSystemIdInfo("a").systemId);
        assertEquals(0L, (long) db.preferenceDao().getLongValue("next_alarm_manager_id"));
        assertEquals(3, alarms.getScheduledAlarms().size());
    }

    @Test
    public void trackerReportsChargingConstraintChangesAndResets() {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        List<String> events = new ArrayList<>();
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, executor, new WorkConstraintsListener() {
            @Override public void onAllConstraintsMet(List<String> ids) { events.add("met " + ids); }
            @Override public void onAllConstraintsNotMet(List<String> ids) { events.add("not met " + ids); }
        });
        WorkSpec spec = new WorkSpec("w", "Worker");
        spec.constraints = new Constraints.Builder().setRequiresCharging(true).build();

        tracker.replaceWorkSpecs(Collections.singletonList(spec));
        assertFalse(tracker.isConstrained("w"));
        assertEquals("[not met [w]]", events.toString());

        context.sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.isConstrained("w"));
        assertEquals("[not met [w], met [w]]", events.toString());

        context.sendBroadcast(new Intent(BatteryManager.ACTION_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.isConstrained("w"));
        tracker.reset();
        assertTrue(tracker.isConstrained("w"));
    }
}
