package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * Activity that lets the user create or edit a trigger for a homeegram.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity
{	
	WelveraSettings settings;
	LayoutInflater inflater;
	
	HomeegramTriggerVirtualObject trigger;
	
	ArrayList<View> triggerKindSelectionSetTimeViewsArray;
	View triggerKindSelectionWithLayer;
	View triggerKindNodesWithLayer;
	View triggerKindNodesClickedView;
	View triggerKindWithLayer;
	
	// Decides whether saving keeps the current rrule (true) or rebuilds it from the weekday flags
	// (false).
	private boolean everyDayLayout = false;
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;	
	private boolean saturday = false;	
	private boolean sunnday = false;
	// 0 means no existing trigger is being edited, so choosing a kind creates a fresh trigger.
	int virtualHomeegramTriggerID = 0;
	int virtualHomeegramTriggerIDCopy = 0;

	View triggerKindClickedView;
	
	// Fade duration in milliseconds, passed to every AlphaAnimation on this screen.
	long animationDuration = 150;
	
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;
	HorizontalScrollView HomeegramTriggerKindNodeshorizontalScrollView;
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu) 
	{	
		getMenuInflater().inflate(R.menu.actionbar_with_text_item,menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{    
	    switch (item.getItemId())
	    {
	        case android.R.id.home:
	        	finish();
	    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        break;
	         
	        case R.id.action_item_text:
	        	boolean OK = false;
	        
	        	// Only the first non-null kind is validated, in this order: attribute, time,
	        	// switch, celestial.
	        	if(trigger.getHomeegramTriggerAttribute() != null)
	        	{
	        		// All three of attribute, node and operator must be non-zero for an attribute
	        		// trigger to count as complete.
	        		if (trigger.getHomeegramTriggerAttribute().getAttributeID() != 0 && trigger.getHomeegramTriggerAttribute().getNodeID() != 0 && trigger.getHomeegramTriggerAttribute().getOperator() != 0)
	            	{
	            		OK = true;
	            	}
	        	}
	        	else if(trigger.getHomeegramTriggerTime() != null)
	        	{
	        		// Both dtstart and rrule must already be non-empty before the weekday rule is
	        		// built.
	        		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 0 && trigger.getHomeegramTriggerTime().getRrule().length() > 0)
	            	{
	        			// In the every-day layout the existing rrule is kept as it is. Otherwise
	        			// it is rebuilt from the weekday flags, in Monday-to-Sunday order.
	        			if (everyDayLayout == false)
	        			{
	        				// With no weekday chosen, OK stays false and the incomplete-trigger
	        				// toast is shown.
	        				if (monday || tuesday || wednesday || thursday || friday || saturday || sunnday)
		            		{
		            			String rule = "FREQ=WEEKLY";
		            			rule += ";BYDAY=";
		            			
		            			if (monday)
		            			{
		            				rule += "MO";
		            				rule += ",";
		            			}
		            			
		            			if (tuesday)
		            			{
		            				rule += "TU";
		            				rule += ",";
		            			}
		            			
		            			if (wednesday)
		            			{
		            				rule += "WE";
		            				rule += ",";
		            			}
		            			
		            			if (thursday)
		            			{
		            				rule += "TH";
		            				rule += ",";
		            			}
		            			
		            			if (friday)
		            			{
		            				rule += "FR";
		            				rule += ",";
		            			}
		            			
		            			if (saturday)
		            			{
		            				rule += "SA";
		            				rule += ",";
		            			}
		            			
		            			if (sunnday)
		            			{
		            				rule += "SU";
		            				rule += ",";
		            			}
		            			
		            			// Drops the trailing comma left by the last day added. With Monday
		            			// and Friday set, "FREQ=WEEKLY;BYDAY=MO,FR," becomes
		            			// "FREQ=WEEKLY;BYDAY=MO,FR". The guard above ensures at least one
		            			// day, and so a comma, is always present.
		            			rule = rule.substring(0, rule.length()-1);
		            			
		            			trigger.getHomeegramTriggerTime().setRrule(rule);
		            			
		            			OK = true;
		            		}
	        			}
	        			else
	        				OK = true;
	            	}
	        	}
	        	else if (trigger.isSwitchTrigger() == true)
	        		OK = true;
	        	else if (trigger.getHomeegramTriggerCelestial() != null)
	        		OK = true;
	        	
	        	if (OK == true)
            	{
	        		boolean triggerExist = false;
	        		// The loop walks a snapshot, so changes to settings.newTriggers inside it do
	        		// not disturb the iteration.
	        		ArrayList<HomeegramTriggerVirtualObject> copyOfNewTriggersFromSettings = new ArrayList<HomeegramTriggerVirtualObject>();
	        		copyOfNewTriggersFromSettings.addAll(settings.newTriggers);
	        		
	        		for (HomeegramTriggerVirtualObject object : copyOfNewTriggersFromSettings)
	        		{
	        			// Matches on the copy of the ID, which onTriggerKindWithLayerClick does
	        			// not reset.
	        			if (object.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerIDCopy)
	        			{
	        				// Replaces the matching entry in place, so the trigger keeps its
	        				// position in the list.
	        				settings.newTriggers.set(settings.newTriggers.indexOf(object), trigger);
	        				
	        				if ((trigger.getHomeegramTriggerAttribute() != null))
	        				{
	        					// When the inner trigger ID is 0, the wrapper's homeegram trigger
	        					// ID is also set to 0.
	        					if (trigger.getHomeegramTriggerAttribute().getTriggerAttributeID() == 0)
	        						settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
	        				}
	        				else if((trigger.getHomeegramTriggerTime() != null))
		        			{
	        					if (trigger.getHomeegramTriggerTime().getTriggerTimeID() == 0)
	        						settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
		        			} 
	        				
	        				triggerExist = true;
	        			}
	        		}
	        		
	        		// No entry with the same ID was found, so the trigger is appended as a new
	        		// one.
	        		if (triggerExist == false)
	        			settings.newTriggers.add(trigger);
	        		
	        		finish();
	        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            	}
	        	else
	        		Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE), Toast.LENGTH_LONG).show();
	            break;
	    }
	    
	    return true;
	}
	
	public void ButtonOnClick(View view)
	{
		switch(view.getId())
		{		
			case R.id.deleteHomeegrammTrigger:
			case R.id.deleteHomeegrammTriggerText:
				// Removing while iterating the live list would throw
				// ConcurrentModificationException, so the loop walks a copy. Every entry with a
				// matching ID is removed.
				ArrayList<HomeegramTriggerVirtualObject> copyOfNewTriggersFromSettings = new ArrayList<HomeegramTriggerVirtualObject>();
				copyOfNewTriggersFromSettings.addAll(settings.newTriggers);
        		
        		for (HomeegramTriggerVirtualObject object : copyOfNewTriggersFromSettings)
        		{
        			if (object.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerID)
        			{
        				settings.newTriggers.remove(object);
        			}
        		}
        		
        		finish();
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				break;
				
			default:
				break;
		}
	}
	
	// Any key closes the screen with the back-slide transition, and the event is always consumed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		return true;
	}

	// Shows a dimming layer and the detail layout for the tapped kind. The tag selects the kind: 1
	// time, 2 event, 3 toggle, 6 celestial. Any other tag adds the layer without a detail layout.
	public void onTriggerKindButtonClick(View view)
	{
		LinearLayout listRowLayout =  (LinearLayout)view.findViewById(R.id.list_trigger_kind_layout_bg);
		listRowLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
		
		RelativeLayout addTriggerKindRelativeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_layout);
		triggerKindWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
		
		Animation myFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		myFadeInAnimation.setDuration(animationDuration);
		triggerKindWithLayer.startAnimation(myFadeInAnimation);
		
		triggerKindWithLayer.setOnClickListener(triggerKindWithLayerListener);
		
		RelativeLayout addTriggerLayout = null;
		// Each kind button must carry an Integer tag, because unboxing a missing tag fails.
		int tag = (Integer)view.getTag();

		switch(tag)
		{
			case 1:	//Timetrigger
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					addViewsHorizentalTriggerKindSelectionView(1);
					
					// A trigger loaded for editing is kept. A new one is built only when no
					// trigger ID is set.
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setHomeegramTriggerTime(new HomeegramTriggerTime());
					}
				break;
				
			case 2: //Eventtrigger
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
					addViewsHorizentalTriggerKindNodesView();
					
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setHomeegramTriggerAttribute(new HomeegramTriggerAttribute());
					}
				break;
				
			case 3: //Togglebutton
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					addViewsHorizentalTriggerKindSelectionView(3);
					
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setSwitchTrigger(true);
					}
				break;
			
			case 6: //Celestial
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					addViewsHorizentalTriggerKindSelectionView(6);
					
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setHomeegramTriggerCelestial(new HomeegramTriggerCelestial());
					}
				break;
				
				
			default:
				break;
		}
		
		if (addTriggerLayout != null)
		{
			myFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			myFadeInAnimation.setDuration(animationDuration);
			addTriggerLayout.startAnimation(myFadeInAnimation);
			
			addTriggerLayout.setVisibility(View.VISIBLE);
		}
			
		// Makes the layer take the taps itself, so its listener runs and views under it get no
		// clicks.
		triggerKindWithLayer.setClickable(true);
		addTriggerKindRelativeLayout.addView(triggerKindWithLayer);
		
		// Kept so onTriggerKindWithLayerClick can restore this row's unpressed background.
		triggerKindClickedView = view;
	}
	
	private View.OnClickListener triggerKindWithLayerListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			onTriggerKindWithLayerClick(view);
		}
	};
	
	// Tapping the layer cancels the chosen kind. It discards the trigger being built and hides
	// every detail layout that is currently visible.
	public void onTriggerKindWithLayerClick(View vi)
	{
		RelativeLayout addTriggerKindRelativeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_layout);
		Animation myFadeOutAnimation = new AlphaAnimation(0.37f, 1.0f);
		myFadeOutAnimation.setDuration(animationDuration);
		addTriggerKindRelativeLayout.startAnimation(myFadeOutAnimation);
		addTriggerKindRelativeLayout.removeView(triggerKindWithLayer);
		
		// After this, the next kind selection creates a new trigger instead of editing one.
		virtualHomeegramTriggerID = 0;
		
		animationDuration = 150;
		trigger = new HomeegramTriggerVirtualObject();
		
		RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
		
		if (triggerKindSelectionLayout.getVisibility() == View.VISIBLE)
		{
			triggerKindSelectionLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(myFadeOutAnimation);
			HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		}
		
		RelativeLayout setTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
		
		if (setTimeLayout.getVisibility() == View.VISIBLE)
		{
			HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(myFadeOutAnimation);
			HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);

			// The set-time child views were just removed, so their references are dropped too.
			triggerKindSelectionSetTimeViewsArray.clear();
			
			setTimeLayout.setVisibility(View.GONE);
			everyDayLayout = false;
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			setTimeLayout.startAnimation(myFadeOutAnimation);
		}
		
		RelativeLayout nodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
		
		if (nodesLayout.getVisibility() == View.VISIBLE)
		{
			HomeegramTriggerKindNodeshorizontalScrollView.getChildAt(0).startAnimation(myFadeOutAnimation);
			HomeegramTriggerKindNodeshorizontalScrollView.removeViewAt(0);
			nodesLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			nodesLayout.startAnimation(myFadeOutAnimation);
			triggerKindNodesClickedView = null;
		}
		
		RelativeLayout everyDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
		
		if (everyDayTimeLayout.getVisibility() == View.VISIBLE)
		{
			everyDayTimeLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			everyDayTimeLayout.startAnimation(myFadeOutAnimation);
	
			// Every-day mode is recorded only when its layout was visible. If the set-time layout
			// was also visible, this overrides the false set above.
			everyDayLayout = true;
		}
		
		RelativeLayout celestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
		
		if (celestialLayout.getVisibility() == View.VISIBLE)
		{
			celestialLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			celestialLayout.startAnimation(myFadeOutAnimation);
		}
		
		if(triggerKindSelectionWithLayer != null)
		{
			myFadeOutAnimation = new AlphaAnimation(0.37f, 1.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			triggerKindSelectionWithLayer.startAnimation(myFadeOutAnimation);
			triggerKindSelectionLayout.removeView(triggerKindSelectionWithLayer);
			// Cleared so a later cancel does not try to remove the same layer again.
			triggerKindSelectionWithLayer = null;
		}
		
		if(triggerKindNodesWithLayer != null)
		{
			myFadeOutAnimation = new AlphaAnimation(0.37f, 1.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			triggerKindNodesWithLayer.startAnimation(myFadeOutAnimation);
			nodesLayout.removeView(triggerKindNodesWithLayer);
			triggerKindNodesWithLayer = null;
		}
		
		RelativeLayout seekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);

		if (seekbarLayout.getVisibility() == View.VISIBLE)
		{	
			seekbarLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			seekbarLayout.startAnimation(myFadeOutAnimation);
		}
		
		LinearLayout listRowLayout =  (LinearLayout)triggerKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg);
		listRowLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		
		final ScrollView scrollView = (ScrollView)findViewById(R.id.new_trigger_scroll_view);
		// Posted so the scroll runs after the layout pass that follows the removals above.
		scrollView.post(new Runnable()
		{
			public void run()
			{
				scrollView.scrollTo(0, scrollView.getTop());
			}
		});
	}	
}
