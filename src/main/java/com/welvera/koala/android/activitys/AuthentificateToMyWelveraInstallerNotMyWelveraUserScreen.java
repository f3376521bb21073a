/*
 * The screen holds no state. Up and Back both close it with the slide-right animation, and the
 * create-account button opens an external page and then closes the screen.
 */
package com.welvera.koala.android.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Shown to an installer without a MyWelvera account, and offers to create one in an external viewer.
 */
public class AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentificate_to_my_welvera_installer_not_myhager_user_screen);
		
		ActionBar ab = getSupportActionBar();
		if (ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			ab.setTitle(getString(R.string.LOGIN_NOT_MY_WELVERA_USER_TITLE));
		}
		
		//Editviews sollen erst bei click einen Focus bekommen nicht beim Load
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	     switch (item.getItemId()) 
	     {
	     	case android.R.id.home:
	     	{
	     		overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
		        finish();
	     	}
	     }
	     // Returns true for every item; only home acts.
	     return true;
	}
	
	/**
	 * Back closes the screen and counts as handled. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only the create-account button is handled; other view IDs are ignored.
	 */
	public void ButtonOnClick(View view)
	{
		switch (view.getId())
		{
			case R.id.create_myhager_account_button:
			{
				// When isBerkerApp is true the Berker create-account URL from WelveraSettings is
				// used, otherwise the standard one. ACTION_VIEW hands the URL to whichever app
				// handles it.
				if(HelperFunctions.isBerkerApp())
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WelveraSettings.getSettingsRef().myWelveraBerkerCreateAccountURL)));
				}
				else
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WelveraSettings.getSettingsRef().myWelveraCreateAccountURL)));
				}

				// Finishing right after the launch removes this screen from the back stack, so
				// returning from the viewer goes to the previous screen.
				finish();
				
				break;
			}
		}
	}
}
