/*
 * Prepares VideoPlayStatusesActivity's playback once its video is ready: the video loops, the seek
 * bar is sized to the video's length and the activity's progressUpdater is scheduled.
 */
package app.ads;

import android.media.MediaPlayer;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayStatusesActivity;

/**
 * Loops the status and starts seek-bar updates once the video is ready.
 */
public class VideoPlayStatusesPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayStatusesActivity activity;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        // getDuration is in milliseconds, so seek bar positions are too; a 15-second video gives a
        // max of 15000.
        activity.seekBar.setMax(this.activity.videoView.getDuration());
        // The first update is posted to the seek bar's message queue to run after 100 ms.
        activity.seekBar.postDelayed(activity.progressUpdater, 100);
    }

    public VideoPlayStatusesPreparedListener(VideoPlayStatusesActivity activity) {
        this.activity = activity;
    }
}
