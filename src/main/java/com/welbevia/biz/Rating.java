/*
 * Stores whether rating is done as a 1 or 0 in the row with id 1. The getter reads that row
 * through a new RatingDAO, and the setter writes it through a DAO from DAOFactory.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.RatingDTO;
import com.welbevia.dal.dao.RatingDAO;

public class Rating {

	public boolean getIsRatingDone() {

		RatingDAO ratingDAO = new RatingDAO();
		RatingDTO ratingDTO = (RatingDTO) ratingDAO
				.getById(1);
		// Only a stored value of exactly 1 counts as done; any other value returns false.
		if (ratingDTO.getRating() == 1) {
			return true;
		} else
			return false;

	}

	public boolean setIsRatingDone(boolean rating) {
		
		// Always targets row id 1 and writes true as 1 and false as 0, so reading it back with
		// getIsRatingDone returns the same boolean.
		RatingDTO ratingDTO = new RatingDTO(1,rating ? 1 : 0);

		RatingDAO dao = (RatingDAO) DAOFactory.getInstance()
				.createDAO(DAOType.Rating);

		// Returns false without writing when the factory returns no DAO.
		return dao != null ? dao.update(ratingDTO) : false;

	}

}
