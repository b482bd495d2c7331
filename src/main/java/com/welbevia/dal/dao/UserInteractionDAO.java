/*
 * Maps UserInteraction rows to UserInteractionDTO objects. The two boolean flags are stored as
 * quoted text and read back with Boolean.valueOf. Each method opens a manager from DatabaseFactory
 * and closes it before returning. update deletes the row by UserInteractionId and then inserts it
 * again under the same id. deleteByUserId cascades for each of the user's interactions: it removes
 * the image files and ImageTable rows, then the UserInteractionDetail rows, then the interaction
 * row itself.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;
import android.util.Log;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;
import com.welbevia.dal.IDatabaseManager;

import java.util.ArrayList;

public class UserInteractionDAO extends DAOBase implements IWritableDAOBase {

	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		ArrayList<UserInteractionDTO> arrayList = new ArrayList<UserInteractionDTO>();
		Cursor c = dbManager.query("select * from UserInteraction");

		// An empty table leaves the cursor after the last row, so an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// Boolean.valueOf yields true only for the text true, ignoring case, so any other
			// text, null included, reads as false.
			UserInteractionDTO userDTO = new UserInteractionDTO(c.getInt(0),
					c.getInt(1), c.getInt(2), c.getString(3),
					Boolean.valueOf(c.getString(4)),
					Boolean.valueOf(c.getString(5)));

			arrayList.add(userDTO);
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
				.query("select * from UserInteraction where UserInteractionId="
						+ id);

		// moveToFirst returns false when no row has this id, and null is returned after the cursor
		// is closed.
		if (!c.moveToFirst()) {
			c.close();
			dbManager.close();
			return null;
		}
		UserInteractionDTO udto = new UserInteractionDTO(c.getInt(0),
				c.getInt(1), c.getInt(2), c.getString(3),
				Boolean.valueOf(c.getString(4)),
				Boolean.valueOf(c.getString(5)));
		c.close();
		dbManager.close();
		return udto;

	}

	@Override
	public boolean add(WritableEntityBaseDTO entity) {
		boolean bool;
		UserInteractionDTO userInteraction = (UserInteractionDTO) entity;
		// A null goes in the id column, unlike update, which writes the existing id. The flags are
		// written as quoted text such as 'true', which the reads parse back.
		String query = "insert into UserInteraction values(null,"
				+ userInteraction.getUserId() + ","
				+ userInteraction.getAssessmentLevelId() + ","
				+ "'" + escapeLiteral(userInteraction.getDate()) + "'," + "'"
				+ userInteraction.getIsRandomized() + "'," + "'"
				+ userInteraction.getIsMixedCategory() + "'" + ")";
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
		UserInteractionDTO userInteraction = (UserInteractionDTO) entity;

		IDatabaseManager dbManager = DatabaseFactory
				.getDatabaseManagerInstance();
		dbManager.open();

		// The delete and the insert run on one opened manager. If the delete reports false, the
		// insert is skipped and false is returned, so update adds no row where the delete found
		// none.
		boolean del = dbManager
				.delete("delete from UserInteraction where UserInteractionId="
						+ userInteraction.getUserInteractionId());

		if (!del) {
			Log.w("UserInteraction:update", "del can't done");
			dbManager.close();
			return false;
		} else {

			// The DTO's own id is written back, so the row keeps its key across the update.
			String query = "insert into UserInteraction values("
					+ userInteraction.getUserInteractionId() + ","
					+ userInteraction.getUserId() + ","
					+ userInteraction.getAssessmentLevelId() + "," + "'"
					+ escapeLiteral(userInteraction.getDate()) + "'," + "'"
					+ userInteraction.getIsRandomized() + "'," + "'"
					+ userInteraction.getIsMixedCategory() + "'" + ")";

			bool = dbManager.insert(query);
			dbManager.close();
		}

		return bool;
	}

	@Override
	public boolean delete(WritableEntityBaseDTO entity) {
		IDatabaseManager dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		boolean bool;
		UserInteractionDTO userInteraction = (UserInteractionDTO) entity;

		bool = dbManager
				.delete("delete from UserInteraction where UserInteractionId="
						+ userInteraction.getUserInteractionId());

		dbManager.close();
		return bool;
	}

	public void deleteByUserId(int userId) {

		// Loads every interaction and filters by userId in memory. The unchecked cast holds
		// because getAll builds only UserInteractionDTO objects.
		ArrayList<UserInteractionDTO> arrayList = (ArrayList<UserInteractionDTO>) getAll();
		UserInteractionDetailDAO uidDAO = new UserInteractionDetailDAO();
		ImageTableDAO imgDAO = new ImageTableDAO();

		for (int i = 0; i < arrayList.size(); i++) {

			// intValue unboxes getUserId, so a null user id throws here.
			if (arrayList.get(i).getUserId().intValue() == userId) {
				// Deleting spell word images in each userInteration
				try {					
					// Detail rows are removed whether or not deleting the images throws.
					imgDAO.deleteByUserInteractionId(arrayList.get(i).getUserInteractionId());
				} catch (Exception e) {
					Log.w("UserInteraction:deleteByUserId", "images can't be deleted", e);
				}
				// Detail rows are deleted before the interaction row, so child rows go first.
				uidDAO.deleteByUserInteractionId(arrayList.get(i).getUserInteractionId());
				// delete  UserInteractionDTO itself
				delete(arrayList.get(i));

			}

		}

	}

}
