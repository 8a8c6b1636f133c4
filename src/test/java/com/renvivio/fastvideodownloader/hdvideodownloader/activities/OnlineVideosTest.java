/*
 * Tests the online video screens against a local ApiServer. AllVideoActivity loads categories as
 * tabs, each VideoListFragment fetches pages with loadVideos and a token, and VideoActivity pages
 * through Glob.videoList and saves the current video into Glob.appFolder. setUp clears the
 * folders, starts the server and points the static ApiClient.baseUrl at it. Tests that change Glob
 * URLs or the default uncaught-exception handler put them back in finally blocks, since those are
 * static and outlive the test. openCategories and firstList wait for three tabs and one full page
 * before a test acts.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import apiserver.ApiServer;
import app.TestHelper;
import app.videos.list.VideoFragment;
import app.videos.list.VideoListFragment;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A screen on which a page of videos does not reach the list's end, so pages load only as asked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h320dp")
public class OnlineVideosTest {

    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        TestHelper.freshFolders();
        server = new ApiServer(0, new File("stubs/server/data"));
        ApiClient.baseUrl = server.base();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AllVideoActivity openCategories() throws Exception {
        AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        // Three tabs is the count the categories from the server yield.
        TestHelper.waitFor(() -> activity.tabLayout.getTabCount() == 3);
        return activity;
    }

    private VideoListFragment firstList(AllVideoActivity activity) throws Exception {
        // A lambda cannot assign a local, so a one-slot array carries the found fragment out; the
        // search runs on each poll because the fragment may not exist yet.
        VideoListFragment[] list = new VideoListFragment[1];
        TestHelper.waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VideoListFragment && ((VideoListFragment) fragment).position == 1) {
                    list[0] = (VideoListFragment) fragment;
                }
            }
            // Ready only when the fragment at position 1 holds exactly PAGE_SIZE items, one full
            // page.
            return list[0] != null && list[0].adapter.getItemCount() == ApiServer.PAGE_SIZE;
        });
        return list[0];
    }

    @Test
    public void categoriesArriveAsTabs() throws Exception {
        AllVideoActivity activity = openCategories();
        // Tab 0 reads All and tab 2 City.
        assertEquals("All", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("City", activity.tabLayout.getTabAt(2).getText().toString());
    }

    @Test
    public void unreachableApiLeavesTheOfflineViewWhoseTapLoadsOnceItAnswers() throws Exception {
        // Records any error thrown uncaught on any thread while the API is unreachable, so the
        // test can fail on it rather than crash.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crash[0] = error);
        try {
            // Port 1 on localhost is used as an address nothing answers.
            ApiClient.baseUrl = "http://127.0.0.1:1/";
            // A fresh start: no provider call has answered in this process yet.
            Glob.token_url = Glob.category_url = Glob.main_video_url = null;
            // Running onCreate again makes the application start over with the cleared URLs and
            // the unreachable base.
            RuntimeEnvironment.getApplication().onCreate();
            AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
            TestHelper.waitFor(() -> activity.noConnectionLayout.getVisibility() == View.VISIBLE);
            // The sleep leaves time for late failures to arrive before crash is checked.
            Thread.sleep(1500);
            TestHelper.waitFor(() -> true);
            assertNull(crash[0]);
            // Once the base points at the live server, tapping the offline view must load the
            // three tabs.
            ApiClient.baseUrl = server.base();
            activity.noConnectionLayout.performClick();
            TestHelper.waitFor(() -> activity.tabLayout.getTabCount() == 3);
        } finally {
            // Restores the previous handler even when an assert fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void categoryListPagesAndFiltersByTitle() throws Exception {
        AllVideoActivity activity = openCategories();
        VideoListFragment list = firstList(activity);
        // After the first page currentPage is 1 and the server reports 3 pages.
        assertEquals(1, list.currentPage);
        assertEquals(Integer.valueOf(3), list.totalPages);
        // Loading with false and the current token fetches the next page: the count grows from one
        // page to 8, so PAGE_SIZE is 4, currentPage becomes 2, and index 4 is page 2's first
        // video.
        list.loadVideos(false, list.token);
        TestHelper.waitFor(() -> list.adapter.getItemCount() == 8);
        assertEquals(2, list.currentPage);
        assertEquals("Mountain snow", list.adapter.displayVideos.get(4).getTitle());

        // searchEditText is static; typing lower-case river leaves only River flow, so the filter
        // does not require matching case.
        AllVideoActivity.searchEditText.setText("river");
        TestHelper.waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("River flow", list.adapter.displayVideos.get(0).getTitle());
        View page = list.getView();
        // After an exact 1000×2000 layout while filtered, the list must start at the page's top.
        page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1000, 2000);
        assertEquals(0, list.recyclerView.getTop());
    }

    @Test
    public void refusedTokenIsFetchedAgainWithoutSkippingAPage() throws Exception {
        VideoListFragment list = firstList(openCategories());
        String oldToken = list.token;
        // The token refused makes the server turn the request down; the list must fetch a new
        // token and get page 2, ending at 8 items and currentPage 2, not 3.
        list.loadVideos(false, "refused");
        TestHelper.waitFor(() -> list.adapter.getItemCount() == 8);
        assertNotEquals(oldToken, list.token);
        assertEquals(2, list.currentPage);
    }

    @Test
    public void aFailedOrEmptyPageEndsTheLoadAndItsSpinner() throws Exception {
        VideoListFragment list = firstList(openCategories());
        // Kept so the finally block can restore the static URL.
        String videos = Glob.main_video_url;
        try {
            // Two failure cases, an address nothing answers and a path on the server named
            // nothing; each must clear loading and hide rv_load_more, which is made visible first.
            for (String url : new String[]{"http://127.0.0.1:1/", server.base() + "nothing"}) {
                Glob.main_video_url = url;
                list.rv_load_more.setVisibility(View.VISIBLE);
                list.loadVideos(false, list.token);
                TestHelper.waitFor(() -> !list.loading);
                assertEquals(View.GONE, list.rv_load_more.getVisibility());
            }
        } finally {
            Glob.main_video_url = videos;
        }
        // With currentPage set to 3, the last of 3 pages, another load must show noDataLayout and
        // hide the spinner.
        list.currentPage = 3;
        list.rv_load_more.setVisibility(View.VISIBLE);
        list.loadVideos(false, list.token);
        TestHelper.waitFor(() -> list.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.rv_load_more.getVisibility());
    }

    @Test
    public void pagerOpensAtTheTappedVideoAndDownloadsIt() throws Exception {
        AllVideoActivity activity = openCategories();
        VideoListFragment list = firstList(activity);
        list.recyclerView.measure(0, 0);
        // A 4000-high layout makes sure a holder exists for position 2.
        list.recyclerView.layout(0, 0, 1000, 4000);
        // Tapping item 2's card must start the pager with position 2 in its intent.
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(com.renvivio.fastvideodownloader.hdvideodownloader.R.id.cardview).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("position", -1));

        VideoActivity pager = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        TestHelper.waitFor(() -> pager.currentFragment != null);
        // Asking the adapter for page 3 must not move currentVideo or currentFragment off item 2.
        pager.pagerAdapter.getItem(3, null);
        assertEquals(Glob.videoList.get(2).getTitle(), pager.currentVideo.getTitle());
        VideoFragment page = pager.currentFragment;
        assertEquals(2, page.position);
        assertTrue(page.player.isPlaying());

        // Fires the player's prepared listener by hand before the download click.
        shadowOf(page.player).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        pager.downloadButton.performClick();
        File saved = new File(Glob.appFolder, pager.currentVideo.getTitle() + ".mp4");
        TestHelper.waitFor(() -> "Download Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        // The expected bytes come from the data folder, by the video URL's last path segment: the
        // regex strips everything up to the last slash, so a URL ending /files/a.mp4 gives a.mp4.
        byte[] served = Files.readAllBytes(new File("stubs/server/data/files/" + Glob.videoList.get(2).getVideo().replaceAll(".*/", "")).toPath());
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertEquals("100%", pager.progressText.getText().toString());

        // A blank VideosData with the static downloadReady set drives a download with no link; the
        // test only needs the progress dialog to close.
        pager.currentVideo = new VideosData();
        pager.fileName = "no link.mp4";
        VideoActivity.downloadReady = true;
        pager.downloadButton.performClick();
        TestHelper.waitFor(() -> !pager.progressDialog.isShowing());
        String videos = Glob.main_video_url;
        // An address nothing answers; pager.loadVideos must still end with loading false.
        Glob.main_video_url = "http://127.0.0.1:1/";
        try {
            pager.loadVideos(false, pager.token);
            TestHelper.waitFor(() -> !pager.loading);
        } finally {
            Glob.main_video_url = videos;
        }
    }
}
