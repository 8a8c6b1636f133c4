/*
 * Filters the video adapter by a case-insensitive substring match on each title. On the first pass
 * the shown list is saved as originalVideos, and every later pass searches that list rather than
 * the previous result. Following the Filter contract, performFiltering runs on a worker thread and
 * publishResults on the UI thread.
 */
package app.videos.list;

import android.widget.Filter;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.VideosData;

import java.util.ArrayList;
import java.util.List;

public class VideoFilter extends Filter {

    public final VideoListFragment.VideoAdapter adapter;

    public VideoFilter(VideoListFragment.VideoAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<VideosData> list = new ArrayList<>();
        if (this.adapter.originalVideos == null) {
            this.adapter.originalVideos = this.adapter.displayVideos;
        }
        if (constraint != null) {
            if (this.adapter.originalVideos != null && this.adapter.originalVideos.size() > 0) {
                for (VideosData posts : this.adapter.originalVideos) {
                    // Example: the constraint "cat" matches the title "Funny CAT Clips"; an empty
                    // constraint matches every title, which restores the full list.
                    if (posts.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        list.add(posts);
                    }
                }
            }
            // With a non-null constraint, values is always a list, possibly empty.
            results.values = list;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The grid and the click listeners now use the filtered list.
        this.adapter.displayVideos = (List<VideosData>) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
