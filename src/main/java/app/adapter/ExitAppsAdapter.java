package app.adapter;

import android.content.Context;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;

import java.util.ArrayList;

/**
 * The apps grid of the exit dialog, as on the more-apps screen.
 */
public class ExitAppsAdapter extends MoreAppsAdapter {

    public ExitAppsAdapter(Context context, ArrayList<MyMoreAppsData.AppsData> apps, OnItemClickListener listener) {
        super(context, apps, listener);
    }
}
