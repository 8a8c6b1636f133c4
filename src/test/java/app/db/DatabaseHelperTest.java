/*
 * Runs DatabaseHelper on a Robolectric database. One test inserts into, reads and deletes from the
 * favorite and history tables inside runInTransaction blocks. The other reopens the same file at
 * version 2 and checks that rows survive the upgrade and that an exception ends the transaction.
 */
package app.db;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Each test builds its own helper on "test.db", version 1.
     */
    private final DatabaseHelper helper =
            new DatabaseHelper(RuntimeEnvironment.getApplication(), "test.db", null, 1);

    @Test
    public void favouriteAndHistoryRowsAreAddedListedAndDeleted() {
        final boolean[] inserted = new boolean[3];
        // The writing block passes false and the reading blocks pass true.
        helper.runInTransaction(false, db -> {
            inserted[0] = helper.insertItem(db, "favorite", "Fav", "http://a/", null, null, "0");
            inserted[1] = helper.insertItem(db, "history", "Page", "http://b/", "1700000000", new byte[]{1, 2}, "0");
            // history declares image not null, so a row without one is refused
            inserted[2] = helper.insertItem(db, "history", "Bad", "http://c/", "1", null, "0");
        });
        // Only the third insert, a history row with no image, is refused.
        assertArrayEquals(new boolean[]{true, true, false}, inserted);

        helper.runInTransaction(true, db -> {
            Cursor fav = helper.queryItems(db, "favorite");
            // -1 means the favorite table has no date column.
            assertEquals(-1, fav.getColumnIndex("date"));
            assertTrue(fav.moveToFirst());
            assertEquals("http://a/", fav.getString(fav.getColumnIndex("url")));
            fav.close();
            Cursor his = helper.queryItems(db, "history");
            assertTrue(his.moveToFirst());
            // The date was passed as the string "1700000000" and reads back as the number.
            assertEquals(1700000000L, his.getLong(his.getColumnIndex("date")));
            assertArrayEquals(new byte[]{1, 2}, his.getBlob(his.getColumnIndex("image")));
            String id = his.getString(his.getColumnIndex("_id"));
            his.close();
            assertTrue(helper.deleteById(db, "history", id));
            // A second delete of the same id finds no row and returns false.
            assertFalse(helper.deleteById(db, "history", id));
            assertEquals(0, helper.queryItems(db, "history").getCount());
            assertEquals(1, helper.queryItems(db, "favorite").getCount());
        });
    }

    @Test
    public void anUpgradeKeepsTheRowsAndAFailedTransactionEnds() {
        // A row is written at version 1 and the helper is closed, so the next helper reopens the
        // same file at version 2.
        helper.runInTransaction(false, db -> helper.insertItem(db, "favorite", "Fav", "http://a/", null, null, "0"));
        helper.close();
        DatabaseHelper upgraded = new DatabaseHelper(RuntimeEnvironment.getApplication(), "test.db", null, 2);
        try {
            // The exception is thrown inside the block to check that it reaches the caller
            // unchanged.
            upgraded.runInTransaction(false, db -> {
                throw new IllegalStateException("failed");
            });
            fail();
        } catch (IllegalStateException expected) {
        }
        // Even after the failure, no transaction is left open on the database.
        assertFalse(upgraded.getWritableDatabase().inTransaction());
        // The row written before the upgrade is still there.
        upgraded.runInTransaction(true, db -> assertEquals(1, upgraded.queryItems(db, "favorite").getCount()));
    }
}
