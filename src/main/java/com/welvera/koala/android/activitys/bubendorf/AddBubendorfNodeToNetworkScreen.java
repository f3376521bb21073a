/*
 * Runs the second step of adding a Bubendorff node: it covers the screen with a progress overlay
 * and reacts to websocket notification broadcasts. A kind-7 prompt stores its id and opens a
 * yes/no dialog. The answer goes back as a "did_move" reply of 1 or 0, and a later prompt with the
 * same id and status 5 closes the dialog. Warnings 106 and 108 first show an error in the overlay,
 * then after 2000 ms reload the layout with error texts. Warning 105 stores the node id and after
 * 2000 ms opens UpdateBubendorfNodeScreen. Leaving through Back or up first cancels the add
 * process for protocol 12.
 */
package com.welvera.koala.android.activitys.bubendorf;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class AddBubendorfNodeToNetworkScreen extends AppCompatActivity {

	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	
	LayoutInflater inflater;
	/**
	 * This is set from a code-105 warning and read by the delayed runnable, which passes it as the
	 * "nodeID" extra.
	 */
	int nodeID;
	
	Handler guiHandler;
	RelativeLayout screen;
	View progressView;
	View dialogImage;
	View dialog;
	TextView dialogText;
	/**
	 * This is created by showDeviceMovedAlert. A follow-up prompt with the stored id and status 5
	 * cancels it.
	 */
	AlertDialog alertDialog;
	
	
	/**
	 * This holds the id of the last kind-7 prompt and stays 0 until one arrives. Both dialog
	 * replies and the status-5 check compare against it.
	 */
	int promptId = 0;
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bubendorf_node_screen);
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		guiHandler = new Handler();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(R.string.ADD_KNX_HEAD);
		}	
		// This registration is paired with the unregister in onDestroy.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The overlay is added once, so a later resume neither stacks another nor covers an error
		// layout.
		if(progressView != null){
			return;
		}
		// The layout must contain RelativeLayout1. The screen field keeps that reference for the
		// delayed error runnables.
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		// opensdialog
		LayoutInflater inflater1 = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// The view is inflated with no parent and then attached by hand with addView below.
		progressView = inflater1.inflate(R.layout.dialog_screen_progress_and_text, null);
		TextView text = (TextView)progressView.findViewById(R.id.dialog_text);
		text.setText(getString(R.string.ADD_BUBENDORFF_REMOTE_PARAGRAPH));
		// A clickable overlay takes the touches itself, so the views underneath cannot be tapped
		// while it is shown.
		progressView.setClickable(true);
		screen.addView(progressView);
		dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
	}

	@Override 
	protected void onDestroy() {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);  
		super.onDestroy();  
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The add process is cancelled before finishing, so the process started on the
			// previous screen does not keep running after this screen leaves.
			cancelAddNode();
			finish();        
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem); 
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelAddNode();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This asks the core API to stop adding nodes of protocol 12, with the same simulation flag
	 * that was used to start it.
	 */
	private void cancelAddNode(){
		// 12 = Bubendorff protocol
		apiCoreCommunication.cancelAddNodeProcess(12, settings.isSimulationMode);
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) { 
					if ((intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// Check if a Prompt // Verification necessary?
						int msgType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if(msgType == 4){
							Prompt prompt = jsonObjectBuilder.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(prompt == null){
								return;
							}
							// Prompting received - get prompt id									
							if(prompt.getKind()==7){
								promptId = prompt.getId();
								showDeviceMovedAlert();
							}
							else{// ist es ein verifikationsabsprechen
								// The dialog closes only when both the id matches and the status
								// is 5. Any other follow-up is ignored.
								if(prompt.getId() == promptId && prompt.getStatus() == 5){
									alertDialog.cancel();
								}
							}
						} 

						if(msgType == 2){// Check if warning
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning == null){
								return;
							}
							// Fehlermeldungen
							switch(warning.getCode()){
							// timeout
							case 106:
								// The first post changes the overlay text at once. The delayed
								// post replaces the view after 2000 ms. For example, a timeout at
								// t=0 shows the error in the overlay, and at t=2000 ms the
								// reloaded layout shows it in both text views.
								guiHandler.post(new Runnable()  { 	
									@Override
									public void run() {
										dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
										dialogText.setText(R.string.ADD_KNX_ERROR_TIME_OUT);
									}
								});
								guiHandler.postDelayed(new Runnable()  { 
										@Override
										public void run() {
											// setContentView builds a new view tree, so the
											// overlay added in onResume goes away with the old
											// tree. The lookups below find the new tree's text
											// views.
											setContentView(R.layout.add_bubendorf_node_screen);
											// setzt text titel
											TextView text = (TextView) findViewById(R.id.text_text1);
											text.setText(getString(R.string.ADD_KNX_ERROR_TIME_OUT));
											TextView text2 = (TextView) findViewById(R.id.text_text2);
											text2.setText(getString(R.string.ADD_KNX_ERROR_TIME_OUT));
											screen.removeView(dialog);
							            	screen.requestLayout();
										}
									}, 2000);
								break;
							// learn mode failed, the reason tells why
							case 108:
								guiHandler.post(new Runnable()  { 	
									@Override
									public void run() {
										dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
										dialogText.setText(R.string.ADD_KNX_ERROR_LEARN_MODE_FAILED);
									}
								});
								guiHandler.postDelayed(new Runnable()  { 
										@Override
										public void run() {
											setContentView(R.layout.add_bubendorf_node_screen);
											// setzt text titel
											TextView text = (TextView) findViewById(R.id.text_text1);
											text.setText(getString(R.string.ADD_KNX_ERROR_LEARN_MODE_FAILED));
											try{
												// The reason text is parsed as an integer, so "4"
												// shows the already-linked message. A non-numeric
												// reason throws and is caught below. Values outside
												// 0 to 8 match no case. In both cases text_text2
												// keeps the text from the layout.
												int reason = Integer.valueOf(warning.getReason());
												switch(reason){
												case 0:
													TextView text2 = (TextView) findViewById(R.id.text_text2);
													text2.setText(getString(R.string.ADD_KNX_ERROR_LEARN_MODE_FAILED));
													break;
												case 1:
													TextView text3 = (TextView) findViewById(R.id.text_text2);
													text3.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_INCOMPATIBLEGENERATIONNOTMASTERREMOTEUSED));
													break;
												case 2:
													TextView text4 = (TextView) findViewById(R.id.text_text2);
													text4.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_UNKNOWNTYPE));
													break;	
												case 3:
													TextView text5 = (TextView) findViewById(R.id.text_text2);
													text5.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_FORBIDDENTYPE));
													break;	
												case 4:
													TextView text6 = (TextView) findViewById(R.id.text_text2);
													text6.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_ALREADYLINKED));
													break;	
												case 5:
													TextView text7 = (TextView) findViewById(R.id.text_text2);
													text7.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_DISTANTDEVICEFULL));
													break;	
												case 6:
													TextView text8 = (TextView) findViewById(R.id.text_text2);
													text8.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_MODEMFULL));
													break;	
												case 7:
													TextView text9 = (TextView) findViewById(R.id.text_text2);
													text9.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_PROMPTTIMEOUT));
													break;	
												case 8:
													TextView text10 = (TextView) findViewById(R.id.text_text2);
													text10.setText(getString(R.string.ADD_BUBENDORFF_ERROR_LEARN_MODE_FAILED_REASON_LINKERROR));
													break;	
												}
											}
											catch(Exception e){
												e.printStackTrace();
											}
											screen.removeView(dialog);
							            	screen.requestLayout();
										}
									}, 2000);
								break;
							// node successfully added
							case 105:
								// The id is kept in the field because the runnable that starts the
								// next screen reads it 2000 ms later.
								nodeID = warning.getNodeID();
								// Spinner erstellen nachricht
								guiHandler.post(new Runnable()  { 	
									@Override
									public void run() {
										dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
										dialogText.setText(R.string.SPINNER_SUCCESSFULL);
									}
								});
								guiHandler.postDelayed(new Runnable()  { 
									@Override
									public void run() {
										Intent startGetUniqueID = new Intent(getApplicationContext(), UpdateBubendorfNodeScreen.class);
										startGetUniqueID.putExtra("nodeID", nodeID);
										startActivity(startGetUniqueID);
										overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
										// This screen closes after starting the update screen, so
										// Back from there does not come back here.
										finish();
									}
								}, 2000);
								break;
							}
						}
					}
				}
			}
			catch(Exception e){
				// Any failure while handling a notification is only printed, and the screen keeps
				// its current state.
				e.printStackTrace();
			}
		}
	};

	// mit confirmierung

	private void showDeviceMovedAlert(){
		// setCancelable(false) makes the user pick Yes or No. Both buttons switch the overlay to
		// the configuration text and reply to promptId with "did_move". Yes sends 1 and No sends
		// 0.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.ADD_BUBENDORFF_VERIFICATION_PARAGRAPH))
		.setCancelable(false)
		.setPositiveButton(getString(R.string.GENERAL_YES), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				guiHandler.post(new Runnable()  { 	
					@Override
					public void run() {
						dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
						dialogText.setText(R.string.ADD_BUBENDORFF_CONFIGURATION_PARAGRAPH);
					}
				});
				APICoreCommunication.getAPIReference(getApplicationContext()).sendAhomeePrompt(promptId, "did_move", 1);
			}
		})
		.setNegativeButton(getString(R.string.GENERAL_NO), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				guiHandler.post(new Runnable()  { 	
					@Override
					public void run() {
						dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
						dialogText.setText(R.string.ADD_BUBENDORFF_CONFIGURATION_PARAGRAPH);
					}
				});
				APICoreCommunication.getAPIReference(getApplicationContext()).sendAhomeePrompt(promptId, "did_move", 0);
			}
		});
		// The dialog is stored in the field so a matching status-5 prompt can close it without any
		// user input.
		alertDialog = builder.create();

		alertDialog.show();
	}
}
