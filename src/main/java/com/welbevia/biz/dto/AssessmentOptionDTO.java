/*
 * Groups four answer options, each stored as the id of a learning item, with the option set's own
 * id kept by the base entity.
 */
package com.welbevia.biz.dto;

public class AssessmentOptionDTO extends EntityBaseDTO {

	/**
	 * Protected rather than private, so subclasses and classes in this package can read the option
	 * ids without going through the getters.
	 */
	protected int option1LearningItemId;
	protected int option2LearningItemId;
	protected int option3LearningItemId;
	protected int option4LearningItemId;

	/**
	 * Option ids are stored in argument order, first to fourth; nothing checks that they are
	 * distinct or nonzero.
	 */
	public AssessmentOptionDTO(int assessmentOptionId,
			int option1LearningItemId, int option2LearningItemId,
			int option3LearningItemId, int option4LearningItemId) {

		super(assessmentOptionId);

		setOption1LearningItemId(option1LearningItemId);
		setOption2LearningItemId(option2LearningItemId);
		setOption3LearningItemId(option3LearningItemId);
		setOption4LearningItemId(option4LearningItemId);

	}

	public void setOption1LearningItemId(int id) {
		this.option1LearningItemId = id;
	}

	public int getOption1LearningItemId() {
		return this.option1LearningItemId;
	}

	public void setOption2LearningItemId(int id) {
		this.option2LearningItemId = id;
	}

	public int getOption2LearningItemId() {
		return this.option2LearningItemId;
	}

	public void setOption3LearningItemId(int id) {
		this.option3LearningItemId = id;
	}

	public int getOption3LearningItemId() {
		return this.option3LearningItemId;
	}

	public void setOption4LearningItemId(int id) {
		this.option4LearningItemId = id;
	}

	public int getOption4LearningItemId() {
		return this.option4LearningItemId;
	}
}
