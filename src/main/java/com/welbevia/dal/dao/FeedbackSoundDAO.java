/*
 * Reads FeedbackSound rows into FeedbackSoundDTOs from an int in column 0 and strings in columns 1
 * to 4, with a new DatabaseManager opened and closed for each call. The IWritableDAOBase methods
 * return false without running any statement. A failed read query returns null.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.FeedbackSoundDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;

import java.util.ArrayList;

public class FeedbackSoundDAO extends DAOBase implements IWritableDAOBase {

	@Override
	public boolean add(WritableEntityBaseDTO entity) {
		return false;
	}

	@Override
	public boolean update(WritableEntityBaseDTO entity) {
		return false;
	}

	@Override
	public boolean delete(WritableEntityBaseDTO entity) {
		return false;
	}

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		
		FeedbackSoundDTO feedbackDTO;
		ArrayList<FeedbackSoundDTO> arrayList = new ArrayList<FeedbackSoundDTO>();
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from FeedbackSound");
		if(c != null) {
			c.moveToFirst();
			// An empty table skips the loop and returns an empty list.
			while (!c.isAfterLast()) {
				feedbackDTO = new FeedbackSoundDTO(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4));
				arrayList.add(feedbackDTO);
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
		FeedbackSoundDTO feedbackDTO;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// The id is matched against the sid column and only the first row is read. With no match,
		// getInt throws before the cursor or the manager is closed.
		Cursor c = dbManager.query("select * from FeedbackSound where sid="+id);
		if(c != null) {
			c.moveToFirst();
			feedbackDTO = new FeedbackSoundDTO(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4));
			c.close();
			dbManager.close();
			return feedbackDTO;
		}
		dbManager.close();
		return null;
	}

}
