/*
 * Shows the devices in one group as an expandable list and routes taps and long presses on them to
 * PIN entry or device-specific edit screens. onCreate reads the group id and name from the
 * launching intent, sets up the action bar and registers the websocket receiver, which onDestroy
 * unregisters. Each onResume rebuilds the list from local data into m_nodes, and the click
 * handlers read that same list. Websocket payloads are handed to the queue handler, tagged with
 * this screen's name.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelConnectedDevicesScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.activitys.iot.UpdateIOTNodeScreen;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.functions.WebsocketQueueHandler;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class NodesInGroupScreen extends AppCompatActivity {

	/**
	 * Shared with the adapter and the click handlers: it is cleared and refilled in place, so
	 * group positions and node ids always refer to the current contents.
	 */
	public ArrayList<Node> m_nodes;
	public CustomExpandableListAdapterNodes node_exp_list_adapter;
	private LayoutInflater inflater;
	SharedPreferences pref;
	APILocalData apiLocalData;
	ExpandableListView myExpList;
	WebsocketQueueHandler queueHandler;
	Group group;
	APICoreCommunication apiCoreCommunication;
	/**
	 * Comes from the "groupId" intent extra and defaults to 0 when the extra is absent; it selects
	 * both the Group object and the nodes shown.
	 */
	public int groupId;
	private String groupName = "";

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_nodes_in_group_screen);
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The local-data and core-communication references come from static accessors, each given
		// the application context.
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		m_nodes = new ArrayList<>();
		pref = getSharedPreferences("MyPrefsFile", 0);
		queueHandler = WebsocketQueueHandler.getWebsocketQueueHandlerRef(NodesInGroupScreen.this);
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		Intent intent = getIntent();
		// The group is looked up once here, so the options menu sees the group as it was at
		// creation, while the list is reloaded on every resume.
		groupId = intent.getIntExtra("groupId", 0);
		groupName = intent.getStringExtra("groupName");
		group = apiLocalData.getGroup(groupId);

		ActionBar actionBar = (ActionBar)getSupportActionBar();
		if(actionBar!=null)
		{
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
        actionBar.setTitle(Functions.decodeUTF(groupName));
		}
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or the
		// receiver outlives the activity or unregistering fails.
		this.registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		MenuItem updateItem = menu.findItem(R.id.action_item_text);
		updateItem.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_EDIT_TRIGGER_HEAD));

		// Category 0 hides the edit item; if the group was not found the item stays visible.
		if(group!=null && group.getCategory() == 0){
			updateItem.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
				break;
			case R.id.action_item_text:
				// Opens the group editor and then finishes, so this screen is not on the back
				// stack when the editor closes.
				Intent i = new Intent(getApplicationContext(),
						UpdateGroupScreen.class);
				i.putExtra("groupId", groupId);
				startActivity(i);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,R.anim.old_activity_screen_stay);
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onResume() 
	{
		// Rebuilding on every resume means changes made in the select-nodes or update screens show
		// up when the user returns here.
		initialiseListView();
		super.onResume();
	}

	@Override
	protected void onDestroy() 
	{
		this.unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	/**
	 * Acts on clicks by view id; only the footer button id does anything, opening the node
	 * selection screen with the decoded group name and the id under the key "groupID".
	 */
	public void ButtonOnClick(View currentView)
	{
		
		switch(currentView.getId())
		{
			case R.id.list_footer_button:
				Intent intent = new Intent(getApplicationContext(), NodesInGroupSelectNodesScreen.class);
				intent.putExtra("groupName", Functions.decodeUTF(groupName));
				intent.putExtra("groupID", groupId);
				startActivity(intent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);				
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		// Back behaves like the home button: finish with the slide-right animation instead of the
		// default transition.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initialiseListView()
	{
		// Nodes reported as connected products are filtered out by the helper before the list is
		// filled.
		m_nodes.clear();
		m_nodes.addAll(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getAllNodesFromOneGroup(groupId)));
        // Setting the layout again gives a fresh list view, so the header and footer added below
        // are not stacked onto views from an earlier resume.
        setContentView(R.layout.list_nodes_in_group_screen);
		node_exp_list_adapter = new CustomExpandableListAdapterNodes(this, R.layout.list_nodes_row_without_expandet, m_nodes);
		
		myExpList = (ExpandableListView) findViewById(R.id.nodeListNodesInGroup);

		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = (View)inflater.inflate(R.layout.list_header, myExpList, false);
		((TextView)header.findViewById(R.id.list_header_text)).setText(getString(R.string.MAIN_NAV_DEVICES));
		myExpList.addHeaderView(header, null, false);
		
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = (View)inflater.inflate(R.layout.list_footer_nodes, myExpList, false);
		myExpList.addFooterView(footer);
		
		((LinearLayout)footer.findViewById(R.id.custom_list_footer)).setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(), NodesInGroupSelectNodesScreen.class);
				intent.putExtra("groupName", Functions.decodeUTF(groupName));
				intent.putExtra("groupID", groupId);
				startActivity(intent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);	
			}
		});
		
		Button footerButton = (Button)findViewById(R.id.list_footer_without_nodes_icon);
		footerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(), NodesInGroupSelectNodesScreen.class);
				intent.putExtra("groupName", Functions.decodeUTF(groupName));
				intent.putExtra("groupID", groupId);
				startActivity(intent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);	

				
			}
		});
		
		myExpList.setAdapter(node_exp_list_adapter);
		// Returning true consumes the click so the row does not expand; returning false lets the
		// list expand or collapse the group.
		myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
				// The group position indexes m_nodes directly, while the node id sent to PIN
				// screens is taken from the row view's id.
				Node node = m_nodes.get(groupPosition);

				// alarm panel without stored master code
				if(node.getProfile()==5000&&!pref.contains("master_code")&& node.getAttributes().size() ==0)
				{
					
					Intent intent = new Intent(getApplicationContext(), PinDialActivity.class);
					intent.putExtra(
							"activity_name",
							MainScreen.class
									.getSimpleName());
					intent.putExtra("nodeID", v.getId());
					startActivity(intent);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,
							R.anim.old_activity_screen_stay);
					return true;
				}
				// devices protected by a video code
				else if(node.getProfile()==5011 || node.getProfile()==5010)
				{
					// The PIN screen is skipped when a code is stored, a session code exists, or
					// the row view id is -2; otherwise the click is consumed here.
					if(!pref.contains("video_code")&&WelveraSettings.getSettingsRef().videoCodeForOneSession.length()==0&&v.getId()!=-2 )
					{
						Intent intent = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
						intent.putExtra(
								"activity_name",
								MainScreen.class
										.getSimpleName());
						intent.putExtra("nodeID", v.getId());
						startActivity(intent);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,
								R.anim.old_activity_screen_stay);
						return true;
					}
				}
				// these profiles are not expanded
				if (node.getProfile() == 3016 || node.getProfile() == 3015
						|| node.getProfile() == 3014 || node.getProfile() == 3017) {
					return true;
				}

					return false;
			}
		});
		
		// A long press opens the edit screen that fits the node, or first asks for a PIN when a
		// code is required and not yet known.
		myExpList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Node content = null;
				// The node is found by matching its id to the view id; a deep copy is kept, so the
				// checks below do not touch the entry in m_nodes.
				for(Node node : m_nodes)
				{
					if(node.getNodeID()==view.getId())
					{
						content = node.getDeepValueCopy();
						break;
					}
				}
				// No match means the row is not a node, and false leaves the press unhandled.
				if(content == null)
					return false;
                long packedPos = id;
                // Only group rows act; child rows and views with id -1 or -2 fall through to
                // false.
                if(ExpandableListView.getPackedPositionType(packedPos)!=ExpandableListView.PACKED_POSITION_TYPE_CHILD && view.getId() != -1 && view.getId() != -2)
                {
                	if(content != null && content.getProfile()==5000)
					{
                		// Either a stored master code or a non-empty session code is enough to go
                		// straight to the alarm panel editor.
                		if(!pref.contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() <=0 )
                		{
                			Intent intent = new Intent(getApplicationContext(), PinDialActivity.class);
                			intent.putExtra(
                					"activity_name",
                					MainScreen.class
                					.getSimpleName());
                			intent.putExtra("nodeID", view.getId());
                			startActivity(intent);
                			overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,
                					R.anim.old_activity_screen_stay);
                		}
                		else
                		{
                			Intent intent = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
                			intent.putExtra("nodeID", view.getId());
                			startActivity(intent);
                			overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,R.anim.old_activity_screen_stay);
                		}
						return true;
					}
                	else if(content.getProfile()==5011 || content.getProfile()==5010) 
					{
                		// Same rule as the master code, using the stored video code or the session
                		// video code.
                		if(!pref.contains("video_code") && WelveraSettings.getSettingsRef().videoCodeForOneSession.length() <=0 )
                		{
                			Intent intent = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
                			intent.putExtra(
                					"activity_name",
                					MainScreen.class
                					.getSimpleName());
                			intent.putExtra("nodeID", view.getId());
                			startActivity(intent);
                			overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,
                					R.anim.old_activity_screen_stay);
                		}
                		else
                		{
                			Intent intent = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
                			intent.putExtra("nodeID", view.getId());
                			startActivity(intent);
                			overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,R.anim.old_activity_screen_stay);
                		}
						return true;
					}
                    else if(content != null && content.getProfile()==4012){
                        // This screen's own name is passed as the caller, whereas the PIN screens
                        // are given MainScreen's name.
                        Intent intent = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
                        intent.putExtra("activity_name",NodesInGroupScreen.class.getSimpleName());
                        intent.putExtra("nodeID", view.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,
                                R.anim.old_activity_screen_stay);
                        return true;
                    }
					else if(content.getProtocol() == 9 ||content.getProtocol() == 15)
					{
						Intent intent = new Intent(getApplicationContext(), UpdateIOTNodeScreen.class);
						intent.putExtra("nodeID", view.getId());
						startActivity(intent);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,R.anim.old_activity_screen_stay);
						return true;
					}
					// Any group row not matched above, for example protocol 1 with profile 0,
					// falls back to the KNX editor.
					Intent intent = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
					intent.putExtra("nodeID", view.getId());
					startActivity(intent);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem,R.anim.old_activity_screen_stay);
					return true;
                }
                else
                	return false;
			}
		});
		
	}
	
	/**
	 * Broadcast reseiver for web socket notifications
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() 
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				// The action is checked again even though the filter already limits it to this one
				// action.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					// Open, close and exception messages have no effect here beyond an empty
					// console line.
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN))
					{
						System.out.println();
					}
					else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE))
					{
						System.out.println();
					}
					else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						// Only payload messages do work: the JSON string goes to the queue handler
						// together with this activity and its class name.
						queueHandler.handleIncomingDataThread(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON), NodesInGroupScreen.class.getSimpleName(), NodesInGroupScreen.this);
					}
					else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION))
					{
						System.out.println();
					}
				}
			}
			catch(Exception e)
			{
				System.out.println();
			}
			
		}
	};
}
