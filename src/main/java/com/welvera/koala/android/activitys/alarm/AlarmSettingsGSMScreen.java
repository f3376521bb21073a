/*
 * Lets the user edit two numeric codes kept in special attributes 165 and 166 of a node, using a
 * PIN field and a PUK field. onCreate looks up the node from the "nodeID" intent extra and closes
 * the screen if it is not found. setScreenContent then fills the fields and adds text watchers
 * that show the save button only while the PIN has 4 characters and the PUK has 8. When
 * ButtonOnClick is called for the save button, it sends a changed copy of each attribute whose
 * field is not empty through APICoreCommunication, then closes the screen. onResume sends the user
 * to MainScreen when there is neither a stored master code nor a session master code.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsGSMScreen  extends AppCompatActivity 
{	
    /**
     * Node resolved in onCreate from the nodeID extra; setScreenContent and ButtonOnClick both
     * read its attributes, so it must be set before either runs.
     */
    Node node;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alarm_settings_gsm_screen);
		
		// If the extra is absent, ID 0 is used; whether getNode returns a node decides below if
		// the screen is built at all.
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
			
			// Runs only when a node exists, because setScreenContent looks up attributes on it.
			this.setScreenContent();
		}
		else
		{
			// Without a node there is nothing to edit, so the activity closes without building its
			// content.
			this.finish();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// go back to the main screen if no master code is set
		SharedPreferences settings = this.getSharedPreferences("MyPrefsFile", 0);
		// Two sources count as a master code: the persisted "master_code" preference and the one
		// held for the current session. The screen is left only when both are missing.
		if (!settings.contains("master_code"))
		{
			if (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)
			{
				// MainScreen is started first and this activity then finishes, so MainScreen
				// replaces this screen.
				Intent nextScreen = new Intent(this.getApplicationContext(), MainScreen.class);
				this.startActivity(nextScreen);
				this.finish();
			}
		}
	}
	
	public boolean onOptionsItemSelected(MenuItem item) 
	{	
		// Every menu item is reported as handled, but only the home (up) button acts: it closes
		// the screen with the same slide-back animation as the back key.
		if (item.getItemId() == android.R.id.home)
		{
			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	// The overridePendingTransition call after finish replaces the default exit with a
	    	// left-to-right slide.
	    	this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        return true;
	    }
	    // Only back is consumed; other keys reach the default handling.
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only a click on a view with the save_button ID does anything; it writes each code whose
	 * field is filled and then closes the screen.
	 */
	public void ButtonOnClick(View v)
	{
		// save button clicked
		if (v.getId() == R.id.save_button)
		{
			EditText pinEditText = (EditText)this.findViewById(R.id.pin_text);
			String pinCode = pinEditText.getText().toString();
			
			// The new PIN text is set on a deep value copy of attribute 165, not on the node's own
			// attribute. Nothing is sent when the attribute is missing or the PIN field is empty.
			Attribute pinAttribute = Functions.getSpecialAttribute(this.node, 165);
			Attribute updateAttribute = (pinAttribute != null) ? pinAttribute.getDeepValueCopy() : null;
			if ((updateAttribute != null) && (TextUtils.isEmpty(pinCode) == false))
			{	
				updateAttribute.setData(pinCode);
				
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			}
			
			EditText pukEditText = (EditText)this.findViewById(R.id.puk_text);
			String pukCode = pukEditText.getText().toString();
			
			// The PUK is handled on its own: attribute 166 is updated even if the PIN update was
			// skipped, and the other way round.
			Attribute pukAttribute = Functions.getSpecialAttribute(this.node, 166);
			updateAttribute = (pukAttribute != null) ? pukAttribute.getDeepValueCopy() : null;
			if ((updateAttribute != null) && (TextUtils.isEmpty(pukCode) == false))
			{	
				updateAttribute.setData(pukCode);
				
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			}
			
			// The screen closes after a save click whether or not either update was sent.
			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
	}
	
	/**
	 * Both watchers are attached before the fields are prefilled, so the setText calls already
	 * fire them and colour the underlines. Any exception, such as a missing view, is printed and
	 * leaves the screen partly set up.
	 */
	private void setScreenContent()
	{
		try
		{
			final EditText pukEditText = (EditText)this.findViewById(R.id.puk_text);
			
			final EditText pinEditText = (EditText)this.findViewById(R.id.pin_text);
			final LinearLayout pinEditTextUnderline = (LinearLayout)this.findViewById(R.id.pin_text_underline);
			pinEditText.addTextChangedListener(new TextWatcher() 
			{
				public void afterTextChanged(Editable s) 
				{
					// An empty field gets the gray underline; any text gives the blue one.
					if (pinEditText.getText().length() == 0)
					{
						pinEditTextUnderline.setBackgroundColor(AlarmSettingsGSMScreen.this.getResources().getColor(R.color.underline_edittext_gray_color)); 
					}
					else
					{
						pinEditTextUnderline.setBackgroundColor(AlarmSettingsGSMScreen.this.getResources().getColor(R.color.underline_edittext_blue_color));
					}
					// Each watcher checks both fields, because typing in either one can complete
					// or break the 4-character PIN plus 8-character PUK condition. For example,
					// PIN "1234" with PUK "1234567" keeps the button hidden until the eighth PUK
					// character is typed.
					if ((pinEditText.getText().toString().length() == 4) && (pukEditText.getText().toString().length() == 8))
					{
						AlarmSettingsGSMScreen.this.setSaveButtonVisibility(true);
					}
					else
					{
						AlarmSettingsGSMScreen.this.setSaveButtonVisibility(false);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
					
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					
				}
			});
			Attribute pinAttribute = Functions.getSpecialAttribute(this.node, 165);
			// The decoded attribute data is shown only if every character is a digit. Because
			// isNumeric returns true for an empty string, empty data also passes and leaves the
			// field empty.
			if ((pinAttribute != null) && (isNumeric(Functions.decodeUTF(pinAttribute.getData())) == true))
			{
				pinEditText.setText(Functions.decodeUTF(pinAttribute.getData()));
			}
			
			final LinearLayout pukEditTextUnderline = (LinearLayout)this.findViewById(R.id.puk_text_underline);
			pukEditText.addTextChangedListener(new TextWatcher() 
			{
				public void afterTextChanged(Editable s) 
				{
					if (pukEditText.getText().length() == 0)
					{
						pukEditTextUnderline.setBackgroundColor(AlarmSettingsGSMScreen.this.getResources().getColor(R.color.underline_edittext_gray_color)); 
					}
					else
					{
						pukEditTextUnderline.setBackgroundColor(AlarmSettingsGSMScreen.this.getResources().getColor(R.color.underline_edittext_blue_color));
					}
					// Same rule as the PIN watcher, so the button state stays correct whichever
					// field changed last.
					if ((pinEditText.getText().toString().length() == 4) && (pukEditText.getText().toString().length() == 8))
					{
						AlarmSettingsGSMScreen.this.setSaveButtonVisibility(true);
					}
					else
					{
						AlarmSettingsGSMScreen.this.setSaveButtonVisibility(false);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
					
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					
				}
			});
			Attribute pukAttribute = Functions.getSpecialAttribute(this.node, 166);
			if ((pukAttribute != null) && (isNumeric(Functions.decodeUTF(pukAttribute.getData()))  == true))
			{
				pukEditText.setText(Functions.decodeUTF(pukAttribute.getData()));
			}
			
			// calculate visibility of save button
			if ((pinEditText.getText().toString().length() == 4) && (pukEditText.getText().toString().length() == 8))
			{
				// This explicit check is still needed, because the watchers fire only when a
				// setText ran. If neither attribute was usable, no watcher ran and the button
				// would otherwise keep its layout default.
				this.setSaveButtonVisibility(true);
			}
			else
			{
				this.setSaveButtonVisibility(false);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/** This will change the visibility of the save button
	 * @param set
	 */
	private void setSaveButtonVisibility(boolean set)
	{
		// INVISIBLE, unlike GONE, keeps the button's space in the layout, so showing or hiding it
		// does not move the other views.
		if (set == true)
		{
			this.findViewById(R.id.save_button).setVisibility(View.VISIBLE);
		}
		else
		{
			this.findViewById(R.id.save_button).setVisibility(View.INVISIBLE);
		}
	}
	
	/** checks if every char of the string is a digit
	 * @param str
	 * @return
	 */
	private static boolean isNumeric(String str)
	{
	  // An empty string returns true because the loop has nothing to reject. Character.isDigit
	  // also accepts non-ASCII digits, not only 0-9.
	  char[] charArray = str.toCharArray();
	  for (char c : charArray)
	  {
	    if (Character.isDigit(c) == false) 
	    {
	    	return false;
	    }
	  }
	  return true;
	}
}
