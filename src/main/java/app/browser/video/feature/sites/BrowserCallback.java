package app.browser.video.feature.sites;

/**
 * A page of the browser, which the home sites open in.
 */
public interface BrowserCallback {
}
