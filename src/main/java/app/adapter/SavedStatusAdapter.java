/*
 * Shows saved files as a grid of item_status_video rows, with Glide loading a bitmap from each
 * entry's file path. Taps and long presses go to two separate listeners with the view and the
 * row's position as read when the event happens. The holder hides the row's two download-state
 * icons, so only the thumbnail shows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;

import java.util.ArrayList;

/**
 * The saved files as a grid of thumbnails; a tap and a long press go to the two listeners with
 * the item's position.
 */
public class SavedStatusAdapter extends RecyclerView.Adapter<SavedStatusAdapter.SavedViewHolder> {

    public final Context context;
    public final ArrayList<fileInfo> items;
    public final ItemClickListener clickListener;
    public final ItemLongClickListener longClickListener;

    public SavedStatusAdapter(Context context, ArrayList<fileInfo> items, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent's context, while Glide uses the context passed to
        // the constructor.
        return new SavedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_video, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedViewHolder holder, int position) {
        // asBitmap makes Glide decode a single still Bitmap from the path into the thumbnail view.
        Glide.with(context).asBitmap().load(items.get(position).getFilePath()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(view -> clickListener.onItemClick(view, holder.getAdapterPosition()));
        // Returning true consumes the long press, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener(view -> {
            longClickListener.onItemLongClick(view, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public static class SavedViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public SavedViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image_view_main);
            // Both download icons in the shared row layout are hidden once per holder, and no bind
            // shows them again.
            view.findViewById(R.id.image_view_download).setVisibility(View.GONE);
            view.findViewById(R.id.image_view_downloaded).setVisibility(View.GONE);
        }
    }
}
