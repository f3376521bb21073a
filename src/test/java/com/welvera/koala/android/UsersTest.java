/*
 * Drives the user management screens against the box of BoxTestSupport, whose users the class
 * comment lists. Tests log in, reach the user list through openUsers and a user's detail screen
 * through openRow, then type, click, toggle and answer dialogs. Results are checked two ways: in
 * the library's local user list, read by user and polled by waitForUser through a getter named by
 * a field, and in the texts the screens show. The password tests sleep briefly and then log in
 * again to prove that the box did, or did not, take the change.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.activitys.AccountInfoScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.users.UserChangeUsernameAndPasswordScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.activitys.users.UserSetUserContactInformationScreen;
import com.welvera.koala.android.activitys.users.UserSetUserForenameAndSurenameScreen;
import com.welvera.koala.android.activitys.users.UserSetUserRightScreen;
import com.welvera.koala.android.activitys.users.UsersAllScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Users: list, open, add, edit names, contact data, role and password, delete (box users: admin 1, referent Maria 2, installer Ivo 3, restricted Tom 4). */
@RunWith(RobolectricTestRunner.class)
public class UsersTest extends BoxTestSupport
{
	private static User user(String username)
	{
		// A linear search by exact user name in the library's local copy of the box users.
		for (User user : APILocalData.getAPILocalDataReference(null).getUsers())
		{
			if (user.getUsername().equals(username))
			{
				return user;
			}
		}
		// Null when no user has that name, which the delete test waits for.
		return null;
	}

	private static UsersAllScreen openUsers(MainScreen main) throws Exception
	{
		// From the main screen's side menu to the account hub, then to the list of all users.
		main.findViewById(R.id.slideMenue_settings_icon).performClick();
		AccountInfoScreen account = next(main, AccountInfoScreen.class);
		account.findViewById(R.id.koala_users_all_layout).performClick();
		return next(account, UsersAllScreen.class);
	}

	/** Clicks the row of the other users' list that shows the name and returns the screen it opens. */
	private static UserInfoScreen openRow(UsersAllScreen all, String name) throws Exception
	{
		LinearLayout rows = (LinearLayout) all.findViewById(R.id.other_content_layout);
		for (int i = 0; i < rows.getChildCount(); i++)
		{
			// A row matches only when one of its visible texts equals the name exactly; each
			// matching row is clicked.
			if (AppStart.visibleTexts(rows.getChildAt(i), new ArrayList<String>()).contains(name))
			{
				rows.getChildAt(i).performClick();
			}
		}
		// The detail screen is taken from the user list, whichever row started it.
		return next(all, UserInfoScreen.class);
	}

	private static String hint(UserInfoScreen info, int id)
	{
		// The detail screens show current values as hints, so the tests read hints rather than
		// typed text.
		return ((EditText) info.findViewById(id)).getHint().toString();
	}

