/*
 * Stores the id twice: it is passed to the base as the entity id and also kept here for getUserId,
 * so the two always agree, including when both are null.
 */
package com.welbevia.biz.dto;

/**
 * A child's profile. The id is null for a profile not yet stored, as the database assigns it.
 */
public class UserProfileDTO extends WritableEntityBaseDTO {

	private Integer userId;
	private String userName;

	public UserProfileDTO(Integer userId, String userName) {
		super(userId);
		this.userId = userId;
		this.userName = userName;
	}

	public Integer getUserId() {
		return this.userId;
	}

	public String getUserName() {
		return this.userName;
	}
}
