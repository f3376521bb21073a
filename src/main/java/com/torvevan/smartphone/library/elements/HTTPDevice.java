package com.torvevan.smartphone.library.elements;

/**
 * A device found by an HTTP account or host search (warning data.list), offered for adding.
 */
public class HTTPDevice {

	private String httpDeviceID = "";
	private String httpDeviceName = "";
	private String httpDeviceImage = "";
	private boolean httpDeviceIsSelected = false;

	public HTTPDevice(String id, String name, String image) {
		this.httpDeviceID = id;
		this.httpDeviceName = name;
		this.httpDeviceImage = image;
	}

	public String getHttpDeciveID() {
		return httpDeviceID;
	}

	public boolean isHttpDeviceIsSelected() {
		return httpDeviceIsSelected;
	}
}
