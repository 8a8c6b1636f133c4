/*
 * Builds one pager page from the shared Glob.mAppsData list, taking the entry named by the "pos"
 * argument and filling the fragment_more_app layout with its name, description and Glide-loaded
 * icon. A tap on the page tries the store app first and falls back to the web store page.
 */
package app.videos.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

/**
 * One page of the more-apps pager: the app at "pos", with its icon, name and description; a tap
 * opens its store page.
 */
public class MoreAppsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_app, container, false);
        // Without arguments the page shows entry 0.
        int position = getArguments() == null ? 0 : getArguments().getInt("pos");
        // An index past the end of the list leaves the inflated layout blank and without a click
        // handler, instead of throwing.
        if (position < Glob.mAppsData.size()) {
            MyMoreAppsData.AppsData app = Glob.mAppsData.get(position);
            ((TextView) view.findViewById(R.id.item_app_name)).setText(app.getName());
            ((TextView) view.findViewById(R.id.item_app_description)).setText(app.getDescription());
            Glide.with(this).load(app.getIcon()).into((ImageView) view.findViewById(R.id.item_app_icon));
            view.setOnClickListener(v -> {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())));
                }
            });
        }
        return view;
    }
}
