package com.android.base.glide;

import android.os.Looper;

import com.android.base.application.BaseApp;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide cache and folder cleaning.
 */
public class GlideCatchUtil {

    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Glide clears its disk cache only off the main thread, so a main-thread call hands it to a
     * background thread.
     */
    public void clearImageDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(BaseApp.instance()).clearDiskCache()).start();
        } else {
            Glide.get(BaseApp.instance()).clearDiskCache();
        }
    }

    /**
     * Deletes everything under path; deleteThisPath also deletes path itself.
     */
    public void deleteFolderFile(String path, boolean deleteThisPath) {
        if (path == null) return;
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFolderFile(child.getAbsolutePath(), true);
        }
        if (deleteThisPath) file.delete();
    }
}
