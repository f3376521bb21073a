package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

@SuppressLint({"InflateParams", "UseValueOf"})
public class AddAndUpdateHomeegrammTriggerScreen extends AppCompatActivity {

	Handler guiHandler;

	LayoutInflater inflater;
	APILocalData apiLocalDate;
	APICoreCommunication apiCoreCommunication;
	WelveraSettings settings;

	ArrayList<Node> nodeArray;
	Node clickedNode;

	ArrayList<View> triggerKindSelectionSetTimeViewsArray;
	HomeegramTriggerVirtualObject trigger;

	// 0 means a new trigger. Any other value is the virtual ID of an entry in settings.newTriggers
	// to edit.
	int virtualHomeegramTriggerID = 0;
	int virtualHomeegramTriggerIDCopy = 0;

	// Celestial offset shown as hour and minute of its magnitude. The sign is kept apart in
	// celestialPositiveOrNegative.
	private int celestialHour = 0;
	private int celestialMin = 0;
	private String celestialPositiveOrNegative = "+";

	private boolean everyDayLayout=false;

	HorizontalScrollView HomeegramTriggerKindhorizontalScrollView;
	HorizontalScrollView HomeegramTriggerKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;

	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

	LinearLayout triggerDeleteButton;

	boolean isSwitchTriggerCklicked = false;

	// Duration in ms used by the row animations. Edit mode sets it to 0 before replaying clicks.
	long animationDuration=150;

