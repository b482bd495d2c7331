/*
 * Reads assessment types through a new AssessmentTypeDAO on each call, either all of them as an
 * ArrayList or one of them by its id.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.AssessmentTypeDTO;
import com.welbevia.dal.dao.AssessmentTypeDAO;

import java.util.ArrayList;

public class AssessmentType{

	public ArrayList<AssessmentTypeDTO> getAll() {

		AssessmentTypeDAO assessmentTypeDAO = new AssessmentTypeDAO();
		return (ArrayList<AssessmentTypeDTO>) assessmentTypeDAO.getAll();

	}	
	/**
	 * Despite its name, it looks up a single type by primary id through getById.
	 */
	public AssessmentTypeDTO getByType(int assessemtTypeId) {

		AssessmentTypeDAO assessmentTypeDAO = new AssessmentTypeDAO();
		return (AssessmentTypeDTO)assessmentTypeDAO.getById(assessemtTypeId);

	}
}
