/*
 * Robolectric tests that drive the alias and password login screens, MainScreen and
 * PasswordForgotScreen against the inherited box, and for some tests against a StandInMyWelvera
 * server. They check the result through the "MyPrefsFile" preferences, the shared APILocalData
 * store and APICoreCommunication's connection flag. A lifecycle callback registered before each
 * test records every started screen, so leaveApp can stop them the way leaving the app would. Each
 * test that starts a MyWelvera server or lowers the ping delays undoes that in a finally block, so
 * a failing assertion does not leave it in place.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.PasswordForgotScreen;
import com.welvera.koala.android.activitys.UsernameAndPasswordLoginScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInMyWelvera;

/** Logging in, staying logged in and logging out, against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BoxTestSupport
{
	/**
	 * Filled by the onActivityStarted callback and emptied by leaveApp, so it holds only the
	 * screens started since the last leaveApp.
	 */
	private final List<Activity> startedScreens = new ArrayList<Activity>();
	/**
	 * The preferences in which the app keeps the login: Alias, user_id, access_token, expires,
	 * get_access_token_timestamp_in_sec and device_id are read or changed here.
	 */
	private SharedPreferences prefs;

	@Before
	public void watchScreens()
	{
		// Mode 0 is Context.MODE_PRIVATE; the name must match the file the app writes, or every
		// prefs check reads an empty file.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) { startedScreens.add(activity); }
			public void onActivityCreated(Activity activity, Bundle state) { }
			public void onActivityResumed(Activity activity) { }
			public void onActivityPaused(Activity activity) { }
			public void onActivityStopped(Activity activity) { }
			public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			public void onActivityDestroyed(Activity activity) { }
		});
	}

	@Test
	public void logInListsTheBoxNodes() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		// Passing the whole shown list as the message prints what was on screen when the check
		// fails.
		assertTrue(shown(main).toString(), shown(main).contains("Living room plug"));
		assertEquals("KOALA01", prefs.getString("Alias", ""));
		assertEquals("2", prefs.getString("user_id", ""));
	}

	@Test
	public void anEmptyAliasIsIgnoredAndAWrongPasswordShowsTheWrongCredentialsMessage() throws Exception
	{
		// With nothing typed, a click on login must start no screen: the sleep and the looper idle
		// give any background work and posted task the chance to start one before the check.
		AliasLoginScreen alias = Robolectric.buildActivity(AliasLoginScreen.class).setup().get();
		alias.findViewById(R.id.login_button).performClick();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNull(Shadows.shadowOf(alias).getNextStartedActivity());

		final UsernameAndPasswordLoginScreen login = typeLogin("referent", "wrong");
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(login).contains("Login notification authentification error"); } });
		// Idling two seconds runs the delayed tasks after the error: the password field is cleared
		// and the message is taken down.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("", ((EditText) login.findViewById(R.id.ETalias_password)).getText().toString());
		assertFalse(shown(login).contains("Login notification authentification error"));
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
		// A refused login must store no token.
		assertFalse(prefs.contains("access_token"));
	}

	/** The login also signs in to MyWelvera with the same name and password, and hands the account's profile on to MainScreen. */
	@Test
	public void aLoginThatIsAlsoAMyWelveraAccountHandsTheAccountsProfileOn() throws Exception
	{
		StandInMyWelvera myWelvera = startMyWelvera();
		// The finally block stops the server even when an assertion fails, so it never outlives
		// the test.
		try
		{
			MainScreen main = loginToMainScreen("referent", "referent");
			// The profile values come from mywelvera-data.json and reach MainScreen as intent
			// extras.
			assertEquals("Maria", main.getIntent().getStringExtra("firstName"));
			assertEquals("0301112233", main.getIntent().getStringExtra("phone"));
		}
		finally
		{
			myWelvera.stop();
		}
	}

	@Test
	public void forgotPasswordAsksMyWelveraForAResetMail() throws Exception
	{
		StandInMyWelvera myWelvera = startMyWelvera();
		try
		{
			PasswordForgotScreen forgot = openPasswordForgotScreen();
			((EditText) forgot.findViewById(R.id.ETalias_username)).setText("customer@example.com");
			forgot.findViewById(R.id.login_button).performClick();
			waitForDialog("Login password forgot success");
			// The server records each address it was asked to reset, so this proves exactly one
			// request, for the typed address.
			assertEquals(Arrays.asList("customer@example.com"), myWelvera.getPasswordResets());
		}
		finally
		{
			myWelvera.stop();
		}
	}

	@Test
	public void forgotPasswordRefusesANonAddressAndReportsAnUnknownAccount() throws Exception
	{
		StandInMyWelvera myWelvera = startMyWelvera();
		try
		{
			PasswordForgotScreen forgot = openPasswordForgotScreen();
			((EditText) forgot.findViewById(R.id.ETalias_username)).setText("referent");
			forgot.findViewById(R.id.login_button).performClick();
			// "referent" is no mail address, so it is refused before any request; the positive
			// button closes this dialog before the second attempt.
			waitForDialog("Login password forgot not valide email");
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

			((EditText) forgot.findViewById(R.id.ETalias_username)).setText("nobody@example.com");
			forgot.findViewById(R.id.login_button).performClick();
			waitForDialog("Login password forgot not myhager account");
			// Neither refused attempt may have reached the server's reset list.
			assertTrue(myWelvera.getPasswordResets().isEmpty());
		}
		finally
		{
			myWelvera.stop();
		}
	}

	@Test
	public void theStoredLoginTakesTheNextStartStraightToMainScreenOverANewSession() throws Exception
	{
		loginToMainScreen("referent", "referent");
		leaveApp();
		// After leaveApp, a connection flag of 0 shows that stopping the screens closed the
		// connection.
		assertEquals(0, APICoreCommunication.getAPIReference(null).isConnected());
		// a new start begins with an empty store
		APILocalData.getAPILocalDataReference(null).deleteContentLocal();

		// MainScreen is built directly, with no login intent; since it starts no other screen, the
		// stored login alone was enough.
		final MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(main).contains("Living room plug"); } });
		assertFalse(shown(main).contains("Login spinner logging in"));
		assertEquals(1, APICoreCommunication.getAPIReference(null).isConnected());
	}

	@Test
	public void anExpiredTokenIsRenewedAtTheNextStart() throws Exception
	{
		loginToMainScreen("referent", "referent");
		leaveApp();
		final String oldToken = prefs.getString("access_token", "");
		// Backdates the token timestamp so that the timestamp plus the lifetime lies one second in
		// the past: with now = 1,000,000 s and expires = 3600, it becomes 996,399, and 996,399 +
		// 3600 = 999,999, which is before now.
		long expired = System.currentTimeMillis() / 1000 - Long.parseLong(prefs.getString("expires", "")) - 1;
		prefs.edit().putString("get_access_token_timestamp_in_sec", String.valueOf(expired)).commit();
		APILocalData.getAPILocalDataReference(null).deleteContentLocal();

		final MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(main).contains("Living room plug"); } });
		assertNotEquals(oldToken, prefs.getString("access_token", ""));
		// A renewed token also gets a fresh timestamp, later than the backdated one.
		assertTrue(Long.parseLong(prefs.getString("get_access_token_timestamp_in_sec", "")) > expired);
	}

	@Test
	public void logOutFromTheMenuRemovesThePhoneOnTheBoxAndClearsTheLogin() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		// Kept so the relogin at the end can prove the box assigned a new device id.
		String deviceId = prefs.getString("device_id", "");

		// The home item opens the sliding menu that holds the logout entry.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(shown(main).toString(), shown(main).contains("Main nav logout"));
		main.findViewById(R.id.slideMenue_logout_text).performClick();
		next(main, AliasLoginScreen.class);
		assertFalse(prefs.contains("access_token"));
		assertFalse(prefs.contains("user_id"));
		assertFalse(prefs.contains("device_id"));
		// Logout also empties the local store, not only the preferences.
		assertTrue(APILocalData.getAPILocalDataReference(null).getNodes().isEmpty());
		assertTrue(APILocalData.getAPILocalDataReference(null).getGroups().isEmpty());

		// the box forgot this phone, so the next login registers it anew
		loginToMainScreen("referent", "referent");
		assertNotEquals(deviceId, prefs.getString("device_id", ""));
	}

	@Test
	public void whenTheBoxStopsMainScreenShowsTheConnectionLostAndReconnectsWhenItIsBack() throws Exception
	{
		// the app notices a lost box by its unanswered pings: a ping every second instead of every 4 s keeps this test short
		ReflectionHelpers.setStaticField(WebsocketHandlerAsync.class, "PING_DELAY_FIRST_CALL_IN_SEC", 1);
		// Both the first delay and the repeat delay are lowered, so a lost box is noticed within a
		// few seconds.
		ReflectionHelpers.setStaticField(WebsocketHandlerAsync.class, "PING_DELAY_IN_SEC", 1);
		try
		{
			final MainScreen main = loginToMainScreen("referent", "referent");

			box.stop();
			// Waits for the connection-lost dialog, found by its title.
			waitForDialog("Main nav notification head");
			assertEquals(0, APICoreCommunication.getAPIReference(null).isConnected());

			box.start();
			waitFor(new Callable<Boolean>() { public Boolean call() {
				// Each poll advances the main looper one second, so the pings, the reconnect and
				// the dialog's dismissal get to run; the wait ends when the dialog is gone and the
				// flag is 1.
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return !ShadowAlertDialog.getLatestAlertDialog().isShowing() && APICoreCommunication.getAPIReference(null).isConnected() == 1; } });
			assertTrue(shown(main).contains("Living room plug"));
		}
		finally
		{
			// Puts back 5 and 4 so later tests run with these delays.
			ReflectionHelpers.setStaticField(WebsocketHandlerAsync.class, "PING_DELAY_FIRST_CALL_IN_SEC", 5);
			ReflectionHelpers.setStaticField(WebsocketHandlerAsync.class, "PING_DELAY_IN_SEC", 4);
		}
	}

	// ---------------------------------------------------------------- helpers

	/** The user leaves the app: every screen it started stops, as Android stops them. */
	private void leaveApp()
	{
		for (Activity activity : startedScreens)
		{
			// The shadow's private "controller" field is read by reflection, because only a
			// controller can move the activity through its lifecycle; pause comes before stop, as
			// on a device.
			ActivityController<?> controller = ReflectionHelpers.getField(Shadows.shadowOf(activity), "controller");
			controller.pause().stop();
		}
		// Clearing the list means a second call does not stop the same screens again.
		startedScreens.clear();
	}

	private PasswordForgotScreen openPasswordForgotScreen() throws Exception
	{
		// The "mac" extra carries the alias the password screen logs in to; the screen is built
		// directly, without the alias screen.
		UsernameAndPasswordLoginScreen login = Robolectric.buildActivity(UsernameAndPasswordLoginScreen.class,
				new Intent().putExtra("mac", "KOALA01")).setup().get();
		login.findViewById(R.id.password_forgot_text).performClick();
		return next(login, PasswordForgotScreen.class);
	}

	private static void waitForDialog(final String title) throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The dialog must be non-null and showing, and its title must match; String.valueOf
			// turns the title CharSequence into a String before the comparison.
			return dialog != null && dialog.isShowing() && title.equals(String.valueOf(Shadows.shadowOf(dialog).getTitle())); } });
	}

	/** Starts the MyWelvera stand-in and points the app's myWelvera* settings at it (each test starts with them anew). */
	private static StandInMyWelvera startMyWelvera() throws Exception
	{
		// The settings below use the same credentials given here, and the port is read back from
		// getPort only after start.
		StandInMyWelvera myWelvera = new StandInMyWelvera(0, "koala", "secret", "stubs/servers/mywelvera-data.json");
		myWelvera.start();
		WelveraSettings.getSettingsRef().myWelveraURL = "http://127.0.0.1:" + myWelvera.getPort();
		WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername = "koala";
		WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword = "secret";
		return myWelvera;
	}
}
