/*
 * Top-level chooser for adding a device, with security, IoT and KNX options; each option opens its
 * own screen and closes this one. onCreate first looks up the logged-in user, and with none it
 * opens MainScreen and finishes. The security and KNX options stay only for role 1 or a local
 * admin with installer rights. The IoT option is hidden for role 3.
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
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.AddNodeSelectTechnologieSecurityDeviceScreen;
import com.welvera.koala.android.activitys.knx.AddKNXNodeToNetworkScreen;
import com.welvera.koala.android.functions.HelperFunctions;

public class AddNodeSelectTechnologieScreen extends AppCompatActivity {

	Handler guiHandler;
	APILocalData apiLocalData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_node_select_technologie_screen);
		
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

		//Prüfe ob angemeldeter User Rechte zum sehen hat
		User currentUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
		
		// With no user, the else branch is skipped, so getRole is never called on null.
		if(currentUser == null){
			Intent mainScreenIntent = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(mainScreenIntent);
			finish();
		}else{
			// Both tests must fail to hide the options. For example, role 2 without local
			// installer rights loses security and KNX, while role 1 always keeps them.
			if(!HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) && currentUser.getRole() != 1){
				//Layout mit: Security und KNX werden ausgeblendet
				findViewById(R.id.add_node_select_technology_add_security_device_layout).setVisibility(View.GONE);
				findViewById(R.id.add_node_select_technology_add_knx_device_layout).setVisibility(View.GONE);
			}
			// Independent of the test above. Role 3 without installer rights sees none of the
			// three options; with installer rights it keeps security and KNX but loses IoT.
			if(currentUser.getRole() == 3){
				//Layout mit : IoT wird ausgeblendet
				findViewById(R.id.add_node_select_technology_add_iot_device_layout).setVisibility(View.GONE);
			}
		}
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
	     // Returns true for every item, so only home acts and no item reaches the default
	     // handling.
	     return true;
	}
	
	/**
	 * Dispatches on the tapped view's ID, and IDs not listed do nothing. Each branch starts its
	 * screen with no extras, applies the forward slide, then finishes this one.
	 */
	public void ButtonOnClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.add_node_select_technology_add_security_device_layout:
			{
				Intent i = new Intent(getApplicationContext(),AddNodeSelectTechnologieSecurityDeviceScreen.class);
				startActivity(i);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				finish();
				break;
			}
			
			case R.id.add_node_select_technology_add_iot_device_layout:
			{
				Intent i = new Intent(getApplicationContext(),AddNodeSelectTechnologieIotScreen.class);
				startActivity(i);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				finish();
				break;
			}
		
			case R.id.add_node_select_technology_add_knx_device_layout:
			{
				Intent i = new Intent(getApplicationContext(),AddKNXNodeToNetworkScreen.class);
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
