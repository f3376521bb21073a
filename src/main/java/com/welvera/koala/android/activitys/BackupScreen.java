/*
 * Runs a backup after the user confirms which devices are affected, then reports the outcome in a
 * dialog. onCreate records whether the screen was started from MainScreen, sends a settings
 * request and registers a websocket broadcast receiver, which onDestroy unregisters. Each onResume
 * before the backup starts rebuilds the confirmation dialog; Continue calls startBackup, which
 * puts a progress overlay over the screen and asks the API to start the backup. Warnings that
 * arrive over the websocket then open a result dialog whose OK button closes the screen. The
 * comeFromMainScreen flag picks the exit animation on every exit path.
 */
package com.welvera.koala.android.activitys;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class BackupScreen extends AppCompatActivity {

	Handler guiHandler;
	
	AlertDialog productsAlertDialog;
	AlertDialog warningAlertDialog;
	AlertDialog makeBackupDialog;	
	RelativeLayout screen;
	View progressView;
	TextView dialogText;
	/**
	 * When true, exits let this screen slide to the bottom with no enter animation; otherwise the
	 * previous screen slides in from the left.
	 */
	boolean comeFromMainScreen = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_screen);

		//init action bar
		ActionBar actionBar = getSupportActionBar();

		// If the extra is missing, getStringExtra returns null and contains throws; the catch
		// keeps comeFromMainScreen false.
		try{
			@SuppressWarnings("unused")
			Intent intent = getIntent();
			String activityName = getIntent().getStringExtra("activityName");
			if(activityName.contains(MainScreen.class.getSimpleName())){
				comeFromMainScreen = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if(actionBar != null){	
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);		
			((AppCompatActivity) this).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));	
			actionBar.setTitle(getString(R.string.SETTINGS_BACKUP_HEAD));
		}		

		guiHandler = new Handler();

		//send a request to the API for the homee settings
		APICoreCommunication api = APICoreCommunication.getAPIReference(getApplicationContext());
		api.getHomeeSettings(WelveraSettings.getSettingsRef().isSimulationMode);	

		//register broadcast reseiver for websocket notification results
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

	}


	@Override
	protected void onResume() {
		// On the first resume productsAlertDialog is still null, so the first dismiss throws and
		// the remaining dismiss calls in this block are skipped for that pass.
		try{
			//hide dialogs on resume
			productsAlertDialog.dismiss();
			if(makeBackupDialog != null){
				makeBackupDialog.dismiss();
			}
			// The warning dialog is dismissed only before a backup has started; once progressView
			// exists, a result dialog survives the resume.
			if(progressView == null){
				warningAlertDialog.dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		//show initial messages
		if(progressView == null){
			setScreenContent();
		}
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}


	/**
	 * On options item selected.
	 * @param item the menu item
	 * @return always true
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:	
			finish();
			if(comeFromMainScreen){
				//if started from main screen go dawn, else go right
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);	
			}else{
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);	
			}
			break;
		}  
		return true;
	}  


	/**
	 * On key down.
	 *
	 * @param keyCode the key code
	 * @param event the event
	 * @return true for the back key, otherwise the default handling result
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {			
			finish();
			if(comeFromMainScreen){
				//if started from main screen go dawn, else go right
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);	
			}else{
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);	
			}
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Set up screen content
	 */
	private void setScreenContent(){
		//show the dialog listing the affected devices
		showProductsAlertDialog();
	}
	
	
	/**
	 * Builds a non-cancelable dialog listing the names of nodes whose protocol is 12 or 6, with
	 * Continue and Cancel buttons.
	 */
	public void showProductsAlertDialog(){	
		AlertDialog.Builder builder = new AlertDialog.Builder(BackupScreen.this);
		builder.setCancelable(false);
		builder.setInverseBackgroundForced(true);
		
		final LayoutInflater inflater = getLayoutInflater();
		//set up dialog view
		View v = inflater.inflate(R.layout.dialog_devices, null);
		TextView h = (TextView) v.findViewById(R.id.dialog_devices_text);
		
		String text = getString(R.string.SETTINGS_BACKUP_POPUP_TEXT);		
		boolean haveDevices = false;
		//create string with device names of protocol 12 and 6
		for(Node n : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes()){
			if((n.getProtocol() == 12)||(n.getProtocol() == 6)){
				// The text is no longer than the base string only while no name has been appended,
				// so the first name gets a space and later names get a comma. For example, base T
				// with nodes A and B gives "T A, B".
				if(text.length() <= getString(R.string.SETTINGS_BACKUP_POPUP_TEXT).length()){
					text += " " + Functions.decodeUTF(n.getName());
				}else{
					text += ", " + Functions.decodeUTF(n.getName());
				}
				
				haveDevices = true;
			}	
		}
		//if we have no devices set fallback text
		if(!haveDevices){
			text = getString(R.string.SETTINGS_BACKUP_POPUP_TEXT_FALLBACK);
		}

		h.setText(text);
		
		builder.setView(v);
		builder.setPositiveButton(R.string.SETTINGS_BACKUP_POPUP_CONTINUE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					// Errors thrown while starting the backup are printed and the dialog closes;
					// the screen stays open.
					startBackup();	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});  

		builder.setNegativeButton(R.string.SETTINGS_BACKUP_POPUP_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					// Closes the dialog and leaves the screen without starting a backup.
					productsAlertDialog.dismiss();			    		
					finish();	
					if(comeFromMainScreen){
						//if started from main screen go dawn, else go right
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);	
					}else{
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});  

		// Kept in a field so that onResume and the Cancel button can dismiss it.
		productsAlertDialog = builder.create();
		try{
			productsAlertDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Start backup
	 */
	public void startBackup(){
		// Adds the progress overlay on top of the layout's root RelativeLayout; making it
		// clickable lets it take the taps it covers instead of the views below.
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		progressView = ((LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text, null);
		progressView.setClickable(true);
		screen.addView(progressView);

		// dialog_text belongs to the overlay and is found through the activity only because the
		// overlay was attached on the line before.
		dialogText = (TextView) findViewById(R.id.dialog_text);
		dialogText.setText(R.string.SETTINGS_BACKUP_SPINNER_LOADING);
		//start backup
		int errorValue = APICoreCommunication.getAPIReference(getApplicationContext()).startBackup(WelveraSettings.getSettingsRef().isSimulationMode);
		// A non-zero return closes the screen at once; zero leaves the overlay up until a warning
		// arrives through the receiver.
		if(errorValue != 0){
			finish();
			if(comeFromMainScreen){
				//if started from main screen go dawn, else go right
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			}else{
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			}
		}

	}
	
	
	/**
	 * Create warning dialog with new text
	 * @param title the text to show
	 */
	public void showWarningAlertDialog(String title){	
		// Non-cancelable, so OK is the only way out, and OK always finishes the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(BackupScreen.this);
		builder.setCancelable(false);
		builder.setInverseBackgroundForced(true);
		
		final LayoutInflater inflater = getLayoutInflater();
		//set up dialog view
		View v = inflater.inflate(R.layout.dialog_backup_information, null);
		TextView h = (TextView) v.findViewById(R.id.dialog_add_usb_stick_info_text);
		h.setText(title);
		builder.setView(v);

		builder.setPositiveButton(R.string.GENERAL_OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
				try {
					if(comeFromMainScreen){
						//if started from main screen go dawn, else go right
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}else{
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); 
		
		// Kept in a field so that onResume can dismiss it while no backup is running.
		warningAlertDialog = builder.create();
		try{
			warningAlertDialog.show();	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * This broadcast reseiver is for responses from homee server, here you will get websocket data from server to you application
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Only payload messages on the websocket action are handled; the JSON payload is
				// then classified by the API.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){		
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
						//get message type
						int messageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();

						//message type 2 carries a warning
						if(messageType == 2){
							Warning warning = jsonBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// createWarning can return null, and then nothing is shown.
							if(warning != null){
								// Each of the four codes selects a result string: 451 error, 457
								// success, 459 backup already running, 460 restore running. Any
								// other code is ignored, which leaves the progress overlay in
								// place.
								if(warning.getCode() == 451){
									showWarningAlertDialog(getString(R.string.SETTINGS_BACKUP_SPINNER_ERROR));
								}else if(warning.getCode() == 457){
									showWarningAlertDialog(getString(R.string.SETTINGS_BACKUP_SPINNER_SUCCESS));
								}else if(warning.getCode() == 459){
									showWarningAlertDialog(getString(R.string.SETTINGS_BACKUP_AND_RESTORE_ERROR_BACKUP_IN_PROGRESS));
								}else if(warning.getCode() == 460){
									showWarningAlertDialog(getString(R.string.SETTINGS_BACKUP_AND_RESTORE_ERROR_RESTORE_IN_PROGRESS));
								}									
							}								
						}			
					}
				}
			} catch (Exception e) {
				// Missing extras or a null action throw, and those errors are printed and dropped.
				e.printStackTrace();
			}
		}
	};



}
