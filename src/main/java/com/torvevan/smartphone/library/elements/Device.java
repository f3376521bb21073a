/*
 * Stores one device record as plain fields with getters and setters, each starting at 0 or the
 * empty string rather than null. getDeepValueCopy builds a new Device and fills it field by field
 * through the setters, so a caller can change the copy without touching the original.
 * lastConnected is written through its setter and passed on by the copy.
 */
package com.torvevan.smartphone.library.elements;

/**
 * One smartphone or other client device of a user.
 */
public class Device {

	/* deviceID             */
	private int deviceID = 0;
	/* userID               */
	private int userID = 0;
	/* hardwareID           */
	private String hardwareID = "";
	/* name                 */
	private String name = "";
	/* added                */
	private int added = 0;
	/* os                   */
	private int os = 0;
	/* type                 */
	private int type = 0;
	/* connected            */
	private int connected = 0;
	/* pushRegistrationID   */
	private String pushRegistrationID = "";
	/* lastConnected        */
	private int lastConnected = 0;

	/* getter and setter methods */

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getHardwareID() {
		return hardwareID;
	}

	public void setHardwareID(String hardwareID) {
		this.hardwareID = hardwareID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAdded() {
		return added;
	}

	public void setAdded(int added) {
		this.added = added;
	}

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getConnected() {
		return connected;
	}

	public void setConnected(int connected) {
		this.connected = connected;
	}

	public String getPushRegistrationID() {
		return pushRegistrationID;
	}

	public void setPushRegistrationID(String pushRegistrationID) {
		this.pushRegistrationID = pushRegistrationID;
	}

	public void setLastConnected(int lastConnected) {
		this.lastConnected = lastConnected;
	}

	/* getDeepValueCopy */
	public Device getDeepValueCopy(){
		// The int fields are copied by value and the String fields share references, which is
		// enough for independence because Java strings cannot be changed in place.
		Device newDevice = new Device();
		newDevice.setDeviceID(deviceID);
		newDevice.setUserID(userID);
		newDevice.setHardwareID(hardwareID);
		newDevice.setName(name);
		newDevice.setAdded(added);
		newDevice.setOs(os);
		newDevice.setType(type);
		newDevice.setConnected(connected);
		newDevice.setPushRegistrationID(pushRegistrationID);
		// lastConnected has only a setter, so this copy is the one place in the class that carries
		// its value from one object to another; any field added later must also be set here.
		newDevice.setLastConnected(lastConnected);

		// Return
		return newDevice;
	}
}
