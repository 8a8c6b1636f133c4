package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;

import c.f.b.c.a.c_2;
import c.f.b.c.a.m;

/**
 * Takes the activity but keeps no reference. A failed load does nothing here.
 */
public class DownloadedAdListener extends c_2 {

    public DownloadedAdListener(DownloadedActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(m loadAdError) {

    }
}
