/*
 * Loads, off the main thread, each soundscape with its session count, ordered by most recent
 * session, then drops those that are tracked but not yet downloaded. Every start forces a fresh
 * load.
 */
package app.soundscape;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.model.SoundScape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoundScapeListLoader extends androidx.loader.content.AsyncTaskLoader<List<Pair<SoundScape, Integer>>> {
    public SQLiteDatabase database;



    public SoundScapeListLoader(Context context, SQLiteDatabase database) {
        super(context);
        this.database = database;
    }



    /**
     * Download states are looked up by title: a soundscape with no entry, or with DOWNLOADED, is
     * kept, and any other state removes it.
     */
    public final List filterDownloadedSoundScapes(List<Pair<SoundScape, Integer>> list) {
        HashMap<String, SoundScape.DownloadState> downloadState = App.getDatabaseManager().getDownloadStates(null);

        List<Pair<SoundScape, Integer>> result = new ArrayList<>();

        for(Pair<SoundScape, Integer> pair:list) {
            SoundScape.DownloadState state = downloadState.get(pair.first.getTitle());
            if(state == null || state == SoundScape.DownloadState.DOWNLOADED)
                result.add(pair);
        }
        return result;
    }

    public final List queryOrderedSoundScapes() {
        List result = new ArrayList<Pair<SoundScape, Integer>>();
        Cursor cursor = null;
        try {
            // The left join keeps soundscapes with no sessions, giving them count 0 and a sort
            // date of 0; sessions with a null sound_scape_id are not counted, and equal dates fall
            // back to ascending _id.
            cursor = database.rawQuery("SELECT _id, ifnull(ordering_query.count, 0) AS count FROM " + "sound_scapes" +
                    " LEFT OUTER JOIN (" +
                    "SELECT sound_scape_id, count() AS count, max(date) AS date FROM " + "sessions" +
                    " WHERE sound_scape_id NOT NULL GROUP BY sound_scape_id) AS ordering_query ON _id = ordering_query.sound_scape_id" +
                    " ORDER BY ifnull(ordering_query.date, 0) DESC, _id ASC", null);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                SoundScape soundScape = App.getSoundLibrary().getSoundScape(id);
                // Rows for which App.getSoundLibrary().getSoundScape returns null are skipped.
                if (soundScape != null) {
                    result.add(new Pair<SoundScape, Integer>(soundScape, cursor.getInt(1)));
                }
            }
        } finally {
            // The cursor is closed even when reading a row or a library lookup throws.
            if (cursor != null) cursor.close();
        }
        return result;
    }

    @Override
    public List loadInBackground() {
        return filterDownloadedSoundScapes(queryOrderedSoundScapes());
    }

    @Override
    public void onStartLoading() {
        // Calls forceLoad on each start, so results are queried again rather than reused.
        forceLoad();
    }



}
