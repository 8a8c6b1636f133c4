/*
 * Under Robolectric, checks the app's download path end to end against a local VideoServer: a
 * download item goes into the database and the download manager, and the test waits for the
 * manager's listener to report success or error. setUp registers one listener that turns every
 * callback into a string in events, so each test can check event order and byte counts. Each test
 * then checks the file on disk, the stored row and the manager's queue.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import static org.junit.Assert.*;

import app.TestHelper;
import app.VideoServer;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownManagerTest {

    private VideoServer server;
    private BvdApp app;
    /**
     * Written only by the listener from setUp; progress lines read "progress done/total", so a
     * full 30000-byte transfer shows as "progress 30000/30000".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHelper.freshFolders();
        server = new VideoServer();
        app = (BvdApp) RuntimeEnvironment.getApplication();
        // Registered before any queue call, so the first callback of a download, recorded as
        // "start", is already captured.
        app.getDownloadManager().addListener(new DownManager.DownListener() {
            @Override
            public void onDownloadStart(DownItem item) {
                events.add("start");
            }

            @Override
            public void onDownloadProgress(DownItem item, long downloadSize, long totalSize) {
                events.add("progress " + downloadSize + "/" + totalSize);
            }

            @Override
            public void onDownloadSuccess(DownItem item) {
                events.add("success");
            }

            @Override
            public void onDownloadError(DownItem item, int error) {
                events.add("error");
            }
        });
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started for this test.
        server.stop();
    }

    /** A download as the browser hands it over: stored in state 1, then queued by id. */
    public static DownItem queue(BvdApp app, String id, String url) {
        DownItem item = new DownItem();
        item.setDownloadId(id);
        item.setDownloadUrl(url);
        item.setDownloadSite("http://127.0.0.1/page");
        item.setDownloadFileName(id + ".mp4");
        // The item is given the ".download" partial name; the first test checks that this name is
        // gone and the final name without the suffix holds the bytes.
        item.setDownloadFilePath(Utils.getVideoDir(app) + id + ".mp4.download");
        item.setDownloadState(1);
        app.getDBController().insertOrUpdateDownloadItem(item);
        app.getDownloadManager().addToRequestList(id);
        return item;
    }

    @Test
    public void queuedItemEndsAsTheServedFileInStateFive() throws Exception {
        queue(app, "v1", server.url("/video.mp4"));
        // Blocks on the success event before any file or database check.
        TestHelper.waitFor(() -> events.contains("success"));
        File done = new File(Glob.appFolder, "v1.mp4");
        assertArrayEquals(server.video, Files.readAllBytes(done.toPath()));
        assertFalse(new File(done.getPath() + ".download").exists());
        assertEquals("start", events.get(0));
        // The total in the progress event and in the stored row at the next checks are both the
        // served file's 30000 bytes.
        assertTrue(events.contains("progress 30000/30000"));
        DownItem stored = app.getDBController().getDownloadItem("v1");
        // 5 is the state this test expects for a finished download; queue stored it as 1.
        assertEquals(5, stored.getDownloadState());
        assertEquals(30000, stored.getDownloadFileTotalSize());
        assertEquals(1, stored.getDownloadCount());
        // After success the manager's queue holds nothing.
        assertTrue(app.getDownloadManager().isEmpty());
        // Reloads the saved list, whose first entry must be the finished file under its final
        // name.
        Glob.mLoadSavedStatus();
        assertEquals("v1.mp4", Glob.mAllSavedStatusesList.get(0).getFileName());
    }

    @Test
    public void serverErrorIsReportedAndLeavesTheItemUnfinished() throws Exception {
        queue(app, "v2", server.url("/broken.mp4"));
        TestHelper.waitFor(() -> events.contains("error"));
        assertFalse(events.contains("success"));
        // A server error leaves the row in state 4 and no file under the final name.
        assertEquals(4, app.getDBController().getDownloadItem("v2").getDownloadState());
        assertFalse(new File(Glob.appFolder, "v2.mp4").exists());
    }
}
