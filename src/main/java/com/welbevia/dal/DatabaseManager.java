/*
 * Wraps one SQLite connection to the app's bundled database for the DAOs. open prepares the file
 * through DatabaseOpenHelper and opens it, query runs raw SELECT text, and insert, update and
 * delete all take the same execSQL path. Each call locks on this instance. open must come first,
 * because database stays null until then. SQL errors are printed and come back as a null cursor or
 * a false result rather than being thrown.
 */
package com.welbevia.dal;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welbevia.dal.androidDB.DatabaseOpenHelper;
import com.welbevia.ui.ApplicationContext;

public class DatabaseManager implements IDatabaseManager {

	private SQLiteDatabase database;
	private DatabaseOpenHelper databaseHelper;
	/**
	 * Must match the asset file that DatabaseOpenHelper copies; it also names the copy in the
	 * app's database folder.
	 */
	private static String databaseName = "kidsopedia_v3.sqlite";

	/**
	 * This value goes to the helper, whose onCreate and onUpgrade are empty, so raising it runs no
	 * schema change.
	 */
	private static int version = 1;

	public void open() {
		synchronized (this) {
			databaseHelper = new DatabaseOpenHelper(
					ApplicationContext.context, databaseName, null, version);

			// createDatabase copies the asset only when the existing file cannot be opened
			// read-write. openDataBase then opens the file at the same path.
			databaseHelper.createDatabase();
			database = databaseHelper.openDataBase();
		}

	}

	public void close() {

		try {
			synchronized (this) {
				database.close();
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

	}

	public Cursor query(String queryStatment) {
		// Same as the two-argument query with no placeholder values.
		return query(queryStatment, null);
	}

	/**
	 * As query, with the values for the statement's ? placeholders passed on to rawQuery.
	 */
	public Cursor query(String queryStatment, String[] args) {

		Cursor cursor = null;
		try {
			synchronized (this) {
				// On SQLException the error is printed and null is returned. Most of the DAOs
				// check for null before reading the cursor.
				cursor = database.rawQuery(queryStatment, args);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		return cursor;
	}

	/**
	 * insert, update and delete have the same body. execSQL returns no row count, so true means
	 * only that no SQLException was thrown, not that any row changed.
	 */
	public boolean insert(String queryStatement) {
		boolean result = false;
		try {
			synchronized (this) {
				database.execSQL(queryStatement);
				result = true;
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		return result;

	}

	public boolean update(String queryStatement) {
		boolean result = false;
		try {
			synchronized (this) {
				database.execSQL(queryStatement);
				result = true;
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		return result;

	}

	public boolean delete(String queryStatement) {
		boolean result = false;
		try {
			synchronized (this) {
				database.execSQL(queryStatement);
				result = true;
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		return result;

	}

}
