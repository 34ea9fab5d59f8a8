/*
 * Builds the content URI for the courses table by appending the courses path to the base URI with
 * authority com.valmerix.kpsckas.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * API Contract for sqlite to store courses
 */

public final class CoursesContract {

    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.kpsckas");

    public static final class CoursesTableContract implements BaseColumns {
        public static final Uri COURSES_URI = Uri.withAppendedPath(BASE_URI, "courses");
    }
}
