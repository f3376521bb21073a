/*
 * Runs the flow of adding one KNX node through the core API and shows its progress in a dialog
 * laid over the screen. A button click sends the add-node request. On success it adds the dialog,
 * starts a clock animation timer and a background abort thread, while the broadcast receiver
 * registered in onCreate reads websocket payloads. Node payloads move the dialog from initializing
 * to success and then open a follow-up screen; listed warning codes switch to a failure layout.
 * Shared flags (sendAddNodeRequestBefore, addHasStarted, isProcessFinished, abortRunId) keep these
 * paths consistent, and back or home cancels the core process once enrollment has begun.
 */
package com.welvera.koala.android.activitys.knx;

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

/**
 * This Screen is for adding new KNX Nodes to the network
 * 
 */
@SuppressLint({ "UseValueOf", "InflateParams" })
public class AddKNXNodeToNetworkScreen extends AppCompatActivity {

	// Singletons fetched in onCreate: the first sends add and cancel requests and classifies
	// payloads, the second supplies the local node list the receiver compares against.
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	// Button to add a Node
	Button startButton;

	// Created on the main thread in onCreate, so runnables posted from the receiver or the abort
	// thread update views on the UI thread.
	Handler guiHandler;

	int returnedNodeID = 0;
	// ID of the node that reported status 5, reset to 0 on each attempt; a later message carrying
	// this same nonzero ID completes the process.
	int addedNodeID = 0;

	// A reference to a class with general settings
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	// Drives the clock images; cancelled in onDestroy and through endCountdown on success or
	// failure.
	CountDownTimer countDownTimer;
	// A Node objects to store the new values
	Node node = new Node();

	// Set true only by warning 104; back and home cancel the core process only while it is true,
	// and the success and failure paths reset it.
	boolean addHasStarted = false;
	// True only after addNode returned 0; while false the receiver ignores node and warning
	// payloads.
	boolean sendAddNodeRequestBefore;
	// Keeps the success path from opening the follow-up screen twice when several matching node
	// messages arrive.
	boolean sendIntentBefore = false;
	// The time in millis in which the process is done
	long startTime = 61000;
	// The rhythm in which the method onTick is called in millisec
	long interval = 50;
	// Seconds the abort thread sleeps before showing failure, one second less than startTime so
	// the clock is still running then.
	int abortTimeInSec = 60;

	// Set by back, home or a rejected request; the abort thread and the delayed success runnable
	// check it before touching the screen.
	boolean isProcessFinished = false;
	// Checked before navigating; while true the success path opens no follow-up screen.
	boolean nodeNeedUserInteractionRequired = false;
	// Identifies the most recent abort timer so that an older one does not act
	volatile int abortRunId = 0;

	// The dialog views are created per attempt in ButtonOnClick and stay null until a request
	// succeeds, yet the receiver and abort runnables use them.
	LayoutInflater inflater;
	RelativeLayout screen;
	View dialog;
	View dialogImage;
	TextView dialogText;

	@Override
	@SuppressLint("InflateParams")
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered at the end of this method and unregistered in onDestroy, so
		// it is active for the activity's whole lifetime.
		setContentView(R.layout.add_knx_node_screen);
		// Get references to the GUI elements
		startButton = (Button) findViewById(R.id.start_button);
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		sendAddNodeRequestBefore = false;
		guiHandler = new Handler();

