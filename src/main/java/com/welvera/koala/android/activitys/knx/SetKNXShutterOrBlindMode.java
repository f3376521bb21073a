/*
 * Lets the user choose whether a KNX node being added is set up as a shutter, blind or awning,
 * sends that choice to the backend and waits for websocket confirmation. onCreate looks up the
 * node from the "nodeID" extra, registers a broadcast receiver and draws the current choice.
 * ButtonOnClick either changes selectedMode and redraws, or on save lays a progress overlay over
 * the screen and sends the update. The receiver moves on to the up and down time screen two
 * seconds after a matching node with attributes arrives, and closes this screen when a node list
 * no longer holds the node. Leaving by home or back cancels the add-node process with the backend.
 */
package com.welvera.koala.android.activitys.knx;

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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class SetKNXShutterOrBlindMode extends AppCompatActivity{

	/**
	 * Root layout; the progress overlay is added on top of it when saving.
	 */
	RelativeLayout screen;
	/**
	 * Holds the delayed jump to the next screen; every exit path clears it so the runnable cannot
	 * start an activity after this one is gone.
	 */
	Handler guiHandler;
	Node node;

	/**
	 * 0 is shutter, 1 is blind and 2 is awning; starts on shutter. Both updateLayout and the save
	 * branch switch on this value.
	 */
	int selectedMode = 0;

	/**
	 * Stays null until save is pressed, because only the save branch creates the overlay.
	 */
	TextView dialogText;
	View dialogView;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_knx_shutter_or_blind_mode);

		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		guiHandler = new Handler();
		// Needs the extras to carry an int "nodeID"; the node comes from the local data cache and
		// is kept for the life of the screen.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(getString(R.string.ADD_KNX_HEAD));
		}

		// Paired with unregisterReceiver in onDestroy, so websocket notifications are handled only
		// while the activity exists.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		// Draws the initial selection, which is shutter.
		updateLayout();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			// Drops any pending jump so the next screen does not open after cancelling.
			guiHandler.removeCallbacksAndMessages(null);
			//Cancel the add node procedure with the backend
			APICoreCommunication.getAPIReference(getApplicationContext()).cancelAddNodeProcess(6, WelveraSettings.getSettingsRef().isSimulationMode);

			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
		}
		// Returns true for every item, not only home.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only back; other keys go to the default handling. Back and the home
		// button both cancel the backend add-node process before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			guiHandler.removeCallbacksAndMessages(null);
			//Cancel the add node procedure with the backend
			APICoreCommunication.getAPIReference(getApplicationContext()).cancelAddNodeProcess(6, WelveraSettings.getSettingsRef().isSimulationMode);

			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Must match the registration in onCreate, or the unregister call fails.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		guiHandler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	private void updateLayout() {
		// Each case marks one of the three icons selected and the other two not; any other value
		// leaves the icons as they are.
		switch(selectedMode) {
			case 0:
				findViewById(R.id.knx_shutter_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.knx_blind_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.knx_awning_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
			case 1:
				findViewById(R.id.knx_shutter_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.knx_blind_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.knx_awning_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
			case 2:
				findViewById(R.id.knx_shutter_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.knx_blind_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.knx_awning_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				break;
		}
	}

	/**
	 * Dispatches on the clicked view id; ids not listed here do nothing.
	 */
	public void ButtonOnClick(View view){
		switch(view.getId()) {
			case R.id.knx_shutter_layout:
				selectedMode = 0;
				updateLayout();
			break;
			case R.id.knx_blind_layout:
				selectedMode = 1;
				updateLayout();
			break;
			case R.id.knx_awning_layout:
				selectedMode = 2;
				updateLayout();
			break;
			case R.id.save_button:
				screen = (RelativeLayout)findViewById(R.id.RelativeLayout1);
				LayoutInflater infalInflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				dialogView = infalInflater.inflate(R.layout.dialog_screen_progress_and_text, null);
				dialogView.setClickable(true);//This will prevent the touch events to reach the layers below
				dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
				dialogText.setText(R.string.DEVICES_CONFIGURE_DEVICE_SPINNER_SHUTTER_CONFIGURING);

				// The overlay is never removed here; it stays until the activity finishes.
				screen.addView(dialogView);

				// Decode the name and the image of the node before sending the update
				node.setName(Functions.decodeUTF(node.getName()));
				node.setImage(Functions.decodeUTF(node.getImage()));

				// Shutter and blind differ only in the blind flag of the query string; for
				// example, mode 1 sends "configure=1&blind=1".
				switch(selectedMode) {
					case 0: // Shutter
						// Update the node.
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(node,WelveraSettings.getSettingsRef().isSimulationMode,"configure=1&blind=0");
						break;
					case 1: // Blind
						// Update the node.
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(node,WelveraSettings.getSettingsRef().isSimulationMode,"configure=1&blind=1");
						break;
					case 2: // Awning
						// Update the node.
						node.setImage("awning");
						// Awning first sends a full node update carrying the "awning" image, then
						// the same parameters as shutter, with blind=0.
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node,WelveraSettings.getSettingsRef().isSimulationMode);
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(node,WelveraSettings.getSettingsRef().isSimulationMode,"configure=1&blind=0");
						break;
				}
				break;
		}
	}
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			try{
				// Only payload-type websocket broadcasts are handled. A missing action or extra
				// throws, and the catch below absorbs it.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) &&  intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){

					// The API reads the message type from the JSON payload; this switch handles
					// types 10 and 20 and ignores all others.
					final int websocketMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

					switch(websocketMessageType){
						case 10:{
							Node newNode = new JSONObjectBuilder().createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							// Success needs the same node id and a non-empty attribute list;
							// messages for other nodes or without attributes are ignored.
							if((newNode.getNodeID() == node.getNodeID()) && !newNode.getAttributes().isEmpty()){
								//Update the spinner text
								dialogText.setText(R.string.ADD_KNX_SPINNER_SUCCESS);

								//Wait for 2 secs and then jump to next scren
								guiHandler.removeCallbacksAndMessages(null);
								// Because earlier callbacks were just removed, repeated
								// confirmations leave only one pending jump, and each confirmation
								// restarts the 2000 ms wait.
								guiHandler.postDelayed(new Runnable(){
									@Override
									public void run() {
										Intent goToNextScreen = new Intent(getApplicationContext(), SetKNXNodeShutterUpAndDownTimeScreen.class);
										// Passes the same node id on, so the next screen works on
										// this node.
										goToNextScreen.putExtra("nodeID", node.getNodeID());
										startActivity(goToNextScreen);
										overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
										finish();
									}
								}, 2000);
							}
							break;
						}

						case 20:{
							// This message carries a whole node list. If the node is missing from
							// it, the screen closes without cancelling the add process.
							ArrayList<Node> nodeList = new JSONObjectBuilder().createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							boolean targetNodeIsPresent = false;
							for(Node nextNode: nodeList){
								if(nextNode.getNodeID() == node.getNodeID())
									targetNodeIsPresent = true;
							}

							if(!targetNodeIsPresent){
								finish();
								overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
							}
							
							break;
						}
					}					
				}
			} catch(Exception e){
				// Any parsing or lookup failure is printed and the message is dropped, so the
				// screen stays as it is.
				e.printStackTrace();
			}
		}
	};
}
