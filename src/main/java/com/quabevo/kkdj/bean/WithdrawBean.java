/*
 * A withdrawal record made of four text fields, with getters and no setters.
 */
package com.quabevo.kkdj.bean;

/**
 * A withdrawal record. status: "1" applied, "2" paid, "3" failed.
 */
public class WithdrawBean {

	private String oprate_time;
	private String card_id;
	private String bank_name;
	/**
	 * Status is text, so the codes "1" to "3" are compared as strings, not numbers.
	 */
	private String status;

	public WithdrawBean() {
	}

	public String getOprate_time() {
		return oprate_time;
	}

	public String getCard_id() {
		return card_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getStatus() {
		return status;
	}
}
