/*
 * Lets the user name a new group of the category passed in the intent, pick nodes from a filtered
 * list, and create the group. The name field's watcher toggles shouldShowSaveButton and rebuilds
 * the menu, so the save item appears only while the text is non-empty. Save shows a blocking
 * progress overlay and sends addGroup, then either closes at once on a nonzero result or starts
 * the abort timer. A websocket broadcast of message type 11 carrying the new group sends one
 * addRelationship per selected node and closes the screen. The selection lives in the shared
 * settings.selectedNodesInSelectNodesScreen list, which is cleared on entry and on each exit path.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AddGroupScreen extends AppCompatActivity {

	/**
	 * Starts false so the first menu build hides the save item; only the name watcher changes it.
	 */
	boolean shouldShowSaveButton = false;
	
	Handler guiHandler;
	APILocalData apiLocalData;
	WelveraSettings settings;
	int groupCategory;
	EditText groupName;
	
	APICoreCommunication apiCoreCommunication;

	RelativeLayout screen;
	View dialogProgressView;

	/**
	 * Set on each close driven by the user or the broadcast; the abort runnable reads it only to
	 * choose whether to play the slide-out animation.
	 */
	boolean isProcessFinished = false;
	/**
	 * Seconds that abortTimer waits after addGroup returned 0 before closing the screen.
	 */
	int abortTimeInSec = 10;
	int returnedGroupID = 0;
	/**
	 * Blocks a second save tap, and gates the broadcast handler so that group messages arriving
	 * before a save are ignored.
	 */
	boolean sendAddGroupRequestBefore = false;

	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_group_screen);
		
		guiHandler = new Handler();
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		settings = WelveraSettings.getSettingsRef();
		
		// The list is shared through settings, so entries left by another screen are dropped
		// before this screen adds its own.
		settings.selectedNodesInSelectNodesScreen.clear();
		
		// The launching intent must carry an extras bundle; a missing group_category key gives
		// category 0, which falls into the default node list in initialiseListView.
		groupCategory = getIntent().getExtras().getInt("group_category", 0);
	
		groupName = (EditText) findViewById(R.id.add_group_screen_edittext);
		groupName.setHint(getString(R.string.GROUPS_ADD_NEW_GROUP_GROUP_NAME));
		groupName.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				// Only the changes from empty to non-empty and back rebuild the menu, so typing
				// more characters causes no further invalidate.
				if(s.length() > 0 && !shouldShowSaveButton)
				{
					shouldShowSaveButton = true;
					invalidateOptionsMenu();
				}
				else if(s.length() == 0 && shouldShowSaveButton)
				{
					shouldShowSaveButton = false;
					invalidateOptionsMenu();
				}
			}
		});
		
		ActionBar ab = getSupportActionBar();
		if (ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
			ab.setTitle(getString(R.string.GROUPS_ADD_NEW_GROUP_HEAD));
		}

		//Init ListView mit Nodes
		initialiseListView();
		
		//Registriere BroadcastReseiver
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}
	
	@Override
	protected void onResume() 
	{
	    super.onResume(); 	    
	}
	
	@Override
	protected void onDestroy() 
	{
		// Unregister BroadcastReceiver
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		// Drops a pending abort runnable so it cannot call finish after the activity is destroyed.
		guiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		
		// Every item is inflated and then hidden, so one menu resource serves both states; this
		// method runs again after each invalidateOptionsMenu from the watcher.
		if(!shouldShowSaveButton){
			for (int i=0; i < menu.size(); i++){
				menu.getItem(i).setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case android.R.id.home:
			{
				isProcessFinished = true;
				settings.selectedNodesInSelectNodesScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				break;
			}
			
			case R.id.action_item_text:
			{
				// A tap after a request was already sent does nothing, so at most one addGroup
				// goes out per screen.
				if(sendAddGroupRequestBefore)
					break;
				//Zeige Progressbar///////////////////////// 
				screen = (RelativeLayout)findViewById(R.id.RelativeLayout1);
				LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
				dialogProgressView = inflater.inflate(R.layout.dialog_screen_only_progress,null);
				// The overlay is clickable so it swallows taps, and the list and name field
				// underneath cannot be changed while waiting.
				dialogProgressView.setClickable(true);
				screen.addView(dialogProgressView);
				
				//Erzeuge Neue Gruppe///////////////////////// 
				Group newGroup = new Group();
				newGroup.setGroupName(groupName.getText().toString());
				newGroup.setCategory(groupCategory);
			
				// Set before the request so the broadcast handler accepts the reply for this
				// group.
				sendAddGroupRequestBefore = true;
				//Sende Anfrage
				if(apiCoreCommunication.addGroup(newGroup, settings.isSimulationMode) != 0)
				{
					// A nonzero result from addGroup closes the screen at once without waiting for
					// a broadcast; 0 starts the abort timer instead.
					isProcessFinished = true;
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
				else
				{
					//Breche Aktion nach abortTimeInSec Sekunden ab
					abortTimer(abortTimeInSec);
				}
				break;
			}
		}
		return true;
	}
	
	private CustomListAdapterSelectableNodes selectable_nodes_list_adapter;
	ArrayList<Node> nodes;
	
	private void initialiseListView()
	{
		nodes = new ArrayList<Node>();
	
		// Category 100 keeps only nodes with profile 3024 and 101 only profile 3006, each added as
		// a deep copy; any other category takes HelperFunctions.getNodesWithoutConnectedProducts
		// over all nodes.
		if(groupCategory == 100)
		{
			for (Node n : apiLocalData.getNodes()) 
			{
				if(n.getProfile() == 3024) //AlarmPanele
					nodes.add(n.getDeepValueCopy());
			}
		}
		else if(groupCategory == 101)
		{
			for (Node n : apiLocalData.getNodes()) 
			{
				if(n.getProfile() == 3006) //ZWaveSoearkeren
					nodes.add(n.getDeepValueCopy());
			}
		}
		else
		{
			nodes.addAll(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()));
		}
		
		selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(AddGroupScreen.this, R.layout.list_row_selectable_item,nodes);	
		ListView nodesListView = (ListView)findViewById(R.id.selectableNodesList);
		nodesListView.setAdapter(selectable_nodes_list_adapter);
		
		nodesListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,long id) 
			{
				Node clickedNode = (Node) selectable_nodes_list_adapter.getItem((int)id);
				
				boolean foundNodeAlreadySelektedNodes = false;
				
				// Membership is tested by node ID, so tapping a selected node removes it and shows
				// the unselected icon; the break right after remove stops the for-each before it
				// iterates the modified list.
				for(Node n : settings.selectedNodesInSelectNodesScreen)
				{
					if(n.getNodeID() == clickedNode.getNodeID())
					{
						foundNodeAlreadySelektedNodes = true;
						View list_row_selectable_item_imageView = (View) v.findViewById(R.id.ist_row_selectable_item_icon);
						list_row_selectable_item_imageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						
						settings.selectedNodesInSelectNodesScreen.remove(n);
						break;
					}
				}
				
				// No match means the node was not selected yet, so it is added and its row shows
				// the selected icon.
				if(!foundNodeAlreadySelektedNodes)
				{
					ImageView list_row_selectable_item_imageView = (ImageView) v.findViewById(R.id.ist_row_selectable_item_icon);	
					list_row_selectable_item_imageView.setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
					settings.selectedNodesInSelectNodesScreen.add(clickedNode);
				}
			}
		});
	}
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() 
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {  	    	
		    try
			{
		    	if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
		    	{
		    			Bundle extras = intent.getExtras();
						String websocketMessageTypeString =  extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
						
						if(websocketMessageTypeString.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
						{
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
							String payload = extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
							
							//Nachrichtentyp 11: Gruppe
							if(apiCoreCommunication.getWebsocketMessageType(payload) == 11 && sendAddGroupRequestBefore)
							{	
								Group returnedGroup = jsonObjectBuilder.createGroup(payload);
								
								// The reply counts as this screen's group only when its ID equals
								// that of the last entry in apiLocalData.getGroups(). For example,
								// if the local list ends with group 17, a broadcast for 17
								// proceeds and one for 16 is ignored. An empty local list throws
								// inside the try and is only printed.
								if(returnedGroup != null && apiLocalData.getGroups().get(apiLocalData.getGroups().size()-1).getGroupID() == returnedGroup.getGroupID())
								{
									returnedGroupID = returnedGroup.getGroupID();
									
									if(settings.selectedNodesInSelectNodesScreen.size() > 0 )
									{
										for(Node n : settings.selectedNodesInSelectNodesScreen)
										{
											// One relationship per selected node, linking the node
											// ID to the new group's ID with homeegramm ID 0.
											Relationship r = new Relationship();
											r.setGroupID(returnedGroup.getGroupID());
											r.setNodeID(n.getNodeID());
											r.setHomeegrammID(0);													
											apiCoreCommunication.addRelationship(r, settings.isSimulationMode);
										}
									}
									
									// The shared list is cleared only after the loop, which reads
									// it to build the relationships.
									isProcessFinished = true;
									settings.selectedNodesInSelectNodesScreen.clear();
									finish();
									overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
								}
							}		    				
						}
		    			
		    	}      
			}
			catch (Exception e) 
			{
				// Any failure in parsing or lookup is only printed; the screen stays open until
				// the abort timer closes it.
				e.printStackTrace();
			}
	
	    }
	};
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back returns true and counts as handled, and also clears the selection. Other keys go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	isProcessFinished = true;
	    	settings.selectedNodesInSelectNodesScreen.clear();
	        finish();
	        overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Waits on the GUI handler for localAbortTimeInSec seconds (10 gives 10,000 ms), then clears
	 * the selection and finishes whether the request completed or not. The branches differ only in
	 * the slide-out animation.
	 */
	private void abortTimer(int localAbortTimeInSec)
	{
		final int abortTimeInSec = localAbortTimeInSec;
		
		Runnable abortThread = new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					if(!isProcessFinished)
					{		
						//TODO:Fehlermeldung anzeigen
						settings.selectedNodesInSelectNodesScreen.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
					else
					{
						settings.selectedNodesInSelectNodesScreen.clear();
						finish();
					}
					
				} 
				catch (Exception e) 
				{
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		
		// Posted to guiHandler, which onCreate created, so run calls finish on that thread;
		// onDestroy removes the runnable if the screen closes first.
		guiHandler.postDelayed(abortThread, abortTimeInSec *1000);
	}
}
