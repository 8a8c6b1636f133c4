package app.ads;

import c.f.b.c.e.a.v13;

import app.ads2.AppOpenAdManager;
import helpers.AdViewHelper;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.Splashscreen;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

/**
 * Completion listener for the splash screen's remote config fetch. It copies the fetched values
 * into Glob and AppOpenAdManager.
 */
public class SplashConfigListener
implements c.f.b.c.g.c_2<Void> {
    public final Splashscreen splashscreen;

    public SplashConfigListener(Splashscreen splashscreen) {
        this.splashscreen = splashscreen;
    }

    @Override
    public void a(c.f.b.c.g.h_2<Void> task) {
        // When task.l() is false nothing below runs, and every Glob and AppOpenAdManager field keeps
        // its earlier value.
        if (task.l()) {
            c.f.d.q.d_2 remoteConfig = this.splashscreen.remoteConfig;
            c.f.d.q.n.f_2 fetchedConfig = remoteConfig.c.c();
            if (fetchedConfig != null) {
                c.f.d.q.n.f_2 activeConfig = remoteConfig.d.c();
                // Activate the fetched config only when it differs from the active one.
                if (activeConfig == null || !fetchedConfig.c.equals(activeConfig.c)) {
                    c.f.d.q.n.e_2 activeCache = remoteConfig.d;
                    synchronized (activeCache) {
                        activeCache.c_4 = v13.d(fetchedConfig);
                    }
                    activeCache.e(fetchedConfig, false).d(remoteConfig.b, new c.f.d.q.a_2(remoteConfig));
                }
            }
            Glob.App_Open = "" + this.splashscreen.remoteConfig.a("App_Open");
            Glob.firebase_inter = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("firebase_inter")).toString();
            Glob.google_InterAds = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("google_InterAds")).toString();
            Glob.google_banner = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("google_banner")).toString();
            Glob.google_native = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("google_native")).toString();
            Glob.google_native_banner = AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("google_native_banner")).toString();
            // An empty value leaves the current count unchanged. Any other non-integer text makes
            // Integer.parseInt throw NumberFormatException out of this callback.
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("ginter_max_inter_ads_show")).toString().matches("")) {
                AppOpenAdManager.maxShowCount = Integer.parseInt(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("ginter_max_inter_ads_show")).toString());
            }
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("ginter_gapbetweentwointer")).toString().matches("")) {
                AppOpenAdManager.requestThreshold = Integer.parseInt(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("ginter_gapbetweentwointer")).toString());
            }
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("ginter_CountDownTimer")).toString().matches("")) {
                AppOpenAdManager.cooldownMillis = Integer.parseInt(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("ginter_CountDownTimer")).toString());
            }
            if (!AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("firsttime")).toString().matches("")) {
                // Boolean.parseBoolean gives true only for "true", ignoring case. Any other
                // non-empty text sets false.
                AppOpenAdManager.isAdShowing = Boolean.parseBoolean(AdViewHelper.builder("").append(this.splashscreen.remoteConfig.a("firsttime")).toString());
            }
            // The Facebook ids get a "--" prefix, so a missing value still yields a non-empty
            // string.
            Glob.fb_banner = AdViewHelper.builder("--").append(this.splashscreen.remoteConfig.a("fb_banner")).toString();
            Glob.fb_native = AdViewHelper.builder("--").append(this.splashscreen.remoteConfig.a("fb_native")).toString();
            Glob.fb_native_banner = AdViewHelper.builder("--").append(this.splashscreen.remoteConfig.a("fb_native_banner")).toString();
            String fbNative = Glob.fb_native;
            String fbNativeBanner = Glob.fb_native_banner;
            // matches needs the whole string to match, case-sensitive, so the interstitial is
            // preloaded only for exactly "yes".
            if (Glob.firebase_inter.matches("yes")) {
                AppOpenAdManager.loadAd(this.splashscreen);
            }
        }
    }
}
