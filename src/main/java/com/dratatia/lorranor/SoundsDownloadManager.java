package com.dratatia.lorranor;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import app.executor.PooledRunner;
import app.lorranor.MediaInfo;
import app.tasks.DownloadCleanupUseCase;

import java.io.File;
import java.util.List;

/**
 * Downloads sound files through Android's DownloadManager. Each download is recorded as a temporary
 * row until poll() finds it finished and moves it into the app's download directory.
 */
public class SoundsDownloadManager {
    /** The setting (app preferences) that points downloads at another server. */
    public static final String PREF_DOWNLOAD_URL = "sound_download_url";
    public static final String DEFAULT_DOWNLOAD_URL = "https://storage.example/";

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

    /** Enqueues each sound at the download server's path of it, under its file name. */
    public void downloadAll(List<MediaInfo> sounds) {
        if (sounds == null) {
            return;
        }
        DownloadManager manager = DownloadCleanupUseCase.getDownloadManager(context);
        String server = App.getSharedPreferences2().getString(PREF_DOWNLOAD_URL, DEFAULT_DOWNLOAD_URL);
        for (MediaInfo sound : sounds) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(server + sound.getDescription()))
                    .setTitle(sound.getTitle())
                    .setDescription(sound.getImageUrl())
                    .setDestinationInExternalFilesDir(context, null, sound.getTitle());
            long downloadId = manager.enqueue(request);
            App.getDatabaseManager().insertTempDownload(downloadId, sound, sound.getTitle());
        }
    }

    /** Moves finished downloads into the library and cleans up failed ones. */
    public void poll() {
        new DownloadCleanupUseCase(PooledRunner.getInstance()).setInput(() -> context).execute();
    }
}
