/*
 * Lists the node's correspondent attributes as tappable rows and opens
 * AlarmSettingsCorespondentDetailScreen for the row tapped. onCreate loads the node from the
 * "nodeID" extra and closes the screen if it is missing. updateLayout builds one row per attribute
 * of type 154 and stores the attribute's instance in the row's tag. The click listener reads that
 * tag and passes the node id and the instance on through intent extras.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsSelectCorespondentScreen extends AppCompatActivity {

	/**
	 * Node whose attributes are listed; it is set in onCreate and is also used by the row click
	 * listeners to pass on the node id.
	 */
	Node node;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_settings_select_corespondent_screen);
		
		// A missing "nodeID" extra falls back to 0 before the lookup.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));
		
		if(node != null)
		{
			ActionBar actionBar = getSupportActionBar();
			if(actionBar != null)
			{
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);		
				ColorDrawable drawer = new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color));
		        actionBar.setBackgroundDrawable(drawer);
		        actionBar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
			}
			updateLayout();
		}
		else
		{
			finish();
		}
	}
	
	/**
	 * Same master code check as the protocol screen: with no stored "master_code" and an empty
	 * session code, the screen opens MainScreen and closes itself.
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
	 * Home closes the screen with the backward slide; other items are reported as handled and do
	 * nothing.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	int id = item.getItemId();
    	
        if (id == android.R.id.home) {
        	finish();
        	overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        return true;
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK )
		{
	    	finish();
	    	overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	    	return true;
    	}
    	// All keys other than Back are passed on to the system.
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Rebuilds the list from the node's attributes in the order getAttributes returns them, with
	 * one row for each attribute of type 154.
	 */
	private void updateLayout()
	{
		if(node != null )
		{
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			LinearLayout correspondentsScrollView = (LinearLayout) findViewById(R.id.correspondents_layout);
			// Clears old rows first, so a second call does not add the rows twice.
			correspondentsScrollView.removeAllViews();
			
			for (Attribute attribute : node.getAttributes()) 
			{
				// 154: correspondent attribute
				if(attribute.getAttributeType() == 154)
				{
					LinearLayout correspondentLayout = (LinearLayout) inflater.inflate(R.layout.list_row_selectable_item_with_only_text, null);
					
					// The instance goes in the tag so that the shared listener code can tell which
					// row was tapped.
					correspondentLayout.setTag(attribute.getInstance());
					correspondentLayout.setClickable(true);
					correspondentLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int correspondentInstance = (Integer) v.getTag();
							Intent intent = new Intent(getApplicationContext(), AlarmSettingsCorespondentDetailScreen.class);
							// These extra keys are the same ones the protocol screen reads, so the
							// instance chosen here reaches the screens that follow.
							intent.putExtra("nodeID",node.getNodeID());
							intent.putExtra("corrospondent_instance", correspondentInstance);
							startActivity(intent);
							overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
						}
					});
					
					TextView tv = (TextView) correspondentLayout.findViewById(R.id.list_row_text);
					
					// Instances above 8 show only the system label with no number. Instances up to
					// 8 show the row prefix, a space and the number, so instance 3 shows the
					// prefix followed by " 3".
					if(attribute.getInstance() > 8)
					{
						tv.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_CORRESPONDENT_ROW_SYSTEM_PREFIX));
					}
					else
					{
						tv.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_CORRESPONDENT_ROW_PREFIX) + " " + attribute.getInstance());
					}
					
					correspondentsScrollView.addView(correspondentLayout);
				}
			}
		}
	}
	
}
