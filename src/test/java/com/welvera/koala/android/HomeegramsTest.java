/*
 * Robolectric tests that build and edit homeegrams through the app's screens, then check what the
 * box stored. A test logs in and opens the homeegram screen from MainScreen's list. It opens
 * trigger, condition and action screens from that screen's grid tiles, picks entries in their
 * horizontal rows by tag, and saves each back; saveAndWait finally saves the homeegram and reads
 * it from APILocalData. The fields main and homeegramScreen carry this state between helpers, so
 * openHomeegramScreen must run before add, edit, save, back or refused. edit pauses and stops the
 * homeegram screen's controller, and back or refused restarts and resumes it, as if the item
 * screen had covered it.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.activitys.AddAndUpdateHomeegrammActionScreen;
import com.welvera.koala.android.activitys.AddAndUpdateHomeegrammConditionScreen;
import com.welvera.koala.android.activitys.AddAndUpdateHomeegrammScreen;
import com.welvera.koala.android.activitys.AddAndUpdateHomeegrammTriggerScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeegramsTest extends BoxTestSupport
{
	/**
	 * Set by loginToMainScreen in each test, directly or through openGoodEvening;
	 * openHomeegramScreen takes the activity it started, and deleteHomeegram reads its homeegram
	 * list.
	 */
	private MainScreen main;
	/**
	 * Kept so that edit can pause and stop the homeegram screen while an item screen is on top,
	 * and back or refused can restart it; replaced on each openHomeegramScreen.
	 */
	private ActivityController<AddAndUpdateHomeegrammScreen> homeegramScreen;

	@Test
	public void createWithTriggersConditionAndActions() throws Exception
	{
		main = loginToMainScreen("referent", "referent");
		// The footer of the homeegram list starts an empty homeegram screen; openHomeegramScreen
		// then picks up the intent it started.
		tapOnScreen(main.findViewById(R.id.scenarioList).findViewById(R.id.custom_list_footer));
		AddAndUpdateHomeegrammScreen screen = openHomeegramScreen();
		((EditText) screen.findViewById(R.id.update_homeegram_screen_edittext)).setText("Morning");

		// time trigger: Monday and Friday at 6:45
		AddAndUpdateHomeegrammTriggerScreen trigger = add(R.id.grid_view_trigger, AddAndUpdateHomeegrammTriggerScreen.class);
		// click picks the entry whose tag equals the number, so 1 selects the entry tagged 1,
		// wherever it sits in the row.
		click(row(trigger, R.id.add_trigger_horizontal_kind_view), 1);
		click(row(trigger, R.id.add_trigger_horizontal_selection_view), 1);
		// Children 0 and 4 of the weekday row are the days that the rule check below expects as
		// MO,FR.
		row(trigger, R.id.add_trigger_horizontal_selection_set_time_view).getChildAt(0).performClick();
		row(trigger, R.id.add_trigger_horizontal_selection_set_time_view).getChildAt(4).performClick();
		// The chosen time ends up in the trigger's start stamp, which the check below reads back
		// as 0645.
		setTime(trigger, R.id.add_trigger_kind_selection_set_time_textview, 6, 45);
		save(trigger);
		// device trigger: the plug is switched on
		trigger = add(R.id.grid_view_trigger, AddAndUpdateHomeegrammTriggerScreen.class);
		click(row(trigger, R.id.add_trigger_horizontal_kind_view), 2);
		// The first entry of the node row is the device that the trigger check below expects with
		// node id 2 and value 1.
		row(trigger, R.id.add_trigger_horizontal_kind_nodes_view).getChildAt(0).performClick();
		click(row(trigger, R.id.add_trigger_horizontal_selection_view), 1);
		save(trigger);
		// condition: the kitchen shutter is open
		AddAndUpdateHomeegrammConditionScreen condition = add(R.id.grid_view_condition, AddAndUpdateHomeegrammConditionScreen.class);
		click(row(condition, R.id.add_condition_horizontal_kind_view), 2);
		// Child 2 of the node row; the saved condition is checked for node id 4.
		row(condition, R.id.add_condition_horizontal_kind_nodes_view).getChildAt(2).performClick();
		click(row(condition, R.id.add_condition_horizontal_selection_view), 1);
		save(condition);
		// condition: at night, by the sun
		condition = add(R.id.grid_view_condition, AddAndUpdateHomeegrammConditionScreen.class);
		click(row(condition, R.id.add_condition_horizontal_kind_view), 4);
		click(row(condition, R.id.add_condition_horizontal_selection_view), 2);
		save(condition);
		// actions: switch the plug on, the heating zone to reduced, a notification
		AddAndUpdateHomeegrammActionScreen action = add(R.id.grid_view_action, AddAndUpdateHomeegrammActionScreen.class);
		click(row(action, R.id.add_action_horizontal_kind_view), 1);
		row(action, R.id.add_action_horizontal_kind_nodes_view).getChildAt(0).performClick();
		click(row(action, R.id.add_action_horizontal_selection_view), 1);
		save(action);
		action = add(R.id.grid_view_action, AddAndUpdateHomeegrammActionScreen.class);
		click(row(action, R.id.add_action_horizontal_kind_view), 4);
		row(action, R.id.add_action_horizontal_kind_nodes_view).getChildAt(0).performClick();
		click(row(action, R.id.add_action_horizontal_selection_view), 2);
		save(action);
		action = add(R.id.grid_view_action, AddAndUpdateHomeegrammActionScreen.class);
		click(row(action, R.id.add_action_horizontal_kind_view), 3);
		click(row(action, R.id.add_action_horizontal_selection_view), 1);
		((EditText) action.findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text)).setText("Good morning");
		// The text is set before saving because a notification without text is refused, as
		// noNameAndUnfinishedItemsAreRefused shows.
		save(action);
		// Before the homeegram is saved, its screen must already list the items' texts; the shown
		// list is the failure message, so a miss shows what was there.
		assertTrue(shown(screen).toString(), shown(screen).containsAll(Arrays.asList("06:45", "Living room plug", "Kitchen shutter", "Koalagrams condition celestial time night", "Bedroom heating", "Reduce")));

		// Seven items were added (two triggers, two conditions, three actions), and saveAndWait
		// returns only after more than seven homeegram messages, so after at least eight.
		final Homeegram created = saveAndWait(screen, 7);
		// The stored name is encoded and decodeUTF turns it back; the other tests compare the
		// encoded form, such as Good%20night.
		assertEquals("Morning", Functions.decodeUTF(created.getName()));
		assertEquals("FREQ=WEEKLY;BYDAY=MO,FR", created.getHomeegramTriggerTimes().get(0).getRrule());
		// Characters 9 to 12 of the start stamp hold the trigger's hour and minute.
		assertEquals("0645", created.getHomeegramTriggerTimes().get(0).getDtstart().substring(9, 13));
		assertEquals(2, created.getHomeegramTriggerAttributes().get(0).getNodeID());
		assertEquals(1f, created.getHomeegramTriggerAttributes().get(0).getValue(), 0);
		assertEquals(0, created.getTriggerSwitch());
		assertEquals(4, created.getHomeegramConditionAttributes().get(0).getNodeID());
		assertEquals(2, created.getHomeegramConditionCelestials().get(0).getTimeOfDay());
		assertEquals(21, created.getHomeegramActionAttributes().get(0).getAttributeID());
		assertEquals(3, created.getHomeegramActionGroups().get(0).getGroupID());
		assertEquals(33f, created.getHomeegramActionGroups().get(0).getValue(), 0);
		assertEquals("Good%20morning", created.getHomeegramActionNotifications().get(0).getMessage());
		// After the screen closed, MainScreen's list must show the new homeegram by name.
		assertTrue(shown(main).toString(), shown(main).contains("Morning"));
	}

	@Test
	public void editNameAndTriggerAndRemoveAction() throws Exception
	{
		// Starts from the homeegram with id 1, looked up by id in MainScreen's list.
		AddAndUpdateHomeegrammScreen screen = openGoodEvening();
		assertTrue(shown(screen).toString(), shown(screen).containsAll(Arrays.asList("19:00", "Kitchen shutter", "Ceiling light", "Good evening")));
		((EditText) screen.findViewById(R.id.update_homeegram_screen_edittext)).setText("Good night");
		// the daily time trigger moves from 19:00 to 21:15
		AddAndUpdateHomeegrammTriggerScreen trigger = edit(R.id.grid_view_trigger, 0, AddAndUpdateHomeegrammTriggerScreen.class);
		// A daily trigger shows its time in the every-day text view, not in the one the weekly
		// trigger of createWithTriggersConditionAndActions uses.
		setTime(trigger, R.id.add_trigger_kind_selection_set_every_day_time_textview, 21, 15);
		save(trigger);
		// the ceiling light's action goes
		AddAndUpdateHomeegrammActionScreen action = edit(R.id.grid_view_action, 1, AddAndUpdateHomeegrammActionScreen.class);
		// Delete finishes the action screen on its own, so back is called without save; back fails
		// if the screen is still open.
		action.findViewById(R.id.deleteHomeegrammAction).performClick();
		back(action);
		assertFalse(shown(screen).toString(), shown(screen).contains("Ceiling light"));

		// Returns after more than three homeegram messages, that is after four or more.
		Homeegram edited = saveAndWait(screen, 3);
		assertEquals("Good%20night", edited.getName());
		assertEquals(1, edited.getHomeegramTriggerTimes().size());
		assertEquals("FREQ=DAILY;INTERVAL=1", edited.getHomeegramTriggerTimes().get(0).getRrule());
		assertEquals("2115", edited.getHomeegramTriggerTimes().get(0).getDtstart().substring(9, 13));
		assertEquals(1, edited.getTriggerSwitch());
		// what was not touched keeps its id: it was neither removed nor added again
		assertEquals(102, edited.getHomeegramConditionAttributes().get(0).getConditionAttributeID());
		assertEquals(1, edited.getHomeegramActionAttributes().size());
		// Tile 1 was removed, so the action left is the untouched first one with its old id 103.
		assertEquals(103, edited.getHomeegramActionAttributes().get(0).getActionAttributeID());
	}

	@Test
	public void aClosedShutterActionChangedToOpenIsSavedOpen() throws Exception
	{
		AddAndUpdateHomeegrammScreen screen = openGoodEvening();
		// the kitchen shutter closes
		AddAndUpdateHomeegrammActionScreen action = add(R.id.grid_view_action, AddAndUpdateHomeegrammActionScreen.class);
		click(row(action, R.id.add_action_horizontal_kind_view), 1);
		// Child 2 of the node row is the device the reopened screen must show as the kitchen
		// shutter.
		row(action, R.id.add_action_horizontal_kind_nodes_view).getChildAt(2).performClick();
		click(row(action, R.id.add_action_horizontal_selection_view), 2);
		save(action);
		// opened again, it opens instead
		action = edit(R.id.grid_view_action, 2, AddAndUpdateHomeegrammActionScreen.class);
		assertTrue(shown(action).toString(), shown(action).contains("Kitchen shutter"));
		// Selection 1 on the reopened screen replaces the 2 chosen before; the saved value must
		// then be 0.
		click(row(action, R.id.add_action_horizontal_selection_view), 1);
		save(action);

		Homeegram edited = saveAndWait(screen, 1);
		assertEquals(41, edited.getHomeegramActionAttributes().get(2).getAttributeID());
		assertEquals("the shutter's action value", 0f, edited.getHomeegramActionAttributes().get(2).getValue(), 0);
	}

	@Test
	public void deleteHomeegram() throws Exception
	{
		final AddAndUpdateHomeegrammScreen screen = openGoodEvening();
		// Delete asks first; the positive button of the latest dialog confirms.
		tapOnScreen(screen.findViewById(R.id.deleteHomeegram));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls until the screen is finishing; only then are the local data and MainScreen's list
		// checked.
		waitFor(new Callable<Boolean>() { public Boolean call() { return screen.isFinishing(); } });
		// The local data must no longer hold id 1, and no entry in MainScreen's list may still
		// carry it.
		assertNull(APILocalData.getAPILocalDataReference(null).getHomeegram(1));
		for (Homeegram listed : main.m_homeegrams)
		{
			assertFalse(listed.getHomeegramID() == 1);
		}
	}

	@Test
	public void noNameAndUnfinishedItemsAreRefused() throws Exception
	{
		main = loginToMainScreen("referent", "referent");
		main.findViewById(R.id.scenarioList).findViewById(R.id.custom_list_footer).performClick();
		AddAndUpdateHomeegrammScreen screen = openHomeegramScreen();
		// no name: Save is disabled
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		screen.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.action_item_text).isEnabled());
		((EditText) screen.findViewById(R.id.update_homeegram_screen_edittext)).setText("Morning");
		screen.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_item_text).isEnabled());

		// a device action without a chosen switching, and a notification without text
		AddAndUpdateHomeegrammActionScreen action = add(R.id.grid_view_action, AddAndUpdateHomeegrammActionScreen.class);
		click(row(action, R.id.add_action_horizontal_kind_view), 1);
		row(action, R.id.add_action_horizontal_kind_nodes_view).getChildAt(0).performClick();
		// The toast names what is missing and the screen stays open; refused then closes it by
		// hand.
		refused(action, R.string.KOALAGRAMS_KOALAGRAM_ACTION_NOT_COMPLETE);
		action = add(R.id.grid_view_action, AddAndUpdateHomeegrammActionScreen.class);
		click(row(action, R.id.add_action_horizontal_kind_view), 3);
		click(row(action, R.id.add_action_horizontal_selection_view), 1);
		refused(action, R.string.KOALAGRAMS_KOALAGRAM_ACTION_NOT_COMPLETE);
		// Neither refused action reached the settings' list of new actions.
		assertTrue(WelveraSettings.getSettingsRef().newActions.isEmpty());
		// a weekly time trigger without a weekday
		AddAndUpdateHomeegrammTriggerScreen trigger = add(R.id.grid_view_trigger, AddAndUpdateHomeegrammTriggerScreen.class);
		click(row(trigger, R.id.add_trigger_horizontal_kind_view), 1);
		click(row(trigger, R.id.add_trigger_horizontal_selection_view), 1);
		refused(trigger, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE);
		// The weekly trigger with no day was likewise not added to the new triggers.
		assertTrue(WelveraSettings.getSettingsRef().newTriggers.isEmpty());
	}

	// ---------------------------------------------------------------- helpers

	/** Logs in and long-presses "Good evening" in MainScreen's homeegram list. */
	private AddAndUpdateHomeegrammScreen openGoodEvening() throws Exception
	{
		main = loginToMainScreen("referent", "referent");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.scenarioList);
		// Walks MainScreen's list to the index of id 1; with no such homeegram, the loop runs past
		// the end and get throws.
		int position = 0;
		while (main.m_homeegrams.get(position).getHomeegramID() != 1)
		{
			position++;
		}
		// The row view comes from the adapter, and the long-click listener is called directly with
		// it; the list position is one past the group index (1 for group 0), and the id is the
		// packed group position.
		View row = list.getExpandableListAdapter().getGroupView(position, false, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position + 1, ExpandableListView.getPackedPositionForGroup(position));
		return openHomeegramScreen();
	}

	private AddAndUpdateHomeegrammScreen openHomeegramScreen() throws Exception
	{
		// A one-element array lets the anonymous Callable hand back the intent it took from
		// MainScreen's started activities.
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() { public Boolean call() { return (started[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null; } });
		// setup creates, starts and resumes the screen from the captured intent, so its extras,
		// such as homeegramID, are the ones MainScreen sent.
		homeegramScreen = Robolectric.buildActivity(AddAndUpdateHomeegrammScreen.class, started[0]).setup();
		return homeegramScreen.get();
	}

	/** Taps the add tile at the end of the homeegram screen's grid. */
	private <T extends Activity> T add(int gridId, Class<T> screen) throws Exception
	{
		GridView grid = (GridView) homeegramScreen.get().findViewById(gridId);
		// The add tile is the adapter's last item: with two actions plus the tile, the count is 3
		// and position 2 is tapped.
		return edit(gridId, grid.getAdapter().getCount() - 1, screen);
	}

	/** Taps a tile of the homeegram screen's grid. */
	private <T extends Activity> T edit(int gridId, int position, Class<T> screen) throws Exception
	{
		GridView grid = (GridView) homeegramScreen.get().findViewById(gridId);
		// The tile's view is built through the adapter, so performItemClick reaches the grid's
		// item listener with a view, position and id.
		View item = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(item, position, grid.getAdapter().getItemId(position));
		T opened = next(homeegramScreen.get(), screen);
		// Once the item screen has started, the homeegram screen is paused and stopped, as when an
		// activity covers it; back and refused undo this.
		homeegramScreen.pause().stop();
		return opened;
	}

	/** Save in the item screen's action bar, then back on the homeegram screen. */
	private void save(Activity itemScreen)
	{
		// Save in the action bar has the id action_item_text; a complete item finishes its screen,
		// which back then asserts.
		itemScreen.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		back(itemScreen);
	}

	private void back(Activity itemScreen)
	{
		assertTrue(shown(itemScreen).toString(), itemScreen.isFinishing());
		// The homeegram screen comes back through restart, start and resume; idling the main
		// looper then runs anything posted to the main thread before the test reads the screen.
		homeegramScreen.restart().start().resume();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Save in the item screen shows the toast and keeps the screen open. */
	private void refused(Activity itemScreen, int toast)
	{
		itemScreen.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		// The latest toast must match the given string resource, and the item screen must not be
		// finishing.
		assertEquals(itemScreen.getString(toast), ShadowToast.getTextOfLatestToast());
		assertFalse(itemScreen.isFinishing());
		// The refused screen is finished by hand and the homeegram screen resumed; unlike back,
		// this does not idle the main looper.
		itemScreen.finish();
		homeegramScreen.restart().start().resume();
	}

	/** Done on the homeegram screen; waits until it closed and the box echoed the homeegram and its item changes. */
	private Homeegram saveAndWait(final AddAndUpdateHomeegrammScreen screen, final int itemChanges) throws Exception
	{
		final int[] changes = new int[1];
		// Counts only websocket broadcasts whose JSON payload begins with a homeegram key; other
		// payloads and intents without one are ignored.
		BroadcastReceiver counter = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				String json = intent.getStringExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
				if (json != null && json.startsWith("{\"homeegram\""))
				{
					changes[0]++;
				}
			}
		};
		// Registered before Save is tapped, so no echo that arrives early is missed.
		RuntimeEnvironment.getApplication().registerReceiver(counter, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		// Ends only when the screen is finishing and the count has passed itemChanges: with 7, the
		// eighth message ends the wait.
		waitFor(new Callable<Boolean>() { public Boolean call() { return screen.isFinishing() && changes[0] > itemChanges; } });
		ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(null).getHomeegrams();
		// An edited homeegram has its id in the intent and is fetched by it; a new one has none
		// (0), so the last homeegram in the local list is taken.
		int id = screen.getIntent().getIntExtra("homeegramID", 0);
		return id != 0 ? APILocalData.getAPILocalDataReference(null).getHomeegram(id) : homeegrams.get(homeegrams.size() - 1);
	}

	private static void setTime(Activity screen, int textId, int hour, int minute)
	{
		// Tapping the text view opens a TimePickerDialog; the latest dialog gets the time and is
		// confirmed with its positive button.
		screen.findViewById(textId).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static ViewGroup row(Activity activity, int scrollId)
	{
		// A HorizontalScrollView holds a single child, the layout whose children are the row's
		// entries.
		return (ViewGroup) ((HorizontalScrollView) activity.findViewById(scrollId)).getChildAt(0);
	}

	/** Clicks the entry whose tag (a kind number, or a String[] with the entry's number at [1]) is the number. */
	private static void click(ViewGroup row, int number)
	{
		for (int i = 0; i < row.getChildCount(); i++)
		{
			Object tag = row.getChildAt(i).getTag();
			// An Integer tag is compared as it is; any other tag is cast to String[] and its
			// element 1 parsed, so a tag {a, 2} matches 2.
			if (tag instanceof Integer ? (Integer) tag == number : Integer.parseInt(((String[]) tag)[1]) == number)
			{
				tapOnScreen(row.getChildAt(i));
				return;
			}
		}
		// With no matching tag, the test fails and names the number it looked for, instead of
		// clicking nothing.
		throw new AssertionError("no entry " + number);
	}
}
