package events;

import com.android.billingclient.api.BillingResult;

/** Stand-in for Play Billing (not served): an event of the client's own log (operation, and on failure its reason and result). */
public final class BillingEvents {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private BillingEvents(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingEvents createSuccess(int operation) {
        return new BillingEvents(0, operation, null);
    }

    public static BillingEvents createFailure(int reason, int operation, BillingResult result) {
        return new BillingEvents(reason, operation, result);
    }

    @Override
    public String toString() {
        return "operation " + operation + (result == null ? " ok" : " failed, reason " + reason + ", " + result);
    }
}
