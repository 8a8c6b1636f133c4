/*
 * Robolectric tests check which resource loads seen by a tab's `WebViewClient` reach
 * `MainActivity`'s ready-to-download tray, and how the tray downloads, filters and clears them. A
 * local `com.sun` `HttpServer` on a free port serves fixed video bytes, a stylesheet and JSON
 * player configs that point at those videos. For each video URL, the shadow media retriever is
 * primed with a frame and a duration so the app can judge its length. The tray list and its
 * adapter are private, so they are read by reflection. A separate test drives `VideoList` directly
 * and saves its checked items into the download database.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.mainfrag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.TestHelper;
import app.adapter.ReadyDownAdapter;
import app.browser.video.feature.sites.VideoList;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.fragConst;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectionTest {

    private HttpServer server;
    private String base;
    /**
     * Filled in `setUp` with a fixed pattern so a downloaded file can be compared with it byte for
     * byte.
     */
    private final byte[] video = new byte[12000];
    private MainActivity browser;
    private mainFrag tab;

    private void serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", type);
            // For HEAD requests a length of -1 tells the server no body follows; other requests
            // send the full body length.
            exchange.sendResponseHeaders(200, exchange.getRequestMethod().equals("HEAD") ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!exchange.getRequestMethod().equals("HEAD")) {
                    out.write(body);
                }
            }
        });
    }

    /** Plays the media decoder's part: a frame and a duration for a video address. */
    private void decodable(String url, long millis) {
        DataSource source = DataSource.toDataSource(url, new HashMap<>());
        // Registers one 8×8 frame for the URL so a thumbnail can be taken.
        ShadowMediaMetadataRetriever.addFrame(source, 2, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The duration is stored as a string of milliseconds, as the retriever reports it.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    @Before
    public void setUp() throws Exception {
        TestHelper.freshFolders();
        fragConst.fraglist.clear();
        fragConst.new_mainfrag_count = 0;
        fragConst.init_page_count = 1;
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 13);
        }
        // Port 0 lets the system pick a free port, and `base` is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/clip.mp4", "video/mp4", video);
        serve("/vimeo.mp4", "video/mp4", video);
        serve("/dm.mp4", "video/mp4", video);
        serve("/style.css", "text/css", "body{}".getBytes());
        // The config answers with one progressive 360p file pointing back at the local
        // `/vimeo.mp4`.
        serve("/player.vimeo.com/video/42/config", "application/json",
                ("{\"request\":{\"files\":{\"progressive\":[{\"quality\":\"360p\",\"url\":\"" + base + "/vimeo.mp4\"}]}}}").getBytes());
        // The metadata offers an HLS `auto` entry and an mp4 under `380`; the test expects the mp4
        // address to be taken.
        serve("/player/metadata/video/x7", "application/json",
                ("{\"qualities\":{\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"" + base + "/dm.m3u8\"}],"
                        + "\"380\":[{\"type\":\"video/mp4\",\"url\":\"" + base + "/dm.mp4\"}]}}").getBytes());
        server.start();
        // Storage permissions are granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelper.waitFor(() -> fragConst.fraglist.get(0).webHolder != null);
        tab = fragConst.fraglist.get(0);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Reads a private `MainActivity` field by name; any reflection failure is rethrown as an
     * `AssertionError`.
     */
    private Object field(String name) {
        try {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(browser);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private List<DownItem> tray() {
        return (List<DownItem>) field("readyDownList");
    }

    private ReadyDownAdapter trayAdapter() {
        return (ReadyDownAdapter) field("readyDownAdapter");
    }

    private WebViewClient client() {
        return shadowOf(tab.webHolder).getWebViewClient();
    }

    @Test
    public void videosInAPageReachTheTrayAndOthersDoNot() throws Exception {
        decodable(base + "/clip.mp4", 60000);
        decodable(base + "/vimeo.mp4", 60000);
        decodable(base + "/dm.mp4", 60000);
        client().onLoadResource(tab.webHolder, base + "/style.css");
        client().onLoadResource(tab.webHolder, base + "/page.html");
        client().onLoadResource(tab.webHolder, "http://vimeo.com/");
        // The sleep gives any background check of these non-video loads time to finish before the
        // tray is asserted empty.
        Thread.sleep(300);
        TestHelper.waitFor(() -> true);
        assertTrue(tray().isEmpty());

        client().onLoadResource(tab.webHolder, base + "/clip.mp4");
        TestHelper.waitFor(() -> tray().size() == 1);
        assertEquals(base + "/clip.mp4", tray().get(0).getDownloadUrl());
        // The entry's file path carries the `.download` suffix after the video's own extension.
        assertTrue(tray().get(0).getDownloadFilePath().endsWith(".mp4.download"));

        client().onLoadResource(tab.webHolder, base + "/player.vimeo.com/video/42/config");
        TestHelper.waitFor(() -> tray().size() == 2);
        assertEquals(base + "/vimeo.mp4", tray().get(1).getDownloadUrl());

        // The Dailymotion metadata request is issued while the tab shows a page from the local
        // server.
        tab.webHolder.loadUrl(base + "/video/x7");
        client().onLoadResource(tab.webHolder, "https://www.dailymotion.com/player/metadata/video/x7");
        TestHelper.waitFor(() -> tray().size() == 3);
        assertEquals(base + "/dm.mp4", tray().get(2).getDownloadUrl());
    }

    @Test
    public void trayDownloadsTheSelectedVideoAndDropsShortClips() throws Exception {
        decodable(base + "/clip.mp4", 60000);
        decodable(base + "/vimeo.mp4", 5000);
        // With `time_filtering` set to 1 in the `settings` prefs, the 5-second clip never reaches
        // the tray, while the 60-second clip does.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("time_filtering", 1).commit();
        client().onLoadResource(tab.webHolder, base + "/player.vimeo.com/video/42/config");
        Thread.sleep(500);
        TestHelper.waitFor(() -> true);
        assertTrue(tray().isEmpty());

        client().onLoadResource(tab.webHolder, base + "/clip.mp4");
        TestHelper.waitFor(() -> tray().size() == 1);
        DownItem item = tray().get(0);
        // With a single item in the tray, the button downloads it at once; after completion the
        // tray is empty and the database state reads 5.
        browser.findViewById(R.id.button_ready_download).performClick();
        TestHelper.waitFor(() -> "Download Completed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tray().isEmpty());
        assertEquals(5, ((BvdApp) browser.getApplication()).getDBController().getDownloadItem(item.getDownloadId()).getDownloadState());
        File saved = new File(Glob.appFolder, item.getDownloadFileName());
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // Reloading saved statuses must list the downloaded file.
        Glob.mLoadSavedStatus();
        assertEquals(item.getDownloadFileName(), Glob.mAllSavedStatusesList.get(0).getFileName());
    }

    @Test
    public void trayAsksToPickAmongSeveralAndClears() throws Exception {
        decodable(base + "/clip.mp4", 60000);
        decodable(base + "/vimeo.mp4", 60000);
        client().onLoadResource(tab.webHolder, base + "/clip.mp4");
        client().onLoadResource(tab.webHolder, base + "/player.vimeo.com/video/42/config");
        TestHelper.waitFor(() -> tray().size() == 2);
        // With two items and none selected, the button only shows a toast.
        browser.findViewById(R.id.button_ready_download).performClick();
        assertEquals("Please select the videos to download.", ShadowToast.getTextOfLatestToast());
        // Only index 1 is selected, so one item stays in the tray and the selection set is
        // emptied.
        trayAdapter().selectedItems.add(tray().get(1));
        browser.findViewById(R.id.button_ready_download).performClick();
        assertEquals(1, tray().size());
        assertTrue(trayAdapter().selectedItems.isEmpty());
        // The clear button empties the tray.
        browser.findViewById(R.id.button_clear_ready_download).performClick();
        assertTrue(tray().isEmpty());
    }

    @Test
    public void foundVideosListKeepsTheCheckedForDownloadAndDeletes() throws Exception {
        RecyclerView view = new RecyclerView(browser);
        boolean[] deleted = new boolean[1];
        // The anonymous subclass records whether `onItemDeleted` was called.
        VideoList list = new VideoList(browser, view) {
            @Override
            public void onItemDeleted() {
                deleted[0] = true;
            }
        };
        for (String name : new String[]{"a", "b"}) {
            DownItem item = new DownItem();
            item.setDownloadId(name);
            item.setDownloadUrl(base + "/clip.mp4");
            item.setDownloadFileName(name + ".mp4");
            item.setDownloadFilePath(Glob.appFolder + "/" + name + ".mp4.download");
            list.addItem(item);
        }
        view.measure(0, 0);
        view.layout(0, 0, 1000, 1000);
        ((CheckBox) view.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox)).setChecked(true);
        list.saveCheckedItemsForDownloading();
        BvdApp app = (BvdApp) browser.getApplication();
        assertNull(app.getDBController().getDownloadItem("a"));
        assertNotNull(app.getDBController().getDownloadItem("b"));
        // Deleting the checked item leaves "a" and triggers `onItemDeleted`.
        list.deleteCheckedItems();
        assertEquals(1, list.getSize());
        assertTrue(deleted[0]);
        RecyclerView again = new RecyclerView(browser);
        // Recreating the list on a new `RecyclerView` must keep the one remaining item.
        list.recreateVideoList(again);
        assertEquals(1, again.getAdapter().getItemCount());
    }
}
