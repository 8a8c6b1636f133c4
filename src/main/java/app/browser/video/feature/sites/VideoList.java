/*
 * Keeps the videos found in a browser tab and shows them through the inner VideoAdapter, which
 * reads the same videos list. Each row's check box writes straight into its DownItem's selected
 * flag, and the save and delete operations act only on items whose flag is set. recreateVideoList
 * attaches the same adapter and data to a new view, so the list survives the view being rebuilt.
 */
package app.browser.video.feature.sites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The videos found in a tab, each with a check box: the checked ones can be queued for download
 * or deleted from the list.
 */
public class VideoList {

    public final FragmentActivity activity;
    /**
     * Shared with the adapter; each change here must be followed by a notify call so the rows stay
     * in step with the data.
     */
    public final List<DownItem> videos = new ArrayList<>();
    public final VideoAdapter adapter = new VideoAdapter();

    public VideoList(FragmentActivity activity, RecyclerView view) {
        this.activity = activity;
        recreateVideoList(view);
    }

    /** Called after items were deleted. */
    public void onItemDeleted() {
    }

    /** Shows the same list in a new view, after the window holding it was made again. */
    public void recreateVideoList(RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
    }

    public void addItem(DownItem item) {
        videos.add(item);
        // The item is appended, so its index is size minus one; with two items present, the third
        // is inserted at position 2.
        adapter.notifyItemInserted(videos.size() - 1);
    }

    /** Stores the checked videos and hands them to the download engine. */
    public void saveCheckedItemsForDownloading() {
        BvdApp app = (BvdApp) activity.getApplication();
        // Saved items stay in the list and keep their checks; each is written to the database
        // before its download id is queued.
        for (DownItem item : videos) {
            if (item.isSelected()) {
                app.getDBController().insertOrUpdateDownloadItem(item);
                app.getDownloadManager().addToRequestList(item.getDownloadId());
            }
        }
    }

    public void deleteCheckedItems() {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from the list inside a for-each loop would raise.
        for (Iterator<DownItem> it = videos.iterator(); it.hasNext(); ) {
            if (it.next().isSelected()) {
                it.remove();
            }
        }
        // Several scattered rows may go at once, so the whole set is refreshed instead of
        // notifying single removals.
        adapter.notifyDataSetChanged();
        onItemDeleted();
    }

    public int getSize() {
        return videos.size();
    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_found_video, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownItem item = videos.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_text_title)).setText(item.getDownloadFileName());
            CheckBox check = holder.itemView.findViewById(R.id.checkbox);
            // A recycled holder still carries the previous row's listener; clearing it first stops
            // setChecked from writing this row's state into the item bound before.
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.isSelected());
            check.setOnCheckedChangeListener((button, checked) -> item.setSelected(checked));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
