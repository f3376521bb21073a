/*
 * Lists nodes with a selection mark for the favorites picker. Each getView call inflates a fresh
 * row and decodes the node name into it. It then checks whether the node's ID appears in
 * settings.selectedNodesInFavoritesSelectNodesScreen, a list kept on the WelveraSettings
 * singleton, and sets the selected or unselected icon to match. The list is only read here, so
 * changes to it show once rows are drawn again.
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
public class CustomListAdapterFavoritesSelectableNodes extends ArrayAdapter<Node> 
{	
	private ArrayList<Node> items;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	
	public CustomListAdapterFavoritesSelectableNodes(Context context, int textViewResourceId,ArrayList<Node> items) {
		super(context, textViewResourceId, items);
		this.items = items;		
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
		
		// The item is read after inflation, so a null entry still returns a blank row.
		Node item = items.get(position);			
		
		if (item != null) 
		{	
			TextView name = (TextView)v.findViewById(R.id.list_row_selectable_item_text);
			ImageView icon = (ImageView)v.findViewById(R.id.ist_row_selectable_item_icon);
			
			boolean isSelected=false;
			// Linear scan matching by node ID rather than object identity, so another Node
			// instance with the same ID counts as selected; a duplicate ID in the list changes
			// nothing.
			for (Node node : settings.selectedNodesInFavoritesSelectNodesScreen) {
				if(node.getNodeID() == item.getNodeID() )				
				{
					isSelected = true;
					break;
				}				
			}				
						
			if(isSelected)
			{				
				icon.setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);
			}
			else
			{
				icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);				
			}			
			
			if (name != null) 
			{
				name.setText(Functions.decodeUTF(item.getName()));
			}			    
		}
		return v;
	}

}
