/*
 * Shows one selectable row per device name from the starting intent and sends a protocol-15 add
 * request for the chosen row's ID. When the request answers 0, it overlays a spinner dialog,
 * starts a clock-image countdown and a 60-second abort thread, and then waits for warnings from
 * websocket broadcasts. Code 105 shows a success text and opens MainScreen two seconds later; 106
 * and 501 remove the dialog, and 501 also swaps in a failure layout. Shared flags tie these parts
 * together: sendAddNodeRequestBefore gates the receiver, addHasStarted decides whether Back or
 * home cancels the add, and isProcessFinished tells the abort thread whether the screen was
 * already left.
 */
package com.welvera.koala.android.activitys.iot;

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
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

// Lists the device names passed in via the intent ("nodeIDs" / "nodeIDsNames").
// The user selects one of them by its name and the matching ID is added.

public class AddTadoDevicesToNetworkScreen extends AppCompatActivity {

	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;

	int returnedNodeID = 0;
	int addedNodeID = 0;

	/**
	 * Shared settings object; it supplies the simulation flag for every request and holds the
	 * selection list that is cleared on a nonzero answer.
	 */
	WelveraSettings settings = WelveraSettings.getSettingsRef();

	// Buttons and on Textviews
	Button startButton;
	
	TextView titleText;
	TextView descriptionText;

	TextView dialogText;

	View dialog;
	View dialogImage;

	RelativeLayout screen;

	LayoutInflater inflater;
	
	CountDownTimer countDownTimer;

	/**
	 * Becomes true only after an add request answers 0; until then the receiver ignores every
	 * warning.
	 */
	boolean sendAddNodeRequestBefore;


	/**
	 * Created in onCreate on the UI thread, so runnables posted to it from the receiver or the
	 * abort thread run on that thread and may touch views.
	 */
	Handler guiHandler;

	ArrayList<String> ids;
	ArrayList<String> idsNames;

	Node node = new Node();

	/**
	 * Holds the selected row's tag, which is an ID from ids; empty means nothing selected and the
	 * start button only shows a toast.
	 */
	String selectedID = "";

	int countIds = 0;

	boolean addHasStarted = false;

	/**
	 * Holds the row views in the order they were added; its size also serves as the running index
	 * when new rows are tagged.
	 */
	ArrayList<View> nodesRowViews = new ArrayList<View>();

	/**
	 * The countdown lasts 61000 ms and ticks every 50 ms. The abort thread waits abortTimeInSec *
	 * 1000 = 60000 ms, so it fires one second before the countdown would end.
	 */
	long startTime = 61000;
	long interval = 50;
	int abortTimeInSec = 60;
	/**
	 * Incremented on each abortTimer call, so a sleeping thread that wakes to a newer value
	 * returns and only the latest start can abort. It is volatile because it is written on the UI
	 * thread and read on the abort thread.
	 */
	volatile int abortTimerGeneration = 0;

