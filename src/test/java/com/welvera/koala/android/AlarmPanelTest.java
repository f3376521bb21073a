package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.AddAlarmPanelToNetworkScreen;
import com.welvera.koala.android.activitys.alarm.AddInovaSecurityDeviceScreen;
import com.welvera.koala.android.activitys.alarm.AddNodeSelectTechnologieSecurityDeviceScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInBox;

/**
 * The alarm panel and the security devices against the stand-in box, which plays the panel's part
 * (master code 1111, video code 4444).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPanelTest extends BoxTestSupport
{
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	@After
	public void forgetTheSessionCodes()
	{
		WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
		WelveraSettings.getSettingsRef().videoCodeForOneSession = "";
	}

	@Test
	public void anAlarmPanelIsFoundAddedAndUnlocked() throws Exception
	{
		startBoxWithoutNode(6);
		loginToMainScreen("admin", "KOALA01");

		AddNodeSelectTechnologieSecurityDeviceScreen select = open(AddNodeSelectTechnologieSecurityDeviceScreen.class, null);
		select.findViewById(R.id.add_node_select_technology_add_control_panel_layout).performClick();
		SearchingForAlarmPanelScreen search = go(select, SearchingForAlarmPanelScreen.class);
		search.findViewById(R.id.start_button).performClick();

		AddAlarmPanelToNetworkScreen add = go(search, AddAlarmPanelToNetworkScreen.class);
		assertTrue(shown(add).toString(), shown(add).contains("AP-0001"));
		add.findViewById(R.id.start_button).performClick();
		PinDialActivity pin = go(add, PinDialActivity.class);

		dial(pin, "1111");
		UpdateAlarmPanelScreen update = go(pin, UpdateAlarmPanelScreen.class);
		assertEquals("New device", ((EditText) update.findViewById(R.id.update_node_screen_node_name)).getText().toString());
	}

	@Test
	public void aMotionDetectorIsTaughtInAndOpensAfterTheVideoCode() throws Exception
	{
		loginToMainScreen("admin", "KOALA01");

		AddInovaSecurityDeviceScreen add = startProductTeachIn();
		PinDialForVideCodeActivity pin = go(add, PinDialForVideCodeActivity.class);
		dial(pin, "4444");

		UpdateInovaMotionDetectorScreen detector = go(pin, UpdateInovaMotionDetectorScreen.class);
		assertEquals("New device", ((EditText) detector.findViewById(R.id.update_node_screen_edittext)).getText().toString());
		assertEquals("4444", WelveraSettings.getSettingsRef().videoCodeForOneSession);
	}

	@Test
	public void anotherSecurityProductOpensItsDetailsWithoutACode() throws Exception
	{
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
		clickNode(main, 6);
		PinDialActivity pin = go(main, PinDialActivity.class);

		dial(pin, "1234");
		waitForText(pin, "Passcode info wrong code");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pin.findViewById(R.id.pin_dial_checkbox).performClick();
		dial(pin, "1111");
		waitForText(pin, "Spinner successfull");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(pin.isFinishing());
		assertEquals("1111", main.getSharedPreferences("MyPrefsFile", 0).getString("master_code", ""));

		WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
		longClickNode(main, 6);
		UpdateAlarmPanelScreen update = go(main, UpdateAlarmPanelScreen.class);
		assertEquals("Alarm panel", ((EditText) update.findViewById(R.id.update_node_screen_node_name)).getText().toString());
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

	/** A click on the node's row in the main screen's device list. */
	private static void clickNode(MainScreen main, int nodeID)
	{
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		View row = nodes.findViewById(nodeID);
		int position = nodes.getPositionForView(row);
		nodes.performItemClick(row, position, nodes.getItemIdAtPosition(position));
	}

	/** A long press on the node's row in the main screen's device list: its detail screen. */
	private static void longClickNode(MainScreen main, int nodeID)
	{
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		View row = nodes.findViewById(nodeID);
		int position = nodes.getPositionForView(row);
		nodes.getOnItemLongClickListener().onItemLongClick(nodes, row, position, nodes.getItemIdAtPosition(position));
	}

	private static void waitForText(final Activity activity, final String text) throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).contains(text); } });
	}

	/** Types the code on the pin dial and commits it. */
	private static void dial(Activity pin, String code)
	{
		for (char digit : code.toCharArray())
		{
			pin.findViewById(pin.getResources().getIdentifier("pin_dial_button" + digit, "id", pin.getPackageName())).performClick();
		}
		pin.findViewById(R.id.pin_dial_commit_button).performClick();
	}

	/** Creates and shows a screen as the system would. */
	private <T extends Activity> T open(Class<T> screen, Intent intent)
	{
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
		waitFor(new Callable<Boolean>() { public Boolean call() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); return shadowOf(from).peekNextStartedActivity() != null; } });
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		if (from.isFinishing() && controllers.containsKey(from))
		{
			controllers.remove(from).pause().stop().destroy();
		}
		return open(expected, intent);
	}

	/** Restarts the stand-in box on its house without the given node. */
	private void startBoxWithoutNode(int nodeID) throws Exception
	{
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(StandInBox.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8));
		JSONArray nodes = data.getJSONObject("all").getJSONArray("nodes");
		for (int i = nodes.length() - 1; i >= 0; i--)
		{
			if (nodes.getJSONObject(i).getInt("id") == nodeID)
			{
				nodes.remove(i);
			}
		}
		File file = File.createTempFile("box-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		box.stop();
		box = new StandInBox(0, file);
		box.start();
		Settings.getSettingsRef().localBoxAddress = "127.0.0.1:" + box.getPort();
	}
}
