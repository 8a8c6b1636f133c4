package app.listener;

/**
 * Told when a download request ends in an error answer.
 */
public interface DownloadListener {
    public void onError(int code, String message);
}
