/*
 * Lets the user remove the node named by the "nodeID" intent extra and follows that removal
 * through websocket broadcasts. Tapping delete covers the screen with a progress overlay, sets
 * sendDeleteNodeRequestBefore and sends removeNode. The receiver then closes the screen once a
 * node list arrives without that node, updates the progress text on status messages, and on
 * certain warnings removes the overlay and may offer a forced removal dialog. Leaving by back or
 * home cancels a sent request and clears the shared group selection. onCreate registers the
 * receiver, and onDestroy unregisters it and drops queued handler tasks.
 */
package com.welvera.koala.android.activitys.bubendorf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class RemoveBubendorfNodeScreen extends AppCompatActivity {
	
	/**
	 * Created on the main thread in onCreate; receiver callbacks post progress text changes and
	 * delayed cleanups through it.
	 */
	Handler guiHandler;
	
	RelativeLayout screen;
	/**
	 * Progress overlay added to the root layout when a removal starts; the delayed warning tasks
	 * remove it again.
	 */
	View b;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	WelveraSettings settings;
	Node node;
	
	/**
	 * True once a remove or forced remove request has been sent. It decides whether leaving the
	 * screen cancels the request and which websocket messages the receiver acts on. The warning
	 * cleanups reset it to false.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	boolean sendUpdateNodeRequestBefore = false;
	
	/**
	 * Set true on every exit path and whenever a warning ends a removal attempt.
	 */
	boolean isProcessFinished = false;

	/**
	 * TextView for texts in dialogs.  
	 */
	TextView dialogText;
	
	/**
	 * Alert dialog for delete.
	 */
	AlertDialog alertDialogDelete;
	
	SharedPreferences pref;

	String phoneticName;
	
	/**
	 *  NodeID from intent bundle.
	 */
	int nodeID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read nodeID from intent.
		nodeID = getIntent().getIntExtra("nodeID", 0);
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		
		// A missing extra yields 0. If local data has no node for the id, the activity finishes
		// before the layout, handler or receiver are set up, so onDestroy must tolerate both a
		// null handler and an unregistered receiver.
		this.node = apiLocalData.getNode(nodeID);
		if (node == null) {
			finish();
			return;
		}

		phoneticName = Functions.decodeUTF(node.getPhoneticName());

		this.setContentView(R.layout.bubendorf_remove_device_screen);
		
		settings = WelveraSettings.getSettingsRef();
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		
		// Initialize gui handler.
		guiHandler = new Handler();
		
		// Get Shared Preferences.
		pref = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(getString(R.string.REMOVE_KNX_HEAD));
		}
		
		// Registered last, so only a screen that found its node listens for broadcasts.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Any exception from dismiss is printed and ignored, including the case where no delete
		// dialog has been created.
		try {
			alertDialogDelete.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			// Unregistering a receiver that was never registered throws IllegalArgumentException;
			// that happens when onCreate finished early because the node was missing.
			unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Dropping all callbacks stops pending 2000 ms cleanups from touching removed views or
		// opening the force dialog after destruction.
		if (guiHandler != null) {
			guiHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	/**
	 * OptionsItemSelected listener.
	 * 
	 * @return always true
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if(item.getItemId() == android.R.id.home)
		{
			//finishing this activity
			isProcessFinished = true;
			// The cancel call is sent only when a removal request has already gone out.
			if (sendDeleteNodeRequestBefore == true){
				cancelDeleteNode();
			}
			settings.selectedGroupsInSelectGroupsScreen.clear();
			this.finish();
			
			//effect on finish, slide out to the bottom
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
		 return true;
	}
	
	
	/**
	 * Handles the delete button. A non-zero removeNode result closes the screen at once. With 0
	 * the overlay stays and the outcome comes from websocket messages.
	 */
	public void ButtonOnClick(View v){
		switch (v.getId()) {
		case R.id.deleteNode: {
			
			// Show Start delete.
			// Show Progress
			screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			b = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
			// Making the overlay clickable keeps touches from reaching the controls beneath it.
			b.setClickable(true);
			screen.addView(b);
			// dialog_text is looked up only after the overlay is attached, because it lives in the
			// inflated layout.
			dialogText = (TextView) findViewById(R.id.dialog_text);
			dialogText.setText(R.string.REMOVE_KNX_SPINNER_REMOVING);
			// Set before the request, so an exit during the call still sends a cancel.
			sendDeleteNodeRequestBefore = true;
			int result = apiCoreCommunication.removeNode(node, settings.isSimulationMode);
			if (result != 0){
				isProcessFinished = true;
				this.finish();
				//effect on finish, slide out to the bottom
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

				isProcessFinished = true;
			}
			
		} break;
		}
	}
	
	/**
	 * Back does the same as the action bar home button: cancel any sent request, clear the group
	 * selection and slide the screen out.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
														
        // if BACK was pressed, leave the screen
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			isProcessFinished = true;
			if (sendDeleteNodeRequestBefore == true){
				cancelDeleteNode();
			}
			settings.selectedGroupsInSelectGroupsScreen.clear();
			this.finish();
			
			//effect on finish, slide out to the bottom
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		
		// Only back is consumed here; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	private void cancelDeleteNode(){
		apiCoreCommunication.cancelRemoveNodeProcess(node, settings.isSimulationMode);	
	}
	
	/**
	 * Shows a non-cancelable dialog. OK puts the same progress overlay up again and sends
	 * removeNodeForce; a non-zero result closes the screen, and with 0 the receiver follows the
	 * forced removal as before. Both buttons close the dialog.
	 */
	private void showForceDeleteDialog() {

		final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEBUBENDORFF_HEAD));
		builder.setMessage(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEBUBENDORFF_PARAGRAPH)).setCancelable(false)
				.setPositiveButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_OK_BTN), new DialogInterface.OnClickListener() {

					public void onClick(final DialogInterface dialog, final int id) {
						screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);

						LayoutInflater inflater = (LayoutInflater) RemoveBubendorfNodeScreen.this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
						b = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
						b.setClickable(true);
						screen.addView(b);
						dialogText = (TextView) findViewById(R.id.dialog_text);
						dialogText.setText(getString(R.string.FORCEDELETEKNX_SPINNER_FORCEDELETING));
						sendDeleteNodeRequestBefore = true;
						// The flag is set before the call, so back or home during a forced removal
						// also cancels it.
						int result = com.torvevan.smartphone.library.api.APICoreCommunication.getAPIReference(getApplicationContext()).removeNodeForce(node,
								1, WelveraSettings.getSettingsRef().isSimulationMode);
						if (result != 0) {
							isProcessFinished = true;
							settings.selectedGroupsInSelectGroupsScreen.clear();
							finish();

							// effect on finish, slide out to the bottom
							overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
						}
						isProcessFinished = true;
						dialog.cancel();
					}
				}).setNegativeButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_CANCEL_BTN), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {

						dialog.cancel();
					}
				});
		final android.support.v7.app.AlertDialog alert = builder.create();
		alert.show();
		
	}
	

	/**
	 * Runs on the main thread, because it is registered without a handler, so it can change fields
	 * and views directly.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		

		public void onReceive(Context context, Intent intent) {
			// Missing extras or a null action raise an exception here; it is printed and the
			// broadcast is ignored.
			try {
				// check if we got the right broadcast message
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && intent.getExtras()
						.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
						.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

					JSONObjectBuilder objectBuilder = new JSONObjectBuilder();
					// The branches below are tested in order. While a delete is pending, a type 10
					// message is taken by the progress text branch and never reaches the general
					// GUI update branch further down.
					int websocketMessageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

					// 20: node list
					if (websocketMessageType == 20 && sendDeleteNodeRequestBefore == true){
 
						ArrayList<Node> nodes = objectBuilder.createNodes(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						if (nodes != null){
							// The removal counts as done when the node's id is absent from the
							// list. For example, while deleting node 4, a list holding ids 3 and 5
							// closes the screen, and so does an empty list. A null list is
							// ignored.
							boolean notFoundInList = true;
							for (Node nodeInList : nodes){
								if (nodeInList.getNodeID() == node.getNodeID()){
									notFoundInList = false;
								}
							}
							
							if (notFoundInList){
								isProcessFinished = true;
								settings.selectedGroupsInSelectGroupsScreen.clear();
								finish();
								
								//effect on finish, slide out to the bottom
								overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);	
							}
						}
					// 10: single node
					}else if (websocketMessageType == 10 && sendDeleteNodeRequestBefore == true){
						Node statusNode = objectBuilder.createNode(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// check if node is the node to delete and its deletion is running (status 9)
						if (statusNode != null && statusNode.getNodeID() == node.getNodeID() && statusNode.getStatus() == 9){
							// Only the progress text changes. The screen stays open until a node
							// list without the node arrives.
							guiHandler.post(new Runnable() {
								
								@Override
								public void run() {
									dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_IN_PROGRESS);
									
								}
							});
						}
					}else if (websocketMessageType == 10 && sendUpdateNodeRequestBefore){
						Node statusNode = objectBuilder.createNode(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						if (statusNode != null && statusNode.getNodeID() == statusNode.getNodeID()){
							
							isProcessFinished = true;
							settings.selectedGroupsInSelectGroupsScreen.clear();
							finish();
							
							//effect on finish, slide out to the bottom
							overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
						}
					// 13: attribute
					}else if (websocketMessageType == 13){
						
						Attribute attribute = objectBuilder.createAttribute(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						// check if attribute belongs to the current node
						if (attribute != null && node.getNodeID() == attribute.getNodeID()){
							// The node is reloaded from local data before the row icon and control
							// are redrawn from it.
							node = apiLocalData.getNode(node.getNodeID());
							HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
							HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());
						}
						
					
					}else if (websocketMessageType == 10){
						// Update GUI
						Node nodeFromNotification = objectBuilder.createNode(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						//check for the right device
						if (nodeFromNotification != null && node.getNodeID() == nodeFromNotification.getNodeID()){
							// Here the field is refreshed, but the rows are drawn from the node
							// parsed out of the notification.
							node = apiLocalData.getNode(node.getNodeID());
							HelperFunctions.setRowIconUpdateDeviseScreen(screen,  nodeFromNotification, getApplicationContext());
							HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, nodeFromNotification, getApplicationContext());
						}
					// 2: warning
					}else if (websocketMessageType == 2 && sendDeleteNodeRequestBefore == true){
						
						Warning warning = objectBuilder.createWarning(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						if (warning != null){
							// Codes 112, 114 and 102 show a message, then after 2000 ms remove the
							// overlay and offer forced removal. Code 113 shows the failed text and
							// only removes the overlay. Any other code is ignored.
							if (warning.getCode() == 112){
								// show timeout
								guiHandler.post(new Runnable() {
									
									public void run() {
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
									}
								});
								// The 2000 ms delay keeps the message readable before the overlay
								// goes. Clearing the flag makes later messages count as outside
								// this attempt and stops exits from sending a cancel.
								guiHandler.postDelayed(new Runnable() {
									public void run() {
										// Hide Progress
										screen.removeView(b);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;
										isProcessFinished = true;
										showForceDeleteDialog();
									}
								}, 2000);
							}else if (warning.getCode() == 114 || warning.getCode() == 102){
								//Delete failed 
								guiHandler.post(new Runnable() {
									
									public void run() {
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
									}
								});
								// This cleanup is the same as for the timeout; only the text shown
								// before it differs.
								guiHandler.postDelayed(new Runnable() {
									public void run() {
										// Hide Progress
										screen.removeView(b);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;
										isProcessFinished = true;
										showForceDeleteDialog();
									}
								}, 2000);
							}else if (warning.getCode() == 113){
								guiHandler.post(new Runnable() {
									
									public void run() {
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
									}
								});
								// Same cleanup without the forced removal dialog, so the user is
								// left on the plain screen.
								guiHandler.postDelayed(new Runnable() {
									public void run() {
										// Hide Progress
										screen.removeView(b);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;
										isProcessFinished = true;
									}
								}, 2000);
							}						
						}
					}
				}

			} catch (Exception e) {

				e.printStackTrace();

			}
		}
	};
}
