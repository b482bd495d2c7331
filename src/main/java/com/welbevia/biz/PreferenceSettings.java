/*
 * Business access to the preference settings rows. Every method takes a new PreferenceSettingsDAO
 * from the DAOFactory singleton and passes the call through, and write methods accept any
 * WritableEntityBaseDTO. getPID works in memory instead: it loads every row and scans them for the
 * user.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.PreferenceSettingsDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.dao.PreferenceSettingsDAO;

import java.util.ArrayList;

public class PreferenceSettings {

	public ArrayList<PreferenceSettingsDTO> getAll() {
		// The cast holds because createDAO builds a PreferenceSettingsDAO for the
		// PreferenceSettings constant.
		PreferenceSettingsDAO dao = (PreferenceSettingsDAO) DAOFactory
				.getInstance().createDAO(DAOType.PreferenceSettings);
		return (ArrayList<PreferenceSettingsDTO>) dao.getAll();
	}

	public boolean delete(WritableEntityBaseDTO entity) {

		PreferenceSettingsDAO dao = (PreferenceSettingsDAO) DAOFactory
				.getInstance().createDAO(DAOType.PreferenceSettings);
		return dao.delete(entity);

	}

	public boolean add(WritableEntityBaseDTO entity) {
        PreferenceSettingsDAO dao = (PreferenceSettingsDAO) DAOFactory
                .getInstance().createDAO(DAOType.PreferenceSettings);
        return dao.add(entity);

	}

	public PreferenceSettingsDTO getById(int pid) {

		PreferenceSettingsDAO dao = (PreferenceSettingsDAO) DAOFactory
                .getInstance().createDAO(DAOType.PreferenceSettings);
        return (PreferenceSettingsDTO) dao.getById(pid);
	}
	
	public boolean update(WritableEntityBaseDTO preferenceSettingDTO) {
		
		PreferenceSettingsDAO dao = (PreferenceSettingsDAO) DAOFactory
				.getInstance().createDAO(DAOType.PreferenceSettings);
		return dao.update(preferenceSettingDTO);

	}

	// Returns the pid of the first settings row of the user, or 0 if there is none
	public int getPID(int userId) {
		// Loads all rows and scans them in order, so the cost grows with the size of the table. A
		// stored pid of 0 cannot be told apart from the case where no row matches.
		ArrayList<PreferenceSettingsDTO> arraydto = this.getAll();
		for(int a=0;a<arraydto.size();a++)
		{
			if(arraydto.get(a).getUserId()==userId)
			{
				return arraydto.get(a).getPid();
				
			}
		}
		return 0;
	}

	/**
	 * Deleting by user id goes straight to the DAO, with no lookup through getPID first.
	 */
	public boolean deleteByUserId(int userId) {
		PreferenceSettingsDAO dao = (PreferenceSettingsDAO) DAOFactory
				.getInstance().createDAO(DAOType.PreferenceSettings);
		
		return dao.deleteByUserId(userId);
		
	}
}
