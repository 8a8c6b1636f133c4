/*
 * Lists unfinished downloads from the database and keeps that list current by listening to the
 * shared download manager. onCreateView reads every stored item and keeps those not in state 5. It
 * hands them to a DownloadAdapter and only then registers as a listener, so every callback finds
 * the adapter set; onDestroyView unregisters. Start, progress and error callbacks all add or
 * refresh the item's row, and success removes it.
 */
package app.videos.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadAdapter;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DBController;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DownManager;

import java.util.ArrayList;

/**
 * The "Progress" tab: the downloads that are not finished, as on the progress screen; a row's
 * button stops a running download or queues it again.
 */
public class ProgressFragment extends Fragment implements DownManager.DownListener {

    /**
     * The list the adapter is built with; it is filled once, in onCreateView.
     */
    public final ArrayList<DownItem> downloadItems = new ArrayList<>();
    public DownloadAdapter downloadAdapter;
    public DBController dbController;
    public DownManager downloadManager;

    public ProgressFragment() {
    }

    public ProgressFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complete, container, false);
        BvdApp app = (BvdApp) requireActivity().getApplication();
        dbController = app.getDBController();
        downloadManager = app.getDownloadManager();
        for (DownItem item : dbController.getAllDownloadItems()) {
            // State 5 marks a finished download, so that item is left out here.
            if (item.getDownloadState() != 5) {
                downloadItems.add(item);
            }
        }
        RecyclerView list = rootView.findViewById(R.id.saved_status_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayout emptyView = rootView.findViewById(R.id.linear_layout_no_data_found);
        // The empty view shows at once when nothing is pending. onDownloadSuccess later reaches
        // the same view through the adapter's emptyView field.
        emptyView.setVisibility(downloadItems.isEmpty() ? View.VISIBLE : View.GONE);
        downloadAdapter = new DownloadAdapter(getContext(), R.layout.item_downlaod, downloadItems, emptyView, new DownloadAdapter.OnDownloadButtonClickListener() {
            @Override
            public void OnItemClick(int position, Object object) {
            }

            @Override
            public void OnItemLongClick(int position, Object object) {
            }

            @Override
            public void onDownloadButtonClick(int position, DownItem item) {
                // State 3 is running, so a tap on a running row cancels it. Any other state is
                // queued again and marked 3 at once, so the row shows as running before the
                // manager reports anything.
                if (item.getDownloadState() == 3) {
                    downloadManager.cancelDownload(item.getDownloadId(), item);
                } else {
                    downloadManager.addToRequestList(item.getDownloadId());
                    item.setDownloadState(3);
                }
                // Redraws only this row, with its new state.
                downloadAdapter.notifyItemChanged(position);
            }
        });
        list.setAdapter(downloadAdapter);
        // Registered after the adapter is set, because every callback uses downloadAdapter.
        downloadManager.addListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps the manager from calling into the adapter of a view that no longer
        // exists.
        downloadManager.removeListener(this);
    }

    @Override
    public void onDownloadStart(DownItem item) {
        // The zero sizes don't matter, because onDownloadProgress only adds or refreshes the row
        // and never reads them.
        onDownloadProgress(item, 0, 0);
    }

    @Override
    public void onDownloadProgress(DownItem item, long downloadSize, long totalSize) {
        if (downloadAdapter.containsItem(item)) {
            downloadAdapter.updateItem(item);
        } else {
            downloadAdapter.addItem(item);
        }
    }

    @Override
    public void onDownloadSuccess(DownItem item) {
        // The emptiness check reads downloadItems, the list the adapter was built with.
        downloadAdapter.removeItem(item.getDownloadId());
        if (downloadItems.isEmpty()) {
            downloadAdapter.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadError(DownItem item, int error) {
        // A failed download stays listed and shows its new state, rather than being removed.
        onDownloadProgress(item, 0, 0);
    }
}
