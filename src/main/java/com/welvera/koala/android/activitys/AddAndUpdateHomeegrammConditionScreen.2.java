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
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Screen to add a new Koalagram condition or to update an existing one.
 * onCreate binds the views, loads the nodes, and when an existing condition is being edited
 * it restores that condition into the selection views.
 */
@SuppressLint({ "UseValueOf", "InflateParams" })
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity {

    /**
     * The horizontal layout for view the different kinds of conditions
     */
    HorizontalScrollView HomeegrmConditionKindhorizontalScrollView;
    /**
     * The horizontal layout for view the different nodes of the selected condition kind
     */
    HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;
    /**
     * The horizontal layout for view the different values of the selected node
     */
    HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
    /**
     * The horizontal layout for view the different time values
     */
    HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
    /**
     * The view to delete the condition
     */
    LinearLayout conditionDeleteButton;

    /**
     * The layout inflater
     */
    LayoutInflater inflater;
    /**
     * The global settings
     */
    WelveraSettings settings;
    /**
     * The Koalagram condition ID
     */
    int virtualHomeegramConditionID = 0;
    /**
     * A copy of the Koalagram condition ID
     */
    int virtualHomeegramConditionIDCopy = 0;
    /**
     * A array list which holds all nodes without the connected products and without the connected ImageDetectors.
     */
    ArrayList<Node> nodeArray;
    /**
     * The selected node
     */
    Node clickedNode;
    /**
     * The condition to add or update
     */
    HomeegramConditionVirtualObject condition;
    /**
     * The API class for the local data
     */
    APILocalData apiLocalDate;
    /**
     * The API class for the core communication
     */
    APICoreCommunication apiCoreCommunication;

    ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

    // Starts empty at 133.
    ArrayList<View> conditionKindSelectionSetTimeViewsArray;

    // Reset to false at the start of onCreate.
    boolean menuItemSaveMustChangedNotVisiable = false;

    Handler guiHandler;

    // Animation length in milliseconds. It is set to 0 in edit mode before the restore clicks.
    long animationDuration = 150;

    
    // Order matters here. The layout, views and node list come first, then the kind row, then the
    // hidden panels. Only after that is an existing condition restored by replaying the kind, node
    // and selection clicks on the built rows.
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Reset on every creation, including recreation after a configuration change.
        menuItemSaveMustChangedNotVisiable = false;
        
        super.onCreate(savedInstanceState);

        // Must come before every findViewById below.
        setContentView(R.layout.add_and_update_homeegramm_condition_screen);

        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        settings = WelveraSettings.getSettingsRef();

        // Always a new object. In edit mode it receives copies of the stored parts, and in add
        // mode it stays empty.
        condition = new HomeegramConditionVirtualObject();
        HomeegrmConditionKindhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_kind_view);
        HomeegramConditionKindNodeshorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_kind_nodes_view);
        HomeegramConditionSelectionhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_selection_view);
        HomeegramConditionSelectionSetTimehorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_selection_set_time_view);

        nodeArray = new ArrayList<>();

        // Created on the UI thread in onCreate, so it posts to the main looper.
        guiHandler = new Handler();

        conditionKindSelectionSetTimeViewsArray = new ArrayList<>();

        apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

        // Placeholder so clickedNode is not null before a node row is clicked.
        clickedNode = new Node();

        // Add the nodes without connected products and without connected ImageDetectors
        nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));


        // Built after nodeArray is filled. The kind buttons go into the first scroll view, which
        // the edit path searches by tag.
        homeegramKindViewObject = setHomeegramConditions();
        addViewsHorizentalConditionKindView(homeegramKindViewObject);

        RelativeLayout rellayout;

        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_layout);
        // All four follow-up panels start hidden, so only the kind row shows at first.
        rellayout.setVisibility(View.GONE);

        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_nodes_layout);
        rellayout.setVisibility(View.GONE);

        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
        rellayout.setVisibility(View.GONE);

        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_time_layout);
        rellayout.setVisibility(View.GONE);

        // A missing extra defaults to 0, which means add mode. A non-zero ID is looked up in
        // settings.newConditions.
        virtualHomeegramConditionID = getIntent().getIntExtra("virtualHomeegramConditionID", 0);
        virtualHomeegramConditionIDCopy = virtualHomeegramConditionID;

        //edit an existing condition
        if (virtualHomeegramConditionID != 0){

            // Set to 0 before the clicks below are replayed. Add mode keeps the default of 150.
            animationDuration = 0;

            // Finds the stored condition by its virtual ID. Fields are copied into new objects, so
            // edits made on condition do not touch the entry in settings.newConditions. Attribute
            // takes precedence over time, and time over celestial.
            for (HomeegramConditionVirtualObject obj : settings.newConditions) {

                if (obj.getVirtualHomeegramConditionID() == virtualHomeegramConditionID) {

                    // The IDs are copied before the kind check. An entry with none of the three
                    // parts sets them but does not break, so the loop goes on to any later entry
                    // with the same virtual ID.
                    condition.setHomeegramConditionID(obj.getHomeegramConditionID());
                    condition.setVirtualHomeegramConditionID(obj.getVirtualHomeegramConditionID());

                    if (obj.getHomeegramConditionAttribute() != null){

                        HomeegramConditionAttribute attribute = new HomeegramConditionAttribute();

                        attribute.setAttributeID(obj.getHomeegramConditionAttribute().getAttributeID());
                        attribute.setNodeID(obj.getHomeegramConditionAttribute().getNodeID());
                        attribute.setOperator(obj.getHomeegramConditionAttribute().getOperator());
                        attribute.setConditionAttributeID(obj.getHomeegramConditionAttribute().getConditionAttributeID());
                        attribute.setValue(obj.getHomeegramConditionAttribute().getValue());

                        condition.setHomeegramConditionAttribute(attribute);

                        break;
                    }
                    else if (obj.getHomeegramConditionTime() != null){

                        HomeegramConditionTime time = new HomeegramConditionTime();

                        time.setDtstart(obj.getHomeegramConditionTime().getDtstart());
                        time.setRrule(obj.getHomeegramConditionTime().getRrule());
                        time.setConditionTimeID(obj.getHomeegramConditionTime().getConditionTimeID());

                        condition.setHomeegramConditionTime(time);

                        break;
                    }
                    else if (obj.getHomeegramConditionCelestial() != null) {

                        HomeegramConditionCelestial celestial = new HomeegramConditionCelestial();

                        celestial.setTimeOfDay(obj.getHomeegramConditionCelestial().getTimeOfDay());

                        condition.setHomeegramConditionCelestial(celestial);

                        break;
                    }
                }
            }

            if(condition != null) {

                // A fresh View has no tag. The getTag checks at 243, 282, 292 and 658 rely on this
                // to tell whether a matching button was found.
                View view = new View(getApplicationContext());

                // Stays 0 when no part was copied. Kind numbers are 1 for time, 2 for attribute
                // and 4 for astronomical, matching the Integer tags of the kind buttons.
                int conditionKind = 0;

                if (condition.getHomeegramConditionAttribute() != null){
                    conditionKind = 2;//attribute condition
                }
                else if (condition.getHomeegramConditionTime() != null){
                    conditionKind = 1;//time condition
                }
                else if (condition.getHomeegramConditionCelestial() != null){
                    conditionKind = 4;//astronomical condition
                }

                // A HorizontalScrollView holds one direct child, the LinearLayout that contains
                // the buttons.
                LinearLayout kindInnerLayout = (LinearLayout) HomeegrmConditionKindhorizontalScrollView.getChildAt(0);

                for (int j = 0; j < kindInnerLayout.getChildCount(); j++) {

                    View test = kindInnerLayout.getChildAt(j);

                    // This comparison runs outside the try below, so every kind button has to
                    // carry an Integer tag.
                    if (Integer.valueOf((Integer) test.getTag()) == conditionKind){
                        view = test;
                        break;
                    }
                }

                if (view.getTag() != null){

                    // Any exception during the replay ends in the catch and closes the screen.
                    // Examples are a non-numeric tag or a missing row.
                    try {

                        // This click must come first. The node and selection rows searched below
                        // are read only after it.
                        onConditionKindButtonClick(view);

                        // Reset to a tagless View so the next getTag check reflects only the
                        // search that follows.
                        view = new View(getApplicationContext());

                        Node node = null;

                        if (conditionKind == 4) {

                            boolean morning = false;
                            boolean evening = false;

                            kindInnerLayout = (LinearLayout) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0);

                            // timeOfDay 1 selects the morning button and 2 the evening button. Any
                            // other value selects neither, and no button is clicked.
                            if (condition.getHomeegramConditionCelestial().getTimeOfDay() == 1){
                                morning = true;
                                evening = false;
                            }
                            else if (condition.getHomeegramConditionCelestial().getTimeOfDay() == 2){
                                morning = false;
                                evening = true;
                            }

                            for (int j = 0; j < kindInnerLayout.getChildCount(); j++) {

                                View test = kindInnerLayout.getChildAt(j);

                                String[] split = (String[])test.getTag();

                                // && binds tighter than ||, so this reads as (option 1 and
                                // morning) or (option 2 and evening). A non-numeric split[1]
                                // throws into the catch.
                                if (Integer.valueOf(split[1]) == 1 && morning == true ||
                                        Integer.valueOf(split[1]) == 2 && evening == true){
                                    view = test;
                                    break;
                                }
                            }

                            if (view.getTag() != null){
                                onConditionSelectionKindButtonClick(view);
                            }
                        }
                        else if (conditionKind == 1){

                            kindInnerLayout = (LinearLayout) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0);

                            // A time condition always restores through the first selection button.
                            // On an empty row getChildAt returns null, and getTag then throws into
                            // the catch.
                            view = kindInnerLayout.getChildAt(0);

                            if (view.getTag() != null){
                                onConditionSelectionKindButtonClick(view);
                            }
                        }
                        else if (conditionKind == 2){

                            kindInnerLayout = (LinearLayout) HomeegramConditionKindNodeshorizontalScrollView.getChildAt(0);

                            for (int j = 0; j < kindInnerLayout.getChildCount(); j++) {

                                View test = kindInnerLayout.getChildAt(j);

                                // Node rows keep the node ID in the tag of their icon child, not
                                // in the row's own tag.
                                RelativeLayout iconView = (RelativeLayout)test.findViewById(R.id.list_trigger_row_icon);

                                // This is an unboxing cast, so a null or non-Integer tag throws
                                // into the catch.
                                int tag = (int)iconView.getTag();

                                if (tag == condition.getHomeegramConditionAttribute().getNodeID()){
                                    view = test;
                                    break;
                                }
                            }

                            // If no node row matched, view is still the bare View from 249.
                            // findViewById on a plain View without an ID returns null, so getTag
                            // throws and the catch closes the screen instead of restoring a
                            // condition whose node is not listed.
                            if (view.findViewById(R.id.list_trigger_row_icon).getTag() != null){

                                onConditionKindNodesButtonClick(view);

                                // node is used only for the profile checks of types 10 and 135.
                                node = apiLocalDate.getNode(condition.getHomeegramConditionAttribute().getNodeID());

                                // Stays null when clickedNode has no attribute with the stored ID.
                                // The selection row is then left untouched and only the node click
                                // applies.
                                Attribute KoalagramAttribute = null;

                                // clickedNode is read only after onConditionKindNodesButtonClick,
                                // so this loop sees whatever node that call leaves in it. Before
                                // any node click it is the empty Node from 138.
                                for (Attribute attribute : clickedNode.getAttributes()) {

                                    if (attribute.getAttributeID() == condition.getHomeegramConditionAttribute().getAttributeID()) {

                                        // koalaAttribute and attribute are the same object. The
                                        // stored value is therefore written into the Attribute
                                        // held by clickedNode itself, and every type check below
                                        // compares against this target value.
                                        Attribute koalaAttribute = attribute;
                                        koalaAttribute.setTargetValue(condition.getHomeegramConditionAttribute().getValue());

                                        KoalagramAttribute = attribute;

                                        break;
                                    }
                                }

                                if (KoalagramAttribute != null) {

                                    // Reset again so a node match does not count as a selection
                                    // match.
                                    view = new View(getApplicationContext());

                                    kindInnerLayout = (LinearLayout) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0);

                                    for (int j = 0; j < kindInnerLayout.getChildCount(); j++) {

                                        View test = kindInnerLayout.getChildAt(j);

                                        // Selection rows carry a String[] tag, and #$n in the list
                                        // below is split[n-1]. The array is the view's own tag, so
                                        // writing split[4] changes the tag of the row that is
                                        // later clicked.
                                        String[] split = (String[]) test.getTag();

                                        //#$1 - Node Name / Action Description
                                        //#$2 - Node / Action ID
                                        //#$3 - Action Attribute ID
                                        //#$4 - Action Operator ID
                                        //#$5 - Action Attribute Value

                                        if (Integer.valueOf(split[2]) == KoalagramAttribute.getAttributeID() && Integer.valueOf(split[3]) == condition.getHomeegramConditionAttribute().getOperator()) {

                                            //attribute (value attribute)
                                            if (KoalagramAttribute.getAttributeType() == 12) {//attribute= cube arm
                                                // For cube arm (12), all three branches write the
                                                // same thing. The first row whose attribute and
                                                // operator match is taken, whatever split[1] holds.
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    // Float.valueOf(...).toString() gives the float text
                                                    // form. A stored value of 1 becomes "1.0", and 21.5
                                                    // stays "21.5".
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 76) {//attribute= twin blind stop
                                                // As with type 12, every branch is taken, so the
                                                // first row with matching attribute and operator
                                                // wins.
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 40) {//attribute= slight breeze sensor motion
                                                // Target 1 picks option 1 and target 0 picks option
                                                // 2. Other target values match no row.
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else {
                                                    // continue skips this row and keeps searching. If no
                                                    // row passes, view keeps the bare View from 337 and
                                                    // nothing is clicked at 658.
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 10) {
                                                // Profiles 3006 and 3024 accept only option 7, and
                                                // only for target 1. Any other target leaves every
                                                // row unmatched.
                                                if (node.getProfile() == 3006 || node.getProfile() == 3024) {//attribute= 4-way push-button
                                                    if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 7) {
                                                        split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    }
                                                    else {
                                                        continue;
                                                    }
                                                } else//attribute= on - off / up - down / true - false
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    // For other profiles: target 1 picks option 1,
                                                    // target 0 picks option 2, and target 2 picks option
                                                    // 3.
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 2 && Functions.stringToIntReturnInt(split[1]) == 3) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 14) {//attribute= on - off
                                                // Target 1 picks option 1 and target 0 picks option
                                                // 2.
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 135) {
                                                // Profile 2006 maps the opposite way to most
                                                // two-state types: target 1 picks option 2 and
                                                // target 0 picks option 1. Any other profile takes
                                                // the first row whose attribute and operator match.
                                                if (node.getProfile() == 2006) {//attribute= seen there
                                                    if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                        split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                        split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    } else {
                                                        continue;
                                                    }
                                                }
                                                else {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 19) {//attribute= closed - high - medium - low (covering/intern)
                                                // Target 0 picks option 4 and target 1 picks option
                                                // 5.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 5) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 18) {//attribute= closed - open (non-intern)
                                                // Target 0 picks option 1 and target 1 picks option
                                                // 2.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 1) {//attribute= false - true
                                                // Target 0 picks option 2 and target 1 picks option
                                                // 1.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 69) {//attribute= false - true
                                                // Same mapping as type 1: target 0 picks option 2
                                                // and target 1 picks option 1.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 16) {//attribute= closed - high - open (tiltable internal)
                                                // Target 0 picks option 4 and target 1 picks option
                                                // 3.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 3) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if(KoalagramAttribute.getAttributeType() == 109){// attribute= Scene Uploded
                                                // Any row with matching attribute and operator is
                                                // taken, whatever the target value.
                                                split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 34) {//attribute= astronomical - time profile - timer - time info
                                                // Target n picks option n+1 for n from 0 to 4. For
                                                // example, target 3 selects option 4.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 2 && Functions.stringToIntReturnInt(split[1]) == 3) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 3 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 4 && Functions.stringToIntReturnInt(split[1]) == 5) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 103) {//attribute= wind protection - rain protection - frost protection - freeze protection
                                                // Target 0 accepts options 13, 15, 17 and 19, and
                                                // target 1 accepts 13, 14, 16 and 18. Option 13 is
                                                // in both lists, so a row with option 13 is accepted
                                                // for either target.
                                                if (KoalagramAttribute.getTargetValue() == 0 && (Functions.stringToIntReturnInt(split[1]) == 13
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 15
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 17
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 19)) {//false

                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else if(KoalagramAttribute.getTargetValue() == 1 && (Functions.stringToIntReturnInt(split[1]) == 13
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 14
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 16
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 18)) {//true

                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 35) {// attribute= cover no position
                                                // Target 0 accepts the odd options 21 to 35, and
                                                // target 1 accepts the even options 20 to 34.
                                                if (KoalagramAttribute.getTargetValue() == 0 && (Functions.stringToIntReturnInt(split[1]) == 21
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 23
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 25
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 27
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 29
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 31
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 33
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 35)) {//false

                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else if (KoalagramAttribute.getTargetValue() == 1 && (Functions.stringToIntReturnInt(split[1]) == 20
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 22
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 24
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 26
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 28
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 30
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 32
                                                                                                    || Functions.stringToIntReturnInt(split[1]) == 34)) {//true

                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 101) {//attribute= yes - no
                                                // Target 0 picks option 1 and target 1 picks option
                                                // 2.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 1) {//yes
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 2) {//no
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 15) {//attribute= on - off (dimmer)
                                                // Target 100 picks option 2 and target 0 picks
                                                // option 1. Any other level, for example 40, falls
                                                // to the fallback below.
                                                if (KoalagramAttribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    // remember this view, but keep searching for an exact match
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    // Rows that match only the attribute and operator
                                                    // are kept as a fallback, and the search goes on.
                                                    // Each such row replaces the one before it. If no
                                                    // exact match follows, the last one is clicked at
                                                    // 658, and its split[4] has already been
                                                    // overwritten.
                                                    view = test;
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 113) {//attribute= on - off (hygrostat intern)
                                                // Target 100 picks option 10 and target 0 picks
                                                // option 9. Other levels fall to the fallback below.
                                                if (KoalagramAttribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(split[1]) == 10) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 9) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    // remember this view, but keep searching for an exact match
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    // Same fallback as for type 15. The last row that is
                                                    // not an exact match is remembered with its split[4]
                                                    // set, and an exact match found later replaces it.
                                                    view = test;
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 127) {//attribute= Generic I/O Value Calibrated 1-3
                                                // Targets 31, 33 and 34 select options 4, 5 and 6.
                                                // Targets 0 and 1 also select 4 and 5, so target 0
                                                // and target 31 both end on option 4.
                                                if (KoalagramAttribute.getTargetValue() == 31 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 33 && Functions.stringToIntReturnInt(split[1]) == 5) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 34 && Functions.stringToIntReturnInt(split[1]) == 6) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 5) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 179) {//attribute= no - yes (swing)
                                                // Target 0 picks option 2 and target 1 picks option
                                                // 1.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 250) {//attribute= wind mode leveling enabled
                                                // Target n picks option n+3 for n from 0 to 2. For
                                                // example, target 1 selects option 4.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 3) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 2 && Functions.stringToIntReturnInt(split[1]) == 5) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 128) {//attribute= hygrostat wireless
                                                // Target 0 picks option 7 and target 1 picks option
                                                // 8.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 7) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 8) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 223) {//attribute= base security system MODUS
                                                // Target to option: 0→7, 1→8, 2→9, 3→10, 5→11, 9→12,
                                                // 11→13, 12→14, 13→15, 14→16, 16→17, 17→18. Any
                                                // other target, for example 4 or 10, matches no row.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 7) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 8) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 2 && Functions.stringToIntReturnInt(split[1]) == 9) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 3 && Functions.stringToIntReturnInt(split[1]) == 10) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 5 && Functions.stringToIntReturnInt(split[1]) == 11) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 9 && Functions.stringToIntReturnInt(split[1]) == 12) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 11 && Functions.stringToIntReturnInt(split[1]) == 13) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 12 && Functions.stringToIntReturnInt(split[1]) == 14) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 13 && Functions.stringToIntReturnInt(split[1]) == 15) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 14 && Functions.stringToIntReturnInt(split[1]) == 16) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 16 && Functions.stringToIntReturnInt(split[1]) == 17) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 17 && Functions.stringToIntReturnInt(split[1]) == 18) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else{
                                                // Types not listed take the first row with matching
                                                // attribute and operator.
                                                split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                            }

                                            // The first match wins. break stops the search, so
                                            // later rows keep their tags unchanged.
                                            view = test;

                                            break;
                                        }
                                    }

                                    // A click happens only when a row was found. Otherwise the
                                    // node stays selected with no value restored.
                                    if (view.getTag() != null) {
                                        onConditionSelectionKindButtonClick(view);
                                    }
                                }
                            }
                        }
                    } catch(Exception e){

                        // Leaves the screen instead of showing a half-restored form, using the
                        // slide-from-left animation pair.
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                    }
                }
            }
        }
        else{

            // The delete button is shown only when editing. In this method it is looked up only on
            // this path, so the field stays null in edit mode.
            conditionDeleteButton = (LinearLayout)findViewById(R.id.deleteHomeegrammCondition);
            conditionDeleteButton.setVisibility(View.GONE);
        }

        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar.
        if (actionBar != null){

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));

            // Same ID test as above: 0 means add, and anything else means edit.
            if (virtualHomeegramConditionID == 0){
                actionBar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_ADD_CONDITION_HEAD);
            }else
                actionBar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_EDIT_CONDITION_HEAD);
        }
    }
}
