package com.welvera.koala.android.settings;

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

/**
 * App-wide state shared by the screens: the session flags and codes, the selections that one
 * screen hands to the next, and the MyWelvera service settings. One instance for the life of the
 * process, reached through getSettingsRef.
 *
 * The MyWelvera addresses and credentials are read once from Java system properties
 * (koala.mywelvera.url, koala.mywelvera.username, koala.mywelvera.password,
 * koala.mywelvera.create_account_url, koala.mywelvera.berker_create_account_url,
 * koala.mywelvera.terms_of_use_url), so that a run can point them at a server of its own.
 */
public class WelveraSettings {

	/** Action of the broadcast that MainScreen's push notification receiver listens for. */
	public static String MAIN_SCREEN_ACTIVITY_NOTIFICATION_BROADCASTRECEIVER = "com.welvera.koala.android.main_screen_notification";

	private static WelveraSettings settingsRef = null;

	// Demo mode: the data comes from the demo house in the raw resources, not from a box.
	public boolean isSimulationMode = false;
	public boolean isAliasloginScreenVisable = false;

	// Alarm panel and camera codes typed in this session. Empty means not entered yet.
	public String masterCodeForOneSession = "";
	public String videoCodeForOneSession = "";

	// Selections handed between a screen and its selection screen.
	public ArrayList<Node> selectedNodesInSelectNodesScreen = new ArrayList<Node>();
	public ArrayList<Group> selectedGroupsInSelectGroupsScreen = new ArrayList<Group>();
	public ArrayList<Node> selectedNodesInFavoritesSelectNodesScreen = new ArrayList<Node>();

	// The homeegram being built or edited by AddAndUpdateHomeegrammScreen and its trigger,
	// condition and action screens.
	public ArrayList<HomeegramTriggerVirtualObject> newTriggers = new ArrayList<HomeegramTriggerVirtualObject>();
	public ArrayList<HomeegramConditionVirtualObject> newConditions = new ArrayList<HomeegramConditionVirtualObject>();
	public ArrayList<HomeegramActionVirtualObject> newActions = new ArrayList<HomeegramActionVirtualObject>();

	// User name of the box's local administrator, with which the installer logs in first.
	public String localAdminDefaultUserName = "admin";

	public String myWelveraURL = System.getProperty("koala.mywelvera.url", "http://localhost");
	public String myWelveraBasicAuthUsername = System.getProperty("koala.mywelvera.username", "");
	public String myWelveraBasicAuthPassword = System.getProperty("koala.mywelvera.password", "");
	public String myWelveraCreateAccountURL = System.getProperty("koala.mywelvera.create_account_url", myWelveraURL + "/create-account");
	public String myWelveraBerkerCreateAccountURL = System.getProperty("koala.mywelvera.berker_create_account_url", myWelveraURL + "/create-account");
	public String myWelveraGeneralTermOfUseFilePath = System.getProperty("koala.mywelvera.terms_of_use_url", myWelveraURL + "/terms_of_use.xml");

	private WelveraSettings() {
	}

	public static synchronized WelveraSettings getSettingsRef() {
		if (settingsRef == null) {
			settingsRef = new WelveraSettings();
		}
		return settingsRef;
	}
}
