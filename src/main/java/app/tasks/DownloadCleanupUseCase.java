/*
 * Reconciles the database's temporary downloads with the system DownloadManager. It queries the
 * manager for every recorded id, copies finished files into the app's download directory, and
 * sorts the ids into succeeded and failed. Succeeded ids become sound files in the database and
 * are announced by one TimestampEvent each. Failed ids, including any the manager no longer
 * returns, are deleted from the database and reported by a single DownloadFailedEvent, and both
 * groups are then removed from the DownloadManager. The input only supplies the Context used to
 * reach the system service.
 */
package app.tasks;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.event.DownloadFailedEvent;
import app.event.TimestampEvent;
import app.storage.SoundDatabase;
import app.lorranor.MediaInfo;
import com.dratatia.lorranor.App;
import app.runner.TaskRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadCleanupUseCase extends BackgroundTask<DownloadCleanupUseCase.ContextProvider> {

    public DownloadCleanupUseCase(TaskRunner taskRunner) {
        super(taskRunner);
    }

    public static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Unboxes the list in order, because DownloadManager's filter and remove calls take a long
     * array; [5, 9] gives {5, 9}, and an empty list gives an empty array.
     */
    public static long[] toLongArray(List<Long> l) {
        long[] ret = new long[l.size()];
        for (int i = 0; i < l.size(); ++i) {
            ret[i] = l.get(i);
        }
        return ret;
    }

    @Override
    public void process() {
        SoundDatabase databaseManager = App.getDatabaseManager();
        List<MediaInfo> downloads = databaseManager.getTempDownloads();
        if (downloads.isEmpty()) {
            // Don't query when there are no downloads
            return;
        }

        // The getEndMillis() value of each stored download is used as its DownloadManager id, both
        // for the query filter and for the later removal.
        List<Long> ids = new ArrayList<>(downloads.size());
        for (MediaInfo info : downloads) {
            ids.add(info.getEndMillis());
        }
        List<Long> successIds = new ArrayList<>();
        List<Long> failedIds = new ArrayList<>();
        List<Long> queriedIds = new ArrayList<>();

        Context context = getInput().getContext();
        DownloadManager manager = getDownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(toLongArray(ids));
        try (Cursor cursor = manager.query(query)) {
            // A single 1024-byte copy buffer is shared by every successful row of this query
            // instead of being allocated per file.
            byte[] movePinMain = new byte[1024];
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                String description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                // Every row the manager returns is recorded here, whatever its status, so that
                // only ids absent from the cursor are treated as missing below.
                queriedIds.add(id);
                // Rows with any other status, such as pending or running, are neither succeeded
                // nor failed, so they stay in the database and are checked again on a later run.
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    // Success
                    if (moveToInternal(movePinMain, id, localUri, title)) {  // Move first, the download entry is removed afterwards
                        successIds.add(id);
                    } else {
                        failedIds.add(id);
                    }
                } else if (DownloadManager.STATUS_FAILED == status) {
                    // Failed
                    failedIds.add(id);
                }
            }
        }

        // Check unqueried
        ids.removeAll(queriedIds);  // Keep only the unqueried ids
        // For stored ids 4, 5 and 6 where the cursor returned only 4 and 6, id 5 is added to the
        // failed list here.
        failedIds.addAll(ids);      // All not queried behave as failed

        // Each removal step is skipped for an empty list, so no event is posted for a group that
        // has no ids.
        if (!successIds.isEmpty()) {
            removeSucceeded(databaseManager, successIds, manager);
        }

        if (!failedIds.isEmpty()) {
            removeFailed(databaseManager, failedIds, manager);
        }
    }

    /**
     * Copies the file behind the download's local URI into the app's download directory under the
     * same file name, truncating any file of that name already there. Returns true once the whole
     * stream is written. Any exception while opening, reading or writing is logged with the id,
     * URI and title and yields false. The source file is not deleted here; it stays until the id
     * is removed from the DownloadManager.
     */
    public final boolean moveToInternal(byte[] movePinMain, long id, String localUri, String title) {
        boolean moved = false;
        Uri uri = Uri.parse(localUri);
        File source = new File(uri.getPath());
        File target = new File(App.getDownloadManager().getDirectory(), source.getName());
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(target)) {
            // Copy the file
            int n;
            // Clears the buffer shared across rows before this copy starts; each write still uses
            // only the n bytes filled by the latest read.
            Arrays.fill(movePinMain, (byte) 0);
            // read returns -1 at end of file, which ends the loop.
            while ((n = is.read(movePinMain)) > 0) {
                os.write(movePinMain, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e("CompleteSoundFileDownlo", "move from external to internal storage failed: id = [" + id + "], localUri = [" + localUri + "], title = [" + title + "]", e);
        }
        return moved;
    }

    /**
     * Deletes every failed id from the temporary download table, then removes them all from the
     * DownloadManager in one call, and posts a single DownloadFailedEvent however many ids failed.
     */
    public final void removeFailed(SoundDatabase databaseManager, List<Long> failedIds, DownloadManager downloadManager) {
        for (long failedId : failedIds) {
            databaseManager.deleteTempDownload(failedId);
        }
        downloadManager.remove(toLongArray(failedIds));
        App.getEventBus().post(new DownloadFailedEvent());
    }

    /**
     * Converts each succeeded download into a sound file record and collects the timestamps it
     * returns; a negative timestamp is not announced. The DownloadManager entries are removed only
     * after all database moves, and the TimestampEvents are posted last, one per collected
     * timestamp, in the order of successIds.
     */
    public final void removeSucceeded(SoundDatabase databaseManager, List<Long> successIds, DownloadManager downloadManager) {
        List<Long> timestamps = new ArrayList<Long>();
        for (long successId : successIds) {
            long timestamp = databaseManager.moveDownloadToSoundFile(successId);
            if (timestamp >= 0) {
                timestamps.add(timestamp);
            }
        }
        downloadManager.remove(toLongArray(successIds));
        for (Long stamp : timestamps) {
            App.getEventBus().post(new TimestampEvent(stamp));
        }
    }

    public interface ContextProvider {
        Context getContext();
    }

}
