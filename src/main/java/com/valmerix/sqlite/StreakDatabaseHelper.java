package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the user_streaks table that StreakProvider reads and writes: one row a day with its
 * date, duration in seconds, current streak count and longest streak.
 */
public class StreakDatabaseHelper extends SQLiteOpenHelper {

    public StreakDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_streaks ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "date TEXT NOT NULL, "
                + "duration INTEGER NOT NULL, "
                + "streak_count INTEGER NOT NULL, "
                + "longest_streak INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}
