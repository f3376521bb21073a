/*
 * Starts adding a node with protocol 15 when the start button is pressed, then reacts to websocket
 * notifications broadcast while the activity exists. The receiver is registered in onCreate and
 * unregistered in onDestroy, and it classifies each payload. A warning with code 115 either hands
 * its id and name lists to AddTadoDevicesToNetworkScreen and closes this screen, or shows a toast
 * when no ids came. A warning with code 123 opens its URL only after the start button was pressed,
 * and message type 1 sends another add request. Back and home both finish with a slide-down exit.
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

@SuppressLint({ "UseValueOf", "InflateParams" })
public class AddTadoToNetworkScreen extends AppCompatActivity {
	
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	// Set only by the start button and cleared once a code 123 warning opens its URL, so one press
	// opens at most one URL; other messages leave it unchanged.
	boolean startedAdding = false;
	
	@SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tado_screen);
        
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
         
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null) {
        	actionbar.setDisplayHomeAsUpEnabled(true);
        	actionbar.setHomeButtonEnabled(true);
        	actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
        	actionbar.setTitle(R.string.ADD_TADO_HEAD);
        }
        
        // Registered in onCreate and removed in onDestroy, so notifications arrive for the
        // activity's whole lifetime, not only while it is in the foreground.
        IntentFilter notificationsFromWebsocketsintentFilter = new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, notificationsFromWebsocketsintentFilter);
    }
	
    @Override
    protected void onDestroy() {
    	this.unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
    
    private  BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// An exception anywhere below, such as a null action or a missing extra, ends handling
        	// of that broadcast with no effect.
        	try {
	        	if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
	        		if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
	        			JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
	        			// The payload JSON string is classified by apiCoreCommunication; only
	        			// types 2 and 1 are acted on, and any other type is ignored.
	        			int msgType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
	        			if (msgType == 2) {
	        				Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
	        				if(warning != null) {
	            				if(warning.getCode() == 115) {
	            					// With at least one id, both lists go to the next screen and
	            					// this one finishes so back does not return here; a null or
	            					// empty id list only shows a toast.
	            					if(warning.getIds() != null && !warning.getIds().isEmpty()) {
	    	        					Intent i = new Intent(getApplicationContext(), AddTadoDevicesToNetworkScreen.class);
	    	        					i.putStringArrayListExtra("nodeIDs", warning.getIds());
	    	        					i.putStringArrayListExtra("nodeIDsNames", warning.getIdsNames());
	    	        					startActivity(i);
	    	        					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
	    	        					finish();
	            					} else {
	    	        					Toast.makeText(getApplicationContext(), getString(R.string.ADD_TADO_INFO_TOAST_NODEVICES), Toast.LENGTH_LONG).show();
	            					}
	            				} else if (warning.getCode() == 123) {
	            					// A repeated 123 warning opens nothing until start is pressed
	            					// again, because the flag is reset right after the first URL
	            					// is opened.
	            					if(startedAdding){
		            					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(warning.getUrl()));
		            					startActivity(browserIntent);
		            					startedAdding = false;
	            					}
	            				}
	        				}
	        			} else if (msgType == 1) {
	        				// Sends the same add request as the start button but leaves
	        				// startedAdding untouched, so a later 123 warning opens a URL only if
	        				// start was pressed.
	        				Node tinode = new Node();
	        				tinode.setProtocol(15);
	        				APICoreCommunication.getAPIReference(getApplicationContext()).addNode(tinode, WelveraSettings.getSettingsRef().isSimulationMode);
	        			}
	        		}
	        	}
        	} catch (Exception e) {
        	}
        }
    };
    
	// Home finishes with the slide-to-bottom exit; true is returned for every item, handled or
	// not.
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			break;
		}
		return true;
	}
	
	// Click handler bound by the view passed in; only start_button acts, and simulation mode is
	// read from the settings at each press.
	public void ButtonOnClick(View v) {
		
		if(v.getId() == R.id.start_button) {
			Node tinode = new Node();
			tinode.setProtocol(15);
			APICoreCommunication.getAPIReference(getApplicationContext()).addNode(tinode, WelveraSettings.getSettingsRef().isSimulationMode);
			startedAdding = true;
		}

	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that it uses the same exit animation as home; any other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
