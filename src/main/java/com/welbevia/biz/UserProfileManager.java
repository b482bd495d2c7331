/*
 * Business layer for user profiles: it adds users, finds them by name or id, and deletes a user
 * along with their interactions and preferences. Lookups by name and id load every profile through
 * getAllUsers and scan it linearly. deleteUser removes the user's interactions, then their
 * preference settings through PreferenceSettings, and then the profile row itself.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.UserProfileDTO;
import com.welbevia.dal.dao.UserInteractionDAO;
import com.welbevia.dal.dao.UserProfileDAO;

import java.util.ArrayList;

public class UserProfileManager {

	public boolean addUser(UserProfileDTO userProfile) {

		UserProfileDAO updao = (UserProfileDAO) DAOFactory.getInstance()
				.createDAO(DAOType.UserProfile);
		return updao.add(userProfile);

	}

	public ArrayList<UserProfileDTO> getAllUsers() {

		return (ArrayList<UserProfileDTO>) DAOFactory.getInstance()
				.createDAO(DAOType.UserProfile).getAll();

	}

	/**
	 * Exact, case-sensitive match; the first profile with the name wins and 0 means none, while a
	 * stored profile with a null name throws NullPointerException.
	 */
	public int getUserIdByName(String Name) {

		ArrayList<UserProfileDTO> updto = getAllUsers();

		for (int i = 0; i < updto.size(); i++) {

			if ((updto.get(i).getUserName()).equals(Name)) {

				return updto.get(i).getUserId();
			}

		}

		return 0;

	}

	/**
	 * First profile whose id equals userId, or null when none matches.
	 */
	public UserProfileDTO getUserById(int userId) {

		ArrayList<UserProfileDTO> updto = getAllUsers();

		for (int i = 0; i < updto.size(); i++) {

			if ((updto.get(i).getUserId()) == userId) {

				return updto.get(i);

			}

		}
		return null;

	}

	public void deleteUser(int userId) {

		UserInteractionDAO uiDAO = (UserInteractionDAO) DAOFactory
				.getInstance().createDAO(DAOType.UserInteraction);
		uiDAO.deleteByUserId(userId);

		UserProfileDAO updao = (UserProfileDAO) DAOFactory.getInstance()
				.createDAO(DAOType.UserProfile);
		// UserProfileDAO.delete takes the DTO rather than the id, so the profile is loaded before
		// the removals that follow.
		UserProfileDTO updto = (UserProfileDTO) updao.getById(userId);

		PreferenceSettings pref = new PreferenceSettings();
		pref.deleteByUserId(userId);

		updao.delete(updto);

	}

}
