/*
 * Lists groups with a selection mark. getView inflates a fresh row and marks it selected when the
 * group's ID appears in settings.selectedGroupsInSelectGroupsScreen, read from the WelveraSettings
 * singleton. It also decodes the group name into the row text. A null group returns the row
 * unfilled.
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

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterSelectableGroups extends ArrayAdapter<Group> 
{	
	private ArrayList<Group> items;
	Context myContext;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	
	public CustomListAdapterSelectableGroups(Context context, int textViewResourceId,ArrayList<Group> items) {
		super(context, textViewResourceId, items);
		this.items = items;		
		this.myContext = context;						
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		Group item = items.get(position);		
		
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
		
		
		if (item != null) 
		{			
			
			TextView name = (TextView)v.findViewById(R.id.list_row_selectable_item_text);
			ImageView icon = (ImageView)v.findViewById(R.id.ist_row_selectable_item_icon);
			
			boolean isSelected=false;
			// On the first ID match the selected icon is set inside the loop and the scan stops;
			// isSelected then keeps the unselected icon below from overwriting it.
			for (Group group : settings.selectedGroupsInSelectGroupsScreen) {
				if(group.getGroupID() == item.getGroupID() )				
				{
					icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					isSelected = true;
					break;
				}				
			}				
			
			// Reached only when no group in the selection list has this group's ID, e.g. when the
			// list is empty.
			if(isSelected == false)
			{				
				icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			}
			
			if (name != null) 
			{
				name.setText(Functions.decodeUTF(item.getGroupName()));
			}			    
		}
		return v;
	}

}
