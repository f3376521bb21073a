/*
 * Drives the app's motion detector (node 7) and camera (node 8) screens under Robolectric against
 * the box that BoxTestSupport runs. Each test logs in, unlocks the detector through its video-code
 * dial where needed, and then walks screen by screen: a tap records the started intent, and next
 * or longPressNode builds that screen. The tests cover the detector's edit screen, its picture
 * viewer, its intrusion history and the camera's full screen video. Results that depend on the
 * box's answers are polled with waitFor and not asserted at once. State that outlives a test sits
 * in the WelveraSettings and APILocalData singletons and in the camera field, and the @After
 * method resets it.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.iot.VideoViewFullScreenFragmentActivity;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerForHistoryMotionDetectorScreen;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerMotionDetectorScreen;
import com.welvera.koala.android.activitys.motiondetector.LastIntrusionsMotionDetectorScreen;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInCamera;

/**
 * Motion detectors (video code, pictures, intrusion history) and the live camera, against the
 * stand-in box (detector 7, camera 8) and a stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest extends BoxTestSupport
{
	/**
	 * Node IDs in the box's data. Rows in MainScreen's node list carry them as view IDs, which is
	 * how clickRow and longPressNode find a row with findViewById.
	 */
	private static final int DETECTOR = 7;
	private static final int CAMERA = 8;

	private StandInCamera camera;

	@After
	public void forgetTheSessionCodeAndStopTheCamera()
	{
		// The session's video code lives in a singleton that outlives the test.
		WelveraSettings.getSettingsRef().videoCodeForOneSession = "";
		// Null in every test that made no camera here. The test whose camera must not answer stops
		// its own local instance.
		if (camera != null)
		{
			camera.stop();
		}
	}

	/**
	 * Unlocks the detector, then on its edit screen sets favorite, adds the first listed group and
	 * renames it. Each change is checked on the screen and, once the box has answered, in
	 * APILocalData.
	 */
	@Test
	public void theVideoCodeOpensTheDetectorToRenameGroupAndFavorite() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		PinDialForVideCodeActivity dial = tapNode(main, DETECTOR, PinDialForVideCodeActivity.class);
		send(dial, "4444");
		// A correct code closes the dial; send has already let the 2 s pass in which the dial
		// shows its answer.
		assertTrue(dial.isFinishing());

		// The controller is kept so the edit screen can be paused and resumed after the group
		// screen, which is when the chosen group appears.
		ActivityController<UpdateInovaMotionDetectorScreen> controller = longPressNode(main, DETECTOR);
		UpdateInovaMotionDetectorScreen update = controller.get();
		assertTrue(shown(update).toString(), shown(update).contains("Motion detector"));

		tapOnScreen(update.findViewById(R.id.favoriteRoomNode));
		assertTrue(shown(update).contains(update.getString(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN)));
		// The button text flips at once, but the stored favorite flag changes only when the box's
		// update comes back, so it is polled.
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getNode(DETECTOR).getFavorite() == 1; } });

		tapOnScreen(update.findViewById(R.id.add_device_to_group_layout));
		AddAndUpdateNodeSelectGroupsScreen groups = next(update, AddAndUpdateNodeSelectGroupsScreen.class);
		ListView list = (ListView) groups.findViewById(R.id.selectableGroupsList);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		groups.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		// Pause then resume plays the return from the group screen; the next assertion expects the
		// group to be listed only after that.
		controller.pause().resume();
		assertTrue(shown(update).toString(), shown(update).contains("Living room"));

		((EditText) update.findViewById(R.id.update_node_screen_edittext)).setText("Hall detector");
		update.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
		waitFor(finishing(update));
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getAllGroupsInWichThisNodeIs(DETECTOR).size() == 1; } });
		// The store holds the name URL-encoded (the space as %20), while the main list shows it
		// decoded.
		assertEquals("Hall%20detector", APILocalData.getAPILocalDataReference(null).getNode(DETECTOR).getName());
		waitForShown(main, "Hall detector");
	}

	@Test
	public void aWrongVideoCodeKeepsTheDialOpen() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		PinDialForVideCodeActivity dial = tapNode(main, DETECTOR, PinDialForVideCodeActivity.class);
		send(dial, "1234");
		assertFalse(dial.isFinishing());
		// A rejected code leaves the session code as empty as the @After method left it.
		assertEquals("", WelveraSettings.getSettingsRef().videoCodeForOneSession);
		// The four masked characters of the typed code are no longer shown after the rejection.
		assertFalse(shown(dial).contains("****"));
	}

	/**
	 * With the remember checkbox ticked, the code goes into the private preferences file under
	 * "video_code". The edit screen's remember-me row deletes that key and closes the screen.
	 */
	@Test
	public void aRememberedVideoCodeIsKeptUntilForgotten() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		PinDialForVideCodeActivity dial = tapNode(main, DETECTOR, PinDialForVideCodeActivity.class);
		dial.findViewById(R.id.pin_dial_checkbox).performClick();
		send(dial, "4444");
		assertEquals("4444", main.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("video_code", ""));

		UpdateInovaMotionDetectorScreen update = longPressNode(main, DETECTOR).get();
		update.findViewById(R.id.add_device_remove_remember_me_layout).performClick();
		assertTrue(update.isFinishing());
		assertFalse(main.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).contains("video_code"));
		// Once no code is remembered, tapping the detector must lead to the dial again.
		tapNode(main, DETECTOR, PinDialForVideCodeActivity.class);
	}

	@Test
	public void theDetectorShowsItsPicturesAndTakesANewOne() throws Exception
	{
		MainScreen main = openTheDetectorsWithTheVideoCode();
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		// Expanding the detector's row shows its buttons, among them R.id.button, which opens the
		// picture viewer.
		clickRow(nodes, DETECTOR);
		nodes.findViewById(R.id.button).performClick();
		ImageViewerMotionDetectorScreen viewer = next(main, ImageViewerMotionDetectorScreen.class);
		// The viewer's page text reads position/count, and the box holds five pictures.
		waitForShown(viewer, "1/5");
		assertTrue(shown(viewer).toString(), shown(viewer).contains("01.01.2024 | 12:00"));
		assertNotNull(((ImageView) viewer.findViewById(R.id.image_viewer_layout_image_view)).getDrawable());

		viewer.findViewById(R.id.mage_viewer_layout_next_button).performClick();
		waitForShown(viewer, "2/5");

		viewer.findViewById(R.id.mage_viewer_layout_request_picture_button).performClick();
		waitForShown(viewer, viewer.getString(R.string.DEVICES_MOTION_DETECTOR_DOWNLOADING));
		// Attribute 71 holds the time of the pictures as yyyyMMdd_HHmmss and gets a new value only
		// once the requested picture has been taken.
		waitFor(new Callable<Boolean>() { public Boolean call() { return !APILocalData.getAPILocalDataReference(null).getAttribute(DETECTOR, 71).getData().equals("20240101_120000"); } });
		String taken = APILocalData.getAPILocalDataReference(null).getAttribute(DETECTOR, 71).getData();
		// The viewer shows that time as dd.MM.yyyy | HH:mm, so the stored value is parsed and
		// reformatted the same way before it is compared.
		waitForShown(viewer, new SimpleDateFormat("dd.MM.yyyy | HH:mm").format(new SimpleDateFormat("yyyyMMdd_HHmmss").parse(taken)));
		// After the new picture the viewer is back on the first of the five.
		assertTrue(shown(viewer).toString(), shown(viewer).contains("1/5"));
	}

	@Test
	public void theIntrusionHistoryListsAndShowsPastIntrusions() throws Exception
	{
		LastIntrusionsMotionDetectorScreen intrusions = openTheIntrusionHistory();
		List<String> shown = shown(intrusions);
		// indexOf gives -1 for a missing text, so the first check stops the order check from
		// passing when the newer entry is absent. The newer intrusion must be listed above the
		// older one.
		assertTrue(shown.toString(), shown.indexOf("01.01.2024 | 12:00") >= 0 && shown.indexOf("01.01.2024 | 12:00") < shown.indexOf("31.12.2023 | 08:00"));

		((ViewGroup) intrusions.findViewById(R.id.intrusion_list_layout)).getChildAt(1).performClick();
		// The second row (index 1) is the older intrusion; its pictures open in the history
		// viewer.
		ImageViewerForHistoryMotionDetectorScreen viewer = next(intrusions, ImageViewerForHistoryMotionDetectorScreen.class);
		waitForShown(viewer, "1/5");
		assertTrue(shown(viewer).toString(), shown(viewer).contains("31.12.2023 | 08:00"));
		assertNotNull(((ImageView) viewer.findViewById(R.id.image_viewer_layout_image_view)).getDrawable());
	}

	@Test
	public void aRequestedPictureIsListedInTheHistoryWithItsPictures() throws Exception
	{
		MainScreen main = openTheDetectorsWithTheVideoCode();
		UpdateInovaMotionDetectorScreen update = longPressNode(main, DETECTOR).get();
		update.findViewById(R.id.image_viewer_layout).performClick();
		ImageViewerMotionDetectorScreen pictures = next(update, ImageViewerMotionDetectorScreen.class);
		pictures.findViewById(R.id.mage_viewer_layout_request_picture_button).performClick();
		// the history (73) first, then the pictures' time (71)
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getAttribute(DETECTOR, 73).getData().contains(";20240101_120000") && !APILocalData.getAPILocalDataReference(null).getAttribute(DETECTOR, 71).getData().equals("20240101_120000"); } });
		// The new time is converted to the viewer's display format so it can be looked for in the
		// history viewer.
		String taken = new SimpleDateFormat("dd.MM.yyyy | HH:mm").format(new SimpleDateFormat("yyyyMMdd_HHmmss").parse(APILocalData.getAPILocalDataReference(null).getAttribute(DETECTOR, 71).getData()));

		pictures.findViewById(R.id.last_intrusions_layout).performClick();
		// The history lists the newest first, so its first row (index 0) is the picture just
		// requested.
		LastIntrusionsMotionDetectorScreen intrusions = next(pictures, LastIntrusionsMotionDetectorScreen.class);
		((ViewGroup) intrusions.findViewById(R.id.intrusion_list_layout)).getChildAt(0).performClick();
		ImageViewerForHistoryMotionDetectorScreen viewer = next(intrusions, ImageViewerForHistoryMotionDetectorScreen.class);
		waitForShown(viewer, "1/5");
		assertTrue(shown(viewer).toString(), shown(viewer).contains(taken));
		assertNotNull(((ImageView) viewer.findViewById(R.id.image_viewer_layout_image_view)).getDrawable());
	}

	@Test
	public void aRemovedIntrusionHistoryListsNothing() throws Exception
	{
		LastIntrusionsMotionDetectorScreen intrusions = openTheIntrusionHistory();
		intrusions.findViewById(R.id.remove_history_button).performClick();
		// Removing the history returns to the detector's edit screen, and the box then empties
		// attribute 73.
		next(intrusions, UpdateInovaMotionDetectorScreen.class);
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getAttribute(DETECTOR, 73).getData().isEmpty(); } });

		// A fresh activity built from the same intent shows what a later visit would list: no
		// rows, and no remove text.
		LastIntrusionsMotionDetectorScreen again = Robolectric.buildActivity(LastIntrusionsMotionDetectorScreen.class, intrusions.getIntent()).setup().get();
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.intrusion_list_layout)).getChildCount());
		assertFalse(shown(again).contains("Remove history"));
	}

	@Test
	public void theCameraPlaysItsLocalVideoWhenItAnswersThePing() throws Exception
	{
		// Port 0 is passed to StandInCamera, and its base URL is read back after start, then
		// handed to the box as the camera's address.
		camera = new StandInCamera(0);
		camera.start();
		box.setCameraAddress(camera.getBaseURL());
		final VideoView video = openTheCamera();

		// The ping to that address is answered, so the video plays from the local server's
		// /video.mp4.
		assertEquals(camera.getBaseURL() + "/video.mp4", Shadows.shadowOf(video).getVideoURIString());
		// Opening the camera once sends exactly one ping.
		assertEquals(1, camera.getPings());
	}

	@Test
	public void aCameraThatDoesNotAnswerPlaysItsOnlineVideo() throws Exception
	{
		// Starting and then stopping leaves an address where nothing listens, so the ping fails
		// and the app falls back to its online video address.
		StandInCamera gone = new StandInCamera(0);
		gone.start();
		box.setCameraAddress(gone.getBaseURL());
		gone.stop();
		VideoView video = openTheCamera();

		assertEquals("https://camera.example/camera/video.mp4", Shadows.shadowOf(video).getVideoURIString());
	}

	@Test
	public void aCameraSwitchedOffOpensNoVideo() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		final ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		clickRow(nodes, CAMERA);
		nodes.findViewById(R.id.list_row_node_switch_one_button).performClick();
		// Switching the camera off sets attribute 81's target value to 0. The row then shows the
		// marker text checked next.
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getAttribute(CAMERA, 81).getTargetValue() == 0; } });
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(nodes).contains("\ud83d\udeab"); } });

		nodes.findViewById(R.id.activity_node_info_chart_fullscreen_button).performClick();
		// With the camera off, the full screen button starts no activity.
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- helpers

	/** Logs in and enters the right video code on the detector's dial. */
	private MainScreen openTheDetectorsWithTheVideoCode() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		send(tapNode(main, DETECTOR, PinDialForVideCodeActivity.class), "4444");
		return main;
	}

	/** The detector's screen, its picture viewer, then its last intrusions. */
	private LastIntrusionsMotionDetectorScreen openTheIntrusionHistory() throws Exception
	{
		MainScreen main = openTheDetectorsWithTheVideoCode();
		UpdateInovaMotionDetectorScreen update = longPressNode(main, DETECTOR).get();
		update.findViewById(R.id.image_viewer_layout).performClick();
		ImageViewerMotionDetectorScreen viewer = next(update, ImageViewerMotionDetectorScreen.class);
		viewer.findViewById(R.id.last_intrusions_layout).performClick();
		return next(viewer, LastIntrusionsMotionDetectorScreen.class);
	}

	/** Logs in, opens the camera's row and its full screen video; returns once the video is set. */
	private VideoView openTheCamera() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		clickRow(nodes, CAMERA);
		tapOnScreen(nodes.findViewById(R.id.videoView_play_button));
		VideoViewFullScreenFragmentActivity screen = next(main, VideoViewFullScreenFragmentActivity.class);
		// The action bar title is the camera's name from the box's data.
		assertEquals("Garden camera", screen.getSupportActionBar().getTitle().toString());
		final VideoView video = (VideoView) screen.findViewById(R.id.videoView);
		// The URI depends on how the ping turned out and is set later, so it is polled.
		waitFor(new Callable<Boolean>() { public Boolean call() { return Shadows.shadowOf(video).getVideoURIString() != null; } });
		return video;
	}

	/** Types the code on the dial and sends it; returns after the dial has shown its answer for 2 s. */
	private static void send(PinDialForVideCodeActivity dial, String code) throws Exception
	{
		// Button IDs indexed by digit: for the character 7, digit - '0' is 7 and picks
		// pin_dial_button7. A non-digit character would index outside the array.
		int[] digits = {R.id.pin_dial_button0, R.id.pin_dial_button1, R.id.pin_dial_button2, R.id.pin_dial_button3, R.id.pin_dial_button4,
				R.id.pin_dial_button5, R.id.pin_dial_button6, R.id.pin_dial_button7, R.id.pin_dial_button8, R.id.pin_dial_button9};
		for (char digit : code.toCharArray())
		{
			dial.findViewById(digits[digit - '0']).performClick();
		}
		dial.findViewById(R.id.pin_dial_commit_button).performClick();
		final PinDialForVideCodeActivity d = dial;
		// The checking text shows while the box verifies the code; once it is gone, an answer has
		// arrived.
		waitFor(new Callable<Boolean>() { public Boolean call() { return !shown(d).contains(d.getString(R.string.PASSCODE_SPINNER_CHECKING)); } });
		// One millisecond past 2 s, so main-looper work posted for exactly 2 s also runs. Callers
		// then see the dial either finishing or still open.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
	}

	/**
	 * Clicks the node's row and returns the screen it started, of the class the caller expects.
	 */
	private static <T extends Activity> T tapNode(MainScreen main, int nodeID, Class<T> expected) throws Exception
	{
		clickRow((ExpandableListView) main.findViewById(R.id.nodeList), nodeID);
		return next(main, expected);
	}

	/**
	 * Long press is delivered by calling the list's long-click listener directly. The started edit
	 * screen is built and its controller returned, so callers can pause and resume it.
	 */
	private static ActivityController<UpdateInovaMotionDetectorScreen> longPressNode(MainScreen main, int nodeID)
	{
		ExpandableListView nodes = (ExpandableListView) main.findViewById(R.id.nodeList);
		View row = nodes.findViewById(nodeID);
		int position = nodes.getPositionForView(row);
		nodes.getOnItemLongClickListener().onItemLongClick(nodes, row, position, nodes.getItemIdAtPosition(position));
		return Robolectric.buildActivity(UpdateInovaMotionDetectorScreen.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
	}

	/**
	 * Clicks the row as the list would, then runs the queued main-looper work so the expanded
	 * row's views exist for the next findViewById.
	 */
	private static void clickRow(ExpandableListView list, int nodeID)
	{
		View row = list.findViewById(nodeID);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Poll condition for waitFor: true once the activity has called finish.
	 */
	private static Callable<Boolean> finishing(final Activity activity)
	{
		return new Callable<Boolean>() { public Boolean call() { return activity.isFinishing(); } };
	}

	private static void waitForShown(final Activity activity, final String text) throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).contains(text); } });
	}

	/**
	 * Collects the texts that AppStart.visibleTexts finds under the view into a fresh list.
	 */
	private static List<String> shown(View view)
	{
		return AppStart.visibleTexts(view, new java.util.ArrayList<String>());
	}
}
