/*
 * Runs the first step of adding a Bubendorff node. A tap on the view with id next_button builds a
 * Node with protocol 12 and asks the core API to add it, passing the simulation flag from
 * settings. A receiver listens for websocket notification broadcasts while the activity exists.
 * When a payload parses to a warning with code 104, the handler opens
 * AddBubendorfNodeToNetworkScreen and this screen closes. Back and the up button both close the
 * screen with a slide-down animation.
 */
package com.welvera.koala.android.activitys.bubendorf;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class AddBubendorfNodeToInfo2Network extends AppCompatActivity{

	APICoreCommunication apiCoreCommunication;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	Button nextButton;
	
	Handler guiHandler;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bubendorf_info_2_text_screen);
		nextButton = (Button) findViewById(R.id.start_button);
		// The handler is made in onCreate, so it is bound to the UI thread's looper. The receiver
		// posts its screen change through it.
		guiHandler = new Handler();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		actionBar.setTitle(getString(R.string.ADD_DEVICE_HEAD));
		}
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		// The receiver is registered in onCreate and unregistered in onDestroy, so it also gets
		// broadcasts while the activity is paused.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override  
	protected void onDestroy() {  
		this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);  
		super.onDestroy();  
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();        
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem); 
		}
		// This returns true for every menu item, including ones the switch does not handle.
		return true;
	}
	
	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v) {
		switch (v.getId()) {

		case R.id.next_button:
			Node node = new Node();
			// 12 = Bubendorff protocol
			node.setProtocol(12);
			// The result of the add call is not awaited here. Progress comes back later as
			// websocket warnings, which the receiver below handles.
			apiCoreCommunication.addNode(node, settings.isSimulationMode);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		// Only Back is consumed here; other keys reach the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) { 
					// Only broadcasts whose message-type extra equals the payload type go on. A
					// missing action or extra throws, and the catch at the end swallows it.
					if ((intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

						int msgType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						switch (msgType) {
						// warning message
						case 2:
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							if(warning == null){
								break;
							}
							// Fehlermeldungen
							switch(warning.getCode()){

							// A timeout warning changes nothing on this screen.
							case 106:
								break;

							// add node process is ready, continue to the next screen
							case 104:
								// startActivity is followed by finish, so pressing Back on the
								// next screen does not return here.
								guiHandler.post(new Runnable()  { 
									@Override
									public void run() {
										Intent startTimeSettingsScreen = new Intent(getApplicationContext(), AddBubendorfNodeToNetworkScreen.class);
										startActivity(startTimeSettingsScreen);
										overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
										finish();
									}
								});
								
								break;					
							}	
							break;
						}
					}
				}
			}
			catch(Exception e){
				// Any failure is only printed, so a malformed broadcast leaves the screen as it
				// was.
				e.printStackTrace();
			}
		}
	};
	
}
