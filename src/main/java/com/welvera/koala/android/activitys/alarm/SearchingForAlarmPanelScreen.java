/*
 * Starts a scan for alarm panels and waits for the websocket reply. It does this by sending
 * addNode with a protocol 7 Node, showing an overlay with a 61-step clock animation, and starting
 * a 60 s abort thread. A 115 warning that carries ids forwards them to
 * AddAlarmPanelToNetworkScreen. A 106 or 108 warning, or the abort thread waking with no result,
 * switches to the failed layout. Back and Up set isProcessFinished and cancel the add process if a
 * scan started. isProcessFinished and abortTimerGeneration tell a sleeping abort thread whether it
 * should still act.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class SearchingForAlarmPanelScreen extends AppCompatActivity
{
	WelveraSettings settings;
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	LayoutInflater inflater;

	View dialog, dialogImage;
	CountDownTimer countDownTimer;
	TextView dialogText;

	RelativeLayout screen;
	Handler guiHandler;
	Button startButton;
	/**
	 * sendScanRequestBefore gates the receiver so no warning is handled before a scan request
	 * succeeded. scanHasStarted decides whether leaving the screen must cancel the add process.
	 */
	boolean sendScanRequestBefore, scanHasStarted;

	int abortTimeInSec = 60;
	/**
	 * The clock timer runs 61000 ms with a tick every 50 ms. Its onTick steps the image once per
	 * elapsed second.
	 */
	long startTime = 61000;
	long interval = 50;

	boolean isProcessFinished;

	/**
	 * Each abortTimer call increments this value and its thread remembers the new number. A thread
	 * that wakes to a different number returns without acting, so restarting the scan makes
	 * earlier timers inert. The field is volatile so the sleeping thread reads the main thread's
	 * latest write.
	 */
	volatile int abortTimerGeneration;

	public SearchingForAlarmPanelScreen()
	{
		this.scanHasStarted = false;
		// Settings are taken in the constructor, so they are available before onCreate runs.
		this.settings = WelveraSettings.getSettingsRef();
		this.isProcessFinished = false;
	}

	/** Called when the activity is first created. */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searching_for_alarm_panel_screen);

		this.startButton = (Button)this.findViewById(R.id.start_button);
		this.inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		this.apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

		this.sendScanRequestBefore = false;
		this.guiHandler = new Handler();

		ActionBar actionBar = this.getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(this.getString(R.string.ADD_ALARM_PANEL_HEAD));
		}

		// onDestroy holds the matching unregisterReceiver call; the two must stay paired.
		this.registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		//If no node has profile 4012, we remove the second part of the text
		boolean has3in2 = false;
		for(Node node : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes())
		{
			if(node.getProfile() == 4012)
			{
				has3in2 = true;
				break;
			}
		}
		if(!has3in2)
		{
			this.findViewById(R.id.text_text2).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		//Remove listener
		this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);

		// The timer only exists after a scan has started, so it can be null here.
		if(this.countDownTimer != null)
		{
			this.countDownTimer.cancel();
		}

		super.onDestroy();        
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{            
			// Setting this before cancelling makes a still-sleeping abort thread only call
			// finish() instead of touching the overlay.
			this.isProcessFinished = true;

			if(this.scanHasStarted)
			{
				this.cancelSearchingForAlarmPanel();
			}

			this.finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
		return true;
	}

	@SuppressLint("InflateParams")
	public void ButtonOnClick(View button)
	{
		switch(button.getId())
		{
		case R.id.restart_button:
		// Both buttons run the same scan path, so each press starts a new abort thread and a new
		// clock timer.
		case R.id.start_button:
		{
			Node node = new Node();
			node.setProtocol(7);
			// A nonzero result closes the screen without scanning. Zero arms the receiver and
			// starts both timers.
			int result = this.apiCoreCommunication.addNode(node, this.settings.isSimulationMode);

			if(result != 0)
			{
				this.sendScanRequestBefore = false;
				this.isProcessFinished = true;
				this.finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			}
			else
			{
				this.scanHasStarted = true;
				this.sendScanRequestBefore = true;

				//Start CountDown for finishing Search
				this.abortTimer(this.abortTimeInSec);

				this.screen = (RelativeLayout)this.findViewById(R.id.RelativeLayout1);
				this.dialog = this.inflater.inflate(R.layout.dialog_screen_view_and_text, null);
				this.dialog.setClickable(true);
				this.screen.addView(this.dialog);
				// The lookup runs on the activity, so it must come after addView or the overlay's
				// dialog_text would not be found.
				this.dialogText = (TextView)this.findViewById(R.id.dialog_text);
				this.dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_SCANNING);
				this.dialogImage = this.findViewById(R.id.dialog_image);

				//Start CountDown on the Animationclock-picture
				this.startCountDown();
			}

			break;
		}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
		{
			this.isProcessFinished = true;
			if(this.scanHasStarted)
			{
				this.cancelSearchingForAlarmPanel();
			}

			this.finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent downloadIntent) 
		{
			try
			{
				if (downloadIntent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) 
				{
					String messageTypStr = downloadIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

					if (messageTypStr.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) 
					{
						JSONObjectBuilder jsonobjectBuilder = new JSONObjectBuilder();

						//Message type 2 is a warning
						if (apiCoreCommunication.getWebsocketMessageType(downloadIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2 && sendScanRequestBefore == true)
						{
							Warning warning = jsonobjectBuilder.createWarning(downloadIntent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null)
							{
								//Check if AlarmPanel was found
								if(warning.getCode() == 115 && warning.getIds().size() > 0)
								{
									Intent intent = new Intent(getApplicationContext(), AddAlarmPanelToNetworkScreen.class);
									intent.putExtra("alarmPanelsCount", warning.getIds().size());
									for(int i = 0; i<warning.getIds().size(); i++)
									{
										intent.putExtra("alarmPanel"+i, (String) warning.getIds().get(i));
									}
									startActivity(intent);

									// Marks the process done so the pending abort thread only
									// calls finish() when it wakes.
									isProcessFinished = true;
									finish();
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
								}
								else if(warning.getCode() == 106 || warning.getCode() == 108) 
								{
									// The overlay is detached from the screen reference stored
									// when the scan started. The clock is stopped, and clearing
									// scanHasStarted means a later Back no longer cancels the add
									// process.
									setContentView(R.layout.searching_for_alarm_panel_faild_screen);

									screen.removeView(dialog);
									screen.requestLayout();

									endCountdown();
									scanHasStarted = false;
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

	private void cancelSearchingForAlarmPanel()
	{
		this.apiCoreCommunication.cancelAddNodeProcess(7, settings.isSimulationMode);
	}

	private void startCountDown()
	{
		this.countDownTimer = new CountDownTimer(startTime, interval){

			// The counter starts one second above the timer length and drops 1000 per step once
			// more than 1000 ms have passed since the last step. The first tick near 61000 gives a
			// gap of 1000, which is not enough. At about 60950 it becomes 61000 and shows clock_0;
			// below 60000 it shows clock_1; the last step, 1000, shows clock_60.
			long lastmillisUntilFinished = 62000;

			@Override
			public void onTick(long millisUntilFinished) {

				if(lastmillisUntilFinished - millisUntilFinished > 1000)
				{
					lastmillisUntilFinished = lastmillisUntilFinished-1000;

					// The image is looked up again on each step and the drawable is resolved by
					// name, so every clock_N must exist as a drawable resource.
					dialogImage = findViewById(R.id.dialog_image);

					String imageName = "clock_"+Integer.valueOf(61-((int)lastmillisUntilFinished/1000)).toString();
					dialogImage.setBackgroundResource(getResources().getIdentifier(imageName,"drawable", getPackageName()));

				}
			}

			@Override
			public void onFinish() {
				cancel();
			}
		}.start(); 
	}

	private void endCountdown()
	{
		// Assumes startCountDown has already run; every shown caller follows a successful scan
		// start.
		this.countDownTimer.cancel();
	}

	private void abortTimer(final int abortTimeInSec)
	{
		final int generation = ++this.abortTimerGeneration;
		Runnable r = new Runnable()
		{
			public void run()
			{
				try
				{
					// The 60 s wait runs on a plain background thread. Views are therefore only
					// changed through dialog.post and guiHandler, which run on the main thread.
					Thread.sleep(abortTimeInSec*1000);

					if(generation != abortTimerGeneration)
					{
						return;
					}

					if(!isProcessFinished)
					{
						// The "not found" text is shown first, then the failed layout appears two
						// seconds later.
						dialog.post(new Runnable() { public void run() {	dialogText.setText(R.string.ADD_ALARM_PANEL_NOT_FOUND); } } );

						guiHandler.postDelayed(new Runnable(){
							public void run(){
								setContentView(R.layout.searching_for_alarm_panel_faild_screen);

								screen.removeView(dialog);
								screen.requestLayout();

								endCountdown();
								scanHasStarted = false;
							}
						}, 2000);
					}
					else//In case we navigate away from the screen we have to end this process without showing any GUI stuff
					{
						finish();
					}
				}
				catch (Exception Ex)
				{
					guiHandler.postDelayed(new Runnable(){
						public void run(){

							setContentView(R.layout.searching_for_alarm_panel_faild_screen);

							screen.removeView(dialog);
							screen.requestLayout();

							endCountdown();
							scanHasStarted = false;
						}
					}, 2000);
				}
			}
		};

		// onDestroy does not stop this thread; on waking, the generation check and
		// isProcessFinished decide what it does.
		new Thread(r).start();
	}
}
