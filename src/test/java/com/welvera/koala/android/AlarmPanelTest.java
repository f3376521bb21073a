/*
 * Drives the app's alarm panel and security device screens end to end under Robolectric, against
 * the box from BoxTestSupport. In that box node 6 is the panel, a tap on node 7 asks for the video
 * code, and node 17 is the telephone transmitter. Screens are opened only through open and go,
 * which keep each activity's controller in a map. back, go and unlockPanel use that map to destroy
 * finished screens and to resume parents, so tests must reach screens the same way. Box answers
 * come after the click, so checks pass a condition to waitFor and idle the main looper, including
 * past the 2 s messages that screens show before their next step. The session codes in the
 * WelveraSettings singleton are reset after each test.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.activitys.AccountInfoScreen;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.AddAlarmPanelToNetworkScreen;
import com.welvera.koala.android.activitys.alarm.AddInovaSecurityDeviceScreen;
import com.welvera.koala.android.activitys.alarm.AddNodeSelectTechnologieSecurityDeviceScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSettingsAlarmGroupsCallCyclesScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSettingsCorespondentDetailScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSettingsGSMScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSettingsMainVocalMediaScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSettingsPSTNScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSettingsSelectCorespondentProtocolScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSettingsSelectCorespondentScreen;
import com.welvera.koala.android.activitys.alarm.AlarmSystemConnectedProductsSelectSettingScreen;
import com.welvera.koala.android.activitys.alarm.ChangeAlarmCodesSelectCodeTypeScreen;
import com.welvera.koala.android.activitys.alarm.ChangeAlarmCodesSetNewCodeScreen;
import com.welvera.koala.android.activitys.alarm.ConnectedProductsToAlarmPanelScreen;
import com.welvera.koala.android.activitys.alarm.CreateFavoriteCommandScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.RemoveAlarmPanelForceDeleteScreen;
import com.welvera.koala.android.activitys.alarm.SearchingForAlarmPanelScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelConnectedDevicesScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The alarm panel and the security devices against the stand-in box, which plays the panel's part
 * (master code 1111, video code 4444).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPanelTest extends BoxTestSupport
{
	/**
	 * Maps each screen opened through open or go to its controller. back, go and unlockPanel
	 * remove the entry when they destroy a screen, so a screen missing here cannot be passed to
	 * back.
	 */
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	/**
	 * WelveraSettings lives as long as the process, so codes entered in one test would otherwise
	 * unlock the panel in the next.
	 */
	@After
	public void forgetTheSessionCodes()
	{
		WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
		WelveraSettings.getSettingsRef().videoCodeForOneSession = "";
	}

	@Test
	public void anAlarmPanelIsFoundAddedAndUnlocked() throws Exception
	{
		// Node 6 is the panel in the other tests. Without it, the search finds a panel that can be
		// added.
		startBoxWithoutNode(6);
		loginToMainScreen("admin", "KOALA01");

		AddNodeSelectTechnologieSecurityDeviceScreen select = open(AddNodeSelectTechnologieSecurityDeviceScreen.class, null);
		select.findViewById(R.id.add_node_select_technology_add_control_panel_layout).performClick();
		SearchingForAlarmPanelScreen search = go(select, SearchingForAlarmPanelScreen.class);
		search.findViewById(R.id.start_button).performClick();

		AddAlarmPanelToNetworkScreen add = go(search, AddAlarmPanelToNetworkScreen.class);
		// The serial number of the found panel is shown before it is added; the force-delete test
		// types the same number.
		assertTrue(shown(add).toString(), shown(add).contains("AP-0001"));
		add.findViewById(R.id.start_button).performClick();
		// Adding the panel asks for its master code on the pin dial.
		PinDialActivity pin = go(add, PinDialActivity.class);

		dial(pin, "1111");
		// Once 1111 is accepted, the new panel's detail screen opens under the default name.
		UpdateAlarmPanelScreen update = go(pin, UpdateAlarmPanelScreen.class);
		assertEquals("New device", ((EditText) update.findViewById(R.id.update_node_screen_node_name)).getText().toString());
	}

	@Test
	public void aMotionDetectorIsTaughtInAndOpensAfterTheVideoCode() throws Exception
	{
		loginToMainScreen("admin", "KOALA01");

		AddInovaSecurityDeviceScreen add = startProductTeachIn();
		PinDialForVideCodeActivity pin = go(add, PinDialForVideCodeActivity.class);
		// A wrong code first, so the dial shows its wrong-code message.
		dial(pin, "1234");
		waitForText(pin, pin.getString(R.string.PASSCODE_INFO_WRONG_CODE));
		// Runs the looper past the 2 s message so its delayed step is done before the right code
		// is dialled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		dial(pin, "4444");

		UpdateInovaMotionDetectorScreen detector = go(pin, UpdateInovaMotionDetectorScreen.class);
		assertEquals("New device", ((EditText) detector.findViewById(R.id.update_node_screen_edittext)).getText().toString());
		// The accepted video code is kept for the rest of the session.
		assertEquals("4444", WelveraSettings.getSettingsRef().videoCodeForOneSession);
	}

	@Test
	public void anotherSecurityProductOpensItsDetailsWithoutACode() throws Exception
	{
		// Set on the box before login, so the product taught in has this profile instead of the
		// default one. The test expects no code dial on the way to its details.
		box.securityProductProfile = 5002;
		loginToMainScreen("admin", "KOALA01");

		UpdateAlarmPanelConnectedDevicesScreen siren = go(startProductTeachIn(), UpdateAlarmPanelConnectedDevicesScreen.class);
		assertFalse(siren.isFinishing());
		assertEquals("New device", ((EditText) siren.findViewById(R.id.update_alarm_panel_connected_devices_name_edittext)).getText().toString());
	}

	@Test
	public void theMasterCodeIsCheckedByThePanelAndRemembered() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		// A tap on the locked panel's row asks for the master code.
		clickNode(main, 6);
		PinDialActivity pin = go(main, PinDialActivity.class);

		dial(pin, "1234");
		waitForText(pin, pin.getString(R.string.PASSCODE_INFO_WRONG_CODE));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Ticking the check box asks the dial to keep the code on the phone as well.
		pin.findViewById(R.id.pin_dial_checkbox).performClick();
		dial(pin, "1111");
		// After the success message has run out the dial closes, and the code is stored under
		// master_code in MyPrefsFile.
		waitForText(pin, pin.getString(R.string.SPINNER_SUCCESSFULL));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(pin.isFinishing());
		assertEquals("1111", main.getSharedPreferences("MyPrefsFile", 0).getString("master_code", ""));

		// With the session code cleared, the long press can only use the remembered code, and the
		// details are expected to open without the dial.
		WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
		longClickNode(main, 6);
		UpdateAlarmPanelScreen update = go(main, UpdateAlarmPanelScreen.class);
		assertEquals("Alarm panel", ((EditText) update.findViewById(R.id.update_node_screen_node_name)).getText().toString());
	}

	@Test
	public void theThirdWrongCodeLocksThePanel() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		clickNode(main, 6);
		PinDialActivity pin = go(main, PinDialActivity.class);
		// The first two wrong codes each give the wrong-code message.
		for (int i = 0; i < 2; i++)
		{
			dial(pin, "1234");
			waitForText(pin, pin.getString(R.string.PASSCODE_INFO_WRONG_CODE));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// The third wrong code gives the locked message instead.
		dial(pin, "1234");
		waitForText(pin, pin.getString(R.string.PASSCODE_INFO_AP_LOCKED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Once the panel is locked, even the right code gets the locked message and nothing is
		// kept for the session.
		dial(pin, "1111");
		waitForText(pin, pin.getString(R.string.PASSCODE_INFO_AP_LOCKED));
		assertEquals("", WelveraSettings.getSettingsRef().masterCodeForOneSession);
	}

	@Test
	public void aRememberedCodeThatThePanelNoLongerTakesIsForgotten() throws Exception
	{
		final MainScreen main = loginToMainScreen("referent", "referent");
		// remembered on this phone before the code was changed on another one
		main.getSharedPreferences("MyPrefsFile", 0).edit().putString("master_code", "9999").commit();
		// The long press still opens the details with the remembered 9999. After the panel refuses
		// that code, the entry is expected to leave the preferences.
		longClickNode(main, 6);
		go(main, UpdateAlarmPanelScreen.class);

		waitFor(new Callable<Boolean>() { public Boolean call() { return !main.getSharedPreferences("MyPrefsFile", 0).contains("master_code"); } });
	}

	@Test
	public void aPanelThatDoesNotAnswerIsForceDeletedWithItsSerialNumber() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		// Set so the test can check that the force delete clears it.
		WelveraSettings.getSettingsRef().videoCodeForOneSession = "4444";
		// the screen that PinDialActivity offers an installer when the panel gives no answer
		Intent intent = new Intent(main, RemoveAlarmPanelForceDeleteScreen.class).putExtra("nodeID", 6);
		RemoveAlarmPanelForceDeleteScreen remove = open(RemoveAlarmPanelForceDeleteScreen.class, intent);

		((EditText) remove.findViewById(R.id.ETalias)).setText("AP-0002");
		// A serial number other than the panel's AP-0001 is refused, and the screen stays open for
		// another try.
		remove.findViewById(R.id.start_button).performClick();
		waitForText(remove, remove.getString(R.string.FORCEDELETEALARMPANEL_SPINNER_WRONGSERIALNUMBER));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(remove.isFinishing());

		((EditText) remove.findViewById(R.id.ETalias)).setText("AP-0001");
		// The right serial number removes node 6 from the store and ends the session's video code.
		remove.findViewById(R.id.start_button).performClick();
		waitForText(remove, remove.getString(R.string.SPINNER_SUCCESSFULL));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(remove.isFinishing());
		assertEquals(null, APILocalData.getAPILocalDataReference(null).getNode(6));
		assertEquals("", WelveraSettings.getSettingsRef().videoCodeForOneSession);
	}

	@Test
	public void thePanelIsMadeAFavoriteGroupedAndRenamed() throws Exception
	{
		final MainScreen main = loginToMainScreen("referent", "referent");
		UpdateAlarmPanelScreen update = openPanel(main, false);

		// The favourite row sets the node's favorite flag to 1. The row then offers removal from
		// favourites.
		tapOnScreen(update.findViewById(R.id.favoriteRoomNode));
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getNode(6).getFavorite() == 1; } });
		assertTrue(shown(update).contains(update.getString(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN)));

		tapOnScreen(update.findViewById(R.id.add_device_to_group_layout));
		AddAndUpdateNodeSelectGroupsScreen groups = go(update, AddAndUpdateNodeSelectGroupsScreen.class);
		ListView list = (ListView) groups.findViewById(R.id.selectableGroupsList);
		// Picks the first group in the list; the menu item below saves the choice.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		shadowOf(groups).clickMenuItem(R.id.action_item_text);
		back(groups, update);
		// Back on the details, the chosen group's name is shown under the group row.
		assertEquals("Living room", ((TextView) update.findViewById(R.id.list_row_text_nodes_in_group)).getText().toString());

		((EditText) update.findViewById(R.id.update_node_screen_node_name)).setText("Entrance panel");
		// Saving from the menu sends the new name. The main screen shows it, and the node is
		// expected in exactly one group.
		shadowOf(update).clickMenuItem(R.id.action_item_text);
		waitForText(main, "Entrance panel");
		assertTrue(update.isFinishing());
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getAllGroupsInWichThisNodeIs(6).size() == 1; } });
	}

	@Test
	public void aPanelNamedWithAPlusKeepsItsNameWhenMadeAFavoriteAndBackAgain() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UpdateAlarmPanelScreen update = openPanel(main, false);
		((EditText) update.findViewById(R.id.update_node_screen_node_name)).setText("Zone+1");
		// The stored name is encoded, as the decodeUTF at the end shows. The test checks that a
		// '+' survives the save and two more favourite changes and is never read back as a space.
		shadowOf(update).clickMenuItem(R.id.action_item_text);
		waitForText(main, "Zone+1");
		longClickNode(main, 6);
		update = go(main, UpdateAlarmPanelScreen.class);

		tapOnScreen(update.findViewById(R.id.favoriteRoomNode));
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getNode(6).getFavorite() == 1; } });
		tapOnScreen(update.findViewById(R.id.favoriteRoomNode));
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getNode(6).getFavorite() == 0; } });
		assertEquals("Zone+1", Functions.decodeUTF(APILocalData.getAPILocalDataReference(null).getNode(6).getName()));
	}

	@Test
	public void theSystemStateIsSetAndShownAfterThePanelAnswers() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UpdateAlarmPanelScreen update = openPanel(main, false);

		// The system state row opens the same list screen as a favourite command, with a set-state
		// button.
		update.findViewById(R.id.add_device_modify_system_state_layout).performClick();
		CreateFavoriteCommandScreen state = go(update, CreateFavoriteCommandScreen.class);
		ExpandableListView list = (ExpandableListView) state.findViewById(R.id.favorite_command_list);
		// Row 3 of the list is the presence state.
		assertEquals(state.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE), ((TextView) list.getChildAt(3).findViewById(R.id.list_row_selectable_item_text)).getText().toString());
		list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
		state.findViewById(R.id.set_state_button).performClick();

		assertTrue(state.isFinishing());
		// The main screen is expected to show the new state once the panel has answered.
		waitForText(main, main.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
	}

	@Test
	public void armingGroupsAsSystemStateSendsTheChangedGroupsOnly() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UpdateAlarmPanelScreen update = openPanel(main, false);

		update.findViewById(R.id.add_device_modify_system_state_layout).performClick();
		CreateFavoriteCommandScreen state = go(update, CreateFavoriteCommandScreen.class);
		ExpandableListView list = (ExpandableListView) state.findViewById(R.id.favorite_command_list);
		// Row 2 expands its group check boxes into row 3, which exists only after the looper has
		// laid the list out again.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		shadowOf(Looper.getMainLooper()).idle();
		CheckBox second = (CheckBox) list.getChildAt(3).findViewById(R.id.alarm_panel_group_2);
		assertFalse(second.isChecked());
		// Group 2 is the only one changed, from unchecked to checked.
		second.performClick();
		state.findViewById(R.id.set_state_button).performClick();

		// Group 2 matches instance 1 of attribute type 35. Instances 0 and 2 keep their
		// last-changed time of 1700000000, which shows that nothing was sent for them.
		waitFor(new Callable<Boolean>() { public Boolean call() { return Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(null).getNode(6), 35, 1).getCurrentValue() == 1; } });
		shadowOf(Looper.getMainLooper()).idle();
		Node panel = APILocalData.getAPILocalDataReference(null).getNode(6);
		assertEquals(1700000000, Functions.getSpecialAttribute(panel, 35, 0).getLastChanged());
		assertEquals(1700000000, Functions.getSpecialAttribute(panel, 35, 2).getLastChanged());
	}

	@Test
	public void aFavoriteCommandArmsTheChosenGroupsAndReplacesTheOldOne() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UpdateAlarmPanelScreen update = openPanel(main, false);

		tapOnScreen(update.findViewById(R.id.add_device_favorite_command_one_layout));
		CreateFavoriteCommandScreen command = go(update, CreateFavoriteCommandScreen.class);
		ExpandableListView list = (ExpandableListView) command.findViewById(R.id.favorite_command_list);
		((EditText) command.findViewById(R.id.create_favorite_command_header_text)).setText("Night");
		// Row 3 opens its group check boxes below it. The list may have scrolled, so that child is
		// found at 4 minus the first visible position.
		list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
		shadowOf(Looper.getMainLooper()).idle();
		View groups = list.getChildAt(4 - list.getFirstVisiblePosition());
		// setChecked clicks only where the state differs, so whatever the start, group 1 ends up
		// off and groups 2 and 3 on.
		setChecked((CheckBox) groups.findViewById(R.id.alarm_panel_group_1), false);
		setChecked((CheckBox) groups.findViewById(R.id.alarm_panel_group_2), true);
		setChecked((CheckBox) groups.findViewById(R.id.alarm_panel_group_3), true);
		command.findViewById(R.id.set_state_button).performClick();

		// favoriteCommandOne is null until the box sends the homeegram, so null is checked first.
		// The two groups chosen give two attribute actions, 63 and 64.
		waitFor(new Callable<Boolean>() { public Boolean call() { return favoriteCommandOne() != null && favoriteCommandOne().getHomeegramActionAttributes().size() == 2; } });
		assertEquals("Night", Functions.decodeUTF(favoriteCommandOne().getName()));
		assertEquals(63, favoriteCommandOne().getHomeegramActionAttributes().get(0).getAttributeID());
		assertEquals(64, favoriteCommandOne().getHomeegramActionAttributes().get(1).getAttributeID());
		// the earlier favorite command one ("Alarm on") is gone: "Good evening" and "Night" are left
		assertEquals(2, APILocalData.getAPILocalDataReference(null).getHomeegrams().size());
		assertTrue(command.isFinishing());
		// A tap on the panel's row now shows the command's name among its rows.
		clickNode(main, 6);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main).toString(), shown(main).contains("Night"));
	}

	@Test
	public void theOpenRowsAllOnTapArmsThePanel() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		// The tap inside unlockPanel opens the dial; this second tap, on the unlocked panel, opens
		// its rows in the list.
		unlockPanel(main, false);
		clickNode(main, 6);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 is expected to arm the panel, which turns attribute type 34 to 1.
		tapOnScreen(main.findViewById(R.id.list_child_row_alarm_panel_row_1));
		waitFor(new Callable<Boolean>() { public Boolean call() { return Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(null).getNode(6), 34).getCurrentValue() == 1; } });
	}

	@Test
	public void theConnectedProductsAreListedByKindAndOpen() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UpdateAlarmPanelScreen update = openPanel(main, false);

		update.findViewById(R.id.add_device_connected_products_layout).performClick();
		ConnectedProductsToAlarmPanelScreen products = go(update, ConnectedProductsToAlarmPanelScreen.class);
		ListView list = (ListView) products.findViewById(R.id.selectableGroupsList);
		// Row 3 is the detectors header and row 4 is the motion detector under it.
		assertEquals(products.getString(R.string.CONNECTED_PRODUCTS_DETECTORS), ((TextView) list.getChildAt(3).findViewById(R.id.list_header_text)).getText().toString());
		assertEquals("Motion detector", ((TextView) list.getChildAt(4).findViewById(R.id.list_row_text)).getText().toString());
		list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));

		UpdateAlarmPanelConnectedDevicesScreen detector = go(products, UpdateAlarmPanelConnectedDevicesScreen.class);
		assertEquals("Motion detector", ((EditText) detector.findViewById(R.id.update_alarm_panel_connected_devices_name_edittext)).getText().toString());
	}

	@Test
	public void theControlPanelsTimeRowSendsThePhonesTime() throws Exception
	{
		// Position 1 of the connected products is the control panel.
		final UpdateAlarmPanelConnectedDevicesScreen panel = openConnectedProduct(loginToMainScreen("admin", "KOALA01"), 1);
		assertEquals("Control panel", ((EditText) panel.findViewById(R.id.update_alarm_panel_connected_devices_name_edittext)).getText().toString());
		// The time shown first comes from the box data.
		assertTrue(shown(panel).toString(), shown(panel).contains("01.01.2026 | 12:00"));

		tapOnScreen(panel.findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout));
		// After the tap the screen should show the phone's current date in the same "dd.MM.yyyy |
		// " form. Only the date part is compared, not the time.
		final String today = new SimpleDateFormat("dd.MM.yyyy | ").format(new Date());
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(panel).toString().contains(today); } });
	}

	@Test
	public void theRememberedCodeIsForgottenAndThePanelDeleted() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		// true ticks the remember box, so the code is in the preferences before it is removed.
		UpdateAlarmPanelScreen update = openPanel(main, true);
		// Removing remember-me closes the details and deletes the master_code entry.
		update.findViewById(R.id.add_device_remove_remember_me_layout).performClick();
		assertTrue(update.isFinishing());
		assertFalse(main.getSharedPreferences("MyPrefsFile", 0).contains("master_code"));
		longClickNode(main, 6);
		// The long press now starts the pin dial again instead of the details.
		assertEquals(PinDialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		final UpdateAlarmPanelScreen panel = openPanel(main, false);
		panel.findViewById(R.id.deleteNode).performClick();
		// Confirms the delete dialog; the detail screen closes once the deletion is done.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return panel.isFinishing(); } });
		// The panel leaves the store and the main list, and the session's master code is cleared.
		assertEquals(null, APILocalData.getAPILocalDataReference(null).getNode(6));
		assertFalse(shown(main).contains("Alarm panel"));
		assertEquals("", WelveraSettings.getSettingsRef().masterCodeForOneSession);
	}

	@Test
	public void theTransmitterRingsAndSimCodesAreShownAfterTheBoxAnswers() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		AlarmSystemConnectedProductsSelectSettingScreen settings = openTransmitterSettings(main);
		LinearLayout rows = (LinearLayout) settings.findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout);
		// Row 0 is the PSTN settings; the ring count of 3 comes from the box.
		assertEquals(settings.getString(R.string.CONNECTED_PRODUCTS_SELECT_PSTN_SETTINGS_DESCRIPTION), ((TextView) rows.getChildAt(0).findViewById(R.id.list_row_text)).getText().toString());

		rows.getChildAt(0).performClick();
		AlarmSettingsPSTNScreen pstn = go(settings, AlarmSettingsPSTNScreen.class);
		assertEquals("3", ((EditText) pstn.findViewById(R.id.number_of_rings_text)).getText().toString());
		((EditText) pstn.findViewById(R.id.number_of_rings_text)).setText("7");
		// 7 is sent, and the settings list is resumed after the PSTN screen closes.
		pstn.findViewById(R.id.save_button).performClick();
		back(pstn, settings);

		rows.getChildAt(1).performClick();
		AlarmSettingsGSMScreen gsm = go(settings, AlarmSettingsGSMScreen.class);
		((EditText) gsm.findViewById(R.id.pin_text)).setText("1234");
		((EditText) gsm.findViewById(R.id.puk_text)).setText("12345678");
		// PIN and PUK are typed and saved together.
		gsm.findViewById(R.id.save_button).performClick();
		back(gsm, settings);

		// The PUK showing up in attribute type 166, instance 0, means the box's answer is in the
		// store. The screens reopened next must then show the saved values.
		waitFor(new Callable<Boolean>() { public Boolean call() { return transmitter(166, 0).getData().equals("12345678"); } });
		rows.getChildAt(0).performClick();
		assertEquals("7", ((EditText) go(settings, AlarmSettingsPSTNScreen.class).findViewById(R.id.number_of_rings_text)).getText().toString());
		rows.getChildAt(1).performClick();
		gsm = go(settings, AlarmSettingsGSMScreen.class);
		assertEquals("1234", ((EditText) gsm.findViewById(R.id.pin_text)).getText().toString());
		assertEquals("12345678", ((EditText) gsm.findViewById(R.id.puk_text)).getText().toString());
	}

	@Test
	public void theVocalMediaAndCallCyclesAreSentAndTheSettingsSaved() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		final AlarmSystemConnectedProductsSelectSettingScreen settings = openTransmitterSettings(main);
		LinearLayout rows = (LinearLayout) settings.findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout);

		rows.getChildAt(2).performClick();
		AlarmSettingsMainVocalMediaScreen media = go(settings, AlarmSettingsMainVocalMediaScreen.class);
		((LinearLayout) media.findViewById(R.id.main_vocal_media_layout)).getChildAt(1).performClick();
		// The second entry of the vocal media list is chosen and saved.
		media.findViewById(R.id.save_button).performClick();
		back(media, settings);

		rows.getChildAt(4).performClick();
		AlarmSettingsAlarmGroupsCallCyclesScreen cycles = go(settings, AlarmSettingsAlarmGroupsCallCyclesScreen.class);
		// Item one of call cycle two is selected.
		tapOnScreen(cycles.findViewById(R.id.alarm_group_call_cycle_two_item_one_layout));
		cycles.findViewById(R.id.save_button).performClick();
		back(cycles, settings);

		// The test expects the call cycle choice in attribute 157, instance 2, and the vocal
		// medium in attribute 167, instance 0.
		waitFor(new Callable<Boolean>() { public Boolean call() { return transmitter(157, 2).getCurrentValue() == 1; } });
		assertEquals(1, (int) transmitter(167, 0).getCurrentValue());
		rows.getChildAt(4).performClick();
		cycles = go(settings, AlarmSettingsAlarmGroupsCallCyclesScreen.class);
		// Reopened, the item shows the selected icon.
		assertEquals(R.drawable.list_select_an_alarm_panel_select_icon, shadowOf(cycles.findViewById(R.id.alarm_group_call_cycle_two_item_one_icon).getBackground()).getCreatedFromResId());
		// This screen is not closed through back, so its controller is destroyed here to keep the
		// map in step.
		controllers.remove(cycles).destroy();

		// The menu item on the settings list saves and closes it.
		shadowOf(settings).clickMenuItem(R.id.action_item_text);
		waitFor(new Callable<Boolean>() { public Boolean call() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return settings.isFinishing(); } });
	}

	@Test
	public void aRingCountTypedOverTheOldOneIsSaved() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		AlarmSystemConnectedProductsSelectSettingScreen settings = openTransmitterSettings(main);
		((LinearLayout) settings.findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout)).getChildAt(0).performClick();
		AlarmSettingsPSTNScreen pstn = go(settings, AlarmSettingsPSTNScreen.class);
		EditText rings = (EditText) pstn.findViewById(R.id.number_of_rings_text);
		assertEquals("3", rings.getText().toString());

		// the old number selected and a new one typed over it
		rings.getText().replace(0, 1, "7");
		pstn.findViewById(R.id.save_button).performClick();
		back(pstn, settings);
		// Editing the field's text in place, as typing does rather than setText, is expected to
		// bring 7 into attribute type 163.
		waitFor(new Callable<Boolean>() { public Boolean call() { return transmitter(163, 0).getCurrentValue() == 7; } });
	}

	@Test
	public void aCorrespondentKeepsItsPhoneNumberAndProtocol() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		AlarmSystemConnectedProductsSelectSettingScreen settings = openTransmitterSettings(main);
		((LinearLayout) settings.findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout)).getChildAt(3).performClick();
		// Row 3 lists the correspondents, and the box data holds two of them.
		AlarmSettingsSelectCorespondentScreen correspondents = go(settings, AlarmSettingsSelectCorespondentScreen.class);
		LinearLayout rows = (LinearLayout) correspondents.findViewById(R.id.correspondents_layout);
		assertEquals(2, rows.getChildCount());

		rows.getChildAt(0).performClick();
		AlarmSettingsCorespondentDetailScreen detail = go(correspondents, AlarmSettingsCorespondentDetailScreen.class);
		// The first correspondent's number as it is stored in the box data.
		assertEquals("+4930123456", ((EditText) detail.findViewById(R.id.phone_number_edit_text)).getText().toString());
		detail.findViewById(R.id.correspondent_protocol_type_layout).performClick();
		AlarmSettingsSelectCorespondentProtocolScreen protocol = go(detail, AlarmSettingsSelectCorespondentProtocolScreen.class);
		// SMS is chosen and saved, and the detail screen is expected to show the SMS protocol once
		// back.
		tapOnScreen(protocol.findViewById(R.id.protocol_type_sms_layout));
		tapOnScreen(protocol.findViewById(R.id.save_button));
		back(protocol, detail);
		waitForText(detail, detail.getString(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_SMS));

		((EditText) detail.findViewById(R.id.phone_number_edit_text)).setText("+49 170 5550100");
		// A number with spaces is saved.
		detail.findViewById(R.id.save_button).performClick();
		back(detail, correspondents);
		// The old number is stored encoded, with + as %2B. The wait ends once attribute 156,
		// instance 1, holds something else.
		waitFor(new Callable<Boolean>() { public Boolean call() { return !transmitter(156, 1).getData().equals("%2B4930123456"); } });
		rows.getChildAt(0).performClick();
		detail = go(correspondents, AlarmSettingsCorespondentDetailScreen.class);
		// The reopened detail shows the number exactly as typed, with its plus and spaces.
		assertEquals("+49 170 5550100", ((EditText) detail.findViewById(R.id.phone_number_edit_text)).getText().toString());
	}

	@Test
	public void theMasterCodeIsChangedAndTheNewOneUnlocksThePanel() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		ChangeAlarmCodesSetNewCodeScreen change = openCodeChange();
		// The old code, the new code and its repeat.
		typeCodes(change, "1111", "5678", "5678");
		waitForText(change, change.getString(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_CHANGED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(change.isFinishing());

		clickNode(main, 6);
		PinDialActivity pin = go(main, PinDialActivity.class);
		// The new code now unlocks the panel.
		dial(pin, "5678");
		waitForText(pin, pin.getString(R.string.SPINNER_SUCCESSFULL));
	}

	@Test
	public void aWrongOldCodeOrADifferentRepeatChangesNothing() throws Exception
	{
		loginToMainScreen("referent", "referent");
		ChangeAlarmCodesSetNewCodeScreen change = openCodeChange();
		// The repeat differs, so a toast is shown and the typed repeat stays in its field.
		typeCodes(change, "1111", "5678", "5679");
		assertEquals(change.getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_CODE_AND_CODE_REPEAT_NOT_EQUAL_ERROR), ShadowToast.getTextOfLatestToast());
		assertEquals("5679", ((EditText) change.findViewById(R.id.new_code_repeat_text)).getText().toString());

		// A wrong old code is refused: the old-code field is emptied and the screen stays open.
		typeCodes(change, "9999", "5678", "5678");
		waitForText(change, change.getString(R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_PASSCODE_ERROR));
		assertEquals("", ((EditText) change.findViewById(R.id.old_code_text)).getText().toString());
		assertFalse(change.isFinishing());
	}

	@Test
	public void aChangedVideoCodeReplacesTheSessionCode() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		// A tap on node 7 asks for the video code.
		clickNode(main, 7);
		final PinDialForVideCodeActivity pin = go(main, PinDialForVideCodeActivity.class);
		dial(pin, "4444");
		// The dial closes after its success message, so the looper is run in 500 ms steps until it
		// does.
		waitFor(new Callable<Boolean>() { public Boolean call() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return pin.isFinishing(); } });
		assertEquals("4444", WelveraSettings.getSettingsRef().videoCodeForOneSession);

		ChangeAlarmCodesSetNewCodeScreen change = openCodeChange(R.id.change_alarm_code_select_code_type_screen_video_code_layout);
		// The master code is not accepted as the old video code.
		typeCodes(change, "1111", "4321", "4321");
		waitForText(change, change.getString(R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_VIDEOCODE_ERROR));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		typeCodes(change, "4444", "4321", "4321");
		waitForText(change, change.getString(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_CHANGED));
		// The new video code replaces the session code.
		assertEquals("4321", WelveraSettings.getSettingsRef().videoCodeForOneSession);
	}

	/** Security devices, other product, start: the box teaches in one product. */
	private AddInovaSecurityDeviceScreen startProductTeachIn() throws Exception
	{
		AddNodeSelectTechnologieSecurityDeviceScreen select = open(AddNodeSelectTechnologieSecurityDeviceScreen.class, null);
		select.findViewById(R.id.add_node_select_technology_add_other_device_layout).performClick();
		AddInovaSecurityDeviceScreen add = go(select, AddInovaSecurityDeviceScreen.class);
		add.findViewById(R.id.start_button).performClick();
		return add;
	}

	/** Unlocks the panel from the main screen's device list with the master code, then opens its detail screen. */
	private UpdateAlarmPanelScreen openPanel(MainScreen main, boolean rememberTheCode) throws Exception
	{
		unlockPanel(main, rememberTheCode);
		longClickNode(main, 6);
		return go(main, UpdateAlarmPanelScreen.class);
	}

	/** A tap on the panel's row in the main screen's device list, then the master code on the dial. */
	private void unlockPanel(MainScreen main, boolean rememberTheCode) throws Exception
	{
		clickNode(main, 6);
		final PinDialActivity pin = go(main, PinDialActivity.class);
		if (rememberTheCode)
		{
			// The remember box is ticked before dialling, so the code also goes into the
			// preferences.
			pin.findViewById(R.id.pin_dial_checkbox).performClick();
		}
		dial(pin, "1111");
		// The dial closes only after its 2 s success message, so the looper is run in 500 ms steps
		// until it finishes.
		waitFor(new Callable<Boolean>() { public Boolean call() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return pin.isFinishing(); } });
		// No later go starts from the finished dial, so it is destroyed here and taken out of the
		// map.
		controllers.remove(pin).destroy();
	}

	/** Panel, connected products, the product at that place of their list (1 the control panel, 2 the telephone transmitter). */
	private UpdateAlarmPanelConnectedDevicesScreen openConnectedProduct(MainScreen main, int position) throws Exception
	{
		UpdateAlarmPanelScreen update = openPanel(main, false);
		update.findViewById(R.id.add_device_connected_products_layout).performClick();
		ConnectedProductsToAlarmPanelScreen products = go(update, ConnectedProductsToAlarmPanelScreen.class);
		ListView list = (ListView) products.findViewById(R.id.selectableGroupsList);
		// Clicks the visible child at that index, which matches the list position only while the
		// list has not scrolled.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		return go(products, UpdateAlarmPanelConnectedDevicesScreen.class);
	}

	/** The telephone transmitter's settings: the list that the box's answer to configure=1 builds. */
	private AlarmSystemConnectedProductsSelectSettingScreen openTransmitterSettings(MainScreen main) throws Exception
	{
		UpdateAlarmPanelConnectedDevicesScreen transmitter = openConnectedProduct(main, 2);
		tapOnScreen(transmitter.findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_layout));
		AlarmSystemConnectedProductsSelectSettingScreen settings = go(transmitter, AlarmSystemConnectedProductsSelectSettingScreen.class);
		final LinearLayout rows = (LinearLayout) settings.findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout);
		// The five rows are built only after the box answers, and the tests index them 0 to 4.
		waitFor(new Callable<Boolean>() { public Boolean call() { return rows.getChildCount() == 5; } });
		return settings;
	}

	/** The transmitter's attribute of that type and instance in the app's store. */
	private static Attribute transmitter(int type, int instance)
	{
		// Node 17 is the telephone transmitter. The attribute is read again from the store on each
		// call, so a waitFor condition sees new values.
		return Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(null).getNode(17), type, instance);
	}

	/** Settings, alarm codes, master code: the screen to set a new one. */
	private ChangeAlarmCodesSetNewCodeScreen openCodeChange() throws Exception
	{
		return openCodeChange(R.id.change_alarm_code_select_code_type_screen_master_code_layout);
	}

	/** Settings, alarm codes, the code type in that row: the screen to set a new one. */
	private ChangeAlarmCodesSetNewCodeScreen openCodeChange(int codeTypeRow) throws Exception
	{
		AccountInfoScreen account = open(AccountInfoScreen.class, null);
		account.findViewById(R.id.koala_alarm_codes_management_layout).performClick();
		ChangeAlarmCodesSelectCodeTypeScreen types = go(account, ChangeAlarmCodesSelectCodeTypeScreen.class);
		// The installer code row is hidden for the referent login, and this is checked on each
		// call.
		assertEquals(View.GONE, types.findViewById(R.id.change_alarm_code_select_code_type_screen_installer_code_layout).getVisibility());
		types.findViewById(codeTypeRow).performClick();
		return go(types, ChangeAlarmCodesSetNewCodeScreen.class);
	}

	private static void typeCodes(Activity change, String oldCode, String newCode, String repeat)
	{
		((EditText) change.findViewById(R.id.old_code_text)).setText(oldCode);
		((EditText) change.findViewById(R.id.new_code_text)).setText(newCode);
		((EditText) change.findViewById(R.id.new_code_repeat_text)).setText(repeat);
		change.findViewById(R.id.save_button).performClick();
	}

	/** The child screen closes (the box's answer may be needed first) and the user is back on the parent screen. */
	private void back(final Activity child, Activity parent) throws Exception
	{
		// child and parent must both be in controllers; for either one missing, remove or get
		// returns null.
		waitFor(new Callable<Boolean>() { public Boolean call() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return child.isFinishing(); } });
		// The child goes through pause, stop and destroy, as the system does after finish.
		controllers.remove(child).pause().stop().destroy();
		// The parent is paused and resumed so that it runs its resume steps, as when the user
		// comes back to it.
		controllers.get(parent).pause().resume();
	}

	/** A click on the check box if it does not show the wanted state. */
	private static void setChecked(CheckBox box, boolean checked)
	{
		// Keeps a click from undoing a state that is already set.
		if (box.isChecked() != checked)
		{
			box.performClick();
		}
	}

	private static Homeegram favoriteCommandOne()
	{
		for (Homeegram homeegram : APILocalData.getAPILocalDataReference(null).getHomeegrams())
		{
			// The favourite command one is the homeegram with this image name. The method returns
			// null when no homeegram has that image.
			if (homeegram.getImage().equals("CAImageInovaFavoriteCommandOne"))
			{
				return homeegram;
			}
		}
		return null;
	}

	/** A click on the node's row in the main screen's device list. */
	private static void clickNode(MainScreen main, int nodeID)
	{
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		// Rows carry the node ID as their view ID, so the row must be laid out in the list to be
		// found.
		View row = nodes.findViewById(nodeID);
		int position = nodes.getPositionForView(row);
		// Drives the list's item click with the row's position and id, as a tap would.
		nodes.performItemClick(row, position, nodes.getItemIdAtPosition(position));
	}

	/** A long press on the node's row in the main screen's device list: its detail screen. */
	private static void longClickNode(MainScreen main, int nodeID)
	{
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		View row = nodes.findViewById(nodeID);
		int position = nodes.getPositionForView(row);
		// Calls the long-click listener directly, with the same arguments a long press would give
		// it.
		nodes.getOnItemLongClickListener().onItemLongClick(nodes, row, position, nodes.getItemIdAtPosition(position));
	}

	private static void waitForText(final Activity activity, final String text) throws Exception
	{
		// The condition is met once the text appears anywhere on the screen.
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).contains(text); } });
	}

	/** Types the code on the pin dial and commits it. */
	private static void dial(Activity pin, String code)
	{
		for (char digit : code.toCharArray())
		{
			// Each digit's button is looked up by the resource name pin_dial_button followed by
			// the digit, so a code may hold only digits.
			pin.findViewById(pin.getResources().getIdentifier("pin_dial_button" + digit, "id", pin.getPackageName())).performClick();
		}
		pin.findViewById(R.id.pin_dial_commit_button).performClick();
	}

	/** Creates and shows a screen as the system would. */
	private <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		// setup takes the screen through create, start and resume. The controller is kept for
		// later lifecycle steps.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/**
	 * The screen that the given one starts next, shown; the screens' delayed steps (they show a message
	 * for 2 s first) run meanwhile. A screen that finished on the way is destroyed, as the system does.
	 */
	private <T extends Activity> T go(final Activity from, Class<T> expected) throws Exception
	{
		// peek leaves the intent in place and get takes it, so the next go from the same screen
		// waits for the start after this one.
		waitFor(new Callable<Boolean>() { public Boolean call() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return shadowOf(from).peekNextStartedActivity() != null; } });
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// A screen that finished on the way, such as a dial after the right code, is destroyed. A
		// screen that is not in the map is left alone.
		if (from.isFinishing() && controllers.containsKey(from))
		{
			controllers.remove(from).pause().stop().destroy();
		}
		// The intent passed on carries the extras that the starting screen set.
		return open(expected, intent);
	}

	/** Restarts the stand-in box on its house without the given node. */
	private void startBoxWithoutNode(int nodeID) throws Exception
	{
		JSONObject data = boxData();
		JSONArray nodes = data.getJSONObject("all").getJSONArray("nodes");
		// Counts down so that removing an element does not shift the ones still to be checked.
		for (int i = nodes.length() - 1; i >= 0; i--)
		{
			if (nodes.getJSONObject(i).getInt("id") == nodeID)
			{
				nodes.remove(i);
			}
		}
		// restartBox, from BoxTestSupport, is handed the changed data.
		restartBox(data);
	}
}
