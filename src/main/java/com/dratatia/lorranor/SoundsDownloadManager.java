package com.dratatia.lorranor;

import android.content.Context;

import java.io.File;

/**
 * Downloads sound files through Android's DownloadManager into the app's download directory.
 */
public class SoundsDownloadManager {
    public final Context context;

    public SoundsDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Where finished downloads are kept, created on first use.
     */
    public File getDirectory() {
        File directory = new File(context.getFilesDir(), "downloads");
        directory.mkdirs();
        return directory;
    }

    public String getDownloadPath() {
        return getDirectory().getPath();
    }
}
