package com.quabevo.kkdj.bean;

import java.io.Serializable;

/**
 * A voucher chosen for an order: id 0 means none, money is its value.
 */
public class VouChersBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private double money;

	public VouChersBean() {
	}

	public int getId() {
		return id;
	}

	public double getMoney() {
		return money;
	}
}
