package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;

import c.f.b.c.a.c_2;
import c.f.b.c.a.m;

/**
 * Takes the activity but keeps no reference. A failed load does nothing here.
 */
public class VideoAdListener extends c_2 {

    public VideoAdListener(VideoActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(m loadAdError) {
    }
}
