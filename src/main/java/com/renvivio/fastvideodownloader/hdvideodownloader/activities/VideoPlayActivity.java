/*
 * Plays one local video file, passed as the "filepath" extra, in a VideoView with its own seek
 * bar, time labels and controls that hide themselves. It also offers sharing and either copying
 * the file into the app folder or deleting it, and loads a native banner ad. onCreate reads the
 * path, wires every click listener and starts playback through playVideo. The progressUpdater
 * runnable then refreshes the seek bar and labels every 100 ms while the video plays. Tapping the
 * video, onPause and completion pause it and show the controls again. The play button, onResume
 * and onCreate each reload the video URI before starting.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.VideoDeleteListener;
import app.ads.VideoPlayAdListener2;
import app.ads.VideoPlayCompletionListener;
import app.ads.VideoPlayDialogListener;
import app.ads.VideoPlayPreparedListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import com.google.android.gms.ads.nativead.NativeAd;

public class VideoPlayActivity extends AppCompatActivity {
    /**
     * Static, so it outlives a single activity instance; showDeleteDialog checks it so that a
     * second tap while the dialog is still showing does not stack another dialog.
     */
    public static AlertDialog deleteDialog;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adContainer;
    public FrameLayout tempAdLayout;
    public FrameLayout bottomLayout;
    public FrameLayout adPlaceholder;
    public NativeAd nativeAd;

    public VideoView videoView;
    public String filePath;
    public RelativeLayout videoContainer;
    public RelativeLayout seekLayout;
    public SeekBar seekBar;
    public ImageView playButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView titleText;
    public TextView pathText;
    public RelativeLayout headerLayout;
    public RelativeLayout downloadLayout, shareMoreLayout, whatsappShareLayout;
    public ImageView downloadImage, deleteImage;
    public TextView downloadText;
    public FirebaseAnalytics analytics;
    /**
     * Playback position in milliseconds, saved when the video is paused by a tap or by onPause and
     * set to 0 on completion. The play button resumes from it only when it is not -1.
     */
    public int savedPosition;
    /**
     * Set in onCreate and used as the Toast context when a delete result arrives in
     * onActivityResult.
     */
    public static VideoPlayActivity activeInstance = null;
    public File videoFile;
    public LinearLayout bannerLayout;
    /**
     * Counts progressUpdater runs since the controls were last shown. At 100 ms per run, reaching
     * 30 means about three seconds without a tap, and the header and seek row are then hidden.
     */
    public int idleTicks = 0;

    /**
     * Builds a fresh confirm dialog only when none is stored or the stored one is no longer
     * showing. Both button listeners receive this activity, and the delete listener also receives
     * the path to remove.
     */
    public static void showDeleteDialog(VideoPlayActivity deleteActivity, String filePath) {
        AlertDialog alertDialog = deleteDialog;
        if (alertDialog == null || !alertDialog.isShowing()) {
            Builder builder = new Builder(deleteActivity);
            builder.setTitle("Delete Video");
            builder.setMessage("Videos will also be Deleted from Gallery. ");
            builder.setPositiveButton("Delete", new VideoDeleteListener(deleteActivity, filePath));
            builder.setNegativeButton("Cancel", new VideoPlayDialogListener(deleteActivity));
            deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    @Override // androidx.fragment.app.FragmentActivity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1001 is treated as a finished delete. Other results leave the
        // activity open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Toast.makeText(activeInstance, "Delete successfully", Toast.LENGTH_SHORT).show();
            // A local broadcast reaches only receivers registered through LocalBroadcastManager in
            // this process. It is sent before finish so they can react while this screen closes.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TAG_hhhhh"));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first so later callbacks, such as onActivityResult, can reach this instance
        // through the static field.
        activeInstance = this;
        // Only a missing drawable resource is caught here; the status bar stays transparent over
        // the window background drawable.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Keeps the display awake for as long as this activity's window is shown, not only during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);

        // native banner ad views
        adContainer = findViewById(R.id.native_ad_container);
        tempAdLayout = findViewById(R.id.lytTemp1);
        bottomLayout = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // load the native banner ad when online
        if (Glob.isInternetConnection(this)) {
            nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);
            NativeAdListener nativeAdListener = new VideoPlayAdListener2(this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }

        pathText = (TextView) findViewById(R.id.txt_path);
        titleText = (TextView) findViewById(R.id.txt_hdr);
        Bundle extras = getIntent().getExtras();
        // Without extras filePath stays null. No playback starts, onResume skips playVideo, and
        // the action row falls into its Download branch.
        if (extras != null) {
            filePath = extras.getString("filepath");
            // Normalizes the extra to an absolute path, so the folder check and the copy below see
            // a full path.
            filePath = new File(filePath).getAbsolutePath();
            try {
                titleText.setText(new File(filePath).getName());
                pathText.setText(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        headerLayout = (RelativeLayout) findViewById(R.id.my_hdr_lay);
        videoView = (VideoView) findViewById(R.id.mVideoView);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video);
        seekLayout = (RelativeLayout) findViewById(R.id.my_seek_lay);
        seekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        playButton = (ImageView) findViewById(R.id.ic_play);
        totalTimeText = (TextView) findViewById(R.id.video_tot_txt);
        currentTimeText = (TextView) findViewById(R.id.video_cur_txt);

        // A tap on the video area only acts while it plays. It stores the position before pausing,
        // because getCurrentPosition is read later to resume, and resets idleTicks so the shown
        // controls are not hidden at once.
        videoContainer.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    idleTicks = 0;
                }
            }
        });
        // Resuming reloads the URI, seeks to savedPosition and starts. It then replaces the
        // prepared and completion listeners installed by playVideo with the ones that take this
        // activity.
        playButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (savedPosition != -1 && filePath != null) {
                    videoView.setVideoURI(Uri.parse(filePath));
                    videoView.seekTo(savedPosition);
                    videoView.start();
                    videoView.setOnPreparedListener(new VideoPlayPreparedListener(VideoPlayActivity.this));
                    videoView.setOnCompletionListener(new VideoPlayCompletionListener(VideoPlayActivity.this));
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        // This first playVideo call is followed by onResume, which calls playVideo again on the
        // same path. Neither call reads savedPosition.
        if (filePath != null) {
            videoFile = new File(filePath);
            playVideo(filePath);
        }

        whatsappShareLayout = findViewById(R.id.rl_share_whatsapp);
        shareMoreLayout = findViewById(R.id.rl_share_more);
        downloadLayout = findViewById(R.id.rl_down_icon_lay);
        deleteImage = findViewById(R.id.image_view_delete);
        downloadImage = findViewById(R.id.image_view_download);
        downloadText = findViewById(R.id.txt_down);

        // A path containing Glob.FolderName anywhere is treated as already saved in the app
        // folder. The same row then acts as Delete instead of Download, and the click handler
        // below repeats this exact test to choose its action.
        if(!(filePath==null || !filePath.contains(Glob.FolderName))) {
            downloadImage.setVisibility(View.GONE);
            deleteImage.setVisibility(View.VISIBLE);
            downloadText.setText("Delete");
        }else{
            deleteImage.setVisibility(View.GONE);
            downloadImage.setVisibility(View.VISIBLE);
            downloadText.setText("Download");
        }

        whatsappShareLayout.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    // Only names containing ".mp4" are shared; for any other name the tap does
                    // nothing and shows no message.
                    if (videoFile.getName().contains(".mp4")) {
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("video/*");
                        whatsappIntent.setPackage("com.whatsapp");
                        // Text sent with the video: the app name, then a store listing link built
                        // from this package name.
                        String shareText = "\n" + getString(R.string.app_name) + "\n";
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(whatsappIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoPlayActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                return;
            }
            try {
                if (videoFile.getName().contains(".mp4")) {
                    Uri fromFile = FileProvider.getUriForFile(VideoPlayActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", videoFile);
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("video/*");
                    whatsappIntent.setPackage("com.whatsapp");
                    String shareText = "\n" + getString(R.string.app_name) + "\n";
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");

                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, fromFile);

                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(whatsappIntent);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(VideoPlayActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
        // In delete mode this opens the confirm dialog. Otherwise it copies the file into
        // Glob.appFolder under the same name, creating the folder first. For example, a source
        // ending in "/v.mp4" is copied to appFolder + "/v.mp4", and an existing file there is
        // overwritten.
        downloadLayout.setOnClickListener(v -> {
            if(!(filePath==null || !filePath.contains(Glob.FolderName))) {
                showDeleteDialog(VideoPlayActivity.this, String.valueOf(videoFile));
                return;
            }
            File appFolder = new File(Glob.appFolder);
            if (!appFolder.exists()) {
                appFolder.mkdirs();
            }
            // The task reads its paths from its fields, so the empty varargs array is ignored.
            new CopyStatusTask(VideoPlayActivity.this, filePath, videoFile.getName(), new File(appFolder, videoFile.getName()).getAbsolutePath()).execute(new String[0]);
        });
        deleteImage.setOnClickListener(v -> {
            showDeleteDialog(VideoPlayActivity.this, String.valueOf(videoFile));
        });
        // Same N split as the other share button, but without a target package: a chooser lists
        // every app that accepts a video send.
        shareMoreLayout.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    if (videoFile.getName().contains(".mp4")) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                        String shareText = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, (shareText + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n"));
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                if (videoFile.getName().contains(".mp4")) {
                    Uri videoUri = FileProvider.getUriForFile(VideoPlayActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", videoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    String shareText = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, (shareText + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n"));
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });



        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only while playing; the bar's maximum is the duration in milliseconds, so
            // progress is used directly as a position. While paused, dragging moves the bar
            // without moving the video.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.seekTo(seekBar.getProgress());
                }
            }
        });

        // Logs one named event each time this activity is created.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.analytics=firebaseAnalytics;
        firebaseAnalytics.logEvent("VD_VideoPlayActivity",new Bundle());
    }

    /**
     * Depth first: children go before their directory, because File.delete fails on a directory
     * that still has entries.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the absolute path and returns its _ID
     * as text. When there is no cursor or no match, it returns the path itself, so callers may get
     * either form.
     */
    public String getVideoMediaId(Context context, File file) {
        String path = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{path}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return path;
        }
        String abc = String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
        cursor.close();
        return abc;
    }

    /**
     * Returns a content URI for an existing MediaStore video row with this path. Otherwise, if the
     * file exists, it inserts a new row holding only DATA and returns the insert result; if the
     * file is missing, it returns null.
     */
    public Uri getVideoUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int int_ = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + int_);
        }
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Video.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            return null;
        }
    }

    /**
     * doInBackground runs off the main thread and onPostExecute runs on it, which is why the
     * Toasts and the handler message are sent only from onPostExecute.
     */
    public class CopyStatusTask extends AsyncTask<String, String, String> {
        public Context context;
        public String destinationPath;
        public String sourcePath;

        /**
         * Keeps the two paths used by doInBackground and the context used for the result Toasts
         * and the scan broadcast.
         */
        public CopyStatusTask(Context context, String sourcePath, String fileName, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Copies in 1 KB chunks. The result is null after a copy; after an exception it names the
         * failure, and the partial copy is removed.
         */
        public String doInBackground(String... params) {
            try {
                File file = new File(this.destinationPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileInputStream inputStream = new FileInputStream(this.sourcePath);
                FileOutputStream fileOutputStream = new FileOutputStream(this.destinationPath);
                // Each read returns up to 1024 bytes, and only the count actually read is written.
                // For example, a 2500-byte file is copied as 1024 + 1024 + 452 bytes, then read
                // returns -1 and the loop ends.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                inputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
                return null;
            } catch (Exception e) {
                new File(this.destinationPath).delete();
                return e.toString();
            }
        }

        public void onPostExecute(String error) {
            super.onPostExecute(error);
            // A failed copy leaves no file and is told as not saved.
            if (error != null) {
                Toast.makeText(this.context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            // what is 1, sent to the static handler in WhatsAppActivity, so that screen's handler
            // must already exist when a copy finishes.
            Message message = new Message();
            message.what = 1;
            WhatsAppActivity.statusHandler.sendMessage(message);
            // Each follow-up step has its own try block, so a failure reloading saved items does
            // not stop the scan request below.
            try {
                Glob.mLoadSavedStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Asks the media scanner to index the new copy so it shows up in media listings.
                this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.destinationPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * VideoView defers start until the media is prepared, so the seek bar setup waits for
     * onPrepared. setVideoURI starts this path from the beginning.
     */
    public void playVideo(String path) {
        try {
            playButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The maximum is the duration in milliseconds, so seek bar progress and playback
                // position share one scale. The updater's first run is posted 100 ms after
                // preparation.
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressUpdater, 100);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resetting to 0 makes the next play button tap restart from the beginning; the
                // controls are shown so that button can be reached.
                savedPosition = 0;
                playButton.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Refreshes the two time labels and the seek bar, then ages the controls toward auto hide.
     * Each step has its own try block, so one failure does not skip the rest.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {

                try {
                    // Minutes, then leftover seconds. For 125000 ms, toMinutes gives 2 and
                    // toSeconds gives 125, minus 120 leaves 5, so "02:05". 100 minutes or more
                    // prints three minute digits.
                    String durationStr = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())));
                    totalTimeText.setText(durationStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String timeStr = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));
                    currentTimeText.setText(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //auto hide
                idleTicks++;
                // Equality means the hide happens once, on the 30th run. Later runs keep counting
                // without hiding again, until a tap or onPause resets the count.
                if (idleTicks == 30) {
                    headerLayout.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                }
            }
            // Reschedules only while playing. After a pause or completion the loop stops, and in
            // playVideo it is started again only by the prepared callback.
            if (videoView.isPlaying()) {
                seekBar.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Same pause steps as a tap on the video, so the play button can resume from the saved
        // position after the activity returns.
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.VISIBLE);
            idleTicks = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (filePath != null) {
                playVideo(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
