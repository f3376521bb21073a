/*
 * Collects a numeric video code from an on-screen keypad, shows one asterisk per digit, and sends
 * the code to the core as a "videocode=" query with a node request. The answer arrives as a
 * websocket broadcast. Keypad taps go through ButtonOnClick, which builds the code string. On
 * commit it covers the screen with a progress overlay and then, depending on the mode, either
 * stores the code directly (simulation mode) or sends the request and marks it pending in
 * requestStartedBefore. The broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, and it acts only on payload messages while the screen is in front and a request is
 * pending. It reads a warning code from the JSON and either shows a failure text and resets the
 * entry, or stores the accepted code and, after two seconds, closes the screen or opens the motion
 * detector update screen.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.AddInovaSecurityDeviceScreen;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Suppresses the lint warning for inflating the progress overlay with a null parent, which the
 * commit button does before adding it to the root layout.
 */
@SuppressLint("InflateParams") 
public class PinDialForVideCodeActivity extends AppCompatActivity
{
	// timer for this screen in seconds
	private int abortTimeInSec = 60;

	/**
	 * Digits entered so far. A first tap replaces it, delete shortens it, a wrong-code or locked
	 * answer clears it, and commit sends it.
	 */
	private String code = "";

	/**
	 * Created in onCreate on the main thread, so its delayed runnables run on the UI thread; it
	 * times every two-second pause before closing or resetting.
	 */
	Handler guiHandler;

	/**
	 * Set by the back key and by an accepted code; abortTimer reads it to choose whether to play
	 * the slide-down animation.
	 */
	boolean isProcessFinished;

	TextView dialogText;
	View progressView;
	/**
	 * Root layout that the commit button adds the progress overlay to; the failure runnables
	 * remove the overlay from it again.
	 */
	RelativeLayout screen;

	private TextView text;
	private GridLayout.LayoutParams params;
	/**
	 * Scratch fields reused by onWindowFocusChanged for each keypad cell.
	 */
	private View childView;
	/**
	 * True from onCreate until onPause; the receiver ignores messages while it is false.
	 */
	private boolean isActivityInFront;

	/**
	 * While true, the next digit replaces both the code and the placeholder text instead of
	 * appending. It is set false after the first digit, and nothing shown here sets it back.
	 */
	boolean firstClick = true;

	private WelveraSettings welveraSettings;

	private APICoreCommunication apiCoreCommunication;
	private APILocalData apiLocalData;

	/**
	 * Private preferences where an accepted code is saved under "video_code" when the remember-me
	 * box is checked.
	 */
	SharedPreferences pref;
	CheckBox rememberMeCheckBox;

	/**
	 * Simple class name of the calling screen, passed as the "activity_name" extra; it picks the
	 * request path on commit and where acceptance leads.
	 */
	String whoStartedTheVideoCode;
	boolean startCoreRequest = false;
	/**
	 * Node the code is checked against, from the "nodeID" extra, with 0 as the default.
	 */
	int nodeID;

	int countOfConnectedDevices;

	// Set to true if the request to core or core websocket is sent and is waiting for a response
	boolean requestStartedBefore;
	/**
	 * Set after each payload handled while a request is pending.
	 */
	boolean getDataOverWebsocketConnection = false;

	boolean oneSuccessfulCodeReceivedBefore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();

		setContentView(R.layout.pin_dial_layout);

		// The starting intent must carry extras, because getExtras() returns null without them and
		// the chained getString would throw.
		whoStartedTheVideoCode = getIntent().getExtras().getString( "activity_name", "");
		nodeID = getIntent().getExtras().getInt("nodeID", 0);

		pref = this.getApplicationContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		text = (TextView) findViewById(R.id.pin_dial_text);

		rememberMeCheckBox = (CheckBox) findViewById(R.id.pin_dial_checkbox);

		isActivityInFront = true;

		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		welveraSettings = WelveraSettings.getSettingsRef();

		guiHandler = new Handler();

		// This local variable hides the dialogText field, which first gets a value on commit.
		TextView dialogText = (TextView) findViewById(R.id.pin_dial_text);
		dialogText.setText(getString(R.string.VIDEOCODE_INPUT_PLACEHOLDER));

		// Paired with the unregister in onDestroy, so the receiver hears websocket broadcasts for
		// the whole lifetime of the activity.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter
			(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		Button sendCode = (Button) findViewById(R.id.pin_dial_commit_button);
		sendCode.setText(getString(R.string.PASSCODE_IMAGE_DETECTOR_SEND_BTN));
	}

	@Override
	public void onPause()
	{
		isActivityInFront = false;
		// Any move to the background closes the screen, so a half-typed code is never kept.
		finish();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Sizes every keypad cell on each focus change: width is the grid's measured width divided
		// by the column count, minus both horizontal margins, and height is 75% of that. For
		// example, a 900 px grid with 3 columns and 10 px margins gives cells 280 px wide and 210
		// px tall. If any step throws, the catch reloads the layout.
		GridLayout btns = (GridLayout) findViewById(R.id.pin_dial_grid_layout);
		try
		{
			for (int i = 0; i < btns.getChildCount(); i++)
			{
				childView = btns.getChildAt(i);

				params = (GridLayout.LayoutParams) childView.getLayoutParams();
				params.width = (btns.getMeasuredWidth() / btns.getColumnCount()) - params.rightMargin - params.leftMargin;
				params.height = (int) (params.width * 0.75);
				childView.setLayoutParams(params);
			}
		}
		catch (Exception e)
		{
			setContentView(R.layout.pin_dial_layout);
		}
	}

