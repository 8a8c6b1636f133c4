// Replacement for the coolerfall HTTP download manager (not served): what to download, where to,
// and how to retry and report.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    final String url;
    final String destinationFilePath;
    final int retryTime;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final Priority priority;
    final int allowedNetworkTypes;
    final DownloadCallback callback;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        destinationFilePath = builder.destinationFilePath;
        retryTime = builder.retryTime;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        priority = builder.priority;
        allowedNetworkTypes = builder.allowedNetworkTypes;
        callback = builder.callback == null ? new DownloadCallback() : builder.callback;
    }

    public static class Builder {
        private String url;
        private String destinationFilePath;
        private int retryTime = 1;
        private long retryIntervalMillis = 3000;
        private long progressIntervalMillis = 100;
        private Priority priority = Priority.NORMAL;
        private int allowedNetworkTypes = 3;
        private DownloadCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            this.retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            this.progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder allowedNetworkTypes(int types) {
            this.allowedNetworkTypes = types;
            return this;
        }

        public Builder destinationFilePath(String path) {
            this.destinationFilePath = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
