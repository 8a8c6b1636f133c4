/*
 * Shows app entries in item_more_app rows, each with a name and an icon that Glide loads from the
 * entry's icon value. A row tap calls the single listener with the clicked view and the row's
 * adapter position at the moment of the tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;

import java.util.ArrayList;

/**
 * A grid of apps, each its icon and name; a tap goes to the listener with the app's position.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

    public final Context context;
    public final ArrayList<MyMoreAppsData.AppsData> apps;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onRecyclerItemClick(View view, int position);
    }

    /**
     * Adds no method, so any implementation is an OnItemClickListener and can be passed to the
     * constructor.
     */
    public interface RecyclerItemClickListener extends OnItemClickListener {
    }

    public MoreAppsAdapter(Context context, ArrayList<MyMoreAppsData.AppsData> apps, OnItemClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.name.setText(apps.get(position).getName());
        // Glide ties the request to the ImageView and replaces any earlier request for the same
        // recycled view.
        Glide.with(context).load(apps.get(position).getIcon()).into(holder.icon);
        // The position is read when the tap happens, so it stays correct after rows move without a
        // rebind.
        holder.itemView.setOnClickListener(view -> listener.onRecyclerItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_app_icon);
            name = view.findViewById(R.id.item_app_name);
        }
    }
}
