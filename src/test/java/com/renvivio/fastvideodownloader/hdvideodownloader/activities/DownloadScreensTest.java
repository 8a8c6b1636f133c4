/*
 * Drives the download screens through Robolectric against a local VideoServer. Each test queues a
 * download with DownManagerTest.queue, then polls with TestHelper.waitFor until the adapter, the
 * database record and the download manager reach an expected state. It then clicks rows, tabs or
 * dialog buttons and checks files on disk and view visibility. The adapter item and the database
 * record, looked up by download id, must agree on the state number. setUp clears the folders and
 * starts a new server for each test, and tearDown stops it.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.TestHelper;
import app.VideoServer;
import app.adapter.SelectableRecyclerAdapter;
import app.videos.list.ProgressFragment;
import app.videos.list.SavedStatusFragment;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DownManagerTest;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    /**
     * Serves the paths the tests download from; its video array's length is the size a finished
     * download must reach.
     */
    private VideoServer server;
    /**
     * The Robolectric application cast to BvdApp, giving the tests the same database controller
     * and download manager the screens read.
     */
    private BvdApp app;

    @Before
    public void setUp() throws Exception {
        // Clearing runs before any screen is built, so files left by an earlier test can't show up
        // in saved lists or upset the byte-count and folder-empty checks.
        TestHelper.freshFolders();
        server = new VideoServer();
        app = (BvdApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so every test's server is stopped.
        server.stop();
    }

    /**
     * A RecyclerView is not laid out until asked, so it is measured and laid out in a 1000×2000
     * area first; otherwise findViewHolderForAdapterPosition returns null and the cast call throws
     * NullPointerException.
     */
    private void clickRowButton(ProgressActivity screen, int position) {
        screen.downloadList.measure(0, 0);
        screen.downloadList.layout(0, 0, 1000, 2000);
        ((SelectableRecyclerAdapter.DownloadViewHolder) screen.downloadList.findViewHolderForAdapterPosition(position)).itemButton.performClick();
    }

    @Test
    public void progressScreenPausesAndResumesADownload() throws Exception {
        // The screen exists before the download is queued, so it must pick up an item added while
        // it is showing.
        ProgressActivity screen = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        DownItem item = DownManagerTest.queue(app, "slow", server.url("/slow.mp4"));
        // The first click is only made once the single row reads state 3; clicking sooner would
        // start from a different state.
        TestHelper.waitFor(() -> screen.downloadAdapter.items.size() == 1 && screen.downloadAdapter.items.get(0).getDownloadState() == 3);

        clickRowButton(screen, 0);
        assertEquals(4, screen.downloadAdapter.items.get(0).getDownloadState());
        // Checking the database as well as the adapter shows the click is stored, not only drawn.
        assertEquals(4, app.getDBController().getDownloadItem("slow").getDownloadState());
        // The partial file is measured only after the manager holds no task, so no write can still
        // be landing on it.
        TestHelper.waitFor(() -> app.getDownloadManager().isEmpty());
        File part = new File(item.getDownloadFilePath());
        long written = part.length();
        // A partial file shorter than the full video shows the transfer stopped midway rather than
        // after it ended.
        assertTrue(written < server.video.length);

        // A second click on the same row resumes the download; the row leaves the adapter once it
        // ends, and the file named by the id plus .mp4 must then match the full length.
        clickRowButton(screen, 0);
        TestHelper.waitFor(() -> screen.downloadAdapter.items.isEmpty());
        assertEquals(server.video.length, new File(Glob.appFolder, "slow.mp4").length());
        assertEquals(5, app.getDBController().getDownloadItem("slow").getDownloadState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void progressTabShowsItsEmptyViewOnceTheLastDownloadEnds() throws Exception {
        DownloadedActivity screen = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        // Index 0 is cast straight to ProgressFragment, so this test relies on that fragment being
        // first in the manager's list.
        ProgressFragment progress = (ProgressFragment) screen.getSupportFragmentManager().getFragments().get(0);
        DownManagerTest.queue(app, "slow", server.url("/slow.mp4"));
        TestHelper.waitFor(() -> progress.downloadItems.size() == 1);
        RecyclerView list = progress.getView().findViewById(R.id.saved_status_recycler_view);
        // Gives the list a size and a layout pass before emptyView's visibility is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(View.GONE, progress.downloadAdapter.emptyView.getVisibility());
        // No click here: the download runs to its end and the fragment must drop the item by
        // itself, after which emptyView turns visible.
        TestHelper.waitFor(() -> progress.downloadItems.isEmpty());
        assertEquals(View.VISIBLE, progress.downloadAdapter.emptyView.getVisibility());
    }

    @Test
    public void losingTheNetworkStopsAllDownloads() throws Exception {
        ProgressActivity screen = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        DownManagerTest.queue(app, "slow", server.url("/slow.mp4"));
        TestHelper.waitFor(() -> app.getDBController().getDownloadItem("slow").getDownloadState() == 3);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared and CONNECTIVITY_ACTION is sent by the test itself, so receivers
        // registered for that action run.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHelper.waitFor(() -> app.getDownloadManager().isEmpty());
        // Once the manager empties, both the database record and the screen's item must read 4,
        // the same value a pause click gives in the first test.
        assertEquals(4, app.getDBController().getDownloadItem("slow").getDownloadState());
        assertEquals(4, screen.downloadItems.get(0).getDownloadState());
    }

    @Test
    public void downloadsScreenShowsBothTabsAndDeletesAllSaved() throws Exception {
        // This download is queued and left to end before the screen exists, so the progress tab
        // must load it from stored data, still listed under its id.
        DownManagerTest.queue(app, "broken", server.url("/broken.mp4"));
        TestHelper.waitFor(() -> app.getDownloadManager().isEmpty());
        // One video and one image file; the saved tab is expected to count both, giving 2.
        TestHelper.file(Glob.appFolder, "a.mp4", "a");
        TestHelper.file(Glob.appFolder, "b.jpg", "b");
        DownloadedActivity screen = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        assertEquals(2, screen.tabLayout.getTabCount());
        ProgressFragment progress = null;
        SavedStatusFragment saved = null;
        // Fragments are found by type rather than by index, so this test does not depend on their
        // order.
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressFragment) progress = (ProgressFragment) fragment;
            if (fragment instanceof SavedStatusFragment) saved = (SavedStatusFragment) fragment;
        }
        assertEquals("broken", progress.downloadAdapter.items.get(0).getDownloadId());
        assertEquals(2, saved.adapter.getItemCount());
        // The view argument is passed as null; position 0 must still start an activity carrying a
        // filepath extra.
        saved.onItemClick(null, 0);
        assertNotNull(shadowOf(screen).getNextStartedActivity().getStringExtra("filepath"));

        // deleteAllButton is a static field of DownloadedActivity; its click opens a confirm
        // dialog whose positive button starts the deletion.
        DownloadedActivity.deleteAllButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is awaited: only when the shared saved list is empty and the progress dialog
        // has closed are the folder and the adapter expected to be empty.
        TestHelper.waitFor(() -> Glob.mAllSavedStatusesList.isEmpty() && !Glob.progressDialog.isShowing());
        assertEquals(0, new File(Glob.appFolder).listFiles().length);
        assertEquals(0, saved.adapter.getItemCount());
    }

    @Test
    public void aRowOnceShowingAFinishedDownloadShowsItsButtonForTheNext() {
        ProgressActivity screen = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        DownItem done = new DownItem();
        done.setDownloadState(5);
        DownItem running = new DownItem();
        running.setDownloadState(3);
        screen.downloadAdapter.items.add(done);
        screen.downloadAdapter.items.add(running);
        // One holder is bound twice by hand to imitate recycling: bound to the state-5 item,
        // itemButton is GONE; re-bound to the state-3 item, it must turn VISIBLE, so the bind has
        // to set visibility both ways.
        SelectableRecyclerAdapter.DownloadViewHolder row = (SelectableRecyclerAdapter.DownloadViewHolder) screen.downloadAdapter.onCreateViewHolder(screen.downloadList, 0);
        screen.downloadAdapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemButton.getVisibility());
        screen.downloadAdapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemButton.getVisibility());
    }

    @Test
    public void downloadsScreenComesBackAfterBeingRecreated() throws Exception {
        TestHelper.file(Glob.appFolder, "a.mp4", "a");
        // recreate() destroys and rebuilds the activity; the rebuilt saved fragment must still
        // list the one file.
        DownloadedActivity screen = Robolectric.buildActivity(DownloadedActivity.class).setup().recreate().get();
        SavedStatusFragment saved = null;
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SavedStatusFragment) saved = (SavedStatusFragment) fragment;
        }
        assertEquals(1, saved.adapter.getItemCount());
    }
}
