/*
 * Shows the backup-and-restore menu and opens the backup or restore screen for the tapped row.
 * ButtonOnClick picks the target screen from the tapped view's id and tells it, through the
 * "activityName" extra, which screen started it. Both the action bar's home button and the
 * hardware back key close this screen with the same slide-to-the-right animation.
 */
package com.welvera.koala.android.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.welvera.koala.android.R;

public class BackupAndRestoreScreen extends AppCompatActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_and_restore_screen);
		
		//init action bar
		ActionBar actionBar = getSupportActionBar();
		// The support action bar can be null when the theme has no action bar, so all title and
		// colour setup is skipped in that case.
		if(actionBar != null){					
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);		
			((AppCompatActivity) this).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			actionBar.setTitle(getString(R.string.SETTINGS_BACKUP_AND_RESTORE_HEAD));
		}
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:	
			// finish comes first so that the following overridePendingTransition applies to this
			// closing screen.
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);	
			break;
		}  
		// Returns true for every item, so even unhandled menu items count as consumed.
		return true;
	}  
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		} 
		// Other key codes go on to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	
	public void ButtonOnClick(View view) {
		switch (view.getId()) {			
		case R.id.backup_layout:
			Intent backup_and_restore_screen_intent = new Intent(getApplicationContext(), BackupScreen.class);
			// BackupScreen reads this extra and looks for MainScreen's simple name in it; this
			// name does not match, so BackupScreen uses the slide-right exit animation.
			backup_and_restore_screen_intent.putExtra("activityName", BackupAndRestoreScreen.class.getSimpleName());
			startActivity(backup_and_restore_screen_intent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;			

		case R.id.restore_layout:
			Intent intent = new Intent(getApplicationContext(), RestoreScreen.class);
			intent.putExtra("activityName", BackupAndRestoreScreen.class.getSimpleName());
			startActivity(intent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;	
		}		
	}
	

}
