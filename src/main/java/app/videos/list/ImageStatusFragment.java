/*
 * Shows the image statuses held in Glob.mAllImageStatusesList in a two-column grid and handles the
 * adapter's item and download taps. The list is shared global state: the adapter reads it
 * directly, the viewer activity receives only a position into it, and onResume rebinds it together
 * with the empty message. Saving copies the chosen file into Glob.appFolder, reloads the saved
 * statuses and signals WhatsAppActivity's handler.
 */
package app.videos.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoAdapter;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageStatusesActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * The image statuses in a grid: a tap opens the full-screen viewer, the download button saves the
 * status into the app folder.
 */
public class ImageStatusFragment extends Fragment implements VideoAdapter.ItemActionListener, VideoAdapter.ItemClickListener {

    public RecyclerView recyclerView;
    public View emptyView;
    public VideoAdapter adapter;

    /**
     * Every access to the data and to the viewer class goes through these two methods.
     */
    public ArrayList<fileInfo> statuses() {
        return Glob.mAllImageStatusesList;
    }

    public Class<?> viewer() {
        return ViewImageStatusesActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complete, container, false);
        recyclerView = rootView.findViewById(R.id.saved_status_recycler_view);
        emptyView = rootView.findViewById(R.id.linear_layout_no_data_found);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new VideoAdapter(getContext(), statuses(), this, this);
        recyclerView.setAdapter(adapter);
        // Called here and in onResume so the no-data view matches the list each time the fragment
        // appears.
        updateEmptyState();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared list may have changed while the fragment was hidden, so every row is rebound.
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    public void updateEmptyState() {
        emptyView.setVisibility(statuses().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), viewer());
        // The position is sent as a String extra, not an int.
        intent.putExtra("position", String.valueOf(position));
        startActivity(intent);
    }

    @Override
    public void onDownloadClick(int position) {
        File source = new File(statuses().get(position).getFilePath());
        File folder = new File(Glob.appFolder);
        // Creates the folder and any missing parents; it does nothing when the folder already
        // exists.
        folder.mkdirs();
        try {
            // The copy keeps the source file name and overwrites a same-named file, so a status at
            // .../abc.jpg lands as abc.jpg in the app folder.
            Files.copy(source.toPath(), new File(folder, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(getContext(), "Status Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), "Status Not Saved", Toast.LENGTH_SHORT).show();
        }
        // Runs whether the copy succeeded or failed, followed by a rebind of only the tapped row.
        Glob.mLoadSavedStatus();
        adapter.notifyItemChanged(position);
        // As the viewers do: the screen rebuilds its tabs, so the Saved one shows the new file.
        WhatsAppActivity.statusHandler.sendEmptyMessage(1);
    }
}
