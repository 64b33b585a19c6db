/*
 * Holds one dish as a mutable bean with a getter and setter for every field, so a JSON parser,
 * ORMLite reading a row, or app code can fill the same object. Every field carries @DatabaseField
 * and so is a column. A field added without that annotation is left out of the table.
 */
package com.quabevo.kkdj.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A takeout dish. It travels between screens as a Serializable extra, is kept as a cart entry
 * (num = count) and is stored by FoodDBUtils under its id.
 */
@DatabaseTable
public class FoodBean implements Serializable {

	/**
	 * Kept fixed so serialized dishes read back after compatible changes to the class; changing it
	 * makes reading an older serialized form fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, so two dishes with the same id cannot be stored as separate rows.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String foodName;
	/**
	 * A float keeps about seven significant digits, so 12.35 is held as about 12.350000381; format
	 * to two decimals before showing or comparing sums.
	 */
	@DatabaseField
	private float price;
	@DatabaseField
	private String sell_number;
	@DatabaseField
	private String box_fee;
	@DatabaseField
	private String cut;
	@DatabaseField
	private String is_piao;
	@DatabaseField
	private String shop_id;
	@DatabaseField
	private String ipgUrl;
	/**
	 * A plain int, so a dish read or built without a value here has 0, never null.
	 */
	@DatabaseField
	private int num;
	@DatabaseField
	private double start_ship_limit;
	@DatabaseField
	private String descr;
	@DatabaseField
	private String icon;
	@DatabaseField
	private String image;

	/**
	 * ORMLite needs a no-argument constructor to build objects from query rows.
	 */
	public FoodBean() {
	}

	@Override
	public String toString() {
		// Prints only id, name, foodName, price, num and shop_id, so two dishes that differ only
		// in fees or images print alike.
		return "FoodBean [id=" + id + ", name=" + name + ", foodName=" + foodName + ", price=" + price + ", num=" + num
				+ ", shop_id=" + shop_id + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getSell_number() {
		return sell_number;
	}

	public void setSell_number(String sell_number) {
		this.sell_number = sell_number;
	}

	public String getBox_fee() {
		return box_fee;
	}

	public void setBox_fee(String box_fee) {
		this.box_fee = box_fee;
	}

	public String getCut() {
		return cut;
	}

	public void setCut(String cut) {
		this.cut = cut;
	}

	public String getIs_piao() {
		return is_piao;
	}

	public void setIs_piao(String is_piao) {
		this.is_piao = is_piao;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getIpgUrl() {
		return ipgUrl;
	}

	public void setIpgUrl(String ipgUrl) {
		this.ipgUrl = ipgUrl;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public double getStart_ship_limit() {
		return start_ship_limit;
	}

	public void setStart_ship_limit(double start_ship_limit) {
		this.start_ship_limit = start_ship_limit;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
