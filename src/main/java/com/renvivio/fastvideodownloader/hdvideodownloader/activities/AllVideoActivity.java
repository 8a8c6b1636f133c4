/*
 * Screen that lists videos by category in tabs, with a search bar that swaps in for the title bar.
 * On creation it styles the window, shows an app-open ad and, when online, loads a native banner
 * ad. It then runs two independent network paths: TokenFetchTask posts for a token and uses it to
 * request the category list, and a separate request fetches the video status provider. Callback
 * objects that receive a reference to this activity handle both results. A tap on the
 * no-connection layout repeats both requests, and the back key closes the search bar before it
 * leaves the screen.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.AllVideoCategoryCallback;
import app.ads.AllVideoNativeBannerListener;
import app.ads.AllVideoSongUrlCallback;
import app.ads2.AppOpenAdManager;
import app.videos.list.VideoListFragment;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.CategoryData;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.CustomViewPager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.ads.nativead.NativeAd;

public class AllVideoActivity extends AppCompatActivity {

    public FrameLayout adPlaceholderFrame;
    public NativeAd adView;
    public TabLayout tabLayout;
    /**
     * These views are static, so each new instance overwrites them in onCreate. The back handlers
     * read them through the class name.
     */
    public static RelativeLayout searchLayout;
    public static RelativeLayout titleLayout;
    public static ImageView mainBackButton;
    public static ImageView backButton;
    public static EditText searchEditText;
    public ImageView searchButton;
    public LinearLayout noDataLayout;
    public CustomViewPager viewPager;
    public LinearLayout noConnectionLayout;

    public FirebaseAnalytics firebaseAnalytics;

    public LinearLayout adBannerLayout;

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout tempAdFrame;
    public FrameLayout bottomAdFrame;

    public List<CategoryData.Datum> categories = new ArrayList();

    /**
     * Builds one VideoListFragment per category, with the tab count equal to the list size and tab
     * titles taken from the category names.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        public List<CategoryData.Datum> categories;

        public CategoryPagerAdapter(FragmentManager fm, int behavior, List<CategoryData.Datum> categories) {
            super(fm);
            this.categories = categories;
        }


        @Override
        public Fragment getItem(int position) {
            Fragment videoListFragment = new VideoListFragment();
            Bundle args = new Bundle();
            // The fragment receives the category's own index number rather than the tab position.
            // For example, a category at tab 0 with index number 5 produces a fragment with "pos"
            // set to 5.
            args.putInt("pos", this.categories.get(position).getIndexNumber().intValue());
            videoListFragment.setArguments(args);
            return videoListFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.categories.get(position).getCategory();
        }

        @Override
        public int getCount() {
            return this.categories.size();
        }
    }

    /**
     * Fetches the token on a background thread, then parses it on the UI thread and enqueues the
     * authorised category request.
     */
    public class TokenFetchTask extends AsyncTask {
        private TokenFetchTask() {
        }

        public String token;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The task returns this placeholder only if the sleep is interrupted. The placeholder
            // is not JSON, so onPostExecute then fails to parse it and requests nothing.
            String result = "doInBackground: ";
            try {
                Thread.sleep(1000);
                OkHttpClient client = new OkHttpClient();

                Request.Builder builder = new Request.Builder();

                builder.url(Glob.token_url);
                builder.method("POST", new FormBody.Builder().build());
                Response response = client.newCall(builder.build()).execute();
                // A non-success status closes the response and throws. The catch below turns that
                // into a null result, just as it does for a network failure.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    result = response.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return result;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String s = (String) o;
            super.onPostExecute(s);
            // A null result means the token request failed, so categories are not requested. The
            // no-connection layout's click handler is the path that retries.
            if (s != null) {

                try {
                    // A missing "token" key or a body that is not JSON raises JSONException. That
                    // exception is caught, so no category request is sent.
                    token = new JSONObject(s).getString("token");
                    ApiClient.getVideoStatusClient().getCatList(Glob.category_url, "Bearer " + token).enqueue(new AllVideoCategoryCallback(AllVideoActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The catch covers only a missing status drawable, and the window flags set before it
            // stay applied.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_allvideo);

        AppOpenAdManager.showAd(this);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        tempAdFrame = findViewById(R.id.lytTemp1);
        bottomAdFrame = findViewById(R.id.linear_bottom);
        adPlaceholderFrame = findViewById(R.id.fl_adplaceholder);

        // The banner is requested only if a connection exists at creation time. Its listener
        // receives this activity to handle the loaded ad.
        if (Glob.isInternetConnection(AllVideoActivity.this)) {

            nativeBannerAd = new NativeBannerAd(AllVideoActivity.this, Glob.fb_native_banner);
            AllVideoNativeBannerListener nativeAdListener = new AllVideoNativeBannerListener(AllVideoActivity.this);
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }

        tabLayout = findViewById(R.id.tablayout);
        noDataLayout = findViewById(R.id.no_data_found);
        viewPager = findViewById(R.id.viewpager);
        noConnectionLayout = findViewById(R.id.lyt_no_connection);
        searchButton = findViewById(R.id.serch);
        mainBackButton = findViewById(R.id.main_back);
        backButton = findViewById(R.id.iv_back);
        searchLayout = findViewById(R.id.serch_lay);
        titleLayout = findViewById(R.id.title_lay);
        searchEditText = findViewById(R.id.edit_serch);
        // Puts the cursor after any existing text in the search field.
        searchEditText.setSelection(searchEditText.getText().length());


        // Retry handler: when online it restarts both the token-then-categories chain and the
        // video status request; otherwise it shows a toast and does nothing else.
        noConnectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Glob.isInternetConnection(AllVideoActivity.this)) {
                    new TokenFetchTask().execute(new Object[0]);
                    ApiClient.getVideoClient().getVideoStatusProvider().enqueue(new AllVideoSongUrlCallback(AllVideoActivity.this));
                    return;
                }
                Toast.makeText(AllVideoActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        // AsyncTask.execute must be called on the UI thread. Because onCreate already runs there,
        // this Runnable executes immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new TokenFetchTask().execute(new Object[0]);
            }
        });
        // This request runs in parallel with the token task and does not depend on it.
        ApiClient.getVideoClient().getVideoStatusProvider().enqueue(new AllVideoSongUrlCallback(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllVideoActivity.this.onBackPressed();
            }
        });

        // Swaps the title bar for the search bar, focuses the field and asks for the soft
        // keyboard.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                searchEditText.requestFocus();
                ((InputMethodManager) AllVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Always hides the keyboard. It closes and clears the search bar only when that bar is
        // showing, and otherwise does nothing more.
        mainBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) AllVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                if (AllVideoActivity.searchLayout.getVisibility() == View.VISIBLE) {
                    AllVideoActivity.searchLayout.setVisibility(View.GONE);
                    AllVideoActivity.titleLayout.setVisibility(View.VISIBLE);
                    searchEditText.setText("");
                }
            }
        });

        // Logs a fixed event name each time the activity is created.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("VD_AllVideoActivity", new Bundle());
    }

    @Override
    public void onBackPressed() {
        // While searching, the back key only closes and clears the search bar and stays on this
        // screen.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            return;
        }
        super.onBackPressed();
        // The app-open ad is shown after the default back handling, which is the same ad call made
        // on creation.
        AppOpenAdManager.showAd(this);
    }
}
