/*
 * Reads the segment_info rows for one url and turns each into a DownloadSegment. The DAO owns its
 * own DownloadDbHelper and opens and closes the database on every call.
 */
package app.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the saved segments of a download, keyed by its url.
 */
public class SegmentDao {

    public final DownloadDbHelper dbHelper;

    public SegmentDao(Context context)
    {
        this.dbHelper = new DownloadDbHelper(context);
    }

    public List<DownloadSegment> findSegments(String url)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The url is bound as an argument rather than spliced into the SQL; with no ORDER BY, rows
        // come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery("SELECT url, file_path, start_pos, end_pos FROM segment_info WHERE url=?",new String[] {
                url
        });
        // An unknown url yields an empty list, never null.
        List<DownloadSegment> segments = new ArrayList<>();
        while (cursor.moveToNext()) {
            segments.add(new DownloadSegment(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
        }
        cursor.close();
        db.close();
        return segments;
    }
}