	private static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void waitForUser(final String username, final String field, final Object value) throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call() throws Exception {
			User user = user(username);
			// The getter is named "get" plus the field, so "Role" calls getRole; a primitive
			// result comes back boxed, so the expected value must be the same boxed type, such as
			// Integer 3.
			return user != null && value.equals(User.class.getMethod("get" + field).invoke(user));
		} });
	}

	private static void waitForShown(final Activity activity, final String texts) throws Exception
	{
		// Matches across the joined list, so "Lena, Settings user rights standard" requires that
		// name to be directly followed by that role text.
		waitFor(new Callable<Boolean>() { public Boolean call() { return shown(activity).toString().contains(texts); } });
	}

	@Test
	public void listsTheUsersAndOpensOneFromTheListTheAccountAndThePadlock() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UsersAllScreen all = openUsers(main);
		// The other users come first, each followed by its role, then the save button, the Me row
		// and the heading.
		assertEquals("[Maria, Settings user rights referent, Ivo, Settings user rights installer, Tom, Settings user rights restricted, Save, Me, Settings all users head]",
				shown(all).toString());

		assertEquals("Tom", hint(openRow(all, "Tom"), R.id.first_name_text));

		main.findViewById(R.id.slideMenue_settings_icon).performClick();
		AccountInfoScreen account = next(main, AccountInfoScreen.class);
		assertTrue(shown(account).toString(), shown(account).contains("Maria"));
		account.findViewById(R.id.koala_users_me_layout).performClick();
		// The Me row opens the logged-in referent's own details, shown with surname Keller.
		assertEquals("Keller", hint(next(account, UserInfoScreen.class), R.id.last_name_text));

		// the padlock opens the installer, whose access the referent switches off
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_padlock));
		// The padlock menu item opens the installer's detail screen directly from the main screen.
		UserInfoScreen installer = next(main, UserInfoScreen.class);
		assertEquals("Ivo", hint(installer, R.id.first_name_text));
		assertTrue(shown(installer).toString(), shown(installer).contains("ON"));
		installer.findViewById(R.id.toogle_button).performClick();
		// Switching the toggle off must set the installer's Access to 0 on the box.
		waitForUser("installer", "Access", 0);
	}

	@Test
	public void addsAUserThroughRoleNamesContactAndLoginRefusingMismatchingOrEmptyPasswords() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UsersAllScreen all = openUsers(main);
		// The list's save button starts the add flow at the role screen.
		all.findViewById(R.id.save_button).performClick();
		UserSetUserRightScreen right = next(all, UserSetUserRightScreen.class);
		// Saving with no row tapped keeps the default role, which ends up as role 3, shown as
		// standard.
		right.findViewById(R.id.save_button).performClick();
		UserSetUserForenameAndSurenameScreen names = next(right, UserSetUserForenameAndSurenameScreen.class);
		type(names, R.id.first_name_text, "Lena");
		type(names, R.id.last_name_text, "Roth");
		names.findViewById(R.id.save_button).performClick();
		UserSetUserContactInformationScreen contact = next(names, UserSetUserContactInformationScreen.class);
		// The trailing space is deliberate; the stored email below has it removed.
		type(contact, R.id.email_text, "lena@example.com ");
		type(contact, R.id.phone_text, "+49 30 1234");
		contact.findViewById(R.id.save_button).performClick();
		UserChangeUsernameAndPasswordScreen login = next(contact, UserChangeUsernameAndPasswordScreen.class);
		View save = login.findViewById(R.id.save_button);

		type(login, R.id.username_text, "lena");
		// Save stays hidden while both password fields are empty.
		assertEquals("empty passwords", View.INVISIBLE, save.getVisibility());
		type(login, R.id.password_text, "secret");
		type(login, R.id.password_repeat_text, "secre");
		assertEquals("mismatch", View.INVISIBLE, save.getVisibility());
		// performClick still runs the listener on an invisible view, so the screen itself must
		// refuse to finish.
		save.performClick();
		assertFalse(login.isFinishing());
		type(login, R.id.password_repeat_text, "secret");
		type(login, R.id.username_text, "");
		// A blank user name hides save again even though the passwords match.
		assertEquals("no user name", View.INVISIBLE, save.getVisibility());

		type(login, R.id.username_text, "lena");
		assertEquals(View.VISIBLE, save.getVisibility());
		save.performClick();
		assertTrue(login.isFinishing());
		waitForUser("lena", "Role", 3);
		User lena = user("lena");
		// The box keeps the contact data URL-encoded: @ as %40, + as %2B and spaces as %20; the
		// email's trailing space is gone, and the new user has type 1.
		assertEquals("Lena Roth lena%40example.com %2B49%2030%201234 1",
				lena.getForename() + " " + lena.getSurname() + " " + lena.getEmail() + " " + lena.getPhone() + " " + lena.getType());
		waitForShown(all, "Lena, Settings user rights standard");
	}

	@Test
	public void editsNamesContactDataAndRole() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UsersAllScreen all = openUsers(main);
		UserInfoScreen info = openRow(all, "Tom");
		type(info, R.id.first_name_text, "Thomas");
		type(info, R.id.phone_text, "+49 40 555");
		info.findViewById(R.id.save_button).performClick();
		waitForUser("tom", "Forename", "Thomas");
		User tom = user("tom");
		// The surname and email are unchanged, the phone is encoded, and the role is still 4,
		// shown as restricted.
		assertEquals("Weber tom%40example.com %2B49%2040%20555 4", tom.getSurname() + " " + tom.getEmail() + " " + tom.getPhone() + " " + tom.getRole());
		waitForShown(all, "Thomas, Settings user rights restricted");

		// The row is now found by the new first name.
		info = openRow(all, "Thomas");
		assertEquals("Thomas", hint(info, R.id.first_name_text));
		info.findViewById(R.id.user_rights_layout).performClick();
		UserSetUserRightScreen right = next(info, UserSetUserRightScreen.class);
		assertTrue(shown(right).toString(), shown(right).contains("Settings user change user rights head"));
		tapOnScreen(right.findViewById(R.id.standard_user_row_layout));
		right.findViewById(R.id.save_button).performClick();
		// Picking the standard row changes Tom's role to 3, which the open detail screen then
		// shows.
		waitForUser("tom", "Role", 3);
		waitForShown(info, "Settings user rights standard");
	}

	@Test
	public void deletesAUserAfterAsking() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		final UsersAllScreen all = openUsers(main);
		UserInfoScreen info = openRow(all, "Tom");
		info.findViewById(R.id.delete_user_button).performClick();
		final AlertDialog no = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative answer only closes the dialog; the user and the screen both stay.
		no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return !no.isShowing(); } });
		assertFalse(info.isFinishing());

		info.findViewById(R.id.delete_user_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive answer removes the user from the local list and closes the detail screen.
		waitFor(new Callable<Boolean>() { public Boolean call() { return user("tom") == null; } });
		assertTrue(info.isFinishing());
		// Exact match on a shown text, so the list must no longer show Tom.
		waitFor(new Callable<Boolean>() { public Boolean call() { return !shown(all).contains("Tom"); } });
	}

	@Test
	public void theReferentEditsAndDeletesOrdinaryUsersButNotTheInstaller() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		UsersAllScreen all = openUsers(main);
		UserInfoScreen tom = openRow(all, "Tom");
		// For an ordinary user the referent sees the delete and login-data rows and may edit.
		assertEquals("[Settings user rights restricted, Delete user, Login data, Save, Settings placeholder user account]", shownButHeaders(tom));
		assertTrue(tom.findViewById(R.id.first_name_text).isFocusable());
		assertTrue(tom.findViewById(R.id.user_rights_layout).isClickable());

		UserInfoScreen installer = openRow(all, "Ivo");
		// For the installer only the access toggle and the role show, and neither names nor role
		// can be edited.
		assertEquals("[ON, Settings user rights installer, Settings placeholder user account]", shownButHeaders(installer));
		assertFalse(installer.findViewById(R.id.first_name_text).isFocusable());
		assertFalse(installer.findViewById(R.id.user_rights_layout).isClickable());
	}

	@Test
	public void aRestrictedUserEditsOnlyHimselfAndChangesHisPassword() throws Exception
	{
		MainScreen main = loginToMainScreen("tom", "tom");
		UsersAllScreen all = openUsers(main);
		// A restricted user sees other users read-only, with no delete or login-data row.
		assertEquals("[Settings user rights referent, Settings placeholder user account]", shownButHeaders(openRow(all, "Maria")));

		all.findViewById(R.id.me_row_layout).performClick();
		UserInfoScreen me = next(all, UserInfoScreen.class);
		assertEquals("[Settings user rights restricted, Login data, Save, Settings placeholder user account]", shownButHeaders(me));
		// On his own details the role row shows but cannot be clicked.
		assertFalse(me.findViewById(R.id.user_rights_layout).isClickable());

		me.findViewById(R.id.login_data_layout).performClick();
		UserChangeUsernameAndPasswordScreen login = next(me, UserChangeUsernameAndPasswordScreen.class);
		// Only the password heading shows, so a restricted user cannot change his user name.
		assertEquals("[Settings user change password head]", shown(login).toString());
		type(login, R.id.password_text, "Geheim1");
		type(login, R.id.password_repeat_text, "Geheim1");
		login.findViewById(R.id.save_button).performClick();
		assertTrue(login.isFinishing());

		// the command goes out on the websocket, the next login over HTTP: give the box a moment
		Thread.sleep(300);
		// typeLogin comes from BoxTestSupport; logging in with the new password proves that the
		// box took it.
		next(typeLogin("tom", "Geheim1"), MainScreen.class);
	}

	@Test
	public void aRepeatedPasswordThatDiffersInCaseIsNotSaved() throws Exception
	{
		MainScreen main = loginToMainScreen("tom", "tom");
		UsersAllScreen all = openUsers(main);
		all.findViewById(R.id.me_row_layout).performClick();
		UserInfoScreen me = next(all, UserInfoScreen.class);
		me.findViewById(R.id.login_data_layout).performClick();
		UserChangeUsernameAndPasswordScreen login = next(me, UserChangeUsernameAndPasswordScreen.class);
		View save = login.findViewById(R.id.save_button);

		type(login, R.id.password_text, "Geheim1");
		type(login, R.id.password_repeat_text, "geheim1");
		// Passwords are compared with case, so a repeat that differs only in case keeps save
		// hidden.
		assertEquals("save shown for a repeat in other case", View.INVISIBLE, save.getVisibility());
		save.performClick();
		assertFalse(login.isFinishing());

		// had anything gone out on the websocket, the box would have it by now
		Thread.sleep(300);
		// The old password still logs in, so nothing was changed on the box.
		next(typeLogin("tom", "tom"), MainScreen.class);
	}

	/** The shown texts without the fixed row headers of the placeholder layout. */
	private static String shownButHeaders(UserInfoScreen info)
	{
		// Copied before the header is removed, so the list that shown returned is left as it was.
		ArrayList<String> texts = new ArrayList<String>(shown(info));
		// ArrayList.remove(Object) drops only the first "User rights" text.
		texts.remove("User rights");
		return texts.toString();
	}
}
