/*
 * Root of the DTO hierarchy; the id is protected, so subclasses reach it without a getter.
 */
package com.welbevia.biz.dto;

/**
 * Base of every entity. The id is an Integer, so a row not yet stored passes null.
 */
public class EntityBaseDTO {

	protected Integer id;

	public EntityBaseDTO(Integer id) {
		this.id = id;
	}

}
