/*
 * Declares one accessor through which a result exposes its Status.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
