/*
 * Stores download items in a SQLite file with one table keyed by a text id. Items are written by
 * an upsert that stamps a creation time only on first insert, and that time orders the full list
 * newest first. A narrower update writes only the progress columns, and a bulk update moves every
 * row in state 3 to state 4. Rows become items through one shared reader. Every public method is
 * synchronized on the helper, so calls through one instance run one at a time.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps the download items in their own table, newest first.
 */
public class DBController extends SQLiteOpenHelper {

    /**
     * The one table name, used by every statement in this class.
     */
    public static final String TABLE = "download_item";

    public DBController(Context context) {
        // Schema version 1 of downloads.db; SQLiteOpenHelper runs onCreate only when the file has
        // no schema yet.
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id primary key allows one row per download; created is written only on insert and
        // orders getAllDownloadItems.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, site TEXT, file_name TEXT, file_path TEXT, thumbnail_path TEXT,"
                + " file_time INTEGER, total_size INTEGER, remain_size INTEGER, start_at INTEGER, state INTEGER, count INTEGER, thumbnail BLOB, created INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertOrUpdateDownloadItem(DownItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getDownloadId());
        values.put("url", item.getDownloadUrl());
        values.put("site", item.getDownloadSite());
        values.put("file_name", item.getDownloadFileName());
        values.put("file_path", item.getDownloadFilePath());
        values.put("thumbnail_path", item.getDownloadFileThumbnailPath());
        values.put("file_time", item.getDownloadFileTime());
        values.put("thumbnail", item.getDownloadThumbnail());
        values.put("start_at", item.getDownloadStartAt());
        putProgress(values, item);
        // update returns the number of rows changed, so 0 means no row has this id yet and the row
        // is inserted. Adding created only here keeps the first insert time across later upserts,
        // so the list order stays stable.
        if (getWritableDatabase().update(TABLE, values, "id=?", new String[]{item.getDownloadId()}) == 0) {
            values.put("created", System.currentTimeMillis());
            getWritableDatabase().insert(TABLE, null, values);
        }
    }

    /** Stores the item's state with its size, progress and count. */
    public synchronized void updateDownloadState(DownItem item) {
        ContentValues values = new ContentValues();
        putProgress(values, item);
        getWritableDatabase().update(TABLE, values, "id=?", new String[]{item.getDownloadId()});
    }

    /**
     * file_path is written here as well, so updateDownloadState keeps the stored path current; in
     * an upsert it overwrites the same value put just before.
     */
    private static void putProgress(ContentValues values, DownItem item) {
        values.put("total_size", item.getDownloadFileTotalSize());
        values.put("remain_size", item.getDownloadFileRemainSize());
        values.put("state", item.getDownloadState());
        values.put("count", item.getDownloadCount());
        values.put("file_path", item.getDownloadFilePath());
    }

    /** After a forced cancel, downloads that were running are stopped. */
    public synchronized void restateDownloadState() {
        ContentValues values = new ContentValues();
        // Only rows whose state is 3 change, and they all get state 4; rows in any other state are
        // left as they are.
        values.put("state", 4);
        getWritableDatabase().update(TABLE, values, "state=?", new String[]{"3"});
    }

    public synchronized DownItem getDownloadItem(String id) {
        // The try block closes the cursor on every path; an unknown id gives null instead of an
        // item.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "id=?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public synchronized Collection<DownItem> getAllDownloadItems() {
        ArrayList<DownItem> items = new ArrayList<>();
        // Newest first by creation time: rows created at times 100 and 200 come back as 200, then
        // 100.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "created DESC")) {
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
        }
        return items;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing; created is not
     * copied onto the item.
     */
    private static DownItem read(Cursor cursor) {
        DownItem item = new DownItem();
        item.setDownloadId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        item.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        item.setDownloadSite(cursor.getString(cursor.getColumnIndexOrThrow("site")));
        item.setDownloadFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
        item.setDownloadFilePath(cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
        item.setDownloadFileThumbnailPath(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_path")));
        item.setDownloadFileTime(cursor.getLong(cursor.getColumnIndexOrThrow("file_time")));
        item.setDownloadFileTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("total_size")));
        item.setDownloadFileRemainSize(cursor.getLong(cursor.getColumnIndexOrThrow("remain_size")));
        item.setDownloadStartAt(cursor.getLong(cursor.getColumnIndexOrThrow("start_at")));
        item.setDownloadState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
        item.setDownloadCount(cursor.getInt(cursor.getColumnIndexOrThrow("count")));
        item.setDownloadThumbnail(cursor.getBlob(cursor.getColumnIndexOrThrow("thumbnail")));
        return item;
    }
}
