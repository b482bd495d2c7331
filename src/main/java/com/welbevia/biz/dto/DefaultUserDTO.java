/*
 * Holds an immutable pair of ids: both are set once by the constructor, pid first, and are only
 * read afterwards.
 */
package com.welbevia.biz.dto;

/**
 * The current child: its Preferences pid and its UserProfile id.
 */
public class DefaultUserDTO {

	private int pid;
	private int userId;

	public DefaultUserDTO(int pid, int userId) {
		this.pid = pid;
		this.userId = userId;
	}

	public int getPid() {
		return this.pid;
	}

	/**
	 * A primitive int, so putExtra stores it as an int extra.
	 */
	public int getUserId() {
		return this.userId;
	}
}
