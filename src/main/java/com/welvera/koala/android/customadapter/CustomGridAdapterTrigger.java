/*
 * Builds one grid cell per trigger object. For each call, getView inflates a new cell, resets its
 * background and, for a non-null item, takes the first matching branch in a fixed order: switch
 * trigger, time trigger, attribute trigger, celestial trigger, then the placeholder whose ID is
 * -1. Each branch sets the icon and up to two text lines. Time triggers are described from their
 * recurrence rule and start string. Attribute triggers are matched against the node list loaded
 * once in the constructor and handed to HelperFunctions for icon and text.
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
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Adapter over the caller's trigger list, read by position in getView; the node list and context
 * are kept from construction.
 */
@SuppressLint({"InflateParams", "ViewHolder"}) public class CustomGridAdapterTrigger extends ArrayAdapter<HomeegramTriggerVirtualObject>{
	private ArrayList<HomeegramTriggerVirtualObject> items;	
	// Node list fetched from APILocalData once in the constructor; attribute triggers look up
	// their node here by ID.
	private ArrayList<Node> nodes;
	WelveraSettings settings;	
	Context myContext;
	
	
	public CustomGridAdapterTrigger(Context context, int textViewResourceId,ArrayList<HomeegramTriggerVirtualObject> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		
		APILocalData apilocal = APILocalData.getAPILocalDataReference(context);
		nodes = apilocal.getNodes();
		settings = WelveraSettings.getSettingsRef();		
		this.myContext = context;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		HomeegramTriggerVirtualObject item = items.get(position);		
	
		LayoutInflater vi;
		vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new cell is inflated on every call, replacing convertView, so no text or icon from a
		// previously shown position carries over.
		v = vi.inflate(R.layout.grid_homeegramm_trigger_element_layout, null);
		
	    RelativeLayout rel_bg = (RelativeLayout)v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
	    // The unpressed background is applied first, whatever kind of trigger the cell shows.
	    rel_bg.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
	    
		if (item != null) 
		{				
			// Only the first matching check draws the cell, so the order of these branches decides
			// the look; for example, an item that is a switch trigger and also has a time is shown
			// as a play trigger.
			if(item.isSwitchTrigger())
			{
				RelativeLayout rel = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				rel.setBackgroundResource(R.drawable.icon_koalagram_play);
				TextView text = (TextView)v.findViewById(R.id.list_trigger_row_description_text);

				text.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY);				
			}
			else if(item.getHomeegramTriggerTime() != null)
			{
				RelativeLayout rel = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				rel.setBackgroundResource(R.drawable.icon_koalagram_time);
				TextView text = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				TextView textSecend = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);

				// Weekly rules get a day list; any other rule is shown with the every-day text.
				if(item.getHomeegramTriggerTime().getRrule().contains("WEEKLY"))
				{
					String s = myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY);
					String rrule = item.getHomeegramTriggerTime().getRrule();
					// Only the BYDAY field up to the next semicolon is searched, so other fields
					// of the rule cannot add day labels; with no BYDAY the string is empty and
					// only the prefix remains.
					int byDayIndex = rrule.indexOf("BYDAY");
					String sub = byDayIndex < 0 ? "" : rrule.substring(byDayIndex);
					if(sub.indexOf(";") >= 0)
						sub = sub.substring(0, sub.indexOf(";"));
					
					// Days are appended in fixed Monday-to-Sunday order, whatever their order in
					// the rule; e.g. BYDAY=FR,MO yields the prefix, then the Monday label, then
					// the Friday label.
					if(sub.contains("MO"))
						s = s + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
					
					if(sub.contains("TU"))
						s = s + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
					
					if(sub.contains("WE"))
						s = s + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
					
					if(sub.contains("TH"))
						s = s + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
					
					if(sub.contains("FR"))
						s = s + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
					
					if(sub.contains("SA"))
						s = s + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
					
					if(sub.contains("SU"))
						s = s + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
					
					text.setText(s);									
				}
				else
				{
					text.setText(myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY_DAY));					
				}
				
				String hours = "";
	            String mins = "";
	            String date = item.getHomeegramTriggerTime().getDtstart();
	            
	            try{
	                // Hours and minutes are the two character pairs right after the first 'T';
	                // e.g. a start ending in T073000 gives 07 and 30. If the string is too short,
	                // the exception is caught and any part not yet read stays empty, so the line
	                // can read just ':'.
	                hours = date.substring(date.indexOf("T") + 1, date.indexOf("T") + 3);
	                mins = date.substring(date.indexOf("T") + 3, date.indexOf("T") + 5);   
	            }catch(Exception ex){
	            	System.out.println();
	            }
				
				 
				textSecend.setText(hours + ":" + mins);
			}
			else if(item.getHomeegramTriggerAttribute() != null)
			{
				// Falls back to an empty Node when no node in the list has the attribute's node
				// ID, so the helper is never handed null.
				Node tempNode = new Node();
				for (Node node : nodes) {				

					if (node.getNodeID() == item.getHomeegramTriggerAttribute().getNodeID()) 
					{
						tempNode = node;
						break;
					}
				}
				TextView text = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				TextView textSecend = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
				
				HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(tempNode, item, null, null, (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon), text, textSecend, myContext);						
				
			}
			else if(item.getHomeegramTriggerCelestial() != null)
			{
				TextView text = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				
				text.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL);
				
				TextView textSecend = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
			
				// Celestial type 1 is labelled sunrise; every other value is labelled sunset.
				if(item.getHomeegramTriggerCelestial().getCelestialType() == 1)
					textSecend.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNRISE);				
				else
					textSecend.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNSET);								
				
				RelativeLayout rel = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				rel.setBackgroundResource(R.drawable.sunrise);
			}
			else if(item.getHomeegramTriggerID() == -1)
			{
				//this is the add trigger icon
				RelativeLayout rel = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				rel.setBackgroundResource(R.drawable.icon_koalagram_add);
				
				// A placeholder in the first position gets the heading text plus the 'or' line; at
				// any later position only the 'or' text is shown.
				if(position == 0)
				{
					TextView text = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
					text.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_HEAD);
					TextView textSecend = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
					textSecend.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_OR);				
				}
				else
				{
					TextView text = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
					text.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_OR);
				}				 				
			}	
		}
		
		// The trigger ID is stored as the view's tag so code holding the cell can tell which
		// trigger it stands for without the position.
		v.setTag(item.getHomeegramTriggerID());
		return v;		
	}
}
