/*
 * Shows every stored download except those in state 5, lets the user switch each row between state
 * 3 and state 4, and keeps the list current as downloads start, progress, fail or succeed. The
 * database, preferences, download manager and network monitor all come from the BvdApp application
 * object, so that object is shared with the rest of the app. onCreate registers this activity as a
 * DownManager listener and as the network monitor's only listener, and saves the listener it
 * replaces. onDestroy removes this activity and restores the saved listener, so the two calls must
 * stay paired. A network loss, or mobile data when cellular use is off, cancels all downloads and
 * reloads the list from the database.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ProgressNativeAdListener;
import app.adapter.DownloadAdapter;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DBController;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.DownManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.JNetworkMonitor;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.SPController;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import com.google.android.gms.ads.nativead.NativeAd;

public class ProgressActivity extends AppCompatActivity implements JNetworkMonitor.OnChangeNetworkStatusListener, DownManager.DownListener {
    public static final int defaultFlag = 0;
    public BvdApp app;
    public DBController dbController;
    public DownManager downloadManager;
    public SPController prefController;
    public GridLayoutManager gridManager;
    public DownloadAdapter downloadAdapter;
    /**
     * refreshDownloads clears and refills this same list object rather than replacing it, then
     * notifies the adapter.
     */
    public ArrayList<DownItem> downloadItems;
    public JNetworkMonitor networkMonitor;
    /**
     * Holds whatever listener the shared monitor had before this screen, so it can be put back
     * when the screen is destroyed.
     */
    public JNetworkMonitor.OnChangeNetworkStatusListener previousNetworkListener;
    public RecyclerView downloadList;
    public FirebaseAnalytics analytics;

    public NativeAd interstitialAd;
    public FrameLayout bottomFrame, tempFrame, adPlaceholder;
    public LinearLayout bottomLayout;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(defaultFlag);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_download);

        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        tempFrame = (FrameLayout) findViewById(R.id.lytTemp1);
        bottomFrame = (FrameLayout) findViewById(R.id.linear_bottom);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        if (Glob.isInternetConnection(ProgressActivity.this)) {
            nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new ProgressNativeAdListener(this)).build());
        }

        // The cast requires the manifest's application class to be BvdApp.
        this.app = (BvdApp) getApplication();
        this.prefController = this.app.getSPController();
        this.dbController = this.app.getDBController();
        this.downloadManager = this.app.getDownloadManager();
        this.networkMonitor = this.app.getNetworkMonitor();

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.downloadList = (RecyclerView) findViewById(R.id.lv);
        this.downloadItems = new ArrayList<>();
        // A span count of 1 gives a single column.
        this.gridManager = new GridLayoutManager(this, 1);
        this.downloadList.setLayoutManager(this.gridManager);
        this.downloadList.getItemAnimator().setRemoveDuration(500);
        this.downloadList.getItemAnimator().setAddDuration(300);
        // A change duration of 0 lets the frequent progress updates from refreshItem redraw a row
        // without a change animation.
        this.downloadList.getItemAnimator().setChangeDuration(0);
        this.downloadAdapter = new DownloadAdapter(this, R.layout.item_downlaod, this.downloadItems, (LinearLayout) findViewById(R.id.layout_empty), new DownloadAdapter.OnDownloadButtonClickListener() {
            @Override
            public void OnItemClick(int position, Object object) {
                DownItem item = (DownItem) object;
            }

            @Override
            public void OnItemLongClick(int position, Object object) {
                DownItem item = (DownItem) object;
            }

            // Does nothing without a network. A row in state 3 is cancelled and set to 4; any
            // other state is queued again with addToRequestList and set to 3, so a tap on a state
            // 4 row gives state 3. The row is then redrawn and the new state is saved.
            @Override
            public void onDownloadButtonClick(int position, DownItem item) {
                if (Utils.isNetworkAvailable(ProgressActivity.this)) {
                    if (item.getDownloadState() == 5) {

                    }
                    if (item.getDownloadState() == 3) {
                        ProgressActivity.this.downloadManager.cancelDownload(item.getDownloadId(), item);
                        item.setDownloadState(4);
                    } else {
                        if (item.getDownloadState() == 4) {

                        }
                        ProgressActivity.this.downloadManager.addToRequestList(item.getDownloadId());
                        item.setDownloadState(3);
                    }
                    ProgressActivity.this.downloadAdapter.notifyItemChanged(position);
                    ProgressActivity.this.dbController.updateDownloadState(item);
                }
            }
        });
        this.downloadList.setAdapter(this.downloadAdapter);
        // This registration and the listener swap below are undone in onDestroy; leaving either in
        // place would keep this destroyed activity reachable from the shared services.
        this.downloadManager.addListener(this);
        // setListener replaces the single listener rather than adding one, so the previous one is
        // kept here.
        this.previousNetworkListener = this.networkMonitor.getListener();
        this.networkMonitor.setListener(this);
        refreshDownloads();

        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        this.analytics.logEvent("VD_ProgressActivity", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.downloadManager.removeListener(this);
        this.networkMonitor.setListener(this.previousNetworkListener);
    }

    /**
     * A new download is added to the adapter and the list is made visible before the empty state
     * is checked.
     */
    @Override
    public void onDownloadStart(DownItem downloadItem) {
        if (this.downloadAdapter != null) {
            this.downloadAdapter.addItem(downloadItem);
        }
        if (this.downloadList != null) {
            this.downloadList.setVisibility(View.VISIBLE);
        }
        updateEmptyState();
    }

    /**
     * Finished downloads leave the list by id, and the list is hidden once the adapter holds no
     * rows.
     */
    @Override
    public void onDownloadSuccess(DownItem downloadItem) {
        if (downloadItem != null) {
            String itemId = downloadItem.getDownloadId();
            if (this.downloadAdapter != null) {
                this.downloadAdapter.removeItem(itemId);
            }
            if (this.downloadList != null && this.downloadAdapter.items.size() <= 0) {
                this.downloadList.setVisibility(View.GONE);
            }
            updateEmptyState();
        }
    }

    @Override
    public void onDownloadError(DownItem downloadItem, int error) {
        refreshItem(downloadItem);
    }

    /**
     * Updates the row if the adapter already has the item, otherwise adds it, so progress or error
     * events for items started before this screen opened still appear.
     */
    public void refreshItem(DownItem downloadItem) {
        if (this.downloadAdapter != null) {
            if (this.downloadAdapter.containsItem(downloadItem)) {
                this.downloadAdapter.updateItem(downloadItem);
            } else {
                this.downloadAdapter.addItem(downloadItem);
            }
        }
        if (this.downloadList != null) {
            this.downloadList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadProgress(DownItem downloadItem, long downloadSize, long totalSize) {
        refreshItem(downloadItem);
    }

    @Override
    public void onNetworkChanged(int networkType) {
        // With no active downloads the network change is ignored.
        if (this.downloadManager == null || this.downloadManager.isEmpty()) {
            return;
        }
        if (networkType == JNetworkMonitor.NETWORK_TYPE_NOT_CONNECTED) {
            if (this.downloadManager != null) {
                this.downloadManager.cancelAll(null);
            }
        } else if (networkType == JNetworkMonitor.NETWORK_TYPE_MOBILE && !this.prefController.isUseCellularData() && this.downloadManager != null) {
            this.downloadManager.cancelAll(null);
        } else {
            return;
        }
        // After a cancel, the stored states are reset by the database controller and the list is
        // rebuilt from them.
        this.dbController.restateDownloadState();
        refreshDownloads();
    }

    /**
     * Runs only when the list, adapter and view all exist. For example, stored rows in states 3, 4
     * and 5 give two visible rows. The count display follows the trends preference on each reload.
     */
    public void refreshDownloads() {
        if (this.downloadItems != null && this.downloadAdapter != null && this.downloadList != null) {
            this.downloadItems.clear();
            ArrayList<DownItem> downloadItems = new ArrayList();
            downloadItems.addAll(this.dbController.getAllDownloadItems());
            Iterator iterator = downloadItems.iterator();
            while (iterator.hasNext()) {
                DownItem downloadItem = (DownItem) iterator.next();
                if (downloadItem.getDownloadState() != 5) {
                    this.downloadItems.add(downloadItem);
                }
            }
            this.downloadAdapter.showCount = this.prefController.isJoinedTrends();
            this.downloadAdapter.notifyDataSetChanged();
            boolean isEmpty = this.downloadItems.size() <= 0;
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.downloadList.setVisibility(isEmpty ? 8 : 0);
            updateEmptyState();
        }
    }

    /**
     * Only ever shows the empty view when the adapter has no items; nothing here hides it when
     * items arrive.
     */
    public void updateEmptyState() {
        if (this.downloadAdapter != null) {
            if (this.downloadAdapter.items != null) {
                boolean isEmpty = this.downloadAdapter.items.size() <= 0;
                if (isEmpty) {
                    // Binding a row hides it again.
                    this.downloadAdapter.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
