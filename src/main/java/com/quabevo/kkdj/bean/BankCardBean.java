package com.quabevo.kkdj.bean;

/**
 * A bank card bound to the user; card_no comes masked but for its last four digits.
 */
public class BankCardBean {

	private int id;
	private String bank_name;
	private String card_no;

	public BankCardBean() {
	}

	public int getId() {
		return id;
	}

	/** The bank and the masked number, as the card list shows it. */
	@Override
	public String toString() {
		return bank_name + "  " + card_no;
	}
}
