/*
 * Reads the Category table into CategoryDTOs through one stateless READER that DAOBase.queryAll
 * applies to each row. getById binds the id as a string argument and takes the first result.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.CategoryDTO;
import com.welbevia.biz.dto.EntityBaseDTO;

import java.util.ArrayList;

/**
 * Reads categories in the column order of CategoryDTO's constructor.
 */
public class CategoryDAO extends DAOBase {

	/**
	 * Reads columns by position from select *: an int id, then seven strings in table order.
	 */
	private static final RowReader<CategoryDTO> READER = new RowReader<CategoryDTO>() {
		public CategoryDTO read(Cursor c) {
			return new CategoryDTO(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getString(5), c.getString(6), c.getString(7));
		}
	};

	/**
	 * In id order, so position i holds the category with id i + 1.
	 */
	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		return queryAll("select * from Category order by CategoryId", null, READER);
	}

	/**
	 * If no row has this id, reading throws.
	 */
	@Override
	public EntityBaseDTO getById(int id) {
		return queryAll("select * from Category where CategoryId=?",
				new String[] { String.valueOf(id) }, READER).get(0);
	}

}
