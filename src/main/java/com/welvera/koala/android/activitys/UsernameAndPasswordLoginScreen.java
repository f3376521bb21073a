/*
 * Logs an installer in with a user name and password against the gateway given by the "mac" extra,
 * then may check MyWelvera terms-of-use acceptance before opening the main screen. onCreate wires
 * the views and starts a background Firebase token fetch that stores the token under "gcm_reg_id"
 * in the shared preferences. The login button starts a worker thread that clears local caches,
 * calls authentification with that stored token and branches on the "code" line of each response
 * list. Every view change from the worker goes through guiHandler. On success, loginsucessful
 * stores the session values and the password hash, starts the websocket connection and opens
 * MainScreen.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welvera.koala.android.R;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.functions.HelperFunctions;

import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * 
 * Activity screen to start username and password login process
 * 
 */

public class UsernameAndPasswordLoginScreen extends AppCompatActivity {

	/**
	 * Progress overlay, inflated again on each login attempt; runnables posted from the worker
	 * remove it from screen.
	 */
	View progressView;
	EditText userNameEditText, passwordEditText;
	/**
	 * Private "MyPrefsFile" preferences, shared by the token fetch, the login worker and
	 * loginsucessful.
	 */
	SharedPreferences pref;
	/**
	 * Created in onCreate on the main thread, so every runnable posted to it runs on the main
	 * thread where views may be touched.
	 */
	Handler guiHandler;
	/**
	 * Gateway identity, passed as the first argument of authentification.
	 */
	String mac = "";
	RelativeLayout screen;
	TextView dialogText;
	
	/**
	 * These are filled by the worker thread from MyWelvera user data and passed to MainScreen. They
	 * stay empty when that data is not fetched.
	 */
	String firstName = "";
	String lastName = "";
	String phone = "";

