package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import java.util.ArrayList;

/**
 * Rows are inflated with a null parent, and tags are boxed with new Integer. These annotations
 * silence the lint warnings for both.
 */
@SuppressLint({"InflateParams", "UseValueOf"}) 
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {

	// Time picker
	private int mHour;
	private int mMinute;
	// The default 7:30 is used for new triggers in the picker. The fallback text "07:30" shown
	// below uses the same time.
	private int defaultHour = 7;
	private int defaultMinutes = 30;

	// The views
	TextView showTimeFromTimePicker;
	LayoutInflater inflater;
	ArrayList<View> triggerKindSelectionSetTimeViewsArray;

	private boolean everyDayLayout = false;
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;

	// Zero is treated as "no existing trigger" everywhere it is checked: days start released and
	// the picker opens at the default time.
	int virtualHomeegramTriggerID = 0;

	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;

	ImageView bottemView;

	HomeegramTriggerVirtualObject trigger;

	private View.OnClickListener triggerKindSelectionSetTimeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			AddAndUpdateHomeegrammTriggerScreen.this.onTriggerKindSelectionSetTimeClick(view);
		}
	};

	// Toggles the pressed state of a weekday view or opens the time picker
	public void onTriggerKindSelectionSetTimeClick(View view) {
		// Any view other than the time text view is a weekday row. Its id is matched against the
		// rows in the list.
		if (view.getId() != R.id.add_trigger_kind_selection_set_time_textview){
			for (View triggerKindSelectionSetTimeView : triggerKindSelectionSetTimeViewsArray){
				if (triggerKindSelectionSetTimeView.getId() == view.getId()){
					// The background lives in the clicked row itself, so it is searched from that
					// row.
					LinearLayout layoutBackGround=(LinearLayout)view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					// The tag is always an Integer 0 or 1, set when the row is created and flipped
					// here. A view without such a tag would fail this cast.
					if (((Integer) view.getTag()).intValue() == 1){
						// Weekday was pressed, release it
						view.setTag(new Integer(0));
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
						// Ids outside 1 to 7 change no weekday flag, only the tag and background.
						switch (Integer.valueOf(view.getId())) {
						case 1:
							monday = false;
							break;
						case 2:
							tuesday = false;
							break;
						case 3:
							wednesday = false;
							break;
						case 4:
							thursday = false;
							break;
						case 5:
							friday = false;
							break;
						case 6:
							saturday = false;
							break;
						case 7:
							sunnday = false;
							break;
						default:
							break;
						}
					}else{
						// Weekday was not pressed, select it
						view.setTag(new Integer(1));
						triggerKindSelectionSetTimeView.setTag(new Integer(1));
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						switch (Integer.valueOf(view.getId())) {
						case 1:
							monday = true;
							break;
						case 2:
							tuesday = true;
							break;
						case 3:
							wednesday = true;
							break;
						case 4:
							thursday = true;
							break;
						case 5:
							friday = true;
							break;
						case 6:
							saturday = true;
							break;
						case 7:
							sunnday = true;
							break;
						default:
							break;
						}
					}
				}
			}
		}else{
			// Dialog id 0 is the picker for the weekday layout. Id 1 is used by the every-day
			// layout.
			showDialog(0);
		}
	}

	private void addViewsHorizentalTriggerKindSelectionSetTimeView(){

		// View where all other views of the trigger kinds are added
		LinearLayout triggerKindSelectionSetTimeViewsLayout= new LinearLayout(this);
		triggerKindSelectionSetTimeViewsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bottemView = (ImageView)findViewById(R.id.bottemView);
		// The bottom view is made visible once a time layout is built.
		if (bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE);
		}

		// Add the seven weekdays MON to SUN
		for (int i=0;i<7;i++){    
			// Create the weekday view
			View triggerKindSelectionSetTimeView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_set_time_row, null);

			// Set the day text and give if the tag ( 0 = not pressed /if pressed = 1)  	
			TextView trigger = (TextView) triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_text);
			switch (i+1) {
			case 1:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
				// A zero id counts as a new trigger, so all days start released. Otherwise the
				// weekday flags restore the pressed look and tag.
				if (virtualHomeegramTriggerID != 0){
					if (monday){
						LinearLayout layoutBackGround=(LinearLayout)triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionSetTimeView.setTag(new Integer(1));
					}else{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

				}else{
					triggerKindSelectionSetTimeView.setTag(new Integer(0));		
				}

				break;

			case 2:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
				if (virtualHomeegramTriggerID != 0){
					if (tuesday){		
						LinearLayout layoutBackGround=(LinearLayout)triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionSetTimeView.setTag(new Integer(1));
					}else{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

				}else{
					triggerKindSelectionSetTimeView.setTag(new Integer(0));		
				}

				break;

			case 3:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
				if (virtualHomeegramTriggerID != 0){								
					if(wednesday){
						LinearLayout layoutBackGround=(LinearLayout)triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionSetTimeView.setTag(new Integer(1));
					}else{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

				}else{
					triggerKindSelectionSetTimeView.setTag(new Integer(0));
				}

				break;

			case 4:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
				if (virtualHomeegramTriggerID != 0){			
					if(thursday){
						LinearLayout layoutBackGround=(LinearLayout)triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionSetTimeView.setTag(new Integer(1));	
					}else{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

				}else{
					triggerKindSelectionSetTimeView.setTag(new Integer(0));
				}

				break;

			case 5:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
				if (virtualHomeegramTriggerID != 0){								
					if (friday){
						LinearLayout layoutBackGround=(LinearLayout)triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionSetTimeView.setTag(new Integer(1));	
					}else{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

				}else{
					triggerKindSelectionSetTimeView.setTag(new Integer(0));
				}

				break;

			case 6:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
				if (virtualHomeegramTriggerID != 0){								
					if (saturday){
						LinearLayout layoutBackGround=(LinearLayout)triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionSetTimeView.setTag(new Integer(1));		
					}else{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

				}else{
					triggerKindSelectionSetTimeView.setTag(new Integer(0));
				}

				break;

			case 7:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
				if (virtualHomeegramTriggerID != 0){								
					if (sunnday){
						LinearLayout layoutBackGround=(LinearLayout)triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionSetTimeView.setTag(new Integer(1));
					}else{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

				}else{
					triggerKindSelectionSetTimeView.setTag(new Integer(0));
				}

				break;
			}

			// The textview from the timepicker dialog
			showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_time_textview);
			showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetTimeListener);			

			// Setup the view and add it to the list
			triggerKindSelectionSetTimeView.setOnClickListener(triggerKindSelectionSetTimeListener);
			// Ids 1 to 7 are what the switch in onTriggerKindSelectionSetTimeClick maps to Monday
			// through Sunday, so the loop order and these ids have to stay in step.
			triggerKindSelectionSetTimeView.setId(i+1);
			triggerKindSelectionSetTimeViewsArray.add(triggerKindSelectionSetTimeView);

			// Add the view to the layout
			triggerKindSelectionSetTimeViewsLayout.addView(triggerKindSelectionSetTimeView);
		}

		// Set all views to the horizontal scroll view	
		HomeegramTriggerSelectionSetTimehorizontalScrollView.addView(triggerKindSelectionSetTimeViewsLayout);

		// Update the display after the weekday views are created
		// The trigger start is set e.g. 2015-01-01T07:30
		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 2){				
			// These locals shadow the int fields mHour and mMinute, so showing the stored time
			// here leaves the picker fields unchanged.
			String mHour = "";
			String mMinutes ="";

			String triggerTimeForHourMinuts = trigger.getHomeegramTriggerTime().getDtstart();			
			try {
				// The offsets assume the two hour digits follow the 'T' directly with the minutes
				// right after, as in "20150101T073000": 'T' is at index 8, so the hour is "07" (9
				// to 10) and the minutes "30" (11 to 12). Without a 'T', indexOf gives -1 and the
				// first four characters are read instead.
				mHour = triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+1, triggerTimeForHourMinuts.indexOf("T")+3);
				mMinutes = triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+3, triggerTimeForHourMinuts.indexOf("T")+5);
			} catch (Exception e) {

			}
			showTimeFromTimePicker.setText(mHour+":"+mMinutes);
		}else{
			// Fallback text when the start string holds fewer than three characters. It matches
			// defaultHour and defaultMinutes.
			showTimeFromTimePicker.setText("07:30");
		}
	}

	public void onTriggerKindSelectionSetEveryDayTimeClick(View view) {
		if (view.getId() == R.id.add_trigger_kind_selection_set_every_day_time_textview){
			showDialog(1);
		}
	}

	private void setEveryDayLayout(){
		bottemView = (ImageView)findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE);
		}

		// The trigger start is set e.g. 2015-01-01T07:30
		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 2){
			String mHour = "";
			String mMinutes ="";

			String triggerTimeForHourMinuts = trigger.getHomeegramTriggerTime().getDtstart();
			try {
				mHour = triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+1, triggerTimeForHourMinuts.indexOf("T")+3);
				mMinutes = triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+3, triggerTimeForHourMinuts.indexOf("T")+5);
			} catch (Exception e) {

			}
			showTimeFromTimePicker.setText(mHour+":"+mMinutes);
		}else{
			showTimeFromTimePicker.setText("07:30");
		}
	}


	// With the deprecated showDialog, the activity calls onCreateDialog only the first time for
	// each id and reuses that dialog afterwards, so the start time read here is the one from the
	// first opening.
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {

		// Check which time picker was called
		switch (id) {
		case 0:

			// Read the time from an existing trigger, otherwise use the default time (e.g. 2015-01-01T07:30)
			if (virtualHomeegramTriggerID != 0){
				try {
					String triggerTimeForHourMinuts = trigger.getHomeegramTriggerTime().getDtstart();
					// A non-numeric substring throws NumberFormatException, which is caught, so
					// mHour keeps its previous value (0 before any assignment).
					mHour = Integer.valueOf(triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+1, triggerTimeForHourMinuts.indexOf("T")+3));
					// 0123456789
					// 2015-01-01T07:30 
				} catch (Exception e) {
					System.out.println();
				}

			}else{
				mHour = defaultHour;			 
			}

			if (virtualHomeegramTriggerID != 0){
				try {
					String triggerTimeForHourMinuts = trigger.getHomeegramTriggerTime().getDtstart();
					mMinute =Integer.valueOf(triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+3, triggerTimeForHourMinuts.indexOf("T")+5));
				} catch (Exception e) {
					System.out.println();
				}

			}else{
				mMinute = defaultMinutes;				
			}

			// The last argument true shows the picker in 24-hour format, which matches the hour
			// range 0 to 23 used in the trigger start.
			return new TimePickerDialog(this,
					mTimeSetListener, mHour, mMinute, true);

		case 1:

			if (virtualHomeegramTriggerID != 0){
				try {
					String triggerTimeForHourMinuts = trigger.getHomeegramTriggerTime().getDtstart();
					mHour = Integer.valueOf(triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+1, triggerTimeForHourMinuts.indexOf("T")+3));
				} catch (Exception e) {
					System.out.println();
				}

			}else{
				mHour = defaultHour;			 
			}

			if (virtualHomeegramTriggerID != 0){
				try {
					String triggerTimeForHourMinuts = trigger.getHomeegramTriggerTime().getDtstart();
					mMinute = Integer.valueOf(triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+3, triggerTimeForHourMinuts.indexOf("T")+5));
				} catch (Exception e) {
					System.out.println();
				}

			}else{
				mMinute = defaultMinutes;				
			}

			return new TimePickerDialog(this,
					mTimeSetListener, mHour, mMinute, true);

		}
		// Ids other than 0 and 1 yield no dialog.
		return null;
	}

	// updates the time in the text view if time was changed in picker dialog
	private void updateDisplay() {

		// Update time in textview

		showTimeFromTimePicker.setText(
				new StringBuilder().append(pad(mHour)).append(":")
				.append(pad(mMinute)));

		// Update the start time of the trigger
		if (everyDayLayout) {
			// Only hour and minute come from the picker. Date and seconds are taken from the
			// current time, so the start is rewritten to today at the chosen time.
			Time time = Functions.getCurrentTime();
			time.set(time.second, mMinute, mHour, time.monthDay, time.month, time.year);
			trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));		
		}else{

			Time time = Functions.getCurrentTime();
			time.set(time.second, mMinute, mHour, time.monthDay, time.month, time.year);
			trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
		}
	}

	// Add a zero if the value is lower than ten
	private static String pad(int c) {
		// Gives two digits for values 0 to 99, for example 5 becomes "05".
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

}
