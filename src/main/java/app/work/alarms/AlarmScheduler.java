/*
 * Schedules exact wake-up alarms that tell WorkManager's system alarm service that a work spec's
 * delay is met. Each work spec is tied to an integer system id stored in the WorkManager database.
 * That id serves as the PendingIntent request code, so rescheduling the same work spec cancels the
 * old alarm and sets a new one under the same id. For a work spec without an id, a new one is
 * taken from a counter kept in the preference table.
 */
package app.work.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.model.SystemIdInfo;

import androidx.work.impl.utils.IdGenerator;

public final class AlarmScheduler {
    /**
     * Prefixed with WorkManager's logger tag, so these messages appear alongside the library's
     * own.
     */
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * triggerAt is wall-clock time in milliseconds, as RTC_WAKEUP in setAlarm expects.
     */
    public static void scheduleAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAt) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        // A non-null result means this work spec already has an id, so the same request code is
        // reused.
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
        if (systemIdInfo != null) {
            // The old alarm is cancelled before the new one is set; with the same id, setAlarm
            // alone would already update the PendingIntent, so the cancel also clears the old
            // alarm's time.
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            setAlarm(context, workSpecId, systemIdInfo.systemId, triggerAt);
        } else {
            // Takes the stored id and stores the following one, wrapping to 0 after Integer.MAX_VALUE.
            int alarmId;
            // The class lock and the database transaction together keep two callers from reading
            // the same counter value and taking the same id.
            synchronized (IdGenerator.class) {
                workDatabase.beginTransaction();
                try {
                    Long alarmIdLng = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                    // A missing counter starts ids at 0. For example, a stored 41 gives this work
                    // spec id 41 and stores 42; a stored Integer.MAX_VALUE gives that id and
                    // stores 0.
                    alarmId = alarmIdLng != null ? alarmIdLng.intValue() : 0;
                    int nextAlarmId = alarmId != Integer.MAX_VALUE ? alarmId + 1 : 0;
                    workDatabase.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", nextAlarmId));
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            // Save new SystemIdInfo and set the new alarm.
            SystemIdInfo newSystemIdInfo = new SystemIdInfo(workSpecId, alarmId);
            // The id is saved before the alarm is set, so a later call for this work spec takes
            // the reuse branch.
            systemIdInfoDao.insertSystemIdInfo(newSystemIdInfo);
            setAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    public static void cancelAlarm(
            Context context,
            String workSpecId,
            int alarmId) {

        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE makes getService return null instead of creating an intent when no
        // matching one exists, so cancelling an id that was never scheduled does nothing.
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent =
                PendingIntent.getService(context, alarmId,
                        delayMetIntent(context, workSpecId), flags);

        // The system service may be null; in that case, or when nothing is pending, no cancel is
        // attempted.
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG,
                    String.format(
                            "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                            workSpecId,
                            alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * The request code must equal the one cancelAlarm uses for the same work spec, or the two
     * would refer to different PendingIntents.
     */
    public static void setAlarm(
            Context context,
            String workSpecId,
            int alarmId,
            long triggerAt) {

        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent for this id and replaces its
        // extras, so the work spec ID carried by the alarm is always the latest one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent =
                PendingIntent.getService(context, alarmId,
                        delayMetIntent(context, workSpecId), flags);

        if (alarmManager != null) {
            // setExact fires at the given time instead of letting the system batch it, and
            // RTC_WAKEUP wakes the device if it is asleep.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * The intent the alarm delivers: tells WorkManager's system alarm service that the work spec's
     * delay is met. The service is named, not loaded: its lifecycle-service base is not on the path.
     */
    static Intent delayMetIntent(Context context, String workSpecId) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, "androidx.work.impl.background.systemalarm.SystemAlarmService"));
        // The alarm service dispatches on this action name and reads the work spec ID from the
        // extra set below.
        intent.setAction("ACTION_DELAY_MET");
        intent.putExtra("KEY_WORKSPEC_ID", workSpecId);
        return intent;
    }
}
