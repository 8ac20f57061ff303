/*
 * Provides one SQLite helper for the event log table, built lazily on the SDK's application.
 * Callers share a single writable connection, tracked by a reference count. Each openDatabase must
 * be paired with a closeDatabase. The connection closes when the count falls back to zero and is
 * reopened by the next open.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库帮助类
 */
public class StatDatabaseHelper extends SQLiteOpenHelper {

    private static StatDatabaseHelper INSTANCE;
    /**
     * Static and shared by all callers; it is null whenever no caller holds the connection open.
     */
    private static SQLiteDatabase database;
    private volatile AtomicInteger refCount = new AtomicInteger(0);

    private StatDatabaseHelper(Context context) {
        // Schema version 1; raising it makes the framework call onUpgrade on existing databases,
        // and lowering it calls onDowngrade.
        super(context, "syteno_l", null, 1);
    }

    /**
     * Creates the instance lazily under the class lock, checking a second time inside so two
     * racing callers end up with the same object.
     */
    public static StatDatabaseHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (StatDatabaseHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StatDatabaseHelper(TuyaSdk.getApplication());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reopens the connection if it is missing or closed, then counts this caller; for example,
     * after two opens the count is 2, so the first close leaves the connection open.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        refCount.incrementAndGet();
        return database;
    }

    public void closeDatabase() {
        refCount.decrementAndGet();
        // The count is checked again under the lock; at zero the connection is closed and set to
        // null so the next open creates a new one.
        if ((refCount.get() == 0) && database != null) {
            synchronized (StatDatabaseHelper.class) {
                if ((refCount.get() == 0) && database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id is an integer primary key; eventId and log default to empty text and timestamp
        // defaults to 0, so a column left out of an insert gets its default.
        String tableLevel = "CREATE TABLE IF NOT EXISTS table_l (id INTEGER PRIMARY KEY,eventId text DEFAULT '',timestamp INTEGER  DEFAULT 0,log text DEFAULT '');";
        sqLiteDatabase.execSQL(tableLevel);
    }

    /**
     * 升级数据库
     *
     * @param sqLiteDatabase 数据库
     * @param oldVersion     老版本
     * @param newVersion     新版本
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Changes between versions are delegated to DatabaseUpgradeHelper, which chooses them by
        // the old version.
        DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(sqLiteDatabase, oldVersion, newVersion);
        helper.upgrade();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
