/*
 * Pairs a date text with a checked flag that starts false, so exactly the chosen entry can be
 * marked by calling its setter.
 */
package com.quabevo.kkdj.bean;

/**
 * A delivery time choice.
 */
public class GetGoodsDateBean {

	private String date;
	private boolean checked;

	public GetGoodsDateBean() {
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
