/*
 * Runs parameterized queries on the Assessment table and maps each row to an AssessmentDTO through
 * one shared, stateless READER, which DAOBase.queryAll calls for each cursor row. The category,
 * level and type filters each bind their id as a string argument. getById and getByCategoryId take
 * the first row of such a list.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.AssessmentDTO;
import com.welbevia.biz.dto.EntityBaseDTO;

import java.util.ArrayList;

/**
 * Reads assessments in the column order of AssessmentDTO's constructor.
 */
public class AssessmentDAO extends DAOBase {

	/**
	 * Reads columns by position from select *, so the table's column order must match this
	 * constructor's argument order: four ints, then three strings.
	 */
	private static final RowReader<AssessmentDTO> READER = new RowReader<AssessmentDTO>() {
		public AssessmentDTO read(Cursor c) {
			return new AssessmentDTO(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
					c.getString(4), c.getString(5), c.getString(6));
		}
	};

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		return queryAll("select * from Assessment", null, READER);
	}

	/**
	 * If no row has this id, reading throws.
	 */
	@Override
	public EntityBaseDTO getById(int id) {
		return queryAll("select * from Assessment where AssessmentId=?",
				new String[] { String.valueOf(id) }, READER).get(0);
	}

	/**
	 * The category's first assessment. If the category has none, reading throws.
	 */
	public EntityBaseDTO getByCategoryId(int categoryId) {
		return getAllByCategoryId(categoryId).get(0);
	}

	/**
	 * Unlike the list queries in the other DAOs, this one has no order by, so the row that
	 * getByCategoryId returns is simply the database's first match.
	 */
	public ArrayList<? extends EntityBaseDTO> getAllByCategoryId(int categoryId) {
		return queryAll("select * from Assessment where CategoryId=?",
				new String[] { String.valueOf(categoryId) }, READER);
	}

	public ArrayList<? extends EntityBaseDTO> getByAssessmentLevelId(int assessmentLevelId) {
		return queryAll("select * from Assessment where AssessmentLevelId=?",
				new String[] { String.valueOf(assessmentLevelId) }, READER);
	}

	public ArrayList<? extends EntityBaseDTO> getByAssessmentTypeId(int assessmentTypeId) {
		return queryAll("select * from Assessment where AssessmentTypeId=?",
				new String[] { String.valueOf(assessmentTypeId) }, READER);
	}

}
