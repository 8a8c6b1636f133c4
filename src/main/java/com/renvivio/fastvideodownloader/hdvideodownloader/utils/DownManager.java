package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.os.Handler;
import android.os.Looper;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download engine: fetches each queued item's URL into its ".download" file, keeps the item's
 * size, progress, state and count in the database, and tells every listener on the main thread.
 * A finished file loses the ".download" ending, where the saved lists find it.
 */
public class DownManager {

    public interface DownListener {
        void onDownloadStart(DownItem item);

        void onDownloadProgress(DownItem item, long downloadSize, long totalSize);

        void onDownloadSuccess(DownItem item);

        void onDownloadError(DownItem item, int error);
    }

    public static final int ERROR_NETWORK = -1;

    private final DBController db;
    private final List<DownListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Transfer> transfers = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownManager(DBController db) {
        this.db = db;
    }

    public void addListener(DownListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownListener listener) {
        listeners.remove(listener);
    }

    /** Queues the stored item with this id, unless it is queued or running already. */
    public void addToRequestList(String id) {
        DownItem item = db.getDownloadItem(id);
        if (item == null || transfers.containsKey(id)) {
            return;
        }
        Transfer transfer = new Transfer(item);
        transfers.put(id, transfer);
        executor.execute(transfer);
    }

    /** Stops the item's transfer and keeps it as stopped (state 4); the written part stays. */
    public void cancelDownload(String id, DownItem item) {
        Transfer transfer = transfers.remove(id);
        if (transfer != null) {
            transfer.cancelled = true;
        }
        item.setDownloadState(4);
        db.updateDownloadState(item);
    }

    /** Stops every transfer but the one with exceptId (null: all). */
    public void cancelAll(String exceptId) {
        for (Map.Entry<String, Transfer> entry : transfers.entrySet()) {
            if (!entry.getKey().equals(exceptId)) {
                entry.getValue().cancelled = true;
                transfers.remove(entry.getKey());
            }
        }
    }

    public boolean isEmpty() {
        return transfers.isEmpty();
    }

    private final class Transfer implements Runnable {
        final DownItem item;
        volatile boolean cancelled;

        Transfer(DownItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            File part = new File(item.getDownloadFilePath());
            HttpURLConnection connection = null;
            try {
                long done = part.exists() ? part.length() : 0;
                connection = (HttpURLConnection) new URL(item.getDownloadUrl()).openConnection();
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 400) {
                    fail(code);
                    return;
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                item.setDownloadFileTotalSize(length < 0 ? -1 : length + done);
                item.setDownloadFileRemainSize(done);
                item.setDownloadState(3);
                db.updateDownloadState(item);
                main.post(() -> {
                    for (DownListener listener : listeners) {
                        listener.onDownloadStart(item);
                    }
                });
                if (part.getParentFile() != null) {
                    part.getParentFile().mkdirs();
                }
                long lastReport = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, done > 0)) {
                    byte[] buffer = new byte[16384];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        item.setDownloadFileRemainSize(done);
                        if (System.currentTimeMillis() - lastReport > 300) {
                            lastReport = System.currentTimeMillis();
                            progress(done);
                        }
                    }
                }
                progress(done);
                File finished = new File(part.getPath().replace(".download", ""));
                if (!part.renameTo(finished)) {
                    fail(ERROR_NETWORK);
                    return;
                }
                item.setDownloadFileTotalSize(done);
                item.setDownloadState(5);
                item.setDownloadCount(item.getDownloadCount() + 1);
                db.updateDownloadState(item);
                transfers.remove(item.getDownloadId());
                main.post(() -> {
                    for (DownListener listener : listeners) {
                        listener.onDownloadSuccess(item);
                    }
                });
            } catch (Exception e) {
                if (!cancelled) {
                    fail(ERROR_NETWORK);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void progress(long done) {
            db.updateDownloadState(item);
            long total = item.getDownloadFileTotalSize();
            main.post(() -> {
                for (DownListener listener : listeners) {
                    listener.onDownloadProgress(item, done, total);
                }
            });
        }

        private void fail(int error) {
            item.setDownloadState(4);
            db.updateDownloadState(item);
            transfers.remove(item.getDownloadId());
            main.post(() -> {
                for (DownListener listener : listeners) {
                    listener.onDownloadError(item, error);
                }
            });
        }
    }
}
