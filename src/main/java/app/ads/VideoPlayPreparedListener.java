/*
 * Once the video is prepared, sets the seek bar's maximum to the video's duration and posts the
 * activity's progressUpdater to run on the seek bar 100 ms later.
 */
package app.ads;

import android.media.MediaPlayer;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;

public class VideoPlayPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActivity activity;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.seekBar.setMax(this.activity.videoView.getDuration());
        activity.seekBar.postDelayed(activity.progressUpdater, 100);
    }

    public VideoPlayPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
