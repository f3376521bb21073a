/*
 * Holds the box settings sent under "settings" as plain fields, with a setter for each field and a
 * getter for most, plus two lists: one of Cube elements and one of strings. APILocalData keeps one
 * instance and stores a deep copy of each parsed object it is given. It hands out deep copies
 * through getHomeeSettings and resets to a fresh instance on deleteContentLocal. Within one object
 * the lists are shared by reference through their getter and setter; getDeepValueCopy is the only
 * step that detaches them, copying each cube and the SSID list.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * Settings of the box, as sent under "settings". Strings start empty, numbers at 0 and lists empty.
 */
public class HomeeSettings {

	private int time = 0;
	/**
	 * Every String field starts as the empty string rather than null, so a fresh object can be
	 * read without null checks. That is the state APILocalData holds before the box sends settings
	 * and after deleteContentLocal. A setter given null does store null.
	 */
	private String address = "";
	private String city = "";
	private String zip = "";
	private String state = "";
	/**
	 * Position values are floats, which keep roughly seven significant digits; the default 0
	 * cannot be told apart from a real value of 0 sent by the box.
	 */
	private float latitude = 0;
	private float longitude = 0;
	private float altitude = 0;
	private String country = "";
	private String language = "";
	private String version = "";
	/**
	 * LAN and WLAN each keep an enabled value, a DHCP value and their address strings as received;
	 * nothing in this class parses them or checks that they agree.
	 */
	private int lanEnabled = 0;
	private int lanDHCP = 0;
	private String lanIPAddress = "";
	private String lanSubNetMask = "";
	private String lanRouter = "";
	private String lanDns = "";
	private int wlanEnabled = 0;
	private int wlanDHCP = 0;
	private String wlanIPAddress = "";
	private String wlanSubNetMask = "";
	private String wlanRouter = "";
	private String wlanDns = "";
	private String wlanSSID = "";
	private int wlanMode = 0;
	private int remoteAccess = 0;
	private int standAloneMode = 0;
	private int online = 0;
	private int volume = 0;
	private int leds = 0;
	private String uid = "";
	private String name = "";
	private String airplay = "";
	private String dlna = "";
	private String ssh = "";
	private int beta = 0;
	private String webhookskey = "";
	private String timeZone = "";
	private String civilTime = "";
	private int knxFrequency = 0;
	private String gatewayID = "";
	/**
	 * The getter returns this live list and the setter keeps the caller's reference, so changes
	 * made through either are seen here; only getDeepValueCopy gives a detached list.
	 */
	private ArrayList<Cube> cubes = new ArrayList<Cube>();
	/**
	 * Shared by reference in the same way as cubes; getDeepValueCopy gives a new list holding the
	 * same strings.
	 */
	private ArrayList<String> availableSsids = new ArrayList<String>();
	private int alexaEnabled = 0;
	private int googleEnabled = 0;
	private int googleSync = 0;
	private int homekitEnabled = 0;
	/**
	 * These three values are booleans defaulting to false, while the other switch-like values are
	 * ints defaulting to 0.
	 */
	private boolean backuoAndRestoreFeatureAvailable = false;
	private boolean usbStorageAvailable = false;
	private boolean backupFoundOnUSBStorage = false;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getAltitude() {
		return altitude;
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getLanEnabled() {
		return lanEnabled;
	}

	public void setLanEnabled(int lanEnabled) {
		this.lanEnabled = lanEnabled;
	}

	public int getLanDHCP() {
		return lanDHCP;
	}

	public void setLanDHCP(int lanDHCP) {
		this.lanDHCP = lanDHCP;
	}

	public String getLanIPAddress() {
		return lanIPAddress;
	}

	public void setLanIPAddress(String lanIPAddress) {
		this.lanIPAddress = lanIPAddress;
	}

	public String getLanSubNetMask() {
		return lanSubNetMask;
	}

	public void setLanSubNetMask(String lanSubNetMask) {
		this.lanSubNetMask = lanSubNetMask;
	}

	public String getLanRouter() {
		return lanRouter;
	}

	public void setLanRouter(String lanRouter) {
		this.lanRouter = lanRouter;
	}

	public String getLanDns() {
		return lanDns;
	}

	public void setLanDns(String lanDns) {
		this.lanDns = lanDns;
	}

	public int getWlanEnabled() {
		return wlanEnabled;
	}

	public void setWlanEnabled(int wlanEnabled) {
		this.wlanEnabled = wlanEnabled;
	}

	public int getWlanDHCP() {
		return wlanDHCP;
	}

	public void setWlanDHCP(int wlanDHCP) {
		this.wlanDHCP = wlanDHCP;
	}

	public String getWlanIPAddress() {
		return wlanIPAddress;
	}

	public void setWlanIPAddress(String wlanIPAddress) {
		this.wlanIPAddress = wlanIPAddress;
	}

	public String getWlanSubNetMask() {
		return wlanSubNetMask;
	}

	public void setWlanSubNetMask(String wlanSubNetMask) {
		this.wlanSubNetMask = wlanSubNetMask;
	}

	public String getWlanRouter() {
		return wlanRouter;
	}

	public void setWlanRouter(String wlanRouter) {
		this.wlanRouter = wlanRouter;
	}

	public String getWlanDns() {
		return wlanDns;
	}

	public void setWlanDns(String wlanDns) {
		this.wlanDns = wlanDns;
	}

	public String getWlanSSID() {
		return wlanSSID;
	}

	public void setWlanSSID(String wlanSSID) {
		this.wlanSSID = wlanSSID;
	}

	public int getWlanMode() {
		return wlanMode;
	}

	public void setWlanMode(int wlanMode) {
		this.wlanMode = wlanMode;
	}

	public int getRemoteAccess() {
		return remoteAccess;
	}

	public void setRemoteAccess(int remoteAccess) {
		this.remoteAccess = remoteAccess;
	}

	public int getStandAloneMode() {
		return standAloneMode;
	}

	public void setStandAloneMode(int standAloneMode) {
		this.standAloneMode = standAloneMode;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getLeds() {
		return leds;
	}

	public void setLeds(int leds) {
		this.leds = leds;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAirplay() {
		return airplay;
	}

	public void setAirplay(String airplay) {
		this.airplay = airplay;
	}

	public String getDlna() {
		return dlna;
	}

	public void setDlna(String dlna) {
		this.dlna = dlna;
	}

	public String getSsh() {
		return ssh;
	}

	public void setSsh(String ssh) {
		this.ssh = ssh;
	}

	public int getBeta() {
		return beta;
	}

	public void setBeta(int beta) {
		this.beta = beta;
	}

	public String getWebhookskey() {
		return webhookskey;
	}

	public void setWebhookskey(String webhookskey) {
		this.webhookskey = webhookskey;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getCivilTime() {
		return civilTime;
	}

	public void setCivilTime(String civilTime) {
		this.civilTime = civilTime;
	}

	public int getKnxFrequency() {
		return knxFrequency;
	}

	public void setKnxFrequency(int knxFrequency) {
		this.knxFrequency = knxFrequency;
	}

	public String getGatewayID() {
		return gatewayID;
	}

	public void setGatewayID(String gatewayID) {
		this.gatewayID = gatewayID;
	}

	/**
	 * Returns the stored list itself, not a copy; on an object from APILocalData.getHomeeSettings
	 * that list already belongs to a detached copy, so changing it does not reach the stored
	 * settings.
	 */
	public ArrayList<Cube> getCubes() {
		return cubes;
	}

	/**
	 * Keeps the given reference, so later changes the caller makes to that list show up in this
	 * object.
	 */
	public void setCubes(ArrayList<Cube> cubes) {
		this.cubes = cubes;
	}

	public ArrayList<String> getAvailableSsids() {
		return availableSsids;
	}

	/**
	 * Like setCubes, stores the caller's list itself rather than a copy.
	 */
	public void setAvailableSsids(ArrayList<String> availableSsids) {
		this.availableSsids = availableSsids;
	}

	public int getAlexaEnabled() {
		return alexaEnabled;
	}

	public void setAlexaEnabled(int alexaEnabled) {
		this.alexaEnabled = alexaEnabled;
	}

	public int getGoogleEnabled() {
		return googleEnabled;
	}

	public void setGoogleEnabled(int googleEnabled) {
		this.googleEnabled = googleEnabled;
	}

	public int getGoogleSync() {
		return googleSync;
	}

	public void setGoogleSync(int googleSync) {
		this.googleSync = googleSync;
	}

	/**
	 * homekitEnabled and backupFoundOnUSBStorage have setters only; apart from these setters,
	 * getDeepValueCopy is the one place that carries their values to another object.
	 */
	public void setHomekitEnabled(int homekitEnabled) {
		this.homekitEnabled = homekitEnabled;
	}

	public boolean getBackuoAndRestoreFeatureAvailable() {
		return backuoAndRestoreFeatureAvailable;
	}

	public void setBackuoAndRestoreFeatureAvailable(boolean backuoAndRestoreFeatureAvailable) {
		this.backuoAndRestoreFeatureAvailable = backuoAndRestoreFeatureAvailable;
	}

	public boolean getUsbStorageAvailable() {
		return usbStorageAvailable;
	}

	public void setUsbStorageAvailable(boolean usbStorageAvailable) {
		this.usbStorageAvailable = usbStorageAvailable;
	}

	public void setBackupFoundOnUSBStorage(boolean backupFoundOnUSBStorage) {
		this.backupFoundOnUSBStorage = backupFoundOnUSBStorage;
	}

	/**
	 * @return Deeply copied object.
	 */
	public HomeeSettings getDeepValueCopy()
	{
		// Primitives and Strings are copied by assignment through the setters; sharing String
		// references is harmless because strings cannot change. Both lists must be non-null here,
		// since the loop and the ArrayList constructor below read them directly.
		HomeeSettings temp = new HomeeSettings();
		temp.setTime(time);
		temp.setAddress(address);
		temp.setCity(city);
		temp.setZip(zip);
		temp.setState(state);
		temp.setLatitude(latitude);
		temp.setLongitude(longitude);
		temp.setAltitude(altitude);
		temp.setCountry(country);
		temp.setLanguage(language);
		temp.setVersion(version);
		temp.setLanEnabled(lanEnabled);
		temp.setLanDHCP(lanDHCP);
		temp.setLanIPAddress(lanIPAddress);
		temp.setLanSubNetMask(lanSubNetMask);
		temp.setLanRouter(lanRouter);
		temp.setLanDns(lanDns);
		temp.setWlanEnabled(wlanEnabled);
		temp.setWlanDHCP(wlanDHCP);
		temp.setWlanIPAddress(wlanIPAddress);
		temp.setWlanSubNetMask(wlanSubNetMask);
		temp.setWlanRouter(wlanRouter);
		temp.setWlanDns(wlanDns);
		temp.setWlanSSID(wlanSSID);
		temp.setWlanMode(wlanMode);
		temp.setRemoteAccess(remoteAccess);
		temp.setStandAloneMode(standAloneMode);
		temp.setOnline(online);
		temp.setVolume(volume);
		temp.setLeds(leds);
		temp.setUid(uid);
		temp.setName(name);
		temp.setAirplay(airplay);
		temp.setDlna(dlna);
		temp.setSsh(ssh);
		temp.setBeta(beta);
		temp.setWebhookskey(webhookskey);
		temp.setTimeZone(timeZone);
		temp.setCivilTime(civilTime);
		temp.setKnxFrequency(knxFrequency);
		temp.setGatewayID(gatewayID);
		temp.setAlexaEnabled(alexaEnabled);
		temp.setGoogleEnabled(googleEnabled);
		temp.setGoogleSync(googleSync);
		temp.setHomekitEnabled(homekitEnabled);
		temp.setBackuoAndRestoreFeatureAvailable(backuoAndRestoreFeatureAvailable);
		temp.setUsbStorageAvailable(usbStorageAvailable);
		temp.setBackupFoundOnUSBStorage(backupFoundOnUSBStorage);
		// Each cube is copied with its own getDeepValueCopy, and a null element stays null in the
		// same position, so the copied list matches the original in size and order. For example, a
		// three-entry list with a null in the middle copies to three entries with a null in the
		// middle.
		ArrayList<Cube> tempCubes = new ArrayList<Cube>();
		for(Cube cube : cubes)
		{
			tempCubes.add(cube == null ? null : cube.getDeepValueCopy());
		}
		temp.setCubes(tempCubes);
		// The copy constructor makes a new list holding the same String references, so adding to
		// or removing from one list does not change the other.
		temp.setAvailableSsids(new ArrayList<String>(availableSsids));
		return temp;
	}
}
