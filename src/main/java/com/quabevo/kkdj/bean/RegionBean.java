package com.quabevo.kkdj.bean;

/**
 * A region (area of a city). pinyi is the pinyin of the name, used to sort and index it.
 */
public class RegionBean {

	private String regionID;
	private String regionName;
	private String pinyi;

	public RegionBean() {
	}

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getPinyi() {
		return pinyi;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}
}
