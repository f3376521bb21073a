package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * This screen adds or edits one homeegram condition of kind time, node state or celestial. It
 * writes the result into settings.newConditions.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity
{
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	ArrayList<Node> nodeArray;
	Node clickedNode;
	LayoutInflater inflater;
	LinearLayout clickedViewConditionKindNodes;
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;
	View conditionKindClickedView;
	private View.OnClickListener conditionKindListener = new View.OnClickListener() {
		public void onClick(View v) {
			onConditionKindButtonClick(v);
		}
	};
	private View.OnClickListener conditionKindWithLayerListener = new View.OnClickListener() {
		public void onClick(View v) {
			onConditionKindWithLayerClick(v);
		}
	};
	private View.OnClickListener ConditionKindNodesWithLayerListener = new View.OnClickListener() {
		public void onClick(View v) {
			onConditionKindNodesWithLayerClick(v);
		}
	};
	View conditionKindWithLayer;
	View conditionKindSelectionClickedView;
	View conditionKindNodesClickedView;
	WelveraSettings settings;
	RelativeLayout hintergrundConditionKindNodes;
	View conditionKindSelectionWithLayer;
	View conditionKindNodesWithLayer;
	
	HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
	HorizontalScrollView HomeegrmConditionKindhorizontalScrollView;
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
	// The weekday flags decide which days go into the BYDAY part of a time condition's rule.
	private boolean everyDayLayout = false;
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;
	// this ID is need to update the correct condition
	int virtualHomeegramConditionID = 0;
	// Save looks up the entry to replace by this ID, and it is not reset when the user goes back.
	int virtualHomeegramConditionIDCopy = 0;
	// This is the length of every fade on this screen, in milliseconds.
	long animationDuration = 150L;
	HomeegramConditionVirtualObject condition;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())
		{
			// Save the changes
			case R.id.action_item_text:
				// A condition is saved only if its one sub-condition is complete. An attribute
				// needs non-zero attribute, node and operator IDs, a celestial event needs a time
				// of day, and a time condition needs at least one weekday. Anything else,
				// including no sub-condition, shows the "not complete" toast.
				boolean conditionGood = false;
				if (condition.getHomeegramConditionAttribute() != null){
					// Attribute condition
					conditionGood = condition.getHomeegramConditionAttribute().getAttributeID() != 0 &&
							condition.getHomeegramConditionAttribute().getNodeID() != 0 &&
							condition.getHomeegramConditionAttribute().getOperator() != 0;
				}else if (condition.getHomeegramConditionCelestial() != null){
					// Celestial condition
					conditionGood = condition.getHomeegramConditionCelestial().getTimeOfDay() != 0;
				}else if (condition.getHomeegramConditionTime() != null &&
						(monday || tuesday || wednesday || thursday || friday || saturday || sunnday)){
					// Time condition
					Time dtstart = Functions.getCurrentTime();
					// Time.set takes second, minute, hour, day, month, year, so this moves the
					// start to 00:00:00 today and keeps today's date.
					dtstart.set(0, 0, 0, dtstart.monthDay, dtstart.month, dtstart.year);
					condition.getHomeegramConditionTime().setDtstart(Functions.getTimeStringInRFC2445Format(dtstart));
					condition.getHomeegramConditionTime().setCheckMoment(1);
					// 86400 seconds is 24 hours, so each selected day counts from midnight to
					// midnight.
					condition.getHomeegramConditionTime().setDuration("PT86400S"); // 24Hours long

					
					// This branch runs only when at least one day flag is set, so BYDAY always
					// ends in a comma that can be cut. For Monday and Friday the result is
					// "INTERVAL=1;FREQ=WEEKLY;BYHOUR=0;BYMINUTE=0;BYSECOND=0;BYDAY=MO,FR".
					String rrule = "INTERVAL=1;FREQ=WEEKLY;BYHOUR=0;BYMINUTE=0;BYSECOND=0";
					// Get the days
					rrule += ";BYDAY=";
					if (monday){
						rrule += "MO,";
					}
					if (tuesday){
						rrule += "TU,";
					}
					if (wednesday){
						rrule += "WE,";
					}
					if (thursday){
						rrule += "TH,";
					}
					if (friday){
						rrule += "FR,";
					}
					if (saturday){
						rrule += "SA,";
					}
					if (sunnday){
						rrule += "SU,";
					}
					// Remove the last ','
					rrule = rrule.substring(0, rrule.length() - 1);
					condition.getHomeegramConditionTime().setRrule(rrule);
					conditionGood = true;
				}
				if (conditionGood){
					
					
					// Check if the new trigger is edited or is a new one
					ArrayList<HomeegramConditionVirtualObject> newArray = new ArrayList<HomeegramConditionVirtualObject>();
					// The loop walks a snapshot, so replacing an entry in settings.newConditions
					// does not disturb it.
					newArray.addAll(settings.newConditions);
					boolean updated = false;
					for (HomeegramConditionVirtualObject homeegramConditionVirtualObject : newArray)
					{
						// This matches on the copy because virtualHomeegramConditionID is reset to
						// 0 whenever the user goes back to the kind list.
						if (homeegramConditionVirtualObject.getVirtualHomeegramConditionID() == virtualHomeegramConditionIDCopy){
							settings.newConditions.set(settings.newConditions.indexOf(homeegramConditionVirtualObject), condition);
							updated = true;
							// If the condition has no ID yet, set the Homeegram condition ID back to 0
							if (condition.getHomeegramConditionAttribute() != null){
								if (condition.getHomeegramConditionAttribute().getConditionAttributeID() == 0){
									// It is a new attribute
									settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
								}
							}else if (condition.getHomeegramConditionCelestial() != null){
								if (condition.getHomeegramConditionCelestial().getConditionCelestialID() == 0){
									// It is a new celestial event
									settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
								}
							}else if (condition.getHomeegramConditionTime() != null){
								if (condition.getHomeegramConditionTime().getConditionTimeID() == 0){
									// It is a new time event
									settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
								}
							}
						}
					}
					// No entry with the same virtual ID exists, so this is a new condition and is
					// appended.
					if (!updated){
						settings.newConditions.add(condition);
					}

					this.finish();
					overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
				}else{
					Toast toast = Toast.makeText(getApplicationContext(), this.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE), Toast.LENGTH_LONG);
					toast.show();
				}
			break;
			case android.R.id.home:
				this.finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}
	
	public void ButtonOnClick (View v)
	{
		switch (v.getId()) {
		case R.id.deleteHomeegrammCondition:
		case R.id.deleteHomeegrammConditionText:
			// Delete
		    ArrayList<HomeegramConditionVirtualObject> newArray = new ArrayList<HomeegramConditionVirtualObject>();
			// The loop walks a copy because removing from the list being iterated would throw
			// ConcurrentModificationException.
			newArray.addAll(settings.newConditions);
			for (HomeegramConditionVirtualObject homeegramConditionVirtualObject : newArray)
			{
				// Every entry whose virtual ID equals the current one is removed, not only the
				// first.
				if (homeegramConditionVirtualObject.getVirtualHomeegramConditionID() == virtualHomeegramConditionID){
					settings.newConditions.remove(homeegramConditionVirtualObject);
				}
			}
	        this.finish();
	        overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key closes the screen without saving, and returning true consumes the event.
		this.finish();
        overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
		return true;
	}

	public void onConditionKindButtonClick(View v)
	{
		((LinearLayout) v.findViewById(R.id.list_trigger_kind_layout_bg)).setBackgroundResource(R.drawable.trigger_kind_background_pressed);
		// If a condition kind button is clicked then create white translucents layer with a Button for go back to the condition kind
		RelativeLayout mylinear = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);
		// The translucent layer covers the kind list, and tapping it returns to kind selection
		// through onConditionKindWithLayerClick.
		conditionKindWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
		Animation anim = new AlphaAnimation(0.0f, 1.0f); 
		anim.setDuration(animationDuration); 
		conditionKindWithLayer.startAnimation(anim);
		conditionKindWithLayer.setOnClickListener(conditionKindWithLayerListener);
		RelativeLayout myConditionLinear = null;
		// Defines what kind of trigger is clicked
		switch ((Integer)v.getTag()) {
		case 1:
			// Time
			myConditionLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			
			// A non-zero virtual ID means an existing condition is being edited, so it is kept
			// rather than replaced with an empty one.
			if (virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionTime(new HomeegramConditionTime());
			}
			
			addViewsHorizentalConditionKindSelectionView(1);
			break;
		case 2:
			// States of the node
			myConditionLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			addViewsHorizentalConditionKindNodesView();
			if (virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionAttribute(new HomeegramConditionAttribute());
			}
			break;
		case 4:
			// Celestial
			myConditionLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			addViewsHorizentalConditionKindSelectionView(4);
			if (virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionCelestial(new HomeegramConditionCelestial());
			}
			break;
		}
		if (myConditionLinear != null)
		{
			Animation anim2 = new AlphaAnimation(0.0f, 1.0f); 
			anim2.setDuration(animationDuration); 
			myConditionLinear.startAnimation(anim2);
			myConditionLinear.setVisibility(View.VISIBLE);

		}
		conditionKindWithLayer.setClickable(true);
		mylinear.addView(conditionKindWithLayer);
		conditionKindClickedView = v;
	}
	
	public void onConditionKindWithLayerClick(View v)
	{
		RelativeLayout conditions = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);
		Animation anim = new AlphaAnimation(0.37f, 1.0f); 
		anim.setDuration(animationDuration); 
		conditions.startAnimation(anim);
		conditions.removeView(conditionKindWithLayer);
		// Resetting to 0 makes the next kind click build a fresh condition.
		// virtualHomeegramConditionIDCopy keeps the ID so saving still replaces the edited entry.
		virtualHomeegramConditionID = 0;
		animationDuration = 150;
		condition = new HomeegramConditionVirtualObject();
		
		RelativeLayout selectionConditions = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
		
		if (selectionConditions.getVisibility() == View.VISIBLE)
		{
			selectionConditions.setVisibility(View.GONE);
			anim = new AlphaAnimation(1.0f, 0.0f); 
			anim.setDuration(animationDuration); 
			// A HorizontalScrollView holds only one direct child, so the old row must be removed
			// before a new one is added.
			HomeegramConditionSelectionhorizontalScrollView.getChildAt(0).startAnimation(anim);
			HomeegramConditionSelectionhorizontalScrollView.removeViewAt(0);
		}
		
		RelativeLayout nodesConditions = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
		if (nodesConditions.getVisibility() == View.VISIBLE)
		{
			HomeegramConditionKindNodeshorizontalScrollView.getChildAt(0).startAnimation(anim);
			HomeegramConditionKindNodeshorizontalScrollView.removeViewAt(0);
			nodesConditions.setVisibility(View.GONE);
			anim = new AlphaAnimation(1.0f, 0.0f); 
			anim.setDuration(animationDuration); 
			nodesConditions.startAnimation(anim);
			conditionKindNodesClickedView = null;
		}
		
		conditions = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
		if (conditions.getVisibility() == View.VISIBLE)
		{
			HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(anim);
			HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
			// The set-time views are dropped so that the next selection starts from an empty
			// array.
			conditionKindSelectionSetTimeViewsArray.clear(); // clean the array
			conditions.setVisibility(View.GONE);
			everyDayLayout = false;
			Animation fadeOut = new AlphaAnimation(1.0f, 0.0f); 
			fadeOut.setDuration(animationDuration); 
			conditions.startAnimation(fadeOut);
		}
		
		if (conditionKindSelectionWithLayer != null){
			Animation layerAnim = new AlphaAnimation(0.37f, 1.0f); 
			layerAnim.setDuration(animationDuration); 
			conditionKindSelectionWithLayer.startAnimation(layerAnim);
			selectionConditions.removeView(conditionKindSelectionWithLayer);
			conditionKindSelectionWithLayer = null;
		}
		if (conditionKindNodesWithLayer != null)
		{
			Animation layerAnim = new AlphaAnimation(0.37f, 1.0f); 
			layerAnim.setDuration(animationDuration); 
			conditionKindNodesWithLayer.startAnimation(layerAnim);
			nodesConditions.removeView(conditionKindNodesWithLayer);
			conditionKindNodesWithLayer = null;
		}
		
		conditions = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		if (conditions.getVisibility() == View.VISIBLE)
		{
			conditions.setVisibility(View.GONE);
			Animation fadeOut = new AlphaAnimation(1.0f, 0.0f); 
			fadeOut.setDuration(animationDuration); 
			conditions.startAnimation(fadeOut);
		}
		
		conditionKindSelectionClickedView = null;
		((LinearLayout) conditionKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg)).setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
        final ScrollView sv=(ScrollView) findViewById(R.id.new_condition_scroll_view);

        // The scroll is posted so it runs after the panels just hidden have been laid out again.
        sv.post(new Runnable() {
            public void run() {
                sv.scrollTo(0, sv.getTop());
            }
        });

	}
	
	// This adds the only child of the kind scroll view, so it may run only while that view is
	// empty.
	private void addViewsHorizentalConditionKindView(ArrayList<HomeegramKindViewObject> kindRowsArray)
	{
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (HomeegramKindViewObject homeegramKindViewObject : kindRowsArray)
		{
			View layoutItem = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);
			//create a event for clicking a row
			layoutItem.setTag(homeegramKindViewObject.getHomeegramKindViewObjectType());
			layoutItem.setOnClickListener(conditionKindListener);
			// Set the right icon
			setConditionViewIcon(layoutItem, homeegramKindViewObject);
			//set description of row
			TextView detailsTextView = (TextView) layoutItem.findViewById(R.id.list_trigger_row_description_text);
			detailsTextView.setText(homeegramKindViewObject.getDescription());
			layout.addView(layoutItem);
		}
		HomeegrmConditionKindhorizontalScrollView.addView(layout);
	}
	
	private void setConditionViewIcon (View convertView ,HomeegramKindViewObject homeegramKindViewObject)
	{
		RelativeLayout triggerView = (RelativeLayout) convertView.findViewById(R.id.list_trigger_row_icon);
        switch (homeegramKindViewObject.getHomeegramKindViewObjectType()){
		case 1:
			//is a time condition
			triggerView.setBackgroundResource(R.drawable.icon_koalagram_time);
			break;
		case 2:
			//is a state from nodes
			triggerView.setBackgroundResource(R.drawable.dimmer0);
			break;
		case 4:
			// Celestial
			triggerView.setBackgroundResource(R.drawable.sunrise);
			break;
        }
	}
	
	// List order sets the display order: node state, time, celestial. The type numbers must match
	// the switch cases in onConditionKindButtonClick and setConditionViewIcon.
	private ArrayList<HomeegramKindViewObject> setHomeegramConditions ()
	{
		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();
		
		HomeegramKindViewObject currentKind = new HomeegramKindViewObject();
		currentKind.setHomeegramKindViewObjectType(2);
		currentKind.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(currentKind);
		
		
		currentKind = new HomeegramKindViewObject();
		currentKind.setHomeegramKindViewObjectType(1);
		currentKind.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(currentKind);

		currentKind = new HomeegramKindViewObject();		
		currentKind.setHomeegramKindViewObjectType(4);
		currentKind.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(currentKind);				
		
		return homeegramKindViewObject;
	}
	
	public void onConditionKindNodesButtonClick(View v)
	{
		RelativeLayout triggerView = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
		clickedNode = new Node();
		int nodeID = 0;
		try
		{
			// The icon's tag holds the node ID. If it is missing or not an Integer, nodeID stays 0
			// and clickedNode stays the blank Node created above.
			nodeID = (Integer)triggerView.getTag();
            
		}catch (Exception e) {
		}
		// If no node has this ID, clickedNode stays the blank Node.
		for (Node node : nodeArray)
		{
			if (nodeID == node.getNodeID())
			{
				clickedNode = node;
				break;
			}
		}

        boolean result = true;

		// Nodes with profile 5000 need a master code
		if(clickedNode.getProfile() == 5000 && clickedNode!=null
				&& !getSharedPreferences("MyPrefsFile", 0).contains("master_code")
				&& TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession))
			result = false;

        if(!result){
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            hintergrundConditionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
            hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
            if (conditionKindNodesClickedView != null)
            {
                hintergrundConditionKindNodes = (RelativeLayout) conditionKindSelectionClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
                hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
            }

            // When editing, the selected node row is scrolled to about half its width from the
            // left edge. For example, left 600 and width 200 give scrollTo(500). The call is
            // posted so the row has its measured size.
            if (virtualHomeegramConditionID != 0)
            {
                clickedViewConditionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
                HomeegramConditionKindNodeshorizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        HomeegramConditionKindNodeshorizontalScrollView.scrollTo(clickedViewConditionKindNodes.getLeft() - clickedViewConditionKindNodes.getWidth() / 2, 0);
                    }
                });
            }

            RelativeLayout kindLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
            // A second translucent layer covers the node list, and tapping it runs
            // onConditionKindNodesWithLayerClick.
            conditionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
            Animation anim2 = new AlphaAnimation(0.0f, 1.0f);
            anim2.setDuration(animationDuration);
            conditionKindNodesWithLayer.startAnimation(anim2);
            conditionKindNodesWithLayer.setOnClickListener(ConditionKindNodesWithLayerListener);
            RelativeLayout conditionKindSelection = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(animationDuration);
            conditionKindSelection.startAnimation(anim);
            conditionKindSelection.setVisibility(View.VISIBLE);

            conditionKindNodesWithLayer.setClickable(true);
            kindLinear.addView(conditionKindNodesWithLayer);
            // Add the selection views
            addViewsHorizentalConditionKindSelectionView(2);

            conditionKindNodesClickedView = v;
        }


	}
}
