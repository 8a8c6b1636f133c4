/*
 * Checks the history, favourites, settings and more-apps screens. History and favourites are
 * seeded through FavAndHisManager, then each screen is opened with Robolectric and its rows are
 * clicked; afterwards both the list and the database are checked. Picking a row finishes the
 * screen with a url extra in its result intent while the result code stays RESULT_CANCELED. The
 * more-apps tests read apps from a local ApiServer, or check the no-data view when offline or when
 * an error reply comes in.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import app.ads.MoreAppsCallback;
import app.TestHelper;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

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

import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HistorySettingsTest {

    private FavAndHisManager manager;

    @Before
    public void setUp() {
        // Built on the test application, the same context the activities run in, so rows added
        // here are what the screens load.
        manager = new FavAndHisManager(RuntimeEnvironment.getApplication());
        // Glob.mAppsData is static and would keep apps from an earlier test, letting the wait for
        // six apps pass too early.
        Glob.mAppsData.clear();
    }

    /**
     * Lays the list out in a 1000×2000 area so the holder for the position exists before its
     * itemView is returned.
     */
    private View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsNewestFirstPicksDeletesAndClears() throws Exception {
        // Three entries with different icon bytes; the screen must list the one added last first.
        manager.addHistory("Old page", "http://old.test/", "01-01-2026 09:00 AM", new byte[]{1});
        manager.addHistory("New page", "http://new.test/", "02-01-2026 10:00 AM", new byte[]{2});
        manager.addHistory("Third page", "http://third.test/", "03-01-2026 11:00 AM", new byte[]{3});
        HisActivity history = Robolectric.buildActivity(HisActivity.class).setup().get();
        assertEquals(3, history.histories.size());
        assertEquals("http://third.test/", history.histories.get(0).getItemUrl());

        // Deleting row 0 removes the newest entry from the adapter, from the lookup by title and
        // url, and from a fresh cursor over all history.
        row(history.recyclerView, 0).findViewById(R.id.item_history_delete).performClick();
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        assertFalse(manager.CheckIsDataAlreadyInDBorNot("Third page", "http://third.test/"));
        // try-with-resources closes each cursor once its count is read.
        try (android.database.Cursor left = manager.getAllHistory()) {
            assertEquals(2, left.getCount());
        }

        // Row 0 is now the middle entry, so picking it must return that entry's url.
        row(history.recyclerView, 0).performClick();
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(history).getResultCode());
        assertEquals("http://new.test/", shadowOf(history).getResultIntent().getStringExtra("url"));

        // A new instance reloads the two remaining rows; confirming clear-all empties its list,
        // awaited here, and then deleteIcon hides.
        HisActivity again = Robolectric.buildActivity(HisActivity.class).setup().get();
        again.deleteIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHelper.waitFor(() -> again.histories.isEmpty());
        assertEquals(View.GONE, again.deleteIcon.getVisibility());
    }

    @Test
    public void favouritesAreListedPickedAndDeleted() throws Exception {
        manager.addFavorite("Bookmarked", "http://fav.test/");
        manager.addFavorite("Other", "http://other.test/");
        assertTrue(manager.CheckIsDataAlreadyInDBorNot("Bookmarked", "http://fav.test/"));
        // The screen is opened with its type extra set to favorite, and both added favourites must
        // be listed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FavAndHisActivity.class).putExtra("type", "favorite");
        FavAndHisActivity favourites = Robolectric.buildActivity(FavAndHisActivity.class, open).setup().get();
        assertEquals(2, favourites.favorites.size());

        // Row 1 is the second favourite; deleting it removes it from the list and the database.
        row(favourites.recyclerView, 1).findViewById(R.id.item_history_delete).performClick();
        assertEquals(1, favourites.favorites.size());
        assertFalse(manager.CheckIsDataAlreadyInDBorNot("Other", "http://other.test/"));

        row(favourites.recyclerView, 0).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(favourites).getResultCode());
        assertEquals("http://fav.test/", shadowOf(favourites).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void eachSettingsRowDoesWhatItNames() {
        manager.addHistory("Page", "http://page.test/", "01-01-2026 09:00 AM", new byte[]{1});
        // A history row and a cookie are seeded so the clear rows have something to remove.
        CookieManager.getInstance().setCookie("http://page.test/", "session=1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((TextView) settings.findViewById(R.id.txt_down_location)).getText().toString().contains(Glob.FolderName));

        settings.historyLayout.performClick();
        // The history check follows the click with no wait, so clearing must be done by the time
        // performClick returns.
        try (android.database.Cursor left = manager.getAllHistory()) {
            assertEquals(0, left.getCount());
        }
        settings.cookieCacheLayout.performClick();
        assertNull(CookieManager.getInstance().getCookie("http://page.test/"));

        settings.shareAppLayout.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Share starts a chooser that wraps an ACTION_SEND intent under EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        settings.rateUsLayout.performClick();
        // The rate link must end with id= plus the app's own package name.
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("id=" + settings.getPackageName()));
        settings.privacyPolicyLayout.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.moreAppLayout.performClick();
        assertEquals(AppMoreActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsComeFromTheServerAsPagerDotsAndGrid() throws Exception {
        ApiServer server = new ApiServer(0, new File("stubs/server/data"));
        // ApiClient.baseUrl is static and must point at the local server before the activity is
        // built.
        ApiClient.baseUrl = server.base();
        try {
            AppMoreActivity more = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
            // Six apps arrive; the pager shows 4 and the grid 2, and the grid's first app equals
            // the fifth loaded app (index 4), so the grid holds the apps after the pager's.
            TestHelper.waitFor(() -> Glob.mAppsData.size() == 6);
            assertEquals(4, more.viewPager.getAdapter().getCount());
            assertNotNull(more.findViewById(R.id.dots_indicator));
            assertEquals(2, more.appsRecyclerView.getAdapter().getItemCount());
            row(more.appsRecyclerView, 0).performClick();
            Intent store = shadowOf(more).getNextStartedActivity();
            // Clicking the grid row opens the store details link for that app's package.
            assertEquals("market://details?id=" + more.apps.get(0).getPackageName(), store.getDataString());
            assertEquals(Glob.mAppsData.get(4).getPackageName(), more.apps.get(0).getPackageName());
        } finally {
            // Stopped in finally so a failed assert still stops the server.
            server.stop();
        }
    }

    @Test
    public void moreAppsOfflineOrAnErrorAnswerKeepsTheNoDataView() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen toasts and keeps noDataLayout shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppMoreActivity more = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        assertEquals("Connect to the Internet and try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, more.noDataLayout.getVisibility());
        // An error reply with a 500 status, passed straight to MoreAppsCallback with a null call,
        // must also leave noDataLayout visible.
        new MoreAppsCallback(more).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals(View.VISIBLE, more.noDataLayout.getVisibility());
    }
}
