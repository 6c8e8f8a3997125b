package internal;

import android.util.Log;

/** Stand-in for Play Billing (not served): the client's log lines. */
public final class BillingLog {
    private BillingLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
