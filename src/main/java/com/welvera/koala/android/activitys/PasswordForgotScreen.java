/*
 * Takes an email address, checks its format, and sends a password-forgot request on a worker
 * thread while a progress overlay covers the screen. Results are posted back to the UI thread
 * through guiHandler. A status of 200 shows a success dialog that closes the screen, any other
 * status shows a failure dialog, and a null result just removes the overlay. An exception replaces
 * the overlay text for two seconds before removing it. The destroyed flag keeps dialogs from being
 * built once onDestroy has run.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

public class PasswordForgotScreen extends AppCompatActivity {

	EditText userNameEditText;
	RelativeLayout screen;
	View progressOverlay;
	TextView dialogText;	
	Handler guiHandler;
	/**
	 * Set in onDestroy and checked by the posted UI runnables before they open a dialog.
	 */
	private boolean destroyed;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_forgot_screen);
		
		userNameEditText = (EditText) this.findViewById(R.id.ETalias_username);
		// Clears the hint when the field gains focus; the hint isn't restored when focus is lost.
		userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					userNameEditText.setHint("");
			}
		});
		// Created on the main thread, so runnables posted from the worker thread run on the UI
		// thread.
		guiHandler = new Handler(); 
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_gray_color)));
			actionBar.setTitle(getString(R.string.LOGIN_PASSWORD_FORGOT_TITLE));
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int itemId = item.getItemId();
        if (itemId == android.R.id.home) 
        {        		        	
        	finish();        			 
        }			            
        return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();							 
		}
		// The back key is consumed after finishing; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	public void ButtonOnClick(View view){
		// Only the view with the login_button id starts the request.
		if(view.getId() == R.id.login_button)
		{
			startPasswortForgotProcess();
		}
	}
	
	@SuppressLint("InflateParams") 
	private void startPasswortForgotProcess(){	
		// The trimmed text must be non-empty and match Patterns.EMAIL_ADDRESS; otherwise a dialog
		// is shown and no request is sent.
		if (isValidEmail(userNameEditText.getText().toString().trim())) 
		{			
			screen = (RelativeLayout) findViewById(R.id.MainRelativeLayout);
			//inflate the view you want to show
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService( LAYOUT_INFLATER_SERVICE );
			progressOverlay = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
			// A clickable overlay blocks taps on the form during the request.
			progressOverlay.setClickable(true);
			dialogText = (TextView) progressOverlay.findViewById(R.id.dialog_text);
			dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
			screen.addView(progressOverlay);
			
			Runnable runnable = new Runnable() {
				public void run() {					
					try 
					{
						// passwordForgot returns its result as a string, which is parsed below as
						// a status code.
						String content = HelperFunctions.passwordForgot(userNameEditText.getText().toString().trim());
						
						if(content != null)
						{
							// Non-numeric content makes Integer.valueOf throw
							// NumberFormatException, which lands in the catch branch. Example:
							// "200" leads to the success dialog, and "404" leads to the failure
							// dialog.
							if(Integer.valueOf(content).intValue() == 200)
							{
								guiHandler.post(new Runnable() {
									
									@Override
									public void run() {
										screen.removeView(progressOverlay);
										screen.requestLayout();
										if(!destroyed)
											showEmailSentDialog();
									}
								}); 
							}
							else
							{
								guiHandler.post(new Runnable() {
									
									@Override
									public void run() {
										screen.removeView(progressOverlay);
										screen.requestLayout();
										if(!destroyed)
											showNotMyWelveraAccountDialog();
									}
								});
							}
						}
						else
						{
							// A null result removes the overlay without showing any dialog.
							guiHandler.post(new Runnable() {
								
								@Override
								public void run() {
									screen.removeView(progressOverlay);
									screen.requestLayout();
								}
							});
						}
					}					
					catch(Exception ex)
					{
						guiHandler.post(new Runnable() {
							
							@Override
							public void run() {
								// Looked up from the activity's view tree, which contains the
								// overlay's text view because the overlay was added to the screen.
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(R.string.LOGIN_PASSWORD_FORGOT_NOT_MYHAGER_ACCOUNT);
							}
						});
						
						// The 2000 ms delay leaves the message visible before the overlay is
						// removed.
						guiHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								screen.removeView(progressOverlay);
								screen.requestLayout();
							}
						}, 2000); // close progress overlay
					}					
				}
			};
			Thread startThread = new Thread(runnable);
			startThread.start();
		}
		else
			showNoValideEmailDialog();		
	}
	
	/**
	 * Not cancelable; its button finishes the activity.
	 */
	private void showEmailSentDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);		
		alert.setCancelable(false);
		alert.setTitle(R.string.LOGIN_PASSWORD_FORGOT_SUCCESS);
		alert.setInverseBackgroundForced(true);
		alert.setPositiveButton(R.string.LOGIN_NOT_ALLOW_BTN,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					finish();
				}
			});
		alert.create().show();
	}
	
	/**
	 * Only dismisses, leaving the user on the form to try again.
	 */
	private void showNotMyWelveraAccountDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		alert.setTitle(R.string.LOGIN_PASSWORD_FORGOT_NOT_MYHAGER_ACCOUNT);
		alert.setInverseBackgroundForced(true);
		alert.setPositiveButton(R.string.LOGIN_NOT_ALLOW_BTN,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
				}
			});
		alert.create().show();
	}
	
	private void showNoValideEmailDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		alert.setTitle(R.string.LOGIN_PASSWORD_FORGOT_NOT_VALIDE_EMAIL);
		alert.setInverseBackgroundForced(true);
		alert.setPositiveButton(R.string.LOGIN_NOT_ALLOW_BTN,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
				}
			});
		alert.create().show();
	}
	
	/**
	 * Null or empty input returns false before the pattern is applied.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
}
