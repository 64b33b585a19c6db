/*
 * Holds a search word and an int type as one ORMLite row. The word and type are set by app code
 * before the row is saved.
 */
package com.quabevo.kkdj.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A search history word, stored per search type.
 */
@DatabaseTable
public class SearchCiBean {

	/**
	 * Assigned by the database on insert and has no setter, so it stays 0 until the row is
	 * created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String key_word;
	@DatabaseField
	private int type;

	public SearchCiBean() {
	}

	@Override
	public String toString() {
		return "SearchCiBean [id=" + id + ", key_word=" + key_word + ", type=" + type + "]";
	}

	public int getId() {
		return id;
	}

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
