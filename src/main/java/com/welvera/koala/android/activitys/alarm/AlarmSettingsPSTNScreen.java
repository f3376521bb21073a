/*
 * Edits two integer settings of a node, special attributes 163 and 164, using two text fields:
 * number of rings and number of double-call rings. onCreate looks up the node from the "nodeID"
 * extra and closes the screen if it is missing. setScreenContent fills each field from the
 * attribute's current value, recolours its underline as the text changes and limits typing with
 * InputFilterMinMax. When ButtonOnClick is called for the save button, it parses each field and
 * sends a copy of the attribute with the new target value only when it differs from the stored
 * target. It then closes the screen.
 */
package com.welvera.koala.android.activitys.alarm;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsPSTNScreen  extends AppCompatActivity 
{
    /**
     * Node resolved in onCreate; setScreenContent and ButtonOnClick both read attributes 163 and
     * 164 from it.
     */
    Node node;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alarm_settings_pstn_screen);
		
		// If the extra is absent, ID 0 is used; a null result closes the screen below instead of
		// building it.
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
	
	public boolean onOptionsItemSelected(MenuItem item) 
	{	
		// All menu items count as handled; only home closes the screen, with the slide-back
		// animation the back key also uses.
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
			EditText numberOfRingsEditText = (EditText)this.findViewById(R.id.number_of_rings_text);
			String numberOfRings = numberOfRingsEditText.getText().toString();
			
			// An update is sent only when the attribute exists, the field is not empty and the
			// parsed number differs from the stored target. For example, with target 5.0, the
			// field "5" sends nothing, while "7" sends a copy with target 7.0.
			Attribute ringNumberAttriibute = Functions.getSpecialAttribute(this.node, 163);
			Attribute updateAttribute = (ringNumberAttriibute != null) ? ringNumberAttriibute.getDeepValueCopy() : null;
			if ((updateAttribute != null) && (TextUtils.isEmpty(numberOfRings) == false) && (Float.valueOf(numberOfRings).floatValue() != updateAttribute.getTargetValue()))
			{	
				updateAttribute.setTargetValue(Float.valueOf(numberOfRings));
				
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			}
			
			EditText numberOfDoubleCallRingsEditText = (EditText)this.findViewById(R.id.number_of_double_call_rings_text);
			String numberOfDoubleCallRings = numberOfDoubleCallRingsEditText.getText().toString();
			
			Attribute doubleRingNumberAttriibute = Functions.getSpecialAttribute(this.node, 164);
			// The double-call field is checked the same way but independently, so either value can
			// be saved without the other.
			updateAttribute = (doubleRingNumberAttriibute != null) ? doubleRingNumberAttriibute.getDeepValueCopy() : null;
			if ((updateAttribute != null) && (TextUtils.isEmpty(numberOfDoubleCallRings) == false) && (Float.valueOf(numberOfDoubleCallRings).floatValue() != updateAttribute.getTargetValue()))
			{	
				updateAttribute.setTargetValue(Float.valueOf(numberOfDoubleCallRings));
				
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			}
			
			// The screen closes after both checks, whether or not anything was sent.
			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
	}
	
	private void setScreenContent()
	{
		try
		{
			TextView descriptionText;
			
			final RelativeLayout layout0 = (RelativeLayout)this.findViewById(R.id.number_of_rings_layout);
			final LinearLayout numberOfRingsEditTextLayout = (LinearLayout)layout0.findViewById(R.id.number_of_rings_text_underline);
			final EditText numberOfRingsEditText = (EditText)layout0.findViewById(R.id.number_of_rings_text);
			// This watcher only recolours the underline: gray while the field is empty, blue once
			// it holds text.
			numberOfRingsEditText.addTextChangedListener(new TextWatcher() 
			{
				public void afterTextChanged(Editable s) 
				{
					if (numberOfRingsEditText.getText().length() == 0)
					{
						numberOfRingsEditTextLayout.setBackgroundColor(AlarmSettingsPSTNScreen.this.getResources().getColor(R.color.underline_edittext_gray_color)); 
					}
					else
					{
						numberOfRingsEditTextLayout.setBackgroundColor(AlarmSettingsPSTNScreen.this.getResources().getColor(R.color.underline_edittext_blue_color));
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
					
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					
				}
		    });
			
			Attribute numberOfRingsAttribute = Functions.getSpecialAttribute(this.node, 163);
			if (numberOfRingsAttribute != null)
			{
				// The field shows the current value, while ButtonOnClick compares against the
				// target value. Both the text and the hint get the value, so the hint shows it
				// again if the user clears the field.
				numberOfRingsEditText.setText(Integer.valueOf((int)numberOfRingsAttribute.getCurrentValue()).toString());
				numberOfRingsEditText.setHint(Integer.valueOf((int)numberOfRingsAttribute.getCurrentValue()).toString());
				
				descriptionText = (TextView)(this.findViewById(R.id.number_of_rings_description_text));
				descriptionText.setText(getString(R.string.CONNECTED_PRODUCTS_PSTN_SETTINGS_NUMBER_OF_RINGS));
				
				// Filters are set after setText, so the prefilled value is not checked against
				// them. Later edits are limited to the attribute's own minimum and maximum, cut to
				// int.
				numberOfRingsEditText.setFilters(new InputFilter[]{new InputFilterMinMax(Integer.valueOf((int)numberOfRingsAttribute.getMinimum()).toString(), Integer.valueOf((int)numberOfRingsAttribute.getMaximum()).toString())});
			}
			
			
			final RelativeLayout layout1 = (RelativeLayout)this.findViewById(R.id.number_of_double_call_rings_layout);
			final LinearLayout numberOfDoubleCallRingsEditTextLayout = (LinearLayout)layout1.findViewById(R.id.number_of_double_call_rings_text_underline);
			final EditText numberOfDoubleCallRingsEditText = (EditText)layout1.findViewById(R.id.number_of_double_call_rings_text);
			// Same underline behaviour as the rings field, tied to the double-call underline.
			numberOfDoubleCallRingsEditText.addTextChangedListener(new TextWatcher() 
			{
				public void afterTextChanged(Editable s) 
				{
					if (numberOfDoubleCallRingsEditText.getText().length() == 0)
					{
						numberOfDoubleCallRingsEditTextLayout.setBackgroundColor(AlarmSettingsPSTNScreen.this.getResources().getColor(R.color.underline_edittext_gray_color)); 
					}
					else
					{
						numberOfDoubleCallRingsEditTextLayout.setBackgroundColor(AlarmSettingsPSTNScreen.this.getResources().getColor(R.color.underline_edittext_blue_color));
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
					
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					
				}
		    });
			
			Attribute numberOfDoubleCallRingsAttribute = Functions.getSpecialAttribute(this.node, 164);
			if (numberOfDoubleCallRingsAttribute != null)
			{
				// As above, the field is prefilled and hinted with the current value, not the
				// target.
				numberOfDoubleCallRingsEditText.setText(Integer.valueOf((int)numberOfDoubleCallRingsAttribute.getCurrentValue()).toString());
				numberOfDoubleCallRingsEditText.setHint(Integer.valueOf((int)numberOfDoubleCallRingsAttribute.getCurrentValue()).toString());
				
				descriptionText = (TextView)(this.findViewById(R.id.number_of_double_call_rings_description_text));
				descriptionText.setText(getString(R.string.CONNECTED_PRODUCTS_PSTN_SETTINGS_NUMBER_OF_DOUABLE_CALL_RINGS));
				
				// Double-call rings use a fixed range of 0 to 2, not the attribute's own limits.
				numberOfDoubleCallRingsEditText.setFilters(new InputFilter[]{new InputFilterMinMax(Integer.valueOf(0).toString(), Integer.valueOf(2).toString())});
			}
		}
		catch (Exception e)
		{
			// An exception stops the setup where it happened and is only printed, so later fields
			// may stay unfilled.
			e.printStackTrace();
		}
	}
	
	/**
	 * Input filter that accepts an edit only when the full text it would produce parses as an int
	 * between min and max. Otherwise the typed characters are dropped.
	 */
	public class InputFilterMinMax implements InputFilter 
	{
	    private int min, max;

	    public InputFilterMinMax(int min, int max) 
	    {
	        this.min = min;
	        this.max = max;
	    }

	    /**
	     * String form used by setScreenContent; a non-numeric argument makes parseInt throw
	     * NumberFormatException out of the constructor.
	     */
	    public InputFilterMinMax(String min, String max) 
	    {
	        this.min = Integer.parseInt(min);
	        this.max = Integer.parseInt(max);
	    }

	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
	    {
	        try 
	        {
	            // The candidate is the existing text with the new characters put in place of the
	            // replaced range. For example, "1" followed by typing "2" gives 12.
	            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
	            if (isInRange(this.min, this.max, input) == true)
	            {
	                // Returning null tells Android to keep the source text as typed.
	                return null;
	            }
	        } 
	        catch (NumberFormatException nfe) 
	        { 

	        }
	        // An empty string throws away the inserted characters. For example, with range 0..2
	        // and the field holding "1", typing "5" gives 15 and is dropped. Clearing the field
	        // also fails to parse, but a deletion's source is already empty, so the removal still
	        // happens.
	        return "";
	    }

	    private boolean isInRange(int a, int b, int c) 
	    {
	        // The bounds may come in either order and both ends are inclusive: isInRange(5, 2, 3)
	        // and isInRange(2, 5, 3) both return true.
	        return b > a ? c >= a && c <= b : c >= b && c <= a;
	    }
	}
}
