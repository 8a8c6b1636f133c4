/*
 * MainActivity hosts a vertical pager of browser tab fragments and a tray of found videos that the
 * user can queue for download. Tabs live in the static fragConst.fraglist and fraghashcode lists,
 * which are kept index-aligned, and FragListPagerAdapter reads them. Fragments report candidate
 * video URLs through onShowDownloadDialog, which probes each URL, adds a DownItem to readyDownList
 * on the UI thread and starts AddReadyDownloadItem to fill in size, duration and thumbnail.
 * downloadSelected hands items to insertOrUpdateDownloadItem and the shared DownManager, while
 * EventBus events add, remove, slide and zoom tabs. Tab URLs are saved in onPause, the tab count
 * is restored in onCreate, and onDestroy resets the static tab state.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ExitAppsAdapter;
import app.adapter.FragListPagerAdapter;
import app.adapter.ReadyDownAdapter;
import app.ads2.AppOpenAdManager;
import app.listener.OnBackPressedListener;



import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import de.greenrobot.event.EventBus;
import com.renvivio.fastvideodownloader.hdvideodownloader.ads.AppOpen_Ads;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.AddNewWindowEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiClient;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ApiInterface;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.GsonModel;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ReportItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.baseEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.delThisFrag;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.deleteFragEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fragEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.showDelImg;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.slideEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.windowEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.zoomEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainfrag.mainFrag;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Common;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DBController;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DownManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ExpandLayout;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FileUtil;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ImageUtil;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.JNetworkMonitor;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.RateDialog;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.SPController;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.SharedPref;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Utils;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.fragConst;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.mainActivitySimpleOnGestureListener;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.verticalViewPager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import app.helpers.AdViewHelper;
import com.google.android.gms.ads.nativead.NativeAd;

public class MainActivity extends AppCompatActivity implements mainFrag.FrontFragmentListener,
        JNetworkMonitor.OnChangeNetworkStatusListener {

    /**
     * Requested by askForPermission with request code 10002; onRequestPermissionsResult acts only
     * on request code 1.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static counter raised each time a permission result says a rationale should be shown; on API
     * R and above, a value below 1 makes the handler request write permission again.
     */
    public static int per = 0;
    /**
     * Set to 1 by isStoragePermissionGranted when both storage permissions are held, or always
     * below API 23; nothing in this class sets it back.
     */
    public static int storagePermissionGranted;
    /**
     * Static reference to the most recently created instance, set first thing in onCreate.
     */
    public static MainActivity mainActivity;
    public FragListPagerAdapter fragPagerAdapter;
    public DisplayMetrics displayMetrics;
    public FrameLayout frameLayout;
    public DownManager downManager;
    /**
     * Reused bundle that carries a new tab's starting URL under the key "bundel_url"; both
     * onCreate and addNewPage overwrite it.
     */
    public Bundle dataB = null;
    public FrameLayout lytTemp;
    public FrameLayout linear_bottom;
    public verticalViewPager mViewPager;
    public NativeAdLayout nativeSmallAdLayout;
    public AlertDialog dialog;
    /**
     * Last accepted download URL with any "&bytestart=" tail removed; showDownloadDialogBbbb
     * rejects an exact repeat of it, ignoring case, and onReadyListClear does not reset it.
     */
    public String checkUrl = "";
    /**
     * Raw URLs already offered to the tray; a URL is added before it is probed, so one whose probe
     * failed is still refused until onReadyListClear empties this list.
     */
    public ArrayList<String> videoNames = new ArrayList<>();
    /**
     * Videos waiting in the tray; viewInit replaces this list with the one it passes to
     * ReadyDownAdapter, and the adapter and this field are then changed together.
     */
    public ArrayList<DownItem> readyDownList = new ArrayList<>();
    /**
     * Set when the user is sent to the app settings screen; onResume checks the permissions again
     * only while it is true.
     */
    public boolean returningFromSettings = false;
    /**
     * Counts rationale results below API R and cycles between 1 and 2 there; on API R and above it
     * is also used as the index into grantResults.
     */
    public int rationaleCount = 0;
    private LinearLayout llayoutviewpage;
    private LinearLayout pagebarlt;
    /**
     * Last position reported by onPageSelected; showDownloadDialogBbbb uses it to look up the
     * visible tab in fragConst.fraglist.
     */
    private int currentPage = 0;
    private LinearLayout newPage;
    private LinearLayout returnMain;
    private LinearLayout delete_all;
    private boolean isReturn = false;
    /**
     * Scratch list filled in onPause with index and URL pairs, saved to SharedPref, then cleared,
     * so it is empty between pauses.
     */
    private List<GsonModel> listGsonUrl = new ArrayList<>();
    private List<GsonModel> savedTabs = new ArrayList<>();
    private LinearLayout readyDownLayout;
    private RecyclerView readyDownLv;
    private ExpandLayout readyDownExpand;
    private Button downloadReadyButton;
    private Button clearReadyButton;
    ReadyDownAdapter readyDownAdapter;
    private Dialog need_permission;
    private BvdApp app;
    private mainFrag mainfrag;
    private mainActivitySimpleOnGestureListener mainSimpleOnGestureListener;
    private GestureDetectorCompat myDetector;
    private LottieAnimationView downloadLottie;
    private SPController sp;
    private DBController db;
    private JNetworkMonitor monitor;
    private LinearLayout _adViewSmall;
    private SharedPref pref;
    private NativeBannerAd nativeAdSmall;
    private Dialog exit_dialog;
    private RecyclerView rec_view_more_apps;
    private LinearLayout linear_layout_rec_view;
    private LinearLayout linear_layout_no_data_found;
    /**
     * Google native ad currently shown in the exit dialog; it is destroyed before a newly loaded
     * ad takes its place.
     */
    private NativeAd unifiedSmallNativeAds;
    private GridLayoutManager gridLayoutManager;
    /**
     * Single-column grid for the tray list; the exit dialog uses its own three-column grid.
     */
    private GridLayoutManager readyDownManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    /** Told of downloads while this screen lives; removed from the shared manager at destroy. */
    private DownManager.DownListener downListener;

    /**
     * Queues tray items for download. With exactly one item it queues that item without looking at
     * the selection; with more it queues only the adapter's selectedItems. Each item is written
     * through insertOrUpdateDownloadItem and then read back by id, and the id read back is what
     * addToRequestList receives. Example: with three items and two selected, two are queued, one
     * stays in the tray and the Lottie button stays visible.
     */
    private void downloadSelected(View view) {
        if (readyDownList != null) {
            if (readyDownList.size() >= 1) {
                // The single-item path empties the whole tray and collapses it.
                if (readyDownList.size() == 1) {
                    DownItem item = readyDownList.get(0);
                    if (item != null) {
                        db.insertOrUpdateDownloadItem(item);
                        downManager.addToRequestList(db.getDownloadItem(item.getDownloadId()).getDownloadId());
                        readyDownList.clear();
                        readyDownAdapter.notifyDataSetChanged();
                        showReadyLayout(false);
                        // The hide is posted to the view's queue rather than done inline, matching
                        // how every other place in the class hides this button.
                        if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
                            downloadLottie.post(new Runnable() {
                                @Override
                                public final void run() {
                                    downloadLottie.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                } else {
                    if (readyDownAdapter != null) {
                        if (readyDownAdapter.selectedItems != null && readyDownAdapter.selectedItems.size() > 0) {
                            // The tray collapses before queuing so the selection loop runs while
                            // the list animates closed.
                            showReadyLayout(false);
                            for (DownItem item : readyDownAdapter.selectedItems) {
                                if (item != null) {
                                    // Removal is from readyDownList while iterating selectedItems,
                                    // a separate collection, so the loop's iterator is not
                                    // disturbed.
                                    readyDownList.remove(item);
                                    db.insertOrUpdateDownloadItem(item);
                                    downManager.addToRequestList(db.getDownloadItem(item.getDownloadId()).getDownloadId());
                                }
                            }
                            readyDownAdapter.refreshSelection();
                            // The Lottie button is hidden only once no unselected items remain.
                            if (readyDownList.size() <= 0) {
                                if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
                                    downloadLottie.post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            downloadLottie.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Shown when there are several items but none is selected; nothing is
                            // queued.
                            Toast.makeText(app, "Please select the videos to download.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fallback loader used when the Facebook banner fails. It initializes MobileAds and requests a
     * native ad for Glob.google_native_banner; a load failure does nothing, so the lytTemp
     * placeholder stays visible.
     */
    private void loadSmallGoogleNativeAds() {
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        String adUnitId = Glob.google_native_banner;

        NativeAd.OnNativeAdLoadedListener listener = nativeAd -> {

            if (unifiedSmallNativeAds != null) {
                // release the previously shown ad before replacing it
                unifiedSmallNativeAds.destroy();
            }
            unifiedSmallNativeAds = nativeAd;
            // lytTemp and frameLayout are exit-dialog views set in small_load_Ads, which runs
            // before any ad load is started.
            lytTemp.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            NativeAdView adView =
                    (NativeAdView) getLayoutInflater().inflate(R.layout.ads_small_native_google, null);
            populateUnifiedSmallNativeAdView(nativeAd, adView);
            // Old children are cleared so a second successful load replaces the ad view instead of
            // stacking under it.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

        };

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        };
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(listener)
                .withAdListener(adListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the asset views on the NativeAdView first, fills them from the ad, and calls
     * setNativeAd last so the SDK sees the views already bound.
     */
    private void populateUnifiedSmallNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));


        // When the helper returns null the body is made INVISIBLE, which keeps its space in the
        // layout; otherwise the body is shown with the ad's body text.
        if (AdViewHelper.setHeadlineAndGetBody(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdViewHelper.setBodyViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }


        // A missing icon uses GONE, so it takes no space, unlike the body and call-to-action,
        // which use INVISIBLE.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AdViewHelper.setIconDrawable((ImageView) adView.getIconView(), nativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdViewHelper.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Wires the tray buttons, the tray list and the tab-bar buttons. onCreate calls it after
     * building the pager, since the tab-bar listeners use mViewPager and fragPagerAdapter.
     */
    private void viewInit() {
        clearReadyButton = (Button) findViewById(R.id.button_clear_ready_download);
        clearReadyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The clear button empties the tray without queuing anything and hides the Lottie
                // button.
                if (readyDownList != null) {
                    readyDownList.clear();
                }
                readyDownAdapter.notifyDataSetChanged();
                showReadyLayout(false);
                if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
                    downloadLottie.post(new Runnable() {
                        @Override
                        public final void run() {
                            downloadLottie.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });


        downloadReadyButton = (Button) findViewById(R.id.button_ready_download);
        downloadReadyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                downloadSelected(view);
            }
        });


        this.readyDownLayout = (LinearLayout) findViewById(R.id.layout_ready_download);
        this.readyDownLayout.setVisibility(View.GONE);

        this.readyDownExpand = (ExpandLayout) this.findViewById(R.id.layout_expend_ready_download);
        // The tray starts collapsed as well as GONE; showReadyLayout expands it later.
        this.readyDownExpand.collapse(false);


        this.readyDownLv = (RecyclerView) findViewById(R.id.lv_ready_download);
        readyDownManager = new GridLayoutManager(this, 1);
        this.readyDownLv.setLayoutManager(readyDownManager);

        // A fresh list is created here and handed to the adapter, so the field and the adapter
        // refer to the same tray from this point on.
        this.readyDownList = new ArrayList<DownItem>();
        this.readyDownAdapter = new ReadyDownAdapter(this, R.layout.item_ready_download, this.readyDownList, null, new ReadyDownAdapter.OnDeleteItem() {
            @Override
            public void onDeleteItem(DownItem downItem, int position) {

                // Deleting a row removes that item only; when the tray becomes empty it collapses
                // and the Lottie button is hidden.
                readyDownList.remove(downItem);
                readyDownAdapter.notifyDataSetChanged();
                if (readyDownList.isEmpty()) {
                    showReadyLayout(false);
                    if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
                        downloadLottie.post(new Runnable() {
                            @Override
                            public final void run() {
                                downloadLottie.setVisibility(View.GONE);
                            }
                        });
                    }
                }

            }
        });


        this.readyDownAdapter.displayMode = 2;

        // Multi-select is on at first; showReadyLayout resets it from the item count each time the
        // tray opens.
        this.readyDownAdapter.setMultiSelect(true);
        this.readyDownLv.setAdapter(readyDownAdapter);


        llayoutviewpage = (LinearLayout) findViewById(R.id.llayoutviewpage);
        pagebarlt = (LinearLayout) findViewById(R.id.pagebarlt);
        newPage = (LinearLayout) findViewById(R.id.add_new_page);
        returnMain = (LinearLayout) findViewById(R.id.return_main);
        delete_all = (LinearLayout) findViewById(R.id.delete_all);

        newPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.addNewPage();
            }
        });
        returnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(app, "Open Tab Successfully", Toast.LENGTH_SHORT).show();
                // zoomchange toggles between the full page and the tab overview, so this button
                // returns to whichever tab the pager shows.
                zoomchange();
            }
        });

        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing all tabs needs more than one tab. The body clears both lists and adds
                // one new blank tab, so after the first pass the list size is 1 and the loop
                // stops; for example, four tabs become one.
                if (fragConst.fraglist.size() > 1) {
                    for (int i = 0; i < fragConst.fraglist.size(); i++) {

                        fragConst.fraglist.clear();
                        fragConst.fraghashcode.clear();
                        mainFrag frag = new mainFrag();
                        frag.setListener(MainActivity.this);
                        fragConst.fraglist.add(frag);
                        fragConst.fraghashcode.add(String.valueOf(frag.hashCode()));
                        zoomchange();
                        fragPagerAdapter.notifyDataSetChanged();
                        Toast.makeText(app, "Close All Tab Successfully", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        // Cached screen metrics; zoomchange and the event handlers compare the pager width with
        // widthPixels to tell overview mode from full-page mode.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.displayMetrics = displayMetrics;

    }

    /**
     * Sets up the window, ads, download listener, network monitor and tab fragments, then builds
     * the pager, registers with EventBus and calls viewInit. The pager and adapter must exist
     * before viewInit and before any EventBus event arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else so static users of mainActivity see this instance from the
        // start.
        mainActivity = this;
        // Only Resources.NotFoundException is caught, so a missing status drawable does not stop
        // onCreate.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.status));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        AppOpen_Ads.isShowingAd = false;
        // An app-open ad object is created at most once per BvdApp.open_app flag; clearing the
        // flag stops later onCreate calls from making another.
        if (AppOpen_Ads.appOpenAd == null) {
            if (BvdApp.open_app) {
                BvdApp.open_app = false;
                new AppOpen_Ads(BvdApp.instance);
            }
        }
        try {
            // Screen size and density go into Glob for other classes; a failure only skips these
            // values.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            Glob.width = outMetrics.widthPixels;
            Glob.height = outMetrics.heightPixels;
            Glob.density = outMetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asynchronous; the exit dialog reads the result from Glob.mAppsData when it opens.
        getMoreAppsData();
        app = (BvdApp) getApplication();

        sp = app.getSPController();
        db = app.getDBController();
        downManager = app.getDownloadManager();
        // The listener only shows toasts and a rate dialog at start and success; progress and
        // error are ignored here.
        downManager.addListener(downListener = new DownManager.DownListener() {
            @Override
            public void onDownloadProgress(DownItem downItem, long downloadSize, long totalSize) {

            }

            @Override
            public void onDownloadStart(DownItem downItem) {

                Toast.makeText(app, "Download Started", Toast.LENGTH_SHORT).show();
                // Errors from the rate dialog are only logged, so a failure there does not affect
                // the download that just started.
                try {
                    RateDialog.showDialog(MainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadSuccess(DownItem downItem) {

                Toast.makeText(app, "Download Completed Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadError(DownItem downItem, int errcode) {

            }
        });

        monitor = app.getNetworkMonitor();
        monitor.setListener(this);


        // The video directory is made on a separate thread; any failure is swallowed.
        Thread createDirectories = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File createMediaDir = new File(Common.getVideoDir(MainActivity.this));
                    if (!createMediaDir.exists()) {
                        createMediaDir.mkdirs();
                    }
                } catch (Exception e) {

                }
            }
        });
        createDirectories.start();

        setUpFireBase();
        pref = new SharedPref(MainActivity.this);
        // Saved tabs count only when getVERSIONPref is true; for example, three saved URLs set
        // init_page_count to 3, so three tab fragments are built below.
        if (pref.getVERSIONPref()) {
            if (pref.getFragmentTabList() != null) {
                if (pref.getFragmentTabList().size() > 0) {
                    fragConst.init_page_count = pref.getFragmentTabList().size();
                    savedTabs.addAll(pref.getFragmentTabList());
                }
            }
        }
        // Builds init_page_count tab fragments, each given the same "setdata" extra; the Lottie
        // setup inside repeats for each pass but acts on the same view.
        for (int i = 0; i < fragConst.init_page_count; i++) {

            mainfrag = new mainFrag();
            mainfrag.setListener(MainActivity.this);
            Intent intent = getIntent();
            String newIntent = getIntent().getStringExtra("setdata");
            // With no "setdata" extra the app-open ad is shown instead, once for each pass of the
            // loop.
            if (TextUtils.isEmpty(newIntent)) {
                AppOpenAdManager.showAd(MainActivity.this);
            } else {
                if (newIntent.matches("[0-9|a-z|A-Z|\u3131-\u314e|\u314f-\u3163|\uac00-\ud79d]*") || newIntent.matches(".* .*")) {
                    newIntent = "http://www.google.com/m?q=" + Uri.encode(newIntent);
                } else if (!newIntent.matches("http.*")) {
                    if (newIntent.matches(".*.com") || newIntent.matches(".*.net") || newIntent.matches(".*.kr")
                            || newIntent.matches(".*.co.kr") || newIntent.matches(".*.co") || newIntent.matches(".*.io")
                            || newIntent.matches(".*.tech") || newIntent.matches(".*.org") || newIntent.matches(".*.or.kr")
                            || newIntent.matches(".*.cn") || newIntent.matches(".*.in") || newIntent.matches(".*.us")
                            || newIntent.matches(".*.me") || newIntent.matches(".*.jp") || newIntent.matches(".*.fr")
                            || newIntent.matches(".*.id") || newIntent.matches(".*.biz") || newIntent.matches(".*.tv")
                            || newIntent.matches(".*.eu") || newIntent.matches(".*.in") || newIntent.matches(".*.pk")) {
                        newIntent = "http://" + newIntent;
                    } else {
                        newIntent = "http://www.google.com/m?q=" + Uri.encode(newIntent);
                    }
                }
                // Glob.SITE holds the last opened URL, and the fragment reads its start page from
                // the "bundel_url" argument.
                Glob.SITE = newIntent;
                dataB = new Bundle();
                dataB.putString("bundel_url", Glob.SITE);
                if (dataB != null) {
                    mainfrag.setArguments(dataB);
                }
            }
            // Tapping the Lottie button opens the tray; the button starts hidden and is shown only
            // when a new video is added.
            downloadLottie = (LottieAnimationView) findViewById(R.id.lottie_download);
            downloadLottie.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (downloadLottie.getVisibility() == View.VISIBLE) {
                        showReadyLayout(true);
                    }
                }
            });
            downloadLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            downloadLottie.post(new Runnable() {
                @Override
                public final void run() {
                    downloadLottie.setVisibility(View.GONE);
                }
            });

            // Each fragment and its hashCode string are added at the same index; removePage,
            // addNewPage and delete_all keep the two lists aligned.
            fragConst.fraglist.add(mainfrag);
            fragConst.fraghashcode.add(String.valueOf(mainfrag.hashCode()));

        }

        mViewPager = (verticalViewPager) findViewById(R.id.main_view_page);
        fragPagerAdapter = new FragListPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(fragPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so their web views are
        // not destroyed while the user slides between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    View view = fragConst.fraglist.get(0).getView();
                    if (view != null) {
                        ((TextView) view.findViewById(R.id.tv_tab_count)).setText(String.valueOf(fragConst.fraglist.size()));
                        position++;
                    }
                }
                if (fragConst.fraglist.size() > 1) {
                    View view = fragConst.fraglist.get(position).getView();
                    if (view != null) {
                        ((TextView) view.findViewById(R.id.tv_tab_count)).setText(String.valueOf(fragConst.fraglist.size()));
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // While scrolling from the first page, tab 0's count is refreshed too, because
                // onPageSelected may not fire for it.
                if (position == 0) {
                    View view = fragConst.fraglist.get(0).getView();
                    if (view != null) {
                        ((TextView) view.findViewById(R.id.tv_tab_count)).setText(String.valueOf(fragConst.fraglist.size()));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // Events arrive in onEventMainThread on the main thread; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The gesture listener gets the pager size from zoomchange each time overview mode starts.
        mainSimpleOnGestureListener = new mainActivitySimpleOnGestureListener();
        myDetector = new GestureDetectorCompat(this, mainSimpleOnGestureListener);
        viewInit();
        // The exit dialog is built once here and its ad load starts at once; showExitDialog only
        // fills the app list and shows it.
        loadExitDialog();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("VD_MainActivity", bundle);
    }

    /**
     * Besides unregistering, it resets the static tab state so the next onCreate starts from one
     * page with an empty list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister this subscriber from the event bus
        EventBus.getDefault().unregister(this);
        downManager.removeListener(downListener);
        fragConst.fraglist.clear();
        fragConst.fraghashcode.clear();
        fragConst.new_mainfrag_count = 0;
        fragConst.init_page_count = 1;

    }

    /**
     * Empties both the offered-URL list and the tray, so URLs seen before can be offered again;
     * checkUrl is kept, so the last accepted URL is still refused. Each step has its own try so
     * one failure does not skip the rest.
     */
    @Override
    public void onReadyListClear() {
        try {
            if (this.videoNames == null) {
                this.videoNames = new ArrayList<String>();
            } else {
                this.videoNames.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.readyDownList == null) {
                this.readyDownList = new ArrayList<DownItem>();
            } else {
                this.readyDownList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.readyDownAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The tray is collapsed only if it is showing, which avoids starting a collapse
            // animation on a hidden view.
            if (this.readyDownLayout != null && this.readyDownLayout.getVisibility() == View.VISIBLE) {
                this.showReadyLayout(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when both storage permissions are held, or below API 23. Otherwise it either
     * opens the app settings screen, when a rationale is due for write permission, or requests
     * both permissions, and returns false, so the caller skips its action and the user must
     * trigger it again.
     */
    private boolean askForPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 10002);
            }
            return false;
        }
        return true;
    }

    /**
     * Fetches the more-apps list with Retrofit's enqueue; a non-empty reply replaces
     * Glob.mAppsData with copies of the entries, leaving out this app's own package, then shuffles
     * them. A failure or empty reply leaves the previous list in place.
     */
    private void getMoreAppsData() {
        ApiClient.getAppClient()
                .create(ApiInterface.class)
                .getAppData("shine")
                .enqueue(new Callback<MyMoreAppsData>() {
                    @Override
                    public void onResponse(Call<MyMoreAppsData> call, Response<MyMoreAppsData> response) {
                        if (response.body() != null && !response.body().getDATA().isEmpty()) {
                            Glob.mAppsData = new ArrayList<>();
                            for (int i = 0; i < response.body().getDATA().size(); i++) {
                                MyMoreAppsData.AppsData appsData = new MyMoreAppsData.AppsData();
                                appsData.setID(response.body().getDATA().get(i).getID());
                                appsData.setName(response.body().getDATA().get(i).getName());
                                appsData.setPackageName(response.body().getDATA().get(i).getPackageName());
                                appsData.setIcon(response.body().getDATA().get(i).getIcon());
                                appsData.setIconNativ(response.body().getDATA().get(i).getIconNativ());
                                appsData.setIconInter(response.body().getDATA().get(i).getIconInter());
                                appsData.setDescription(response.body().getDATA().get(i).getDescription());
                                // This app is left out so the exit dialog never suggests itself.
                                if (!appsData.getPackageName().equals(getPackageName())) {
                                    Glob.mAppsData.add(appsData);
                                }
                            }
                            try {
                                Collections.shuffle(Glob.mAppsData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyMoreAppsData> call, Throwable throwable) {
                    }
                });

    }

    /**
     * Builds the full-screen exit dialog once. It cannot be cancelled, so back does not close it
     * and only its three buttons do: Yes closes the task's activities, Rate opens the store page,
     * No dismisses it. small_load_Ads starts the dialog's ad load, and the app grid gets its
     * adapter in showExitDialog.
     */
    private void loadExitDialog() {
        exit_dialog = new Dialog(this, R.style.AppTheme);
        exit_dialog.setContentView(LayoutInflater.from(this)
                .inflate(R.layout.dialog_exit, null));
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            exit_dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            exit_dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        LinearLayout ll_my_apps = exit_dialog.findViewById(R.id.ll_my_apps);
        LinearLayout ll_ads = exit_dialog.findViewById(R.id.ll_ads);
        ll_my_apps.requestFocus();
        ll_ads.setFocusable(false);
        RelativeLayout tvDialogYes = exit_dialog.findViewById(R.id.tvDialogYes);
        tvDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                exit_dialog.cancel();
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, which exits the app from this screen.
                finishAffinity();

            }
        });


        RelativeLayout tvDialogRate = exit_dialog.findViewById(R.id.tvDialogRate);
        tvDialogRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.cancel();
                String packageName = getPackageName();
                // The market: scheme is tried first; if no app handles it,
                // ActivityNotFoundException triggers the https store page.
                try {
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName));
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                    Intent webIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(webIntent);
                }

            }
        });

        RelativeLayout tvDialogNo = exit_dialog.findViewById(R.id.tvDialogNo);
        tvDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.cancel();
            }
        });
        small_load_Ads(exit_dialog);
        linear_layout_no_data_found = exit_dialog.findViewById(R.id.linear_layout_no_data_found);
        linear_layout_rec_view = exit_dialog.findViewById(R.id.linear_layout_rec_view);
        rec_view_more_apps = exit_dialog.findViewById(R.id.rec_view_more_apps);

        gridLayoutManager = new GridLayoutManager(this, 3);
        rec_view_more_apps.setLayoutManager(gridLayoutManager);

    }

    /**
     * Loads a Facebook banner-style native ad for the exit dialog; on error it falls back to the
     * Google loader. onAdLoaded shows the container before checking that the ad is still the
     * current one, and fills it only in that case.
     */
    private void loadSmallNativeFbAds() {

        nativeAdSmall = new NativeBannerAd(this, Glob.fb_native_banner);
        NativeAdListener listener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadSmallGoogleNativeAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeSmallAdLayout.setVisibility(View.VISIBLE);
                lytTemp.setVisibility(View.GONE);

                // Ignores a callback for an ad object that is no longer held in nativeAdSmall.
                if (nativeAdSmall == null || nativeAdSmall != ad) {
                    return;
                }
                smallInflateAd(nativeAdSmall);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAdSmall.loadAd(nativeAdSmall.buildLoadAdConfig().withAdListener(listener).build());

    }

    /**
     * When the intent has SERVER_NOTIFICATION set, it opens the "packagename" extra as a URI; if
     * no activity handles that, it opens the store web page with the extra as the app id.
     */
    private void setUpFireBase() {
        boolean newIntent = getIntent().getBooleanExtra("SERVER_NOTIFICATION", false);
        if (newIntent) {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("packagename")));
                startActivity(webIntent);

            } catch (ActivityNotFoundException anfe) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getIntent().getStringExtra("packagename")));
                startActivity(webIntent);

            }
        }
    }

    /**
     * Shows the exit dialog if it is not already up, choosing between the app grid and the empty
     * message from Glob.mAppsData. A new adapter is built each time, so the grid reflects the list
     * at the moment of opening. Each tile opens the store page, with the same web fallback as
     * Rate.
     */
    private void showExitDialog() {
        if (exit_dialog != null && !exit_dialog.isShowing()) {
            if (Glob.mAppsData == null || Glob.mAppsData.size() == 0) {
                linear_layout_rec_view.setVisibility(View.GONE);
                linear_layout_no_data_found.setVisibility(View.VISIBLE);
            } else {
                linear_layout_no_data_found.setVisibility(View.GONE);
                linear_layout_rec_view.setVisibility(View.VISIBLE);
                ExitAppsAdapter appsAdapter = new ExitAppsAdapter(this, Glob.mAppsData, new ExitAppsAdapter.OnItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(View view, int position) {
                        String packageName = Glob.mAppsData.get(position).getPackageName();
                        try {
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName));
                            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            startActivity(storeIntent);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                            Intent webIntent = new Intent(

                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                            webIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            startActivity(webIntent);
                        }
                    }
                });
                rec_view_more_apps.setAdapter(appsAdapter);
            }
            exit_dialog.show();
        }
    }

    /**
     * Showing sets multi-select only for more than one item, so a single item is queued by
     * downloadSelected's single-item path. Hiding waits 300 ms before GONE so the collapse
     * animation can play; showing uses a zero delay but is still posted.
     */
    private void showReadyLayout(final boolean display) {
        if (display) {
            this.readyDownAdapter.setMultiSelect(this.readyDownList.size() > 1);
            this.readyDownAdapter.refreshSelection();
            this.readyDownExpand.expand(true);
        } else {
            this.readyDownExpand.collapse(true);
        }
        this.readyDownLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                readyDownLayout.setVisibility(display ? View.VISIBLE : View.GONE);
            }
        }, display ? 0 : 300);
    }

    /**
     * Inflates the Facebook ad layout into nativeSmallAdLayout, puts an AdOptionsView at the front
     * of the choices container, and binds the texts through AdViewHelper. The call-to-action is
     * visible only when the helper reports one, and the whole view is registered with the icon and
     * the collected clickable views.
     */
    private void smallInflateAd(NativeBannerAd nativeBannerAd) {

        _adViewSmall = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.ads_small_native_fb, nativeSmallAdLayout, false);
        nativeSmallAdLayout.addView(_adViewSmall);

        LinearLayout adChoicesContainer = _adViewSmall.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAd, nativeSmallAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = _adViewSmall.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = _adViewSmall.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = _adViewSmall.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = _adViewSmall.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = _adViewSmall.findViewById(R.id.native_ad_call_to_action);


        int adVisi = AdViewHelper.bindTextsHasCallToAction(nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel) ? View.VISIBLE : View.INVISIBLE;

        List<View> clickableViews = AdViewHelper.setVisibilityAndCollectClickables(nativeAdCallToAction, adVisi, nativeBannerAd, nativeAdTitle, nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(_adViewSmall, nativeAdIcon, clickableViews);
    }

    /**
     * Inserts a blank tab right after the current one at the same index in both lists, records the
     * new index, and moves the pager there. Example: on tab 1 of three, the new tab becomes index
     * 2 and the old tab 2 shifts to 3. After 400 ms it leaves overview mode if the pager is at
     * least 15 px narrower than the screen.
     */
    public void addNewPage() {
        mainFrag frag = new mainFrag();
        frag.setListener(MainActivity.this);
        dataB = new Bundle();
        dataB.putString("bundel_url", "about:blank");
        if (dataB != null) {
            frag.setArguments(dataB);
        }
        fragConst.fraghashcode.add(mViewPager.getCurrentItem() + 1, String.valueOf(frag.hashCode()));
        fragConst.fraglist.add(mViewPager.getCurrentItem() + 1, frag);
        fragConst.CurrentPositionViewPager = mViewPager.getCurrentItem() + 1;
        fragPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);

        // The count label is set only if the new fragment already has a view; otherwise the page
        // listeners update it later.
        View view = frag.getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_tab_count)).setText(String.valueOf(fragConst.fraglist.size()));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, "New Tab Added Successfully", Toast.LENGTH_SHORT).show();
                if (displayMetrics.widthPixels - mViewPager.getWidth() >= 15) {
                    zoomchange();
                }
            }
        }, 400);

    }

    /**
     * Shows at most one settings prompt at a time through the dialog field. Settings marks
     * returningFromSettings so onResume checks again. Cancel opens a second prompt: Yes shows this
     * prompt again on API R and above, or requests write permission with code 1 below it; No
     * finishes the activity.
     */
    public void createDoubleButtonAlert(Context context, String title, String message, String positive, String negative) {

        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null && title.length() > 0) {
                builder.setTitle(title);
            }

            if (message != null) {
                builder.setMessage(message);
            }
            dialog = builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        MainActivity.this.dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    returningFromSettings = true;
                    openAppSettings(MainActivity.this);
                }
            }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage("Give permission to access all video audio and image")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        dialog.cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        createDoubleButtonAlert(MainActivity.this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                    } else {
                                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MainActivity.this.finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.setCancelable(false);
                }

            }).create();
            // Made non-cancellable after show, so only the buttons close it.
            dialog.show();
            dialog.setCancelable(false);
        }
    }

    /**
     * On ACTION_DOWN it hides the soft keyboard when the touch lands outside the focused EditText,
     * then dispatches normally. Other actions go to the window first and fall back to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's window-relative bounds, using strict
     * inequalities, so a touch on the edge counts as outside. Example: a field at (0,100) sized
     * 300x50 keeps the keyboard for a touch at (150,120) and hides it for (150,200). If focus is
     * not an EditText, nothing is hidden.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                storagePermissionGranted = 1;
                return true;
            } else {
                // The request uses code 1, the only code onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            storagePermissionGranted = 1;
            return true;
        }
    }

    /**
     * If no back listener is registered, it shows the app-open ad and then the exit dialog after
     * 500 ms. Otherwise an open tray is collapsed first. A visible grid on the current tab leads
     * to the exit dialog, and anything else goes to the registered listener. Any exception while
     * reading the current tab also goes to the listener.
     */
    @Override
    public void onBackPressed() {
        if (BvdApp.getInstance().getOnBackPressedListener() != null) {
            if (readyDownLayout != null && readyDownLayout.getVisibility() == View.VISIBLE) {
                showReadyLayout(false);
            } else {
                try {
                    if (fragConst.fraglist.get(mViewPager.getCurrentItem()).rv_grid_layout.getVisibility() == View.VISIBLE) {
                        AppOpenAdManager.showAd(MainActivity.this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showExitDialog();
                            }
                        }, 500);
                    } else {

                        BvdApp.getInstance().getOnBackPressedListener().onBackpressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BvdApp.getInstance().getOnBackPressedListener().onBackpressed();
                }
            }
        } else {
            AppOpenAdManager.showAd(MainActivity.this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExitDialog();
                }
            }, 500);
        }
    }

    /**
     * Handles EventBus events on the main thread. Each event class is checked on its own, so one
     * event runs only its own branch. The zoom checks use a 5 px threshold here, while addNewPage
     * and zoomchange use 15 px.
     */
    public void onEventMainThread(baseEvent event) {

        if (event instanceof fragEvent) {
            if (displayMetrics.widthPixels - mViewPager.getWidth() >= 5) {

                zoomchange();
            }
        }
        if (event instanceof slideEvent) {


            slideEvent slide = (slideEvent) event;
            switch (slide.getType()) {
                case 0:
                    switch (slide.getDirection()) {

                        case "left":
                            // Moves one page toward the start and stays put at 0; the "right" case
                            // stops at the last tab. Type 2 slides are received but do nothing.
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() > 0 ? mViewPager.getCurrentItem() - 1 : mViewPager.getCurrentItem());
                            break;
                        case "right":
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() < fragConst.fraglist.size() - 1 ? mViewPager.getCurrentItem() + 1 : mViewPager.getCurrentItem());
                            break;
                    }
                    break;
                case 2:
                    switch (slide.getDirection()) {

                        case "left":
                            break;

                        case "right":
                            break;
                    }
                    break;

            }


        }

        if (event instanceof deleteFragEvent) {
            String tag = ((deleteFragEvent) event).getFragTag();

            // The index is captured when the event arrives; removal runs 80 ms later, and
            // removePage checks the bounds again in case the list changed in the meantime.
            int i = 0;
            for (mainFrag frag : fragConst.fraglist) {
                if (frag.getFragTag().equals(tag)) {
                    final int finalI = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removePage(finalI);
                        }
                    }, 80);
                }
                i++;
            }
        }

        if (event instanceof showDelImg) {
            boolean show = ((showDelImg) event).isShow();
        }

        // Removes whichever tab the pager shows; removePage refuses when it is the only tab.
        if (event instanceof delThisFrag) {
            removePage(mViewPager.getCurrentItem());
        }

        if (event instanceof windowEvent) {

            zoomchange();
            isReturn = true;
        }
        if (event instanceof AddNewWindowEvent) {
            addNewPage();
        }
    }

    @Override
    public void onGiftAdsButtonClicked() {

    }

    /**
     * Fragments call this to hide the download button, using the same posted hide as the tray
     * code.
     */
    @Override
    public void onHideLottieButton() {
        if (downloadLottie != null && downloadLottie.getVisibility() == View.VISIBLE) {
            downloadLottie.post(new Runnable() {
                @Override
                public final void run() {
                    downloadLottie.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Acts only while DownManager holds downloads. Losing the connection, or moving to mobile data
     * when isUseCellularData is false, cancels all of them and calls restateDownloadState; mobile
     * data with that setting on, and every other network type, leave them running.
     */
    @Override
    public void onNetworkChanged(int mNetworkType) {

        if (this.downManager != null && !this.downManager.isEmpty()) {
            if (mNetworkType == JNetworkMonitor.NETWORK_TYPE_NOT_CONNECTED) {
                if (this.downManager != null) {
                    this.downManager.cancelAll(null);
                }
            } else if (mNetworkType == JNetworkMonitor.NETWORK_TYPE_MOBILE) {
                if (this.sp.isUseCellularData()) {
                    return;
                }
                if (this.downManager != null) {
                    this.downManager.cancelAll(null);
                }
            } else {
                return;
            }
            // Reached only in the two cancel cases; the earlier branch has already cancelled once.
            this.downManager.cancelAll(null);
            this.db.restateDownloadState();
        }
    }

    @Override
    public void onOpenTab() {

        zoomchange();
    }

    /**
     * When getVERSIONPref is true, saves each tab's index and current URL, replacing the previous
     * set through removePref; onCreate uses the saved count to rebuild that many tabs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pref.getVERSIONPref()) {
            for (int i = 0; i < fragConst.fraglist.size(); i++) {
                listGsonUrl.add(new GsonModel(i, fragConst.fraglist.get(i).getWebViewURL()));
            }
            pref.removePref();
            pref.setFragmentTabList(listGsonUrl);
            listGsonUrl.clear();

        }
    }

    @Override
    public void onReadyButtonClicked() {
        showReadyLayout(true);
    }

    /**
     * Handles request code 1 for each permission in turn. When a rationale is due below API R, the
     * first one only raises rationaleCount to 1; each later one reaches 2, requests write
     * permission again and resets the count to 1. Denials without a rationale, and rationale
     * results on API R and above, end at the settings prompt, except a granted permission, which
     * only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {

        if (requestCode == 1 && grantResults.length > 0) {
            for (String permissions : permission) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions)) {
                    per++;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        rationaleCount++;
                        if (rationaleCount != 2 && rationaleCount != 3) {
                            continue;
                        }
                        if (rationaleCount == 3) {
                            return;
                        }
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        rationaleCount = 1;
                        returningFromSettings = false;
                        continue;
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, permissions) == PackageManager.PERMISSION_GRANTED) {
                        if (!isFinishing()) {
                            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                        }
                        continue;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On API R and above, a denial before any rationale has been counted asks
                        // again instead of prompting.
                        if (per < 1) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            continue;
                        }
                        // A value of 0 is PERMISSION_GRANTED, so that entry skips the toast and
                        // the prompt.
                        if (grantResults[rationaleCount] == 0) {
                            continue;
                        }
                        Toast.makeText(this, "Read and write storage is not allowed\uff01", Toast.LENGTH_SHORT).show();
                    }
                }
                createDoubleButtonAlert(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
            }
        }

    }

    /**
     * Runs only after the user was sent to settings; the check requests permissions again if still
     * missing. The flag is cleared only in that case, so after a grant it stays true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returningFromSettings) {
            if (!isStoragePermissionGranted()) {
                isStoragePermissionGranted();
                returningFromSettings = false;

            }
        }
    }

    @Override
    public void onSendReportUrl(ReportItem item) {

    }

    /**
     * Requires storage permission before offering the URL; if permission is missing, the URL is
     * dropped rather than kept for later.
     */
    @Override
    public void onShowDownloadDialog(boolean checkAlive, String site, String url) {
        if (askForPermission()) {
            showDownloadDialogBbbb(checkAlive, site, url, false);
        }
    }

    @Override
    public void onShowToastMessage(String msg) {

    }

    /**
     * Opens this app's details screen in a new task that keeps no history and stays out of
     * recents.
     */
    public void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Removes the same index from both tab lists and never removes the last remaining tab; an
     * index out of range is ignored.
     */
    public void removePage(int RemoveIndex) {
        if (RemoveIndex >= 0 && RemoveIndex < fragConst.fraglist.size() && fragConst.fraglist.size() > 1) {
            fragConst.fraglist.remove(RemoveIndex);
            fragConst.fraghashcode.remove(RemoveIndex);
            fragPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEditMode(boolean editMode) {

    }

    /**
     * Stored on the application singleton, where onBackPressed reads it back.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {

        BvdApp.getInstance().setOnBackPressedListener(onBackPressedListener);
    }

    /**
     * Accepts a URL only if it is non-empty, does not contain "youtube" in any case, is not the
     * last accepted URL, yields a guessed file name, and was not offered before. It probes the
     * stripped URL for a frame and duration, drops it if no frame was read or if it is shorter
     * than the time filter, then adds a DownItem to the tray on the UI thread.
     */
    public void showDownloadDialogBbbb(boolean checkAlive, String site, final String url, boolean sync) {
        if (url != null && !TextUtils.isEmpty(url) && !url.matches("(?i).*youtube.*") && !this.checkUrl.equalsIgnoreCase(url) && !TextUtils.isEmpty(URLUtil.guessFileName(url, "https", "/mp4")) && !this.videoNames.contains(url)) {
            this.videoNames.add(url);
            String downloadUrl = url.contains("&bytestart=") ? url.substring(0, url.indexOf("&bytestart=")) : url;
            this.checkUrl = downloadUrl;
            // The name is "VDP_" plus the current epoch milliseconds plus the extension chosen by
            // Common.checkVideoExtension.
            String downloadFileName = "VDP_" + System.currentTimeMillis() + Common.checkVideoExtension(downloadUrl);
            Bitmap videoThumbnail = null;
            long downloadFileTime = 0;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                HashMap<String, String> headers = new HashMap<String, String>();
                retriever.setDataSource(downloadUrl, headers);
                // getFrameAtTime takes microseconds, so this asks for the frame closest to 2 µs,
                // which is effectively the first frame.
                Bitmap frame = retriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(time)) {
                    downloadFileTime = Long.parseLong(time);
                }

                retriever.release();
                // the thumbnail only counts when the whole probe succeeded
                videoThumbnail = frame;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (videoThumbnail == null) {
                return;
            }

            // The filter is in units of 15 seconds; for example a value of 2 sets a 30000 ms
            // minimum, so a 20-second video is dropped. A value of 0 turns the filter off.
            if (sp.getTimeFiltering() > 0) {
                if (downloadFileTime < sp.getTimeFiltering() * 15 * 1000) {
                    return;
                }
            }

            final long foundFileTime = downloadFileTime;
            final Bitmap foundThumbnail = videoThumbnail;
            // The probe above may run off the main thread; the tray is changed on it.
            runOnUiThread(() -> {
                final DownItem download = new DownItem();
                // Only fbcdn.net URLs keep the duration and thumbnail from this probe;
                // AddReadyDownloadItem skips its own probe for them.
                if (url.contains("fbcdn.net")) {
                    download.setDownloadFileTime(foundFileTime);
                    download.setDownloadThumbnail(ImageUtil.getImageBytes(foundThumbnail));
                }
                // The id is a random UUID with the dashes removed and upper-cased, 32 hex
                // characters; onPostExecute matches rows by it.
                download.setDownloadId(UUID.randomUUID().toString().replace("-", "").toUpperCase());
                download.setDownloadUrl(downloadUrl);
                download.setDownloadSite(site);
                download.setDownloadFileName(downloadFileName);
                download.setDownloadState(1);
                download.setDownloadFileRemainSize(0);
                // The file is written under a ".download" suffix, and the thumbnail path is a
                // dot-prefixed ".thumbnail" file in the same video directory.
                download.setDownloadFilePath(Utils.getVideoDir(this.app.getApplicationContext()) + download.getDownloadFileName() + ".download");
                download.setDownloadFileThumbnailPath(Utils.getVideoDir(this.app.getApplicationContext()) + "." + FileUtil.getFileName(download.getDownloadFileName()) + ".thumbnail");
                this.readyDownList.add(download);
                // An expanded tray gets the row through addItem, and multi-select is updated after
                // 300 ms; a collapsed tray only updates multi-select from the item count.
                if (this.readyDownExpand.isExpanded()) {
                    this.readyDownAdapter.addItem(download);
                    this.readyDownLv.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            readyDownAdapter.setMultiSelect(readyDownList.size() > 1);

                        }
                    }, 300);
                } else if (this.readyDownList.size() > 1) {
                    this.readyDownAdapter.setMultiSelect(true);
                } else {
                    this.readyDownAdapter.setMultiSelect(false);
                }
                try {
                    // When the current tab's web layout is GONE, or the tab overview bar is
                    // showing, it returns here: the item stays in the tray, but the Lottie button
                    // is not played and AddReadyDownloadItem does not run for it.
                    if (fragConst.fraglist.get(currentPage).main_web_layout.getVisibility() == View.GONE) {
                        return;
                    }
                    if (pagebarlt.getVisibility() == View.VISIBLE)
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (downloadLottie != null) {
                    downloadLottie.post(new Runnable() {
                        @Override
                        public final void run() {
                            downloadLottie.setVisibility(View.VISIBLE);
                            // A repeat count of 2 plays the animation three times in all.
                            downloadLottie.setRepeatCount(2);
                            downloadLottie.playAnimation();

                        }
                    });
                }
                (new AddReadyDownloadItem()).execute(new DownItem[]{download});
            });
        }
    }

    /**
     * Finds the exit dialog's ad views and starts the Facebook load only when Glob reports a
     * connection; without one, the placeholder stays.
     */
    public void small_load_Ads(Dialog dialog) {

        nativeSmallAdLayout = (NativeAdLayout) dialog.findViewById(R.id.native_ad_container);
        lytTemp = (FrameLayout) dialog.findViewById(R.id.lytTemp1);
        linear_bottom = (FrameLayout) dialog.findViewById(R.id.linear_bottom);
        frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
        if (Glob.isInternetConnection(this)) {
            loadSmallNativeFbAds();
        }
    }

    /**
     * Toggles the tab overview. If the pager is within 15 px of the screen width, it shrinks the
     * container to 80% of the screen, centers it, enables paging with a 10 px margin, shows the
     * tab bar and posts zoomEvent(false); otherwise it restores full size. Example: on a 1080 px
     * screen a full 1080 px pager becomes 864 px wide, and the next call sees a 216 px gap and
     * restores it. The 1-to-1 scale animations leave the scale unchanged.
     */
    public void zoomchange() {
        if (displayMetrics.widthPixels - mViewPager.getWidth() < 15) {

            mViewPager.setPageMargin(10);
            mViewPager.setPageScrollEnabled(true);
            llayoutviewpage.setGravity(RelativeLayout.CENTER_IN_PARENT);
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
            ObjectAnimator.ofPropertyValuesHolder(mViewPager, pvhScaleX, pvhScaleY).setDuration(100)
                    .start();

            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(displayMetrics.widthPixels * 8 / 10, displayMetrics.heightPixels * 8 / 10);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            llayoutviewpage.setLayoutParams(lp);

            mainSimpleOnGestureListener.setViewPagePosition(mViewPager.getWidth(), mViewPager.getHeight());
            pagebarlt.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new zoomEvent(false));
        } else {

            // In full-page mode, paging between tabs is turned off, so tab changes go through
            // slide events or the overview.
            mViewPager.setPageScrollEnabled(false);
            llayoutviewpage.setGravity(RelativeLayout.CENTER_IN_PARENT);
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
            ObjectAnimator.ofPropertyValuesHolder(mViewPager, pvhScaleX, pvhScaleY).setDuration(100)
                    .start();

            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
            llayoutviewpage.setLayoutParams(lp);

            pagebarlt.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new zoomEvent(true));
        }

    }

    /**
     * Fills in a tray item's size, duration and thumbnail off the UI thread. The DownItem passed
     * in is the same object already in readyDownList, so these setters change the tray entry
     * directly and onPostExecute mainly finds its row to refresh.
     */
    public class AddReadyDownloadItem extends AsyncTask<DownItem, Void, DownItem> {

        @Override
        public DownItem doInBackground(DownItem... params) {
            DownItem info = params[0];
            String downloadUrl = info.getDownloadUrl();
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(downloadUrl)) {

                HttpURLConnection conn = null;
                long fileSize = -1;
                try {
                    conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    // A HEAD request with 1-second timeouts reads only the content length; unknown
                    // length or any failure leaves the size at -1.
                    conn.setConnectTimeout(1000);
                    conn.setReadTimeout(1000);
                    conn.setRequestMethod("HEAD");
                    fileSize = conn.getContentLength();
                    conn.disconnect();
                } catch (Exception e) {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                info.setDownloadFileTotalSize(fileSize);
            }

            // fbcdn.net items already got their duration and thumbnail in showDownloadDialogBbbb,
            // so only their size is set here.
            if (!info.getDownloadUrl().contains("fbcdn.net")) {

                MediaMetadataRetriever retriever;
                try {
                    retriever = new MediaMetadataRetriever();
                } catch (Exception e) {
                    // If no retriever can be created, the item is returned with its size only.
                    return info;
                }
                try {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    retriever.setDataSource(downloadUrl, headers);
                    bitmap = retriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);

                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // The thumbnail is stored only when a duration was read; with no duration the
                    // method returns null, and onPostExecute then changes nothing.
                    if (!TextUtils.isEmpty(time)) {
                        info.setDownloadFileTime(Long.parseLong(time));
                        retriever.release();
                        if (bitmap != null) {
                            info.setDownloadThumbnail(ImageUtil.getImageBytes(bitmap));
                        }
                        return info;
                    }

                } catch (Exception e) {
                    // Any probe failure still returns the item, so its size reaches the tray row.
                    return info;
                }
                // no duration could be read: release and report nothing
                try {
                    retriever.release();
                } catch (Exception e) {
                }
                return null;
            }

            return info;
        }

        @Override
        public void onPostExecute(DownItem result) {
            int videoCount = readyDownList.size();
            if (result != null) {
                for (int i = 0; i < readyDownList.size(); i++) {
                    if (result.getDownloadId().equalsIgnoreCase(readyDownList.get(i).getDownloadId())) {
                        readyDownList.get(i).setDownloadThumbnail(result.getDownloadThumbnail());
                        readyDownList.get(i).setDownloadFileTime(result.getDownloadFileTime());
                        readyDownList.get(i).setDownloadFileTotalSize(result.getDownloadFileTotalSize());
                        String url = readyDownList.get(i).getDownloadUrl();
                        readyDownAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }
}
