/*
 * Holds a film's picture URL and name as read-only text through getters.
 */
package com.quabevo.kkdj.bean;

/**
 * A film.
 */
public class MovieBean {

	private String pic_url;
	private String movieName;

	public MovieBean() {
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getMovieName() {
		return movieName;
	}
}
