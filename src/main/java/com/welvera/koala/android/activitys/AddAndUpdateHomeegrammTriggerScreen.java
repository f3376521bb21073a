/*
 * Builds and edits one trigger in an Android activity: the user picks a kind tile (time, event on
 * a device attribute, switch, or sunrise/sunset), for events then a device tile, then a preset
 * row, and finally fine-tunes the choice with weekday tiles, a time picker dialog, a seekbar or
 * three number pickers. Every choice writes straight into the trigger field, and each chosen level
 * is covered by a clickable overlay; tapping it undoes that choice, tears down the levels below
 * and resets virtualHomeegramTriggerID to 0. With a nonzero virtualHomeegramConditionID extra,
 * onCreate copies the saved entry from settings.newTriggers and replays the same click handlers
 * with zero-length fades to restore the screen. Save validates the trigger, builds the weekly rule
 * from the weekday flags and replaces or appends the entry in settings.newTriggers; delete removes
 * it. Preset rows carry a five-string tag (kind, row number, attribute ID, operator, value) that
 * the row handler and the replay both read.
 */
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
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ScrollView;
import android.widget.Toast;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.text.format.Time;
import android.app.Dialog;
import android.widget.SeekBar;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.widget.EditText;
import android.widget.NumberPicker;
import java.lang.reflect.Field;

/**
 * Activity that lets the user create or edit a trigger for a homeegram.
 */
/**
 * Activity that lets the user add or edit a homeegram trigger.
 */
