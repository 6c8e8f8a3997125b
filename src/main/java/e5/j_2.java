package e5;

public final class j_2 extends UnsupportedOperationException {
    public final d5.d_2 q;

    public j_2(d5.d_2 q) {
        this.q = q;
    }

    @Override
    public final String getMessage() {
        // The message names q, or reads "Missing null" when q is null.
        return "Missing ".concat(String.valueOf(q));
    }
}
