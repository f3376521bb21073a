package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.SeekBar;

/**
 * Screen to add a new Koalagram condition or to update an existing one.
 * onCreate binds the views, loads the nodes, and when an existing condition is being edited
 * it restores that condition into the selection views.
 */
/*
 * Activity for adding and updating homeegram conditions.
 */
/**
 * Activity where the user picks a condition for a homeegram from horizontally scrolled rows. Rows
 * are inflated without a parent, which is what the InflateParams suppression covers. Each row
 * root's layout_* attributes are dropped, and the LinearLayout gives it default wrap_content
 * params.
 */
// Handles the weekday selection row for a time condition and the seekbar that sets a value condition.
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends AppCompatActivity {

    MenuItem menuItemSave;

    // Kind row that was clicked last. onConditionKindWithLayerClick resets its background to not
    // pressed without a null check, so a kind click always runs before that back handler can run.
    View conditionKindClickedView;

    // Main-thread handler used by showSeekbarLayout to post the value text 50 ms after the seekbar
    // level opens.
    Handler guiHandler;

    // Overlay laid over the kind rows once a kind is chosen. Its click runs
    // onConditionKindWithLayerClick, which removes it from the kind layout and leads back to the
    // kind choice.
    View conditionKindWithLayer;

    // Overlay over the node rows after a node is chosen. The node back handler removes it and sets
    // it to null; the kind back handler removes it only when it is still non-null.
    View conditionKindNodesWithLayer;

    // Scratch reference to a node row's background layout. It is reused first for the newly
    // pressed row and then for the row pressed before, so it ends up pointing at the older one.
    RelativeLayout hintergrundConditionKindNodes;

    // Row layout of the node clicked in edit mode. It lives in a field so the scroll runnable
    // posted from onConditionKindNodesButtonClick can read its position after layout.
    LinearLayout clickedViewConditionKindNodes;

    // Pressed look of the selected row. A repeat click on the same row flips it, while a click on
    // a different row or a first click sets it true.
    boolean conditionKindSelectedClickedViewPressed = false;

    // Node row clicked last, or null. The next node click uses it to unpress the old row, and the
    // node and kind back handlers unpress it and set it back to null.
    View conditionKindNodesClickedView;

    // Position and kind read from the tag of the last clicked selection row. Together they tell
    // onConditionSelectionKindButtonClick whether a new click hits the same row again.
    int conditionKindSelectionClickedViewSavedPosition;

    int conditionKindSelectionClickedViewSavedTriggerType;

    // Value text handed to the delayed runnable in showSeekbarLayout. The runnable reads this
    // field when it runs, so the text shown is whatever the most recent call stored here.
    String copyPreparatedValueText;

    ArrayList<HomeegramConditionVirtualObject> homeegramConditions;

    // Kind entries built by setHomeegramConditions; onCreate keeps the list here after building
    // the kind rows from it.
    ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

    // Weekday flags of a time condition. onConditionSelectionKindButtonClick fills them from the
    // BYDAY part of the rrule, the day rows toggle them, and saving turns them back into BYDAY
    // codes. Saving a time condition needs at least one of the seven set.
    private boolean monday = false;

    private boolean tuesday = false;

    private boolean wednesday = false;

    private boolean thursday = false;

    private boolean friday = false;

    private boolean saturday = false;

    private boolean sunnday = false;

    // Forwards clicks on the kind rows; addViewsHorizentalConditionKindView attaches it to each
    // row.
    private View.OnClickListener conditionKindListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindButtonClick(v);
        }
    };

    // Attached to the overlay over the kind rows; a click steps back to the kind choice.
    private View.OnClickListener conditionKindWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindWithLayerClick(v);
        }
    };

    // Attached to the overlay over the node rows; a click steps back to the node choice.
    private View.OnClickListener ConditionKindNodesWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindNodesWithLayerClick(v);
        }
    };

    // Attached to every overlay laid over the selection rows, both the one for the weekday level
    // and the one for seekbar rows, so either way the same back handler runs.
    private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindSelectionWithLayerClick(v);
        }
    };

    // Attached to each of the seven weekday rows built in
    // addViewsHorizentalConditionKindSelectionSetTimeView.
    private View.OnClickListener conditionKindSelectionSetTimeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onConditionKindSelectionSetTimeClick(v);
        }
    };

    /**
     * The horizontal layout for view the different kinds of conditions
     */
    HorizontalScrollView HomeegrmConditionKindhorizontalScrollView;
    /**
     * The horizontal layout for view the different nodes of the selected condition kind
     */
    HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;
    /**
     * The view to delete the condition
     */
    LinearLayout conditionDeleteButton;
    /**
     * The global settings
     */
    WelveraSettings settings;
    /**
     * A array list which holds all nodes without the connected products and without the connected ImageDetectors.
     */
    ArrayList<Node> nodeArray;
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

    boolean menuItemSaveMustChangedNotVisiable = false;

    
    // Builds the kind row and hides the four lower layouts. If the intent carries a nonzero
    // virtualHomeegramConditionID, it then restores that condition by calling the click handlers
    // in the same order a user would; otherwise it hides the delete button. Any exception during
    // the replay closes the screen with the back slide, so a condition that cannot be rebuilt
    // never shows half restored.
    @Override
    public void onCreate(Bundle savedInstanceState) {

        menuItemSaveMustChangedNotVisiable = false;
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_and_update_homeegramm_condition_screen);

        // The inflater has to exist before addViewsHorizentalConditionKindView runs further down,
        // because every row and overlay is inflated through it.
        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Shared settings object. Its newConditions list is both the source of a condition being
        // edited and the place where save and delete write.
        settings = WelveraSettings.getSettingsRef();

        // Starts as an empty condition with no sub-part. A kind click in add mode, or the edit
        // replay below, gives it its time, attribute or celestial part.
        condition = new HomeegramConditionVirtualObject();
        // Each scroll view gets exactly one LinearLayout child at runtime. The edit replay reads
        // child 0 to find rows, and the back handlers remove child 0 to clear a level.
        HomeegrmConditionKindhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_kind_view);
        HomeegramConditionKindNodeshorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_kind_nodes_view);
        HomeegramConditionSelectionhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_selection_view);
        HomeegramConditionSelectionSetTimehorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_selection_set_time_view);

        // Filled below with the filtered nodes. The node rows and the node lookup in
        // onConditionKindNodesButtonClick use only this list, so filtered-out nodes can never be
        // chosen.
        nodeArray = new ArrayList<>();

        guiHandler = new Handler();

        // Holds the seven weekday row views while the weekday level is open; the back handlers
        // clear it together with the rows.
        conditionKindSelectionSetTimeViewsArray = new ArrayList<>();

        apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

        // Placeholder node, so clickedNode is not null before the first node click and the profile
        // switches have something to read.
        clickedNode = new Node();

        // Add the nodes without connected products and without connected ImageDetectors
        nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));


        // Kind entries in display order: node state (2), time (1), celestial (4).
        homeegramKindViewObject = setHomeegramConditions();
        addViewsHorizentalConditionKindView(homeegramKindViewObject);

        RelativeLayout rellayout;

        // Every lower level starts hidden; the click handlers reveal them one at a time as the
        // user goes deeper.
        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_layout);
        rellayout.setVisibility(View.GONE);

        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_nodes_layout);
        rellayout.setVisibility(View.GONE);

        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
        rellayout.setVisibility(View.GONE);

        rellayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_time_layout);
        rellayout.setVisibility(View.GONE);

        // Zero means add mode. A nonzero value names the entry in settings.newConditions to edit
        // and switches several handlers to keep the copied condition instead of creating a new
        // one.
        virtualHomeegramConditionID = getIntent().getIntExtra("virtualHomeegramConditionID", 0);
        // The back handlers set the working ID to 0 when the user leaves a level, so this copy
        // keeps the original ID for the save and delete lookups.
        virtualHomeegramConditionIDCopy = virtualHomeegramConditionID;

        //edit an existing condition
        if (virtualHomeegramConditionID != 0){

            // Animations run with zero duration during the replay so the restored levels appear at
            // once; each back handler sets the duration back to 150.
            animationDuration = 0;

            // Copies the matching stored condition field by field into the fresh condition instead
            // of editing the stored object, so closing without saving leaves
            // settings.newConditions as it was. Only the first sub-part found, in the order
            // attribute, time, celestial, is copied, and the loop stops at the first matching
            // entry that has one.
            for (HomeegramConditionVirtualObject obj : settings.newConditions) {

                if (obj.getVirtualHomeegramConditionID() == virtualHomeegramConditionID) {

                    condition.setHomeegramConditionID(obj.getHomeegramConditionID());
                    condition.setVirtualHomeegramConditionID(obj.getVirtualHomeegramConditionID());

                    // The copy keeps node, attribute, operator, value and conditionAttributeID, so
                    // saving can tell an existing attribute condition (nonzero
                    // conditionAttributeID) from a new one.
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

                        // Only start, rrule and ID are copied; on save the start, duration and
                        // check moment are set again and the rrule is rebuilt from the weekday
                        // flags.
                        HomeegramConditionTime time = new HomeegramConditionTime();

                        time.setDtstart(obj.getHomeegramConditionTime().getDtstart());
                        time.setRrule(obj.getHomeegramConditionTime().getRrule());
                        time.setConditionTimeID(obj.getHomeegramConditionTime().getConditionTimeID());

                        condition.setHomeegramConditionTime(time);

                        break;
                    }
                    else if (obj.getHomeegramConditionCelestial() != null) {

                        // Only the time of day is copied; no celestial condition ID is set on the
                        // copy.
                        HomeegramConditionCelestial celestial = new HomeegramConditionCelestial();

                        celestial.setTimeOfDay(obj.getHomeegramConditionCelestial().getTimeOfDay());

                        condition.setHomeegramConditionCelestial(celestial);

                        break;
                    }
                }
            }

            // Rebuilds the screen by finding, level by level, the row a user would have clicked
            // and calling that row's click handler.
            if(condition != null) {

                // Placeholder with no tag. If no kind row matches, view.getTag() stays null and
                // the whole replay is skipped, leaving only the kind rows.
                View view = new View(getApplicationContext());

                // Maps the copied sub-part to the tag used on the kind rows: 2 for attribute, 1
                // for time, 4 for celestial. It stays 0 when no sub-part was copied, and then no
                // kind row matches.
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

                // Child 0 of the kind scroll view is the LinearLayout that holds the kind rows.
                LinearLayout kindInnerLayout = (LinearLayout) HomeegrmConditionKindhorizontalScrollView.getChildAt(0);

                for (int j = 0; j < kindInnerLayout.getChildCount(); j++) {

                    View test = kindInnerLayout.getChildAt(j);

                    // Kind rows carry an Integer tag set in addViewsHorizentalConditionKindView;
                    // the comparison unboxes it and compares by value.
                    if (Integer.valueOf((Integer) test.getTag()) == conditionKind){
                        view = test;
                        break;
                    }
                }

                if (view.getTag() != null){

                    try {

                        // Since virtualHomeegramConditionID is nonzero here, the handler keeps the
                        // copied condition instead of making a new one, and it builds the rows of
                        // the next level.
                        onConditionKindButtonClick(view);

                        // Fresh placeholder with a null tag for the next search, so a row from the
                        // kind search is never clicked again by mistake.
                        view = new View(getApplicationContext());

                        Node node = null;

                        // Celestial: timeOfDay 1 selects the row at position 1 and 2 the row at
                        // position 2. Any other value leaves both flags false, so no row matches
                        // and nothing is selected.
                        if (conditionKind == 4) {

                            boolean morning = false;
                            boolean evening = false;

                            kindInnerLayout = (LinearLayout) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0);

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

                                // The selection tag is a String array; split[1] holds the row
                                // position as text and is parsed before the comparison.
                                String[] split = (String[])test.getTag();

                                if (Integer.valueOf(split[1]) == 1 && morning == true ||
                                        Integer.valueOf(split[1]) == 2 && evening == true){
                                    view = test;
                                    break;
                                }
                            }

                            if (view.getTag() != null){
                                // Sets timeOfDay again from the row, marks the row pressed and
                                // scrolls it into view.
                                onConditionSelectionKindButtonClick(view);
                            }
                        }
                        else if (conditionKind == 1){

                            // A time condition has exactly one selection row, built for kind 1, so
                            // child 0 is clicked. Its handler parses the copied rrule into the
                            // weekday flags and builds the day rows with the stored days pressed.
                            kindInnerLayout = (LinearLayout) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0);

                            view = kindInnerLayout.getChildAt(0);

                            if (view.getTag() != null){
                                onConditionSelectionKindButtonClick(view);
                            }
                        }
                        else if (conditionKind == 2){

                            // Attribute: the node row is found by comparing the Integer node ID on
                            // each row's icon with the stored node ID.
                            kindInnerLayout = (LinearLayout) HomeegramConditionKindNodeshorizontalScrollView.getChildAt(0);

                            for (int j = 0; j < kindInnerLayout.getChildCount(); j++) {

                                View test = kindInnerLayout.getChildAt(j);

                                RelativeLayout iconView = (RelativeLayout)test.findViewById(R.id.list_trigger_row_icon);

                                // Casting the Object tag to int unboxes the Integer set in
                                // addViewsHorizentalConditionKindNodesView.
                                int tag = (int)iconView.getTag();

                                if (tag == condition.getHomeegramConditionAttribute().getNodeID()){
                                    view = test;
                                    break;
                                }
                            }

                            if (view.findViewById(R.id.list_trigger_row_icon).getTag() != null){

                                // Sets clickedNode from nodeArray and builds the selection rows
                                // for that node's profile, which the search below walks.
                                onConditionKindNodesButtonClick(view);

                                // Node from local data, used below only for its profile in the
                                // branches for attribute types 10 and 135.
                                node = apiLocalDate.getNode(condition.getHomeegramConditionAttribute().getNodeID());

                                Attribute KoalagramAttribute = null;

                                // Looks up the stored attribute on clickedNode and writes the
                                // stored value into its target value. The per-type row matching
                                // below compares against that target value, and a seekbar opened
                                // later starts from it.
                                for (Attribute attribute : clickedNode.getAttributes()) {

                                    if (attribute.getAttributeID() == condition.getHomeegramConditionAttribute().getAttributeID()) {

                                        Attribute koalaAttribute = attribute;
                                        koalaAttribute.setTargetValue(condition.getHomeegramConditionAttribute().getValue());

                                        KoalagramAttribute = attribute;

                                        break;
                                    }
                                }

                                // If the node has no attribute with the stored ID, the node row
                                // stays selected and no selection row is restored.
                                if (KoalagramAttribute != null) {

                                    view = new View(getApplicationContext());

                                    kindInnerLayout = (LinearLayout) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0);

                                    // Picks the selection row for the stored attribute: attribute
                                    // ID and operator must match first, then the branch for the
                                    // attribute type compares the target value with the row
                                    // position. Writing split[4] changes the same array the row
                                    // holds as its tag, so the click below reads the stored value
                                    // from it. A continue moves on to the next row without
                                    // choosing this one.
                                    for (int j = 0; j < kindInnerLayout.getChildCount(); j++) {

                                        View test = kindInnerLayout.getChildAt(j);

                                        String[] split = (String[]) test.getTag();

                                        //#$1 - Node Name / Action Description
                                        //#$2 - Node / Action ID
                                        //#$3 - Action Attribute ID
                                        //#$4 - Action Operator ID
                                        //#$5 - Action Attribute Value

                                        if (Integer.valueOf(split[2]) == KoalagramAttribute.getAttributeID() && Integer.valueOf(split[3]) == condition.getHomeegramConditionAttribute().getOperator()) {

                                            //attribute (value attribute)
                                            if (KoalagramAttribute.getAttributeType() == 12) {//attribute= cube arm
                                                // For type 12 all three branches write the value, so
                                                // the first row that passes the attribute ID and
                                                // operator test is chosen whatever the target value.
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
                                            else if (KoalagramAttribute.getAttributeType() == 76) {//attribute= twin blind stop
                                                // Same as type 12: every branch writes the value, so
                                                // the first row passing the attribute ID and
                                                // operator test is chosen.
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
                                                // Type 40: target 1 picks position 1 and target 0
                                                // picks position 2; any other pairing skips the row.
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                }
                                                else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 10) {
                                                // Type 10 on a node with profile 3006 or 3024 is
                                                // matched only at position 7 and only for target
                                                // value 1. On other profiles, target 1 picks
                                                // position 1, target 0 position 2 and target 2
                                                // position 3.
                                                if (node.getProfile() == 3006 || node.getProfile() == 3024) {//attribute= 4-way push-button
                                                    if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 7) {
                                                        split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    }
                                                    else {
                                                        continue;
                                                    }
                                                } else//attribute= on - off / up - down / true - false
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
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
                                                // Type 14: target 1 picks position 1 and target 0
                                                // position 2; other rows are skipped.
                                                if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 135) {
                                                // On profile 2006 the mapping is inverted: target 1
                                                // picks position 2 and target 0 position 1. This
                                                // matches the rows built for that profile, which
                                                // hold 0 at position 1 and 1 at position 2. On other
                                                // profiles the first row passing the attribute ID
                                                // and operator test is taken.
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
                                                // Type 19: target 0 picks position 4 and target 1
                                                // position 5.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 5) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 18) {//attribute= closed - open (non-intern)
                                                // Type 18: target 0 picks position 1 and target 1
                                                // position 2.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 1) {//attribute= false - true
                                                // Type 1: target 0 picks position 2 and target 1
                                                // position 1. On the switch rows of profiles 10, 14,
                                                // 15 and 16, position 1 is the on row and position 2
                                                // the off row, so a stored value 0 restores the off
                                                // row.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 69) {//attribute= false - true
                                                // Type 69 uses the same mapping as type 1: target 0
                                                // picks position 2 and target 1 position 1.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 16) {//attribute= closed - high - open (tiltable internal)
                                                // Type 16: target 0 picks position 4 and target 1
                                                // position 3.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 4) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 3) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if(KoalagramAttribute.getAttributeType() == 109){// attribute= Scene Uploded
                                                // Type 109 takes the first row passing the attribute
                                                // ID and operator test. Among the profiles shown,
                                                // only 4012 builds a row for type 109, and it builds
                                                // just one.
                                                split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 34) {//attribute= astronomical - time profile - timer - time info
                                                // Type 34: target values 0 to 4 pick positions 1 to
                                                // 5, each one higher. The system state rows of
                                                // profile 5000 use positions 1, 2, 4 and 5 with
                                                // values 0, 1, 3 and 4, so a stored value 3 restores
                                                // position 4, while a stored 2 would need position
                                                // 3, which that profile does not build.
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
                                                // Type 103: position 13 is accepted for both target
                                                // values; otherwise target 0 takes the odd positions
                                                // 15, 17 and 19, and target 1 the even positions 14,
                                                // 16 and 18.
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
                                                // Type 35: target 0 takes the odd positions 21 to 35
                                                // and target 1 the even positions 20 to 34. This
                                                // matches the alarm group rows of profile 5000,
                                                // where each group's armed row (value 1) sits at an
                                                // even position and its disarmed row (value 0) at
                                                // the next odd one; group 3 disarmed, for example,
                                                // is position 25.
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
                                                // Type 101: target 0 picks position 1 and target 1
                                                // position 2, matching the rain rows of profile
                                                // 3017, whose tags hold 0 at position 1 and 1 at
                                                // position 2.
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
                                                // Type 15: target 100 picks position 2 and target 0
                                                // position 1, matching the position rows of profile
                                                // 2002, whose tags hold 0 at position 1 and 100 at
                                                // position 2. Rows above 2 are only remembered, as
                                                // the comment below explains.
                                                if (KoalagramAttribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (Functions.stringToIntReturnInt(split[1]) > 2) {
                                                    // remember this view, but keep searching for an exact match
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    // Rows above 2 that match only the attribute and operator
                                                    // are kept as a fallback, and the search goes on.
                                                    // Each such row replaces the one before it. If no
                                                    // exact match follows, the last one is clicked at
                                                    // 658, and its split[4] has already been
                                                    // overwritten.
                                                    view = test;
                                                    continue;
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 113) {//attribute= on - off (hygrostat intern)
                                                // Type 113: target 100 picks position 10 and target
                                                // 0 position 9, matching the slat rows of profile
                                                // 2002, whose tags hold 0 at position 9 and 100 at
                                                // position 10.
                                                if (KoalagramAttribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(split[1]) == 10) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 9) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (Functions.stringToIntReturnInt(split[1]) < 9) {
                                                    // remember this view, but keep searching for an exact match
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                    // Same fallback as for type 15. The last row below 9 that is
                                                    // not an exact match is remembered with its split[4]
                                                    // set, and an exact match found later replaces it.
                                                    view = test;
                                                    continue;
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 127) {//attribute= Generic I/O Value Calibrated 1-3
                                                // Type 127: targets 31, 33 and 34 pick positions 4,
                                                // 5 and 6, as profile 3024 lays out its comfort,
                                                // reduce and building protection rows; targets 0 and
                                                // 1 pick positions 4 and 5, as profile 3030 lays out
                                                // its off and on rows.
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
                                                // Type 179: target 0 picks position 2 and target 1
                                                // position 1, matching the surveillance rows of
                                                // profiles 3026 and 3027, which hold 1 at position 1
                                                // and 0 at position 2.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 2) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 1) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 250) {//attribute= wind mode leveling enabled
                                                // Type 250: targets 0, 1 and 2 pick positions 3, 4
                                                // and 5, matching the floodlight rows of profile
                                                // 3027 with values 0, 1 and 2.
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
                                                // Type 128: target 0 picks position 7 and target 1
                                                // position 8, matching the away rows of profile
                                                // 3029.
                                                if (KoalagramAttribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(split[1]) == 7) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else if (KoalagramAttribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(split[1]) == 8) {
                                                    split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                                } else {
                                                    continue;
                                                }
                                            }
                                            else if (KoalagramAttribute.getAttributeType() == 223) {//attribute= base security system MODUS
                                                // Type 223: each listed target value has its own
                                                // position from 7 to 18, matching the weather rows
                                                // of profile 3031, whose values are not consecutive.
                                                // For example, target 13 picks position 15, and
                                                // target 5 picks position 11.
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
                                                // Any other attribute type takes the first row whose
                                                // attribute ID and operator match, with the stored
                                                // value written into it.
                                                split[4] = Float.valueOf(condition.getHomeegramConditionAttribute().getValue()).toString();
                                            }

                                            // Chosen row; the break ends the search at the first
                                            // exact match.
                                            view = test;

                                            break;
                                        }
                                    }

                                    // With no match at all, view is still the tagless placeholder
                                    // and nothing is clicked. For types 15 and 113 view may
                                    // already hold a fallback row remembered during the loop.
                                    if (view.getTag() != null) {
                                        onConditionSelectionKindButtonClick(view);
                                    }
                                }
                            }
                        }
                    } catch(Exception e){

                        // Any exception during the replay closes the screen with the same slide as
                        // back, and settings.newConditions is left unchanged.
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                    }
                }
            }
        }
        else{

            // In add mode there is no stored entry to delete, so the delete button is hidden.
            conditionDeleteButton = (LinearLayout)findViewById(R.id.deleteHomeegrammCondition);
            conditionDeleteButton.setVisibility(View.GONE);
        }

        // The title tells add from edit by virtualHomeegramConditionID, which no back handler can
        // have reset yet at this point.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null){

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));

            if (virtualHomeegramConditionID == 0){
                actionBar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_ADD_CONDITION_HEAD);
            }else
                actionBar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_EDIT_CONDITION_HEAD);
        }
    }

	// Set once in onCreate from the intent and never touched by the back handlers; save and delete
	// match stored entries against it.
	int virtualHomeegramConditionIDCopy = 0;
	// Duration shared by all fade animations. onCreate sets it to 0 in edit mode, and each back
	// handler sets it to 150 again.
	long animationDuration = 150L;
	// Inflates the one text item whose ID onOptionsItemSelected handles as save.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}
	// Save checks the condition for its sub-part and, when complete, writes it into
	// settings.newConditions and closes; otherwise a toast asks the user to complete it and the
	// screen stays open. The up arrow closes without saving. Every item is reported as handled.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())
		{
			// Save the changes
			case R.id.action_item_text:
				// An attribute condition is complete when node, attribute and operator are all
				// nonzero; a value of 0 is allowed. A celestial one needs a nonzero time of day,
				// and a time one needs at least one weekday flag. With no sub-part, or a time part
				// without days, it stays false.
				boolean conditionGood = false;
				if (condition.getHomeegramConditionAttribute() != null){
					// Attribute condition
					conditionGood = condition.getHomeegramConditionAttribute().getAttributeID() != 0 &&
							condition.getHomeegramConditionAttribute().getNodeID() != 0 &&
							condition.getHomeegramConditionAttribute().getOperator() != 0;
				}else if (condition.getHomeegramConditionCelestial() != null){
					// Celestial condition
					conditionGood = condition.getHomeegramConditionCelestial().getTimeOfDay() != 0;
				}else if (condition.getHomeegramConditionTime() != null &&
						(monday || tuesday || wednesday || thursday || friday || saturday || sunnday)){
					// Time condition
					Time dtstart = Functions.getCurrentTime();
					// Keeps today's date and sets the time to 00:00:00, so the weekly rule starts
					// at midnight of the day the condition is saved.
					dtstart.set(0, 0, 0, dtstart.monthDay, dtstart.month, dtstart.year);
					// Stored as text in RFC 2445 form, the same standard the rrule string follows.
					condition.getHomeegramConditionTime().setDtstart(Functions.getTimeStringInRFC2445Format(dtstart));
					condition.getHomeegramConditionTime().setCheckMoment(1);
					// With the midnight start, this duration makes each weekly occurrence cover
					// the whole selected day.
					condition.getHomeegramConditionTime().setDuration("PT86400S"); // 24Hours long

					
					// Fixed weekly rule at midnight; only the BYDAY list changes. With Monday and
					// Friday set, the rule becomes
					// INTERVAL=1;FREQ=WEEKLY;BYHOUR=0;BYMINUTE=0;BYSECOND=0;BYDAY=MO,FR.
					String rrule = "INTERVAL=1;FREQ=WEEKLY;BYHOUR=0;BYMINUTE=0;BYSECOND=0";
					// Get the days
					rrule += ";BYDAY=";
					// Days are appended in Monday to Sunday order, each followed by a comma that
					// the substring step then trims from the end.
					if (monday){
						rrule += "MO,";
					}
					if (tuesday){
						rrule += "TU,";
					}
					if (wednesday){
						rrule += "WE,";
					}
					if (thursday){
						rrule += "TH,";
					}
					if (friday){
						rrule += "FR,";
					}
					if (saturday){
						rrule += "SA,";
					}
					if (sunnday){
						rrule += "SU,";
					}
					// Remove the last ','
					rrule = rrule.substring(0, rrule.length() - 1);
					// At least one day flag was required to reach this branch, so after the
					// trailing comma is cut the BYDAY list is never empty.
					condition.getHomeegramConditionTime().setRrule(rrule);
					conditionGood = true;
				}
				// The loop walks a copy of the list, while replacements go into
				// settings.newConditions itself.
				if (conditionGood){
					
					
					// Check if the new trigger is edited or is a new one
					ArrayList<HomeegramConditionVirtualObject> newArray = new ArrayList<HomeegramConditionVirtualObject>();
					newArray.addAll(settings.newConditions);
					boolean updated = false;
					for (HomeegramConditionVirtualObject homeegramConditionVirtualObject : newArray)
					{
						// Matches by the original ID. In add mode that ID is 0, so an entry whose
						// virtual ID is also 0 is replaced instead of a new one being appended.
						if (homeegramConditionVirtualObject.getVirtualHomeegramConditionID() == virtualHomeegramConditionIDCopy){
							// The edited condition object replaces the stored one at the same
							// index, so the list order is kept.
							settings.newConditions.set(settings.newConditions.indexOf(homeegramConditionVirtualObject), condition);
							updated = true;
							// If the condition has no ID yet, set the Homeegram condition ID back to 0
							if (condition.getHomeegramConditionAttribute() != null){
								if (condition.getHomeegramConditionAttribute().getConditionAttributeID() == 0){
									// It is a new attribute
									settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
								}
							}else if (condition.getHomeegramConditionCelestial() != null){
								if (condition.getHomeegramConditionCelestial().getConditionCelestialID() == 0){
									// It is a new celestial event
									settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
								}
							}else if (condition.getHomeegramConditionTime() != null){
								if (condition.getHomeegramConditionTime().getConditionTimeID() == 0){
									// It is a new time event
									settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
								}
							}
						}
					}
					// No stored entry matched the original ID, so the condition is appended as a
					// new entry.
					if (!updated){
						settings.newConditions.add(condition);
					}

					// Every exit of this screen uses the same slide pair.
					this.finish();
					overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
				}else{
					// Incomplete condition: the screen stays open so the user can finish it.
					Toast toast = Toast.makeText(getApplicationContext(), this.getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE), Toast.LENGTH_LONG);
					toast.show();
				}
			break;
			// The up arrow closes without saving.
			case android.R.id.home:
				this.finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}
	
	// Deletes every stored entry whose virtual ID equals the original ID, then closes. The loop
	// walks a copy, because removing from a list while iterating that same list with a for-each
	// loop throws ConcurrentModificationException.
	public void ButtonOnClick (View v)
	{
		switch (v.getId()) {
		case R.id.deleteHomeegrammCondition:
		case R.id.deleteHomeegrammConditionText:
			// Delete
		    ArrayList<HomeegramConditionVirtualObject> newArray = new ArrayList<HomeegramConditionVirtualObject>();
			newArray.addAll(settings.newConditions);
			for (HomeegramConditionVirtualObject homeegramConditionVirtualObject : newArray)
			{
				if (homeegramConditionVirtualObject.getVirtualHomeegramConditionID() == virtualHomeegramConditionIDCopy){
					settings.newConditions.remove(homeegramConditionVirtualObject);
				}
			}
	        this.finish();
	        overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without saving and is consumed; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Handles a click on a kind row (tag 1 time, 2 node state, 4 celestial): marks it pressed,
	// lays a fading-in overlay over the kind layout, and builds and shows the next level. In add
	// mode it replaces condition with one that holds only the matching empty sub-part; in edit
	// mode the copied condition is kept.
	public void onConditionKindButtonClick(View v)
	{
		((LinearLayout) v.findViewById(R.id.list_trigger_kind_layout_bg)).setBackgroundResource(R.drawable.trigger_kind_background_pressed);
		// If a condition kind button is clicked then create white translucents layer with a Button for go back to the condition kind
		RelativeLayout mylinear = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);
		// Inflated without a parent and added last to the kind layout, so it is drawn over the
		// kind rows; being clickable, it takes taps there and leads back.
		conditionKindWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
		Animation anim = new AlphaAnimation(0.0f, 1.0f); 
		anim.setDuration(animationDuration); 
		conditionKindWithLayer.startAnimation(anim);
		conditionKindWithLayer.setOnClickListener(conditionKindWithLayerListener);
		RelativeLayout myConditionLinear = null;
		// Defines what kind of trigger is clicked
		switch ((Integer)v.getTag()) {
		case 1:
			// Time
			myConditionLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			
			// The time part must exist before the row is built, because in add mode building the
			// time row clicks it straight away and that click reads the time part's rrule.
			if (virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionTime(new HomeegramConditionTime());
			}
			
			addViewsHorizentalConditionKindSelectionView(1);
			break;
		case 2:
			// States of the node
			myConditionLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			// Node rows are built before condition is replaced; building them does not read it.
			addViewsHorizentalConditionKindNodesView();
			if (virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionAttribute(new HomeegramConditionAttribute());
			}
			break;
		case 4:
			// Celestial
			myConditionLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			addViewsHorizentalConditionKindSelectionView(4);
			if (virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionCelestial(new HomeegramConditionCelestial());
			}
			break;
		}
		if (myConditionLinear != null)
		{
			Animation anim2 = new AlphaAnimation(0.0f, 1.0f); 
			anim2.setDuration(animationDuration); 
			myConditionLinear.startAnimation(anim2);
			myConditionLinear.setVisibility(View.VISIBLE);

		}
		conditionKindWithLayer.setClickable(true);
		mylinear.addView(conditionKindWithLayer);
		// Remembered so the kind back handler can unpress this row later.
		conditionKindClickedView = v;
	}
	
	// Steps back to the kind choice: removes the kind overlay and every deeper level that is
	// showing, drops the current condition for an empty one, and leaves edit mode by zeroing
	// virtualHomeegramConditionID. From then on the kind handlers build new conditions. The
	// original ID stays in virtualHomeegramConditionIDCopy, so a later save still replaces the
	// entry that was being edited.
	public void onConditionKindWithLayerClick(View v)
	{
		RelativeLayout conditions = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);
		// Fades the kind layout from 0.37 alpha back to full as its overlay is removed.
		Animation anim = new AlphaAnimation(0.37f, 1.0f); 
		anim.setDuration(animationDuration); 
		conditions.startAnimation(anim);
		conditions.removeView(conditionKindWithLayer);
		virtualHomeegramConditionID = 0;
		animationDuration = 150;
		condition = new HomeegramConditionVirtualObject();
		
		RelativeLayout selectionConditions = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
		
		if (selectionConditions.getVisibility() == View.VISIBLE)
		{
			selectionConditions.setVisibility(View.GONE);
			anim = new AlphaAnimation(1.0f, 0.0f); 
			anim.setDuration(animationDuration); 
			// Starts a fade on the row container and removes it at once. Removing child 0 clears
			// the selection rows, so the next kind or node click builds them fresh.
			HomeegramConditionSelectionhorizontalScrollView.getChildAt(0).startAnimation(anim);
			HomeegramConditionSelectionhorizontalScrollView.removeViewAt(0);
		}
		
		RelativeLayout nodesConditions = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
		if (nodesConditions.getVisibility() == View.VISIBLE)
		{
			// Node rows are removed too, so a later node-state click rebuilds them from nodeArray.
			HomeegramConditionKindNodeshorizontalScrollView.getChildAt(0).startAnimation(anim);
			HomeegramConditionKindNodeshorizontalScrollView.removeViewAt(0);
			nodesConditions.setVisibility(View.GONE);
			anim = new AlphaAnimation(1.0f, 0.0f); 
			anim.setDuration(animationDuration); 
			nodesConditions.startAnimation(anim);
			conditionKindNodesClickedView = null;
		}
		
		conditions = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
		if (conditions.getVisibility() == View.VISIBLE)
		{
			HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(anim);
			HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
			// Cleared together with the rows, because onConditionKindSelectionSetTimeClick
			// searches this list by row ID.
			conditionKindSelectionSetTimeViewsArray.clear(); // clean the array
			conditions.setVisibility(View.GONE);
			everyDayLayout = false;
			Animation fadeOut = new AlphaAnimation(1.0f, 0.0f); 
			fadeOut.setDuration(animationDuration); 
			conditions.startAnimation(fadeOut);
		}
		
		// Nested overlays are removed only when present; each is already null if its own back
		// handler ran before.
		if (conditionKindSelectionWithLayer != null){
			Animation layerAnim = new AlphaAnimation(0.37f, 1.0f); 
			layerAnim.setDuration(animationDuration); 
			conditionKindSelectionWithLayer.startAnimation(layerAnim);
			selectionConditions.removeView(conditionKindSelectionWithLayer);
			conditionKindSelectionWithLayer = null;
		}
		if (conditionKindNodesWithLayer != null)
		{
			Animation layerAnim = new AlphaAnimation(0.37f, 1.0f); 
			layerAnim.setDuration(animationDuration); 
			conditionKindNodesWithLayer.startAnimation(layerAnim);
			nodesConditions.removeView(conditionKindNodesWithLayer);
			conditionKindNodesWithLayer = null;
		}
		
		conditions = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		if (conditions.getVisibility() == View.VISIBLE)
		{
			conditions.setVisibility(View.GONE);
			Animation fadeOut = new AlphaAnimation(1.0f, 0.0f); 
			fadeOut.setDuration(animationDuration); 
			conditions.startAnimation(fadeOut);
		}
		
		// No selection row stays selected, so the next selection click starts as a first click and
		// does not try to unpress an old row.
		conditionKindSelectionClickedView = null;
		((LinearLayout) conditionKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg)).setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
        // Posted so it runs after the removals above are laid out; it scrolls the outer ScrollView
        // to its own top offset.
        final ScrollView sv=(ScrollView) findViewById(R.id.new_condition_scroll_view);

        sv.post(new Runnable() {
            public void run() {
                sv.scrollTo(0, sv.getTop());
            }
        });

	}
	
	// Builds one kind row per entry and tags it with the kind number that
	// onConditionKindButtonClick and the edit replay switch on. The rows go into one LinearLayout,
	// which becomes the only child of the kind scroll view.
	private void addViewsHorizentalConditionKindView(ArrayList<HomeegramKindViewObject> kindRowsArray)
	{
		LinearLayout layout = new LinearLayout(this);
		// FILL_PARENT is the older name for MATCH_PARENT, so the row container spans the scroll
		// view's width.
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (HomeegramKindViewObject homeegramKindViewObject : kindRowsArray)
		{
			View layoutItem = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);
			//create a event for clicking a row
			layoutItem.setTag(homeegramKindViewObject.getHomeegramKindViewObjectType());
			layoutItem.setOnClickListener(conditionKindListener);
			// Set the right icon
			setConditionViewIcon(layoutItem, homeegramKindViewObject);
			//set description of row
			TextView detailsTextView = (TextView) layoutItem.findViewById(R.id.list_trigger_row_description_text);
			detailsTextView.setText(homeegramKindViewObject.getDescription());
			layout.addView(layoutItem);
		}
		// The single child of the kind scroll view; the edit replay reads it as child 0.
		HomeegrmConditionKindhorizontalScrollView.addView(layout);
	}
	
	// Picks the icon by kind; a kind other than 1, 2 or 4 keeps the background from the row
	// layout.
	private void setConditionViewIcon (View convertView ,HomeegramKindViewObject homeegramKindViewObject)
	{
		RelativeLayout triggerView = (RelativeLayout) convertView.findViewById(R.id.list_trigger_row_icon);
        switch (homeegramKindViewObject.getHomeegramKindViewObjectType()){
		case 1:
			//is a time condition
			triggerView.setBackgroundResource(R.drawable.icon_koalagram_time);
			break;
		case 2:
			//is a state from nodes
			triggerView.setBackgroundResource(R.drawable.dimmer0);
			break;
		case 4:
			// Celestial
			triggerView.setBackgroundResource(R.drawable.sunrise);
			break;
        }
	}
	
	// Lists the three kinds in display order. It also assigns the field homeegramKindViewObject
	// itself, and onCreate then assigns the returned list to the same field.
	private ArrayList<HomeegramKindViewObject> setHomeegramConditions ()
	{
		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();
		
		HomeegramKindViewObject currentKind = new HomeegramKindViewObject();
		currentKind.setHomeegramKindViewObjectType(2);
		currentKind.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(currentKind);
		
		
		currentKind = new HomeegramKindViewObject();
		currentKind.setHomeegramKindViewObjectType(1);
		currentKind.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(currentKind);

		currentKind = new HomeegramKindViewObject();		
		currentKind.setHomeegramKindViewObjectType(4);
		currentKind.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(currentKind);				
		
		return homeegramKindViewObject;
	}
	
	// Handles a click on a node row: finds the node by the Integer ID on the row icon, refuses a
	// profile 5000 node while no master code is stored or set for the session, and otherwise marks
	// the row, lays an overlay over the node layout and builds the selection rows for the node's
	// profile. clickedNode is replaced even when the click is refused.
	public void onConditionKindNodesButtonClick(View v)
	{
		RelativeLayout triggerView = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
		clickedNode = new Node();
		int nodeID = 0;
		try
		{
			// A missing or non-Integer tag is swallowed and leaves nodeID at 0; clickedNode then
			// stays a blank Node unless some node has ID 0.
			nodeID = (Integer)triggerView.getTag();
            
		}catch (Exception e) {
		}
		// Linear search over nodeArray; the first node with the ID wins.
		for (Node node : nodeArray)
		{
			if (nodeID == node.getNodeID())
			{
				clickedNode = node;
				break;
			}
		}

        // Stays true unless the profile 5000 check below fails.
        boolean result = true;

		// Nodes with profile 5000 need a master code
		if(clickedNode.getProfile() == 5000 && clickedNode!=null
				&& !getSharedPreferences("MyPrefsFile", 0).contains("master_code")
				&& TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession))
			result = false;

        // A refused click only shows the passcode toast; no row is pressed, no overlay is added
        // and no selection rows appear.
        if(!result){
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            hintergrundConditionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
            hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
            // Unpresses the node chosen before, if any, so only one node row looks pressed.
            if (conditionKindNodesClickedView != null)
            {
                hintergrundConditionKindNodes = (RelativeLayout) conditionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
                hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
            }

            // In edit mode the posted runnable scrolls so the row's left edge minus half its width
            // is at the left: a row at left 600 and width 200 scrolls the view to x 500. Posting
            // lets layout give the row its position first.
            if (virtualHomeegramConditionID != 0)
            {
                clickedViewConditionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
                HomeegramConditionKindNodeshorizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        HomeegramConditionKindNodeshorizontalScrollView.scrollTo(clickedViewConditionKindNodes.getLeft() - clickedViewConditionKindNodes.getWidth() / 2, 0);
                    }
                });
            }

            RelativeLayout kindLinear = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
            conditionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
            Animation anim2 = new AlphaAnimation(0.0f, 1.0f);
            anim2.setDuration(animationDuration);
            conditionKindNodesWithLayer.startAnimation(anim2);
            conditionKindNodesWithLayer.setOnClickListener(ConditionKindNodesWithLayerListener);
            // The selection layout becomes visible here, before its rows are added below.
            RelativeLayout conditionKindSelection = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(animationDuration);
            conditionKindSelection.startAnimation(anim);
            conditionKindSelection.setVisibility(View.VISIBLE);

            conditionKindNodesWithLayer.setClickable(true);
            kindLinear.addView(conditionKindNodesWithLayer);
            // Add the selection views
            addViewsHorizentalConditionKindSelectionView(2);

            // Remembered so the next node click and the node back handler can unpress it.
            conditionKindNodesClickedView = v;
        }


	}

	// Steps back to the node choice: removes the node overlay, the selection rows and any
	// selection overlay, hides the seekbar and unpresses the chosen node. It also leaves edit
	// mode. condition keeps its attribute part with the fields already written; the next selection
	// click overwrites them.
	public void onConditionKindNodesWithLayerClick(View v) {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
		virtualHomeegramConditionID = 0;
		animationDuration = 150;
		// Fades the node layout back from 0.37 to full alpha as its overlay goes.
		Animation alpha = new AlphaAnimation(0.37F, 1.0F);
		alpha.setDuration(animationDuration);
		mainLayout.startAnimation(alpha);
		mainLayout.removeView(conditionKindNodesWithLayer);
		conditionKindNodesWithLayer = null;
		RelativeLayout conditionSelectionLayerIDLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
		if (conditionSelectionLayerIDLayout.getVisibility() == View.VISIBLE) {
			conditionSelectionLayerIDLayout.setVisibility(View.GONE);
			alpha = new AlphaAnimation(1.0F, 0.0F);
			alpha.setDuration(animationDuration);
			HomeegramConditionSelectionhorizontalScrollView.getChildAt(0).startAnimation(alpha);
			HomeegramConditionSelectionhorizontalScrollView.removeViewAt(0);
		}
		// A seekbar opened for this node's selection is hidden as well.
		RelativeLayout conditionSelectionSeekBarLayerIDLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		if (conditionSelectionSeekBarLayerIDLayout.getVisibility() == View.VISIBLE) {
			conditionSelectionSeekBarLayerIDLayout.setVisibility(View.GONE);
			alpha = new AlphaAnimation(1.0F, 0.0F);
			alpha.setDuration(animationDuration);
			conditionSelectionSeekBarLayerIDLayout.startAnimation(alpha);
		}
		// The selection overlay is present only while a seekbar was open for this node.
		if (conditionKindSelectionWithLayer != null) {
			alpha = new AlphaAnimation(0.37F, 1.0F);
			alpha.setDuration(animationDuration);
			conditionKindSelectionWithLayer.startAnimation(alpha);
			conditionSelectionLayerIDLayout.removeView(conditionKindSelectionWithLayer);
			conditionKindSelectionWithLayer = null;
		}
		RelativeLayout l;
		// conditionKindNodesClickedView is set by the same handler that adds the overlay this back
		// click comes from, so it is non-null here.
		l = (RelativeLayout) conditionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		l.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		conditionKindNodesClickedView = null;
	}

	/**
	 * sets the views dynamically to the HorizontalScrollView
	 * 
	 */
	private void addViewsHorizentalConditionKindNodesView() {
		// One row per node in nodeArray, in list order. The node ID goes onto the row icon, where
		// the edit replay and onConditionKindNodesButtonClick look for it.
		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (Node node : nodeArray) {
			View v = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			v.setOnClickListener(ConditionKindNodesListener);
			RelativeLayout rowIcon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
			rowIcon.setTag(Integer.valueOf(node.getNodeID())); // nodeID for the identification
			// of the selected node, wanted for
			// the call of the responding
			// function
			TextView tvRowDesc = ((TextView) v.findViewById(R.id.list_trigger_row_description_text));
			tvRowDesc.setText(Functions.decodeUTF(node.getName()));
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, null, null, rowIcon, tvRowDesc, null, getApplicationContext());
			linLayout.addView(v);
		}
		HomeegramConditionKindNodeshorizontalScrollView.addView(linLayout);
	}

	// Click listener for the node rows. Field initializers run while the activity object is
	// constructed, before onCreate, so it is set by the time the rows are built.
	private View.OnClickListener ConditionKindNodesListener = new View.OnClickListener() {

		@Override
		public void onClick(final View pressedView) {
			onConditionKindNodesButtonClick(pressedView);
		}

	};

	// Row layout of the selection clicked in edit mode, kept in a field for the posted scroll
	// runnable.
	LinearLayout clickedViewConditionKindSelection;
	// Working edit ID: nonzero while the screen shows a stored condition. Each back handler sets
	// it to 0, after which kind clicks create new conditions and rows are no longer pre-pressed or
	// scrolled.
	int virtualHomeegramConditionID = 0;
	
	// tag of the clicked view: [0] trigger type, [1] position, [2] attribute ID, [3] operator, [4] value
	public void onConditionSelectionKindButtonClick(View v)
	{
		// Handles a selection row click: updates the pressed look, scrolls the row into view in
		// edit mode, then fills condition from the row's tag. The time row opens the weekday
		// level, celestial rows set the time of day, and node-state rows write node, attribute,
		// operator and value, opening the seekbar level for rows that take a free value. It relies
		// on condition already holding the sub-part for the row's kind.
		LinearLayout TriggerKindSelectionLayout = (LinearLayout) v.findViewById(R.id.trigger_kind_selection_layout);	
		
		String[] TriggerKindSelectionLayoutData = (String[]) v.getTag();
	
		// entfernt andere click layouts von anderen auswahlen 
		// behandelt hinzufuegen aus entfernen der background layouts
		if (conditionKindSelectionClickedView != null)
		{
			LinearLayout conditionKindSelectionClickedViewLayout = (LinearLayout) conditionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);	
			
			// Same kind and position as the last click means the same row, and clicking it again
			// toggles its pressed look. Clicking the on row twice leaves it unpressed, though
			// condition still holds the on state.
			if ((Integer.valueOf(TriggerKindSelectionLayoutData[0]) == conditionKindSelectionClickedViewSavedTriggerType) && (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == conditionKindSelectionClickedViewSavedPosition))
			{		
				if (conditionKindSelectedClickedViewPressed == true)
				{
					conditionKindSelectionClickedViewLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
					conditionKindSelectedClickedViewPressed = false;
				} else
				{
					conditionKindSelectionClickedViewLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
					conditionKindSelectedClickedViewPressed = true;
				}
			} else
			{
				// Another row was chosen: the old row is unpressed and the new one pressed.
				conditionKindSelectionClickedViewLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
				TriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
				
				conditionKindSelectedClickedViewPressed = true;
			}
		} else
		{
			// First selection click at this level.
			conditionKindSelectedClickedViewPressed = true;
			TriggerKindSelectionLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
		}

		// zentriert view
		if (virtualHomeegramConditionID != 0)
		{
			// Kept in a field so the runnable, which runs after layout, can read the row's
			// position.
			clickedViewConditionKindSelection = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
			HomeegramConditionSelectionhorizontalScrollView.post(new Runnable(){
			    @Override
			    public void run(){
			    	HomeegramConditionSelectionhorizontalScrollView.scrollTo(clickedViewConditionKindSelection.getLeft()-(clickedViewConditionKindSelection.getWidth()/2), 0);
			    }
			});
		}
		
		// Celestial rows only set the time of day; no further level opens.
		if (Integer.valueOf(TriggerKindSelectionLayoutData[0]) == 4)
		{
			if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
			{	
				condition.getHomeegramConditionCelestial().setTimeOfDay(1);
			} else if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2)
			{
				condition.getHomeegramConditionCelestial().setTimeOfDay(2);
			}
		}
		
		// The single time row opens the weekday level, with its own overlay over the selection
		// layout.
		if ((Integer.valueOf(TriggerKindSelectionLayoutData[0]) == 1) && (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1))
		{
			RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
			conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
			
			Animation animation = new AlphaAnimation (0, 1);
	        animation.setDuration (animationDuration);
	        conditionKindSelectionWithLayer.startAnimation (animation);
			
			conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
			conditionKindSelectionWithLayer.setClickable(true);
			
			conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
			
			RelativeLayout conditionKindSelectionSetTimeLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);	
			conditionKindSelectionSetTimeLayout.setVisibility(View.VISIBLE);
			
			// All flags are cleared first, so an rrule without BYDAY shows no day pressed.
			everyDayLayout = false;
			monday = false;
			tuesday = false;
			wednesday = false;
			thursday = false;
			friday = false;
			saturday = false;
			sunnday = false;
			
			if (condition.getHomeegramConditionTime().getRrule().contains("BYDAY"))
			{
				// Only the text from BYDAY up to the next ";" is searched. For example,
				// "FREQ=WEEKLY;BYDAY=MO,WE" becomes "BYDAY=MO,WE", which sets monday and wednesday
				// only.
				String test = condition.getHomeegramConditionTime().getRrule().substring(condition.getHomeegramConditionTime().getRrule().indexOf("BYDAY"));
				if (test.indexOf(";") >= 0)
				{
					test = test.substring(0, test.indexOf(";"));
				}
				
				// The cut text starts with BYDAY=, and none of the seven codes appear inside those
				// letters, so only the listed days match.
				if (test.contains("MO"))
				{
					monday = true;
				}
				
				if (test.contains("TU"))
				{
					tuesday = true;
				}
				
				if (test.contains("WE"))
				{
					wednesday = true;
				}
				
				if (test.contains("TH"))
				{
					thursday = true;
				}
				
				if (test.contains("FR"))
				{
					friday = true;
				}
				
				if (test.contains("SA"))
				{
					saturday = true;
				}
				
				if (test.contains("SU"))
				{
					sunnday = true;
				}
			}
				
			Animation animation2 = new AlphaAnimation (0, 1);
	        animation2.setDuration (animationDuration);
	        conditionKindSelectionSetTimeLayout.startAnimation (animation2);
	        
	        // Builds the seven day rows, which read the flags just set.
	        addViewsHorizentalConditionKindSelectionSetTimeView();
		}
		
		// Node-state rows: the branch follows the profile of clickedNode, the node whose rows are
		// showing.
		if (Integer.valueOf(TriggerKindSelectionLayoutData[0]) == 2)
		{
			switch (clickedNode.getProfile())
			{
				// Profiles 10 and 16: position 1 stores value 1 and position 2 value 0, ignoring
				// the target value carried in the tag.
				case 10:
				case 16:
					
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
						{
							condition.getHomeegramConditionAttribute().setValue(1.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						}
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						// Each attribute of the node with the row's attribute ID opens the
						// seekbar. In edit mode its target value first takes the row value, which
						// the replay overwrote with the stored value, so the slider starts there.
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								// showSeekbarLayout also writes its rounded start value into
								// condition, replacing the value stored a few lines above.
								showSeekbarLayout(attribute);
							}
						}
					
						// Overlay over the selection rows; clicking it runs
						// onConditionKindSelectionWithLayerClick and closes the seekbar level.
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;
					
				// Profiles 14 and 15: positions 1 and 2 are the switch rows, stored as 1 and 0.
				// Positions 3 to 5 belong to the value attribute and open the seekbar; the above
				// row at position 4, for example, stores operator 5 and its tag value, and the
				// slider then sets the value.
				case 14:
				case 15:
					
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
						{
							condition.getHomeegramConditionAttribute().setValue(1.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						}
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;						
					
				// Profile 2002: positions 1 and 2 store 0 and 100, and 9 and 10 store the same two
				// values for the slat attribute. Positions 3 to 8 open the seekbar.
				case 2002:
					
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 2))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						if (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 1)
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(100.0F);
						}
						
					} else if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 9) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 10))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						
						// The position is compared as a float here; 9.0 equals 9.
						if (Float.valueOf(TriggerKindSelectionLayoutData[1]) == 9)
						{
							condition.getHomeegramConditionAttribute().setValue(0.0F);
						} else
						{
							condition.getHomeegramConditionAttribute().setValue(100.0F);
						}
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;		
					
				// These profiles only offer fixed-value rows, so node, attribute, operator and the
				// tag value are stored and no seekbar opens.
				case 2006:
				case 3017:
				case 3024:
				case 3026:
				case 3027:
				case 3030:
				case 4012:
					
					condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
					condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
					condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
					
					break;		
					
				// Profile 3006: positions above 6 are the HVAC mode and window rows with fixed
				// values; positions 1 to 6 are the temperature and target temperature rows and
				// open the seekbar.
				case 3006:
					
					if (Integer.valueOf(TriggerKindSelectionLayoutData[1])>6)
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;		
					
				// Profiles 3014, 3015, 3016 and 3023 only have value rows, so every click opens
				// the seekbar.
				case 3014:
				case 3015:
				case 3016:
				case 3023:
				{
					condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
					condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
					condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
					
					for (Attribute attribute : clickedNode.getAttributes())
					{
						if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
						{
							if (virtualHomeegramConditionID != 0)
							{
								attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
							}
							
							showSeekbarLayout(attribute);
						}
					}
				
					RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
					conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					Animation animation = new AlphaAnimation (0, 1);
			        animation.setDuration (animationDuration);
			        conditionKindSelectionWithLayer.startAnimation (animation);
					
					conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
			    	conditionKindSelectionWithLayer.setClickable(true);
					
					conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					
					break;	
				}
					
				// Profile 3029: positions 7 and 8 are the away rows with fixed values; the
				// temperature, target temperature and humidity rows open the seekbar.
				case 3029:
					
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 7) || (Integer.valueOf(TriggerKindSelectionLayoutData[1]) == 8))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;
					
				// Profile 3031: positions 7 to 18 are the weather rows with fixed values; the
				// temperature and solar intensity rows at positions 1 to 6 open the seekbar.
				case 3031:
					
					if ((Integer.valueOf(TriggerKindSelectionLayoutData[1]) >= 7) && (Integer.valueOf(TriggerKindSelectionLayoutData[1]) <= 18))
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
					} else
					{
						condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
						condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
						condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
						
						for (Attribute attribute : clickedNode.getAttributes())
						{
							if (attribute.getAttributeID() == Integer.valueOf(TriggerKindSelectionLayoutData[2]))
							{
								if (virtualHomeegramConditionID != 0)
								{
									attribute.setTargetValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
								}
								
								showSeekbarLayout(attribute);
							}
						}
					
						RelativeLayout conditionKindSelectionWithLayerContainer = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);				
						conditionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
						
						Animation animation = new AlphaAnimation (0, 1);
				        animation.setDuration (animationDuration);
				        conditionKindSelectionWithLayer.startAnimation (animation);
						
						conditionKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				    	conditionKindSelectionWithLayer.setClickable(true);
						
						conditionKindSelectionWithLayerContainer.addView(conditionKindSelectionWithLayer);				
					}
					
					break;
					
				// Profile 5000: the system state and group rows all carry fixed values.
				case 5000:
					
					condition.getHomeegramConditionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(Integer.valueOf(TriggerKindSelectionLayoutData[2]));
					condition.getHomeegramConditionAttribute().setOperator(Integer.valueOf(TriggerKindSelectionLayoutData[3]));
					condition.getHomeegramConditionAttribute().setValue(Float.valueOf(TriggerKindSelectionLayoutData[4]));
					
					break;
			}
		}
		
		// Stored so the next click can tell a repeat from a new row, and so the selection back
		// handler can unpress it.
		conditionKindSelectionClickedView = v;
		conditionKindSelectionClickedViewSavedTriggerType = Integer.valueOf(TriggerKindSelectionLayoutData[0]);
		conditionKindSelectionClickedViewSavedPosition = Integer.valueOf(TriggerKindSelectionLayoutData[1]);
		
		// Posted so it runs after the new level is laid out; it scrolls by the ScrollView's bottom
		// offset.
		final ScrollView aScrollView = (ScrollView) findViewById(R.id.new_condition_scroll_view);
		aScrollView.post(new Runnable(){
	        public void run() {
	        	aScrollView.scrollTo(0, aScrollView.getBottom());
	        }
		});
	}

	// Selection row scroll view. Its single LinearLayout child is added each time the selection
	// level is built and removed by the back handlers.
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;

    // Node whose selection rows are showing; every profile switch reads it. It starts as a blank
    // Node and is replaced on each node click.
    Node clickedNode;

    // Selection row clicked last, or null after the kind or selection back handler has run.
    View conditionKindSelectionClickedView;
    // Overlay over the selection rows, present only while the weekday or seekbar level is open.
    View conditionKindSelectionWithLayer;

    // Image below the rows. It is shown when the weekday or seekbar level opens and hidden when
    // selection rows are built or the selection level is left.
    ImageView bottemView;

    HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;

    ArrayList<View> conditionKindSelectionSetTimeViewsArray;

    private boolean everyDayLayout = false;

    // Inflater from the application context, set at the start of onCreate; every row and overlay
    // is inflated through it without a parent.
    LayoutInflater inflater;

    private View.OnClickListener conditionSelectionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AddAndUpdateHomeegrammConditionScreen.this.onConditionSelectionKindButtonClick(view);
        }
    };

    // Steps back from the weekday or seekbar level to the selection rows: removes the selection
    // overlay, the day rows and the seekbar, hides the bottom image and unpresses the selected
    // row. It also leaves edit mode, while condition keeps what the last selection wrote.
    public void onConditionKindSelectionWithLayerClick(View view) {

        final RelativeLayout conditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

        virtualHomeegramConditionID = 0;

        animationDuration = 150;

        bottemView = (ImageView) findViewById(R.id.bottemView);
        if (bottemView.getVisibility() == View.VISIBLE) {

            bottemView.setVisibility(View.GONE);
        }

        Animation alphaAnimation = new AlphaAnimation(0.37F, 1);
        alphaAnimation.setDuration(animationDuration);
        conditionKindSelectionLayout.startAnimation(alphaAnimation);

        conditionKindSelectionLayout.removeView(conditionKindSelectionWithLayer);
        conditionKindSelectionWithLayer = null;

        RelativeLayout settimelayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
        if (settimelayout.getVisibility() == View.VISIBLE) {

            // Runs the selection layout's fade on the day rows just before removing them.
            HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(alphaAnimation);

            HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
            conditionKindSelectionSetTimeViewsArray.clear();

            settimelayout.setVisibility(View.GONE);
            everyDayLayout = false;

            Animation alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(animationDuration);
            settimelayout.startAnimation(alphaAnimation2);
        }

        RelativeLayout seekbarlayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
        if (seekbarlayout.getVisibility() == View.VISIBLE) {

            seekbarlayout.setVisibility(View.GONE);

            Animation alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(animationDuration);
            seekbarlayout.startAnimation(alphaAnimation2);
        }

        RelativeLayout everydaylayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
        if (everydaylayout.getVisibility() == View.VISIBLE) {

            everydaylayout.setVisibility(View.GONE);

            everyDayLayout = false;

            Animation alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(animationDuration);
            everydaylayout.startAnimation(alphaAnimation2);
        }

        // conditionKindSelectionClickedView is the row whose click opened this level, so it is
        // non-null here.
        LinearLayout kindselectionlayout = (LinearLayout) conditionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
        kindselectionlayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);

        conditionKindSelectionClickedView = null;
    }

    // Each row carries its condition data as a string array tag.
    private void addViewsHorizentalConditionKindSelectionView(int kind) {

        // Builds the selection rows for a kind: one weekly row for time, a day and a night row for
        // celestial, and for node state the rows that fit clickedNode's profile and the attributes
        // it has. All rows share the selection listener, and the LinearLayout becomes the only
        // child of the selection scroll view. Each attribute lookup keeps the last attribute of a
        // type in the node's list.
        LinearLayout homeegramConditionSelectionLayout = new LinearLayout(this);
        ViewGroup.LayoutParams homeegramConditionSelectionLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        homeegramConditionSelectionLayout.setLayoutParams(homeegramConditionSelectionLayoutParams);

        bottemView = (ImageView) findViewById(R.id.bottemView);
        if (bottemView.getVisibility() == View.VISIBLE) {

            bottemView.setVisibility(View.GONE);
        }

        // Inflated before the switch and used as the first row of most branches; a branch that
        // finds no attribute never adds it.
        View conditionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

        switch (kind) {

            case 1:

                // Kind 1, position 1. The attribute, operator and value parts are zeros; the click
                // handler reads only kind and position for time rows.
                conditionKindSelectionView.setTag(new String[]{Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});

                ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_EVERY_WEEK);
                ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_ON_SPECIFIC_WEEKDAYS);

                conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                // In add mode the one time row is clicked at once, so the weekday level opens
                // right after the time kind is chosen. In edit mode the replay in onCreate clicks
                // it instead.
                if (virtualHomeegramConditionID == 0) {

                    onConditionSelectionKindButtonClick(conditionKindSelectionView);
                }
                break;

            case 2:

                // Rows follow the node's profile; a profile not listed gets no rows and the
                // container stays empty.
                switch (clickedNode.getProfile()) {

                    // switch on / off
                    case 10:
                    case 16: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            // Only the type 1 attribute is offered; a node without one shows no
                            // rows.
                            if (attributeCheck.getAttributeType() == 1) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // On row at position 1 with operator 1. The current target value is
                            // carried along, but the click handler stores 1 instead.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            // Off row at position 2; the click handler stores 0 for it.
                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // switch on / off and particular value
                    case 14:
                    case 15: {

                        Attribute attribute = null;
                        Attribute attributeTemp = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 1) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 2) {
                                attributeTemp = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        // The type 2 attribute adds a value row (position 3, operator 1) and above
                        // (4, operator 5) and below (5, operator 4) rows, all opening the seekbar.
                        if (attributeTemp != null) {

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attributeTemp.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attributeTemp.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewParticularValueAbove = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewParticularValueAbove.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attributeTemp.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attributeTemp.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularValueAbove.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewParticularValueAbove.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularValueAbove.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularValueAbove);

                            View conditionKindSelectionViewParticularValueBelow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewParticularValueBelow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attributeTemp.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attributeTemp.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularValueBelow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewParticularValueBelow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularValueBelow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularValueBelow);
                        }

                        break;
                    }

                    // position and shutter slat position
                    case 2002: {

                        Attribute attribute = null;
                        Attribute attribute2 = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 15) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 113) {
                                attribute2 = attributeCheck;
                            }
                        }

                        // Position rows: 1 open and 2 closed with fixed values 0 and 100, then 3
                        // to 5 as equal, above and below rows that open the seekbar.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(100).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);

                            View conditionKindSelectionViewTargetPositionSet = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewTargetPositionSet.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewTargetPositionSet.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewTargetPositionSet.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);

                            conditionKindSelectionViewTargetPositionSet.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewTargetPositionSet);

                            View conditionKindSelectionViewParticularPositionValueAbove = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewParticularPositionValueAbove.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularPositionValueAbove.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewParticularPositionValueAbove.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularPositionValueAbove.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularPositionValueAbove);

                            View conditionKindSelectionViewParticularPositionValueBelow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewParticularPositionValueBelow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewParticularPositionValueBelow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
                            ((TextView) conditionKindSelectionViewParticularPositionValueBelow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewParticularPositionValueBelow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewParticularPositionValueBelow);
                        }

                        // Slat rows continue the numbering: 6 to 8 are equal, above and below rows
                        // for the seekbar, and 9 and 10 are open (0) and closed (100).
                        if (attribute2 != null) {

                            View conditionKindSelectionViewShutterLatTargetPositionSet = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatTargetPositionSet.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatTargetPositionSet.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatTargetPositionSet.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);

                            conditionKindSelectionViewShutterLatTargetPositionSet.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatTargetPositionSet);

                            View conditionKindSelectionViewShutterLatParticularValueAbove = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatParticularValueAbove.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatParticularValueAbove.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatParticularValueAbove.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewShutterLatParticularValueAbove.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatParticularValueAbove);

                            View conditionKindSelectionViewShutterLatParticularValueBelow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatParticularValueBelow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatParticularValueBelow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatParticularValueBelow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewShutterLatParticularValueBelow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatParticularValueBelow);

                            View conditionKindSelectionViewShutterLatPositionOpen = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatPositionOpen.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatPositionOpen.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatPositionOpen.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionViewShutterLatPositionOpen.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatPositionOpen);

                            View conditionKindSelectionViewShutterLatPositionClodsed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewShutterLatPositionClodsed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(100).toString()});

                            ((TextView) conditionKindSelectionViewShutterLatPositionClodsed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
                            ((TextView) conditionKindSelectionViewShutterLatPositionClodsed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewShutterLatPositionClodsed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewShutterLatPositionClodsed);
                        }

                        break;
                    }

                    // up / down
                    case 2006: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 135) {
                                attribute = attributeCheck;
                            }
                        }

                        if (attribute != null) {

                            // Open row at position 1 with value 0 and closed row at position 2
                            // with value 1; both are fixed values.
                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // temperature, target temperature, HVAC mode and window position
                    case 3006: {

                        Attribute attribute = null;
                        Attribute attribute2 = null;
                        Attribute attribute3 = null;
                        Attribute attribute4 = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 127) {
                                attribute4 = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 10) {
                                attribute3 = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 6) {
                                attribute2 = attributeCheck;
                            }
                        }

                        // Temperature rows take positions 1 to 3 and target temperature rows 4 to
                        // 6, all with operator 1. HVAC mode rows take 7 to 9 with values 31, 33
                        // and 34, and window rows take 10 (open, value 1) and 11 (closed, value
                        // 0). The click handler treats positions above 6 as fixed values.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (attribute2 != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(attribute2.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute2.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (attribute4 != null) {

                            View conditionKindSelectionViewComfort = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewComfort.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(attribute4.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(31).toString()});

                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);

                            conditionKindSelectionViewComfort.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewComfort);

                            View conditionKindSelectionViewReduce = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewReduce.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(attribute4.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(33).toString()});

                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);

                            conditionKindSelectionViewReduce.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewReduce);

                            View conditionKindSelectionViewBuildingProtection = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBuildingProtection.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(attribute4.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(34).toString()});

                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);

                            conditionKindSelectionViewBuildingProtection.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBuildingProtection);
                        }

                        if (attribute3 != null) {

                            View conditionKindSelectionViewWindowOpen = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWindowOpen.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(attribute3.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionViewWindowOpen.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowOpen);

                            View conditionKindSelectionViewWindowClosed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWindowClosed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(attribute3.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewWindowClosed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowClosed);
                        }

                        break;
                    }

                    // temperature, humidity, CO2 level, sonometer and air pressure
                    case 3014: {

                        Attribute attribute = null;
                        Attribute humidityAttribute = null;
                        Attribute co2Attribute = null;
                        Attribute sonometerAttribute = null;
                        Attribute airPressureAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 20) {
                                co2Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 93) {
                                sonometerAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 94) {
                                airPressureAttribute = attributeCheck;
                            }
                        }

                        // Positions run in blocks of three per measured attribute, each block
                        // equal (operator 1), above (5) and below (4): temperature 1 to 3,
                        // humidity 4 to 6, CO2 7 to 9, sonometer 10 to 12, air pressure 13 to 15.
                        // A missing attribute leaves a gap in the numbering.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (co2Attribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (sonometerAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(sonometerAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(sonometerAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(sonometerAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(sonometerAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(sonometerAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(sonometerAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (airPressureAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(airPressureAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(airPressureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(airPressureAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(airPressureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(airPressureAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(airPressureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // temperature and humidity
                    case 3015: {

                        Attribute attribute = null;
                        Attribute humidityAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }
                        }

                        // Temperature takes positions 1 to 3 and humidity 4 to 6, with operators
                        // 1, 5 and 4 in each block.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // temperature, humidity and CO2 level
                    case 3016: {

                        Attribute attribute = null;
                        Attribute humidityAttribute = null;
                        Attribute co2Attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 20) {
                                co2Attribute = attributeCheck;
                            }
                        }

                        // Temperature 1 to 3, humidity 4 to 6 and CO2 7 to 9, with operators 1, 5
                        // and 4 in each block.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (co2Attribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(co2Attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(co2Attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // rain / no rain
                    case 3017: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 101) {
                                attribute = attributeCheck;
                            }
                        }

                        // No-rain row at position 1 holds 0 and rain row at position 2 holds 1.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // wind speed
                    case 3023: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 146) {
                                attribute = attributeCheck;
                            }
                        }

                        // Wind speed rows at positions 1 to 3 with operators 1, 5 and 4, all
                        // opening the seekbar.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // HVAC mode and window position
                    case 3024: {

                        Attribute attribute = null;
                        Attribute windowAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 127) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 10) {
                                windowAttribute = attributeCheck;
                            }
                        }

                        // The row inflated before the switch is not used here. HVAC rows take
                        // positions 4 to 6 with values 31, 33 and 34, and window rows take 7
                        // (open, 1) and 11 (closed, 0). The edit replay looks for type 127 rows at
                        // positions 4 to 6.
                        if (attribute != null) {

                            View conditionKindSelectionViewComfort = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewComfort.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(31).toString()});

                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewComfort.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);

                            conditionKindSelectionViewComfort.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewComfort);

                            View conditionKindSelectionViewReduce = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewReduce.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(33).toString()});

                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewReduce.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);

                            conditionKindSelectionViewReduce.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewReduce);

                            View conditionKindSelectionViewBuildingProtection = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBuildingProtection.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(34).toString()});

                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewBuildingProtection.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);

                            conditionKindSelectionViewBuildingProtection.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBuildingProtection);
                        }

                        if (windowAttribute != null) {

                            View conditionKindSelectionViewWindowOpen = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWindowOpen.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(windowAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowOpen.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                            conditionKindSelectionViewWindowOpen.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowOpen);

                            View conditionKindSelectionViewWindowClosed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWindowClosed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(windowAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
                            ((TextView) conditionKindSelectionViewWindowClosed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                            conditionKindSelectionViewWindowClosed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWindowClosed);
                        }

                        break;
                    }

                    // surveillance on / off
                    case 3026: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 179) {
                                attribute = attributeCheck;
                            }
                        }

                        // Surveillance on at position 1 (value 1) and off at position 2 (value 0).
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        break;
                    }

                    // surveillance on / off and floodlight
                    case 3027: {

                        Attribute attribute = null;
                        Attribute floodlightAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 179) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 250) {
                                floodlightAttribute = attributeCheck;
                            }
                        }

                        // Surveillance on and off at positions 1 and 2, then floodlight off, on
                        // and auto at 3 to 5 with values 0, 1 and 2.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                            ((TextView) conditionKindSelectionViewOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);

                            conditionKindSelectionViewOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOff);
                        }

                        if (floodlightAttribute != null) {

                            View conditionKindSelectionViewFloodlightOff = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFloodlightOff.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(floodlightAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewFloodlightOff.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                            ((TextView) conditionKindSelectionViewFloodlightOff.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);

                            conditionKindSelectionViewFloodlightOff.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFloodlightOff);

                            View conditionKindSelectionViewFloodlightOn = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFloodlightOn.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(floodlightAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewFloodlightOn.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                            ((TextView) conditionKindSelectionViewFloodlightOn.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);

                            conditionKindSelectionViewFloodlightOn.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFloodlightOn);

                            View conditionKindSelectionViewFloodlightAuto = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFloodlightAuto.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(floodlightAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(2).toString()});

                            ((TextView) conditionKindSelectionViewFloodlightAuto.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                            ((TextView) conditionKindSelectionViewFloodlightAuto.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);

                            conditionKindSelectionViewFloodlightAuto.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFloodlightAuto);
                        }

                        break;
                    }

                    // temperature, target temperature, away and humidity
                    case 3029: {

                        Attribute attribute = null;
                        Attribute targetTemperatureAttribute = null;
                        Attribute awayAttribute = null;
                        Attribute humidityAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 5) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 128) {
                                awayAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 7) {
                                humidityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 6) {
                                targetTemperatureAttribute = attributeCheck;
                            }
                        }

                        // Temperature 1 to 3, target temperature 4 to 6, away rows 7 (at home, 0)
                        // and 8 (away, 1), humidity 9 to 11; the value blocks use operators 1, 5
                        // and 4.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (targetTemperatureAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(targetTemperatureAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(targetTemperatureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(targetTemperatureAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(targetTemperatureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(targetTemperatureAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(targetTemperatureAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (awayAttribute != null) {

                            View conditionKindSelectionViewAtHome = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAtHome.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(awayAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewAtHome.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) conditionKindSelectionViewAtHome.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);

                            conditionKindSelectionViewAtHome.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAtHome);

                            View conditionKindSelectionViewAway = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAway.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(awayAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewAway.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_AWAY);
                            ((TextView) conditionKindSelectionViewAway.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);

                            conditionKindSelectionViewAway.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAway);
                        }

                        if (humidityAttribute != null) {

                            View conditionKindSelectionViewSetParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSetParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
                            ((TextView) conditionKindSelectionViewSetParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionViewSetParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSetParticularValue);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(humidityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(humidityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        break;
                    }

                    // HVAC mode off / on
                    case 3030: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 127) {
                                attribute = attributeCheck;
                            }
                        }

                        // HVAC off at position 4 (value 0) and on at position 5 (value 1);
                        // positions 1 to 3 are not built for this profile.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewOn = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewOn.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewOn.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                            ((TextView) conditionKindSelectionViewOn.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);

                            conditionKindSelectionViewOn.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewOn);
                        }

                        break;
                    }

                    // temperature, solar intensity and weather
                    case 3031: {

                        Attribute attribute = null;
                        Attribute solarIntensityAttribute = null;
                        Attribute weatherAttribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 97) {
                                attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 224) {
                                solarIntensityAttribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 223) {
                                weatherAttribute = attributeCheck;
                            }
                        }

                        // Temperature at positions 1 to 3 and solar intensity at 5 and 6 (above
                        // and below only) open the seekbar. Weather rows 7 to 18 carry fixed
                        // values that are not consecutive, such as 5 at position 11 and 9 at
                        // position 12.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(3).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(attribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (solarIntensityAttribute != null) {

                            View conditionKindSelectionViewAboveParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewAboveParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(solarIntensityAttribute.getAttributeID()).toString(), Integer.valueOf(5).toString(), Float.valueOf(solarIntensityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) conditionKindSelectionViewAboveParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);

                            conditionKindSelectionViewAboveParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewAboveParticularValue);

                            View conditionKindSelectionViewBelowParticularValue = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewBelowParticularValue.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(6).toString(), Integer.valueOf(solarIntensityAttribute.getAttributeID()).toString(), Integer.valueOf(4).toString(), Float.valueOf(solarIntensityAttribute.getTargetValue()).toString()});

                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
                            ((TextView) conditionKindSelectionViewBelowParticularValue.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);

                            conditionKindSelectionViewBelowParticularValue.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewBelowParticularValue);
                        }

                        if (weatherAttribute != null) {

                            View conditionKindSelectionViewWind = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewWind.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(7).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewWind.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewWind.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);

                            conditionKindSelectionViewWind.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewWind);

                            View conditionKindSelectionViewThunderstorm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewThunderstorm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(8).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewThunderstorm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewThunderstorm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);

                            conditionKindSelectionViewThunderstorm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewThunderstorm);

                            View conditionKindSelectionViewSun = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSun.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(9).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(2).toString()});

                            ((TextView) conditionKindSelectionViewSun.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewSun.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);

                            conditionKindSelectionViewSun.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSun);

                            View conditionKindSelectionViewRain = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewRain.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(10).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(3).toString()});

                            ((TextView) conditionKindSelectionViewRain.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewRain.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);

                            conditionKindSelectionViewRain.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewRain);

                            View conditionKindSelectionViewSnow = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewSnow.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(11).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(5).toString()});

                            ((TextView) conditionKindSelectionViewSnow.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewSnow.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);

                            conditionKindSelectionViewSnow.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewSnow);

                            View conditionKindSelectionViewHail = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewHail.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(12).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(9).toString()});

                            ((TextView) conditionKindSelectionViewHail.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewHail.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);

                            conditionKindSelectionViewHail.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewHail);

                            View conditionKindSelectionViewNightCloudy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewNightCloudy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(13).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(11).toString()});

                            ((TextView) conditionKindSelectionViewNightCloudy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewNightCloudy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);

                            conditionKindSelectionViewNightCloudy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewNightCloudy);

                            View conditionKindSelectionViewNightClear = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewNightClear.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(14).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(12).toString()});

                            ((TextView) conditionKindSelectionViewNightClear.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewNightClear.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);

                            conditionKindSelectionViewNightClear.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewNightClear);

                            View conditionKindSelectionViewFreezing = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFreezing.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(15).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(13).toString()});

                            ((TextView) conditionKindSelectionViewFreezing.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewFreezing.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);

                            conditionKindSelectionViewFreezing.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFreezing);

                            View conditionKindSelectionViewFoggy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFoggy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(16).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(14).toString()});

                            ((TextView) conditionKindSelectionViewFoggy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewFoggy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);

                            conditionKindSelectionViewFoggy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFoggy);

                            View conditionKindSelectionViewCloudy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewCloudy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(17).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(16).toString()});

                            ((TextView) conditionKindSelectionViewCloudy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewCloudy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);

                            conditionKindSelectionViewCloudy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewCloudy);

                            View conditionKindSelectionViewPartlycloudy = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewPartlycloudy.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(18).toString(), Integer.valueOf(weatherAttribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(17).toString()});

                            ((TextView) conditionKindSelectionViewPartlycloudy.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
                            ((TextView) conditionKindSelectionViewPartlycloudy.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);

                            conditionKindSelectionViewPartlycloudy.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewPartlycloudy);
                        }

                        break;
                    }

                    // fire
                    case 4012: {

                        Attribute attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 109) {
                                attribute = attributeCheck;
                            }
                        }

                        // A single row at position 1 with fixed value 1.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEVICE);
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);
                        }

                        break;
                    }

                    // alarm panel system state and groups 1 to 8
                    case 5000: {

                        Attribute attribute = null;
                        Attribute group1Attribute = null;
                        Attribute group2Attribute = null;
                        Attribute group3Attribute = null;
                        Attribute group4Attribute = null;
                        Attribute group5Attribute = null;
                        Attribute group6Attribute = null;
                        Attribute group7Attribute = null;
                        Attribute group8Attribute = null;

                        for (Attribute attributeCheck : clickedNode.getAttributes()) {

                            if (attributeCheck.getAttributeType() == 34) {
                                attribute = attributeCheck;
                            }

                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();
                            attributeCheck.getAttributeType();

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            if (attributeCheck.getAttributeType() == 103) {
                                attributeCheck.getInstance();
                            }

                            // Group attributes are type 35 told apart by instance 0 to 7, one
                            // attribute per group.
                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 0) {
                                group1Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 1) {
                                group2Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 2) {
                                group3Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 3) {
                                group4Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 4) {
                                group5Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 5) {
                                group6Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 6) {
                                group7Attribute = attributeCheck;
                            }

                            if (attributeCheck.getAttributeType() == 35 && attributeCheck.getInstance() == 7) {
                                group8Attribute = attributeCheck;
                            }
                        }

                        // System state rows: positions 1, 2, 4 and 5 with values 0, 1, 3 and 4;
                        // position 3 and value 2 are not offered.
                        if (attribute != null) {

                            conditionKindSelectionView.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(1).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);

                            conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                            View conditionKindSelectionViewFullyArmed = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewFullyArmed.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(2).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewFullyArmed.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewFullyArmed.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);

                            conditionKindSelectionViewFullyArmed.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewFullyArmed);

                            View conditionKindSelectionViewPartial1 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewPartial1.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(4).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(3).toString()});

                            ((TextView) conditionKindSelectionViewPartial1.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewPartial1.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);

                            conditionKindSelectionViewPartial1.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewPartial1);

                            View conditionKindSelectionViewPartial2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewPartial2.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(5).toString(), Integer.valueOf(attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(4).toString()});

                            ((TextView) conditionKindSelectionViewPartial2.findViewById(R.id.list_trigger_row_selection_header_text)).setText(Functions.decodeUTF(clickedNode.getName()));
                            ((TextView) conditionKindSelectionViewPartial2.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);

                            conditionKindSelectionViewPartial2.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewPartial2);
                        }

                        // Each group adds an armed row (value 1) at an even position and a
                        // disarmed row (value 0) right after it: group 1 takes 20 and 21, group 8
                        // takes 34 and 35, in steps of two.
                        if (group1Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(20).toString(), Integer.valueOf(group1Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(21).toString(), Integer.valueOf(group1Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group2Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(22).toString(), Integer.valueOf(group2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(23).toString(), Integer.valueOf(group2Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group3Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(24).toString(), Integer.valueOf(group3Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(25).toString(), Integer.valueOf(group3Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group4Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(26).toString(), Integer.valueOf(group4Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(27).toString(), Integer.valueOf(group4Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group5Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(28).toString(), Integer.valueOf(group5Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(29).toString(), Integer.valueOf(group5Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group6Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(30).toString(), Integer.valueOf(group6Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(31).toString(), Integer.valueOf(group6Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group7Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(32).toString(), Integer.valueOf(group7Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(33).toString(), Integer.valueOf(group7Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        if (group8Attribute != null) {

                            View conditionKindSelectionViewArm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewArm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(34).toString(), Integer.valueOf(group8Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(1).toString()});

                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) conditionKindSelectionViewArm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                            conditionKindSelectionViewArm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewArm);

                            View conditionKindSelectionViewDisarm = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                            conditionKindSelectionViewDisarm.setTag(new String[]{Integer.valueOf(2).toString(), Integer.valueOf(35).toString(), Integer.valueOf(group8Attribute.getAttributeID()).toString(), Integer.valueOf(1).toString(), Float.valueOf(0).toString()});

                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_header_text)).setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                            ((TextView) conditionKindSelectionViewDisarm.findViewById(R.id.list_trigger_row_selection_text)).setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                            conditionKindSelectionViewDisarm.setOnClickListener(conditionSelectionKindListener);

                            homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDisarm);
                        }

                        break;
                    }

                    default:
                        break;
                }
                break;

            // day and night by celestial times
            case 4:

                // Celestial rows read the attributes named sunriseTime and sunsetTime from the
                // node returned by getHomeeNode to label the day and night spans.
                final Node HomeeNode = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getHomeeNode();

                Attribute sunriseTime = Functions.getSpecialAttribute(HomeeNode, 241);
                Attribute sunsetTime = Functions.getSpecialAttribute(HomeeNode, 242);

                // Day row at position 1 and night row at position 2; the click handler stores the
                // position as timeOfDay.
                conditionKindSelectionView.setTag(new String[]{Integer.valueOf(4).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});

                ((TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_DAY);

                TextView textView = (TextView) conditionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);

                // Start and end strings come from the same helper called with true and false; the
                // night row shows them in reverse order.
                String celestialTimeDayStart = HelperFunctions.getCelestialInformationForHomeegrams(sunsetTime, sunriseTime, true, this.getApplicationContext());
                String celestialTimeDayEnd = HelperFunctions.getCelestialInformationForHomeegrams(sunsetTime, sunriseTime, false, this.getApplicationContext());

                textView.setText(celestialTimeDayStart + " - " + celestialTimeDayEnd);

                conditionKindSelectionView.setOnClickListener(conditionSelectionKindListener);

                homeegramConditionSelectionLayout.addView(conditionKindSelectionView);

                View conditionKindSelectionViewDawn = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                conditionKindSelectionViewDawn.setTag(new String[]{Integer.valueOf(4).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0).toString()});

                ((TextView) conditionKindSelectionViewDawn.findViewById(R.id.list_trigger_row_selection_header_text)).setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_NIGHT);

                TextView textViewNight = (TextView) conditionKindSelectionViewDawn.findViewById(R.id.list_trigger_row_selection_text);

                textViewNight.setText(celestialTimeDayEnd + " - " + celestialTimeDayStart);

                conditionKindSelectionViewDawn.setOnClickListener(conditionSelectionKindListener);

                homeegramConditionSelectionLayout.addView(conditionKindSelectionViewDawn);
                break;
        }

        // An empty container is still added when no rows were built, so the back handlers always
        // find a child 0 to remove.
        HomeegramConditionSelectionhorizontalScrollView.addView(homeegramConditionSelectionLayout);
    }

	// Two-digit text for values 0 to 99: pad(7) gives 07 and pad(12) gives 12. A negative value
	// also gets a leading zero, so pad(-3) gives 0-3.
	private static String pad(int c) {
		if (c >= 10) {
			return String.valueOf(c);
		} else {
			return "0" + String.valueOf(c);
		}
	}

	// Toggles a weekday row. The row ID (1 Monday to 7 Sunday) picks the flag, and the row's
	// Integer tag, 0 or 1, records its current state. The list is searched by ID, so only the row
	// with the clicked ID changes.
	public void onConditionKindSelectionSetTimeClick(View view) {
		for (View item : conditionKindSelectionSetTimeViewsArray) {
			if (item.getId() == view.getId()) {
				// A tag of 1 means pressed, so this click turns the day off.
				if ((Integer) view.getTag() == 1) {
					// view and item share the ID, so both get the new tag; when they are the same
					// object, the second call repeats the first.
					view.setTag(new Integer(0));
					item.setTag(new Integer(0));
					LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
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
				} else {
					view.setTag(new Integer(1));
					item.setTag(new Integer(1));
					LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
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
	}

	// Builds seven day rows with IDs 1 to 7, Monday first, and adds each to
	// conditionKindSelectionSetTimeViewsArray. In edit mode a row starts pressed when its flag is
	// set, so for BYDAY=TU,SA rows 2 and 6 start pressed; in add mode every row starts with tag 0.
	private void addViewsHorizentalConditionKindSelectionSetTimeView() {
		LinearLayout horizontalLinearLayout = new LinearLayout(this);
		horizontalLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bottemView = (ImageView) findViewById(R.id.bottemView);

		// Shows the image below the rows while the weekday level is open.
		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		// Exactly seven rows; their IDs 1 to 7 line up with the switch in
		// onConditionKindSelectionSetTimeClick.
		for (int i = 0; i < 7; i++) {
			View view = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_set_time_row, null);

			TextView txt = (TextView) view.findViewById(R.id.list_trigger_kind_selection_set_time_text);
			switch (i + 1) {
				case 1:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
					if (virtualHomeegramConditionID != 0) {
						if (monday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 2:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
					if (virtualHomeegramConditionID != 0) {
						if (tuesday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 3:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
					if (virtualHomeegramConditionID != 0) {
						if (wednesday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 4:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
					if (virtualHomeegramConditionID != 0) {
						if (thursday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 5:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
					if (virtualHomeegramConditionID != 0) {
						if (friday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 6:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
					if (virtualHomeegramConditionID != 0) {
						if (saturday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				case 7:
					txt.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
					if (virtualHomeegramConditionID != 0) {
						if (sunnday) {
							LinearLayout kindLayout = (LinearLayout) view.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							view.setTag(new Integer(1));
						} else {
							view.setTag(new Integer(0));
						}
					} else {
						view.setTag(new Integer(0));
					}
					break;
				default:
					break;
			}

			// The tag set above and the ID set here are the two things the toggle handler reads.
			view.setOnClickListener(conditionKindSelectionSetTimeListener);
			view.setId(i + 1);
			conditionKindSelectionSetTimeViewsArray.add(view);
			horizontalLinearLayout.addView(view);
		}

		HomeegramConditionSelectionSetTimehorizontalScrollView.addView(horizontalLinearLayout);
	}

	// Opens the seekbar level for a value attribute. It works on a deep copy so the slider math is
	// fixed at opening, picks a step from the attribute type, sets the slider range and start, and
	// writes the start value into condition. While dragging only the text changes; releasing the
	// slider stores the new value.
	private void showSeekbarLayout(final Attribute _attribute) {
		final Attribute copyAttribute = _attribute.getDeepValueCopy();

		final RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);

		AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
		animation1.setDuration(animationDuration);
		conditionKindSelectionSetSeekbarLayout.startAnimation(animation1);
		conditionKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);

		bottemView = (ImageView) findViewById(R.id.bottemView);

		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		final SeekBar localSeekbar = (SeekBar) conditionKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);

		TextView seekbarNodeName = (TextView) findViewById(R.id.add_condition_kind_selection_set_node_name_in_seekbar_text);
		seekbarNodeName.setText(Functions.decodeUTF(clickedNode.getName()));

		String preparedValueText = "";
		float preparedValue = 0;

		// Start value: the target rounded by roundToHalf, unless the target lies 0.5 or more below
		// the minimum, in which case the minimum is used. With minimum 5, a target of 4.8 passes
		// (5.3 > 5) while a target of 4 gives 5.
		if (copyAttribute.getTargetValue() + 0.5 > copyAttribute.getMinimum()) {
			preparedValue = (float) Functions.roundToHalf(copyAttribute.getTargetValue());
		} else {
			preparedValue = copyAttribute.getMinimum();
		}

		int seekbarTag = 0;

		// The attribute type sets the text format and the slider step stored in seekbarTag: types
		// 2, 15, 7, 93, 101, 113, 146 and 224 use whole numbers and tag 0; type 20 uses tag 50;
		// types 5, 6 and 97 use one decimal and tag 1; type 94 uses tag 5. Other types keep tag 0
		// and an empty text.
		switch (copyAttribute.getAttributeType()) {
			case 2:
			case 15:
			case 7:
			case 93:
			case 101:
			case 113:
			case 146:
			case 224:
				// Operator 5 shows >, 4 shows <, and 1 shows =; any other operator leaves the text
				// empty.
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					preparedValueText = "> " + (int) Functions.round(preparedValue, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + (int) Functions.round(preparedValue, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + (int) Functions.round(preparedValue, 0) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}

				// For types 113 and 15, the equal text for 100 % and 0 % is replaced by the closed
				// and open strings; this only applies when the decoded unit is %.
				if (_attribute.getAttributeType() == 113 || _attribute.getAttributeType() == 15) {
					if (!TextUtils.isEmpty(preparedValueText) && preparedValueText.contains("= 100 %")) {
						preparedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					} else if (!TextUtils.isEmpty(preparedValueText) && preparedValueText.contains("= 0 %")) {
						preparedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
					}
				}

				seekbarTag = 0;
				break;

			case 20:
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					// The cast truncates rather than rounds, so 449.9 shows as 449.
					preparedValueText = "> " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				seekbarTag = 50;
				break;

			case 5:
			case 6:
			case 97:
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					preparedValueText = "> " + Functions.round(preparedValue, 1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + Functions.round(preparedValue, 1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + Functions.round(preparedValue, 1) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				seekbarTag = 1;
				break;

			case 94:
				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					preparedValueText = "> " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					preparedValueText = "< " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					preparedValueText = "= " + Integer.valueOf((int) preparedValue).toString() + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}
				seekbarTag = 5;
				break;

			default:
				break;
		}

		// The runnable below reads this field when it runs 50 ms later.
		copyPreparatedValueText = preparedValueText;

		guiHandler.postDelayed(new Runnable() {
			public void run() {
				TextView condition_kind_selection_set_value_in_seekbar_text = (TextView) conditionKindSelectionSetSeekbarLayout.findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);
				condition_kind_selection_set_value_in_seekbar_text.setText(copyPreparatedValueText);
			}
		}, 50);

		// The step is stored on the seekbar itself, and both listener methods read it back from
		// the bar.
		localSeekbar.setTag(Integer.valueOf(seekbarTag));

		switch (seekbarTag) {
			case 0:
				// Tag 0: one tick per unit. With minimum 0, maximum 100 and target 40 the bar gets
				// max 100 and progress 40, and condition gets the start value rounded to a whole
				// number.
				localSeekbar.setMax((int) (copyAttribute.getMaximum() - copyAttribute.getMinimum()));
				localSeekbar.setProgress((int) (copyAttribute.getTargetValue() - copyAttribute.getMinimum()));
				condition.getHomeegramConditionAttribute().setValue((int) Functions.round(preparedValue, 0));
				break;

			case 1:
				// Tag 1: two ticks per unit. With minimum 5, maximum 30 and target 21.5 the bar
				// gets max 50 and progress 33, and condition gets the start value rounded to one
				// decimal.
				localSeekbar.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 2.0F));
				localSeekbar.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) * 2.0F));
				condition.getHomeegramConditionAttribute().setValue(Functions.round(preparedValue, 1));
				break;

			case 50:
				// Tag 50: one tick per 50 units. With minimum 0, maximum 5000 and target 800 the
				// bar gets max 100 and progress 16.
				localSeekbar.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 50.0F));
				localSeekbar.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 50.0F));
				condition.getHomeegramConditionAttribute().setValue(Functions.round(preparedValue, 0));
				break;

			case 5:
				// Tag 5: one tick per 5 units. With minimum 800, maximum 1100 and target 1013 the
				// bar gets max 60 and progress 42, since the cast drops the .6.
				localSeekbar.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 5.0F));
				localSeekbar.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 5.0F));
				condition.getHomeegramConditionAttribute().setValue(Functions.round(preparedValue, 0));
				break;

			default:
				break;
		}

		// Setting a new listener on each call replaces the one from the previous attribute,
		// together with the copy it captured.
		localSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			TextView tx = null;

			// Releasing the slider stores the value. Apart from the range term, which is divided
			// out and multiplied back, the progress is turned back into a value with the step and
			// the minimum: tag 1 halves it, tags 5 and 50 multiply it, and tag 0 just adds the
			// minimum. For tag 5 with minimum 800, progress 42 stores 800 + 210 = 1010.
			public void onStopTrackingTouch(SeekBar seekBar) {
				int localSeekbarTag = Integer.valueOf((Integer) seekBar.getTag());
				float progress = 0;

				// Tag 1 example: with minimum 5, progress 33 gives 16.5 + 5 = 21.5, which then
				// goes through roundToHalf.
				if (localSeekbarTag == 1) {
					progress = (float) Functions.roundToHalf(((seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) / 2.0F + copyAttribute.getMinimum());
					condition.getHomeegramConditionAttribute().setValue(progress);
				} else if (localSeekbarTag == 5) {
					progress = (int) Functions.round(((seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 5.0F + copyAttribute.getMinimum(), 0);
					condition.getHomeegramConditionAttribute().setValue((int) progress);
				} else if (localSeekbarTag == 50) {
					progress = (int) Functions.round(((seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 50.0F + copyAttribute.getMinimum(), 0);
					condition.getHomeegramConditionAttribute().setValue((int) progress);
				} else {
					progress = (int) Functions.round(seekBar.getProgress() + copyAttribute.getMinimum(), 0);
					condition.getHomeegramConditionAttribute().setValue((int) progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// While dragging only the text is updated; condition changes on release. The operator
			// prefix uses the same 5, 4 and 1 mapping as the start text.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int localSeekbarTag = Integer.valueOf((Integer) seekBar.getTag());

				// Looked up through the activity on each change; it is the same text view the
				// delayed runnable writes.
				tx = (TextView) findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);

				float progressValue = 0;
				String operatorString = "";

				if (condition.getHomeegramConditionAttribute().getOperator() == 5) {
					operatorString = "> ";
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 4) {
					operatorString = "< ";
				} else if (condition.getHomeegramConditionAttribute().getOperator() == 1) {
					operatorString = "= ";
				}

				String seekbarText = "";

				if (localSeekbarTag == 1) {
					progressValue = (float) Functions.roundToHalf(((progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) / 2.0F + copyAttribute.getMinimum());
					seekbarText = operatorString + progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (localSeekbarTag == 50) {
					// Tag 50 example: with minimum 0, progress 16 shows 800.
					progressValue = (int) Functions.round(((progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 50.0F + copyAttribute.getMinimum(), 0);
					seekbarText = operatorString + (int) progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else if (localSeekbarTag == 5) {
					progressValue = (int) Functions.round(((progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum())) * 5.0F + copyAttribute.getMinimum(), 0);
					seekbarText = operatorString + (int) progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				} else {
					// Tag 0: progress plus minimum, so minimum 0 and progress 40 show 40.
					progressValue = (int) Functions.round(progress + copyAttribute.getMinimum(), 0);
					seekbarText = operatorString + (int) progressValue + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}

				// Same replacement as in the start text: for types 113 and 15, the equal text for
				// 100 % and 0 % becomes the closed and open strings.
				if (_attribute.getAttributeType() == 113 || _attribute.getAttributeType() == 15) {
					if (!TextUtils.isEmpty(seekbarText) && seekbarText.contains("= 100 %")) {
						seekbarText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					} else if (!TextUtils.isEmpty(seekbarText) && seekbarText.contains("= 0 %")) {
						seekbarText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
					}
				}

				if (tx != null) {
					tx.setText(seekbarText);
				}
			}
		});
	}
}
