/*
 * Work that DatabaseHelper.runInTransaction runs inside one transaction on the given database.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public interface DbTransaction {
    public void doSomething(SQLiteDatabase db);
}
