/*
 * Shows a list of other apps in two parts: an auto-scrolling pager of up to four pages and a
 * three-column grid. Both parts read the shared Glob.mAppsData list. When that list is null or
 * empty, the screen fetches it through MoreAppsCallback if online, or shows a toast if offline,
 * and it shows the no-data layout instead of the grid. Tapping a grid item opens that app's store
 * page.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MoreAppsAdapter;
import app.ads.MoreAppsCallback;
import app.videos.list.MoreAppsFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiInterface;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ScrollViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

public class AppMoreActivity extends AppCompatActivity {

    public RecyclerView appsRecyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Holds the grid's items, and the click handler indexes this list by grid position.
     */
    public ArrayList<MyMoreAppsData.AppsData> apps = new ArrayList<>();
    public ScrollViewPager viewPager;
    public LinearLayout noDataLayout;
    public LinearLayout recyclerLayout;

    public FirebaseAnalytics firebaseAnalytics;

    public AppMoreActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_more);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMoreActivity.this.onBackPressed();
            }
        });
        viewPager = findViewById(R.id.viewpager);
        // The pager is set up before any adapter is attached. It receives an adapter only when app
        // data is already cached.
        viewPager.setInterval(3000);
        viewPager.startAutoScroll();
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);

        if (Glob.mAppsData == null || Glob.mAppsData.size() == 0) {
            if (Glob.isInternetConnection(AppMoreActivity.this)) {
                ApiClient.getAppClient().create(ApiInterface.class).getAppData("demo").enqueue(new MoreAppsCallback(AppMoreActivity.this));
            } else {
                Toast.makeText(AppMoreActivity.this, "Connect to the Internet and try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The dots indicator is bound only after the adapter is set, so it reads the final
            // page count.
            viewPager.setAdapter(new AppsPagerAdapter(getSupportFragmentManager()));
            ((DotsIndicator) findViewById(R.id.dots_indicator)).setViewPager(viewPager);
        }
        noDataLayout = findViewById(R.id.linear_layout_no_data_found);
        recyclerLayout = findViewById(R.id.linear_layout_rec_view);
        appsRecyclerView = findViewById(R.id.rec_view_trending_apps);
        gridLayoutManager = new GridLayoutManager(this, 3);
        appsRecyclerView.setLayoutManager(gridLayoutManager);

        // The same null-or-empty check as above decides whether the grid or the no-data layout is
        // visible.
        if (Glob.mAppsData == null || Glob.mAppsData.size() == 0) {
            recyclerLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            apps = new ArrayList();
            apps.clear();
            noDataLayout.setVisibility(View.GONE);
            recyclerLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < Glob.mAppsData.size(); i++) {
                try {
                    // Skips the first four entries (indices 0–3), which are the ones the pager can
                    // show. For example, 10 apps give a grid of 6 (indices 4–9), and 4 or fewer
                    // give an empty grid.
                    if (i > 3) {
                        apps.add(Glob.mAppsData.get(i));
                    }
                } catch (Exception e) {
                    apps.addAll(Glob.mAppsData);
                }
            }

            MoreAppsAdapter moreAppAdapter = new MoreAppsAdapter(AppMoreActivity.this, apps, new MoreAppsAdapter.OnItemClickListener() {
                @Override
                public void onRecyclerItemClick(View view, int position) {
                    // The position refers to the filtered list, so grid position 0 is entry 4 of
                    // Glob.mAppsData.
                    String appPckName = apps.get(position).getPackageName();

                    try {
                        // The store app's market URI is tried first. If no activity handles it,
                        // the web URL below opens the same listing with the same flags.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPckName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPckName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(intent);
                    }
                }
            });
            appsRecyclerView.setAdapter(moreAppAdapter);
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("VD_AppMoreActivity", new Bundle());
    }

    /**
     * The adapter is static and holds no data of its own. Each page receives its raw position as
     * "pos", and the count is read from Glob.mAppsData on every call.
     */
    public static class AppsPagerAdapter extends FragmentPagerAdapter {
        public AppsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new MoreAppsFragment();

            Bundle args = new Bundle();
            args.putInt("pos", position);
            fragment.setArguments(args);

            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

        /**
         * For example, 2 apps give 2 pages and 9 apps give 4 pages.
         */
        @Override
        public int getCount() {
            // Four pages, or one per app when there are fewer.
            return Math.min(4, Glob.mAppsData.size());
        }
    }
}