	boolean menuItemSaveMustChangedNotVisiable;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		menuItemSaveMustChangedNotVisiable = false;

		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_and_update_homeegramm_trigger_screen);

		// Read before any view setup. False when the extra is absent.
		isSwitchTriggerCklicked = getIntent().getBooleanExtra("is_switch_trigger", false);

		inflater=(LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		settings = WelveraSettings.getSettingsRef();

		trigger = new HomeegramTriggerVirtualObject();

		HomeegramTriggerKindhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_view);
		HomeegramTriggerKindNodeshorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_nodes_view);
		HomeegramTriggerSelectionhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_view);
		HomeegramTriggerSelectionSetTimehorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_set_time_view);

		triggerKindSelectionSetTimeViewsArray = new ArrayList<View>();

		nodeArray = new ArrayList<Node>();

		guiHandler = new Handler();

		apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		clickedNode=new Node();

		nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));

		// Builds the kind row first. The edit-mode search below needs its children to exist.
		homeegramKindViewObject = setHomeegramTriggers();
		addViewsHorizentalTriggerKindView(homeegramKindViewObject);

		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout)).setVisibility(View.GONE);
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout)).setVisibility(View.GONE);
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout)).setVisibility(View.GONE);
		this.everyDayLayout=false;
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout)).setVisibility(View.GONE);
		this.everyDayLayout=false;
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout)).setVisibility(View.GONE);
		// auswahlmenu ist unsichtbar hier
		((RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout)).setVisibility(View.GONE);

		// ist es ein bestehender Trigger, dann setze alle values die von belang sind
		virtualHomeegramTriggerID = getIntent().getIntExtra("virtualHomeegramConditionID", 0);
		// Keeps the ID as passed in the intent, separate from the working field.
		virtualHomeegramTriggerIDCopy = virtualHomeegramTriggerID;

		// 0, also the default when the extra is missing, selects add mode: the delete button is
		// hidden and the add title is shown.
		if (virtualHomeegramTriggerID != 0) {

			// Set to zero before the replayed clicks below, so restoring an existing trigger runs
			// with no animation instead of 150.
			animationDuration=0;

			// set values on this
			for (final HomeegramTriggerVirtualObject tempCondition : settings.newTriggers) {
				// Only the sub-trigger that exists is copied, into a fresh object, so the entry in
				// settings.newTriggers is not the one edited here. Attribute is tested before
				// time, and time before celestial.
				if (tempCondition.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerID) {
					trigger.setHomeegramTriggerID(tempCondition.getHomeegramTriggerID());
					trigger.setSwitchTrigger(tempCondition.isSwitchTrigger());
					trigger.setVirtualHomeegramTriggerID(tempCondition.getVirtualHomeegramTriggerID());

					if (tempCondition.getHomeegramTriggerAttribute() != null) {
						final HomeegramTriggerAttribute homeegramTriggerAttribute = new HomeegramTriggerAttribute();

						homeegramTriggerAttribute.setAttributeID(tempCondition.getHomeegramTriggerAttribute().getAttributeID());
						homeegramTriggerAttribute.setNodeID(tempCondition.getHomeegramTriggerAttribute().getNodeID());
						homeegramTriggerAttribute.setOperator(tempCondition.getHomeegramTriggerAttribute().getOperator());
						homeegramTriggerAttribute.setTriggerAttributeID(tempCondition.getHomeegramTriggerAttribute().getTriggerAttributeID());

						homeegramTriggerAttribute.setValue(tempCondition.getHomeegramTriggerAttribute().getValue());

						trigger.setHomeegramTriggerAttribute(homeegramTriggerAttribute);
						// The loop only stops once a sub-trigger was copied. A matching entry with
						// none of the three copies IDs and the switch flag, then the scan goes on.
						break;
					} else if (tempCondition.getHomeegramTriggerTime() != null) {
						final HomeegramTriggerTime homeegramTriggerTime = new HomeegramTriggerTime();

						homeegramTriggerTime.setDtstart(tempCondition.getHomeegramTriggerTime().getDtstart());
						homeegramTriggerTime.setRrule(tempCondition.getHomeegramTriggerTime().getRrule());
						homeegramTriggerTime.setTriggerTimeID(tempCondition.getHomeegramTriggerTime().getTriggerTimeID());

						trigger.setHomeegramTriggerTime(homeegramTriggerTime);
						break;
					} else if (tempCondition.getHomeegramTriggerCelestial() != null) {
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
				// Kind codes as tagged in the kind row: 1 time, 2 attribute, 3 switch, 6
				// celestial. It stays 0 when the trigger has none of these.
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

				for (int position=0; position< container.getChildCount();position++) {

					View child =container.getChildAt(position);

					// Every child of the kind row must carry a non-null Integer tag. This loop
					// runs outside the try below, so a missing tag is not caught there.
					if(((Integer)child.getTag()).intValue()==typeToCheck){
						// If no child carries the code, currentTrigger stays the bare View created
						// above, its tag is null and nothing is clicked.
						currentTrigger=child;
						break;
					}
				}

				// (2)
				if (currentTrigger.getTag()!= null) {

					// click to chose the current trigger
					try {
						// This runs before every search below, and those searches read the node
						// and selection rows as they stand after this click.
						this.onTriggerKindButtonClick(currentTrigger);

						View triggerSelectionView= new View(getApplicationContext());
						View choseNodeView= new View(getApplicationContext());


						// (3)
						//Time
						if(typeToCheck==1){

							LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

							boolean once=false;
							boolean repeat=false;

							// WEEKLY is tested before DAILY. WEEKLY selects option 1 and DAILY
							// selects option 2. Any other rule selects neither, and no option is
							// clicked.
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

								// Index 1 of the String[] tag must parse as an int. A
								// NumberFormatException lands in the catch below and closes the
								// screen.
								if( (Integer.parseInt(((String[])child.getTag())[1])==1&&repeat==true) ||
										(Integer.parseInt(((String[])child.getTag())[1])==2&&once==true)){
									triggerSelectionView=child;
									break;
								}
							}

							// click to chose the current option
							if(triggerSelectionView.getTag()!=null){
								this.onTriggerSelectionKindButtonClick(triggerSelectionView);
							}

						}
						// (4)
						//Celestial
						else if(typeToCheck==6){

							LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

							// The sign is kept apart from the magnitude. Hour and minute below are
							// built from the absolute value.
							if(trigger.getHomeegramTriggerCelestial().getTimeOffset()<0){
								this.celestialPositiveOrNegative="-";
							}else{
								this.celestialPositiveOrNegative="+";
							}

							// wandle Zeitoffset in Stunde und Minuten um
							int i=(int)(Math.abs(trigger.getHomeegramTriggerCelestial().getTimeOffset()));
							// Minutes split into hours and remainder. Example: an offset of -95
							// gives sign "-", i=95, j=1, hour 1 and minute 35.
							int j=(int)(i/60);

							if(j!=0){
								this.celestialHour=j;
								this.celestialMin=i-(j*60);
							}else{
								this.celestialMin=i;
							}


							for (int position=0; position< container1.getChildCount();position++) {

								View child =container1.getChildAt(position);

								// Celestial type 1 selects option 1 and type 2 selects option 2.
								// Any other type leaves the selection unclicked.
								if((Integer.parseInt(((String[])child.getTag())[1])==1&&trigger.getHomeegramTriggerCelestial().getCelestialType()==1)
										|| (Integer.parseInt(((String[])child.getTag())[1])==2&&trigger.getHomeegramTriggerCelestial().getCelestialType()==2)){
									triggerSelectionView=child;
									break;
								}
							}

							// click to chose the current option
							if(triggerSelectionView.getTag()!=null){
								this.onTriggerSelectionKindButtonClick(triggerSelectionView);
							}

						}
						// (5)
						else if(typeToCheck==3){

							LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

							for (int position=0; position< container1.getChildCount();position++) {

								View child =container1.getChildAt(position);

								// A switch trigger always takes the first option with code 1.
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
							LinearLayout container2=(LinearLayout)HomeegramTriggerKindNodeshorizontalScrollView.getChildAt(0);

							for (int position=0; position< container2.getChildCount();position++) {

								View child =container2.getChildAt(position);

								// Node rows store the node ID as an Integer tag on their
								// list_trigger_row_icon child. It is compared with the saved node
								// ID.
								if( ((Integer)((RelativeLayout)child.findViewById(R.id.list_trigger_row_icon)).getTag()).intValue()==trigger.getHomeegramTriggerAttribute().getNodeID()){

									choseNodeView=child;
									break;
								}
							}

							// click to chose the current option
							if(choseNodeView.findViewById(R.id.list_trigger_row_icon).getTag()!=null){
								this.onTriggerKindNodesButtonClick(choseNodeView);

								// jetzt noch wert und attribut waehlen
								Node tempNode=apiLocalDate.getNode(trigger.getHomeegramTriggerAttribute().getNodeID());
								Attribute tempAttribute=null;
								// Attributes are read from clickedNode, after the node click
								// above, not from tempNode. setTargetValue writes the saved value
								// into that Attribute so the type checks below compare against it.
								for(Attribute atribute: clickedNode.getAttributes()){
									if(atribute.getAttributeID()==trigger.getHomeegramTriggerAttribute().getAttributeID()){
										tempAttribute=atribute;
										// This changes the Attribute object held by clickedNode,
										// not a copy.
										tempAttribute.setTargetValue(trigger.getHomeegramTriggerAttribute().getValue());
										break;
									}
								}

								// jetzt nur noch den selector triggern
								// 1.target value
								// 2.operator
								if(tempAttribute!=null){

									LinearLayout container1=(LinearLayout)HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

									for (int position=0; position< container1.getChildCount();position++) {

										View child =container1.getChildAt(position);

										String[] data =(String[])child.getTag();

										// Selection tags are String[] with [1] as option code, [2]
										// as attribute ID, [3] as operator and [4] as value. A row
										// is only a candidate when both ID and operator equal the
										// saved trigger. data[4] gets the saved value as a Float
										// string, for example 1 becomes "1.0" and 21.5 becomes
										// "21.5".
										if(Integer.parseInt(data[2])==tempAttribute.getAttributeID()&&Integer.parseInt(data[3])==trigger.getHomeegramTriggerAttribute().getOperator()){

											// Typen 12 und 76 ohne passende Auswahl landen im allgemeinen Fall unten
											if(tempAttribute.getAttributeType()==12){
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
												// Option 13 is listed for both targets 0 and 1. The
												// first row with code 13 therefore wins for either
												// value.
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
												// other value keeps the last row whose attribute ID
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
												else{
													// merken, aber weitersuchen
													data[4]=((Float)trigger.getHomeegramTriggerAttribute().getValue()).toString();
													triggerSelectionView=child;
												}
											}
											else if(tempAttribute.getAttributeType()==113){
												// Same scheme as type 15: 100 maps to option 10 and
												// 0 to option 9. Every other target keeps the last
												// matching row.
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
												else{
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
										this.onTriggerSelectionKindButtonClick(triggerSelectionView);
									}
								}
							}
						}

					} // end of try
					catch (final Exception ex) {
						// Any exception while replaying the saved trigger closes the screen with
						// the slide-back animation. finish() does not leave onCreate, so the
						// action bar setup below still runs.
						this.finish();

						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}



				}
			}
		} else {
			// The delete button is only hidden for new triggers. In edit mode it keeps its layout
			// visibility.
			triggerDeleteButton = (LinearLayout) findViewById(R.id.deleteHomeegrammTrigger);
			triggerDeleteButton.setVisibility(View.GONE);
		}


		final ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setHomeButtonEnabled(true);
			actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));
			// The title follows the same 0 check as the delete button: add for a new trigger, edit
			// otherwise.
			if (virtualHomeegramTriggerID == 0) {
				actionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_HEAD);
			} else {
				actionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_EDIT_TRIGGER_HEAD);
			}
		}

	}

}
