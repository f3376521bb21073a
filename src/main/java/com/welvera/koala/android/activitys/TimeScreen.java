/*
 * Shows the stored country, whether the stored time zone is in daylight time right now, and the
 * zone's short display name, all filled in once in onCreate. Back and the up button both close the
 * screen with a slide animation.
 */
package com.welvera.koala.android.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.Date;
import java.util.TimeZone;

public class TimeScreen extends AppCompatActivity {


@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.time_screen);
	
	ActionBar actionBar = getSupportActionBar();
	if (actionBar != null)
	{
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		actionBar.setTitle(getString(R.string.SETTINGS_TIME_HEAD));
	}

	// TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unknown stored zone
	// shows GMT values instead of failing.
	TimeZone timeZone = TimeZone.getTimeZone(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getTimeZone());
	TextView countryTextView = (TextView)findViewById(R.id.country_text);
	countryTextView.setText(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getCountry()));

	// Evaluated for the current moment, so the label reflects when the screen was opened, not when
	// it is read.
	boolean summerTimePeriode = timeZone.inDaylightTime(new Date());
	if (summerTimePeriode)
	{
		TextView summerTimePeriodeText = (TextView)findViewById(R.id.time_periode_id_text);
		summerTimePeriodeText.setText(getString(R.string.GENERAL_SUMMERTIME));
	}
	else
	{
		TextView standardTimePeriodeText = (TextView)findViewById(R.id.time_periode_id_text);
		standardTimePeriodeText.setText(getString(R.string.GENERAL_STANDARDTIME));
	}
	timeZone.getOffset(15L);
	TextView offSetTimeZoneText = (TextView)findViewById(R.id.time_zone_id_text);
	// With daylight set to false, the short standard-time name is shown even in summer; for
	// Europe/Berlin that is "CET", not "CEST", depending on the default locale.
	offSetTimeZoneText.setText(timeZone.getDisplayName(false, TimeZone.SHORT));
}


@Override
public boolean onOptionsItemSelected(MenuItem item)
{
	int itemId = item.getItemId();
	
	// Every menu item returns true, but only the up button closes the screen.
	if ((itemId) == android.R.id.home)
	{
		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	}
	return true;
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		return true;
	}
	// Keys other than back go to the default handling.
	return super.onKeyDown(keyCode, event);
}

}
