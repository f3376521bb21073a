/*
 * Fills grid cells for the actions of a homeegram, one HomeegramActionVirtualObject per position.
 * getView inflates a fresh cell on each call and picks its content from the first non-null part of
 * the item: a node attribute, a notification, a group, or, when the action ID is -1, an add
 * placeholder. Node and group actions are matched against lists read from APILocalData in the
 * constructor. They are then passed to HelperFunctions, which sets the icon and both text lines.
 * The cell's tag always carries the action ID.
 */
package com.welvera.koala.android.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint({ "NewApi", "InflateParams" })
public class CustomGridAdapterAction extends ArrayAdapter<HomeegramActionVirtualObject> {

	private ArrayList<HomeegramActionVirtualObject> items;
	private ArrayList<Node> nodes;
	private ArrayList<Group> groups;
	WelveraSettings settings;
	Context myContext;
	
	public CustomGridAdapterAction(Context context, int textViewResourceId, ArrayList<HomeegramActionVirtualObject> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		
		// Node and group lists are fetched once here and searched later by getView.
		APILocalData apiLocalDataRef= APILocalData.getAPILocalDataReference(context);
		nodes = apiLocalDataRef.getNodes();
		groups = apiLocalDataRef.getGroups();
		
		settings = WelveraSettings.getSettingsRef();
		myContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Get the inflater
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Ignores convertView: each call inflates a new cell with no parent.
		View view = inflater.inflate(R.layout.grid_homeegramm_trigger_element_layout, null);	
			
		RelativeLayout backgroundRelativeLayout  = (RelativeLayout) view.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		
		// Every cell starts with the not-pressed background.
		backgroundRelativeLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		final HomeegramActionVirtualObject item = items.get(position);
		if(item != null){
			if(item.getHomeegramActionAttribute() != null){
														
				// Fallback when no node ID matches, in which case the helper receives an empty
				// Node.
				Node node = new Node();
				// Linear search where the first node with the same ID wins.
				for(Node n: nodes)
				{
					if(n.getNodeID() == item.getHomeegramActionAttribute().getNodeID())
					{
						node = n;
						break;
					}
				}
				
				TextView nodeNameTextView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
				TextView nodeNameTextViewSecondLine = (TextView) view.findViewById(R.id.list_trigger_row_description_text_secend_line);
				// The item goes in the action argument, and the two slots before it stay null.
				HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, null, item, (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon), nodeNameTextView, nodeNameTextViewSecondLine,myContext);
			}
			else if(item.getHomeegramActionNotification() != null){
				
				 // Re-inflating replaces the view styled above, so the not-pressed background is
				 // applied again to the new view.
				 inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 view = inflater.inflate(R.layout.grid_homeegramm_trigger_element_layout, null);	
				 ((RelativeLayout) view.findViewById(R.id.list_trigger_kind_nodes_layout_bg)).setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
				
					
				RelativeLayout icon = (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.icon_koalagram_pushnotification);	
				
				TextView actionDescription = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
				actionDescription.setText(myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification));
			}
			else if(item.getHomeegramActionGroup() != null){
					
				// If no group ID matches, an empty Group is passed. A match is passed as the
				// result of getDeepValueCopy rather than the listed instance.
				Group group = new Group();
				for(Group g: groups)
				{
					if(g.getGroupID()==item.getHomeegramActionGroup().getGroupID())
					{
						group = g.getDeepValueCopy();
						break;	
					}
				}
				
				
				TextView nodeNameTextView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
				TextView nodeNameTextViewSecondLine = (TextView) view.findViewById(R.id.list_trigger_row_description_text_secend_line);
				
				HelperFunctions.setGroupIconInTriggerAndActionGridView(group, null, item, (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon), nodeNameTextView,  nodeNameTextViewSecondLine,myContext);
				
			}
			else if (item.getHomeegramActionID() == -1 ){
				 		
				RelativeLayout icon = (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.icon_koalagram_add);	
				
				// At position 0 the placeholder shows the action heading, with the AND text on the
				// second line. At other positions only the AND text shows, on the first line.
				if(position == 0){
					TextView textView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
					textView.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_HEAD);
					
					TextView nodeSecondLineTextView = (TextView) view.findViewById(R.id.list_trigger_row_description_text_secend_line);
					nodeSecondLineTextView.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND);
				}else{
					TextView textView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
					textView.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND);
					
				}
			}
		}
		
		// The tag lets code holding the view read the action ID, including -1 for placeholders.
		view.setTag(item.getHomeegramActionID());
		return view;
	}
	

}
