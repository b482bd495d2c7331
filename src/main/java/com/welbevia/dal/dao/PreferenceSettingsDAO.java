/*
 * Persists Preferences rows as PreferenceSettingsDTO objects, with fourteen columns per row and
 * pid as the row key. The writes build one SQL string from the DTO's getters. They quote only the
 * two category columns and pass them through escapeLiteral, and write every other value as a bare
 * number. The reads map cursor columns by position in the same order the insert lists them, so the
 * insert and both constructors calls have to change together. Each method opens a manager from
 * DatabaseFactory and closes it before returning.
 */
package com.welbevia.dal.dao;

import android.database.Cursor;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.biz.dto.PreferenceSettingsDTO;
import com.welbevia.biz.dto.WritableEntityBaseDTO;
import com.welbevia.dal.DatabaseFactory;
import com.welbevia.dal.IDatabaseManager;

import java.util.ArrayList;

public class PreferenceSettingsDAO extends DAOBase implements IWritableDAOBase {

	/**
	 * Turns any value, null included, into text and doubles each single quote. For example, a'b
	 * becomes a''b, which stays inside one '...' literal.
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public boolean add(WritableEntityBaseDTO entity) {
		boolean bool;
		String query;
		PreferenceSettingsDTO prefDto = (PreferenceSettingsDTO) entity;
		// Unlike the other inserts, the pid comes from the DTO, so the caller chooses the key.
		// Indexes 3 and 8 in the reads are the two quoted category columns.
		query = "insert into Preferences values("
				+ prefDto.getPid() + ","
				+ prefDto.getUserId() + ","
				+ prefDto.getAppStartMode() + ","
				+ "'" + escapeLiteral(prefDto.getLearnCategories()) + "',"
				+ prefDto.getLearnAutoNavigate() + ","
				+ prefDto.getLearnAutoNavigateDuration() + ","
				+ prefDto.getLearnAudioOn() + ","
				+ prefDto.getLearnRandomized() + ","
				+ "'" + escapeLiteral(prefDto.getQuizCategories()) + "',"
				+ prefDto.getQuizTypeId() + ","
				+ prefDto.getQuizRandomized() + ","
				+ prefDto.getQuizAutoNavigate() + ","
				+ prefDto.getQuizAutoNavigateDuration() + ","
				+ prefDto.getQuizLevel() + ")";
		IDatabaseManager dbManager = DatabaseFactory
				.getDatabaseManagerInstance();
		dbManager.open();
		bool = dbManager.insert(query);
		dbManager.close();
		return bool;
	}

	@Override
	public boolean update(WritableEntityBaseDTO entity) {
		
		PreferenceSettingsDTO prefDto=(PreferenceSettingsDTO) entity;

		// Rewrites every column except pid and userId on the row whose pid matches. If no row
		// matches, nothing changes and the result is what the manager's update reports.
		String querystmt = "update preferences \n"					
				            +"set appStartMode="+prefDto.getAppStartMode() +","
							+"learnCategories='"+escapeLiteral(prefDto.getLearnCategories()) +"',"
							+"learnAutoNavigate="+prefDto.getLearnAutoNavigate() +","
							+"learnAutoNavigateDuration="+prefDto.getLearnAutoNavigateDuration() +","
							+"learnAudioOn="+prefDto.getLearnAudioOn() +","
							+"learnRandomized="+prefDto.getLearnRandomized()+","
							+"quizCategories='"+escapeLiteral(prefDto.getQuizCategories()) +"'," 				
							+"quizTypeId="+prefDto.getQuizTypeId() +","
							+"quizRandomized="+prefDto.getQuizRandomized() +","
							+"quizAutoNavigate="+prefDto.getQuizAutoNavigate() +","
							+"quizAutoNavigateDuration="+prefDto.getQuizAutoNavigateDuration() +","
							+"quizLevel="+prefDto.getQuizLevel() +"\n"
							+"where pid="+prefDto.getPid();

		IDatabaseManager dbManager = DatabaseFactory
				.getDatabaseManagerInstance();
		dbManager.open();
		boolean bool = dbManager.update(querystmt);
		dbManager.close();

		return bool;
	}

	@Override
	public boolean delete(WritableEntityBaseDTO entity) {
		
		PreferenceSettingsDTO prefDto = (PreferenceSettingsDTO)entity;
		// Only the pid of the entity is used to find the row.
		String query = "delete from Preferences where pid="+prefDto.getPid();
		IDatabaseManager dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		boolean bool = dbManager.delete(query);
		dbManager.close();
		return bool;
	}

	@Override
	public ArrayList<? extends EntityBaseDTO> getAll() {
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from Preferences");
        if(c!=null){
        	
        	ArrayList<PreferenceSettingsDTO> arrayList = new ArrayList<PreferenceSettingsDTO>();
        	// On an empty table the cursor starts after the last row, so an empty list is returned
        	// rather than null.
        	c.moveToFirst();

        	while (!c.isAfterLast()) {
	
		
		       // Indexes 3 and 8 are read as strings to match the quoted category columns, and all
		       // other indexes are read as ints.
		       PreferenceSettingsDTO prefDTO = new PreferenceSettingsDTO(c.getInt(0), c.getInt(1),
																	c.getInt(2), c.getString(3), c.getInt(4),c.getInt(5), c.getInt(6), c.getInt(7),
																	c.getString(8),c.getInt(9),c.getInt(10),c.getInt(11),c.getInt(12),c.getInt(13));
			
		   // add prefDTO to the list
		    arrayList.add(prefDTO);
		    c.moveToNext();
	      }
           c.close();
           dbManager.close();
        return arrayList;
     }
     // Reached only when query returned no cursor.
     dbManager.close();
     return null;
  
	}

	@Override
	public EntityBaseDTO getById(int pid) {
		PreferenceSettingsDTO dto;
		dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		Cursor c = dbManager.query("select * from Preferences where pid="
				+ pid);
		// moveToFirst returns false when no row has this pid, and the cursor is closed before null
		// is returned.
		if (c == null || !c.moveToFirst()) {
			if (c != null)
				c.close();
			dbManager.close();
			return null;
			
		} else {
			dto = new PreferenceSettingsDTO(c.getInt(0), c.getInt(1),
											c.getInt(2), c.getString(3), c.getInt(4),
											c.getInt(5), c.getInt(6), c.getInt(7),
											c.getString(8), c.getInt(9), c.getInt(10),
											c.getInt(11), c.getInt(12), c.getInt(13));
			c.close();
			dbManager.close();
			return dto;
		}

	}

	public boolean deleteByUserId(int userId) {
		boolean bool;
		// Removes every preference row of the user, whatever its pid, and returns the manager's
		// delete result.
		String query = "delete from Preferences where userId=" + userId;
		IDatabaseManager dbManager = DatabaseFactory.getDatabaseManagerInstance();
		dbManager.open();
		bool = dbManager.delete(query);
		dbManager.close();
		return bool;
	}

	

}
