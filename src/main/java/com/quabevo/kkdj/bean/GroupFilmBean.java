/*
 * Holds a film's id and name as text plus a checked flag, all with setters. checked starts false,
 * so a new instance is unselected until setChecked(true) is called.
 */
package com.quabevo.kkdj.bean;

/**
 * A film in the film filter.
 */
public class GroupFilmBean {

	private String movie_id;
	private String movie_name;
	private boolean checked;

	public GroupFilmBean() {
	}

	public String getMovie_id() {
		return movie_id;
	}

	public void setMovie_id(String movie_id) {
		this.movie_id = movie_id;
	}

	public String getMovie_name() {
		return movie_name;
	}

	public void setMovie_name(String movie_name) {
		this.movie_name = movie_name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