/**
 * Sets up the celestial (sunrise/sunset) time offset pickers and holds helpers
 * that style number pickers.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {

	// Shared settings object from WelveraSettings.getSettingsRef(). Its newTriggers list is where
	// onCreate reads the trigger to edit, where save and delete write, and what
	// setHomeegramTriggers scans for an existing switch trigger.
	WelveraSettings settings;
	MenuItem menuItemSave;
	boolean menuItemSaveMustChangedNotVisiable=false;
	// Row of the node tile picked while restoring a saved trigger; kept in a field because the
	// Runnable posted in onTriggerKindNodesButtonClick reads it after layout to scroll the node
	// list.
	LinearLayout clickedViewTriggerKindNodes;
	// Row of the preset row picked while restoring; read by the Runnable posted in
	// onTriggerSelectionKindButtonClick after layout, for the same scrolling reason.
	LinearLayout clickedViewTriggerKindSelection;
	
	// data exchange buffer
	APILocalData  apiLocalDate;
	APICoreCommunication apiCoreCommunication;
	
	// Nodes offered as event sources; filled once in onCreate from the filtered local node list,
	// then used to build the node tiles and to resolve a tapped tile's node ID back to a Node.
	ArrayList<Node> nodeArray;
	ArrayList<HomeegramTriggerVirtualObject> homeegramTriggers;

	// Value text computed by showSeekbarLayout and read by the Runnable it posts; a field because
	// that Runnable runs 50 ms after the method has returned.
	String copyPreparatedValueText;

	// for the button, for the trigger kind
	View triggerKindClickedView;
	// Overlay laid over the kind list once a kind is chosen; onTriggerKindWithLayerClick removes
	// it. The field above keeps the tapped kind tile so its background can be released.
	View triggerKindWithLayer;
	
	// for the button, for the trigger kind nodes
	View triggerKindNodesClickedView;
	// Overlay over the node list after a node is accepted; null while no node is picked, which the
	// kind undo handler checks before removing it.
	View triggerKindNodesWithLayer;
	
	// for the button, for the trigger selection kind
	View triggerKindSelectionClickedView;
	// Overlay over the preset rows once a row is chosen; set back to null whenever it is removed,
	// so each undo handler can tell whether one is showing.
	View triggerKindSelectionWithLayer;
	// The seven weekday tiles of the weekly layout, ids 1 to 7.
	// onTriggerSelectionKindButtonClick's weekday handler finds the tapped day here by id, and the
	// list is cleared whenever the weekday row is torn down so a rebuilt row starts with fresh
	// entries.
	ArrayList<View> triggerKindSelectionSetTimeViewsArray;
	// Kind (tag[0]) of the preset row tapped last; together with
	// triggerKindSelectionClickedViewSavedPosition it decides whether a new tap hits the same row.
	int triggerKindSelectionClickedViewSavedTriggerType;

	
	
	// Holds the kind tiles; built once in onCreate and never rebuilt.
	HorizontalScrollView HomeegramTriggerKindhorizontalScrollView;
	// Holds the node tiles; gets a new child each time the event kind is chosen and loses it on
	// undo, since a HorizontalScrollView accepts only one direct child.
	HorizontalScrollView HomeegramTriggerKindNodeshorizontalScrollView;
	// Holds the weekday tiles of the weekly time layout; same one-child rule, the undo handlers
	// remove child 0 before a new row is added.
	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;
	
	// Value of the is_switch_trigger intent extra; when true the switch kind is offered even if
	// settings.newTriggers already holds a switch trigger.
	boolean isSwitchTriggerCklicked=false;
	
	// for delete view
	LinearLayout triggerDeleteButton;
	
	
	// Background layout of a node tile, reused for both the newly picked tile and the previously
	// picked one in onTriggerKindNodesButtonClick.
	RelativeLayout hintergrundTriggerKindNodes;
	
	// for homeegram kind views
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	// Virtual ID the screen was opened with. virtualHomeegramTriggerID is reset to 0 by every
	// overlay tap, so save and delete look the entry up by this copy instead; 0 means a new
	// trigger.
	int virtualHomeegramTriggerIDCopy=0;
	
	

	
	// time dialog
	static final int TIME_DIALOG_ID = 0;
	// showDialog and onCreateDialog use the plain values 0 (weekly time label) and 1 (daily time
	// label), which equal these two constants.
	static final int TIME_DIALOG_ID_2 = 1;
	// Minute shown in and picked from the time dialogs; with mHour it is written into the label
	// and the trigger start by updateDisplay.
	private int mMinute;
	// Minute part (0 to 59) of a sunrise/sunset offset; onCreate fills it from a saved offset and
	// the minute picker updates it.
	private int celestialMin=0;
	// Sign of the offset as text, "+" or "-"; it is also the label prefix, and the pickers compare
	// it with "+" to decide the sign of the stored offset.
	private String celestialPositiveOrNegative="+";
	// Minute of the default start for new time triggers; with defaultHour 7 the default start
	// reads 07:30.
	private int defaultMinutes=30;
	
	// Weekday flags of a weekly time trigger, Monday to Sunday (sunnday is Sunday). They are
	// filled from the rule's BYDAY part, toggled by the weekday tiles and turned into the BYDAY
	// list when saving.
	private boolean monday=false;
	private boolean tuesday=false;
	private boolean wednesday=false;
	private boolean thursday=false;
	private boolean friday=false;
	private boolean saturday=false;
	private boolean sunnday=false;
	
	// Main-thread Handler created in onCreate; showSeekbarLayout uses it to post the value text
	// with a delay.
	Handler guiHandler;


	// click listener
	private View.OnClickListener triggerKindListener=new View.OnClickListener()	{
		// The listener fields only forward the tapped view to the matching handler method; one
		// instance serves every tile of its kind.
		public void onClick(View view) 	{
			onTriggerKindButtonClick(view);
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


	// listener for the time dialog 
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
			new TimePickerDialog.OnTimeSetListener() {
		// Runs when the user confirms either time dialog; stores the picked hour and minute, which
		// updateDisplay writes into the current label and the trigger start.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};

	// Hour part of the sunrise/sunset offset; the hour picker allows 0 to 3, and it stays 0 on a
	// fresh screen.
	private int celestialHour = 0;

	// Fade length in ms for every show and hide animation. onCreate sets it to 0 while replaying a
	// saved trigger so the restored sections appear at once; every overlay tap sets it back to
	// 150.
	long animationDuration=150;

	// Sets up the screen and, for an existing trigger, restores it. The order matters: the
	// inflater, settings, scroll views, node list and the placeholder trigger and clickedNode must
	// exist before the kind tiles are built and before the replay below calls the click handlers,
	// which use all of them.
	@Override
	public void onCreate(Bundle savedInstanceState) {

		menuItemSaveMustChangedNotVisiable = false;

		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_and_update_homeegramm_trigger_screen);

		// Read before setHomeegramTriggers, which uses it to decide whether the switch kind is
		// offered.
		isSwitchTriggerCklicked = getIntent().getBooleanExtra("is_switch_trigger", false);

		// Inflater from the application context; every tile and overlay of the screen is inflated
		// through it with a null parent.
		inflater=(LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		settings = WelveraSettings.getSettingsRef();

		// Placeholder so later code never reads a null trigger; replaced by a copy of the saved
		// trigger when editing, or by a new object with the right sub-object once a kind is
		// picked.
		trigger = new HomeegramTriggerVirtualObject();

		// The four horizontal lists are looked up once; the click handlers later add and remove
		// their single child.
		HomeegramTriggerKindhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_view);
		HomeegramTriggerKindNodeshorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_nodes_view);
		HomeegramTriggerSelectionhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_view);
		HomeegramTriggerSelectionSetTimehorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_set_time_view);

		// Starts empty; filled only when the weekly weekday row is built.
		triggerKindSelectionSetTimeViewsArray = new ArrayList<View>();

		nodeArray = new ArrayList<Node>();

		guiHandler = new Handler();

		// Local data and core communication are process-wide references from the application
		// context; local data supplies the node list now and single nodes by ID during the replay.
		apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		// Empty node so that profile and attribute checks made before any node tile is tapped have
		// an object to read.
		clickedNode=new Node();

		// Only the filtered nodes become node tiles; a saved event trigger whose node is not among
		// them finds no tile during the replay, which then ends in the catch below and closes the
		// screen.
		nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));

		// Builds the kind list and its tiles; each tile's tag is its kind number, which the replay
		// below searches for.
		homeegramKindViewObject = setHomeegramTriggers();
		addViewsHorizentalTriggerKindView(homeegramKindViewObject);

		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout)).setVisibility(View.GONE);
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout)).setVisibility(View.GONE);
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout)).setVisibility(View.GONE);
		// All lower sections start hidden; each becomes visible only through the click handler of
		// the level above. everyDayLayout stays false because no daily layout is showing.
		this.everyDayLayout=false;
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout)).setVisibility(View.GONE);
		this.everyDayLayout=false;
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout)).setVisibility(View.GONE);
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout)).setVisibility(View.GONE);

		// ist es ein bestehender Trigger, dann setze alle values die von belang sind
		virtualHomeegramTriggerID = getIntent().getIntExtra("virtualHomeegramConditionID", 0);
		// The copy keeps the opening ID after overlay taps reset virtualHomeegramTriggerID; 0, the
		// default for a missing extra, means a new trigger.
		virtualHomeegramTriggerIDCopy = virtualHomeegramTriggerID;

		// Edit path: copy the saved trigger, then replay the taps that would have produced it.
		if (virtualHomeegramTriggerID != 0) {

			// Zero-length fades during the replay so the restored sections show at once.
			animationDuration=0;

			// set values on this
			for (final HomeegramTriggerVirtualObject tempCondition : settings.newTriggers) {
				// The matching entry is copied field by field into new objects, so changes made on
				// this screen do not reach the list entry until save puts this trigger in its
				// place. The loop stops after the first matching entry that has an attribute, time
				// or sun sub-object; a matching switch trigger has none, so the scan continues
				// past it.
				if (tempCondition.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerID) {
					trigger.setHomeegramTriggerID(tempCondition.getHomeegramTriggerID());
					trigger.setSwitchTrigger(tempCondition.isSwitchTrigger());
					trigger.setVirtualHomeegramTriggerID(tempCondition.getVirtualHomeegramTriggerID());

					if (tempCondition.getHomeegramTriggerAttribute() != null) {
						// Each field of the attribute sub-object is copied, including the trigger
						// attribute ID that save checks for 0.
						final HomeegramTriggerAttribute homeegramTriggerAttribute = new HomeegramTriggerAttribute();

						homeegramTriggerAttribute.setAttributeID(tempCondition.getHomeegramTriggerAttribute().getAttributeID());
						homeegramTriggerAttribute.setNodeID(tempCondition.getHomeegramTriggerAttribute().getNodeID());
						homeegramTriggerAttribute.setOperator(tempCondition.getHomeegramTriggerAttribute().getOperator());
						homeegramTriggerAttribute.setTriggerAttributeID(tempCondition.getHomeegramTriggerAttribute().getTriggerAttributeID());

						homeegramTriggerAttribute.setValue(tempCondition.getHomeegramTriggerAttribute().getValue());

						trigger.setHomeegramTriggerAttribute(homeegramTriggerAttribute);
						break;
					} else if (tempCondition.getHomeegramTriggerTime() != null) {
						// Start, rule and time ID are copied; the replay below chooses the weekly
						// or daily row from the rule.
						final HomeegramTriggerTime homeegramTriggerTime = new HomeegramTriggerTime();

						homeegramTriggerTime.setDtstart(tempCondition.getHomeegramTriggerTime().getDtstart());
						homeegramTriggerTime.setRrule(tempCondition.getHomeegramTriggerTime().getRrule());
						homeegramTriggerTime.setTriggerTimeID(tempCondition.getHomeegramTriggerTime().getTriggerTimeID());

						trigger.setHomeegramTriggerTime(homeegramTriggerTime);
						break;
					} else if (tempCondition.getHomeegramTriggerCelestial() != null) {
						// Offset in minutes and celestial type are copied; type 1 selects the
						// sunrise row and type 2 the sunset row below.
						final HomeegramTriggerCelestial homeegramTriggerCelestial = new HomeegramTriggerCelestial();

						homeegramTriggerCelestial.setTimeOffset(tempCondition.getHomeegramTriggerCelestial().getTimeOffset());
						homeegramTriggerCelestial.setCelestialType(tempCondition.getHomeegramTriggerCelestial().getCelestialType());

						trigger.setHomeegramTriggerCelestial(homeegramTriggerCelestial);
						break;
					}
				}
			}

			if (trigger != null) {

				// (1) Art des Triggers bestimmen und den passenden View suchen
				View currentTrigger= new View(getApplicationContext());
				// Kind number of the saved trigger, matching the tile tags: 2 attribute event, 1
				// time, 6 sun, 3 switch. It stays 0 when nothing is set; no tile carries 0, so
				// then nothing is replayed.
				int typeToCheck=0;

				if (trigger.getHomeegramTriggerAttribute() != null) {
					typeToCheck=2;

				} else if (trigger.getHomeegramTriggerTime() != null) {

					typeToCheck=1;


				} else if (trigger.getHomeegramTriggerCelestial() != null) {

					typeToCheck=6;

				} else if (trigger.isSwitchTrigger() == true) {
					typeToCheck=3;
				}

				// ueber die items der HScrollview selbst iterieren und dieses ITEM waehlen
				LinearLayout container=(LinearLayout)HomeegramTriggerKindhorizontalScrollView.getChildAt(0);

				// Child 0 of the kind scroll view is the row built by
				// addViewsHorizentalTriggerKindView; each tile there carries the Integer tag set
				// there, so the cast below holds.
				for (int position=0; position< container.getChildCount();position++) {

					View child =container.getChildAt(position);

					if(((Integer)child.getTag()).intValue()==typeToCheck){
						currentTrigger=child;
						break;
					}
				}

				// (2)
				if (currentTrigger.getTag()!= null) {

					// click to chose the current trigger
					try {
						// The placeholder View has no tag, so this runs only when a tile was
						// found. The tap builds the preset rows for the kind and, because
						// virtualHomeegramTriggerID is not 0, keeps the copied trigger instead of
						// creating a new one.
						this.onTriggerKindButtonClick(currentTrigger);

						// Placeholders with null tags; they are replaced only when a matching row
						// or node tile is found, so each later click runs only on a match.
						View triggerSelectionView= new View(getApplicationContext());
						View choseNodeView= new View(getApplicationContext());


						// (3)
						//Time
						if(typeToCheck==1){

							// The preset rows built by the kind tap above are child 0 of the
							// selection scroll view.
							LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

							boolean once=false;
							boolean repeat=false;

							// A rule containing WEEKLY selects row 1 and one containing DAILY row
							// 2; any other rule selects no row. Example: "FREQ=DAILY;INTERVAL=1"
							// sets once and picks row 2, the daily row.
							if(trigger.getHomeegramTriggerTime().getRrule().contains("WEEKLY")){
								once=false;
								repeat=true;
							}
							else if(trigger.getHomeegramTriggerTime().getRrule().contains("DAILY")){
								once=true;
								repeat=false;
							}
							else{
								once=false;
								repeat=false;
							}


							for (int position=0; position< container1.getChildCount();position++) {

								View child =container1.getChildAt(position);

								// Row numbers are stored as strings in tag[1]; the two time rows
								// are 1 (weekly) and 2 (daily).
								if( (Integer.parseInt(((String[])child.getTag())[1])==1&&repeat==true) ||
										(Integer.parseInt(((String[])child.getTag())[1])==2&&once==true)){
									triggerSelectionView=child;
									break;
								}
							}

							// click to chose the current option
							if(triggerSelectionView.getTag()!=null){
								// Replays the row tap, which shows the weekday or daily layout and
								// reads the weekday flags and start time from the copied rule.
								this.onTriggerSelectionKindButtonClick(triggerSelectionView);
							}

						}
						// (4)
						//Celestial
						else if(typeToCheck==6){

							LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

							// The sign follows the stored offset; an offset of 0 counts as "+".
							if(trigger.getHomeegramTriggerCelestial().getTimeOffset()<0){
								this.celestialPositiveOrNegative="-";
							}else{
								this.celestialPositiveOrNegative="+";
							}

							// wandle Zeitoffset in Stunde und Minuten um
							int i=(int)(Math.abs(trigger.getHomeegramTriggerCelestial().getTimeOffset()));
							// Integer division yields whole hours. Example: offset -90 gives i =
							// 90 and j = 1, so celestialHour 1 and celestialMin 30. Offset 45
							// gives j = 0, so only celestialMin becomes 45 and celestialHour keeps
							// its field value, 0 on a fresh screen.
							int j=(int)(i/60);

							if(j!=0){
								this.celestialHour=j;
								this.celestialMin=i-(j*60);
							}else{
								this.celestialMin=i;
							}


							for (int position=0; position< container1.getChildCount();position++) {

								View child =container1.getChildAt(position);

								// Row 1 is the sunrise row and row 2 the sunset row of kind 6.
								// Those rows exist only when the system node has attributes 241
								// and 242; without them nothing is tapped.
								if((Integer.parseInt(((String[])child.getTag())[1])==1&&trigger.getHomeegramTriggerCelestial().getCelestialType()==1)
										|| (Integer.parseInt(((String[])child.getTag())[1])==2&&trigger.getHomeegramTriggerCelestial().getCelestialType()==2)){
									triggerSelectionView=child;
									break;
								}
							}

							// click to chose the current option
							if(triggerSelectionView.getTag()!=null){
								// The row tap sets the type and an offset of 0 and builds the
								// pickers from the sign, hour and minute fields set above; a
								// picker change then writes the offset from those fields.
								this.onTriggerSelectionKindButtonClick(triggerSelectionView);
							}

						}
						// (5)
						else if(typeToCheck==3){

							// The switch kind builds a single row, row 1, so that row is the one
							// to tap.
							LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

							for (int position=0; position< container1.getChildCount();position++) {

								View child =container1.getChildAt(position);

								if( (Integer.parseInt(((String[])child.getTag())[1])==1)){
									triggerSelectionView=child;
									break;
								}
							}

							// click to chose the current option
							if(triggerSelectionView.getTag()!=null){
								this.onTriggerSelectionKindButtonClick(triggerSelectionView);
							}
						}

						// (6), wir machen einen on klick auf das jeweilige view im Attribute fall
						else if(typeToCheck==2){
							// For an event trigger the node tile comes first: the one whose icon
							// tag equals the saved node ID.
							LinearLayout container2=(LinearLayout)HomeegramTriggerKindNodeshorizontalScrollView.getChildAt(0);

							for (int position=0; position< container2.getChildCount();position++) {

								View child =container2.getChildAt(position);

								// Icon tags hold the node IDs set in
								// addViewsHorizentalTriggerKindNodesView.
								if( ((Integer)((RelativeLayout)child.findViewById(R.id.list_trigger_row_icon)).getTag()).intValue()==trigger.getHomeegramTriggerAttribute().getNodeID()){

									choseNodeView=child;
									break;
								}
							}

							// click to chose the current option
							if(choseNodeView.findViewById(R.id.list_trigger_row_icon).getTag()!=null){
								// Without a matching tile choseNodeView is still the placeholder,
								// whose findViewById finds nothing; the resulting exception in the
								// check above goes to the catch below, which closes the screen. On
								// a match this tap sets clickedNode and builds the preset rows for
								// its profile.
								this.onTriggerKindNodesButtonClick(choseNodeView);

								// jetzt noch wert und attribut waehlen
								Node tempNode=apiLocalDate.getNode(trigger.getHomeegramTriggerAttribute().getNodeID());
								Attribute tempAttribute=null;
								// The matching attribute gets the saved value as its target, so
								// the target comparisons below, and any seekbar opened later,
								// start from the saved value. This writes to the Attribute object
								// held by clickedNode.
								for(Attribute atribute: clickedNode.getAttributes()){
									if(atribute.getAttributeID()==trigger.getHomeegramTriggerAttribute().getAttributeID()){
										tempAttribute=atribute;
										tempAttribute.setTargetValue(trigger.getHomeegramTriggerAttribute().getValue());
										break;
									}
								}

								// jetzt nur noch den selector triggern
								// 1.target value
								// 2.operator
								if(tempAttribute!=null){

									// Scans the preset rows for the one that reproduces the saved
									// attribute, operator and value. data is the row's own tag
									// array, so writing data[4] changes the value the row tap will
									// store.
									LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

									for (int position=0; position< container1.getChildCount();position++) {

										View child =container1.getChildAt(position);

										String[] data =(String[])child.getTag();

										// A row qualifies only when its attribute ID (data[2]) and
										// operator (data[3]) equal the saved ones; the type checks
										// below then choose among rows of that attribute by the
										// saved value and the row number in data[1].
										if(Integer.parseInt(data[2])==tempAttribute.getAttributeID()&&Integer.parseInt(data[3])==trigger.getHomeegramTriggerAttribute().getOperator()){

											// Typen 12 und 76 ohne passende Auswahl landen im allgemeinen Fall unten
											if(tempAttribute.getAttributeType()==12){
												// Two-state types pair the saved value with a row: 1
												// goes with row 1 and 0 with row 2. Each match
												// copies the saved value into data[4] so the tap
												// stores it unchanged.
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											if(tempAttribute.getAttributeType()==76){
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											// Type 40: value 1 pairs with row 1 and value 0 with
											// row 2.
											if(tempAttribute.getAttributeType()==40){
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==10&&tempNode.getProfile()==3006){
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==10){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==11){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==10&&tempNode.getProfile()==3024){
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==10){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==11){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==10){
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==2&& Functions.stringToIntReturnInt(data[1])==3){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==14){
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==19){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==4){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==5){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==18){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==1){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==69){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==16){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==4){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==3){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==109){
												data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
												triggerSelectionView=child;
												break;
											}
											else if(tempAttribute.getAttributeType()==34){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==2&& Functions.stringToIntReturnInt(data[1])==3){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==3&& Functions.stringToIntReturnInt(data[1])==4){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==4&& Functions.stringToIntReturnInt(data[1])==5){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==103){
												if(tempAttribute.getTargetValue()==0&& (Functions.stringToIntReturnInt(data[1])==13
														|| Functions.stringToIntReturnInt(data[1])==15
														|| Functions.stringToIntReturnInt(data[1])==17
														|| Functions.stringToIntReturnInt(data[1])==19)){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& (Functions.stringToIntReturnInt(data[1])==13
														|| Functions.stringToIntReturnInt(data[1])==14
														|| Functions.stringToIntReturnInt(data[1])==16
														|| Functions.stringToIntReturnInt(data[1])==18)){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==35){
												if(tempAttribute.getTargetValue()==0&& (Functions.stringToIntReturnInt(data[1])==21
														|| Functions.stringToIntReturnInt(data[1])==23
														|| Functions.stringToIntReturnInt(data[1])==25
														|| Functions.stringToIntReturnInt(data[1])==27
														|| Functions.stringToIntReturnInt(data[1])==29
														|| Functions.stringToIntReturnInt(data[1])==31
														|| Functions.stringToIntReturnInt(data[1])==33
														|| Functions.stringToIntReturnInt(data[1])==35)){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& (Functions.stringToIntReturnInt(data[1])==20
														|| Functions.stringToIntReturnInt(data[1])==22
														|| Functions.stringToIntReturnInt(data[1])==24
														|| Functions.stringToIntReturnInt(data[1])==26
														|| Functions.stringToIntReturnInt(data[1])==28
														|| Functions.stringToIntReturnInt(data[1])==30
														|| Functions.stringToIntReturnInt(data[1])==32
														|| Functions.stringToIntReturnInt(data[1])==34)){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==101){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==15){ // range 0 to 100
												// Only targets 0 and 100 have a fixed option. Any
												// other value keeps the last row above 2 whose attribute ID
												// and operator match. Example: a saved target of 50
												// ends on the last such row, with data[4] set to the
												// saved value.
												if(tempAttribute.getTargetValue()==100&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(Functions.stringToIntReturnInt(data[1])>2){
													// merken, aber weitersuchen
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
												}
											}
											else if(tempAttribute.getAttributeType()==113){
												// Same scheme as type 15: 100 maps to option 10 and
												// 0 to option 9. Every other target keeps the last
												// matching row below 9.
												if(tempAttribute.getTargetValue()==100&& Functions.stringToIntReturnInt(data[1])==10){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==9){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(Functions.stringToIntReturnInt(data[1])<9){
													// merken, aber weitersuchen
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
												}
											}
											else if(tempAttribute.getAttributeType()==135&&tempNode.getProfile()==2006){
												if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==2){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==1){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==127){
												if(tempAttribute.getTargetValue()==31&& Functions.stringToIntReturnInt(data[1])==7){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==33&& Functions.stringToIntReturnInt(data[1])==8){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==34&& Functions.stringToIntReturnInt(data[1])==9){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==7){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==8){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==128){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==7){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==8){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else if(tempAttribute.getAttributeType()==223){
												if(tempAttribute.getTargetValue()==0&& Functions.stringToIntReturnInt(data[1])==7){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==1&& Functions.stringToIntReturnInt(data[1])==8){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==2&& Functions.stringToIntReturnInt(data[1])==9){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==3&& Functions.stringToIntReturnInt(data[1])==10){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==5&& Functions.stringToIntReturnInt(data[1])==11){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==9&& Functions.stringToIntReturnInt(data[1])==12){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==11&& Functions.stringToIntReturnInt(data[1])==13){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==12&& Functions.stringToIntReturnInt(data[1])==14){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==13&& Functions.stringToIntReturnInt(data[1])==15){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==14&& Functions.stringToIntReturnInt(data[1])==16){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==16&& Functions.stringToIntReturnInt(data[1])==17){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
												else if(tempAttribute.getTargetValue()==17&& Functions.stringToIntReturnInt(data[1])==18){
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
													break;
												}
											}
											else{
												// alle anderen Typen: Wert direkt uebernehmen
												data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
												triggerSelectionView=child;
												break;
											}
										}
									}

									// click to chose the current option
									if(triggerSelectionView.getTag()!=null){
										// Replays the row tap with the saved value now in tag[4];
										// for rows that open the seekbar, that value is also where
										// the seekbar starts.
										this.onTriggerSelectionKindButtonClick(triggerSelectionView);
									}
								}
							}
						}

					} // end of try
					catch (final Exception ex) {
						// Any exception during the replay closes the screen with the same slide
						// transition as back; settings.newTriggers is left as it was.
						this.finish();

						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}



				}
			}
		} else {
			// A new trigger has nothing to delete, so the delete button is hidden.
			triggerDeleteButton = (LinearLayout) findViewById(R.id.deleteHomeegrammTrigger);
			triggerDeleteButton.setVisibility(View.GONE);
		}


		// The title says add or edit; the test reads virtualHomeegramTriggerID, which the replay
		// above does not change.
		final ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setHomeButtonEnabled(true);
			actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));
			if (virtualHomeegramTriggerID == 0) {
				actionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_HEAD);
			} else {
				actionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_EDIT_TRIGGER_HEAD);
			}
		}

	}
	
	// True while the daily time layout is the active time choice; save reads it to keep the daily
	// rule instead of building a weekly BYDAY rule.
	private boolean everyDayLayout = false;
	
	// The text item of this menu (R.id.action_item_text) is the save action handled in
	// onOptionsItemSelected.
	@Override
	public boolean onCreateOptionsMenu (Menu menu) 
	{	
		getMenuInflater().inflate(R.menu.actionbar_with_text_item,menu);
		return true;
	}
	
	// Handles the up arrow, which closes without saving, and the save item. Save checks the
	// trigger by its kind, turns the weekday flags into the weekly rule, replaces or appends the
	// trigger in settings.newTriggers and closes; an incomplete trigger only shows a toast and the
	// screen stays open. Every path returns true.
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{    
	    switch (item.getItemId())
	    {
	        case android.R.id.home:
	        	finish();
	    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        break;
	         
	        case R.id.action_item_text:
	        	boolean OK = false;
	        
	        	// An event trigger needs attribute, node and operator all non-zero; the value
	        	// itself is not checked.
	        	if(trigger.getHomeegramTriggerAttribute() != null)
	        	{
	        		if (trigger.getHomeegramTriggerAttribute().getAttributeID() != 0 && trigger.getHomeegramTriggerAttribute().getNodeID() != 0 && trigger.getHomeegramTriggerAttribute().getOperator() != 0)
	            	{
	            		OK = true;
	            	}
	        	}
	        	else if(trigger.getHomeegramTriggerTime() != null)
	        	{
	        		// A time trigger needs a non-empty start and rule; the weekly layout also
	        		// needs at least one day, while the daily layout accepts its rule as it is.
	        		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 0 && trigger.getHomeegramTriggerTime().getRrule().length() > 0)
	            	{
	        			if (everyDayLayout == false)
	        			{
	        				if (monday || tuesday || wednesday || thursday || friday || saturday || sunnday)
		            		{
		            			// Builds the rule from the flags in Monday-to-Sunday order, each
		            			// code followed by a comma. Example: monday and friday give
		            			// "FREQ=WEEKLY;BYDAY=MO,FR,", and the substring below drops the
		            			// last comma to "FREQ=WEEKLY;BYDAY=MO,FR". At least one flag is
		            			// set here, so there is always a comma to drop.
		            			String rule = "FREQ=WEEKLY";
		            			rule += ";BYDAY=";
		            			
		            			if (monday)
		            			{
		            				rule += "MO";
		            				rule += ",";
		            			}
		            			
		            			if (tuesday)
		            			{
		            				rule += "TU";
		            				rule += ",";
		            			}
		            			
		            			if (wednesday)
		            			{
		            				rule += "WE";
		            				rule += ",";
		            			}
		            			
		            			if (thursday)
		            			{
		            				rule += "TH";
		            				rule += ",";
		            			}
		            			
		            			if (friday)
		            			{
		            				rule += "FR";
		            				rule += ",";
		            			}
		            			
		            			if (saturday)
		            			{
		            				rule += "SA";
		            				rule += ",";
		            			}
		            			
		            			if (sunnday)
		            			{
		            				rule += "SU";
		            				rule += ",";
		            			}
		            			
		            			rule = rule.substring(0, rule.length()-1);
		            			
		            			// Replaces whatever rule was held so far, including the bare
		            			// "FREQ=WEEKLY" set when the weekly row was chosen.
		            			trigger.getHomeegramTriggerTime().setRrule(rule);
		            			
		            			OK = true;
		            		}
	        			}
	        			else
	        				OK = true;
	            	}
	        	}
	        	else if (trigger.isSwitchTrigger() == true)
	        		OK = true;
	        	else if (trigger.getHomeegramTriggerCelestial() != null)
	        		OK = true;
	        	
	        	// Switch triggers and sun triggers are accepted as they stand; for the latter any
	        	// offset, including 0, passes.
	        	if (OK == true)
            	{
	        		boolean triggerExist = false;
	        		// The loop walks a snapshot of the list, so writing into the list itself does
	        		// not affect the iteration.
	        		ArrayList<HomeegramTriggerVirtualObject> copyOfNewTriggersFromSettings = new ArrayList<HomeegramTriggerVirtualObject>();
	        		copyOfNewTriggersFromSettings.addAll(settings.newTriggers);
	        		
	        		for (HomeegramTriggerVirtualObject object : copyOfNewTriggersFromSettings)
	        		{
	        			// Entries are matched by the virtual ID the screen was opened with, not
	        			// the current one, which overlay taps may have set to 0. With the copy at
	        			// 0 for a new trigger, an existing entry whose virtual ID is 0 is the one
	        			// replaced.
	        			if (object.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerIDCopy)
	        			{
	        				// The entry is replaced by the trigger object itself, so
	        				// indexOf(trigger) just below finds it at the same position.
	        				settings.newTriggers.set(settings.newTriggers.indexOf(object), trigger);
	        				
	        				if ((trigger.getHomeegramTriggerAttribute() != null))
	        				{
	        					// An attribute or time sub-object whose own ID is 0 sets the
	        					// trigger ID to 0 as well; sun and switch triggers keep the
	        					// trigger ID they had.
	        					if (trigger.getHomeegramTriggerAttribute().getTriggerAttributeID() == 0)
	        						settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
	        				}
	        				else if((trigger.getHomeegramTriggerTime() != null))
		        			{
	        					if (trigger.getHomeegramTriggerTime().getTriggerTimeID() == 0)
	        						settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
		        			} 
	        				
	        				triggerExist = true;
	        			}
	        		}
	        		
	        		// No entry matched, so the trigger is new and goes to the end of the list.
	        		if (triggerExist == false)
	        			settings.newTriggers.add(trigger);
	        		
	        		finish();
	        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            	}
	        	else
	        		Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE), Toast.LENGTH_LONG).show();
	            break;
	    }
	    
	    return true;
	}
	
	// Click handler for the delete button and its label: removes every entry of
	// settings.newTriggers that carries the opening virtual ID, then closes. Other view IDs do
	// nothing.
	public void ButtonOnClick(View view)
	{
		switch(view.getId())
		{		
			case R.id.deleteHomeegrammTrigger:
			case R.id.deleteHomeegrammTriggerText:
				// Removal runs over a snapshot, because removing from an ArrayList while a
				// for-each loop walks that same list throws ConcurrentModificationException.
				ArrayList<HomeegramTriggerVirtualObject> copyOfNewTriggersFromSettings = new ArrayList<HomeegramTriggerVirtualObject>();
				copyOfNewTriggersFromSettings.addAll(settings.newTriggers);
        		
        		for (HomeegramTriggerVirtualObject object : copyOfNewTriggersFromSettings)
        		{
        			if (object.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerIDCopy)
        			{
        				settings.newTriggers.remove(object);
        			}
        		}
        		
        		finish();
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				break;
				
			default:
				break;
		}
	}
	
	// Back closes the screen with the back-slide transition; other keys reach the default handling.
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

	// Shows the next level for the tapped kind tile and covers the kind list with an overlay. The
	// tile's Integer tag is the kind: 1 time, 2 event, 3 switch, 6 sun. For a new trigger the
	// trigger field becomes a fresh object holding the sub-object for that kind; while
	// virtualHomeegramTriggerID is not 0 the copied trigger is kept. The tile is remembered so
	// onTriggerKindWithLayerClick can release it.
	public void onTriggerKindButtonClick(View view)
	{
		LinearLayout listRowLayout =  (LinearLayout)view.findViewById(R.id.list_trigger_kind_layout_bg);
		listRowLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
		
		RelativeLayout addTriggerKindRelativeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_layout);
		// A fresh overlay is inflated on each tap; only the latest one is kept, and that is the
		// one the undo handler removes.
		triggerKindWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
		
		Animation myFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		myFadeInAnimation.setDuration(animationDuration);
		triggerKindWithLayer.startAnimation(myFadeInAnimation);
		
		triggerKindWithLayer.setOnClickListener(triggerKindWithLayerListener);
		
		RelativeLayout addTriggerLayout = null;
		// Unboxes the Integer tag set in addViewsHorizentalTriggerKindView.
		int tag = (Integer)view.getTag();

		switch(tag)
		{
			case 1:	//Timetrigger
					// Time, switch and sun show their preset rows at once; the rows are built
					// before the section is made visible below.
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					addViewsHorizentalTriggerKindSelectionView(1);
					
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setHomeegramTriggerTime(new HomeegramTriggerTime());
					}
				break;
				
			case 2: //Eventtrigger
					// Event triggers show the node list first; preset rows follow only after a
					// node tile is accepted.
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
					addViewsHorizentalTriggerKindNodesView();
					
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setHomeegramTriggerAttribute(new HomeegramTriggerAttribute());
					}
				break;
				
			case 3: //Togglebutton
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					addViewsHorizentalTriggerKindSelectionView(3);
					
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setSwitchTrigger(true);
					}
				break;
			
			case 6: //Celestial
					addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					addViewsHorizentalTriggerKindSelectionView(6);
					
					if (virtualHomeegramTriggerID == 0)
					{
						trigger = new HomeegramTriggerVirtualObject();
						trigger.setHomeegramTriggerCelestial(new HomeegramTriggerCelestial());
					}
				break;
				
				
			// An unknown kind shows no section, but the overlay is still added below.
			default:
				break;
		}
		
		if (addTriggerLayout != null)
		{
			myFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			myFadeInAnimation.setDuration(animationDuration);
			addTriggerLayout.startAnimation(myFadeInAnimation);
			
			addTriggerLayout.setVisibility(View.VISIBLE);
		}
			
		// Clickable so the overlay takes taps meant for the tiles under it and sends them to
		// onTriggerKindWithLayerClick.
		triggerKindWithLayer.setClickable(true);
		addTriggerKindRelativeLayout.addView(triggerKindWithLayer);
		
		triggerKindClickedView = view;
	}
	
	private View.OnClickListener triggerKindWithLayerListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			onTriggerKindWithLayerClick(view);
		}
	};
	
	// Undoes the kind choice: removes the kind overlay and every section below it with its list
	// content and overlays, replaces the trigger by an empty object, releases the kind tile and
	// scrolls to the top. It also sets virtualHomeegramTriggerID to 0 and the fade back to 150 ms,
	// so later taps build a new trigger, while virtualHomeegramTriggerIDCopy still names the entry
	// save will replace.
	public void onTriggerKindWithLayerClick(View vi)
	{
		RelativeLayout addTriggerKindRelativeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_layout);
		// The kind section fades from 0.37 to full alpha while its overlay is removed.
		Animation myFadeOutAnimation = new AlphaAnimation(0.37f, 1.0f);
		myFadeOutAnimation.setDuration(animationDuration);
		addTriggerKindRelativeLayout.startAnimation(myFadeOutAnimation);
		addTriggerKindRelativeLayout.removeView(triggerKindWithLayer);
		
		virtualHomeegramTriggerID = 0;
		
		animationDuration = 150;
		trigger = new HomeegramTriggerVirtualObject();
		
		RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
		
		// The list child of each visible section is removed so that the next build can add its
		// own; a HorizontalScrollView accepts only one direct child.
		if (triggerKindSelectionLayout.getVisibility() == View.VISIBLE)
		{
			triggerKindSelectionLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(myFadeOutAnimation);
			HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		}
		
		RelativeLayout setTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
		
		if (setTimeLayout.getVisibility() == View.VISIBLE)
		{
			HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(myFadeOutAnimation);
			HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);

			// The weekday tiles are gone, so their list entries are dropped too; the tap handler
			// would otherwise search stale views.
			triggerKindSelectionSetTimeViewsArray.clear();
			
			setTimeLayout.setVisibility(View.GONE);
			everyDayLayout = false;
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			setTimeLayout.startAnimation(myFadeOutAnimation);
		}
		
		RelativeLayout nodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
		
		if (nodesLayout.getVisibility() == View.VISIBLE)
		{
			HomeegramTriggerKindNodeshorizontalScrollView.getChildAt(0).startAnimation(myFadeOutAnimation);
			HomeegramTriggerKindNodeshorizontalScrollView.removeViewAt(0);
			nodesLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			nodesLayout.startAnimation(myFadeOutAnimation);
			// Clears the picked node so a later node tap has no previous tile to release.
			triggerKindNodesClickedView = null;
		}
		
		RelativeLayout everyDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
		
		if (everyDayTimeLayout.getVisibility() == View.VISIBLE)
		{
			everyDayTimeLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			everyDayTimeLayout.startAnimation(myFadeOutAnimation);
	
			everyDayLayout = true;
		}
		
		RelativeLayout celestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
		
		if (celestialLayout.getVisibility() == View.VISIBLE)
		{
			celestialLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			celestialLayout.startAnimation(myFadeOutAnimation);
		}
		
		// Overlays are set to null after removal so a later undo skips them.
		if(triggerKindSelectionWithLayer != null)
		{
			myFadeOutAnimation = new AlphaAnimation(0.37f, 1.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			triggerKindSelectionWithLayer.startAnimation(myFadeOutAnimation);
			triggerKindSelectionLayout.removeView(triggerKindSelectionWithLayer);
			triggerKindSelectionWithLayer = null;
		}
		
		if(triggerKindNodesWithLayer != null)
		{
			myFadeOutAnimation = new AlphaAnimation(0.37f, 1.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			triggerKindNodesWithLayer.startAnimation(myFadeOutAnimation);
			nodesLayout.removeView(triggerKindNodesWithLayer);
			triggerKindNodesWithLayer = null;
		}
		
		RelativeLayout seekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);

		if (seekbarLayout.getVisibility() == View.VISIBLE)
		{	
			seekbarLayout.setVisibility(View.GONE);
			
			myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			myFadeOutAnimation.setDuration(animationDuration);
			seekbarLayout.startAnimation(myFadeOutAnimation);
		}
		
		// Releases the kind tile remembered by onTriggerKindButtonClick.
		LinearLayout listRowLayout =  (LinearLayout)triggerKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg);
		listRowLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		
		// The scroll is posted so it runs after the removals above have been laid out.
		final ScrollView scrollView = (ScrollView)findViewById(R.id.new_trigger_scroll_view);
		scrollView.post(new Runnable()
		{
			public void run()
			{
				scrollView.scrollTo(0, scrollView.getTop());
			}
		});
	}	

	// Builds one tile per kind in a single row and places the row in the kind scroll view. Each
	// tile's tag is its kind number, read back by onTriggerKindButtonClick and by the onCreate
	// replay. Called only from onCreate; a second call would add a second child to the scroll
	// view.
	private void addViewsHorizentalTriggerKindView( ArrayList<HomeegramKindViewObject> homeegramKindViewObject ){
		LinearLayout viewRow = new LinearLayout(AddAndUpdateHomeegrammTriggerScreen.this);
		ViewGroup.LayoutParams addLinearLayoutRowGlobalLayout = new ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		viewRow.setLayoutParams(addLinearLayoutRowGlobalLayout);
		for(HomeegramKindViewObject isViewObject : homeegramKindViewObject){
			View convertView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);
			convertView.setTag(isViewObject.getHomeegramKindViewObjectType());
			convertView.setOnClickListener(triggerKindListener);
			setTriggerViewIcon(convertView,isViewObject);
			TextView description = (TextView) convertView.findViewById(R.id.list_trigger_row_description_text);
			description.setText(isViewObject.getDescription());
			viewRow.addView(convertView);
		}
		HomeegramTriggerKindhorizontalScrollView.addView(viewRow);
	}
	// Sets the tile icon by kind; any other kind keeps the layout's default background.
	private void setTriggerViewIcon( View convertView ,HomeegramKindViewObject isViewObject ){
		RelativeLayout icon = (RelativeLayout)convertView.findViewById(R.id.list_trigger_row_icon);
		switch (isViewObject.getHomeegramKindViewObjectType()) {
			case 1:
				icon.setBackgroundResource(R.drawable.icon_koalagram_time);
				break;
			case 2:
				icon.setBackgroundResource(R.drawable.dimmer0);
				break;
			case 3:
				icon.setBackgroundResource(R.drawable.icon_koalagram_play);
				break;
			case 6:
				icon.setBackgroundResource(R.drawable.sunrise);
				break;
			default:
				break;
		}
	}
	// Returns the kind list in display order: time (1), event (2), sun (6), then switch (3). The
	// switch kind is added when the is_switch_trigger extra was true or when no entry of
	// settings.newTriggers is a switch trigger, so a second switch trigger cannot be started while
	// an existing one can still be edited. The list is also stored in the homeegramKindViewObject
	// field.
	private ArrayList<HomeegramKindViewObject> setHomeegramTriggers(){
		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();
		HomeegramKindViewObject timeTrigger = new HomeegramKindViewObject();
		timeTrigger.setHomeegramKindViewObjectType(1);
		timeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(timeTrigger);
		HomeegramKindViewObject eventTrigger = new HomeegramKindViewObject();
		eventTrigger.setHomeegramKindViewObjectType(2);
		eventTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(eventTrigger);
		boolean isSwitchTrigger = false;
		for( HomeegramTriggerVirtualObject check : settings.newTriggers){
			if(check.isSwitchTrigger()) {
			    isSwitchTrigger = true;
            }
		}
		HomeegramKindViewObject sunTrigger = new HomeegramKindViewObject();
		sunTrigger.setHomeegramKindViewObjectType(6);
		sunTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(sunTrigger);
		if(isSwitchTriggerCklicked) {
			HomeegramKindViewObject startTrigger = new HomeegramKindViewObject();
			startTrigger.setHomeegramKindViewObjectType(3);
			startTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
			homeegramKindViewObject.add(startTrigger);
		}
		else {
			if( !isSwitchTrigger ) {
				HomeegramKindViewObject startTrigger = new HomeegramKindViewObject();
				startTrigger.setHomeegramKindViewObjectType(3);
				startTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
				homeegramKindViewObject.add(startTrigger);
			}
		}
		return homeegramKindViewObject;
	}
    // Picks the node for an event trigger. The node ID comes from the tile icon's Integer tag; an
    // unreadable tag leaves ID 0, which matches no node, so clickedNode stays an empty Node. A
    // profile 5000 node is refused with a toast unless a master_code is stored in preferences or a
    // session code is set. Otherwise the tile is highlighted, the previous one released, an
    // overlay covers the node list and the preset rows for the node's profile are built.
    public void onTriggerKindNodesButtonClick( View v ){
		RelativeLayout trigger_kind_icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
		this.clickedNode = new Node();
		int nodeID = 0;
		try {
			 nodeID =  (int)trigger_kind_icon.getTag();
		}
		catch (Exception e) {
		}
		for(Node node : this.nodeArray ){
			if(nodeID == node.getNodeID() ){
				this.clickedNode = node;
				break;
			}
		}
		// nodes with profile 5000 need a stored or session master code
		boolean ap = true;
		// The stored preference is checked first; only when it is absent does the session code
		// decide.
		if( this.clickedNode.getProfile() == 5000 &&  this.clickedNode != null && ! this.getSharedPreferences("MyPrefsFile", this.MODE_PRIVATE ).contains("master_code")){
			if( TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession) ){
				ap = false;
			}
		}
		if( ap == false){
			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();
		}
		else{
            // The new tile is drawn pressed first, then the previously picked tile, if any, is
            // released.
            this.hintergrundTriggerKindNodes = (RelativeLayout)v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
            this.hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
            if( this.triggerKindNodesClickedView != null){
                this.hintergrundTriggerKindNodes = (RelativeLayout)this.triggerKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
                this.hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
            }
            // While restoring a saved trigger the node list is scrolled to the picked tile. The
            // scroll is posted because the tile's position is known only after layout; left minus
            // half the width places the tile half its width in from the left edge.
            if( this.virtualHomeegramTriggerID != 0 ) {
                this.clickedViewTriggerKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
                HomeegramTriggerKindNodeshorizontalScrollView.post(new Runnable() {
                    public void run() {
                        HomeegramTriggerKindNodeshorizontalScrollView.scrollTo((clickedViewTriggerKindNodes.getLeft() - clickedViewTriggerKindNodes.getWidth() / 2), 0);
                    }
                });
            }
            RelativeLayout addTriggerKindNodesLayoutGlobal = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
            this.triggerKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
            android.view.animation.AlphaAnimation alpha = new android.view.animation.AlphaAnimation(0f, 1f);
            alpha.setDuration(this.animationDuration);
            this.triggerKindNodesWithLayer.startAnimation(alpha);
            this.triggerKindNodesWithLayer.setOnClickListener(triggerKindNodesWithLayerListener);
            // The preset section is shown now; its rows are built at the end of this method.
            RelativeLayout addTriggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
            android.view.animation.AlphaAnimation alpha1 = new android.view.animation.AlphaAnimation(0f, 1f);
            alpha1.setDuration(this.animationDuration);
            addTriggerKindSelectionLayout.startAnimation(alpha1);
            addTriggerKindSelectionLayout.setVisibility(View.VISIBLE);
            this.triggerKindNodesWithLayer.setClickable(true);
            addTriggerKindNodesLayoutGlobal.addView(this.triggerKindNodesWithLayer);
            // Builds the preset rows for clickedNode's profile (kind 2) as the new single child of
            // the selection scroll view.
            addViewsHorizentalTriggerKindSelectionView(2);
            this.triggerKindNodesClickedView = v;
		}

	}
	// Undoes the node choice: removes the node overlay, the preset rows and their overlay, hides
	// the seekbar section and releases the node tile. Like the other undo handlers it sets
	// virtualHomeegramTriggerID to 0 and the fade to 150 ms. The trigger keeps its attribute
	// fields until another row is tapped.
	public void onTriggerKindNodesWithLayerClick( View v ){
		RelativeLayout addTriggerKindNodesLayoutGlobal = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
		this.virtualHomeegramTriggerID = 0;
		this.animationDuration = 150;
		android.view.animation.AlphaAnimation alpha2 = new android.view.animation.AlphaAnimation(0.37f,1f);
		alpha2.setDuration(this.animationDuration);
		addTriggerKindNodesLayoutGlobal.startAnimation(alpha2);
		addTriggerKindNodesLayoutGlobal.removeView(triggerKindNodesWithLayer);
		this.triggerKindNodesWithLayer = null;
		RelativeLayout tralLa = (RelativeLayout)  findViewById(R.id.add_trigger_kind_selection_layout);
		if( tralLa.getVisibility() == View.VISIBLE){
			tralLa.setVisibility(View.GONE);
			android.view.animation.AlphaAnimation alpha1 = new android.view.animation.AlphaAnimation(1f,0.0f);
			alpha1.setDuration(this.animationDuration);
			HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(alpha1);
			HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		}
		RelativeLayout addTriggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		if( addTriggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE ){
			addTriggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			android.view.animation.AlphaAnimation alpha4 = new android.view.animation.AlphaAnimation(1f,0.0f);
			alpha4.setDuration(this.animationDuration);
			addTriggerKindSelectionSetSeekbarLayout.startAnimation(alpha4);
		}
		if( this.triggerKindSelectionWithLayer != null){
			android.view.animation.AlphaAnimation alpha3 = new android.view.animation.AlphaAnimation(0.37f,1f);
			alpha3.setDuration(this.animationDuration);
			this.triggerKindSelectionWithLayer.startAnimation(alpha3);
			tralLa.removeView(this.triggerKindSelectionWithLayer);
			this.triggerKindSelectionWithLayer = null;
		}
		// The node overlay exists only after an accepted node tap, which also set
		// triggerKindNodesClickedView, so it is set here.
		RelativeLayout nodesBackground = (RelativeLayout)this.triggerKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		nodesBackground.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		this.triggerKindNodesClickedView = null;
	}
	// One tile per node in nodeArray. The icon's tag is the node ID, which node taps and the edit
	// replay read back; HelperFunctions.setNodeIconInTriggerConditionAndActionGridView receives
	// both the icon and the description views of the tile.
	private void addViewsHorizentalTriggerKindNodesView()
	{
		LinearLayout viewRow = new LinearLayout(AddAndUpdateHomeegrammTriggerScreen.this);
		ViewGroup.LayoutParams addLinearLayoutRowGlobalLayout = new ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		viewRow.setLayoutParams(addLinearLayoutRowGlobalLayout);

		for(Node isViewObject : this.nodeArray ){
			View convertView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			convertView.setOnClickListener(triggerKindNodesListener);
			RelativeLayout icon = (RelativeLayout)convertView.findViewById(R.id.list_trigger_row_icon);
			icon.setTag( isViewObject.getNodeID() );
			TextView description = (TextView) convertView.findViewById(R.id.list_trigger_row_description_text);
			description.setText( Functions.decodeUTF(isViewObject.getName()) );
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(isViewObject,  null,  null,  null, icon, description, null,  getApplicationContext());
			viewRow.addView(convertView);
		}
		HomeegramTriggerKindNodeshorizontalScrollView.addView(viewRow);
	}
    
    // The trigger built on this screen. A fresh kind pick or the kind undo replaces it with a new
    // object; every handler writes into whichever object is current, and save stores that very
    // object in settings.newTriggers.
    HomeegramTriggerVirtualObject trigger;
    // Row number (tag[1]) of the preset row tapped last.
    int triggerKindSelectionClickedViewSavedPosition;
    
    // Handles a tap on a trigger kind tile: highlights it, shows the matching layouts and updates the trigger
    public void onTriggerSelectionKindButtonClick(View view) {
        // tag is the row's five-string array: kind, row number, attribute ID, operator, value. The
        // method first updates the row highlight, then writes the choice into the trigger by kind
        // and, for events, by node profile, and finally remembers the row and scrolls to the
        // bottom, where the detail sections appear.
        LinearLayout triggerKindSelectionLayout;
        
        triggerKindSelectionLayout = (LinearLayout) view.findViewById(R.id.trigger_kind_selection_layout);
        
        String tag[] = (String[]) view.getTag();
        
        // check if something is pressed
        if (triggerKindSelectionClickedView != null) {
            
            LinearLayout triggerKindSelectionClickedViewTriggerKindSelectionLayout;
            // A tap on the same kind and row as the remembered one flips its highlight; any other
            // row moves the highlight to itself.
            triggerKindSelectionClickedViewTriggerKindSelectionLayout = (LinearLayout) triggerKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
            // check if its pressed or not
            if (
                            Integer.valueOf(tag[0]) == triggerKindSelectionClickedViewSavedTriggerType
                            && Integer.valueOf(tag[1]) == triggerKindSelectionClickedViewSavedPosition) {
                // it's pressed
                if (triggerKindSelectedClickedViewPressed) {
                    // make image unpressed
                    // clicked item is the same as pressed, so deactivate it
                    triggerKindSelectionClickedViewTriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
                    triggerKindSelectedClickedViewPressed = false;
                } else {
                    // make image pressed
                    // clicked item is the same as the pressed, so reactivate it
                    triggerKindSelectionClickedViewTriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
                    triggerKindSelectedClickedViewPressed = true;
                }
            } else {
                // it's not pressed or pressed but an other item is pressed now
                // make old pressed image unpressed
                triggerKindSelectionClickedViewTriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
                // make image pressed
                triggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
                triggerKindSelectedClickedViewPressed = true;
            }
            
        } else {
            // nothing clicked
            // mark it as pressed
            triggerKindSelectedClickedViewPressed = true;
            // make image pressed
            triggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
        }
        
        // Scrolls to the row only while restoring, posted so the row has been laid out first.
        if (virtualHomeegramTriggerID != 0) {
            // scroll horizental list view to the clicked position
            clickedViewTriggerKindSelection = (LinearLayout) view.findViewById(R.id.listLinearLayoutRow);
            HomeegramTriggerSelectionhorizontalScrollView.post(new Runnable() {
                
                @Override
                public void run() {
                    
                    HomeegramTriggerSelectionhorizontalScrollView.scrollTo(clickedViewTriggerKindSelection.getLeft() -
                                    clickedViewTriggerKindSelection.getWidth() / 2,  0);
                }
            });
        }
        
        // get selected item
        if (Integer.valueOf(tag[0]) == 3) {
            // Kind 3 has a single row; choosing it marks the trigger as a switch trigger and
            // covers the rows with an overlay.
            if (Integer.valueOf(tag[1]) == 1) {
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                trigger.setSwitchTrigger(true);
                
            } else if (Integer.valueOf(tag[1]) == 2) {
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
                setEveryDayTimeLayout.setVisibility(View.VISIBLE);
                everyDayLayout = true;
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setEveryDayTimeLayout.startAnimation(animation2);
                showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
                showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);
                
                Time time = Functions.getCurrentTime();
                time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
                
                trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
                trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
            }
        }
        
        // Kind 1: row 1 opens the weekly layout with weekday tiles, row 2 the daily layout with
        // one time label.
        if (Integer.valueOf(tag[0]) == 1) {
            // time
            if (Integer.valueOf(tag[1]) == 1) {
                // Weekly
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
                setTimeLayout.setVisibility(View.VISIBLE);
                
                // Flags are cleared and then refilled from the current rule, so the tiles show the
                // saved days when restoring and all start released for a fresh weekly choice.
                everyDayLayout = false;
                monday = false;
                tuesday = false;
                wednesday = false;
                thursday = false;
                friday = false;
                saturday = false;
                sunnday = false;
                
                // Everything from "BYDAY" up to the next ";" is searched for the two-letter
                // day codes. Example: "FREQ=WEEKLY;BYDAY=MO,WE" sets only monday and wednesday.
                // getRrule() must not return null here, or contains throws NullPointerException.
                if (trigger.getHomeegramTriggerTime().getRrule().contains("BYDAY")) {
                    String byDayRule = trigger.getHomeegramTriggerTime().getRrule().
                            substring(trigger.getHomeegramTriggerTime().getRrule().indexOf("BYDAY"));
                    if (byDayRule.indexOf(";") >= 0) {
                        byDayRule = byDayRule.substring(0, byDayRule.indexOf(";"));
                    }
                    if (byDayRule.contains("MO")) {
                        monday = true;
                    }
                    if (byDayRule.contains("TU")) {
                        tuesday = true;
                    }
                    if (byDayRule.contains("WE")) {
                        wednesday = true;
                    }
                    if (byDayRule.contains("TH")) {
                        thursday = true;
                    }
                    if (byDayRule.contains("FR")) {
                        friday = true;
                    }
                    if (byDayRule.contains("SA")) {
                        saturday = true;
                    }
                    if (byDayRule.contains("SU")) {
                        sunnday = true;
                    }
                }
                
                // A rule that is not already weekly, as on a fresh trigger or after switching from
                // daily, gets a start of 07:30 today and a bare weekly rule; the BYDAY list is
                // added on save. Time.set takes second, minute, hour, day, month, year, so only
                // hour and minute change.
                if (!trigger.getHomeegramTriggerTime().getRrule().contains("WEEKLY")) {
                    Time time = Functions.getCurrentTime();
                    time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
                    
                    trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
                    trigger.getHomeegramTriggerTime().setRrule("FREQ=WEEKLY");
                }
                
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setTimeLayout.startAnimation(animation2);
                
                // Builds the weekday tiles from the flags above and writes the start time into the
                // weekly label.
                addViewsHorizentalTriggerKindSelectionSetTimeView();
                
            } else if (Integer.valueOf(tag[1]) == 2) {
                // Daily
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
                // Marks the daily layout as active; save then keeps the daily rule.
                setEveryDayTimeLayout.setVisibility(View.VISIBLE);
                everyDayLayout = true;
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setEveryDayTimeLayout.startAnimation(animation2);
                showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
                showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);
                
                // A rule that is already daily keeps its start; any other start becomes 07:30
                // today. The rule is then set to daily in both cases. Example: switching a weekly
                // trigger at 18:00 to daily resets its start to 07:30.
                if (!trigger.getHomeegramTriggerTime().getRrule().contains("FREQ=DAILY")) {
                    Time time = Functions.getCurrentTime();
                    time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
                    
                    trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
                }
                trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
                // Writes the start time into the daily label, which showTimeFromTimePicker was
                // pointed at just above.
                setEveryDayLayout();
                
            }
            
        }
        
        // Kind 2: how a row turns into attribute fields depends on the node profile. Fixed-state
        // rows set node, attribute, operator and value and stop; rows for a particular value also
        // open the seekbar for the attribute and cover the rows with an overlay.
        if (Integer.valueOf(tag[0]) == 2) {
            // node
            switch (clickedNode.getProfile()) {
                case 10:
                case 16:
                    // Rows 1 and 2 are the on/off rows and store 1 or 0 whatever tag[4] holds. Any
                    // other row falls into the block below, which takes the value from tag[4] and
                    // opens the seekbar.
                    if (Integer.valueOf(tag[1]) == 1 ||
                                    Integer.valueOf(tag[1]) == 2) {
                        // toggle
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        if (Integer.valueOf(tag[1]) == 1) {
                            trigger.getHomeegramTriggerAttribute().setValue(1f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        }
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        // Each attribute with the row's ID opens the seekbar. While restoring, its
                        // target is first set to the row value so the seekbar starts there; for a
                        // new trigger it starts at the attribute's own target value.
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 14:
                case 15:
                    // Profiles 14 and 15: rows 1 and 2 are on/off as above; rows 3 to 5 open the
                    // seekbar.
                    if (Integer.valueOf(tag[1]) == 1 ||
                                    Integer.valueOf(tag[1]) == 2) {
                        // toggle
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        if (Integer.valueOf(tag[1]) == 1) {
                            trigger.getHomeegramTriggerAttribute().setValue(1f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        }
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 2002:
                    if (Integer.valueOf(tag[1]) == 1 ||
                                    Integer.valueOf(tag[1]) == 2) {
                        // toggle
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        if (Integer.valueOf(tag[1]) == 1) {
                            // Profile 2002: row 1 stores 0 and row 2 stores 100, and rows 9 and 10
                            // do the same for the second attribute. Rows 3 to 8 open the seekbar.
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(100f);
                        }
                        break;
                    }
                    if (Integer.valueOf(tag[1]) == 9 ||
                                    Integer.valueOf(tag[1]) == 10) {
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        // The row number is compared as a float here; row 9 stores 0 and row 10
                        // stores 100.
                        if (Float.valueOf(tag[1]) == 9f) {
                            trigger.getHomeegramTriggerAttribute().setValue(0f);
                        } else {
                            trigger.getHomeegramTriggerAttribute().setValue(100f);
                        }
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 2006:
                case 3017:
                case 3024:
                case 3026:
                case 3027:
                case 3030:
                case 4012:
                    // These profiles have only fixed-state rows, so operator and value come
                    // straight from the tag, with no seekbar and no overlay.
                    trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                    trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                    break;
                case 3006:
                    // Profile 3006: rows 7 to 11 are fixed states; rows 1 to 6 open the seekbar.
                    if (Integer.valueOf(tag[1]) > 6) {
                        
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                // For these profiles every row chooses a value, so every row opens the seekbar.
                case 3014:
                case 3015:
                case 3016:
                case 3023:
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 3029:
                    // Profile 3029: rows 7 and 8 are fixed states; the other rows open the
                    // seekbar.
                    if (Integer.valueOf(tag[1]) == 7 ||
                                    Integer.valueOf(tag[1]) == 8) {
                        
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 3031:
                    // Profile 3031: rows 7 to 18 are fixed states; rows below 7 open the seekbar.
                    if (Integer.valueOf(tag[1]) >= 7 &&
                                    Integer.valueOf(tag[1]) <= 18) {
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        break;
                    }
                    {
                        // value change
                        trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                        trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                        
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {
                                if (virtualHomeegramTriggerID != 0) {
                                    attribute.setTargetValue(Float.valueOf(tag[4]));
                                }
                                showSeekbarLayout(attribute);
                            }
                        }
                        RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                        triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(animationDuration);
                        triggerKindSelectionWithLayer.startAnimation(animation1);
                        triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                        triggerKindSelectionWithLayer.setClickable(true);
                        addTriggerLayout.addView(triggerKindSelectionWithLayer);
                        break;
                    }
                case 5000:
                    // Profile 5000: every row is a fixed state taken straight from the tag.
                    trigger.getHomeegramTriggerAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(tag[3]));
                    trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(tag[4]));
                    break;
                default:
                    break;
            }
            
        }
        
        // Kind 6: row 1 is sunrise (type 1) and row 2 sunset (type 2). Each sets the offset to 0,
        // shows the sign, hour and minute pickers, and those pickers start from the celestial
        // fields and write the offset when changed.
        if (Integer.valueOf(tag[0]) == 6) {
            if (Integer.valueOf(tag[1]) == 1) {
                
                trigger.getHomeegramTriggerCelestial().setCelestialType(1);
                trigger.getHomeegramTriggerCelestial().setTimeOffset(0);
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
                setCelestialLayout.setVisibility(View.VISIBLE);
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setCelestialLayout.startAnimation(animation2);
                
                setCelectialSunriseLayout(true, false);
            } else if (Integer.valueOf(tag[1]) == 2) {
                
                trigger.getHomeegramTriggerCelestial().setCelestialType(2);
                trigger.getHomeegramTriggerCelestial().setTimeOffset(0);
                
                RelativeLayout addTriggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
                triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
                Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                animation1.setDuration(animationDuration);
                triggerKindSelectionWithLayer.startAnimation(animation1);
                triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
                triggerKindSelectionWithLayer.setClickable(true);
                addTriggerLayout.addView(triggerKindSelectionWithLayer);
                
                RelativeLayout setCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
                setCelestialLayout.setVisibility(View.VISIBLE);
                Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(animationDuration);
                setCelestialLayout.startAnimation(animation2);
                
                setCelectialSunriseLayout(false, true);
            }
            
        }
        
        // remember the previous clicked view
        triggerKindSelectionClickedView = view;
        // Remembered so the next tap can tell whether it hits the same row, as checked at the top.
        triggerKindSelectionClickedViewSavedTriggerType = Integer.valueOf(tag[0]);
        triggerKindSelectionClickedViewSavedPosition = Integer.valueOf(tag[1]);
        
        // Scrolls to the bottom after layout so the section just shown is in view.
        final ScrollView scrollView = (ScrollView) findViewById(R.id.new_trigger_scroll_view);
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        });
    }
    
    // Sends taps on the preset overlay to onTriggerKindSelectionWithLayerClick.
    private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View triggerKindSelectionWithLayer) {
            onTriggerKindSelectionWithLayerClick(triggerKindSelectionWithLayer);
        }
    };
    
    // Sends taps on the daily time label to onTriggerKindSelectionSetEveryDayTimeClick, which
    // opens dialog 1.
    private View.OnClickListener triggerKindSelectionSetEveryDayTimeListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View showTimeFromTimePicker) {
            onTriggerKindSelectionSetEveryDayTimeClick(showTimeFromTimePicker);
        }
    };
    // Whether the remembered preset row is drawn pressed; a tap on that same row flips it.
    boolean triggerKindSelectedClickedViewPressed = false;


	/**
	 * called after Click on the selected TriggerKindSelections Item
	 * @param view 
	 * 			- the view that was clicked
	 */
    public void onTriggerKindSelectionWithLayerClick( View view )
	{
		// Undoes the preset row choice: removes its overlay and the weekday row, hides the daily,
		// sun and seekbar sections and the bottom view, then releases the remembered row. The
		// trigger keeps its kind sub-object, so the next row tap writes into it.
		// virtualHomeegramTriggerID and the fade are reset as in the other undo handlers.
		final RelativeLayout triggerKindSelectienLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_layout );
		virtualHomeegramTriggerID = 0;
		
		animationDuration = (long) 150;
		
		Animation animation;
		
		// The bottom view belongs to the activity layout and is shared by the time, sun and
		// seekbar sections, so each handler looks it up before toggling it.
		bottemView = (ImageView) findViewById( R.id.bottemView );
		if ( bottemView.getVisibility() == View.VISIBLE )
		{
			bottemView.setVisibility( View.GONE );
		}
		
		animation = new AlphaAnimation( 0.37F, 1.0F );
		animation.setDuration( animationDuration );
		triggerKindSelectienLayout.startAnimation( animation );
		triggerKindSelectienLayout.removeView( triggerKindSelectionWithLayer );
		triggerKindSelectionWithLayer = null;
		
		final RelativeLayout triggerKindSelectienSetTimeLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_time_layout );
		if ( triggerKindSelectienSetTimeLayout.getVisibility() == View.VISIBLE )
		{
			HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation( animation );
			HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);
			// The weekday tiles are gone, so the list that the weekday handler searches is
			// emptied.
			triggerKindSelectionSetTimeViewsArray.clear();


			triggerKindSelectienSetTimeLayout.setVisibility( View.GONE );			
			everyDayLayout = false;
			
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectienSetTimeLayout.startAnimation( animation );
		}
		final RelativeLayout triggerKindSelectienSetEveryDayTimeLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_every_day_time_layout );
		if ( triggerKindSelectienSetEveryDayTimeLayout.getVisibility() == View.VISIBLE )
		{
			
			triggerKindSelectienSetEveryDayTimeLayout.setVisibility( View.GONE );
			everyDayLayout = false;
			
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectienSetEveryDayTimeLayout.startAnimation( animation );
		}
		final RelativeLayout triggerKindSelectienSetCelestialLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_celestial_layout );
		if ( triggerKindSelectienSetCelestialLayout.getVisibility() == View.VISIBLE )
		{
			
			triggerKindSelectienSetCelestialLayout.setVisibility( View.GONE );
			
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectienSetCelestialLayout.startAnimation( animation );
		}
		final RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById( R.id.add_trigger_kind_selection_set_seekbar_layout );
		if ( triggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE )
		{
			triggerKindSelectionSetSeekbarLayout.setVisibility( View.GONE );
			animation = new AlphaAnimation( 1.0F, 0.0F );
			animation.setDuration( animationDuration );
			triggerKindSelectionSetSeekbarLayout.startAnimation( animation );
		}
		
		// The remembered row is the one covered by this overlay; setting it to null makes the next
		// row tap start with nothing remembered.
		LinearLayout triggerKindSelectionForLayer = (LinearLayout) triggerKindSelectionClickedView.findViewById( R.id.trigger_kind_selection_layout );
		triggerKindSelectionForLayer.setBackgroundResource( R.drawable.trigger_kind_selection_background_not_pressed );
		triggerKindSelectionClickedView = null;
	}

    // Set once in onCreate; all inflation on the screen goes through it.
    LayoutInflater inflater;
    // Holds the preset rows; rebuilt by addViewsHorizentalTriggerKindSelectionView whenever a kind
    // or node is picked and emptied by the undo handlers.
    HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
	
	/*
	 * Other parameters
	 */

    Node clickedNode;

    /*
     * Listeners
     */

    private View.OnClickListener triggerSelectionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onTriggerSelectionKindButtonClick(view);
        }
    };

    /*
     * Get elements with their id's and interaction functions
     */

    // Each row's tag holds: trigger kind, row number, attribute id, comparison (1 above, 2 below, 3 equal) and value
    private void addViewsHorizentalTriggerKindSelectionView(int nodeProfile) {
        // Get and init elements
        LinearLayout linear = new LinearLayout(this);
        // Builds the preset rows for a kind (1 time, 3 switch, 6 sun) or, for 2, for the profile
        // of clickedNode, and adds them as the single child of the selection scroll view. Each
        // row's tag is {kind, row, attribute ID, operator, value} as strings;
        // onTriggerSelectionKindButtonClick and the edit replay depend on these exact row numbers.
        // A profile without the expected attributes still adds an empty row container.
        android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linear.setLayoutParams(params);
        bottemView = (ImageView) findViewById(R.id.bottemView);
        // The bottom view is hidden here; the detail sections that need it show it again.
        if (bottemView.getVisibility() == View.VISIBLE) bottemView.setVisibility(View.GONE);
        View view;
        switch (nodeProfile) {
            case 1:
                view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                // Kind 1 rows: 1 weekly, 2 daily. Attribute, operator and value are unused zeros
                // for time rows.
                view.setTag(new String[]{Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_EVERY_WEEKDAY);
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_AT_A_SPECIFIC_TIME);
                view.setOnClickListener(triggerSelectionKindListener);
                linear.addView(view);

                view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                view.setTag(new String[]{Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_EVERY_DAY);
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_AT_A_SPECIFIC_TIME);
                view.setOnClickListener(triggerSelectionKindListener);
                linear.addView(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                view.setTag(new String[]{Integer.valueOf(3).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_VIRTUAL_BTN_HEAD);
                ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_TRIGGER_VIRTUAL_BTN_SUB);
                view.setOnClickListener(triggerSelectionKindListener);
                linear.addView(view);
                break;
            case 6:
                // The sun rows need the system node's attributes 241 and 242; without either, kind
                // 6 gets no rows. Their second text comes from
                // HelperFunctions.getCelestialInformationForHomeegrams, called with true for the
                // sunrise row and false for the sunset row.
                Node systemNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeNode();
                Attribute sunRise = Functions.getSpecialAttribute(systemNode, 241);
                Attribute LatLng = Functions.getSpecialAttribute(systemNode, 242);
                if (LatLng != null && sunRise != null) {
                    view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    view.setTag(new String[]{Integer.valueOf(6).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNRISE);
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(HelperFunctions.getCelestialInformationForHomeegrams(LatLng, sunRise, true, getApplicationContext()));
                    view.setOnClickListener(triggerSelectionKindListener);
                    linear.addView(view);
                    view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    view.setTag(new String[]{Integer.valueOf(6).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNSET);
                    ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(HelperFunctions.getCelestialInformationForHomeegrams(LatLng, sunRise, false, getApplicationContext()));
                    view.setOnClickListener(triggerSelectionKindListener);
                    linear.addView(view);
                }
                break;
            case 2:
                // Offer the trigger rows that fit the profile of the clicked node
                switch (clickedNode.getProfile()) {
                    // Profiles 10 and 16: the type 1 attribute gives rows 1 and 2 with operator 3
                    // (equal). The tag carries the attribute's current target, but the row tap
                    // stores 1 or 0 by row number.
                    case 10:
                    case 16:
                        Attribute switch_attributeOnOff = null;
                        // When several attributes share the type, the last one in the list is
                        // kept; the same holds for every attribute search below.
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 1)
                                switch_attributeOnOff = att;
                        }
                        if (switch_attributeOnOff != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(switch_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(switch_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(switch_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(switch_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }

                        break;
                    case 14:
                    case 15:
                        // Profiles 14 and 15: type 1 gives the equal rows 1 and 2; type 2 gives
                        // row 3 (operator 3), row 4 (operator 1) and row 5 (operator 2), each
                        // starting at the attribute's current target.
                        Attribute cover_attributeOnOff = null;
                        Attribute cover_attributePosition = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 1)
                                cover_attributeOnOff = att;
                            if (att.getAttributeType() == 2)
                                cover_attributePosition = att;
                        }
                        if (cover_attributeOnOff != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(cover_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(cover_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(cover_attributeOnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(cover_attributeOnOff.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (cover_attributePosition != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(cover_attributePosition.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(cover_attributePosition.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(cover_attributePosition.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(cover_attributePosition.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(cover_attributePosition.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(cover_attributePosition.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 2002:
                        // Profile 2002: type 15 gives rows 1 to 5, the first two with the fixed
                        // values 0 and 100 and the rest at the current target. Type 113 adds rows
                        // 6 to 10 only when HelperFunctions.isBlind accepts the node; its rows 9
                        // and 10 are again fixed at 0 and 100.
                        Attribute door_position = null;
                        Attribute door_blind = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 15)
                                door_position = att;
                            if (att.getAttributeType() == 113)
                                door_blind = att;
                        }
                        if (door_position != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(100.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(door_position.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(door_position.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(door_position.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(door_position.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (door_blind != null && HelperFunctions.isBlind(clickedNode)) {

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(door_blind.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(door_blind.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(door_blind.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(door_blind.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(100.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 2006:
                        // Profile 2006: type 135 gives two equal rows, row 1 with value 0 and row
                        // 2 with value 1.
                        Attribute upDown_attribute = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 135)
                                upDown_attribute = att;
                        }
                        if (upDown_attribute != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(upDown_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(upDown_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3024:
                        // Profile 3024: type 127 gives the equal rows 7 to 9 with values 31, 33
                        // and 34; type 10 gives rows 10 and 11 with values 1 and 0. The edit
                        // replay maps saved values back to exactly these rows.
                        Attribute motion_mode = null;
                        Attribute motion_state = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 127)
                                motion_mode = att;
                            if (att.getAttributeType() == 10)
                                motion_state = att;
                        }
                        if (motion_mode != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(motion_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(31.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(motion_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(33.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(motion_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(34.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (motion_state != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(motion_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(motion_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3027:

                        // Profile 3027: types 251, 252, 253 and 256 give one equal row each, rows
                        // 1 to 4, all with value 1. The else-if chain puts each attribute in at
                        // most one variable.
                        Attribute smoke_test = null;
                        Attribute smoke_fire = null;
                        Attribute smoke_error = null;
                        Attribute smoke_silence = null;
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeType() == 251) {
                                smoke_test = attribute;
                            } else if (attribute.getAttributeType() == 252) {
                                smoke_fire = attribute;
                            } else if (attribute.getAttributeType() == 253) {
                                smoke_error = attribute;
                            } else if (attribute.getAttributeType() == 256) {
                                smoke_silence = attribute;
                            }
                        }
                        if (smoke_test != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(smoke_test.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HUMANDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (smoke_fire != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(smoke_fire.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_VEHICLEDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (smoke_error != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(smoke_error.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_ANIMALDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (smoke_silence != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(smoke_silence.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_OTHERMOTIONDETECTED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }

                        break;
                    case 3023:
                        // Profile 3023: type 146 gives rows 1 to 3 with operators 3, 1 and 2 at
                        // the current target.
                        Attribute rain_raining = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 146)
                                rain_raining = att;
                        }
                        if (rain_raining != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(rain_raining.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(rain_raining.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(rain_raining.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(rain_raining.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(rain_raining.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(rain_raining.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3029:
                        // Profile 3029: types 5, 6 and 7 each give three rows (operator 3, 1, 2)
                        // at the current target, numbered 1 to 3, 4 to 6 and 9 to 11; type 128
                        // gives the fixed equal rows 7 and 8 with values 0 and 1.
                        Attribute alarm_mode = null;
                        Attribute alarm_alarm = null;
                        Attribute alarm_txt = null;
                        Attribute alarm_sum = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                alarm_mode = att;
                            if (att.getAttributeType() == 128)
                                alarm_txt = att;
                            if (att.getAttributeType() == 7)
                                alarm_sum = att;
                            if (att.getAttributeType() == 6)
                                alarm_alarm = att;
                        }
                        if (alarm_mode != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(alarm_mode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(alarm_mode.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(alarm_mode.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(alarm_mode.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(alarm_mode.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(alarm_mode.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarm_alarm != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(alarm_alarm.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(alarm_alarm.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(alarm_alarm.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(alarm_alarm.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(alarm_alarm.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(alarm_alarm.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarm_txt != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(alarm_txt.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(alarm_txt.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarm_sum != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(alarm_sum.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(alarm_sum.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(alarm_sum.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(alarm_sum.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(alarm_sum.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(alarm_sum.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3031:
                        // Profile 3031: type 97 gives rows 1 to 3 (operator 3, 1, 2); type 224
                        // gives rows 5 and 6 (operators 1 and 2, no row 4); type 223 gives twelve
                        // equal rows 7 to 18 with the fixed values 0, 1, 2, 3, 5, 9, 11, 12, 13,
                        // 14, 16, 17.
                        Attribute valve_attributeTemperature = null;
                        Attribute valve_attributeSolar = null;
                        Attribute valve_attributeWeather = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 97)
                                valve_attributeTemperature = att;
                            if (att.getAttributeType() == 224)
                                valve_attributeSolar = att;
                            if (att.getAttributeType() == 223)
                                valve_attributeWeather = att;
                        }
                        if (valve_attributeTemperature != null) {

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(valve_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(valve_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(valve_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(valve_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[] { Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(valve_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(valve_attributeTemperature.getTargetValue()).toString() });
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (valve_attributeSolar != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(valve_attributeSolar.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(valve_attributeSolar.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(valve_attributeSolar.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(valve_attributeSolar.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (valve_attributeWeather != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(2.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(3.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(5.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(9.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(11.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(12.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(13.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(16).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(14.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(17).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(16.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(18).toString(), Integer.valueOf(valve_attributeWeather.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(17.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 4012:
                        // Profile 4012: type 109 gives one equal row with value 1.
                        Attribute KNX_Switch_OnOff = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 109)
                                KNX_Switch_OnOff = att;
                        }
                        if (KNX_Switch_OnOff != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(KNX_Switch_OnOff.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEVICE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3030:
                        // Profile 3030: type 127 gives the equal rows 7 and 8 with values 0 and 1;
                        // the replay maps type 127 values 0 and 1 to these rows.
                        Attribute CO2_attribute = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 127)
                                CO2_attribute = att;
                        }
                        if (CO2_attribute != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(CO2_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(CO2_attribute.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3014:
                        // Profile 3014: types 5, 7, 20, 93 and 94 each give three rows (operator
                        // 3, 1, 2) at the current target, numbered 1 to 15 in that order.
                        Attribute multi_attributeTemperature = null;
                        Attribute multi_attributeHumidity = null;
                        Attribute multi_attributeCO2 = null;
                        Attribute multi_attributeNoise = null;
                        Attribute multi_attributePressure = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                multi_attributeTemperature = att;
                            if (att.getAttributeType() == 7)
                                multi_attributeHumidity = att;
                            if (att.getAttributeType() == 20)
                                multi_attributeCO2 = att;
                            if (att.getAttributeType() == 93)
                                multi_attributeNoise = att;
                            if (att.getAttributeType() == 94)
                                multi_attributePressure = att;
                        }
                        if (multi_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(multi_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(multi_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(multi_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (multi_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(multi_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(multi_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(multi_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (multi_attributeCO2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(multi_attributeCO2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(multi_attributeCO2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(multi_attributeCO2.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (multi_attributeNoise != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(multi_attributeNoise.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributeNoise.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(multi_attributeNoise.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributeNoise.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(multi_attributeNoise.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributeNoise.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (multi_attributePressure != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(multi_attributePressure.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(multi_attributePressure.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(multi_attributePressure.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(multi_attributePressure.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(multi_attributePressure.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(multi_attributePressure.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3015:
                        // Profile 3015: types 5 and 7 give rows 1 to 3 and 4 to 6, each as
                        // operator 3, 1, 2 at the current target.
                        Attribute infinitiHub_attributeTemperature = null;
                        Attribute infinitiHub_attributeHumidity = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                infinitiHub_attributeTemperature = att;
                            if (att.getAttributeType() == 7)
                                infinitiHub_attributeHumidity = att;
                        }
                        if (infinitiHub_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(infinitiHub_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(infinitiHub_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(infinitiHub_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(infinitiHub_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(infinitiHub_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(infinitiHub_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (infinitiHub_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(infinitiHub_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(infinitiHub_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(infinitiHub_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(infinitiHub_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(infinitiHub_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(infinitiHub_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3016:
                        // Profile 3016: types 5, 7 and 20 give rows 1 to 9 in groups of three,
                        // each group as operator 3, 1, 2.
                        Attribute climate_attributeTemperature = null;
                        Attribute climate_attributeHumidity = null;
                        Attribute climate_attributeCO2 = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                climate_attributeTemperature = att;
                            if (att.getAttributeType() == 7)
                                climate_attributeHumidity = att;
                            if (att.getAttributeType() == 20)
                                climate_attributeCO2 = att;
                        }
                        if (climate_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(climate_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(climate_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(climate_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(climate_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(climate_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(climate_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (climate_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(climate_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(climate_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(climate_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(climate_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(climate_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(climate_attributeHumidity.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (climate_attributeCO2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(climate_attributeCO2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(climate_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(climate_attributeCO2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(climate_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(climate_attributeCO2.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(climate_attributeCO2.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3017:
                        // Profile 3017: type 101 gives the equal rows 1 and 2 with values 0 and 1.
                        Attribute rain_state = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 101)
                                rain_state = att;
                        }
                        if (rain_state != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(rain_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(rain_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3026:
                        // Profile 3026: types 191, 192 and 25 give one equal row each, rows 1 to
                        // 3, all with value 1.
                        Attribute wind_speed = null;
                        Attribute wind_direction = null;
                        Attribute wind_state = null;
                        for (Attribute attribute : clickedNode.getAttributes()) {
                            if (attribute.getAttributeType() == 191) {
                                wind_speed = attribute;
                            } else if (attribute.getAttributeType() == 192) {
                                wind_direction = attribute;
                            } else if (attribute.getAttributeType() == 25) {
                                wind_state = attribute;
                            }
                        }
                        if (wind_speed != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(wind_speed.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_KNOWNPERSONPRESENCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (wind_direction != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(wind_direction.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UNKNOWNPERSONPRESENCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (wind_state != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(wind_state.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_MOTIONALARM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 3006:
                        // Profile 3006: type 5 gives rows 1 to 3 and type 6 rows 4 to 6 at the
                        // current target; type 127 gives fixed rows 7 to 9 with 31, 33 and 34;
                        // type 10 gives rows 10 and 11 with 1 and 0.
                        Attribute weathercube_attributeTemperature = null;
                        Attribute weathercube_attributeTemperatureTarget = null;
                        Attribute weathercube_attributeMode = null;
                        Attribute weathercube_attributeHumidity = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 5)
                                weathercube_attributeTemperature = att;
                            if (att.getAttributeType() == 127)
                                weathercube_attributeMode = att;
                            if (att.getAttributeType() == 10)
                                weathercube_attributeHumidity = att;
                            if (att.getAttributeType() == 6)
                                weathercube_attributeTemperatureTarget = att;
                        }
                        if (weathercube_attributeTemperature != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(weathercube_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(weathercube_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(weathercube_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(weathercube_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(weathercube_attributeTemperature.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(weathercube_attributeTemperature.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (weathercube_attributeTemperatureTarget != null) {

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(weathercube_attributeTemperatureTarget.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(weathercube_attributeTemperatureTarget.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(weathercube_attributeTemperatureTarget.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(weathercube_attributeTemperatureTarget.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(weathercube_attributeTemperatureTarget.getAttributeID()).toString(), Integer.valueOf(2).toString(), Float.valueOf(weathercube_attributeTemperatureTarget.getTargetValue()).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (weathercube_attributeMode != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(weathercube_attributeMode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(31.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(weathercube_attributeMode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(33.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(weathercube_attributeMode.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(34.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (weathercube_attributeHumidity != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(weathercube_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(weathercube_attributeHumidity.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;
                    case 5000:
                        // Profile 5000: type 34 gives rows 1 to 5 with values 0 to 4; types 36 and
                        // 104 to 109 give one row each, rows 6 to 12, value 1; the four type 103
                        // attributes give rows 13, 14, 16 and 18; the eight type 35 attributes
                        // give two rows each from 20 to 35, the even row with value 1 and the odd
                        // row with 0. Every row uses operator 3.
                        Attribute alarmPanel_systemState = null;
                        Attribute alarmPanel_intrusion = null;
                        Attribute alarmPanel_alert = null;
                        Attribute alarmPanel_silentAlert = null;
                        Attribute alarmPanel_preAlarm = null;
                        Attribute alarmPanel_deterrenceAlarm = null;
                        Attribute alarmPanel_warning = null;
                        Attribute alarmPanel_fire = null;
                        Attribute alarmPanel_homeCommand1 = null;
                        Attribute alarmPanel_homeCommand2 = null;
                        Attribute alarmPanel_homeCommand3 = null;
                        Attribute alarmPanel_homeCommand4 = null;
                        Attribute alarmPanel_group1 = null;
                        Attribute alarmPanel_group2 = null;
                        Attribute alarmPanel_group3 = null;
                        Attribute alarmPanel_group4 = null;
                        Attribute alarmPanel_group5 = null;
                        Attribute alarmPanel_group6 = null;
                        Attribute alarmPanel_group7 = null;
                        Attribute alarmPanel_group8 = null;
                        for (Attribute att : clickedNode.getAttributes()) {
                            if (att.getAttributeType() == 34)
                                alarmPanel_systemState = att;
                            if (att.getAttributeType() == 36)
                                alarmPanel_intrusion = att;
                            if (att.getAttributeType() == 104)
                                alarmPanel_alert = att;
                            if (att.getAttributeType() == 105)
                                alarmPanel_silentAlert = att;
                            if (att.getAttributeType() == 106)
                                alarmPanel_preAlarm = att;
                            if (att.getAttributeType() == 107)
                                alarmPanel_deterrenceAlarm = att;
                            if (att.getAttributeType() == 108)
                                alarmPanel_warning = att;
                            if (att.getAttributeType() == 109)
                                alarmPanel_fire = att;
                            // The instance number tells apart attributes of the same type; one
                            // whose instance is not among the listed values gets no row.
                            if (att.getAttributeType() == 103 && att.getInstance() == 1)
                                alarmPanel_homeCommand1 = att;
                            if (att.getAttributeType() == 103 && att.getInstance() == 2)
                                alarmPanel_homeCommand2 = att;
                            if (att.getAttributeType() == 103 && att.getInstance() == 3)
                                alarmPanel_homeCommand3 = att;
                            if (att.getAttributeType() == 103 && att.getInstance() == 4)
                                alarmPanel_homeCommand4 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 0)
                                alarmPanel_group1 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 1)
                                alarmPanel_group2 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 2)
                                alarmPanel_group3 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 3)
                                alarmPanel_group4 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 4)
                                alarmPanel_group5 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 5)
                                alarmPanel_group6 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 6)
                                alarmPanel_group7 = att;
                            if (att.getAttributeType() == 35 && att.getInstance() == 7)
                                alarmPanel_group8 = att;
                        }
                        if (alarmPanel_systemState != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(2.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(3.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(alarmPanel_systemState.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(4.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_intrusion != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(alarmPanel_intrusion.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_INTRUSION);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_alert != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(alarmPanel_alert.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ALERT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_silentAlert != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(alarmPanel_silentAlert.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SILENT_ALERT);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_preAlarm != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(alarmPanel_preAlarm.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_PRE_ALARM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_deterrenceAlarm != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(alarmPanel_deterrenceAlarm.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DETERRENCE_ALARM);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_warning != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(alarmPanel_warning.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_WARNING);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_fire != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(alarmPanel_fire.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_homeCommand1 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // The header is the general command label followed by the instance
                            // number 1 to 4.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(alarmPanel_homeCommand1.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 1");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_homeCommand2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(alarmPanel_homeCommand2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 2");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_homeCommand3 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(16).toString(), Integer.valueOf(alarmPanel_homeCommand3.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 3");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_homeCommand4 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(18).toString(), Integer.valueOf(alarmPanel_homeCommand4.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND) + " 4");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group1 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            // Group headers are the group label followed by the group number 1 to
                            // 8, which is the attribute's instance plus one.
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(20).toString(), Integer.valueOf(alarmPanel_group1.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(21).toString(), Integer.valueOf(alarmPanel_group1.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group2 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(22).toString(), Integer.valueOf(alarmPanel_group2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(23).toString(), Integer.valueOf(alarmPanel_group2.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group3 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(24).toString(), Integer.valueOf(alarmPanel_group3.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(25).toString(), Integer.valueOf(alarmPanel_group3.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group4 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(26).toString(), Integer.valueOf(alarmPanel_group4.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(27).toString(), Integer.valueOf(alarmPanel_group4.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group5 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(28).toString(), Integer.valueOf(alarmPanel_group5.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(29).toString(), Integer.valueOf(alarmPanel_group5.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group6 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(30).toString(), Integer.valueOf(alarmPanel_group6.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(31).toString(), Integer.valueOf(alarmPanel_group6.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group7 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(32).toString(), Integer.valueOf(alarmPanel_group7.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(33).toString(), Integer.valueOf(alarmPanel_group7.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        if (alarmPanel_group8 != null) {
                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(34).toString(), Integer.valueOf(alarmPanel_group8.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(1.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);

                            view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                            view.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(35).toString(), Integer.valueOf(alarmPanel_group8.getAttributeID()).toString(), Integer.valueOf(3).toString(), Float.valueOf(0.00F).toString()});
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) view.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
                            view.setOnClickListener(triggerSelectionKindListener);
                            linear.addView(view);
                        }
                        break;

                    // Other profiles add no rows; the empty container is still placed in the
                    // scroll view below.
                    default:
                        break;
                }
                break;
        }
        // The single child of the selection scroll view; the undo handlers remove it with
        // removeViewAt(0).
        HomeegramTriggerSelectionhorizontalScrollView.addView(linear);
    }

	// Time picker
	private int mHour;
	// Default start hour for new time triggers; with defaultMinutes 30 it gives 07:30.
	private int defaultHour = 7;

	// The views
	TextView showTimeFromTimePicker;

	// Nonzero while the screen restores or still shows an edited trigger; handlers read it to keep
	// the copied trigger, to set attribute targets from saved values, and to scroll to the picked
	// tile. Every overlay tap sets it to 0.
	int virtualHomeegramTriggerID = 0;

	// Shared by the seven weekday tiles and the weekly time label.
	private View.OnClickListener triggerKindSelectionSetTimeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			AddAndUpdateHomeegrammTriggerScreen.this.onTriggerKindSelectionSetTimeClick(view);
		}
	};

	// Toggles the pressed state of a weekday view or opens the time picker
	public void onTriggerKindSelectionSetTimeClick(View view) {
		// Handles a tap on a weekday tile or on the weekly time label. A weekday tile's Integer
		// tag is 1 when pressed and 0 when not; a tap flips it, its background, and the flag of
		// the day its id names (1 Monday to 7 Sunday). The tile is found in
		// triggerKindSelectionSetTimeViewsArray by id, so only tiles of the current row react. The
		// time label opens dialog 0 instead.
		if (view.getId() != R.id.add_trigger_kind_selection_set_time_textview){
			for (View triggerKindSelectionSetTimeView : triggerKindSelectionSetTimeViewsArray){
				if (triggerKindSelectionSetTimeView.getId() == view.getId()){
					LinearLayout layoutBackGround=(LinearLayout)view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					if (((Integer) view.getTag()).intValue() == 1){
						// Weekday was pressed, release it
						view.setTag(new Integer(0));
						// view is the list entry with that id, so both setTag calls update the
						// same tile.
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
						layoutBackGround.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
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
			// Dialog 0 is the weekly time picker; Activity creates it through onCreateDialog on
			// the first showDialog for that id and reuses it afterwards.
			showDialog(0);
		}
	}

	// Builds the seven weekday tiles in one row, ids 1 to 7 for Monday to Sunday, places the row
	// in the weekday scroll view, shows the bottom view and writes the start time into the weekly
	// label. Tiles are drawn pressed from the flags only while restoring; on a new trigger all
	// start released, matching the flags that the weekly row tap has just cleared.
	private void addViewsHorizentalTriggerKindSelectionSetTimeView(){

		// View where all other views of the trigger kinds are added
		LinearLayout triggerKindSelectionSetTimeViewsLayout= new LinearLayout(this);
		triggerKindSelectionSetTimeViewsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bottemView = (ImageView)findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE);
		}

		// Add the seven weekdays MON to SUN
		for (int i=0;i<7;i++){    
			// Create the weekday view
			View triggerKindSelectionSetTimeView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_set_time_row, null);

			// Set the day text and give if the tag ( 0 = not pressed /if pressed = 1)  	
			TextView trigger = (TextView) triggerKindSelectionSetTimeView.findViewById(R.id.list_trigger_kind_selection_set_time_text);
			// Inside this loop the name trigger is the tile's day TextView, which hides the
			// trigger field; after the loop it refers to the field again.
			switch (i+1) {
			case 1:
				trigger.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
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
			// The label and its listener are set again on every pass; the result is the same as
			// setting them once.
			showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetTimeListener);			

			// Setup the view and add it to the list
			triggerKindSelectionSetTimeView.setOnClickListener(triggerKindSelectionSetTimeListener);
			// The id is the day number the tap handler switches on and searches by; setId replaces
			// any id from the row layout.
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
			// A start longer than two characters is read as hour and minute: the two characters
			// after the first T, then the next two. Example: a start containing "T073000" shows
			// "07:30". A failed substring leaves both parts empty and shows ":"; a start of two
			// characters or fewer shows 07:30.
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

	// Opens dialog 1, the daily time picker, when the daily time label was tapped; other views are
	// ignored.
	public void onTriggerKindSelectionSetEveryDayTimeClick(View view) {
		if (view.getId() == R.id.add_trigger_kind_selection_set_every_day_time_textview){
			showDialog(1);
		}
	}

	// Shows the bottom view and writes the start time into showTimeFromTimePicker, which the
	// caller has pointed at the daily label, with the same reading and 07:30 fallback as the
	// weekly label.
	private void setEveryDayLayout(){
		bottemView = (ImageView)findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE);
		}

		// The trigger start is set e.g. 2015-01-01T07:30
		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 2){
			// Same reading as for the weekly label: the two characters after the first T are the
			// hour, the next two the minutes.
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


	// Creates the two 24-hour time pickers: id 0 for the weekly label and id 1 for the daily one,
	// both reporting to mTimeSetListener. While restoring, hour and minute come from the trigger
	// start; otherwise 07:30. Activity keeps a created dialog per id, so this runs once per id and
	// later showDialog calls reopen the same picker. Any other id returns null.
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
					// The hour is the two characters after the first T; when reading fails, mHour
					// keeps its previous value, 0 before any pick.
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
					// The minute is the two characters after the hour; on failure mMinute keeps
					// its previous value.
					mMinute =Integer.valueOf(triggerTimeForHourMinuts.substring(triggerTimeForHourMinuts.indexOf("T")+3, triggerTimeForHourMinuts.indexOf("T")+5));
				} catch (Exception e) {
					System.out.println();
				}

			}else{
				mMinute = defaultMinutes;				
			}

			// The last argument true selects the 24-hour display.
			return new TimePickerDialog(this,
					mTimeSetListener, mHour, mMinute, true);

		case 1:

			// Same reading of the start as for dialog 0.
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
			// updateDisplay first writes the picked time into whichever label
			// showTimeFromTimePicker points at, as two-digit HH:MM, e.g. 6 and 5 give "06:05". The
			// trigger start is then rebuilt in either layout as today's date with the picked hour
			// and minute and the current second.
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
		// Two-digit text: 7 gives "07", while values from 10 up are returned as they are, e.g. 12
		// gives "12".
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}


	/**
	 *  shows the node-specific seekbarClickLayout: builds the value text, sets up
	 *  the seekbar range and step, and reacts to seekbar changes
	 */
	private void showSeekbarLayout(final Attribute attribute) {

		// Shows the seekbar section for an attribute of an event trigger and ties the bar to the
		// trigger value. Minimum, maximum, target and unit come from a deep value copy of the
		// attribute. The type picks a step: 1 for types 5, 6 and 97 (the bar counts halves), 50
		// for type 20, 5 for type 94, 0 (whole units) otherwise. The bar range, start position and
		// the trigger's first value follow from the step, and the listener keeps label and trigger
		// value in line with the bar.
		final Attribute copyAttribute = attribute.getDeepValueCopy();

		//---------set the seekbar layout
		final RelativeLayout triggerKindSelectionSetSeekbarLayout =
				(RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(animationDuration);
		triggerKindSelectionSetSeekbarLayout.startAnimation(animation);

		triggerKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);

		//set the bottomView immediately
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if(bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE); 
		}

		//-----get the seekbar
		final SeekBar bar = (SeekBar) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);

		TextView t = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_seekbar_text);
		t.setText(Functions.decodeUTF(clickedNode.getName()));

		final float avarage;
		String preparatedValueText = "";
		int step=0;

		// Start value: the target rounded by Functions.roundToHalf when target + 0.5 exceeds the
		// minimum, otherwise the minimum. Example: minimum 5 and target 4 give 4.5, which is not
		// above 5, so the start is 5.
		if((copyAttribute.getTargetValue()+0.5) > copyAttribute.getMinimum()) {
			avarage = Functions.roundToHalf(copyAttribute.getTargetValue());
		}
		else {
			avarage = copyAttribute.getMinimum();
		}

		// operator 1 = above, 2 = below, 3 = equal
		switch (copyAttribute.getAttributeType()) {
		case 5:
		case 6:
		case 97:
			// Types 5, 6 and 97: the label shows one decimal, and each bar step is half a unit.
			step=1;
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + Functions.round(avarage,1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + Functions.round(avarage,1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " + Functions.round(avarage,1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			break;
		// Type 20: whole-number label, each bar step is 50 units.
		case 20:
			step=50;
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			break;
		// Type 94: whole-number label, each bar step is 5 units.
		case 94:
			step=5;
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			} else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " + Integer.valueOf((int)avarage).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			break;
		case 2:
		case 7:
		case 15:
		case 93:
		case 101:
		case 113:
		case 146:
		case 224:
			// The operator picks the prefix: 1 gives ">", 2 gives "<", 3 gives "="; any other
			// operator leaves the label empty. These types keep step 0; types not listed in this
			// switch also keep step 0 with an empty label.
			if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
				preparatedValueText = "> " + (int)Functions.round(avarage, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
				preparatedValueText = "< " + (int)Functions.round(avarage, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
				preparatedValueText = "= " +  (int)Functions.round(avarage, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
			}
			// For types 113 and 15 an equal text of 100 % or 0 % is replaced by the closed or open
			// label; the match relies on the unit decoding to "%".
			if (attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){
				if(!TextUtils.isEmpty(preparatedValueText)&&preparatedValueText.contains("= 100 %")) preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
				else if(!TextUtils.isEmpty(preparatedValueText)&&preparatedValueText.contains("= 0 %")) preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
			}
			break;
		}
		// The label is written 50 ms later through guiHandler. setMax and setProgress below can
		// fire a listener left on the bar by an earlier call of this method, which writes its own
		// text; the delayed write lands after that.
		copyPreparatedValueText = preparatedValueText;
		guiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				TextView t = (TextView) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);
				t.setText(copyPreparatedValueText);
			}
		}, 50);

		// The step travels on the bar's tag so the listener always reads the step of the current
		// setup.
		bar.setTag(Integer.valueOf(step));
		// Each step sets range, start position and the trigger's first value. Example, step 1 with
		// minimum 5, maximum 30 and target 20.5: max 50 and progress 31. Step 5 with minimum 0,
		// maximum 1000 and target 500: max 200 and progress 100. The position follows the target
		// while the stored value follows avarage.
		switch(step) {
		case 0: bar.setMax((int)(copyAttribute.getMaximum()-copyAttribute.getMinimum()));
		bar.setProgress( (int) (copyAttribute.getTargetValue()-copyAttribute.getMinimum()) );
		trigger.getHomeegramTriggerAttribute().setValue((int) Functions.round(avarage, 0));
		break;
		case 1: bar.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())*2f));
		bar.setProgress( (int) ((copyAttribute.getTargetValue()-copyAttribute.getMinimum())*2) );
		trigger.getHomeegramTriggerAttribute().setValue(Functions.round(avarage, 1));
		break;
		case 5:bar.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())/5f));
		bar.setProgress( (int) ((copyAttribute.getTargetValue()-copyAttribute.getMinimum())/5) );
		trigger.getHomeegramTriggerAttribute().setValue(Functions.round(avarage, 0));
		break;
		case 50:bar.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())/50f));
		bar.setProgress( (int) ((copyAttribute.getTargetValue()-copyAttribute.getMinimum())/50) );
		trigger.getHomeegramTriggerAttribute().setValue(Functions.round(avarage, 0));
		break;
		}

		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			TextView tx  = null;


			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// On release the trigger value is recomputed from the bar. progress / range *
				// range equals progress for a nonzero range, so step 1 stores roundToHalf(progress
				// / 2 + minimum), step 5 progress * 5 + minimum, step 50 progress * 50 + minimum
				// and step 0 minimum + progress, the last three rounded to whole numbers. Example:
				// step 5, minimum 950, progress 10 gives 1000 before rounding.
				final int step = ((Integer)seekBar.getTag()).intValue();

				if(step==1) {
					trigger.getHomeegramTriggerAttribute().setValue(Functions.roundToHalf((float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))/2f+copyAttribute.getMinimum()));
				}
				else if(step==5){
					trigger.getHomeegramTriggerAttribute().setValue((int) Functions.round((float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*5+copyAttribute.getMinimum(),0));
				}
				else if(step==50){
					trigger.getHomeegramTriggerAttribute().setValue((int) Functions.round((float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*50+copyAttribute.getMinimum(),0));
				}
				else{ 
					trigger.getHomeegramTriggerAttribute().setValue((int)Functions.round((copyAttribute.getMinimum()+seekBar.getProgress()),0));
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {

				String preparedValueText="";
				// Updates only the label, with the operator prefix and the same formulas as on
				// release; the trigger value itself changes only when a touch ends.
				final int step = ((Integer)seekBar.getTag()).intValue();

				// tx is looked up on every change; the null check below only covers a failed
				// lookup.
				tx = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);

				String prefix="";
				if( trigger.getHomeegramTriggerAttribute().getOperator()==1) {
					prefix = "> ";
				}
				else if( trigger.getHomeegramTriggerAttribute().getOperator()==2) {
					prefix = "< ";
				}
				else if( trigger.getHomeegramTriggerAttribute().getOperator()==3) {
					prefix = "= ";
				}

				if( step==1) {
					float myvalue = (float)((float)seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))/2f+copyAttribute.getMinimum();
					preparedValueText = prefix+Functions.roundToHalf(myvalue)+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				else if( step==5) {
					int myvalue = (int)Functions.round((float)((float)(seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*5+copyAttribute.getMinimum()),0);
					preparedValueText = prefix+myvalue+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				else if( step==50) {
					int myvalue = (int)Functions.round((float)((float)(seekBar.getProgress()/(float)(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*50+copyAttribute.getMinimum()),0);
					preparedValueText = prefix+myvalue+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				else {
					int myvalue = (int)Functions.round((copyAttribute.getMinimum()+seekBar.getProgress()),0);
					preparedValueText = prefix+myvalue+ " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				// Same closed and open replacement as in the setup above, so the label reads alike
				// before and after dragging.
				if (attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){
					if(!TextUtils.isEmpty(preparedValueText)&&preparedValueText.contains("= 100 %")) preparedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					else if(!TextUtils.isEmpty(preparedValueText)&&preparedValueText.contains("= 0 %")) preparedValueText= getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
				}

				if(this.tx!=null) {
					tx.setText(preparedValueText);          
				}
			}
		});
	}

    /*****************************************
     * views
     ******************************************/
    //celestial
    ImageView bottemView;

    /**
     * set the celectial sunrise layout
     *
     * @param isSunriseClicked if true an event on sunrise was selected
     * @param isSunsetClicked  if true an event on sunset was selected
     */
    private void setCelectialSunriseLayout(boolean isSunriseClicked, boolean isSunsetClicked) {
        // Shows the bottom view, names the section by sunrise or sunset and sets up three number
        // pickers for the offset: sign ("+" at 0, "-" at 1), hours 0 to 3 and minutes 0 to 59,
        // starting from celestialPositiveOrNegative, celestialHour and celestialMin. Each listener
        // updates its field, rewrites the label as sign HH:MM and stores the signed offset in
        // minutes. Example: "-", 1 and 30 give the label "- 01:30" and offset -90.
        bottemView = (ImageView) findViewById(R.id.bottemView);
        if (bottemView.getVisibility() == View.GONE) {
            bottemView.setVisibility(View.VISIBLE);
        }

        // see if sunrise or sunset was selected
        TextView sunriseSunsetNameText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_celestial_text);
        if (isSunriseClicked) {
            sunriseSunsetNameText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNRISE));
        } else if (isSunsetClicked) {
            sunriseSunsetNameText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNSET));
        }

        // set the value text
        final TextView sunriseSunsetValueText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_celestial_text);
        // Placeholder label, replaced below once hour and minute are padded.
        sunriseSunsetValueText.setText(celestialPositiveOrNegative + " 00:00");

        // set the first picker lines
        final NumberPicker numberPicker1 = (NumberPicker) findViewById(R.id.number_picker_1);
        // The picker shows these strings for values 0 and 1; the sign listener maps the new value
        // back through the same array.
        final String numberPickerValues1[] = {"+", "-"};
        numberPicker1.setMaxValue(numberPickerValues1.length - 1);
        numberPicker1.setMinValue(0);

        numberPicker1.setDisplayedValues(numberPickerValues1);
        // Without wrapping the sign picker stops at "+" and "-" instead of cycling.
        numberPicker1.setWrapSelectorWheel(false);

        // change the color via method
        setNumberPickerTextColor(numberPicker1, Color.parseColor("#ffffff"));
        // Text and divider colors go through the reflection helpers below; if reflection fails the
        // picker keeps its default look.
        setDividerColor(numberPicker1, Color.parseColor("#2A2A2A"));

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        if (TextUtils.equals(celestialPositiveOrNegative, "-")) {
            numberPicker1.setValue(1);
        } else {
            numberPicker1.setValue(0);
        }

        // check if hour and minute value are one or two digit
        String hour = "";
        // Pads hour and minute to two digits for the label, e.g. 5 gives "05".
        if (celestialHour < 10) {
            hour = "0" + Integer.valueOf(celestialHour).toString();
        } else {
            hour = Integer.valueOf(celestialHour).toString();
        }
        String min = "";
        if (celestialMin < 10) {
            min = "0" + Integer.valueOf(celestialMin).toString();
        } else {
            min = Integer.valueOf(celestialMin).toString();
        }

        sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // A sign change recomputes the offset from the current hour and minute. Example:
                // switching 1 h 30 min from "+" to "-" turns 90 into -90.
                celestialPositiveOrNegative = numberPickerValues1[newVal];
                String hour = "";
                if (celestialHour < 10) {
                    hour = "0" + Integer.valueOf(celestialHour).toString();
                } else {
                    hour = Integer.valueOf(celestialHour).toString();
                }

                String min = "";
                if (celestialMin < 10) {
                    min = "0" + Integer.valueOf(celestialMin).toString();
                } else {
                    min = Integer.valueOf(celestialMin).toString();
                }

                sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

                float globalTime = 0;
                if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
                    // Minutes from hours and minutes; the sign test compares with "+", so any
                    // other text counts as negative.
                    globalTime = (celestialHour * 60) + celestialMin;
                } else {
                    globalTime = ((celestialHour * 60) + celestialMin) * -1;
                }
                trigger.getHomeegramTriggerCelestial().setTimeOffset(globalTime);
            }
        });

        // in the second picker we list the hours
        final NumberPicker numberPicker3 = (NumberPicker) findViewById(R.id.number_picker_2);
        // Hours 0 to 3, so offsets set through the pickers stay between -239 and 239 minutes (3 h
        // 59 min).
        numberPicker3.setMaxValue(3);
        numberPicker3.setMinValue(0);
        numberPicker3.setWrapSelectorWheel(false);
        setNumberPickerTextColor(numberPicker3, Color.parseColor("#ffffff"));
        setDividerColor(numberPicker3, Color.parseColor("#2A2A2A"));

        // now set the actual value
        numberPicker3.setValue(celestialHour);
        numberPicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // An hour change rebuilds label and offset with the new hour and the current sign
                // and minute.
                celestialHour = newVal;
                String hour = "";
                if (celestialHour < 10) {
                    hour = "0" + Integer.valueOf(celestialHour).toString();
                } else {
                    hour = Integer.valueOf(celestialHour).toString();
                }

                String min = "";
                if (celestialMin < 10) {
                    min = "0" + Integer.valueOf(celestialMin).toString();
                } else {
                    min = Integer.valueOf(celestialMin).toString();
                }

                sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

                // set celectial sunrise offset
                float globalTime = 0;
                if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
                    globalTime = (celestialHour * 60) + celestialMin;
                } else {
                    globalTime = ((celestialHour * 60) + celestialMin) * -1;
                }
                trigger.getHomeegramTriggerCelestial().setTimeOffset(globalTime);
            }
        });

        // in the third picker we list the minutes
        final NumberPicker numberPicker4 = (NumberPicker) findViewById(R.id.number_picker_3);
        // Minutes 0 to 59, no wrapping.
        numberPicker4.setMaxValue(59);
        numberPicker4.setMinValue(0);
        numberPicker4.setWrapSelectorWheel(false);
        setNumberPickerTextColor(numberPicker4, Color.parseColor("#ffffff"));
        setDividerColor(numberPicker4, Color.parseColor("#2A2A2A"));

        // now set the actual value
        numberPicker4.setValue(celestialMin);
        numberPicker4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // A minute change rebuilds label and offset the same way. Example: "+", 2 and 15
                // give "+ 02:15" and 135.
                celestialMin = newVal;
                String hour = "";
                if (celestialHour < 10) {
                    hour = "0" + Integer.valueOf(celestialHour).toString();
                } else {
                    hour = Integer.valueOf(celestialHour).toString();
                }

                String min = "";
                if (celestialMin < 10) {
                    min = "0" + Integer.valueOf(celestialMin).toString();
                } else {
                    min = Integer.valueOf(celestialMin).toString();
                }

                sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

                // set celectial sunrise offset
                float globalTime = 0;
                if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
                    globalTime = (celestialHour * 60) + celestialMin;
                } else {
                    globalTime = ((celestialHour * 60) + celestialMin) * -1;
                }
                trigger.getHomeegramTriggerCelestial().setTimeOffset(globalTime);
            }
        });
    }

    /**
     * this method sets the color of the numberPickers text
     *
     * @param numberPicker the picker to style
     * @param color        the text color
     * @return true if the color could be set
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Colors a NumberPicker's text by reflection: for an EditText child it sets the color of
        // the Paint held in the private mSelectorWheelPaint field, which draws the wheel values,
        // and the EditText's own text color, redraws and returns true. getDeclaredField finds only
        // fields declared by the picker's exact class, so a subclass or a platform without that
        // field logs a warning and yields false; a picker with no EditText child also returns
        // false.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    // setAccessible lifts the private access check before the field is read.
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    Log.w("setNumberPickerTextColor", e);
                } catch (IllegalAccessException e) {
                    Log.w("setNumberPickerTextColor", e);
                } catch (IllegalArgumentException e) {
                    Log.w("setNumberPickerTextColor", e);
                }
            }
        }
        return false;
    }

    /**
     * set divider color for numberPicker
     *
     * @param picker the picker to style
     * @param color  the divider color
     */
    private void setDividerColor(NumberPicker picker, int color) {

        // Replaces NumberPicker's private mSelectionDivider drawable with a ColorDrawable of the
        // given color, finding the field by name among those NumberPicker itself declares.
        // Failures are printed and leave the divider as it was; when no field has that name
        // nothing happens.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the named field whatever the outcome, so at most one assignment is
                // tried.
                break;
            }
        }
    }
}
