/*
 * Runs one browser tab inside a fragment: a WebView with an address bar, find-in-page, bookmarks,
 * history, screenshots, a tools dialog and a grid of site shortcuts shown while no page is open.
 * onCreate reads the starting address and onCreateView inflates the layout once, so init wires the
 * views and WebView settings only on the first pass. The ad loaders then fill the native ad slot.
 * While pages load, MyWebViewClient and MyChromeClient keep the shared fields mUrl, title, favIcon
 * and currentSite current; the bookmark, history, search and attribute code reads those fields.
 * onLoadResource inspects every resource the page requests and hands likely video addresses to
 * FrontFragmentListener.onShowDownloadDialog, either directly or through the Vimeo and Dailymotion
 * helpers. Tab actions such as drag-to-close, opening a tab and the window overview are posted as
 * EventBus events for other code to handle.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.mainfrag;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browser.video.feature.sites.BrowserCallback;
import app.browser.video.feature.sites.SitesAdapter;
import app.browser.video.feature.sites.VideoList;



import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import de.greenrobot.event.EventBus;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.CompleteActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.DownloadedActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.FavAndHisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.HisActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ProgressActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.SettingsActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.WhatsAppActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.AddNewWindowEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ReportItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.baseEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.deleteFragEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fragEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.showDelImg;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.windowEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.zoomEvent;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Common;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DmService;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ImageCaptureManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ImageDownloadManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ItemLongClickedPopWindow;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.PageAttributesActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.PopupWindowUrl;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.RequestShowImageOnline;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.SharedPref;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.fragConst;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class mainFrag extends baseFrag implements View.OnTouchListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SitesAdapter.OnSiteClickListener, BrowserCallback {
    /**
     * Both storage permissions are requested together in a single request with code 1, whenever
     * verifyStoragePermissions finds that write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    /**
     * Written by downloadFromVimeo just before a VimeoConfigTask is started. The task reads the
     * field when its background work runs, not when the task is created.
     */
    public String vimeoConfigUrl;
    public AchorClickedListener achorClickedListener;
    private LinearLayout adView;
    /**
     * Together with left, right and top, this holds the rootLayout bounds that onTouch samples on
     * each ACTION_MOVE before it shifts the layout vertically.
     */
    private int bottom;
    private ButtonClickedListener buttonClickedListener;
    public TextView choosePath;
    public ClipboardManager clipboardManager;
    private ImageButton closeButton;
    private RelativeLayout container;
    private SSLSocketFactory defaultSSLSF;
    private ImageView delThisPage;
    private EditText delTitle;
    /**
     * Set in init. onTouch compares widthPixels with the width of rootLayout to decide whether a
     * drag may move the tab.
     */
    private DisplayMetrics screenMetrics;
    public FavAndHisManager favAndHisManager;
    private FindTextStrWatcher finTxtStrWatcher;
    public EditText findBox;
    private ProgressBar findingVideoInProgress;
    public FrameLayout fl_adplaceholder;
    private TextView foundVideosClose;
    private TextView foundVideosDelete;
    private TextView foundVideosQueue;
    private View foundVideosWindow;
    public FrameLayout frameLayout;
    public FrontFragmentListener frontFragmentListener;
    /**
     * Turns a single tap on the found-videos HUD into performClick. It is created in
     * createVideosFoundHUD, and onTouch feeds it only events whose view is the HUD.
     */
    private GestureDetector gesture;
    private GestureListener gestureListener;
    public ImageClickedListener imageClickedListener;
    public TextView imgSaveName;
    public ItemLongClickedPopWindow itemLongClickedPopWindow;
    private int left;
    private LinearLayout ll_download;
    private FrameLayout lytTempBig;
    /**
     * Rebuilt on every click of the tools button. ToolsClickedListener dismisses it after most
     * actions, and a tap on its background layout dismisses it too.
     */
    private Dialog mToolDialog;
    private RelativeLayout mainLayout;
    public RelativeLayout main_web_layout;
    /**
     * Screen height in pixels, set by Big_native. The spacer and both native ad media views are
     * sized to a fifth of it; for example, 2000 px gives 400 px.
     */
    public int mheight;
    /**
     * The offset of the current touch from the point_x and point_y fields of the base fragment.
     * Only mov_y is applied to the layout.
     */
    private float mov_x, mov_y;
    public GestureDetector myGestureDetector;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private ImageButton nextButton;
    private LinearLayout pageHome;
    private LinearLayout pageNext;
    private LinearLayout pagePre;
    private RelativeLayout pageWindow;
    private SharedPref pref;
    /**
     * The raw pointer position at the previous event of a HUD drag. Each ACTION_MOVE adds the
     * difference from these values to the HUD position and then stores the new position here.
     */
    private float prevX, prevY;
    private int right;
    private FrameLayout rootLayout;
    public LinearLayout rv_grid_layout;
    public Dialog saveImageToChoosePath;
    private Space space;
    public SwipeRefreshLayout swipeLayout;
    public LinearLayout tools;
    public ToolsClickedListener toolsClickedListener;
    private int top;
    /**
     * The Google native ad currently on screen. It is kept so that showUnifiedNativeAd can destroy
     * it when a newer ad replaces it.
     */
    public com.google.android.gms.ads.nativead.NativeAd unifiedNativeAds;
    private VideoList videoList;
    public View videosFoundHUD;
    public TextView videosFoundText;
    private View view;
    private ViewTouchListener viewTouchListner;
    private LinearLayout vpn_button;
    public ImageView webBookmarkBtn;
    public WebView webHolder;
    public ProgressBar webProgressBar;
    private ImageView webUrlCancel;
    private ImageView webUrlFresh;
    public LinearLayout webUrlLayout;
    private ImageView webUrlSearch;
    public EditText webUrlStr;
    private WebUrlStrWatcher webUrlStrWatcher;
    private WebViewClickListener webViewClickListener;
    private WebViewLongClickedListener webViewLongClickedListener;
    private WebViewTouchListener webViewTouchListener;
    /**
     * The field initializer sets this to true, but the constructor resets it to false. Pages are
     * therefore written to history in onPageFinished unless a caller sets it to true again.
     */
    public boolean isPrivateBrowsing = true;
    /**
     * Assigned in onCreateView. performSearch registers it as the back-press listener, so it stays
     * null until the view has been created.
     */
    private mainFrag mInstance = null;
    /**
     * Becomes true once a HUD drag sees ACTION_MOVE. On ACTION_UP the HUD is clicked only if this
     * is still false, and the flag is then reset for the next gesture.
     */
    private boolean moved = false;
    /**
     * The address of the current page. It is written from the fragment arguments, a site tile, the
     * address bar, page start, load progress, refresh and the navigation buttons. It is read by
     * bookmarks, favorites lookups and the page attributes screen, and it is null until one of
     * these writes it.
     */
    public String mUrl = null;
    /**
     * The last resource address whose content type onLoadResource has checked. When the same
     * address repeats, the check is skipped and the Vimeo and Dailymotion branches are tried
     * instead.
     */
    public String checkUrl = "";
    /**
     * downloadFromDM ignores any address equal to this one, ignoring case, so repeated loads of
     * one page ask DmService only once.
     */
    private String mLastLoadedUrl = null;
    /**
     * The page address reported as the site with each download offer. It is set when a page other
     * than about:blank finishes loading, and clearCurrData empties it when the next page starts.
     */
    public String currentSite = "";
    /**
     * The tab identity carried by fragEvent and deleteFragEvent. The constructor takes it from the
     * shared counter in fragConst.
     */
    private String fragTag = "";
    /**
     * True from construction until init ends. It lets the grow-in animation play only on the first
     * view creation of tabs made after the first one.
     */
    private boolean isNewFragment;
    /**
     * A value of 0 means the URL popup may show on the next touch of the address bar;
     * ViewTouchListener then sets it to 1. performSearch and a touch on the mask reset it to 0.
     */
    public int flag;
    /**
     * This and windowScreenShotCount number the screenshot file names for each fragment. The first
     * page capture is offered as webview_capture0.jpg and the next as webview_capture1.jpg.
     */
    public int pageScreenShotCount;
    public int windowScreenShotCount;
    /**
     * Set by onReceivedTitle. It is shown in the address bar once a load finishes and, together
     * with mUrl, forms the key for favorites and history.
     */
    public String title;
    /**
     * This and encoding are filled in just before the page attributes screen opens, and they are
     * passed to it in the bundle.
     */
    public String size;
    public String encoding;
    /**
     * Set by onReceivedIcon or by a site tile click. onPageFinished stores it as PNG bytes in the
     * history entry, and falls back to the app logo when it is null.
     */
    public Bitmap favIcon;
    /**
     * The rootLayout bounds recorded on each ACTION_MOVE of the current drag; ACTION_DOWN clears
     * the list. Fewer than two entries means the gesture counts as a tap, both in onTouch and in
     * the delete-icon click.
     */
    private List<int[]> positionlist;

    @Override
    public void onBackpressed() {
        // The steps run in a fixed order: an open found-videos window is closed first, then
        // WebView history is stepped back, and only with no history left is the user asked to
        // close the page.
        if (foundVideosWindow.getVisibility() == View.VISIBLE) {
            foundVideosWindow.setVisibility(View.GONE);
        } else if (webHolder.canGoBack()) {
            webHolder.goBack();

            try {
                // After stepping back, the close prompt appears only when the web layout is
                // showing and the page address is about:blank. A null address makes equals throw,
                // and the catch below absorbs it.
                if (rv_grid_layout.getVisibility() == View.GONE && webHolder.getUrl().equals("about:blank")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to close this window?");
                    // Confirming returns to the site grid, wipes history and cache, loads
                    // about:blank and removes this fragment as the activity's back-press listener.
                    builder.setPositiveButton("YES", (dialog, id) -> {
                        webHolder.clearFocus();
                        goneVisibilityWebLayout();
                        webHolder.clearHistory();
                        webHolder.clearCache(true);
                        webHolder.loadUrl("about:blank");
                        getLMvdActivity().setOnBackPressedListener(null);
                    });
                    builder.setNegativeButton("NO", (dialogInterface, i) -> {
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                // With no history, a visible web page gets the same confirmation. If the grid is
                // already showing, this fragment only stops handling back presses, so the next
                // press goes to the activity.
                if (rv_grid_layout.getVisibility() == View.GONE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to close this window?");
                    builder.setPositiveButton("YES", (dialog, id) -> {
                        webHolder.clearFocus();
                        goneVisibilityWebLayout();
                        webHolder.clearHistory();
                        webHolder.clearCache(true);
                        webHolder.loadUrl("about:blank");
                        getLMvdActivity().setOnBackPressedListener(null);
                    });
                    builder.setNegativeButton("NO", (dialogInterface, i) -> {
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    getLMvdActivity().setOnBackPressedListener(null);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Field initializers run before this body, so the assignments here override them;
     * isPrivateBrowsing, for example, ends up false.
     */
    public mainFrag() {
        isPrivateBrowsing = false;
        isNewFragment = false;
        flag = 0;
        pageScreenShotCount = 0;
        windowScreenShotCount = 0;
        title = "";
        size = "";
        encoding = "";
        favIcon = null;
        positionlist = new ArrayList();

        // The tab tag is the counter value before the increment. If the counter is 3, this tab's
        // tag is "3" and the counter becomes 4, so every fragment made in the process gets a
        // different tag.
        fragTag = fragConst.new_mainfrag_count + "";
        fragConst.new_mainfrag_count++;
        isNewFragment = true;
    }

    /**
     * Accepts only player config URLs. Both "player.vimeo.com/video/" and "config" must appear.
     * The URL is kept in a field because VimeoConfigTask reads it from there instead of taking a
     * parameter.
     */
    private void downloadFromVimeo(String configUrl) {
        if (configUrl.length() <= 18) {
            return;
        }

        // Both substrings must be present anywhere in the address. An embed address without
        // "config" is dropped, and so is a "config" address on another host.
        if (!configUrl.contains("player.vimeo.com/video/") || !configUrl.contains("config")) {
            return;
        }
        vimeoConfigUrl = configUrl;
        new VimeoConfigTask().execute();
    }

    /**
     * Fetches the player config JSON on a background thread and offers the first progressive file
     * address through the front listener. onPreExecute and onPostExecute only defer to AsyncTask.
     */
    public class VimeoConfigTask extends AsyncTask<Void, Void, Void> {

        private VimeoConfigTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            String response = new HttpHandler().makeServiceCall(vimeoConfigUrl);
            if (response != null) {
                try {
                    // Walks response.request.files.progressive. A missing key at any level throws
                    // JSONException, which ends the task quietly with nothing offered.
                    JSONArray jsonArray = new JSONObject(response).getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
                    // The loop returns after the first entry it offers. With no listener attached,
                    // it runs through all entries without offering any.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String videoUrl = jsonObject.getString("url");
                        // The value is not kept, but getString throws when "quality" is absent. An
                        // entry without it therefore ends the scan before its address can be
                        // offered.
                        jsonObject.getString("quality");
                        if (frontFragmentListener != null) {
                            frontFragmentListener.onShowDownloadDialog(true, currentSite, videoUrl);
                            return null;
                        }
                    }
                } catch (JSONException e) {
                }
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * A plain GET helper that returns the response body as text, or null on any failure.
     */
    public class HttpHandler {
        private final String TAG;

        public HttpHandler() {
            this.TAG = HttpHandler.class.getSimpleName();
        }

        /**
         * Reads line by line and appends '\n' after each line, so a body of "a\r\nb" comes back as
         * "a\nb\n". If a read fails, the text read so far is returned, and the stream is closed in
         * every case.
         */
        private String convertStreamToString(InputStream inputStream) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine);
                    stringBuilder.append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return stringBuilder.toString();
        }

        /**
         * HttpURLConnection.getInputStream throws IOException for error status codes. An error
         * response therefore returns null, just like a malformed address or a network failure.
         */
        public String makeServiceCall(String url) {
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setRequestMethod("GET");
                return convertStreamToString(new BufferedInputStream(httpURLConnection.getInputStream()));
            } catch (MalformedURLException e) {
                return null;
            } catch (ProtocolException e) {
                return null;
            } catch (IOException e) {
                return null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Re-finds the found-videos window in the current view and binds its list and buttons. The
     * VideoList object is created once and then reused, with only its RecyclerView replaced.
     */
    private void createFoundVideosWindow() {
        // Keeps the window object from before the lookup so that its visibility can be copied onto
        // the newly found one.
        View view = this.foundVideosWindow;
        this.foundVideosWindow = this.view.findViewById(R.id.foundVideosWindow);

        if (this.videoList != null)
            this.videoList.recreateVideoList((RecyclerView) this.foundVideosWindow.findViewById(R.id.videoList));
        else {
            // The anonymous subclass refreshes the count bar whenever the list reports a deleted
            // item.
            this.videoList = new VideoList(getActivity(), (RecyclerView) this.foundVideosWindow.findViewById(R.id.videoList)) {
                @Override
                public void onItemDeleted() {
                    updateFoundVideosBar();
                }
            };
        }
        // Keep the visibility the previous window had
        if (view != null) {
            switch (view.getVisibility()) {
                case View.VISIBLE:
                    this.foundVideosWindow.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    this.foundVideosWindow.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    this.foundVideosWindow.setVisibility(View.GONE);
                    break;
                default:
            }
        } else {
            // On the first call there is no previous window, so the window starts hidden until the
            // HUD is tapped.
            this.foundVideosWindow.setVisibility(View.GONE);
        }
        this.foundVideosQueue = (TextView) this.foundVideosWindow.findViewById(R.id.foundVideosQueue);
        this.foundVideosDelete = (TextView) this.foundVideosWindow.findViewById(R.id.foundVideosDelete);
        this.foundVideosClose = (TextView) this.foundVideosWindow.findViewById(R.id.foundVideosClose);
        // All three buttons go to this fragment's onClick, which tells them apart by identity.
        this.foundVideosQueue.setOnClickListener(this);
        this.foundVideosDelete.setOnClickListener(this);
        this.foundVideosClose.setOnClickListener(this);
    }

    /**
     * Routes both touches and clicks on the HUD to this fragment. onTouch moves the HUD while it
     * is dragged and clicks it only if it was not moved.
     */
    private void createVideosFoundHUD() {
        this.videosFoundHUD.setOnTouchListener(this);
        this.videosFoundHUD.setOnClickListener(this);
        // A single tap recognised by the detector clicks the HUD, so onClick opens the
        // found-videos window.
        this.gesture = new GestureDetector(getActivity(),new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                videosFoundHUD.performClick();
                return true;
            }
        });

        // The progress spinner starts hidden, and only the count text is kept as a field for
        // updateFoundVideosBar.
        this.findingVideoInProgress = (ProgressBar) this.videosFoundHUD.findViewById(R.id.findingVideosInProgress);
        this.findingVideoInProgress.setVisibility(View.GONE);
        this.videosFoundText = (TextView) this.videosFoundHUD.findViewById(R.id.videosFoundText);
    }

    /**
     * Shrinks the tab to 1% and slides it 2500 px up, both over 200 ms. It runs only while more
     * than one tab exists, so the last tab never animates away.
     */
    private void delAnime() {
        if (fragConst.fraglist.size() > 1) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.f, 0.01f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.f, 0.01f);
            ObjectAnimator shrinkAnime = ObjectAnimator.ofPropertyValuesHolder(rootLayout, pvhX, pvhY);
            ObjectAnimator slideAnime = ObjectAnimator.ofFloat(rootLayout, "translationY", 0, -2500);
            slideAnime.setDuration(200);
            shrinkAnime.setDuration(200);
            slideAnime.start();
            shrinkAnime.start();
        }
    }

    /**
     * Builds the Facebook native ad view inside nativeAdLayout and registers the clickable parts.
     * It is called only from onAdLoaded, after Big_native has set mheight.
     */
    private void inflateAds(NativeAd nativeAd) {

        // The ad is unregistered before it is bound to the newly inflated views, so it is never
        // registered on two view trees at once.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(MainActivity.mainActivity);
        adView = (LinearLayout) inflater.inflate(R.layout.ads_native_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.mainActivity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The ad options view goes in at index 0 of a container emptied just before, so only one
        // copy is shown.
        adChoicesContainer.addView(adOptionsView, 0);


        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // Uses the same fifth-of-screen height as the spacer; for example, a 1920 px screen gives
        // a 384 px media view.
        int spaceHeight = mheight / 5;
        params.height = spaceHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, rather than GONE, keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button are listed as clickable. The media and icon
        // views are handed to registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Runs once per fragment, on the first onCreateView. It binds the views, configures the
     * WebView, loads mUrl, attaches the listeners and registers with EventBus.
     */
    private void init(View view) {

        videosFoundHUD = view.findViewById(R.id.videosFoundHUD1);
        foundVideosWindow = view.findViewById(R.id.foundVideosWindow);
        rv_grid_layout = view.findViewById(R.id.rv_grid_layout);
        main_web_layout = view.findViewById(R.id.main_web_layout);
        mainLayout = view.findViewById(R.id.main_lt);

        // Touches on both the main layout and the root layout go to onTouch, which runs the
        // drag-to-close gesture for the tab.
        mainLayout.setOnTouchListener(this);
        rootLayout = view.findViewById(R.id.root_lt);
        rootLayout.setOnTouchListener(this);
        delThisPage = view.findViewById(R.id.del_this_page);
        delTitle = view.findViewById(R.id.del_title_lt);
        webHolder = view.findViewById(R.id.web_holder);
        // The delete icon reads the last gesture: with two or more recorded moves it closes this
        // tab, otherwise it posts fragEvent to open it.
        delThisPage.setOnClickListener(v -> {
            if (positionlist.size() >= 2) {
                // The last remaining tab is never closed from here.
                if (fragConst.fraglist.size() <= 1) {
                    return;
                }
                delAnime();
                EventBus.getDefault().post(new showDelImg(false));

                // deleteFragEvent is posted after 200 ms, the length of delAnime, so the tab is
                // removed only after the animation ends.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new deleteFragEvent(getFragTag()));
                    }
                }, 200);
                Toast.makeText(getActivity(), "Close Tab Successfully", Toast.LENGTH_SHORT).show();
            } else {
                EventBus.getDefault().post(new fragEvent(getFragTag()));
                Toast.makeText(getActivity(), "Open Tab Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        nextButton = view.findViewById(R.id.nextButton);
        closeButton = view.findViewById(R.id.closeButton);
        findBox = view.findViewById(R.id.findBox);
        findBox.setSingleLine(true);
        findBox.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of Enter starts a search. Every other event returns false so
                // the EditText handles it normally.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                // findAllAsync highlights every match without blocking the UI thread. nextButton
                // then steps through the matches with findNext.
                webHolder.findAllAsync(findBox.getText().toString());
                try {
                    // Highlight the matches through the hidden WebView method
                    for (Method method : WebView.class.getDeclaredMethods()) {
                        if (method.getName().equals("setFindIsUp")) {
                            method.setAccessible(true);
                            method.invoke(webHolder, new Object[]{true});
                            break;
                        }
                    }
                    // The keyboard is hidden only when the activity has a focused view.
                    InputMethodManager inputMethodManager = (InputMethodManager) getLMvdActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getLMvdActivity().getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception unused) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getLMvdActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                } catch (Throwable th) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getLMvdActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getLMvdActivity().getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    throw th;
                }
                // Returning false even after a search lets the Enter key event reach the
                // EditText's default handling.
                return false;
            }
        });
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        webUrlLayout = view.findViewById(R.id.web_url_layout);
        frameLayout = view.findViewById(R.id.Mask);
        webUrlStr = view.findViewById(R.id.web_url_str);
        webUrlSearch = view.findViewById(R.id.web_url_search);
        webBookmarkBtn = view.findViewById(R.id.web_bookmark_button);
        webUrlCancel = view.findViewById(R.id.web_url_cancel);
        webUrlFresh = view.findViewById(R.id.web_url_fresh);
        // The address bar starts read-only with no cursor. ViewTouchListener makes it focusable
        // when it is tapped.
        webUrlStr.setCursorVisible(false);
        webUrlStr.clearFocus();
        webUrlStr.setFocusableInTouchMode(false);
        webUrlStr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other IME actions than search fall through to default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                performSearch();
                return true;
            }
        });
        // The shared listener objects are created here, before the views below are attached to
        // them.
        buttonClickedListener = new ButtonClickedListener();
        webUrlStrWatcher = new WebUrlStrWatcher();
        finTxtStrWatcher = new FindTextStrWatcher();
        webViewTouchListener = new WebViewTouchListener();
        viewTouchListner = new ViewTouchListener();
        toolsClickedListener = new ToolsClickedListener();
        webViewLongClickedListener = new WebViewLongClickedListener();
        webProgressBar = view.findViewById(R.id.web_process_bar);

        webProgressBar.setVisibility(View.GONE);
        gestureListener = new GestureListener();
        pagePre = view.findViewById(R.id.pre_button);
        pageNext = view.findViewById(R.id.next_button);
        pageHome = view.findViewById(R.id.home_button);
        vpn_button = view.findViewById(R.id.vpn_button);
        pageWindow = view.findViewById(R.id.window_button);
        tools = view.findViewById(R.id.tools_button);
        ll_download = view.findViewById(R.id.ll_download);
        container = view.findViewById(R.id.layoutId);
        favAndHisManager = new FavAndHisManager(getActivity().getApplicationContext());
        // Back and forward stay disabled until changeStatusOfBottomButton runs after the first
        // page finishes loading.
        pagePre.setEnabled(false);
        pageNext.setEnabled(false);
        swipeLayout = view.findViewById(R.id.swipe_container);
        WebSettings settings = webHolder.getSettings();
        // JavaScript and DOM storage are enabled for site players, and pinch zoom works without
        // on-screen controls. File URLs cannot reach other origins, and scripts may open windows
        // without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webHolder.setWebViewClient(new MyWebViewClient());
        webHolder.setWebChromeClient(new MyChromeClient());
        // An address from the arguments decides which layout shows first: the web layout for a
        // real page, the site grid for about:blank. The star icon is refreshed to match.
        if (mUrl != null) {
            if (!mUrl.contains("about:blank")) {
                visibilityWebLayout();
            } else {
                goneVisibilityWebLayout();
            }
            isExistInFavDB();
        }
        webHolder.loadUrl(mUrl);

        // A web download asks to save the file once storage access is granted; without it, the
        // permission is requested on API 23 and above.
        webHolder.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (Build.VERSION.SDK_INT >= 23) {
                if (getLMvdActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadDialog(url, userAgent, contentDisposition, mimeType);
                } else {
                    ActivityCompat.requestPermissions(getLMvdActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });


        // A long press on the page opens the image or link popup built by
        // WebViewLongClickedListener.
        webHolder.setOnLongClickListener(webViewLongClickedListener);
        webBookmarkBtn.setOnClickListener(buttonClickedListener);
        webUrlSearch.setOnClickListener(buttonClickedListener);
        webUrlCancel.setOnClickListener(buttonClickedListener);
        webUrlFresh.setOnClickListener(buttonClickedListener);
        webUrlStr.addTextChangedListener(webUrlStrWatcher);
        findBox.addTextChangedListener(finTxtStrWatcher);
        // The address bar and its mask share one listener, which tells them apart by view ID.
        webUrlStr.setOnTouchListener(viewTouchListner);
        frameLayout.setOnTouchListener(viewTouchListner);
        pagePre.setOnClickListener(buttonClickedListener);
        pageNext.setOnClickListener(buttonClickedListener);
        pageHome.setOnClickListener(buttonClickedListener);
        vpn_button.setOnClickListener(buttonClickedListener);
        pageWindow.setOnClickListener(buttonClickedListener);
        tools.setOnClickListener(buttonClickedListener);
        ll_download.setOnClickListener(buttonClickedListener);
        // Registers this fragment so EventBus delivers zoomEvent to onEventMainThread.
        // Registration happens here, once per fragment, because init runs only on the first view
        // creation.
        EventBus.getDefault().register(this);
        screenMetrics = getResources().getDisplayMetrics();
        swipeLayout.setOnRefreshListener(this);
        // A counter above 1 means at least two fragments have been constructed, so tabs after the
        // first grow in from 10% over 500 ms.
        if (fragConst.new_mainfrag_count > 1 && isNewFragment) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.f);
            ObjectAnimator shrinkAnime = ObjectAnimator.ofPropertyValuesHolder(rootLayout, pvhX, pvhY);
            shrinkAnime.setDuration(500);
            shrinkAnime.start();
        }
        // Cleared so that the grow animation cannot play a second time for this tab.
        isNewFragment = false;
    }

    /**
     * Binds the assets of a Google native ad to the view. A missing icon is removed from the
     * layout, while a missing body or call to action stays INVISIBLE and keeps its space.
     */
    private void populateUnifiedNativeAdsView(com.google.android.gms.ads.nativead.NativeAd adMobNativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        int spaceHeight = mheight / 5;
        params.height = spaceHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(params);
        nativeAdView.setMediaView(mediaView);

        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));

        if (adMobNativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    adMobNativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) nativeAdView.getHeadlineView()).setText(adMobNativeAd.getHeadline());

        if (adMobNativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getBodyView()).setText(adMobNativeAd.getBody());
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
        }

        if (adMobNativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(adMobNativeAd.getCallToAction());
        }

        // setNativeAd comes last, after every asset view is registered and filled, so the SDK
        // tracks the complete view.
        nativeAdView.setNativeAd(adMobNativeAd);
    }

    /**
     * Loads a Facebook native ad. On error it hides the Facebook container and asks Google for an
     * ad instead; on success it hides the placeholder and inflates the ad.
     */
    private void loadFBNativeAds() {
        nativeAd = new NativeAd(MainActivity.mainActivity, Glob.fb_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadGoogleNativeAds();
                nativeAdLayout.setVisibility(View.GONE);
                adError.getErrorMessage();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                lytTempBig.setVisibility(View.GONE);

                nativeAdLayout.setVisibility(View.VISIBLE);
                // If loadFBNativeAds runs again, nativeAd points to the newer ad, so a late
                // callback for an older ad is dropped here.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAds(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Requests a Google native ad. A loaded ad goes to showUnifiedNativeAd, and a failure is
     * ignored, which leaves the placeholder as it was.
     */
    private void loadGoogleNativeAds() {
        MainActivity mainActivity = MainActivity.mainActivity;
        String googleNative = Glob.google_native;
        com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = this::showUnifiedNativeAd;
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdLoader adLoader = new AdLoader.Builder(mainActivity, googleNative)
                .forNativeAd(nativeAdLoadedListener)
                .withAdListener(adListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Destroys the previous Google ad before keeping the new one, then swaps the inflated view
     * into the placeholder frame. The placeholder visibility is changed only when it was GONE.
     */
    public void showUnifiedNativeAd(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAds) {
        com.google.android.gms.ads.nativead.NativeAd previousNativeAds = this.unifiedNativeAds;
        if (previousNativeAds != null) {
            previousNativeAds.destroy();
        }
        this.unifiedNativeAds = unifiedNativeAds;
        if (fl_adplaceholder.getVisibility() == View.GONE) {
            fl_adplaceholder.setVisibility(View.VISIBLE);
            lytTempBig.setVisibility(View.GONE);
        }

        // The layout is inflated without a parent; removeAllViews followed by addView leaves
        // exactly one ad view in the frame.
        NativeAdView adView = (NativeAdView) MainActivity.mainActivity.getLayoutInflater().inflate(R.layout.ads_native_google, null);
        populateUnifiedNativeAdsView(unifiedNativeAds, adView);
        fl_adplaceholder.removeAllViews();
        fl_adplaceholder.addView(adView);
    }

    /**
     * Finds the ad views, records the screen height, sizes the spacer to a fifth of it and starts
     * the Facebook ad load. With no connection, no load starts and the temporary layout stays as
     * it is.
     */
    public void Big_native(View view) {
        lytTempBig = view.findViewById(R.id.lytTempBig);
        space = view.findViewById(R.id.space);
        nativeAdLayout = view.findViewById(R.id.native_ad_container);
        fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (MainActivity.mainActivity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        mheight = displayMetrics.heightPixels;
        ViewGroup.LayoutParams params = space.getLayoutParams();
        int spaceHeight = mheight / 5;
        params.height = spaceHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(params);


        if (Glob.isInternetConnection(MainActivity.mainActivity)) {
            loadFBNativeAds();
        }

    }

    /**
     * A one-way switch from the site grid to the web layout. It does nothing when the web layout
     * is already showing.
     */
    private void visibilityWebLayout() {
        if (main_web_layout.getVisibility() == View.GONE) {
            rv_grid_layout.setVisibility(View.GONE);
            main_web_layout.setVisibility(View.VISIBLE);
            main_web_layout.getVisibility();
        }
    }

    /**
     * Called from onPageFinished, so the back and forward buttons always match the WebView history
     * after each load.
     */
    public void changeStatusOfBottomButton() {
        if (webHolder.canGoBack()) {
            pagePre.setEnabled(true);
        } else {
            pagePre.setEnabled(false);
        }
        if (webHolder.canGoForward()) {
            pageNext.setEnabled(true);
        } else {
            pageNext.setEnabled(false);
        }
    }

    public void clearCashes() {
        webHolder.clearHistory();
        webHolder.clearCache(true);
        Toast.makeText(getContext(), "Clear Cashes！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called at the start of every page load, so the site and the listener's ready list never
     * carry over from the previous page.
     */
    public void clearCurrData() {
        currentSite = "";
        if (frontFragmentListener != null) {
            frontFragmentListener.onReadyListClear();
        }
    }

    /**
     * Hides the find bar. When it held text, the text is cleared and findAllAsync("") removes the
     * highlights from the page.
     */
    public void closeFindTxtBox() {
        container.setVisibility(View.GONE);
        if (!findBox.getText().toString().isEmpty()) {
            findBox.setText("");
            findBox.clearFocus();
            webHolder.findAllAsync("");
        }
    }

    /**
     * Gets a download link for a video page from DmService. onLoadResource passes the page address
     * here, not the resource address.
     */
    public void downloadFromDM(String url) {
        // An address equal to the last one, ignoring case, is skipped, so repeated metadata
        // requests from one page start only one lookup.
        if (mLastLoadedUrl == null || !mLastLoadedUrl.equalsIgnoreCase(url)) {
            mLastLoadedUrl = url;
            if (url != null && url.contains("video")) {
                new DmService(getActivity(), url, false, new DmService.CompleteListener() {
                    public void onFailure() {
                    }

                    public void onSuccess(HashMap<String, String> links, String pageUrl) {
                        // Only the entry under "Download" is offered, and only when its address
                        // does not contain "proxy".
                        if (!links.isEmpty()) {
                            String downloadUrl = links.get("Download");
                            if (!downloadUrl.contains("proxy")) {
                                if (frontFragmentListener != null) {
                                    frontFragmentListener.onShowDownloadDialog(true, currentSite, downloadUrl);
                                }
                            }
                        }
                    }
                }).execute(new Void[0]);
            }
        }
    }

    public String getFragTag() {
        return this.fragTag;
    }

    /**
     * Returns null before init has bound the WebView.
     */
    public String getWebViewURL() {
        WebView webView = this.webHolder;
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    public mainFrag getmInstance() {
        return this.mInstance;
    }

    public void goneVisibilityWebLayout() {
        if (main_web_layout.getVisibility() == View.VISIBLE) {
            rv_grid_layout.setVisibility(View.VISIBLE);
            main_web_layout.setVisibility(View.GONE);
            if (frontFragmentListener != null) {
                frontFragmentListener.onHideLottieButton();
            }
        }
    }

    /**
     * Sets the star to selected or unselected depending on whether the title and mUrl pair is
     * stored as a favorite. It runs after navigation actions and for every loaded resource.
     */
    public void isExistInFavDB() {
        ImageView imageView;
        int i;
        if (this.favAndHisManager.CheckIsDataAlreadyInDBorNot(this.title, this.mUrl)) {
            imageView = this.webBookmarkBtn;
            i = R.drawable.ic_star_select;
        } else {
            imageView = this.webBookmarkBtn;
            i = R.drawable.ic_star_unselect;
        }
        imageView.setImageResource(i);
    }

    public void myAction() {
        clearCashes();
    }

    /**
     * Result codes 0 and 1 with an intent are treated as a picked page with the URL under "url".
     * Code 11 carries a folder under "savePath". Other codes change nothing here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ((resultCode == 0 || resultCode == 1) && intent != null) {
            webHolder.loadUrl(intent.getStringExtra("url"));
            visibilityWebLayout();
        } else if (resultCode == 11) {
            choosePath.setText(intent.getStringExtra("savePath"));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Dispatches clicks by view identity. The HUD opens the found-videos window, the window
     * buttons queue, delete or close, and the find bar buttons step to the next match or close the
     * bar.
     */
    public void onClick(View view) {
        View targetView;
        int visibility;
        if (view != this.videosFoundHUD) {
            TextView queueView = this.foundVideosQueue;
            if (view == queueView) {
                // Checked items are saved for downloading before they are deleted from the list,
                // so queued videos disappear from the found list.
                this.videoList.saveCheckedItemsForDownloading();
                this.videoList.deleteCheckedItems();
                updateFoundVideosBar();
                return;
            } else if (view == this.foundVideosDelete) {
                this.videoList.deleteCheckedItems();
                updateFoundVideosBar();
                return;
            } else {
                TextView closeView = this.foundVideosClose;
                if (view == closeView) {
                    targetView = this.foundVideosWindow;
                    visibility = View.GONE;
                } else if (view == this.nextButton) {
                    webHolder.findNext(true);
                    return;
                } else if (view == this.closeButton) {
                    closeFindTxtBox();
                    return;
                } else {
                    return;
                }
            }
        } else {
            // A HUD tap opens the found-videos window.
            targetView = this.foundVideosWindow;
            visibility = View.VISIBLE;
        }
        targetView.setVisibility(visibility);
    }

    /**
     * A tap on a site tile opens its address in this tab, with the tile bitmap as the icon for the
     * history entry, and makes this fragment the back-press listener.
     */
    @Override
    public void onClickAdaptorListner(Bitmap bitmap, String url) {
        mUrl = url;
        favIcon = bitmap;
        visibilityWebLayout();
        getLMvdActivity().setOnBackPressedListener(this);
        webHolder.loadUrl(mUrl);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The starting address comes from the "bundel_url" argument, key spelled as written.
            // onCreateView later loads it through init.
            mUrl = arguments.getString("bundel_url");
        }
        defaultSSLSF = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The fragment instance is retained across configuration changes, so the view field and
        // the WebView survive and onCreateView reuses them.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated and initialised only once. On later calls the kept view is
        // removed from its old parent, because a view with a parent cannot be added to another.
        if (this.view == null) {
            this.view = layoutInflater.inflate(R.layout.fragment_main, null);
            init(this.view);
        } else {
            ViewGroup parent = (ViewGroup) this.view.getParent();
            if (parent != null) {
                parent.removeView(this.view);
            }
        }

        // The steps from here run on every onCreateView: permission check, site grid, back
        // listener and a fresh ad load.
        checkPermission();
        mInstance = this;
        pref = new SharedPref(getContext());
        new SettingsActivity();
        RecyclerView countryRec = view.findViewById(R.id.homeSites);
        // The site shortcuts are laid out in a grid of five columns.
        countryRec.setLayoutManager(new GridLayoutManager(getContext(), 5));
        countryRec.setAdapter(new SitesAdapter(getLMvdActivity(), this));
        getLMvdActivity().setOnBackPressedListener(this);
        Big_native(this.view);
        return this.view;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. A zoomEvent that fills
     * the parent hides the tab's frame; otherwise the frame shows again with the page title in the
     * delete bar.
     */
    public void onEventMainThread(baseEvent baseEvent) {

        if (baseEvent instanceof zoomEvent) {
            if (((zoomEvent) baseEvent).isMatchParent()) {
                mainLayout.setVisibility(View.INVISIBLE);
            } else {
                mainLayout.setVisibility(View.VISIBLE);
                delTitle.setText(title);
            }
        }
    }

    public void onPause() {
        super.onPause();
        WebView webView = this.webHolder;
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Swipe to refresh reloads the address the WebView reports. onProgressChanged stops the
     * spinner when progress reaches 100.
     */
    public void onRefresh() {
        mUrl = webHolder.getUrl();
        webHolder.loadUrl(mUrl);
        isExistInFavDB();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * resumeTimers affects every WebView in the process. The page then reloads, so returning to
     * the tab always refreshes it.
     */
    public void onResume() {
        super.onResume();
        WebView webView = this.webHolder;
        if (webView != null) {
            webView.resumeTimers();
            this.webHolder.onResume();
            this.webHolder.reload();
        }
    }

    public void onStop() {
        super.onStop();
        WebView webView = this.webHolder;
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
    }


    /**
     * Handles two gestures. A drag on the HUD moves it around the screen, and a vertical drag on
     * the tab layout either closes the tab or lets it settle back. Every event is consumed.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action;
        super.onTouch(view, motionEvent);
        if (view == this.videosFoundHUD) {
            this.gesture.onTouchEvent(motionEvent);
            action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                this.prevX = motionEvent.getRawX();
                this.prevY = motionEvent.getRawY();
            } else if (action == MotionEvent.ACTION_UP) {
                if (!this.moved) {
                    view.performClick();
                }
                this.moved = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                this.moved = true;
                // The HUD moves by the change in raw pointer position since the previous event,
                // and then the current position becomes the new reference.
                float rawX = motionEvent.getRawX() - this.prevX;
                this.videosFoundHUD.setX(this.videosFoundHUD.getX() + rawX);
                this.prevX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY() - this.prevY;
                this.videosFoundHUD.setY(this.videosFoundHUD.getY() + rawY);
                this.prevY = motionEvent.getRawY();
                float f = (float) getResources().getDisplayMetrics().heightPixels;
                // A move that would take the HUD past an edge is undone on that axis only. For
                // example, from x = 10 a step of -15 gives -5, which is 0 or less, so x goes back
                // to 10.
                if (this.videosFoundHUD.getX() + ((float) this.videosFoundHUD.getWidth()) >= ((float) getResources().getDisplayMetrics().widthPixels) || this.videosFoundHUD.getX() <= 0.0f) {
                    this.videosFoundHUD.setX(this.videosFoundHUD.getX() - rawX);
                }
                if (this.videosFoundHUD.getY() + ((float) this.videosFoundHUD.getHeight()) >= f || this.videosFoundHUD.getY() <= 0.0f) {
                    this.videosFoundHUD.setY(this.videosFoundHUD.getY() - rawY);
                }
            }
        }
        // Action 0 is ACTION_DOWN, so every new gesture starts with an empty position list.
        if (motionEvent.getAction() == 0) {
            this.positionlist.clear();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.mov_x = motionEvent.getX() - point_x;
            this.mov_y = motionEvent.getY() - point_y;
            this.left = this.rootLayout.getLeft();
            this.right = this.rootLayout.getRight();
            this.top = this.rootLayout.getTop();
            this.bottom = this.rootLayout.getBottom();
            // The tab moves only when rootLayout is more than 5 px narrower or wider than the
            // screen. At full screen width, drags leave the layout in place.
            if (Math.abs(screenMetrics.widthPixels - this.rootLayout.getWidth()) > 5) {
                this.rootLayout.layout(this.left, ((int) this.mov_y) + this.top, this.right, ((int) this.mov_y) + this.bottom);
                // Each frame is stored as {left, top, right, bottom} after the vertical shift.
                // bounds[1] is the shifted top used for the delete threshold below.
                int[] bounds = new int[]{this.left, this.top + ((int) this.mov_y), this.right, this.bottom + ((int) this.mov_y)};
                this.positionlist.add(bounds);
                // The delete icon is shown while the shifted top is more than half the layout
                // width from zero. For a 500 px wide layout, a top of -260 shows it and -200 hides
                // it.
                if (Math.abs(bounds[1]) > this.rootLayout.getWidth() / 2) {
                    EventBus.getDefault().post(new showDelImg(true));
                } else {
                    EventBus.getDefault().post(new showDelImg(false));
                }
            }
        }
        // Action 1 is ACTION_UP. Fewer than two recorded moves counts as a tap and posts fragEvent
        // for this tab.
        if (motionEvent.getAction() == 1) {
            if (this.positionlist.size() < 2) {
                EventBus.getDefault().post(new fragEvent(getFragTag()));
            } else if (fragConst.fraglist.size() > 1 && Math.abs(this.positionlist.get(this.positionlist.size() - 1)[1]) > this.rootLayout.getWidth() / 2) {
                delAnime();
                EventBus.getDefault().post(new showDelImg(false));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new deleteFragEvent(getFragTag()));
                    }
                }, 200);
                return true;
            }
            // Otherwise the recorded frames are laid out from last to first, so the layout ends at
            // the bounds of the first recorded move. With three frames, it is laid out at frame 2,
            // then 1, then 0.
            for (action = this.positionlist.size() - 1; action >= 0; action--) {
                this.rootLayout.layout(this.positionlist.get(action)[0], this.positionlist.get(action)[1], this.positionlist.get(action)[2], this.positionlist.get(action)[3]);
            }
        }
        return true;
    }

    /**
     * Loads what the address bar holds: an address directly, or anything else as a search query.
     * The bar is left read-only and the URL popup may show again on the next touch.
     */
    public void performSearch() {
        this.webUrlStr.setFocusableInTouchMode(false);
        this.webUrlStr.clearFocus();
        this.mUrl = this.webUrlStr.getText().toString();
        // The pattern is matched against the lower-cased text, but the original text is what gets
        // loaded.
        boolean matches = Patterns.WEB_URL.matcher(this.mUrl.toLowerCase()).matches();
        visibilityWebLayout();
        this.flag = 0;
        if (matches) {
            this.frameLayout.setVisibility(View.GONE);
            if (this.mUrl.contains("http://") || this.mUrl.contains("https://")) {
                this.webHolder.loadUrl(this.mUrl);
            } else {
                WebView webView = this.webHolder;
                StringBuilder sb = new StringBuilder();
                sb.append("http://");
                sb.append(this.mUrl);
                webView.loadUrl(sb.toString());
            }
        } else {
            // Non-URL text is encoded into the query, so "&", "#" and "+" stay part of it.
            this.frameLayout.setVisibility(View.GONE);
            WebView searchView = this.webHolder;
            StringBuilder searchUrl = new StringBuilder();
            searchUrl.append("https://www.google.com/search?q=");
            searchUrl.append(Uri.encode(this.mUrl));
            searchView.loadUrl(searchUrl.toString());
        }
        // After any search this fragment handles back presses, so back steps through the page
        // history.
        getLMvdActivity().setOnBackPressedListener(this.mInstance);
    }

    /**
     * Toggles the find bar container between VISIBLE and GONE. Any other visibility is left
     * unchanged.
     */
    public void search() {
        if (this.container.getVisibility() == View.GONE) {
            this.container.setVisibility(View.VISIBLE);
        } else if (this.container.getVisibility() == View.VISIBLE) {
            this.container.setVisibility(View.GONE);
        }
    }

    public void setFragTag(String fragTag) {
        this.fragTag = fragTag;
    }

    public void setListener(FrontFragmentListener frontFragmentListener) {
        this.frontFragmentListener = frontFragmentListener;
    }

    /**
     * Status 1 shows the search icon while the bar is being edited, and 2 shows the cancel icon
     * while a page loads. Any other value shows only the refresh icon, with an early return so
     * refresh stays visible.
     */
    public void setStatusOfSearch(int status) {
        if (status == 1) {
            this.webUrlSearch.setVisibility(View.VISIBLE);
            this.webUrlCancel.setVisibility(View.GONE);
        } else if (status == 2) {
            this.webUrlSearch.setVisibility(View.GONE);
            this.webUrlCancel.setVisibility(View.VISIBLE);
        } else {
            this.webUrlSearch.setVisibility(View.GONE);
            this.webUrlCancel.setVisibility(View.GONE);
            this.webUrlFresh.setVisibility(View.VISIBLE);
            return;
        }
        this.webUrlFresh.setVisibility(View.GONE);
    }

    /**
     * Writes "Videos: N found" with N in bold and coloured. The span begins at 8, the length of
     * "Videos: ", and its end adds the digit count; for 12 videos the span covers indices 8 to 10.
     */
    public void updateFoundVideosBar() {
        StringBuilder sb = new StringBuilder();
        sb.append("Videos: ");
        sb.append(videoList.getSize());
        sb.append(" found");
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb.toString());
        int color = getActivity().getResources().getColor(R.color.penBlue);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        int indexOf = 8;
        int length = indexOf + String.valueOf(videoList.getSize()).length();
        spannableStringBuilder.setSpan(foregroundColorSpan, indexOf, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(styleSpan, indexOf, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Only setText is posted to the main looper. The text itself is built on the caller's
        // thread, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                videosFoundText.setText(spannableStringBuilder);
            }
        });
    }

    public class WebViewClickListener implements View.OnClickListener {
        private WebViewClickListener() {
        }

        public void onClick(View view) {
        }
    }

    public class WebViewLongClickedListener implements View.OnLongClickListener {

        private WebViewLongClickedListener() {
        }

        /**
         * Chooses the popup from the hit test. Images get view, save and attributes items, while
         * links get open and copy. An unknown target returns false so default handling continues,
         * and any other target consumes the press.
         */
        public boolean onLongClick(View view) {
            WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
            if (hitTestResult == null) {
                return false;
            }
            TextView attributesItem;
            TextView firstItem;
            TextView secondItem;
            switch (hitTestResult.getType()) {
                case WebView.HitTestResult.UNKNOWN_TYPE:
                    return false;
                case WebView.HitTestResult.IMAGE_TYPE:
                    itemLongClickedPopWindow = new ItemLongClickedPopWindow(getActivity(), 5);
                    // The popup sits 10 px below the pointer stored in PointerXY.
                    itemLongClickedPopWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, PointerXY.getX(), PointerXY.getY() + 10);
                    firstItem = (TextView) itemLongClickedPopWindow.getView(R.id.item_longclicked_viewImage);
                    secondItem = (TextView) itemLongClickedPopWindow.getView(R.id.item_longclicked_saveImage);
                    attributesItem = (TextView) itemLongClickedPopWindow.getView(R.id.item_longclicked_viewImageAttributes);
                    // getExtra holds the image or link address that was under the finger, and the
                    // item listeners act on that address.
                    imageClickedListener = new ImageClickedListener(hitTestResult.getType(), hitTestResult.getExtra());
                    firstItem.setOnClickListener(imageClickedListener);
                    secondItem.setOnClickListener(imageClickedListener);
                    attributesItem.setOnClickListener(imageClickedListener);
                    return true;
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                    itemLongClickedPopWindow = new ItemLongClickedPopWindow(getActivity(), 6);
                    itemLongClickedPopWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, PointerXY.getX(), PointerXY.getY() + 10);
                    firstItem = (TextView) itemLongClickedPopWindow.getView(R.id.item_longclicked_openAchor);
                    secondItem = (TextView) itemLongClickedPopWindow.getView(R.id.item_longclicked_copyAchor);
                    achorClickedListener = new AchorClickedListener(hitTestResult.getType(), hitTestResult.getExtra());
                    firstItem.setOnClickListener(achorClickedListener);
                    secondItem.setOnClickListener(achorClickedListener);
                    return true;
                case WebView.HitTestResult.EDIT_TEXT_TYPE:
                    return true;
                default:
                    return true;
            }
        }
    }

    public class WebViewTouchListener implements View.OnTouchListener {

        private WebViewTouchListener() {
        }

        /**
         * Only touches on the web holder reach myGestureDetector, and its result is returned.
         * Other views return false and handle the touch normally.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() != R.id.web_holder) {
                return false;
            }

            return myGestureDetector.onTouchEvent(motionEvent);
        }
    }

    public class FindTextStrWatcher implements TextWatcher {


        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        /**
         * Every change to the find text starts a new findAllAsync, so the matches update as the
         * user types.
         */
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            webHolder.findAllAsync(charSequence.toString());
        }

        public void afterTextChanged(Editable editable) {
        }

    }

    public class GestureListener implements GestureDetector.OnGestureListener {

        private GestureListener() {
        }

        /**
         * A fling shows the address bar when the page is scrolled to the top and hides it when it
         * is scrolled down. The fling is always consumed.
         */
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            if (webHolder.getScrollY() == 0) {
                webUrlLayout.setVisibility(View.VISIBLE);
            }
            if (webHolder.getScrollY() > 0) {
                webUrlLayout.setVisibility(View.GONE);
            }
            return true;
        }

        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        public void onLongPress(MotionEvent motionEvent) {
        }

        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            return false;
        }

        public void onShowPress(MotionEvent motionEvent) {
        }

        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }
    }

    public class ViewTouchListener implements View.OnTouchListener {

        private ViewTouchListener() {
        }

        /**
         * Handles touches on two views. A touch on the mask ends editing, and a touch on the
         * address bar starts it. Both paths return false, so the views still receive the touch.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() != R.id.web_url_str) {
                if (view.getId() != R.id.Mask) {
                    return false;
                }

                // Leaving edit mode puts the page title back in the bar, shows the refresh icon
                // and resets flag so the popup can appear on the next edit.
                mUrl = webHolder.getUrl();
                webUrlStr.setCursorVisible(false);
                webUrlStr.clearFocus();
                webUrlStr.setFocusableInTouchMode(false);
                webUrlStr.setText(title);
                frameLayout.setVisibility(View.GONE);
                setStatusOfSearch(3);
                flag = 0;
                isExistInFavDB();

                return false;
            }

            // Only ACTION_UP on an unfocused bar makes it editable, showing the full address with
            // all text selected so typing replaces it.
            if (motionEvent.getAction() == 1 && !webUrlStr.hasFocus()) {
                webUrlStr.setFocusableInTouchMode(true);
                webUrlStr.requestFocus();
                webUrlStr.setText(mUrl);
                webUrlStr.selectAll();
            }
            webUrlStr.setCursorVisible(true);
            frameLayout.setVisibility(View.VISIBLE);
            isExistInFavDB();
            setStatusOfSearch(1);
            // The popup opens on the first event of an edit. That is usually ACTION_DOWN, so it
            // opens before the bar becomes editable, and flag then blocks it for the rest of the
            // edit.
            if (flag == 0) {
                PopupWindowUrl mPopupWindow = new PopupWindowUrl(getActivity(), webHolder.getUrl(), webHolder.getFavicon());
                mPopupWindow.showPopupWindow(webUrlLayout);
            }
            flag = 1;

            return false;
        }
    }

    public class WebUrlStrWatcher implements TextWatcher {

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void afterTextChanged(Editable editable) {

        }


    }

    public class AchorClickedListener implements View.OnClickListener {
        private int type;
        private String value;

        public AchorClickedListener(int type, String value) {
            this.type = type;
            this.value = value;
        }

        /**
         * The popup is dismissed before either action. Open loads the link in this same WebView,
         * and copy places it on the clipboard as plain text with no label.
         */
        public void onClick(View view) {
            itemLongClickedPopWindow.dismiss();
            if (view.getId() == R.id.item_longclicked_openAchor) {
                webHolder.loadUrl(this.value);
            } else if (view.getId() == R.id.item_longclicked_copyAchor) {
                clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, this.value));
                Toast.makeText(getActivity(), "URL copied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class ImageClickedListener implements View.OnClickListener {
        public String value;
        private int type;

        public ImageClickedListener(int type, String value) {
            this.type = type;
            this.value = value;
        }

        /**
         * Dismisses the popup, then views the image online, offers to save it, or opens the
         * attributes screen for it.
         */
        public void onClick(View view) {
            itemLongClickedPopWindow.dismiss();
            if (view.getId() == R.id.item_longclicked_viewImage) {
                RequestShowImageOnline requestShowImageOnline = new RequestShowImageOnline(getActivity());
                requestShowImageOnline.execute(new String[]{this.value});
            } else if (view.getId() == R.id.item_longclicked_saveImage) {
                // The permission request does not wait for an answer, so the save dialog opens
                // straight away.
                verifyStoragePermissions(getActivity());
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_saveimg, null, false);
                choosePath = (TextView) inflate.findViewById(R.id.dialog_savePath_enter);
                imgSaveName = (TextView) inflate.findViewById(R.id.dialog_fileName_input);
                // The suggested name is everything after the last slash, query included. A path
                // ending in "/photo.jpg?x=1" suggests "photo.jpg?x=1".
                String fileName = this.value.substring(this.value.lastIndexOf("/") + 1);
                imgSaveName.setText(fileName);
                choosePath.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                    }
                });
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle("Choose path");
                dialogBuilder.setView(inflate);
                DialogInterface.OnClickListener saveImageListener = new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImageDownloadManager imageDownloadManager = new ImageDownloadManager(getActivity());
                        // The task receives the name the user typed, the image address and the app
                        // folder, in that order.
                        imageDownloadManager.execute(new String[]{imgSaveName.getText().toString(), value, Glob.appFolder});
                    }
                };
                dialogBuilder.setPositiveButton("OK", saveImageListener);
                dialogBuilder.setNegativeButton("Cancel", null);
                saveImageToChoosePath = dialogBuilder.create();
                saveImageToChoosePath.show();
            } else if (view.getId() == R.id.item_longclicked_viewImageAttributes) {
                // size reads as content height × display height, for example "3000×1920", where
                // the first number is WebView content height.
                StringBuilder sb = new StringBuilder();
                sb.append(webHolder.getContentHeight());
                sb.append("×");
                sb.append(getActivity().getWindowManager().getDefaultDisplay().getHeight());
                size = sb.toString();
                encoding = webHolder.getSettings().getDefaultTextEncodingName();
                Intent intent = new Intent(getActivity(), PageAttributesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", this.type);
                bundle.putString("typeUrl", this.value);
                bundle.putString("title", title);
                bundle.putString("url", mUrl);
                bundle.putString("size", size);
                bundle.putString("encoding", encoding);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    public class ButtonClickedListener implements View.OnClickListener {


        private ButtonClickedListener() {
        }

        /**
         * Dispatches the address bar and bottom bar buttons by view ID. Most branches end with
         * isExistInFavDB so the star matches the current page.
         */
        public void onClick(View view) {
            if (view.getId() == R.id.web_url_search) {
                performSearch();
                isExistInFavDB();
            } else if (view.getId() == R.id.web_url_cancel) {
                // Cancel puts the current page address back into the bar, discarding any edit.
                mUrl = webHolder.getUrl();
                isExistInFavDB();
                webUrlStr.setText(mUrl);
            } else if (view.getId() == R.id.web_url_fresh) {
                closeFindTxtBox();

                mUrl = webHolder.getUrl();
                webHolder.loadUrl(mUrl);
                isExistInFavDB();
            } else if (view.getId() == R.id.web_bookmark_button) {
                // The star is reset first and then set to selected. A pair that is already saved
                // is not added again, but the toast appears in both cases.
                webBookmarkBtn.setImageResource(R.drawable.ic_star_unselect);
                if (mUrl == null) {
                    Toast.makeText(getContext(), "Page is empty！", Toast.LENGTH_SHORT).show();
                } else {
                    if (favAndHisManager.CheckIsDataAlreadyInDBorNot(title, mUrl)) {
                        webBookmarkBtn.setImageResource(R.drawable.ic_star_select);
                    } else {
                        webBookmarkBtn.setImageResource(R.drawable.ic_star_select);
                        favAndHisManager.addFavorite(title, mUrl);
                        favAndHisManager.getAllFavorites();
                    }
                    Toast.makeText(getActivity(), "Bookmark Added SuccessFully", Toast.LENGTH_SHORT).show();
                }

            } else if (view.getId() == R.id.pre_button) {
                if (webHolder.canGoBack()) {
                    webHolder.goBack();
                } else {
                    // With no history left, the back button returns to the site grid.
                    goneVisibilityWebLayout();
                }
                isExistInFavDB();
            } else if (view.getId() == R.id.next_button) {
                if (webHolder.canGoForward()) {
                    webHolder.goForward();
                }
                // The star is set here and then immediately corrected by isExistInFavDB.
                webBookmarkBtn.setImageResource(R.drawable.ic_star_select);
                isExistInFavDB();

            } else if (view.getId() == R.id.home_button) {
                // Home returns to the site grid, wipes history and cache, loads about:blank and
                // stops handling back presses.
                webBookmarkBtn.setImageResource(R.drawable.ic_star_select);
                isExistInFavDB();
                goneVisibilityWebLayout();
                webHolder.clearHistory();
                webHolder.clearCache(true);
                webHolder.loadUrl("about:blank");
                getLMvdActivity().setOnBackPressedListener(null);
            } else if (view.getId() == R.id.window_button) {
                // The window button pauses this WebView and posts windowEvent.
                try {
                    if (webHolder != null) {
                        webHolder.onPause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (frontFragmentListener != null) {
                    frontFragmentListener.onHideLottieButton();
                }
                isExistInFavDB();
                EventBus.getDefault().post(new windowEvent());

            } else if (view.getId() == R.id.ll_download) {
                if (frontFragmentListener != null) {
                    frontFragmentListener.onHideLottieButton();
                }
                Intent dialogCacheIntent = new Intent(getLMvdActivity(), DownloadedActivity.class);
                startActivity(dialogCacheIntent);
            } else if (view.getId() == R.id.tools_button) {
                if (frontFragmentListener != null) {
                    frontFragmentListener.onHideLottieButton();
                }

                isExistInFavDB();
                // The tools dialog uses the app theme with a transparent background and status
                // bar. Every item goes to toolsClickedListener, and a tap on the root layout
                // dismisses the dialog.
                mToolDialog = new Dialog(getActivity(), R.style.AppTheme);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View mToolsLayout = inflater.inflate(R.layout.dialog_pop_window_tools, null);
                mToolDialog.setContentView(mToolsLayout);
                mToolDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                try {
                    mToolDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    mToolDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                mToolDialog.setCanceledOnTouchOutside(true);
                ((RelativeLayout) mToolDialog.findViewById(R.id.rl_main_lay)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mToolDialog != null) {
                            if (mToolDialog.isShowing()) {
                                mToolDialog.dismiss();
                            }
                        }
                    }
                });
                ((ImageView) mToolDialog.findViewById(R.id.nav_fold)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.download_page)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.download_complete)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.add_favorite_button)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.show_favorite_button)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.show_history_button)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.page_screenshot)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.window_screenshot)).setOnClickListener(toolsClickedListener);
                LinearLayout v = ((LinearLayout) mToolDialog.findViewById(R.id.vpn_page));
                v.setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.new_page)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.find_page)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.page_settings)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.private_browsing)).setOnClickListener(toolsClickedListener);
                ((LinearLayout) mToolDialog.findViewById(R.id.ll_video_status)).setOnClickListener(toolsClickedListener);
                LinearLayout wpStatus = ((LinearLayout) mToolDialog.findViewById(R.id.ll_wp_status));
                wpStatus.setOnClickListener(toolsClickedListener);

                // Build.VERSION_CODES.R is API 30; from that level on, the WhatsApp status item is
                // hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    wpStatus.setVisibility(View.GONE);
                }
                if (mToolDialog != null && !mToolDialog.isShowing()) {
                    mToolDialog.show();

                }
            }
        }
    }

    public class ToolsClickedListener implements View.OnClickListener {
        private ToolsClickedListener() {
        }

        /**
         * Opens the screen or performs the action chosen in the tools dialog. Most branches also
         * dismiss the dialog, though adding a favorite leaves it open.
         */
        public void onClick(View view) {
            if (view.getId() == R.id.private_browsing) {

            } else if (view.getId() == R.id.add_favorite_button) {
                webBookmarkBtn.setImageResource(R.drawable.ic_star_unselect);
                if (mUrl == null) {
                    Toast.makeText(getContext(), "Page is empty！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (favAndHisManager.CheckIsDataAlreadyInDBorNot(title, mUrl)) {
                    webBookmarkBtn.setImageResource(R.drawable.ic_star_select);
                } else {
                    webBookmarkBtn.setImageResource(R.drawable.ic_star_select);

                    favAndHisManager.addFavorite(title, mUrl);
                    favAndHisManager.getAllFavorites();
                }
                Toast.makeText(getActivity(), "Bookmark Added SuccessFully", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.page_settings) {
                startActivity(new Intent(getContext(), SettingsActivity.class));
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
            } else if (view.getId() == R.id.ll_video_status) {
                startActivity(new Intent(getContext(), AllVideoActivity.class));
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
            } else if (view.getId() == R.id.ll_wp_status) {
                startActivity(new Intent(getContext(), WhatsAppActivity.class));

                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
            } else if (view.getId() == R.id.nav_fold) {
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
            } else if (view.getId() == R.id.download_page) {
                // The permission request does not block; the progress screen opens whether or not
                // access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getLMvdActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getLMvdActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

                startActivity(new Intent(getContext(), ProgressActivity.class));
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
            } else if (view.getId() == R.id.download_complete) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getLMvdActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getLMvdActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                startActivity(new Intent(getContext(), CompleteActivity.class));
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
            } else if (view.getId() == R.id.show_favorite_button) {
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), FavAndHisActivity.class);
                intent.putExtra("type", "favorite");
                // Favorites and history are opened for a result, and a chosen entry comes back
                // through onActivityResult, which loads its "url" extra.
                startActivityForResult(intent, 0);
            } else if (view.getId() == R.id.show_history_button) {
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), HisActivity.class);
                intent2.putExtra("type", "history");
                startActivityForResult(intent2, 0);
            } else if (view.getId() == R.id.page_screenshot || view.getId() == R.id.window_screenshot) {
                // Screenshots need the web layout showing. With the site grid up, only a "Page is
                // empty" toast appears.
                if (rv_grid_layout.getVisibility() == View.GONE) {
                    if (mToolDialog != null && mToolDialog.isShowing()) {
                        mToolDialog.dismiss();
                    }
                    mainFrag.verifyStoragePermissions(getActivity());
                    View rootView;
                    String fullcaptureName;
                    if (view.getId() == R.id.window_screenshot) {
                        rootView = getActivity().getWindow().getDecorView();
                        StringBuilder sb = new StringBuilder();
                        sb.append("window_capture");
                        sb.append(windowScreenShotCount);
                        sb.append(".jpg");
                        fullcaptureName = sb.toString();
                        // The counter advances when the name is built, so cancelling the dialog
                        // still uses up a number.
                        windowScreenShotCount++;
                    } else {
                        rootView = webHolder;
                        StringBuilder sb = new StringBuilder();
                        sb.append("webview_capture");
                        sb.append(pageScreenShotCount);
                        sb.append(".jpg");
                        fullcaptureName = sb.toString();
                        pageScreenShotCount++;
                    }
                    // The bitmap is drawn at the view's current on-screen size: the whole window
                    // for a window capture, only the WebView for a page capture.
                    final Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    rootView.draw(canvas);
                    View savePath = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_saveimg, null);
                    choosePath = (TextView) savePath.findViewById(R.id.dialog_savePath_enter);
                    imgSaveName = (TextView) savePath.findViewById(R.id.dialog_fileName_input);
                    imgSaveName.setText(fullcaptureName);
                    choosePath.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    });
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("Choose path");
                    dialogBuilder.setView(savePath);
                    DialogInterface.OnClickListener saveScreenShotof = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The file name is the one in imgSaveName, as the user left it.
                            new ImageCaptureManager(getActivity(), imgSaveName.getText().toString(), Glob.appFolder, bitmap);
                            Toast.makeText(getActivity(), "Screenshot saved Successfully！", Toast.LENGTH_SHORT).show();
                        }
                    };
                    dialogBuilder.setPositiveButton("OK", saveScreenShotof);
                    DialogInterface.OnClickListener cancel = null;
                    dialogBuilder.setNegativeButton("Cancel", cancel);
                    saveImageToChoosePath = dialogBuilder.create();
                    saveImageToChoosePath.show();
                    return;
                }
                Toast.makeText(getContext(), "Page is empty！", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.find_page) {
                // The find bar toggles only when a page is showing and mUrl is set. Every other
                // case shows the empty-page toast.
                if (rv_grid_layout.getVisibility() == View.GONE) {
                    if (mUrl != null) {
                        search();
                    } else {
                        Toast.makeText(getContext(), "Page is empty！", Toast.LENGTH_SHORT).show();
                    }
                    if (mToolDialog != null && mToolDialog.isShowing()) {
                        mToolDialog.dismiss();
                        return;
                    }
                    return;
                }
                Toast.makeText(getContext(), "Page is empty！", Toast.LENGTH_SHORT).show();
            } else if (view.getId() == R.id.new_page) {
                // A new tab is requested through AddNewWindowEvent.
                EventBus.getDefault().post(new AddNewWindowEvent());
                if (mToolDialog != null && mToolDialog.isShowing()) {
                    mToolDialog.dismiss();
                }
            }
        }
    }

    /**
     * Pointer coordinates shared by every instance through public static fields. The long-press
     * popup reads them for its position, so it shows wherever these were last assigned.
     */
    public static class PointerXY {
        public static int pointerX;
        public static int pointerY;

        private PointerXY() {
        }

        public static int getX() {
            return pointerX;
        }

        public static int getY() {
            return pointerY;
        }
    }

    public class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        /**
         * clearCurrData runs right away, but the address bar and mUrl are updated in a posted
         * runnable that runs after this callback returns.
         */
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {


            clearCurrData();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    webUrlStr.setText(url);
                    mUrl = url;
                }
            });
            webProgressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(webView, url, favicon);


        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // about:blank is never recorded as the current site; Glob.back is set instead.
            if (!mUrl.equals("about:blank")) {
                currentSite = mUrl;
            } else {
                Glob.back = true;
            }
            webUrlStr.setText(title);
            webUrlStr.setHint(title);
            webProgressBar.setVisibility(View.GONE);
            changeStatusOfBottomButton();
            if (!isPrivateBrowsing) {
                // History entries carry a timestamp in day-month-year format with 12-hour time and
                // an AM/PM marker, formatted in the device locale.
                String dateStr = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date());
                if (favIcon != null) {
                    ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality argument. The app logo stands in
                    // when the page supplied no icon.
                    favIcon.compress(Bitmap.CompressFormat.PNG, 0, iconStream);
                    favAndHisManager.addHistory(title, url, dateStr, iconStream.toByteArray());
                } else {
                    Bitmap appLogo = ((BitmapDrawable) MainActivity.mainActivity.getResources().getDrawable(R.drawable.app_logo)).getBitmap();
                    ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
                    appLogo.compress(Bitmap.CompressFormat.PNG, 0, iconStream);
                    favAndHisManager.addHistory(title, url, dateStr, iconStream.toByteArray());
                }
            }
            isExistInFavDB();
        }

        /**
         * Deferring to the default keeps every link inside this WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        /**
         * On a load error the page is stopped, history steps back once if it can, and about:blank
         * is loaded behind an error dialog.
         */
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            try {
                webView.stopLoading();
            } catch (Exception unused) {
            }
            if (webView.canGoBack()) {
                webView.goBack();
            }
            webView.loadUrl("about:blank");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getLMvdActivity());
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setTitle("Error");
            alertDialog.setMessage("Check your internet connection and try again.");
            DialogInterface.OnClickListener tryAgainClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    webHolder.loadUrl(failingUrl);
                }
            };
            // "Try Again" loads the address that failed.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", tryAgainClickListener);
            alertDialog.show();
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        /**
         * Runs for every resource the page requests. A new address that Common flags as possible
         * video gets a content-type check; otherwise Vimeo config and Dailymotion metadata
         * addresses go to their helpers.
         */
        @Override
        public void onLoadResource(WebView webView, String url) {
            isExistInFavDB();
            if (!Common.checkAvailableDownload(url).equals("novideo") && !mainFrag.this.checkUrl.equals(url)) {
                mainFrag.this.checkUrl = url;
                // Check the content type off the main thread
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // openConnection followed by getHeaderField sends the request. A
                            // missing Content-Type header gives null, and the matches call then
                            // throws into the catch below.
                            String contentType = new URL(url).openConnection().getHeaderField("Content-Type");
                            if (!url.contains("dailymotion") && !url.contains("teads.tv") && !url.contains("edgecast") && !url.matches("(?i).*youtube.*") && contentType.matches("video.*")) {
                                DownItem downItem = new DownItem();
                                downItem.setDownloadUrl(url);
                                final String downloadUrl = url;
                                if (frontFragmentListener != null) {
                                    frontFragmentListener.onShowDownloadDialog(true, currentSite, downloadUrl);
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }).start();
            } else if (url.contains("vimeo.com")) {
                downloadFromVimeo(url);
            } else if (url.contains("dailymotion") && url.contains("video") && !url.contains("proxy-001") && !url.contains("s.update") && !url.contains("sb.scorecardresearch")
                    && (!url.startsWith("https://youtu.be/") || !url.contains("youtube.com"))
                    && url.toLowerCase().contains("https://www.dailymotion.com/player/metadata/video".toLowerCase())) {
                // The Dailymotion branch passes the page address, not the metadata address, to
                // downloadFromDM.
                downloadFromDM(webView.getUrl());
            }
        }

    }

    public class MyChromeClient extends WebChromeClient {


        private MyChromeClient() {
        }

        /**
         * Below 100 the bar shows the live address with the cancel icon and the progress value. At
         * 100 the refresh icon returns and both the bar and the swipe spinner stop.
         */
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (newProgress == 100) {
                setStatusOfSearch(3);
                webProgressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                return;
            }
            mUrl = webHolder.getUrl();
            webUrlStr.setText(mUrl);
            setStatusOfSearch(2);
            webProgressBar.setVisibility(View.VISIBLE);
            webProgressBar.setProgress(newProgress);
        }

        public void onReceivedTitle(WebView webView, String receivedTitle) {
            super.onReceivedTitle(webView, receivedTitle);
            title = receivedTitle;
        }

        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
            favIcon = bitmap;
        }
    }

    /**
     * Static so that inner listeners can call it. It requests access with code 1 and returns
     * without waiting for the answer.
     */
    public static void verifyStoragePermissions(FragmentActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
        }
    }

    /**
     * Requests write access with code 123, the code that onRequestPermissionsResult checks. When
     * the system says a rationale should be shown, a dialog explains the need first and requests
     * only after OK.
     */
    public void checkPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (Build.VERSION.SDK_INT >= 23) {
            int result = getLMvdActivity().checkSelfPermission(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getLMvdActivity());
                    builder.setMessage("Write external storage permission is required.");
                    builder.setTitle("Please grant permission");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getLMvdActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                    123);
                        }
                    });
                    builder.setNeutralButton("Cancel", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    ActivityCompat.requestPermissions(getLMvdActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                }
            }
        }
    }

    /**
     * Asks before saving a WebView download. On confirmation, DownloadManager fetches the file
     * into the public Downloads folder under the name guessed from the address, content
     * disposition and MIME type.
     */
    public void downloadDialog(final String url, final String userAgent, String contentDisposition, String mimetype) {
        final String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getLMvdActivity());
        alertDialog.setTitle("Download");
        alertDialog.setMessage("Do you want to save " + filename);
        String positiveText = "Yes";
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadManager.Request request = new
                        DownloadManager.Request(Uri.parse(url));
                // The page's cookies and the WebView user agent are sent along, so downloads tied
                // to a signed-in session are fetched the same way the page would fetch them.
                request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.allowScanningByMediaScanner();
                // The system notification shows during the download and stays after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager dm = (DownloadManager) getLMvdActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                dm.enqueue(request);
            }
        };
        String negativeText = "Cancel";
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        alertDialog.setPositiveButton(positiveText, positiveListener);
        alertDialog.setNegativeButton(negativeText, negativeListener);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Callbacks to the screen that hosts this tab, set through setListener. Every call site in
     * this class checks for null first, so calls are skipped until a listener is set.
     */
    public interface FrontFragmentListener {
        void onGiftAdsButtonClicked();

        void onHideLottieButton();

        void onOpenTab();

        void onReadyButtonClicked();

        void onReadyListClear();

        void onSendReportUrl(ReportItem reportItem);

        /**
         * This is called from VimeoConfigTask.doInBackground and from the thread started in
         * onLoadResource, as well as from the UI thread. Implementations must not assume the main
         * thread.
         */
        void onShowDownloadDialog(boolean show, String site, String url);

        void onShowToastMessage(String message);

        void setEditMode(boolean editMode);
    }

}
