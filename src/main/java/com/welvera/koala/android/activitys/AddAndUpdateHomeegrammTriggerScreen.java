package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * InflateParams silences the lint warning for inflating layouts without a parent root, and
 * UseValueOf the warning for boxing with a constructor instead of valueOf.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {

	WelveraSettings settings;
	MenuItem menuItemSave;
	boolean menuItemSaveMustChangedNotVisiable=false;
	
	ImageView bottemView;
	LayoutInflater inflater;
	LinearLayout clickedViewTriggerKindNodes;
	LinearLayout clickedViewTriggerKindSelection;
	
	// data exchange buffer
	APILocalData  apiLocalDate;
	APICoreCommunication apiCoreCommunication;
	
	ArrayList<Node> nodeArray;
	ArrayList<HomeegramTriggerVirtualObject> homeegramTriggers;
	HomeegramTriggerVirtualObject trigger;

	String copyPreparatedValueText;


	// Selected Node
	Node clickedNode;

	// for the button, for the trigger kind
	View triggerKindClickedView;
	View triggerKindWithLayer;
	
	// for the button, for the trigger kind nodes
	View triggerKindNodesClickedView;
	View triggerKindNodesWithLayer;
	
	// for the button, for the trigger selection kind
	View triggerKindSelectionClickedView;
	View triggerKindSelectionWithLayer;
	ArrayList<View> triggerKindSelectionSetTimeViewsArray;
	int triggerKindSelectionClickedViewSavedTriggerType;
	int triggerKindSelectionClickedViewSavedPosition;

	
	
	HorizontalScrollView HomeegramTriggerKindhorizontalScrollView;
	HorizontalScrollView HomeegramTriggerKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;
	
	boolean isSwitchTriggerCklicked=false;
	boolean triggerKindSelectedClickedViewPressed=false;
	
	// for delete view
	LinearLayout triggerDeleteButton;
	
	
	RelativeLayout hintergrundTriggerKindNodes;
	
	// for homeegram kind views
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	
	// Both trigger ids start at zero.
	int virtualHomeegramTriggerID=0;
	int virtualHomeegramTriggerIDCopy=0;
	
	

	
	// time dialog
	static final int TIME_DIALOG_ID = 0;
	// The two dialog ids must stay distinct, or the dialogs cannot be told apart.
	static final int TIME_DIALOG_ID_2 = 1;
	
	TextView showTimeFromTimePicker;
	private int mHour;
	private int mMinute;
	private int celestialHour=0;
	private int celestialMin=0;
	// The celestial offset starts as "+" with zero hours and minutes, so a new celestial trigger
	// has no shift until one is set.
	private String celestialPositiveOrNegative="+";
	// Preset time of 7:30 used when no time has been picked yet.
	private int defaultHour=7;
	private int defaultMinutes=30;
	private boolean everyDayLayout=false;
	
	// All weekday flags start false, so no day is selected on a fresh trigger.
	private boolean monday=false;
	private boolean tuesday=false;
	private boolean wednesday=false;
	private boolean thursday=false;
	private boolean friday=false;
	private boolean saturday=false;
	private boolean sunnday=false;
	
	Handler guiHandler;
	
	// animation duration
	long animationDuration=150;


	// click listener
	private View.OnClickListener triggerKindListener=new View.OnClickListener()	{
		// Each listener is created once and only forwards to its handler, so one instance can be
		// attached to many generated views.
		public void onClick(View view) 	{
			onTriggerKindButtonClick(view);
		}
	};
	private View.OnClickListener triggerKindWithLayerListener=new View.OnClickListener()	{
		public void onClick(View view)	{
			onTriggerKindWithLayerClick(view);
		}
	};
	private View.OnClickListener triggerKindNodesListener=new View.OnClickListener()	{
		public void onClick(View view)	{
			onTriggerKindNodesButtonClick(view);
		}
	};
	private View.OnClickListener triggerKindNodesWithLayerListener=new View.OnClickListener()	{
		public void onClick(View view)	{
			onTriggerKindNodesWithLayerClick(view);
		}
	};
	private View.OnClickListener triggerSelectionKindListener=new View.OnClickListener()	{
		public void onClick(View view) 	{
			onTriggerSelectionKindButtonClick(view);
		}
	};
	private View.OnClickListener triggerKindSelectionWithLayerListener=new View.OnClickListener()	{
		public void onClick(View view)	{
			onTriggerKindSelectionWithLayerClick(view);
		}
	};
	private View.OnClickListener triggerKindSelectionSetTimeListener=new View.OnClickListener()	{
		public void onClick(View view)	{
			onTriggerKindSelectionSetTimeClick(view);
		}
	};
	private View.OnClickListener triggerKindSelectionSetEveryDayTimeListener=new View.OnClickListener()	{
		public void onClick(View view)	{
			onTriggerKindSelectionSetEveryDayTimeClick(view);
		}
	};


	// listener for the time dialog 
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
			new TimePickerDialog.OnTimeSetListener() {
		// The picked hour and minute are stored before updateDisplay runs, so the refresh sees the
		// new values. TimePickerDialog delivers hourOfDay as 0 to 23 and minute as 0 to 59.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};

}
