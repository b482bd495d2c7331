package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;
import com.welbevia.dal.IDatabaseManager;

import java.util.ArrayList;

/**
 * Read contract for DAOs. Subclasses replace dbManager with a new manager on every call.
 */
public abstract class DAOBase {

	protected IDatabaseManager dbManager;

	public abstract ArrayList<? extends EntityBaseDTO> getAll();

	public abstract EntityBaseDTO getById(int id);

	/**
	 * Turns the cursor's current row into a DTO.
	 */
	protected interface RowReader<T extends EntityBaseDTO> {
		T read(Cursor c);
	}

	/**
	 * Runs a query whose ? placeholders take args and reads every row. Returns null only when the
	 * query fails; the connection is closed on both paths.
	 */
	protected <T extends EntityBaseDTO> ArrayList<T> queryAll(String query, String[] args, RowReader<T> reader) {
		ArrayList<T> arrayList = null;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query(query, args);
		if (c != null) {
			arrayList = new ArrayList<T>();
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				arrayList.add(reader.read(c));
			}
			c.close();
		}
		dbManager.close();
		return arrayList;
	}

}
