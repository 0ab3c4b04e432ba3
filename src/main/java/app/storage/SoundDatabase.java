/*
 * Stores categories, sound files, sound scapes, listening sessions and pending downloads in an
 * SQLite database. The database is created from DatabaseSchema and older versions are migrated in
 * onUpgrade. Static *Values methods turn model objects into ContentValues shared by the insert and
 * update paths, and the query methods map cursor rows back into models. insertTempDownload first
 * records a download in temp_download_sound_files. moveDownloadToSoundFile later promotes it into
 * sound_files, or deleteTempDownload removes it. SoundSync drives bulk updates through the same
 * save, insert and update methods.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.db.SqlSchema;
import app.lorranor.MediaInfo;
import app.util.Joiner;

import com.dratatia.lorranor.model.Session;
import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helper class handling all database related stuff for the sound files and scapes.
 */
public class SoundDatabase extends SQLiteOpenHelper {
    /**
     * The join on categories drops any sound file whose category_id has no matching category row.
     * download_id=0 keeps only rows with the column default; soundFileValues never writes
     * download_id, so rows inserted through this class pass. The aliases give the cursor the _id
     * and name columns that getSoundFiles looks up, and rows sort by category name, then sound
     * name.
     */
    public static final String SOUND_FILES_QUERY = "SELECT " +
            Joiner.on(", ").joinVarargs("sound_files._id AS _id",
                    "sound_files.name AS name",
                    "file_name",
                    "color",
                    "category_id",
                    "categories.name AS category",
                    "sound_files.location_id",
                    "sound_files.icon_file_name") +
            " FROM sound_files, categories WHERE category_id=categories._id " +
            "AND sound_files.download_id=0 ORDER BY category ASC, name ASC";

    public SoundDatabase(Context context) {
        // Version 8 is the schema version. An existing database with a lower stored version is
        // passed to onUpgrade with that old number, while a new database goes through onCreate.
        super(context, "resound.db", null, 8);
    }

    public void saveCategories(List categories) {
        // All rows are written in one transaction by insertCategories on the writable database.
        insertCategories(categories, getWritableDatabase());
    }

    /**
     * replace removes any row with the same _id before inserting, so saving a category again
     * overwrites its name rather than adding a copy. The list must hold SoundCategory objects or
     * the cast fails in the loop. If anything throws before setTransactionSuccessful,
     * endTransaction in the finally block rolls back the whole batch.
     */
    public static void insertCategories(List categories, SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (SoundCategory sc : (List<SoundCategory>) categories) {
                ContentValues values = categoryValues(sc);
                db.replace("categories", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static ContentValues categoryValues(SoundCategory sc) {
        ContentValues values = new ContentValues();
        values.put("_id", sc.id);
        values.put("name", sc.title);
        return values;
    }

    public void insertSession(Session session) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = sessionValues(session);

        db.insert("sessions", null, values);
    }

    /**
     * A negative id means no scape or no file, and that column is then left out so it stays NULL.
     * Example: soundScapeId -1 and soundFileId 3 give only date, duration and sound_id=3.
     */
    public static ContentValues sessionValues(Session session) {
        ContentValues values = new ContentValues();
        values.put("date", session.startTime);
        values.put("duration", session.duration);

        if (session.soundScapeId >= 0) {
            values.put("sound_scape_id", session.soundScapeId);
        }

        if (session.soundFileId >= 0) {
            values.put("sound_id", session.soundFileId);
        }

        return values;
    }

    /**
     * Returns the new row id, or -1 if the insert fails, for example when an explicit _id already
     * exists. A non-negative soundFile.id becomes the row id; otherwise SQLite picks one.
     * moveDownloadToSoundFile calls this inside its open transaction, and the helper's cached
     * writable database makes the insert part of that transaction.
     */
    public long insertSoundFile(SoundFile soundFile) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = soundFileValues(soundFile);

        return db.insert("sound_files", null, values);
    }

    /**
     * Store updated soundFile object back into the database.
     */
    public void updateSoundFile(SoundFile soundFile) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = soundFileValues(soundFile);
        // Rows are matched by soundFile.id; with a negative id no row has that _id, so nothing
        // changes. download_id is not among the values, so the stored download_id is kept.
        db.update("sound_files", values, "_id=?", new String[]{String.valueOf(soundFile.id)});
    }

