package com.quabevo.kkdj.bean;

/**
 * A points exchange good, or an exchange order of the user (exchange_id, code, status "1" to
 * "3"). images is a ";"-separated list of URLs; star is a number as text.
 */
public class ExchangeBean {

	private String id;
	private String exchange_id;
	private String name;
	private String addr;
	private String price;
	private String images;
	private String content;
	private String create_time;
	private String status;
	private String comment_count;
	private String exchange_count;
	private String star;
	private String code;

	public ExchangeBean() {
	}

	public String getId() {
		return id;
	}

	public String getExchange_id() {
		return exchange_id;
	}

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public String getPrice() {
		return price;
	}

	public String getImages() {
		return images;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getStatus() {
		return status;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getExchange_count() {
		return exchange_count;
	}

	public String getStar() {
		return star;
	}

	public String getCode() {
		return code;
	}
}
