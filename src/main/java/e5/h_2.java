package e5;

import com.google.android.gms.common.api.Status;

public interface h_2 {
    /**
     * Returns the Status describing the outcome.
     */
    Status h();
}
