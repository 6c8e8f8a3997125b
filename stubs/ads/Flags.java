/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

public final class Flags {
    /** Adapter version from which an interstitial is shown with the activity context. */
    public static final Flag INTERSTITIAL_MIN_VERSION = new Flag(1);

    private Flags() {
    }
}
