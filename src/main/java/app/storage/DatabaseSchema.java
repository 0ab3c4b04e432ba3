/*
 * Declares the table layout of the sound database: categories, sound files, sound scapes,
 * listening and breathing sessions, and pending downloads. SoundDatabase passes TABLES to
 * SqlSchema.createTables on a fresh install and when upgrading from a version before 5. Edits here
 * reach other existing databases only through matching ALTER or CREATE statements in
 * SoundDatabase.onUpgrade.
 */
package app.storage;

import app.db.SqlSchema;

public abstract class DatabaseSchema extends SqlSchema {
    /**
     * categories, sound_files and temp_download_sound_files use a plain PRIMARY KEY because their
     * ids are written by the caller, while the other three tables let SQLite assign ids with
     * AUTOINCREMENT. Each sound scape has five fixed track slots; an unused slot holds a NULL id,
     * which querySoundScapes skips, and its volume defaults to 0.5. sound_files.download_id
     * defaults to 0, and the sound file list in SoundDatabase shows only rows where it is 0. The
     * temp_download_sound_files columns are repeated as raw SQL in the version 8 upgrade and must
     * stay identical.
     */
    public static final Table[] TABLES = new Table[]{
            SqlSchema.table("categories").constrainedColumn("_id", ColumnType.INTEGER, "PRIMARY KEY")
                    .column("name", ColumnType.TEXT),
            SqlSchema.table("sound_files").constrainedColumn("_id", ColumnType.INTEGER, "PRIMARY KEY")
                    .column("name", ColumnType.TEXT)
                    .column("file_name", ColumnType.TEXT)
                    .constrainedColumn("color", ColumnType.INTEGER, "DEFAULT 4287137928")
                    .column("category_id", ColumnType.INTEGER)
                    .constrainedColumn("download_id", ColumnType.INTEGER, "DEFAULT 0")
                    .constrainedColumn("location_id", ColumnType.INTEGER, "DEFAULT 0")
                    .column("icon_file_name", ColumnType.TEXT),
            SqlSchema.table("sound_scapes").constrainedColumn("_id", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT")
                    .column("name", ColumnType.TEXT)
                    .column("color", ColumnType.INTEGER).constrainedColumn("track0_id", ColumnType.INTEGER, "DEFAULT NULL")
                    .constrainedColumn("track1_id", ColumnType.INTEGER, "DEFAULT NULL")
                    .constrainedColumn("track2_id", ColumnType.INTEGER, "DEFAULT NULL")
                    .constrainedColumn("track3_id", ColumnType.INTEGER, "DEFAULT NULL")
                    .constrainedColumn("track4_id", ColumnType.INTEGER, "DEFAULT NULL")
                    .constrainedColumn("track0_volume", ColumnType.REAL, "DEFAULT 0.5")
                    .constrainedColumn("track1_volume", ColumnType.REAL, "DEFAULT 0.5")
                    .constrainedColumn("track2_volume", ColumnType.REAL, "DEFAULT 0.5")
                    .constrainedColumn("track3_volume", ColumnType.REAL, "DEFAULT 0.5")
                    .constrainedColumn("track4_volume", ColumnType.REAL, "DEFAULT 0.5")
                    .constrainedColumn("type", ColumnType.INTEGER, "DEFAULT 0")
                    .constrainedColumn("config_id", ColumnType.INTEGER, "DEFAULT NULL")
                    .constrainedColumn("active", ColumnType.INTEGER, "DEFAULT 1"),
            SqlSchema.table("sessions").constrainedColumn("_id", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT")
                    .column("date", ColumnType.INTEGER)
                    .column("duration", ColumnType.INTEGER).column("sound_id", ColumnType.INTEGER)
                    .column("sound_scape_id", ColumnType.INTEGER),
            SqlSchema.table("breathing_sessions").constrainedColumn("_id", ColumnType.INTEGER, "PRIMARY KEY AUTOINCREMENT")
                    .column("date", ColumnType.INTEGER).column("duration", ColumnType.INTEGER),
            SqlSchema.table("temp_download_sound_files").constrainedColumn("_id", ColumnType.INTEGER, "PRIMARY KEY")
                    .column("name", ColumnType.TEXT)
                    .column("date", ColumnType.INTEGER).column("file_name", ColumnType.TEXT)
                    .column("category_id", ColumnType.INTEGER)
                    .column("download_id", ColumnType.INTEGER)
                    .constrainedColumn("location_id", ColumnType.INTEGER, "DEFAULT 0")
                    .column("icon_file_name", ColumnType.TEXT)
    };
}
