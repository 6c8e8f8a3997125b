/*
 * Backs several unrelated interfaces with two untyped fields whose contents depend on the
 * constructor used. As a list builder it collects entries into two lists for EntryLists, and as a
 * query it pairs an SQL string with an Object[] it binds to a compiled statement. It can also run
 * its SQL on an SQLiteDatabase, expand an ItemGroup into SelectionInfo items, or show an
 * interstitial from an AdConfiguration and AdapterWrapper. Each method casts the fields to the
 * types it needs, so calling a method that does not match the constructor throws
 * ClassCastException.
 */
package app.query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ads.AdConfiguration;
import ads.AdapterException;
import ads.AdapterHolder;
import ads.AdapterWrapper;
import ads.CallbackResult;
import ads.DatabaseOperation;
import ads.DatabaseUtil;
import ads.EntryLists;
import ads.Flag;
import ads.Flags;
import ads.InterstitialShower;
import ads.ItemGroup;
import ads.ListBuilder;
import ads.ListEntry;
import ads.Logger;
import ads.Ordering;
import ads.ResultCallback;
import ads.SelectionFactory;
import ads.SelectionInfo;
import ads.SelectionParameters;
import ads.SelectorDefaults;
import ads.ShowException;
import ads.ShowListener;
import ads.ValueSource;

import androidx.sqlite.db.SupportSQLiteProgram;

