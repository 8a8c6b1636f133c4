package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageStatusesActivity;

import c.f.b.c.a.c_2;
import c.f.b.c.a.m;

/**
 * Takes the activity but keeps no reference. A failed load does nothing here.
 */
public class ViewImageStatusesAdListener extends c_2 {

    public ViewImageStatusesAdListener(ViewImageStatusesActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(m loadAdError) {
    }
}
