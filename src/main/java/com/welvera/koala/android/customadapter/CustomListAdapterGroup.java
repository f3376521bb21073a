/*
 * Lists groups by name using a row layout without an expand control. Every call inflates a new row
 * and, for a non-null group, writes the decoded group name into it. A null group yields the bare
 * layout.
 */
package com.welvera.koala.android.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterGroup extends ArrayAdapter<Group> 
{	
	private ArrayList<Group> items;
	
	public CustomListAdapterGroup(Context context, int textViewResourceId,ArrayList<Group> items) 
	{
		super(context, textViewResourceId, items);
		this.items = items;		
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		Group item = items.get(position);		
		
		if (item != null) 
		{				
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_group_row_without_expand, null);							
						
			TextView name = (TextView)v.findViewById(R.id.list_row_text);
			
			
			// The name is set only if the layout contains the row text view; otherwise the row
			// stays blank.
			if (name != null) 
			{
				name.setText(Functions.decodeUTF(item.getGroupName()));
			}			    
		}
		else
		{
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_group_row_without_expand, null);		
		}
		return v;
	}
}
