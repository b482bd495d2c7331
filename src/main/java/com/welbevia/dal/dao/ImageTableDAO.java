/*
 * Reads and writes ImageTable rows, turning each cursor row, by column position, into an
 * ImageTableDTO built from four int columns and then four string columns. Every method gets a
 * manager from DatabaseFactory, opens it, runs one SQL statement built by string concatenation and
 * closes it before it returns. The read methods return null when the query gives no cursor, and
 * the two list methods return an empty list when no rows match. deleteByUserInteractionId first
 * lists the matching rows and deletes the file named by each spell-word path, then deletes the
 * rows.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;
import android.util.Log;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.ImageTableDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;
import com.welbevia.dal.IDatabaseManager;

import java.io.File;
import java.util.ArrayList;

public class ImageTableDAO extends DAOBase implements IWritableDAOBase {

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {

		// The inherited dbManager field is reassigned on each call, so it refers to the manager
		// this call opened.
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from ImageTable");

		if (c != null) {
			ArrayList<ImageTableDTO> arrayList = new ArrayList<ImageTableDTO>();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs and the list stays empty.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Columns are read by index, so this order must match the table's column order,
				// which add also follows.
				ImageTableDTO imgDTO = new ImageTableDTO(c.getInt(0),
						c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4),
						c.getString(5), c.getString(6), c.getString(7));

				// add imgDTO to the list
				arrayList.add(imgDTO);
				c.moveToNext();
			}
			c.close();
			dbManager.close();
			return arrayList;
		} else {
			dbManager.close();
			return null;
		}

	}

	@Override
	public EntityBaseDTO getById(int id) {
		ImageTableDTO dto;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager
				.query("select * from ImageTable where imgId=" + id);

		if (c == null) {
			dbManager.close();
			return null;
		} else {
			// Only the first matching row is mapped.
			c.moveToFirst();
			dto = new ImageTableDTO(c.getInt(0), c.getInt(1), c.getInt(2),
					c.getInt(3), c.getString(4), c.getString(5),
					c.getString(6), c.getString(7));
			c.close();
			dbManager.close();
			return dto;
		}

	}

	public ArrayList<ImageTableDTO> getAllByIdUserInteractionId(int id) {

		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// Same mapping as getAll, limited to one interaction; deleteByUserInteractionId uses this
		// list to find the image files.
		Cursor c = dbManager.query("select * from ImageTable where UserInteractionId="+id);

		if (c != null) {
			ArrayList<ImageTableDTO> arrayList = new ArrayList<ImageTableDTO>();
			c.moveToFirst();
			while (!c.isAfterLast()) {
				ImageTableDTO imgDTO = new ImageTableDTO(c.getInt(0),
						c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4),
						c.getString(5), c.getString(6), c.getString(7));

				// add imgDTO to the list
				arrayList.add(imgDTO);
				c.moveToNext();
			}
			c.close();
			dbManager.close();
			return arrayList;
		} else {
			dbManager.close();
			return null;
		}

	}

	@Override
	public boolean add(WritableEntityBaseDTO entity) {
		boolean bool;
		ImageTableDTO imgdto = (ImageTableDTO) entity;
		// escape single quotes so the title cannot break the SQL literal
		String title = imgdto.getTitle();
		if (title != null) {
			title = title.replace("'", "''");
		}
		// A null title or path becomes the text 'null', because concatenation and String.valueOf
		// both render null that way. For example, interaction 5, category 2, type 1 and the title
		// O'Neil give values(null,5,2,1,'O''Neil',...,null,...).
		String query = ("insert into ImageTable values(null," + imgdto
				.getUserInteractionId()
				+ ","
				+ imgdto.getCategoryId()
				+ ","
				+ imgdto.getAssessmentTypeId()
				+ ",'"
				+ title
				+ "'" + ",'" + escapeLiteral(imgdto.getSpellWordPath())
				+ "',null,'" + escapeLiteral(imgdto.getDuration()) + "')");
		// This local manager shadows the inherited field, so add leaves that field unchanged.
		IDatabaseManager dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		bool = dbManager.insert(query);
		dbManager.close();
		return bool;
	}

	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public boolean update(WritableEntityBaseDTO entity) {
		return false;
	}

	@Override
	public boolean delete(WritableEntityBaseDTO entity) {
		boolean bool;
		ImageTableDTO imgdto = (ImageTableDTO) entity;

		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// Only the entity's imgId is used, and the result is what the manager's delete reports.
		bool = dbManager.delete("delete from ImageTable where imgId="
				+ imgdto.getImgId());
		dbManager.close();
		return bool;

	}

	public void deleteByUserInteractionId(int uiId) {
		File file;
		IDatabaseManager dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		ArrayList<ImageTableDTO> arrayList;
		// This call opens and closes a manager of its own, so the local one stays open for the row
		// delete. If it returns null, the loop throws a NullPointerException, and
		// UserInteractionDAO.deleteByUserId catches it.
		arrayList=getAllByIdUserInteractionId(uiId);
		// The result of File.delete is dropped, so a missing file stops neither the loop nor the
		// row delete that follows it.
		for(int i=0;i<arrayList.size();i++){
			file = new File(arrayList.get(i).getSpellWordPath());
			file.delete();
			Log.w("IMageTableDAO", "deleteByUIID"+file.getAbsolutePath());
		}
		dbManager.delete("delete from ImageTable where UserInteractionId="+uiId);
		dbManager.close();
	}

}
