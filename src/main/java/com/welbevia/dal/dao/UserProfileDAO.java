/*
 * Reads UserProfile rows into UserProfileDTO objects and writes them back with hand-built SQL,
 * reading columns by position with the id at index 0 and the name at index 1. Each write method
 * casts its writable entity to UserProfileDTO, and update runs as a delete followed by an insert
 * under the same UserId.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;
import android.util.Log;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.UserProfileDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;

import java.util.ArrayList;

/**
 * Each method fetches a new manager, opens it, runs its statement and closes it again. The
 * last manager fetched stays in dbManager for finalize.
 */
public class UserProfileDAO extends DAOBase implements IWritableDAOBase {
	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		ArrayList<UserProfileDTO> arrlst = new ArrayList<UserProfileDTO>();
		UserProfileDTO dto;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();// Open database	
		Cursor cursor = dbManager.query("select * from UserProfile");
		if (cursor != null) {
			// On an empty table isAfterLast is true at once, so an empty list comes back; null is
			// returned only when no cursor is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				dto = new UserProfileDTO(cursor.getInt(0), cursor.getString(1));
				arrlst.add(dto);
				cursor.moveToNext();
			}
			cursor.close(); // Close cursor
			dbManager.close();
			return arrlst;
		} else {
			dbManager.close();
			return null;
		}
	}
	@Override
	public EntityBaseDTO getById(int id) {
		UserProfileDTO dto;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();// Open database
		Cursor cursor = dbManager.query("select * from UserProfile where UserId=" + id);
		if (cursor != null) {
			// Only the first matching row is read.
			cursor.moveToFirst();
			dto = new UserProfileDTO(cursor.getInt(0), cursor.getString(1));
			cursor.close(); // Close cursor
			dbManager.close();
			return dto;
		}
		dbManager.close();
		return null;
	}
	@Override
	public boolean add(WritableEntityBaseDTO entity) {
		UserProfileDTO updto = (UserProfileDTO) entity;
		boolean result = false;
		String sqlquery;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();// Open database
		// UserId is left out of the column list, so its value comes from the table's own
		// definition rather than from the DTO.
		sqlquery = "insert into UserProfile(UserName) values('"
				+ escapeSql(updto.getUserName()) + "')";
		result = dbManager.insert(sqlquery);
		dbManager.close();
		return result;
	}

	@Override
	public boolean update(WritableEntityBaseDTO entity) {
		UserProfileDTO updto = (UserProfileDTO) entity;
		String query;
		boolean result = false, del = false;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// A failed delete is logged and returns false before any insert is tried.
		del = dbManager.delete("delete from UserProfile where UserId="
				+ updto.getUserId());
		if (!del) {
			Log.e("User Profile DAO:update", "del can't be done");
			dbManager.close();
			return false;
		}
		// With no column list the values follow table column order: the id first, then the escaped
		// name.
		query = "insert into UserProfile values(" + updto.getUserId() + ",'"
				+ escapeSql(updto.getUserName()) + "')";
		result = dbManager.insert(query);
		dbManager.close();
		return result;
	}

	@Override
	public boolean delete(WritableEntityBaseDTO entity) {
		UserProfileDTO updto = (UserProfileDTO) entity;
		boolean del = false;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();// Open database
		del = dbManager.delete("delete from UserProfile where UserId="
				+ updto.getUserId());
		if (del) {
			Log.w("UserProfileDAO", "delete userId:"+updto.getUserId());
			dbManager.close();
		} else
			return false;

		return del;
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// For example it's becomes it''s; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes the manager left by the most recent call, then always runs the superclass
		// finalizer.
		try {
			if (dbManager != null) {
				dbManager.close();
			}
		} finally {
			super.finalize();
		}
	}
}
