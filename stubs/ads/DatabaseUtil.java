/* Stand-in for a play-services-ads internal (not served) that app.query.SqlStatement uses; called members only. */
package ads;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUtil {
    private DatabaseUtil() {
    }

    public static void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
