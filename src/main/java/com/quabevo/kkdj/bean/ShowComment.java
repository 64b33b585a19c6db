package com.quabevo.kkdj.bean;

/**
 * A comment on a forum post.
 */
public class ShowComment {

	public ShowComment() {
	}
}
