/*
 * Runs a restore once, when the screen is first resumed, and covers the layout with a clickable
 * progress overlay until websocket notifications report back. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, parses each payload. Warnings with known codes open a
 * warning dialog whose OK button closes the screen. Checkbox prompts store their id and open a
 * dialog that lists device names, and its buttons send the answer with value 1 or 0. promptID and
 * checkBoxElement are shared between the receiver and those button handlers, so both are set
 * before the dialog can be answered.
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
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class RestoreScreen extends AppCompatActivity {
	
	/**
	 * Holds the latest prompt dialog; showProductsAlertDialog checks isShowing on it so a second
	 * prompt does not stack a second dialog.
	 */
	AlertDialog restoreAlertDialog;
	AlertDialog warningAlertDialog;
	
	AlertDialog makeBackupDialog;
	
	Handler guiHandler;
	View progressView;
	RelativeLayout screen;
	TextView dialogText;
	
	/**
	 * Id of the latest checkbox prompt, written by the receiver just before the dialog is built
	 * and sent back with the answer; stays 0 until a prompt arrives.
	 */
	int promptID = 0;
	
	/**
	 * Last type 7 element of the prompt on screen; its name forms the answer key, as in "name=1"
	 * or "name=0".
	 */
	PromptElement checkBoxElement = null;
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.restore_screen);
	
	ActionBar actionBar = getSupportActionBar();
	if (actionBar != null)
	{
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		actionBar.setTitle(getString(R.string.SETTINGS_RESTORE_HEAD));
	}

	guiHandler = new Handler();
	 // Passes the simulation flag from the app settings; the call's return value is not kept here.
	 APICoreCommunication.getAPIReference(getApplicationContext()).getHomeeSettings(WelveraSettings.getSettingsRef().isSimulationMode);

	//WebSocket Notification Intent Filter
	registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
}

@Override
protected void onResume() {
	
	// The restore is started once: coming back to the screen keeps its overlay and dialogs.
	if (progressView != null)
	{
		super.onResume();
		return;
	}

	// Only the first resume gets here, before any dialog is built, so null dialogs are skipped.
	try
	{
		if (restoreAlertDialog != null)
			restoreAlertDialog.dismiss();
		if (makeBackupDialog != null)
			makeBackupDialog.dismiss();
		if (warningAlertDialog != null)
			warningAlertDialog.dismiss();
	}
	catch (Exception dialogHide)
	{
		dialogHide.printStackTrace();
	}
	
	// startRestore assigns progressView, which makes every later resume take the early return
	// above; it may also finish the activity at once.
	startRestore();
	setScreenContent();

	super.onResume();
}


@Override
protected void onDestroy() {
	// Pairs with the registerReceiver call in onCreate; a receiver still registered when the
	// activity is destroyed is reported by Android as leaked.
	unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
	super.onDestroy();
}


@Override
public boolean onOptionsItemSelected(MenuItem item)
{
	int itemId = item.getItemId();
	// Only the up button closes the screen, but every item returns true, so the menu event always
	// counts as handled.
	if (itemId == android.R.id.home)
	{
		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	}
	return true;
}
	
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		return true;
	}
	// Other keys go to the default handling.
	return super.onKeyDown(keyCode, event);
}
	
private void setScreenContent()
{
}

