package app.ads;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;

/**
 * The index is fixed at construction and scrolled to on the static pagerView when run.
 */
public final class VideoIndexRunnable implements Runnable {
    public final int index;

    public VideoIndexRunnable(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        // pagerView is static and must be non-null when this runs.
        VideoActivity.pagerView.scrollToPosition( this.index );
    }
}
