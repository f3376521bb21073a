/*
 * Robolectric tests of the installer's flows against the account service and the box. They cover
 * sign-in, its refusals and redirects, password reset, and setting up a new box by scanning its
 * uid and entering the customer's e-mail. They also cover sending or reopening handovers, logging
 * back into a handed-over box, and the dialogs an installer's logout shows. Before each test a
 * local account server starts and WelveraSettings is pointed at it; after each test it stops. The
 * helpers build on one another, and progress is kept in shared preferences and WelveraSettings.
 * Screens start their next activity after a spinner text, so tests poll with waitFor and move the
 * main looper's clock with idleFor.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen;
import com.welvera.koala.android.activitys.AuthentificateToMyWelveraInstallerScreen;
import com.welvera.koala.android.activitys.ConnectToHandoveredKoalaBoxForInstallerScreen;
import com.welvera.koala.android.activitys.ConnectToKoalaBoxForInstallerScreen;
import com.welvera.koala.android.activitys.CreateNewMyWelveraReferentUserForInstallerScreen;
import com.welvera.koala.android.activitys.HandoverScreen;
import com.welvera.koala.android.activitys.InstallerNotAllowLoginToInstallationScreen;
import com.welvera.koala.android.activitys.LoginForInstallerInHandoverInstallationScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NoValideGeneralTermOfUseScreen;
import com.welvera.koala.android.activitys.PasswordForgotScreen;
import com.welvera.koala.android.activitys.TransmitionForInstallerScreen;
import com.welvera.koala.android.activitys.UsernameAndPasswordLoginScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.StandInMyWelvera;

/** The installer's jobs against the stand-in box and the stand-in MyWelvera account service. */
@RunWith(RobolectricTestRunner.class)
public class InstallerTest extends BoxTestSupport
{
	/**
	 * One server per test, created before it and stopped after it.
	 */
	private StandInMyWelvera myWelvera;

	@Before
	public void startMyWelvera() throws Exception
	{
		// Built with port 0, a basic-auth name and password, and the account data file; the port
		// it actually listens on is read back with getPort below.
		myWelvera = new StandInMyWelvera(0, "app", "secret", "stubs/servers/mywelvera-data.json");
		myWelvera.start();
		WelveraSettings settings = WelveraSettings.getSettingsRef();
		// The app is pointed at this server with matching basic-auth credentials;
		// aReadyHandoverIsTransmitted later swaps the password to make a request fail.
		settings.myWelveraURL = "http://127.0.0.1:" + myWelvera.getPort();
		settings.myWelveraBasicAuthUsername = "app";
		settings.myWelveraBasicAuthPassword = "secret";
		// The terms-of-use file is fetched from the same server.
		settings.myWelveraGeneralTermOfUseFilePath = settings.myWelveraURL + "/terms_of_use.xml";
	}

	@After
	public void stopMyWelvera()
	{
		myWelvera.stop();
	}

