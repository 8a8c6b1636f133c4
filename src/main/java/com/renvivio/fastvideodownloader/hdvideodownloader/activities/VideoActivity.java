/*
 * Shows a vertically paged, full-screen list of videos taken from the shared Glob.videoList,
 * opened at the index and paging state passed in the launching intent. Scrolling shrinks pages
 * that move off screen and, near the end of the list, calls loadVideos, which appends a shuffled
 * server page to Glob.videoList; a response without a record count starts FetchTokenTask, which
 * gets a fresh token and calls loadVideos again. When scrolling stops, currentVideo, fileName and
 * currentFragment are updated, and the download and share buttons build videoFile in
 * Glob.appFolder from them. A missing file is fetched by DownloadTask or DownloadForShareTask,
 * each of which shows a blocking dialog, pauses the player and queues a download request.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadManager2;
import app.videos.list.VideoFragment;
import app.ads.FileDownloadListener;
import app.ads.ProgressDownloadListener;
import app.ads.VideoNativeAdListener;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiInterface;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.StatusData;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.RecyclerViewDisabler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Static fields are reached through the class from other code; instance is overwritten by each
 * newly created activity, so it always points to the latest one.
 */
public class VideoActivity extends AppCompatActivity {
    /**
     * Each download task's onPreExecute replaces this dialog; onResume reads whether it is still
     * showing.
     */
    public Dialog progressDialog;
    /**
     * Number of pages already loaded; loadVideos asks for currentPage + 1 and advances this only
     * when a response carries a record count.
     */
    public int currentPage = 0;
    /**
     * totalPages starts from the intent (default 0) and is then replaced by each response; more
     * pages are requested only while it exceeds currentPage.
     */
    public Integer totalRecords, totalPages;
    public boolean lastPage = false;
    /**
     * loading stops scrolling from sending a second request while one is pending; loadRequested
     * turns true on the first loadVideos call and is not reset in this class.
     */
    public boolean loading = false, loadRequested = false;
    /**
     * Page size reported by the server; it stays 0 until the first counted response, and any item
     * count is at least 0.
     */
    public int recordsPerPage = 0;
    /**
     * Sent as a bearer token with every list request and replaced by FetchTokenTask.
     */
    public String token = null;
    /**
     * Holds only the most recent server page; the full list lives in Glob.videoList.
     */
    public List<VideosData> videos = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public static RecyclerViewPager pagerView;
    public FragmentStatePagerAdapter pagerAdapter;
    public ImageView backButton;
    public VideoFragment currentFragment;
    public VideosData currentVideo;
    /**
     * Selects the type sent with list requests: 1 sends type "0", and any other value sends its
     * own number.
     */
    public int mediaNumber;
    /**
     * Rebuilt from Glob.appFolder and fileName on every button click, then read by the download
     * tasks for the destination path.
     */
    public File videoFile;
    public String fileName;
    public Uri fileUri;
    public TextView progressText;
    public DownloadManager downloader;
    /**
     * Both buttons only start a download while this is true; it is cleared here on each start and
     * in onResume and is never set true in this class.
     */
    public static boolean downloadReady = false;
    public static TextView title;
    public static LinearLayout downloadButton, shareButton;
    public static ImageView downloadIcon;
    public static boolean backPressed;
    public FirebaseAnalytics analytics;
    public static int counter = 0;
    /**
     * Set true when a download task starts; onResume sets it back to false only once the progress
     * dialog has been dismissed.
     */
    public static boolean downloading = false;
    public static VideoActivity instance;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholder;
    public FrameLayout bottomContainer;
    public FrameLayout tempContainer;
    public NativeAd nativeAd;
    public LinearLayout adContainer;
    /**
     * Starting index into Glob.videoList, read from the intent.
     */
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        // Each newly created activity replaces the static reference, so outside code always
        // reaches the newest one.
        VideoActivity.instance = VideoActivity.this;


