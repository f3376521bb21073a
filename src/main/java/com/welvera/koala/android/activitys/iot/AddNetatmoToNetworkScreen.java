/*
 * Starts adding a protocol-9 node when the start button is pressed, then reacts to websocket
 * notifications that arrive as broadcasts. The receiver is registered in onCreate and removed in
 * onDestroy, and it classifies payloads through APICoreCommunication and JSONObjectBuilder.
 * Warning code 115 with IDs hands the ID and name lists to AddNetatmoDevicesToNetworkScreen and
 * closes this screen. Code 123 opens the warning's URL in a browser, at most once per start press.
 * A message of type 1 sends another protocol-9 add request, and Back and the home arrow both close
 * the screen with the same slide-down animation.
 */
package com.welvera.koala.android.activitys.iot;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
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

@SuppressLint({"UseValueOf", "InflateParams"})
public class AddNetatmoToNetworkScreen extends AppCompatActivity {

	// Fetched in onCreate before the receiver is registered, because the receiver uses it to
	// classify every incoming payload.
	APICoreCommunication              	apiCoreCommunication;
	APILocalData        	            apiLocalData;
	
	// Set by the start button and cleared once the browser opens, so a code 123 warning opens the
	// URL at most once per press; stays false until the first press.
	boolean 							startedAdding = false;
	 
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_netatmo_screen);

		apiCoreCommunication              = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData                      = APILocalData.getAPILocalDataReference(getApplicationContext());
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(R.string.ADD_NETATMO_HEAD);
		}
            
		// Registered here and unregistered in onDestroy; the two must stay paired, because
		// unregistering a receiver that was never registered throws.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onDestroy() {
	    unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
	    super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home arrow closes the screen, but true is returned for every item, so no item
		// reaches default handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		} 

		return true;
	} 
	 
	// Handles clicks passed in as views; only start_button does anything, and any other ID is
	// ignored.
	public void ButtonOnClick(View v) {
		switch (v.getId()) {  	
			case R.id.start_button:
				// start adding node immediately
				Node newNode = new Node();
				newNode.setProtocol(9);
				APICoreCommunication.getAPIReference(getApplicationContext()).addNode(newNode, WelveraSettings.getSettingsRef().isSimulationMode);		
				// Arms the code 123 branch of the receiver below.
				startedAdding = true;
				break;
		} 
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Any exception while reading the broadcast, such as missing extras, ends handling of
			// that one message and nothing else happens.
			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					// Only payload broadcasts are parsed; other message types sent on the same
					// action are ignored.
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						 JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						 
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// 2 = warning message
						if (messageType == 2) {
							
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null)
							{						 
							    switch ( warning.getCode() ) {
							            case 115:
								 			ArrayList<String> ids = warning.getIds();
								 			// A null or empty ID list shows a toast and keeps this
								 			// screen open, so nothing is forwarded.
								 			if(ids != null && !ids.isEmpty()){
												//Go to Node selection screen
												
												Intent intentSelectNodes = new Intent(getApplicationContext(),AddNetatmoDevicesToNetworkScreen.class);

												// IDs and names travel as two separate extras, each
												// kept in the order the warning returned them.
												intentSelectNodes.putStringArrayListExtra("nodeIDs",warning.getIds());
												intentSelectNodes.putStringArrayListExtra("nodeIDsNames",warning.getIdsNames());
												startActivity(intentSelectNodes);
												overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
												// finish runs after the next activity starts, so
												// Back from that screen does not return here.
												finish();
								 			}
								 			else{
								 				Toast.makeText(getApplicationContext(), getString(R.string.ADD_TADO_INFO_TOAST_NODEVICES), Toast.LENGTH_LONG).show();
								 			}
								 			
							                break;
							            case 123:
							                // start external browser with warning.getUrl()
											if(startedAdding){
												Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(warning.getUrl()));
												startActivity(intent2);
												startedAdding = false;
											}
							                break;
							    }
				 			}
				 		}
						else if(messageType == 1) {

							// A type 1 message sends the same protocol-9 add request as the start
							// button but leaves startedAdding unchanged.
							Node node = new Node();
							node.setProtocol(9);
							APICoreCommunication.getAPIReference(getApplicationContext()).addNode(node, WelveraSettings.getSettingsRef().isSimulationMode);				
						}
					}
				}
			}
			catch(Exception e)
			{
				System.out.print(true);
			}
				
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Consumes Back only; every other key gets default handling.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	          finish();
	          overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	          return true;
	     }
	     return super.onKeyDown(keyCode, event);
	}
}
