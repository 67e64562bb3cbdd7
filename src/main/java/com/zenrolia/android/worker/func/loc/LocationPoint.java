/*
 * Plain holder for a located position: latitude and longitude as doubles, plus city and address
 * strings. It is filled through setters and handed to LocationHandler.afterLocated.
 */
package com.zenrolia.android.worker.func.loc;

/**
 * 定位结果
 */
public class LocationPoint {
	/**
	 * Both coordinates read 0.0 until they are set.
	 */
	private double latitude; // 纬度
	private double longitude; // 经度
	private String city;
	private String address;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