		// Change the Color of the App Bar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(R.string.ADD_KNX_HEAD);
		}

		// register broadcast bus to get messages from core
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// unregister the broadcast receiver to avoid leaks
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		// The timer exists only after a successful request, hence the null check; cancelling stops
		// onTick from changing images after destroy.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Marked finished before cancelling so a pending abort or delayed success runnable
			// does nothing; the method returns true for any item.
			isProcessFinished = true;
			if (addHasStarted) {
				cancelAddNode();
			}
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
		return true;
	}

	public void ButtonOnClick(final View v) {
		switch (v.getId()) {
		case R.id.start_button:
		// Start and restart share one path, so a retry from the failure layout repeats the whole
		// request.
		case R.id.restart_button:
			// Create a new KNX node object
			Node node = new Node();
			// Protocol 6 is also what cancelAddNode sends and what the receiver matches for the
			// last local node.
			node.setProtocol(6);
			// Requesting Returnvalues from APICoreCommunication with the attributes

			if (apiCoreCommunication.addNode(node, settings.isSimulationMode) != 0) {
				sendAddNodeRequestBefore = false;
				isProcessFinished = true;
				// If the request failed - close the screen
				settings.selectedNodesInSelectNodesScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			} else {
				sendAddNodeRequestBefore = true;
				addedNodeID = 0;
				// Starting a new abort timer makes any older one stale through abortRunId.
				abortTimer(abortTimeInSec);
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
				dialog.setClickable(true);
				screen.addView(dialog);
				// Looked up after addView, so findViewById finds the text and image inside the
				// inflated dialog.
				dialogText = (TextView) findViewById(R.id.dialog_text);
				dialogText.setText(R.string.ADD_KNX_SPINNER_PRESS_BTN);
				dialogImage = findViewById(R.id.dialog_image);
				startCountDown();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isProcessFinished = true;
			// a running add process should be canceled
			if (addHasStarted) {
				cancelAddNode();
			}
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * a method for canceling the add node process
	 */
	private void cancelAddNode() {
		apiCoreCommunication.cancelAddNodeProcess(6, settings.isSimulationMode);
	}

	private void startCountDown() {
		// Ticks come every 50 ms, but the image changes only when the remaining time falls more
		// than a second below the tracked value. Starting from 62000, a tick at 60950 moves it to
		// 61000 and shows clock_0; a tick at 59950 moves it to 60000 and shows clock_1.
		countDownTimer = new CountDownTimer(startTime, interval) {
			long lastmillisUntilFinished = (startTime + 1000);

			public void onTick(final long millisUntilFinished) {
				if (lastmillisUntilFinished - millisUntilFinished > 1000) {
					lastmillisUntilFinished = lastmillisUntilFinished - 1000;
					dialogImage = findViewById(R.id.dialog_image);
					int i = 61 - ((int) lastmillisUntilFinished / 1000);
					String stringForClock = "clock_" + new Integer(i).toString();
					// The drawable is resolved by name at runtime.
					dialogImage.setBackgroundResource(getResources().getIdentifier(stringForClock, "drawable", getPackageName()));
				}
			}

			public void onFinish() {
				cancel();
			}
		}.start();
	}

	private void endCountdown() {
		// Assumes startCountDown already ran; only called from runnables scheduled after a
		// successful request.
		countDownTimer.cancel();
	}

	private void abortTimer(final int abortTimeInSec) {
		// Pre-increment gives this run a unique ID; a later call bumps abortRunId, so this run's
		// comparison after sleeping fails.
		final int runId = ++abortRunId;
		Runnable abortRunnable = new Runnable() {
			public void run() {
				try {
					// Sleeping on its own thread keeps the UI responsive; the screen is changed
					// only through dialog.post and guiHandler.
					Thread.sleep(abortTimeInSec * 1000);
					// isProcessFinished is only set by back/home, and a newer attempt replaces this
					// timer. Otherwise the failure text and failure layout appear after the timeout.
					if (!isProcessFinished && runId == abortRunId) {
						dialog.post(new Runnable() {
							public void run() {
								dialogText.setText(R.string.ADD_KNX_SPINNER_FAILED);
							}
						});
						// The failure layout follows two seconds after the failure text, giving
						// the user time to read it.
						guiHandler.postDelayed(new Runnable() {
							public void run() {
								setContentView(R.layout.add_knx_node_faild_screen);
								screen.removeView(dialog);
								screen.requestLayout();
								endCountdown();
								addHasStarted = false;
							}
						}, 2000);
					}
				} catch (Exception e) {
					guiHandler.postDelayed(new Runnable() {
						public void run() {
							setContentView(R.layout.add_knx_node_faild_screen);
							screen.removeView(dialog);
							screen.requestLayout();
							endCountdown();
							addHasStarted = false;
						}
					}, 2000);
				}
			}
		};
		new Thread(abortRunnable).start();
	}

	/**
	 * Add Node Process BroadcastReceiver
	 * Handle WebSockets Messages about the added node and warnings of the add process
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			// An exception anywhere here, such as missing extras, ends handling of that broadcast
			// without effect.
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
					// its an payload message

					// create a JSONObjectBuilder brick
					JSONObjectBuilder jSONObjectBuilder = new JSONObjectBuilder();

					// Message Type:
					// check which kind of payload is send
					int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

					// Type 10 carries a node and type 2 a warning, as classified by the core API;
					// other types are ignored.
					if (messageType == 10) {
						if(sendAddNodeRequestBefore) {
							final Node node;
							node = jSONObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
	
							if (node != null) {
								// With Java precedence this reads as (last local node has this ID
								// and the node uses protocol 6) or addedNodeID is 0, so before
								// status 5 arrives any parsed node passes.
								if (apiLocalData.getNodes().get(apiLocalData.getNodes().size() - 1).getNodeID() == node.getNodeID() && node.getProtocol() == 6 || addedNodeID == 0) {
									// Status 5 records the node ID and shows the initializing
									// text; a later message for that ID with another status counts
									// as success.
									if (node.getStatus() == 5) {
										guiHandler.post(new Runnable() {
											public void run() {
												dialogText.setText(R.string.SPINNER_INITIALIZING);
											}
										});
										addedNodeID = node.getNodeID();
									} else if (node.getNodeID() == addedNodeID && addedNodeID != 0) {
										guiHandler.post(new Runnable() {
											public void run() {
												dialogText.setText(R.string.ADD_KNX_SPINNER_SUCCESS);
											}
										});
	
										// After two seconds, status 6 with profile 2002 opens the
										// shutter or blind mode screen; any other node opens the
										// update screen with addedNodeID, and either way this
										// activity finishes and the clock stops.
										guiHandler.postDelayed(new Runnable() {
											public void run() {
												if (!nodeNeedUserInteractionRequired && !isProcessFinished) {
													if (!sendIntentBefore) {
														if (node.getStatus() == 6 && node.getProfile() == 2002) {
															Intent intent = new Intent(getApplicationContext(), SetKNXShutterOrBlindMode.class);
															intent.putExtra("nodeID", node.getNodeID());
															startActivity(intent);
															overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
															finish();
															sendIntentBefore = true;
															endCountdown();
															addHasStarted = false;
														} else {
															Intent intent = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
	
															intent.putExtra("nodeID", addedNodeID);
	
															startActivity(intent);
															overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
															finish();
															sendIntentBefore = true;
															endCountdown();
															addHasStarted = false;
														}
													}
												}
											}
										}, 2000);
									}
								}
							}
						}
					} else if (messageType == 2) {
						if(sendAddNodeRequestBefore) {
							final Warning warning;
							warning = jSONObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
	
							if (warning != null) {
								// Warnings 106, 107, 108 and 206 each show their own text and then
								// the failure layout after two seconds; 104 marks the start; any
								// other code is ignored.
								if (warning.getCode() == 106) {
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText.setText(R.string.ADD_KNX_ERROR_TIME_OUT);
										}
									});
	
									guiHandler.postDelayed(new Runnable() {
										public void run() {
											setContentView(R.layout.add_knx_node_faild_screen);
											screen.removeView(dialog);
											screen.requestLayout();
											endCountdown();
											addHasStarted = false;
										}
									}, 2000);
								} else if (warning.getCode() == 107) {
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText.setText(R.string.ADD_KNX_ERROR_ALREADY_KNOWN);
										}
									});
	
									guiHandler.postDelayed(new Runnable() {
										public void run() {
											setContentView(R.layout.add_knx_node_faild_screen);
											screen.removeView(dialog);
											screen.requestLayout();
											endCountdown();
											addHasStarted = false;
										}
									}, 2000);
								} else if (warning.getCode() == 108) {
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText.setText(R.string.ADD_KNX_ERROR_LEARN_MODE_FAILED);
										}
									});
	
									guiHandler.postDelayed(new Runnable() {
										public void run() {
											setContentView(R.layout.add_knx_node_faild_screen);
											screen.removeView(dialog);
											screen.requestLayout();
											endCountdown();
											addHasStarted = false;
										}
									}, 2000);
								} else if (warning.getCode() == 206) {
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText.setText(R.string.ADD_KNX_ERROR_NOT_COMPATIBLE);
										}
									});
	
									guiHandler.postDelayed(new Runnable() {
										public void run() {
											setContentView(R.layout.add_knx_node_faild_screen);
											screen.removeView(dialog);
											screen.requestLayout();
											endCountdown();
											addHasStarted = false;
										}
									}, 2000);
								} else if (warning.getCode() == 104) {
									// the enrollment has begun
									addHasStarted = true;
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};

}