	private static SharedPreferences pref()
	{
		// The preferences file where the app keeps the signed-in installer's id, role, username
		// and password, which the tests poll and read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	}

	private static void idleFor(int seconds)
	{
		// Moves the main looper's clock forward by the given seconds, running the delayed tasks
		// that fall due in that time.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void waitForShown(final Activity activity, final String text) throws Exception
	{
		// Polls until the text is among the activity's shown texts.
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).contains(text); } });
	}

	/** Waits for the text, then lets the screen's timers run until the expected activity is the last one started, and returns it. The start is posted from a worker thread after the text, so it can come later than a fixed wait. */
	private static <T extends Activity> T nextAfterShown(final Activity activity, String text, final Class<T> expected) throws Exception
	{
		waitForShown(activity, text);
		// Each poll first advances the clock by one second, then peeks at the started activity
		// without removing it, so next can still take it; an earlier start of another class does
		// not end the wait.
		waitFor(new Callable<Boolean>() { public Boolean call() { idleFor(1); Intent last = Shadows.shadowOf(activity).peekNextStartedActivity(); return last != null && last.getComponent().getClassName().equals(expected.getName()); } });
		return next(activity, expected);
	}

	/** The installer button of a new alias screen, with no installer signed in. */
	private static AuthentificateToMyWelveraInstallerScreen signInScreen() throws Exception
	{
		AliasLoginScreen alias = Robolectric.buildActivity(AliasLoginScreen.class).setup().get();
		alias.findViewById(R.id.alias_login_installer_button).performClick();
		return next(alias, AuthentificateToMyWelveraInstallerScreen.class);
	}

	/** The sign-in screen with the MyWelvera name and password typed and sent. */
	private static AuthentificateToMyWelveraInstallerScreen signIn(String username, String password) throws Exception
	{
		AuthentificateToMyWelveraInstallerScreen auth = signInScreen();
		((EditText) auth.findViewById(R.id.ETalias_username)).setText(username);
		((EditText) auth.findViewById(R.id.ETalias_password)).setText(password);
		auth.findViewById(R.id.login_button).performClick();
		return auth;
	}

	/** The installer button of a new alias screen with the installer signed in. */
	private static HandoverScreen handoverScreen() throws Exception
	{
		AliasLoginScreen alias = Robolectric.buildActivity(AliasLoginScreen.class).setup().get();
		alias.findViewById(R.id.alias_login_installer_button).performClick();
		return next(alias, HandoverScreen.class);
	}

	/** Signed in as installer, the handover screen that the alias screen's installer button opens. */
	private static HandoverScreen signedIn() throws Exception
	{
		signIn("installer@example.com", "Installer-1");
		// Sign-in is complete once the password key is in the preferences; only then does the
		// alias screen's installer button lead to the handover screen.
		waitFor(new Callable<Boolean>() { public Boolean call() { return pref().contains("my_welvera_installer_password"); } });
		return handoverScreen();
	}

	/** Signed in as installer, a new installation of the stand-in box up to the customer e-mail screen. */
	private static CreateNewMyWelveraReferentUserForInstallerScreen newInstallation() throws Exception
	{
		HandoverScreen handover = signedIn();
		handover.findViewById(R.id.start_new_installation_button).performClick();
		final ConnectToKoalaBoxForInstallerScreen connect = next(handover, ConnectToKoalaBoxForInstallerScreen.class);
		// The camera button starts the barcode activity for a result; the test answers it as a
		// scan would, with the uid extra.
		connect.findViewById(R.id.alias_login_screen_photoaparat).performClick();
		ShadowActivity.IntentForResult scan = Shadows.shadowOf(connect).getNextStartedActivityForResult();
		assertEquals(BarcodeViewActivity.class.getName(), scan.intent.getComponent().getClassName());
		Shadows.shadowOf(connect).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "KOALA01"));
		connect.findViewById(R.id.login_button).performClick();
		// A non-empty user list shows that the box's data has arrived; five idle seconds then let
		// the connect screen's timers run.
		waitFor(new Callable<Boolean>() { public Boolean call() { return APILocalData.getAPILocalDataReference(null).getUsers().size() > 0; } });
		idleFor(5);
		return nextAfterShown(connect, "Installer connect spinner successful", CreateNewMyWelveraReferentUserForInstallerScreen.class);
	}

	/** The customer e-mail typed twice on the e-mail screen and sent. */
	private static void typeCustomerEmail(CreateNewMyWelveraReferentUserForInstallerScreen create, String email, String repeat)
	{
		((EditText) create.findViewById(R.id.ETalias_email)).setText(email);
		((EditText) create.findViewById(R.id.ETalias_email_repeat)).setText(repeat);
		create.findViewById(R.id.login_button).performClick();
	}

	/**
	 * Usernames are stored encoded, so each one is decoded before comparing; returns null when no
	 * user has the name.
	 */
	private static User boxUser(String username)
	{
		for (User user : APILocalData.getAPILocalDataReference(null).getUsers())
		{
			if (Functions.decodeUTF(user.getUsername()).equals(username))
			{
				return user;
			}
		}
		return null;
	}

	/** The side menu's logout, then the backup reminder's ignore button; returns the dialog shown next. */
	private static AlertDialog logOutPastTheBackupReminder(MainScreen main)
	{
		main.findViewById(R.id.slideMenue_logout).performClick();
		AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first dialog is the backup reminder, recognised by its ignore button's text;
		// pressing it and idling the looper brings up the dialog the caller wants.
		assertEquals("Main nav notification backup button ignore", reminder.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		reminder.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The stand-in box again, reporting no internet connection (settings online 0). */
	private void restartBoxOffline() throws Exception
	{
		JSONObject data = boxData();
		// Sets online to 0 under all.settings in the box's data and restarts the box with it, so
		// the following installation meets a box without internet.
		data.getJSONObject("all").getJSONObject("settings").put("online", 0);
		restartBox(data);
	}

	@Test
	public void anInstallerSignsInToMyWelvera() throws Exception
	{
		AuthentificateToMyWelveraInstallerScreen auth = signIn("installer@example.com", "Installer-1");
		nextAfterShown(auth, "Installer login spinner successful", ConnectToKoalaBoxForInstallerScreen.class);
		// The installer's id, role and username from the account data are stored as strings in the
		// preferences.
		assertEquals("1001", pref().getString("my_welvera_installer_id", ""));
		assertEquals("2", pref().getString("my_welvera_installer_role", ""));
		assertEquals("installer@example.com", pref().getString("my_welvera_installer_username", ""));
	}

	@Test
	public void signInRefusals() throws Exception
	{
		AuthentificateToMyWelveraInstallerScreen auth = signIn("installer@example.com", "wrong");
		// A wrong password shows the authentication error; two idle seconds pass before the next
		// attempt.
		waitForShown(auth, "Installer login authentification error");
		idleFor(2);
		((EditText) auth.findViewById(R.id.ETalias_username)).setText("customer@example.com");
		((EditText) auth.findViewById(R.id.ETalias_password)).setText("Customer-1");
		auth.findViewById(R.id.login_button).performClick();
		// A valid account without the installer role is refused, and no installer id is stored.
		waitForShown(auth, "Installer login spinner not an installer");
		assertFalse(pref().contains("my_welvera_installer_id"));
	}

	@Test
	public void signInSendsOtherAccountsOn() throws Exception
	{
		AuthentificateToMyWelveraInstallerScreen auth = signIn("nobody@example.com", "Nobody-1");
		// An account the service does not know opens the not-a-user screen, while the sign-in
		// screen stays usable for the next try.
		next(auth, AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen.class);
		((EditText) auth.findViewById(R.id.ETalias_username)).setText("old-terms@example.com");
		((EditText) auth.findViewById(R.id.ETalias_password)).setText("Customer-2");
		auth.findViewById(R.id.login_button).performClick();
		// An account whose terms are out of date opens the terms screen, which receives the
		// account id, a base URL and a 32-character lowercase hex token.
		NoValideGeneralTermOfUseScreen terms = next(auth, NoValideGeneralTermOfUseScreen.class);
		assertEquals("1003", terms.getIntent().getStringExtra("my_welvera_id"));
		assertEquals("localhost", terms.getIntent().getStringExtra("base_url"));
		assertTrue(terms.getIntent().getStringExtra("token").matches("[0-9a-f]{32}"));
	}

	@Test
	public void aForgottenPasswordSendsTheResetMail() throws Exception
	{
		AuthentificateToMyWelveraInstallerScreen auth = signInScreen();
		auth.findViewById(R.id.password_forgot_text).performClick();
		PasswordForgotScreen forgot = next(auth, PasswordForgotScreen.class);
		((EditText) forgot.findViewById(R.id.ETalias_username)).setText("installer@example.com");
		forgot.findViewById(R.id.login_button).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return ShadowDialog.getLatestDialog() != null; } });
		assertEquals(forgot.getString(R.string.LOGIN_PASSWORD_FORGOT_SUCCESS), Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		// The server recorded exactly one reset request, for the installer's address.
		assertEquals("[installer@example.com]", myWelvera.getPasswordResets().toString());
	}

	@Test
	public void aNewInstallationEndsOnTheMainScreen() throws Exception
	{
		CreateNewMyWelveraReferentUserForInstallerScreen create = newInstallation();
		// Connecting creates the installer as a box user with role 1; the customer later gets role
		// 2.
		waitFor(new Callable<Boolean>() { public Boolean call() { return boxUser("installer@example.com") != null; } });
		assertEquals(1, boxUser("installer@example.com").getRole());
		// The installer's own address as the customer's is refused with a toast.
		typeCustomerEmail(create, "installer@example.com", "installer@example.com");
		assertEquals("Add referent user warning different than installer", ShadowToast.getTextOfLatestToast());
		// The two addresses differ by one letter, so the mismatch message shows; two idle seconds
		// pass before the matching pair is sent.
		typeCustomerEmail(create, "customer@example.com", "customer@exemple.com");
		assertTrue(shown(create).contains("Installer connect spinner different passwords"));
		idleFor(2);
		typeCustomerEmail(create, "customer@example.com", "customer@example.com");
		idleFor(3);
		next(create, MainScreen.class);
		assertEquals(2, boxUser("customer@example.com").getRole());
		// The handover list then holds one entry with the uid, gateway id, installer id and name,
		// and the customer's address.
		assertEquals("[uid=KOALA01:gateway_id=GW-KOALA01:installer_id=1001:installer_username=installer@example.com:customer_email=customer@example.com;]",
				HelperFunctions.getAllEntriesForHandover(create).toString());
	}

	@Test
	public void aReadyHandoverIsTransmitted() throws Exception
	{
		typeCustomerEmail(newInstallation(), "customer@example.com", "customer@example.com");
		idleFor(3);
		HandoverScreen handover = handoverScreen();
		LinearLayout ready = (LinearLayout) handover.findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
		// The ready list shows only the box's uid.
		assertEquals("[KOALA01]", AppStart.visibleTexts(ready, new ArrayList<String>()).toString());
		// the rows' android:onClick finds no activity under Robolectric (inflated through the base context, whose outer context is the application there), so the click goes to the handler
		handover.ButtonOnClick(ready.getChildAt(0));
		TransmitionForInstallerScreen transmit = next(handover, TransmitionForInstallerScreen.class);
		// A wrong basic-auth password makes the first transmission fail, and the handover entry is
		// kept, as the size check shows.
		WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword = "wrong";
		transmit.findViewById(R.id.transmit_button).performClick();
		waitForShown(transmit, "Handover spinner error");
		idleFor(2);
		assertEquals(1, HelperFunctions.getAllEntriesForHandover(transmit).size());
		WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword = "secret";
		transmit.findViewById(R.id.transmit_button).performClick();
		// With the right password, the handover is sent and the alias screen follows; the server
		// holds it under the gateway id, and the local entry is gone.
		nextAfterShown(transmit, "Handover spinner successful", AliasLoginScreen.class);
		JSONObject sent = new JSONObject(myWelvera.getHandover("GW-KOALA01"));
		assertEquals("customer@example.com", sent.getString("customer_email"));
		assertEquals("1001", sent.getString("installer_id"));
		assertEquals(0, HelperFunctions.getAllEntriesForHandover(transmit).size());
	}

	@Test
	public void aHandoverNotReadyReopensTheBox() throws Exception
	{
		CreateNewMyWelveraReferentUserForInstallerScreen create = newInstallation();
		// Save later leaves the handover not ready, so the box appears in the not-ready list.
		create.findViewById(R.id.save_later_button).performClick();
		next(create, MainScreen.class);
		HandoverScreen handover = handoverScreen();
		LinearLayout notReady = (LinearLayout) handover.findViewById(R.id.add_alarm_panel_to_network_not_ready_control_panels_layout);
		assertEquals("[KOALA01]", AppStart.visibleTexts(notReady, new ArrayList<String>()).toString());
		handover.ButtonOnClick(notReady.getChildAt(0));
		LoginForInstallerInHandoverInstallationScreen login = next(handover, LoginForInstallerInHandoverInstallationScreen.class);
		// Back on the login screen returns to a new handover screen, so its list is looked up
		// again.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		handover = next(login, HandoverScreen.class);
		notReady = (LinearLayout) handover.findViewById(R.id.add_alarm_panel_to_network_not_ready_control_panels_layout);
		handover.ButtonOnClick(notReady.getChildAt(0));
		login = next(handover, LoginForInstallerInHandoverInstallationScreen.class);
		// The login screen logs in with nothing typed, and the box's current user is then admin.
		login.findViewById(R.id.login_button).performClick();
		nextAfterShown(login, "Installer connect spinner successful", MainScreen.class);
		assertEquals("admin", HelperFunctions.getCurrentLogedUser(login).getUsername());
	}

	@Test
	public void reenteringAHandedOverBoxLogsTheInstallerInWithTheMyWelveraPassword() throws Exception
	{
		CreateNewMyWelveraReferentUserForInstallerScreen create = newInstallation();
		typeCustomerEmail(create, "customer@example.com", "customer@example.com");
		idleFor(3);
		logOutPastTheBackupReminder(next(create, MainScreen.class));
		// the sign-in screen's own next screen is still queued
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		HandoverScreen handover = handoverScreen();
		handover.findViewById(R.id.handovered_installation_button).performClick();
		ConnectToHandoveredKoalaBoxForInstallerScreen connect = next(handover, ConnectToHandoveredKoalaBoxForInstallerScreen.class);
		((EditText) connect.findViewById(R.id.ETalias)).setText("KOALA 01");
		// The uid was typed with a space; the login screen receives it without one, as its mac
		// extra shows.
		connect.findViewById(R.id.login_button).performClick();
		final UsernameAndPasswordLoginScreen login = next(connect, UsernameAndPasswordLoginScreen.class);
		assertEquals("KOALA01", login.getIntent().getStringExtra("mac"));
		// The installer's name is filled in already; a wrong password shows the error, and then
		// the account password logs in.
		assertEquals("installer@example.com", ((EditText) login.findViewById(R.id.ETalias_username)).getText().toString());
		((EditText) login.findViewById(R.id.ETalias_password)).setText("wrong");
		login.findViewById(R.id.login_button).performClick();
		waitForShown(login, "Login notification authentification error");
		idleFor(2);
		((EditText) login.findViewById(R.id.ETalias_password)).setText("Installer-1");
		login.findViewById(R.id.login_button).performClick();
		next(login, MainScreen.class);
		waitFor(new Callable<Boolean>() { public Boolean call() { return HelperFunctions.getCurrentLogedUser(login) != null; } });
		assertEquals("installer@example.com", Functions.decodeUTF(HelperFunctions.getCurrentLogedUser(login).getUsername()));
	}

	@Test
	public void aBoxUserUnknownToMyWelveraIsSentOn() throws Exception
	{
		File noAccounts = File.createTempFile("mywelvera", ".json");
		noAccounts.deleteOnExit();
		// The box is given an account file with an empty account list, so a box login reaches the
		// not-a-user screen.
		Files.write(noAccounts.toPath(), "{\"accounts\": []}".getBytes("UTF-8"));
		box.myWelveraData = noAccounts;
		next(typeLogin("referent", "referent"), AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen.class);
	}

	@Test
	public void anInstallerRefusedByTheBoxSeesWhy() throws Exception
	{
		loginToMainScreen("referent", "referent");
		// Toggles access in user 3's info screen; once the box reports the installer user's access
		// as 0, an installer login shows the refusal screen with its explanation.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoScreen.class).putExtra("userID", 3);
		UserInfoScreen info = Robolectric.buildActivity(UserInfoScreen.class, intent).setup().get();
		info.findViewById(R.id.access_layout).findViewById(R.id.toogle_button).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return boxUser("installer").getAccess() == 0; } });
		InstallerNotAllowLoginToInstallationScreen refused = next(typeLogin("installer", "installer"), InstallerNotAllowLoginToInstallationScreen.class);
		assertTrue(shown(refused).toString(), shown(refused).contains(refused.getString(R.string.LOGIN_INSTALLER_NOT_ALLOWED_PARAGRAPH)));
	}

	@Test
	public void installerLogoutOffersTheReferentUserThenTheHandover() throws Exception
	{
		CreateNewMyWelveraReferentUserForInstallerScreen create = newInstallation();
		create.findViewById(R.id.save_later_button).performClick();
		MainScreen main = next(create, MainScreen.class);
		// On an installer's main screen, logout is labelled as logout and handover.
		assertEquals("Main nav logout and handover", ((TextView) main.findViewById(R.id.slideMenue_logout_text)).getText().toString());
		AlertDialog noReferent = logOutPastTheBackupReminder(main);
		// With no referent user yet, the dialog after the reminder offers to add one, which opens
		// the e-mail screen.
		assertEquals("Settings add user head", noReferent.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		noReferent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		create = next(main, CreateNewMyWelveraReferentUserForInstallerScreen.class);
		typeCustomerEmail(create, "customer@example.com", "customer@example.com");
		idleFor(3);
		main = next(create, MainScreen.class);
		logOutPastTheBackupReminder(main);
		// Once a referent exists, logout leads to the transmission screen, with its login button
		// hidden and the box's uid shown.
		TransmitionForInstallerScreen transmit = next(main, TransmitionForInstallerScreen.class);
		assertEquals(View.GONE, transmit.findViewById(R.id.login_button).getVisibility());
		assertEquals("KOALA01", ((TextView) transmit.findViewById(R.id.uid_text)).getText().toString());
	}

	@Test
	public void offlineInstallerLogoutWithoutReferentOffersSettings() throws Exception
	{
		restartBoxOffline();
		CreateNewMyWelveraReferentUserForInstallerScreen create = newInstallation();
		create.findViewById(R.id.save_later_button).performClick();
		MainScreen main = next(create, MainScreen.class);
		AlertDialog noReferent = logOutPastTheBackupReminder(main);
		// Offline and without a referent, the dialog offers the settings instead; pressing it
		// closes the dialog and leaves the main screen open.
		assertEquals("Main nav settings", noReferent.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		noReferent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(noReferent.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void offlineInstallerLogoutWithReferentOffersTheHandover() throws Exception
	{
		restartBoxOffline();
		CreateNewMyWelveraReferentUserForInstallerScreen create = newInstallation();
		typeCustomerEmail(create, "customer@example.com", "customer@example.com");
		idleFor(3);
		MainScreen main = next(create, MainScreen.class);
		AlertDialog handover = logOutPastTheBackupReminder(main);
		// Offline with a referent, the dialog offers the handover, which opens the transmission
		// screen.
		assertEquals("Handover title", handover.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		handover.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		next(main, TransmitionForInstallerScreen.class);
	}
}
