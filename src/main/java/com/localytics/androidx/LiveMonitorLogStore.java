/*
 * Keeps live monitor log text in its own SQLite database with a single autoincrementing table. The
 * constructor opens the database for writing through a version 1 helper. The helper's onCreate
 * turns on incremental auto-vacuum and then runs onUpgrade from version 0 to create the table. The
 * size limit is ten times AppConfig.maxSize and is checked against the database file's size on
 * disk.
 */
package com.localytics.androidx;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import common.AppConfig;

public class LiveMonitorLogStore extends BaseDatabase
{
	public LiveMonitorLogStore(final AnalyticsClient analyticsClient, final String name, final Logger logger)
	{
		super(analyticsClient, name, logger);
		database = new LiveMonitorDbHelper(databaseName, 1, analyticsClient, logger).getWritableDatabase();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isWithinSizeLimit()
	{
		// This compares bytes on disk, so with an AppConfig.maxSize of 1000 the store stays within
		// its limit while the file is under 10000 bytes.
		return new File(database.getPath()).length() < getMaxSize();
	}

	/** {@inheritDoc} */
	@Override
	public long getMaxSize()
	{
		return AppConfig.maxSize * 10L;
	}

	public static class LiveMonitorDbHelper extends BaseDatabaseHelper
	{
		public LiveMonitorDbHelper(final String name, final int version, final AnalyticsClient client, final com.localytics.androidx.Logger logger)
		{
			super(name, version, client, logger);
		}

		public void createTable(final SQLiteDatabase db)
		{
			final StringBuilder sql = new StringBuilder();
			sql.append(String.format("CREATE TABLE %s ", "live_monitor_logs"))
					.append(String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, ", "_id"))
					.append(String.format("%s TEXT NOT NULL);", "log"));
			db.execSQL(sql.toString());
		}

		/** {@inheritDoc} */
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			if (db == null)
			{
				throw new IllegalArgumentException("db cannot be null");
			}
			db.execSQL("PRAGMA auto_vacuum = INCREMENTAL;");
			onUpgrade(db, 0, 1);
		}

		/** {@inheritDoc} */
		@Override
		public void onOpen(SQLiteDatabase db)
		{
			super.onOpen(db);
			logger.log(Logger.LogLevel.VERBOSE, String.format("SQLite library version is: %s", DatabaseUtils.stringForQuery(db, "select sqlite_version()", null)));
		}

		/** {@inheritDoc} */
		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
		{
			// Only an upgrade that starts below version 1 creates the table; an upgrade starting
			// at 1 or higher changes nothing.
			if (oldVersion < 1)
			{
				createTable(db);
			}
		}
	}
}
