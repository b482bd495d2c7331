/*
 * Returns all assessment levels by creating a new AssessmentLevelDAO and casting its getAll result
 * to an ArrayList.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.AssessmentLevelDTO;
import com.welbevia.dal.dao.AssessmentLevelDAO;

import java.util.ArrayList;

public class AssessmentLevel {

	public ArrayList<AssessmentLevelDTO> getAll() {

		AssessmentLevelDAO assessmentLevelDAO = new AssessmentLevelDAO();
		return (ArrayList<AssessmentLevelDTO>) assessmentLevelDAO.getAll();

	}
}
