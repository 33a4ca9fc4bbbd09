/*
 * Stores saved timers in one SQLite table of name and seconds, keyed by an autoincrementing id.
 * Each operation opens the database, makes one call and closes the helper, so callers create a new
 * helper for each use. loadItems returns rows in id order, which is also the order they were
 * added.
 */
package net.renretix.timer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 保存的时间数据库
 */
final class TimeDbHelper extends SQLiteOpenHelper {
    TimeDbHelper(Context context) {
        super(context, "timer.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE times (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, seconds INTEGER)");
    }

    /**
     * The version is fixed at 1 in the constructor, so the only schema is the one onCreate builds.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    final void insert(String name, int seconds) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("seconds", seconds);
        getWritableDatabase().insert("times", null, values);
        close();
    }

    final void delete(int id) {
        // The id is bound as an argument and matched on the primary key, so at most one row goes;
        // an unknown id deletes nothing.
        getWritableDatabase().delete("times", "_id = ?", new String[] { String.valueOf(id) });
        close();
    }

    // 按id顺序读取，从第offset行开始
    final ArrayList loadItems(int offset) {
        ArrayList items = new ArrayList();
        Cursor cursor = getReadableDatabase().query("times", new String[] { "_id", "name", "seconds" },
                null, null, null, null, "_id");
        // Moving to offset - 1 makes the first moveToNext land on row offset; offset 0 starts
        // before the first row, so every row is read, and an offset past the end returns an empty
        // list.
        cursor.moveToPosition(offset - 1);
        while (cursor.moveToNext()) {
            TimeItem item = new TimeItem();
            item.id = cursor.getInt(0);
            item.name = cursor.getString(1);
            item.seconds = cursor.getInt(2);
            items.add(item);
        }
        cursor.close();
        close();
        return items;
    }
}
