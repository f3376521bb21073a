package com.torvevan.smartphone.library.helperclasses;

/**
 * Process-wide library settings.
 */
public class Settings {

	private static Settings settingsRef = null;

	// Subprotocols offered on the websocket connection
	public String[] websocketProtocolArray = {"v2"};

	// "host:port" of the box in the local network; empty means no local box. Taken at start from
	// the system property koala.box.address.
	public String localBoxAddress = System.getProperty("koala.box.address", "");

	private Settings() {
	}

	public static Settings getSettingsRef() {
		if (settingsRef == null) {
			settingsRef = new Settings();
		}
		return settingsRef;
	}
}
