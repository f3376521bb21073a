/*
 * Screen for editing an existing heating group: it shows the group's name for editing and a list
 * of heating nodes that can be ticked or unticked as members. The member selection lives in the
 * shared settings list selectedNodesInSelectNodesScreen: initialiseListView fills it from the
 * group, row clicks toggle entries, and the save action compares it with the group's stored
 * relationships to work out which to remove and which to add. Every exit path (home, save, back
 * key) clears that shared list.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Activity behind the heating group edit layout; it needs a "groupId" int in the launching
 * intent's extras.
 */
@SuppressLint("InflateParams")
public class UpdateHeatingGeneralGroupScreen extends AppCompatActivity {
	
	Handler guiHandler;
	/**
	 * Group loaded from local data in onCreate; when null the name field and node list are never
	 * set up and saving does nothing.
	 */
	private Group group ;
	private EditText groupName;
	
	/**
	 * Heating nodes offered in the list, built in initialiseListView.
	 */
	private ArrayList <Node> allHeatingNodes = null;
	
	View rowView;
	private CustomListAdapterSelectableNodes  selectable_nodes_list_adapter =null;
	

	APILocalData  apiLocalData;
	APICoreCommunication apiCoreCommunication;
	WelveraSettings settings;

	
	
	RelativeLayout screen;
	
