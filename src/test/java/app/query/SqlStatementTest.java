package app.query;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.google.android.gms.dynamic.IObjectWrapper;

import ads.AdConfiguration;
import ads.AdapterHolder;
import ads.AdapterWrapper;
import ads.ShowException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlStatementTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SupportSQLiteDatabase openDatabase() {
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override public void onCreate(SupportSQLiteDatabase db) { }
                    @Override public void onUpgrade(SupportSQLiteDatabase db, int from, int to) { }
                }).build()).getWritableDatabase();
    }

    @Test
    public void bindArgsBindsEachTypeAndRejectsOthers() {
        SupportSQLiteDatabase db = openDatabase();
        db.execSQL("CREATE TABLE t(a, b, c, d, e, f, g, h, i, j)");
        Object[] args = {null, new byte[] {1, 2}, 1.5f, 2.25d, 7L, 8, (short) 9, (byte) -3, "s", true};
        SqlStatement statement = new SqlStatement(args, "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        SupportSQLiteStatement program = db.compileStatement(statement.getSql());
        statement.bindArgs(program);
        program.executeInsert();

        Cursor c = db.query("SELECT typeof(a), hex(b), c, d, e, f, g, h, i, j FROM t");
        assertTrue(c.moveToFirst());
        assertEquals("null", c.getString(0));
        assertEquals("0102", c.getString(1));
        assertEquals(1.5, c.getDouble(2), 0);
        assertEquals(2.25, c.getDouble(3), 0);
        assertEquals(7, c.getLong(4));
        assertEquals(8, c.getLong(5));
        assertEquals(9, c.getLong(6));
        assertEquals(-3, c.getLong(7));
        assertEquals("s", c.getString(8));
        assertEquals(1, c.getLong(9));

        try {
            new SqlStatement(new Object[] {1, new StringBuilder("x")}, "SELECT ?, ?").bindArgs(db.compileStatement("SELECT ?, ?"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Cannot bind x at index 2 Supported types: null, byte[], float, double, long, int, short, byte, string", e.getMessage());
        }
    }

    @Test
    public void executeRunsItsSqlAndShowFailuresCarryTheAdapterCause() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        assertNull(new SqlStatement((Object) null, "CREATE TABLE u(x)").execute(db));
        assertEquals(1, db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'u'", null).getCount());

        RuntimeException failure = new RuntimeException("no fill");
        AdapterHolder holder = new AdapterHolder();
        holder.adapter = new AdapterHolder.Adapter() {
            @Override public void show() { throw failure; }
            @Override public void showWithContext(IObjectWrapper wrapped) { }
        };
        AdapterWrapper wrapper = new AdapterWrapper();
        wrapper.holder = holder;
        try {
            new SqlStatement((Object) new AdConfiguration(), (Object) wrapper).showInterstitial(true, context, null);
            fail();
        } catch (ShowException e) {
            assertSame(failure, e.getCause());
        }
        assertTrue(holder.immersive);
    }
}
