package com.quabevo.kkdj.bean;

import java.io.Serializable;

/**
 * A voucher of the user: id 0 means none, money is its value, usable on an order of at least
 * limit_money until end_time.
 */
public class VouChersBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private double money;
	private String name;
	private double limit_money;
	private String end_time;

	public VouChersBean() {
	}

	public int getId() {
		return id;
	}

	public double getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public double getLimit_money() {
		return limit_money;
	}

	public String getEnd_time() {
		return end_time;
	}
}
