/*
 * In onCreate, sets the static instance and the default video API addresses. Each shared part is
 * created on its first getter call and kept for the life of the app. The download manager is built
 * over the same DBController that getDBController returns. The class also holds the current Back
 * handler, set and read by other code.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.app.Application;

import app.listener.OnBackPressedListener;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;

/**
 * The application: it owns the download engine's parts and the current Back handler.
 */
public class BvdApp extends Application {

    public static boolean open_app = true;
    public static BvdApp instance;

    private SPController spController;
    private DBController dbController;
    private DownManager downloadManager;
    private JNetworkMonitor networkMonitor;
    private OnBackPressedListener onBackPressedListener;

    public static BvdApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null; ApiClient reads its base address through this
        // instance.
        instance = this;
        // The video API's own addresses, until its provider call hands others.
        String api = getString(R.string.api_base_url);
        // The path names are appended as they are: if api_base_url is "B/", token_url becomes
        // "B/token", so the setting must end with a slash.
        Glob.token_url = api + "token";
        Glob.category_url = api + "categories";
        Glob.main_video_url = api + "videos";
    }

    public SPController getSPController() {
        if (spController == null) {
            spController = new SPController(this);
        }
        return spController;
    }

    public DBController getDBController() {
        if (dbController == null) {
            dbController = new DBController(this);
        }
        return dbController;
    }

    public DownManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownManager(getDBController());
        }
        return downloadManager;
    }

    public JNetworkMonitor getNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new JNetworkMonitor(this);
        }
        return networkMonitor;
    }

    public OnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }
}
