/*
 * A plain holder for one category's id, name, three counts and a checked flag, read and written
 * only through getters and setters that do no checks.
 */
package com.quabevo.kkdj.bean;

/**
 * A category with its counts: count for exchange goods (text), count1 for job seekers and
 * count2 for recruiters.
 */
public class CategoryOrderBean {

	private int id;
	private String name;
	/**
	 * count is text while count1 and count2 are ints, so an unset count reads null but an unset
	 * count1 or count2 reads 0.
	 */
	private String count;
	private int count1;
	private int count2;
	/**
	 * Starts false and changes only through setChecked.
	 */
	private boolean checked;

	public CategoryOrderBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public int getCount1() {
		return count1;
	}

	public void setCount1(int count1) {
		this.count1 = count1;
	}

	public int getCount2() {
		return count2;
	}

	public void setCount2(int count2) {
		this.count2 = count2;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
