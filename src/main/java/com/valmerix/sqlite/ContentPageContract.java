package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * API Contract for sqlite to store content pages
 */

public final class ContentPageContract {

    public static final Uri CONTENT_PAGE_URI = Uri.parse("content://com.valmerix.kpsckascontent_page");

    /**
     * API Contract for content_page_offline table in content_page
     */
    public static final class ContentPageOfflineContract implements BaseColumns {
        public static final Uri CONTENT_PAGE_OFFLINE_URI = Uri.withAppendedPath(CONTENT_PAGE_URI,
                "content_page_offline");
    }

    /**
     * API Contract for discuss_offline table in content_page
     */
    public static final class DiscussOfflineContract {
        /**
         * This contract does not implement BaseColumns, so it has no _ID or _COUNT constants of
         * its own.
         */
        public static final Uri DISCUSS_OFFLINE_URI = Uri.withAppendedPath(CONTENT_PAGE_URI,
                "discuss_offline");
    }

    /**
     * API Contract for questions_offline table in content_page
     */
    public static final class QuestionsOfflineContract implements BaseColumns {
        public static final Uri QUESTIONS_OFFLINE_URI = Uri.withAppendedPath(CONTENT_PAGE_URI,
                "questions_offline");
    }
}
