/*
 * Plays one entry from a shared list of status videos held in Glob, chosen by an index passed in
 * the launching intent, and lets the user pause, step to neighbouring entries, share the file or
 * copy it into the app folder. loadCurrentVideo reads the entry at position, fills the header,
 * starts playback through playVideo and sets the download or saved indicator by comparing file
 * names with the saved list. Once a video is prepared, progressUpdater reposts itself every 100 ms
 * while playing, refreshing the time labels and seek bar and hiding the controls after 30 ticks;
 * every pause path shows them again and resets that count. SaveVideoTask copies the file off the
 * main thread and, on success, updates the indicator, reloads the saved list and posts a message
 * to another screen's handler.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.VideoPlayStatusesPreparedListener;
import app.ads.VideoPlayBannerAdListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import com.google.android.gms.ads.nativead.NativeAd;

public class VideoPlayStatusesActivity extends AppCompatActivity {

    /**
     * Offset in milliseconds used whenever a new entry is loaded, so moving to another entry
     * starts it from the beginning.
     */
    public static final int INITIAL_POSITION = 0;
    public com.google.firebase.analytics.FirebaseAnalytics analytics;

    public FrameLayout adPlaceholder;
    public NativeBannerAd bannerAd;
    public FrameLayout bottomFrame;
    public TextView currentTimeText;
    public TextView downloadText;
    public ImageView downloadIcon;
    public ImageView setAsIcon;
    /**
     * Progress ticks since the controls were last shown; progressUpdater hides them when this
     * reaches 30, about 3 seconds at one tick per 100 ms.
     */
    public int hideCounter = 0;
    public TextView headerText;
    public TextView pathText;
    public ImageView playButton;
    public RelativeLayout headerLayout;
    public RelativeLayout previousLayout;
    public RelativeLayout nextLayout;
    public RelativeLayout videoLayout;
    public RelativeLayout whatsappShareLayout;
    public RelativeLayout shareMoreLayout;
    public RelativeLayout downloadLayout;
    public RelativeLayout seekLayout;
    public SeekBar seekBar;
    public NativeAd adOptionsView;
    public FrameLayout tempFrame;
    public TextView totalTimeText;
    /**
     * Path of the current entry, null until loadCurrentVideo runs; the play button and onResume
     * only start playback when it is set.
     */
    public String videoPath;
    public File videoFile;
    public VideoView videoView;

    public LinearLayout spareLinearLayout;
    /**
     * Index into Glob.mAllVideoStatusesList, taken from the intent and moved by the previous and
     * next buttons.
     */
    public int position;
    /**
     * Playback offset in milliseconds stored whenever playback is paused, and used by the play
     * button and onResume to continue from there.
     */
    public int savedPosition;

    public LinearLayout mediaControlLayout;
    public NativeAdLayout nativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The system bar background flag is needed for setStatusBarColor to take effect; with
            // a transparent bar the window background drawable shows through. The catch only
            // covers a missing drawable resource.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Keeps the display awake while this screen is shown, so playback is not cut off by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video_play_statuses);



        //ADS Setup Part
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        tempFrame = findViewById(R.id.lytTemp1);
        bottomFrame = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // A native banner ad is only requested when Glob reports a connection; otherwise bannerAd
        // stays null and no ad request is made.
        if (Glob.isInternetConnection(VideoPlayStatusesActivity.this)) {
            bannerAd = new NativeBannerAd(VideoPlayStatusesActivity.this, Glob.fb_native_banner);
            VideoPlayBannerAdListener listener = new VideoPlayBannerAdListener(VideoPlayStatusesActivity.this);
            bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(listener).build());
        }

        headerLayout = (RelativeLayout) findViewById(R.id.my_hdr_lay);
        headerText = (TextView) findViewById(R.id.txt_hdr);
        pathText = (TextView) findViewById(R.id.txt_path);


        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });


        previousLayout = (RelativeLayout) findViewById(R.id.relative_layout_previous);
        nextLayout = (RelativeLayout) findViewById(R.id.relative_layout_next);

        mediaControlLayout = (LinearLayout) findViewById(R.id.linear_layout_bg_media_control);
        videoView = (VideoView) findViewById(R.id.mVideoView);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);

        seekLayout = (RelativeLayout) findViewById(R.id.my_seek_lay);
        seekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        playButton = (ImageView) findViewById(R.id.ic_play);

        totalTimeText = (TextView) findViewById(R.id.video_tot_txt);
        currentTimeText = (TextView) findViewById(R.id.video_cur_txt);


        whatsappShareLayout = (RelativeLayout) findViewById(R.id.rl_share_whatsapp);
        shareMoreLayout = (RelativeLayout) findViewById(R.id.rl_share_more);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_down_icon_lay);
        downloadIcon = (ImageView) findViewById(R.id.image_view_download);
        setAsIcon = findViewById(R.id.image_view_set_as);
        downloadText = (TextView) findViewById(R.id.txt_down);

        // Tapping the video area only pauses, never resumes; resuming goes through the play
        // button. Showing every control and zeroing hideCounter keeps them up until the updater
        // counts 30 new ticks.
        videoLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    mediaControlLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_video_play);
                    headerLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    previousLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    hideCounter = 0;
                }
            }
        });
        // Acts as a toggle: while playing it runs the same pause steps as a tap on the video;
        // otherwise it restarts the current path from savedPosition.
        playButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    mediaControlLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_video_play);
                    headerLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.VISIBLE);
                    previousLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                    hideCounter = 0;
                } else if (videoPath != null) {
                    // playVideo reloads the URI and seeks, so resuming prepares the file again and
                    // the prepared callback restarts the progress loop.
                    playVideo(videoPath, savedPosition);
                    playButton.setImageResource(R.drawable.ic_video_pause);
                }
            }
        });

        // Without extras position stays 0 and the first entry is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The index arrives as a string extra; a missing or non-numeric value makes parseInt
            // throw and the screen fails to open.
            position = Integer.parseInt(bundle.getString("position"));
        }
        // Must run after all views are found, because it writes the header texts and download
        // indicator.
        loadCurrentVideo();
        
        whatsappShareLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Below API 24 a file Uri is put in the intent directly; from 24 on a content Uri
                // from FileProvider is used. In both branches only files whose name contains
                // ".mp4" are shared, and a click on any other file does nothing.
                int version = VERSION.SDK_INT;
                try {
                    if (version < 24) {
                        if (videoFile.getName().contains(".mp4")) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            // setPackage restricts the intent to one app; if it is not installed
                            // startActivity throws ActivityNotFoundException, which the catch
                            // turns into a toast.
                            intent.setPackage("com.whatsapp");
                            // The text is the app name between line breaks followed by the store
                            // listing link built from this package name.
                            intent.putExtra(
                                    "android.intent.extra.TEXT",
                                    new StringBuilder(
                                            "\n" + VideoPlayStatusesActivity.this
                                                    .getString(R.string.app_name) + "\n")
                                            .toString() + "https://play.google.com/store/apps/details?id="
                                            + VideoPlayStatusesActivity.this.getPackageName() + "\n"
                            );
                            intent.putExtra("android.intent.extra.STREAM",
                                    Uri.fromFile(videoFile)
                            );
                            // They let the receiving app open the shared Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            VideoPlayStatusesActivity.this.startActivity(intent);
                        }
                    } else {
                        if (videoFile.getName().contains(".mp4")) {
                            // The authority string must match a FileProvider declared for this
                            // app, and the file must lie under one of its configured paths, or
                            // getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(
                                    VideoPlayStatusesActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider",
                                    videoFile
                            );
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(
                                    "android.intent.extra.TEXT",
                                    new StringBuilder(
                                            "\n" + VideoPlayStatusesActivity.this
                                                    .getString(R.string.app_name) + "\n")
                                            .toString() + "https://play.google.com/store/apps/details?id="
                                            + VideoPlayStatusesActivity.this.getPackageName() + "\n"
                            );
                            // Intent flags are combined by OR, so adding the read flag here and
                            // again below has the same effect as adding it once.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra("android.intent.extra.STREAM",
                                    uri
                            );
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            VideoPlayStatusesActivity.this.startActivity(intent);
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoPlayStatusesActivity.this,
                            "Please Install WhatsApp First", Toast.LENGTH_SHORT
                    ).show();
                    e.printStackTrace();
                }
            }
        });

        // Saved state is decided by file name alone, using the current entry's name against
        // Glob.mAllSavedStatusesList; a match only shows a toast.
        downloadLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (isStatusSaved(Glob.mAllSavedStatusesList, Glob.mAllVideoStatusesList.get(position).getFileName())) {
                    Toast.makeText(VideoPlayStatusesActivity.this, "Status Already Saved", Toast.LENGTH_SHORT).show();
                } else {
                    // The app folder is created on demand, and the copy keeps the source file
                    // name, so later name checks against the saved list match it.
                    File file = new File(Glob.appFolder);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The task ignores its arguments, so an empty array is passed; source and
                    // destination go through the constructor.
                    new SaveVideoTask(
                            VideoPlayStatusesActivity.this, videoPath, videoFile.getName(),
                            new File(file, videoFile.getName()).getAbsolutePath()
                    ).execute(new String[0]);
                }
            }
        });
        // Unlike the single-app share, this goes through a chooser with no package set, and a
        // missing handler is only logged.
        shareMoreLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (VERSION.SDK_INT < 24) {
                    if (videoFile.getName().contains(".mp4")) {
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.putExtra(
                                    "android.intent.extra.STREAM",
                                    Uri.fromFile(videoFile)
                            );
                            // The text adds a tagline and a download link built from this package
                            // name after the app name.
                            intent.putExtra(
                                    "android.intent.extra.TEXT",
                                    new StringBuilder(
                                            "\n" + VideoPlayStatusesActivity.this
                                                    .getString(R.string.app_name) + ",\nPresent your creativity\n\n")
                                            .toString() + "Download Now :  https://play.google.com/store/apps/details?id="
                                            + VideoPlayStatusesActivity.this.getPackageName() + "\n\n"
                            );
                            // Subject is set to the app name for receiving apps that read a
                            // subject line, such as mail clients.
                            intent.putExtra(
                                    "android.intent.extra.SUBJECT", VideoPlayStatusesActivity.this
                                            .getResources().getString(R.string.app_name)
                            );
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            VideoPlayStatusesActivity.this.startActivity(
                                    Intent.createChooser(intent, "Share Video using")
                            );
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (videoFile.getName().contains(".mp4")) {
                    try {
                        Uri uri = FileProvider.getUriForFile(
                                VideoPlayStatusesActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider",
                                videoFile
                        );
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM",
                                uri
                        );
                        intent.putExtra(
                                "android.intent.extra.TEXT",
                                new StringBuilder(
                                        "\n" + VideoPlayStatusesActivity.this
                                                .getString(R.string.app_name) + ",\nPresent your creativity\n\n")
                                        .toString() + "Download Now :  https://play.google.com/store/apps/details?id="
                                        + VideoPlayStatusesActivity.this.getPackageName() + "\n\n"
                        );
                        intent.putExtra(
                                "android.intent.extra.SUBJECT", VideoPlayStatusesActivity.this
                                        .getResources().getString(R.string.app_name)
                        );
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        VideoPlayStatusesActivity.this.startActivity(
                                Intent.createChooser(intent, "Share Video using")
                        );
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // At index 0 there is nothing before, so it shows a toast and keeps the current video
        // playing.
        previousLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (position < 1) {
                    Toast.makeText(VideoPlayStatusesActivity.this, "No Previous Video Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                // loadCurrentVideo then plays the new entry from the start.
                position--;
                loadCurrentVideo();
            }
        });
        nextLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Stops at the last index: with 5 entries and position 4, 4 + 1 == 5 shows the
                // toast instead of moving.
                if (position + 1 == Glob.mAllVideoStatusesList.size()) {
                    Toast.makeText(VideoPlayStatusesActivity.this, "No Next Video Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                position++;
                loadCurrentVideo();
            }
        });

        /////////firebase analytics



        analytics = FirebaseAnalytics.getInstance(this);

        // The event is sent with an empty parameter bundle, so it records only that this screen
        // was opened.
        Bundle params = new Bundle();
        analytics.logEvent("VD_VideoPlayStatusesAct", params);

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoPath != null) {
                try {
                    playButton.setImageResource(R.drawable.ic_video_pause);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reloads the current path on every resume and goes on from savedPosition.
                videoView.setVideoURI(Uri.parse(videoPath));
                // On first launch onCreate has already started this entry through
                // loadCurrentVideo, so this sets the same URI again with savedPosition still 0.
                videoView.seekTo(savedPosition);
                videoView.start();
                // The prepared callback here is a separate listener class given this activity, not
                // the one playVideo installs.
                videoView.setOnPreparedListener(new VideoPlayStatusesPreparedListener(VideoPlayStatusesActivity.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the list in order and returns true at the first entry whose file name equals fileName;
     * an empty list or no match returns false. The comparison is exact and case-sensitive, and
     * ignores folders, so a different file with the same name counts as saved.
     */
    public boolean isStatusSaved(ArrayList<fileInfo> savedList, String fileName) {
        boolean found = false;
        Iterator it = savedList.iterator();
        while (true) {
            if (!it.hasNext()) {
                return found;
            }
            if ((((fileInfo) it.next()).getFileName()).equals(fileName)) {
                return true;
            }
        }
    }

    /**
     * Reads the entry at position, keeps both the path and a File for the share and download
     * handlers, then plays it and sets the indicator.
     */
    public void loadCurrentVideo() {
        videoPath = Glob.mAllVideoStatusesList.get(position).getFilePath();
        videoFile = new File(videoPath);
        try {
            // The header shows only the file name while the second line shows the full path.
            headerText.setText(new File(videoPath).getName());
            pathText.setText(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // savedPosition is left as it was, so only this call starts from zero.
        playVideo(videoPath, INITIAL_POSITION);
        // A saved entry swaps the download icon for the set-as icon and shows "Saved"; otherwise
        // the download icon and text are restored, so the indicator always follows the current
        // entry.
        if (isStatusSaved(
                Glob.mAllSavedStatusesList, Glob.mAllVideoStatusesList.get(position).getFileName()
        )) {
            downloadIcon.setVisibility(View.GONE);
            setAsIcon.setVisibility(View.VISIBLE);
            downloadText.setText("Saved");
            return;
        }
        setAsIcon.setVisibility(View.GONE);
        downloadIcon.setVisibility(View.VISIBLE);
        downloadText.setText("Download");

    }

    /**
     * Refreshes the labels and seek bar once per tick. For a duration of 125000 ms the minutes are
     * 2 and the seconds 125 - 120 = 5, giving "02:05"; minutes are not wrapped into hours, so 75
     * minutes shows "75:00". Each update has its own try so one failure does not skip the others.
     */
    public Runnable progressUpdater = new Runnable() {

        public void run() {
            if (seekBar != null) {
                try {
                    totalTimeText.setText(String.format(
                            "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())
                            )
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    currentTimeText.setText(String.format(
                            "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())
                            )
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The counter keeps rising past 30, so the controls are hidden once and stay
                // hidden until a pause path resets it to 0.
                hideCounter++;
                if (hideCounter == 30) {
                    headerLayout.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                    previousLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    mediaControlLayout.setVisibility(View.INVISIBLE);
                }
            }
            // Reposts only while playing, so pausing ends the loop; it starts again when a
            // prepared callback posts it, as playVideo's does.
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };

    /**
     * Stops any current playback, loads path, seeks to startPosition ms and starts. The seek bar
     * and progress updates wait for onPrepared, because the duration is unknown before then.
     */
    public void playVideo(final String path, int startPosition) {
        try {
            // Stopping first releases the previous player so switching entries never leaves two
            // videos playing.
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            playButton.setImageResource(R.drawable.ic_video_pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setVideoURI(Uri.parse(path));
        // The seek and start are given before preparation finishes; VideoView holds them and
        // applies them once the file is prepared.
        videoView.seekTo(startPosition);
        videoView.start();
        videoView.setOnPreparedListener(new OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping makes each entry restart by itself at its end instead of stopping.
                mediaPlayer.setLooping(true);
                // Seek bar maximum is the duration in milliseconds, matching the
                // getCurrentPosition values progressUpdater writes as progress.
                seekBar.setMax(videoView.getDuration());
                // Starts the progress loop once the duration is known; before preparation
                // getDuration has no valid value.
                seekBar.postDelayed(progressUpdater, 100);
            }
        });
    }

    /**
     * Stores the position and pauses as the tap handlers do, but keeps the pause image on the
     * button, matching onResume, which restarts playback without a tap.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            mediaControlLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.ic_video_pause);
            headerLayout.setVisibility(View.VISIBLE);
            seekLayout.setVisibility(View.VISIBLE);
            previousLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
            hideCounter = 0;
        }
    }

    /**
     * Inner class, so on completion it can change the activity's download views directly; context
     * is used for toasts and the media scan broadcast.
     */
    public class SaveVideoTask extends AsyncTask<String, Void, String> {
        public Context context;
        public String destPath;
        public String sourcePath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Creating the file first is optional for the copy, since FileOutputStream creates
                // or truncates the destination anyway.
                File file = new File(destPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                InputStream fileInputStream = new FileInputStream(sourcePath);
                OutputStream fileOutputStream = new FileOutputStream(destPath);
                // Copies in 1024-byte chunks, writing only the count read each time so the final
                // partial chunk is not padded.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileInputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        return null;
                    }
                }
            } catch (Exception e) {
                // Any failure during the copy deletes the destination so a partial file is not
                // left behind.
                new File(destPath).delete();
                return e.toString();
            }
        }

        @Override
        public void onPostExecute(String error) {
            super.onPostExecute(error);
            // A failed copy leaves no file and is told as not saved.
            if (error != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            // A message with what set to 1 is sent to the static statusHandler in
            // WhatsAppActivity; how that value is handled is up to that handler.
            Message message = new Message();
            message.what = 1;
            WhatsAppActivity.statusHandler.sendMessage(message);
            try {
                // Switches the indicator to the saved state, as loadCurrentVideo does for entries
                // already in the saved list.
                downloadIcon.setVisibility(View.GONE);
                setAsIcon.setVisibility(View.VISIBLE);
                downloadText.setText("Saved");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reloading the saved list makes later isStatusSaved checks see the new copy, so
                // another download tap shows "Status Already Saved" instead of copying again.
                Glob.mLoadSavedStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Asks the media scanner to index the new file so gallery and player apps list it
                // without waiting for a full scan.
                context.sendBroadcast(
                        new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(new File(destPath))
                        )
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * fileName is accepted but not kept; destPath already ends with the same name.
         */
        public SaveVideoTask(Context context, String sourcePath, String fileName, String destPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destPath = destPath;
        }
    }
}
