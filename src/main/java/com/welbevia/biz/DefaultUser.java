/*
 * Keeps the stored default user: it replaces the old one on add and reads it back on getUser.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.DefaultUserDTO;
import com.welbevia.dal.dao.DefaultUserDAO;

public class DefaultUser {

	public boolean add(DefaultUserDTO defaultUserDTO) {

		DefaultUserDAO dao = new DefaultUserDAO();
		// Stored rows are cleared before the insert so the new user replaces any earlier one. The
		// deleteAll result is ignored, and only the add result is returned.
		dao.deleteAll();
		return dao.add(defaultUserDTO);
		
	}
	
	public DefaultUserDTO getUser() {
		DefaultUserDAO dao = new DefaultUserDAO();
		return dao.getUser();
	}

}
