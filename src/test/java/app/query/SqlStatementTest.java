/*
 * Tests check that SqlStatement binds each supported argument type into a compiled SQLite
 * statement, that it rejects an unsupported value with a message naming the value and its
 * position, and that buildItems makes one SelectionInfo per item of a group.
 */
package app.query;

import static org.junit.Assert.*;

import ads.ItemGroup;
import ads.SelectionInfo;
import ads.SelectionParameters;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlStatementTest {
    @Test
    public void bindArgsBindsEachTypeAndRejectsOthers() {
        // A configuration without a name opens an in-memory database, so each run starts empty.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override public void onCreate(SupportSQLiteDatabase d) { }
                            @Override public void onUpgrade(SupportSQLiteDatabase d, int from, int to) { }
                        }).build()).getWritableDatabase();
        // Untyped columns keep each value's own storage class, so the text read back shows how
        // each argument was bound.
        db.execSQL("CREATE TABLE t(a, b, c, d, e, f, g, h, i, j)");
        // One value per supported type; true is read back as 1, and 1.5 and 2.25 are exact in
        // binary, so the joined row matches exactly.
        Object[] args = {null, new byte[] {1, 2}, 1.5f, 2.25d, 7L, 8, (short) 9, (byte) -3, "s", true};
        SqlStatement statement = new SqlStatement(args, "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SupportSQLiteStatement program = db.compileStatement(statement.getSql());
        statement.bindArgs(program);
        program.executeInsert();

        Cursor c = db.query("SELECT typeof(a), hex(b), c, d, e, f, g, h, i, j FROM t");
        assertTrue(c.moveToFirst());
        assertEquals("null|0102|1.5|2.25|7|8|9|-3|s|1", String.join("|", c.getString(0), c.getString(1),
                c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7),
                c.getString(8), c.getString(9)));
        c.close();

        try {
            // StringBuilder is not a supported type; positions in the message count from 1, so the
            // second argument is index 2.
            new SqlStatement(new Object[] {1, new StringBuilder("x")}, "").bindArgs(db.compileStatement("SELECT ?, ?"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Cannot bind x at index 2 Supported types: null, byte[], float, double, long, int, short, byte, string", e.getMessage());
        }
    }

    @Test
    public void buildItemsBuildsOneEntryPerItemOfTheGroup() {
        ItemGroup group = new ItemGroup(3);
        // Supports 4, 3 and 0 for a three-item group give three entries, each holding its own
        // index, its support and the same group object.
        List<?> items = new SqlStatement(new SelectionParameters(), "en").buildItems(2, group, new int[] {4, 3, 0});
        assertEquals(3, items.size());
        for (int i = 0; i < 3; i++) {
            SelectionInfo info = (SelectionInfo) items.get(i);
            assertEquals(i, info.index);
            assertEquals(new int[] {4, 3, 0}[i], info.support);
            assertSame(group, info.group);
        }
    }
}
