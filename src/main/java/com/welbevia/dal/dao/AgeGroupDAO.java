/*
 * Reads AgeGroup rows into AgeGroupDTOs, built from column 0 as an int and column 1 as a string.
 * Each method opens a new DatabaseManager, runs its query, and closes the cursor and then the
 * manager. It returns null when the query fails.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.AgeGroupDTO;
import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;

import java.util.ArrayList;

public class AgeGroupDAO extends DAOBase {

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		
		AgeGroupDTO ageDTO;
		ArrayList<AgeGroupDTO> arrayList;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from AgeGroup");
		if(c != null) {
			arrayList = new ArrayList<AgeGroupDTO>();
			c.moveToFirst();
			// On an empty table, isAfterLast is already true, so the loop is skipped and an empty
			// list is returned.
			while (!c.isAfterLast()) {
				ageDTO = new AgeGroupDTO(c.getInt(0), c.getString(1));
				arrayList.add(ageDTO);
				c.moveToNext();
			}
			c.close();
			dbManager.close();
			return arrayList;
		}
		dbManager.close();
		return null;
	}

	@Override
	public EntityBaseDTO getById(int id) {
		
		AgeGroupDTO ageDTO;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// The id is concatenated into the SQL text. With no matching row, moveToFirst returns
		// false and getInt throws CursorIndexOutOfBoundsException before anything is closed.
		Cursor c = dbManager.query("select * from AgeGroup where AgeId="+id);
		if(c != null) {
			c.moveToFirst();
			ageDTO = new AgeGroupDTO(c.getInt(0),c.getString(1));
			c.close();
			dbManager.close();
			return ageDTO;
		}
		dbManager.close();
		return null;
	}

}
