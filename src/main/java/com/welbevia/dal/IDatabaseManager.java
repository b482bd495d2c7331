/*
 * The operations the DAOs use on the database: open before use, close afterwards, raw SELECTs that
 * return a Cursor, and write statements that report success as a boolean.
 */
package com.welbevia.dal;

import android.database.Cursor;

public interface IDatabaseManager {
	void open();
	void close();
	Cursor query(String queryStatment);
	Cursor query(String queryStatment, String[] args);
	boolean insert(String queryStatement);
	boolean update(String queryStatement);
	boolean delete(String queryStatement);
}
