package app.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.lorranor.ActivityType;
import app.lorranor.Timed;
import app.repository2.ScapeFilter;
import app.repository2.SoundRepository;
import app.storage.SoundDatabase;

import com.dratatia.lorranor.model.SoundScape;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Usage figures from the session rows. A session of a saved soundscape counts as SOUNDSCAPE; a
 * single sound counts by its category (4 MEDITATION, 5 IMAGERY, else SOUNDSCAPE); breathing has its
 * own table.
 */
public class SessionRepository implements SoundRepository, ScapeFilter {
    private static final String TYPE_OF_SESSION = "(CASE WHEN s.sound_scape_id IS NOT NULL THEN 'SOUNDSCAPE'"
            + " WHEN f.category_id = 4 THEN 'MEDITATION' WHEN f.category_id = 5 THEN 'IMAGERY' ELSE 'SOUNDSCAPE' END)";
    private static final String SESSIONS = "SELECT s.date AS date, s.duration AS duration, "
            + "COALESCE(s.sound_scape_id, s.sound_id) AS item_id, " + TYPE_OF_SESSION + " AS type"
            + ", (s.sound_scape_id IS NOT NULL) AS is_scape"
            + " FROM sessions s LEFT JOIN sound_files f ON f._id = s.sound_id";
    private static final String BREATHING = "SELECT date, duration, NULL AS item_id, 'BREATH' AS type, 0 AS is_scape FROM breathing_sessions";

    private final SoundDatabase database;

    public SessionRepository(SoundDatabase database) {
        this.database = database;
    }

    private static String all() {
        return "(" + SESSIONS + " UNION ALL " + BREATHING + ")";
    }

    /** The total time of one activity between the two dates, as a Timed whose value is the total. */
    @Override
    public Timed getSummary(ActivityType activityType, Date from, Date to) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT sum(duration) FROM " + all() + " WHERE type = ? AND date BETWEEN ? AND ?",
                new String[]{activityType.name(), String.valueOf(from.getTime()), String.valueOf(to.getTime())})) {
            cursor.moveToNext();
            return new Timed(cursor.getLong(0));
        }
    }

    /** A breathing session. */
    @Override
    public void saveSession(Date now, long duration) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.execSQL("INSERT INTO breathing_sessions (date, duration) VALUES (?, ?)", new Object[]{now.getTime(), duration});
    }

    /**
     * The soundscapes or sounds of one activity with the most time between the dates, longest
     * first: each as a TimedActivity whose timestamp is its total and whose duration is its id.
     */
    @Override
    public List<Timed.TimedActivity> getSessionsLimited(ActivityType activityType, Date from, Date to, int limit) {
        List<Timed.TimedActivity> result = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT sum(duration) AS total, item_id FROM " + all()
                        + " WHERE type = ? AND date BETWEEN ? AND ? AND item_id IS NOT NULL"
                        + " GROUP BY item_id, is_scape ORDER BY total DESC LIMIT ?",
                new String[]{activityType.name(), String.valueOf(from.getTime()), String.valueOf(to.getTime()), String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                result.add(new Timed.TimedActivity(cursor.getLong(0), activityType, cursor.getLong(1)));
            }
        }
        return result;
    }

    /** Every session between the dates, oldest first. */
    @Override
    public List<Timed.TimedActivity> getSessions(Date from, Date to) {
        List<Timed.TimedActivity> result = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT date, type, duration FROM " + all() + " WHERE date BETWEEN ? AND ? ORDER BY date",
                new String[]{String.valueOf(from.getTime()), String.valueOf(to.getTime())})) {
            while (cursor.moveToNext()) {
                result.add(new Timed.TimedActivity(cursor.getLong(0), ActivityType.valueOf(cursor.getString(1)), cursor.getLong(2)));
            }
        }
        return result;
    }

    @Override
    public List getScapesByType(SoundScape.Type type) {
        return database.getSoundScapesByType(type);
    }
}
