package com.google.android.gms.ads;

/** Stand-in for play-services-ads (not served): an ad request (this stand-in's requests carry nothing). */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
