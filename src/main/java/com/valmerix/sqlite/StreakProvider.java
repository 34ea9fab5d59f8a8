/*
 * Exposes the single SQLite table user_streaks through the ContentResolver interface. Each of
 * query, delete and update matches the incoming URI against the static URI_MATCHER, and for the
 * single-date form replaces the caller's selection with a date equality filter before calling the
 * database, while insert accepts only the collection URI. The dbHelper created in onCreate
 * supplies the readable or writable database handle for every operation. Writes that succeed call
 * notifyChange on the request URI, and query cursors register for notifications on that same URI.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Serves the user_streaks table under the authority com.valmerix.kpsckas_streak_data. The path
 * daily_streaks addresses every row, and daily_streaks/<value> addresses rows whose date column
 * equals that value, not rows by _id.
 */
public class StreakProvider extends ContentProvider {

    private static final String LOG_TAG = "StreakProvider";

    // Prepare the UriMatcher
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Codes returned by URI_MATCHER.match; an unmatched URI yields UriMatcher.NO_MATCH, which
     * falls through to each method's default branch.
     */
    private static final int USER_STREAKS = 100;
    private static final int USER_STREAK_ROW = 101;

    public StreakProvider() {
    }


    @Override
    public final boolean onCreate() {
        // Passes the file name daily_streaks.db, a null cursor factory and version 6 to the helper
        // that later hands out database handles.
        dbHelper = new StreakDatabaseHelper(getContext(), "daily_streaks.db", null, 6);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        int match = URI_MATCHER.match(uri);

        switch (match) {
            case USER_STREAKS:
                cursor = db.query("user_streaks", projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            case USER_STREAK_ROW:
                // The caller's selection and args are discarded here, so for .../daily_streaks/abc
                // the query becomes date=? with args {"abc"}, binding the segment as a parameter
                // instead of splicing it into the SQL.
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = db.query("user_streaks", projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;

            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Registering the request URI means observers of this cursor are told when insert, delete
        // or update call notifyChange on a matching URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db;
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case USER_STREAKS:
                // All four columns must be present and non-null; getAsLong and getAsInteger also
                // return null when a value cannot be converted, so a non-numeric duration or count
                // is rejected here too.
                if (values.getAsString("date") == null) {
                    throw new IllegalArgumentException("Streaks require a date");
                }
                if (values.getAsLong("duration") == null) {
                    throw new IllegalArgumentException("Streaks require a duration in seconds");
                }
                if (values.getAsInteger("streak_count") == null) {
                    throw new IllegalArgumentException("Insert query requires a streak count");
                }
                if (values.getAsInteger("longest_streak") == null) {
                    throw new IllegalArgumentException("Insert query requires longest streak count as well");
                }

                db = dbHelper.getWritableDatabase();
                // SQLiteDatabase.insert returns -1 on failure rather than throwing, so the error
                // is logged and null returned without any change notification.
                long id = db.insert("user_streaks", null, values);
                if (id == -1) {
                    Log.e(LOG_TAG, "Failed to insert row for " + uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.withAppendedPath(uri, values.getAsString("date"));

            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted = 0;
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case USER_STREAKS:
                // A null selection removes every row of user_streaks, since SQLiteDatabase.delete
                // treats a null where clause as all rows.
                rowsDeleted = db.delete("user_streaks", selection, selectionArgs);
                break;
            case USER_STREAK_ROW:
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = db.delete("user_streaks", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
        // Observers are told of a change only when at least one row was actually removed.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case USER_STREAKS:
                return updateStreaks(uri, values, selection, selectionArgs);
            case USER_STREAK_ROW:
                // Same replacement as in query: any caller selection is dropped and only rows
                // whose date equals the last path segment are updated.
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateStreaks(uri, values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Shared by both update paths; the date and duration checks fire only when the key is present,
     * so a partial update that omits them passes, but an explicit null for either is rejected.
     */
    public final int updateStreaks(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Sanity check
        // There must be a date provided.
        if (values.containsKey("date")) {
            String date = values.getAsString("date");
            if (date == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }

        // There must be a duration provided
        if (values.containsKey("duration")) {
            Long duration = values.getAsLong("duration");
            if (duration == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {
            // Checked after validation because SQLiteDatabase.update throws on empty values; zero
            // rows is reported instead and no notification is sent.
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Perform the update on the database and get the number of rows affected
        int rowsUpdated = db.update("user_streaks", values, selection, selectionArgs);

        // If 1 or more rows were updated, then notify all listeners that the data
        // at the given URI has changed
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    @Override
    public final String getType(Uri uri) {
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case USER_STREAKS:
                // The dir type describes the whole collection and the item type a single-date URI;
                // an unmatched URI throws IllegalStateException rather than returning null.
                return "vnd.android.cursor.dir/com.valmerix.kpsckas_streak_data/daily_streaks";
            case USER_STREAK_ROW:
                return "vnd.android.cursor.item/com.valmerix.kpsckas_streak_data/daily_streaks";

            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    /**
     * Assigned in onCreate; every query, insert, delete and update relies on onCreate having run
     * first.
     */
    public StreakDatabaseHelper dbHelper;

    static {
        // Runs after URI_MATCHER exists because static initialisers execute in textual order; the
        // * wildcard matches exactly one path segment of any text, so daily_streaks/a/b matches
        // neither pattern.
        URI_MATCHER.addURI("com.valmerix.kpsckas_streak_data", "daily_streaks", USER_STREAKS);
        URI_MATCHER.addURI("com.valmerix.kpsckas_streak_data", "daily_streaks/*", USER_STREAK_ROW);
    }
}
