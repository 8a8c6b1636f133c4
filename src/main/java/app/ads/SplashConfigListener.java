/*
 * On a successful fetch, activates the config and copies ad unit strings into Glob. It then
 * overwrites AppOpenAdManager's show limit, request threshold, cooldown and showing flag, but only
 * for keys that came back non-empty, so a blank key keeps its earlier value. The last step starts
 * an app-open ad load when firebase_inter is exactly yes, after every value has been stored.
 */
package app.ads;


import app.ads2.AppOpenAdManager;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.Splashscreen;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import app.helpers.AdViewHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for the splash screen's remote config fetch. It copies the fetched values
 * into Glob and AppOpenAdManager.
 */
public class SplashConfigListener
implements OnCompleteListener<Void> {
    public final Splashscreen splashscreen;

    public SplashConfigListener(Splashscreen splashscreen) {
        this.splashscreen = splashscreen;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // When the task failed nothing below runs, and every Glob and AppOpenAdManager field keeps
        // its earlier value.
        if (task.isSuccessful()) {
            // Activate the fetched config.
            this.splashscreen.remoteConfig.activate();
            // App_Open takes the remote value as is, even when it is blank.
            Glob.App_Open = "" + this.splashscreen.remoteConfig.getString("App_Open");
            Glob.firebase_inter = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("firebase_inter")).toString();
            Glob.google_InterAds = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("google_InterAds")).toString();
            Glob.google_banner = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("google_banner")).toString();
            Glob.google_native = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("google_native")).toString();
            Glob.google_native_banner = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("google_native_banner")).toString();
            // matches("") is true only for an empty string, so only non-empty values reach
            // parseInt. Text that is not a whole number makes parseInt throw NumberFormatException
            // out of onComplete, and the remaining fields are skipped.
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("ginter_max_inter_ads_show")).toString().matches("")) {
                AppOpenAdManager.maxShowCount = Integer.parseInt(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("ginter_max_inter_ads_show")).toString());
            }
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("ginter_gapbetweentwointer")).toString().matches("")) {
                AppOpenAdManager.requestThreshold = Integer.parseInt(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("ginter_gapbetweentwointer")).toString());
            }
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("ginter_CountDownTimer")).toString().matches("")) {
                AppOpenAdManager.cooldownMillis = Integer.parseInt(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("ginter_CountDownTimer")).toString());
            }
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("firsttime")).toString().matches("")) {
                // Boolean.parseBoolean gives true only for the text true in any letter case; any
                // other non-empty text, such as yes, stores false.
                AppOpenAdManager.isAdShowing = Boolean.parseBoolean(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.getString("firsttime")).toString());
            }
            // The three Facebook ids are built from a builder started with -- instead of the empty
            // prefix used above.
            Glob.fb_banner = AdViewHelper.builder("--").append(this.splashscreen.remoteConfig.getString("fb_banner")).toString();
            Glob.fb_native = AdViewHelper.builder("--").append(this.splashscreen.remoteConfig.getString("fb_native")).toString();
            Glob.fb_native_banner = AdViewHelper.builder("--").append(this.splashscreen.remoteConfig.getString("fb_native_banner")).toString();
            // matches needs the whole string to equal yes, so Yes, or yes with spaces around it,
            // does not trigger the load.
            if (Glob.firebase_inter.matches("yes")) {
                AppOpenAdManager.loadAd(this.splashscreen);
            }
        }
    }
}
