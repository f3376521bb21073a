package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.welvera.koala.android.R;
import java.util.ArrayList;

@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity{
    
    ImageView bottemView;
    
    ArrayList<View> triggerKindSelectionSetTimeViewsArray ;
    private boolean everyDayLayout = false;
    
    View triggerKindSelectionClickedView ;

    HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;
    
    View triggerKindSelectionWithLayer;
        
    long animationDuration = 150;
    
    int virtualHomeegramTriggerID = 0;


	/**
	 * called after Click on the selected TriggerKindSelections Item
	 * @param view 
	 * 			- the view that was clicked
	 */
    public void onTriggerKindSelectionWithLayerClick( View view )
	{
		final RelativeLayout triggerKindSelectienLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_layout );
		// Resets the trigger ID and the duration below, whatever an earlier selection set them to.
		virtualHomeegramTriggerID = 0;
		
		animationDuration = (long) 150;
		
		Animation animation;
		
		bottemView = (ImageView) findViewById( R.id.bottemView );
		if ( bottemView.getVisibility() == View.VISIBLE )
		{
			bottemView.setVisibility( View.GONE );
		}
		
		// Fades the kind selection from 37% to full opacity over animationDuration, 150 ms.
		animation = new AlphaAnimation( 0.37F, 1.0F );
		animation.setDuration( animationDuration );
		triggerKindSelectienLayout.startAnimation( animation );
		triggerKindSelectienLayout.removeView( triggerKindSelectionWithLayer );
		// Cleared so no stale reference to the removed layer remains.
		triggerKindSelectionWithLayer = null;
		
		final RelativeLayout triggerKindSelectienSetTimeLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_time_layout );
		if ( triggerKindSelectienSetTimeLayout.getVisibility() == View.VISIBLE )
		{
			// Assumes the scroll view holds a child while the set-time panel is visible; with
			// none, getChildAt(0) returns null and this throws. This reuses the 0.37-to-1.0
			// fade-in before it is reassigned below.
			HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation( animation );
			HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);
			triggerKindSelectionSetTimeViewsArray.clear();


			triggerKindSelectienSetTimeLayout.setVisibility( View.GONE );			
			// Hiding either time panel clears everyDayLayout.
			everyDayLayout = false;
			
			// A fresh fade-out from opaque to transparent, so each hidden panel gets its own
			// animation instance.
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectienSetTimeLayout.startAnimation( animation );
		}
		final RelativeLayout triggerKindSelectienSetEveryDayTimeLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_every_day_time_layout );
		if ( triggerKindSelectienSetEveryDayTimeLayout.getVisibility() == View.VISIBLE )
		{
			
			triggerKindSelectienSetEveryDayTimeLayout.setVisibility( View.GONE );
			everyDayLayout = false;
			
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectienSetEveryDayTimeLayout.startAnimation( animation );
		}
		final RelativeLayout triggerKindSelectienSetCelestialLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_celestial_layout );
		if ( triggerKindSelectienSetCelestialLayout.getVisibility() == View.VISIBLE )
		{
			
			triggerKindSelectienSetCelestialLayout.setVisibility( View.GONE );
			
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectienSetCelestialLayout.startAnimation( animation );
		}
		final RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_seekbar_layout );
		if ( triggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE )
		{
			triggerKindSelectionSetSeekbarLayout.setVisibility( View.GONE );
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectionSetSeekbarLayout.startAnimation( animation );
		}
		
		// Requires triggerKindSelectionClickedView to be non-null, so it must be read before the
		// reset below; a second call without a new selection throws a NullPointerException.
		LinearLayout triggerKindSelectionForLayer = (LinearLayout) triggerKindSelectionClickedView.findViewById( R.id.trigger_kind_selection_layout );
		triggerKindSelectionForLayer.setBackgroundResource( R.drawable.trigger_kind_selection_background_not_pressed );
		triggerKindSelectionClickedView = null;
	}

}
