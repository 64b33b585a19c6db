package com.quabevo.kkdj.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A takeout delivery address. It comes from the server (with its id) or is made locally from
 * the located position; TAkeoutAddressDBUtils stores it, keyed by a local row id, and marks one
 * row is_default = 1.
 */
@DatabaseTable
public class TakeoutAddressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int local_id;
	@DatabaseField
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String address;
	@DatabaseField
	private String house_number;
	@DatabaseField
	private double latitude;
	@DatabaseField
	private double longitude;
	@DatabaseField
	private int is_default;

	public TakeoutAddressBean() {
	}

	public TakeoutAddressBean(String address, double latitude, double longitude) {
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "TakeoutAddressBean [id=" + id + ", name=" + name + ", phone=" + phone + ", address=" + address
				+ ", house_number=" + house_number + ", latitude=" + latitude + ", longitude=" + longitude + ", is_default=" + is_default + "]";
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getHouse_number() {
		return house_number;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getIs_default() {
		return is_default;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}
}
