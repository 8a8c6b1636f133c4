package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;

import c.f.b.c.a.y.b_2;
import c.f.b.c.a.y.c_2;

/**
 * Takes the activity but keeps no reference. Completion does nothing here.
 */
public class DownloadedInitListener implements c_2 {


    public DownloadedInitListener(DownloadedActivity activity) {

    }

    @Override
    public void onInitializationComplete(b_2 initializationStatus) {

    }
}
