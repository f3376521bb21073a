/*
 * Offers the IoT device technologies and starts the matching add screen with a node_protocol
 * extra: 12 for the Bubendorf option, 9 for Netatmo and 15 for tado. onCreate hides the Bubendorf
 * option unless the home settings list a cube of type 12. Each choice, the up button and Back all
 * finish this screen, so it leaves the back stack once the user picks or leaves.
 */
package com.welvera.koala.android.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.bubendorf.AddBubendorfNodeToInfo0Network;
import com.welvera.koala.android.activitys.iot.AddNetatmoToNetworkScreen;
import com.welvera.koala.android.activitys.iot.AddTadoToNetworkScreen;

public class AddNodeSelectTechnologieIotScreen extends AppCompatActivity {

	Handler guiHandler;
	APILocalData apiLocalData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_node_select_technologie_iot_screen);
		
		guiHandler = new Handler();
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

		ActionBar ab = getSupportActionBar();
		if (ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			ab.setTitle(getString(R.string.ADD_DEVICE_SELECT_TECHNOLOGY_HEAD));
		}

		//Prüfe ob ein Bubendorf Cube (Typ 12) vorhanden ist, wenn nicht dann Layout ausblenden
		boolean containsBubendorfCube = false;
		// Every cube is scanned without stopping at the first match; any single cube of type 12
		// keeps the option visible.
		for(Cube c : APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getCubes())
		{
			if(c.getType() == 12)
				containsBubendorfCube = true;
		}
			
		// GONE removes the layout from view and takes its space, so its click can no longer reach
		// ButtonOnClick.
		if(!containsBubendorfCube)	
			((View)findViewById(R.id.add_node_select_technology_add_bubendorff_device_layout)).setVisibility(View.GONE);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	     switch (item.getItemId()) 
	     {
		     case android.R.id.home:
		     {
		    	 finish();
		    	 overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
		     }
	     }
	     // Returns true for every item, so no menu item reaches the default handling; only home
	     // acts.
	     return true;
	}
	
	/**
	 * Dispatches on the tapped view's ID, and IDs not listed do nothing. Each branch starts the
	 * next screen, applies the forward slide, then finishes this one.
	 */
	public void ButtonOnClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.add_node_select_technology_add_bubendorff_device_layout:
			{
				Intent i = new Intent(getApplicationContext(),AddBubendorfNodeToInfo0Network.class);
				i.putExtra("node_protocol", 12);
				startActivity(i);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				finish();				
				break;
			}
		
			case R.id.add_node_select_technology_add_netatmo_layout:
			{
				Intent i = new Intent(getApplicationContext(),AddNetatmoToNetworkScreen.class);
				i.putExtra("node_protocol", 9);
				startActivity(i);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				finish();
				break;
			}
			
			case R.id.add_node_select_technology_add_tado_device_layout:
			{
				Intent i = new Intent(getApplicationContext(),AddTadoToNetworkScreen.class);
				i.putExtra("node_protocol", 15);
				startActivity(i);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				finish();
				break;
			}
		}
	}
	
	/**
	 * Back returns true and counts as handled, and closes the screen. Other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	finish();
	    	overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
