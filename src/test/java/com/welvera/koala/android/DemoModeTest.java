/*
 * Exercises demo mode under Robolectric without BoxTestSupport. Before each test, the test button
 * on AliasLoginScreen fires an intent, and MainScreen is built from it. The tests then act on
 * MainScreen's lists and on the screens it starts, and read the demo data that the APILocalData
 * singleton holds. The simulation flag on the WelveraSettings singleton is cleared after each
 * test. clickRow expands a row, waitForText polls a TextView, and texts gathers every text under a
 * view.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.UpdateGroupScreen;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo mode as a user meets it: the test button of AliasLoginScreen opens MainScreen on the demo
 * house (res/raw/demo_json_*), and every change runs through the app's simulation path.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest
{
	/**
	 * Built anew for each test by pressTheTestButton.
	 */
	private MainScreen main;

	@Before
	public void pressTheTestButton()
	{
		AliasLoginScreen login = Robolectric.buildActivity(AliasLoginScreen.class).setup().get();
		login.findViewById(R.id.test_button).performClick();
		// Robolectric does not start activities by itself, so MainScreen is built from the intent
		// the test button fired.
		main = Robolectric.buildActivity(MainScreen.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// Runs the queued main-looper work so the lists are filled before any test reads them.
		idle();
	}

	@After
	public void leaveDemoMode()
	{
		// The flag lives in a singleton; left true, later tests in the same process would still
		// run the simulation path.
		WelveraSettings.getSettingsRef().isSimulationMode = false;
	}

	@Test
	public void theMainScreenListsTheDemoHouse()
	{
		assertTrue(texts(main.findViewById(R.id.nodeList)).contains("Radiator thermostat"));
		assertTrue(texts(main.findViewById(R.id.scenarioList)).contains("Good evening"));
		assertTrue(texts(main.findViewById(R.id.groupList)).contains("Heating zone"));
		assertTrue(texts(main.findViewById(R.id.favoriteList)).contains("Ceiling light"));
	}

	@Test
	public void aSwitchedPlugShowsOnInNodesAndFavorites()
	{
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		// Node 2 is a plug, and expanding its row shows the toggle button. The same node is also
		// listed among the favorites.
		clickRow(nodes, 2);
		nodes.findViewById(R.id.toogle_button).performClick();
		idle();

		// Rows in both lists carry the node ID as view ID, so the same lookup reaches the row in
		// the nodes and in the favorites.
		assertEquals("On", ((TextView) nodes.findViewById(2).findViewById(R.id.list_row_detail_text)).getText().toString());
		assertEquals("On", ((TextView) main.findViewById(R.id.favoriteList).findViewById(2).findViewById(R.id.list_row_detail_text)).getText().toString());
	}

	@Test
	public void aRenamedGroupShowsItsNewName()
	{
		ExpandableListView groups = (ExpandableListView) main.findViewById(R.id.groupList);
		View row = groups.findViewById(1);
		int position = groups.getPositionForView(row);
		// The long press goes through the listener, and UpdateGroupScreen is built from the intent
		// it recorded.
		groups.getOnItemLongClickListener().onItemLongClick(groups, row, position, groups.getItemIdAtPosition(position));
		UpdateGroupScreen update = Robolectric.buildActivity(UpdateGroupScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) update.findViewById(R.id.update_group_screen_edittext)).setText("Lounge");
		shadowOf(update).clickMenuItem(R.id.action_item_text);
		idle();

		assertTrue(texts(groups).contains("Lounge"));
		assertFalse(texts(groups).contains("Living room"));
	}

	@Test
	public void theMotionDetectorShowsTheDemoPictures() throws Exception
	{
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		clickRow(nodes, 7);
		nodes.findViewById(R.id.button).performClick();
		ImageViewerMotionDetectorScreen viewer = Robolectric.buildActivity(ImageViewerMotionDetectorScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView page = (TextView) viewer.findViewById(R.id.image_viewer_layout_image_page_size_text);
		// The pictures load asynchronously, so the page text is polled.
		waitForText(page, "1/5");
		assertNotNull(((ImageView) viewer.findViewById(R.id.image_viewer_layout_image_view)).getDrawable());

		viewer.findViewById(R.id.mage_viewer_layout_next_button).performClick();
		waitForText(page, "2/5");
	}

	@Test
	public void loggingOutLeavesDemoModeForTheAliasLogin()
	{
		main.findViewById(R.id.slideMenue_logout).performClick();

		assertFalse(WelveraSettings.getSettingsRef().isSimulationMode);
		assertTrue(main.isFinishing());
		// Logout finishes MainScreen and starts the alias login.
		assertEquals(AliasLoginScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHomeegramListThatDemoModeBroadcastsReadsBack()
	{
		JSONObjectBuilder builder = new JSONObjectBuilder();
		// Round trip: the store's homeegrams are written to JSON and read back by the same
		// builder. The count and each visible flag must survive.
		ArrayList<Homeegram> homeegrams = builder.createHomeegrams(builder.createHomeegramsJSONString(APILocalData.getAPILocalDataReference(null).getHomeegrams()));

		assertEquals(2, homeegrams.size());
		assertEquals(1, homeegrams.get(0).getVisible());
		assertEquals(0, homeegrams.get(1).getVisible());
	}

	@Test
	public void theUserListThatDemoModeBroadcastsReadsBack()
	{
		JSONObjectBuilder builder = new JSONObjectBuilder();
		// The same round trip for the users; the first user's push-notification flag must survive
		// it.
		ArrayList<User> users = builder.createUsers(builder.createUsersJSONString(APILocalData.getAPILocalDataReference(null).getUsers()));

		assertEquals(3, users.size());
		assertEquals(1, users.get(0).getUpdatePushNotifications());
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickRow(ExpandableListView list, int nodeID)
	{
		View row = list.findViewById(nodeID);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	private static void waitForText(TextView view, String text) throws InterruptedException
	{
		// Up to 100 tries 50 ms apart, about 5 s, with the main looper run between tries. The
		// assertEquals after the loop gives a readable failure if the text never appears.
		for (int i = 0; i < 100 && !text.equals(view.getText().toString()); i++)
		{
			Thread.sleep(50);
			idle();
		}
		assertEquals(text, view.getText().toString());
	}

	/**
	 * Depth-first: a view's own text comes before its children's, in child order. Every TextView
	 * counts, whatever its visibility.
	 */
	private static List<String> texts(View view)
	{
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView)
		{
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
