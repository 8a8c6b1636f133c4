/*
 * Lists a folder on a background thread, sorts its files newest first and splits them by extension
 * into images and videos. Any other file is skipped. onPostExecute then runs on the main thread.
 * It replaces the contents of Glob's shared image and video status lists with entries built from
 * the sorted files, and signals the handler only after both lists are complete.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.os.AsyncTask;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads WhatsApp's status folder into the image and video status lists, newest first, and tells
 * Glob.mLoadStatusesHandler (what 1) when they are filled.
 */
public class LoadStatusesTask extends AsyncTask<String, Void, Void> {

    public final File folder;
    public final List<File> images = new ArrayList<>();
    public final List<File> videos = new ArrayList<>();

    public LoadStatusesTask(File folder) {
        this.folder = folder;
    }

    @Override
    public Void doInBackground(String... strings) {
        // listFiles gives null when the folder is missing or is not a directory, and the lists
        // then stay empty.
        File[] files = folder.listFiles();
        if (files != null) {
            // Comparing b to a puts later times first: files modified at 5 and 9 come out as 9,
            // then 5.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // Lower-casing lets a name such as "A.JPG" match the ".jpg" test.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
                    images.add(file);
                } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")) {
                    videos.add(file);
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Clearing first makes each run replace the shared lists instead of appending to the last
        // run's entries.
        Glob.mAllImageStatusesList.clear();
        Glob.mAllVideoStatusesList.clear();
        for (File file : images) {
            Glob.mAllImageStatusesList.add(Glob.newFileInfo(file));
        }
        for (File file : videos) {
            Glob.mAllVideoStatusesList.add(Glob.newFileInfo(file));
        }
        // With no handler registered, the lists are still filled but nobody is told.
        if (Glob.mLoadStatusesHandler != null) {
            Message message = new Message();
            message.what = 1;
            Glob.mLoadStatusesHandler.sendMessage(message);
        }
    }
}
