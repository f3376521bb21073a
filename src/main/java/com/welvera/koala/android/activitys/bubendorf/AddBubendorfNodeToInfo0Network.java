/*
 * Sets up a blue action bar and fills the text and the Next button label from string resources.
 * Next replaces this page with the following info page, and Up and Back simply finish with a
 * slide-down exit.
 */
package com.welvera.koala.android.activitys.bubendorf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvera.koala.android.R;

/**
 * First info page of adding a Bubendorff node (started with "node_protocol" 12, which
 * AddBubendorfNodeToInfo2Network sends itself). Next opens that screen; nothing is sent from here.
 */
public class AddBubendorfNodeToInfo0Network extends AppCompatActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bubendorf_info_0_text_screen);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		actionBar.setTitle(getString(R.string.ADD_DEVICE_HEAD));
		}

		((TextView) findViewById(R.id.add_bubendorf_info_0_text)).setText(R.string.ADD_BUBENDORFF_INFO_0_PARAGRAPH);
		Button nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setText(R.string.ADD_BUBENDORFF_INFO_NEXT_BTN);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started from the application context with no extras, so the next page gets no
				// node data from here.
				startActivity(new Intent(getApplicationContext(), AddBubendorfNodeToInfo2Network.class));
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				// Info2 closes the whole flow on Up and Back, so this page is not kept beneath it.
				finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Only Home is handled, and the single case needs no break.
		case android.R.id.home:
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
		// True for every item, so the menu event never goes on to the default handling.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back behaves like Up and is consumed, so the default Back transition does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
