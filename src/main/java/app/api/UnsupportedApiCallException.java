package app.api;

import com.google.android.gms.common.Feature;

/**
 * Has no message of its own; getMessage rebuilds it from feature on each call.
 */
public final class UnsupportedApiCallException extends UnsupportedOperationException {
    public final Feature feature;

    public UnsupportedApiCallException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // The message names feature, or reads "Missing null" when feature is null.
        return "Missing ".concat(String.valueOf(feature));
    }
}