public void showProductsAlertDialog(Prompt prompt)
{
	// Only one restore dialog is shown at a time. While it is showing, later prompts are
	// ignored. A prompt with no elements shows nothing.
	if ((restoreAlertDialog == null || !restoreAlertDialog.isShowing()) && !prompt.getPromptElements().isEmpty())
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(RestoreScreen.this);
		
		alertBuilder.setCancelable(false);
		alertBuilder.setInverseBackgroundForced(true);
		
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_devices, null);
		
		TextView dialogTextView = (TextView)dialogView.findViewById(R.id.dialog_devices_text);
		// The text starts as the popup resource string, and each device name is appended to it.
		String allDeviceNamesString = getString(R.string.SETTINGS_RESTORE_POPUP_TEXT);
		
		// Reset for each new dialog so an element from an earlier prompt is not reused.
		checkBoxElement = null;
		
		for (PromptElement promptElement : prompt.getPromptElements())
		{
			// type 5: text element carrying a device name
			if (promptElement.getType() == 5)
			{
				// True only before the first name is added, because every append makes the string
				// longer than the resource text. With text T and names A then B, the result is "T
				// A, B": a space before the first name and a comma before each later one.
				if (allDeviceNamesString.length() <= getString(R.string.SETTINGS_RESTORE_POPUP_TEXT).length())
				{
					allDeviceNamesString = allDeviceNamesString + " " + Functions.decodeUTF(promptElement.getValue());
				}
				else
				{
					allDeviceNamesString = allDeviceNamesString + ", " + Functions.decodeUTF(promptElement.getValue());
				}

			}
			// type 7: checkbox element
			else if (promptElement.getType() == 7)
			{
				// If several type 7 elements arrive, the last one wins, since each overwrites the
				// field.
				checkBoxElement = promptElement.getDeepCopyValue();
			}
		}
		
		dialogTextView.setText(allDeviceNamesString);
		alertBuilder.setView(dialogView);
		alertBuilder.setPositiveButton(R.string.SETTINGS_RESTORE_POPUP_CONTINUE, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try
				{
					// Continue answers the stored prompt with value 1; a failed send is only
					// printed, and the dialog still closes.
					APICoreCommunication.getAPIReference(getApplicationContext()).sendIndividualPrompt(promptID, checkBoxElement.getName() + "=" + 1);
				}
				catch (Exception communicationException)
				{
					communicationException.printStackTrace();
				}
			}
		});
		
		alertBuilder.setNegativeButton(R.string.SETTINGS_RESTORE_POPUP_CANCEL, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try
				{
					// Cancel answers the same prompt with value 0.
					APICoreCommunication.getAPIReference(getApplicationContext()).sendIndividualPrompt(promptID, checkBoxElement.getName() + "=" + 0);
				}
				catch (Exception communicationException)
				{
					communicationException.printStackTrace();
				}
			}
		});
		
		// Stored so the isShowing check above sees this dialog while it is open.
		restoreAlertDialog = alertBuilder.create();
		try
		{
			// An exception from show() is printed instead of escaping into the broadcast receiver
			// that called this method.
			restoreAlertDialog.show();
		}
		catch (Exception guiFrozen)
		{
			guiFrozen.printStackTrace();
		}
	}
}


	public void startRestore()
	{

		// The overlay is added on top of RelativeLayout1; being clickable, it takes the touches
		// meant for the views beneath.
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		progressView = layoutInflater.inflate(R.layout.dialog_screen_progress_and_text, null);
		progressView.setClickable(true);
		screen.addView(progressView);

		// Looked up after addView, so the overlay's views are part of the hierarchy that
		// findViewById searches.
		dialogText = (TextView) findViewById(R.id.dialog_text);
		dialogText.setText(R.string.SETTINGS_RESTORE_SPINNER_LOADING);

		// A nonzero result closes the screen straight away with the back animation; zero leaves
		// the overlay up, waiting for websocket messages.
		if (APICoreCommunication.getAPIReference(getApplicationContext()).startRestore(WelveraSettings.getSettingsRef().isSimulationMode) != 0)
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
	}

	public void showWarningAlertDialog(String warning)
	{
			// Each call builds a new dialog and overwrites warningAlertDialog; an earlier warning
			// dialog is not dismissed here.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setCancelable(false);
			alertBuilder.setInverseBackgroundForced(true);
			
			View dialogView = getLayoutInflater().inflate(R.layout.dialog_backup_information, null);
			
			TextView dialogTextView = (TextView)dialogView.findViewById(R.id.dialog_add_usb_stick_info_text);
			dialogTextView.setText(warning);
			alertBuilder.setView(dialogView);
			alertBuilder.setPositiveButton(R.string.GENERAL_OK, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// OK is the only button and the dialog cannot be cancelled, so the screen
					// closes only through this button.
					finish();
					overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				}
			});
			
			warningAlertDialog = alertBuilder.create();
			try
			{
				warningAlertDialog.show();
			}
			catch (Exception guiFrozen)
			{
				guiFrozen.printStackTrace();
			}

	}

	/**
	 * Registered without a handler, so onReceive runs on the main thread and may build and show
	 * dialogs directly.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {

		// A missing action, missing extras or a parse failure throws inside this try; it is
		// printed and the message is dropped.
		try {
			if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
				if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
					int kindOfMessage = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

					// 4: prompt message, 2: warning message
					if (kindOfMessage == 4 || kindOfMessage == 2) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						if (kindOfMessage == 2) {
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if (warning != null)
							{
								// Only codes 454, 458, 459 and 460 open a dialog; any other
								// warning code is ignored. For 454, the text depends on whether
								// the reason contains "installation not empty".
								if (warning.getCode() == 454)
								{
									if (warning.getReason().contains("installation not empty"))
										showWarningAlertDialog(getString(R.string.SETTINGS_RESTORE_SPINNER_ERROR_NOTEMPTY_));
									else
										showWarningAlertDialog(getString(R.string.SETTINGS_RESTORE_SPINNER_ERROR));
								}
								else if (warning.getCode() == 458)
									showWarningAlertDialog(getString(R.string.SETTINGS_RESTORE_SPINNER_SUCCESS));
								else if (warning.getCode() == 459)
									showWarningAlertDialog(getString(R.string.SETTINGS_BACKUP_AND_RESTORE_ERROR_BACKUP_IN_PROGRESS));
								else if (warning.getCode() == 460)
									showWarningAlertDialog(getString(R.string.SETTINGS_BACKUP_AND_RESTORE_ERROR_RESTORE_IN_PROGRESS));
							}
						} else if (kindOfMessage == 4) {


							Prompt prompt = jsonObjectBuilder.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if (prompt != null)
							{
								// kind 7: checkbox prompt
								if (prompt.getKind() == 7)
								{
									// Set before the dialog is built so its buttons answer this
									// prompt.
									promptID = prompt.getId();
									showProductsAlertDialog(prompt);
								}
							}
						}

					}
				}
			}
		} catch(Exception communicationException)
		{
		communicationException.printStackTrace();
		}
		}
	};
}
