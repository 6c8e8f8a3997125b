package purchases;

import android.util.Log;

import events.BillingEvents;

/** Stand-in for Play Billing (not served): the client's event log. */
public final class BillingLogger {
    public void logEvent(BillingEvents event) {
        Log.d("BillingLogger", String.valueOf(event));
    }

    public void logError(BillingEvents event) {
        Log.w("BillingLogger", String.valueOf(event));
    }
}
