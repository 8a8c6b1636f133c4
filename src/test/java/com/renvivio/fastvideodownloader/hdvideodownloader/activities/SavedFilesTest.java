/*
 * Tests saved-file screens against real files made by TestHelper. VideoPlayActivity plays a file
 * from appFolder and deletes it through a stand-alone content provider registered under the media
 * authority, which answers one query and returns a PendingIntent to confirm. ViewImageActivity and
 * VideoPlayActivity save files from allStatusPath into appFolder, and toast when the source has
 * already gone. CompleteActivity lists appFolder as a grid where items open, rename and delete
 * through popup menus and dialogs. setUp clears the folders before each test.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.TestHelper;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {

    /** Plays MediaStore's part: one indexed file, and a delete request for the user to confirm. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The one path the provider answers for; set before the provider is created.
         */
        static String indexedPath;
        /**
         * Holds the uri of the query that matched indexedPath, so the test can check which
         * collection was searched.
         */
        static Uri queried;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only an _id column; a row with id 5 is added when the first selection argument
            // equals indexedPath, and any other query gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            if (args != null && args[0].equals(indexedPath)) {
                queried = uri;
                cursor.addRow(new Object[]{5});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever the method, the bundle holds a PendingIntent for a confirm intent under the
            // result key.
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("confirm"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        /**
         * The remaining operations do nothing and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestHelper.freshFolders();
    }

    @Test
    public void savedVideoPlaysAndIsDeletedThroughMediaStore() throws Exception {
        File video = TestHelper.file(Glob.appFolder, "clip.mp4", "video");
        MediaStoreProvider.indexedPath = video.getAbsolutePath();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("filepath", video.getAbsolutePath())).setup().get();
        assertTrue(player.videoView.isPlaying());
        // Tapping the container pauses, and the play button resumes.
        player.videoContainer.performClick();
        assertFalse(player.videoView.isPlaying());
        player.playButton.performClick();
        assertTrue(player.videoView.isPlaying());
        // The file lies in appFolder and the label reads Delete; the image test below shows
        // Download for a file outside it.
        assertEquals("Delete", player.downloadText.getText().toString());

        player.downloadLayout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming must query the external video collection and launch the provider's pending
        // intent with request code 1001, which is awaited.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelper.waitFor(() -> shadowOf(player).getLastIntentSenderRequest() != null);
        assertEquals(1001, shadowOf(player).getLastIntentSenderRequest().requestCode);
        assertEquals("content://media/external/video/media", MediaStoreProvider.queried.toString());
        // Feeding back RESULT_OK for 1001 finishes the screen with a success toast.
        player.onActivityResult(1001, Activity.RESULT_OK, null);
        assertTrue(player.isFinishing());
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileGoneBeforeItsSaveIsToldAndLeavesNoCopy() throws Exception {
        File image = TestHelper.file(Glob.allStatusPath, "photo.jpg", "image");
        File video = TestHelper.file(Glob.allStatusPath, "clip.mp4", "video");
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class,
                new Intent().putExtra("filepath", image.getAbsolutePath()).putExtra("pos", 0)).setup().get();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("filepath", video.getAbsolutePath())).setup().get();
        // Both screens are built first, then their files are deleted, so each save meets a missing
        // source.
        assertTrue(image.delete() && video.delete());
        viewer.downloadLayout.performClick();
        TestHelper.waitFor(() -> "Status Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the second wait cannot pass on the first screen's toast.
        ShadowToast.reset();
        player.downloadLayout.performClick();
        TestHelper.waitFor(() -> "Status Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed save may leave a file in appFolder.
        assertEquals(0, new File(Glob.appFolder).list().length);
    }

    @Test
    public void imageOutsideTheAppFolderIsSavedAndShared() throws Exception {
        File image = TestHelper.file(Glob.allStatusPath, "photo.jpg", "image");
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class,
                new Intent().putExtra("filepath", image.getAbsolutePath()).putExtra("pos", 0)).setup().get();
        assertEquals("Download", viewer.downloadText.getText().toString());
        viewer.downloadLayout.performClick();
        File copy = new File(Glob.appFolder, "photo.jpg");
        // The copy lands asynchronously; its content must be the source's text, image.
        TestHelper.waitFor(copy::exists);
        assertEquals("image", new String(java.nio.file.Files.readAllBytes(copy.toPath())));

        viewer.moreShareLayout.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("photo.jpg"));
    }

    @Test
    public void savedGridOpensRenamesAndDeletes() throws Exception {
        TestHelper.file(Glob.appFolder, "one.mp4", "1");
        File two = TestHelper.file(Glob.appFolder, "two.jpg", "2");
        // two.jpg is made a minute older, and position 0 opening VideoPlayActivity expects one.mp4
        // first, so newer files come first.
        two.setLastModified(System.currentTimeMillis() - 60000);
        CompleteActivity grid = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        assertEquals(2, grid.adapter.getItemCount());

        grid.onItemClick(null, 0);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());

        grid.recyclerView.measure(0, 0);
        grid.recyclerView.layout(0, 0, 1000, 1000);
        // Long-pressing row 1 opens a popup; its rename item opens a dialog.
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mnu_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_name)).setText("renamed");
        rename.findViewById(R.id.tvDialogSubmit).performClick();
        // Typing renamed keeps the old extension, giving renamed.jpg; the old file is gone and the
        // shared list shows the new name at index 1.
        assertTrue(new File(Glob.appFolder, "renamed.jpg").exists());
        assertFalse(two.exists());
        assertEquals("renamed.jpg", Glob.mAllSavedStatusesList.get(1).getFileName());

        // Calls onItemLongClick directly for row 0; delete and confirm must remove one.mp4,
        // awaited until the shared list holds one entry.
        grid.onItemLongClick(grid.recyclerView.getChildAt(0), 0);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mnu_delete));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelper.waitFor(() -> Glob.mAllSavedStatusesList.size() == 1);
        assertFalse(new File(Glob.appFolder, "one.mp4").exists());
        assertEquals(1, grid.adapter.getItemCount());
    }
}
