/*
 * Computes listening statistics from the sessions table for one period, chosen by a string
 * resource id: today, yesterday, last 7 days or last 30 days. The constructor fixes the time
 * window and the local weekday once. getUsageStats then runs six separate queries with that state
 * and packs the results into an immutable UsageStats. Exercise time means sessions whose sound
 * file has category_id 3. Dates are epoch milliseconds, divided by 1000 for SQLite's unixepoch
 * modifier, and durations are milliseconds too.
 */
package app.onboarding;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratatia.lorranor.R;

import java.util.Arrays;
import java.util.Calendar;

import query.BaseQuery;

public class UsageStatsQuery extends BaseQuery {
  /**
   * Window bounds in epoch milliseconds. They are bound as the two parameters of every BETWEEN
   * query, which includes both ends.
   */
  public long startTime;
  public long endTime;
  public SQLiteDatabase database;
  /**
   * Local weekday on SQLite's strftime('%w') scale: 0 for Sunday through 6 for Saturday.
   */
  public int dayOfWeek;
  /**
   * A string resource id used only as a switch key. Any other id gives a zero-length window at
   * today's midnight, and every average comes out 0.
   */
  public int period;

  /**
   * One row of the top-sounds ranking: name, stored color int and summed duration in milliseconds.
   */
  public static class TopSound {
    public final String name;
    public final int color;
    public final long duration;

    public TopSound(String name, int color, long duration) {
      this.name = name;
      this.color = color;
      this.duration = duration;
    }
  }

  /**
   * Holds the result of getUsageStats. Every time is in milliseconds, avgHoursPerDay included.
   * avgExercisesPercent is a whole percent from 0 to 100.
   */
  public static class UsageStats {

    public final long totalTime;
    public final long exercisesTime;
    public final long average;
    public final long avgHoursPerDay;
    public final int avgExercisesPercent;
    public final TopSound[] topSounds;

    public UsageStats(long totalTime, long exercisesTime, long average, long avgHoursPerDay, int avgExercisesPercent, TopSound[] topSounds) {
      this.totalTime = totalTime;
      this.exercisesTime = exercisesTime;
      this.average = average;
      this.avgHoursPerDay = avgHoursPerDay;
      this.avgExercisesPercent = avgExercisesPercent;
      this.topSounds = topSounds;
    }

    @Override
    public String toString() {
      return "UsageStats{" +
          "totalTime=" + totalTime +
          ", exercisesTime=" + exercisesTime +
          ", average=" + average +
          ", avgHoursPerDay=" + avgHoursPerDay +
          ", avgExercisesPercent=" + avgExercisesPercent +
          ", topSounds=" + Arrays.toString(topSounds) +
          '}';
    }
  }

  public UsageStatsQuery(Context context, SQLiteDatabase database, int period) {
    super(context);
    this.database = database;
    this.period = period;

    Calendar calendar = Calendar.getInstance();
    // DAY_OF_WEEK runs from 1 for Sunday to 7. Subtracting 1 gives strftime's 0–6 scale, so
    // Wednesday (4) becomes 3.
    dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

    // Truncating to local midnight. For today only the start uses it and the end is now. For every
    // other period the end is this midnight, which leaves today's sessions out.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    endTime = period == R.string.today ? System.currentTimeMillis() : calendar.getTimeInMillis();

    // Moves the start back from midnight. Run on a Wednesday, last_7_days spans the previous
    // Wednesday 00:00 to this Wednesday 00:00, seven full days. Yesterday spans yesterday 00:00 to
    // today 00:00. Today falls through with the start left at midnight.
    switch (this.period) {

      case R.string.yesterday:
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        break;

      case R.string.last_7_days:
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        break;

      case R.string.last_30_days:
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        break;

      case R.string.today:

      default:
        break;
    }

    startTime = calendar.getTimeInMillis();
  }

  /**
   * An aggregate with no GROUP BY always yields exactly one row, so moveToNext always lands on it.
   * The sum is NULL when no session falls in the window.
   */
  public final long queryTotalDurationBetween(String[] args) {
    Cursor cursor = database.rawQuery("SELECT sum(duration) AS duration FROM sessions WHERE date BETWEEN ? AND ?", args);

    try {
      cursor.moveToNext();
      return cursor.getLong(0);
    } finally {
      cursor.close();
    }
  }

  public final long queryExercisesDurationBetween(String[] args) {
    // Same window and same single-row shape. The join to sound_files keeps only sessions whose
    // sound_id matches a sound file with category 3. Sessions without a matching row are left out.
    Cursor cursor = database.rawQuery("SELECT sum(duration) AS duration FROM sessions, sound_files " +
        "WHERE sound_id = sound_files._id AND sound_files.category_id = 3" +
        " AND date BETWEEN ? AND ?", args);

    try {
      cursor.moveToNext();
      return cursor.getLong(0);
    } finally {
      cursor.close();
    }
  }

