/*
 * Fetches questions by position and options by question id. currentQuestionIndex is a cursor
 * shared by getQuestionByIndex, getNextQuestion and getPrevQuestion. It starts at 0, and each step
 * moves it by one before a new QuestionDAO fetches that position, with no bounds check. The field
 * is protected, so subclasses can move the cursor directly.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.AssessmentOptionDTO;
import com.welbevia.biz.dto.QuestionDTO;
import com.welbevia.dal.dao.AssessmentOptionDAO;
import com.welbevia.dal.dao.QuestionDAO;

import java.util.ArrayList;

public class Question {

	protected ArrayList<QuestionDTO> questions;
	protected int currentQuestionIndex;

	public QuestionDTO getQuestionByIndex(int index) {
		currentQuestionIndex = index;
		QuestionDAO questionDAO = new QuestionDAO();
		return (QuestionDTO) questionDAO.getByIndex(currentQuestionIndex);
	}

	public QuestionDTO getNextQuestion() {
		// Increment first, then fetch: after getQuestionByIndex(5), this fetches 6, and
		// getPrevQuestion then fetches 5.
		currentQuestionIndex++;
		QuestionDAO questionDAO = new QuestionDAO();
		return (QuestionDTO) questionDAO.getByIndex(currentQuestionIndex);
	}

	public QuestionDTO getPrevQuestion() {
		currentQuestionIndex--;
		QuestionDAO questionDAO = new QuestionDAO();
		return (QuestionDTO) questionDAO.getByIndex(currentQuestionIndex);
	}

	/**
	 * Returns a single AssessmentOptionDTO for the question, cast from what AssessmentOptionDAO
	 * returns.
	 */
	public AssessmentOptionDTO getOptionByQuestionId(int questionId) {

		AssessmentOptionDAO assessmentOptionDAO = new AssessmentOptionDAO();
		return (AssessmentOptionDTO) assessmentOptionDAO.getByQuestionId(questionId);

	}

}
