/*
 * Shows a motion detector node's intrusion history as a list of dated rows, each of which opens
 * that entry's image. onCreate finds the node from the "nodeID" extra and its attribute with code
 * 137, and finishes the activity if either lookup fails. Each onResume splits that attribute's
 * data into entries, strips "_vod", orders them in reverse text order and builds one row per
 * entry, with the entry string as the row's tag. ButtonOnClick either opens the viewer for a
 * tapped row or asks for the history to be deleted and moves on to the update screen.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

@SuppressLint("InflateParams")
public class LastIntrusionsMotionDetectorScreen extends AppCompatActivity {
	
	/**
	 * Resolved once in onCreate; the click handlers read its ID.
	 */
	Node node;
	/**
	 * Its data is either empty, a single entry, or entries separated by ";".
	 */
	Attribute attributeImageReceived;
	/**
	 * Rebuilt from scratch on every onResume, so changes to the attribute data appear when the
	 * screen returns.
	 */
	ArrayList<String> entries;
	LayoutInflater inflater;
	boolean isAtLeastOneHanoverNotReady;
	/**
	 * Cleared and refilled in step with the list layout on each onResume.
	 */
	ArrayList<View> alarmPanelRowViews;
	Handler guiHandler;
	/**
	 * Read in onResume to check whether a "video_code" is stored.
	 */
	SharedPreferences pref;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_intrusions_motion_detector_screen);
		
		alarmPanelRowViews = new ArrayList<View>();
		guiHandler = new Handler();
		// Stays false unless the extra is non-zero, the node exists and it has attribute 137;
		// onResume relies on that attribute being non-null.
		boolean isOK = false;
		pref = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Bundle bundle = getIntent().getExtras();
		// A missing extra reads as 0 and leads to the finish branch.
		int nodeID = bundle.getInt("nodeID", 0);
		if(nodeID != 0) {
			node = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getNode(nodeID);
			if(node != null) {
				attributeImageReceived = Functions.getSpecialAttribute(node, 137);
				if(attributeImageReceived != null) isOK = true;
			}
		}
		
		if(isOK) {
			ActionBar actionBar = getSupportActionBar();
			if(actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
				actionBar.setTitle(Functions.decodeUTF(node.getName()));
			}
		} else {
			finish();
		}
	}
	
	
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		// Returns true for every item, including ones this switch does not handle.
		return true;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		// Only back is consumed; other keys go to the superclass.
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	
	@Override
	public void onResume() {
		// With no stored code and an empty session code, the user is sent to MainScreen; the rest
		// of this method still runs after finish().
		if(!pref.contains("video_code") && WelveraSettings.getSettingsRef().videoCodeForOneSession.length() == 0) {
			startActivity(new Intent(getApplicationContext(), MainScreen.class));
			finish();
		}
		
		super.onResume();
		
		entries = new ArrayList<String>();
		// StringTokenizer skips empty tokens, so "a;;b" or a trailing ";" still gives only two
		// entries.
		if(attributeImageReceived.getData().contains(";")) {
			StringTokenizer tokenizer = new StringTokenizer(attributeImageReceived.getData(), ";");
			while(tokenizer.hasMoreTokens()) {
				String one = tokenizer.nextToken();
				entries.add(one);
			}
		} else {
			// Empty data hides the remove-history button and leaves the list empty; a non-empty
			// value without ";" becomes the only entry.
			if(TextUtils.isEmpty(attributeImageReceived.getData())) {
				findViewById(R.id.remove_history_button).setVisibility(View.GONE);
			} else {
				entries.add(attributeImageReceived.getData());
			}
		}
		
		try {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.intrusion_list_layout);    	
			linearLayout.removeAllViews();
			alarmPanelRowViews.clear();

			// set() is not a structural change, so it does not break the for-each; indexOf finds
			// the first equal string, so each copy of a duplicate is replaced on its own pass.
			for(String one : entries) {
				if(one.contains("_vod")) {
					entries.set(entries.indexOf(one), one.replace("_vod", ""));
				}
			}

			// Sort entries
			Collections.sort(entries, new Comparator<String>() {
				@Override 
				public int compare(String lhs, String rhs) {
					return lhs.toLowerCase().compareTo(rhs.toLowerCase());
				}
			});
			if(!entries.isEmpty()) Collections.reverse(entries);
			for(String one : entries) {
				// Inflated without a parent and then added by hand, one row per entry.
				LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.list_row_selectable_item_with_text_text, null);

				TextView descriptionTextView = (TextView) rowView.findViewById(R.id.row_description_text);
				// An entry that does not parse shows an empty label, because getPictureDate
				// returns "".
				descriptionTextView.setText(getPictureDate(one));

				// The tag carries the entry, already stripped of "_vod", that ButtonOnClick passes
				// on as "history_data_string".
				rowView.setTag(one);
				linearLayout.addView(rowView);
				alarmPanelRowViews.add(rowView); 
			}
		} catch(Exception e) {
			finish(); 
		}
	}
	
	
	
	
	
	public void ButtonOnClick(View v) {
		switch(v.getId()) {
		// Row clicks read the entry string from the tag set in onResume.
		case R.id.listLinearLayoutRow: {
			Intent intent = new Intent(this, ImageViewerForHistoryMotionDetectorScreen.class);
			intent.putExtra("nodeID", node.getNodeID());
			intent.putExtra("history_data_string", (String) v.getTag());
			startActivity(intent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;
		}
		case R.id.remove_history_button:
		{
			// Sends the delete request with "deletedetectorhistory=1" for this node, then replaces
			// this screen with the update screen for the same node.
			APICoreCommunication.getAPIReference(getApplicationContext()).getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode, "deletedetectorhistory=1");
			Intent intent = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
			intent.putExtra("nodeID", node.getNodeID());
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			
			break;
		}
		}
	}
	
	
	
	
	
	private String getTimeAgo(String timestamp) {
		String timeAgoString = "";
		try {
			String working = timestamp.replace("_", " ");
			long currentTimeStampInSec = System.currentTimeMillis() / 1000;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd hhmmss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date d = sdf.parse(working);
			
			long logTimeStampInSec = d.getTime() / 1000;        
			long logTimeStampInSecUtc = logTimeStampInSec - ((GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"))).getTimeZone()).getRawOffset() / 1000;
			
			long differenceInSec = currentTimeStampInSec - logTimeStampInSecUtc;
			String workingString;
			if(differenceInSec > 0 && differenceInSec < 3600) {
				workingString = getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED);
				timeAgoString = workingString.substring(workingString.indexOf("{"));
				timeAgoString = timeAgoString.replace("{{time}}", ((Integer) (int) (differenceInSec / 60)).toString());
				timeAgoString = timeAgoString.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_MIN));
			} else if(differenceInSec > 0 && differenceInSec < (24 * 60 * 60)) {
				workingString = getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED);
				timeAgoString = workingString.substring(workingString.indexOf("{"));
				timeAgoString = timeAgoString.replace("{{time}}", ((Integer) (int) (differenceInSec / (60 * 60))).toString());
				
				if(differenceInSec < (60 * 60 * 2)) { // Between 1 and 1,9
					timeAgoString = timeAgoString.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_HOUR));
				} else { // Above 2.0
					timeAgoString = timeAgoString.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_HOURS));
				}
			} else {
				workingString = getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED);
				timeAgoString = workingString.substring(workingString.indexOf("{"));
				timeAgoString = timeAgoString.replace("{{time}}", ((Integer) (int) (differenceInSec / (24 * 60 * 60))).toString());
				
				if(differenceInSec < (24 * 60 * 60 * 2)) { // Between 1 and 1,9
					timeAgoString = timeAgoString.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_DAY));
				} else { // Above 2.0
					timeAgoString = timeAgoString.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_DAYS));
				}
			}
		} catch(Exception e) { }
		
		return timeAgoString;
	}
	
	
	
	/**
	 * Turns an entry such as "yyyyMMdd_HHmmss" into "dd.MM.yyyy | HH:mm", which drops the seconds.
	 * Both formatters use the device's default time zone, so the clock fields are not shifted. Any
	 * parse failure returns "".
	 */
	private String getPictureDate(String data) {
		String timeStamp = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date d = sdf.parse(data);
			
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy | HH:mm");		
			timeStamp = sdf2.format(d);
		} catch(Exception e) { }
		
		return timeStamp;
	}
}
