/*
 * Shows the entries of Glob.mAllSavedStatusesList in a two-column grid, switches between the grid
 * and a no-data layout, and opens a tapped entry in a video player or an image viewer. The adapter
 * is rebuilt over the shared list when the view is created, on each resume after
 * Glob.mLoadSavedStatus runs, and on each visibility-hint change. On resume a Handler is put in
 * Glob.mSavedHandler; a message with what == 1 refreshes the adapter and the empty state, so other
 * code can report changes to the shared list. The context field comes from the one-argument
 * constructor or, if unset, from onAttach.
 */
package app.videos.list;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavedStatusAdapter;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

public class SavedStatusFragment extends Fragment implements SavedStatusAdapter.ItemClickListener, SavedStatusAdapter.ItemLongClickListener {
    public SavedStatusAdapter adapter;
    public RecyclerView recyclerView;

    public LinearLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complete, container, false);

        noDataLayout = rootView.findViewById(R.id.linear_layout_no_data_found);

        recyclerView = rootView.findViewById(R.id.saved_status_recycler_view);

        // Uses the context field, which onAttach has filled before onCreateView runs if the
        // constructor did not.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is handed the shared list itself, and this fragment serves as both its click
        // and long-click listener.
        adapter = new SavedStatusAdapter(context, Glob.mAllSavedStatusesList, SavedStatusFragment.this, SavedStatusFragment.this);
        recyclerView.setAdapter(adapter);

        updateEmptyState();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the adapter is rebuilt, so whatever it changes in the shared list is what
        // the new adapter and the empty-state check see.
        Glob.mLoadSavedStatus();
        // An exception here is caught so onResume still goes on to install the handler below.
        try {
            adapter = new SavedStatusAdapter(context, Glob.mAllSavedStatusesList, SavedStatusFragment.this, SavedStatusFragment.this);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Replaces any earlier handler, so only the most recently resumed instance reacts; it is
        // created on the main thread, so messages are handled there.
        Glob.mSavedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }

                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The delete-all button is only touched with more than one entry: hidden on API level 30
        // (R) and above, shown below it; with zero or one entry its visibility is left as it was.
        if (Glob.mAllSavedStatusesList.size() > 1) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    DownloadedActivity.deleteAllButton.setVisibility(View.INVISIBLE);
                } else {
                    DownloadedActivity.deleteAllButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This hint can arrive before onCreateView, while recyclerView is still null; the catch
        // absorbs that exception.
        try {
            adapter = new SavedStatusAdapter(getActivity(), Glob.mAllSavedStatusesList, SavedStatusFragment.this, SavedStatusFragment.this);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateEmptyState() {
        // An empty list hides the grid with GONE so it takes no space, and shows the no-data
        // layout.
        if (Glob.mAllSavedStatusesList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by the one-argument constructor or by onAttach; used for the grid, the adapters and the
     * intents.
     */
    public Context context;

    /** The framework recreates the fragment with this one; it then uses the activity it joins. */
    public SavedStatusFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only filled when null, so a context passed to the constructor takes precedence.
        if (this.context == null) {
            this.context = context;
        }
    }

    public SavedStatusFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent i;
        // A file name containing ".mp4" anywhere goes to the video player, e.g. "clip.mp4"; any
        // other, e.g. "pic.jpg", goes to the image viewer, which also gets the position as "pos".
        if (Glob.mAllSavedStatusesList.get(position).getFileName().contains(".mp4")) {
            i = new Intent(context, VideoPlayActivity.class);
        } else {
            i = new Intent(context, ViewImageActivity.class);
            i.putExtra("pos", position);
        }
        // Both screens get the entry's file path under "filepath".
        i.putExtra("filepath", Glob.mAllSavedStatusesList.get(position).filePath);
        startActivity(i);
    }

    /**
     * A long click has no effect.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
