/*
 * Holds a database and its old and new schema versions, and in upgrade applies table changes
 * chosen by the version being upgraded from.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级类
 */
public class DatabaseUpgradeHelper {

    private final String TAG = "UpgradeHelper";
    private SQLiteDatabase database;
    private int oldVersion;
    private int newVersion;

    public DatabaseUpgradeHelper(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.database = database;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    /**
     * 表升级
     */
    public void upgrade() {
        // Changes are keyed on the old version, and any version with no case leaves the tables
        // unchanged.
        switch (oldVersion) {
            case 1:

                break;
        }
    }
}
