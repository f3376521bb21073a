/*
 * Shows a list of nodes in which entries with a negative node ID act as section headers and all
 * others as selectable rows. Each getView call inflates a new view. Headers get the header layout
 * with the decoded name and a cleared click listener. Rows get a row layout whose decoded name is
 * set and whose two icons are filled by HelperFunctions. A null item gets an unfilled row layout.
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
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterConnetctedProductsToAlarmPanel extends ArrayAdapter<Node> 
{	
	private ArrayList<Node> items;
	Context myContext;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	
	public CustomListAdapterConnetctedProductsToAlarmPanel(Context context, int textViewResourceId,ArrayList<Node> items) {
		super(context, textViewResourceId, items);
		this.items = items;		
		this.myContext = context;						
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		Node item = items.get(position);		
		
		boolean isHeader = false; 
		if (item != null) 
		{				
			// A negative node ID marks a header entry; e.g. an item with ID -1 is drawn with the
			// header layout and its name as the section title.
			if(item.getNodeID() < 0)
			{
				LayoutInflater vi;
				vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_header, null);
				v.setOnClickListener(null);
				
				TextView text1 = (TextView)v.findViewById(R.id.list_header_text);
				text1.setText(Functions.decodeUTF(item.getName()));
				
				// isHeader makes the row-filling step below skip headers, whose layout is a
				// different one.
				isHeader=true;
			}
			else
			{
				LayoutInflater vi;
				vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_row_selectable_item_with_text_icon_icon, null);							
			}
		}
		else if (v == null)
		{
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_row_selectable_item_with_text_icon_icon, null);		
		}
		else
		{
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_row_selectable_item_with_text_icon_icon, null);		
		}
		
		// Runs for real nodes only: sets the decoded name and lets the helper choose both icons
		// for the node.
		if(item != null && isHeader == false)
		{			
			TextView text = (TextView)v.findViewById(R.id.list_row_text);
			text.setText(Functions.decodeUTF(item.getName()));
			
			ImageView im = (ImageView)v.findViewById(R.id.list_row_icon_one);
			ImageView im1 = (ImageView)v.findViewById(R.id.list_row_icon_two);
									
			// Both icon views must be found before the helper is called; if either is missing, the
			// icons stay as inflated.
			if(im != null && im1 != null)
			{
				HelperFunctions.setInovaAlarmConnectedDeviceIcon(item, im, im1, myContext);
			}			
		}
		return v;
	}
}
