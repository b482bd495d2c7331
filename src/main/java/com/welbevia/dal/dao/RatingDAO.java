/*
 * Exposes the Rating table as a RatingDTO. Reads fetch the row with RatingId 1, and update sets
 * the Rating column. add and delete return false.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.RatingDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;
import com.welbevia.dal.IDatabaseManager;

import java.util.ArrayList;

public class RatingDAO extends DAOBase implements IWritableDAOBase{
	
	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {

		ArrayList<RatingDTO> arrayList = new ArrayList<RatingDTO>();
		// If getById returns null, the list holds one null element.
		RatingDTO ratingDTO = (RatingDTO) getById(1);
		
			arrayList.add(ratingDTO);
		return arrayList;

	}

	@Override
	public EntityBaseDTO getById(int id) {
		RatingDTO dto;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		// The id parameter is unused, and RatingId 1 is always read.
		Cursor c = dbManager
				.query("select * from Rating where RatingId=1");

		if (c == null) {
			dbManager.close();
			return null;
		} else {
			c.moveToFirst();
			dto = new RatingDTO(c.getInt(0), c.getInt(1));
			c.close();
			dbManager.close();
			return dto;
		}

	}

	@Override
	public boolean add(WritableEntityBaseDTO entity) {
		return false;
	}

	@Override
	public boolean update(WritableEntityBaseDTO entity) {
		
		boolean bool;
		String querystmt;
		RatingDTO ratingDTO=(RatingDTO) entity;
						
		// The statement has no where clause, so every Rating row gets the new value.
		querystmt = "update Rating \n"					
	            +"set Rating="+ratingDTO.getRating();
		
		IDatabaseManager dbManager = DatabaseFactory
				.getDatabaseManagerInstance();
		dbManager.open();
		bool = dbManager.update(querystmt);
		dbManager.close();

		return bool;
	}

	@Override
	public boolean delete(WritableEntityBaseDTO entity) {
		return false;
	}
}