	/**
	 * Set when the user leaves by Back or home, or when the add answer is nonzero; in that case
	 * the abort thread finishes the activity instead of showing the failure text.
	 */
	boolean isProcessFinished = false;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_tado_devices_to_network_screen);
		
		startButton = ((Button) findViewById(R.id.start_button));
		titleText = ((TextView) findViewById(R.id.text_titel));
		descriptionText = ((TextView) findViewById(R.id.text_text1));
		
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData         = APILocalData.getAPILocalDataReference(getApplicationContext());

		sendAddNodeRequestBefore = false;

		guiHandler = new Handler();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		}
		
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		boolean isFirstElement = true;

		ids = new ArrayList<String>();
		idsNames = new ArrayList<String>();

		// If reading the extras throws, the lists created above stay empty, the row loop is
		// skipped and finish closes the screen. finish does not return early, so onCreate still
		// runs to its end.
		try{
			ids = getIntent().getStringArrayListExtra("nodeIDs");
			idsNames = getIntent().getStringArrayListExtra("nodeIDsNames");
		}
		catch(Exception e){
			finish();
		}
		
		if(idsNames.size() >= 1)
		{

			for(String selectedNodeTag : idsNames){

				LinearLayout list_stb    = (LinearLayout) findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
				LinearLayout outerLayout = (LinearLayout) inflater.inflate(R.layout.list_alarm_panel_row, null);

				TextView text = (TextView) outerLayout.findViewById(R.id.list_alarm_panel_row_text); 
		
				// The label is decoded; the tag holds the row's ID from the parallel ids list.
				text.setText(Functions.decodeUTF(selectedNodeTag));

				// nodesRowViews grows by one at the end of each pass, so its size equals the
				// current name's index: names[0] gets ids[0], names[1] gets ids[1]. ids must hold
				// at least as many entries as idsNames.
				outerLayout.setTag(ids.get(nodesRowViews.size()));

				//Select the first element in List
				if(isFirstElement){

					// Only the first row's icon is changed here; the others keep the layout's
					// default icon. selectedID starts as the first ID, so start works without a
					// tap.
					ImageView selectCircle = (ImageView) outerLayout.findViewById(R.id.list_alarm_panel_row_select_icon);
					selectCircle.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

					selectedID = (String) outerLayout.getTag();
					isFirstElement = false;
				}

				list_stb.addView(outerLayout);
				nodesRowViews.add(outerLayout);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The timer exists only after the start branch has run, hence the null check.
		if (countDownTimer != null) countDownTimer.cancel();
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			isProcessFinished = true;
			// A cancel request is sent only while an add is pending. isProcessFinished is set
			// first, so an abort thread that is still sleeping calls finish instead of touching
			// the dialog.
			if(addHasStarted){
				cancelAddNode();
			}
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		} 

		return true;
	} 

	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v) {

		switch (v.getId()) {

			// restart_button shares the start logic, so after a failed or timed-out attempt the
			// same selection can be sent again.
			case R.id.restart_button:
			case R.id.start_button:
			 if(selectedID.length() > 0){
			  Node newNode = new Node();
			  newNode.setProtocol(15);

			   // The selected ID is appended as an extra query parameter. A nonzero answer closes
			   // the screen at once and clears the shared selection; only 0 moves on to the
			   // waiting dialog.
			   int answer = apiCoreCommunication.addNodeWithIndividualParameters(newNode, settings.isSimulationMode,"&ids="+ selectedID);
			   if(answer != 0){
				sendAddNodeRequestBefore = false;
				isProcessFinished = true;
				settings.selectedNodesInSelectNodesScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			   }else{

					// These flags are set first so that the receiver accepts warnings and Back
					// cancels the add while the overlay is showing.
					sendAddNodeRequestBefore = true;
					addHasStarted = true;

					abortTimer(abortTimeInSec);

					screen = ((RelativeLayout) findViewById(R.id.RelativeLayout1));												

					dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
					// Clickable so that taps on the overlay are consumed and do not reach the rows
					// or buttons beneath it.
					dialog.setClickable(true);
					
					screen.addView(dialog);							

					// Looked up through the activity after the dialog is attached, because these
					// views live inside the inflated dialog.
					dialogText         = ((TextView) findViewById(R.id.dialog_text));
					dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_ADDING);

					// Clock around turn
					dialogImage        = findViewById(R.id.dialog_image);
		            startCountDown();
			   }
			}else{
				Toast.makeText(getApplicationContext(), getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED), Toast.LENGTH_LONG).show();
			}
			break;

			case R.id.list_alarm_panel_row_layout :

				// The tapped row's tag becomes the ID that the next start press sends.
				selectedID = (String)v.getTag();

				//Select the tapped element in List
				ImageView selectCircle = (ImageView) v.findViewById(R.id.list_alarm_panel_row_select_icon);
				selectCircle.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

				for(View row : nodesRowViews){

					// Deselection compares the IDs ignoring case.
					if(!((String)row.getTag()).equalsIgnoreCase(selectedID)){

						ImageView deselectCircle = (ImageView) row.findViewById(R.id.list_alarm_panel_row_select_icon);
						deselectCircle.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);	
					}
				}
			break;
		} 
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						
						 JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						 
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// 2 = warning message
						if(messageType == 2){
							
							// Warnings are handled only after a request has answered 0.
							if(sendAddNodeRequestBefore == true){
								
								Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								if(warning != null)
								{
								    switch ( warning.getCode() ) {
									    	case 501:	
									    	// ERROR: show the failure screen
										 	setContentView(R.layout.add_alarm_panel_to_network_faild_two_screen);
										 	screen.removeView(dialog);
										 	screen.requestLayout();
										 	// Stopping the clock and clearing addHasStarted means
										 	// that Back after this failure no longer sends a
										 	// cancel request.
										 	endCountdown();
										 	addHasStarted = false;
										 	break;
										 	case 106:	
										 	// Removes the overlay and stops the clock without
										 	// changing the layout, so the list and the buttons
										 	// stay usable for another attempt.
										 	screen.removeView(dialog);
										 	screen.requestLayout();
										 	endCountdown();
										 	addHasStarted = false;
										 	break;
									        case 105:	
												// SPINNER: Adding successful
												guiHandler.post(new Runnable() {
													@Override
													public void run() {

														dialogText.setText(R.string.SPINNER_SUCCESSFULL);
													}
												});

												// After 2000 ms MainScreen opens and this screen
												// closes. The countdown stops only at that point, so
												// the clock keeps turning while the success text is
												// shown.
												guiHandler.postDelayed(new Runnable() {
													@Override
													public void run() {

														Intent intent = new Intent(getApplicationContext(),MainScreen.class);

														startActivity(intent);
														overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
														finish();
														endCountdown();
														addHasStarted = false;
													  }
											   },2000);
									            break;
								   
								    }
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			isProcessFinished = true;
			if(addHasStarted){
				cancelAddNode();
			}
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}  

	/**
	 * Uses protocol 15, the same value the start button's add request uses.
	 */
	private void cancelAddNode()
	{
		// Cancel Node add request
		apiCoreCommunication.cancelAddNodeProcess(15, settings.isSimulationMode);
	}

	private void startCountDown(){

		countDownTimer = new CountDownTimer(startTime, interval){
		    // Starts 1000 ms above startTime, so the first tick, arriving just under 61000 ms,
		    // already exceeds the 1000 ms step: last drops to 61000 and clock_0 is shown.
		    long lastmillisUntilFinished = 62000;
		    public void onTick(long millisUntilFinished) {

		    	if((lastmillisUntilFinished - millisUntilFinished) > 1000)
		    	{    

		    		lastmillisUntilFinished -= 1000;

		    		dialogImage = findViewById(R.id.dialog_image);

		    		// The image index is 61 minus the whole remaining seconds: last = 61000 gives
		    		// clock_0 and last = 60000 gives clock_1. This shows one image per elapsed
		    		// second, ending at clock_60 when last reaches 1000.
		    		String imageName = "clock_" + (Integer.valueOf((61-((int)((lastmillisUntilFinished)/1000)))).toString());

		    		dialogImage.setBackgroundResource(getResources().getIdentifier(imageName, "drawable",  getPackageName()));
		    	}
		    }
		    public void onFinish() {
		    	this.cancel();
		    }
		}.start();
	}

	private void endCountdown() {

		// Requires countDownTimer to be set; every caller is reached only after startCountDown has
		// run.
		countDownTimer.cancel();
	}

	private void abortTimer(final int abortTimeInSec){

		// The generation is captured before sleeping, so a later call to abortTimer makes this
		// thread return when it wakes.
		final int generation = ++abortTimerGeneration;
		final Runnable abort = new Runnable() { 
			public void run() { 
				try 
				{ 
			     // Runs on its own thread, so the 60 s sleep does not block the UI; views are
			     // changed only through dialog.post and guiHandler.
			     Thread.sleep(abortTimeInSec*1000);
			     if(generation != abortTimerGeneration){
			    	 return;
			     }

				 if(!isProcessFinished){

					// The text first switches to the failure message. About 2000 ms later the
					// overlay is removed, the clock stops and addHasStarted is cleared.
					dialog.post(new Runnable() {
						public void run() {

					   dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);
					  }
						});				

					guiHandler.postDelayed(new Runnable() {
						  public void run() {

						  screen.removeView(dialog);
						  screen.requestLayout();
						  endCountdown();
						  addHasStarted = false;

						}
					},2000);
				 }
				 else{
					 finish();
				 }
			    }
				catch (Exception e) 
			       { 

					 // If the wait throws, the same cleanup runs after 2000 ms, but without the
					 // failure text.
					 guiHandler.postDelayed(new Runnable() {
						  public void run() {

						  screen.removeView(dialog);
						  screen.requestLayout();
						  endCountdown();
						  addHasStarted = false;

						}
					},2000);
			
			    } 
			  } 
			}; 

		// Timer starten
		new Thread(abort).start(); 
		
	}
}
