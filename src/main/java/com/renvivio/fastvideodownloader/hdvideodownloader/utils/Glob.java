package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.MyMoreAppsData;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.VideosData;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's shared state: ad unit ids (from Remote Config at start), folders, lists and handlers.
 */
public class Glob {

    public static String google_native_banner = "";
    public static String google_native = "";
    public static String google_banner = "";
    public static String google_InterAds = "";
    public static String fb_native_banner = "";
    public static String fb_native = "";
    public static String fb_banner = "";
    public static String firebase_inter = "";
    public static String App_Open = "";

    /** The folder name that marks a path as one of the app's saved files. */
    public static final String FolderName = "VideoDownloader";
    /** Where the app saves statuses, downloads, images and screenshots. */
    public static String appFolder = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + FolderName;
    /** WhatsApp's folder of the statuses it has shown. */
    public static String allStatusPath = Environment.getExternalStorageDirectory() + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";

    public static final ArrayList<fileInfo> mAllImageStatusesList = new ArrayList<>();
    public static final ArrayList<fileInfo> mAllVideoStatusesList = new ArrayList<>();
    public static final ArrayList<fileInfo> mAllSavedStatusesList = new ArrayList<>();

    /** The addresses of the video API: the API's own (set at start), or those its provider call gives. */
    public static String token_url;
    public static String category_url;
    public static String main_video_url;
    /** The videos the video pager pages through. */
    public static List<VideosData> videoList = new ArrayList<>();
    /** Whether the video pager was opened from a search. */
    public static boolean openedFromSearch = false;

    /** The site a shared link came from. */
    public static String SITE = "";
    /** Set when Back was pressed on the home grid. */
    public static boolean back = false;
    /** The screen's size in pixels and its density. */
    public static int width;
    public static int height;
    public static float density;

    /** The more-apps list, loaded once. */
    public static ArrayList<MyMoreAppsData.AppsData> mAppsData = new ArrayList<>();

    public static Handler mLoadStatusesHandler;
    public static Handler mSavedHandler;
    public static Handler deleteHandler;
    public static ProgressDialog progressDialog;

    public static String getPath_SavedVideo(String fileName) {
        return new File(appFolder, fileName).getAbsolutePath();
    }

    /** Reads the saved folder again into mAllSavedStatusesList, newest first. */
    public static void mLoadSavedStatus() {
        mAllSavedStatusesList.clear();
        File[] files = new File(appFolder).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(".") && !file.getName().endsWith(".download")) {
                mAllSavedStatusesList.add(newFileInfo(file));
            }
        }
    }

    public static fileInfo newFileInfo(File file) {
        fileInfo info = new fileInfo();
        info.setFilePath(file.getAbsolutePath());
        info.setFileName(file.getName());
        return info;
    }

    /** A confirm dialog that sends what 1 (yes) or 2 (no) to deleteHandler. */
    public static Dialog deleteDialog(Activity activity, String message) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> sendDelete(1))
                .setNegativeButton("No", (dialog, which) -> sendDelete(2))
                .create();
    }

    private static void sendDelete(int what) {
        if (deleteHandler != null) {
            Message message = new Message();
            message.what = what;
            deleteHandler.sendMessage(message);
        }
    }

    public static void ShowProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void HideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