    /**
     * location_id comes from getDbId, the same id that FileLocation.fromDbId reads back in
     * getSoundFile and getSoundFiles.
     */
    public static ContentValues soundFileValues(SoundFile soundFile) {
        ContentValues values = new ContentValues();

        if (soundFile.id >= 0) {
            values.put("_id", soundFile.id);
        }
        values.put("name", soundFile.title);
        values.put("file_name", soundFile.file);
        values.put("color", soundFile.mainColor);
        values.put("category_id", soundFile.categoryId);
        values.put("location_id", soundFile.fileLocation.getDbId());
        values.put("icon_file_name", soundFile.iconFileName);

        return values;
    }

    /**
     * Returns the new row id, or -1 on failure. A negative scape id leaves _id to AUTOINCREMENT.
     * active is never written, so the new scape starts active, and a null type falls back to the
     * column default 0.
     */
    public long insertSoundScape(SoundScape scape) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = soundScapeValues(scape);

        return db.insert("sound_scapes", null, values);
    }

    /**
     * Filters only on type, so inactive scapes are included; getActiveSoundScapes returns the
     * active ones of every type.
     */
    public List getSoundScapesByType(SoundScape.Type type) {
        String where = "type = ?";

        String[] whereArgs = {String.valueOf(type.getId())};

        return querySoundScapes(where, whereArgs);
    }

    public List getActiveSoundScapes() {
        String where = "active > 0";

        String[] whereArgs = null;

        return querySoundScapes(where, whereArgs);
    }

    /**
     * Reads every column of the matching rows and builds one SoundScape per row; no match gives an
     * empty list. where and whereArgs go straight to SQLiteDatabase.query, so their placeholders
     * and arguments must match.
     */
    public List querySoundScapes(String where, String[] whereArgs) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query("sound_scapes", null, where, whereArgs, null, null, null);
        List scapes = new ArrayList<>();

        while (cursor.moveToNext()) {
            SoundScape scape = new SoundScape();
            scape.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            scape.setTitle(cursor.getString(cursor.getColumnIndex("name")));
            scape.setColor(cursor.getInt(cursor.getColumnIndex("color")));

            // Empty slots are skipped, so the track list closes any gaps. Example: with slots 0
            // and 2 filled the scape gets two tracks, the second coming from slot 2; writing it
            // back through soundScapeValues then stores them in slots 0 and 1.
            for (int i = 0; i < 5; i++) {
                int trackId = cursor.getColumnIndex(String.format(Locale.US, "track%d_id", i));
                int trackVolume = cursor.getColumnIndex(String.format(Locale.US, "track%d_volume", i));

                if (!cursor.isNull(trackId)) {
                    scape.addTrack(new SoundScape.Track(cursor.getInt(trackId), cursor.getFloat(trackVolume)));
                }
            }
            int configId = cursor.getColumnIndex("config_id");

            // When config_id is NULL, setConfigId is not called and the scape keeps the config id
            // its constructor gave it.
            if (!cursor.isNull(configId)) {
                scape.setConfigId(cursor.getInt(configId));
            }
            scape.setType(SoundScape.Type.fromDbId(cursor.getInt(cursor.getColumnIndex("type"))));

            // active is stored as an integer; deactivateSoundScape writes 0, which reads back as
            // false.
            scape.setActive(cursor.getInt(cursor.getColumnIndex("active")) > 0);

            scapes.add(scape);
        }
        cursor.close();

        return scapes;
    }

    /**
     * Update the specified SoundScape with the data stored in scape. Assumes that the
     * scape exists in the database and will update the row having the same id as
     * scape.
     *
     * @param scape to update
     */
    public void updateSoundScape(SoundScape scape) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = soundScapeValues(scape);

        db.update("sound_scapes", values, "_id= ?", new String[]{String.valueOf(scape.getId())});
    }

    /**
     * Only the first five tracks are stored, and any extra tracks are dropped. Slots past the
     * track count are written as null, so an update clears a removed track. A config id of -1 and
     * a null type are left out. active is never written, so inserts get 1 and updates keep the
     * stored value.
     */
    public static ContentValues soundScapeValues(SoundScape soundScape) {
        ContentValues values = new ContentValues();

        if (soundScape.getId() >= 0) {
            values.put("_id", soundScape.getId());
        }
        values.put("name", soundScape.getTitle());
        values.put("color", soundScape.getColor());

        List tracks = soundScape.getTracks();

        // Example: with 3 tracks this loop fills slots 0 to 2 and the next loop nulls slots 3 and
        // 4. With 7 tracks this loop fills slots 0 to 4, and the next loop starts at 7 and does
        // nothing.
        for (int i = 0; i < Math.min(5, tracks.size()); i++) {
            SoundScape.Track track = (SoundScape.Track) tracks.get(i);
            values.put(String.format(Locale.US, "track%d_id", i), track.getSoundId());
            values.put(String.format(Locale.US, "track%d_volume", i), track.getVolume());
        }
        for (int i = tracks.size(); i < 5; i++) {
            values.putNull(String.format(Locale.US, "track%d_id", i));
            values.putNull(String.format(Locale.US, "track%d_volume", i));
        }
        if (soundScape.getConfigId() != -1) {
            values.put("config_id", soundScape.getConfigId());
        }

        if (soundScape.getType() != null) {
            values.put("type", soundScape.getType().getId());
        }
        return values;
    }

    /**
     * Keys the row on mediaInfo.getId(), so a second pending row for the same media id fails and
     * returns -1. The columns hold MediaInfo values under other names: name holds getImageUrl,
     * category_id holds getStartMillis and icon_file_name holds getUrl. getTempDownloads and
     * moveDownloadToSoundFile read them back by these column names. date records the insert time
     * in milliseconds since the epoch.
     */
    public long insertTempDownload(long downloadId, MediaInfo mediaInfo, String localFileName) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_id", mediaInfo.getId());
        values.put("name", mediaInfo.getImageUrl());
        values.put("date", System.currentTimeMillis());
        values.put("file_name", localFileName);
        values.put("category_id", mediaInfo.getStartMillis());
        values.put("download_id", downloadId);
        values.put("location_id", SoundFile.FileLocation.DOWNLOADED.getDbId());
        values.put("icon_file_name", mediaInfo.getUrl());

        return db.insert("temp_download_sound_files", null, values);
    }

    /**
     * Returns every pending download in the order SQLite yields them. Values go into the MediaInfo
     * constructor in the order _id, category_id, download_id, file_name, icon_file_name and name.
     * Empty strings and 0L fill the positions that have no stored column.
     */
    public List getTempDownloads() {
        SQLiteDatabase db = getReadableDatabase();

        String sqlQueryString = "SELECT * FROM temp_download_sound_files";

        Cursor cursor = db.rawQuery(sqlQueryString, null);

        List<MediaInfo> downloads = new ArrayList<>();

        while (cursor.moveToNext()) {
            downloads.add(new MediaInfo(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("category_id")),
                    cursor.getInt(cursor.getColumnIndex("download_id")),
                    cursor.getString(cursor.getColumnIndex("file_name")),
                    "",
                    cursor.getString(cursor.getColumnIndex("icon_file_name")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    "", 0L)
            );
        }

        cursor.close();

        return downloads;
    }

    /**
     * Matches on download_id, not _id, and removes every pending row with that download id; if
     * there is none, nothing happens.
     */
    public void deleteTempDownload(long downloadId) {
        SQLiteDatabase db = getWritableDatabase();

        String where = "download_id = ?";
        String[] whereArgs = {String.valueOf(downloadId)};

        db.delete("temp_download_sound_files", where, whereArgs);
    }

    /**
     * Promotes the pending row with this download id into sound_files; if several rows share the
     * download id, the loop keeps the last one. The new SoundFile gets color 0 and the downloaded
     * location. Its download_id is not written, so it takes the default 0 and appears in
     * getSoundFiles. Returns the inserted row id, which equals the pending row's _id, or -1 when
     * no pending row exists or the insert fails.
     */
    public long moveDownloadToSoundFile(long downloadId) {
        SQLiteDatabase db = getWritableDatabase();

        String sqlQueryTempFiles = "SELECT * FROM temp_download_sound_files WHERE download_id = ?";

        Cursor cTemp = db.rawQuery(sqlQueryTempFiles, new String[]{String.valueOf(downloadId)});

        SoundFile sf = null;

        while (cTemp.moveToNext()) {
            sf = new SoundFile(
                    cTemp.getLong(cTemp.getColumnIndex("_id")),
                    cTemp.getLong(cTemp.getColumnIndex("category_id")),
                    cTemp.getString(cTemp.getColumnIndex("name")),
                    cTemp.getString(cTemp.getColumnIndex("file_name")),
                    0,
                    null,
                    SoundFile.FileLocation.DOWNLOADED,
                    cTemp.getString(cTemp.getColumnIndex("icon_file_name"))
            );

        }

        cTemp.close();

        if (sf != null) {

            long result = -1;

            db.beginTransaction();
            try {
                String whereTemp = "_id = ?";
                String[] whereTempArgs = {String.valueOf(sf.id)};

                String whereDownload = "_id = ?";
                String[] whereDownloadArgs = {String.valueOf(sf.id)};

                // Any sound_files row with the same _id is removed first, so the insert with that
                // explicit id cannot clash on the primary key. Both deletes are undone if the
                // transaction is not marked successful.
                db.delete("temp_download_sound_files", whereTemp, whereTempArgs);
                db.delete("sound_files", whereDownload, whereDownloadArgs);

                result = insertSoundFile(sf);

                // Success is marked only when the insert returned a row id; otherwise
                // endTransaction rolls back, restoring the pending row and any removed sound file.
                if (result != -1) {
                    db.setTransactionSuccessful();
                }
            } finally {
                db.endTransaction();
            }

            return result;
        }

        return -1;
    }

    /**
     * Maps each sound scape's name to a download state. The subquery counts the scape's track
     * slots that point at sound_files rows with a non-zero download_id; a count of 1 or more gives
     * IS_DOWNLOADING and 0 gives DOWNLOADED. Example: tracks 3 and 5, where only sound 5 has
     * download_id 42, count 1, so the state is IS_DOWNLOADING. A null names list covers every
     * scape; otherwise only scapes whose name matches an element turned into a string by
     * String.valueOf are included. Scapes sharing a name keep the last row's state.
     */
    public HashMap getDownloadStates(List names) {
        String sqlQueryString;
        String[] selectionArgs = null;
        if (names != null) {
            selectionArgs = new String[names.size()];
            for (int i = 0; i < selectionArgs.length; i++) {
                selectionArgs[i] = String.valueOf(names.get(i));
            }
            // One bound parameter per name
            String placeholders = TextUtils.join(", ", Collections.nCopies(selectionArgs.length, "?"));

            sqlQueryString = "SELECT name, (SELECT COUNT(*) FROM sound_files WHERE sound_files._id IN(track0_id,track1_id,track2_id,track3_id,track4_id) " +
                    "AND download_id!=0) AS download_count FROM sound_scapes WHERE name IN(" + placeholders + ")";
        } else {
            sqlQueryString = "SELECT name, (SELECT COUNT(*) FROM sound_files WHERE sound_files._id IN(track0_id,track1_id,track2_id,track3_id,track4_id) " +
                    "AND download_id!=0) AS download_count FROM sound_scapes";
        }

        SQLiteDatabase db = getReadableDatabase();
        HashMap map = new HashMap<String, SoundScape.DownloadState>();

        // Try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db.rawQuery(sqlQueryString, selectionArgs)) {
            while (cursor.moveToNext()) {
                SoundScape.DownloadState state = cursor.getInt(1) >= 1
                        ? SoundScape.DownloadState.IS_DOWNLOADING
                        : SoundScape.DownloadState.DOWNLOADED;

                map.put(cursor.getString(0), state);
            }
        }

        return map;
    }

    /**
     * The argument is compared with _id, the media id stored by insertTempDownload, not with the
     * download_id column. Returns true when such a row exists and false otherwise.
     */
    public boolean hasTempDownload(long downloadId) {
        String sqlQueryString = "SELECT  _id FROM temp_download_sound_files WHERE _id=?;";

        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sqlQueryString, new String[]{String.valueOf(downloadId)})) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_id");
                return columnIndex != -1;
            }
            return false;
        }
    }

    /**
     * Returns all categories; no ORDER BY is given, so the order is whatever SQLite returns.
     */
    public List getCategories() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("categories", null, null, null, null, null, null);

        List categories = new ArrayList<>();
        while (cursor.moveToNext()) {
            categories.add(new SoundCategory(cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("name"))));
        }
        cursor.close();

        return categories;
    }

    /**
     * Returns null when no row has this id. Unlike getSoundFiles it neither joins categories nor
     * filters on download_id, so it also finds rows that getSoundFiles hides.
     */
    public SoundFile getSoundFile(long id) {
        SQLiteDatabase db = getReadableDatabase();
        SoundFile sf = null;

        String sqlQueryString = "SELECT * FROM sound_files WHERE _id = ?";

        Cursor cursor = db.rawQuery(sqlQueryString, new String[]{String.valueOf(id)});

        while (cursor.moveToNext()) {
            sf = new SoundFile(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("category_id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("file_name")),
                    cursor.getInt(cursor.getColumnIndex("color")),
                    null,
                    SoundFile.FileLocation.fromDbId(cursor.getInt(cursor.getColumnIndex("location_id"))),
                    cursor.getString(cursor.getColumnIndex("icon_file_name"))
            );
        }

        cursor.close();

        return sf;
    }

    /**
     * Each row from SOUND_FILES_QUERY becomes a SoundFile built the same way as in getSoundFile;
     * the category alias column is selected but not read here.
     */
    public List getSoundFiles() {
        SQLiteDatabase db = getReadableDatabase();

        String sqlQueryString = SOUND_FILES_QUERY;

        Cursor cursor = db.rawQuery(sqlQueryString, null);

        List soundFiles = new ArrayList();

        while (cursor.moveToNext()) {
            soundFiles.add(new SoundFile(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("category_id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("file_name")),
                    cursor.getInt(cursor.getColumnIndex("color")),
                    null,
                    SoundFile.FileLocation.fromDbId(cursor.getInt(cursor.getColumnIndex("location_id"))),
                    cursor.getString(cursor.getColumnIndex("icon_file_name"))
            ));
        }

        cursor.close();

        return soundFiles;
    }

    /** Called when a SoundScape has been the subject of configObject syncing but was left unchanged. */
    public void onSoundScapeUnchanged(SoundScape soundScape) {
    }

    /**
     * A fresh install at version 8 gets every table from DatabaseSchema.TABLES, and onUpgrade is
     * not called for it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        SqlSchema.createTables(db, DatabaseSchema.TABLES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DATABASEMANAGER", "Upgrading to DB scheme " + newVersion + " from " + oldVersion);

        // A database older than version 5 is rebuilt from scratch: all user tables are dropped and
        // the current schema is recreated, so its stored data is lost. Table names are collected
        // and the cursor closed before any DROP runs.
        if (oldVersion < 5) {
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type IS 'table' AND name NOT IN ('sqlite_master', 'sqlite_sequence')", null);
            List<String> tableNames = new ArrayList<>();

            while (c.moveToNext()) {
                tableNames.add(c.getString(0));
            }
            c.close();

            for (String tableName : tableNames) {
                db.execSQL("DROP TABLE IF EXISTS " + tableName);
            }

            SqlSchema.createTables(db, DatabaseSchema.TABLES);
        }

        // The steps are cumulative, so a version 5 database runs this step and then the version 8
        // step below.
        if (oldVersion < 6) {
            db.execSQL("CREATE TABLE breathing_sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "date INTEGER," +
                    "duration INTEGER);");
        }

        // The hasColumn check skips the whole block when sound_scapes already has type, including
        // the config_id, active and temp table steps. Scapes with ids 0, 1, 2, 4 and 7 are marked
        // INTERNAL and get a config_id equal to their own id, which is the key
        // SoundSync.containsScape matches on; every other scape becomes USER. The ALTERs and
        // UPDATEs run in one transaction, so a failure leaves none of them applied.
        if (oldVersion < 8 && !SqlSchema.hasColumn(db, "sound_scapes", "type")) {

            String addType = "ALTER TABLE sound_scapes ADD COLUMN type INTEGER DEFAULT " + SoundScape.Type.USER.getId();

            String updateInternal = "UPDATE sound_scapes SET type = " + SoundScape.Type.INTERNAL.getId() +
                    " WHERE _id IN (0, 1, 2, 4, 7)";

            String updateUser = "UPDATE sound_scapes SET type = " + SoundScape.Type.USER.getId() +
                    " WHERE _id NOT IN (0, 1, 2, 4, 7)";

            db.beginTransaction();

            try {
                db.execSQL(addType);
                db.execSQL(updateInternal);
                db.execSQL(updateUser);

                String addConfig = "ALTER TABLE sound_scapes ADD COLUMN config_id INTEGER DEFAULT NULL";
                db.execSQL(addConfig);

                String updateConfig = "UPDATE sound_scapes SET config_id = _id WHERE _id IN (0, 1, 2, 4, 7)";
                db.execSQL(updateConfig);

                String addActive = "ALTER TABLE sound_scapes ADD COLUMN active INTEGER DEFAULT 1";
                db.execSQL(addActive);

                String updateActive = "UPDATE sound_scapes SET active = 1";
                db.execSQL(updateActive);

                // This raw statement must match the temp_download_sound_files definition in
                // DatabaseSchema, which fresh installs use instead.
                db.execSQL("CREATE TABLE temp_download_sound_files (_id INTEGER PRIMARY KEY,name TEXT,date INTEGER,file_name TEXT,category_id INTEGER,download_id INTEGER,location_id INTEGER DEFAULT 0,icon_file_name TEXT);");
                db.execSQL("UPDATE sound_files SET location_id = 1");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Sets active to 0 but keeps the row, so the scape drops out of getActiveSoundScapes while
     * getSoundScapesByType and SoundSync still see it. An id with no row updates nothing.
     */
    public void deactivateSoundScape(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("active", false);
            db.update("sound_scapes", values,
                    "_id = ?",
                    new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
