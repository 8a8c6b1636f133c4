/*
 * Shows a full-size VideoView in a FrameLayout built in code. When a video address is given, it
 * starts playback; once the player is prepared it sets looping and the shared
 * VideoActivity.downloadReady flag. Playback pauses along with the fragment.
 */
package app.videos.list;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.VideosData;

/**
 * One page of the video pager: plays its video on a loop; once the video is ready it can be
 * downloaded.
 */
public class VideoFragment extends Fragment {

    public VideosData video;
    public int position;
    public VideoView player;

    /**
     * Used when the framework recreates the fragment; video then stays null, so no video is loaded
     * and the page stays empty.
     */
    public VideoFragment() {
    }

    public VideoFragment(VideosData video, int position) {
        this.video = video;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        player = new VideoView(inflater.getContext());
        page.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (video != null && video.getVideo() != null) {
            player.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.setLooping(true);
                // Set only after preparing succeeds, so a video that fails to load never marks the
                // download as ready.
                VideoActivity.downloadReady = true;
            });
            player.setVideoURI(Uri.parse(video.getVideo()));
            player.start();
        }
        return page;
    }

    @Override
    public void onPause() {
        super.onPause();
        // player is created in onCreateView, so this depends on the view having been made.
        player.pause();
    }
}
