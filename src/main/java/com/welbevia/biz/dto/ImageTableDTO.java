/*
 * Describes one image-table row tied to a user interaction: category and assessment type ids, a
 * title, spell-word and trace-word paths, and a duration kept as a String. The image id is an
 * Integer passed both to WritableEntityBaseDTO and to imgId.
 */
package com.welbevia.biz.dto;

public class ImageTableDTO extends WritableEntityBaseDTO {
	
	private Integer imgId;
	private Integer userInteractionId;
	private String title;
	private String spellWordPath;
	private String traceWordPath;
	private String duration;
	private Integer categoryId;
	private Integer assessmentTypeId;

	/**
	 * Argument order: the four ids first (image, interaction, category, assessment type), then
	 * title, spell path, trace path and duration. userInteractionId goes through
	 * setUserInteractionId, which takes int, so a null value throws NullPointerException, while
	 * the other Integer arguments may be null.
	 */
	public ImageTableDTO(Integer imgId, Integer userInteractionId, Integer categoryId, Integer assessmentTypeId,
			String title, String spellWordPath, String traceWordPath, String duration) {

		super(imgId);

		setImgId(imgId);
		setUserInteractionId(userInteractionId);
		setTitle(title);
		setSpellWordPath(spellWordPath);
		setTraceWordPath(traceWordPath);
		setDuration(duration);
		setCategoryId(categoryId);
		setAssessmentTypeId(assessmentTypeId);
	}
	
	public Integer getAssessmentTypeId() {
		return assessmentTypeId;
	}

	public void setAssessmentTypeId(Integer assessmentTypeId) {
		this.assessmentTypeId = assessmentTypeId;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getImgId() {
		return imgId;
	}

	public void setImgId(Integer imgId) {
		this.imgId = imgId;
	}

	public Integer getUserInteractionId() {
		return userInteractionId;
	}

	/**
	 * Takes int, unlike its Integer getter and the other id setters, so the value is autoboxed
	 * when stored and null cannot be passed.
	 */
	public void setUserInteractionId(int userInteractionId) {
		this.userInteractionId = userInteractionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpellWordPath() {
		return spellWordPath;
	}

	public void setSpellWordPath(String spellWordPath) {
		this.spellWordPath = spellWordPath;
	}

	public String getTraceWordPath() {
		return traceWordPath;
	}

	public void setTraceWordPath(String traceWordPath) {
		this.traceWordPath = traceWordPath;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

}
