/*
 * Maps UserInteractionDetail rows, each linked to a user interaction, to UserInteractionDetailDTO
 * objects. getAll returns every row sorted by correctAns, and getById maps one row found by
 * UserInteractionDetailId. The writes quote and escape the correct-answer text and store the
 * correctness flag as quoted text, which the reads parse back with Boolean.valueOf. update deletes
 * the row and inserts it again under the same id. deleteByUserInteractionId clears all rows of one
 * interaction and is called by UserInteractionDAO.deleteByUserId.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;
import android.util.Log;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;
import com.welbevia.dal.IDatabaseManager;

import java.util.ArrayList;

public class UserInteractionDetailDAO extends DAOBase implements
		IWritableDAOBase {

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {

		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		ArrayList<UserInteractionDetailDTO> arrayList = new ArrayList<UserInteractionDetailDTO>();
		Cursor c = dbManager
				.query("select * from UserInteractionDetail order by correctAns");

		c.moveToFirst();
		while (!c.isAfterLast()) {
			// Index 4 is the quoted flag text, indexes 5 and 7 are strings, and the rest are ints,
			// in the column order add writes.
			UserInteractionDetailDTO userInteractionDetail = new UserInteractionDetailDTO(
					c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
					Boolean.valueOf(c.getString(4)), c.getString(5),
					c.getInt(6), c.getString(7), c.getInt(8), c.getInt(9));
			arrayList.add(userInteractionDetail);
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
				.query("select * from UserInteractionDetail where UserInteractionDetailId="
						+ id);
		// Only the first matching row is mapped.
		c.moveToFirst();
		UserInteractionDetailDTO uidto = new UserInteractionDetailDTO(
				c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
				Boolean.valueOf(c.getString(4)), c.getString(5), c.getInt(6),
				c.getString(7), c.getInt(8), c.getInt(9));
		c.close();
		dbManager.close();
		return uidto;

	}

	@Override
	public boolean add(WritableEntityBaseDTO entity) {
		boolean bool;
		UserInteractionDetailDTO uidto = (UserInteractionDetailDTO) entity;

		String ans = uidto.getCorrectAns();
		// contains throws a NullPointerException when getCorrectAns returns null. For example,
		// it's becomes it''s and the escaped value is logged.
		if (ans.contains("\'")) {
			ans = ans.replace("'", "''");
			Log.w("add", "called:" + ans);
		}

		// The id comes from the DTO rather than null. For example, id 7 in interaction 3 with the
		// answer it's gives values(7,3,...,'true','it''s',...).
		String query = "insert into UserInteractionDetail values("
				+ uidto.getUserInteractionDetailId() + ","
				+ uidto.getUserInteractionId() + ","
				+ uidto.getAssessmentId() + ","
				+ uidto.getUserResponseId() + ","
				+ "'" + uidto.getIsCorrectResponse() + "'," + "'"
				+ ans + "'," + uidto.getAttemptNumber() + ","
				+ uidto.getDuration() + "," + uidto.getCategoryId() + ","
				+ uidto.getAssessmentTypeId() + ")";
		IDatabaseManager dbManager = DatabaseFactory
				.getDatabaseManagerInstance();
		dbManager.open();
		bool = dbManager.insert(query);
		dbManager.close();
		return bool;
	}

	@Override
	public boolean update(WritableEntityBaseDTO entity) {

		boolean bool;
		UserInteractionDetailDTO uidto = (UserInteractionDetailDTO) entity;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// update first deletes the row, and if the delete reports false it returns false without
		// inserting.
		boolean del = dbManager
				.delete("delete from UserInteractionDetail where UserInteractionDetailId="
						+ uidto.getUserInteractionDetailId());

		if (!del) {
			Log.w("UserInteraction:update", "del can't done");
			dbManager.close();
			return false;
		} else {

			String ans = uidto.getCorrectAns();
			// Here a null answer is allowed and is written as the text 'null'.
			if (ans != null) {
				ans = ans.replace("'", "''");
			}

			String query = "insert into UserInteractionDetail values("
					+ uidto.getUserInteractionDetailId() + ","
					+ uidto.getUserInteractionId() + ","
					+ uidto.getAssessmentId() + ","
					+ uidto.getUserResponseId() + ","
					+ "'" + uidto.getIsCorrectResponse() + "'," + "'"
					+ ans + "',"
					+ uidto.getAttemptNumber() + ","
					+ uidto.getDuration() + "," + uidto.getCategoryId() + ","
					+ uidto.getAssessmentTypeId() + ")";

			bool = dbManager.insert(query);
			dbManager.close();
		}

		return bool;
	}

	@Override
	public boolean delete(WritableEntityBaseDTO entity) {
		boolean bool;
		UserInteractionDetailDTO uidto = (UserInteractionDetailDTO) entity;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		bool = dbManager
				.delete("delete from UserInteractionDetail where UserInteractionDetailId="
						+ uidto.getUserInteractionDetailId());
		dbManager.close();
		return bool;
	}

	public void deleteByUserInteractionId(int uiId) {
		
		// Removes every detail row of the interaction. The delete result is discarded, so callers
		// cannot tell whether any row matched.
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		dbManager.delete("delete from UserInteractionDetail where userInteractionId="+uiId);
		dbManager.close();
	}
}
