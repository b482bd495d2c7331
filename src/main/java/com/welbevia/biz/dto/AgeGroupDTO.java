/*
 * Holds one age group as an id and a description; the id goes both to the base entity and to
 * ageId, and setAgeId later changes only ageId.
 */
package com.welbevia.biz.dto;

public class AgeGroupDTO extends EntityBaseDTO {

	private int ageId;
	private String desc;

	public AgeGroupDTO(int id, String desc) {
		super(id);
		setAgeId(id);
		setDesc(desc);
	}

	public void setAgeId(int id) {
		this.ageId = id;
	}

	public int getAgeId() {
		return this.ageId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return this.desc;
	}
}
