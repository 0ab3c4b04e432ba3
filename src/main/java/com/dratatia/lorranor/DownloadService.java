/*
 * IntentService that takes a list of media files from an Intent and passes it to the app's
 * download manager on the service's worker thread. startDownload builds the intent through
 * createIntent and starts the service; onHandleIntent dispatches on the action.
 */
package com.dratatia.lorranor;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.lorranor.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends IntentService {

    private static final String ACTION_START_DOWNLOAD = "start_download_soundfiles";

    public static void startDownload(Context context, List<MediaInfo> files) {
        Intent intent = createIntent(context, ACTION_START_DOWNLOAD);
        // The list is copied into an ArrayList so it can travel as a Serializable extra, which
        // means each MediaInfo has to be serializable.
        intent.putExtra("files", new ArrayList<>(files));
        context.startService(intent);
    }

    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(action);
        return intent;
    }

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // An intent with no action, or with an action other than start-download, is ignored.
        if (action != null) {
            switch (action) {
                case ACTION_START_DOWNLOAD:
                    ArrayList<MediaInfo> files = (ArrayList<MediaInfo>) intent.getSerializableExtra("files");
                    App.getDownloadManager().downloadAll(files);
                    break;
            }
        }
    }
}
