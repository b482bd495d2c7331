/*
 * Returns every age group row by building a new AgeGroupDAO and casting its result to an
 * ArrayList.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.AgeGroupDTO;
import com.welbevia.dal.dao.AgeGroupDAO;

import java.util.ArrayList;

public class AgeGroup {

	public ArrayList<AgeGroupDTO> getAll() {
		AgeGroupDAO ageDAO = new AgeGroupDAO();
		return (ArrayList<AgeGroupDTO>) ageDAO.getAll();
	}
	
}
