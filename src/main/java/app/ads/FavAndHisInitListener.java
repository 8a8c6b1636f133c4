package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;

/**
 * Initialization callback that ignores the status. The activity argument is not kept.
 */
public class FavAndHisInitListener implements c.f.b.c.a.y.c_2 {
    @Override
    public void onInitializationComplete(c.f.b.c.a.y.b_2 initializationStatus) {
    }

    public FavAndHisInitListener(FavAndHisActivity FavAndHisActivity) {
    }
}
