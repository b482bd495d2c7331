/*
 * Business layer that records user interactions, their detail rows and image rows, and answers
 * lookups by user or interaction id. Most methods get a DAO from the shared DAOFactory by DAOType
 * and pass through a single call; the two detail readers build UserInteractionDetailDAO with new
 * instead. Lookups by user id, and the detail lookup by interaction id, load a whole table through
 * getAll and filter it in memory, so their cost grows with the table.
 * getAllUserInteractionDeatilsByuserId chains two such passes: user id to interaction ids, then
 * each interaction id to its details.
 */
package com.welbevia.biz;

import android.util.Log;

import com.welbevia.biz.dto.ImageTableDTO;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;
import com.welbevia.dal.dao.ImageTableDAO;
import com.welbevia.dal.dao.UserInteractionDAO;
import com.welbevia.dal.dao.UserInteractionDetailDAO;

import java.util.ArrayList;

public class UserInteractionManager {

	/**
	 * Passes the DTO unchanged to the UserInteraction DAO and returns that DAO's add result.
	 */
	public boolean addUserInteraction(UserInteractionDTO userInteraction) {

		UserInteractionDAO uidao = (UserInteractionDAO) DAOFactory
				.getInstance().createDAO(DAOType.UserInteraction);

		return uidao.add(userInteraction);

	}

	public boolean addUserInteractionDetail(
			UserInteractionDetailDTO userInteractionDetailDTO) {

		// The factory key is spelled DAOType.UserInteractionDeatil, and the result is cast to
		// UserInteractionDetailDAO, so the factory must map that key to this class or the cast
		// throws ClassCastException.
		UserInteractionDetailDAO uiddao = (UserInteractionDetailDAO) DAOFactory
				.getInstance().createDAO(DAOType.UserInteractionDeatil);

		return uiddao.add(userInteractionDetailDTO);

	}

	public ArrayList<UserInteractionDTO> getAllUserInteraction() {

		UserInteractionDAO uidao = (UserInteractionDAO) DAOFactory
				.getInstance().createDAO(DAOType.UserInteraction);
		// The getAll result is cast to ArrayList, so a DAO returning another List type fails here
		// at runtime.
		return (ArrayList<UserInteractionDTO>) uidao.getAll();

	}

	// Returns the id of the last interaction recorded for the user, or 0.
	public int getUserInteractionIdByUserId(int userId) {

		// Stays 0 when the table is empty or no row matches.
		int uiId = 0;

		ArrayList<UserInteractionDTO> arrayList = getAllUserInteraction();

		// The loop never breaks, so each match overwrites uiId and the match latest in getAll
		// order wins: rows (user 5, id 3), (user 7, id 4), (user 5, id 8) with userId 5 give 8.
		for (int i = 0; i < arrayList.size(); i++) {

			UserInteractionDTO userInteractionDTO = arrayList.get(i);

			// getUserId is unboxed here, so a row with a null user id throws NullPointerException.
			if (userInteractionDTO.getUserId().intValue() == userId) {

				uiId = userInteractionDTO.getUserInteractionId();

			}
		}

		return uiId;

	}

	public ArrayList<UserInteractionDetailDTO> getAllUserInteractionDetail() {

		// Created with new rather than through DAOFactory, unlike the interaction and image DAOs
		// in this class.
		UserInteractionDetailDAO uidDAO = new UserInteractionDetailDAO();

		return (ArrayList<UserInteractionDetailDTO>) uidDAO.getAll();

	}

	public ArrayList<UserInteractionDetailDTO> getAllUserInteractionDetailByUserInteractionId(
			int userInteractionId) {

		UserInteractionDetailDAO uidDAO = new UserInteractionDetailDAO();

		// Keeps rows whose interaction id equals the argument, in getAll order; no match gives an
		// empty list, never null.
		ArrayList<UserInteractionDetailDTO> arrayList = (ArrayList<UserInteractionDetailDTO>) uidDAO
				.getAll();

		ArrayList<UserInteractionDetailDTO> temp = new ArrayList<UserInteractionDetailDTO>();

		for (int i = 0; i < arrayList.size(); i++) {

			if (arrayList.get(i).getUserInteractionId().intValue() == userInteractionId) {

				temp.add(arrayList.get(i));

			}

		}

		Log.w("UIM size of temp", String.valueOf(temp.size()));

		return temp;

	}

	public UserInteractionDTO getUserInteractionById(int userInteractionById) {

		UserInteractionDAO uidao = (UserInteractionDAO) DAOFactory
				.getInstance().createDAO(DAOType.UserInteraction);

		return (UserInteractionDTO) uidao.getById(userInteractionById);

	}

	public ArrayList<ImageTableDTO> getAllImageTableByUserInteractionId(
			int userInteractionId) {

		ImageTableDAO imgdao = (ImageTableDAO) DAOFactory.getInstance()
				.createDAO(DAOType.ImageTable);

		return imgdao.getAllByIdUserInteractionId(userInteractionId);

	}

	public boolean addImageTable(ImageTableDTO imageTableDTO) {

		ImageTableDAO imgdao = (ImageTableDAO) DAOFactory.getInstance()
				.createDAO(DAOType.ImageTable);

		return imgdao.add(imageTableDTO);

	}

	public ArrayList<UserInteractionDetailDTO> getAllUserInteractionDeatilsByuserId(
			int userId) {

		// First pass: the ids of every interaction owned by the user, in getAll order.
		ArrayList<Integer> uiIds = new ArrayList<Integer>();

		ArrayList<UserInteractionDTO> arrayList_uidto = getAllUserInteraction();

		for (int i = 0; i < arrayList_uidto.size(); i++) {

			UserInteractionDTO userInteractionDTO = arrayList_uidto.get(i);

			if (userInteractionDTO.getUserId().intValue() == userId) {

				uiIds.add(userInteractionDTO.getUserInteractionId());

			}
		}

		Log.w("UiIDS 4 userId" + userId, "" + uiIds.size());

		// Returns null, not an empty list, when the user has no interactions, while a user with
		// interactions but no details gets an empty list, so callers must handle both.
		if (uiIds.size() > 0) {

			ArrayList<UserInteractionDetailDTO> list = new ArrayList<UserInteractionDetailDTO>();

			ArrayList<UserInteractionDetailDTO> tempArrayList;

			// Each id reloads the full detail table through
			// getAllUserInteractionDetailByUserInteractionId, so n interactions mean n full reads;
			// ids [3, 8] with 2 and 1 details give 3 rows, those of 3 first.
			for (int i = 0; i < uiIds.size(); i++) {

				tempArrayList = getAllUserInteractionDetailByUserInteractionId(uiIds
						.get(i));

				for (int j = 0; j < tempArrayList.size(); j++) {

					list.add(tempArrayList.get(j));

				}

			}

			Log.w("uidetails 4 userId" + userId, "" + list.size());

			return list;

		}

		return null;

	}

}
