/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

public final class SelectorDefaults {
    /** Natural order of comparable values, nulls first. */
    @SuppressWarnings("unchecked")
    public static final Ordering ordering = (a, b) -> a == b ? 0 : a == null ? -1 : b == null ? 1 : ((Comparable<Object>) a).compareTo(b);

    private SelectorDefaults() {
    }
}
