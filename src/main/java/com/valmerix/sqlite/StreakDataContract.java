package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * API Contract for sqlite to store Streaks data
 */

public final class StreakDataContract {

    public static final Uri STREAK_DATA_URI = Uri.parse("content://com.valmerix.kpsckas_streak_data");

    /**
     * API Contract for the daily_streaks path.
     */
    public static final class DailyStreaksContract implements BaseColumns {
        /**
         * This is the all-rows path of StreakProvider. Appending one more segment gives a
         * single-date row URI there.
         */
        public static final Uri DAILY_STREAKS_URI = Uri.withAppendedPath(STREAK_DATA_URI, "daily_streaks");
    }
}
