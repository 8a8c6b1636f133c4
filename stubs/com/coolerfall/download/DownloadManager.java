// Replacement for the coolerfall HTTP download manager (not served): downloads each request's URL
// into its file on a worker thread and reports start, progress, success and failure to the
// request's callback on the main thread.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DownloadManager {
    private static final AtomicInteger ids = new AtomicInteger();

    private final OkHttpDownloader downloader;
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    private DownloadManager(Builder builder) {
        downloader = builder.downloader == null ? new OkHttpDownloader(new OkHttpClient()) : builder.downloader;
        executor = new ThreadPoolExecutor(builder.threadPoolSize, builder.threadPoolSize, 0,
                TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>());
    }

    /** Queues the request, higher priority first, and returns its id. */
    public int add(DownloadRequest request) {
        int id = ids.incrementAndGet();
        executor.execute(new Job(id, request));
        return id;
    }

    private final class Job implements Runnable, Comparable<Job> {
        final int id;
        final DownloadRequest request;

        Job(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Job other) {
            return other.request.priority.compareTo(request.priority);
        }

        @Override
        public void run() {
            DownloadCallback callback = request.callback;
            int status = 0;
            String error = null;
            for (int attempt = 0; attempt <= request.retryTime; attempt++) {
                if (attempt > 0) {
                    main.post(() -> callback.onRetry(id));
                    try {
                        Thread.sleep(request.retryIntervalMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                try (Response response = downloader.execute(request.url)) {
                    status = response.code();
                    if (!response.isSuccessful()) {
                        error = response.message();
                        continue;
                    }
                    transfer(response, callback);
                    main.post(() -> callback.onSuccess(id, request.destinationFilePath));
                    return;
                } catch (IOException e) {
                    error = e.getMessage();
                }
            }
            int code = status;
            String message = error;
            main.post(() -> callback.onFailure(id, code, message));
        }

        private void transfer(Response response, DownloadCallback callback) throws IOException {
            long total = response.body().contentLength();
            main.post(() -> callback.onStart(id, total));
            File target = new File(request.destinationFilePath);
            File temp = new File(target.getPath() + ".tmp");
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            long written = 0;
            long lastReport = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= request.progressIntervalMillis) {
                        lastReport = now;
                        long done = written;
                        main.post(() -> callback.onProgress(id, done, total));
                    }
                }
            }
            long done = written;
            main.post(() -> callback.onProgress(id, done, total));
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        }
    }

    public static class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize = 3;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int size) {
            this.threadPoolSize = size;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
