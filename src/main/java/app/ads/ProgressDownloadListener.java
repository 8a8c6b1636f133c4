/*
 * Drives the download UI of VideoActivity. Each progress call writes a whole-number percentage to
 * progressText. Success and failure both clear the static downloading flag, dismiss progressDialog
 * and restart the current fragment's player if it exists and is paused. Success also marks the
 * static downloadIcon as done, broadcasts a media scan for the written file and shows the rating
 * dialog.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.coolerfall.download.DownloadCallback;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.VideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.RateDialog;

import java.io.File;

import app.videos.list.VideoFragment;

/**
 * Download callbacks for VideoActivity: onProgress shows the percentage, onSuccess and onFailure
 * end the download.
 */
public class ProgressDownloadListener extends DownloadCallback {

    public final VideoActivity activity;

    public ProgressDownloadListener(VideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart(int downloadId, long totalBytes) {

    }

    @Override
    public void onProgress(int downloadId, long downloadedBytes, long totalBytes) {


        // With the size unknown no percentage can be computed, and this also guards the division
        // below.
        if ( totalBytes <= 0 )
            return;

        // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25%. The
        // multiplication comes first and is done in long, so precision and large sizes survive.
        // Truncation shows 999 of 1000 bytes as 99%.
        long fileBytes = totalBytes;

        int percent = (int) ((downloadedBytes * 100) / fileBytes);
        activity.progressText.setText( percent + "%" );
    }

    @Override
    public void onSuccess(int downloadId, String filePath) {
        // The flag is static, so this reset is seen by every VideoActivity instance, and it
        // happens before any UI step.
        VideoActivity.downloading = false;
        activity.progressDialog.dismiss();
        Toast.makeText( activity, "Download Succesfully", Toast.LENGTH_SHORT ).show();

        // downloadIcon is static and may be null when no item view holds it.
        if (VideoActivity.downloadIcon != null){
            VideoActivity.downloadIcon.setImageResource( R.drawable.ic_download_done );

        }

        // The file the download wrote is scanned.
        File file = new File( filePath );
        if ( file.exists() ) {
            // The media scanner broadcast makes the new file appear in media apps; it is sent only
            // when the path exists.
            Intent intent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE" );
            intent.setData( Uri.fromFile( file ) );
            activity.sendBroadcast( intent );
        }


        // The catch also covers a null currentFragment, so resuming playback can never abort the
        // callback.
        try {
            VideoFragment fragment = activity.currentFragment;
            // Starts the player only when one exists and is not playing. Any exception is just
            // logged.
            if (fragment.player != null && !fragment.player.isPlaying()) {
                fragment.player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // Any exception from the rating dialog is printed and does not escape the callback.
            RateDialog.showDialog( activity );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRetry(int downloadId) {

    }

    @Override
    public void onFailure(int downloadId, int errorCode, String error) {
        // Failure repeats the success cleanup but shows no toast, does not change the icon and
        // does not scan or rate.
        VideoActivity.downloading = false;
        activity.progressDialog.dismiss();


        try {
            VideoFragment fragment = activity.currentFragment;
            if (fragment.player != null && !fragment.player.isPlaying()) {
                fragment.player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
