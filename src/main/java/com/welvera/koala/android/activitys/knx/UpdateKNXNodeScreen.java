/*
 * An Android screen for viewing and editing one KNX node. onCreate loads the node named by the
 * "nodeID" intent extra from local data and fills in its name, favourite label and current groups.
 * onResume rebuilds the group summary and the status, configure and voice-control rows on each
 * return. Saving sends a node update plus relationship changes, and deleting sends a removal
 * request. Websocket broadcasts then close the screen, update the progress text or offer a forced
 * delete, and a background timer closes it if no answer arrives. The flags
 * sendDeleteNodeRequestBefore, sendUpdateNodeRequestBefore and isProcessFinished coordinate the
 * receiver, the timer and back handling. The shared group selection in the settings is cleared
 * before each finish() in this class.
 */
package com.welvera.koala.android.activitys.knx;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.ExtensionsManager;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Views are inflated with a null parent (the progress overlays and the delete dialog body) and
 * then attached by hand, which is what the suppressed lint check reports.
 */
@SuppressLint("InflateParams")
public class UpdateKNXNodeScreen extends AppCompatActivity
{
	/**
	 * Read side of the node data: nodes, groups and relationships are looked up here rather than
	 * kept locally.
	 */
	APILocalData apiLocalData;
	/**
	 * Request side: node updates, relationship changes and node removal go through this object,
	 * whose int results the code treats as accepted only when 0.
	 */
	APICoreCommunication apiCoreCommunication;
	
	/**
	 * The node being edited; it is replaced by a fresh copy from local data when websocket
	 * messages for it arrive, and by the object returned from the voice-service toggle.
	 */
	Node node;
	/**
	 * Comma-joined, decoded names of the selected groups, rebuilt in each onResume.
	 */
	String nodesInGroupName = "";
	/**
	 * Taken from the intent extra "nodeID"; a missing extra gives 0.
	 */
	int nodeID;
	/**
	 * Seconds before abortTimer closes the screen after a save; 10 becomes a 10000 ms sleep.
	 */
	int abortTimeInSecForUpdate = 10;
	/**
	 * Seconds allowed for a normal or forced delete; 60 becomes a 60000 ms sleep.
	 */
	int abortTimeInSecForDeleting = 60;
	/**
	 * True once a removal or forced removal was sent; it selects which websocket branches apply
	 * and makes back or home cancel the removal.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	/**
	 * True once a save was sent, so a type-10 message for this node closes the screen, unless a
	 * delete is also pending, whose branch is tested first.
	 */
	boolean sendUpdateNodeRequestBefore = false;
	/**
	 * Read by the abort timer after its sleep: false makes the timer close the screen, so every
	 * path that ends the process sets it true.
	 */
	boolean isProcessFinished = false;
	
	/**
	 * Kept so the "no" button and onResume can dismiss the confirmation; it stays null until
	 * showDeleteAlertDialog first runs.
	 */
	AlertDialog alertDialogDelete;
	/**
	 * Groups the node belonged to when Save was pressed.
	 */
	ArrayList<Group> oldGroups= new ArrayList<Group>();
	
	
	EditText  nodeNameET;
	/**
	 * Voice-control name: decoded once in onCreate, then replaced by the text watcher on every
	 * edit and written to the node on save.
	 */
	String phoneticName;
	
	WelveraSettings	settings;
	SharedPreferences pref;

	/**
	 * Created in onCreate on the main thread, so runnables the receiver posts run on the UI
	 * thread; onDestroy drops any still pending.
	 */
	Handler guiHandler;
	
	/**
	 * Root layout that the progress overlays are added to and removed from.
	 */
	RelativeLayout 	screen;
	/**
	 * Current progress overlay; a clickable view so touches on the form under it are consumed
	 * while it is shown.
	 */
	View 			dialogView;
	/**
	 * Text line inside the delete overlay, updated by the receiver as removal progresses.
	 */
	TextView 		dialogText;
	TextView		favoriteText;
	TextView        nodesInGroupNameTV;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The id is read before anything else, because every later lookup is keyed by it.
		nodeID = getIntent().getIntExtra("nodeID",  0);

		apiLocalData= APILocalData.getAPILocalDataReference(getApplicationContext());
		node= apiLocalData.getNode(nodeID);
		phoneticName= Functions.decodeUTF(node.getPhoneticName());
		
