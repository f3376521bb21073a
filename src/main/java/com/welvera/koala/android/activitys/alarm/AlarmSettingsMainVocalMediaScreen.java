/*
 * Shows one selectable row for each value from 0 to the maximum of special attribute 167 of a
 * node, and writes the chosen index back as that attribute's target value. onCreate looks up the
 * node from the "nodeID" extra and closes the screen if it is missing. setScreenContent builds the
 * rows and preselects the one equal to the current target value. Row clicks store the index in the
 * shared field value and swap the select icons. When ButtonOnClick is called for the save button,
 * it sends a copy of the attribute with that target and closes the screen.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsMainVocalMediaScreen  extends AppCompatActivity 
{
    /**
     * Node resolved in onCreate; setScreenContent and ButtonOnClick both read attribute 167 from
     * it.
     */
    Node node;

    /**
     * Index of the selected row, shared by the row click listeners and ButtonOnClick. It starts at
     * 0 and stays 0 if no row matches the attribute's target value, so saving without a click then
     * writes 0.
     */
    int value = 0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alarm_settings_main_vocal_media_screen);
		
		// If the extra is absent, ID 0 is used; a null result closes the screen below.
		this.node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(this.getIntent().getIntExtra("nodeID", 0));
		
		if (this.node != null)
		{
			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null)
			{
			    actionBar.setDisplayHomeAsUpEnabled(true);
			    actionBar.setHomeButtonEnabled(true);
			    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			    actionBar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
			}
			
			this.setScreenContent();
		}
		else
		{
			this.finish();
		}
	}
	
	/**
	 * All menu items count as handled; only home closes the screen, with the same slide-back
	 * animation the back key uses.
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
	{	
		if (item.getItemId() == android.R.id.home)
		{
			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Back is consumed so the custom slide replaces the default exit; other keys go to the
	    // superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void ButtonOnClick(View v)
	{
		// save button clicked
		if (v.getId() == R.id.save_button)
		{
			// Without attribute 167 nothing is sent, but the screen still closes.
			Attribute monitorAttribute = Functions.getSpecialAttribute(this.node, 167);
			
			Attribute updateAttribute = (monitorAttribute != null) ? monitorAttribute.getDeepValueCopy() : null;
			if (updateAttribute != null)
			{	
				// The int index is stored as a float target value; for example, picking the row
				// tagged 2 sends 2.0.
				updateAttribute.setTargetValue((float)this.value);
				
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			}
			
			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
	}
	
	private void setScreenContent()
	{
		try
		{
			LinearLayout row;
			final LinearLayout rowLayout;
			TextView rowText;
			ImageView selectIcon;
			
			LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			rowLayout = (LinearLayout)this.findViewById(R.id.main_vocal_media_layout);
			// Existing children are removed so the list holds exactly the rows built below.
			rowLayout.removeAllViews();
			
			// one row per selectable vocal media: 0 is PSTN, the others are GSM
			Attribute mainVocalMideaAttribute = Functions.getSpecialAttribute(this.node, 167);
			if (mainVocalMideaAttribute != null)
			{
				// The bound is inclusive, so a maximum of 2 gives three rows, tagged 0, 1 and 2.
				for (int i = 0; i <= (int)mainVocalMideaAttribute.getMaximum(); i++)
				{
					row = (LinearLayout)inflater.inflate(R.layout.list_alarm_panel_row, null);
					row.setClickable(true);
					
					rowText = (TextView)row.findViewById(R.id.list_alarm_panel_row_text);
					if (i == 0)
					{
						rowText.setText(getString(R.string.CONNECTED_PRODUCTS_MAIN_VOCAL_MEDIA_SETTINGS_PSTN));
					}
					else
					{
						rowText.setText(getString(R.string.CONNECTED_PRODUCTS_MAIN_VOCAL_MEDIA_SETTINGS_GSM));
					}
					// The index is kept as the row's tag, and the click listener reads it back,
					// because the changing loop variable cannot be captured by the anonymous
					// class.
					row.setTag(i);
					row.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							value = (int)v.getTag();
							
							// set the icons
							ImageView selectIcon = (ImageView)v.findViewById(R.id.list_alarm_panel_row_select_icon);
							selectIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
							
							View iterView;
							// Each row whose tag differs from the new selection gets the
							// not-selected icon; a view whose tag cannot be read is skipped by the
							// empty catch.
							for (int i = 0; i <= rowLayout.getChildCount(); i++)
							{
								iterView = (View)rowLayout.getChildAt(i);
								try
								{
									int tagID = (int)iterView.getTag();
									if ((iterView != null) && (value != tagID))
									{
										selectIcon = (ImageView)iterView.findViewById(R.id.list_alarm_panel_row_select_icon);
										selectIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
									}
								}
								catch(Exception e)
								{
									
								}
							}
						}
					});
					
					// Preselecting from the attribute's current target value also sets value, so
					// saving without clicking keeps that choice.
					if ((int)mainVocalMideaAttribute.getTargetValue() == i)
					{
						value = i;
						selectIcon = (ImageView)row.findViewById(R.id.list_alarm_panel_row_select_icon);
						selectIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					}
					
					// The row is added only after its listener and icon are set, so every row in
					// the list is fully set up.
					rowLayout.addView(row);
				}
			}
		}
		catch (Exception e)
		{
			
		}
	}
}
