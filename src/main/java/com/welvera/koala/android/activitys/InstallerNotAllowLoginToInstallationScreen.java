/*
 * Sets up a gray action bar with an Up arrow and a fixed title, then puts the explanation text
 * into its one text view; both ways out call finish with the same slide animation and do nothing
 * else.
 */
package com.welvera.koala.android.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.welvera.koala.android.R;

/**
 * Shown when the login is answered with 403: an installer may not log in to this installation.
 * Up and Back return to the login screen, which stays on the back stack.
 */
public class InstallerNotAllowLoginToInstallationScreen extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.installer_not_allow_login_to_installation_screen);

		ActionBar ab = getSupportActionBar();
		if (ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
			ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			ab.setTitle(getString(R.string.LOGIN_INSTALLER_NOT_ALLOWED_TITLE));
		}

		((TextView) findViewById(R.id.installer_not_allow_login_text)).setText(R.string.LOGIN_INSTALLER_NOT_ALLOWED_PARAGRAPH);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		// True is returned for every item, so no selected menu item goes on to the default
		// handling.
		return true;
	}

	/**
	 * Overrides Activity.onKeyDown; Back is consumed here so the custom animation replaces the
	 * default one, while other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
