/*
 * Lists nodes with a selection mark for choosing nodes. Each getView call inflates a fresh row and
 * tags it with the node ID. It marks the row selected when that ID appears in
 * settings.selectedNodesInSelectNodesScreen on the WelveraSettings singleton, and decodes the node
 * name into the row. Any exception while filling the row is printed, and the row is returned as
 * far as it was filled.
 */
package com.welvera.koala.android.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterSelectableNodes extends ArrayAdapter<Node> 
{	
	private ArrayList<Node> items;
	Context myContext;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	
	public CustomListAdapterSelectableNodes(Context context, int textViewResourceId,ArrayList<Node> items) {
		super(context, textViewResourceId, items);
		this.items = items;		
		this.myContext = context;						
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		if(v == null)
		{
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_row_selectable_item, null);	
		}
		else
		{
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_row_selectable_item, null);						
		}
		
		try
		{
			// Reading the item inside the try means an out-of-range position is printed rather
			// than thrown, and the plain inflated row is returned.
			Node item = items.get(position);					
			
			if (item != null) 
			{	
				// Tagging the row with the node ID lets code holding the view tell which node it
				// shows.
				v.setTag(item.getNodeID());
				TextView name = (TextView)v.findViewById(R.id.list_row_selectable_item_text);
				ImageView icon = (ImageView)v.findViewById(R.id.ist_row_selectable_item_icon);
				
				boolean isSelected=false;
				// Selection is decided by ID; e.g. a row for node 12 gets the selected icon if any
				// node in the settings list has ID 12.
				for (Node node : settings.selectedNodesInSelectNodesScreen) {
					if(node.getNodeID() == item.getNodeID() )				
					{
						isSelected = true;						
						break;
					}				
				}	
				
				if(isSelected)				
					icon.setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);				
				else
					icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				
				
				if (name != null) 
				{
					name.setText(Functions.decodeUTF(item.getName()));
				}			    
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}		
		return v;
	}

}
