/*
 * Parses a colon-separated handover entry from the launching Intent into gateway, installer and
 * customer fields, and offers two background actions on them. Transmit authenticates the installer
 * credentials stored in shared preferences, then POSTs the fields as JSON with handover state open
 * to a REST endpoint; on HTTP 200 it removes the local entry and returns to AliasLoginScreen.
 * Login authenticates against the gateway uid, stores the returned token fields in preferences,
 * starts a websocket connection and opens MainScreen. Both actions show a progress overlay, report
 * through a Handler created on the UI thread, and remove the overlay two seconds after a failure.
 * onCreate also fetches a Firebase token into "gcm_reg_id", which the login step reads later.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welvera.koala.android.R;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class TransmitionForInstallerScreen extends AppCompatActivity{

	////////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * CAHandoverStateNone : gateway is not on handover.
	 */
	public static final int CAHandoverStateNone 			= 0;

	/**
	 * CAHandoverStateOpen : gateway has handover opened.
	 */
	public static final int CAHandoverStateOpen				= 1;

	/**
	 * CAHandoverStateFinished : gateway has closed state.
	 */
	public static final int CAHandoverStateFinished			= 2;

	////////////////////////////////////////////////////////////////////////////////////
	// Instance variables
	////////////////////////////////////////////////////////////////////////////////////

	boolean							isProcessFinished 					= false;

	/**
	 * Filled by the parsing loop in onCreate. Each stays null when the entry string is empty or
	 * has no segment with its key. uid is also the key of the local handover entry removed after a
	 * successful transmit, and the gateway name used for login.
	 */
	String	uid;
	String 	gatewayID;
	String 	installerID;
	String 	installerEmail;
	String 	customerEmail;

	String 	entrie;
	/**
	 * Created in onCreate on the UI thread, so Runnables posted from the worker threads run on the
	 * main thread, where views may be touched.
	 */
	Handler guiHandler;

	/**
	 * Both start methods overwrite these with a fresh overlay. The delayed removal Runnables read
	 * the fields when they run, so they remove whichever overlay is current at that moment.
	 */
	RelativeLayout screen;
	View progressView;
	TextView dialogText;
	TextView uidText;

	private int WAIT_FOR_WEBSOCKET_CONNECTION_IN_SEC = 3;

	/**
	 * Shared store for the installer credentials, "gcm_reg_id", and the token fields written by
	 * the login step.
	 */
	SharedPreferences pref;

	String fcmToken = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transmition_for_installer_screen);

		guiHandler = new Handler ();
		pref 	=	this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		// Requires the Intent to carry extras. The same precondition holds for every later
		// "activity_name" lookup.
		entrie	=	getIntent().getExtras().getString("entrie", "");
		if(entrie.length()>0)
		{
			// Example: "uid=ABC;:gateway_id=7;" splits into "uid=ABC;" and "gateway_id=7;".
			// Semicolons are stripped, and the substring offsets below equal each key's length
			// including '=', so "uid=" (4 characters) yields "ABC" and "gateway_id=" (11
			// characters) yields "7".
			String[] uids = entrie.split(":");
			for(String s : uids)
			{
				s = s.replaceAll(";", "");

				// The offsets assume the key starts the segment, since matching uses contains. A
				// later segment with the same key overwrites the earlier value.
				if(s.contains("uid="))
					uid = s.substring(4);

				if(s.contains("gateway_id="))
					gatewayID = s.substring(11);

				if(s.contains("installer_id="))
					installerID = s.substring(13);

				if(s.contains("installer_username="))
					installerEmail = s.substring(19);

				if(s.contains("customer_email="))
					customerEmail = s.substring(15);
			}

			uidText = (TextView)findViewById(R.id.uid_text);
			uidText.setText(uid);
		}

		ActionBar actionbar = getSupportActionBar();
		if(actionbar != null)
		{
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setHomeButtonEnabled(true);
			actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Arriving from MainScreen means a session already exists, so the login action is hidden
		// and only transmit remains.
		if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(MainScreen.class.getSimpleName()))
		{
			Button loginButton = (Button)findViewById(R.id.login_button);
			loginButton.setVisibility(View.GONE);
		}

		// Started early so the token may already be stored when login reads "gcm_reg_id". If login
		// runs first, the previously stored value or "" is sent.
		getGcmRegistrationId();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up mirrors the Back key: return to HandoverScreen if that was the caller, otherwise to
		// AliasLoginScreen. Both paths finish this activity.
		if(item.getItemId() == android.R.id.home)
		{
			if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
			{
				Intent handOverScreen = new Intent(this, HandoverScreen.class);
				startActivity(handOverScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				finish();
			}
			else
			{
				Intent aliasLogin = new Intent (this,	AliasLoginScreen.class);
				startActivity(aliasLogin);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				finish();
			}
		}

		// Every menu item is reported as consumed, including ones not handled above.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 4 is the Back key. Only Back is marked as handled; other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
			{
				Intent handOverScreen = new Intent (this, HandoverScreen.class);
				startActivity(handOverScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				finish();
			}
			else
			{
				Intent aliasLogin = new Intent (this,	AliasLoginScreen.class);
				startActivity(aliasLogin);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Dispatches on the clicked view's id. Ids other than the two buttons do nothing.
	 */
	public void ButtonOnClick (View v)
	{
		switch (v.getId())
		{
			case R.id.login_button:
			{
				startAuthentificationProcess();

				break;
			}

			case R.id.transmit_button:
			{
				startTransmition();
				break;
			}
		}
	}

	@SuppressLint("InflateParams")
	private void startTransmition ()
	{
		// The overlay is clickable so touches do not reach the buttons beneath it. Each press adds
		// another overlay on top of any still shown.
		screen 			=	(RelativeLayout)findViewById(R.id.MainRelativeLayout);
		LayoutInflater l= (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressView = l.inflate(R.layout.dialog_screen_progress_and_text,null);
		progressView.setClickable(true);

		dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.HANDOVER_SPINNER_TRANSMIT);

		screen.addView(progressView);

		Runnable task = new Runnable ()
		{
			@Override
			public void run ()
			{
				HttpClient client		= null;
				try
				{
					String password = pref.getString("my_welvera_installer_password", "");
					String username = pref.getString("my_welvera_installer_username", "");
					String myWelveraToken = "";

					// Each response line is scanned for "code", and its first five characters are
					// cut off, so a line such as "code=200" yields 200. If no line matches, code
					// stays 0 and the token is not read. The POST below is sent whatever this
					// authentication returns.
					ArrayList<String> response = HelperFunctions.authentificationOnMyWelvera(password, username, true);
					if(response != null)
					{
						int code = 0;

						for(String s : response)
						{
							if(s.contains("code"))
								code = Functions.stringToIntReturnInt(s.substring(5, s.length()));
						}

						if(code == 200)
						{
							for(String s : response)
							{
								// Offset 17 is the length of "my_welvera_token" plus one separator
								// character.
								if(s.contains("my_welvera_token"))
									myWelveraToken = s.substring(17, s.length());
							}
						}
					}

					// Init HTTP stuff
					String targetURL		= WelveraSettings.getSettingsRef().myWelveraURL + "/rest/koalaboxservice/v1/gateways/" + gatewayID;
					client		= new DefaultHttpClient();
					HttpResponse resp 		= null;
					HttpPost httpMethod 	= new HttpPost(targetURL);

					// Add request header
					httpMethod.setHeader("Content-Type", "application/json");
					// Basic auth from the settings user name and password joined by ':'. NO_WRAP
					// keeps the Base64 text free of line breaks, which would corrupt the header
					// value.
					String basicAuth 		= WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
					byte[] basicAuthBytes	= basicAuth.getBytes();
					String base64Auth		= android.util.Base64.encodeToString(basicAuthBytes, Base64.NO_WRAP);

					httpMethod.addHeader("Authorization", "Basic " + base64Auth);

					// Add body data
					String data = getJSONDataforPrepareHandOver ();
					// If building the JSON failed, the body is the empty string.
					StringEntity stringEntity = new StringEntity (data);

					httpMethod.setEntity(stringEntity);

					// Send request
					resp = client.execute(httpMethod);
					String result = EntityUtils.toString(resp.getEntity());

					// Read after the body so the entity is consumed before branching. A 401 and
					// any other non-200 status take the same error path.
					int statusCode = resp.getStatusLine().getStatusCode();

					if(result != null)
					{
						if(statusCode == 200)
						{
							// The local entry is removed on the worker thread before the success
							// message is posted, so it is gone even if the activity is closed
							// during the delay.
							HelperFunctions.removeOneHandoverEntrie(TransmitionForInstallerScreen.this, uid);

							guiHandler.post(new Runnable ()
							{
								@Override
								public void run ()
								{
									// Looked up again from the activity's hierarchy, which
									// contains the overlay added above.
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.HANDOVER_SPINNER_SUCCESSFUL);
								}
							});

							// After 2000 ms the success text gives way to AliasLoginScreen. The
							// overlay is not removed because this activity finishes.
							guiHandler.postDelayed(new Runnable ()
							{
								@Override
								public void run ()
								{
									Intent installerConnect = new Intent (TransmitionForInstallerScreen.this,	AliasLoginScreen.class);
									startActivity(installerConnect);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
									finish();
								}
							}, 2000 ) ;
						}
						else if(statusCode == 401)
						{
							guiHandler.post(new Runnable ()
							{
								@Override
								public void run ()
								{
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
								}
							});

							guiHandler.postDelayed(new Runnable ()
							{
								@Override
								public void run ()
								{
									screen.removeView(progressView);
									screen.requestLayout();
								}
							}, 2000 ) ;
						}
						else
						{
							guiHandler.post(new Runnable ()
							{
								@Override
								public void run ()
								{
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
								}
							});

							guiHandler.postDelayed(new Runnable ()
							{
								@Override
								public void run ()
								{
									screen.removeView(progressView);
									screen.requestLayout();
								}
							}, 2000 ) ;
						}
					}
					else
					{
						guiHandler.post(new Runnable ()
						{
							@Override
							public void run ()
							{
								dialogText = (TextView)findViewById(R.id.dialog_text);
								dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
							}
						});

						guiHandler.postDelayed(new Runnable ()
						{
							@Override
							public void run ()
							{
								screen.removeView(progressView);
								screen.requestLayout();
							}
						}, 2000 ) ;
					}
				}
				catch (Exception e)
				{
					guiHandler.post(new Runnable ()
					{
						@Override
						public void run ()
						{
							dialogText = (TextView)findViewById(R.id.dialog_text);
							dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
						}
					});

					guiHandler.postDelayed(new Runnable ()
					{
						@Override
						public void run ()
						{
							screen.removeView(progressView);
							screen.requestLayout();
						}
					}, 2000 ) ;
				}
				finally
				{
					// Releases the client's connections on every path, including after an
					// exception.
					if(client != null)
						client.getConnectionManager().shutdown();
				}
			}
		};

		// The blocking HTTP calls run off the UI thread; results reach the UI only through
		// guiHandler.
		Thread taskThread = new Thread(task);
		taskThread.start();
	}

	/**
	 * Builds
	 * {"gateway":{"uid":…,"installer_id":…,"installer_email":…,"customer_email":…,"handover_state":1}}.
	 * On Android, putting a null value removes the key, so fields missing from the entry are left
	 * out.
	 */
	private String getJSONDataforPrepareHandOver ()
	{
		try
		{
			JSONObject main 		= new JSONObject ();
			JSONObject gateway 		= new JSONObject ();

			gateway.put("uid", 					uid);
			gateway.put("installer_id", 		installerID);
			gateway.put("installer_email", 		installerEmail);
			gateway.put("customer_email", 		customerEmail);
			gateway.put("handover_state", 		CAHandoverStateOpen);

			main.put("gateway", gateway);

			return main.toString();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	private void getGcmRegistrationId()
	{
		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				// The worker thread only registers listeners. Task listeners added without an
				// executor are called on the main thread.
				FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
					@Override
					public void onSuccess(InstanceIdResult instanceIdResult) 
					{
						// Get new Instance ID token
						fcmToken = instanceIdResult.getToken();
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("gcm_reg_id", fcmToken);
						// commit writes synchronously, so a later read of "gcm_reg_id" sees the
						// new token.
						editor.commit();
					}
				}).addOnFailureListener(new OnFailureListener()
				{
					@Override
					public void onFailure(@NonNull Exception e) 
					{
						// A failure is only printed, and "gcm_reg_id" keeps whatever value it held
						// before.
						System.out.print(e);
					}
				});
			}
		};

		Thread taskThread = new Thread(task);
		taskThread.start();
	}

	private void startAuthentificationProcess ()
	{
		// Same overlay setup as startTransmition, with the connecting message instead.
		screen 			=	(RelativeLayout)findViewById(R.id.MainRelativeLayout);
		LayoutInflater l= (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressView 	= 	l.inflate(R.layout.dialog_screen_progress_and_text,null);
		progressView.setClickable(true);

		dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);

		screen.addView(progressView);

		Runnable task = new Runnable ()
		{
			@Override
			public void run ()
			{
				try
				{
					// Authenticates against the gateway named by uid. It passes the stored
					// installer id and the Firebase token saved by getGcmRegistrationId, with the
					// remaining arguments fixed.
					ArrayList<String> response = APICoreCommunication.
							getAPIReference(getApplicationContext()).
							authentification(	uid,
							"",
							"koala",
							WelveraSettings.getSettingsRef().localAdminDefaultUserName,
							pref.getString("my_welvera_installer_id", ""),
							"",
							pref.getString("gcm_reg_id", ""),
							0,
							false);

					SharedPreferences.Editor editor = pref.edit();

					if(response != null)
					{
						int code = 0;

						// Same "code" parsing as in startTransmition. A missing code leaves 0,
						// which falls into the final error branch.
						for(String s : response)
						{
							if(s.contains("code"))
								code = Functions.stringToIntReturnInt(s.substring(5, s.length()));
						}

						if(code == 200)
						{
							editor.putString("Alias", 		uid);
							editor.commit();

							// Each offset is the key length plus one: "access_token" 12 to 13,
							// "user_id" 7 to 8, "device_id" 9 to 10, "expires" 7 to 8. Each commit
							// lands before the websocket start below reads "access_token" and
							// "Alias" back from pref.
							for(String s : response)
							{
								if(s.contains("access_token"))
								{
									editor.putString("access_token", 	s.substring(13, s.length()));
									editor.commit();
								}
								else if(s.contains("user_id"))
								{
									editor.putString("user_id", 		s.substring(8, s.length()));
									editor.commit();
								}
								else if(s.contains("device_id"))
								{
									editor.putString("device_id", 		s.substring(10, s.length()));
									editor.commit();
								}
								else if(s.contains("expires"))
								{
									editor.putString("expires", 		s.substring(8, s.length()));
									editor.commit();
								}
							}

							((MyApplication)getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));

							guiHandler.post(new Runnable ()
							{
								@Override
								public void run ()
								{
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);
								}
							});

							// After 2000 ms the success text gives way to MainScreen, sliding in
							// from the right, opposite to the back navigation.
							guiHandler.postDelayed(new Runnable ()
							{
								@Override
								public void run ()
								{
									Intent mainScreen = new Intent (TransmitionForInstallerScreen.this,	MainScreen.class);
									startActivity(mainScreen);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
									finish();
								}
							}, 2000 ) ;
						}
						else if(code == 401)
						{
							// A 401, any other code and a null response all show the no-gateway
							// message. Only an exception shows the generic connect error.
							guiHandler.post(new Runnable ()
							{
								@Override
								public void run ()
								{
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
								}
							});

							guiHandler.postDelayed(new Runnable ()
							{
								@Override
								public void run ()
								{
									screen.removeView(progressView);
									screen.requestLayout();
								}
							}, 2000 ) ;
						}
						else
						{
							guiHandler.post(new Runnable ()
							{
								@Override
								public void run ()
								{
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
								}
							});

							guiHandler.postDelayed(new Runnable ()
							{
								@Override
								public void run ()
								{
									screen.removeView(progressView);
									screen.requestLayout();
								}
							}, 2000 ) ;
						}
					}
					else
					{
						guiHandler.post(new Runnable ()
						{
							@Override
							public void run ()
							{
								dialogText = (TextView)findViewById(R.id.dialog_text);
								dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
							}
						});

						guiHandler.postDelayed(new Runnable ()
						{
							@Override
							public void run ()
							{
								screen.removeView(progressView);
								screen.requestLayout();
							}
						}, 2000 ) ;
					}
				}
				catch (Exception e)
				{
					guiHandler.post(new Runnable ()
					{
						@Override
						public void run ()
						{
							dialogText = (TextView)findViewById(R.id.dialog_text);
							dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_ERROR);
						}
					});

					guiHandler.postDelayed(new Runnable ()
					{
						@Override
						public void run ()
						{
							screen.removeView(progressView);
							screen.requestLayout();
						}
					}, 2000 ) ;
				}
			}
		};

		// Runs the blocking authentication off the UI thread. Repeated presses start independent
		// threads that share the same view fields.
		Thread taskThread = new Thread(task);
		taskThread.start();
	}
}
