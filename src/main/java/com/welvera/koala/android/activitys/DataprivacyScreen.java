/*
 * Shows one fixed text in a scrollable view under a gray action bar with an up arrow. Leaving by
 * the up arrow or by the back key finishes the screen and plays the same slide-to-the-right
 * animation either way.
 */
package com.welvera.koala.android.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.welvera.koala.android.R;

/**
 * Shows the data privacy text, opened from AccountInfoScreen.
 */
public class DataprivacyScreen extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataprivacy_screen);

		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns null when the theme provides no action bar, so the styling
		// is skipped in that case instead of throwing.
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			actionBar.setTitle(getString(R.string.SETTINGS_DATA_PRIVACY_HEAD));
		}

		TextView dataPrivacyText = (TextView) findViewById(R.id.data_privacy_text);
		dataPrivacyText.setText(R.string.SETTINGS_DATA_PRIVACY_TEXT);
		// The text is longer than a screen, so the view scrolls itself.
		dataPrivacyText.setMovementMethod(new ScrollingMovementMethod());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			// This is called right after finish so that this transition replaces the default exit
			// animation.
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		// Returns true for every item, marking it as handled even when it is not the home button.
		return true;
	}

	@Override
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
