/*
 * When playback finishes, resets VideoPlayActivity's savedPosition to 0 and shows the play button,
 * header and seek layouts again.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;

public class VideoPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayActivity activity;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.savedPosition = 0;
        this.activity.playButton.setVisibility(View.VISIBLE);
        this.activity.headerLayout.setVisibility(View.VISIBLE);
        this.activity.seekLayout.setVisibility(View.VISIBLE);
    }

    public VideoPlayCompletionListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
}
