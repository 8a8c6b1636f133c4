/*
 * Completion callback for Google Mobile Ads initialization, passed in by VideoPlayAdListener2 when
 * the Facebook ad fails. It ignores the result and does not keep the activity.
 */
package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class VideoPlayInitListener implements OnInitializationCompleteListener {
	@Override
	public void onInitializationComplete(InitializationStatus initializationStatus) {
	}

	public VideoPlayInitListener(VideoPlayActivity videoPlayActivity) {
	}
}
