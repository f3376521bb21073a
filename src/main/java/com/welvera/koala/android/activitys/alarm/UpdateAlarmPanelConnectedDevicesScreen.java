package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NodesInGroupScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Used to update the alarmpanel connected device. 
 */
@SuppressLint("InflateParams")
public class UpdateAlarmPanelConnectedDevicesScreen extends AppCompatActivity {

	/**
	 * Set to TRUE if the delete process is finished, otherwise set to FALSE.
	 */
	boolean isProcessFinished = false;

	/** The node reference */
	Node node = null;

	/** The currently logged in user */
	User currentLoggedUser = null;

	/** The toogle button to set and unset the inhibited flag */
	ToggleButton inhibitedButton;

	/** A reference to the apiLocalData */
	APILocalData apiLocalData = null;

	/** A reference to the apiCoreCommunication */
	APICoreCommunication apiCoreCommunication = null;

	/** The shared preferences to get underlying shared information like the stored master code. */
	SharedPreferences pref;

	/** The RelativeLayout reference that contains all other views. It is used to attach a new view (Here it is used to add/remove the delete timeout dialog) */
	RelativeLayout screen;

	/** This boolean indicates if the delete node request was sent. */
	boolean sendDeleteNodeRequestBefore = false;

	/** The timeout (in sec) for the delete node request. */
	int abortTimeInSecForDeleting = 60; 

	/** Counts the started abort timers; only the latest one may close the screen. */
	volatile int abortTimerId = 0;

	/** The handler to process and manipulate the gui. */
	Handler guiHandler = null;

	/**
	 * Sets up the screen for the node given by the intent extra "nodeID".
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_alarm_panel_connected_devices_screen);
		inhibitedButton = (ToggleButton) findViewById(R.id.toogle_button);
		screen =  (RelativeLayout) findViewById(R.id.RelativeLayout1);
		guiHandler = new Handler();

		pref = getSharedPreferences("MyPrefsFile", 0);

		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		// 0 is the default for a missing extra, so no node is searched for; an unknown ID also
		// leaves node null and the screen finishes.
		int nodeID = getIntent().getIntExtra("nodeID", 0);
		if(nodeID != 0) {
			for(Node node : apiLocalData.getNodes()) {
				if(node.getNodeID() == nodeID) {
					this.node = node;
					break;
				}
			}
		}

		if(this.node != null) {

			// Set toolbar.
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null){
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
				actionBar.setTitle(Functions.decodeUTF(this.node.getName()));
			}


			EditText editText = (EditText)findViewById(R.id.update_alarm_panel_connected_devices_name_edittext);
			editText.setText(Functions.decodeUTF(this.node.getName()));

			// Registered only on the found-node path; onDestroy relies on node != null to know it
			// must unregister.
			registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)); 

			((ProgressBar) findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar)).setIndeterminateDrawable(new CircularProgressDrawable.Builder(this).color(Color.parseColor("#8A8A8A")).sweepSpeed(1f).strokeWidth(3f).style(CircularProgressDrawable.Style.ROUNDED).build());

			// Attribute type 152: date and time of the product.
			if(Functions.getSpecialAttribute(this.node, 152) != null){
				// Asks the backend for the node again with "refresh_time=1"; the refreshed date
				// and time reach the screen through the websocket receiver.
				apiCoreCommunication.getNode(this.node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode, "refresh_time=1");
			}

			updateLayout();

			boolean canEdit = true;

			currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());

			// With no logged-in user canEdit stays true here; only a user who is neither a local
			// admin with installer rights nor role 1 loses edit rights.
			if(currentLoggedUser != null) {
				if (!HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()))
				{
					if(currentLoggedUser.getRole() != 1){
						canEdit = false;
					}
				}	
			}

			// canEdit is false only when currentLoggedUser was not null, so reading the role here
			// cannot hit a null user.
			if(!canEdit)
			{
				if(currentLoggedUser.getRole() != 2){
					inhibitedButton.setEnabled(false);
				}else{
					inhibitedButton.setEnabled(true);
				}
			}else{
				inhibitedButton.setEnabled(true);
			}

			Attribute selectPanelTypeAttributeKOALA = null;
			// If several nodes have profile 5008, the attribute of the last one wins; with none,
			// the value stays null.
			for(Node n : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes()) {
				if(n.getProfile() == 5008)
				{
					selectPanelTypeAttributeKOALA = Functions.getSpecialAttribute(n, 222);	
				}
			}

			// The detail settings are shown only to editors of a profile 5007 node, and hidden
			// there too when the profile 5008 node reports 0 for attribute 222. No 5008 node
			// counts as shown.
			if(canEdit && this.node.getProfile() == 5007)
			{
				if(selectPanelTypeAttributeKOALA != null && selectPanelTypeAttributeKOALA.getCurrentValue() == 0)
				{
					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_header_layout).setVisibility(View.GONE);
					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_layout).setVisibility(View.GONE);

				}else
				{
					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_header_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_layout).setVisibility(View.VISIBLE);
				}
			}
			else
			{
				findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_header_layout).setVisibility(View.GONE);
				findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_layout).setVisibility(View.GONE);
			}

		}
		else
		{
			finish();
		}
	}

	/**
	 * Goes back to the main screen if this screen was not opened from a known screen and no master code is available.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// A null extras bundle counts as no match. Opened from any other screen, the screen is
		// left for MainScreen unless a master code is stored or one is set for this session.
		if((getIntent().getExtras() == null || !getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName())) 
				&& (getIntent().getExtras() == null || !getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(MainScreen.class.getSimpleName()))
				&& (getIntent().getExtras() == null || !getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName()))) {
			if(!pref.contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0){
				Intent intent = new Intent(getApplicationContext(),MainScreen.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * If the activity is destroyed, the broadcast receiver is unregistered.
	 */
	@Override
	protected void onDestroy() {
		// The receiver is only registered if a node was found.
		if(node != null)
		{
			// Unregistering a receiver that was never registered throws, so this mirrors the node
			// check in onCreate.
			unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		}
		super.onDestroy();
	}

