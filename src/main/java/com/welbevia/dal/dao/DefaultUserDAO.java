/*
 * Reads and writes the DefaultUser table, whose two int columns the code handles as pid followed
 * by userId. The class does not extend DAOBase and keeps its own IDatabaseManager field, with a
 * new manager opened and closed on each call. The three lookups return the first row they get,
 * return null if the query fails, and throw if the cursor is empty. add and deleteAll return the
 * manager's execSQL success flag.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.DefaultUserDTO;
import com.welbevia.dal.DatabaseFactory;
import com.welbevia.dal.IDatabaseManager;

public class DefaultUserDAO {

	IDatabaseManager dbManager;

	public DefaultUserDAO() {

	}

	public DefaultUserDTO getByPid(int pid) {
		DefaultUserDTO defaultUserDTO;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from DefaultUser where pid=" + pid);
		if (c != null) {
			c.moveToFirst();
			defaultUserDTO = new DefaultUserDTO(c.getInt(0), c.getInt(1));
			c.close();
			dbManager.close();
			return defaultUserDTO;
		}
		dbManager.close();
		return null;
	}

	public DefaultUserDTO getByUserId(int userId) {
		DefaultUserDTO defaultUserDTO;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from DefaultUser where userId="
				+ userId);
		if (c != null) {
			c.moveToFirst();
			defaultUserDTO = new DefaultUserDTO(c.getInt(0), c.getInt(1));
			c.close();
			dbManager.close();
			return defaultUserDTO;
		}
		dbManager.close();
		return null;
	}

	/**
	 * There is no WHERE or ORDER BY, so when there are several rows the one returned is whichever
	 * SQLite yields first.
	 */
	public DefaultUserDTO getUser() {
		DefaultUserDTO defaultUserDTO;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from DefaultUser");
		if (c != null) {
			c.moveToFirst();
			defaultUserDTO = new DefaultUserDTO(c.getInt(0), c.getInt(1));
			c.close();
			dbManager.close();
			return defaultUserDTO;
		}
		dbManager.close();
		return null;
	}

	public boolean add(DefaultUserDTO defaultUserDTO) {
		boolean result;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// The values are concatenated into an insert with no column list, so their order must
		// match the table's columns. A constraint failure is caught by the manager and comes back
		// as false.
		result = dbManager.insert("insert into DefaultUser values("
				+ defaultUserDTO.getPid() + ","
				+ defaultUserDTO.getUserId() + ")");
		dbManager.close();
		return result;
	}

	public boolean deleteAll() {
		boolean result;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// Removes every row. The result is true whenever execSQL does not throw, including when
		// the table was already empty.
		result = dbManager.delete("delete from DefaultUser");
		dbManager.close();
		return result;
	}

}
