/*
 * Returns every image table row by building a new ImageTableDAO and casting its getAll result to
 * an ArrayList.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.ImageTableDTO;
import com.welbevia.dal.dao.ImageTableDAO;

import java.util.ArrayList;

public class ImageTable{

	public ArrayList<ImageTableDTO> getAll() {
		ImageTableDAO dao = new ImageTableDAO();
		return (ArrayList<ImageTableDTO>) dao.getAll();
	}
}
