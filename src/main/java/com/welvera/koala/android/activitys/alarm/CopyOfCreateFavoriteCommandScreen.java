/*
 * Lets the user pick a system state for the node whose profile is 5000 and either apply it at once
 * or save it as a favorite command homeegram. onCreate finds that node and counts its type-35
 * group attributes. It then seeds the group flags, either from the node's live target values or,
 * when the intent extra "type" names one of the two favorite-command images, from the stored
 * homeegram with that image. onResume rebuilds the list through initialiseListView, which
 * preselects an entry and keeps its id in state. The footer button passes state to
 * saveFavoritCommandOrSystemState. That method either sends attribute updates and closes the
 * screen, or sends a new homeegram and leaves the websocket receiver to finish the work once the
 * homeegram's id comes back.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterAlarmPanleFavoriteCommand;
import com.welvera.koala.android.elements.FavoriteCommandObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class CopyOfCreateFavoriteCommandScreen extends AppCompatActivity { 

	private LayoutInflater inflater;
	private ExpandableListView myExpList;
	private CustomExpandableListAdapterAlarmPanleFavoriteCommand favoriteCommandAdapter;
	/**
	 * Entries shown in the expandable list. The adapter is built on this same list object, so
	 * initialiseListView can clear and refill it and then call notifyDataSetChanged instead of
	 * building a new adapter.
	 */
	private ArrayList<FavoriteCommandObject> favoriteCommandObjects; 
	/**
	 * Number of type-34-independent group attributes, meaning attributes of type 35 on the node,
	 * counted once in onCreate. It is handed to every list entry and bounds the loops of save
	 * cases 3 and 4. It stays 0 when no node with profile 5000 exists.
	 */
	private int groupSize = 0;
	/**
	 * Group position expanded last. The expand listener collapses it when a different group opens,
	 * so opening a group closes the previous one.
	 */
	private int lastClickedExpandableViewPosition = 0; 
	private EditText exp_header_row_text;
	private APILocalData apiLocalData;
	private APICoreCommunication apiCoreCommunication;
	/**
	 * Id of the selected list entry (1, 2, 3, 4 or 5), or 0 after the selected entry is tapped
	 * again. The save button and the receiver both read it, and it is not reset between resumes.
	 */
	private int state;
 	WelveraSettings welveraSettings; 
	/**
	 * Set once addHomeegram has been sent. The receiver handles payload messages only while this
	 * is true, and clears it when the matching homeegram arrives.
	 */
	private boolean isHomeegramAddingStarted; 
	/**
	 * Empty unless the intent carries a "type" extra. The two favorite-command image names switch
	 * the screen into homeegram mode; any other value gives direct system-state mode.
	 */
	String type = "";
	public boolean isHomeegramChanged; 
	public boolean isHomeegramNew;  
	private Homeegram homeegram; 
	/**
	 * Actions collected by the save method and read later by the receiver, once the new
	 * homeegram's id is known. The list is cleared at the start of each save.
	 */
	private ArrayList<HomeegramActionAttribute> homeegramActionAttrinutes;
	private Relationship relationship; 
	private Node node; 
	ArrayList<Attribute> addAttributes;
	
	/**
	 * Current on/off choice per group, where groupN stands for attribute instance N-1 (instances 0
	 * to 7). The save method compares these flags with the OldState flags.
	 */
	public boolean group1Active = false;
	public boolean group2Active = false;
	public boolean group3Active = false;
	public boolean group4Active = false;
	public boolean group5Active = false;
	public boolean group6Active = false;
	public boolean group7Active = false;
	public boolean group8Active = false;
	
	/**
	 * Values loaded in onCreate. In direct mode only groups whose current flag differs from this
	 * loaded value are sent.
	 */
	public boolean group1ActiveOldState = false;
	public boolean group2ActiveOldState = false;
	public boolean group3ActiveOldState = false;
	public boolean group4ActiveOldState = false;
	public boolean group5ActiveOldState = false;
	public boolean group6ActiveOldState = false;
	public boolean group7ActiveOldState = false;
	public boolean group8ActiveOldState = false;
	
	/**
	 * Set in onCreate when the group attribute's state equals 4. Each flag is only ever set to
	 * true here.
	 */
	public boolean group1WaitingForAck = false;
	public boolean group2WaitingForAck = false;
	public boolean group3WaitingForAck = false;
	public boolean group4WaitingForAck = false;
	public boolean group5WaitingForAck = false;
	public boolean group6WaitingForAck = false;
	public boolean group7WaitingForAck = false; 
	public boolean group8WaitingForAck = false; 
	
	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_favorite_command_screen);
	 
		// The inflater comes from the application context; initialiseListView fetches it again
		// before inflating the header and footer.
		inflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);

		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		favoriteCommandObjects = new ArrayList<FavoriteCommandObject>();

		welveraSettings = WelveraSettings.getSettingsRef();
		
		addAttributes = new ArrayList<Attribute>();
		
		this.isHomeegramChanged = false;
		this.isHomeegramNew = false;
		this.homeegram = new Homeegram();
		this.homeegramActionAttrinutes = new ArrayList<HomeegramActionAttribute>();

		this.relationship = new Relationship();

		// Keeps the last node with profile 5000 if several match. With no match, node stays null.
		// The group flags then stay false, groupSize stays 0, mode stays null and the save method
		// does nothing.
		for(Node n : apiLocalData.getNodes())
		{
			if(n.getProfile() == 5000)
			{
				this.node = n;
			}
		}
		
		// getExtras() returns null when the activity starts without extras. The catch then leaves
		// type as the empty string, which selects direct mode.
		try
		{
			type = getIntent().getExtras().getString("type", "");
		}
		catch(Exception e)
		{

		}

		//-------------------- where is system active or not --
		
		if(node != null)
		{
			// Counts every type-35 attribute, whatever its instance; for example, a node with four
			// group attributes gives groupSize 4.
			for(Attribute a : node.getAttributes())
			{
				if(a.getAttributeType() == 35)
				{
					groupSize ++;
				}
			}
		}
		
		// Direct mode: each group flag and its OldState copy take the live target value of the
		// type-35 attribute with the matching instance. Only exactly 1.0 counts as active.
		// Instances above 7 fall through the switch and are ignored.
		if(node != null && !type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") && !type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
		{		
			for(Attribute a : node.getAttributes())
			{
				if(a.getAttributeType() == 35)
				{ 
					switch(a.getInstance())
					{
					// The same pattern repeats for every instance: state 4 sets the waiting flag,
					// and the target value sets both the current and the old flag.
					case 0:
						if(a.getState() == 4)
							group1WaitingForAck = true;
						if(a.getTargetValue() == 1.0f)
						{
							group1Active = true;
							group1ActiveOldState = true;
						}
						else
						{
							group1Active = false;
							group1ActiveOldState = false;
						}
						
						break;	
					case 1:
						
						if(a.getState() == 4)
							group2WaitingForAck = true;
						
						if(a.getTargetValue() == 1.0f)
						{
							group2Active = true;
							group2ActiveOldState = true;
						}
						else
						{
							group2Active = false;
							group2ActiveOldState = false;
						}
						
						break;
					case 2:
						
						if(a.getState() == 4)
							group3WaitingForAck = true;
						
						if(a.getTargetValue() == 1.0f)
						{
							group3Active = true;
							group3ActiveOldState = true;
						}
						else
						{
							group3Active = false;
							group3ActiveOldState = false;
						}
						
						break;
					case 3:
						
						if(a.getState() == 4)
							group4WaitingForAck = true; 
						
						if(a.getTargetValue() == 1.0f)
						{
							group4Active = true;
							group4ActiveOldState = true;
						}
						else
						{
							group4Active = false;
							group4ActiveOldState = false;
						}
						
						break;
					case 4:
						
						if(a.getState() == 4)
							group5WaitingForAck = true;
						
						if(a.getTargetValue() == 1.0f)
						{
							group5Active = true;
							group5ActiveOldState = true;
						}
						else
						{
							group5Active = false;
							group5ActiveOldState = false;
						}
						
						break;
					case 5:
						
						if(a.getState() == 4)
							group6WaitingForAck = true;
						
						if(a.getTargetValue() == 1.0f)
						{
							group6Active = true;
							group6ActiveOldState = true;
						}
						else
						{
							group6Active = false;
							group6ActiveOldState = false;
						}
						
						break;
					case 6:
						
						if(a.getState() == 4)
							group7WaitingForAck = true;
						
						if(a.getTargetValue() == 1.0f)
						{	 
							group7Active = true;
							group7ActiveOldState = true;
						}
						else
						{
							group7Active = false;
							group7ActiveOldState = false;
						}
						
						break;
					case 7:
						
						if(a.getState() == 4)
							group8WaitingForAck = true;
						
						if(a.getTargetValue() == 1.0f)
						{ 
							group8Active = true;
							group8ActiveOldState = true;
						}
						else
						{
							group8Active = false;
							group8ActiveOldState = false;
						}
						
						break;
					}
				}
			}			
		}
		else if(node != null && type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
		{ 
			// Favorite mode, first image: takes the first stored homeegram with this image, and
			// keeps the value returned by getDeepValueCopy in the homeegram field. If none
			// matches, every group flag stays false.
			boolean hasFound = false;
			for(Homeegram h : apiLocalData.getHomeegrams())
			{
				if(h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
				{
					hasFound = true;
					this.isHomeegramNew = false; 
					this.homeegram = h.getDeepValueCopy();
					break;
				}
			}
			
			if(hasFound == true)
			{
				int i = 0;
				// For each stored action, scans the node's type-35 attributes for one with the
				// same attribute id and takes its instance. i stays -1 when nothing matches, for
				// example for an action on the mode attribute, and the switch then skips that
				// action.
				for(HomeegramActionAttribute hA : this.homeegram.getHomeegramActionAttributes())
				{
					i = -1;
					for(Attribute a : node.getAttributes())
						if(a.getAttributeType() == 35 && a.getAttributeID() == hA.getAttributeID())
							i = a.getInstance();
					switch(i)
					{
					case 0:
						// An action value of exactly 1.0 marks the group active; any other value
						// marks it inactive.
						if(hA.getValue() == 1.0f)
						{
							group1Active = true;
							group1ActiveOldState = true;
						}
						else
						{
							group1Active = false;
							group1ActiveOldState = false;
						}
						break;
					case 1:
						if(hA.getValue() == 1.0f)
						{
							group2Active = true;
							group2ActiveOldState = true;
						}
						else
						{
							group2Active = false;
							group2ActiveOldState = false;
						}
						break;
					case 2:
						if(hA.getValue() == 1.0f)
						{
							group3Active = true;
							group3ActiveOldState = true;
						}
						else
						{
							group3Active = false;
							group3ActiveOldState = false;
						}
						break;
					case 3:
						if(hA.getValue() == 1.0f)
						{
							group4Active = true;
							group4ActiveOldState = true;
						}
						else
						{
							group4Active = false;
							group4ActiveOldState = false;
						}
						break;
					case 4:
						if(hA.getValue() == 1.0f)
						{
							group5Active = true;
							group5ActiveOldState = true;
						}
						else
						{
							group5Active = false;
							group5ActiveOldState = false;
						}
						break;
					case 5:
						if(hA.getValue() == 1.0f)
						{
							group6Active = true;
							group6ActiveOldState = true;
						}
						else
						{
							group6Active = false;
							group6ActiveOldState = false;
						}
						break;
					case 6:
						if(hA.getValue() == 1.0f)
						{
							group7Active = true;
							group7ActiveOldState = true;
						}
						else
						{
							group7Active = false;
							group7ActiveOldState = false;
						}
						break;
					case 7:
						if(hA.getValue() == 1.0f)
						{
							group8Active = true;
							group8ActiveOldState = true;
						}
						else
						{
							group8Active = false;
							group8ActiveOldState = false;
						}
						break;
					}
					
					i++;
				}
			}
		}
		else if(node != null && type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
		{
			// Same lookup as the branch above, for the second favorite-command image.
			boolean hasFound = false;
			for(Homeegram h : apiLocalData.getHomeegrams())
			{
				if(h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
				{
					hasFound = true;
					this.isHomeegramNew = false; 
					this.homeegram = h.getDeepValueCopy();
					break;
				}
			}
			
			if(hasFound == true)
			{
				int i = 0;
				// Maps each stored action to its group instance by attribute id, exactly as in the
				// first-image branch.
				for(HomeegramActionAttribute hA : this.homeegram.getHomeegramActionAttributes()) 
				{
					i = -1;
					for(Attribute a : node.getAttributes())
						if(a.getAttributeType() == 35 && a.getAttributeID() == hA.getAttributeID())
							i = a.getInstance();
					switch(i)
					{
					case 0:
						if(hA.getValue() == 1.0f)
						{
							group1Active = true;
							group1ActiveOldState = true;
						}
						else
						{
							group1Active = false;
							group1ActiveOldState = false;
						}
						break;
					case 1:
						if(hA.getValue() == 1.0f)
						{
							group2Active = true;
							group2ActiveOldState = true;
						}
						else
						{
							group2Active = false;
							group2ActiveOldState = false;
						}
						break;
					case 2:
						if(hA.getValue() == 1.0f)
						{
							group3Active = true;
							group3ActiveOldState = true;
						}
						else
						{
							group3Active = false;
							group3ActiveOldState = false;
						}
						break;
					case 3:
						if(hA.getValue() == 1.0f)
						{
							group4Active = true;
							group4ActiveOldState = true;
						}
						else
						{
							group4Active = false;
							group4ActiveOldState = false;
						}
						break;
					case 4:
						if(hA.getValue() == 1.0f)
						{
							group5Active = true;
							group5ActiveOldState = true;
						}
						else
						{
							group5Active = false;
							group5ActiveOldState = false;
						}
						break;
					case 5:
						if(hA.getValue() == 1.0f)
						{
							group6Active = true;
							group6ActiveOldState = true;
						}
						else
						{
							group6Active = false;
							group6ActiveOldState = false;
						}
						break;
					case 6:
						if(hA.getValue() == 1.0f)
						{
							group7Active = true;
							group7ActiveOldState = true;
						}
						else
						{
							group7Active = false;
							group7ActiveOldState = false;
						}
						break;
					case 7:
						if(hA.getValue() == 1.0f)
						{
							group8Active = true;
							group8ActiveOldState = true;
						}
						else
						{
							group8Active = false;
							group8ActiveOldState = false;
						}
						break;
					}
					
					i++;
				}
			}
		}
		
		//-------------------- where is system active or not --


		ActionBar ab = getSupportActionBar();
		if (ab != null) 
		{
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true); 
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		}

		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity, including the wait for a homeegram confirmation.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{ 
		// Up navigation finishes with the same slide animation as Back. The method returns true
		// for every item, including ones it does not handle.
		if ( item.getItemId() == android.R.id.home ) 
		{
			finish(); 
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);      	 
		}    

		return true 	;
	}

	@Override
	protected void onResume()
	{ 
 
		// Runs on every resume, so the entries and the preselection are rebuilt from the current
		// local data each time the screen returns.
		initialiseListView();

		super.onResume();
	}

	@Override
	protected void onDestroy() 
	{ 
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{    
		case KeyEvent.KEYCODE_BACK:
			finish(); 
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);   
			break;  
		}
		// Back is consumed (true) after finishing with the custom animation; every other key goes
		// to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds entries with ids 1, 2, 3, then 4 only in favorite mode, then 5. In direct mode the
	 * list positions 0 to 3 therefore hold ids 1, 2, 3, 5. The method marks one entry as
	 * beforeClicked and stores its id in state. The first call creates the adapter, header, footer
	 * and listeners; later calls only notify the adapter.
	 */
	private void initialiseListView() 
	{  
		favoriteCommandObjects.clear(); 

		FavoriteCommandObject sysState1 = new FavoriteCommandObject();
		sysState1.setId(1);
		sysState1.setGroupSize(groupSize);
		favoriteCommandObjects.add(sysState1);

		FavoriteCommandObject sysState2 = new FavoriteCommandObject();
		sysState2.setId(2);
		sysState2.setGroupSize(groupSize);
		favoriteCommandObjects.add(sysState2);
		
		FavoriteCommandObject sysState3 = new FavoriteCommandObject();
		sysState3.setId(3);
		sysState3.setGroupSize(groupSize);
		favoriteCommandObjects.add(sysState3);
		
		if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") || type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
		{
			FavoriteCommandObject sysState4 = new FavoriteCommandObject();
			sysState4.setId(4);
			sysState4.setGroupSize(groupSize);
			favoriteCommandObjects.add(sysState4);	
		}
		
		FavoriteCommandObject sysState5 = new FavoriteCommandObject();
		sysState5.setId(5);
		sysState5.setGroupSize(groupSize);
		favoriteCommandObjects.add(sysState5);

		// Mode attribute of type 34; its target value maps to a list entry through the switch
		// below.
		Attribute mode = null;
		if(node != null)
			mode = Functions.getSpecialAttribute(node, 34);

		boolean isSystemMode = true;
		HomeegramActionAttribute activeSystemState = null;
		// In favorite mode a stored homeegram counts as a mode favorite only if it has exactly one
		// action and that action targets the mode attribute. Any other homeegram with this image,
		// such as a group favorite with several actions, preselects entry 3. Without a stored
		// homeegram nothing is marked.
		if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
		{
			isSystemMode = false;
			for(Homeegram h : apiLocalData.getHomeegrams())
			{
				if(h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
				{
					if(h.getHomeegramActionAttributes().size() != 1 || mode == null || h.getHomeegramActionAttributes().get(0).getAttributeID() != mode.getAttributeID())
					{
						state = sysState3.getId(); 
						sysState3.setBeforeClicked(true); 
					}
					else
					{
						activeSystemState = h.getHomeegramActionAttributes().get(0);
					}

					break;
				}
			}
		}
		else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
		{
			isSystemMode = false;
			for(Homeegram h : apiLocalData.getHomeegrams())
			{
				if(h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
				{
					if(h.getHomeegramActionAttributes().size() != 1 || mode == null || h.getHomeegramActionAttributes().get(0).getAttributeID() != mode.getAttributeID())
					{
						state = sysState3.getId(); 
						sysState3.setBeforeClicked(true);
					}
					else
					{
						activeSystemState = h.getHomeegramActionAttributes().get(0);
					}

					break;
				}
			}
		}
		 

		// system mode value -> list entry: 5 normal, 3 holiday, 4 night, 2 frost protection
		if(mode != null && isSystemMode == true)
		{
			// Direct mode reads the live mode. The int cast truncates, so a target value of 4.0
			// gives case 4 and selects entry id 2. Values outside 2 to 5, or equal to 1, leave
			// nothing marked.
			switch((int)mode.getTargetValue())
			{
			case 5:
				sysState3.setBeforeClicked(true);
				state = sysState3.getId();
				break;
			case 3:
				sysState1.setBeforeClicked(true);
				state = sysState1.getId();
				break;
			case 4:
				sysState2.setBeforeClicked(true);
				state = sysState2.getId();
				break;
			case 2:
				sysState5.setBeforeClicked(true);
				state = sysState5.getId();
				break;
			}
		}
		else if(activeSystemState != null)
		{  
			// Favorite mode reads the stored mode action's value instead and uses the same
			// mapping; for example, a value of 2.0 selects entry id 5.
			switch((int)activeSystemState.getValue())
			{
			case 5:
				sysState3.setBeforeClicked(true);
				state = sysState3.getId();
				break;
			case 3:
				sysState1.setBeforeClicked(true);
				state = sysState1.getId();
				break;
			case 4:
				sysState2.setBeforeClicked(true);
				state = sysState2.getId();
				break;
			case 2:
				sysState5.setBeforeClicked(true);
				state = sysState5.getId();
				break;
			} 
		}

		if(favoriteCommandAdapter == null) 
		{
			favoriteCommandAdapter = new CustomExpandableListAdapterAlarmPanleFavoriteCommand(this, R.layout.list_nodes_row_without_expandet, favoriteCommandObjects);

			myExpList = (ExpandableListView) findViewById(R.id.favorite_command_list);

			inflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE); 
			View headerView = inflater.inflate(R.layout.create_favorite_command_header, myExpList, false);
			exp_header_row_text = (EditText) headerView.findViewById(R.id.create_favorite_command_header_text);
			// The header is added before setAdapter, which older ListView versions require.
			// Passing false makes the header not selectable.
			myExpList.addHeaderView(headerView, null, false);


			inflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE); 
			View footerView = inflater.inflate(R.layout.create_favorite_command_footer, myExpList, false);
			myExpList.addFooterView(footerView);

			Button set_state_button  = (Button) footerView.findViewById(R.id.set_state_button);
			// The listener reads the state field at click time, so it sends whatever entry is
			// selected when the button is pressed.
			set_state_button.setOnClickListener(new View.OnClickListener() {
				  
				@Override
				public void onClick(View view) {

					saveFavoritCommandOrSystemState(state, type);

				}
			}); 

			// In direct mode the name field is made read-only, because the typed name is used only
			// when a homeegram is created.
			if(!(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") || type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")))
			{
				exp_header_row_text.setKeyListener(null); 
				exp_header_row_text.setCursorVisible(false); 
				exp_header_row_text.setPressed(false); 
				exp_header_row_text.setFocusable(false); 
			}

			myExpList.setAdapter(favoriteCommandAdapter);

			// Tapping an entry clears the mark on every other entry and toggles this one, setting
			// state to its id or back to 0. Returning false lets the list still expand or collapse
			// the group. For example, tapping position 3 in direct mode (id 5) sets state 5.
			myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
			{ 
				@Override
				public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) 
				{    
					FavoriteCommandObject group = favoriteCommandObjects.get(groupPosition);

					for(FavoriteCommandObject g : favoriteCommandObjects)
						if(g.getId() != group.getId())
							g.setBeforeClicked(false);

					if(group.isBeforeClicked())
					{
						group.setBeforeClicked(false);  
						state = 0;
					}
					else
					{
						group.setBeforeClicked(true);  
						state = group.getId();
					}
					
					return false;
				}
			});  

			// Collapses the previously expanded group when another opens. This also runs for the
			// programmatic expandGroup below.
			myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
			{ 
				@Override
				public void onGroupExpand(int groupPosition) 
				{
					if(groupPosition != lastClickedExpandableViewPosition)
					{
						myExpList.collapseGroup(lastClickedExpandableViewPosition);  
					}
				
					lastClickedExpandableViewPosition = groupPosition;
				}
			});
 
			// Position 2 holds id 3 in both layouts, because ids 1, 2 and 3 always come first.
			if(sysState3.isBeforeClicked())
			{
				myExpList.expandGroup(2);
			}
		}
		else
		{
			favoriteCommandAdapter.notifyDataSetChanged();
		}  
	}

	/**
	 * The parameters shadow the state and type fields, and the local homeegram shadows the field
	 * of the same name. In direct mode the method sends updates and finishes. In favorite mode it
	 * only sends addHomeegram and stores the actions for the receiver.
	 */
	void saveFavoritCommandOrSystemState(int state, String type)
	{
		Attribute attr = new Attribute();
		Attribute attrOld = null;
		Homeegram homeegram = null;
		Homeegram homeegram2 = null;
		addAttributes.clear();
		homeegramActionAttrinutes.clear();
		
		
		if(node != null)
		{
			// Direct mode: ids 1, 2 and 5 write mode values 3, 4 and 2 to the type-34 attribute,
			// and id 3 sends the changed groups. With state 0 nothing is sent, but the screen
			// still finishes.
			if(!(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") || type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")))
			{ 
				switch(state)
				{ 
				case 1: //Halteurlaub 
					attr = Functions.getSpecialAttribute(node, 34);
					attr.setTargetValue(3.0f);
					apiCoreCommunication.updateAttribute(attr, welveraSettings.isSimulationMode);
					break;
				case 2: //Nachtabsenkung
					attr = Functions.getSpecialAttribute(node, 34);
					attr.setTargetValue(4.0f);
					apiCoreCommunication.updateAttribute(attr, welveraSettings.isSimulationMode);
					break;
				case 3: // Normal
					
					// Only groups whose flag changed since loading are collected. For example,
					// group1 going true to false and group3 going false to true give [group1=0,
					// group3=1]. The ordering below then sends group3 before group1.
					ArrayList<Attribute> groupSystemFuntions = new ArrayList<Attribute>();	
					ArrayList<Attribute> machNachReihenfolge = new ArrayList<Attribute>();
					if(group1Active != group1ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 0);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group1Active));
						groupSystemFuntions.add(attr);
					} 
					
					if(group2Active != group2ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 1);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group2Active));
						groupSystemFuntions.add(attr);
					}
					
					if(group3Active != group3ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 2);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group3Active));
						groupSystemFuntions.add(attr);
					}

					if(group4Active != group4ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 3);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group4Active));
						groupSystemFuntions.add(attr);
					}
					
					if(group5Active != group5ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 4);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group5Active));
						groupSystemFuntions.add(attr);
					}
					
					if(group6Active != group6ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 5);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group6Active));
						groupSystemFuntions.add(attr);
					}
					
					if(group7Active != group7ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 6);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group7Active));
						groupSystemFuntions.add(attr);
					}
					
					if(group8Active != group8ActiveOldState)
					{
						attrOld = Functions.getSpecialAttribute(node, 35, 7);
						attr = attrOld.getDeepValueCopy();
						attr.setTargetValue(Functions.booleanToIntReturnInt(group8Active));
						groupSystemFuntions.add(attr);
					}
					
					// activations are sent before deactivations
					for(Attribute a_ : groupSystemFuntions)
					{
						if(a_.getTargetValue() == 1.0f)
							machNachReihenfolge.add(a_);
					}
					
					for(Attribute a_ : groupSystemFuntions)
					{
						if(a_.getTargetValue() == 0.0f)
							machNachReihenfolge.add(a_);
					}
					
					// Each attribute is sent as a separate update, using the simulation flag from
					// the settings.
					for(Attribute a_ : machNachReihenfolge)
					{
						apiCoreCommunication.updateAttribute(a_, welveraSettings.isSimulationMode);
					}
					
					break;
				case 5: //Frostschutz
					attr = Functions.getSpecialAttribute(node, 34);
					attr.setTargetValue(2.0f);
					apiCoreCommunication.updateAttribute(attr, welveraSettings.isSimulationMode);
					break;
				}
			
				// Finishes after whichever case ran, without waiting for any reply.
				finish(); 
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);   
			}
			else
			{ 
				// Favorite mode: the actions are not sent here. They wait in
				// homeegramActionAttrinutes until the receiver learns the new homeegram's id from
				// the websocket message.
				homeegram = new Homeegram();
				homeegram.setVisible(0);
				homeegram.setActive(1);
				homeegram.setName(exp_header_row_text.getText().toString());
				
				if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
					homeegram.setImage("CAImageInovaFavoriteCommandOne");
				else
					homeegram.setImage("CAImageInovaFavoriteCommandTwo");
 
				switch(state)
				{
				case 1: //Halteurlaub 

					// A single action that sets the mode attribute to 3.0 on its node; entry 2
					// below uses 4.0 and entry 5 uses 2.0, matching the mode mapping.
					attr = Functions.getSpecialAttribute(node, 34).getDeepValueCopy();

					HomeegramActionAttribute haa_1 = new HomeegramActionAttribute();
					haa_1.setAttributeID(attr.getAttributeID());
					haa_1.setNodeID(attr.getNodeID());
					haa_1.setValue(3.0f);
					homeegramActionAttrinutes.add(haa_1); 
					homeegram2 = new Homeegram();
					homeegram2.setActive(1);
					homeegram2.setVisible(0);
					if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
					{
						homeegram2.setName(exp_header_row_text.getText().toString());
						homeegram2.setImage("CAImageInovaFavoriteCommandOne");
					}
					else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
					{
						homeegram2.setName(exp_header_row_text.getText().toString());
						homeegram2.setImage("CAImageInovaFavoriteCommandTwo");
					}
					apiCoreCommunication.addHomeegram(homeegram2, welveraSettings.isSimulationMode);
					isHomeegramAddingStarted = true;

					break;
				case 2: //Nachtabsenkung

					attr = Functions.getSpecialAttribute(node, 34).getDeepValueCopy();

					HomeegramActionAttribute haa_2 = new HomeegramActionAttribute();
					haa_2.setAttributeID(attr.getAttributeID());
					haa_2.setNodeID(attr.getNodeID());
					haa_2.setValue(4.0f);
					homeegramActionAttrinutes.add(haa_2); 
					
					homeegram2 = new Homeegram();
					homeegram2.setActive(1);
					homeegram2.setVisible(0);
					if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
					{
						homeegram2.setName(exp_header_row_text.getText().toString());
						homeegram2.setImage("CAImageInovaFavoriteCommandOne");
					}
					else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
					{
						homeegram2.setName(exp_header_row_text.getText().toString());
						homeegram2.setImage("CAImageInovaFavoriteCommandTwo");
					}
					apiCoreCommunication.addHomeegram(homeegram2, welveraSettings.isSimulationMode);
					isHomeegramAddingStarted = true;


					break;
				case 3: // Normal

					// Iterates instances 0 to groupSize-1 and adds at most one action per pass:
					// value 1 for instance i when that group is active. For example, groupSize 3
					// with group1 and group3 active yields actions for instances 0 and 2. With
					// groupSize 0 the homeegram built before the switch is sent.
					for(int i = 0; i < groupSize; i ++)
					{
						if(group1Active == true && i == 0 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 0).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group2Active == true && i == 1 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 1).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group3Active == true && i == 2 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 2).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group4Active == true && i == 3 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 3).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group5Active == true && i == 4 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 4).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group6Active == true && i == 5 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 5).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group7Active == true && i == 6 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 6).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group8Active == true && i == 7 && state == 3)
						{
							attr = Functions.getSpecialAttribute(node, 35, 7).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(1);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						
						// A fresh homeegram is built on each pass, and the one from the last pass
						// is the one sent.
						homeegram = new Homeegram();
						homeegram.setActive(1);
						homeegram.setVisible(0);
						if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
						{
							homeegram.setName(exp_header_row_text.getText().toString());
							homeegram.setImage("CAImageInovaFavoriteCommandOne");
						}
						else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
						{
							homeegram.setName(exp_header_row_text.getText().toString());
							homeegram.setImage("CAImageInovaFavoriteCommandTwo");
						}
					}
										
					apiCoreCommunication.addHomeegram(homeegram, welveraSettings.isSimulationMode);
					isHomeegramAddingStarted = true;
					break;
				case 4:

					// Same loop as entry 3, but each group currently marked active gets an action
					// with value 0; for example, group2 active yields instance 1 with value 0.
					for(int i = 0; i < groupSize; i ++)
					{
						if(group1Active == true && i == 0 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 0).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group2Active == true && i == 1 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 1).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group3Active == true && i == 2 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 2).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group4Active == true && i == 3 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 3).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group5Active == true && i == 4 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 4).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group6Active == true && i == 5 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 5).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group7Active == true && i == 6 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 6).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						else if(group8Active == true && i == 7 && state == 4)
						{
							attr = Functions.getSpecialAttribute(node, 35, 7).getDeepValueCopy();

							HomeegramActionAttribute haa_3_1 = new HomeegramActionAttribute();
							haa_3_1.setAttributeID(attr.getAttributeID());
							haa_3_1.setNodeID(attr.getNodeID());
							haa_3_1.setValue(0);
							homeegramActionAttrinutes.add(haa_3_1);
						}
						
						homeegram = new Homeegram();
						homeegram.setActive(1);
						homeegram.setVisible(0);
						if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
						{
							homeegram.setName(exp_header_row_text.getText().toString());
							homeegram.setImage("CAImageInovaFavoriteCommandOne");
						}
						else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
						{
							homeegram.setName(exp_header_row_text.getText().toString());
							homeegram.setImage("CAImageInovaFavoriteCommandTwo");
						}
					}
										
					apiCoreCommunication.addHomeegram(homeegram, welveraSettings.isSimulationMode);
					isHomeegramAddingStarted = true;
					break;
				case 5: //Frostschutz

					attr = Functions.getSpecialAttribute(node, 34).getDeepValueCopy();

					HomeegramActionAttribute haa_5 = new HomeegramActionAttribute();
					haa_5.setAttributeID(attr.getAttributeID());
					haa_5.setNodeID(attr.getNodeID());
					haa_5.setValue(2.0f);
					homeegramActionAttrinutes.add(haa_5);
					homeegram2 = new Homeegram();
					homeegram2.setActive(1);
					homeegram2.setVisible(0);
					if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
					{
						homeegram2.setName(exp_header_row_text.getText().toString());
						homeegram2.setImage("CAImageInovaFavoriteCommandOne");
					}
					else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
					{
						homeegram2.setName(exp_header_row_text.getText().toString());
						homeegram2.setImage("CAImageInovaFavoriteCommandTwo");
					}
					apiCoreCommunication.addHomeegram(homeegram2, welveraSettings.isSimulationMode);
					isHomeegramAddingStarted = true;
					break;
				}
			}
		} 
	}

	/**
	 * Acts only on payload messages while a homeegram add is pending. Any exception, such as null
	 * extras or a null image, is caught and only prints an empty line.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver =  new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{  
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN))
					{

						System.out.println();

					}
					else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE))
					{ 
					}
					else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						if(isHomeegramAddingStarted == true)
						{
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
							// The message type is derived from the payload JSON by the core
							// communication object.
							int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							// 12: a homeegram was added
							if(messageType == 12)
							{
								Homeegram h = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)); 

								// Only a homeegram whose image matches this screen's type
								// completes the flow; others are ignored and the pending flag
								// stays set.
								if( (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") && h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
										|| (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo") && h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")))
								{
									// Links the newly added homeegram to the alarm node.
									relationship = new Relationship();
									relationship.setHomeegrammID(h.getHomeegramID());
									relationship.setNodeID(node.getNodeID()); 
									apiCoreCommunication.addRelationship(relationship, welveraSettings.isSimulationMode);

									ArrayList<HomeegramActionAttribute> lastListe = new ArrayList<HomeegramActionAttribute>();

									// For entries 3 and 4, value-1 actions go first, then value-0
									// actions; for example [a=0, b=1] is sent as b, then a.
									// Actions with any other value are dropped here. Other states
									// keep the original order.
									if(state == 3 || state == 4)
									{
										for(HomeegramActionAttribute haa : homeegramActionAttrinutes)
										{
											if(haa.getValue() == 1.0f)
												lastListe.add(haa);
										}
										
										for(HomeegramActionAttribute haa : homeegramActionAttrinutes)
										{
											if(haa.getValue() == 0.0f)
												lastListe.add(haa);
										} 
									}
									else
									{
										lastListe.addAll(homeegramActionAttrinutes);
									}
									
									for(HomeegramActionAttribute haa : lastListe)
									{
										// Each action is sent under the id taken from the
										// websocket message.
										HomeegramActionAttribute action = haa.getDeepValueCopy();
										apiCoreCommunication.addHomeegramActionAttribute(h.getHomeegramID(), action, welveraSettings.isSimulationMode);
									}  
									
									// Removes every other local homeegram with the same image,
									// matched by id, so that only the one just added is kept for
									// that image.
									if(h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
									{
										for(Homeegram homeegram : apiLocalData.getHomeegrams())
										{
											if(homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")
													&& homeegram.getHomeegramID() != h.getHomeegramID())
											{
												apiCoreCommunication.removeHomeegram(homeegram, welveraSettings.isSimulationMode);
											}
										}
									} 
									
									// Same cleanup for the second image.
									if(h.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
									{
										for(Homeegram homeegram : apiLocalData.getHomeegrams())
										{
											if(homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")
													&& homeegram.getHomeegramID() != h.getHomeegramID())
											{
												apiCoreCommunication.removeHomeegram(homeegram, welveraSettings.isSimulationMode);
											}
										}
									} 
									
									// Cleared before finishing so that later payload messages are
									// not handled again.
									isHomeegramAddingStarted = false; 
									
									finish();   
									overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right); 
								} 
							} 
						}
					}
					else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION))
					{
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