		// Profile 2002 gets the layout variant with a progress bar, whose indeterminate drawable
		// is replaced by a white rounded circular one.
		if((node != null) && (node.getProfile() == 2002))
		{
			setContentView(R.layout.update_knx_node_with_progressbar_screen);	
			ProgressBar pb = (ProgressBar) findViewById(R.id.progressbar);
			pb.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getApplicationContext())
			.color(Color.parseColor("#ffffff"))
			.sweepSpeed(1.0f)
			.strokeWidth(6.0f)
			.style(CircularProgressDrawable.Style.ROUNDED)
			.build());
		}
		else
		{
			setContentView(R.layout.update_knx_node_screen);
		}
		
		settings	= WelveraSettings.getSettingsRef();
		apiCoreCommunication= APICoreCommunication.getAPIReference(getApplicationContext());
		nodesInGroupNameTV  = (TextView)findViewById(R.id.list_row_text_nodes_in_group);
		favoriteText  		= (TextView)findViewById(R.id.favoriteRoomNodeText);
		guiHandler          = new Handler();
		pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		screen				= (RelativeLayout)	findViewById(R.id.RelativeLayout1);
		
		nodeNameET= (EditText)findViewById(R.id.update_node_screen_edittext);
		if(node != null)
		{
			// Seeds the shared selection with the node's current groups, so the group chooser and
			// onResume start from the stored state.
			settings.selectedGroupsInSelectGroupsScreen.clear();
			settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));
			// Any favourite value above 0 counts as a favourite, so the label offers removal.
			if(node.getFavorite() > 0)
			{
				favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
			}
			else
			{
                favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
			}

			nodeNameET.setText(Functions.decodeUTF(node.getName()));
			// Icon row is drawn from the node as loaded; the receiver redraws it when attribute or
			// node updates for this node arrive.
			HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());	
		}
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);	
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			actionBar.setTitle(Functions.decodeUTF(node.getName()));
		}

		// Registered for the whole activity lifetime; onDestroy unregisters the same instance.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}
	
	
	 @Override
	 protected void onResume()
	 {
		super.onResume();
		
		// Before the first delete confirmation alertDialogDelete is null, and the resulting
		// exception is only logged.
		try
		{
			alertDialogDelete.dismiss();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// In simulation mode the delete button is always hidden; otherwise it is hidden unless the
		// user has local admin installer rights or role 1.
		if(!WelveraSettings.getSettingsRef().isSimulationMode)
		{
			if ((HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) == false))
			{
				if (HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 1)
				{
					findViewById(R.id.deleteNode).setVisibility(View.GONE);
				}
			}
		}
		else
		{
			findViewById(R.id.deleteNode).setVisibility(View.GONE);
		}

		// With an empty selection a placeholder string is shown; otherwise names are joined, e.g.
		// groups "Kitchen" and "Hall" give "Kitchen, Hall".
		if(settings.selectedGroupsInSelectGroupsScreen.size()==0)
		{
			nodesInGroupName= getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
		}
		else
		{
			nodesInGroupName="";
			int count = 0;
			for(Group group : settings.selectedGroupsInSelectGroupsScreen)
			{
				// count only ever goes from 0 to 1, so it acts as a first-item flag deciding
				// whether a separator is needed.
				if(count == 0)
				{
					nodesInGroupName += Functions.decodeUTF(group.getGroupName());
					count++;
				}
				else
				{
					nodesInGroupName  += ", "  + Functions.decodeUTF(group.getGroupName());	
				}
			}
		}
		nodesInGroupNameTV.clearComposingText();
		nodesInGroupNameTV.setText(nodesInGroupName);

		// The configure row is only meaningful for profiles 2002 and 3006, matching the two
		// targets in ButtonOnClick.
		if((node.getProfile() != 2002) && (node.getProfile() != 3006))
		{
			findViewById(R.id.configure_node_layout).setVisibility(View.GONE);
		}

		// Profile 3006 shows three status rows built from the node's special attributes 70, 10 and
		// 69; a row whose attribute is missing keeps its layout text.
		if(node.getProfile() == 3006)
		{
			//mounted state
			Attribute mountedStateatt = Functions.getSpecialAttribute(node, 70);
			if(mountedStateatt != null)
			{
				RelativeLayout mountedStateLayout = (RelativeLayout)findViewById(R.id.mounted_state_layout);
				TextView mountedStateTitleTF = (TextView)mountedStateLayout.findViewById(R.id.mounted_state_layout_text);	
				mountedStateTitleTF.setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM));
				
				// Current value 0 shows the mounted text; value 1 parses the attribute data, e.g.
				// data "2" shows the short-range text; other values leave the text unchanged.
				if(mountedStateatt.getCurrentValue() == 0)
				{
					TextView mountedStateTF = (TextView)mountedStateLayout.findViewById(R.id.mounted_state_text);	
					mountedStateTF.setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_MOUNTED));
				}
				else if(mountedStateatt.getCurrentValue() == 1)
				{
					try
					{
						// Data outside 1 to 3 leaves the text as it was, while non-numeric data
						// falls to the catch and shows the not-mounted text.
						int malfunction = Integer.parseInt(mountedStateatt.getData());
						if(malfunction == 1)
						{
							TextView mountedStateTF = (TextView)mountedStateLayout.findViewById(R.id.mounted_state_text);	
							mountedStateTF.setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_NOT_MOUNTED));
						}
						else if(malfunction == 2)
						{
							TextView mountedStateTF = (TextView)mountedStateLayout.findViewById(R.id.mounted_state_text);	
							mountedStateTF.setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_SHORT_RANGE));
						}
						else if(malfunction == 3)
						{
							TextView mountedStateTF = (TextView)mountedStateLayout.findViewById(R.id.mounted_state_text);	
							mountedStateTF.setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_CLOSING_POINT));
						}
					}
					catch(NumberFormatException ex)
					{
						TextView mountedStateTF = (TextView)mountedStateLayout.findViewById(R.id.mounted_state_text);	
						mountedStateTF.setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_NOT_MOUNTED));
					}
				}
			}

			//Window position
			Attribute windowPositionatt = Functions.getSpecialAttribute(node, 10);
			if(windowPositionatt != null)
			{
				RelativeLayout windowStateLayout = (RelativeLayout)findViewById(R.id.window_state_layout);
				TextView windowStateTitleTF = (TextView)windowStateLayout.findViewById(R.id.window_state_layout_text);	
				windowStateTitleTF.setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION));
				
				// Only 0 counts as closed; any other current value shows the open text.
				if(windowPositionatt.getCurrentValue() == 0)
				{
					TextView windowStateTF = (TextView)windowStateLayout.findViewById(R.id.window_state_text);	
					windowStateTF.setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
				}
				else
				{
					TextView windowStateTF = (TextView)windowStateLayout.findViewById(R.id.window_state_text);	
					windowStateTF.setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
				}
			}


			Attribute batteryLowAlarmatt = Functions.getSpecialAttribute(node, 69);
			if(batteryLowAlarmatt != null)
			{
				RelativeLayout batteryAlarmLayout = (RelativeLayout)findViewById(R.id.battery_layout);
				TextView alarmStateTitleTF = (TextView)findViewById(R.id.battery_layout_text);
				alarmStateTitleTF.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM));
				// 0 shows the no-alarm text in the normal list colours; any other value colours
				// both title and value red.
				if(batteryLowAlarmatt.getCurrentValue() == 0)
				{
					TextView alarmStateTF = (TextView)batteryAlarmLayout.findViewById(R.id.battery_text);
					alarmStateTF.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_NO_ALARM));
					alarmStateTF.setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
					
					alarmStateTitleTF.setTextColor(getResources().getColor(R.color.list_row_main_text_color));
				}
				else
				{
					TextView alarmStateTF = (TextView)batteryAlarmLayout.findViewById(R.id.battery_text);
					alarmStateTF.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_ALARM));
					alarmStateTF.setTextColor(getResources().getColor(R.color.color_koalagram_red));	
				
					alarmStateTitleTF.setTextColor(getResources().getColor(R.color.color_koalagram_red));
				}
			}

		}
		else
		{
			// Profile 3024 keeps only the window row, while every other profile apart from 3006
			// hides the whole warnings section.
			if(node.getProfile() == 3024)
			{
				findViewById(R.id.battery_layout).setVisibility(View.GONE);
				findViewById(R.id.mounted_state_layout).setVisibility(View.GONE);

				//Window position
				Attribute windowPositionatt = Functions.getSpecialAttribute(node, 10);
				if(windowPositionatt != null)
				{
					RelativeLayout windowStateLayout = (RelativeLayout)findViewById(R.id.window_state_layout);
					TextView windowStateTitleTF = (TextView)windowStateLayout.findViewById(R.id.window_state_layout_text);	
					windowStateTitleTF.setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION));
					
					if(windowPositionatt.getCurrentValue() == 0)
					{
						TextView windowStateTF = (TextView)windowStateLayout.findViewById(R.id.window_state_text);	
						windowStateTF.setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
					}
					else
					{
						TextView windowStateTF = (TextView)windowStateLayout.findViewById(R.id.window_state_text);	
						windowStateTF.setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
					}
				}
			}
			else
			{
                findViewById(R.id.warnings_header_layout).setVisibility(View.GONE);
                findViewById(R.id.battery_layout).setVisibility(View.GONE);
				findViewById(R.id.window_state_layout).setVisibility(View.GONE);
                findViewById(R.id.mounted_state_layout).setVisibility(View.GONE);
			}
		}
		
		// Profile 2002 with status 6 is sent straight to the up/down time screen; finish() does
		// not return early, so the rest of this method still runs.
		if(node.getProfile() == 2002 && node.getStatus() == 6)
		{
			settings.selectedGroupsInSelectGroupsScreen.clear();
			Intent intent = new Intent(getApplicationContext(), SetKNXNodeShutterUpAndDownTimeScreen.class);	
			intent.putExtra("nodeID", node.getNodeID());
			startActivity(intent);	
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);		
			finish();
		}
		// The icon-detail row, which opens the icon screen, is offered only for profile 10.
		if(node != null && node.getProfile()== 10)
		{
			findViewById(R.id.list_row_icon_detail).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.list_row_icon_detail).setVisibility(View.GONE);
		}
		// Rebuilt on every resume so the toggle and name field reflect the node's current
		// voice-service state.
		setVoiceControlLayout();
	}

	@Override
	 protected void onDestroy()
	 {
	 	// Matches the registration in onCreate; leaving it registered would deliver broadcasts to
	 	// a destroyed activity.
	 	unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		// Drops pending delayed runnables, such as the 2-second force-delete prompt, so they do
		// not touch views after destruction.
		guiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	 }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);  
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {        
			case android.R.id.home:
			{
				// Marked finished first so a running abort timer will not call finish a second
				// time.
				isProcessFinished = true;
				// A removal already sent is cancelled when leaving; a pending save is not undone.
				if(sendDeleteNodeRequestBefore == true)
				{
					cancelDeleteNode();
				}
				settings.selectedGroupsInSelectGroupsScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			}
			break;
			
			case R.id.action_item_text:
			{
				// Shows a progress overlay while the save waits for a websocket reply or the
				// 10-second timer.
				screen				= (RelativeLayout)	findViewById(R.id.RelativeLayout1);
				dialogView   		= ((LayoutInflater)getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.dialog_screen_only_progress, null);
				dialogView.setClickable(true);
				screen.addView(dialogView);

				// groups ends up holding the selected groups that were not already groups of the
				// node; removal compares ids, not object identity.
				ArrayList<Group> groups     = new ArrayList<Group>();
				oldGroups                   = apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
				groups.addAll(settings.selectedGroupsInSelectGroupsScreen);
				for (Group g : oldGroups)
				{
					for (Group g1 : settings.selectedGroupsInSelectGroupsScreen)
					{
						if (g.getGroupID() == g1.getGroupID())
						{
							groups.remove(g1);
						}
					}
				}
				sendUpdateNodeRequestBefore = true;
				// The name is sent as typed, while the phonetic name sent is always the decoded
				// text, taken from the field when it differs from the stored value.
				node.setName(nodeNameET.getText().toString());
				if (!TextUtils.equals(Functions.decodeUTF(node.getPhoneticName()), phoneticName))
				{
					node.setPhoneticName(phoneticName);
				}
				else
				{
					node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
				}
				// A result of 0 starts the 10-second timer and applies the group changes; any
				// other result closes the screen at once.
				if (apiCoreCommunication.updateNode(node, settings.isSimulationMode) == 0)
				{
					abortTimer(abortTimeInSecForUpdate);
					ArrayList<Relationship> allNodeRelationships = new ArrayList<Relationship>();
					ArrayList<Relationship> RelationshipToDelete = new ArrayList<Relationship>();
					// Relationships of this node as the local data returns them for this query;
					// these are the candidates for removal.
					allNodeRelationships.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
					RelationshipToDelete.addAll(allNodeRelationships);

					// Keeps relationships whose group is still selected; e.g. node in groups 3 and
					// 5 with selection {5, 7} removes only the relationship to group 3.
					for (Relationship r : allNodeRelationships)
					{
						for (Group g : settings.selectedGroupsInSelectGroupsScreen)
						{
							if (r.getGroupID() == g.getGroupID())
							{
								RelationshipToDelete.remove(r);
								break;
							}
						}
					}
					for (Relationship r : RelationshipToDelete)
					{
						apiCoreCommunication.removeRelationship(r, settings.isSimulationMode);
					}
					// Selected groups minus those already linked to this node across all
					// relationships; in the same example only group 7 gets a new relationship.
					ArrayList<Group> selected = new ArrayList<Group>();
					selected.addAll(settings.selectedGroupsInSelectGroupsScreen);
					for (Relationship r : apiLocalData.getRelationships())
					{
						for (Group g : settings.selectedGroupsInSelectGroupsScreen)
						{
							if (r.getGroupID() == g.getGroupID() && r.getNodeID() == node.getNodeID())
							{
								selected.remove(g);
							}
						}
					}
					for (Group g : selected)
					{
						Relationship r = new Relationship();
						r.setGroupID(g.getGroupID());
						r.setNodeID(node.getNodeID());
						apiCoreCommunication.addRelationship(r, settings.isSimulationMode);
					}
				}
				else
				{
					isProcessFinished = true;
					settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}

			}
			break;
        }
        return true;
    }
    
    
    
    /**
     * Click dispatcher keyed by view id; several ids share one branch so a row and its text react
     * alike.
     */
    public void ButtonOnClick(View v)
    { 
        switch(v.getId())
        { 
			case R.id.list_row_text_nodes_in_group:
			case R.id.add_device_to_group_layout:
			{		
				// Passes the unsaved name text along; the chooser edits the shared selection,
				// which onResume reads back into the group summary.
				Intent intent = new Intent(getApplicationContext(), AddAndUpdateNodeSelectGroupsScreen.class);
				intent.putExtra("nodeName", nodeNameET.getText().toString());
				intent.putExtra("nodeID", node.getNodeID());
				startActivity(intent);	
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);	
			}		
			break;
			
			case R.id.configure_node_layout:
			{
				// Only profiles 2002 and 3006 have a configuration screen; other profiles do
				// nothing here, and their row is hidden in onResume.
				if(node.getProfile() == 2002)
				{
					Intent intent = new Intent(getApplicationContext(), SetKNXNodeShutterUpAndDownTimeScreen.class);	
					intent.putExtra("nodeID", node.getNodeID());
					startActivity(intent);	
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				}
				else if(node.getProfile() == 3006)
				{
					Intent intent = new Intent(getApplicationContext(), SetKNXNodeModeTemperatureScreen.class);	
					intent.putExtra("nodeID", node.getNodeID());
					startActivity(intent);	
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);				
				}		
			}		
			break;
			
			case R.id.favoriteRoomNode:
			case R.id.favoriteRoomNodeText:
			{
				// The local node is changed before the request so the update carries the new
				// value; the label changes only when the request returns 0.
				if(node.getFavorite() > 0)
				{
					//set temporary to 'is not favorite' => for update call
					node.setFavorite(0);
					// The name is put back in decoded form before sending, as the save and
					// voice-toggle paths also do.
					node.setName(Functions.decodeUTF(node.getName()));
					if(apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0)
					{
						//update not successfully => reset to 'is favorite'
						node.setFavorite(1);
					}
					else
					{
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
					}
				}
				else
				{
					//set temporary to 'is favorite' => for update call
					node.setFavorite(1);
					node.setName(Functions.decodeUTF(node.getName()));
					if(apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0)
					{
						//update not successfully => reset to 'is not favorite'
						node.setFavorite(0);
					}
					else
					{
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
					}
				}
			}
			break;
			
			case R.id.deleteNode:
			{
				// Nothing is sent until the user confirms in the dialog.
				showDeleteAlertDialog();
			}
			break;

			case R.id.list_row_icon_detail:
			{
				Intent intent = new Intent(getApplicationContext(), SetKNXNodeIconScreen.class);
				intent.putExtra("nodeID", node.getNodeID());
				startActivity(intent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			}
			break;
		}
    }
    
    
    
    /**
     * Back closes the screen and returns true; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
			// Same exit steps as the action-bar home item.
			isProcessFinished = true;
			if(sendDeleteNodeRequestBefore == true)
			{
				cancelDeleteNode();
			}
			
    		settings.selectedGroupsInSelectGroupsScreen.clear();
    		finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
    	}
        return super.onKeyDown(keyCode, event);
    }
    
	
	/**
	 * Asks the core to stop a removal started by deleteNode or the forced delete.
	 */
	private void cancelDeleteNode()
	{
		apiCoreCommunication.cancelRemoveNodeProcess(node, settings.isSimulationMode);
	}
	
	
	/**
	 * Starts a new background thread that sleeps abortTimeInSec seconds, e.g. 60 gives 60000 ms,
	 * then closes the screen if isProcessFinished is still false. An exception during the sleep
	 * closes it regardless of the flag. Timers are never cancelled, so each call adds its own
	 * thread.
	 */
	private void abortTimer(int abortTimeInSec)
	{
		final int abortTimeInSecFinal = abortTimeInSec;
		
		Runnable timer = new Runnable()
		{
			@Override
			public void run() 
			{
				 try 
				 {
					Thread.sleep(abortTimeInSecFinal*1000);
					
					if(isProcessFinished == false)
					{
						settings.selectedGroupsInSelectGroupsScreen.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
				} 
				catch (Exception e)
				{
		    		settings.selectedGroupsInSelectGroupsScreen.clear();
		    		finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		
		Thread mythread = new Thread(timer);
		mythread.start();
	}
	
	/**
	 * Offered after the receiver reports warning 112 or 114. The dialog cannot be dismissed by
	 * touching outside it; its confirm button repeats the delete flow with removeNodeForce.
	 */
	private void showForceDeleteDialog()
	{
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_HEAD));
        builder.setMessage(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_PARAGRAPH));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_OK_BTN), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {    	                	
            	screen = (RelativeLayout)findViewById(R.id.RelativeLayout1);
	  			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  			dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
	  			dialogView.setClickable(true);
	  			screen.addView(dialogView);
	  			dialogText = ((TextView)findViewById(R.id.dialog_text));  				
	  			dialogText.setText(getString(R.string.FORCEDELETEKNX_SPINNER_FORCEDELETING));
	  			
	  			// The flags and the 60-second timer are set before the request, so broadcasts
	  			// handled after it already see a delete in progress.
	  			isProcessFinished = false;
	  			abortTimer(abortTimeInSecForDeleting);
	  			sendDeleteNodeRequestBefore = true;	  			
	  			// The second argument 1 is passed through unchanged; a non-zero result closes the
	  			// screen immediately.
	  			int error	= APICoreCommunication.getAPIReference(getApplicationContext()).removeNodeForce(node, 1, WelveraSettings.getSettingsRef().isSimulationMode);

	  		
	  			//ERROR	
	  			if(error != 0)
	  			{
	  				isProcessFinished = true;
	  				settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	  			}
	  			
	  			dialog.cancel();
            }
        });
        
        builder.setNegativeButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_CANCEL_BTN), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
            	dialog.cancel();
            }
        });
        
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
	}

	
	/**
	 * Receives websocket notifications and acts only on payload messages. Branch order matters:
	 * while a delete is pending, any type-10 message is consumed by the delete branch and never
	 * reaches the update or refresh branches. Exceptions, such as missing extras, are only logged.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver= new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) == true)
				{
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD) == true)
					{
						JSONObjectBuilder builder   = new JSONObjectBuilder();
						int               msgType   = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
					// The delete counts as done when this node's id is absent from a type-20 node
					// list; a null list is ignored.
					if (msgType == 20 && sendDeleteNodeRequestBefore == true)
					{
						ArrayList<Node> nodes = builder.createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if (nodes != null)
						{
							boolean isNodeDeleted = true;
							for (Node n : nodes)
							{
								if (n.getNodeID() == node.getNodeID())
								{
									isNodeDeleted = false;
								}

							}
							if (isNodeDeleted == true)
							{
								isProcessFinished = true;
								settings.selectedGroupsInSelectGroupsScreen.clear();
								finish();
								overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
							}
						}
					}
					else if(msgType == 10 && sendDeleteNodeRequestBefore == true)
					{
						Node temp = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// Status 9 of this node only changes the overlay text, and the timer keeps
						// running.
						if(temp != null && temp.getNodeID() == node.getNodeID() && temp.getStatus() == 9)
						{
							guiHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_IN_PROGRESS);
								}
							});
						}	
					} 
					else if(msgType == 10 && sendUpdateNodeRequestBefore == true)
					{
						Node temp = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// Any type-10 message for this node is taken as the save being applied, so
						// the screen closes.
						if(temp != null && temp.getNodeID() == node.getNodeID())
						{
							isProcessFinished = true;
							settings.selectedGroupsInSelectGroupsScreen.clear();
							finish();
							overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
						}
					}
					else if(msgType == 2 && sendDeleteNodeRequestBefore == true)
					{
						Warning warning = builder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if(warning != null)
						{
							// Warnings 112 and 114 show a message, then after 2000 ms remove the
							// overlay, end the process so the timer does nothing, and offer a
							// forced delete.
							if(warning.getCode() == 112)
							{
								guiHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
									}
								});
								guiHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										screen.removeView(dialogView);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;
										isProcessFinished = true;
										showForceDeleteDialog();
									}
								}, 2000);
							}
							else if(warning.getCode() == 114)
							{
								guiHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
									}
								});
								guiHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										screen.removeView(dialogView);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;
										isProcessFinished = true;
										showForceDeleteDialog();
									}
								}, 2000);
							}
							else if(warning.getCode() == 113)
							{
								guiHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
									}
								});
								guiHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										screen.removeView(dialogView);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;
										isProcessFinished = true;
									}
								}, 2000);

							}

						}
					}
					else if(msgType == 13)
					{
						Attribute att   = builder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if(att != null)
						{
							if(node.getNodeID() == att.getNodeID())
							{
								// The node is reloaded from local data instead of using the parsed
								// attribute, so the redraw uses the stored node with the new
								// value.
								node = apiLocalData.getNode(node.getNodeID());
								HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());	
								HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());
							}
						}
					}
					else if(msgType == 10)
					{
						Node temp = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if(temp != null)
						{
							if(node.getNodeID() == temp.getNodeID())
							{
								// The stored node is reloaded, but the redraw uses the parsed
								// message node; voice-control rows are rebuilt as well.
								node = apiLocalData.getNode(node.getNodeID());
								HelperFunctions.setRowIconUpdateDeviseScreen(screen, temp, getApplicationContext());	
								HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, temp, getApplicationContext());

								setVoiceControlLayout();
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

	/**
	 * Shows or hides the three voice-control rows and wires the toggle and name field. All three
	 * rows are hidden for profiles 3024 and 2006, for 2002 when the settings report Alexa
	 * disabled, and when no service is enabled in the settings. Called from onResume and from
	 * type-10 refreshes.
	 */
	private void setVoiceControlLayout()
	{
		RelativeLayout v_Control_header_layout = (RelativeLayout)findViewById(R.id.voice_control_header_layout);
		RelativeLayout v_Control_layout        = (RelativeLayout)findViewById(R.id.voice_control_layout);
		RelativeLayout v_Control_NameLayout    = (RelativeLayout)findViewById(R.id.voice_control_name_layout);

		if(node.getProfile() == 3024)
		{
			v_Control_header_layout.setVisibility(View.GONE);
			v_Control_layout.setVisibility(View.GONE);
			v_Control_NameLayout.setVisibility(View.GONE);
		}
		else if (node.getProfile() == 2002
				&& APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled() == 0)
		{
			v_Control_header_layout.setVisibility(View.GONE);
			v_Control_layout.setVisibility(View.GONE);
			v_Control_NameLayout.setVisibility(View.GONE);
		}
		else if(node.getProfile() == 2006)
		{
			v_Control_header_layout.setVisibility(View.GONE);
			v_Control_layout.setVisibility(View.GONE);
			v_Control_NameLayout.setVisibility(View.GONE);
		}
		else
		{
			if(ExtensionsManager.isAnyServiceEnabled(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings()) == true)
			{
				v_Control_header_layout.setVisibility(View.VISIBLE);
				v_Control_layout.setVisibility(View.VISIBLE);
				if(ExtensionsManager.isAnyVoiceServiceEnabled(node))
				{
					v_Control_NameLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					v_Control_NameLayout.setVisibility(View.GONE);
				}

				ToggleButton toggle = (ToggleButton) findViewById(R.id.voice_control_toogle_button);
				// The listener is removed before setChecked so setting the state here does not
				// send a node update.
				toggle.setOnCheckedChangeListener(null);

				if(ExtensionsManager.isAnyVoiceServiceEnabled(node) == true)
				{
					toggle.setChecked(true);
					v_Control_NameLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					toggle.setChecked(false);
					v_Control_NameLayout.setVisibility(View.GONE);
				}
				toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						// Turning on enables both voice services and sends the node with decoded
						// names; the name row follows the toggle state.
						if(isChecked)
						{
							//call alexa service
							node = ExtensionsManager.enableAlexaService(node);
							node = ExtensionsManager.enableGoogleHomeService(node);
							node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
							node.setName(Functions.decodeUTF(node.getName()));
							APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);

							v_Control_NameLayout.setVisibility(View.VISIBLE);
						}
						else
						{
							ExtensionsManager.disableAlexaService(node);
							ExtensionsManager.disableGoogleHomeService(node);
							node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
							node.setName(Functions.decodeUTF(node.getName()));
							APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);

							v_Control_NameLayout.setVisibility(View.GONE);
						}
					}
				});
				EditText phoneticNameEditText = (EditText) findViewById(R.id.voice_control_name_edit_text);
				phoneticNameEditText.setText(phoneticName);
				// Each edit replaces the phoneticName field immediately, so the save reads the
				// latest text without querying the view.
				phoneticNameEditText.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
					}

					@Override
					public void afterTextChanged(Editable s)
					{
						phoneticName = s.toString();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}
				});
			}
			else
			{
				v_Control_header_layout.setVisibility(View.GONE);
				v_Control_layout.setVisibility(View.GONE);
				v_Control_NameLayout.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Builds a confirmation that cannot be cancelled by back or outside touch; "yes" calls
	 * deleteNode and "no" dismisses the stored dialog.
	 */
	public void showDeleteAlertDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		builder.setInverseBackgroundForced(true);
		LayoutInflater inflater = getLayoutInflater();
		builder.setView(inflater.inflate(R.layout.dialog_delete_device, null));
		builder.setPositiveButton(R.string.GENERAL_YES, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				deleteNode();
			}
		});

		builder.setNegativeButton(R.string.GENERAL_NO, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				try
				{
					alertDialogDelete.dismiss();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Stored before show() so the "no" handler and onResume can dismiss it; errors from show()
		// are only logged.
		alertDialogDelete = builder.create();
		try
		{
			alertDialogDelete.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void deleteNode()
	{
		// Shows the delete progress overlay with its first instruction text, which the receiver
		// later replaces.
		screen = (RelativeLayout)findViewById(R.id.RelativeLayout1);
		dialogView = ((LayoutInflater)getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.dialog_screen_progress_and_text, null);
		dialogView.setClickable(true);
		screen.addView(dialogView);
		dialogText = ((TextView)findViewById(R.id.dialog_text));
		dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_PRESS_FCT_BTN);

		// As in the forced delete, the flags and the 60-second timer are set before the request so
		// replies see the delete as pending.
		isProcessFinished = false;
		abortTimer(abortTimeInSecForDeleting);
		sendDeleteNodeRequestBefore = true;

		// A non-zero result ends the process and closes the screen at once; 0 leaves the receiver
		// or the timer to decide.
		int error = apiCoreCommunication.removeNode(node, settings.isSimulationMode);
		//ERROR
		if(error != 0)
		{
			isProcessFinished = true;
			settings.selectedGroupsInSelectGroupsScreen.clear();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
	}
}
