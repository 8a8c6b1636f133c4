/*
 * Shows video files as RecyclerView cards, each with a Glide thumbnail loaded from the file path,
 * a download button and a downloaded marker. onCreateViewHolder inflates a card and sizes its
 * thumbnail from the screen width. onBindViewHolder loads the picture, wires both click listeners
 * with the bound position, and picks which icon to show by matching the file name against the
 * shared Glob.mAllSavedStatusesList. Clicks go out through the two listener interfaces, so the
 * hosting screen decides what a download or an open does.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept as passed, so changes to it appear only on the next bind and the caller
     * must call the notify methods itself.
     */
    public final ArrayList<fileInfo> fileInfos;
    public final Context context;
    public final ItemActionListener itemListener;
    public final ItemClickListener actionListener;

    public VideoAdapter(Context context, ArrayList<fileInfo> files, ItemActionListener itemListener, ItemClickListener listener) {
        this.context = context;
        this.fileInfos = files;
        this.itemListener = itemListener;
        this.actionListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates VideoViewHolder instances.
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        Glide.with(context)
                .asBitmap()
                .load(fileInfos.get(position).getFilePath())
                .into(videoHolder.thumbnail);

        // Listeners capture the position at bind time, so an insert or removal without rebinding
        // makes them report a stale index.
        videoHolder.downloadButton.setOnClickListener(new DownloadButtonClickListener(this, position));

        videoHolder.cardView.setOnClickListener(new CardClickListener(this, position));

        // An item counts as downloaded when any saved entry has exactly the same file name, case
        // included. Both branches set both views, because a reused holder may carry the other
        // state. A null saved list, or a null name inside it, throws; the catch only logs it and
        // leaves the icons as they were.
        try {
            ArrayList<fileInfo> localSavedList = Glob.mAllSavedStatusesList;
            String mediaName = fileInfos.get(position).getFileName();
            boolean match = false;
            for (fileInfo info : localSavedList) {
                if (info.getFileName().equals(mediaName)) {
                    match = true;
                    break;
                }
            }
            if (match) {
                videoHolder.downloadButton.setVisibility(View.GONE);
                videoHolder.downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                videoHolder.downloadedIcon.setVisibility(View.GONE);
                videoHolder.downloadButton.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VideoViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_status_video, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return fileInfos.size();
    }

    public interface ItemActionListener {
        void onDownloadClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static class DownloadButtonClickListener implements View.OnClickListener {
        public final VideoAdapter adapter;
        public final int position;

        public DownloadButtonClickListener(VideoAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.itemListener.onDownloadClick(position);
        }
    }

    public static class CardClickListener implements View.OnClickListener {
        public final VideoAdapter adapter;
        public final int position;

        public CardClickListener(VideoAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.actionListener.onItemClick(position);
        }
    }

    /**
     * Item ids equal positions, so they identify a slot rather than a file.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position reports its own view type, so RecyclerView keeps a separate pool per position
     * and only reuses a holder for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public final CardView cardView;
        public final ImageView thumbnail;
        public final ImageView downloadButton;
        public final ImageView downloadedIcon;

        public VideoViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.card_view_main);
            thumbnail = view.findViewById(R.id.image_view_main);
            downloadButton = view.findViewById(R.id.image_view_download);
            downloadedIcon = view.findViewById(R.id.image_view_downloaded);

            // The thumbnail is half the screen width wide and width/1.8 tall, so a 1080 px screen
            // gives 540 by 600 px. The parent must be a RelativeLayout, or the cast fails.
            final float width = context.getResources().getDisplayMetrics().widthPixels;
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            layoutParams.height = (int) (width / 1.8);
            layoutParams.width = (int) (width / 2);
        }
    }
}
