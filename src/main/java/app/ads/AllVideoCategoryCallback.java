/*
 * Fills the activity's category tabs from a category response. Any response hides the
 * no-connection view, and a missing or empty list shows the no-data view. Otherwise the categories
 * replace the activity's list, and a new pager adapter is built on that list.
 */
package app.ads;

import android.view.View;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.CategoryData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Makes a tab of each category that arrives; none shows the no-data view, a failed call the
 * no-connection view.
 */
public class AllVideoCategoryCallback implements Callback<CategoryData> {

    public final AllVideoActivity activity;

    public AllVideoCategoryCallback(AllVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CategoryData> call, Response<CategoryData> response) {
        CategoryData body = response.body();
        activity.noConnectionLayout.setVisibility(View.GONE);
        // Retrofit gives a null body for a non-success response, so such a response also lands
        // here.
        if (body == null || body.getData() == null || body.getData().isEmpty()) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.noDataLayout.setVisibility(View.GONE);
        // Clearing first replaces the list rather than adding to it, so a repeated call does not
        // double the tabs.
        activity.categories.clear();
        activity.categories.addAll(body.getData());
        activity.viewPager.setAdapter(activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), 1, activity.categories));
        // The tabs are built from the pager's adapter, so this call has to follow setAdapter.
        activity.tabLayout.setupWithViewPager(activity.viewPager);
    }

    @Override
    public void onFailure(Call<CategoryData> call, Throwable t) {
        // Only the no-connection view changes; the no-data view and the tabs keep their state.
        activity.noConnectionLayout.setVisibility(View.VISIBLE);
    }
}
