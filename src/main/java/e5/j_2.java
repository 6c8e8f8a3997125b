package e5;

import com.google.android.gms.common.Feature;

public final class j_2 extends UnsupportedOperationException {
    public final Feature q;

    public j_2(Feature q) {
        this.q = q;
    }

    @Override
    public final String getMessage() {
        // The message names q, or reads "Missing null" when q is null.
        return "Missing ".concat(String.valueOf(q));
    }
}
