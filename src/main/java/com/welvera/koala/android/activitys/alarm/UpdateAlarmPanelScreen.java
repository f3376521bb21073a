/*
 * Activity that edits one stored node, chosen by the "nodeID" intent extra, through the local data
 * cache and the core communication API. onCreate loads the node's groups into the shared settings
 * list selectedGroupsInSelectGroupsScreen. The group selection screen edits that list, and
 * onResume turns it into a comma-separated label. Saving sends updateNode, then removes and adds
 * relationships so the node's groups match the list; deleting sends removeNode. Saving and
 * deleting each add a progress overlay and start a timer thread. The screen closes on a matching
 * websocket broadcast, on a nonzero request result or when the timer runs out, and most exit paths
 * also clear the shared group list.
 */
package com.welvera.koala.android.activitys.alarm;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class UpdateAlarmPanelScreen extends AppCompatActivity 
{
	TextView nodesInGroupNameTV;
	TextView nodeNameET;
	TextView favoriteText;
	SharedPreferences pref;
	WelveraSettings settings;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	
	/**
	 * Label built in onResume from the selected groups, or the empty-groups string when none are
	 * selected.
	 */
	String nodesInGroupName = "";
	/**
	 * Zero when the intent carries no "nodeID" extra; onCreate then loads nothing and node stays
	 * null.
	 */
	int nodeID;
	Node node;
	ProgressBar progressBar;
	/**
	 * Seconds the timer thread waits before closing the screen after a save or delete request.
	 */
	int abortTimeInSec = 10;
	/**
	 * Set just before removeNode; it lets the receiver act on message type 20 and makes home and
	 * back send cancelRemoveNodeProcess.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	/**
	 * Set just before updateNode in the save path, so a type 10 message carrying this node's ID
	 * closes the screen.
	 */
	boolean sendUpdateNodeRequestBefore = false;
	RelativeLayout screen;
	Handler guiHandler;
	/**
	 * Set when a confirmation, a nonzero result or the user closes the screen; the timer thread
	 * reads it to decide whether to clear the group list itself.
	 */
	boolean isProcessFinished = false;
	/**
	 * Kept as a field so the negative button listener can dismiss the dialog it belongs to.
	 */
	AlertDialog alertDialogDelete ;
	/**
	 * Overlay added to the root layout during save or delete; being clickable, it takes touches
	 * meant for the views beneath it.
	 */
	View dialogView;
	/**
	 * Groups the node was in, reloaded from local data when the user saves.
	 */
	ArrayList<Group> oldGroups = new ArrayList<Group>();
	
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_alarm_panel_screen);
		// The presence of the "master_code" key in these preferences marks a remembered master
		// code.
		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		settings = WelveraSettings.getSettingsRef();
						
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        
		nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
		favoriteText = (TextView) findViewById(R.id.favoriteRoomNodeText);
		guiHandler = new Handler();
		
		// Without a remembered code there is nothing to forget, so the remember-me row is hidden.
		if(!pref.contains("master_code"))
		{
			((RelativeLayout) findViewById(R.id.add_device_remove_remember_me_layout)).setVisibility(View.GONE);
		}
		
		nodeID = getIntent().getIntExtra("nodeID", 0);
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		nodeNameET = (TextView) findViewById(R.id.update_node_screen_node_name);
		
		progressBar = (ProgressBar) findViewById(R.id.update_alarm_panel_progressbar);
		progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this).color(Color.parseColor("#ffffff"))
        .sweepSpeed(1f).strokeWidth(8f).style(CircularProgressDrawable.Style.ROUNDED).build());
		progressBar.setVisibility(View.INVISIBLE);
		
		// Only a nonzero ID loads data; with zero, the favorite label, name and icon setup is
		// skipped.
		if(nodeID != 0)
		{
			// The shared list is reset to the node's stored groups, so both onResume and the group
			// selection screen start from the saved state.
			settings.selectedGroupsInSelectGroupsScreen.clear();
			settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));
			node = apiLocalData.getNode(nodeID);
			
			// Fresh copies of the products connected to the panel are requested, with the master
			// code, only when one is known, either remembered or entered for this session.
			if(pref.contains("master_code"))
			{
				// The code is sent as the string "passcode=<code>"; a stored "1234" gives
				// "passcode=1234".
				String passcode = "passcode="+pref.getString("master_code", "");
				
				// Each connected product is fetched again; the loop variable shadows the field
				// node, so the field keeps the panel itself.
				ArrayList<Node> connectedProducts = HelperFunctions.getAlarmPanelConnectedProducts(apiLocalData.getNodes());
				for (Node node : connectedProducts) 
				{
					apiCoreCommunication.getNode(node.getNodeID(), settings.isSimulationMode, passcode);
				}
				
			}else if(settings.masterCodeForOneSession.length() > 0)
			{
				String passcode = "passcode="+settings.masterCodeForOneSession;
				
				ArrayList<Node> connectedProducts = HelperFunctions.getAlarmPanelConnectedProducts(apiLocalData.getNodes());
				for (Node node : connectedProducts) 
				{
					apiCoreCommunication.getNode(node.getNodeID(), settings.isSimulationMode, passcode);
				}
			}
			// Any positive favorite value counts as favorite, and the label then offers the
			// opposite action.
			if(node.getFavorite() > 0)
			{
				favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
			}else {
				favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
			}
			// Names are held encoded on the node and decoded only for display.
			nodeNameET.setText(Functions.decodeUTF(node.getName()));
			HelperFunctions.setRowIconUpdateDeviseScreen(screen, node,getApplicationContext());
		}
		
    	final ActionBar ab = getSupportActionBar();
    	if(ab != null)
    	{
   	    	ab.setDisplayHomeAsUpEnabled(true);
   	    	ab.setHomeButtonEnabled(true);
   	    	ab.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_blue_color)));
   	    	ab.setTitle(R.string.DEVICES_ALARM_PANEL_DETAIL_HEAD);
    	}
		// Registered here and unregistered in onDestroy, so broadcasts reach this screen for its
		// whole lifetime.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Users with role 1 get no row for changing the system state.
		if(HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 1)
		{
			findViewById(R.id.add_device_modify_system_state_layout).setVisibility(View.GONE);
		}
		
			
		// The delete row stays only for local admins with installer rights or for role-1 users.
		if(!HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) && HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 1)
		{
			findViewById(R.id.deleteNode).setVisibility(View.GONE);
		}
		
		
		// Runs on every resume, so forgetting the code on another screen also sends the user to
		// MainScreen; execution continues past finish(), so the label below is still built.
		if(!pref.contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)
		{
			Intent intent = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(intent);
			settings.selectedGroupsInSelectGroupsScreen.clear();
			finish();
		}
		
		// Example: selected groups "Kitchen" and "Hall" give the label "Kitchen, Hall".
		if(settings.selectedGroupsInSelectGroupsScreen.size() == 0)
		{
			nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
		}else 
		{
			nodesInGroupName = "";
			// Marks that the first name is written, so only later names get a ", " prefix.
			boolean isInFirstHere = false;
			for (Group group : settings.selectedGroupsInSelectGroupsScreen) 
			{
				if(!isInFirstHere)
				{
					nodesInGroupName += Functions.decodeUTF(group.getGroupName());
					isInFirstHere = true;
				}else 
				{
					nodesInGroupName += ", "+Functions.decodeUTF(group.getGroupName());
				}
			}
		}
		
		nodesInGroupNameTV.clearComposingText();
		nodesInGroupNameTV.setText(nodesInGroupName);
	}
	
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }



    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The menu's text item arrives as action_item_text below and starts the save.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
    	    // Handled like the back key: a pending delete is cancelled, the shared list is cleared
    	    // and the screen closes.
    	    case android.R.id.home:
    	    	isProcessFinished = true;
	    		if(sendDeleteNodeRequestBefore)
	    		{
	    			cancelDeleteNode();
	    		}
	    		settings.selectedGroupsInSelectGroupsScreen.clear();
	    		finish();
	    		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
    	        break;
			case R.id.action_item_text:
				
				// The progress overlay blocks further edits while the save runs.
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.dialog_screen_only_progress, null);
				dialogView.setClickable(true);
				screen.addView(dialogView);
				
				oldGroups = apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
				ArrayList<Group> newGroups = new ArrayList<Group>();
				newGroups.addAll(settings.selectedGroupsInSelectGroupsScreen);
				
				// newGroups ends as the selected groups the node was not in before; old {1,2} with
				// selected {2,3} leaves {3}. Removal by object works because group2 comes from the
				// list newGroups was copied from.
				for (Group group : oldGroups) {
					for (Group group2 : settings.selectedGroupsInSelectGroupsScreen)
					{
						if(group.getGroupID() == group2.getGroupID())
						{
							newGroups.remove(group2);
						}
					}
				}
				
				
				
				int result = 0;
				sendUpdateNodeRequestBefore = true;
				// The typed name goes on the node before the request; a nonzero result closes the
				// screen at once, and zero keeps it open to wait.
				node.setName(nodeNameET.getText().toString());
				result = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
				
				
		    	if(result != 0)
		    	{
					isProcessFinished = true;
                    settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		    	}else
		    	{
		    		// the screen closes on the websocket confirmation or after the timeout
		    		abortTimer(abortTimeInSec);
		    		
		    		// allRelationships starts as all the node's relationships, not counting
		    		// homeegram ones, and loses each one whose group is still selected. What
		    		// remains links the node to deselected groups, and each of these is removed.
		    		ArrayList<Relationship> relationships = new ArrayList<Relationship>();
		    		ArrayList<Relationship> allRelationships = new ArrayList<Relationship>();
		    		relationships.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
						allRelationships.addAll(relationships);
		    		for (Relationship relationship : relationships) 
					{
						for (Group group : settings.selectedGroupsInSelectGroupsScreen) 
						{
							if(relationship.getGroupID() == group.getGroupID())
							{
								allRelationships.remove(relationship);
								break;
							}
						}
					}
					
					for (Relationship relationship : allRelationships)
					{
						apiCoreCommunication.removeRelationship(relationship, settings.isSimulationMode);
					}
		    		
		    		// groupsToAdd starts as every selected group and drops each one that already
		    		// has a relationship to this node in local data; selected {2,3} with an
		    		// existing link to 2 leaves {3}, and a new relationship is sent for 3.
		    		ArrayList<Group> groupsToAdd = new ArrayList<Group>();
		    		groupsToAdd.addAll(settings.selectedGroupsInSelectGroupsScreen);
		    		for (Relationship relationshipFromApiLOCAL : apiLocalData.getRelationships()) 
		    		{
		    			for (Group allGroups : settings.selectedGroupsInSelectGroupsScreen) 
		    			{
		    				if(relationshipFromApiLOCAL.getGroupID() == allGroups.getGroupID())
		    				{
		    					if(relationshipFromApiLOCAL.getNodeID() == node.getNodeID())
		    					{
		    						groupsToAdd.remove(allGroups);
		    					}
		    				}
						}
					}
		    			
				    for (Group allGroups : groupsToAdd)
				    {
				    	Relationship relationshipGroup = new Relationship();
				    	relationshipGroup.setGroupID(allGroups.getGroupID());
				    	relationshipGroup.setNodeID(node.getNodeID());
							
						apiCoreCommunication.addRelationship(relationshipGroup, settings.isSimulationMode);
					}
					
		    	}
				
				break;
		}
		// Every item counts as handled, including IDs not matched above.
		return true;
	}
	
	/**
	 * Dispatches on the clicked view's ID; several IDs share a branch, such as a row and its text.
	 */
	public void ButtonOnClick(View v)
	{
		switch (v.getId()) 
		{
			// Navigation is skipped while any stored node has profile 5000 and no attributes; the
			// three branches below repeat the same scan.
			case R.id.add_device_connected_products_layout:
                boolean igonoreNode = false;
                ArrayList<Node> nodes = apiLocalData.getNodes();

                for (Node node : nodes) 
                {
                    if(node.getProfile() == 5000 && node.getAttributes().size() == 0)
                    {
                    	igonoreNode = true;
                    }
                }

                if(!igonoreNode)
                {
                    Intent intent = new Intent(getApplicationContext(), ConnectedProductsToAlarmPanelScreen.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                }

				break;
			case R.id.add_device_modify_system_state_layout:
                igonoreNode = false;
                ArrayList<Node> nodes2 = apiLocalData.getNodes();


                for (Node node : nodes2) 
                {
                    if(node.getProfile() == 5000 && node.getAttributes().size() == 0)
                    {
                    	igonoreNode = true;
                    }
                }

                if(!igonoreNode)
                {
                    Intent intent = new Intent(getApplicationContext(), CreateFavoriteCommandScreen.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                }
                break;
			case R.id.add_device_favorite_command_one_layout:
                igonoreNode = false;
                ArrayList<Node> nodes3 = apiLocalData.getNodes();

                for (Node node : nodes3) 
                {
                    if(node.getProfile() == 5000 && node.getAttributes().size() == 0)
                    {
                    	igonoreNode = true;
                    }
                }

                if(!igonoreNode)
                {
                    Intent intent = new Intent(getApplicationContext(), CreateFavoriteCommandScreen.class);
                    // The "type" extra tells CreateFavoriteCommandScreen which favorite command to
                    // edit; the system-state row sends none.
                    intent.putExtra("type", "CAImageInovaFavoriteCommandOne");
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                }
                break;
			case R.id.add_device_favorite_command_two_layout:
                igonoreNode = false;
                ArrayList<Node> nodes4 = apiLocalData.getNodes();


                for (Node node : nodes4) 
                {
                    if(node.getProfile() == 5000 && node.getAttributes().size() == 0)
                    {
                    	igonoreNode = true;
                    }
                }

                if(!igonoreNode)
                {
                    Intent intent = new Intent(getApplicationContext(), CreateFavoriteCommandScreen.class);
                    intent.putExtra("type", "CAImageInovaFavoriteCommandTwo");
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                }
                break;
			case R.id.add_device_to_group_layout:
			case R.id.list_row_text_nodes_in_group:
				// The current, possibly unsaved, name is passed on; the chosen groups come back
				// through the shared settings list.
				Intent intent = new Intent(getApplicationContext(), AddAndUpdateNodeSelectGroupsScreen.class);
				intent.putExtra("nodeName", nodeNameET.getText().toString());
				startActivity(intent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
			case R.id.deleteNode:
				showDeleteAlertDialog();
				break;
			// Forgets the master code both in preferences and for the session; commit writes
			// synchronously before the screen closes.
			case R.id.add_device_remove_remember_me_layout:
				SharedPreferences.Editor editor = pref.edit();
				editor.remove("master_code");
				editor.commit();
				settings.masterCodeForOneSession = ""; 
				settings.selectedGroupsInSelectGroupsScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				break;
			case R.id.favoriteRoomNodeText:
			case R.id.favoriteRoomNode:
				int result2 = 0;
				// The name is decoded for the request and the encoded form is restored at the end,
				// so the field keeps its stored encoding. A nonzero result rolls back the favorite
				// value and leaves the label unchanged.
				String encodedName = node.getName();
				if(node.getFavorite() > 0)
		    	{		    		
					node.setFavorite(0);
					node.setName(Functions.decodeUTF(encodedName));
					
		    		result2 = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
					if(result2 ==  0)
					{
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
					}else 
					{
						node.setFavorite(1);
					}
				}else 
				{
					node.setFavorite(1);
					node.setName(Functions.decodeUTF(encodedName));
					result2 = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
					if(result2 ==  0)
					{
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
					}else {
						node.setFavorite(0);
					}
				}
				node.setName(encodedName);
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed here. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
	    	// Same steps as the home button in onOptionsItemSelected.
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
		return super.onKeyDown(keyCode, event);
	}
	

	
	/**
	 * Only called when a delete request was sent earlier.
	 */
	private void cancelDeleteNode()
	{
		apiCoreCommunication.cancelRemoveNodeProcess(node, settings.isSimulationMode);
	}

	/**
	 * Starts a new thread that sleeps abortTimeInSec seconds and then finishes the activity
	 * whether or not the process ended; it clears the group list only when no other path has
	 * finished it. With 10 seconds the sleep is 10000 ms, and an interruption or any other
	 * exception closes the screen at once.
	 */
	private void abortTimer(final int abortTimeInSec)
    {	
    	
		Runnable runnable = new Runnable() 
	    {
	    	
	    	@Override
	    	public void run() 
	    	{
	    		try
	    		{
	    			Thread.sleep(abortTimeInSec * 1000);						
	    			if(!isProcessFinished)
		    		{
		    			settings.selectedGroupsInSelectGroupsScreen.clear();
		    			finish();
			    		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		    		}else 
		    		{
		    			finish();
		    		}
	    		}catch (Exception e) 
	    		{
	    			settings.selectedGroupsInSelectGroupsScreen.clear();
	    			finish();
		    		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
	    	}
	    
	
	    };
	   new Thread(runnable).start();
    }
	
	public void showDeleteAlertDialog() 
	{
		// The dialog can't be cancelled by back or an outside tap, so one of its two buttons must
		// be pressed.
		AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
		alertDialogBuilder2.setCancelable(false);
		alertDialogBuilder2.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		alertDialogBuilder2.setInverseBackgroundForced(true);
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.dialog_delete_device, null);
		alertDialogBuilder2.setView(dialogLayout);

		alertDialogBuilder2.setPositiveButton(R.string.GENERAL_YES, new DialogInterface.OnClickListener() 
		{	
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				deleteNode();
			}
		});	
			
		alertDialogBuilder2.setNegativeButton(R.string.GENERAL_NO, new DialogInterface.OnClickListener() 
		{
				
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				try 
				{
					alertDialogDelete.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
	
		// Assigned before show so the negative listener, which reads the field, can reach it.
		alertDialogDelete = alertDialogBuilder2.create();
		try {
	          alertDialogDelete.show();
	        } catch (Exception e) 
	        {
	          e.printStackTrace();
	        }
	}
	
	public void deleteNode()
	{
		// The overlay text tells the user the delete is in progress while touches are blocked.
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
		TextView dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
		dialogText.setText(getString(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_IN_PROGRESS));
		dialogView.setClickable(true);
		screen.addView(dialogView);
		// The timer starts before the request, so the screen closes even if no confirmation ever
		// arrives.
		abortTimer(abortTimeInSec);
		// Set before the request so the receiver and the back and home handlers treat the delete
		// as pending.
		sendDeleteNodeRequestBefore = true;
		int result = apiCoreCommunication.removeNode(node, settings.isSimulationMode);
		
		// A nonzero result closes at once; zero waits for the type 20 broadcast or the timer.
		if(result != 0)
		{
			isProcessFinished = true;
			settings.selectedGroupsInSelectGroupsScreen.clear();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
		

	}
	//WEBSOCKET NOTIFICATION
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Only payload messages are handled; the API maps the JSON to a numeric type that picks a
        // branch. Any exception, such as a missing extra, is swallowed.
        @Override
        public void onReceive(Context context, Intent intent) 
        {
        	try 
        	{	        	
		    	if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
		    		if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
		    	        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
		    	        int result = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
			    		
			    		if(result == 20 && sendDeleteNodeRequestBefore)
			    		{
			    			// The node counts as deleted only when its ID is missing from the
			    			// parsed list; with IDs {4,7} and this node at 5, it is deleted. A
			    			// null list does nothing.
			    			ArrayList<Node> nodes = jsonObjectBuilder.createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
			    			boolean isDeleted = true;
			    			if(nodes != null)
			    			{
			    				for (Node node : nodes) 
			    				{
									if(node.getNodeID() == UpdateAlarmPanelScreen.this.node.getNodeID())
									{
										isDeleted = false;
									}
								}
			    				
			    				if(isDeleted)
			    				{
		    	    				// A deleted panel also ends the remembered and session master
		    	    				// codes.
		    	    				isProcessFinished = true;
	                                //Remove remember me 
	                                SharedPreferences.Editor editor = pref.edit();
	                                editor.remove("master_code");
	                                editor.commit();
	                                settings.masterCodeForOneSession = "";
			    					settings.selectedGroupsInSelectGroupsScreen.clear();
			    					finish();
			    					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			    				}
			    			}
			    		}else if(result == 10 && sendUpdateNodeRequestBefore)
			    		{
			    			// Type 10 after a save: a node payload with this node's ID confirms
			    			// the update and closes the screen.
			    			Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
			    			
			    			if(node != null)
							{
								if(UpdateAlarmPanelScreen.this.node.getNodeID() == node.getNodeID())
								{		
									isProcessFinished = true;
									settings.selectedGroupsInSelectGroupsScreen.clear();
									finish();
									overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
								}
							}
			    		}else if(result == 13)
			    		{ 
			    			// Type 13: an attribute change for this node reloads the node from
			    			// local data into the field and redraws its icon and control row.
			    			Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
			    			if(attribute != null)
			    			{
			    				if(node.getNodeID() == attribute.getNodeID())
								{
			    					node = apiLocalData.getNode(node.getNodeID());
									HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
									HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node,getApplicationContext());
					    		}
			    			}
			    		}else if(result == 10)
			    		{
			    			// Reached only for type 10 with no save pending; a matching payload
			    			// redraws the row, but the field keeps its previous node.
			    			Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
			    			
			    			if(node != null)
			    			{
			    				if(UpdateAlarmPanelScreen.this.node.getNodeID() == node.getNodeID()) 
			    				{
									HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
									HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node,getApplicationContext());
			    				}
			    			}
			    		}
				
		

					}
	        	}
		    
		    }catch (Exception e) 
		    {
		    	
		    }
        }
	};

}
