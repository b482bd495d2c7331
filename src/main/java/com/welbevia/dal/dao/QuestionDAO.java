/*
 * Reads the Question table into QuestionDTOs with one stateless READER that DAOBase.queryAll runs
 * for each cursor row. getAll, getByIndex and getByAssessmentId all sort by QuestionId, so the
 * index that getByIndex takes matches a position in getAll's list.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.QuestionDTO;

import java.util.ArrayList;

/**
 * Reads questions in the column order of QuestionDTO's constructor.
 */
public class QuestionDAO extends DAOBase {

	/**
	 * Reads columns by position: three ints, two strings, then two ints, in the order of
	 * QuestionDTO's constructor.
	 */
	private static final RowReader<QuestionDTO> READER = new RowReader<QuestionDTO>() {
		public QuestionDTO read(Cursor c) {
			return new QuestionDTO(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3),
					c.getString(4), c.getInt(5), c.getInt(6));
		}
	};

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		return queryAll("select * from Question order by QuestionId", null, READER);
	}

	/**
	 * If no row has this id, reading throws.
	 */
	@Override
	public EntityBaseDTO getById(int id) {
		return queryAll("select * from Question where QuestionId=?",
				new String[] { String.valueOf(id) }, READER).get(0);
	}

	/**
	 * The question at this 0-based position in id order. Outside the table, reading throws.
	 */
	public EntityBaseDTO getByIndex(int index) {
		return queryAll("select * from Question order by QuestionId limit 1 offset ?",
				new String[] { String.valueOf(index) }, READER).get(0);
	}

	/**
	 * Unlike getById, this takes no first row, so an assessment with no questions gives an empty
	 * list rather than a failure.
	 */
	public ArrayList<? extends EntityBaseDTO> getByAssessmentId(int assessmentId) {
		return queryAll("select * from Question where AssessmentId=? order by QuestionId",
				new String[] { String.valueOf(assessmentId) }, READER);
	}

}
