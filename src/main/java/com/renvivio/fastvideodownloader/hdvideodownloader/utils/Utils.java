package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

/**
 * Small helpers of the screens.
 */
public class Utils {

    /** The app folder, where downloads are written and the saved lists look. */
    public static String getVideoDir(Context context) {
        File dir = new File(Glob.appFolder);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Forgets the browser's cookies and the app's cached files. */
    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        File[] cached = context.getCacheDir().listFiles();
        if (cached != null) {
            for (File file : cached) {
                file.delete();
            }
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean isNetworkAvailable(Context context) {
        return Glob.isInternetConnection(context);
    }
}
