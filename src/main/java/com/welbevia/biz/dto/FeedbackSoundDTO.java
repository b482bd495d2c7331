/*
 * Holds the feedback assets for right and wrong answers, a sound path and an image for each. The
 * fields are set only in the constructor and the class has getters alone, so they keep their first
 * values.
 */
package com.welbevia.biz.dto;

public class FeedbackSoundDTO extends WritableEntityBaseDTO {

	private String correctPath;
	private String wrongPath;
	private String correctImage;
	private String wrongImage;

	public FeedbackSoundDTO(Integer id, String correctPath, String wrongPath,
			String correctImage, String wrongImage) {
		super(id);

		this.correctPath = correctPath;
		this.wrongPath = wrongPath;
		this.correctImage = correctImage;
		this.wrongImage = wrongImage;
	}

	public String getCorrectPath() {
		return this.correctPath;

	}

	public String getWrongPath() {

		return this.wrongPath;

	}

	public String getCorrectImage() {
		return this.correctImage;
	}

	public String getWrongImage() {
		return this.wrongImage;
	}
}