	/**
	 * Creates the options menu item.
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	/**
	 * The menu handler is called on every action bar menu button press. Here it must be check if it was the home button to go to the
	 * previous screen anymore.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem){
		// Every item returns true, so no menu event is passed on to the default handling.
		switch (menuItem.getItemId()){
		case android.R.id.home:
			// Close this activity screen if the home button was clicked.
			{
				isProcessFinished = true;
				// A pending delete is cancelled before leaving, so no remove process keeps running
				// for a screen that is gone.
				if(sendDeleteNodeRequestBefore)
				{
					cancelDeleteNode();
				}
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			}
			break;

		case R.id.action_item_text:
			// Set the new name of the node.
			{

				EditText nameEditText = (EditText) findViewById(R.id.update_alarm_panel_connected_devices_name_edittext);

				// The raw edit text is stored as the name and the screen closes without waiting
				// for the update result.
				node.setName((nameEditText.getText().toString()));
				apiCoreCommunication.updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);

				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			}
			break;
		}
		return true;
	}

	private void cancelDeleteNode()
	{
		apiCoreCommunication.cancelRemoveNodeProcess(node, WelveraSettings.getSettingsRef().isSimulationMode);
	}

	/**
	 * Called if the back-key is pressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			isProcessFinished = true;
			if(sendDeleteNodeRequestBefore)
			{
				cancelDeleteNode();
			}
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}

		// Keys other than back are passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/** A reference to the delete dialog screen. It is used to remove the screen if the timeout occurs. */
	View deleteDialogView;

	/** The reference to the dialog text view to set a new text at runtime.*/
	TextView dialogText;

