/*
 * Lets the user pick one of eight protocol values, 0 to 7, for one correspondent instance of a
 * node and send it with the Save button. onCreate looks up the node and the instance from the
 * intent extras, fetches the attribute that holds the protocol value, wires Save and draws the
 * selection. ButtonOnClick writes the picked value into that attribute in memory and redraws it
 * through updateLayout, which marks exactly one of the eight row icons as selected. The value goes
 * to APICoreCommunication only when Save is pressed. Back, Home and Save all close the screen with
 * the same slide transition.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsSelectCorespondentProtocolScreen extends AppCompatActivity {

	/**
	 * Node from APILocalData for the "nodeID" extra; if it is null, onCreate finishes at once and
	 * no listeners are set.
	 */
	Node node;
	/**
	 * Correspondent instance from the "corrospondent_instance" extra, 0 when the extra is missing;
	 * it picks which instance of the attribute is loaded.
	 */
	int corespondentInstance;
	/**
	 * Attribute holding the chosen protocol value, shared by the Save listener, updateLayout and
	 * ButtonOnClick; all three check it for null and do nothing with it when it is null.
	 */
	Attribute corrospondentProtocolTypeAttribute;
	
	/**
	 * Setup runs in this order: load the node, style the action bar, fetch the attribute, wire
	 * Save, then draw the initial selection from the attribute's current value.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_settings_select_corespondent_protocol_screen);
		
		// A missing "nodeID" extra falls back to 0, which is passed to getNode like any other id.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));
		corespondentInstance = getIntent().getIntExtra("corrospondent_instance", 0);
		
		// Without a node there is nothing to show or save, so the screen closes instead of showing
		// an empty list.
		if(node != null)
		{
			ActionBar actionBar = getSupportActionBar();
			if(actionBar != null)
			{
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);		
				ColorDrawable drawer = new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color));
		        actionBar.setBackgroundDrawable(drawer);
		        actionBar.setTitle(getString(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TITLE));
			}
			
			// 153: correspondent protocol type attribute
			corrospondentProtocolTypeAttribute = Functions.getSpecialAttribute(node, 153, corespondentInstance);
			
			((Button) findViewById(R.id.save_button)).setOnClickListener(new View.OnClickListener() {

				// Save sends the value only if an attribute was found; with a null attribute it
				// just closes the screen.
				@Override
				public void onClick(View view) {
					
					if(corrospondentProtocolTypeAttribute != null)
					{
						// Sends the result of getDeepValueCopy, not the field itself, to
						// updateAttribute, together with the isSimulationMode flag from
						// WelveraSettings.
						Attribute copyAttribute = corrospondentProtocolTypeAttribute.getDeepValueCopy();
						APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(copyAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
					}
					// Closes the screen whether or not a value was sent, and plays the same slide
					// transition as Back and Home.
					finish();
					overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				}
			});
			
			// Draws the icons once from the attribute's value as loaded, so the row that is
			// already stored shows as selected on entry.
			updateLayout();
		}
		else
		{
			// onResume still runs after this finish call, so its master code check can start
			// MainScreen even when the node was not found.
			finish();
		}
	}
	
	/**
	 * Runs on every return to the screen. If the "MyPrefsFile" preferences have no "master_code"
	 * key and the session code in WelveraSettings is empty, the screen opens MainScreen and closes
	 * itself. Either a stored code or a non-empty session code is enough to stay.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		if(!settings.contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)
		{
			startActivity(new Intent(getApplicationContext(), MainScreen.class));
			finish();
			return;
		}
	}
	
	/**
	 * Home closes the screen without saving, so any row picked since the last Save is not sent.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	int id = item.getItemId();
    	
        if (id == android.R.id.home) {
        	finish();
        	overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        // Items other than Home are also reported as handled, but nothing is done for them.
        return true;
    }
	
    /**
     * Back closes the screen the same way as Home, without sending the picked value.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK )
		{
	    	finish();
	    	overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	    	return true;
    	}
    	// Keys other than Back go to the default handling.
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Marks one row icon as selected and the other seven as not selected, using the attribute's
	 * current value: 0 none, 1 voice, 2 voice without ack, 3 SMS, 4 FSK, 5 the protocol_type row,
	 * 6 view_com, 7 VDS. For example, value 3 gives the SMS icon the select drawable and every
	 * other icon the not select drawable.
	 */
	private void updateLayout()
	{
		// Does nothing when the node or attribute is missing, so it is safe to call from
		// ButtonOnClick after the null check there.
		if(node != null && corrospondentProtocolTypeAttribute != null)
		{
			int protocolType = (int) corrospondentProtocolTypeAttribute.getCurrentValue();
			
			// A value outside 0 to 7 matches no case, and every icon keeps whatever drawable it
			// had before.
			switch (protocolType) {
				
				case 0:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
				
				case 1:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
				
				case 2:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
					
				case 3:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
				
				case 4:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
					
				case 5:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
					
				case 6:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				break;
					
				case 7:
					findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				break;
				
			}
		}
	}
	
	/**
	 * Maps the clicked row's view id to its protocol value, the same mapping that updateLayout
	 * reads back. Each branch sets both the target and the current value, because updateLayout
	 * draws from the current value. For example, a click on the SMS row sets 3 and moves the
	 * selected icon to the SMS row. Nothing is sent until Save.
	 */
	public void ButtonOnClick(View v)
	{
		// Without an attribute there is nothing to change, so clicks are ignored.
		if(corrospondentProtocolTypeAttribute == null) return;
		// Ids that are not one of the eight protocol rows fall through the switch and change
		// nothing.
		switch (v.getId()) {
		
		case R.id.protocol_type_fsk_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(4);
			corrospondentProtocolTypeAttribute.setCurrentValue(4);
			updateLayout();
			break;
			
		case R.id.protocol_type_none_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(0);
			corrospondentProtocolTypeAttribute.setCurrentValue(0);
			updateLayout();
			break;
			
		case R.id.protocol_type_protocol_type_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(5);
			corrospondentProtocolTypeAttribute.setCurrentValue(5);
			updateLayout();
			break;
			
		case R.id.protocol_type_sms_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(3);
			corrospondentProtocolTypeAttribute.setCurrentValue(3);
			updateLayout();
			break;

		case R.id.protocol_type_vds_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(7);
			corrospondentProtocolTypeAttribute.setCurrentValue(7);
			updateLayout();
			break;
			
		case R.id.protocol_type_view_com_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(6);
			corrospondentProtocolTypeAttribute.setCurrentValue(6);
			updateLayout();
			break;
			
		case R.id.protocol_type_voice_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(1);
			corrospondentProtocolTypeAttribute.setCurrentValue(1);
			updateLayout();
			break;
			
		case R.id.protocol_type_voice_no_ack_layout:
			corrospondentProtocolTypeAttribute.setTargetValue(2);
			corrospondentProtocolTypeAttribute.setCurrentValue(2);
			updateLayout();
			break;
		}
		
	}
}