	/**
	 * Set by the Firebase success listener. The login itself reads the token from the preferences,
	 * not from this field.
	 */
	String fcmToken = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.username_and_password_login_screen);

		userNameEditText = (EditText) findViewById(R.id.ETalias_username);
		passwordEditText = (EditText) findViewById(R.id.ETalias_password);
		
		// Becomes an empty string when the bundle has no "mac" entry.
		mac = getIntent().getExtras().getString("mac", "");
				
		//hide hint if cursor be focused
		userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					// The hint is only cleared and is not restored when focus leaves, so an
					// emptied field stays blank.
					userNameEditText.setHint("");
				}
			}
		});	
		
		//hide hint if cursor be focused
		passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					passwordEditText.setHint("");
				}
			}
		});
			
		guiHandler = new Handler();

		// Mode 0 is Context.MODE_PRIVATE.
		pref = getSharedPreferences("MyPrefsFile", 0); // 0 - for private mode
		
		//Set title and back button from action bar
		ActionBar actionBar = getSupportActionBar();
		if(actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			actionBar.setTitle(getString(R.string.WELCOME_LOGIN_BTN));
		}
		
		// When the caller passes an installer user name, it fills the user field and moves focus
		// to the password, so only the password is left to type.
		if(getIntent().getExtras()!=null && getIntent().hasExtra("installer_user_name")) {
			//fill user name edittext with installer user name from MyWelvera installer login 
			userNameEditText.setText(getIntent().getExtras().getString("installer_user_name", ""));
			//set focus on cursor on password edittext
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
		}
		
		//get Firebase-Token (GCM registration ID)
		getGcmRegistrationId();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** Activated Back button from action bar */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation starts AliasLoginScreen with a slide-from-left animation and finishes this
		// screen, instead of only popping the back stack.
		if(item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, AliasLoginScreen.class);
			startActivity(intent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();			
		}
		// Returns true for every item, so no menu item reaches the default handling.
		return true;
	}
	
	
	/** Activated by Back button of android device*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The hardware back key goes the same way as the Up button, to a new AliasLoginScreen, and
	    // this screen is finished.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent intent = new Intent(this, AliasLoginScreen.class);
			startActivity(intent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
			return true;
	    }
	    // Other keys go on to the default handling.
	    return super.onKeyDown(keyCode, event);
	}

	/** Button to start one of the action of this screen */
	public void ButtonOnClick(View v){
		// Any other view id does nothing.
		switch(v.getId()){
		case R.id.login_button: {
			startAuthentificationProcess();
		}break;
		case R.id.password_forgot_text: {
			Intent intent = new Intent(getApplicationContext(), PasswordForgotScreen.class);
			// Passes this class's simple name under "activityName". This screen stays open
			// underneath, so back returns here.
			intent.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
			startActivity(intent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		}break;
		}
	}
	
	
	/**
	 * Start login process with username and password
	 */
	@SuppressLint("InflateParams")
	private void startAuthentificationProcess()
	{		
		// The overlay is added on top of the main layout. setClickable(true) makes it take all
		// touches, so the login button can't be pressed again while the worker runs.
		screen = ((RelativeLayout) findViewById(R.id.MainRelativeLayout));
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because addView attaches it afterwards.
		progressView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
		progressView.setClickable(true);
		dialogText = (TextView) progressView.findViewById(R.id.dialog_text);	
		dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
		screen.addView(progressView);
				
		Runnable runnable = new Runnable() {
			public void run()
			{
				try {
					//clear old local data from last login
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearGroupsLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearHomeegramsLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearNodesLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearRelationshipsLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearUsersLocal();
							
					//do login with username and password
					ArrayList<String> response = APICoreCommunication.getAPIReference(getApplicationContext()).authentification(
							mac,
							"",
							"koala", 
							userNameEditText.getText().toString().trim(), 
							passwordEditText.getText().toString().trim(), 
							"", 
							pref.getString("gcm_reg_id", ""), 
							0, 
							false);			
					
					SharedPreferences.Editor editor = pref.edit();
					// Stays 0 if no line contains "code". That falls into the final else and shows
					// the connection error.
					int code = 0;
					if(response!=null)
					{
						for(String line : response)
						{
							if(line.contains("code")){
								// Drops the first five characters, so a line such as code=200
								// yields 200. Any line containing "code" matches, and the last
								// match wins.
								code = Functions.stringToIntReturnInt(line.substring(5, line.length()));
							}
						}
						
						//access will be granted
						if (code == 200) {
							//start MyWelvera login process for installer: get my welvera id + token
							ArrayList<String> responseMyWelvera = HelperFunctions.authentificationOnMyWelvera(
									passwordEditText.getText().toString().trim(),
									userNameEditText.getText().toString().trim(),
									false);
							// Stays 0 when the MyWelvera response is null, so the else at the end
							// of this branch still calls loginsucessful.
							int myWelveraCode = 0;
							if(responseMyWelvera!=null)
							{
								for(String line : responseMyWelvera)
								{
									if(line.contains("code")){
										myWelveraCode = Functions.stringToIntReturnInt(line.substring(5, line.length()));
									}
								}
							}
							
				 			// Once the gateway has returned 200, every MyWelvera result except a
				 			// terms-of-use mismatch still ends in loginsucessful. MyWelvera only
				 			// decides whether the terms screen is shown.
				 			if(myWelveraCode==200) {
				 				String myWelveraToken = "";
								String myWelveraId = "";
								for(String line : responseMyWelvera)
								{
									if(line.contains("my_welvera_token")){
										// 17 is the length of "my_welvera_token=" and 24 the length
										// of "my_welvera_installer_id=", so only the value is kept.
										myWelveraToken = line.substring(17, line.length());
									}
									else if(line.contains("my_welvera_installer_id")){
										// With the offset of 24, a line such as
										// my_welvera_installer_id=42 yields 42.
										myWelveraId = line.substring(24, line.length());
									}
								}
								
								// The user data request is made only when both id and token were
								// found. Otherwise login goes ahead unchanged.
								if(myWelveraId.length()>0 && myWelveraToken.length()>0) {
									//get MyWelvera user data of the installer
									ArrayList<String> myWelveraUserData = HelperFunctions.getMyWelveraUserData(userNameEditText.getText().toString().trim(), myWelveraId, myWelveraToken);
									int myWelveraUserDataCode = 0;
									if(myWelveraUserData!=null)
									{
										for(String line : myWelveraUserData)
										{
											if(line.contains("code")){
												myWelveraUserDataCode = Functions.stringToIntReturnInt(line.substring(5, line.length()));
											}
										}
									}
									
									if(myWelveraUserDataCode==200) {
										// 0 means no accepted terms version is on record, which
										// leads to the terms screen.
										int covivaTermsOfUse = 0;
										String country = "";
										String origin = "";
										for(String line : myWelveraUserData)
										{
											if(line.contains("coviva_terms_of_use")){
												String myValue = line.replace("coviva_terms_of_use=","");
												if(!TextUtils.isEmpty(myValue)){
													// A non-numeric value throws NumberFormatException.
													// The outer catch turns that into the connection
													// error message.
													covivaTermsOfUse = Integer.valueOf(myValue);
												}
											}
											else if(line.contains("country")){
												country = line.replace("country=","");
											}
											else if(line.contains("origin")){
												origin = line.replace("origin=","");
											}
											else if(line.contains("firstName")){
												firstName = line.replace("firstName=","");
											}
											else if(line.contains("lastName")){
												lastName = line.replace("lastName=","");
											}
											else if(line.contains("phone")){
												phone = line.replace("phone=","");
											}
										}
										
										
										// Without an origin the terms check is skipped entirely.
										if(TextUtils.isEmpty(origin)){
			 								loginsucessful(response, editor);
										}
										else {
											//origin exists
											if(covivaTermsOfUse>0) {
												//compare accepted coviva terms of use version with version on server
												int versionOnserver = HelperFunctions.getCovivaGeneralTermOfUseVersionFromServer(country);
												// Login goes through only when the accepted version
												// equals the one the server reports for the user's
												// country. For example, 3 accepted and 3 on the
												// server passes, while 3 against 4 opens the terms
												// screen.
												if(versionOnserver==covivaTermsOfUse){
													//version on server is equals with myhager version
													//installer has accepted this version
			 										
			 										loginsucessful(response, editor);
												}
												else {
													//version on server is not equals with myhager version
													//installer has accepted not this version
													
													String baseURL = HelperFunctions.getBaseURL(origin);
													// myWelveraId and myWelveraToken are reassigned in the
													// loop above, so they cannot be captured by the
													// anonymous Runnable. These copies are effectively
													// final.
													String myFinalWelveraIdFinal = myWelveraId;
													String myFinalWelveraTokenFinal = myWelveraToken;
				 									
				 									// Opens the terms screen without finishing this
				 									// activity and clears the password. Because
				 									// loginsucessful is not called, nothing is written
				 									// to the preferences on this path.
				 									guiHandler.post(new Runnable(){
														public void run(){
															screen.removeView(progressView);
															screen.requestLayout();
															passwordEditText.setText("");
															Intent intent = new Intent(getApplicationContext(), NoValideGeneralTermOfUseScreen.class);
															// Sends AuthentificateToMyWelveraInstallerScreen's
															// simple name as activityName, not this class's
															// name.
															intent.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
															intent.putExtra("my_welvera_id", myFinalWelveraIdFinal);
															intent.putExtra("token", myFinalWelveraTokenFinal);
															intent.putExtra("base_url", baseURL);
															startActivity(intent);
															overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
														}
													});
												}
											}
											else {
												//no accepted coviva terms of use version
												
												String baseURL = HelperFunctions.getBaseURL(origin);
												String myFinalWelveraIdFinal = myWelveraId;
												String myFinalWelveraTokenFinal = myWelveraToken;
			 									
			 									// Same terms screen as the version-mismatch case,
			 									// with the same extras.
			 									guiHandler.post(new Runnable(){
													public void run(){
														screen.removeView(progressView);
														screen.requestLayout();
														passwordEditText.setText("");
														Intent intent = new Intent(getApplicationContext(), NoValideGeneralTermOfUseScreen.class);
														intent.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
														intent.putExtra("my_welvera_id", myFinalWelveraIdFinal);
														intent.putExtra("token", myFinalWelveraTokenFinal);
														intent.putExtra("base_url", baseURL);
														startActivity(intent);
														overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
													}
												});
											}
										}
									}
									else if(myWelveraUserDataCode==400) {
	 									loginsucessful(response, editor);
									}
									else {
										loginsucessful(response, editor);
									}
								}
								else {
									loginsucessful(response, editor);
								}
							}
				 			else {
				 				loginsucessful(response, editor);
				 			}		
						}
						//authentification failed bad_username_password
						else if(code == 401)
						{
							// A rejected user name or password shows the error text inside the
							// overlay. After 2000 ms the overlay is removed and the password
							// cleared, so the user can retry.
							guiHandler.post(new Runnable(){
								public void run(){
									// Finds the overlay's text view by id. This works only because
									// the overlay is still attached to screen at this point.
									dialogText = (TextView) findViewById(R.id.dialog_text);	
									dialogText.setText(R.string.LOGIN_NOTIFICATION_AUTHENTIFICATION_ERROR);
								}
							});								
							guiHandler.postDelayed(new Runnable(){
								public void run(){
									screen.removeView(progressView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);
						}
						//installer is not allowed to login to this installation
						else if(code == 403)
						{																		
							// A 403 removes the overlay at once and opens the not-allowed screen,
							// keeping this one underneath.
							guiHandler.post(new Runnable(){
								public void run(){
									screen.removeView(progressView);
									screen.requestLayout();
									passwordEditText.setText("");
									Intent intent = new Intent(getApplicationContext(), InstallerNotAllowLoginToInstallationScreen.class);
									intent.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
									startActivity(intent);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
								}
							});						
						}
						else if(code == 404)
						{			
							// A 404 shows the no-gateway message, then removes the overlay after
							// the same 2000 ms delay.
							guiHandler.post(new Runnable(){
								public void run(){
									dialogText = (TextView)findViewById(R.id.dialog_text);	
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
								}
							});								
							guiHandler.postDelayed(new Runnable(){
								public void run(){
									screen.removeView(progressView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);
						}
						else if(code == 480)
						{		
							// A 480 opens the not-a-MyWelvera-user screen.
							guiHandler.post(new Runnable(){
								public void run(){
									screen.removeView(progressView);
									screen.requestLayout();
									passwordEditText.setText("");
									Intent intent = new Intent(getApplicationContext(), AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen.class);
									intent.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
									startActivity(intent);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
								}
							});								
						}
						else
						{
							// Any other gateway code, including 0, shows the generic connection
							// error.
							guiHandler.post(new Runnable(){
								public void run(){
									dialogText = (TextView)findViewById(R.id.dialog_text);	
									dialogText.setText(R.string.LOGIN_NOTIFICATION_CONNECTION_ERROR);
								}
							});								
							guiHandler.postDelayed(new Runnable(){
								public void run(){
									screen.removeView(progressView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);
						}
					}
					else
					{
						// A null response from authentification is treated like a connection
						// failure.
						guiHandler.post(new Runnable(){
							public void run(){
								dialogText = (TextView)findViewById(R.id.dialog_text);	
								dialogText.setText(R.string.LOGIN_NOTIFICATION_CONNECTION_ERROR);
							}
						});								
						guiHandler.postDelayed(new Runnable(){
							public void run(){
								screen.removeView(progressView);
								screen.requestLayout();
								passwordEditText.setText("");
							}
						}, 2000);
					}
				} catch (Exception e) {
					// Any exception thrown on the worker, whether from the network, substring or
					// number parsing, shows the connection error and resets the form.
					guiHandler.post(new Runnable(){
						public void run(){
							dialogText = (TextView)findViewById(R.id.dialog_text);		
							dialogText.setText(R.string.LOGIN_NOTIFICATION_CONNECTION_ERROR);
						}
					});								
					guiHandler.postDelayed(new Runnable(){
						public void run(){
							screen.removeView(progressView);
							screen.requestLayout();
							passwordEditText.setText("");
						}
					}, 2000);
				}
			}
		};
		// The thread is not kept. The overlay is the only thing that stops a second login from
		// starting.
		Thread t = new Thread(runnable);
		t.start();
	}


	/**
	 * get Firebase-Token (GCM registration ID) and store it in the preferences
	 */
	private void getGcmRegistrationId()
	{
		// getInstanceId already returns an asynchronous Task, so this thread only issues the call.
		// The listeners run later, on the main thread by default.
		Runnable runnable = new Runnable() {
			public void run()
			{
				Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();

				//success
				task
						.addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
							@Override
							public void onSuccess(InstanceIdResult instanceIdResult) {
								fcmToken = instanceIdResult.getToken();

								SharedPreferences.Editor editor = pref.edit();
								// commit writes synchronously, so a login started afterwards reads
								// the new token.
								editor.putString("gcm_reg_id", fcmToken);
								editor.commit();
							}
						});

				//failed
				task.addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {
								// A failure is only printed. The preferences keep any earlier
								// "gcm_reg_id" value, or none.
								System.out.print(e);
							}
						});
			}
		};
		Thread t = new Thread(runnable);
		t.start();
	}
	


	/** login is successful */
	private void loginsucessful(ArrayList<String> response, SharedPreferences.Editor editor)
	{
		// Called from the worker thread. The offsets skip each key and its "=": 13 for
		// access_token=, 8 for user_id=, 10 for device_id= and 8 for expires=.
		for(String line : response){
			if(line.contains("access_token")){
				editor.putString("access_token", line.substring(13, line.length()));
				editor.commit();
			}
			else if(line.contains("user_id")){	
				editor.putString("user_id", line.substring(8, line.length()));
				editor.commit();
			}
			else if(line.contains("device_id")){	
				editor.putString("device_id", line.substring(10, line.length()));
				editor.commit();
			}
			else if(line.contains("expires")){
				editor.putString("expires", line.substring(8, line.length()));
				editor.commit();
			}
		}
		// Seconds since the epoch at which the token was received, stored as a decimal string.
		long timestamp = System.currentTimeMillis() / 1000;
		editor.putString("get_access_token_timestamp_in_sec", Long.toString(timestamp));
		editor.commit();		
		editor.putString("user_name", userNameEditText.getText().toString().trim());
		editor.commit();	
		MessageDigest  digester = null;
    	try {
			//store SHA-512 hash of the password as hex string
			String password = passwordEditText.getText().toString().trim();
          	// getBytes uses the platform default charset, so the same password gives the same hash
          	// only when encoded the same way.
          	digester = MessageDigest.getInstance("SHA-512");
           	digester.update(password.getBytes());
           	byte[] digest = digester.digest();
           	StringBuffer hexString = new StringBuffer();
           	for (int i = 0; i < digest.length; i++) {
           		// Adding 0x100 forces three hex digits, and substring(1) keeps the last two with a
           		// leading zero. For example, byte 0x0a becomes 266, then "10a", then "0a". The 64
           		// digest bytes give 128 characters.
           		hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
           	}		
           	editor.putString("user_password", hexString.toString());
			editor.commit();	
        } catch (Exception nsae) {
        	// If hashing fails, the password is not stored, but the login still completes.
        	nsae.printStackTrace();
    	}
		((MyApplication) this.getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));		
		// The name and phone values are empty unless the MyWelvera user data request returned 200.
		Intent intent = new Intent(getApplicationContext(), MainScreen.class);
		intent.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
		intent.putExtra("firstName", firstName);
		intent.putExtra("lastName", lastName);
		intent.putExtra("phone", phone);
		startActivity(intent);
		overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		// Finished so that back from MainScreen does not return to the login form.
		finish();
	}

}
