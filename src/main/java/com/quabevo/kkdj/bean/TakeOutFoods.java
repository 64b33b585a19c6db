package com.quabevo.kkdj.bean;

/**
 * Details of one takeout dish, with the fee settings of its shop in shop_bean.
 */
public class TakeOutFoods {

	private String id;
	private String name;
	private String sell_number;
	private String price;
	private String old_price;
	private String descr;
	private String image;
	private String icon;
	private String shop_id;
	private ShopBean shop_bean;

	public TakeOutFoods() {
	}

	/**
	 * The shop's fees and offers. The amounts are numbers and the flags ints (1 = yes), because
	 * they are passed on as double and int Intent extras.
	 */
	public static class ShopBean {

		private double limit;
		private double cut;
		private double limit1;
		private double cut1;
		private double limit2;
		private double cut2;
		private double box_fee;
		private double ship_fee;
		private int is_fu;
		private int is_piao;

		public double getLimit() {
			return limit;
		}

		public double getCut() {
			return cut;
		}

		public double getLimit1() {
			return limit1;
		}

		public double getCut1() {
			return cut1;
		}

		public double getLimit2() {
			return limit2;
		}

		public double getCut2() {
			return cut2;
		}

		public double getBox_fee() {
			return box_fee;
		}

		public double getShip_fee() {
			return ship_fee;
		}

		public int getIs_fu() {
			return is_fu;
		}

		public int getIs_piao() {
			return is_piao;
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSell_number() {
		return sell_number;
	}

	public String getPrice() {
		return price;
	}

	public String getOld_price() {
		return old_price;
	}

	public String getDescr() {
		return descr;
	}

	public String getImage() {
		return image;
	}

	public String getIcon() {
		return icon;
	}

	public String getShop_id() {
		return shop_id;
	}

	public ShopBean getShop_bean() {
		return shop_bean;
	}
}
