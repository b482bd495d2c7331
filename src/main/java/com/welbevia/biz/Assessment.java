/*
 * Business wrapper over the assessment and question DAOs. Each method makes a new DAO, makes one
 * query and casts the result to the DTO or ArrayList type. The casts only hold if the DAO really
 * returns an ArrayList or that DTO type; otherwise a ClassCastException is thrown here. Nothing is
 * cached between calls.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.AssessmentDTO;
import com.welbevia.biz.dto.QuestionDTO;
import com.welbevia.dal.dao.AssessmentDAO;
import com.welbevia.dal.dao.QuestionDAO;

import java.util.ArrayList;

public class Assessment {

	public AssessmentDTO getAssessmentById(int assessmentId) {

		AssessmentDAO assessmentDAO = new AssessmentDAO();
		return (AssessmentDTO) assessmentDAO.getById(assessmentId);

	}

	public ArrayList<AssessmentDTO> getAssessmentByCategoryId(int categoryId) {

		AssessmentDAO assessmentDAO = new AssessmentDAO();
		// Uses getAllByCategoryId and returns a list. Category.getAssessmentByCategoryId uses
		// getByCategoryId instead and returns a single DTO.
		return (ArrayList<AssessmentDTO>) assessmentDAO.getAllByCategoryId(categoryId);

	}

	public ArrayList<AssessmentDTO> getAssessmentByLevelId(
			int assessmentLevelId) {

		AssessmentDAO assessmentDAO = new AssessmentDAO();
		return (ArrayList<AssessmentDTO>) assessmentDAO
				.getByAssessmentLevelId(assessmentLevelId);

	}

	public ArrayList<AssessmentDTO> getAssessmentByType(int assessemtTypeId) {

		AssessmentDAO assessmentDAO = new AssessmentDAO();
		return (ArrayList<AssessmentDTO>) assessmentDAO.getByAssessmentTypeId(assessemtTypeId);

	}

	/**
	 * Questions come from QuestionDAO, not AssessmentDAO, and are filtered by the assessment id
	 * passed in.
	 */
	public ArrayList<QuestionDTO> getQuestionByAssessmentId(int assessmentId) {

		QuestionDAO questionDAO = new QuestionDAO();
		return (ArrayList<QuestionDTO>) questionDAO.getByAssessmentId(assessmentId);

	}

}
