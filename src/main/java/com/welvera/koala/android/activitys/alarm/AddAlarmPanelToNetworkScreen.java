/*
 * Lets the user pick one alarm panel from the ids passed in the intent extras, asks the core API
 * to add it as a node, and follows the outcome through websocket broadcasts. onCreate builds one
 * selectable row per panel id and selects the first, and ButtonOnClick sends the add request. If
 * addNode returns 0, it then lays a dialog over the screen, starts a one-second clock animation
 * and starts a background abort timer. The receiver turns device-add messages into progress and
 * success, and warnings into failure layouts. The flags sendAddNodeRequestBefore, addHasStarted
 * and isProcessFinished are shared by the buttons, back/home, the receiver and the abort timer to
 * decide which path still acts.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Iterator;

public class AddAlarmPanelToNetworkScreen extends AppCompatActivity{
	Button startButton;
	TextView titleText;
	TextView descriptionText;

	LayoutInflater inflater;

	int returnedNodeID=0;
	/**
	 * Node id taken from a device-add message with status 5; 0 means none has been seen yet, and
	 * success requires a later message with this same non-zero id.
	 */
	int addedNodeID=0;

	//for ref and storage
	WelveraSettings settings=WelveraSettings.getSettingsRef();

	Node node=new Node();
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;

	/**
	 * Id of the highlighted panel; while it is empty, pressing start only shows a toast.
	 */
	String selectedID="";
	int countIds=0;
	ArrayList<String> ids;
	Handler guiHandler;
	TextView dialogText;
	View dialog;
	View dialogImage;
	boolean addHasStarted=false;
	ArrayList<View> alarmPanelRowViews=new ArrayList<>();
	/**
	 * One second longer than abortTimeInSec so the clock images run from clock_0 up as the seconds
	 * pass (see onTick).
	 */
	long startTime=61 * 1000;
	long interval=50;
	CountDownTimer countDownTimer;
	int abortTimeInSec=60;
	RelativeLayout screen;
	/**
	 * Gates the receiver: websocket messages are acted on only after addNode has returned status
	 * 0.
	 */
	boolean sendAddNodeRequestBefore;
	boolean isProcessFinished=false;
	/**
	 * Each abortTimer call increments this and keeps its own copy, so after a restart only the
	 * newest background timer may show the failure; an older one sees a different value and does
	 * nothing.
	 */
	volatile int abortTimerGeneration=0;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_alarm_panel_to_network_screen);
		startButton = (Button) findViewById(R.id.start_button);
		titleText =(TextView) findViewById(R.id.text_titel);
		descriptionText =(TextView) findViewById(R.id.text_text1);
		inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		apiCoreCommunication =APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData =APILocalData.getAPILocalDataReference(getApplicationContext());
		this.sendAddNodeRequestBefore=false;
		guiHandler =new Handler();

		//toolbar

		ActionBar actionBar =getSupportActionBar();

		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		}

		//register websockets broadcast receiver for getting messages
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		//get the list of found panels
		ids=new ArrayList<>();

		try
		{
			// A missing extra throws and calls finish, but onCreate still runs on with the ids
			// read so far; with none, no rows are added.
			countIds=getIntent().getExtras().getInt("alarmPanelsCount");
			for(int i=0; i < countIds; i++)
			{
				String panelId=getIntent().getExtras().getString("alarmPanel" + i);
				ids.add(panelId);
			}
		}
		catch(Exception e)
		{
			finish();
		}

		// With more than one panel, the layout's default title and description are replaced.
		if(ids.size() > 1)
		{
			titleText.setText(getString(R.string.ADD_ALARM_PANEL_FOUND_INFO_HEAD));
			descriptionText.setText(getString(R.string.ADD_ALARM_PANEL_FOUND_INFO_PARAGRAPH_1));
		}

		//add panels to my interface
		if(ids.size() >= 1)
		{
			// The first row is marked and becomes selectedID, so start works without a tap on a
			// row.
			boolean selectPanelNow=true;
			for(String panel : ids)
			{
				LinearLayout panelList=(LinearLayout) findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
				LinearLayout panelRow=(LinearLayout) inflater.inflate(R.layout.list_alarm_panel_row, null);
				TextView panelName=(TextView) panelRow.findViewById(R.id.list_alarm_panel_row_text);
				panelName.setText(panel);
				// The tag holds the panel id, read back when a row is tapped.
				panelRow.setTag(panel);


				if(selectPanelNow)
				{
					ImageView selectIcon=(ImageView) panelRow.findViewById(R.id.list_alarm_panel_row_select_icon);
					selectIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					selectedID=panel;
					selectPanelNow=false;
				}

				panelList.addView(panelRow);
				this.alarmPanelRowViews.add(panelRow);
			}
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
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		// The timer is null if no add was ever started.
		if(countDownTimer != null) countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			// Set before cancelling so a pending abort timer finds the process finished and shows
			// no failure.
			isProcessFinished=true;
			if(this.addHasStarted)
			{
				cancelAddNode();
			}

			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
		return true;
	}

	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v)
	{
		switch(v.getId())
		{
		// Start, next and restart all send the same add request for the selected panel.
		case R.id.start_button:
		case R.id.next_button:
		case R.id.restart_button:
			//all starts in the same way
			if(selectedID.length() > 0)
			{
				Node deviceNode=new Node();
				//alarm panel protocol
				deviceNode.setProtocol(7);
				// A non-zero status ends the screen at once: the receiver stays gated and the
				// selected-nodes list is cleared.
				int statusID=apiCoreCommunication.addNode(deviceNode, selectedID, settings.isSimulationMode);
				if(statusID != 0)
				{
					this.sendAddNodeRequestBefore=false;
					isProcessFinished=true;
					//Cancel the Process
					this.settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
				else
				{
					// Status 0: enable the receiver and mark the add as started, then arm the 60 s
					// abort timer, show the overlay and start the clock.
					this.sendAddNodeRequestBefore=true;
					this.addHasStarted=true;
					isProcessFinished=false;

					//start the time tracker
					abortTimer(this.abortTimeInSec);

					screen=(RelativeLayout) findViewById(R.id.RelativeLayout1);
					dialog=inflater.inflate(R.layout.dialog_screen_view_and_text, null);
					// A clickable overlay takes the touches, so rows and buttons underneath can't
					// be used while adding.
					dialog.setClickable(true);
					screen.addView(dialog);

					dialogText=(TextView) findViewById(R.id.dialog_text);
					dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_ADDING);

					dialogImage=findViewById(R.id.dialog_image);

					startCountDown();
				}
			}
			else
			{
				//Error Handling if the select id is not set
				Toast.makeText(getApplicationContext(), getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED), Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.list_alarm_panel_row_layout:
			selectedID=(String) v.getTag();

			ImageView selectIcon=(ImageView) v.findViewById(R.id.list_alarm_panel_row_select_icon);
			selectIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
			Iterator<View> iterator=alarmPanelRowViews.iterator();

			while(iterator.hasNext())
			{
				View nextRow=iterator.next();
				// Comparison ignores case: every other row is set to not selected, while rows
				// whose ids match case-insensitively keep their look.
				if(!((String) nextRow.getTag()).equalsIgnoreCase(selectedID))
				{
					ImageView deselectIcon=(ImageView) nextRow.findViewById(R.id.list_alarm_panel_row_select_icon);
					deselectIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only back acts and is consumed here. Other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			isProcessFinished=true;
			if(this.addHasStarted)
			{
				cancelAddNode();
			}
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				// Only payload-type broadcasts are parsed; the message type decides which branch
				// below runs.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
				{
					JSONObjectBuilder jsonBuilder=new JSONObjectBuilder();
					int websocketType=apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

					//handle messages
					if(websocketType == 10)//device add
					{
						if(AddAlarmPanelToNetworkScreen.this.sendAddNodeRequestBefore)
						{
							final Node node=jsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// Only nodes with profile 5000 are considered; other device-add
							// messages are ignored.
							if(node != null && node.getProfile() == 5000)
							{
								// Status 5 records the node id and shows the initializing text;
								// success is judged on a later message.
								if(node.getStatus() == 5)
								{
									guiHandler.post(new Runnable()
									{
										@Override
										public void run()
										{
											dialogText.setText(R.string.SPINNER_INITIALIZING);
										}
									});
									//retrieve my returned nodeID
									addedNodeID=node.getNodeID();
								}

								else if(node.getStatus() == 4 || node.getStatus() == 1 || node.getStatus() == 2)
								{
									// A status 4, 1 or 2 for an id other than the recorded one is
									// ignored, as is any arriving before a status 5 (addedNodeID
									// still 0).
									if(node.getNodeID() == addedNodeID && addedNodeID != 0)//successfull
									{
										isProcessFinished=true;
										addHasStarted=false;
										guiHandler.post(new Runnable()
										{
											@Override
											public void run()
											{
												dialogText.setText(R.string.SPINNER_SUCCESSFULL);
											}
										});

										// The 2 s delay leaves the success text visible before
										// PinDialActivity opens with the new node id and this
										// screen closes.
										guiHandler.postDelayed(new Runnable()
										{
											@Override
											public void run()
											{
												Intent pinDialActivity=new Intent(getApplicationContext(), PinDialActivity.class);
												pinDialActivity.putExtra("activity_name", AddAlarmPanelToNetworkScreen.this.getClass().getSimpleName());
												pinDialActivity.putExtra("nodeID", node.getNodeID());
												AddAlarmPanelToNetworkScreen.this.startActivity(pinDialActivity);
												overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
												finish();
												endCountdown();
												addHasStarted=false;
											}
										}, 2000);
									}
								}
							}
						}
					}
					//failed messages
					if(websocketType == 2)
					{
						if(AddAlarmPanelToNetworkScreen.this.sendAddNodeRequestBefore)
						{
							Warning warning=jsonBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null)
							{
								// Warnings 501 and 106 each replace the whole content with their
								// own failure layout, then detach the overlay from the old root
								// and stop the clock.
								if(warning.getCode() == 501)
								{
									isProcessFinished=true;
									//switch and remove the dialog
									setContentView(R.layout.add_alarm_panel_to_network_faild_two_screen);
									screen.removeView(dialog);
									screen.requestLayout();

									endCountdown();
									addHasStarted=false;
								}
								else if(warning.getCode() == 106)
								{
									isProcessFinished=true;
									//switch and remove the dialog
									setContentView(R.layout.add_alarm_panel_to_network_faild_screen_timeout);
									screen.removeView(dialog);
									screen.requestLayout();

									endCountdown();
									addHasStarted=false;
								}
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	private void cancelAddNode()
	{
		//alarm panel protocol
		apiCoreCommunication.cancelAddNodeProcess(7, settings.isSimulationMode);
	}

	private void startCountDown()
	{
		countDownTimer=new CountDownTimer(startTime, interval)
		{
			// Starts one second above startTime so the first tick already passes the one-second
			// test in onTick.
			long lastmillisUntilFinished=(startTime + 1000);

			@Override
			public void onTick(long millisUntilFinished)
			{
				// Ticks come every 50 ms, but the image changes only once per second. Example: at
				// millisUntilFinished 60950, 62000 - 60950 > 1000, so last becomes 61000 and the
				// picture is clock_(61 - 61) = clock_0; below 60000 it becomes clock_1.
				if((lastmillisUntilFinished - millisUntilFinished) > 1000)
				{
					lastmillisUntilFinished=lastmillisUntilFinished - 1000;
					// The image view is fetched again on each step because the overlay's view is
					// looked up from the current content.
					AddAlarmPanelToNetworkScreen.this.dialogImage=AddAlarmPanelToNetworkScreen.this.findViewById(R.id.dialog_image);
					int inSec=abortTimeInSec + 1;
					String picture="clock_" + Integer.valueOf(inSec - (int) (lastmillisUntilFinished) / 1000).toString();
					AddAlarmPanelToNetworkScreen.this.dialogImage.setBackgroundResource(getResources().getIdentifier(picture, "drawable", AddAlarmPanelToNetworkScreen.this.getPackageName()));
				}
			}

			@Override
			public void onFinish()
			{
				// At the end the last clock image stays shown; failure or success is decided
				// elsewhere.
				cancel();
			}
		};
		countDownTimer.start();
	}

	private void endCountdown()
	{
		// Relies on startCountDown having run; with no timer, this call throws.
		countDownTimer.cancel();
	}

	private void abortTimer(final int abortTimeInSec)
	{
		// The generation is captured before the thread starts, so a later call can invalidate this
		// one.
		final int generation=++abortTimerGeneration;
		Runnable run=new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Sleeps on a background thread for the whole timeout: 60 s gives 60000 ms.
					Thread.sleep(abortTimeInSec * 1000);
					// isProcessFinished is set on back, on home, on success, on warnings 501 and 106
					// and when addNode returns a non-zero status. Otherwise the failure text shows, and 2 s later the failure
					// layout replaces the screen.
					if(!isProcessFinished && generation == abortTimerGeneration)//Abort if not succsessful
					{
						// UI changes are posted to the main thread because this code runs on the
						// sleeping thread.
						dialog.post(new Runnable()
						{
							@Override
							public void run()
							{
								dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);
							}
						});
						// The failure text shows for 2 s before the failure layout replaces the
						// screen and the overlay is removed.
						guiHandler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								setContentView(R.layout.add_alarm_panel_to_network_faild_screen);
								screen.removeView(dialog);
								screen.requestLayout();
								endCountdown();
								addHasStarted=false;
							}
						}, 2000);
					}
				}
				catch(Exception e)
				{
					// If the sleep is interrupted or the check throws, the failure layout is shown
					// after 2 s without checking isProcessFinished or the generation.
					guiHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							setContentView(R.layout.add_alarm_panel_to_network_faild_screen);
							screen.removeView(dialog);
							screen.requestLayout();
							endCountdown();
							addHasStarted=false;
						}
					}, 2000);
				}
			}
		};
		new Thread(run).start();
	}
}