	@SuppressLint("InflateParams") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_heating_general_group_screen);
		this.guiHandler  = new Handler();
		this.apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		this.apiCoreCommunication =  APICoreCommunication.getAPIReference(getApplicationContext());
		this.settings = WelveraSettings.getSettingsRef();
	
		Bundle extras = getIntent().getExtras();
		// A missing "groupId" key gives 0.
		int groupId = extras.getInt("groupId",0);
		
		this.group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(groupId);
		if(group!=null){
			
			groupName = (EditText) findViewById(R.id.add_group_screen_edittext);
			groupName.setText(Functions.decodeUTF(group.getGroupName()));
			
			final ActionBar actionBar = getSupportActionBar();
	        if(actionBar!=null){
	   		 	actionBar.setDisplayHomeAsUpEnabled(true);
	             actionBar.setHomeButtonEnabled(true);
	             actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
	             actionBar.setTitle(getString(R.string.GROUPS_ADD_NEW_GROUP_HEAD));
	        }
	        
	        initialiseListView();
	        
		}
		
		// The header icon depends on special attribute 205 read from local data: a target value of
		// exactly 100 shows the automatic-mode icon, and any other value or a missing attribute
		// shows the default icon.
		Attribute generalHeatingGroupAutomaticModeAtti =  Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeNode(),205);
		if(generalHeatingGroupAutomaticModeAtti!=null&&generalHeatingGroupAutomaticModeAtti.getTargetValue()==100f){
			 this.findViewById(R.id.list_row_icon).setBackgroundResource(R.drawable.icon_groups_general_heating_automatic_mode_big);
		}else{
			 this.findViewById(R.id.list_row_icon).setBackgroundResource(R.drawable.icon_groups_general_heating_default_big);
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_with_text_item, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	      case android.R.id.home:
	    	  // The selection list is shared through settings, so it is emptied before leaving to
	    	  // keep it from leaking into the next screen that uses it.
	    	  settings.selectedNodesInSelectNodesScreen.clear();
	    	  finish();
	    	  // 0 gives the incoming activity no animation while this one slides out.
	    	  overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
	    	  break;
	      case R.id.action_item_text:
	    	  if(group==null){
	    		  break;
	    	  }
	    	  // The stored name is decoded before comparing, so the group is only sent for update
	    	  // when the edited text really differs.
	    	  if(!TextUtils.equals(Functions.decodeUTF(group.getGroupName()),groupName.getText().toString())){
	    		  group.setGroupName(groupName.getText().toString());
	    		  apiCoreCommunication.updateGroup(group, settings.isSimulationMode);
	    	  }
	    	  // Two separate copies are kept so one can be iterated while entries are removed from
	    	  // the other.
	    	  ArrayList<Relationship>allOldRelationsOfTheGroup = new ArrayList<Relationship>();
	    	  ArrayList<Relationship>relationsToRemove = new ArrayList<Relationship>();
	    	  allOldRelationsOfTheGroup.addAll(apiLocalData.getAllRelationshipsFromThisGroup(group.getGroupID()));
	    	  relationsToRemove.addAll(allOldRelationsOfTheGroup);
	    	  
	    	  // After this loop relationsToRemove holds only old relations whose node is no longer
	    	  // selected, matched by node ID; the break stops after the first match.
	    	  for (Relationship relationship : allOldRelationsOfTheGroup) {
	    		 for (Node selectedNode : settings.selectedNodesInSelectNodesScreen) {
	    			if(relationship.getNodeID()==selectedNode.getNodeID()){
	    				relationsToRemove.remove(relationship);
	    				break;
	    			}
	    		 }
	    	  }
	    	  
	    	  for (Relationship relationship : relationsToRemove) {
	    		  apiCoreCommunication.removeRelationship(relationship, settings.isSimulationMode);
	    	  }
	    	  // Starts from every selected node and then drops those already related to this
	    	  // group. Example: old relations for nodes 1 and 2, selection 2 and 3, so the
	    	  // relation for node 1 is removed and only node 3 is added.
	    	  ArrayList <Node>nodesToAdd = new ArrayList<Node>();
	    	  nodesToAdd.addAll(settings.selectedNodesInSelectNodesScreen);
	    	  // All relationships are scanned, so the group ID check is what limits matches to
	    	  // this group.
	    	  for (Relationship allRelation : apiLocalData.getRelationships()) {
		    	 for (Node seletctedNodes : settings.selectedNodesInSelectNodesScreen) {
		    		if(allRelation.getNodeID()==seletctedNodes.getNodeID()&&allRelation.getGroupID()==group.getGroupID()){
		    			nodesToAdd.remove(seletctedNodes);
		    		}
		    	  }
		      }
	    	  for (Node node : nodesToAdd) {
	    		  Relationship relation = new Relationship();
	    		  relation.setGroupID(group.getGroupID());
	    		  relation.setNodeID(node.getNodeID());
	    		  apiCoreCommunication.addRelationship(relation, settings.isSimulationMode);
	    	  }
	    	  // Cleared only after the add and remove calls, because both read from it.
	    	  settings.selectedNodesInSelectNodesScreen.clear();
	    	  finish();
	    	  overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
	    	  break;
	      default:
	        break;
	    }

	       // Every item, including unknown ones, is reported as handled.
	       return true;
	}
	
	
	private void initialiseListView(){
		allHeatingNodes = new ArrayList<Node>();
		
		// only nodes with one of the heating profiles are offered
		for (Node node : apiLocalData.getNodes()) {
			// Only nodes whose profile is 3024, 3006 or 3029 are listed.
			if((node.getProfile()==3024)||(node.getProfile()==3006)||(node.getProfile()==3029)){
				allHeatingNodes.add(node.getDeepValueCopy());
			}
		}
		
	
		
		// The shared selection is replaced with the group's current members, so it begins as the
		// saved state and onItemClick edits it from there.
		settings.selectedNodesInSelectNodesScreen = apiLocalData.getAllNodesFromOneGroup(group.getGroupID());
		
		selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(this,R.layout.list_row_selectable_item,allHeatingNodes);
		ListView listview = (ListView) findViewById(R.id.selectableNodesList);
		listview.setAdapter(selectable_nodes_list_adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
				 boolean nodeSelected = false;	
				 // Listed nodes come from getDeepValueCopy, so below they are matched to selected
				 // nodes by node ID, not by reference.
				 Node clickedNode = (Node)selectable_nodes_list_adapter.getItem((int) id);
				 
				 for(Node node: settings.selectedNodesInSelectNodesScreen){  			
	                	  if(node.getNodeID() == clickedNode.getNodeID()){
	                		  clickedView.findViewById(R.id.ist_row_selectable_item_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
	    	                    // Removing from the list during a for-each is only allowed because
	    	                    // the break follows at once; going on iterating would throw
	    	                    // ConcurrentModificationException.
	    	                    settings.selectedNodesInSelectNodesScreen.remove(node);
	    	                    nodeSelected = true;
	    	                    break;
	                	  }
	               }
	               // No match means the node was not selected, so it is added and its row gets the
	               // selected icon.
	               if(!nodeSelected){
	            	   ((ImageView)clickedView.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
	            	   settings.selectedNodesInSelectNodesScreen.add(clickedNode);
	               }
				
			}
		});
		
		
		// i advances with each selected node and is used as both the selection index and the
		// adapter position passed to getView.
		int i = 0;
		  for( Node node : settings.selectedNodesInSelectNodesScreen){
			  ArrayList<Relationship>relations = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(settings.selectedNodesInSelectNodesScreen.get(i).getNodeID());
			  for (Relationship relationship : relations) {
			      if(relationship.getNodeID()==settings.selectedNodesInSelectNodesScreen.get(i).getNodeID()){
				     View rowView = listview.getAdapter().getView(i, null, listview);
				     (rowView.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
				     break;
			      }
			  }
			  i++;
		 }
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves the same way as the home button: selection cleared, no save,
		// slide-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			settings.selectedNodesInSelectNodesScreen.clear();
	    	finish();
	    	overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
	    	return true;
		}
		 // Only back is consumed here; other keys go to the default handling.
		 return super.onKeyDown(keyCode, event);
	}
}
