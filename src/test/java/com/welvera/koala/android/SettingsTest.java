/*
 * Exercises the settings hub and the screens it opens against the box of BoxTestSupport. Most
 * tests log in, open the hub from the main screen's side menu through openSettings, drive a screen
 * with clicks, taps, menu items or raw touches, then wait until the box's answer appears on a
 * screen, in a dialog or in the stored HomeeSettings. The firmware tests instead log in and have
 * the box offer an update. The helpers read the latest dialog's texts and wait on them, or move
 * the main looper's clock forward, so held touches and delayed finishes happen without real
 * waiting.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.welvera.koala.android.activitys.AccountInfoScreen;
import com.welvera.koala.android.activitys.BackupAndRestoreScreen;
import com.welvera.koala.android.activitys.BackupScreen;
import com.welvera.koala.android.activitys.DataprivacyScreen;
import com.welvera.koala.android.activitys.InitializedWLANSettings;
import com.welvera.koala.android.activitys.InitializedWLANSettingsAddPasswortScreen;
import com.welvera.koala.android.activitys.InitializedWLANSettingsAddSsidAndPasswordScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.RestoreScreen;
import com.welvera.koala.android.activitys.SetNotificationLanguageScreen;
import com.welvera.koala.android.activitys.TimeScreen;
import com.welvera.koala.android.activitys.VoiceControlScreen;
import com.welvera.koala.android.activitys.knx.SetKNXFrequencyScreen;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BoxTestSupport
{
	/** The store outlives a test: without this, the login wait would pass on the last test's nodes before the box is connected. */
	/** Logs in and opens the settings hub from the main screen's side menu. */
	private AccountInfoScreen openSettings(String username, String password) throws Exception
	{
		// loginToMainScreen comes from BoxTestSupport and ends on the main screen of the logged-in
		// user.
		MainScreen main = loginToMainScreen(username, password);
		main.findViewById(R.id.slideMenue_settings_icon).performClick();
		return next(main, AccountInfoScreen.class);
	}

	private static HomeeSettings settings()
	{
		// Reads the settings held in the library's local data, which the tests compare with
		// expected values once the box has replied.
		return APILocalData.getAPILocalDataReference(null).getHomeeSettings();
	}

	/** The texts of the dialog shown last. */
	private static List<String> dialog()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A missing or dismissed dialog yields an empty list, so a wait on it keeps going rather
		// than failing on null.
		return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : AppStart.visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<String>());
	}

	private static void waitForDialog(final String text) throws Exception
	{
		// Matches a substring of the joined list, so a text can be found by its start, or across
		// neighbouring texts.
		waitFor(new Callable<Boolean>() { public Boolean call() { return dialog().toString().contains(text); } });
	}

	private static void waitForShown(final Activity activity, final String text) throws Exception
	{
		// Unlike waitForDialog, this needs one shown text to equal the given text exactly.
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).contains(text); } });
	}

	private static void touch(View view, int action)
	{
		// Sends the action straight to the view at (1,1) with no meta state; down time and event
		// time are both the current uptime.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	private static void idleFor(int seconds)
	{
		// Runs the main looper's tasks that fall due within the given seconds of simulated time,
		// so delays pass instantly.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void theHubShowsTheBoxSettings() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		List<String> shown = shown(hub);
		assertTrue(shown.toString(), shown.contains("KOALA01"));
		assertTrue(shown.toString(), shown.contains("2.1.0"));
		assertTrue(shown.toString(), shown.contains("Home WiFi"));
		assertTrue(shown.toString(), shown.contains(box.getHostname()));
		assertTrue(shown.toString(), shown.contains("Maria"));
		assertTrue(shown.toString(), shown.contains("Settings user rights referent"));
		assertTrue(shown.toString(), shown.contains("Settings change language english"));
		// Expects a timestamp shaped as two digits, dot, two digits, dot, two digits, two spaces,
		// then hours:minutes.
		assertTrue(shown.toString(), shown.toString().matches(".*\\d\\d\\.\\d\\d\\.\\d\\d  \\d\\d:\\d\\d.*"));
	}

	@Test
	public void wifiConnectsTheBoxToAPickedNetwork() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_wifi_layout).performClick();
		InitializedWLANSettings wlan = next(hub, InitializedWLANSettings.class);
		assertTrue(shown(wlan).toString(), shown(wlan).contains("Guest WiFi"));

		((ViewGroup) wlan.findViewById(R.id.account_layout_part_wlans)).getChildAt(1).performClick();
		// The row at index 1 of the network list is the one expected to open as Guest WiFi.
		InitializedWLANSettingsAddPasswortScreen password = next(wlan, InitializedWLANSettingsAddPasswortScreen.class);
		assertTrue(shown(password).toString(), shown(password).contains("Guest WiFi"));
		((EditText) password.findViewById(R.id.wlan_password_edittext)).setText("secret");
		// The text menu item acts as the save action; the screens then return to the hub.
		password.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));

		waitForShown(hub, "Guest WiFi");
		// The box reports mode 2 once it has joined a picked network.
		assertEquals(2, settings().getWlanMode());
	}

	@Test
	public void wifiHotspotSwitchOpensAHotspot() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_wifi_layout).performClick();
		InitializedWLANSettings wlan = next(hub, InitializedWLANSettings.class);

		wlan.findViewById(R.id.toogle_button_hotspot).performClick();
		InitializedWLANSettingsAddSsidAndPasswordScreen hotspot = next(wlan, InitializedWLANSettingsAddSsidAndPasswordScreen.class);
		((EditText) hotspot.findViewById(R.id.wlan_ssid_edittext)).setText("Koala hotspot");
		((EditText) hotspot.findViewById(R.id.wlan_password_edittext)).setText("secret");
		hotspot.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));

		waitForShown(hub, "Koala hotspot");
		// The hotspot, in contrast, leaves the box in mode 1.
		assertEquals(1, settings().getWlanMode());
	}

	@Test
	public void notificationLanguageChangesTheBoxLanguage() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_language_layout).performClick();
		SetNotificationLanguageScreen language = next(hub, SetNotificationLanguageScreen.class);
		// tapOnScreen comes from BoxTestSupport; the row is picked by a tap rather than a click.
		tapOnScreen(language.findViewById(R.id.german_row_layout));
		language.findViewById(R.id.save_button).performClick();

		// Save finishes the screen at once, before the box answers; the hub then shows the new
		// language.
		assertTrue(language.isFinishing());
		waitForShown(hub, "Settings change language german");
		assertEquals("de", settings().getLanguage());
	}

	@Test
	public void timeShowsCountryTimeZoneAndDaylightSaving() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_time_layout).performClick();
		TimeScreen time = next(hub, TimeScreen.class);
		List<String> shown = shown(time);
		assertTrue(shown.toString(), shown.contains("DE"));
		assertTrue(shown.toString(), shown.contains("CET"));
		// Either text passes, since which one shows depends on whether daylight saving applies at
		// the time of the run.
		assertTrue(shown.toString(), shown.contains("General summertime") || shown.contains("General standardtime"));
	}

	@Test
	public void voiceControlSyncsAndDisconnectsGoogle() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_google_assistant_layout).performClick();
		final VoiceControlScreen voice = next(hub, VoiceControlScreen.class);
		assertTrue(shown(voice).toString(), shown(voice).contains("Settings voicecontrol status connected"));

		voice.findViewById(R.id.synchronise).performClick();
		// The sync result is only visible as a toast, so the wait watches the latest toast text.
		waitFor(new Callable<Boolean>() { public Boolean call() { return "Settings voicecontrol googleassistant synchronise success".equals(ShadowToast.getTextOfLatestToast()); } });

		voice.findViewById(R.id.disconnect).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return !shown(voice).contains("Settings voicecontrol status connected"); } });
		// After disconnecting, the box reports voice control as disabled and the hub drops its
		// connected label.
		assertEquals(0, settings().getGoogleEnabled());
		assertFalse(shown(hub).contains("Settings list element voicecontrol connected"));
		// not linked: the row opens the voice service's web page
		hub.findViewById(R.id.koala_google_assistant_layout).performClick();
		// Only the scheme of the started activity's data is checked.
		assertEquals("https", Shadows.shadowOf(hub).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void knxFrequencyOpensOnAHeldVersionRowAndIsSet() throws Exception
	{
		AccountInfoScreen hub = openSettings("admin", "KOALA01");
		View knxRow = hub.findViewById(R.id.koala_knx_modem_version_layout);
		// The touch goes down and is never released.
		touch(knxRow, MotionEvent.ACTION_DOWN);
		// 10 s of looper time is enough for the held row to open the frequency screen.
		idleFor(10);
		SetKNXFrequencyScreen knx = next(hub, SetKNXFrequencyScreen.class);

		tapOnScreen(knx.findViewById(R.id.knx_frequency_3_layout));
		tapOnScreen(knx.findViewById(R.id.save_button));
		waitForShown(knx, "Settings change KNX frequency spinner success");
		assertEquals(3, settings().getKnxFrequency());
		// After the success message the screen must finish within 2 more seconds.
		idleFor(2);
		assertTrue(knx.isFinishing());
	}

	@Test
	public void knxFrequencyNeedsTheFullHold() throws Exception
	{
		AccountInfoScreen hub = openSettings("admin", "KOALA01");
		View knxRow = hub.findViewById(R.id.koala_knx_modem_version_layout);
		touch(knxRow, MotionEvent.ACTION_DOWN);
		idleFor(9);
		// Released after 9 s; the further 10 s then show that the release cancels the hold, so 9 s
		// is too short.
		touch(knxRow, MotionEvent.ACTION_UP);
		idleFor(10);
		assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void backupIsCreatedOnTheUsbStick() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_backup_and_restore_layout).performClick();
		BackupAndRestoreScreen backupAndRestore = next(hub, BackupAndRestoreScreen.class);
		backupAndRestore.findViewById(R.id.backup_layout).performClick();
		next(backupAndRestore, BackupScreen.class);

		// The backup popup lists every device that will be saved.
		assertTrue(dialog().toString(), dialog().contains("Settings backup popup text Living room plug, Ceiling light, Kitchen shutter, Radiator thermostat, Bedroom shutter, Bathroom shutter"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForDialog("Settings backup spinner success");
	}

	@Test
	public void restoreAnswersTheBoxPromptAndRestores() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_backup_and_restore_layout).performClick();
		BackupAndRestoreScreen backupAndRestore = next(hub, BackupAndRestoreScreen.class);
		backupAndRestore.findViewById(R.id.restore_layout).performClick();
		next(backupAndRestore, RestoreScreen.class);
		// Restoring before any backup exists must end in the error dialog.
		waitForDialog("Settings restore spinner error");

		backupAndRestore.findViewById(R.id.backup_layout).performClick();
		next(backupAndRestore, BackupScreen.class);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForDialog("Settings backup spinner success");

		backupAndRestore.findViewById(R.id.restore_layout).performClick();
		RestoreScreen restore = next(backupAndRestore, RestoreScreen.class);
		// The prompt now lists the devices of the backup that can be restored.
		waitForDialog("Settings restore popup text Living room plug, Ceiling light, Kitchen shutter, Radiator thermostat");
		// the screen goes and comes back (screen off and on): the restore is not sent again, no second overlay
		ViewGroup screen = (ViewGroup) restore.findViewById(R.id.RelativeLayout1);
		// Counted so that pause and resume can be shown to add no overlay view.
		int views = screen.getChildCount();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(restore);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(restore);
		assertEquals(views, screen.getChildCount());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForDialog("Settings restore spinner success");
	}

	@Test
	public void firmwareUpdateRunsFromTheBoxOffer() throws Exception
	{
		loginToMainScreen("referent", "referent");
		// The box from BoxTestSupport offers version 2.2.0 to the connected app.
		box.offerUpdate("2.2.0");
		waitForDialog("Root user interaction pop up koala update head");
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		// A referent may postpone the update, so the negative button must be visible.
		assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The downloading dialog has to be seen before the installing one, since the waits run in
		// order.
		waitForDialog("Root spinner koala update downloading");
		waitForDialog("Root spinner koala update installing");
		// The update counts as done once the stored version reports the offered one.
		waitFor(new Callable<Boolean>() { public Boolean call() { return settings().getVersion().equals("2.2.0"); } });
	}

	@Test
	public void theLocalAdminCannotPutTheUpdateOff() throws Exception
	{
		loginToMainScreen("admin", "KOALA01");
		box.offerUpdate("2.2.0");
		waitForDialog("Root user interaction pop up koala update head");
		// The local admin gets no negative button, so the update cannot be put off.
		assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
	}

	@Test
	public void dataPrivacyShowsItsText() throws Exception
	{
		AccountInfoScreen hub = openSettings("referent", "referent");
		hub.findViewById(R.id.koala_data_privacy_layout).performClick();
		DataprivacyScreen privacy = next(hub, DataprivacyScreen.class);
		assertTrue(shown(privacy).toString(), shown(privacy).contains(privacy.getString(R.string.SETTINGS_DATA_PRIVACY_TEXT)));
	}
}
