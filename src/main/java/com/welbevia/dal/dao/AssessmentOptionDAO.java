/*
 * Reads AssessmentOption rows into AssessmentOptionDTOs, passing the first five columns to the
 * constructor as ints, in order. Each call opens its own DatabaseManager and closes the cursor and
 * the manager before returning. The cursor is not null-checked, so a failed query throws
 * NullPointerException.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.AssessmentOptionDTO;
import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;

import java.util.ArrayList;

public class AssessmentOptionDAO extends DAOBase {

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		ArrayList<AssessmentOptionDTO> arrayList = new ArrayList<AssessmentOptionDTO>();
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from AssessmentOption");
		c.moveToFirst();
		// An empty table skips the loop and returns an empty list.
		while (!c.isAfterLast()) {
			AssessmentOptionDTO assessmentOptionDTO = new AssessmentOptionDTO(
					c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
					c.getInt(4));
			arrayList.add(assessmentOptionDTO);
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
				.query("select * from AssessmentOption where AssessmentOptionId="
						+ id);
		c.moveToFirst();

		AssessmentOptionDTO assessmentOptionDTO = new AssessmentOptionDTO(
				c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4));
		c.close();
		dbManager.close();
		return assessmentOptionDTO;
	}

	/**
	 * Filters on the CategoryId column using the argument and returns only the first matching row;
	 * any other matches are ignored. With no match, the first getInt throws.
	 */
	public EntityBaseDTO getByQuestionId(int categoryId) {

		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager
				.query("select * from AssessmentOption where CategoryId="
						+ categoryId);
		c.moveToFirst();

		AssessmentOptionDTO assessmentOptionDTO = new AssessmentOptionDTO(
				c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4));
		c.close();
		dbManager.close();
		return assessmentOptionDTO;
	}

}
