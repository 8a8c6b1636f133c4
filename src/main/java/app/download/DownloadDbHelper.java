/*
 * Creates the download database file at version 1 with two tables: task_info, holding one row per
 * base_url because that column is the primary key, and segment_info, which has no key so one url
 * can hold many segment rows.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the download database, with the task_info table of TaskDao and the segment table of
 * SegmentDao.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, so changes to these
        // statements never reach databases already created.
        db.execSQL("CREATE TABLE task_info(base_url TEXT PRIMARY KEY, real_url TEXT, file_path TEXT, file_name TEXT, mime_type TEXT, e_tag TEXT, disposition TEXT, location TEXT, currentBytes INTEGER, totalBytes INTEGER)");
        db.execSQL("CREATE TABLE segment_info(url TEXT, file_path TEXT, start_pos INTEGER, end_pos INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
