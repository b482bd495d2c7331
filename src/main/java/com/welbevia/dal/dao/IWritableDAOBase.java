/*
 * Write operations a DAO can offer alongside DAOBase's reads. Each takes a WritableEntityBaseDTO
 * and returns whether the write succeeded.
 */
package com.welbevia.dal.dao;

import com.welbevia.biz.dto.WritableEntityBaseDTO;

public interface IWritableDAOBase {
	public boolean add(WritableEntityBaseDTO entity);
	public boolean update(WritableEntityBaseDTO entity);
	public boolean delete(WritableEntityBaseDTO entity);

}
