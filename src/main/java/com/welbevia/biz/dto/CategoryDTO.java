/*
 * Describes one category: a title, a description, a splash image path, three icon paths for the
 * normal, highlighted and selected states, and a sound path. The constructor writes the fields
 * directly rather than through the setters, so logic added to a setter would not run at
 * construction.
 */
package com.welbevia.biz.dto;

public class CategoryDTO extends EntityBaseDTO {

	private String title;
	private String description;
	private String categorySplashImagePath;
	private String normalStateIconPath;
	private String highlightedStateIconPath;
	private String selectedStateIconPath;
	private String categorySoundPath;

	/**
	 * Parameter order differs from field order, with the selected icon, then the sound, and the
	 * highlighted icon last: new CategoryDTO(1, t, d, splash, normal, sel, snd, hi) stores hi as
	 * highlightedStateIconPath and snd as categorySoundPath.
	 */
	public CategoryDTO(int id, String title, String description,
			String categorySplashImagePath, String normalStateIconPath,
			String selectedStateIconPath, String categorySound,
			String highlightedStateIconPath) {

		super(id);

		this.title = title;
		this.description = description;
		this.categorySplashImagePath = categorySplashImagePath;
		this.normalStateIconPath = normalStateIconPath;
		this.highlightedStateIconPath = highlightedStateIconPath;
		this.selectedStateIconPath = selectedStateIconPath;
		// The parameter is categorySound, but the field is categorySoundPath, read back through
		// getcategorySoundPath.
		this.categorySoundPath = categorySound;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The only getter for title in this class; there is no getTitle here.
	 */
	public String getTiltle() {
		return this.title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setcategorySplashImagePath(String path) {

		this.categorySplashImagePath = path;

	}

	public String getcategorySplashImagePath() {
		return this.categorySplashImagePath;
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

	public void setcategorySoundPath(String path) {

		this.categorySoundPath = path;

	}

	public String getcategorySoundPath() {
		return this.categorySoundPath;
	}

}
