/*
 * Robolectric tests drive the status screen over a folder of fake status files and follow an item
 * into its viewer, player and Saved tab. Before each test, `TestHelper.freshFolders` runs.
 * `openWithStatuses` then writes two images, two videos and a `.nomedia` file into
 * `Glob.allStatusPath`, starts the activity and waits for the image list to load. The assertions
 * read the static `Glob` lists, the tab fragments found by type, started intents, toasts and files
 * in `Glob.appFolder`. Those `Glob` lists are the state shared by every screen under test. A
 * failed save is forced by renaming the source file away, and a good save follows once the name is
 * restored.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.TestHelper;
import app.adapter.VideoAdapter;
import app.videos.list.ImageStatusFragment;
import app.videos.list.OnlineStatusFragment;
import app.videos.list.VideoStatusFragment;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppActivityTest {

    @Before
    public void setUp() throws Exception {
        // The missing-folder test relies on the status folder being absent after this reset, since
        // it writes no files itself.
        TestHelper.freshFolders();
    }

    private WhatsAppActivity openWithStatuses() throws Exception {
        // Two images and two videos are written, so each list is expected to hold exactly 2
        // entries.
        TestHelper.file(Glob.allStatusPath, "a.jpg", "image a");
        TestHelper.file(Glob.allStatusPath, "b.png", "image b");
        TestHelper.file(Glob.allStatusPath, "c.mp4", "video c");
        TestHelper.file(Glob.allStatusPath, "d.mp4", "video d");
        // The `.nomedia` file must end up in neither list; the counts of 2 in
        // `openShowsImageAndVideoStatusesInTheirTabs` prove it is skipped.
        TestHelper.file(Glob.allStatusPath, ".nomedia", "");
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        // Only the image count is awaited, so the video assertions assume that list is filled by
        // the same load.
        TestHelper.waitFor(() -> Glob.mAllImageStatusesList.size() == 2);
        return activity;
    }

    /**
     * Returns the first attached fragment that is an instance of `type`. If none is found, it
     * throws an `AssertionError` that names the type rather than letting a null reach the
     * assertions.
     */
    private <T extends Fragment> T fragment(WhatsAppActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void openShowsImageAndVideoStatusesInTheirTabs() throws Exception {
        WhatsAppActivity activity = openWithStatuses();
        assertEquals(2, Glob.mAllVideoStatusesList.size());
        // With the status folder present, no "not detected" toast is expected.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(new File(Glob.appFolder).isDirectory());
        // The three tabs are Images, Videos and Saved; the Saved title is checked at index 2 in
        // the last test.
        assertEquals(3, activity.tabLayout.getTabCount());
        TextView title = activity.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text_view_tab_title);
        assertEquals("Images", title.getText().toString());
        assertEquals(2, fragment(activity, ImageStatusFragment.class).adapter.getItemCount());
        assertEquals(2, fragment(activity, VideoStatusFragment.class).adapter.getItemCount());
    }

    @Test
    public void missingStatusFolderIsCreatedAndTold() {
        // No status files are written here, so the folder is missing when the activity starts.
        Robolectric.buildActivity(WhatsAppActivity.class).setup();
        assertTrue(new File(Glob.allStatusPath).isDirectory());
        assertEquals("WhatsApp Not Detected, Please Install It First.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageStatusIsViewedSavedAndShared() throws Exception {
        WhatsAppActivity whatsApp = openWithStatuses();
        ImageStatusFragment images = fragment(whatsApp, ImageStatusFragment.class);
        // Measuring and laying out the `RecyclerView` makes it bind rows, without which
        // `findViewHolderForAdapterPosition` has nothing to return.
        images.recyclerView.measure(0, 0);
        images.recyclerView.layout(0, 0, 1000, 1000);
        images.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(whatsApp).getNextStartedActivity();
        // The position travels as the string "1", not as an int extra.
        assertEquals("1", open.getStringExtra("position"));

        ViewImageStatusesActivity viewer = Robolectric.buildActivity(ViewImageStatusesActivity.class, open).setup().get();
        String name = Glob.mAllImageStatusesList.get(1).getFileName();
        assertEquals(name, viewer.headerText.getText().toString());
        assertEquals("Download", viewer.downloadText.getText().toString());
        File saved = new File(Glob.appFolder, name);
        File source = new File(Glob.allStatusPath, name);
        // Moving the source away makes the copy fail, which must give the "Status Not Saved" toast
        // and leave the label at "Download".
        source.renameTo(new File(Glob.allStatusPath, "gone"));
        viewer.downloadNowLayout.performClick();
        TestHelper.waitFor(() -> "Status Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());
        assertEquals("Download", viewer.downloadText.getText().toString());
        // Restoring the original name lets the second click copy the file and turn the label to
        // "Saved".
        new File(Glob.allStatusPath, "gone").renameTo(source);
        viewer.downloadNowLayout.performClick();
        TestHelper.waitFor(() -> "Saved".equals(viewer.downloadText.getText().toString()));
        assertTrue(saved.exists());
        // Exactly one file now sits in the app folder, so the saved list reloads to one entry.
        assertEquals(1, Glob.mAllSavedStatusesList.size());

        viewer.shareToRl.performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share goes straight to the WhatsApp package, with a content Uri from the app's
        // provider authority whose path ends in the file name.
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renvivio.fastvideodownloader.hdvideodownloader.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(name));
    }

    @Test
    public void videoStatusPlaysPausesStepsAndIsSaved() throws Exception {
        openWithStatuses();
        // Starting at position 0 makes the previous button hit the start of the list.
        Intent open = new Intent().putExtra("position", "0");
        VideoPlayStatusesActivity player = Robolectric.buildActivity(VideoPlayStatusesActivity.class, open).setup().get();
        String first = Glob.mAllVideoStatusesList.get(0).getFileName();
        assertEquals(first, player.headerText.getText().toString());
        assertTrue(player.videoView.isPlaying());
        player.playButton.performClick();
        assertFalse(player.videoView.isPlaying());
        player.playButton.performClick();
        assertTrue(player.videoView.isPlaying());

        // At index 0 there is no earlier video, so a toast is shown and the header is expected to
        // stay on the first video.
        player.previousLayout.performClick();
        assertEquals("No Previous Video Found", ShadowToast.getTextOfLatestToast());
        player.nextLayout.performClick();
        assertEquals(Glob.mAllVideoStatusesList.get(1).getFileName(), player.headerText.getText().toString());

        // `source` points at the second video, which `nextLayout` just made current, so the save
        // below acts on it.
        File source = new File(Glob.allStatusPath, Glob.mAllVideoStatusesList.get(1).getFileName());
        source.renameTo(new File(Glob.allStatusPath, "gone"));
        player.downloadLayout.performClick();
        TestHelper.waitFor(() -> "Status Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Glob.appFolder, source.getName()).exists());
        new File(Glob.allStatusPath, "gone").renameTo(source);
        player.downloadLayout.performClick();
        TestHelper.waitFor(() -> "Saved".equals(player.downloadText.getText().toString()));
        assertTrue(new File(Glob.appFolder, Glob.mAllVideoStatusesList.get(1).getFileName()).exists());

        player.shareMoreLayout.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thirdTabListsTheSavedStatuses() throws Exception {
        // A file already in the app folder before opening gives the Saved tab one entry.
        TestHelper.file(Glob.appFolder, "saved.jpg", "saved");
        WhatsAppActivity activity = openWithStatuses();
        TextView title = activity.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.text_view_tab_title);
        assertEquals("Saved", title.getText().toString());
        activity.statusPager.setCurrentItem(2);
        TestHelper.waitFor(() -> true);
        OnlineStatusFragment saved = fragment(activity, OnlineStatusFragment.class);
        assertEquals(1, saved.adapter.getItemCount());
        // Tapping row 0 of the Saved grid opens the image viewer with a `filepath` extra ending in
        // the saved file's name.
        saved.onItemClick(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("filepath").endsWith("saved.jpg"));

        // A save from a grid rebuilds the tabs, so the Saved grid binds each row to its own file.
        activity.statusPager.setCurrentItem(1);
        TestHelper.waitFor(() -> true);
        VideoStatusFragment videos = fragment(activity, VideoStatusFragment.class);
        videos.recyclerView.measure(0, 0);
        videos.recyclerView.layout(0, 0, 1000, 1000);
        // Keeping the current Saved adapter lets the wait below detect when the tab is rebuilt
        // with a new one.
        VideoAdapter before = fragment(activity, OnlineStatusFragment.class).adapter;
        // The download icon on the first video row saves that video into the app folder.
        videos.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view_download).performClick();
        TestHelper.waitFor(() -> true);
        activity.statusPager.setCurrentItem(2);
        // Waits until the Saved fragment's adapter is a different instance from the one held
        // before the save.
        TestHelper.waitFor(() -> fragment(activity, OnlineStatusFragment.class).adapter != before);
        // Two saved files now: `saved.jpg` and the video just copied.
        assertEquals(2, fragment(activity, OnlineStatusFragment.class).adapter.getItemCount());
    }
}
