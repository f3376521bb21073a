/*
 * Shows the camera of one node full screen, using the node id from the nodeId extra; a missing or
 * zero id, or an id with no node in local data, finishes the activity. Each onResume reads special
 * attribute 179 of the node and builds a local and an online base URL from its decoded data. It
 * then pings the local URL on a background thread. The result is true for a 2xx response and false
 * for any other code or an exception, and it is applied on the UI thread by
 * HelperFunctionsForCamera.setNodeAdapterCameraAfterPing with the views set up in onCreate.
 */
package com.welvera.koala.android.activitys.iot;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.customviews.CustomVideoView;
import com.welvera.koala.android.functions.HelperFunctionsForCamera;

public class VideoViewFullScreenFragmentActivity extends AppCompatActivity {
	
	/**
	 * Views and node are filled in onCreate and then handed to the camera helper once the ping in
	 * onResume completes.
	 */
	CustomVideoView videoView;
	LinearLayout videoViewLayout;
	ImageView playButton;
	ProgressBar progressBar;
	Node node;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_videoview_fullscreen);
		Bundle extras = getIntent().getExtras();
		// A missing extra yields the default 0, which is handled the same as an unknown node.
		int nodeID = extras.getInt("nodeId", 0);
		
		// finish() does not end onCreate, so the else branch is what keeps the lookup and view
		// setup from running for id 0.
		if(nodeID == 0) finish();
		else {
			node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);
			if(node == null) {
				finish();
				return;
			}
		
			ActionBar actionbar = getSupportActionBar();
	        if(actionbar != null) {
	        	actionbar.setDisplayHomeAsUpEnabled(true);
	        	actionbar.setHomeButtonEnabled(true);
	        	actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
	        	actionbar.setTitle(Functions.decodeUTF(node.getName()));
	        }

			videoView = (CustomVideoView) findViewById(R.id.videoView);
			videoViewLayout = (LinearLayout) findViewById(R.id.videoView_layout);
			playButton = (ImageView) findViewById(R.id.videoView_play_button);
			progressBar = (ProgressBar) findViewById(R.id.progressbar);
			// Replaces the default spinner with a white rounded circular drawable; this progress
			// bar is passed to the camera helper along with the play button.
			progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getApplicationContext())
		    	    .color(Color.parseColor("#ffffff"))
					.sweepSpeed(1.0f).strokeWidth(6)
					.style(CircularProgressDrawable.Style.ROUNDED).build());
		}

	}
	
	/**
	 * Uses the same slide-right exit as onBackPressed and returns true for every item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}
	

    @Override
    protected void onResume() {
		super.onResume();
		//Load Video Here
		final Attribute surveillanceOnOff = Functions.getSpecialAttribute(node, 179);
		final String baseURLlocal = HelperFunctionsForCamera.getBaseURLLocal(Functions.decodeUTF(surveillanceOnOff.getData()));
		final String baseURLOnline  = HelperFunctionsForCamera.getBaseURLOnline(Functions.decodeUTF(surveillanceOnOff.getData()));
		
		// With an empty local URL no ping runs and the helper is never called, so the views stay
		// as laid out.
		if(baseURLlocal.length() != 0) {
			Runnable backgroundTask = new Runnable() {

				@Override
				public void run() {
					try {
						// sendGET does blocking network I/O, so it runs off the main thread; the
						// ping command is built from the raw attribute data, while the URLs use
						// the decoded form.
						final int responseCode = HelperFunctionsForCamera.sendGET(baseURLlocal + HelperFunctionsForCamera.getPingCommand(surveillanceOnOff.getData()));
						runOnUiThread(new Runnable() {
							@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
							@Override
							public void run() {
								// Views may only be changed on the UI thread, hence runOnUiThread;
								// a code such as 200 or 204 counts as success, while 301 or 404
								// yields false.
								HelperFunctionsForCamera.setNodeAdapterCameraAfterPing((responseCode >= 200 && responseCode < 300), videoView, baseURLlocal, baseURLOnline, surveillanceOnOff, VideoViewFullScreenFragmentActivity.this, playButton, progressBar);
								
							}
						});
					} catch (Exception e) {
						// If the ping throws, the stack trace is printed and the result is handled
						// as a failed ping.
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
							@Override
							public void run() {
								HelperFunctionsForCamera.setNodeAdapterCameraAfterPing(false, videoView, baseURLlocal, baseURLOnline, surveillanceOnOff, VideoViewFullScreenFragmentActivity.this, playButton, progressBar);
							}
						});
					}
				}
			};
			// AsyncTask.execute runs the Runnable on AsyncTask's default executor, so the main
			// thread is never blocked by the ping.
			AsyncTask.execute(backgroundTask);
			} 
		}
	
	@Override
	public void onBackPressed() {
		// Matches the home button's exit animation so both ways of leaving look the same.
		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
