/*
 * Reads AssessmentType rows into AssessmentTypeDTOs from an int id in column 0 and strings in
 * columns 1 to 6. Each call opens a new DatabaseManager and closes it on both the success and
 * failure paths. A failed query returns null; getAll allocates its list before the query either
 * way.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.AssessmentTypeDTO;
import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;

import java.util.ArrayList;

public class AssessmentTypeDAO extends DAOBase {

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		
		AssessmentTypeDTO assessmentTypeDTO;
		ArrayList<AssessmentTypeDTO> arrayList = new ArrayList<AssessmentTypeDTO>();
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from AssessmentType");
		if(c != null) {
			c.moveToFirst();
			// An empty table leaves isAfterLast true, so getAll returns an empty list rather than
			// null.
			while(!c.isAfterLast()) {
				assessmentTypeDTO = new AssessmentTypeDTO(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6));
				arrayList.add(assessmentTypeDTO);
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
		AssessmentTypeDTO assessmentTypeDTO;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// Only the first matching row is read. With none, moveToFirst fails and getInt throws
		// before the cursor or the manager is closed.
		Cursor c = dbManager.query("select * from AssessmentType where AssessmentTypeId="+id);
		if(c != null) {
			c.moveToFirst();
			assessmentTypeDTO = new AssessmentTypeDTO(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6));
			c.close();
			dbManager.close();
			return assessmentTypeDTO;
		}
		dbManager.close();
		return null;
	}

}
