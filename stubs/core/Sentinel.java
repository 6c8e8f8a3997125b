/* Stand-in for the static marker object firebase-messaging's lambda class reads (not served); called members only. */
package core;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    private Sentinel() {
    }
}
