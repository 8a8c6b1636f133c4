package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;

/**
 * Load-failure callback that ignores the error. The activity argument is not kept.
 */
public class FavAndHisAdFailedListener extends c.f.b.c.a.c_2 {
    @Override
    public void onAdFailedToLoad(c.f.b.c.a.m error) {
    }

    public FavAndHisAdFailedListener(FavAndHisActivity FavAndHisActivity) {
    }
}
