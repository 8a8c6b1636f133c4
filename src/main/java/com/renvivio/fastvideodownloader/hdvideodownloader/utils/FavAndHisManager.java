package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;

/**
 * Bookmarks and visited pages, kept in the favorite and history tables of DatabaseHelper.
 */
public class FavAndHisManager {

    public static final String DATABASE_NAME = "favorites_history.db";
    public static final int DATABASE_VERSION = 1;

    public final DatabaseHelper helper;

    public FavAndHisManager(Context context) {
        helper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** Whether the page with this title and address is bookmarked. */
    public boolean CheckIsDataAlreadyInDBorNot(String title, String url) {
        try (Cursor cursor = helper.getReadableDatabase().query("favorite", new String[]{"id"}, "name=? AND url=?",
                new String[]{String.valueOf(title), String.valueOf(url)}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public boolean addFavorite(String title, String url) {
        final boolean[] added = new boolean[1];
        helper.runInTransaction(false, db -> added[0] = helper.insertItem(db, "favorite", String.valueOf(title), url, null, null, "false"));
        return added[0];
    }

    /** The bookmarks: id as _id, name, url, image, isSelected. */
    public Cursor getAllFavorites() {
        Cursor cursor = helper.queryItems(helper.getReadableDatabase(), "favorite");
        cursor.moveToPosition(-1);
        return cursor;
    }

    public boolean deleteFavorite(String id) {
        return helper.deleteById(helper.getWritableDatabase(), "favorite", id);
    }

    public boolean addHistory(String title, String url, String date, byte[] image) {
        final boolean[] added = new boolean[1];
        helper.runInTransaction(false, db -> added[0] = helper.insertItem(db, "history", String.valueOf(title), url, date, image, "false"));
        return added[0];
    }

    /** The visited pages, newest first: id, name, url, date, image, isSelected. */
    public Cursor getAllHistory() {
        return helper.getReadableDatabase().query("history", new String[]{"id", "name", "url", "date", "image", "isSelected"},
                null, null, null, null, "id DESC");
    }

    public boolean deleteHistory(String id) {
        return helper.deleteById(helper.getWritableDatabase(), "history", id);
    }

    public boolean deleteAllHistories() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("history", null, null);
        return true;
    }
}
