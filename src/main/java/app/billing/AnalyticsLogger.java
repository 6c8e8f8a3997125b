/*
 * Sends a named event to Firebase Analytics after reshaping the name into a lowercase,
 * underscore-joined string of at most 40 characters. The FirebaseAnalytics handle is created
 * lazily from the first activity passed in. Later calls reuse it through the static field, and any
 * exception thrown while logging is swallowed.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {


    public static FirebaseAnalytics analytics;

    public final static void logEvent(String event, Activity activity) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Bundle bundle = new Bundle();
        String log = event.replace(" ", "_");
        // Shortening happens in two steps: first drop the underscores, and cut only if the result
        // is still over 40. For example, 43 characters with 5 underscores become 38 and are kept
        // whole.
        if (log.length() > 40) {
            String temp = log.replace("_", "");
            if (temp.length() > 40) {
                int length = temp.length();
                byte endIndex = 40;
                log = temp.substring(0, length > endIndex ? endIndex : length);
            } else {
                log = temp;
            }
        }
        log = log.toLowerCase(Locale.ROOT);
        // The bundle carries a single entry whose key and value are both the final event name.
        bundle.putString(log, log);
        if (analytics == null) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(activity)");
            analytics = instance;
        }
        try {
            FirebaseAnalytics firebaseAnalytics = analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(log, bundle);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                throw null;
            }
        } catch (Exception e) {}
    }

}
