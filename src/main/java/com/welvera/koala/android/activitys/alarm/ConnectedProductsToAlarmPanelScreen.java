/*
 * Shows the nodes from local data that belong to the alarm panel, grouped by profile number, and
 * opens UpdateAlarmPanelConnectedDevicesScreen for the tapped node. initialiseListView builds
 * m_connectedNodes and the adapter over it, with a synthetic header node of negative ID at the top
 * of most groups. The websocket broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. It swaps updated nodes into m_connectedNodes or rebuilds the whole list. onResume
 * sends the user to MainScreen when no master code is stored in preferences or held for the
 * session.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customadapter.CustomListAdapterConnetctedProductsToAlarmPanel;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("InflateParams") public class ConnectedProductsToAlarmPanelScreen extends AppCompatActivity
{
    SharedPreferences				pref;

    Handler							guiHandler;

    APILocalData 	 				apiLocalData;
    APICoreCommunication 	 		apiCoreCommunication;
    WelveraSettings 					settings			= WelveraSettings.getSettingsRef();

    TextView						actionBarText;
    ArrayList<Node>					connectedNodes		= new ArrayList<Node>();
    /**
     * Backing list for the adapter. It is replaced, not cleared, on every call to
     * initialiseListView, and the receiver swaps single entries in place.
     */
    private ArrayList<Node>			m_connectedNodes;

    private CustomListAdapterConnetctedProductsToAlarmPanel	selectable_node_list_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connected_products_to_alarm_panel_screen);
        pref 								= 	getSharedPreferences("MyPrefsFile", MODE_PRIVATE); // 0 - for private mode
        guiHandler							=	new Handler();
        apiLocalData	 					= 	APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication 				= 	APICoreCommunication.getAPIReference(getApplicationContext());
        ActionBar actionBar 				= 	getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
            actionBar.setTitle(getString(R.string.CONNECTED_PRODUCTS_HEAD));
        }

        initialiseListView();

        // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver outlives
        // the activity.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    @Override protected void onResume()
    {
        super.onResume();

        // Runs on every resume, not only the first. Coming back to this screen after the session
        // master code was cleared and none was saved also sends the user to MainScreen.
        if (!pref.contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length()==0)
        {
        	startActivity(new Intent(getApplicationContext(),MainScreen.class));
            finish();
        }
    }

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds each group by scanning the full node list for its profile numbers. It sorts most
     * groups by note and only then inserts the header at index 0, so the header is never sorted
     * away from the top. A group's flag turns true only when some node matched, so an empty group
     * adds neither header nor rows. Groups go into m_connectedNodes in a fixed order: control
     * panel, 5009, 5007, detectors, sirens, commands, receivers, transmitters.
     */
    private void initialiseListView() 
    {
        // Creating variables for group
        ArrayList<Node> DETECTORS_GROUP = new ArrayList<Node>();
        boolean ADD_DETECTORS_GROUP = false;
        ArrayList<Node> COMMANDS_GROUP = new ArrayList<Node>();
        boolean ADD_COMMANDS_GROUP = false;
        ArrayList<Node> SIRENS_GROUP = new ArrayList<Node>();
        boolean ADD_SIRENS_GROUP = false;
        ArrayList<Node> CONTROL_PANEL_GROUP = new ArrayList<Node>();
        boolean ADD_CONTROL_PANEL_GROUP = false;
        ArrayList<Node> RECEIVERS_GROUP = new ArrayList<Node>();
        boolean ADD_RECEIVERS_GROUP = false;
        ArrayList<Node> TRANSMITTERS_GROUP = new ArrayList<Node>();
        boolean ADD_TRANSMITTERS_GROUP = false;

        ArrayList<Node> PANELS_GROUP = new ArrayList<Node>();
        boolean ADD_PANELS_GROUP = false;

        ArrayList<Node> BRDIGES_GROUP = new ArrayList<Node>();
        boolean ADD_BRIDGES_GROUP = false;

        // Get all detectors
        for (Node n : apiLocalData.getNodes())
        {
            // Three profile numbers fall into the detectors group; each other group matches a
            // single profile.
            if ( ( n.getProfile() == 5001 ) || ( n.getProfile() == 5010 ) || ( n.getProfile() == 5011 ) )
            {
                ADD_DETECTORS_GROUP = true;
                DETECTORS_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Sort detectors
        Collections.sort(DETECTORS_GROUP, new Comparator<Node>() {
            @Override
            public int compare(final Node object1, final Node object2) {
                // The note is lowercased before the natural compare, so case does not change the
                // order; "Zone2" and "zone2" compare equal.
                return compareNatural(object1.getNote().toLowerCase(), object2.getNote().toLowerCase());
            }
        });

        Node detectorsGroup = new Node();
        detectorsGroup.setName(getString(R.string.CONNECTED_PRODUCTS_DETECTORS));
        // Headers use IDs -1 to -6. The click handler opens only IDs above 0, so taps on headers
        // do nothing.
        detectorsGroup.setNodeID(-1);
        DETECTORS_GROUP.add(0, detectorsGroup);

        // Get all commands
        for(Node n : apiLocalData.getNodes())
        {
            if( n.getProfile() == 5003 )
            {
                ADD_COMMANDS_GROUP = true;
                COMMANDS_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Sort commands
        Collections.sort(COMMANDS_GROUP, new Comparator<Node>() {
            @Override
            public int compare(final Node object1, final Node object2) {
                return compareNatural(object1.getNote().toLowerCase(), object2.getNote().toLowerCase());
            }
        });

        Node commandsGroup = new Node();
        commandsGroup.setName(getString(R.string.CONNECTED_PRODUCTS_COMMANDS));
        commandsGroup.setNodeID(-2);
        COMMANDS_GROUP.add(0, commandsGroup);

        // Get all sirens
        for(Node n : apiLocalData.getNodes())
        {
            if( n.getProfile() == 5002)
            {
                ADD_SIRENS_GROUP = true;
                SIRENS_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Sort sirens
        Collections.sort(SIRENS_GROUP, new Comparator<Node>() {
            @Override
            public int compare(final Node object1, final Node object2) {
                return compareNatural(object1.getNote().toLowerCase(), object2.getNote().toLowerCase());
            }
        });

        Node sirensGroup = new Node();
        sirensGroup.setName(getString(R.string.CONNECTED_PRODUCTS_SIRENS));
        sirensGroup.setNodeID(-3);
        SIRENS_GROUP.add(0, sirensGroup);

        // Get control panel
        Node pannelGroup = new Node();
        pannelGroup.setName(getString(R.string.CONNECTED_PRODUCTS_CONTROL_PANEL));
        pannelGroup.setNodeID(-4);
        // The header is added before the scan because this group is not sorted. It is still
        // dropped unless some node has profile 5008.
        CONTROL_PANEL_GROUP.add(pannelGroup);

        for(Node n : apiLocalData.getNodes())
        {
            if( n.getProfile() == 5008)
            {
                ADD_CONTROL_PANEL_GROUP = true;
                CONTROL_PANEL_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Get receivers
        for(Node n : apiLocalData.getNodes())
        {
            if( n.getProfile() == 5005)
            {
                ADD_RECEIVERS_GROUP = true;
                RECEIVERS_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Sort receivers
        Collections.sort(RECEIVERS_GROUP, new Comparator<Node>() {
            @Override
            public int compare(final Node object1, final Node object2) {
                return compareNatural(object1.getNote().toLowerCase(), object2.getNote().toLowerCase());
            }
        });

        Node receiversGroup = new Node();
        receiversGroup.setName(getString(R.string.CONNECTED_PRODUCTS_RECEIVERS));
        receiversGroup.setNodeID(-5);
        RECEIVERS_GROUP.add(0, receiversGroup);

        // Get transmitters
        for(Node n : apiLocalData.getNodes())
        {
            if( n.getProfile() == 5004)
            {
                ADD_TRANSMITTERS_GROUP = true;
                TRANSMITTERS_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Sort transmitters
        Collections.sort(TRANSMITTERS_GROUP, new Comparator<Node>() {
            @Override
            public int compare(final Node object1, final Node object2) {
                return compareNatural(object1.getNote().toLowerCase(), object2.getNote().toLowerCase());
            }
        });

        Node transmittersGroup = new Node();
        transmittersGroup.setName(getString(R.string.CONNECTED_PRODUCTS_TRANSMITTERS));
        transmittersGroup.setNodeID(-6);
        TRANSMITTERS_GROUP.add(0, transmittersGroup);

        // Get nodes with profile 5009 (listed without header, unsorted)
        for(Node n : apiLocalData.getNodes())
        {
            if( n.getProfile() == 5009)
            {
                ADD_PANELS_GROUP = true;
                PANELS_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Get nodes with profile 5007 (listed without header, unsorted)
        for(Node n : apiLocalData.getNodes())
        {
            if( n.getProfile() == 5007)
            {
                ADD_BRIDGES_GROUP = true;
                BRDIGES_GROUP.add(n.getDeepValueCopy());
            }
        }

        // Creating main list adapter
        m_connectedNodes					= new ArrayList<Node>();

        if(ADD_CONTROL_PANEL_GROUP)
        {
            m_connectedNodes.addAll(CONTROL_PANEL_GROUP);
        }
        if(ADD_PANELS_GROUP)
        {
            m_connectedNodes.addAll(PANELS_GROUP);
        }
        if(ADD_BRIDGES_GROUP)
        {
            m_connectedNodes.addAll(BRDIGES_GROUP);
        }
        if(ADD_DETECTORS_GROUP)
        {
            m_connectedNodes.addAll(DETECTORS_GROUP);
        }
        if(ADD_SIRENS_GROUP)
        {
            m_connectedNodes.addAll(SIRENS_GROUP);
        }
        if(ADD_COMMANDS_GROUP)
        {
            m_connectedNodes.addAll(COMMANDS_GROUP);
        }
        if(ADD_RECEIVERS_GROUP)
        {
            m_connectedNodes.addAll(RECEIVERS_GROUP);
        }
        if(ADD_TRANSMITTERS_GROUP)
        {
            m_connectedNodes.addAll(TRANSMITTERS_GROUP);
        }

        // A new adapter and a new click listener are installed on every rebuild, so the list view
        // always shows the latest m_connectedNodes.
        selectable_node_list_adapter 		= 	new CustomListAdapterConnetctedProductsToAlarmPanel(this, R.layout.list_row_selectable_item_with_text_icon_icon, m_connectedNodes );
        ListView listViewSelectable 		= 	(ListView) findViewById(R.id.selectableGroupsList);
        listViewSelectable.setAdapter(selectable_node_list_adapter);

        listViewSelectable.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> listView, View arg1, int position, long listElementPositionID)
            {
                Node deviceForChange = new Node();
                deviceForChange = (Node) selectable_node_list_adapter.getItem((int) listElementPositionID);

                // A tapped 5009 entry is redirected to a node with profile 5008; if several exist,
                // the last one found wins. If none exist, the 5009 node itself is kept and is
                // opened when its ID is positive.
                if (deviceForChange.getProfile() == 5009)
                {
                    for (Node n : apiLocalData.getNodes())
                    {
                        if ( n.getProfile() == 5008 )
                        {
                             deviceForChange = n.getDeepValueCopy();
                        }
                    }
                }

                if (deviceForChange.getNodeID() > 0) // negative IDs are group headers
                {
                    Intent intent = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
                    intent.putExtra("nodeID", deviceForChange.getNodeID());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                }
            }
        });
    }

	/**
	 * Only PAYLOAD broadcasts do any work; the other message types are matched and ignored. A
	 * missing action or extras, or a payload that fails to parse, throws into the catch at the
	 * end, so a bad broadcast is dropped without touching the list.
	 */
	private BroadcastReceiver  notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) // check if is expected command
				{
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN))
					{
						// ON OPEN
					}
					else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE))
					{
						// ON CLOSE
					}
					else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						// Get message type
						int message_type  				= 	apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON ));
						Node n							= 	null;
				        JSONObjectBuilder jsonMessageBuilder 	= 	new JSONObjectBuilder();

						switch (message_type)
						{
							case 10:
								// Type 10 builds a node directly from the payload JSON; it is used
								// only if its ID is already in the list.
								n = jsonMessageBuilder.createNode( intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON ) );
								break;
							case 13:
								// Type 13 carries an attribute. The current node is looked up in
								// local data only when the attribute's node ID is in the list;
								// otherwise n stays null and nothing changes.
								Attribute a						= 	jsonMessageBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								for (Node old:m_connectedNodes)
								{
									if (old.getNodeID() == a.getNodeID())
									{
										n					=	apiLocalData.getNode(a.getNodeID());
									}
								}
								break;
							case 20:
								// Type 20 rebuilds the whole list from local data. n stays null,
								// so the update block below is skipped.
								initialiseListView();
								break;
						}

						// set() only replaces an element and does not resize the list, so the
						// for-each iterator stays valid. initialiseListView, which assigns a new
						// m_connectedNodes, runs at most once after this loop.
						if (n!=null)
						{
							// Update GUI
							boolean rebuildList = false;
							for (Node old:m_connectedNodes)
							{
								if (n.getNodeID() == old.getNodeID())
								{
									m_connectedNodes.set(m_connectedNodes.indexOf(old), n);
									selectable_node_list_adapter.notifyDataSetChanged();
								}
								else if (n.getProtocol()==7)
								{
									rebuildList = true;
								}
							}
							if (rebuildList)
							{
								initialiseListView();
							}
						}
					}
					else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION))
					{
						// EXEPTION
					}
				}
			}
			catch (Exception e)
			{
				// Any exception from a malformed broadcast ends here, and only a blank line is
				// printed.
				System.out.println();
			}
		}
	};

    /**
     * Orders strings so that runs of digits compare by length first. It finds the first differing
     * character. If the strings agree up to the shorter length, the shorter string sorts first,
     * and two empty strings give 0. A digit sorts after a non-digit. Example: "zone2" against
     * "zone10" differ at index 4 ('2' vs '1'). The digit run in a ends at 5 and in b at 6, so the
     * result is -1 and "zone2" sorts first.
     */
    public static final int compareNatural(String a, String b)
    {
        int lengthA = a.length();
        int lengthB = b.length();
        int index = 0;
        char ca = '\0';
        char cb = '\0';

        // find the first differing character
        for (; index < lengthA && index < lengthB; index++)
        {
            ca = a.charAt(index);
            cb = b.charAt(index);
            if (ca != cb)
            {
                break;
            }
        }

        // Reached without a break only when every compared character matched. In that case ca and
        // cb hold the last pair, or both stay '\0' when one string is empty.
        if (ca == cb)
        {
            return lengthA - lengthB;
        }

        if (Character.isDigit(ca))
        {
            if (!Character.isDigit(cb))
            {
                return 1;
            }

            // the longer run of digits wins, equal runs compare by the first differing digit
            int endB = index + 1;
            int endA;
            for (endA = endB; endA < lengthA && Character.isDigit(a.charAt(endA)); endA++) {}
            for (; endB < lengthB && Character.isDigit(b.charAt(endB)); endB++) {}
            // Runs of equal length fall back to the differing digit. Example: "a25" against "a19"
            // gives '2' - '1' = 1, so "a25" sorts after.
            return endB == endA ? ca - cb : endA - endB;
        }

        if (Character.isDigit(cb))
        {
            return -1;
        }

        // Neither character is a digit, so plain char code order decides.
        return ca - cb;
    }
}
