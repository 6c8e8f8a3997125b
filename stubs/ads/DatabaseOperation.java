/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

/** An operation run against a database handle. */
public interface DatabaseOperation {
    Object execute(Object db);
}