        nativeAdContainer = findViewById(R.id.native_ad_container);
        tempContainer = findViewById(R.id.lytTemp1);
        bottomContainer = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // The native banner ad is requested only with a connection; its listener receives this
        // activity.
        if (Glob.isInternetConnection(this)) { //For FAN Native Ad integrate
            nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new VideoNativeAdListener(VideoActivity.this)).build());
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Screen size and density are copied into Glob for use elsewhere; a failure only logs
            // and leaves the earlier values.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            display.getMetrics(displaymetrics);
            Glob.width = displaymetrics.widthPixels;
            Glob.height = displaymetrics.heightPixels;
            Glob.density = displaymetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }



        title = findViewById(R.id.title);
        downloadButton = findViewById(R.id.download);
        shareButton = findViewById(R.id.share);
        downloadIcon = findViewById(R.id.downloadicon);
        pagerView = findViewById(R.id.pagerView);
        backButton = findViewById(R.id.back);

        // Paging state comes from the screen that opened this one, so loading continues from where
        // that screen stopped instead of page 1.
        position = getIntent().getIntExtra("position", 0);
        currentPage = getIntent().getIntExtra("currentPage", 0);
        totalPages = getIntent().getIntExtra("totalpage111", 0);

        mediaNumber = getIntent().getIntExtra("mNum", 0);
        token = getIntent().getStringExtra("token_api_get");

        loading = getIntent().getExtras().getBoolean("valueLoading");
        lastPage = getIntent().getExtras().getBoolean("valueLastPage");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RecyclerViewDisabler recyclerViewDisabler = new RecyclerViewDisabler();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Snapping settings passed to the pager library, applied before the layout manager and
        // adapter are attached.
        pagerView.setTriggerOffset(0.15f);
        pagerView.setFlingFactor(0.25f);
        pagerView.setLayoutManager(layoutManager);
        // Builds one VideoFragment per index of Glob.videoList; the item count is read live, so
        // pages appended by loadVideos appear once the insert is notified.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(final int position, Fragment.SavedState state) {
                try {
                    // Only the first page built, the one the screen opens at, becomes current here;
                    // a page built ahead of time waits until the pager settles on it.
                    if (currentFragment != null) {
                        return new VideoFragment(Glob.videoList.get(position), position);
                    }
                    currentVideo = Glob.videoList.get(position);
                    fileName = toFileName(currentVideo.getTitle()) + ".mp4";
                    currentFragment = new VideoFragment(Glob.videoList.get(position), position);

                    return currentFragment;


                } catch (Exception e) {
                }
                // An index outside the list, or any other exception, yields null.
                return null;
            }

            // Nothing is released here when the pager drops a page.
            @Override
            public void onDestroyItem(int position, Fragment fragment) {
            }

            @Override
            public int getItemCount() {
                // A failure such as a null list reports zero pages.
                try {
                    return Glob.videoList.size();
                } catch (Exception e) {
                }
                return 0;
            }

        };

        pagerView.setAdapter(pagerAdapter);
        // Jumps straight to the video chosen on the previous screen.
        pagerView.scrollToPosition(position);


        pagerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The video on screen is the one the download and share buttons act on.
                int visible = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The position is -1 while no page is fully on screen, so a partial stop keeps the
                // previous selection.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && visible >= 0) {
                    currentVideo = Glob.videoList.get(visible);
                    fileName = toFileName(currentVideo.getTitle()) + ".mp4";
                    // The fragment is found by its stored position; if none matches,
                    // currentFragment keeps its old value.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof VideoFragment && ((VideoFragment) fragment).position == visible) {
                            currentFragment = (VideoFragment) fragment;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int childCount = pagerView.getChildCount();
                int childWidth = pagerView.getChildAt(0).getWidth();

                // Half of the horizontal space not taken by a page; with full-width pages it is 0.
                int padding = (pagerView.getWidth() - childWidth) / 2;

                // Shrink pages slightly as they move away from the visible area
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);

                    // Pages at or above the top edge shrink as they scroll up: with padding 0,
                    // height 1000 and top -300, scale is 0.3 and the factor is 0.97; once a page
                    // is wholly off the top the factor bottoms out at 0.9.
                    if (child.getTop() <= padding) {
                        float scale = 1;
                        if (child.getTop() >= padding - child.getHeight()) {
                            scale = (padding - child.getTop()) * 1.0f / child.getHeight();
                        }
                        float factor = 1 - 0.1f * scale;
                        child.setScaleX(factor);
                        child.setScaleY(factor);
                    } else {
                        // Pages below the top grow toward full size as they rise: with a 1000 px
                        // pager, 1000 px page and top 400, scale is 0.6 and the factor is 0.96; a
                        // page starting below the pager stays at 0.9.
                        float scale = 0;
                        if (child.getTop() <= recyclerView.getHeight() - padding) {
                            scale = (recyclerView.getHeight() - padding - child.getTop()) * 1.0f / child.getHeight();
                        }
                        float factor = 0.9f + 0.1f * scale;
                        child.setScaleX(factor);
                        child.setScaleY(factor);
                    }
                }

                // Load the next page when the list is close to its end
                if (Glob.openedFromSearch == false) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // A new page is requested only when every condition holds. No request may be
                    // in flight and the last page must not be reached. fullPage cannot pass with
                    // a zero value until recordsPerPage is set by a response. totalPages must also
                    // exceed currentPage.
                    boolean notLoading = !loading && !lastPage;
                    // With 20 items, the first visible at 14 and one visible, 15 >= 15 holds, so
                    // the next page is requested.
                    boolean nearEnd = (firstVisibleItem + visibleItemCount) >= (totalItemCount - 5);
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, so this
                    // also holds in that case.
                    boolean hasPosition = firstVisibleItem >= -1;
                    boolean fullPage = (totalItemCount) >= recordsPerPage;
                    boolean shouldLoadMore = hasPosition && nearEnd && fullPage && notLoading;
                    if (shouldLoadMore && totalPages > currentPage) {
                        loadVideos(false, token);
                    }
                }
            }
        } );

        // The app folder is created up front because every download writes into it.
        File f = new File(Glob.appFolder);
        if (!f.exists()) {
            f.mkdirs();
        }

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is built from the title of the video on screen, so a file already there
                // counts as downloaded and no request is made.
                videoFile = new File(Glob.appFolder, fileName);

                if (videoFile.exists()) {
                    Toast.makeText(VideoActivity.this, "Alarady Downloaded...", Toast.LENGTH_SHORT).show();
                } else if (downloadReady) {
                    // The flag is cleared before the task starts, so a second tap only shows the
                    // waiting toast.
                    downloadReady = false;

                    new DownloadTask().execute("");

                } else {

                    Toast.makeText(VideoActivity.this, "Please Wait Video Is Loading", Toast.LENGTH_SHORT).show();

                }
            }

        });




        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An existing file is shared directly; otherwise DownloadForShareTask fetches it,
                // and its listener also receives the destination path.
                videoFile = new File(Glob.appFolder, fileName);

                if (videoFile.exists()) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(VideoActivity.this, "com.renvivio.fastvideodownloader.hdvideodownloader.provider", videoFile);
                        } else {
                            fileUri = Uri.fromFile(videoFile.getAbsoluteFile());
                        }

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Grants the receiving app read access to the content URI.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(fileUri, "video/*");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, "Best app for " + getResources().getString(R.string.app_name) + " \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        // If no app can handle the intent, nothing is shown.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(intent, "Choose from the list to continue.."));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (downloadReady) {
                    downloadReady = false;

                    new DownloadForShareTask().execute("");
                } else {
                    Toast.makeText(VideoActivity.this, "Please Wait Video Is Loading", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Logs a parameterless event each time the screen is created.
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        analytics.logEvent("VD_VideoActivity", bundle);

    }



    /**
     * The page sent is the one after the last loaded page; currentPage moves on when it arrives.
     * loading is set true here and cleared when a non-empty page arrives or the request fails.
     * After an empty page or a missing record count, it stays true and scrolling requests
     * nothing more. The refresh argument is not read.
     */
    public void loadVideos(final boolean refresh, String token) {


        ApiInterface apiService;
        // Marks a request as pending before sending it, so scroll events arriving meanwhile do not
        // send another.
        loadRequested = true;
        loading = true;
        String pageToken = "Bearer " + token;

        String data = null;
        Call<StatusData> call;
        // Both branches use the same client, access value and page and differ only in type:
        // mediaNumber 3 sends type "3", while 1 sends "0".
        if (mediaNumber == 1) {
            apiService = ApiClient.getVideoStatusClient();
            String access = Glob.main_video_url;
            String page = String.valueOf(currentPage + 1);
            String type = "0";
            call = apiService.getVideoList(access, pageToken, page, type);

        } else {
            data = String.valueOf(mediaNumber);
            apiService = ApiClient.getVideoStatusClient();
            String access = Glob.main_video_url;
            String page = String.valueOf(currentPage + 1);
            String type = String.valueOf(mediaNumber);
            call = apiService.getVideoList(access, pageToken, page, type);

        }
        // Retrofit delivers these callbacks on the main thread, so the adapter and fields can be
        // updated directly.
        call.enqueue(new Callback<StatusData>() {
            @Override
            public void onResponse(Call<StatusData> call, Response<StatusData> response) {
                // A null body, which Retrofit returns for an unsuccessful status, leaves every
                // field unchanged, with loading still true.
                StatusData data = response.body();
                if (data != null) {
                    totalRecords = data.getTotalRecords();
                   // A missing record count means the token was rejected; fetch a new one
                   if(totalRecords==null){
                       // currentPage is not advanced here, so the retry from FetchTokenTask asks
                       // for the same page.
                       new FetchTokenTask().execute();
                   }else {
                       currentPage++;
                       Integer TOTALHITTINGENDS =  data.getTotalPages();
                       totalPages = data.getTotalPages();

                       videos = data.getData();
                       recordsPerPage = data.getRecordsPage();
                       if (!videos.isEmpty()) {
                           // Only the new page is shuffled; earlier items keep their positions, so
                           // existing fragments still match their indexes.
                           Collections.shuffle(videos);
                           // New items go after the existing ones: with 20 loaded and 10 received,
                           // positions 20 to 29 are reported as inserted.
                           int start = Glob.videoList.size();
                           Glob.videoList.addAll(videos);
                           pagerAdapter.notifyItemRangeInserted(start, videos.size());

                           loading = false;
                           // For example, page 5 of a 5-page result marks the end, and scrolling
                           // stops requesting more.
                           if (currentPage == TOTALHITTINGENDS) {
                               lastPage = true;
                           }


                       }
                   }

                }

            }

            @Override
            public void onFailure(Call<StatusData> call, Throwable t) {
                // Clearing loading lets the next scroll near the end try again.
                call.cancel();
                loading = false;
            }

        });
    }





    /**
     * Slashes in a title would add folder levels to the path, so "a/b\c" becomes "a_b_c"; a null
     * title gives "null".
     */
    private static String toFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set after the superclass handles the press; this class never reads it.
        backPressed = true;
    }




    /**
     * Starts a download for currentVideo into videoFile, both read at the moment the task runs.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... urls) {

            // A video with no link queues nothing, and onPostExecute then closes the dialog.
            if (currentVideo.getVideo() != null) {

                VideoActivity act = VideoActivity.this;
                final String link=act.currentVideo.getVideo();
                final String toFile=videoFile.getAbsolutePath();



                // A new manager with three worker threads is built for every download and replaces
                // the previous one in act.downloader.
                act.downloader = new DownloadManager.Builder()



                        .context(act)



                        .downloader(new OkHttpDownloader(new OkHttpClient()))



                        .threadPoolSize(3)



                        .build();

                // The shared DownloadManager2 instance is created on first use and is also handed
                // the same link, next to the request queued below.
                if (DownloadManager2.instance == null) {
                    DownloadManager2.instance = new DownloadManager2(act);
                }
                DownloadManager2.instance.startDownload(link, null);

                DownloadManager downloader = act.downloader;

                TimeUnit unit = TimeUnit.SECONDS;

                // One retry after two seconds, progress reported every second, high priority,
                // saved to videoFile's path; the listener receives this activity.
                DownloadRequest request = new DownloadRequest.Builder()

                        .url(link)

                        .retryTime(1)

                        .retryInterval(2L, unit)

                        .progressInterval(1L, unit)

                        .priority(Priority.HIGH)

                        .allowedNetworkTypes(3)

                        .destinationFilePath(toFile)

                        .downloadCallback(new ProgressDownloadListener(act))

                        .build();

                downloader.add(request);
            }

            return null;
        }





        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A video without a link started nothing, so the dialog that onPreExecute showed goes.
            if (currentVideo.getVideo() == null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloading = true;
            // A full-theme dialog with a transparent background that the user cannot dismiss by
            // back or outside touch; its text view is kept in progressText so other code can reach
            // it.
            progressDialog = new Dialog(VideoActivity.this, R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.downloading);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            progressText = progressDialog.findViewById(R.id.textprogress);


            // Pause playback while the download runs
            try {
                // The catch also covers a null currentFragment, for example before any page has
                // been built.
                VideoFragment videofrag = currentFragment;
                if (videofrag.player != null && videofrag.player.isPlaying()) {
                    videofrag.player.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Same flow as DownloadTask, but the completed request is handed to a listener that also
     * receives the file path.
     */
    public class DownloadForShareTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... urls) {

                // Unlike DownloadTask, the link is not checked for null before downloadData is
                // called.
                VideoActivity act = VideoActivity.this;
                final String link=act.currentVideo.getVideo();
                final String toFile=videoFile.getAbsolutePath();
                downloadData(link,toFile,act);

            return null;
        }

        /**
         * Builds the same three-thread manager and request settings as DownloadTask; only the
         * callback differs.
         */
        private void downloadData(String link, String toFile, VideoActivity act) {

            act.downloader = new DownloadManager.Builder()

                    .context(act)

                    .downloader(new OkHttpDownloader(new OkHttpClient()))

                    .threadPoolSize(3)

                    .build();

            if (DownloadManager2.instance == null) {
                DownloadManager2.instance = new DownloadManager2(act);
            }
            DownloadManager2.instance.startDownload(link, null);

            DownloadManager downloader = act.downloader;

            TimeUnit unit = TimeUnit.SECONDS;

            DownloadRequest request = new DownloadRequest.Builder()

                    .url(link)

                    .retryTime(1)

                    .retryInterval(2L, unit)

                    .progressInterval(1L, unit)

                    .priority(Priority.HIGH)

                    .allowedNetworkTypes(3)

                    .destinationFilePath(toFile)

                    .downloadCallback(new FileDownloadListener(act, toFile))

                    .build();

            downloader.add(request);

        }



        /**
         * The dialog is not dismissed here.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            downloading = true;
            progressDialog = new Dialog(VideoActivity.this, R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.downloading);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            progressText = progressDialog.findViewById(R.id.textprogress);


            // Pause playback while the download runs
            try {
                VideoFragment videofrag = currentFragment;
                if (videofrag.player != null && videofrag.player.isPlaying()) {
                    videofrag.player.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }


    /**
     * Gets a new bearer token and then repeats the list request that returned without a record
     * count.
     */
    public class FetchTokenTask  extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends an empty-body POST to Glob.token_url synchronously on the background thread; a
         * non-success status closes the response and, through the catch, yields null.
         */
        @Override
        public String doInBackground(Void... voids) {
            String result;
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder request = new Request.Builder();
                request.url(Glob.token_url);
                request.method("POST", new FormBody.Builder().build());
                okhttp3.Response response = client.newCall(request.build()).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    token = jsonObject.getString("token");
                    loadVideos(!loadRequested, token);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onRestart() {
        super.onRestart();


    }

    /**
     * Each return to the screen disables both buttons until downloadReady is set true again by
     * other code.
     */
    @Override
    public void onResume() {
        super.onResume();
        downloadReady = false;
        // downloading is cleared only once a dialog has been created and dismissed; while it is
        // showing, or if none was created, the flag is left as it is.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                downloading = false;
            }
        }




    }


}
