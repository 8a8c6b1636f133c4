package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;

/**
 * Ad listener for CompleteActivity whose load failures are ignored.
 */
public class CompleteAdListener
extends c.f.b.c.a.c_2 {
    public CompleteAdListener(CompleteActivity completeActivity) {
    }

    @Override
    public void onAdFailedToLoad(c.f.b.c.a.m loadAdError) {
    }
}
