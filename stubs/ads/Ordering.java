/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

import java.util.Comparator;

public interface Ordering extends Comparator<Object> {
}
