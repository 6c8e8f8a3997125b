package com.google.android.gms.ads;

/** Stand-in for play-services-ads (not served): an error of a load or a show. */
public class AdError {
    static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The library instead returns JSON text.
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
