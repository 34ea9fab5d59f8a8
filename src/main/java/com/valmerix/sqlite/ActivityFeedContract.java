package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * API Contract for sqlite to store activity feed
 */

public final class ActivityFeedContract {

    public static final Uri ACTIVITY_FEED_URI = Uri.parse("content://com.valmerix.kpsckasactivity_feed");

    /**
     * API Contract for activity_feed_offline table in activity_feed
     */
    public static final class ActivityFeedOfflineContract implements BaseColumns {
        /**
         * Implementing BaseColumns gives each contract the inherited _ID and _COUNT column names.
         */
        public static final Uri ACTIVITY_FEED_OFFLINE_URI = Uri.withAppendedPath(ACTIVITY_FEED_URI,
                "activity_feed_offline");
    }

    /**
     * API Contract for timeline_question table in activity_feed
     */
    public static final class TimelineQuestionContract implements BaseColumns {
        public static final Uri TIMELINE_QUESTION_URI = Uri.withAppendedPath(ACTIVITY_FEED_URI,
                "timeline_question");
    }

    /**
     * API Contract for timeline_doc_video table in activity_feed
     */
    public static final class TimelineDocVideoContract implements BaseColumns {
        public static final Uri TIMELINE_DOC_VIDEO_URI = Uri.withAppendedPath(ACTIVITY_FEED_URI,
                "timeline_doc_video");
    }
}
