/*
 * Shows one node's details and lets the user rename it, change its groups, toggle its favorite
 * flag, turn voice control on or off with a spoken alias, or delete it. onCreate loads the node
 * from APILocalData and registers a websocket broadcast receiver, and onResume rebuilds the group
 * label, the measurement rows and the voice-control section. Saving or deleting sends a request
 * through APICoreCommunication, shows a progress overlay and starts a background abort timer. The
 * screen then waits for a matching websocket message, which closes it or shows an error. Two flags
 * record which request is pending, and the receiver checks them to decide which messages to act
 * on. The selected-groups list in WelveraSettings is shared with the group-selection screen, so
 * every exit path clears it.
 */
package com.welvera.koala.android.activitys.iot;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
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
import com.welvera.koala.android.functions.ExtensionsManager;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Every inflate call in this class passes a null parent, which is what this lint check would
 * otherwise flag.
 */
@SuppressLint("InflateParams")
public class UpdateIOTNodeScreen extends AppCompatActivity
{
	/**
	 * Comma-joined group names shown in the group row; rebuilt from the shared selection on each
	 * onResume.
	 */
	String nodesInGroupName = "";
	/**
	 * Node id taken from the launching intent; 0 means no id was passed, and then no node is
	 * loaded in onCreate.
	 */
	int nodeID;
	WelveraSettings settings;
	Handler guiHandler;
	TextView nodesInGroupNameTV;
	EditText nodeNameET;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	Node node;
	/**
	 * Seconds the abort timer waits after a save before it closes the screen; abortTimer turns
	 * this into 10 000 ms of sleep.
	 */
	int abortTimeInSecForUpdate = 10;
	/**
	 * Seconds the abort timer waits after a delete request, giving a 60 000 ms sleep.
	 */
	int abortTimeInSecForDeleting = 60;
	/**
	 * True once a delete request has been sent; gates the delete-related branches of the websocket
	 * receiver and makes home or back cancel the removal.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	/**
	 * True once a save has been sent; lets a node message for this node close the screen as
	 * confirmation.
	 */
	boolean sendUpdateNodeRequestBefore = false;
	/**
	 * Kept in a field so the dialog's negative button can dismiss the dialog it belongs to.
	 */
	AlertDialog alertDialogDelete;
	SharedPreferences pref;
	/**
	 * Progress-overlay text; assigned only in deleteNode, before the delete flag is set, so the
	 * receiver branches that write to it find it set.
	 */
	TextView dialogText;
	TextView favoriteText;
	RelativeLayout screen;
	View progressView;
	/**
	 * Read by the abort-timer thread once its sleep ends; set to true whenever the screen is
	 * closing or a request has ended.
	 */
	boolean isProcessFinished = false;
	/**
	 * Filled from local data when the user saves.
	 */
	ArrayList<Group> oldGroups = new ArrayList<>();
	
