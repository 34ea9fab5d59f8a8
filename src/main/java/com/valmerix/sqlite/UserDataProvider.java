/*
 * Reads one string held in the private SharedPreferences file com.valmerix.kpsckasuser_data and
 * returns it as a one-row, one-column cursor for the path user_data under authority
 * com.valmerix.kpsckas.userdata. onCreate must obtain the preferences before query can read them,
 * and the write methods leave storage untouched.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class UserDataProvider extends ContentProvider {

    // Prepare the UriMatcher
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int USER_DATA = 101;

    public SharedPreferences prefs;

    public UserDataProvider() {
    }


    @Override
    public final boolean onCreate() {
        // Without a Context no preferences can be opened, so returning false reports that the
        // provider failed to load.
        if(getContext() == null){
            return false;
        } else {
            prefs = getContext().getSharedPreferences("com.valmerix.kpsckasuser_data", Context.MODE_PRIVATE);
            return true;
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);

        switch (match) {

            case USER_DATA:
                String[] columns = {"data_saved"};
                MatrixCursor cursor = new MatrixCursor(columns);
                // Each matching query yields exactly one row whose data_saved column holds the
                // value stored under prefs_user_data, or an empty string when that key was never
                // written; projection, selection and sort order are ignored.
                cursor.addRow(new String[] {prefs.getString("prefs_user_data","")});
                return cursor;

            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update change nothing and report a null URI or zero rows.
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        int match = URI_MATCHER.match(uri);

        switch (match) {
            case USER_DATA:
                return "vnd.android.cursor.item/com.valmerix.kpsckas.userdata/user_data";

            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }


    static {
        // Only this exact path is registered, so any other URI reaches the default branches of
        // query and getType.
        URI_MATCHER.addURI("com.valmerix.kpsckas.userdata", "user_data", USER_DATA);
    }
}
