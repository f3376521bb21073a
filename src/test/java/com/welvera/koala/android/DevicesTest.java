/*
 * Walks the device screens under Robolectric against the box that BoxTestSupport runs. The tests
 * cover the technology choice for an admin and a referent, and teaching in, configuring, editing
 * and deleting KNX nodes. They also link IoT accounts through a browser page and add, edit and
 * remove remote-controlled shutters. Each test logs in, moves from screen to screen by clicking
 * views and taking the next started activity, and then checks the screens' texts and, once the box
 * has answered, the APILocalData store. Because the store and the group selection are singletons,
 * @Before empties them.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.AddNodeSelectTechnologieIotScreen;
import com.welvera.koala.android.activitys.AddNodeSelectTechnologieScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.bubendorf.AddBubendorfNodeToInfo0Network;
import com.welvera.koala.android.activitys.bubendorf.AddBubendorfNodeToInfo2Network;
import com.welvera.koala.android.activitys.bubendorf.AddBubendorfNodeToNetworkScreen;
import com.welvera.koala.android.activitys.bubendorf.RemoveBubendorfNodeScreen;
import com.welvera.koala.android.activitys.bubendorf.UpdateBubendorfNodeScreen;
import com.welvera.koala.android.activitys.iot.AddNetatmoDevicesToNetworkScreen;
import com.welvera.koala.android.activitys.iot.AddNetatmoToNetworkScreen;
import com.welvera.koala.android.activitys.iot.AddTadoDevicesToNetworkScreen;
import com.welvera.koala.android.activitys.iot.AddTadoToNetworkScreen;
import com.welvera.koala.android.activitys.iot.UpdateIOTNodeScreen;
import com.welvera.koala.android.activitys.knx.AddKNXNodeToNetworkScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeIconScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeModeTemperatureScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeShutterUpAndDownTimeScreen;
import com.welvera.koala.android.activitys.knx.SetKNXShutterOrBlindMode;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adding and editing devices: the technology choice, KNX, IoT (Netatmo, Tado) and
 * Bubendorff shutters, each against the stand-in box.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest extends BoxTestSupport
{
	/** The app's store and settings outlive a test: start without another test's nodes and group selection. */
	@Before
	public void forgetTheLastTest()
	{
		local().deleteContentLocal();
		WelveraSettings.getSettingsRef().selectedGroupsInSelectGroupsScreen.clear();
	}

	/**
	 * The admin sees all three technology rows, and the IoT choice then lists all three IoT
	 * providers.
	 */
	@Test
	public void theLocalAdminPicksAmongAllTechnologies() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		// Row -1 is the node list's add footer (see nodeRow).
		clickNodeRow(main, -1);
		AddNodeSelectTechnologieScreen technology = next(main, AddNodeSelectTechnologieScreen.class);
		assertEquals(View.VISIBLE, technology.findViewById(R.id.add_node_select_technology_add_security_device_layout).getVisibility());
		assertEquals(View.VISIBLE, technology.findViewById(R.id.add_node_select_technology_add_knx_device_layout).getVisibility());
		assertEquals(View.VISIBLE, technology.findViewById(R.id.add_node_select_technology_add_iot_device_layout).getVisibility());
		technology.findViewById(R.id.add_node_select_technology_add_iot_device_layout).performClick();
		AddNodeSelectTechnologieIotScreen iot = next(technology, AddNodeSelectTechnologieIotScreen.class);
		assertEquals(View.VISIBLE, iot.findViewById(R.id.add_node_select_technology_add_bubendorff_device_layout).getVisibility());
		assertEquals(View.VISIBLE, iot.findViewById(R.id.add_node_select_technology_add_netatmo_layout).getVisibility());
		assertEquals(View.VISIBLE, iot.findViewById(R.id.add_node_select_technology_add_tado_device_layout).getVisibility());
	}

	/**
	 * Teaching in ends on the edit screen of the new node, named New device. Name, favorite and
	 * group are then set and saved in one go.
	 */
	@Test
	public void teachInAKnxNodeAndEditIt() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		clickNodeRow(main, -1);
		AddNodeSelectTechnologieScreen technology = next(main, AddNodeSelectTechnologieScreen.class);
		technology.findViewById(R.id.add_node_select_technology_add_knx_device_layout).performClick();
		AddKNXNodeToNetworkScreen add = next(technology, AddKNXNodeToNetworkScreen.class);
		add.findViewById(R.id.start_button).performClick();
		waitForText(add, R.string.ADD_KNX_SPINNER_SUCCESS);
		// The success text stays for 2 s before the next screen is started.
		idleFor(2);
		final UpdateKNXNodeScreen update = next(add, UpdateKNXNodeScreen.class);
		// The node just taught in is the last one in the store's list.
		final int id = newestNode().getNodeID();
		assertTrue(shown(update).contains("New device"));

		((EditText) update.findViewById(R.id.update_node_screen_edittext)).setText("Desk plug");
		update.findViewById(R.id.favoriteRoomNode).performClick();
		update.findViewById(R.id.add_device_to_group_layout).performClick();
		AddAndUpdateNodeSelectGroupsScreen groups = next(update, AddAndUpdateNodeSelectGroupsScreen.class);
		ListView list = (ListView) groups.findViewById(R.id.selectableGroupsList);
		list.performItemClick(list.getChildAt(0), 0, 0);
		groups.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		// Resuming the edit screen by hand plays the return from the group screen; only after that
		// does the chosen group show.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(update);
		assertTrue(shown(update).contains("Living room"));
		update.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		waitForFinish(update);
		// The group membership arrives with the box's answer after the screen has closed, so it is
		// polled.
		waitFor(new Callable<Boolean>() { public Boolean call() { return local().getAllGroupsInWichThisNodeIs(id).size() == 1; } });
		assertEquals("Desk%20plug", local().getNode(id).getName());
		assertEquals(1, local().getNode(id).getFavorite());
	}

	/** A new KNX shutter added and set to shutter mode: the screen of its up and down times. */
	private SetKNXNodeShutterUpAndDownTimeScreen newShutterTimes() throws Exception
	{
		loginToMainScreen("admin", "KOALA01");
		// The profile the box gives the next taught-in device. With it, the app asks for shutter
		// or blind mode before the times.
		box.nextDeviceProfile = 2002;
		// Built directly after login, skipping the technology screens that the previous test walks
		// through.
		AddKNXNodeToNetworkScreen add = Robolectric.buildActivity(AddKNXNodeToNetworkScreen.class).setup().get();
		add.findViewById(R.id.start_button).performClick();
		waitForText(add, R.string.ADD_KNX_SPINNER_SUCCESS);
		idleFor(2);
		SetKNXShutterOrBlindMode mode = next(add, SetKNXShutterOrBlindMode.class);
		tapOnScreen(mode.findViewById(R.id.knx_shutter_layout));
		// Saving the mode waits for the box, hence the success text and the 2 s idle before the
		// times screen is taken.
		tapOnScreen(mode.findViewById(R.id.save_button));
		waitForText(mode, R.string.ADD_KNX_SPINNER_SUCCESS);
		idleFor(2);
		return next(mode, SetKNXNodeShutterUpAndDownTimeScreen.class);
	}

	/** A KNX shutter is configured before it runs: mode, then up and down times, then a restart. */
	@Test
	public void configureANewKnxShutter() throws Exception
	{
		SetKNXNodeShutterUpAndDownTimeScreen times = newShutterTimes();
		((EditText) times.findViewById(R.id.up_time_text)).setText("25");
		((EditText) times.findViewById(R.id.down_time_text)).setText("20");
		times.findViewById(R.id.save_button).performClick();
		// Lets five seconds of delayed main-looper work run before the success text is awaited.
		idleFor(5);
		waitForText(times, R.string.SPINNER_SUCCESSFULL);
		idleFor(2);
		// The screen closes itself once the 2 s after the success text have passed.
		assertTrue(times.isFinishing());
		Node shutter = newestNode();
		// Once configured, the node's status reads 1, and attributes 110 and 111 hold the up and
		// down times as typed.
		assertEquals(1, shutter.getStatus());
		assertEquals(25f, attribute(shutter, 110), 0);
		assertEquals(20f, attribute(shutter, 111), 0);
	}

	/** Select all and type: a new up time replaces the prefilled one and is the one saved. */
	@Test
	public void anUpTimeTypedOverThePrefilledOneIsSaved() throws Exception
	{
		SetKNXNodeShutterUpAndDownTimeScreen times = newShutterTimes();
		EditText upTime = (EditText) times.findViewById(R.id.up_time_text);
		// The field comes prefilled with 30. Replacing its whole range is what select-all followed
		// by typing does.
		assertEquals("30", upTime.getText().toString());
		upTime.getText().replace(0, upTime.length(), "25");
		assertEquals("25", upTime.getText().toString());
		times.findViewById(R.id.save_button).performClick();
		idleFor(5);
		waitForText(times, R.string.SPINNER_SUCCESSFULL);
		assertEquals(25f, attribute(newestNode(), 110), 0);
	}

	@Test
	public void setTheIconOfAKnxPlugAndTheModeTemperaturesOfAKnxThermostat() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		// Node 2 is a plug: its edit screen has the icon entry but no configure row.
		longClickNodeRow(main, 2);
		UpdateKNXNodeScreen plug = next(main, UpdateKNXNodeScreen.class);
		assertEquals(View.GONE, plug.findViewById(R.id.configure_node_layout).getVisibility());
		plug.findViewById(R.id.list_row_icon_detail).performClick();
		SetKNXNodeIconScreen icons = next(plug, SetKNXNodeIconScreen.class);
		GridLayout grid = (GridLayout) icons.findViewById(R.id.icon_grid_layout);
		// Eight icons are offered; the one at index 3 is tapped, and the poll below expects the
		// node's image to become bulb.
		assertEquals(8, grid.getChildCount());
		tapOnScreen(grid.getChildAt(3).findViewById(R.id.grid_view_icon_element_layout_background));
		icons.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		waitFor(new Callable<Boolean>() { public Boolean call() { return local().getNode(2).getImage().equals("bulb"); } });

		longClickNodeRow(main, 5);
		UpdateKNXNodeScreen thermostat = next(main, UpdateKNXNodeScreen.class);
		// Node 5 is a thermostat: it has the configure row but no icon entry.
		assertEquals(View.GONE, thermostat.findViewById(R.id.list_row_icon_detail).getVisibility());
		thermostat.findViewById(R.id.configure_node_layout).performClick();
		SetKNXNodeModeTemperatureScreen temperatures = next(thermostat, SetKNXNodeModeTemperatureScreen.class);
		// The three fields are prefilled with the current comfort, night and protection
		// temperatures.
		assertTrue(shown(temperatures).containsAll(Arrays.asList("21.0", "17.0", "8.0")));
		((EditText) temperatures.findViewById(R.id.comfort_temperature_text)).setText("22.5");
		((EditText) temperatures.findViewById(R.id.night_temperature_text)).setText("16");
		((EditText) temperatures.findViewById(R.id.protection_temperature_text)).setText("7.5");
		temperatures.findViewById(R.id.save_button).performClick();
		// Attributes 58, 59 and 60 hold comfort, night and protection. The box's answer is polled
		// on 60, and the other two are then read.
		waitFor(new Callable<Boolean>() { public Boolean call() { return local().getAttribute(5, 60).getCurrentValue() == 7.5f; } });
		assertEquals(22.5f, local().getAttribute(5, 58).getCurrentValue(), 0);
		assertEquals(16f, local().getAttribute(5, 59).getCurrentValue(), 0);
	}

	/** "22,5" is no temperature the screen knows: it stays open and offers no Save until "22.5". */
	@Test
	public void aCommaInTheComfortTemperatureTakesAwayTheSaveButton() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		longClickNodeRow(main, 5);
		UpdateKNXNodeScreen thermostat = next(main, UpdateKNXNodeScreen.class);
		thermostat.findViewById(R.id.configure_node_layout).performClick();
		SetKNXNodeModeTemperatureScreen temperatures = next(thermostat, SetKNXNodeModeTemperatureScreen.class);
		View save = temperatures.findViewById(R.id.save_button);
		EditText comfort = (EditText) temperatures.findViewById(R.id.comfort_temperature_text);
		assertEquals(View.VISIBLE, save.getVisibility());
		comfort.setText("22,5");
		// No idling is needed: the visibility changes as soon as the text is set.
		assertEquals(View.GONE, save.getVisibility());
		assertFalse(temperatures.isFinishing());
		comfort.setText("22.5");
		assertEquals(View.VISIBLE, save.getVisibility());
	}

	/** A reachable node goes at once; an unreachable one times out and is then force-deleted. */
	@Test
	public void deleteAndForceDeleteKnxNodes() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		longClickNodeRow(main, 2);
		UpdateKNXNodeScreen plug = next(main, UpdateKNXNodeScreen.class);
		plug.findViewById(R.id.deleteNode).performClick();
		// Confirms the delete question in the latest platform AlertDialog.
		yesOnAlert();
		waitForFinish(plug);
		assertNull(local().getNode(2));

		// Node 9 is one the box cannot reach, so its delete times out.
		longClickNodeRow(main, 9);
		UpdateKNXNodeScreen unreachable = next(main, UpdateKNXNodeScreen.class);
		unreachable.findViewById(R.id.deleteNode).performClick();
		yesOnAlert();
		waitForText(unreachable, R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
		assertFalse(unreachable.isFinishing());
		idleFor(2);
		// After the timeout text and its 2 s, a support-library dialog offers to force the delete,
		// and its positive button confirms it.
		waitForSupportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForFinish(unreachable);
		assertNull(local().getNode(9));
	}

	/** A referent goes straight to the IoT devices; the account is linked in the browser. */
	@Test
	public void linkNetatmoDevices() throws Exception
	{
		// For a referent the add footer skips the technology screen and opens the IoT choice
		// directly.
		MainScreen main = loginToMainScreen("referent", "referent");
		clickNodeRow(main, -1);
		AddNodeSelectTechnologieIotScreen iot = next(main, AddNodeSelectTechnologieIotScreen.class);
		iot.findViewById(R.id.add_node_select_technology_add_netatmo_layout).performClick();
		AddNetatmoToNetworkScreen netatmo = next(iot, AddNetatmoToNetworkScreen.class);
		netatmo.findViewById(R.id.start_button).performClick();
		logInInTheBrowser(netatmo);
		AddNetatmoDevicesToNetworkScreen devices = next(netatmo, AddNetatmoDevicesToNetworkScreen.class);
		assertTrue(shown(devices).containsAll(Arrays.asList("Device 1", "Device 2")));
		devices.findViewById(R.id.start_button).performClick();
		waitForText(devices, R.string.SPINNER_SUCCESSFULL);
		idleFor(2);
		MainScreen listed = next(devices, MainScreen.class);
		assertTrue(shown(listed).contains("Device dev1"));
		assertFalse(shown(listed).contains("Device dev2"));
	}

	@Test
	public void linkATadoDevice() throws Exception
	{
		loginToMainScreen("referent", "referent");
		// Built directly after login, skipping the choice screens.
		AddTadoToNetworkScreen tado = Robolectric.buildActivity(AddTadoToNetworkScreen.class).setup().get();
		tado.findViewById(R.id.start_button).performClick();
		logInInTheBrowser(tado);
		AddTadoDevicesToNetworkScreen devices = next(tado, AddTadoDevicesToNetworkScreen.class);
		LinearLayout rows = (LinearLayout) devices.findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
		// what a tap on the row calls (under Robolectric the rows' inflater is not the activity's, so their onClick is not found)
		devices.ButtonOnClick(rows.getChildAt(1));
		devices.findViewById(R.id.start_button).performClick();
		waitForText(devices, R.string.SPINNER_SUCCESSFULL);
		idleFor(2);
		MainScreen listed = next(devices, MainScreen.class);
		assertTrue(shown(listed).contains("Device dev2"));
		assertEquals(15, newestNode().getProtocol());
	}

	@Test
	public void editAndDeleteAnIotNode() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		longClickNodeRow(main, 12);
		final UpdateIOTNodeScreen update = next(main, UpdateIOTNodeScreen.class);
		assertTrue(shown(update).containsAll(Arrays.asList("21.5 °C", "45 %", "600 ppm")));
		// The box pushes a new value for attribute 121 of node 12, and the open screen updates to
		// it.
		box.report(12, 121, "23.5");
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(update).contains("23.5 °C"); } });
		tapOnScreen(update.findViewById(R.id.favoriteRoomNode));
		((EditText) update.findViewById(R.id.update_node_screen_edittext)).setText("Hall station");
		update.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		waitForFinish(update);
		// the box answers the favourite's update, then the rename
		waitFor(new Callable<Boolean>() { public Boolean call() { return local().getNode(12).getName().equals("Hall%20station") && local().getNode(12).getFavorite() == 1; } });

		longClickNodeRow(main, 12);
		UpdateIOTNodeScreen delete = next(main, UpdateIOTNodeScreen.class);
		delete.findViewById(R.id.deleteNode).performClick();
		yesOnAlert();
		waitForFinish(delete);
		assertNull(local().getNode(12));
	}

	@Test
	public void addEditAndRemoveABubendorffShutter() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		clickNodeRow(main, -1);
		AddNodeSelectTechnologieIotScreen iot = next(main, AddNodeSelectTechnologieIotScreen.class);
		iot.findViewById(R.id.add_node_select_technology_add_bubendorff_device_layout).performClick();
		AddBubendorfNodeToInfo0Network info0 = next(iot, AddBubendorfNodeToInfo0Network.class);
		assertTrue(shown(info0).contains(info0.getString(R.string.ADD_BUBENDORFF_INFO_0_PARAGRAPH)));
		info0.findViewById(R.id.next_button).performClick();
		AddBubendorfNodeToInfo2Network info2 = next(info0, AddBubendorfNodeToInfo2Network.class);
		info2.findViewById(R.id.next_button).performClick();
		AddBubendorfNodeToNetworkScreen add = next(info2, AddBubendorfNodeToNetworkScreen.class);
		// The dialog asks whether the shutter moved; yes lets the teach-in add the node.
		waitForSupportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForText(add, R.string.SPINNER_SUCCESSFULL);
		idleFor(2);
		UpdateBubendorfNodeScreen update = next(add, UpdateBubendorfNodeScreen.class);
		int id = newestNode().getNodeID();
		assertTrue(shown(update).contains("New shutter"));
		((EditText) update.findViewById(R.id.update_node_screen_edittext)).setText("Attic shutter");
		update.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		waitForFinish(update);
		assertEquals("Attic%20shutter", local().getNode(id).getName());

		// Removing takes a confirmation and then a separate remove screen, whose own delete button
		// removes the node.
		longClickNodeRow(main, id);
		UpdateBubendorfNodeScreen edit = next(main, UpdateBubendorfNodeScreen.class);
		edit.findViewById(R.id.deleteNode).performClick();
		yesOnAlert();
		RemoveBubendorfNodeScreen remove = next(edit, RemoveBubendorfNodeScreen.class);
		remove.findViewById(R.id.deleteNode).performClick();
		waitForFinish(remove);
		assertNull(local().getNode(id));
	}

	/** Answering that the shutter did not move ends the teach-in without a node. */
	@Test
	public void aBubendorffShutterThatDidNotMoveIsNotAdded() throws Exception
	{
		loginToMainScreen("referent", "referent");
		// The node count before the teach-in, to show afterwards that no node was added.
		int nodes = local().getNodes().size();
		AddBubendorfNodeToInfo2Network info2 = Robolectric.buildActivity(AddBubendorfNodeToInfo2Network.class).setup().get();
		info2.findViewById(R.id.next_button).performClick();
		AddBubendorfNodeToNetworkScreen add = next(info2, AddBubendorfNodeToNetworkScreen.class);
		waitForSupportDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForText(add, R.string.ADD_KNX_ERROR_LEARN_MODE_FAILED);
		idleFor(2);
		// The failure text stays in text_text2 after the success delay has passed.
		assertEquals(View.VISIBLE, add.findViewById(R.id.text_text2).getVisibility());
		assertEquals(add.getString(R.string.ADD_KNX_ERROR_LEARN_MODE_FAILED), ((TextView) add.findViewById(R.id.text_text2)).getText().toString());
		assertEquals(nodes, local().getNodes().size());
		// the screen comes back (screen off and on): no waiting overlay covers the error
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(add);
		assertFalse(shown(add).contains(add.getString(R.string.ADD_BUBENDORFF_REMOTE_PARAGRAPH)));
	}

	/** An up and down shutter at rest shows its icon on its edit screen, not the spinner. */
	@Test
	public void aSettledUpAndDownShutterShowsItsIcon() throws Exception
	{
		// Rewrites the ninth node (index 8) of the box's data as an up and down shutter. Its first
		// attribute is at rest, with current and target both 0.
		JSONObject data = boxData();
		JSONObject shutter = data.getJSONObject("all").getJSONArray("nodes").getJSONObject(8);
		shutter.put("protocol", 9).put("profile", 2006);
		shutter.getJSONArray("attributes").getJSONObject(0).put("type", 135).put("maximum", 1).put("current_value", 0).put("target_value", 0);
		// The box restarts with the changed data before anyone logs in.
		restartBox(data);
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		longClickNodeRow(main, 9);
		UpdateIOTNodeScreen update = next(main, UpdateIOTNodeScreen.class);
		assertEquals(View.VISIBLE, update.findViewById(R.id.list_row_icon).getVisibility());
		// INVISIBLE rather than GONE: the spinner keeps its space but is not drawn.
		assertEquals(View.INVISIBLE, update.findViewById(R.id.progressbar).getVisibility());
	}

	@Test
	public void forceRemoveAnUnreachableBubendorffShutter() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		// Node 11 is a shutter the box cannot reach: its remove screen times out and then offers
		// to force the removal.
		longClickNodeRow(main, 11);
		UpdateBubendorfNodeScreen edit = next(main, UpdateBubendorfNodeScreen.class);
		edit.findViewById(R.id.deleteNode).performClick();
		yesOnAlert();
		RemoveBubendorfNodeScreen remove = next(edit, RemoveBubendorfNodeScreen.class);
		remove.findViewById(R.id.deleteNode).performClick();
		waitForText(remove, R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
		idleFor(2);
		waitForSupportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForFinish(remove);
		assertNull(local().getNode(11));
	}

	/** Back after the box started learning cancels it: the device that answers later is not added. */
	@Test
	public void cancelAKnxTeachIn() throws Exception
	{
		loginToMainScreen("admin", "KOALA01");
		// The recorder is registered before the start button, so no message from the box is
		// missed.
		final List<String> messages = record();
		int nodes = local().getNodes().size();
		AddKNXNodeToNetworkScreen add = Robolectric.buildActivity(AddKNXNodeToNetworkScreen.class).setup().get();
		add.findViewById(R.id.start_button).performClick();
		// A message with code 104 has to come through before Back is pressed.
		waitFor(new Callable<Boolean>() { public Boolean call() { return messages.toString().contains("\"code\":104"); } });
		add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(add.isFinishing());
		// Code 122 comes through after Back.
		waitFor(new Callable<Boolean>() { public Boolean call() { return messages.toString().contains("\"code\":122"); } });
		// A real 1.5 s sleep gives the box time to report a device late; the node count must stay
		// the same.
		Thread.sleep(1500);
		idleFor(1);
		assertEquals(nodes, local().getNodes().size());
	}

	/** The box's messages as the app passes them on to its screens. */
	private static List<String> record()
	{
		// Filled by a receiver registered on the application for the app's websocket broadcast.
		// Each entry is the broadcast's JSON payload as a string.
		final List<String> messages = new ArrayList<String>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				messages.add(intent.getStringExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
			}
		}, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		return messages;
	}

	/** Warning 123 opened the browser on the account's page: the user logs in there. */
	private static void logInInTheBrowser(final Activity activity) throws Exception
	{
		// A one-element array, so the anonymous Callable can hand the started intent back.
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() { public Boolean call() { return (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null; } });
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		// Opening and closing a connection to the page the intent names sends the request the
		// browser's login would send.
		new URL(started[0].getDataString()).openStream().close();
	}

	private static void waitForText(final Activity activity, int string) throws Exception
	{
		final String text = activity.getString(string);
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).contains(text); } });
	}

	private static void waitForFinish(final Activity activity) throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() { return activity.isFinishing(); } });
	}

	private static void yesOnAlert()
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Waits until the latest dialog is showing, then casts it to the support-library AlertDialog.
	 * A dialog of another type fails here with a ClassCastException.
	 */
	private static android.support.v7.app.AlertDialog waitForSupportDialog() throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() { return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); } });
		return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static APILocalData local()
	{
		return APILocalData.getAPILocalDataReference(null);
	}

	/**
	 * The last node in the store's list; on an empty list get throws IndexOutOfBoundsException.
	 */
	private static Node newestNode()
	{
		return local().getNodes().get(local().getNodes().size() - 1);
	}

	/**
	 * Returns the current value of the node's first attribute of the given type. If the node has
	 * no such attribute, the test fails.
	 */
	private static float attribute(Node node, int type)
	{
		for (com.torvevan.smartphone.library.elements.Attribute attribute : node.getAttributes())
		{
			if (attribute.getAttributeType() == type)
			{
				return attribute.getCurrentValue();
			}
		}
		throw new AssertionError("no attribute of type " + type);
	}

	/** The row of the node (or footer: -1 add, -2 access denied) in MainScreen's node list. */
	private static View nodeRow(MainScreen main, int id)
	{
		// Only the children the list has laid out are searched, so the row has to be on screen.
		ExpandableListView list = main.myNodesList;
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (list.getChildAt(i).getId() == id)
			{
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + id);
	}

	/**
	 * No looper idle follows the click; callers go straight on to next.
	 */
	private static void clickNodeRow(MainScreen main, int id)
	{
		View row = nodeRow(main, id);
		int position = main.myNodesList.getPositionForView(row);
		main.myNodesList.performItemClick(row, position, main.myNodesList.getItemIdAtPosition(position));
	}

	private static void longClickNodeRow(MainScreen main, int id)
	{
		View row = nodeRow(main, id);
		int position = main.myNodesList.getPositionForView(row);
		main.myNodesList.getOnItemLongClickListener().onItemLongClick(main.myNodesList, row, position, main.myNodesList.getItemIdAtPosition(position));
	}

	/**
	 * Advances the main looper's clock by whole seconds and runs what falls due, such as the 2 s
	 * delays after a success text.
	 */
	private static void idleFor(int seconds)
	{
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
