/*
 * SQLite store with two tables, favorite and history. Both are keyed by an integer id and hold a
 * name, URL, image and selection flag, and history also holds a date. Callers get a database
 * through runInTransaction and pass it to the insert, query and delete helpers inside the
 * callback, so a batch commits or rolls back together.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper implements DatabaseOperations {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not forwarded; null selects the default cursor factory.
        super(context, name, null, version);
    }

    /**
     * True when a row with the given id was removed; id is the primary key, so at most one row
     * matches.
     */
    public boolean deleteById(SQLiteDatabase db, String table, String id) {
        return db.delete(table, "id=?", new String[] { id}) != 0;
    }

    public Cursor queryItems(SQLiteDatabase db,String table) {
        String columns[] = null;
        // id is aliased to _id, the column name Android cursor adapters look for. favorite has no
        // date column, so its column list omits it.
        if (table.equals("favorite")) {
            columns = new String[]{"id as _id", "name", "url","image","isSelected"};
        }
        else {
            columns = new String[]{"id as _id", "name", "url", "date","image","isSelected"};
        }
        Cursor cursor = db.query(table, columns, null, null, null, null, null);

        // Walking every row leaves the cursor after the last one, so a caller must move it back,
        // for example with moveToFirst, before reading.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            byte[] image = cursor.getBlob(cursor.getColumnIndex("image"));
            String isSelected = cursor.getString(cursor.getColumnIndex("isSelected"));
            long date=0;
            if(!table.equals("favorite")) {
                date = cursor.getLong(cursor.getColumnIndex("date"));
            }
        }

        return cursor ;
    }

    public void runInTransaction(boolean readOnly, DbTransaction transaction) {
        SQLiteDatabase db = readOnly ? getReadableDatabase() : getWritableDatabase();
        db.beginTransaction();
        try {
            // If doSomething throws, setTransactionSuccessful is skipped, endTransaction rolls
            // back the callback's changes, and the exception reaches the caller.
            transaction.doSomething(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean insertItem(SQLiteDatabase db, String table, String name, String url, String date, byte[] image, String isSelected) {

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("image",image);
        values.put("isSelected",isSelected);
        // Only history has a date column; putting one into a favorite insert would fail.
        if(!table.equals("favorite"))values.put("date", date);
        long id = db.insert(table, null, values);
        return id != -1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder builder =new StringBuilder("create table ");

        String favoriteTable = builder.append("favorite (id integer primary key, name varchar ")
                .append("not null, url varchar not null,")
                .append("image varchar,")
                .append("isSelected varchar)").toString();


        // setLength(0) empties the builder, so the history statement supplies its own prefix; the
        // constructor's prefix went only into the favorite statement.
        builder.setLength(0);
        String historyTable = builder.append("create table history (id integer primary key, name varchar ")
                .append("not null, url varchar not null, date integer not null,")
                .append("image BLOB not null,")
                .append("isSelected varchar not null)").toString();

        db.execSQL(favoriteTable);
        db.execSQL(historyTable);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // "if not exists" creates only missing tables; existing tables and rows are kept for any
        // version change.
        StringBuilder builder =new StringBuilder("create table if not exists ");

        String favoriteTable = builder.append("favorite (id integer primary key, name varchar ")
                .append("not null, url varchar not null,")
                .append("image varchar,")
                .append("isSelected varchar)").toString();


        builder.setLength(0);
        String historyTable = builder.append("create table if not exists history (id integer primary key, name varchar ")
                .append("not null, url varchar not null, date integer not null,")
                .append("image BLOB not null,")
                .append("isSelected varchar not null)").toString();

        db.execSQL(favoriteTable);
        db.execSQL(historyTable);
    }
}