	/** Called if a view was clicked.  */
	public void ButtonOnClick(View v) {

		switch(v.getId()){
		case R.id.deleteNode:
			// Delete the node from the network.
			screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

			deleteDialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
			// A clickable overlay takes the touches, so the views below it cannot be used while
			// the delete is pending.
			deleteDialogView.setClickable(true);
			screen.addView(deleteDialogView);

			dialogText = (TextView) findViewById(R.id.dialog_text);
			dialogText.setText(R.string.REMOVE_CONNECTEDPRODUCT_SPINNER_REMOVING);

			// Start a timer to abort removing and go back to the root screen.
			abortTimer(abortTimeInSecForDeleting);

			// Set before removeNode is sent, so a warning for this delete that arrives early is
			// still handled, and back or home cancel the remove process from now on.
			sendDeleteNodeRequestBefore = true;

			int requestResult = apiCoreCommunication.removeNode(node, WelveraSettings.getSettingsRef().isSimulationMode);

			// A non-zero result closes the screen at once and clears the group selection held in
			// the shared settings; with 0 the overlay stays until a warning or the timeout.
			if(requestResult != 0)
			{
				isProcessFinished = true;
				WelveraSettings.getSettingsRef().selectedGroupsInSelectGroupsScreen.clear();

				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			}
			isProcessFinished = true;
			break;

		case R.id.update_alarm_panel_connected_devices_detail_settings_layout:
			// Without a logged-in user a toast is shown; a user without the needed rights gets no
			// response at all.
			if(currentLoggedUser != null) 
			{
				if (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) || currentLoggedUser.getRole() == 1)
				{
					Intent intent = new Intent(getApplicationContext(), AlarmSystemConnectedProductsSelectSettingScreen.class);
					intent.putExtra("activityName", UpdateAlarmPanelConnectedDevicesScreen.class.getSimpleName());
					intent.putExtra("nodeID", node.getNodeID());
					startActivity(intent);		
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A simple abort timer used to close this screen after a timeout.
	 * 
	 * @param abortTimeInSec The timeout in seconds.
	 */
	private void abortTimer(final int abortTimeInSec){
		final int timerId = ++abortTimerId;
		Runnable refreshProgressThread = new Runnable()
		{ 
			@Override
			public void run() {

				try {
					// Sleep some time until the abort event should be fired.
					Thread.sleep(abortTimeInSec * 1000);

					// A delete that already ended, or a newer timer, leaves the screen open.
					if(timerId != abortTimerId || !sendDeleteNodeRequestBefore)
					{
						return;
					}

					// Either branch finishes the screen once the timeout has passed;
					// isProcessFinished only decides whether the slide-to-bottom animation is
					// used. With abortTimeInSecForDeleting = 60 the sleep is 60 * 1000 = 60000 ms.
					if(!isProcessFinished)
					{
						// If the timeout occurs go back to the root screen.
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
					else
					{
						finish();
					}
				}
				catch (Exception e) {
					// Something went wrong, so finish this activity.
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}

			}
		};

		// Start the thread and wait (sleep) until the timer elapsed.
		Thread actionThread = new Thread(refreshProgressThread);
		actionThread.start();
	}

	/**
	 * An internal broadcast receiver that handles received messages from the Websocket connection 
	 * send by the backend.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any failure while reading the broadcast, such as a missing extra, is printed and the
			// message is dropped.
			try{
				// Evaluate the intent filter type.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					// Check if the message is a payload messages. If, evaluate the message type.
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						// Reload the node and refresh the layout if the message concerns this node.
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// Type 10 carries a node and type 13 an attribute; both only trigger a
						// reload when they belong to this node.
						int type = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						if(type == 10) 
						{
							Node n = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));								
							if(n != null)
							{
								if(n.getNodeID() == node.getNodeID())

								{

									// The node is taken from the local data rather than from the
									// parsed message, so the screen shows the stored state of this
									// node.
									node = apiLocalData.getNode(node.getNodeID()).getDeepValueCopy();
									updateLayout();

								}
							}
						} 
						else if(type == 13) 
						{
							Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(attribute != null)
							{
								if(node.getNodeID() == attribute.getNodeID())
								{
									node = apiLocalData.getNode(node.getNodeID()).getDeepValueCopy();
									updateLayout();
								}
							}
						}else if(type == 2 && sendDeleteNodeRequestBefore){
							// The following warning codes are handled here:
							// 111 = remove succeeded, 112 = remove timed out, 113 = remove request failed, 114 = remove failed
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// Warnings reach this branch only while a delete request is pending.
							// 112, 113 and 114 show their text at once, then remove the overlay
							// after 2000 ms and reset sendDeleteNodeRequestBefore so a new delete
							// can be started; 111 does the same and then closes the screen. Other
							// codes are ignored.
							if(warning != null){

								if(warning.getCode() == 112){
									// A timeout occurs, so show this error to the user and remove the dialog.
									guiHandler.post(new Runnable() {

										@Override
										public void run() {
											dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
										}
									});

									guiHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											screen.removeView(deleteDialogView);	
											screen.requestLayout();
											sendDeleteNodeRequestBefore = false;
											isProcessFinished = true;
										}
									}, 2000);
								}else if(warning.getCode() == 114){
									// The delete process failed, so show this error to the user and remove the dialog.
									guiHandler.post(new Runnable() {

										@Override
										public void run() {
											dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
										}
									});

									guiHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											screen.removeView(deleteDialogView);	
											screen.requestLayout();
											sendDeleteNodeRequestBefore = false;
											isProcessFinished = true;	
										}
									}, 2000);
								}
								else if(warning.getCode() == 113){
									// The delete request failed, so show this error to the user and remove the dialog.
									guiHandler.post(new Runnable() {

										@Override
										public void run() {
											dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
										}
									});

									guiHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											screen.removeView(deleteDialogView);	
											screen.requestLayout();
											sendDeleteNodeRequestBefore = false;
											isProcessFinished = true;
										}
									}, 2000);
								}
								else if(warning.getCode() == 111){
									// A success message arrived, so show this success to the user and close this activity screen.
									guiHandler.post(new Runnable() {

										@Override
										public void run() {
											dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_SUCCESS);
										}
									});

									guiHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											screen.removeView(deleteDialogView);	
											screen.requestLayout();
											sendDeleteNodeRequestBefore = false;
											isProcessFinished = true;

											finish();
											overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
										}
									}, 2000);
								}
							}
						}
					}
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Updates the layout when retrieved information from the backend.
	 */
	private void updateLayout(){
		if(node != null){

			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			LinearLayout layout = (LinearLayout) findViewById(R.id.update_alarm_panel_connected_devices_warnings_layout);
			// All rows are removed first so repeated refreshes from websocket updates do not add
			// duplicate warning rows.
			layout.removeAllViews();
			boolean inhibatedAttributeFound = false;

			for(Attribute attribute : node.getAttributes()) {				
				if(attribute.getAttributeType() == 81) 
				{		
					// The listener is detached before setChecked so that mirroring the stored
					// value does not fire onCheckedChanged and send that value straight back as an
					// update; it is re-attached right after.
					inhibitedButton.setOnCheckedChangeListener(null);

					// The toggle is the inverse of the target value: target 1 shows unchecked,
					// anything else shows checked. The listener below keeps the same mapping,
					// sending 0 when checked and 1 when unchecked.
					if(attribute.getTargetValue() == 1)
					{
						inhibitedButton.setChecked(false);
					}
					else
					{
						inhibitedButton.setChecked(true);
					}

					inhibitedButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// The attribute is looked up again at click time because node is
							// replaced by a fresh copy whenever a websocket update for it arrives.
							Attribute attribute = Functions.getSpecialAttribute(node, 81).getDeepValueCopy();

							if(attribute != null) 
							{
								if(isChecked)
								{
									attribute.setTargetValue(0);
									apiCoreCommunication.updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
								}
								else
								{
									attribute.setTargetValue(1);
									apiCoreCommunication.updateAttribute(attribute, WelveraSettings.getSettingsRef().isSimulationMode);
								}
							}
						}
					});

					inhibatedAttributeFound = true;
				}
				else if(attribute.getAttributeType() == 82)
				{
					// Attribute type 82 is skipped and shows nothing.
					continue;
				}
				else if(attribute.getAttributeType() == 83)
				{
					// The string name is built from the integer part of the current value, e.g.
					// 42.0 gives "ALARM_PRODUCTS_INFORMATIONS_SALES_REF_42". An ID of 0 means no
					// such string exists and the text is left as it is.
					String commercialRefResourceName = "ALARM_PRODUCTS_INFORMATIONS_SALES_REF_" + Integer.valueOf((int)attribute.getCurrentValue()).toString();
					int id = this.getResources().getIdentifier(commercialRefResourceName, "string", this.getPackageName());
					if(id != 0) {
						final TextView textView = ((TextView) findViewById(R.id.update_alarm_panel_connected_devices_commercialref_text));
						textView.setText(this.getString(id));
					}
					String descriptionRefResourceName = "ALARM_PRODUCTS_INFORMATIONS_DESCRIPTION_REF_" + Integer.valueOf((int)attribute.getCurrentValue()).toString();
					int id_descriptionText = this.getResources().getIdentifier(descriptionRefResourceName, "string", this.getPackageName());
					// The description is only replaced when the string exists and is not empty.
					if(id_descriptionText != 0 && !TextUtils.isEmpty(getString(id_descriptionText)))  {
						final TextView textViewDescription = ((TextView) findViewById(R.id.update_alarm_panel_connected_devices_detail_informations_footer_text));
						textViewDescription.setText(this.getString(id_descriptionText));
					}
				}
				else if(attribute.getAttributeType() == 84)
				{
					final TextView textView = ((TextView) findViewById(R.id.update_alarm_panel_connected_devices_serialnumber_text));
					textView.setText(Functions.decodeUTF(attribute.getData()).toUpperCase());
				}
				else if(attribute.getAttributeType() == 69)
				{
					// Only values 1, 2 and 3 add a battery row; any other value adds nothing.
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_BATTERY_LOW_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_battery_fault);							

						layout.addView(entryRowLayout);
					}else if(attribute.getCurrentValue() == 2){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_BACKUP_BATTERY_LOW_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_battery_fault);								

						layout.addView(entryRowLayout);
					}else if(attribute.getCurrentValue() == 3){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_GENERAL_BATTERY_LOW_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_battery_fault);								

						layout.addView(entryRowLayout);
					}
				}
				else if(attribute.getAttributeType() == 71)
				{
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_LINK_QUALITY_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_signal_stength_fault);								

