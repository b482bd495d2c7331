/*
 * Holds immutable item fields for item subclasses. The int id is boxed into the base class's
 * Integer id, so an item always has a non-null id.
 */
package com.welbevia.biz.dto;

/**
 * Holds what every item has: its id, its category, its title and its alphabet letter.
 */
public class ItemBaseDTO extends EntityBaseDTO {

	private int categoryId;
	private String title;
	private char alphabet;

	public ItemBaseDTO(int id, int categoryId, String title, char alphabet) {
		super(id);
		this.categoryId = categoryId;
		this.title = title;
		this.alphabet = alphabet;
	}

	/**
	 * A primitive int, so two items' categories compare with ==.
	 */
	public int getCategoryId() {
		return this.categoryId;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * A single char, so each item sits under exactly one letter.
	 */
	public char getAlphabet() {
		return this.alphabet;
	}
}
