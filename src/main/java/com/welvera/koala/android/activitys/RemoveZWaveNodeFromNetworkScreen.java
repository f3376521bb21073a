/*
 * Activity with no layout: onCreate only calls the superclass, and every menu selection is
 * consumed without any action.
 */
package com.welvera.koala.android.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

@TargetApi(14)
public class RemoveZWaveNodeFromNetworkScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
        return true;
	}
}
