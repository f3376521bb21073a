/*
 * Lists the nodes that can still be added to the group given by the intent, lets the user toggle
 * them on and off, and on the text action item sends one add-relationship request per selected
 * node. onCreate loads the group and registers the websocket receiver, and onResume rebuilds the
 * list. After sending, a progress overlay blocks input while the receiver counts matching type 14
 * notifications down to zero and then closes the screen. A background timer closes the screen
 * after abortTimeInSec seconds in any case. selected_nodes and the shared
 * settings.selectedNodesInSelectNodesScreen are changed together, and the shared list is cleared
 * on the exit paths.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InflateParams")
public class NodesInGroupSelectNodesScreen extends AppCompatActivity 
{
	/**
	 * Shared settings object; its selectedNodesInSelectNodesScreen list is kept in step with
	 * selected_nodes.
	 */
	WelveraSettings settings;
	private CustomListAdapterSelectableNodes selectable_nodes_list_adapter;
	/**
	 * m_nodes backs the adapter, shown_nodes is the working copy that group members are removed
	 * from, and selected_nodes holds the user's picks, with at most one entry per node ID.
	 */
	private ArrayList<Node> m_nodes, shown_nodes, selected_nodes;
	APILocalData apiLocalData;	
	APICoreCommunication apiCoreCommunication;
	Group group;
	int groupId;
	RelativeLayout screen;
	View progressOverlay;
	/**
	 * Once set, later taps on the action item return at once, so a batch of requests is sent only
	 * once.
	 */
	boolean sendAddRelationshipRequestBefore = false;
	/**
	 * Confirmations still awaited: set to the selection size before sending and decremented for
	 * each matching notification.
	 */
	int countAddedReleationschips = 0; 
	Handler guiHandler;
	/**
	 * Set by the receiver when every confirmation has arrived; the abort timer thread reads it to
	 * decide whether the shared selection still needs clearing.
	 */
	boolean isProcessFinished = false;	
	int abortTimeInSec = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_nodes_selectable_screen);
		selected_nodes = new ArrayList<Node>();
	
		settings = WelveraSettings.getSettingsRef();
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());		
		guiHandler = new Handler(); 		
		// A missing groupID extra gives 0; if local data has no such group, group is null and
		// initialiseListView takes its fallback branch.
		groupId = getIntent().getIntExtra("groupID", 0); 
		group = apiLocalData.getGroup(groupId);
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_green_color)));
			// The title comes from the groupName extra, decoded, and is empty when that extra is
			// absent.
			actionBar.setTitle(Functions.decodeUTF(getIntent().getExtras().getString("groupName", "")));
		}		
		// Registered here and unregistered in onDestroy, so notifications are handled only while
		// this activity exists.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
               new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
        if (itemId == android.R.id.home) 
        {
        	// Leaving by the home button discards the shared selection before closing with the
        	// slide-right animation.
        	settings.selectedNodesInSelectNodesScreen.clear();	        		        		        	
        	finish();
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
        else if (itemId == R.id.action_item_text) 
        {
        	if(sendAddRelationshipRequestBefore) return true;
        	if(selected_nodes.size() > 0)    	
	        {
	        	sendAddRelationshipRequestBefore = true;
	        	// The count and the timer are set before any request goes out. After
	        	// abortTimeInSec seconds the timer closes the screen whether or not every
	        	// confirmation has arrived.
	        	countAddedReleationschips = selected_nodes.size();	        	
	        	abortTimer(abortTimeInSec);
	        	screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				//inflate the view you want to show
				LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE );
				progressOverlay = inflater.inflate(R.layout.dialog_screen_only_progress, null);
				// A clickable overlay absorbs taps, so the list underneath can't be changed while
				// requests are in flight.
				progressOverlay.setClickable(true);
				screen.addView(progressOverlay);
				
	        	for(Node node : selected_nodes)
				{
					Relationship relationship = new Relationship();				
					relationship.setGroupID(groupId);
					relationship.setNodeID(node.getNodeID());
					
					// Results don't come back as return values; they arrive later as websocket
					// notifications handled by the receiver.
					apiCoreCommunication.addRelationship(relationship, settings.isSimulationMode); 
				}
	        } 
        	else
        	{
        		// With nothing selected, the action item just closes the screen.
        		settings.selectedNodesInSelectNodesScreen.clear();		        		        	
	        	finish();
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);		        	
        	}	        	
        }	            
        return true;
	}
	
	@Override
	protected void onResume() {
		// Rebuilt on every resume, so nodes that joined the group in the meantime drop out of the
		// list.
		initialiseListView();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The back key behaves like the home button.
			settings.selectedNodesInSelectNodesScreen.clear();		        		        	
        	finish();
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) 
        {  
        	try
        	{
        		if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
					// Only payload messages of the websocket notification action are parsed; a
					// message type of 0 is skipped.
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
						int notificationCode = 0;
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						String content = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
						if((notificationCode = apiCoreCommunication.getWebsocketMessageType(content)) != 0){
							switch (notificationCode) 
							{						
							case 14:
								// Type 14 is acted on only while a batch sent from this screen is
								// pending.
								if(sendAddRelationshipRequestBefore)
								{
									Relationship relationship = jsonObjectBuilder.createRelationship(intent.getExtras()
										.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
									if (relationship != null)
									{
										Iterator<Node> iterator = selected_nodes.iterator();
										while (iterator.hasNext()) 
										{
											Node node = iterator.next();
											// A notification counts when both its node ID and its
											// group ID match a selected node. Example: three nodes
											// are sent, so the count starts at 3, and the third
											// match brings it to 0, which clears the shared
											// selection and closes the screen.
											if(node.getNodeID() == relationship.getNodeID() && groupId == relationship.getGroupID()){
												countAddedReleationschips--;									
												if(countAddedReleationschips == 0)
												{
													isProcessFinished = true;
													settings.selectedNodesInSelectNodesScreen.clear();		        		        	
										        	finish();
									        		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
												}
											}											
										}
									}
								}								
								break;
							default:
								break;
							}
						}
					}
				}
        	}
        	catch(Exception ex){}        	
        }
    };
    
	private void initialiseListView() {
		m_nodes = new ArrayList<Node>();
		// Group category 100 offers only nodes with profile 3024, and category 101 only nodes with
		// profile 3006. Any other category, or a null group, uses the helper's list of nodes
		// without connected products.
		if(group != null && group.getCategory() == 100)
		{          
          for (Node node : apiLocalData.getNodes()) 
          {
        	  if(node.getProfile() == 3024)
              {
            	  m_nodes.add(node.getDeepValueCopy());
              }  
          }
		}
		else if(group != null && group.getCategory() == 101)
		{          
          for (Node node : apiLocalData.getNodes()) 
          {
        	  if(node.getProfile() == 3006)
              {
            	  m_nodes.add(node.getDeepValueCopy());
              }
          }
		}
		else
			m_nodes.addAll(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()));
		
		shown_nodes = new ArrayList<Node>();
		shown_nodes.addAll(m_nodes);
		
		List<Node> allNodesFromOneGroup = apiLocalData.getAllNodesFromOneGroup(groupId);
		
		// For each current group member, every candidate with the same node ID is removed from
		// shown_nodes. The loop iterates m_nodes while removing from the other list, so the
		// iteration itself is unaffected. Example: candidates 1, 2 and 3 with member 2 leave
		// shown_nodes holding 1 and 3.
		for (Node tmp : allNodesFromOneGroup){
			for (Iterator<Node> iterator = m_nodes.iterator(); iterator.hasNext();) {
				Node currShown_node = iterator.next();
				if(currShown_node.getNodeID() == tmp.getNodeID()){
					shown_nodes.remove(currShown_node);
				}
			}			
		}
		
		// copy all nodes
		m_nodes.clear();
		// m_nodes is refilled with the filtered result because the adapter is built over m_nodes.
		m_nodes.addAll(shown_nodes);
		
		selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(this, R.layout.list_selectable_item_row, m_nodes);
		ListView lv = (ListView) this.findViewById(R.id.selectableNodesList);
		lv.setAdapter(selectable_nodes_list_adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long id) 
			{	
				Node item = new Node();
				// The row's node is looked up through the adapter using the row id.
				item = (Node) selectable_nodes_list_adapter.getItem((int) id);
				boolean isAlreadySelected = false;
				
				Iterator<Node> nodesIterator = selected_nodes.iterator();
				while (nodesIterator.hasNext()) 
				{
					Node node = nodesIterator.next();
					// Toggle by node ID: a node already selected gets the not-selected icon and is
					// removed from both lists; otherwise it gets the selected icon and is added to
					// both.
					if(node.getNodeID() == item.getNodeID())
					{
						isAlreadySelected = true;
						((ImageView) view.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						selected_nodes.remove(item);	
						settings.selectedNodesInSelectNodesScreen.remove(item);
						break;
					}
				}	
				if(isAlreadySelected == false)
				{
					((ImageView) view.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);	
					selected_nodes.add(item);							
					settings.selectedNodesInSelectNodesScreen.add(item);
				}					
			}
		});		
	}
	
	/**
	 * Runs the timeout on a plain thread, so the sleep doesn't block the UI.
	 */
	private void abortTimer(final int abortTimeInSec) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try
				{
					// abortTimeInSec is in seconds, so 10 becomes a 10000 ms sleep.
					Thread.sleep(abortTimeInSec*1000);
					if (isProcessFinished==false) 
					{
						settings.selectedNodesInSelectNodesScreen.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
					else 
					{
						// The receiver has already cleared the shared selection when it set
						// isProcessFinished, so only finish is needed here.
						finish();
					}
				} 
				catch(Exception ex)
				{
					// An interrupted sleep is handled like a timeout.
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();			
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		Thread startThread = new Thread(runnable);
		startThread.start();
	}
}
