/*
 * Stores and reads download tasks in the task_info table, looked up by base URL. Each call opens
 * the database through DownloadDbHelper and closes it before returning, so no connection is held
 * between calls.
 */
package app.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TaskDao {

    public final DownloadDbHelper dbHelper;

    public TaskDao(Context context)
    {
        this.dbHelper = new DownloadDbHelper(context);
    }

    public void insertTask(DownloadTask task)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Values are bound as parameters in the same order as the column list, so quotes in a URL
        // or name are stored as data.
        db.execSQL("INSERT INTO task_info(base_url, real_url, file_path, file_name, mime_type, e_tag, disposition, location, currentBytes, totalBytes) values (?,?,?,?,?,?,?,?,?,?)",new Object[] {
                task.url, task.realUrl, task.filePath, task.fileName, task.mimeType, task.eTag, task.contentDisposition, task.contentLocation, task.currentBytes,task.totalBytes
        });
        db.close();
    }

    public DownloadTask findTask(String baseUrl)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT base_url, real_url, file_path, file_name, mime_type, e_tag, disposition, location, currentBytes, totalBytes FROM task_info WHERE base_url=?",new String[] {
                baseUrl
        });
        DownloadTask downloadTask = null;
        // Only the first matching row is read. With no match the method returns null, which
        // startDownload treats as a new download. Column indexes follow the SELECT order.
        if (cursor.moveToFirst()) {
            downloadTask = new DownloadTask();
            downloadTask.url = cursor.getString(0);
            downloadTask.realUrl = cursor.getString(1);
            downloadTask.filePath = cursor.getString(2);
            downloadTask.fileName = cursor.getString(3);
            downloadTask.mimeType = cursor.getString(4);
            downloadTask.eTag = cursor.getString(5);
            downloadTask.contentDisposition = cursor.getString(6);
            downloadTask.contentLocation = cursor.getString(7);
            downloadTask.currentBytes = cursor.getInt(8);
            downloadTask.totalBytes = cursor.getLong(9);
        }
        cursor.close();
        db.close();
        return downloadTask;
    }
}
