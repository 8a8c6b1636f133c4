/*
 * Card click handler that records whether the shared search field holds text, copies the adapter's
 * currently shown list into Glob.videoList, and starts VideoActivity with the tapped position and
 * the fragment's paging state: token, current and total pages, category number, and the loading
 * and last-page flags. The position indexes displayVideos, so after a filter it points into the
 * filtered list that is copied.
 */
package app.videos.list;

import android.content.Intent;
import android.view.View;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

public class SearchVideoClickListener implements View.OnClickListener {
    public final VideoListFragment.VideoAdapter adapter;
    public final int position;

    public SearchVideoClickListener(VideoListFragment.VideoAdapter videoAdapter, int position) {

        this.adapter = videoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Remember whether a search query is active
        String searchViewQuery = AllVideoActivity.searchEditText.getText().toString();
        // Any non-empty text, even one space, sets Glob.openedFromSearch to true.
        Glob.openedFromSearch = searchViewQuery != null && !searchViewQuery.isEmpty();

        // A fresh list replaces the old one, so entries from an earlier tap are not left behind.
        Glob.videoList = new ArrayList<>();
        Intent intent = new Intent(adapter.context, VideoActivity.class);
        intent.putExtra("getvalue", "1");
        intent.putExtra("position", this.position);
        intent.putExtra("token_api_get", adapter.fragment.token);
        intent.putExtra("currentPage", adapter.fragment.currentPage);
        intent.putExtra("totalpage111", adapter.fragment.totalPages);
        intent.putExtra("mNum", adapter.fragment.position);
        intent.putExtra("valueLoading", adapter.fragment.loading);
        intent.putExtra("valueLastPage", adapter.fragment.lastPage);

        // Add the shown (possibly filtered) videos list to Glob.videoList
        Glob.videoList.addAll(adapter.displayVideos);

        // The activity is started through the fragment rather than through the adapter's context.
        adapter.fragment.startActivity(intent);
    }
}
