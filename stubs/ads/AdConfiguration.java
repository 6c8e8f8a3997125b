/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

/** A mediation ad's configuration; details carries the adapter's version. */
public class AdConfiguration {
    public final Details details = new Details();

    public static class Details {
        public int version;
    }
}
