/*
 * Lazily created singleton holding the task and segment DAOs. The first call's context builds
 * them, and later contexts are ignored. Callers lock on the instance around DAO calls.
 */
package app.download;

import android.content.Context;

public final class DownloadRepository {

    public static DownloadRepository instance;

    public TaskDao taskDao;
    public SegmentDao segmentDao;

    public DownloadRepository(Context context) {
        this.taskDao = new TaskDao(context);
        this.segmentDao = new SegmentDao(context);
    }

    public static DownloadRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRepository(context);
        }
        return instance;
    }
}
