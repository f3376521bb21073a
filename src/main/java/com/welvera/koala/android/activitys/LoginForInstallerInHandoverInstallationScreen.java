/*
 * Reads a colon-separated entry string from the launching intent and shows its uid. It also
 * fetches a Firebase instance token on a background thread and saves it in shared preferences.
 * When the login button is pressed, an overlay with a status text covers the screen while a second
 * thread authenticates the uid through the API layer, passing the saved token. On a 200 response
 * the returned credentials are stored, a websocket connection is started and the main screen opens
 * two seconds later; every other outcome shows a message and removes the overlay after two
 * seconds. All view changes from the worker threads go through a Handler bound to the UI thread.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welvera.koala.android.R;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class LoginForInstallerInHandoverInstallationScreen extends AppCompatActivity
{

	boolean isProcessFinished = false;
	/**
	 * Private preferences file; the token fetch writes the token here, and the authentication
	 * thread reads it back and stores the returned credentials here too.
	 */
	SharedPreferences pref;

	/**
	 * Set when the token task succeeds; the login itself reads the copy committed to preferences,
	 * not this field.
	 */
	String fcmToken = "";

	/**
	 * Parsed from the intent entry, shown on screen, passed first to authentification and saved as
	 * "Alias" after a 200 response.
	 */
	String uid;
	
	String gatewayID;
	String installerID;
	String installerEmail;
	String customerEmail;

	TextView uidText;
	TextView dialogText;

	/**
	 * The overlay is added to this layout during login and removed again after any failed attempt.
	 */
	RelativeLayout screen;
	View dialogView;

	/**
	 * Created in onCreate on the UI thread, so runnables posted from the worker threads run there.
	 */
	Handler guiHandler;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_for_installer_in_handover_installation_screen);
		guiHandler = new Handler();
		pref = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
		
		// getExtras() is used without a null check, so the launching intent must carry extras; an
		// empty entry leaves uid unset and skips the token fetch.
		String myString = getIntent().getExtras().getString("entrie","");
		if(myString.length() > 0)
		{
			// Each piece is matched with contains, and its value is cut at a fixed offset equal to
			// the key's length, e.g. "gateway_id=G7" yields "G7" from index 11; the offset only
			// holds when the key starts the piece.
			String arr[] = myString.split(":");
			for(String dat : arr)
			{
				// entries are colon separated key=value pairs: uid, gateway_id, installer_id, installer_username, customer_email
				if(dat.contains("uid="))
					uid = dat.substring(4);
				if(dat.contains("gateway_id="))
					gatewayID = dat.substring(11);
				if(dat.contains("installer_id="))
					installerID = dat.substring(13);
				if(dat.contains("installer_username="))
					installerEmail = dat.substring(19);
				if(dat.contains("customer_email="))
					customerEmail = dat.substring(15);
			}
	
			uidText = (TextView)findViewById(R.id.uid_text);
			uidText.setText(uid);
			// The token is requested only when an entry was given, and asynchronously, so it may
			// not be stored yet when login starts.
			getGcmRegistrationId();
		}
		
		
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onDestroy()
	{
		// Clears pending posts so the two-second delayed status and navigation runnables don't run
		// after the activity is destroyed.
		guiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case android.R.id.home:
				
				// The activity_name extra picks the way back: the handover screen if it matches
				// that class's simple name, ignoring case, otherwise the alias login screen; the
				// back key below does the same.
				if(this.getIntent().getExtras().getString("activity_name","").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
				{
					startActivity(new Intent(LoginForInstallerInHandoverInstallationScreen.this, HandoverScreen.class));
					overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					finish();
				}
				else
				{
					startActivity(new Intent(LoginForInstallerInHandoverInstallationScreen.this, AliasLoginScreen.class));
					overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					finish();
				}
				break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(this.getIntent().getExtras().getString("activity_name","").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
			{
				startActivity(new Intent(LoginForInstallerInHandoverInstallationScreen.this, HandoverScreen.class));
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				finish();
			}
			else
			{
				startActivity(new Intent(LoginForInstallerInHandoverInstallationScreen.this, AliasLoginScreen.class));
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				finish();
			}
					
		}
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		// Back is consumed above; every other key reaches the default handling.
		return super.onKeyDown(keyCode, event);
	}

	public void ButtonOnClick(View v)
	{
		switch(v.getId())
		{
			case R.id.login_button:
				
				startAuthentificationProcess();
				
				break;
		}
	}

	/**
	 * The thread only requests the instance id task; its listeners run when the task completes,
	 * committing the token under "gcm_reg_id". A failure is printed and leaves any token stored
	 * earlier in place.
	 */
	private void getGcmRegistrationId()
	{
		final Runnable gcmMessagesRunnable = new Runnable()
		{
			public void run()
			{

				Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
				task.addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
					@Override
					public void onSuccess(InstanceIdResult instanceIdResult) {
						fcmToken = instanceIdResult.getToken();
						Editor editor = pref.edit();
						editor.putString("gcm_reg_id",fcmToken);
						editor.commit();
					}
				});
				task.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						System.out.print(e);
					}
				});
			}
		};

		Thread thread = new Thread(gcmMessagesRunnable);
		thread.start();
	}
	
	private void startAuthentificationProcess()
	{
		screen = (RelativeLayout)findViewById(R.id.MainRelativeLayout);

		LayoutInflater li = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and made clickable, so taps on the overlay are consumed by it
		// rather than passed to views behind it.
		dialogView = li.inflate(R.layout.dialog_screen_progress_and_text, null);
		dialogView.setClickable(true);
		dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
		screen.addView(dialogView);
		
		final Runnable connectToDeviceRunnable = new Runnable() 
		{
			public void run() 
			{
				try
				{
					ArrayList<String> resultList;
					// The result comes back directly from this call on the worker thread; the
					// token argument is read from preferences and is empty if the fetch hasn't
					// finished yet.
					resultList = APICoreCommunication.getAPIReference(getApplicationContext()).authentification(uid, "", "koala", WelveraSettings.getSettingsRef().localAdminDefaultUserName, pref.getString("my_welvera_installer_id", ""), "", pref.getString("gcm_reg_id", ""), 0, false);			
					
					Editor editor = pref.edit();
					
					if(resultList != null)
					{
						// Stays 0 when no entry contains "code", which sends the flow to the final
						// else branch.
						int responseCode = 0;
						
						for(String temp : resultList)
						{
							if(temp.contains("code"))
							{
								// Skips five characters, the four-letter key plus one separator,
								// so the rest of the entry is parsed as the number, e.g. 200.
								responseCode = Functions.stringToIntReturnInt(temp.substring(5, temp.length()));
							}
						}
						
						if(responseCode == 200)
						{
							editor.putString("Alias", uid);
							editor.commit();

							// The else-if chain stores each entry under at most one key; each
							// offset skips the key plus one separator, e.g. 13 for the twelve
							// letters of access_token.
							for(String temp : resultList)
							{
								if(temp.contains("access_token")) { editor.putString("access_token", temp.substring(13, temp.length())); editor.commit(); }
								else
								if(temp.contains("user_id")) { editor.putString("user_id", temp.substring(8, temp.length())); editor.commit(); }
								else
								if(temp.contains("device_id")) { editor.putString("device_id", temp.substring(10, temp.length())); editor.commit(); }
								else
								if(temp.contains("expires")) { editor.putString("expires", temp.substring(8, temp.length())); editor.commit(); }
							}
							((MyApplication)getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));

							// The websocket was started from the values just committed; the status
							// text is posted because this code runs off the UI thread.
							guiHandler.post(new Runnable()
							{
								public void run()
								{
									// The overlay's text can be found through the activity because
									// the overlay was added to the content layout.
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);					
								}
							});
							
							// After two seconds the main screen opens and finish removes this one
							// from the back stack.
							guiHandler.postDelayed(new Runnable()
							{
								public void run()
								{
									Intent mainScreen = new Intent(LoginForInstallerInHandoverInstallationScreen.this, MainScreen.class);
					                startActivity(mainScreen);
					                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					                finish();
								}
							}, 2 * 1000);
							
						}
						else if(responseCode == 401)
						{
							// A 401 keeps the user here with an authentication error and hides the
							// overlay after two seconds, so login can be tried again.
							guiHandler.post(new Runnable()
							{
								public void run()
								{
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.LOGIN_NOTIFICATION_AUTHENTIFICATION_ERROR);					
								}
							});
							
							guiHandler.postDelayed(new Runnable()
							{
								public void run()
								{
									screen.removeView(dialogView);
									screen.requestLayout();						
								}
							}, 2 * 1000);
						}
						else
						{
							// Any other code, including 0 when none was returned, shows the
							// no-gateway message.
							guiHandler.post(new Runnable()
							{
								public void run()
								{
									dialogText = (TextView)findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);					
								}
							});
							
							guiHandler.postDelayed(new Runnable()
							{
								public void run()
								{
									screen.removeView(dialogView);
									screen.requestLayout();						
								}
							}, 2 * 1000);							
						}				
					}
					else
					{
						// A null result gets the same message and cleanup as an unrecognised code.
						guiHandler.post(new Runnable()
						{
							public void run()
							{
								dialogText = (TextView)findViewById(R.id.dialog_text);
								dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);					
							}
						});
						
						guiHandler.postDelayed(new Runnable()
						{
							public void run()
							{
								screen.removeView(dialogView);
								screen.requestLayout();						
							}
						}, 2 * 1000);						
					}
				}
				catch (Exception e)
				{
					// Any exception from the call or the parsing shows the generic error and
					// removes the overlay.
					guiHandler.post(new Runnable()
					{
						public void run()
						{
							dialogText = (TextView)findViewById(R.id.dialog_text);
							dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_ERROR);					
						}
					});
					
					guiHandler.postDelayed(new Runnable()
					{
						public void run()
						{
							screen.removeView(dialogView);
							screen.requestLayout();						
						}
					}, 2 * 1000);						
				}
			}
		};
		
		// Each press inflates a new overlay and starts a new thread.
		Thread thread = new Thread(connectToDeviceRunnable);
        thread.start();		
	}
	
}
