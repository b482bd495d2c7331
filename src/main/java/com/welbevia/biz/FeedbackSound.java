/*
 * Reads feedback sounds through a new FeedbackSoundDAO on each call, either all rows as an
 * ArrayList or one row by its id.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.FeedbackSoundDTO;
import com.welbevia.dal.dao.FeedbackSoundDAO;

import java.util.ArrayList;

public class FeedbackSound {

	public ArrayList<FeedbackSoundDTO> getAll() {

		FeedbackSoundDAO dao = new FeedbackSoundDAO();
		return (ArrayList<FeedbackSoundDTO>) dao.getAll();

	}

	public FeedbackSoundDTO getById(int id) {

		FeedbackSoundDAO dao = new FeedbackSoundDAO();
		return (FeedbackSoundDTO) dao.getById(id);

	}
}
