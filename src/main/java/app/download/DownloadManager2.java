/*
 * Starts downloads on a shared thread pool. startDownload builds a DownloadTask for a URL: first
 * from the in-memory paused map, then from the stored task and segment rows, and otherwise as a
 * new task. It then attaches request headers and the listener, and either runs the task through
 * DownloadRunnable or parks it in waitingTasks. The pool, queue and maps are static, so every
 * DownloadManager2 instance shares them.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import app.listener.DownloadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadManager2 {

    public static DownloadManager2 instance;
    public Context context;

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 processors, the pool keeps 9 core threads and grows to 17; threads above the core
     * count end after 3 idle seconds.
     */
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = cpuCount * 2 + 1;

    public static final ConcurrentHashMap<String, DownloadTask> pausedTasks = new ConcurrentHashMap();
    public static final ConcurrentHashMap<String, DownloadTask> activeTasks = new ConcurrentHashMap();
    /**
     * Capacity is 56. The executor adds threads beyond the core count only once this queue is
     * full, and throws RejectedExecutionException when both the queue and the maximum thread count
     * are used up.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(28 * 2);
    public static final List<DownloadTask> waitingTasks = Collections.synchronizedList(new ArrayList<>());
    public static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "DLTask #" + threadCounter.getAndIncrement());
        }
    };

    public static final ExecutorService executor =
            new ThreadPoolExecutor(
                    corePoolSize, maxPoolSize,
                    3, TimeUnit.SECONDS,
                    workQueue,
                    threadFactory
            );


    public DownloadManager2(Context context)
    {
        this.context = context;
    }

    public void startDownload(String url,DownloadListener listener) {

        DownloadTask task;
        // Removing the paused entry means a second call for the same URL falls through to storage.
        if (pausedTasks.containsKey(url)) {
            task = pausedTasks.remove(url);
        } else {
            DownloadRepository repository = DownloadRepository.getInstance(context);
            // DAO calls lock the shared repository instance, the same lock DownloadRunnable takes
            // for its insert.
            synchronized (repository) {
                task = repository.taskDao.findTask(url);
            }
            if (task != null) {
                task.segments.clear();
                DownloadRepository segmentRepository = DownloadRepository.getInstance(context);
                List<DownloadSegment> savedSegments;
                synchronized (segmentRepository) {
                    savedSegments = segmentRepository.segmentDao.findSegments(url);
                }
                task.segments.addAll(savedSegments);
            }
        }
        if (task == null) {
            task = new DownloadTask();
            task.url = url;
            task.realUrl = url;
            String path = TextUtils.isEmpty("") ? context.getCacheDir().getAbsolutePath() : "";
            task.filePath = path;
            task.fileName = "";
        } else {
            // isResumed stops DownloadRunnable from inserting a second stored row for this URL.
            task.isResumed = true;
            for(DownloadSegment segment : task.segments) {
                Objects.requireNonNull(segment);
            }
        }


        List<HttpHeader> requestHeaders = new ArrayList();
        requestHeaders.add(new HttpHeader("Accept","image/gif, image/jpeg, image/pjpeg, image/pjpeg,application/x-shockwave-flash, application/xaml+xml,application/vnd.ms-xpsdocument, application/x-ms-xbap,application/x-ms-application, application/vnd.ms-excel,application/vnd.ms-powerpoint, application/msword, */*"));
        requestHeaders.add(new HttpHeader("Accept-Ranges","bytes"));
        requestHeaders.add(new HttpHeader("Charset","UTF-8"));
        requestHeaders.add(new HttpHeader("Connection","Keep-Alive"));
        requestHeaders.add(new HttpHeader("Accept-Encoding","identity"));
        // Asking for bytes=0- lets a range-capable server answer 206, the only code
        // DownloadRunnable accepts.
        requestHeaders.add(new HttpHeader("Range","bytes=0-"));
        boolean exists = false;
        // None of the fixed headers is User-Agent, so the default agent is always added here.
        for(HttpHeader header : requestHeaders) {
            if (header.name.equalsIgnoreCase("User-Agent")) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            requestHeaders.add(new HttpHeader("User-Agent", UserAgent.userAgent));
        }
        if (!TextUtils.isEmpty(task.eTag)) {
            // If-Match makes the server refuse the request when the stored ETag no longer matches
            // the resource.
            requestHeaders.add(new HttpHeader("If-Match", task.eTag));
        }
        task.requestHeaders = requestHeaders;
        task.listener = listener;
        task.hasListener = listener != null;

        // At 10 or more active tasks, a new task waits in waitingTasks instead of running.
        // activeTasks is keyed by URL, so starting the same URL again replaces its entry.
        if (activeTasks.size() >= 10) {
            waitingTasks.add(task);
        } else {
            activeTasks.put(url, task);
            executor.execute(new DownloadRunnable(context, task));
        }
    }
}