import settings.SettingsRegistry;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class SqlStatement implements SqlQuery, DatabaseOperation, InterstitialShower, ResultCallback, SelectionFactory {

    /**
     * Holds a List, a String or an AdConfiguration, depending on the constructor.
     */
    public Object sql;
    /**
     * Holds a List, an Object[], a ValueSource, SelectionParameters or an AdapterWrapper.
     */
    public Object args;

    public SqlStatement() {
    }

    public SqlStatement(int sqlCount, int argCount) {
        // A zero count gives the immutable empty list, so adding to that side throws
        // UnsupportedOperationException; a nonzero count only sets the initial capacity.
        this.sql = sqlCount == 0 ? Collections.emptyList() : new ArrayList(sqlCount);
        this.args = argCount == 0 ? Collections.emptyList() : new ArrayList(argCount);
    }

    public SqlStatement(ValueSource source, String value) {
        this.args = source;
        this.sql = value;
    }

    public SqlStatement(Object first, Object second) {
        this.sql = first;
        this.args = second;
    }

    /**
     * Overloads resolve by static type: (ValueSource, "x") picks the ValueSource constructor,
     * while any other first argument with a String picks this one over (Object, Object); all three
     * store the String in sql.
     */
    public SqlStatement(Object target, String value) {
        this.args = target;
        this.sql = value;
    }

    /**
     * Returns this so calls chain; it needs the list-based (int, int) constructor.
     */
    public SqlStatement addSqlArg(ListEntry sqdl) {
        ((List) this.sql).add(sqdl);
        return this;
    }

    public SqlStatement addArg(ListEntry sqdl) {
        ((List) this.args).add(sqdl);
        return this;
    }

    public EntryLists build() {
        return new EntryLists((List) this.sql, (List) this.args);
    }

    @Override
    public String getSql() {
        // Valid only when sql holds a String.
        return (String) this.sql;
    }

    @Override
    public void bindArgs(final SupportSQLiteProgram supportSQLiteProgram) {
        // A null args binds nothing; otherwise args must be an Object[].
        if (this.args != null) {
            // Bind positions are 1-based.
            int index = 0;
            for (Object obj : (Object[]) this.args) {
                // Incremented before binding, so element 0 goes to position 1.
                index++;
                if (obj == null) {
                    supportSQLiteProgram.bindNull(index);
                } else if (obj instanceof byte[]) {
                    supportSQLiteProgram.bindBlob(index, (byte[]) obj);
                } else {
                    double d;
                    if (obj instanceof Float) {
                        d = (double) ((Float) obj).floatValue();
                    } else if (obj instanceof Double) {
                        d = ((Double) obj).doubleValue();
                    } else {
                        long j;
                        // Integer types widen to long and Boolean maps to 1 or 0; for {"a", 5,
                        // true, null} this binds a string at 1, 5 at 2, 1 at 3 and null at 4.
                        if (obj instanceof Long) {
                            j = ((Long) obj).longValue();
                        } else if (obj instanceof Integer) {
                            j = (long) ((Integer) obj).intValue();
                        } else if (obj instanceof Short) {
                            j = (long) ((Short) obj).shortValue();
                        } else if (obj instanceof Byte) {
                            j = (long) ((Byte) obj).byteValue();
                        } else if (obj instanceof String) {
                            supportSQLiteProgram.bindString(index, (String) obj);
                            // The string is already bound, so this skips the shared bindLong
                            // below.
                            continue;
                        } else if (obj instanceof Boolean) {
                            j = ((Boolean) obj).booleanValue() ? 1 : 0;
                        } else {
                            // Any other type, such as Character, stops binding here, and earlier
                            // positions stay bound.
                            throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                        }
                        supportSQLiteProgram.bindLong(index, j);
                        continue;
                    }
                    // Reached only for Float and Double, both bound as a double.
                    supportSQLiteProgram.bindDouble(index, d);
                }
            }
        }
    }

    @Override
    public Object execute(Object db) {
        String sql;
        sql = getSql();
        DatabaseUtil.execSql((SQLiteDatabase) db, sql);
        return null;
    }

    @Override
    public void onResult(Object object) {
      CallbackResult result = (CallbackResult) object;
    }

    @Override
    public  List buildItems(int i, ItemGroup group, int[] type) {
        SelectionParameters args = (SelectionParameters) this.args;
        String sql = (String) this.sql;
        Ordering ordering = SelectorDefaults.ordering;
        ListBuilder builder = new ListBuilder();
        int i2 = 0;
        // One SelectionInfo per item of the group, item i2 with type[i2].
        while (true) {
            // A null group throws NullPointerException before any item is built.
            Objects.requireNonNull(group);
            if (i2 >= group.length) {
                break;
            }
            // type must have at least group.length entries; a group of length 3 gives items 0, 1
            // and 2, all sharing i, args and sql.
            builder.add(new SelectionInfo(i, group, i2, args, type[i2], sql));
            i2++;
        }
        return builder.build();
    }

    @Override
    public void showInterstitial(boolean immersive, Context context, ShowListener listener) throws ShowException {
        AdConfiguration configuration = (AdConfiguration) sql;
        AdapterWrapper adapterWrapper = (AdapterWrapper) args;
        Objects.requireNonNull(configuration);
        try {
            ((AdapterHolder) adapterWrapper.holder).setImmersive(immersive);
            int version = configuration.details.version;
            Flag flag = Flags.INTERSTITIAL_MIN_VERSION;
            // Older versions show without a context.
            if (version < ((Integer) SettingsRegistry.instance.flags.get(flag)).intValue()) {
                AdapterHolder holder = (AdapterHolder) adapterWrapper.holder;
                Objects.requireNonNull(holder);
                try {
                    holder.adapter.show();
                } catch (Throwable e) {
                    // Wrapping any adapter failure lets the outer catch turn it into a
                    // ShowException.
                    throw new AdapterException(e);
                }
            } else {
                AdapterHolder holder = (AdapterHolder) adapterWrapper.holder;
                Objects.requireNonNull(holder);
                try {
                    holder.adapter.showWithContext(ObjectWrapper.wrap(context));
                } catch (Throwable e) {
                    throw new AdapterException(e);
                }
            }
        } catch (AdapterException e) {
            Logger.error("Cannot show interstitial.");
            // Logs, then rethrows with the adapter's original throwable as the cause.
            throw new ShowException(e.getCause());
        }
    }
}
