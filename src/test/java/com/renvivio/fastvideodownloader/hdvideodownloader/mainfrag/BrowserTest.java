/*
 * Robolectric tests walk the browser from the splash and permission gate into `MainActivity` and
 * exercise its tabs. Tabs live in the static `fragConst.fraglist`, and each one holds an address
 * field and a `WebView` whose client and listeners the tests invoke directly. `setUp` empties the
 * static lists and resets the tab counters. `browser()` builds the activity and keeps its
 * controller so `tearDown` can destroy it, then waits for tab 0's web view and lays the window out
 * at 1080×1920. `idle` advances the paused main looper so delayed posts such as dialogs and page
 * animations run. Results are read from started intents, dialogs, the history and favorites
 * database, the clipboard and files in `Glob.appFolder`.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.mainfrag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.TestHelper;
import app.VideoServer;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.HisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ProgressActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.SettingsActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.Splashscreen;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.StartupActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DownManagerTest;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.fragConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.freshFolders();
        // These statics outlive a single test, so they are cleared here to make each browser start
        // with one fresh tab.
        Glob.mAppsData.clear();
        fragConst.fraglist.clear();
        fragConst.new_mainfrag_count = 0;
        fragConst.init_page_count = 1;
    }

    /**
     * Holds the controller of the last browser built, or null once a test has destroyed it itself.
     */
    private ActivityController<MainActivity> controller;

    /** A browser left open would take the next test's tab events (EventBus) too. */
    @After
    public void tearDown() {
        // Tests that never open a browser, or that destroy it early, leave this null.
        if (controller != null) {
            controller.destroy();
        }
    }

    private MainActivity browser() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Tab 0 is created by the activity, so its web view may appear only after a few turns of
        // work.
        TestHelper.waitFor(() -> fragConst.fraglist.get(0).webHolder != null);
        // Without a layout, views have zero size, which breaks `isShown` checks and the touch
        // coordinates used later.
        layout(activity);
        return activity;
    }

    private void layout(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // `EXACTLY` specs force the decor view to 1080×1920 whatever the content asks for; the
        // touch tests aim at its centre, 540×960.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    private mainFrag tab(int index) {
        return fragConst.fraglist.get(index);
    }

    private void idle(long millis) {
        // Advances the main looper clock by `millis` and runs every task that falls due within it,
        // so `postDelayed` work fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startGoesThroughTheGateToTheBrowser() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Five seconds lets the splash screen's delayed start of the next screen run.
        idle(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, next).setup().get();
        startup.findViewById(R.id.button_start).performClick();
        assertNotNull(shadowOf(startup).getLastRequestedPermission());
        // The results grant write and deny read, using `PERMISSION_GRANTED` 0 and
        // `PERMISSION_DENIED` -1, which must bring up the refusal dialog.
        startup.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, -1});
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent settings;
        // Permission-request intents are also recorded as started for a result, so they are
        // skipped until the app-settings intent is reached.
        do {
            settings = shadowOf(startup).getNextStartedActivityForResult().intent;
        } while (settings.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS"));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        // Once both permissions are granted, the start button must go straight to `MainActivity`.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        startup.findViewById(R.id.button_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());

        // A plain-text link shared to the splash screen must be handed on in the `setdata` extra.
        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://127.0.0.1/shared");
        Splashscreen withLink = Robolectric.buildActivity(Splashscreen.class, shared).setup().get();
        idle(5000);
        assertEquals("http://127.0.0.1/shared", shadowOf(withLink).getNextStartedActivity().getStringExtra("setdata"));
    }

    @Test
    public void tabLoadsAddressesAndSearchesAndRecordsPages() throws Exception {
        browser();
        mainFrag tab = tab(0);
        tab.webUrlStr.setText("cats and dogs");
        // Masking the IME options with `IME_MASK_ACTION` gives the field's own editor action, as
        // if its keyboard action key were pressed.
        tab.webUrlStr.onEditorAction(tab.webUrlStr.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Text that is not an address becomes a Google search, with each space encoded as %20.
        assertEquals("https://www.google.com/search?q=cats%20and%20dogs", shadowOf(tab.webHolder).getLastLoadedUrl());
        tab.webUrlStr.setText("127.0.0.1/page");
        tab.webUrlStr.onEditorAction(tab.webUrlStr.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("http://127.0.0.1/page", shadowOf(tab.webHolder).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tab.main_web_layout.getVisibility());

        // The title is set by hand because no real page load supplies one here.
        tab.title = "A page";
        // Calling the client's start and finish callbacks stands in for a real page load, which
        // must add a history row.
        shadowOf(tab.webHolder).getWebViewClient().onPageStarted(tab.webHolder, "http://127.0.0.1/page", null);
        shadowOf(tab.webHolder).getWebViewClient().onPageFinished(tab.webHolder, "http://127.0.0.1/page");
        FavAndHisManager manager = new FavAndHisManager(RuntimeEnvironment.getApplication());
        try (android.database.Cursor history = manager.getAllHistory()) {
            assertTrue(history.moveToFirst());
            // Column index 2 of the history cursor holds the page address.
            assertEquals("http://127.0.0.1/page", history.getString(2));
        }
        tab.getView().findViewById(R.id.web_bookmark_button).performClick();
        try (android.database.Cursor favorites = manager.getAllFavorites()) {
            assertEquals(1, favorites.getCount());
        }

        // After a load error, the dialog's positive button must reload the address that failed.
        shadowOf(tab.webHolder).getWebViewClient().onReceivedError(tab.webHolder, -2, "unreachable", "http://127.0.0.1/missing");
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("http://127.0.0.1/missing", shadowOf(tab.webHolder).getLastLoadedUrl());

        // Home must bring back the shortcut grid.
        tab.getView().findViewById(R.id.home_button).performClick();
        assertEquals(View.VISIBLE, tab.rv_grid_layout.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write permission granted, a download offer must name the file from the last segment
        // of its URL.
        shadowOf(tab.webHolder).getDownloadListener().onDownloadStart("http://127.0.0.1/files/report.pdf", "agent", null, "application/pdf", 10);
        assertEquals("Do you want to save report.pdf", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aClosedBrowserNoLongerTellsOfDownloads() throws Exception {
        browser();
        // Destroyed here and set to null so `tearDown` does not destroy it a second time.
        controller.destroy();
        controller = null;
        VideoServer server = new VideoServer();
        try {
            BvdApp app = (BvdApp) RuntimeEnvironment.getApplication();
            DownManagerTest.queue(app, "clip", server.url("/video.mp4"));
            // Waits for state 5, the same value `DetectionTest` reads after a finished download.
            TestHelper.waitFor(() -> app.getDBController().getDownloadItem("clip").getDownloadState() == 5);
            // The browser is gone, so the finish must not produce the completion toast that a live
            // browser shows.
            assertNotEquals("Download Completed Successfully", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tabsAreAddedCountedAndClosed() throws Exception {
        MainActivity browser = browser();
        tab(0).webUrlStr.setText("127.0.0.1/page");
        // 3 is `EditorInfo.IME_ACTION_SEARCH`, so this loads the typed address.
        tab(0).webUrlStr.onEditorAction(3);
        browser.addNewPage();
        idle(500);
        assertEquals(2, fragConst.fraglist.size());
        // With two tabs open, back waits for a delayed dialog, hence the 600 ms idle; the test
        // then dismisses the dialog with its No button.
        browser.onBackPressed();
        idle(600);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogNo).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogNo).performClick();
        // The second tab's counter shows the number of open tabs.
        assertEquals("2", ((TextView) tab(1).getView().findViewById(R.id.tv_tab_count)).getText().toString());
        // Removing index 1 leaves only the first tab.
        browser.removePage(1);
        idle(500);
        assertEquals(1, fragConst.fraglist.size());
    }

    private void touch(MainActivity browser, int action, float x, float y) {
        // Builds a single-pointer event at (x, y) with down time 0; recycling after dispatch hands
        // it back to the pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        browser.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void overviewClosesADraggedCardAndOpensATappedOneWhole() throws Exception {
        MainActivity browser = browser();
        browser.addNewPage();
        idle(500);
        // The window button on tab 1 opens the tab overview.
        tab(1).getView().findViewById(R.id.window_button).performClick();
        idle(500);
        // Laid out again so the overview cards have bounds for the touch events to hit.
        layout(browser);
        assertEquals(View.VISIBLE, tab(1).getView().findViewById(R.id.main_lt).getVisibility());
        // A drag from the centre up 320 px, in 20 px steps, must close the card under it, leaving
        // one tab.
        touch(browser, MotionEvent.ACTION_DOWN, 540, 960);
        for (int y = 940; y >= 640; y -= 20) {
            touch(browser, MotionEvent.ACTION_MOVE, 540, y);
        }
        touch(browser, MotionEvent.ACTION_UP, 540, 640);
        idle(500);
        assertEquals(1, fragConst.fraglist.size());

        layout(browser);
        // A tap at the centre, with no movement, opens the card under it as a full tab.
        touch(browser, MotionEvent.ACTION_DOWN, 540, 960);
        touch(browser, MotionEvent.ACTION_UP, 540, 960);
        idle(500);
        layout(browser);
        // Once opened, the tab's `main_lt` overview layer is hidden and its address bar is shown.
        assertEquals(View.INVISIBLE, tab(0).getView().findViewById(R.id.main_lt).getVisibility());
        assertTrue(tab(0).getView().findViewById(R.id.web_url_layout).isShown());
    }

    @Test
    public void toolsOpenTheirScreensAndSaveAScreenshot() throws Exception {
        MainActivity browser = browser();
        mainFrag tab = tab(0);
        // The two arrays are parallel: the menu item at index i must start the screen class at
        // index i.
        int[] items = {R.id.download_page, R.id.download_complete, R.id.show_history_button, R.id.page_settings};
        Class<?>[] screens = {ProgressActivity.class, CompleteActivity.class, HisActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            tab.getView().findViewById(R.id.tools_button).performClick();
            // The tools menu is reopened on each pass because choosing an item is expected to
            // start another screen.
            Dialog tools = ShadowDialog.getLatestDialog();
            tools.findViewById(items[i]).performClick();
            Intent started = shadowOf(browser).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        tab.getView().findViewById(R.id.tools_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.show_favorite_button).performClick();
        Intent bookmarks = shadowOf(browser).getNextStartedActivity();
        FavAndHisActivity favourites = Robolectric.buildActivity(FavAndHisActivity.class, bookmarks).setup().get();
        favourites.onBackPressed();
        // The favorites screen's own result and then a cancelled result are both fed back; neither
        // may leave the home grid.
        shadowOf(browser).receiveResult(bookmarks, shadowOf(favourites).getResultCode(), shadowOf(favourites).getResultIntent());
        shadowOf(browser).receiveResult(bookmarks, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, tab.rv_grid_layout.getVisibility());

        tab.webUrlStr.setText("127.0.0.1/page");
        tab.webUrlStr.onEditorAction(3);
        layout(browser);
        tab.getView().findViewById(R.id.tools_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.window_screenshot).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The screenshot must produce exactly one `.jpg` file in the app folder.
        File[] saved = new File(Glob.appFolder).listFiles();
        assertNotNull(saved);
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".jpg"));
    }

    @Test
    public void longPressOnAnImageOrALinkOffersItsMenu() throws Exception {
        MainActivity browser = browser();
        mainFrag tab = tab(0);
        app.VideoServer server = new app.VideoServer();
        try {
            String image = server.url("/video.mp4");
            // The hit test result makes the long press offer image actions for the server URL.
            shadowOf(tab.webHolder).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, image));
            shadowOf(tab.webHolder).getOnLongClickListener().onLongClick(tab.webHolder);
            tab.itemLongClickedPopWindow.getView(R.id.item_longclicked_saveImage).performClick();
            AlertDialog choosePath = (AlertDialog) ShadowDialog.getLatestDialog();
            ((TextView) choosePath.findViewById(R.id.dialog_fileName_input)).setText("picture.jpg");
            choosePath.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            File saved = new File(Glob.appFolder, "picture.jpg");
            // The save is done once the file holds as many bytes as the server sends.
            TestHelper.waitFor(() -> saved.length() == server.video.length);

            shadowOf(tab.webHolder).getOnLongClickListener().onLongClick(tab.webHolder);
            tab.itemLongClickedPopWindow.getView(R.id.item_longclicked_viewImageAttributes).performClick();
            Intent attributes = shadowOf(browser).getNextStartedActivity();
            // The attributes screen receives the image URL in its `typeUrl` extra.
            assertEquals(image, attributes.getStringExtra("typeUrl"));

            // A link hit test result switches the long-press menu to link actions.
            shadowOf(tab.webHolder).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://127.0.0.1/linked"));
            shadowOf(tab.webHolder).getOnLongClickListener().onLongClick(tab.webHolder);
            tab.itemLongClickedPopWindow.getView(R.id.item_longclicked_copyAchor).performClick();
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) browser.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // Copy must place the link text in the clipboard's primary clip.
            assertEquals("http://127.0.0.1/linked", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            shadowOf(tab.webHolder).getOnLongClickListener().onLongClick(tab.webHolder);
            tab.itemLongClickedPopWindow.getView(R.id.item_longclicked_openAchor).performClick();
            // Open must load the link in the same tab.
            assertEquals("http://127.0.0.1/linked", shadowOf(tab.webHolder).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void backOnTheHomeGridOffersTheExitDialog() throws Exception {
        // One more-apps entry is added before the browser starts, so the exit dialog's grid has
        // exactly one item.
        MyMoreAppsData.AppsData app = new MyMoreAppsData.AppsData();
        app.setName("Notes");
        app.setPackageName("com.example.notes");
        Glob.mAppsData.add(app);
        MainActivity browser = browser();
        browser.onBackPressed();
        idle(600);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        androidx.recyclerview.widget.RecyclerView grid = exit.findViewById(R.id.rec_view_more_apps);
        assertEquals(1, grid.getAdapter().getItemCount());
        // No only closes the dialog; a second back and Yes then finishes the activity.
        exit.findViewById(R.id.tvDialogNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        idle(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogYes).performClick();
        assertTrue(browser.isFinishing());
    }
}
