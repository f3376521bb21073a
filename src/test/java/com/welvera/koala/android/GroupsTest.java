/*
 * Robolectric tests drive the app's group and zone screens against the box. Each test first logs
 * in through main(), then walks from MainScreen into the add, use, edit and select screens by
 * tapping visible texts and saving through the action bar's text item. It then waits until the
 * box's answers reach the local data and the screens. The view helpers find views by exact visible
 * text, click them and idle the main looper so posted work runs. The data helpers read groups and
 * members from the APILocalData reference by decoded name, and an @After method interrupts screen
 * threads so they cannot act inside the next test.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.activitys.AddAndSelectGroupCategoryScreen;
import com.welvera.koala.android.activitys.AddAndUpdateGroupSelectNodesScreen;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.AddGroupScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NodesInGroupScreen;
import com.welvera.koala.android.activitys.NodesInGroupSelectNodesScreen;
import com.welvera.koala.android.activitys.UpdateGroupScreen;
import com.welvera.koala.android.activitys.UpdateHeatingGeneralGroupScreen;
import com.welvera.koala.android.activitys.iot.UpdateIOTNodeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Groups and heating zones against the stand-in box: create, use, edit, delete, and a node's
 * groups from its edit screen. The house has the classic group "Living room" (id 1: plug,
 * ceiling light, kitchen shutter, and homeegram 1 by relationship 5) and the heating zone
 * "Heating zone" (id 2, category 102: the radiator thermostat).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends BoxTestSupport
{
	@Test
	public void createGroupFromTheGroupsFooter() throws Exception
	{
		MainScreen main = main();
		// press finds the visible text view holding the footer's string and clicks its parent row;
		// a text that is not on screen makes find return null and the call throw.
		press(main, main.getString(R.string.GROUPS_ADD_NEW_GROUP_HEAD));
		AddAndSelectGroupCategoryScreen category = next(main, AddAndSelectGroupCategoryScreen.class);
		press(category, category.getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDGROUP));
		AddGroupScreen add = next(category, AddGroupScreen.class);
		EditText name = (EditText) add.findViewById(R.id.add_group_screen_edittext);

		// no name, no save item; it comes with the first letter and goes with the last
		assertFalse(saveShown(add));
		// Each setText fires the name field's text change, so the save item's visibility can be
		// checked right after without idling.
		name.setText("G");
		assertTrue(saveShown(add));
		name.setText("");
		assertFalse(saveShown(add));
		name.setText("Garden");

		AdapterView<?> nodes = (AdapterView<?>) add.findViewById(R.id.selectableNodesList);
		// Each tap toggles a row, so tapping Ceiling light twice leaves it unselected, and only
		// the plug and the thermostat should be sent.
		tap(nodes, "Living room plug");
		tap(nodes, "Ceiling light");
		tap(nodes, "Ceiling light");
		tap(nodes, "Radiator thermostat");
		save(add);
		waitFinished(add);
		// Declared final so the anonymous Callable below can read it; the id is only known once
		// the box has answered the create.
		final int garden = group("Garden").getGroupID();
		// members keeps the order of the local data's node list, and its toString gives "[a, b]",
		// so the string also checks that exactly these two nodes are members.
		waitFor(new Callable<Boolean>() { public Boolean call() { return members(garden).toString().equals("[Living room plug, Radiator thermostat]"); } });
		// Category 0 marks the classic group chosen on the category screen, against 101 for the
		// hot water zone below and 102 for the heating zone.
		assertEquals(0, group("Garden").getCategory());
		waitShown(main, "Garden", true);
	}

	/** Save tapped twice before the box answers: the box makes the group once. */
	@Test
	public void aSecondTapOnSaveMakesNoSecondGroup() throws Exception
	{
		MainScreen main = main();
		press(main, main.getString(R.string.GROUPS_ADD_NEW_GROUP_HEAD));
		AddAndSelectGroupCategoryScreen category = next(main, AddAndSelectGroupCategoryScreen.class);
		press(category, category.getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDGROUP));
		AddGroupScreen add = next(category, AddGroupScreen.class);
		((EditText) add.findViewById(R.id.add_group_screen_edittext)).setText("Garden");
		// Two saves in a row with no looper idle between them model a double tap before any answer
		// is handled.
		save(add);
		save(add);
		waitFinished(add);
		waitShown(main, "Garden", true);
		// the box answers each create at once; time for a second answer to arrive
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		int gardens = 0;
		for (Group g : data().getGroups())
		{
			// Group names are stored encoded, so each is decoded before comparing; the count must
			// come to exactly 1.
			gardens += Functions.decodeUTF(g.getGroupName()).equals("Garden") ? 1 : 0;
		}
		assertEquals(1, gardens);
	}

	@Test
	public void useGroupSwitchAndAddNodes() throws Exception
	{
		MainScreen main = main();
		tap((AdapterView<?>) main.findViewById(R.id.groupList), "Living room");
		NodesInGroupScreen inGroup = next(main, NodesInGroupScreen.class);
		// The group's own name heads the screen, so it is checked with two of its members.
		assertTrue(shown(inGroup).containsAll(java.util.Arrays.asList("Living room", "Living room plug", "Ceiling light")));
		// a classic group is edited by a long press on MainScreen, not from here
		assertFalse(saveShown(inGroup));

		tap((AdapterView<?>) inGroup.findViewById(R.id.nodeListNodesInGroup), "Ceiling light");
		SeekBar dimmer = (SeekBar) inGroup.findViewById(R.id.seekBar1);
		// setProgress alone sends no stop-tracking event, so the test calls the listener's
		// onStopTrackingTouch by hand, as lifting a finger would.
		dimmer.setProgress(80);
		Shadows.shadowOf(dimmer).getOnSeekBarChangeListener().onStopTrackingTouch(dimmer);
		waitShown(inGroup, "80%", true);
		// Polls the local data until the attribute the slider drives reads 80, that is until the
		// box has applied the new value.
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getAttribute(3, 32).getCurrentValue() == 80; } });

		// The footer button opens the list of nodes that can still be added.
		tapOnScreen(inGroup.findViewById(R.id.list_footer_button));
		NodesInGroupSelectNodesScreen select = next(inGroup, NodesInGroupSelectNodesScreen.class);
		// only the nodes that are not in the group yet
		assertFalse(shown(select).contains("Living room plug"));
		tap((AdapterView<?>) select.findViewById(R.id.selectableNodesList), "Radiator thermostat");
		tap((AdapterView<?>) select.findViewById(R.id.selectableNodesList), "Garden camera");
		save(select);
		waitFinished(select);
		// The three former members come first and the two added nodes follow in the order they
		// were tapped.
		assertEquals("[Living room plug, Ceiling light, Kitchen shutter, Radiator thermostat, Garden camera]", members(1).toString());
		// The screen's node list is refreshed on resume, so 3 former members plus 2 added give 5
		// entries.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(inGroup);
		assertEquals(5, inGroup.m_nodes.size());
	}

	@Test
	public void groupScreenKeepsToItsNodesWhenANodeMessageArrives() throws Exception
	{
		MainScreen main = main();
		tap((AdapterView<?>) main.findViewById(R.id.groupList), "Living room");
		NodesInGroupScreen inGroup = next(main, NodesInGroupScreen.class);
		// another phone renames a node that is not in the group
		Node thermostat = data().getNode(5);
		thermostat.setName("Bath radiator");
		// Sends the rename through the core API as if it came from the box, without going through
		// any screen.
		APICoreCommunication.getAPIReference(null).updateNode(thermostat, false);
		// the same message renames it on MainScreen
		waitShown(main, "Bath radiator", true);
		// The group still has exactly its 3 members (plug, ceiling light, kitchen shutter); the
		// node message must not put the renamed node into the group screen's list.
		assertEquals(3, inGroup.m_nodes.size());
		assertFalse(shown(inGroup).contains("Bath radiator"));
	}

	@Test
	public void editAndDeleteClassicGroup() throws Exception
	{
		MainScreen main = main();
		// A long press on a classic group's row opens its edit screen directly.
		row((AdapterView<?>) main.findViewById(R.id.groupList), "Living room").performLongClick();
		UpdateGroupScreen update = next(main, UpdateGroupScreen.class);
		// The edit screen lists the member names joined with ", ".
		assertTrue(shown(update).contains("Living room plug, Ceiling light, Kitchen shutter"));
		((EditText) update.findViewById(R.id.update_group_screen_edittext)).setText("Lounge");
		update.findViewById(R.id.list_row_text_nodes_in_group).performClick();
		AddAndUpdateGroupSelectNodesScreen select = next(update, AddAndUpdateGroupSelectNodesScreen.class);
		// Tapping a member unselects it and tapping a non-member selects it, so the shutter leaves
		// and the thermostat joins.
		tap((AdapterView<?>) select.findViewById(R.id.selectableNodesList), "Kitchen shutter");
		tap((AdapterView<?>) select.findViewById(R.id.selectableNodesList), "Radiator thermostat");
		save(select);
		// The node list closes at once on save with no answer from the box; the change waits in
		// the edit screen until that screen saves.
		assertTrue(select.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(update);
		// After resume the edit screen shows the new selection, before anything has gone to the
		// box.
		assertTrue(shown(update).contains("Living room plug, Ceiling light, Radiator thermostat"));
		save(update);
		assertTrue(update.isFinishing());
		// the box's answers pass through other member lists on the way, so the test waits for the last one
		waitFor(new Callable<Boolean>() { public Boolean call() { return group("Lounge") != null && members(1).toString().equals("[Living room plug, Ceiling light, Radiator thermostat]"); } });
		// the group's link to its homeegram is no member and stays
		assertNotNull(data().getRelationship(5));
		waitShown(main, "Lounge", true);

		row((AdapterView<?>) main.findViewById(R.id.groupList), "Lounge").performLongClick();
		update = next(main, UpdateGroupScreen.class);
		update.findViewById(R.id.deleteGroup).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFinished(update);
		waitFor(new Callable<Boolean>() { public Boolean call() { return group("Lounge") == null; } });
		assertEquals(0, data().getAllRelationshipsFromThisGroup(1).size());
		waitShown(main, "Lounge", false);
	}

	@Test
	public void leavingTheEditScreensChangesNothing() throws Exception
	{
		MainScreen main = main();
		row((AdapterView<?>) main.findViewById(R.id.groupList), "Living room").performLongClick();
		UpdateGroupScreen update = next(main, UpdateGroupScreen.class);
		((EditText) update.findViewById(R.id.update_group_screen_edittext)).setText("Lounge");
		update.findViewById(R.id.list_row_text_nodes_in_group).performClick();
		AddAndUpdateGroupSelectNodesScreen select = next(update, AddAndUpdateGroupSelectNodesScreen.class);
		tap((AdapterView<?>) select.findViewById(R.id.selectableNodesList), "Kitchen shutter");
		// Up is sent as the home menu item.
		select.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(update);
		// Up drops the toggles made in the node list
		assertTrue(shown(update).contains("Living room plug, Ceiling light, Kitchen shutter"));
		update.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(update.isFinishing());

		// a delete that is answered No keeps the group
		row((AdapterView<?>) main.findViewById(R.id.groupList), "Living room").performLongClick();
		update = next(main, UpdateGroupScreen.class);
		update.findViewById(R.id.deleteGroup).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling right after the click checks the screen stays open; the sleep and the second idle
		// give any request sent by mistake time to come back before the data is read.
		ShadowLooper.idleMainLooper();
		assertFalse(update.isFinishing());
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("Living room", Functions.decodeUTF(data().getGroup(1).getGroupName()));
		// 4 relationships are the 3 member nodes plus relationship 5, as before the test began.
		assertEquals(4, data().getAllRelationshipsFromThisGroup(1).size());
	}

	@Test
	public void createHotWaterZoneAndEditItFromItsNodeList() throws Exception
	{
		MainScreen main = main();
		press(main, main.getString(R.string.GROUPS_ADD_NEW_GROUP_HEAD));
		AddAndSelectGroupCategoryScreen category = next(main, AddAndSelectGroupCategoryScreen.class);
		// the house has a 3006 node but no 3024 node
		assertFalse(shown(category).contains(category.getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDELECTRICALZONE)));
		press(category, category.getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDHOTWATERZONE));
		AddGroupScreen add = next(category, AddGroupScreen.class);
		// The hot water zone offers a single selectable node, the thermostat tapped below.
		assertEquals(1, ((AdapterView<?>) add.findViewById(R.id.selectableNodesList)).getAdapter().getCount());
		((EditText) add.findViewById(R.id.add_group_screen_edittext)).setText("Boiler");
		tap((AdapterView<?>) add.findViewById(R.id.selectableNodesList), "Radiator thermostat");
		save(add);
		waitFinished(add);
		waitFor(new Callable<Boolean>() { public Boolean call() { return group("Boiler") != null && members(group("Boiler").getGroupID()).size() == 1; } });
		// 101 is the category the hot water choice gives the new group.
		assertEquals(101, group("Boiler").getCategory());

		waitShown(main, "Boiler", true);
		// Unlike a classic group, a long press on a zone opens its node list first.
		row((AdapterView<?>) main.findViewById(R.id.groupList), "Boiler").performLongClick();
		NodesInGroupScreen inGroup = next(main, NodesInGroupScreen.class);
		// On a zone's node list the text item is shown and leads to the edit screen.
		assertTrue(saveShown(inGroup));
		save(inGroup);
		UpdateGroupScreen update = next(inGroup, UpdateGroupScreen.class);
		update.findViewById(R.id.list_row_text_nodes_in_group).performClick();
		AddAndUpdateGroupSelectNodesScreen select = next(update, AddAndUpdateGroupSelectNodesScreen.class);
		// The edit screen's node list offers the same single node as the create screen did.
		assertEquals(1, ((AdapterView<?>) select.findViewById(R.id.selectableNodesList)).getAdapter().getCount());
	}

	@Test
	public void editHeatingZone() throws Exception
	{
		MainScreen main = main();
		row((AdapterView<?>) main.findViewById(R.id.groupList), "Heating zone").performLongClick();
		UpdateHeatingGeneralGroupScreen zone = next(main, UpdateHeatingGeneralGroupScreen.class);
		((EditText) zone.findViewById(R.id.add_group_screen_edittext)).setText("Upstairs");
		// The thermostat is the zone's only member, so the tap unselects it and the zone is saved
		// with no members.
		tap((AdapterView<?>) zone.findViewById(R.id.selectableNodesList), "Radiator thermostat");
		save(zone);
		// The screen closes on save without waiting for the box.
		assertTrue(zone.isFinishing());
		waitFor(new Callable<Boolean>() { public Boolean call() { return group("Upstairs") != null && members(2).isEmpty(); } });
		waitShown(main, "Upstairs", true);
	}

	@Test
	public void putNodeIntoGroupsFromItsEditScreen() throws Exception
	{
		MainScreen main = main();
		row((AdapterView<?>) main.findViewById(R.id.nodeList), "Garden camera").performLongClick();
		UpdateIOTNodeScreen node = next(main, UpdateIOTNodeScreen.class);
		// The group row of the node's edit screen opens the list of groups the node can join.
		tapOnScreen(node.findViewById(R.id.add_device_to_group_layout));
		AddAndUpdateNodeSelectGroupsScreen select = next(node, AddAndUpdateNodeSelectGroupsScreen.class);
		// classic groups only: a heating zone is not offered
		assertFalse(shown(select).contains("Heating zone"));
		tap((AdapterView<?>) select.findViewById(R.id.selectableGroupsList), "Living room");
		save(select);
		assertTrue(select.isFinishing());
		// Resume lets the node screen show the groups chosen on the list that has just closed.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(node);
		assertTrue(shown(node).contains("Living room"));
		// Only this save sends the new group membership to the box.
		save(node);
		waitFinished(node);
		waitFor(new Callable<Boolean>() { public Boolean call() { return members(1).contains("Garden camera"); } });
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * The save screens close themselves 10 s after a request and then clear the shared selection;
	 * time is up for them when the test ends, so they do not act inside the next test.
	 */
	@After
	public void endScreenTimers() throws Exception
	{
		// Walks every live thread; any thread other than the test's own that has a frame in the
		// app's activity package is interrupted and then joined for up to 1 s.
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			for (StackTraceElement frame : thread.getStackTrace())
			{
				if (thread != Thread.currentThread() && frame.getClassName().startsWith("com.welvera.koala.android.activitys."))
				{
					thread.interrupt();
					thread.join(1000);
					// One matching frame is enough, so the thread is not interrupted and joined
					// again for its deeper frames.
					break;
				}
			}
		}
	}

	static APILocalData data()
	{
		// Every test reads the same local data through this reference, so groups and nodes seen
		// here are the ones the screens use.
		return APILocalData.getAPILocalDataReference(null);
	}

	/** Logs in; the window gets focus as on a phone, which sizes MainScreen's lists. */
	MainScreen main() throws Exception
	{
		// Both the user name and the password are "referent".
		MainScreen main = loginToMainScreen("referent", "referent");
		main.onWindowFocusChanged(true);
		// Running the looper's queued work lets the lists lay out their rows before a test looks
		// for them.
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The visible text view below root that shows the text. */
	static View find(View root, String text)
	{
		// An invisible view hides its whole subtree, so no text beneath it is found.
		if (root.getVisibility() != View.VISIBLE)
		{
			return null;
		}
		// The whole text must match exactly; a view that only contains it does not count.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
		{
			return root;
		}
		// The instanceof test in the loop condition lets a leaf view end the loop without a cast.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** Taps the text: the touch goes to the row that holds it. */
	static void press(Activity activity, String text)
	{
		((View) find(activity.getWindow().getDecorView(), text).getParent()).performClick();
	}

	/** The shown row of the list that holds the text. */
	static View row(AdapterView<?> list, String text)
	{
		// Only the rows the list has laid out as children are searched, so an item scrolled out of
		// view is not found.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (find(list.getChildAt(i), text) != null)
			{
				return list.getChildAt(i);
			}
		}
		// Fails the test with the missing text rather than returning null.
		throw new AssertionError(text + " is not in the list");
	}

	static void tap(AdapterView<?> list, String text)
	{
		View row = row(list, text);
		// The child's index is turned into its adapter position, and the item id is taken from the
		// adapter at that position, as a real click would pass them.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		// Idling lets the work posted by the click listener run before the caller goes on.
		ShadowLooper.idleMainLooper();
	}

	/** Whether the action bar's text item (save, edit) is shown. */
	static boolean saveShown(Activity activity)
	{
		// A fresh menu is built on each call and filled by the activity's own onCreateOptionsMenu,
		// so the result follows the screen's current state.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu.findItem(R.id.action_item_text).isVisible();
	}

	static void save(Activity activity)
	{
		// Selecting the item by hand runs the same path as a tap on the save or edit text.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
	}

	/** Waits until the screen shows the text, or no longer shows it. */
	static void waitShown(final Activity activity, final String text, final boolean shown) throws Exception
	{
		// With shown false, this waits until the text has gone from the screen.
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).contains(text) == shown; } });
	}

	static void waitFinished(final Activity activity) throws Exception
	{
		// Becomes true as soon as finish has been called, before the screen is destroyed.
		waitFor(new Callable<Boolean>() { public Boolean call() { return activity.isFinishing(); } });
	}

	static Group group(String name)
	{
		// Returns the first group whose decoded name matches, or null when none does.
		for (Group g : data().getGroups())
		{
			if (Functions.decodeUTF(g.getGroupName()).equals(name))
			{
				return g;
			}
		}
		return null;
	}

	static List<String> members(int groupId)
	{
		List<String> names = new ArrayList<String>();
		// The names keep the order in which the local data lists the group's nodes, and the tests'
		// string comparisons depend on that order.
		for (Node n : data().getAllNodesFromOneGroup(groupId))
		{
			names.add(Functions.decodeUTF(n.getName()));
		}
		return names;
	}
}
