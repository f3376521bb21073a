/*
 * Fills grid cells for the conditions of a homeegram, one HomeegramConditionVirtualObject per
 * position. getView inflates a fresh cell on each call and checks the item's parts in a fixed
 * order: celestial, time, node attribute, and finally an add placeholder when the condition ID is
 * -1. Celestial and time conditions are drawn here with an icon and a text built from string
 * resources. Attribute conditions are matched against the node list read in the constructor and
 * handed to HelperFunctions. The cell's tag always carries the condition ID.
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
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint({"ViewHolder", "InflateParams"})
public class CustomGridAdapterCondition extends ArrayAdapter<HomeegramConditionVirtualObject> {

	private ArrayList<HomeegramConditionVirtualObject> items;
	private ArrayList<Node> nodes;
	WelveraSettings settings;
	Context myContext;
		
	public CustomGridAdapterCondition(Context context, int textViewResourceId, ArrayList<HomeegramConditionVirtualObject> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		
		// The node list is fetched once here and searched later by getView.
		APILocalData apiLocalDataRef= APILocalData.getAPILocalDataReference(context);
		nodes = apiLocalDataRef.getNodes();
		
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
		
		backgroundRelativeLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		final HomeegramConditionVirtualObject item = items.get(position);
		if(item != null){
			if(item.getHomeegramConditionCelestial() != null){
				
				RelativeLayout icon = (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.sunrise);
				
				// timeOfDay 1 selects the day text and 2 the night text. Any other value leaves
				// the layout's own text beside the sunrise icon.
				if(item.getHomeegramConditionCelestial().getTimeOfDay() == 1){
					TextView textView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
					textView.setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_DAY);
				}else if(item.getHomeegramConditionCelestial().getTimeOfDay() == 2){
					TextView textView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
					textView.setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_NIGHT);
					
				}
			}
			else if(item.getHomeegramConditionTime() != null){
				RelativeLayout icon = (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.icon_koalagram_time);
				TextView detail = (TextView) view.findViewById(R.id.list_trigger_row_description_text);	
				// Any rule containing WEEKLY goes through day parsing. Every other rule, such as a
				// daily one, shows the every-day text.
				if(item.getHomeegramConditionTime().getRrule().contains("WEEKLY")){
					
					String detailText = myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY);
					
					String fullText = item.getHomeegramConditionTime().getRrule();
					// Cutting at "BYDAY" keeps "FREQ" from matching "FR". A weekly rule without
					// BYDAY lists no days, so only the every text is shown. For example,
					// "FREQ=WEEKLY;BYDAY=MO,FR" leaves "BYDAY=MO,FR", which
					// yields the every text plus the Monday and Friday texts.
					int byDayIndex = fullText.indexOf("BYDAY");
					fullText = byDayIndex >= 0 ? fullText.substring(byDayIndex) : "";
					// Cuts at the next ';' so later rule parts stay out of the day search, turning
					// "BYDAY=MO,FR;COUNT=3" into "BYDAY=MO,FR". The BYDAY prefix itself contains
					// none of the seven day codes.
					if(fullText.indexOf(";") >= 0)
						fullText = fullText.substring(0, fullText.indexOf(";"));
					
					
					// Days are appended in Monday-to-Sunday order whatever order the rule uses, so
					// "BYDAY=FR,MO" yields Monday then Friday.
					if(fullText.contains("MO")){					
						detailText += " "+myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
					}
					if(fullText.contains("TU")){
						detailText += " "+myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);	
					}
					if(fullText.contains("WE")){
						detailText += " "+myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);		
					}
					if(fullText.contains("TH")){
						detailText += " "+myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);	
					}
					if(fullText.contains("FR")){
						detailText += " "+myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);		
					}
					if(fullText.contains("SA")){
						detailText += " "+myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);		
					}
					if(fullText.contains("SU")){
						detailText += " "+myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);		
					}				
					
					detail.setText(detailText);			
				}else{
					detail.setText(myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY_DAY));
				}
			
				
			}
			else if(item.getHomeegramConditionAttribute() != null){
								
				// Fallback when no node ID matches, in which case the helper receives an empty
				// Node.
				Node node = new Node();
				for(Node n: nodes)
				{
					if(n.getNodeID() == item.getHomeegramConditionAttribute().getNodeID())
					{
						node = n;
						break;
					}
				}
								
				TextView nodeNameTextView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
				TextView nodeNameTextViewSecondLine = (TextView) view.findViewById(R.id.list_trigger_row_description_text_secend_line);
				
				// Here the item fills the condition argument and the action argument is null, the
				// opposite of the action grid's call.
				HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, item, null, (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon), nodeNameTextView,  nodeNameTextViewSecondLine,myContext);
				
			}
			else if (item.getHomeegramConditionID() == -1 ){
				 		
				RelativeLayout icon = (RelativeLayout) view.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.icon_koalagram_add);	
				
				// At position 0 the placeholder shows the condition heading, with the AND text on
				// the second line. At other positions only the AND text shows, on the first line.
				if(position == 0){
					TextView textView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
					textView.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_CONDITION_HEAD);
					
					TextView nodeSecondLineTextView = (TextView) view.findViewById(R.id.list_trigger_row_description_text_secend_line);
					nodeSecondLineTextView.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND_CONDITION);
				}else{
					TextView textView = (TextView) view.findViewById(R.id.list_trigger_row_description_text);
					textView.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND_CONDITION);
					
				}
			}
		}
		
		// The tag lets code holding the view read the condition ID, including -1 for placeholders.
		view.setTag(item.getHomeegramConditionID());
		return view;
	}
}
