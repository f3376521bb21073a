/*
 * Lets the user force-remove the node named by the "nodeID" extra by typing a serial number. The
 * start button puts a progress overlay over the screen and sends a forced removal request. The
 * outcome arrives later as websocket broadcasts, which the receiver turns into overlay text. It
 * then closes the screen or drops the overlay two seconds later. The receiver is registered in
 * onCreate and unregistered in onDestroy. Success (code 111) also wipes the session codes in
 * WelveraSettings and the stored code entries in "MyPrefsFile" before closing.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class RemoveAlarmPanelForceDeleteScreen extends AppCompatActivity
{
	WelveraSettings settings;
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	LayoutInflater inflater;
	TextView descriptionText, dialogText, titleText;
	View dialog, dialogImage;
	ArrayList<String> ids;
	CountDownTimer countDownTimer;
	int returnedNodeID = 0, addedNodeID = 0, countIds;

	RelativeLayout screen;
	ArrayList<View> alarmPanelRowViews;
	String selectedID;
	Handler guiHandler;
	Button startButton;
	boolean sendAddNodeRequestBefore, addHasStarted;
	Node node;

	long startTime = 61000;
	long interval = 50;

	int abortTimeInSec = 60;
	boolean isProcessFinished;

	/** Called when the activity is first created. */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_alarm_panel_force_delete_screen);

		this.returnedNodeID = 0;
		this.addedNodeID = 0;
		this.settings = WelveraSettings.getSettingsRef();
		this.selectedID = "";
		this.countIds = 0;
		this.addHasStarted = false;
		this.alarmPanelRowViews = new ArrayList<View>();
		this.isProcessFinished = false;

		this.startButton = (Button)this.findViewById(R.id.start_button);

		this.guiHandler = new Handler();

		Bundle extras = this.getIntent().getExtras();
		// getExtras() is dereferenced directly, so the activity must be started with extras. A
		// missing "nodeID" key falls back to 0, which is passed unchanged to getNode.
		int nodeID = extras.getInt("nodeID", 0);
		this.node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);

		this.apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		ActionBar actionBar = this.getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_gray_color)));
			actionBar.setTitle(this.getString(R.string.FORCEDELETEALARMPANEL_DETAIL_TITLE));
		}

		// The receiver lives for the whole activity lifetime. onDestroy holds the only matching
		// unregisterReceiver call, so the two must stay paired or Android reports a leaked
		// receiver.
		this.registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onDestroy()
	{
		this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu item is reported as consumed, but only Up closes the screen, using the same
		// slide-down animation as Back.
		if(item.getItemId() == android.R.id.home)
		{            
			this.finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		} 
		return true;
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent downloadIntent) 
		{
			try
			{
				// Filtering narrows in stages: the broadcast action, then the payload message
				// type, then websocket message type 2, and last the warning code. A mismatch at
				// any stage leaves the screen untouched.
				if (downloadIntent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) 
				{
					String messageTypStr = downloadIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

					if (messageTypStr.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) 
					{
						JSONObjectBuilder jsonobjectBuilder = new JSONObjectBuilder();

						//Message type 2 is a warning
						if (apiCoreCommunication.getWebsocketMessageType(downloadIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2)
						{
							Warning warning = jsonobjectBuilder.createWarning(downloadIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null)
							{
								if(warning.getCode() == 111)
								{
									// dialogText is only assigned once the start button has shown
									// the overlay, so this path relies on a request having been
									// sent from this screen.
									guiHandler.post( new Runnable() { public void run() { dialogText.setText(R.string.SPINNER_SUCCESSFULL); } } );

									// The two second delay keeps the success text visible before
									// the stored codes are wiped and the activity finishes.
									guiHandler.postDelayed(new Runnable(){
										public void run(){

											// These two lines still refer to the WelveraSettings
											// field. From the next line on, `settings` is the
											// local SharedPreferences.
											settings.masterCodeForOneSession = "";
											settings.videoCodeForOneSession = "";

											SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
											SharedPreferences.Editor editor = settings.edit();
											editor.remove("master_code");
											editor.remove("master_code_role");
											editor.remove("video_code");
											editor.remove("master_code_role");
											// commit() writes synchronously, so the entries are
											// gone before finish() runs.
											editor.commit();

											finish();
										}
									}, 2000);
								}
								else if(warning.getCode() == 114)
								{
									guiHandler.post( new Runnable() { public void run() { 
										dialogText = (TextView)dialog.findViewById(R.id.dialog_text);
										dialogText.setText(R.string.FORCEDELETEALARMPANEL_SPINNER_WRONGSERIALNUMBER); } } );

										guiHandler.postDelayed(new Runnable(){
											public void run(){
												screen.removeView(dialog);
											}
										}, 2000);

								}
								else if(warning.getCode() == 121 || warning.getCode() == 125 ||	warning.getCode() == 113 ||	warning.getCode() == 112) 
								{
									//We couldnt remove Alarm Panel
									guiHandler.post( new Runnable() { public void run() { dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);} } );

									guiHandler.postDelayed(new Runnable(){
										public void run(){
											finish();
										}
									}, 2000);
								}
							}
						}
					}
				}
			}
			catch (Exception Ex)
			{
				Ex.printStackTrace();
			}
		}
	};

	@SuppressLint("InflateParams")
	public void ButtonOnClick(View button)
	{
		if(button.getId() == R.id.start_button)
		{
			EditText etIdentifier = (EditText)findViewById(R.id.ETalias);
			String identifier = etIdentifier.getText().toString();

			// An empty field does nothing: no overlay is shown and no request is sent.
			if(!TextUtils.isEmpty(identifier))
			{
				this.inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				this.screen = (RelativeLayout)this.findViewById(R.id.RelativeLayout1);

				this.dialog = this.inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
				// A clickable overlay consumes the touches that land on it, so they do not reach
				// the start button beneath.
				this.dialog.setClickable(true);
				this.dialogText = (TextView)this.dialog.findViewById(R.id.dialog_text);
				this.dialogText.setText(R.string.FORCEDELETEALARMPANEL_SPINNER_FORCEDELETING);

				this.screen.addView(this.dialog);

				// The typed text is sent as a "serial_number=" parameter string together with the
				// node loaded in onCreate.
				int result = this.apiCoreCommunication.removeNodeForceWithIndividualParameters(this.node, 1, "serial_number="+identifier, this.settings.isSimulationMode);

				// A nonzero result closes the screen at once and clears the node selection kept in
				// settings. A zero result leaves the overlay up to wait for the websocket warning.
				if(result != 0)
				{
					this.sendAddNodeRequestBefore = false;
					this.isProcessFinished = true;

					this.settings.selectedNodesInSelectNodesScreen.clear();

					this.finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		}
	}

	/**
	 * Returns true only for back. Other keys reach the default handling. Back closes the screen
	 * with the same slide-down animation as Up.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
		{
			this.finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

}
