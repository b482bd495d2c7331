/*
 * Reads AssessmentLevel rows into AssessmentLevelDTOs from column 0 as an int and column 1 as a
 * string, with a new DatabaseManager for each call. The cursor is used without a null check, so a
 * failed query ends in a NullPointerException rather than a null result.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.AssessmentLevelDTO;
import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;

import java.util.ArrayList;

public class AssessmentLevelDAO extends DAOBase {

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		ArrayList<AssessmentLevelDTO> arrayList = new ArrayList<AssessmentLevelDTO>();
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from AssessmentLevel");
		// An empty table leaves isAfterLast true, so an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			AssessmentLevelDTO assessmentLevelDTO = new AssessmentLevelDTO(
					c.getInt(0), c.getString(1));
			arrayList.add(assessmentLevelDTO);
			c.moveToNext();
		}
		c.close();
		dbManager.close();

		return arrayList;
	}

	@Override
	public EntityBaseDTO getById(int id) {

		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager
				.query("select * from AssessmentLevel where AssessmentLevelId="
						+ id);
		// The first matching row is read. With no match, getInt throws and neither the cursor nor
		// the manager is closed.
		c.moveToFirst();

		AssessmentLevelDTO assessmentLevelDTO = new AssessmentLevelDTO(
				c.getInt(0), c.getString(1));
		c.close();
		dbManager.close();
		return assessmentLevelDTO;
	}

}
