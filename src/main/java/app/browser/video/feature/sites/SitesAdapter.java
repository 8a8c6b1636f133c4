/*
 * Shows a fixed set of sites in a RecyclerView grid and passes each tap to the listener given at
 * construction. NAMES, URLS and ICONS are parallel arrays read at the same position, and the item
 * count comes from NAMES alone. Each row's view is looked up once in SiteHolder and then reused
 * across binds.
 */
package app.browser.video.feature.sites;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;

/**
 * The home grid of sites; a tap opens the site, with its icon.
 */
public class SitesAdapter extends RecyclerView.Adapter<SitesAdapter.SiteHolder> {

    public interface OnSiteClickListener {
        /**
         * Receives the tapped site's icon as a decoded Bitmap together with its url.
         */
        void onClickAdaptorListner(Bitmap icon, String url);
    }

    /**
     * Index i of NAMES, URLS and ICONS describes one site, so the three arrays must keep the same
     * order, and URLS and ICONS need at least as many entries as NAMES.
     */
    public static final String[] NAMES = {"Google", "Dailymotion", "Vimeo"};
    public static final String[] URLS = {"https://www.google.com/", "https://www.dailymotion.com/", "https://vimeo.com/"};
    public static final int[] ICONS = {R.drawable.site_google, R.drawable.site_dailymotion, R.drawable.site_vimeo};

    public final MainActivity activity;
    public final OnSiteClickListener listener;

    public SitesAdapter(MainActivity activity, OnSiteClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteHolder(LayoutInflater.from(activity).inflate(R.layout.item_site, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteHolder holder, int position) {
        holder.name.setText(NAMES[position]);
        holder.icon.setImageResource(ICONS[position]);
        // The bitmap is decoded from the resource on each tap, not at bind time; tapping position
        // 2 passes the decoded site_vimeo icon and the third url.
        holder.itemView.setOnClickListener(v -> listener.onClickAdaptorListner(
                BitmapFactory.decodeResource(activity.getResources(), ICONS[position]), URLS[position]));
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    public static class SiteHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public SiteHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_site_icon);
            name = view.findViewById(R.id.item_site_name);
        }
    }
}
