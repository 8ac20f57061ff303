/*
 * Inserts a StatEvent into table_l, borrowing the shared connection for the call and releasing it
 * in finally so the reference count stays balanced.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * 事件日志
 */
public class StatEventDao {

    /**
     * Returns the new row id, or -1 when SQLite's insert reports failure or throws.
     */
    public static synchronized long insert(StatEvent event) {
        long id;
        ContentValues values = toContentValues(event);
        SQLiteDatabase database = StatDatabaseHelper.getInstance().openDatabase();
        try {
            id = database.insert("table_l", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        } finally {
            StatDatabaseHelper.getInstance().closeDatabase();
        }
        return id;
    }

    private static ContentValues toContentValues(StatEvent event) {
        ContentValues values = new ContentValues();
        // Only fields that are set are written: null fields and a timestamp of 0 are left out, so
        // the column defaults apply.
        if (event.getId() != null) values.put("id", event.getId());
        if (event.getLog() != null) values.put("log", event.getLog());
        if (0 != event.getTimestamp())
            values.put("timestamp", event.getTimestamp());
        if (event.getEventId() != null)
            values.put("eventId", event.getEventId());
        return values;
    }


}
