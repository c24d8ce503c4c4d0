package com.calverio.mall.bean;

public class Location {
	/**
	 * Coordinates are Strings, so callers parse them before use.
	 */
	private String gdLon;
	private String gdLat;
	private String locationName;
	private String locationDesc;
	/**
	 * The two lon/lat pairs are independent, and nothing here converts or checks one against the
	 * other.
	 */
	private String baiduLon;
	private String baiduLat;
	
	/**
	 * Only name and description are set here, so both coordinate pairs start null.
	 */
	public Location(String locationName, String locationDesc){
		this.locationName = locationName;
		this.locationDesc = locationDesc;
	}
	/**
	 * @return the gdLon
	 */
	public String getGdLon() {
		return gdLon;
	}
	/**
	 * @return the gdLat
	 */
	public String getGdLat() {
		return gdLat;
	}
	/**
	 * @return the locationDesc
	 */
	public String getLocationDesc() {
		return locationDesc;
	}
	/**
	 * @return the locationName
	 */
	public String getLocationName() {
		return locationName;
	}
	/**
	 * @param gdLon the gdLon to set
	 */
	public void setGdLon(String gdLon) {
		this.gdLon = gdLon;
	}
	/**
	 * @param gdLat the gdLat to set
	 */
	public void setGdLat(String gdLat) {
		this.gdLat = gdLat;
	}
	/**
	 * @param locationDesc the locationDesc to set
	 */
	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
	}
	/**
	 * @param locationName the locationName to set
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getBaiduLon() {
		return baiduLon;
	}
	public void setBaiduLon(String baiduLon) {
		this.baiduLon = baiduLon;
	}
	public String getBaiduLat() {
		return baiduLat;
	}
	public void setBaiduLat(String baiduLat) {
		this.baiduLat = baiduLat;
	}

}
