/*
 * Describes one assessment type: a title, three icon paths for the normal, highlighted and
 * selected display states, and an instruction given as a sound path and as text. The type id is
 * kept both in the base entity and in assessmentTypeId, and only the latter is changed by
 * setAssessmentTypeId.
 */
package com.welbevia.biz.dto;

public class AssessmentTypeDTO extends EntityBaseDTO {

	private int assessmentTypeId;
	private String title;
	private String normalStateIconPath;
	private String highlightedStateIconPath;
	private String selectedStateIconPath;
	/**
	 * Holds a path, as the parameter of setInstructionSound shows, though its name lacks the Path
	 * suffix of the icon fields.
	 */
	private String instructionSound;
	private String instructionText;

	/**
	 * Argument order: id, title, the three icon paths as normal, highlighted, selected, then
	 * instruction sound before instruction text.
	 */
	public AssessmentTypeDTO(int assessmentTypeId, String title,
			String normalStateIconPath, String highlightedStateIconPath,
			String selectedStateIconPath, String instructionSound,
			String instructionText) {

		super(assessmentTypeId);
		setAssessmentTypeId(assessmentTypeId);
		setTitle(title);
		setNormalStateIconPath(normalStateIconPath);
		setHighlightedStateIconPath(highlightedStateIconPath);
		setSelectedStateIconPath(selectedStateIconPath);
		setInstructionSound(instructionSound);
		setInstructionText(instructionText);
	}

	public void setAssessmentTypeId(int id) {
		this.assessmentTypeId = id;
	}

	public int getAssessmentTypeId() {
		return this.assessmentTypeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setNormalStateIconPath(String path) {
		this.normalStateIconPath = path;
	}

	public String getNormalStateIconPath() {
		return this.normalStateIconPath;
	}

	public void setHighlightedStateIconPath(String path) {
		this.highlightedStateIconPath = path;
	}

	public String getHighlightedStateIconPath() {

		return this.highlightedStateIconPath;

	}

	public void setSelectedStateIconPath(String path) {

		this.selectedStateIconPath = path;

	}

	public String getSelectedStateIconPath() {
		return this.selectedStateIconPath;
	}

	public void setInstructionText(String Text) {
		this.instructionText = Text;
	}

	public String getInstructionText() {
		return this.instructionText;
	}

	public void setInstructionSound(String path) {
		this.instructionSound = path;
	}

	public String getInstructionSound() {
		return this.instructionSound;
	}

}