						layout.addView(entryRowLayout);
					}
				}
				else if(attribute.getAttributeType() == 30)
				{
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_TAMPER_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_tamper_fault);																					

						layout.addView(entryRowLayout);
					}
				}
				else if(attribute.getAttributeType() == 99)
				{
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_ANTIMASK_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_tamper_fault);																					

						layout.addView(entryRowLayout);
					}
				}
				else if(attribute.getAttributeType() == 70)
				{
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_MAL_FUNCTION_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_warning);																					

						layout.addView(entryRowLayout);
					}
				
				}else if(attribute.getAttributeType() == 218)
				{
					if(attribute.getCurrentValue() == 1) {

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_LOCALINHIBITION_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_mal_falut);																					

						layout.addView(entryRowLayout);
					}	
				}else if(attribute.getAttributeType() == 219)
				{
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_SERVICESTATUS_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_mal_falut);																					

						layout.addView(entryRowLayout);
					}	
				}else if(attribute.getAttributeType() == 220)
				{
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_CHAMBERSTATUS_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_mal_falut);																					

						layout.addView(entryRowLayout);
					}	
				}else if(attribute.getAttributeType() == 221)
				{
					if(attribute.getCurrentValue() == 1){

						LinearLayout entryRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_row_with_text_icon,null);
						TextView categoryText = (TextView) entryRowLayout.findViewById(R.id.list_row_text);
						categoryText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_ENDOFLIFE_ALARM));
						ImageView categoryIcon = (ImageView) entryRowLayout.findViewById(R.id.list_row_icon);
						categoryIcon.setBackgroundResource(R.drawable.icon_mal_falut);																					

						layout.addView(entryRowLayout);
					}	
				}
			}	

			// Without attribute 81 the inhibited section is hidden; it is never shown again here
			// if the attribute appears later.
			if(!inhibatedAttributeFound)
			{
				findViewById(R.id.update_alarm_panel_connected_devices_inhibited_layout).setVisibility(View.GONE);
			}

			// The warnings header is shown only while at least one warning row was added above.
			if(layout != null && layout.getChildCount() == 0)
			{
				findViewById(R.id.update_alarm_panel_connected_devices_warnings_header_layout).setVisibility(View.GONE);			
			}
			else
			{
				findViewById(R.id.update_alarm_panel_connected_devices_warnings_header_layout).setVisibility(View.VISIBLE);			
			}

			Attribute dateTimeByProductAttribute = Functions.getSpecialAttribute(node, 152);
			if(dateTimeByProductAttribute != null){
				findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout).setVisibility(View.VISIBLE);			

				// Set formated date and time of product.
				try{
					// The data is expected as "YYYY-MM-DDThh:mm:ss" and shown as "DD.MM.YYYY |
					// hh:mm". If it does not match, the exception is swallowed and the text keeps
					// its earlier value.
					final String dateTime = Functions.decodeUTF(dateTimeByProductAttribute.getData());

					// Split into the date and the time part.
					String[] components = dateTime.split("T");

					// Split the date into its single components.
					String[] splitDate = components[0].split("-");
					// Needs at least three parts after splitting on "-"; fewer makes the index
					// throw and drops into the empty catch.
					String year = splitDate[0];
					String month = splitDate[1];
					String day = splitDate[2];

					// Drop the last three characters (the seconds) of the time.
					String time = components[1].substring(0,components[1].length() - 3);

					final TextView textView = ((TextView) findViewById(R.id.update_alarm_panel_connected_devices_device_time_description_text));
					textView.setText(day + "." + month + "." + year + " | " + time);
				}
				catch(Exception e)
				{

				}

				// State 3: the attribute is currently being transmitted.
				if(dateTimeByProductAttribute.getState() == 3){
					// While the value is in transmission the spinner replaces the refresh icon;
					// any other state shows the icon.
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar).setVisibility(View.VISIBLE);
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon).setVisibility(View.GONE);
				}else{
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar).setVisibility(View.GONE);
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon).setVisibility(View.VISIBLE);
				}

				findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Reads the attribute again at click time, since node may have been
						// replaced since this listener was set.
						Attribute dateTimeByProductAttribute = Functions.getSpecialAttribute(node, 152).getDeepValueCopy();

						// A click while the value is still in transmission does nothing, so only
						// one update is pending at a time.
						if(dateTimeByProductAttribute.getState() != 3){
							findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar).setVisibility(View.VISIBLE);
							findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon).setVisibility(View.GONE);

							SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// Uses the phone's current local time in the format shown above, e.g.
							// "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DDThh:mm:ss".
							final String dateTime = dateFormatter.format(new Date()).replace(" ", "T");

							// Only update the date and time if no update process is currently running.
							apiCoreCommunication.updateAttributeWithIndividualParameters(dateTimeByProductAttribute,WelveraSettings.getSettingsRef().isSimulationMode,"data=" + Functions.encodeUTF(dateTime));
						}
					}
				});
			}
			else
			{
				findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout).setVisibility(View.GONE);			
			}

			TextView textView = ((TextView) findViewById(R.id.update_alarm_panel_connected_devices_note_text));
			textView.setText(Functions.decodeUTF(node.getNote()));


			{
				User u = HelperFunctions.getCurrentLogedUser(getApplicationContext());
				boolean canEdit = true;
				// Unlike in onCreate, no logged-in user here means no edit rights.
				if(u != null)
				{
					if (!HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()))
					{
						if(u.getRole() != 1){ // Admin rights are needed to delete the device.
							canEdit = false;
						}
					}	
				}else
				{
					canEdit = false;
				}

				// The delete button stays visible only for a profile 4012 node and a user with
				// edit rights.
				if(!canEdit){
					// Don't show the delete button if the logged user is not allowed to delete.
					this.findViewById(R.id.deleteNode).setVisibility(View.GONE);
				}
				else
				{
					// Hide the delete button if the node profile is not 4012.
					if(node.getProfile() != 4012){
						// Editors of nodes with other profiles cannot delete from this screen.
						this.findViewById(R.id.deleteNode).setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
