/*
 * Retrofit callback that builds AppMoreActivity's screen from the more-apps response. onResponse
 * copies each returned entry into a fresh AppsData, drops the entry for this app's own package and
 * stores the result in Glob.mAppsData. When entries remain, it sets the pager adapter and dots
 * indicator, fills the activity's apps list from the fifth entry on, and shows that list in a
 * RecyclerView whose items open a Play Store page. Views are changed directly because Retrofit on
 * Android delivers callbacks on the main thread.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.adapter.MoreAppsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AppMoreActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import app.helpers.AdViewHelper;

public class MoreAppsCallback
implements Callback<MyMoreAppsData> {
    public final AppMoreActivity activity;

    public MoreAppsCallback(AppMoreActivity appMoreActivity) {
        this.activity = appMoreActivity;
    }

    @Override
    public void onFailure(Call<MyMoreAppsData> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<MyMoreAppsData> call, Response<MyMoreAppsData> response) {
        AdViewHelper.builder("onResponse: ").append(response.body()).toString();
        // An error answer has no body and, like a failed request, changes nothing on screen.
        if (response.body() == null) {
            return;
        }
        // An empty DATA list leaves Glob.mAppsData and both layouts untouched.
        if (!response.body().getDATA().isEmpty()) {
            // Glob.mAppsData is replaced rather than appended to, so each response discards the
            // previous list.
            Glob.mAppsData = new ArrayList<>();
            for (int i = 0; i < response.body().getDATA().size(); i++) {
                // Each field is copied into a new object instead of keeping the response's own
                // entry.
                MyMoreAppsData.AppsData appsData = new MyMoreAppsData.AppsData();
                appsData.setID(((MyMoreAppsData.AppsData) response.body().getDATA().get(i)).getID());
                appsData.setName(((MyMoreAppsData.AppsData) response.body().getDATA().get(i)).getName());
                appsData.setPackageName(((MyMoreAppsData.AppsData) response.body().getDATA().get(i)).getPackageName());
                appsData.setIcon(((MyMoreAppsData.AppsData) response.body().getDATA().get(i)).getIcon());
                appsData.setIconNativ(((MyMoreAppsData.AppsData) response.body().getDATA().get(i)).getIconNativ());
                appsData.setIconInter(((MyMoreAppsData.AppsData) response.body().getDATA().get(i)).getIconInter());
                appsData.setDescription(((MyMoreAppsData.AppsData) response.body().getDATA().get(i)).getDescription());
                // Skip this app itself.
                if (!appsData.getPackageName().equals(this.activity.getPackageName())) {
                    Glob.mAppsData.add(appsData);
                }
            }
            ArrayList<MyMoreAppsData.AppsData> appsList = Glob.mAppsData;
            // If every entry was this app, the list is empty and neither the pager nor the
            // indicator is set.
            if (appsList != null && appsList.size() != 0) {
                AppMoreActivity appMoreActivity = this.activity;
                appMoreActivity.viewPager.setAdapter(new AppMoreActivity.AppsPagerAdapter(appMoreActivity.getSupportFragmentManager()));
                ((DotsIndicator) this.activity.findViewById(R.id.dots_indicator)).setViewPager(this.activity.viewPager);
            }
            ArrayList<MyMoreAppsData.AppsData> appsList2 = Glob.mAppsData;
            if (appsList2 != null && appsList2.size() != 0) {
                // A new list, so items from an earlier response never remain.
                this.activity.apps = new ArrayList<>();
                this.activity.apps.clear();
                this.activity.noDataLayout.setVisibility(View.GONE);
                this.activity.recyclerLayout.setVisibility(View.VISIBLE);
                // The first four apps go to the pager, the rest to the list.
                for (int i = 0; i < Glob.mAppsData.size(); i++) {
                    // Indices 0 to 3 are skipped. With six apps after filtering, only indices 4
                    // and 5 reach the list; with four or fewer the list stays empty while
                    // recyclerLayout is still shown.
                    if (i > 3) {
                        try {
                            this.activity.apps.add(Glob.mAppsData.get(i));
                        } catch (Exception exception) {
                            this.activity.apps.addAll(Glob.mAppsData);
                        }
                    }
                }
                AppMoreActivity appMoreActivity = this.activity;
                // The adapter is given the activity's apps list, the same list the click handler
                // reads, so a clicked position maps to the item shown there.
                MoreAppsAdapter adapter = new MoreAppsAdapter(appMoreActivity, appMoreActivity.apps, new MoreAppsAdapter.RecyclerItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(View view, int position) {
                        String packageName = MoreAppsCallback.this.activity.apps.get(position).getPackageName();
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + packageName));
                            // The store page opens as a separate document and leaves no history entry.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            MoreAppsCallback.this.activity.startActivity(intent);
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            activityNotFoundException.printStackTrace();
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            MoreAppsCallback.this.activity.startActivity(intent);
                        }
                    }
                });
                this.activity.appsRecyclerView.setAdapter(adapter);
            } else {
                // Reached when filtering removed every entry, so the no-data view replaces the
                // list.
                this.activity.recyclerLayout.setVisibility(View.GONE);
                this.activity.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
