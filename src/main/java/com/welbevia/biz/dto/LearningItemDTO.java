/*
 * Adds a sound path and big and small image paths for one learning item to ItemBaseDTO, which
 * receives the id, category, title and letter.
 */
package com.welbevia.biz.dto;

public class LearningItemDTO extends ItemBaseDTO {

	private String itemSoundPath;
	private String itemBigImagePath;
	private String itemSmallImagePath;

	/**
	 * Arguments are reordered for the base class, with alphabet before title here but after it in
	 * super: (7, 2, 'A', "Apple", ...) calls super(7, 2, "Apple", 'A').
	 */
	public LearningItemDTO(int id, int categoryId, char alphabet, String title,
			String itemSoundPath, String itemBigImagePath,
			String itemSmallImagePath) {

		super(id, categoryId, title, alphabet);

		this.itemSoundPath = itemSoundPath;
		this.itemBigImagePath = itemBigImagePath;
		this.itemSmallImagePath = itemSmallImagePath;
	}

	public void setItemSoundPath(String itemSoundPath) {
		this.itemSoundPath = itemSoundPath;
	}

	public String getItemSoundPath() {
		return this.itemSoundPath;
	}

	public void setItemBigImagePath(String itemBigImagePath) {
		this.itemBigImagePath = itemBigImagePath;
	}

	public String getItemBigImagePath() {
		return this.itemBigImagePath;
	}

	public void setItemSmallImagePath(String itemSmallImagePath) {
		this.itemSmallImagePath = itemSmallImagePath;
	}

	public String getItemSmallImagePath() {
		return this.itemSmallImagePath;
	}
}
