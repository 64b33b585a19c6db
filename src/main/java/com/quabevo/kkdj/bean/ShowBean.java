/*
 * Holds one post with four separate image fields, image1 to image4, each with its own getter, so
 * code showing pictures must check each one for null or empty. Counts are text, so raising
 * comment_num means parsing and writing back, for example "4" becoming "5".
 */
package com.quabevo.kkdj.bean;

/**
 * A forum post. top_number and comment_num are counts as text; is_top is "0" when the user has
 * not liked it.
 */
public class ShowBean {

	private int id;
	private int user_id;
	private String user_name;
	private String user_image;
	private String create_time;
	private String content;
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	/**
	 * Text, so compare with equals("0"); an int 0 or a null never matches.
	 */
	private String is_top;
	private String top_number;
	private String top_count;
	private String comment_num;

	public ShowBean() {
	}

	public int getId() {
		return id;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_image() {
		return user_image;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getContent() {
		return content;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String getImage4() {
		return image4;
	}

	public String getIs_top() {
		return is_top;
	}

	public String getTop_number() {
		return top_number;
	}

	public String getTop_count() {
		return top_count;
	}

	public String getComment_num() {
		return comment_num;
	}

	/**
	 * The only setter, so the comment count is the one value app code can change on a held post.
	 */
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
}
