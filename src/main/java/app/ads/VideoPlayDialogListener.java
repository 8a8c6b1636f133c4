/*
 * Dialog click listener for VideoPlayActivity that does nothing for any button; the activity
 * passed in is not stored.
 */
package app.ads;

import android.content.DialogInterface;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoPlayActivity;

public class VideoPlayDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }

    public VideoPlayDialogListener(VideoPlayActivity activity) {
    }
}
