package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.activitys.favorites_with_sort_function.FavoritesWithSortOptionFragmentActivity;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.dslv.DragSortListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** The main screen's lists, their row controls, the section order, favorites, the padlock and the push token. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BoxTestSupport
{
	/** The phone's id: that of the referent's phone in box-data.json. */
	@Before
	public void phoneId()
	{
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000002");
	}

	private static APILocalData data()
	{
		return APILocalData.getAPILocalDataReference(null);
	}

	private static void idle() throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() { return true; } });
	}

	/** Taps the row whose view id is the given one (a node or homeegram id): it opens its controls. */
	private static void tapRow(final ExpandableListView list, final int id) throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() { return list.findViewById(id) != null; } });
		View row = list.findViewById(id);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	@Test
	public void listsNodesGroupsAndHomeegrams() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		List<String> shown = shown(main);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Living room plug", "Off", "Ceiling light", "40%", "Kitchen shutter",
				"Good evening", "Living room", "Heating zone")));
		// the box's own node is no row; a hidden homeegram is no row
		assertFalse(shown.toString(), shown.contains("KOALA01") || shown.contains("Alarm on"));
		assertTrue(shown.indexOf("Groups list head") < shown.indexOf("Living room"));
		assertTrue(shown.indexOf("Koalagrams list head") < shown.indexOf("Good evening"));
	}

	@Test
	public void switchesAPlugFromItsRow() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.nodeList);
		tapRow(list, 2);
		ToggleButton toggle = (ToggleButton) list.findViewById(R.id.toogle_button);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		final MainScreen screen = main;
		waitFor(new Callable<Boolean>() { public Boolean call() { List<String> shown = shown(screen); return data().getAttribute(2, 21).getCurrentValue() == 1 && "On".equals(shown.get(shown.indexOf("Living room plug") + 1)); } });
	}

	/** A light whose switch is attribute 3 and its dimmer attribute 32: the switch sends to its own attribute alone. */
	@Test
	public void aLightsSwitchLeavesItsDimmerAlone() throws Exception
	{
		JSONObject data = boxData();
		data.getJSONObject("all").getJSONArray("nodes").getJSONObject(2).getJSONArray("attributes").getJSONObject(0).put("id", 3);
		restartBox(data);
		MainScreen main = loginToMainScreen("referent", "referent");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.nodeList);
		tapRow(list, 3);
		// off, then on again: once the box has switched it on, it has had both commands
		list.findViewById(R.id.toogle_button).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getAttribute(3, 3).getCurrentValue() == 0; } });
		list.findViewById(R.id.toogle_button).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getAttribute(3, 3).getCurrentValue() == 1; } });
		assertEquals(40, data().getAttribute(3, 32).getCurrentValue(), 0);
	}

	@Test
	public void movesAShutterFromItsRow() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.nodeList);
		tapRow(list, 4);
		SeekBar slider = (SeekBar) list.findViewById(R.id.seekBar1);
		SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(slider).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(slider);
		slider.setProgress(60);
		listener.onStopTrackingTouch(slider);
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getAttribute(4, 41).getCurrentValue() == 60; } });
		idle();
		List<String> shown = shown(main);
		assertEquals(shown.toString(), "60%", shown.get(shown.indexOf("Kitchen shutter") + 1));
	}

	@Test
	public void playsAndDeactivatesAHomeegramFromItsRow() throws Exception
	{
		final MainScreen main = loginToMainScreen("referent", "referent");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.scenarioList);
		list.findViewById(1).findViewById(R.id.list_row_detail_button).performClick();
		// its actions: the plug on, the ceiling light to 60 %
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getAttribute(3, 32).getCurrentValue() == 60 && data().getAttribute(2, 21).getCurrentValue() == 1; } });
		tapRow(list, 1);
		ToggleButton active = (ToggleButton) list.findViewById(R.id.toogle_button);
		assertTrue(active.isChecked());
		active.performClick();
		// the box's answer reaches the store first, then MainScreen's list
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getHomeegram(1).getActive() == 0 && main.m_homeegrams.get(0).getActive() == 0; } });
		assertEquals(1, main.m_homeegrams.size());
	}

	@Test
	public void reordersTheSectionsByDraggingAndOpensOne() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		idle();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		DragSortListView menu = (DragSortListView) main.findViewById(R.id.slideMenu_list);
		// a long press on "groups" (third row), then the finger goes up to the first row and lets go
		View groups = menu.getChildAt(2);
		// (the list's own long-press handling calls its item long-click listener)
		menu.getOnItemLongClickListener().onItemLongClick(menu, groups, 2, menu.getItemIdAtPosition(2));
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 1, 0));
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1, 0));
		idle();
		assertEquals("slideMenu_groups_text:1,slideMenu_nodes_text:1,slideMenu_scenarios_text:1,slideMenu_favorites_text:1",
				main.getSharedPreferences("MyPrefsFile", 0).getString("slideMenuPositions", ""));
		View nodeList = main.findViewById(R.id.nodeList);
		assertTrue(main.findViewById(R.id.groupList).getTop() < nodeList.getTop());
		assertTrue(nodeList.getTop() < main.findViewById(R.id.scenarioList).getTop());

		// open "devices", now the second row: the menu closes and the page scrolls to the devices list
		menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View page = main.findViewById(R.id.main_screen_scroll_view);
		page.computeScroll(); // what the next drawn frame does: the smooth scroll reaches its end
		assertFalse(main.getSlidingMenu().isMenuShowing());
		assertEquals(nodeList.getTop(), page.getScrollY());

		// the order is kept for the next start
		MainScreen again = Robolectric.buildActivity(MainScreen.class).setup().windowFocusChanged(true).get();
		assertTrue(again.findViewById(R.id.groupList).getTop() < again.findViewById(R.id.nodeList).getTop());
	}

	@Test
	public void choosesAndSortsFavorites() throws Exception
	{
		final MainScreen main = loginToMainScreen("referent", "referent");
		tapOnScreen(main.findViewById(R.id.favoriteList).findViewById(R.id.custom_list_footer));
		FavoritesWithSortOptionFragmentActivity favorites = next(main, FavoritesWithSortOptionFragmentActivity.class);
		RecyclerView recycler = (RecyclerView) favorites.findViewById(R.id.my_recycler_view);
		// plug, ceiling light and shutter become favorites
		for (int i = 0; i < 3; i++)
		{
			recycler.getChildAt(i).performClick();
		}
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getNode(4).getFavorite() == 1; } });
		idle();
		assertEquals(3, main.m_favorites.size());

		// the ceiling light is dragged one place down, below the shutter
		View row = recycler.getChildAt(1);
		float x = row.getWidth() / 2, from = row.getTop() + row.getHeight() / 2;
		float to = recycler.getChildAt(2).getTop() + recycler.getChildAt(2).getHeight() / 2 + 2;
		recycler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
		row.performLongClick();
		for (float y = from; y <= to; y += 2)
		{
			recycler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		recycler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, to, 0));
		// until the box has the new order and MainScreen, which may redraw its lists meanwhile, shows it
		waitFor(new Callable<Boolean>() { public Boolean call()
		{
			List<String> shown = shown(main);
			List<String> favoritesShown = shown.subList(shown.indexOf("Favorites list head"), shown.size());
			return data().getNode(3).getOrder() > data().getNode(4).getOrder() && favoritesShown.indexOf("Kitchen shutter") >= 0 && favoritesShown.indexOf("Kitchen shutter") < favoritesShown.indexOf("Ceiling light");
		} });
		List<String> shown = shown(main);
		List<String> favoritesShown = shown.subList(shown.indexOf("Favorites list head"), shown.size());
		assertTrue(shown.toString(), favoritesShown.indexOf("Kitchen shutter") < favoritesShown.indexOf("Ceiling light"));
		assertTrue(shown.toString(), shown.indexOf("Kitchen shutter") < shown.indexOf("Ceiling light"));
	}

	@Test
	public void aFavoriteNamedWithAPlusKeepsItsNameWhenTappedTwice() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		// a long press on the plug's row opens its settings, where it is renamed "Plug+Lamp"
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.nodeList);
		View plug = list.findViewById(2);
		int position = list.getPositionForView(plug);
		list.getOnItemLongClickListener().onItemLongClick(list, plug, position, list.getItemIdAtPosition(position));
		UpdateKNXNodeScreen update = next(main, UpdateKNXNodeScreen.class);
		((EditText) update.findViewById(R.id.update_node_screen_edittext)).setText("Plug+Lamp");
		update.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getNode(2).getName().equals("Plug%2BLamp"); } });

		tapOnScreen(main.findViewById(R.id.favoriteList).findViewById(R.id.custom_list_footer));
		FavoritesWithSortOptionFragmentActivity favorites = next(main, FavoritesWithSortOptionFragmentActivity.class);
		// its row is tapped twice: it becomes a favorite, then no longer one
		View row = ((RecyclerView) favorites.findViewById(R.id.my_recycler_view)).getChildAt(0);
		assertEquals("Plug+Lamp", ((TextView) row.findViewById(R.id.list_row_selectable_item_text)).getText().toString());
		tapOnScreen(row);
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getNode(2).getFavorite() == 1; } });
		tapOnScreen(row);
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getNode(2).getFavorite() == 0; } });
		assertEquals("Plug%2BLamp", data().getNode(2).getName());
	}

	@Test
	public void padlockOpensTheInstallersUserInfo() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View padlock = main.getWindow().getDecorView().findViewById(R.id.action_padlock);
		assertTrue(padlock.isShown());
		padlock.performClick();
		UserInfoScreen info = next(main, UserInfoScreen.class);
		assertEquals(3, info.getIntent().getIntExtra("userID", 0));
		// the installer's access switch: on (box-data.json: access 1)
		assertTrue(((ToggleButton) info.findViewById(R.id.access_layout).findViewById(R.id.toogle_button)).isChecked());
	}

	@Test
	public void padlockIsHiddenFromTheAdmin() throws Exception
	{
		MainScreen main = loginToMainScreen("admin", "KOALA01");
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View padlock = main.getWindow().getDecorView().findViewById(R.id.action_padlock);
		assertTrue(padlock == null || !padlock.isShown());
	}

	@Test
	public void keepsThePushTokenCurrent() throws Exception
	{
		// the app starts as a phone starts it: the launcher (MainScreen) hands on to the login
		next(Robolectric.buildActivity(MainScreen.class).setup().get(), com.welvera.koala.android.activitys.AliasLoginScreen.class);
		final MainScreen main = loginToMainScreen("referent", "referent");
		// Firebase hands out a new token; the screen's users reload (2 s after the login) finds it unknown and sends it
		main.getSharedPreferences("firebase_instance_id_stand_in", 0).edit().clear().commit();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(new Callable<Boolean>() { public Boolean call() { return main.getSharedPreferences("firebase_instance_id_stand_in", 0).contains("token"); } });
		final String token = main.getSharedPreferences("firebase_instance_id_stand_in", 0).getString("token", "");
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getUser(2).getDevices().get(0).getPushRegistrationID().equals(token); } });
		assertEquals(token, main.getSharedPreferences("MyPrefsFile", 0).getString("gcm_reg_id", ""));
	}

	@Test
	public void raisesAThermostatFromItsRow() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.nodeList);
		tapRow(list, 5);
		list.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button).performClick();
		assertEquals("21.5°C", ((android.widget.TextView) list.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text)).getText().toString());
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(new Callable<Boolean>() { public Boolean call() { return data().getAttribute(5, 52).getTargetValue() == 21.5f; } });
	}
}
