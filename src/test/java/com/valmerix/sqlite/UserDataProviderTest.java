/*
 * Checks the user data provider as a read-only view of one shared-preferences string. A query
 * gives a single row whose data_saved column holds the stored text, or an empty string before
 * anything is stored; saved() asserts that one-row shape on each read and closes its cursor.
 * Writes through the resolver are expected to change nothing.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives UserDataProvider through the ContentResolver, as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class UserDataProviderTest {

    private static final Uri USER_DATA = Uri.parse("content://com.valmerix.kpsckas.userdata/user_data");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private String saved() {
        Cursor cursor = resolver.query(USER_DATA, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndexOrThrow("data_saved"));
        cursor.close();
        return value;
    }

    @Test
    public void queryGivesStoredPreferenceAndWritesChangeNothing() {
        assertEquals("", saved());
        // commit writes synchronously, so the next query sees the value; the file name and key
        // must match what the provider reads.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.valmerix.kpsckasuser_data", Context.MODE_PRIVATE)
                .edit().putString("prefs_user_data", "{\"name\":\"Ada\"}").commit();

        ContentValues values = new ContentValues();
        values.put("data_saved", "other");
        // Insert returns null and update and delete report 0 rows; saved() below still shows the
        // directly written JSON, not "other".
        assertNull(resolver.insert(USER_DATA, values));
        assertEquals(0, resolver.update(USER_DATA, values, null, null));
        assertEquals(0, resolver.delete(USER_DATA, null, null));

        assertEquals("{\"name\":\"Ada\"}", saved());
        // A URI with an extra path segment is refused.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.withAppendedPath(USER_DATA, "x"), null, null, null, null));
    }
}