  /**
   * A historical average, not limited to the window. For today and yesterday it averages the daily
   * totals of every past date that fell on that weekday, since '%w%W%Y' picks out one date.
   * last_7_days averages calendar-week totals and last_30_days calendar-month totals, over all
   * sessions.
   */
  public final long queryAverageDuration() {
    Cursor cursor = null;

    switch (period) {

      case R.string.today:
        cursor = database.rawQuery("SELECT avg(duration) FROM (SELECT sum(duration) AS duration FROM sessions WHERE strftime('%w', date/1000, 'unixepoch', 'localtime') = ? GROUP BY strftime('%w%W%Y', date/1000, 'unixepoch', 'localtime'))", new String[]{String.valueOf(dayOfWeek)});
        break;

      case R.string.yesterday:
        // Sunday (0) wraps around to Saturday (6)
        cursor = database.rawQuery("SELECT avg(duration) FROM (SELECT sum(duration) AS duration FROM sessions WHERE strftime('%w', date/1000, 'unixepoch', 'localtime') = ? GROUP BY strftime('%w%W%Y', date/1000, 'unixepoch', 'localtime'))", new String[]{String.valueOf((dayOfWeek + 6) % 7)});
        break;

      case R.string.last_7_days:
        cursor = database.rawQuery("SELECT avg( duration) FROM (SELECT sum(duration) AS duration FROM sessions GROUP BY strftime('%W%Y', date/1000, 'unixepoch', 'localtime'))", null);
        break;

      case R.string.last_30_days:
        cursor = database.rawQuery("SELECT avg( duration) FROM (SELECT sum(duration) AS duration FROM sessions GROUP BY strftime('%m%Y', date/1000, 'unixepoch', 'localtime'))", null);
        break;

      default:
        break;
    }

    // Unhandled period ids leave the cursor null and give 0.
    if (cursor == null) return 0;

    try {
      cursor.moveToNext();
      return cursor.getLong(0);
    } finally {
      cursor.close();
    }
  }

  public final long queryAverageDurationBetween(String[] args) {
    // Only the multi-day periods get a per-day average; today and yesterday return 0.
    if (period != R.string.last_7_days && period != R.string.last_30_days) {
      return 0;
    }

    // Averages the daily totals of days inside the window that have sessions. Days with no session
    // are not counted. For example, three days of 60 minutes in the last 7 days average 60
    // minutes, not about 26.
    Cursor cursor = database.rawQuery("SELECT avg(duration) FROM (SELECT sum(duration) AS duration FROM sessions WHERE date BETWEEN ? AND ? GROUP BY strftime('%d%m%Y', date/1000, 'unixepoch', 'localtime'))", args);

    try {
      cursor.moveToNext();
      return cursor.getLong(0);
    } finally {
      cursor.close();
    }
  }

