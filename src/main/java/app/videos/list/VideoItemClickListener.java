/*
 * Click handler that opens VideoActivity for a tapped card and passes the paging state so that
 * screen can keep loading pages. The adapter uses it when no internet connection is detected. It
 * copies the adapter's shown list into Glob.videoList so the new screen reads the same entries
 * that the position indexes.
 */
package app.videos.list;

import android.content.Intent;
import android.view.View;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

/**
 * Passes the same extras as SearchVideoClickListener but leaves Glob.openedFromSearch untouched, so
 * that flag keeps its last value.
 */
public class VideoItemClickListener implements View.OnClickListener {
    public final VideoListFragment.VideoAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoListFragment.VideoAdapter videoAdapter, int position) {

        this.adapter = videoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A fresh list, so no entries from an earlier tap remain.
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
        // Filled before startActivity, so the list is ready when VideoActivity is created.
        Glob.videoList.addAll(adapter.displayVideos);
        adapter.fragment.startActivity(intent);
    }
}
