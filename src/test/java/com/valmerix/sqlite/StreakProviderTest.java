/*
 * Exercises the streak provider through the application ContentResolver under Robolectric, so each
 * call reaches it by its registered authority. The day helper builds complete rows, insert stores
 * them, and the two dates overloads read the date column back as a list, closing each cursor they
 * consume. Tests cover insert, query, update, delete, change notifications and MIME types, both on
 * the table URI and on single-date row URIs made by appending a date. The row counts checked
 * assume each test begins with an empty table.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import com.valmerix.sqlite.StreakDataContract.DailyStreaksContract;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives StreakProvider through the ContentResolver, as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class StreakProviderTest {

    /**
     * Directory URI for the whole table; row(date) appends one path segment to it to address a
     * single day.
     */
    private static final Uri ALL = DailyStreaksContract.DAILY_STREAKS_URI;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Fills all four columns the provider requires, so tests can remove or null one entry at a
     * time to probe validation.
     */
    private static ContentValues day(String date, long duration, int count, int longest) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("duration", duration);
        values.put("streak_count", count);
        values.put("longest_streak", longest);
        return values;
    }

    /**
     * Passes count as both streak_count and longest_streak, so a day inserted with count 2 reads
     * back longest_streak 2.
     */
    private Uri insert(String date, long duration, int count) {
        return resolver.insert(ALL, day(date, duration, count, count));
    }

    private static Uri row(String date) {
        return Uri.withAppendedPath(ALL, date);
    }

    /**
     * Reads from the cursor's current position to the end, then closes it, so the cursor can't be
     * reused; a projection needs only the date column for this to work.
     */
    private List<String> dates(Cursor cursor) {
        List<String> dates = new ArrayList<>();
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(cursor.getColumnIndexOrThrow("date")));
        }
        cursor.close();
        return dates;
    }

    /**
     * Always sorts by date ascending, so results come out in date order whatever the insert order;
     * calling with no args sends an empty array.
     */
    private List<String> dates(Uri uri, String selection, String... args) {
        return dates(resolver.query(uri, null, selection, args, "date"));
    }

    @Test
    public void insertStoresDayAndReturnsRowUri() {
        // The returned URI is keyed by the date string, not by the autoincrement _id, as the
        // parsed URI below shows.
        Uri first = insert("2026-12-01", 600, 1);
        Uri second = insert("2026-12-02", 900, 2);

        assertEquals(Uri.parse("content://com.valmerix.kpsckas_streak_data/daily_streaks/2026-12-01"), first);
        assertEquals(row("2026-12-02"), second);
        assertEquals(List.of("2026-12-01"), dates(first, null));
        // Projection order fixes the column indices 0 to 2 read below.
        Cursor cursor = resolver.query(row("2026-12-02"), new String[] {"duration", "streak_count", "longest_streak"},
                null, null, null);
        cursor.moveToFirst();
        assertEquals(900, cursor.getLong(0));
        assertEquals(2, cursor.getInt(1));
        assertEquals(2, cursor.getInt(2));
    }

    @Test
    public void insertRefusesEachMissingOrNullColumn() {
        // Each pair is a column and the exact message expected when that column is absent or null.
        String[][] columns = {
                {"date", "Streaks require a date"},
                {"duration", "Streaks require a duration in seconds"},
                {"streak_count", "Insert query requires a streak count"},
                {"longest_streak", "Insert query requires longest streak count as well"}};
        for (String[] column : columns) {
            ContentValues missing = day("2026-12-01", 60, 1, 1);
            missing.remove(column[0]);
            ContentValues nulled = day("2026-12-01", 60, 1, 1);
            nulled.putNull(column[0]);
            // Both a removed key and an explicit null must be refused: four columns times two
            // forms gives eight cases.
            for (ContentValues values : new ContentValues[] {missing, nulled}) {
                IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                        () -> resolver.insert(ALL, values));
                assertEquals(column[1], e.getMessage());
            }
        }
        // Inserting on a row URI is refused as well; the final count of zero shows that no failed
        // insert left a row.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(row("x"), day("x", 1, 1, 1)));
        assertEquals(0, dates(ALL, null).size());
    }

    @Test
    public void queryHonoursProjectionSelectionAndSortAndRowPathOverridesSelection() {
        insert("2026-12-03", 300, 3);
        insert("2026-12-01", 100, 1);
        insert("2026-12-02", 200, 2);

        // The argument binds 200, keeping the days with durations 300 and 200; date DESC then puts
        // 2026-12-03 first.
        Cursor cursor = resolver.query(ALL, new String[] {"date"}, "duration >= ?", new String[] {"200"},
                "date DESC");
        assertEquals(1, cursor.getColumnCount());
        assertEquals(List.of("2026-12-03", "2026-12-02"), dates(cursor));
        // On a row URI the path date wins over the selection: duration > 250 alone would match
        // only 2026-12-03, yet the result is 2026-12-01.
        assertEquals(List.of("2026-12-01"), dates(row("2026-12-01"), "duration > ?", "250"));
    }

    @Test
    public void updateChangesAllSelectedOrOneDatesRows() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-02", 200, 2);
        ContentValues longest = new ContentValues();
        longest.put("longest_streak", 5);
        ContentValues duration = new ContentValues();
        duration.put("duration", 50);

        assertEquals(2, resolver.update(ALL, longest, null, null));
        assertEquals(1, resolver.update(ALL, duration, "date = ?", new String[] {"2026-12-02"}));
        // The path date overrides the selection's 'none', so one row changes; both rows then have
        // duration 50 and longest 5, as the next check confirms.
        assertEquals(1, resolver.update(row("2026-12-01"), duration, "date = ?", new String[] {"none"}));

        assertEquals(List.of("2026-12-01", "2026-12-02"), dates(ALL, "duration = 50 AND longest_streak = 5"));
    }

    @Test
    public void updateRefusesNullDateOrDurationAndSkipsEmptyValues() {
        insert("2026-12-01", 100, 1);
        // Setting date or duration to null is refused even when no other value is given.
        for (String column : new String[] {"date", "duration"}) {
            ContentValues values = new ContentValues();
            values.putNull(column);
            assertThrows(IllegalArgumentException.class, () -> resolver.update(ALL, values, null, null));
        }
        // Empty values update nothing and return 0 rather than throwing.
        assertEquals(0, resolver.update(ALL, new ContentValues(), null, null));
        // An extra segment in a/b keeps the URI from matching the row form, so it is refused;
        // duration still 100 below shows nothing was written.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.update(row("a/b"), day("x", 1, 1, 1), null, null));
        assertEquals(List.of("2026-12-01"), dates(ALL, "duration = 100"));
    }

    @Test
    public void deleteRemovesSelectedOneDateOrAllRows() {
        insert("2026-12-01", 100, 1);
        insert("2026-12-02", 200, 2);
        insert("2026-12-03", 300, 3);
        insert("2026-12-04", 400, 4);

        // Only 2026-12-04, with 400, exceeds 350.
        assertEquals(1, resolver.delete(ALL, "duration > ?", new String[] {"350"}));
        // The path date 2026-12-02 wins over the selection's 2026-12-03, leaving 01 and 03.
        assertEquals(1, resolver.delete(row("2026-12-02"), "date = ?", new String[] {"2026-12-03"}));
        assertEquals(List.of("2026-12-01", "2026-12-03"), dates(ALL, null));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.delete(row("a/b"), null, null));
        // Null selection on the table URI deletes every remaining row and returns their count, 2.
        assertEquals(2, resolver.delete(ALL, null, null));
        assertEquals(0, dates(ALL, null).size());
    }

    @Test
    public void changesNotifyObserversOfTheUri() {
        List<Uri> changes = new ArrayList<>();
        // Descendant notifications are on, so changes reported on row URIs under ALL reach this
        // observer too.
        resolver.registerContentObserver(ALL, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        Cursor cursor = resolver.query(ALL, null, null, null, null);
        assertEquals(ALL, cursor.getNotificationUri());

        insert("2026-12-01", 100, 1);
        ContentValues values = new ContentValues();
        values.put("duration", 5);
        // Update and delete on "none" match no row, and the expected list holds nothing for them;
        // insert reports ALL, while the changes to 2026-12-01 report its row URI.
        resolver.update(row("none"), values, null, null);
        resolver.delete(row("none"), null, null);
        resolver.update(row("2026-12-01"), values, null, null);
        resolver.delete(row("2026-12-01"), null, null);

        assertEquals(List.of(ALL, row("2026-12-01"), row("2026-12-01")), changes);
    }

    @Test
    public void getTypeTellsDirItemAndRefusesUnknown() {
        // Table URIs get the dir type, row URIs the item type; the user data URI is answered by
        // the other provider.
        assertEquals("vnd.android.cursor.dir/com.valmerix.kpsckas_streak_data/daily_streaks", resolver.getType(ALL));
        assertEquals("vnd.android.cursor.item/com.valmerix.kpsckas_streak_data/daily_streaks",
                resolver.getType(row("2026-12-01")));
        assertEquals("vnd.android.cursor.item/com.valmerix.kpsckas.userdata/user_data",
                resolver.getType(Uri.parse("content://com.valmerix.kpsckas.userdata/user_data")));
        // An unknown path under the streak data URI makes getType throw IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> resolver.getType(Uri.withAppendedPath(StreakDataContract.STREAK_DATA_URI, "other")));
    }
}
