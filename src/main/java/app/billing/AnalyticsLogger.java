package app.billing;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Objects;

import support.LogEventTask;
import support.MeasurementClient;
import checks.Preconditions;

import text.TextReplacer;

public final class AnalyticsLogger {


    public static FirebaseAnalytics analytics;

    public final static void logEvent(String event, Activity activity) {
        Preconditions.checkNotNullParameter(event, "event");
        Preconditions.checkNotNullParameter(activity, "activity");
        Bundle bundle = new Bundle();
        String log = TextReplacer.replace(event, " ", "_");
        if (log.length() > 40) {
            String temp = TextReplacer.replace(log, "_", "");
            if (temp.length() > 40) {
                int length = temp.length();
                byte endIndex = 40;
                log = temp.substring(0, length > endIndex ? endIndex : length);
            } else {
                log = temp;
            }
        }
        log = log.toLowerCase(Locale.ROOT);
        bundle.putString(log, log);
        if (analytics == null) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
            Preconditions.checkNotNullExpressionValue(instance, "getInstance(activity)");
            analytics = instance;
        }
        try {
            FirebaseAnalytics firebaseAnalytics = analytics;
            if (firebaseAnalytics != null) {
                MeasurementClient client = firebaseAnalytics.a;
                Objects.requireNonNull(client);
                client.enqueue(new LogEventTask(client, null, log, bundle, false));
            } else {
                Preconditions.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                throw null;
            }
        } catch (Exception e) {}
    }

}
