/*
 * Connects an installer to a box by an alias that is typed or scanned from a QR code, then hands
 * off to the next setup screen. On login, the alias is authenticated on a background thread, and
 * the returned token fields are stored in shared preferences. A websocket is then started, and
 * five seconds later the local admin user is looked up and updated with the stored installer id.
 * After that, a broadcast receiver waits for a websocket user message that matches that admin's
 * id, and the abort timer ends the attempt if none arrives in time. The flags isProcessFinished,
 * requestStartedBefore and isActivityInFront are shared between the worker threads, the UI handler
 * and the receiver, and they decide which of these paths may still act.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welvera.koala.android.R;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("InflateParams")
public class ConnectToKoalaBoxForInstallerScreen extends AppCompatActivity
{
	/**
	 * Seconds that abortTimer sleeps after the update request before it checks whether the process
	 * finished, so 20 gives a 20000 ms sleep.
	 */
	private int ABORT_TIME_IN_SEC = 20;
	/**
	 * Delay between starting the websocket and running createLocalInstallerAccount; 5 becomes 5000
	 * ms in postDelayed.
	 */
	private int WAIT_FOR_WEBSOCKET_CONNECTION_IN_SEC = 5;
	
	/**
	 * Id of the matched local admin user, set in createLocalInstallerAccount; the receiver accepts
	 * a user message only when its id equals this value.
	 */
	private int userID;
	/**
	 * Becomes true when an error or abort removes the overlay, or just before the next screen
	 * launches; once true, the receiver ignores user messages and the abort timer takes its
	 * finish() branch.
	 */
	boolean isProcessFinished = false;
	/**
	 * Set by a warning with code 400 and forwarded as the "update_available" extra, 1 when true
	 * and 0 otherwise.
	 */
	private boolean isUpdateAvailable = false;
	Handler guiHandler;

	SharedPreferences pref;
	EditText ETalias;

	View progressView;
	RelativeLayout screen;

	/**
	 * Request code for the scanner activity; onActivityResult reacts only to this value.
	 */
	private static int BARCODE_SCANNER_CALL = 10;
	/**
	 * Set only after the admin update request has been sent, so user messages that arrive earlier
	 * are ignored.
	 */
	private boolean requestStartedBefore;
	/**
	 * Tracked by onResume and onPause; the abort timer shows its error only while this is true and
	 * otherwise closes the activity.
	 */
	private boolean isActivityInFront;
	boolean scanBarcode = false;

	TextView dialogText;
	/**
	 * Filled by the Firebase success listener and mirrored into the "gcm_reg_id" preference, which
	 * is where the login reads the push token from.
	 */
	String fcmToken = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_to_koala_box_for_installer_screen);

		guiHandler = new Handler();
		pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		ETalias = (EditText) findViewById(R.id.ETalias);
		// The alias is entered in capital letters with no keyboard suggestions.
		ETalias.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The token is requested at creation so that it can be stored before the user presses
		// login; if it has not arrived by then, the preference read yields "" unless an earlier
		// run stored one.
		getGcmRegistrationId();
		// Registered here and unregistered in onDestroy; the two calls must stay paired across the
		// lifecycle.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	public void onResume()
	{
		isActivityInFront = true;
		super.onResume();

	}

	@Override
	public void onPause()
	{
		isActivityInFront = false;
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up navigation explicitly reopens AliasLoginScreen with a slide-from-left animation and
		// closes this screen; the method returns true for every item, handled or not.
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			Intent i = new Intent(this, AliasLoginScreen.class);
			startActivity(i);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The hardware back key behaves exactly like Up and consumes the event; all other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent i = new Intent(this, AliasLoginScreen.class);
			startActivity(i);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void ButtonOnClick(View v)
	{
		// Dispatches on the clicked view's id; any id other than the scanner button and the login
		// button is ignored.
		switch (v.getId())
		{
			case R.id.alias_login_screen_photoaparat:
				launchQRScanner();
				break;
			case R.id.login_button:
				startAuthentificationProcess();
				break;
			default:
				break;
		}
	}

	public void launchQRScanner()
	{
		// The scanner's answer returns to onActivityResult under BARCODE_SCANNER_CALL.
		startActivityForResult(new Intent(getApplicationContext(), BarcodeViewActivity.class), BARCODE_SCANNER_CALL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if (requestCode == BARCODE_SCANNER_CALL)
			{
				// Any returned intent fills the alias field, whatever the result code; a missing
				// "uid" extra writes "", and a null extras bundle throws and is only printed.
				if (data != null)
				{
					scanBarcode = false;
					String qrCodeText = data.getExtras().getString("uid", "");
					ETalias = (EditText) findViewById(R.id.ETalias);
					ETalias.setText(qrCodeText);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void startAuthentificationProcess()
	{
		// The progress overlay is built and attached on the UI thread before the worker thread
		// starts; every failure path later removes this same view from screen.
		screen = (RelativeLayout) findViewById(R.id.MainRelativeLayout);
		LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressView = vi.inflate(R.layout.dialog_screen_progress_and_text, null);
		// A clickable overlay consumes touches, so the form underneath cannot be used while the
		// request runs.
		progressView.setClickable(true);
		dialogText = (TextView) progressView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
		screen.addView(progressView);

		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Spaces are stripped, so "AB 12 CD" becomes "AB12CD"; the alias is passed
					// both as the first argument and as the fifth argument.
					String myAlias = ETalias.getText().toString().replace(" ", "");
					String clientSecret = "koala";
					String userName = WelveraSettings.getSettingsRef().localAdminDefaultUserName;
					int id = 0;
					String deviceIdentifier = "";
					String pushToken = pref.getString("gcm_reg_id", "");
					boolean isSimulationMode = false;
					// The result is used as a list of strings in which each entry is a key, one
					// separator character and then a value; the substring offsets below are the
					// key length plus one, for example 5 for "code".
					ArrayList<String> authentificationData = APICoreCommunication.getAPIReference(getApplicationContext()).authentification(myAlias, "", clientSecret,
							userName, myAlias, deviceIdentifier, pushToken, id, isSimulationMode);

					Editor editor = pref.edit();

					if (authentificationData != null)
					{
						// Defaults to 0, so a list without any "code" entry goes to the generic
						// failure branch; if several entries contain "code", the last one wins.
						// For example, an entry "code=200" gives substring(5) = "200" and then
						// 200.
						int authentificationStatusCode = 0;
						for (String singelEntity : authentificationData)
						{
							if (singelEntity.contains("code"))
							{
								singelEntity = singelEntity.substring(5, singelEntity.length());
								authentificationStatusCode = Functions.stringToIntReturnInt(singelEntity);
							}
						}
						// Only 200 counts as success; 401, any other code, a null list and an
						// exception all show the same message and remove the overlay after 2 s.
						if (authentificationStatusCode == 200)
						{
							editor.putString("Alias", myAlias);
							editor.commit();
							// Matching uses contains and checks the keys in this order, so an
							// entry is stored under the first key it contains; each value is cut
							// after key length plus one, for example 13 characters for
							// access_token.
							for (String singelEntity : authentificationData)
							{
								if (singelEntity.contains("access_token"))
								{
									editor.putString("access_token", singelEntity.substring(13, singelEntity.length()));
									editor.commit();
								}
								else if (singelEntity.contains("user_id"))
								{
									editor.putString("user_id", singelEntity.substring(8, singelEntity.length()));
									editor.commit();
								}
								else if (singelEntity.contains("device_id"))
								{
									editor.putString("device_id", singelEntity.substring(10, singelEntity.length()));
									editor.commit();
								}
								else if (singelEntity.contains("expires"))
								{
									editor.putString("expires", singelEntity.substring(8, singelEntity.length()));
									editor.commit();
								}
							}
							// Stored in whole seconds, for example 1234567 ms gives "1234".
							editor.putString("get_access_token_timestamp_in_sec", ((Long) (System.currentTimeMillis() / 1000)).toString());
							editor.commit();
							editor.putString("user_name", WelveraSettings.getSettingsRef().localAdminDefaultUserName);
							editor.commit();
							try
							{
								// The SHA-512 digest of the alias is stored as unsigned
								// hexadecimal; BigInteger drops leading zeros, so the string can
								// be shorter than 128 characters. If hashing throws, the previous
								// user_password stays in place.
								MessageDigest digest = java.security.MessageDigest.getInstance("SHA-512");
								digest.update(myAlias.getBytes("UTF-8"), 0, myAlias.length());
								editor.putString("user_password", new BigInteger(1, digest.digest()).toString(16));
								editor.commit();
							}
							catch (Exception ex)
							{

							}
							((MyApplication) getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));

							// guiHandler was created on the main thread in onCreate, so
							// createLocalInstallerAccount and its network calls run on the UI
							// thread after the 5 s wait.
							guiHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									createLocalInstallerAccount();
								}
							}, (WAIT_FOR_WEBSOCKET_CONNECTION_IN_SEC * 1000));
						}
						else if (authentificationStatusCode == 401)
						{
							// This overlay's text view is found through the activity because the
							// overlay is attached to the activity's layout.
							guiHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
								}
							});
							// The overlay stays visible for 2 s so the message can be read;
							// isProcessFinished is not set on this path.
							guiHandler.postDelayed(new Runnable()
							{

								@Override
								public void run()
								{
									screen.removeView(progressView);
									screen.requestLayout();
								}
							}, 2000);
						}
						else
						{
							guiHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
								}
							});
							guiHandler.postDelayed(new Runnable()
							{

								@Override
								public void run()
								{
									screen.removeView(progressView);
									screen.requestLayout();
								}
							}, 2000);
						}
					}
					else
					{
						guiHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
							}
						});
						guiHandler.postDelayed(new Runnable()
						{

							@Override
							public void run()
							{
								screen.removeView(progressView);
								screen.requestLayout();
							}
						}, 2000);
					}
				}
				catch (Exception ex)
				{
					// An exception anywhere in the worker, including in the parsing above, ends in
					// the same message and the same 2 s removal.
					guiHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							dialogText = (TextView) findViewById(R.id.dialog_text);
							dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
						}
					});
					guiHandler.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							screen.removeView(progressView);
							screen.requestLayout();
						}
					}, 2000);
				}
			}
		};
		new Thread(runnable).start();
	}

	private void getGcmRegistrationId()
	{
		// The thread only registers the listeners; the Task delivers its result later through
		// them.
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				Task<InstanceIdResult> instanceIdResultTask = FirebaseInstanceId.getInstance().getInstanceId();
				instanceIdResultTask.addOnSuccessListener(new OnSuccessListener<InstanceIdResult>()
				{
					public void onSuccess(InstanceIdResult instanceIdResult)
					{
						ConnectToKoalaBoxForInstallerScreen.this.fcmToken = instanceIdResult.getToken();

						// The token is committed under "gcm_reg_id", the key that
						// startAuthentificationProcess reads as the push token.
						Editor editor = pref.edit();
						editor.putString("gcm_reg_id", ConnectToKoalaBoxForInstallerScreen.this.fcmToken);
						editor.commit();
					}
				});
				instanceIdResultTask.addOnFailureListener(new OnFailureListener()
				{
					public void onFailure(@NonNull Exception e)
					{
						// On failure nothing is stored, so the preference keeps any earlier value.
						System.out.print(e);
					}
				});
			}
		};
		new Thread(runnable).start();
	}

	private void createLocalInstallerAccount()
	{
		User localAdminUser = null;
		// Every local user is scanned, and a later user with the default admin name overwrites an
		// earlier match; a deep copy is kept together with the id.
		for (User user : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers())
		{
			if (user.getUsername().equals(WelveraSettings.getSettingsRef().localAdminDefaultUserName))
			{
				localAdminUser = user.getDeepValueCopy();
				userID = user.getUserID();
			}
		}
		if (localAdminUser != null)
		{
			// The update is sent only when an installer id is stored, but the abort timer and the
			// flag below are set either way.
			if (pref.contains("my_welvera_installer_id"))
			{
				APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(localAdminUser.getUserID(), "", "", "", "", "", "", "", "", 0, pref.getString("my_welvera_installer_id", ""), 2,
						1, WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());
			}
			// The timer starts before requestStartedBefore is set; both steps run on the UI
			// thread, so the receiver cannot see one without the other.
			abortTimer(ABORT_TIME_IN_SEC);
			requestStartedBefore = true;
		}
		else
		{
			// No admin user was found, so the process ends here: the error text is shown and after
			// 2 s the overlay is removed and isProcessFinished is set.
			dialogText = (TextView) findViewById(R.id.dialog_text);
			dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_ERROR);
			guiHandler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					isProcessFinished = true;
					screen.removeView(progressView);
					screen.requestLayout();
				}
			}, 2000);
		}
	}

	/**
	 * Sleeps on its own thread for abortTimeInSec seconds, for example 20 gives 20000 ms. If the
	 * process has not finished and the screen is in front, it shows the error and removes the
	 * overlay 2 s later. In every other case it calls finish(), which also closes the screen when
	 * the user has left it.
	 */
	private void abortTimer(final int abortTimeInSec)
	{
		Runnable runnable = new Runnable()
		{
			public void run()
			{

				try
				{
					Thread.sleep(abortTimeInSec * 1000);
					if (!isProcessFinished && isActivityInFront)
					{
						guiHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
							}
						});
						guiHandler.postDelayed(new Runnable()
						{

							@Override
							public void run()
							{
								isProcessFinished = true;
								screen.removeView(progressView);
								screen.requestLayout();
							}
						}, 2000);
					}
					else
					{
						finish();
					}
				}
				catch (Exception ex)
				{
					// An interruption of the sleep lands here, and in that case nothing is shown
					// and finish() is not called.
					ex.printStackTrace();
				}

			}
		};
		new Thread(runnable).start();
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent datareceived)
		{
			try
			{
				// Only payload messages are handled; the exception, on-close and on-open types
				// reach empty branches.
				if (datareceived.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{

					if (datareceived.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION))
					{

					}
					else if (datareceived.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						int messageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(datareceived.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// User messages count only after the update request was sent and before
						// the process ends, which keeps late or repeated messages from starting
						// the handover twice.
						if (requestStartedBefore && !isProcessFinished)
						{
							// message carrying a user object
							if (messageType == 15)
							{
								User myUser = new JSONObjectBuilder().createUser(datareceived.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								// A message about any other user, or one that cannot be parsed
								// into a user, is skipped, and the abort timer keeps running.
								if (myUser != null && myUser.getUserID() == userID)
								{
									// The stored installer username is passed in both the first
									// and the fourth position.
									APICoreCommunication.getAPIReference(getApplicationContext()).addUser(pref.getString("my_welvera_installer_username", ""), "", "", pref.getString("my_welvera_installer_username", ""), "",
											"", "", 1, 2, WelveraSettings.getSettingsRef().isSimulationMode);
									// The device language code picks the value written to the
									// settings: nine listed codes are used as they are, and
									// anything else becomes "en". For example, a locale of "de_AT"
									// gives "de", while "ja" gives "en". Each branch reloads the
									// local settings before changing them.
									if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("fr");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "it"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("it");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "de"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("de");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "sv"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("sv");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "nl"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("nl");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "es"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("es");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "pl"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("pl");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "pt"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("pt");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else if (TextUtils.equals(Locale.getDefault().getLanguage(), "tr"))
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("tr");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									else
									{
										HomeeSettings homeeSettings = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
										homeeSettings.setLanguage("en");
										APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettings, WelveraSettings.getSettingsRef().isSimulationMode);
									}
									// Any existing handover entry for this uid is removed first,
									// so this step leaves one entry per uid rather than adding a
									// duplicate.
									if (!TextUtils.isEmpty(HelperFunctions.getOneHandoverEntrie(ConnectToKoalaBoxForInstallerScreen.this, APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid())))
									{
										HelperFunctions.removeOneHandoverEntrie(ConnectToKoalaBoxForInstallerScreen.this, APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid());
									}
									ArrayList<String> allHandoverEntries = new ArrayList<String>();
									allHandoverEntries = HelperFunctions.getAllEntriesForHandover(ConnectToKoalaBoxForInstallerScreen.this);
									ArrayList<String> oneHandoverEntrie = new ArrayList<String>();
									// The entry holds the uid, the gateway id, the installer id,
									// the installer username and an empty customer email; it is
									// joined into one string and saved together with the full
									// list.
									oneHandoverEntrie.add("uid=" + APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid());
									oneHandoverEntrie.add("gateway_id=" + APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGatewayID());
									oneHandoverEntrie.add("installer_id=" + pref.getString("my_welvera_installer_id", ""));
									oneHandoverEntrie.add("installer_username=" + pref.getString("my_welvera_installer_username", ""));
									oneHandoverEntrie.add("customer_email=");
									String newHandoverEntrie = HelperFunctions.prepareOneHandOverEntire(oneHandoverEntrie);
									allHandoverEntries.add(newHandoverEntrie);
									HelperFunctions.saveDataForHandover(allHandoverEntries, ConnectToKoalaBoxForInstallerScreen.this);
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);

									try
									{
										// Replaces the alias hash stored at login with the SHA-512
										// hex of the installer id; on failure the alias hash
										// remains.
										String installerID = pref.getString("my_welvera_installer_id", "");
										MessageDigest digest = java.security.MessageDigest.getInstance("SHA-512");
										digest.update(installerID.getBytes("UTF-8"), 0, installerID.length());
										String userPasswordHashed = new BigInteger(1, digest.digest()).toString(16);
										Editor editor = pref.edit();
										editor.putString("user_password", userPasswordHashed);
										editor.commit();
									}
									catch (Exception ex)
									{
										ex.printStackTrace();
									}

									// The success text stays visible for 2 s. isProcessFinished is
									// then set, so a later abort-timer wake-up only calls
									// finish(), and the next screen is opened with the update
									// flag.
									guiHandler.postDelayed(new Runnable()
									{
										@Override
										public void run()
										{
											isProcessFinished = true;
											Intent intentToLaunchCreateMyWelveraAccountScreen = new Intent(getApplicationContext(), CreateNewMyWelveraReferentUserForInstallerScreen.class);
											if (isUpdateAvailable)
											{
												intentToLaunchCreateMyWelveraAccountScreen.putExtra("update_available", 1);
											}
											else
											{
												intentToLaunchCreateMyWelveraAccountScreen.putExtra("update_available", 0);
											}
											startActivity(intentToLaunchCreateMyWelveraAccountScreen);
											overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
											finish();
										}
									}, 2000);
								}
							}
						}
						// warning message; code 400 marks an available update
						if (messageType == 2)
						{
							// Warnings are processed whatever the flags are, so a code 400 affects
							// the extra only if it arrives before the delayed launch reads
							// isUpdateAvailable.
							if (new JSONObjectBuilder().createWarning(datareceived.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getCode() == 400)
							{
								isUpdateAvailable = true;
							}
						}
					}
					else if (datareceived.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE))
					{
					}
					else if (datareceived.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN))
					{
					}
				}
			}
			catch (Exception ex)
			{
				// Any failure while handling the broadcast, such as missing extras or a null
				// action, only prints an empty line and the message is dropped.
				System.out.println();
			}
		}
	};
}
