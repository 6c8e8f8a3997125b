package com.android.billingclient.api;

/** Stand-in for Play Billing (not served): the result of a billing call, a response code and a debug message. */
public final class BillingResult {
    /** The response code: 0 ok, 1 user cancelled, -1 disconnected, -3 timeout, anything else an error. */
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
