/*
 * Binds a list of visited-page models into item_history rows. Each row shows the model's name,
 * address and date, plus an icon decoded from stored bytes when there are any. Row clicks and
 * delete-button clicks go to ContactClickListener and DeleteItemClickListener, which get this
 * adapter and the bound position. The list is kept as given, and its size alone sets the row
 * count.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.Model;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ModelAdapterListener;

import java.util.List;

/**
 * The visited pages: icon, title, address and date; a tap picks the page, the bin deletes it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    public final Context context;
    public final ModelAdapterListener listener;
    public final List<Model> items;
    public final Listener owner;

    /** The screen that shows the list. */
    public interface Listener {
    }

    public HistoryAdapter(Context context, ModelAdapterListener listener, List<Model> items, Listener owner) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.owner = owner;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        Model model = items.get(position);
        holder.title.setText(model.getItemName());
        holder.url.setText(model.getItemUrl());
        holder.date.setText(model.getItemDate());
        // The icon is decoded only for a non-null, non-empty byte array; otherwise the ImageView
        // is left as it was.
        byte[] image = model.getItemImage();
        if (image != null && image.length > 0) {
            holder.icon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        // Both listeners get the position passed to this bind, not a position read at click time.
        holder.itemView.setOnClickListener(new ContactClickListener(this, position));
        holder.delete.setOnClickListener(new DeleteItemClickListener(this, model, position));
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so the list given to the constructor must be non-null.
        return items.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView url;
        public final TextView date;
        public final ImageView delete;

        /**
         * The five row views are looked up once, when the holder is made, so each bind only sets
         * their content.
         */
        public HistoryViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_history_icon);
            title = view.findViewById(R.id.item_history_title);
            url = view.findViewById(R.id.item_history_url);
            date = view.findViewById(R.id.item_history_date);
            delete = view.findViewById(R.id.item_history_delete);
        }
    }
}
