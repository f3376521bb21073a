/*
 * Stores a type code, an order value, and current and available firmware strings for both the main
 * firmware and the radio firmware, with plain getters and setters. Fields default to zero or an
 * empty string. getDeepValueCopy rebuilds the object field by field through a fresh instance's
 * setters.
 */
package com.torvevan.smartphone.library.elements;

/**
 * Data cube object
 * 
 *
 */
public class Cube {
	private int type = 0;
	private int order = 0;
	private String currentFirmware = "";
	private String availableFirmware = "";
	private String currentRadioFirmware = "";
	private String availableRadioFirmware = "";

	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getCurrentFirmware() {
		return currentFirmware;
	}

	public void setCurrentFirmware(String currentFirmware) {
		this.currentFirmware = currentFirmware;
	}

	public String getAvailableFirmware() {
		return availableFirmware;
	}

	public void setAvailableFirmware(String availableFirmware) {
		this.availableFirmware = availableFirmware;
	}


	public String getCurrentRadioFirmware() {
		return currentRadioFirmware;
	}

	public void setCurrentRadioFirmware(String currentRadioFirmware) {
		this.currentRadioFirmware = currentRadioFirmware;
	}

	public String getAvailableRadioFirmware() {
		return availableRadioFirmware;
	}

	public void setAvailableRadioFirmware(String availableRadioFirmware) {
		this.availableRadioFirmware = availableRadioFirmware;
	}
	
	/**
	 * @return Deeply copied object.
	 */
	public Cube getDeepValueCopy()
	{
		// Every one of the six fields is copied, so a setter called on the copy never changes the
		// source. Copying the four firmware String references is enough because Java Strings
		// cannot be changed in place.
		Cube temp = new Cube();
		temp.setType(type);
		temp.setOrder(order);
		temp.setCurrentFirmware(currentFirmware);
		temp.setAvailableFirmware(availableFirmware);
		temp.setCurrentRadioFirmware(currentRadioFirmware);
		temp.setAvailableRadioFirmware(availableRadioFirmware);
		return temp;
	}
	
}
