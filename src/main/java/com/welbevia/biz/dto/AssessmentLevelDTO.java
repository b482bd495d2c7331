/*
 * Names one assessment level. The constructor id is stored twice, in the base entity and in
 * assessmentLevelId; setAssessmentLevelId afterwards changes only the latter, so the two copies
 * can differ.
 */
package com.welbevia.biz.dto;

public class AssessmentLevelDTO extends EntityBaseDTO {

	private int assessmentLevelId;
	private String assessmentLevelName;

	public AssessmentLevelDTO(int assessmentLevelId, String assessmentLevelName) {
		super(assessmentLevelId);
		setAssessmentLevelId(assessmentLevelId);
		setAssessmentLevelName(assessmentLevelName);
	}

	public void setAssessmentLevelId(int id) {
		this.assessmentLevelId = id;
	}

	public int getAssessmentLevelId() {
		return this.assessmentLevelId;
	}

	public void setAssessmentLevelName(String name) {
		this.assessmentLevelName = name;
	}

	public String getAssessmentLevelName() {
		return this.assessmentLevelName;
	}
}
