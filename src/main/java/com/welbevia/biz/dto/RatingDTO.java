/*
 * Wraps one rating row: ratingId goes to the writable base as the row key, and rating holds the
 * flag value.
 */
package com.welbevia.biz.dto;

/**
 * The rating row: 1 once the app is rated, anything else before.
 */
public class RatingDTO extends WritableEntityBaseDTO {

	private int rating;

	public RatingDTO(int ratingId, int rating) {
		super(ratingId);
		this.rating = rating;
	}

	public int getRating() {
		return this.rating;
	}
}
