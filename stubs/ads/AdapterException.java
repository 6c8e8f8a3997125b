/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

public class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
