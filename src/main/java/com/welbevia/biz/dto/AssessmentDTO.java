/*
 * Carries one assessment: its category, type and level ids, a title, and an instruction given both
 * as a sound path and as text. The assessment id itself is kept by the base entity, not in a field
 * of this class.
 */
package com.welbevia.biz.dto;

public class AssessmentDTO extends EntityBaseDTO {
	private int categoryId;
	private int assessmentTypeId;
	private int assessmentLevelId;
	private String title;
	private String instructionSoundPath;
	private String instructionText;

	/**
	 * Argument order matters: the four ids come first, then title, sound path and text; the title
	 * goes through setAssessmentTitle, whose getter is getTitle.
	 */
	public AssessmentDTO(int assessmentId, int categoryId,
			int assessmentTypeId, int assessmentLevelId, String title,
			String instructionSoundPath, String instructionText) {

		super(assessmentId);
		setCategoryId(categoryId);
		setAssessmentTypeId(assessmentTypeId);
		setAssessmentLevelId(assessmentLevelId);
		setAssessmentTitle(title);
		setInstructionSoundPath(instructionSoundPath);
		setInstructionText(instructionText);
	}

	public void setCategoryId(int id) {
		this.categoryId = id;
	}

	public int getCategoryId() {
		return this.categoryId;
	}

	public void setAssessmentTypeId(int id) {
		this.assessmentTypeId = id;
	}

	/**
	 * Reads the id field inherited from EntityBaseDTO, which super(assessmentId) sets.
	 */
	public int getAssessmentId() {
		return this.id;
	}

	public void setAssessmentLevelId(int id) {
		this.assessmentLevelId = id;
	}

	public int getAssessmentLevelId() {

		return this.assessmentLevelId;
	}

	public void setAssessmentTitle(String title) {

		this.title = title;

	}

	public String getTitle() {
		return this.title;
	}

	public void setInstructionSoundPath(String path) {
		this.instructionSoundPath = path;
	}

	public String getInstructionSoundPath() {
		return this.instructionSoundPath;

	}

	public void setInstructionText(String text) {

		this.instructionText = text;

	}

	public String getInstructionText() {
		return this.instructionText;
	}

}
