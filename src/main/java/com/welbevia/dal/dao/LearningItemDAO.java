/*
 * Reads the LearningItem table into LearningItemDTOs through one stateless READER that
 * DAOBase.queryAll applies to each cursor row. Every list query sorts by LearningItemId, so
 * positions in getAll, getByCategoryId and getByIndex agree. getByIndex binds the index as the
 * offset of a limit 1 query and takes that single row.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.LearningItemDTO;

import java.util.ArrayList;

/**
 * Reads learning items in the column order of LearningItemDTO's constructor; the alphabet column
 * holds one letter.
 */
public class LearningItemDAO extends DAOBase {

	private static final RowReader<LearningItemDTO> READER = new RowReader<LearningItemDTO>() {
		public LearningItemDTO read(Cursor c) {
			// Column 2 is read with getString and then charAt(0), so an empty or null value there
			// makes the read fail. The next four columns are passed on as strings.
			return new LearningItemDTO(c.getInt(0), c.getInt(1), c.getString(2).charAt(0),
					c.getString(3), c.getString(4), c.getString(5), c.getString(6));
		}
	};

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		return queryAll("select * from LearningItem order by LearningItemId", null, READER);
	}

	/**
	 * If no row has this id, reading throws.
	 */
	@Override
	public EntityBaseDTO getById(int id) {
		return queryAll("select * from LearningItem where LearningItemId=?",
				new String[] { String.valueOf(id) }, READER).get(0);
	}

	/**
	 * The category's items in id order.
	 */
	public ArrayList<? extends EntityBaseDTO> getByCategoryId(int categoryId) {
		return queryAll("select * from LearningItem where CategoryId=? order by LearningItemId",
				new String[] { String.valueOf(categoryId) }, READER);
	}

	/**
	 * The item at this 0-based position in id order. Outside the table, reading throws.
	 */
	public EntityBaseDTO getByIndex(int index) {
		// Example: index 2 binds offset 2, which skips the two lowest ids and returns the item
		// with the third.
		return queryAll("select * from LearningItem order by LearningItemId limit 1 offset ?",
				new String[] { String.valueOf(index) }, READER).get(0);
	}

}
