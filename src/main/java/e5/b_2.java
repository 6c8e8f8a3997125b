package e5;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    @Deprecated
    public final Status q;

    public b_2(Status q) {
        // Message is the code and text joined by ": ", using an empty text when absent.
        super(q.getStatusCode() + ": " + (q.getStatusMessage() == null ? "" : q.getStatusMessage()));
        this.q = q;
    }
}