	public void ButtonOnClick(View v)
	{
		switch (v.getId())
		{
			// All ten digit cases work the same way: append the digit and one asterisk, or, on the
			// very first tap, replace the placeholder with a single asterisk.
			case R.id.pin_dial_button0:
				if (!firstClick)
				{
					code += "0";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "0";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button1:
				if (!firstClick)
				{
					code += "1";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "1";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button2:
				if (!firstClick)
				{
					code += "2";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "2";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button3:
				if (!firstClick)
				{
					code += "3";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "3";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button4:
				if (!firstClick)
				{
					code += "4";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "4";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button5:
				if (!firstClick)
				{
					code += "5";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "5";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button6:
				if (!firstClick)
				{
					code += "6";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "6";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button7:
				if (!firstClick)
				{
					code += "7";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "7";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button8:
				if (!firstClick)
				{
					code += "8";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "8";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_button9:
				if (!firstClick)
				{
					code += "9";
					text.setText(text.getText().toString() + "*");
				}
				else
				{
					code = "9";
					text.setText("*");
					firstClick = false;
				}
				break;

			case R.id.pin_dial_commit_button:
				String temp;

				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);

				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
				progressView = layoutInflater.inflate(R.layout.dialog_screen_progress_and_text, null);
				// The overlay is clickable so that taps on it are consumed and do not reach the
				// keypad underneath while the check runs.
				progressView.setClickable(true);

				dialogText = (TextView) progressView.findViewById(R.id.dialog_text);
				dialogText.setText(R.string.PASSCODE_SPINNER_CHECKING);

				screen.addView(progressView);

				// Simulation mode makes no request; it stores the code for the session, reports
				// success and closes after 2000 ms.
				if (welveraSettings.isSimulationMode)
				{
					welveraSettings.videoCodeForOneSession = this.code;

					// This lookup finds the overlay's text view because progressView is already
					// attached to screen.
					dialogText = (TextView) findViewById(R.id.dialog_text);
					dialogText.setText(R.string.SPINNER_SUCCESSFULL);

					guiHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							finish();
							overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
						}
					}, 2000);

				}
				else
				{
					// For the main screen or the add-device screen the node request carries the
					// code as a query; for example, code "1234" becomes "videocode=1234".
					if (whoStartedTheVideoCode.equalsIgnoreCase(MainScreen.class.getSimpleName())
							|| whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName()))
					{
						if (TextUtils.isEmpty(code))
						{
							code = "99999999"; // do not send an empty string, if the code is empty, send a "forced" code

							temp = "videocode=" + code;
						}
						else
							temp = "videocode=" + code;

						apiCoreCommunication.getNode(nodeID, welveraSettings.isSimulationMode, temp);
						requestStartedBefore = true;
					}
					else if (whoStartedTheVideoCode.equalsIgnoreCase(UpdateInovaMotionDetectorScreen.class.getSimpleName()))
					{
						countOfConnectedDevices = 0;

						for (Node node : apiLocalData.getNodes())
						{
						}

						// Marks a request as pending; the receiver handles no payload without this
						// flag.
						requestStartedBefore = true;
					}
				}
				break;

			case R.id.pin_dial_delete:
				// An empty code returns early, which also keeps the untouched placeholder text
				// from being trimmed.
				if (code.length() < 1)
					return;

				// Removes the last digit and the last asterisk together; for example, code "57"
				// shown as "**" becomes "5" shown as "*".
				code = code.substring(0, code.length() - 1);

				String temp2 = text.getText().toString();
				temp2 = temp2.substring(0, temp2.length() - 1);
				text.setText(temp2);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back marks the process finished, closes with the slide-down animation and consumes the
		// key by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			isProcessFinished = true;

			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts a background thread that sleeps the given number of seconds and then closes the
	 * screen if it is still in front. For example, 60 gives a 60000 ms sleep. Both branches
	 * finish; only the unfinished case, and the exception path, play the slide-down animation.
	 */
	private void abortTimer(final int abortTimeInSec)
	{
		Runnable abortRunnable = new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(abortTimeInSec * 1000);

					if (!isProcessFinished && isActivityInFront)
					{
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
					else if (isActivityInFront)
					{
						finish();
					}
				}
				catch (Exception e)
				{
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		new Thread(abortRunnable).start();
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				// Open and close notifications are filtered out; what remains is either a payload
				// or another message type handled in the else branch.
				if (intent.getAction().equalsIgnoreCase(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)
					&& !intent.getExtras().getString(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN)
					&& !intent.getExtras().getString(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE))
				{
					if (intent.getExtras().getString(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
						.equalsIgnoreCase(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						// Payloads are processed only while the screen is in front and a request
						// is pending, so answers that arrive before commit are dropped.
						if (isActivityInFront && requestStartedBefore)
						{
							// Only messages whose type the core API reports as 2 are parsed into a
							// warning.
							if (apiCoreCommunication
								.getWebsocketMessageType(intent.getExtras().getString(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2)
							{
								Warning warning = new JSONObjectBuilder().createWarning(intent.getExtras().getString
									(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

								if (warning != null)
								{
									if (warning.getCode() == 503) // wrong code
									{
										// Clears the session code so that a rejected code is not
										// reused.
										welveraSettings.videoCodeForOneSession = "";

										dialogText = (TextView) findViewById(R.id.dialog_text);
										dialogText.setText(R.string.PASSCODE_INFO_WRONG_CODE);

										// After two seconds the entry is cleared and the overlay
										// removed so the user can retry. requestStartedBefore
										// stays true, so later answers are still handled.
										guiHandler.postDelayed(new Runnable()
										{
											@Override
											public void run()
											{
												code = "";
												text.setText("");

												screen.removeView(progressView);
												screen.requestLayout();
											}
										}, 2000);
									}
									else if (warning.getCode() == 205) // access point locked
									{
										dialogText = (TextView) findViewById(R.id.dialog_text);
										dialogText.setText(R.string.PASSCODE_INFO_AP_LOCKED);

										guiHandler.postDelayed(new Runnable()
										{
											@Override
											public void run()
											{
												code = "";
												text.setText("");

												screen.removeView(progressView);
												screen.requestLayout();
											}
										}, 2000);
									}
									else if (warning.getCode() == 502) // code accepted
									{
										// Clearing the pending flag first means repeated
										// acceptance messages are ignored.
										requestStartedBefore = false;
										Node accessPoint = null;

										// Finds the node whose ID matches nodeID, and sends the
										// same code to every other node with either listed
										// profile.
										for (Node node : apiLocalData.getNodes())
										{
											if (node.getNodeID() == nodeID)
												accessPoint = node;
											else if (node.getProfile() == 5011 || node.getProfile() == 5010)
											{
												String temp;
												if (TextUtils.isEmpty(code))
												{
													code = "99999999"; // do not send an empty string, if the code is empty, send a "forced" code
													temp = "videocode=" + code;
												}
												else
													temp = "videocode=" + code;

												apiCoreCommunication.getNode(node.getNodeID(),
													welveraSettings.isSimulationMode, temp);
											}
										}

										// Only when the requested node is present locally and the
										// caller is the main or add-device screen does acceptance
										// store the code and leave; otherwise the overlay stays
										// up.
										if (accessPoint != null)
										{
											if (whoStartedTheVideoCode.equalsIgnoreCase(MainScreen.class.getSimpleName())
												|| whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName()))
											{
												isProcessFinished = true;

												// Both branches set the session code and schedule
												// the same delayed exit; only the checked box also
												// writes the code to preferences, using commit,
												// which writes synchronously.
												if (rememberMeCheckBox.isChecked())
												{
													welveraSettings.videoCodeForOneSession = code;

													SharedPreferences.Editor editor = pref.edit();
													editor.putString("video_code", code);
													editor.commit();

													dialogText = (TextView) findViewById(R.id.dialog_text);
													dialogText.setText(R.string.SPINNER_SUCCESSFULL);

													final Node finalNode = accessPoint;

													guiHandler.postDelayed(new Runnable()
													{
														@Override
														public void run()
														{
															// Coming from the add-device screen, acceptance
															// opens the motion detector update screen for the
															// accepted node; any other caller simply closes with
															// the slide-down animation.
															if (whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName()))
															{
																Intent intent = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
																intent.putExtra("nodeID", finalNode.getNodeID());
																startActivity(intent);
																overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
																	R.anim.old_activity_screen_slides_to_left);
																finish();
															}
															else
															{
																finish();
																overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
															}
														}
													}, 2000);
												}
												else
												{
													welveraSettings.videoCodeForOneSession = code;

													dialogText = (TextView) findViewById(R.id.dialog_text);
													dialogText.setText(R.string.SPINNER_SUCCESSFULL);

													final Node finalNode = accessPoint;

													guiHandler.postDelayed(new Runnable()
													{
														@Override
														public void run()
														{
															if (whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName()))
															{
																Intent intent = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
																intent.putExtra("nodeID", finalNode.getNodeID());
																startActivity(intent);
																overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
																	R.anim.old_activity_screen_slides_to_left);
																finish();
															}
															else
															{
																finish();
																overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
															}
														}
													}, 2000);
												}
											}
										}
									}
								}
							}
							// Recorded for every handled payload, whether or not it carried a
							// recognised warning.
							getDataOverWebsocketConnection = true;
						}
					}
					else
					{
						if (intent.getExtras().getString(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
							.equalsIgnoreCase(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION))
						{
						}
					}
				}
			}
			catch (Exception e)
			{
				// Any exception while reading the broadcast, such as a missing extra or malformed
				// JSON, is swallowed here, and only an empty line is printed.
				System.out.println();
			}
		}
	};
}