	/**
	 * Decoded spoken alias; the voice-control text watcher keeps it current and the save path
	 * copies it into the node.
	 */
	String phoneticName;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_iot_node_screen);
        settings = WelveraSettings.getSettingsRef();
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        nodesInGroupNameTV = (TextView)findViewById(R.id.list_row_text_nodes_in_group);
        favoriteText = (TextView)findViewById(R.id.favoriteRoomNodeText);
        guiHandler = new Handler();
        
        pref = getSharedPreferences("MyPrefsFile", 0);
        // A missing extra yields 0, which skips the whole node-loading block below.
        nodeID = getIntent().getIntExtra("nodeID", 0);
        screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        nodeNameET = (EditText) findViewById(R.id.update_node_screen_edittext);
        if(nodeID != 0)
        {
        	// Seeds the shared selection with the node's current groups, so the group screen opens
        	// preselected and onResume can list them. addAll appends, so the list is cleared
        	// first.
        	settings.selectedGroupsInSelectGroupsScreen.clear();
        	settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));
        	// A node id that local data does not know closes the screen at once; the return comes
        	// before registerReceiver, which is why onDestroy tolerates an unregistered receiver.
        	node = apiLocalData.getNode(nodeID);
        	if(node == null)
        	{
        		finish();
        		return;
        	}
        	// Held decoded, so the edit field and the comparison in the save path both work on
        	// plain text.
        	phoneticName = Functions.decodeUTF(node.getPhoneticName());
        	
        	//favorite toggle
        	if(node.getFavorite() > 0)
        	{
        		favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
        	}
        	else
        	{
        		favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
        	}
        	
        	
        // The field shows decoded text, and the save path sends that text back as the new name.
        nodeNameET.setText(Functions.decodeUTF(node.getName()));
        	// Places the node's icon and controls into the screen layout using the loaded node.
        	HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
        }
        
    	ActionBar actionBar = getSupportActionBar();
    	if(actionBar != null)
    	{
    		actionBar.setDisplayHomeAsUpEnabled(true);
    		actionBar.setHomeButtonEnabled(true);
    		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
    		// The title uses the node's decoded name.
    		actionBar.setTitle(Functions.decodeUTF(node.getName()));
    	}
        
        // Registered last in onCreate, so an early finish above leaves it unregistered;
        // unregistered again in onDestroy.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
    			Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		
		//only admins and installers (or a local admin with installer rights) may remove a node
		if(!WelveraSettings.getSettingsRef().isSimulationMode && !HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext())
				&& HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 1
				&& HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 2)
		{
			// Hides the delete entry for any user who passes none of the checks above; in
			// simulation mode it stays visible.
			findViewById(R.id.deleteNode).setVisibility(View.GONE);
		}
		
		// An empty selection shows a placeholder string. Otherwise names are joined with ", ", for
		// example groups "Kitchen" and "Hall" give "Kitchen, Hall", with no separator before the
		// first name.
		if(settings.selectedGroupsInSelectGroupsScreen.size() == 0)
		{
			nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
		}
		else
		{
			nodesInGroupName = "";
			boolean isFirst = false;
			for(int i = 0;i < settings.selectedGroupsInSelectGroupsScreen.size();i++)
			{
				// isFirst starts false and turns true after the first name, so only later names
				// get the ", " prefix.
				if(!isFirst)
				{
					isFirst = true;
					nodesInGroupName += Functions.decodeUTF(settings.selectedGroupsInSelectGroupsScreen.get(i).getGroupName());
				}
				else
				{
					nodesInGroupName += ", " + Functions.decodeUTF(settings.selectedGroupsInSelectGroupsScreen.get(i).getGroupName());
				}
			}
		}
		nodesInGroupNameTV.clearComposingText();
		nodesInGroupNameTV.setText(nodesInGroupName);
		
		// Rebuilt on every resume; setMesurementsContent clears its old rows first, so repeated
		// calls do not stack duplicates.
		setMesurementsContent(node);
		
		// Also re-run on each resume, so the voice section follows the current node and the
		// system's extension settings.
		setVoiceControlLayout();
	}

	@Override
	protected void onDestroy() 
	{
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered, as after the early finish in onCreate; the exception is only logged so
		// onDestroy still reaches super.
		try
		{
			unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	};
	   
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
    	// The inflated menu holds the text item that this screen handles as save in
    	// onOptionsItemSelected.
    	getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
    	return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem)
    {
		switch(aItem.getItemId())
		{
			case android.R.id.home:
			{
				// Marks the process as finished before leaving, so a running abort timer does not
				// clear the selection again after its sleep.
				isProcessFinished = true;
				if(sendDeleteNodeRequestBefore)
				{
					// Leaving while a delete is pending asks the core to cancel that removal.
					cancelDeleteNode();
				}
				// The selection is shared with the group screen, so clearing it keeps the next
				// node screen from inheriting these groups.
				settings.selectedGroupsInSelectGroupsScreen.clear();
	    		finish();
	    		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	    		break;
			}
			case R.id.action_item_text:
			{
				// Save path: a clickable progress overlay is added on top of the screen so touches
				// cannot reach the controls underneath while the request runs.
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
	        	LayoutInflater vi = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		progressView = vi.inflate(R.layout.dialog_screen_only_progress, null);
	    		progressView.setClickable(true);
	    		screen.addView(progressView);
	    		
	    		ArrayList<Group> toAdd = new ArrayList<Group>();
	    		oldGroups = apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
	    		toAdd.addAll(settings.selectedGroupsInSelectGroupsScreen);
	    		
	    		for(Group oldGroup : oldGroups)
	    		{
	    			for(Group newGroup : settings.selectedGroupsInSelectGroupsScreen)
	    			{
	    				if(oldGroup.getGroupID() == newGroup.getGroupID())
	    				{
	    					toAdd.remove(newGroup);
	    				}
	    			}
	    		}
	    		
	    		// Set before the request so that a node message arriving in reply already finds
	    		// the flag and closes the screen.
	    		sendUpdateNodeRequestBefore = true;
	    		
	    		node.setName(nodeNameET.getText().toString());
	    		//check if phonetic name was changed
	    		if(!TextUtils.equals(Functions.decodeUTF(node.getPhoneticName()), phoneticName))
	    		{
	    			node.setPhoneticName(phoneticName);
	    		}
	    		else
	    		{
	    			node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
	    		}

	    		// A non-zero result is treated as failure, and the screen closes straight away
	    		// instead of waiting for a websocket reply.
	    		if(apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0)
	    		{
	    			isProcessFinished = true;
	    			settings.selectedGroupsInSelectGroupsScreen.clear();
	    			finish();
	    			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	    		}
	    		else
	    		{
	    			// Starts the background timer that closes the screen after 10 seconds even if
	    			// no confirming message arrives.
	    			abortTimer(abortTimeInSecForUpdate);
	    			
	    			// Removes relationships to groups no longer selected. Example: the node is
	    			// linked to groups 1, 2 and 3 and the selection is 2 and 4; the links to 1 and
	    			// 3 stay in relationshipsToRemove and are removed.
	    			ArrayList<Relationship> oldRels = new ArrayList<Relationship>();
	    			ArrayList<Relationship> relationshipsToRemove = new ArrayList<Relationship>();
	    			oldRels.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
	    			
	    			relationshipsToRemove.addAll(oldRels);
	    			
	    			for(Relationship oldRe : oldRels)
	    			{
	    				for(Group newGr : settings.selectedGroupsInSelectGroupsScreen)
	    				{
	    					if(oldRe.getGroupID() == newGr.getGroupID())
	    					{
	    						relationshipsToRemove.remove(oldRe);
	    						// One matching selected group is enough to keep the relationship,
	    						// so the inner loop stops there.
	    						break;
	    					}
	    				}
	    			}
	    			
	    			for(Relationship oldReToDelete : relationshipsToRemove)
	    			{
	    				apiCoreCommunication.removeRelationship(oldReToDelete, settings.isSimulationMode);
	    			}
	    			
	    			// Adds a relationship for each selected group the node is not yet linked to.
	    			// Continuing the example, the existing link to group 2 drops group 2 from the
	    			// list, and only group 4 gets a new relationship.
	    			ArrayList<Group> realGroupsToAdd = new ArrayList<Group>();
	    			realGroupsToAdd.addAll(settings.selectedGroupsInSelectGroupsScreen);
	    			
	    			// Scans all relationships in local data but only counts those whose node id
	    			// and group id both match, so links of other nodes to the same group are
	    			// ignored.
	    			for(Relationship testRelation : apiLocalData.getRelationships())
	    			{
	    				for(Group testGroup : settings.selectedGroupsInSelectGroupsScreen)
	    				{
	    					if((testRelation.getGroupID() == testGroup.getGroupID()) && (testRelation.getNodeID() == node.getNodeID()))
	    					{
	    						realGroupsToAdd.remove(testGroup);
	    					}
	    				}
				}
	    			
	    			for(Group group : realGroupsToAdd)
	    			{
	    				// New relationships carry only the group id and node id; nothing else is
	    				// set before sending.
	    				Relationship rel = new Relationship();
	    				rel.setGroupID(group.getGroupID());
	    				rel.setNodeID(node.getNodeID());
	    				apiCoreCommunication.addRelationship(rel, settings.isSimulationMode);
	    			}
	    		}
	    		break;
			}
		}
		return true;
	}
    
    /**
     * Dispatches on the clicked view's id; two ids share each action so both the row and its text
     * respond to taps.
     */
    public void ButtonOnClick(View aView)
	{
		switch(aView.getId())
		{
			case R.id.add_device_to_group_layout:
			case R.id.list_row_text_nodes_in_group:
			{
				// Passes the typed name along; the group selection itself travels through the
				// shared settings list, and onResume rebuilds the label from it when this screen
				// returns.
				Intent intent = new Intent(getApplicationContext(), AddAndUpdateNodeSelectGroupsScreen.class);
				intent.putExtra("nodeName", nodeNameET.getText().toString());
				startActivity(intent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
			}
			case R.id.deleteNode:
			{
				showDeleteAlertDialog();
				break;
			}
			case R.id.favoriteRoomNodeText:
			case R.id.favoriteRoomNode:
			{
				// Flips the favorite flag locally first, then sends the whole node; a non-zero
				// result restores the old flag and leaves the button text unchanged, and success
				// switches the text to the opposite action.
				if(node.getFavorite() > 0)
				{
					node.setFavorite(0);
					// The name is decoded before sending, as in the other update paths of this
					// screen.
					node.setName(Functions.decodeUTF(node.getName()));
					if(apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0)
					{
						node.setFavorite(1);
					}
					else
					{
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
					}
				}
				else
				{
					node.setFavorite(1);
					node.setName(Functions.decodeUTF(node.getName()));
					if(apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0)
					{
						node.setFavorite(0);
					}
					else
					{
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
					}
				}
				break;
			}
		}
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		// The back key leaves the screen the same way as the home button. Only back is reported
		// as consumed; other keys go to the default handling.
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Same exit steps as the home button: mark finished, cancel a pending delete,
				// clear the shared selection, close with the slide-down animation.
				isProcessFinished = true;
				if(sendDeleteNodeRequestBefore)
				{
					cancelDeleteNode();
				}
				settings.selectedGroupsInSelectGroupsScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				return true;
			}
			default:
		}
		return super.onKeyDown(keyCode, event);
	}
    
    /**
     * Does nothing when no node was loaded, so the exit paths can call it without checking.
     */
    private void cancelDeleteNode()
    {
    	if(node != null)
    	{
    		apiCoreCommunication.cancelRemoveNodeProcess(node, settings.isSimulationMode);
    	}
    }
    
    /**
     * Runs on a new thread that sleeps for the given seconds and then finishes the activity. If
     * the process has not finished, it also clears the shared selection and plays the exit
     * animation; if it has, it only calls finish. The timer cannot be stopped once started.
     */
    private void abortTimer(final int abortTimeInSec)
    {
		Runnable timerRunnable = new Runnable() 
		{
			@Override
			public void run()
			{
				try
				{
					// Seconds are multiplied by 1000 for the sleep, so 60 becomes 60 000 ms.
					Thread.sleep(abortTimeInSec * 1000);
					if(!(isProcessFinished))
					{
						settings.selectedGroupsInSelectGroupsScreen.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
					else
					{
						finish();
					}
				}
				catch(Exception e)
				{
					// Any exception during the sleep, such as an interruption, takes the same
					// cleanup as an unfinished process.
					settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}

		};
		new Thread(timerRunnable).start();
    }
    
    /**
     * Builds one row per displayable value into the measurements container: an optional note row
     * first, then rows for recognized attribute types in the node's attribute order, then a
     * battery row when the node has attribute 69. Each row is tagged with its attribute id.
     * Attributes of other types add nothing.
     */
    private void setMesurementsContent(Node node)
    {
        if(node != null)
        {
        	LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           	LinearLayout allRows = (LinearLayout) findViewById(R.id.mesurements);
           	// Old rows are removed so this method can run again on resume and on every websocket
           	// refresh.
           	if(allRows.getChildCount() != 0)
           	{
           		allRows.removeAllViews();
           	}

			// A non-empty note becomes the first row, its text decoded.
			if (!node.getNote().isEmpty())
			{
				LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
				TextView titel = (TextView) row.findViewById(R.id.row_description_text);
				titel.setText(getString(R.string.INFORMATION_TADO_ZONE_NAME));
				TextView value = (TextView) row.findViewById(R.id.row_text);
				value.setText(Functions.decodeUTF(node.getNote()));
				allRows.addView(row);
			}

           	// Each check is a separate if, but an attribute has a single type, so it produces at
           	// most one row.
           	for(Attribute att : node.getAttributes())
           	{
           		if(att.getAttributeType() == 5)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// Printed as a Float after Functions.round with 1, followed by a space and the
           			// decoded unit.
           			value.setText(Float.valueOf(Functions.round(att.getCurrentValue(), 1)).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 7)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// The int cast drops the fraction toward zero, so 45.8 shows as "45" followed
           			// by the unit.
           			value.setText(Integer.valueOf((int) (att.getCurrentValue())).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 20)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			value.setText(Integer.valueOf((int) (att.getCurrentValue())).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 93)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			value.setText(Integer.valueOf((int) (att.getCurrentValue())).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 94)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			value.setText(Float.valueOf(Functions.round(att.getCurrentValue(), 1)).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 101)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_RAIN));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// Any value above 0 gives the first text; 0 or a negative value gives the
           			// second.
           			if(att.getCurrentValue() > 0)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
           			}
           			else
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
           			}
           			
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 146)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			value.setText(Integer.valueOf((int) (att.getCurrentValue())).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 147)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_WIND_DIRECTION));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// Only the whole values 0 through 15 select a text; any other value leaves the
           			// row's value text as the layout sets it.
           			if(att.getCurrentValue() == 0)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_N);
           			}
           			else if(att.getCurrentValue() == 1)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NNE);
           			}
           			else if(att.getCurrentValue() == 2)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NE);
           			}
           			else if(att.getCurrentValue() == 3)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_ENE);
           			}
           			else if(att.getCurrentValue() == 4)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_E);
           			}
           			else if(att.getCurrentValue() == 5)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_ESE);
           			}
           			else if(att.getCurrentValue() == 6)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SE);
           			}
           			else if(att.getCurrentValue() == 7)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SSE);
           			}
           			else if(att.getCurrentValue() == 8)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_S);
           			}
           			else if(att.getCurrentValue() == 9)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SSW);
           			}
           			else if(att.getCurrentValue() == 10)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SW);
           			}
           			else if(att.getCurrentValue() == 11)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_WSW);
           			}
           			else if(att.getCurrentValue() == 12)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_W);
           			}
           			else if(att.getCurrentValue() == 13)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_WNW);
           			}
           			else if(att.getCurrentValue() == 14)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NW);
           			}
           			else if(att.getCurrentValue() == 15)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NNW);
           			}
           			
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 223)
           		{
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// Whole values 0 through 18 select a text; other values leave the value text
           			// as the layout sets it.
           			if(att.getCurrentValue() == 0)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
           			}
           			else if(att.getCurrentValue() == 1)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
           			}
           			else if(att.getCurrentValue() == 2)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
           			}
           			else if(att.getCurrentValue() == 3)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
           			}
           			else if(att.getCurrentValue() == 4)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN);
           			}
           			else if(att.getCurrentValue() == 5)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
           			}
           			else if(att.getCurrentValue() == 6)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_SNOW);
           			}
           			else if(att.getCurrentValue() == 7)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_SNOW);
           			}
           			else if(att.getCurrentValue() == 8)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN_SNOW);
           			}
           			else if(att.getCurrentValue() == 9)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
           			}
           			else if(att.getCurrentValue() == 10)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_HAIL);
           			}
           			else if(att.getCurrentValue() == 11)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
           			}
           			else if(att.getCurrentValue() == 12)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
           			}
           			else if(att.getCurrentValue() == 13)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
           			}
           			else if(att.getCurrentValue() == 14)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
           			}
           			else if(att.getCurrentValue() == 15)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_DRIZZLE);
           			}
           			else if(att.getCurrentValue() == 16)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
           			}
           			else if(att.getCurrentValue() == 17)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
           			}
           			else if(att.getCurrentValue() == 18)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_MOSTLY);
           			}
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
           		}
           		if(att.getAttributeType() == 225)
           		{
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_ONLINE_STATE));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// 0 keeps the normal list colours; any other value shows the second text and
           			// turns both title and value red.
           			if(att.getCurrentValue() == 0)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_ONLINE_STATE_ONLINE);
           				value.setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
           				titel.setTextColor(getResources().getColor(R.color.list_row_main_text_color));
           			}
           			else
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_ONLINE_STATE_ONLINE_NO);
           				value.setTextColor(getResources().getColor(R.color.color_koalagram_red));
           				titel.setTextColor(getResources().getColor(R.color.color_koalagram_red));
           			}
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
           		}
           		if(att.getAttributeType() == 224)
           		{
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			value.setText(Integer.valueOf((int) (att.getCurrentValue())).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
           		}
           		if(att.getAttributeType() == 226)
           		{
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_HEALTHY));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// Same colouring rule: 0 uses the normal colours and any other value turns the
           			// row red.
           			if(att.getCurrentValue() == 0)
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_HEALTHY_VALUE_HEALTHY);
           				value.setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
           				titel.setTextColor(getResources().getColor(R.color.list_row_main_text_color));
           			}
           			else
           			{
           				value.setText(R.string.ATTRIBUTE_NAME_HEALTHY_VALUE_HEALTHY_NO);
           				value.setTextColor(getResources().getColor(R.color.color_koalagram_red));
           				titel.setTextColor(getResources().getColor(R.color.color_koalagram_red));
           			}
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
           		}
           		if(att.getAttributeType() == 97)
                {
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_OUTDOOR_TEMPERATURE));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			value.setText(Float.valueOf(Functions.round(att.getCurrentValue(), 1)).toString() + " " +  Functions.decodeUTF(att.getUnit()));
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
                }
           		if(att.getAttributeType() == 250)
           		{
           			LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
           			TextView titel = (TextView) row.findViewById(R.id.row_description_text);
           			titel.setText(getString(R.string.ATTRIBUTE_NAME_FLOODLIGHT));
           			
           			TextView value = (TextView) row.findViewById(R.id.row_text);
           			// 0 and 1 have their own texts; every other value, including fractions and
           			// negatives, shows the third text.
           			if(att.getCurrentValue() == 0)
           			{
           				value.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
           			}
           			else if(att.getCurrentValue() == 1)
           			{
           				value.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
           			}
           			else
           			{
           				value.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
           			}
           			row.setTag(att.getAttributeID());
           			allRows.addView(row);
           		}
				if(att.getAttributeType() == 181)
				{
					LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView titel = (TextView) row.findViewById(R.id.row_description_text);
					titel.setText(getString(R.string.ATTRIBUTE_NAME_STORAGEALARM));

					TextView value = (TextView) row.findViewById(R.id.row_text);
					// Values above 0 show the first text, everything else the second; the next
					// type uses the same split.
					if(att.getCurrentValue() > 0)
					{
						value.setText(R.string.ATTRIBUTE_STORAGEALARM_ON);
					}
					else
					{
						value.setText(R.string.ATTRIBUTE_STORAGEALARM_OFF);
					}
					row.setTag(att.getAttributeID());
					allRows.addView(row);
				}
				if(att.getAttributeType() == 182)
				{
					LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView titel = (TextView) row.findViewById(R.id.row_description_text);
					titel.setText(getString(R.string.ATTRIBUTE_NAME_POWERSUPPLYALARM));

					TextView value = (TextView) row.findViewById(R.id.row_text);
					if(att.getCurrentValue() > 0)
					{
						value.setText(R.string.ATTRIBUTE_POWERSUPPLYALARM_ON);
					}
					else
					{
						value.setText(R.string.ATTRIBUTE_POWERSUPPLYALARM_OFF);
					}
					row.setTag(att.getAttributeID());
					allRows.addView(row);
				}
           	}

			// Looked up separately after the loop, so this row always comes after the rows for
			// listed attribute types.
			Attribute batteryLowAlarm = Functions.getSpecialAttribute(node, 69);
			if(batteryLowAlarm != null)
			{
				LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
				TextView titel = (TextView) row.findViewById(R.id.row_description_text);
				titel.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM));

				TextView value = (TextView) row.findViewById(R.id.row_text);
				// Exactly 0 shows the no-alarm text in the normal colours; any other value shows
				// the alarm text in red.
				if(batteryLowAlarm.getCurrentValue() == 0)
				{
					value.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_NO_ALARM));
					value.setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
					titel.setTextColor(getResources().getColor(R.color.list_row_main_text_color));
				}
				else
				{
					value.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_ALARM));
					value.setTextColor(getResources().getColor(R.color.color_koalagram_red));
					titel.setTextColor(getResources().getColor(R.color.color_koalagram_red));

				}
				row.setTag(batteryLowAlarm.getAttributeID());
				allRows.addView(row);
			}
           
           	//no attributes found -> hide text
           	if(allRows.getChildCount() == 0)
           	{
           		findViewById(R.id.mesurements_header).setVisibility(View.GONE);
           	}
        }
     }
    
    /**
     * Decides whether the voice-control header, toggle row and alias row are shown. Two profiles
     * always hide them, one more hides them while the system setting read below is 0, and
     * otherwise they show only when ExtensionsManager reports any service enabled. When shown, the
     * toggle and alias field are wired to the node.
     */
    private void setVoiceControlLayout()
    {
    	RelativeLayout voiceControlLayoutHeader = (RelativeLayout) findViewById(R.id.voice_control_header_layout);
    	RelativeLayout voiceControlLayout = (RelativeLayout) findViewById(R.id.voice_control_layout);
		final RelativeLayout voiceConrtrolAliasNameLayout = (RelativeLayout) findViewById(R.id.voice_control_name_layout);

		// Checked first, so these two profiles hide the section whatever the system settings are.
		if(node.getProfile() == 3026 || node.getProfile() == 3027)
		{
			voiceControlLayoutHeader.setVisibility(View.GONE);
			voiceControlLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}

		/*
		 * nodes with profile 2002 only show voice control while Alexa is enabled on the homee
		 *
		 * */
		else if(node.getProfile() == 2002 && APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled() == 0)
		{
			voiceControlLayoutHeader.setVisibility(View.GONE);
			voiceControlLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}
		else if(ExtensionsManager.isAnyServiceEnabled(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings()))
    	{
			voiceControlLayoutHeader.setVisibility(View.VISIBLE);
			voiceControlLayout.setVisibility(View.VISIBLE);

			if(ExtensionsManager.isAnyVoiceServiceEnabled(node))
			{
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}

			ToggleButton onOffButton = (ToggleButton) findViewById(R.id.voice_control_toogle_button);
			// The listener is removed before setChecked so setting the state from the node does
			// not fire an update request.
			onOffButton.setOnCheckedChangeListener(null);

			//Node has at least one voice control extension activated
			if(ExtensionsManager.isAnyVoiceServiceEnabled(node))
			{
				onOffButton.setChecked(true);
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				onOffButton.setChecked(false);
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}

			// Turning the toggle on enables both voice services on the node and sends it; turning
			// it off disables them and sends it. Name and alias are decoded first, like the other
			// update paths. The alias row follows the new state without waiting for a reply.
			onOffButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton aButtonView, boolean aChecked)
				{
					if(aChecked)
					{
						node = ExtensionsManager.enableAlexaService(node);
						node = ExtensionsManager.enableGoogleHomeService(node);
						node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
						node.setName(Functions.decodeUTF(node.getName()));
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
						voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						ExtensionsManager.disableAlexaService(node);
						ExtensionsManager.disableGoogleHomeService(node);
						node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
						node.setName(Functions.decodeUTF(node.getName()));
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
						voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
					}
				}
			});

			// Prefills the field with the decoded alias; each edit copies the text into
			// phoneticName, which the save path sends later.
			EditText voiceControlEditText = (EditText) findViewById(R.id.voice_control_name_edit_text);
			voiceControlEditText.setText(phoneticName);
			voiceControlEditText.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void afterTextChanged(Editable s)
				{
					phoneticName = s.toString();
				}
			});
    	}
    	else
    	{
    		voiceControlLayoutHeader.setVisibility(View.GONE);
    		voiceControlLayout.setVisibility(View.GONE);
    		voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Asks for confirmation before deleting; only the positive button starts deleteNode.
     */
    public void showDeleteAlertDialog() 
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so a tap outside or back does not close it; only the two buttons do.
		builder.setCancelable(false);
		builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		builder.setInverseBackgroundForced(true);
    	LayoutInflater mInflater = getLayoutInflater();
    	View v;
    	v = mInflater.inflate(R.layout.dialog_delete_device, null);
    	
        builder.setView(v);
        builder.setPositiveButton(R.string.GENERAL_YES, new DialogInterface.OnClickListener() 
        {
			public void onClick(DialogInterface aDialog, int aWhich)
            {
				deleteNode();
            }
        });

		builder.setNegativeButton(R.string.GENERAL_NO, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface aDialog, int aWhich)
			{
				try 
				{
					// Dismisses through the stored field; any exception is only logged.
					alertDialogDelete.dismiss();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
		alertDialogDelete = builder.create();

		try 
		{
			// Showing can throw, for example when the activity is already finishing; that is
			// logged and no dialog appears.
			alertDialogDelete.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Handles websocket payload broadcasts. getWebsocketMessageType classifies each payload into a
     * status number, and the branches below react to the ones this screen uses. They run in order,
     * so a node message while a delete is pending is handled only by the delete branch and never
     * by the refresh branch further down. Any exception, including a missing extra, is caught and
     * logged.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try 
			{
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					// Only payload messages are parsed; other message types on the same action are
					// ignored.
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();
						int status = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// The payload is parsed as a node list. When a delete is pending and this
						// node's id no longer appears in it, the removal is taken as done and the
						// screen closes.
						if(status == 20 && sendDeleteNodeRequestBefore)
						{
							ArrayList<Node> nodes = jsonBuilder.createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(nodes != null)
							{
								// delete starts true and turns false as soon as any listed node
								// has this node's id.
								boolean delete = true;
								for (Node node2 : nodes) 
								{
									if(node2.getNodeID() == node.getNodeID())
									{
										delete = false;
									}
								}
								if(delete)
								{
									isProcessFinished = true;
									settings.selectedGroupsInSelectGroupsScreen.clear();
					    			finish();
								    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
								}
							}
						}
						else if(status == 10 && sendDeleteNodeRequestBefore)
						{
							// The payload is a single node; the local variable shadows the field,
							// so the field is reached through the qualified this.
							Node node = jsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(node != null)
							{
								if(node.getNodeID() == UpdateIOTNodeScreen.this.node.getNodeID())
								{
									// Status 9 on this node only switches the overlay text; the
									// screen keeps waiting for the node list without it.
									if(node.getStatus() == 9)
									{
										// Posted through guiHandler so the text change runs on the
										// thread that created the handler, the UI thread.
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
							}
						}
						else if(status == 10 && sendUpdateNodeRequestBefore)
						{
							// This node's id appearing after a save confirms the update, and the
							// screen closes.
							Node node = jsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(node != null)
							{
								if(node.getNodeID() == UpdateIOTNodeScreen.this.node.getNodeID())
								{
									isProcessFinished = true;
									settings.selectedGroupsInSelectGroupsScreen.clear();
					    			finish();
								    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
								}
							}
						}
						else if(status == 13)
						{
							// An attribute message for this node reloads the whole node from local
							// data and redraws the icon, controls and measurement rows.
							Attribute attribute = jsonBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(attribute != null)
							{
								if(node.getNodeID() == attribute.getNodeID())
								{
									node = apiLocalData.getNode(node.getNodeID()).getDeepValueCopy();
									HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
									
									//handle refresh attribut values
									HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());
									setMesurementsContent(node);
								}
							}
						}
						else if(status == 10)
						{
							// A node message with neither request pending refreshes the node from
							// local data. The icon and controls receive the parsed node, while
							// measurements and the voice section use the reloaded field.
							Node node = jsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(node != null)
							{
								if(UpdateIOTNodeScreen.this.node.getNodeID() == node.getNodeID())
								{
									UpdateIOTNodeScreen.this.node = apiLocalData.getNode(UpdateIOTNodeScreen.this.node.getNodeID()).getDeepValueCopy();
									HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
									
									//handle refresh attribut values
									HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());
									setMesurementsContent(UpdateIOTNodeScreen.this.node);
									setVoiceControlLayout();
								}
							}
						}
						else if(status == 2 && sendDeleteNodeRequestBefore)
						{
							// Warnings count only while a delete is pending. Code 112 shows the
							// timed-out text, 113 and 114 show the failed text; other codes do
							// nothing.
							Warning warning = jsonBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null)
							{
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
										//keep the message visible for a moment before removing the progress view
										guiHandler.postDelayed(new Runnable()
											{
												@Override
												public void run()
												{
										    		// Runs 2000 ms after the message. It removes the
										    		// overlay and clears the delete flag, so later node
										    		// messages reach the refresh branch again, and marks
										    		// the process finished.
										    		screen.removeView(progressView);
							    		    		screen.requestLayout();
							    		    		sendDeleteNodeRequestBefore = false;
							    		    		isProcessFinished = true;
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
										//keep the message visible for a moment before removing the progress view
										guiHandler.postDelayed(new Runnable()
											{
												@Override
												public void run()
												{
										    		screen.removeView(progressView);
							    		    		screen.requestLayout();
							    		    		sendDeleteNodeRequestBefore = false;
							    		    		isProcessFinished = true;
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
										//keep the message visible for a moment before removing the progress view
										guiHandler.postDelayed(new Runnable()
											{
												@Override
												public void run()
												{
										    		screen.removeView(progressView);
							    		    		screen.requestLayout();
							    		    		sendDeleteNodeRequestBefore = false;
							    		    		isProcessFinished = true;
												} 
											}, 2000);
								}
							}
						}
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Puts a progress overlay with text over the screen, starts the 60-second abort timer, sets
	 * the delete flag and sends the removal. Completion arrives through the websocket receiver,
	 * not through the return value.
	 */
	public void deleteNode()
	{
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
    	LayoutInflater vi = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressView = vi.inflate(R.layout.dialog_screen_progress_and_text, null);
		progressView.setClickable(true);
		screen.addView(progressView);
		// Looked up after addView, because the text view exists in the window only once the
		// overlay is attached.
		dialogText = (TextView) findViewById(R.id.dialog_text);
		dialogText.setText(R.string.ADD_NETATMO_SPINNER_REMOVING);
		// Reset to false so the abort timer treats the delete as unfinished unless a reply or an
		// exit marks it done.
		isProcessFinished = false;
		abortTimer(abortTimeInSecForDeleting);
		// Set before removeNode so replies that arrive quickly already match the delete branches
		// of the receiver.
		sendDeleteNodeRequestBefore = true;
		
		// A non-zero result closes the screen immediately, with the selection cleared as on every
		// other exit.
		if(apiCoreCommunication.removeNode(node, settings.isSimulationMode) != 0)
		{
			isProcessFinished = true;
			settings.selectedGroupsInSelectGroupsScreen.clear();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
	}
}