  /**
   * Average exercise share per group as a whole percent, where a group is one date for today and
   * yesterday, otherwise a calendar week or month. Each group gets its exercise total divided by
   * its overall total, and the ratios are then averaged, not pooled. Weeks at 50% and 0% give 25
   * whatever their lengths. The cast to REAL stops integer division from truncating each ratio to
   * 0.
   */
  public final int queryExercisesPercent() {
    Cursor cursor = null;

    switch (period) {

      case R.string.today:
        cursor = database.rawQuery("SELECT avg(percent)*100 FROM " +
            "(SELECT cast(ifnull(exercises, 0) AS REAL) / total AS percent " +
            "FROM " +
            "(SELECT sum(duration) AS total, strftime('%w', date/1000, 'unixepoch', 'localtime') AS day, strftime('%w%W%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions " +
            "WHERE day = ?1 " +
            "GROUP BY group_key) AS total_query " +
            "LEFT OUTER JOIN " +
            "(SELECT sum(duration) AS exercises, strftime('%w', date/1000, 'unixepoch', 'localtime') AS day, strftime('%w%W%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions, sound_files " +
            "WHERE sessions.sound_id = sound_files._id AND sound_files.category_id = ?2 " +
            "AND day = ?1 " +
            "GROUP BY group_key) AS exercises_query " +
            "ON exercises_query.group_key = total_query.group_key)", new String[]{String.valueOf(dayOfWeek), String.valueOf(3)});
        break;

      case R.string.yesterday:
        // Sunday (0) wraps around to Saturday (6)
        cursor = database.rawQuery("SELECT avg(percent)*100 FROM " +
            "(SELECT cast(ifnull(exercises, 0) AS REAL) / total AS percent " +
            "FROM " +
            "(SELECT sum(duration) AS total, strftime('%w', date/1000, 'unixepoch', 'localtime') AS day, strftime('%w%W%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions " +
            "WHERE day = ?1 " +
            "GROUP BY group_key) AS total_query " +
            "LEFT OUTER JOIN " +
            "(SELECT sum(duration) AS exercises, strftime('%w', date/1000, 'unixepoch', 'localtime') AS day, strftime('%w%W%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions, sound_files " +
            "WHERE sessions.sound_id = sound_files._id AND sound_files.category_id = ?2 " +
            "AND day = ?1 " +
            "GROUP BY group_key) AS exercises_query " +
            "ON exercises_query.group_key = total_query.group_key)", new String[]{String.valueOf((dayOfWeek + 6) % 7), String.valueOf(3)});
        break;

      case R.string.last_7_days:
        cursor = database.rawQuery("SELECT avg(percent)*100 FROM " +
            "(SELECT cast(ifnull(exercises, 0) AS REAL) / total AS percent " +
            "FROM " +
            "(SELECT sum(duration) AS total, strftime('%W%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions " +
            "GROUP BY group_key) AS total_query " +
            "LEFT OUTER JOIN " +
            "(SELECT sum(duration) AS exercises, strftime('%W%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions, sound_files " +
            "WHERE sessions.sound_id = sound_files._id AND sound_files.category_id = ? " +
            "GROUP BY group_key) AS exercises_query " +
            "ON exercises_query.group_key = total_query.group_key)", new String[]{String.valueOf(3)});
        break;

      case R.string.last_30_days:
        cursor = database.rawQuery("SELECT avg(percent)*100 FROM " +
            "(SELECT cast(ifnull(exercises, 0) AS REAL) / total AS percent " +
            "FROM " +
            "(SELECT sum(duration) AS total, strftime('%m%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions " +
            "GROUP BY group_key) AS total_query " +
            "LEFT OUTER JOIN " +
            "(SELECT sum(duration) AS exercises, strftime('%m%Y', date/1000, 'unixepoch', 'localtime') AS group_key " +
            "FROM sessions, sound_files " +
            "WHERE sessions.sound_id = sound_files._id AND sound_files.category_id = ? " +
            "GROUP BY group_key) AS exercises_query " +
            "ON exercises_query.group_key = total_query.group_key)", new String[]{String.valueOf(3)});
        break;

      default:
        break;
    }

    if (cursor == null) return 0;

    try {
      cursor.moveToFirst();
      // The REAL average is read with getInt, which drops the fraction, so 66.7 becomes 66.
      return cursor.getInt(0);
    } finally {
      cursor.close();
    }
  }

  public final TopSound[] queryTopSounds(String[] args) {
    // Ranks soundscapes and single sound files together. Each half sums durations in the window
    // per id, UNION ALL merges the two lists, and the five longest are kept. ?1 and ?2 are reused
    // in both halves, so args still holds only the start and the end.
    String sql = "SELECT * FROM (SELECT sound_scapes.name AS name, sound_scapes.color AS color, sum(duration) AS duration FROM sessions, sound_scapes WHERE sound_scape_id = sound_scapes._id AND date BETWEEN ?1 AND ?2 GROUP BY sound_scape_id UNION ALL SELECT sound_files.name AS name, sound_files.color AS color, sum(duration) AS duration FROM sessions, sound_files WHERE sound_id = sound_files._id AND date BETWEEN ?1 AND ?2 GROUP BY sound_id) " +
        "ORDER BY duration DESC LIMIT 5";
    Cursor cursor = database.rawQuery(sql, args);
    final TopSound[] topSounds;

    try {
      // A window with fewer than five groups gives a shorter array, and an empty window gives an
      // empty array.
      int size = cursor.getCount();
      topSounds = new TopSound[size];

      for (int i = 0; i < size; i++) {
        cursor.moveToPosition(i);
        topSounds[i] = new TopSound(
            cursor.getString(cursor.getColumnIndex("name")),
            cursor.getInt(cursor.getColumnIndex("color")),
            cursor.getLong(cursor.getColumnIndex("duration")));
      }
    } finally {
      cursor.close();
    }

    return topSounds;
  }

  @Override
  public UsageStats getUsageStats() {
    // rawQuery takes only String arguments, so the millisecond bounds go in as decimal text.
    String[] args = new String[]{String.valueOf(startTime), String.valueOf(endTime)};

    long totalTime = queryTotalDurationBetween(args);
    long exercisesTime = queryExercisesDurationBetween(args);
    long average = queryAverageDuration();
    // avgHoursPerDay receives the per-day average in milliseconds, which is 0 except for the
    // multi-day periods.
    long avgHoursPerDay = queryAverageDurationBetween(args);
    int avgExercisesPercent = queryExercisesPercent();

    UsageStatsQuery.TopSound[] topSounds = queryTopSounds(args);
    return new UsageStatsQuery.UsageStats(totalTime, exercisesTime, average, avgHoursPerDay, avgExercisesPercent, topSounds);
  }
}
