package com.welbevia.dal.dao;

import com.welbevia.biz.dto.EntityBaseDTO;
import com.welbevia.dal.IDatabaseManager;

import java.util.ArrayList;

/**
 * Read contract for DAOs. Subclasses replace dbManager with a new manager on every call.
 */
public abstract class DAOBase {

	protected IDatabaseManager dbManager;

	public abstract ArrayList<? extends EntityBaseDTO> getAll();

	public abstract EntityBaseDTO getById(int id);

}
