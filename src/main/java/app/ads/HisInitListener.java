/*
 * Completion callback for Google Mobile Ads initialization started from HisActivity. It does
 * nothing when initialization finishes, and it does not keep the activity it is given.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.HisActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class HisInitListener implements OnInitializationCompleteListener {
	@Override
	public void onInitializationComplete(InitializationStatus initializationStatus) {
	}

	public HisInitListener(HisActivity hisActivity) {
	}

}
