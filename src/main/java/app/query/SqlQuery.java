/*
 * Contract for a query that supplies SQL text and binds its arguments.
 */
package app.query;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SqlQuery {

    String getSql();

    void bindArgs(final SupportSQLiteProgram statement);
}
