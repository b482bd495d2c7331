/*
 * Central builder for DAO objects, picked by a DAOType constant. One shared factory is created
 * lazily on the first getInstance call and kept in a static field. createDAO returns a fresh DAO
 * on every call, typed as DAOBase, and callers such as PreferenceSettings and Rating cast it back
 * to the concrete DAO class that matches the constant they passed.
 */
package com.welbevia.biz;

import com.welbevia.dal.dao.AssessmentDAO;
import com.welbevia.dal.dao.AssessmentLevelDAO;
import com.welbevia.dal.dao.AssessmentOptionDAO;
import com.welbevia.dal.dao.AssessmentTypeDAO;
import com.welbevia.dal.dao.CategoryDAO;
import com.welbevia.dal.dao.DAOBase;
import com.welbevia.dal.dao.FeedbackSoundDAO;
import com.welbevia.dal.dao.ImageTableDAO;
import com.welbevia.dal.dao.LearningItemDAO;
import com.welbevia.dal.dao.PreferenceSettingsDAO;
import com.welbevia.dal.dao.QuestionDAO;
import com.welbevia.dal.dao.RatingDAO;
import com.welbevia.dal.dao.UserInteractionDAO;
import com.welbevia.dal.dao.UserInteractionDetailDAO;
import com.welbevia.dal.dao.UserProfileDAO;

public class DAOFactory {

	private static DAOFactory instance;

	/**
	 * Protected rather than private, so subclasses and classes in this package can still create
	 * factories apart from the shared instance.
	 */
	protected DAOFactory() {

	}

	public static DAOFactory getInstance() {
		if (instance == null) {
			instance = new DAOFactory();
		}
		return instance;
	}

	/**
	 * Each of the 14 DAOType constants has its own case, so the default branch, which leaves dao
	 * null, is reached by none of them. A null daoType makes the switch itself throw a
	 * NullPointerException.
	 */
	public DAOBase createDAO(DAOType daoType) {
		DAOBase dao = null;
		switch (daoType) {
		case UserProfile:
			dao = new UserProfileDAO();
			break;
		case AssessmentLevel:
			dao = new AssessmentLevelDAO();
			break;
		case Category:
			dao = new CategoryDAO();
			break;
		case LearningItem:
			dao = new LearningItemDAO();
			break;
		case Assessment:
			dao = new AssessmentDAO();
			break;
		case Question:
			dao = new QuestionDAO();
			break;
		case AssessmentOption:
			dao = new AssessmentOptionDAO();
			break;
		case AssessmentType:
			dao = new AssessmentTypeDAO();
			break;
		case UserInteraction:
			dao = new UserInteractionDAO();
			break;
		case UserInteractionDeatil:
			dao = new UserInteractionDetailDAO();
			break;
		case FeedbackSound:
			dao = new FeedbackSoundDAO();
			break;
		case ImageTable:
			dao = new ImageTableDAO();
			break;
		case PreferenceSettings:
			dao = new PreferenceSettingsDAO();
			break;
		case Rating:
			dao = new RatingDAO();
			break;
		default:
			break;
		}

		return dao;
	}

}
