/*
 * Checked exception that carries a Status for callers to inspect.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    @Deprecated
    public final Status mStatus;

    public ApiException(Status status) {
        // A status with code 7 and no message gives "7: ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.mStatus = status;
    }
}
