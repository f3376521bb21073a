package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Add or update Action class for one Koalagram<br>
 * In this class you can set Action identities from KOALA AP
 */
@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammActionScreen extends AppCompatActivity {

    /**
     * Row views remembered between taps. The ...ClickedView fields hold the row currently
     * highlighted in the kind, device or group, and selection rows, so a later tap or an undo can
     * reset its background; the ...WithLayer fields hold the overlay inflated over each area, so
     * the matching undo handler can remove it again. The device and selection overlays are set
     * back to null once removed, which the undo handlers test before removing them.
     */
    View actionKindClickedView, actionKindSelectionClickedView, actionKindWithLayer, actionKindNodesClickedView,
            actionKindNodesWithLayer, actionKindSelectionWithLayer;
    /**
     * Each scroll view hosts one LinearLayout of rows built by an addViewsHorizental... method. A
     * HorizontalScrollView accepts only one direct child, so the old container has to be removed
     * with removeViewAt(0) before a new one is added; the overlay undo handlers do that removal,
     * and the overlays themselves stop a second build from happening first.
     */
    HorizontalScrollView HomeegramActionKindhorizontalScrollView, HomeegramActionKindNodeshorizontalScrollView, HomeegramActionSelectionhorizontalScrollView;
    /**
     * The action being assembled. onCreate fills it from a stored entry in edit mode,
     * onActionKindButtonClick and onActionKindWithLayerClick replace it with a fresh object, and
     * the selection and slider handlers write node, attribute, group and value into whichever of
     * its parts is present. Saving stores this very object in settings.newActions, so it must not
     * be reused after save.
     */
    HomeegramActionVirtualObject action;
    /**
     * The three kind entries produced by setHomeegramActions, whose kind types 1, 3 and 4 become
     * the Integer tags of the kind row.
     */
    ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
    Handler guiHandler;
    /**
     * Local data source for the device list, the group list and the node search of the group
     * slider.
     */
    APILocalData apiLocalDate;
    APICoreCommunication apiCoreCommunication;
    LayoutInflater inflater;
    /**
     * Whether the last tapped selection row is drawn pressed; a second tap on the same row flips
     * it, a tap on another row sets it to true.
     */
    boolean actionKindSelectedClickedViewPressed = false;
    /**
     * Node and group behind the last tapped device or group row; the selection builder and the
     * selection handler read profile, category and attributes from them.
     */
    Node clickedNode;
    Group clickedGroup;
    /**
     * Devices offered in the device row, in display order; a tapped row is resolved back to its
     * node by searching this list for the node ID on the row.
     */
    ArrayList<Node> nodeArray;
    /**
     * Groups offered in the group row, held as deep copies and searched by group ID when a group
     * row is tapped.
     */
    ArrayList<Group> groupArray;
    /**
     * Scratch reference to a device or group row background, reused to highlight the new row and
     * clear the previous one.
     */
    RelativeLayout backgroundActionKindNodes;
    /**
     * The rows a posted scroll has to bring into view, and the delete button. The posted Runnables
     * read the row fields when they run, so they are fields rather than locals; if two scrolls are
     * posted before either runs, both use the row set last.
     */
    LinearLayout clickedViewActionKindNodes, actionDeleteButton, clickedViewActionKindSelection;
    /**
     * Thin line below the slider or text panel; shown while one of those is open and hidden when a
     * selection row is rebuilt or its overlay is tapped.
     */
    ImageView bottemView;
    /**
     * Shared settings object; its newActions list is where this screen reads a stored action from
     * and writes the result back to.
     */
    WelveraSettings settings;
    /**
     * Kind and position from the tag of the last tapped selection row, used to recognise a second
     * tap on the same row. virtualHomeegramActionID starts as the intent extra and doubles as the
     * edit-mode flag: handlers test it for nonzero to keep the loaded action, apply stored values
     * and scroll rows into view, and every overlay undo handler sets it to 0.
     * virtualHomeegramActionIDCopy keeps the starting value, so save and delete still address the
     * original entry after such a reset.
     */
    int actionKindSelectionClickedViewSavedTriggerType, actionKindSelectionClickedViewSavedPosition, virtualHomeegramActionID = 0,
            virtualHomeegramActionIDCopy = 0;
    /**
     * Fade length in milliseconds for every AlphaAnimation built here. onCreate sets it to 0 while
     * replaying a stored action so the restored panels appear at once; each overlay undo handler
     * puts it back to 150.
     */
    long animationDuration = 150;
    boolean menuItemSaveMustChangedNotVisiable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        menuItemSaveMustChangedNotVisiable = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_and_update_homeegramm_action_screen);

        // The inflater builds every row and overlay; they are inflated without a parent and
        // attached afterwards with addView.
        this.inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = WelveraSettings.getSettingsRef();
        action = new HomeegramActionVirtualObject();

        HomeegramActionKindhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_action_horizontal_kind_view);
        HomeegramActionKindNodeshorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_action_horizontal_kind_nodes_view);
        HomeegramActionSelectionhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_action_horizontal_selection_view);

        nodeArray = new ArrayList<Node>();

        guiHandler = new Handler();

        apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

        // Empty placeholders, so code that reads clickedNode or clickedGroup before any device or
        // group row is tapped finds an object with default fields instead of null.
        clickedNode = new Node();
        clickedGroup = new Group();

        // The list is filled once, so which devices are offered stays fixed for the lifetime of
        // this activity even if the local data changes.
        nodeArray.addAll(apiLocalDate.getNodesForActions());
        groupArray = new ArrayList<Group>();

        // group categories 0 and 102 are not offered
        for (Group group : apiLocalDate.getGroups())
            if (group.getCategory() != 0 && group.getCategory() != 102)
                groupArray.add(group.getDeepValueCopy());

        // Only the kind row is built here; the device or group row and the selection row are built
        // on demand by the click handlers, so their scroll views start empty.
        homeegramKindViewObject = setHomeegramActions();
        addViewsHorizentalActionKindView(homeegramKindViewObject);

        // Every follow-up panel starts hidden; the click handlers show them step by step and the
        // undo handlers hide them again, and the undo handlers use a panel's visibility to decide
        // whether it has a row container to remove.
        RelativeLayout addActionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);

        addActionKindSelectionLayout.setVisibility(View.GONE);

        RelativeLayout addActionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

        addActionKindNodesLayout.setVisibility(View.GONE);

        RelativeLayout addActionKindSelectionSetSeekBarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

        addActionKindSelectionSetSeekBarLayout.setVisibility(View.GONE);

        RelativeLayout addActionKindSelectionSetTextLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout);

        addActionKindSelectionSetTextLayout.setVisibility(View.GONE);

        // get intent data
        this.virtualHomeegramActionID = getIntent().getIntExtra("virtualHomeegramActionID", 0);

        // Kept unchanged for save and delete, because virtualHomeegramActionID itself is zeroed by
        // the first overlay undo.
        this.virtualHomeegramActionIDCopy = virtualHomeegramActionID;

        if (virtualHomeegramActionID != 0) {

            // The click handlers replayed below read this duration, so the rebuilt panels appear
            // without fading.
            this.animationDuration = 0;

            // Finds the stored entry with the same virtual ID and copies its fields part by part
            // into the fresh action, so changes made here leave the stored object untouched until
            // save replaces it. Each break leaves the for loop as soon as one part is copied, so
            // only the first non-null part in the order attribute, notification, group is taken.
            // If no entry matches, action keeps no part and nothing is replayed.
            for (HomeegramActionVirtualObject item : settings.newActions) {

                if (item.getVirtualHomeegramActionID() == virtualHomeegramActionID) {
                    int homeegramActionID = item.getHomeegramActionID();
                    action.setHomeegramActionID(homeegramActionID);
                    action.setVirtualHomeegramActionID(item.getVirtualHomeegramActionID());

                    if (item.getHomeegramActionAttribute() != null) {

                        HomeegramActionAttribute targetObjectTemp = new HomeegramActionAttribute();
                        targetObjectTemp.setAttributeID(item.getHomeegramActionAttribute().getAttributeID());
                        targetObjectTemp.setNodeID(item.getHomeegramActionAttribute().getNodeID());
                        targetObjectTemp.setActionAttributeID(item.getHomeegramActionAttribute().getActionAttributeID());
                        targetObjectTemp.setValue(item.getHomeegramActionAttribute().getValue());

                        action.setHomeegramActionAttribute(targetObjectTemp);
                        break;
                    }

                    if (item.getHomeegramActionNotification() != null) {
                        HomeegramActionNotification targetObjectTemp = new HomeegramActionNotification();
                        targetObjectTemp.setActionNotificationID(item.getHomeegramActionNotification().getActionNotificationID());
                        targetObjectTemp.setDelay(item.getHomeegramActionNotification().getDelay());
                        targetObjectTemp.setMessage(item.getHomeegramActionNotification().getMessage());
                        targetObjectTemp.setStyle(item.getHomeegramActionNotification().getStyle());

                        action.setHomeegramActionNotification(targetObjectTemp);
                        break;
                    }

                    if (item.getHomeegramActionGroup() != null) {
                        HomeegramActionGroup targetObjectTemp = new HomeegramActionGroup();
                        targetObjectTemp.setActionGroupID(item.getHomeegramActionGroup().getActionGroupID());
                        targetObjectTemp.setAttributeType(item.getHomeegramActionGroup().getAttributeType());
                        targetObjectTemp.setGroupID(item.getHomeegramActionGroup().getGroupID());
                        targetObjectTemp.setValue(item.getHomeegramActionGroup().getValue());

                        action.setHomeegramActionGroup(targetObjectTemp);
                        break;
                    }
                }

            }
            if (action != null) {

                int actionKindID = 0;
                // Placeholder Views without a tag. If a search below finds no matching row, the
                // placeholder stays and the tag checks further down skip the replay or fail into
                // the catch block.
                View actionKind = new View(getApplicationContext());
                View actionKindNode = new View(getApplicationContext());
                View actionSelection = new View(getApplicationContext());

                // Maps the copied part back to the kind tags used by setHomeegramActions: 1 for an
                // attribute action, 3 for a notification, 4 for a group. With no part present the
                // ID stays 0, no kind row carries that tag, and the replay does not start.
                if (action.getHomeegramActionAttribute() != null)
                    actionKindID = 1;
                else if (action.getHomeegramActionNotification() != null)
                    actionKindID = 3;
                else if (action.getHomeegramActionGroup() != null)
                    actionKindID = 4;

                // The kind rows live in the single LinearLayout that
                // addViewsHorizentalActionKindView put into this scroll view; each row's tag is
                // its Integer kind type.
                LinearLayout l1 = (LinearLayout) HomeegramActionKindhorizontalScrollView.getChildAt(0);

                for (int i = 0; i < l1.getChildCount(); i++) {
                    View child = l1.getChildAt(i);
                    if (Integer.valueOf((Integer) child.getTag()) == actionKindID) {
                        actionKind = child;
                        break;
                    }
                }

                // Only a matched kind row has a tag, so this is the test for whether the stored
                // kind could be found.
                if (actionKind.getTag() != null) {

                    // close the screen if the stored action cannot be restored
                    try {
                        // The replay calls the same handlers a tap would, in the same order: kind,
                        // then device or group, then selection. Each handler builds the row that
                        // the next step searches, so the order cannot change. Because
                        // virtualHomeegramActionID is still nonzero, each handler keeps the loaded
                        // action instead of creating a new one and scrolls the chosen row into
                        // view.
                        onActionKindButtonClick(actionKind);

                        // A notification has a single selection row, tagged kind 3 and position 1;
                        // replaying a tap on it opens the text panel prefilled with the stored
                        // message.
                        if (actionKindID == 3) {
                            LinearLayout l3 = (LinearLayout) HomeegramActionSelectionhorizontalScrollView.getChildAt(0);

                            for (int i = 0; i < l3.getChildCount(); i++) {
                                View child = l3.getChildAt(i);
                                String[] tag = (String[]) child.getTag();

                                if (Functions.stringToIntReturnInt(tag[0]) == 3 && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                    actionSelection = child;
                                    break;
                                }
                            }

                            if (actionSelection.getTag() != null)
                                onActionSelectionKindButtonClick(actionSelection);

                        } else if (actionKindID == 4) {
                            // Group rows carry their Integer group ID on the icon view, where
                            // addViewsHorizentalActionKindGroupsView stored it.
                            LinearLayout l2 = (LinearLayout) HomeegramActionKindNodeshorizontalScrollView.getChildAt(0);

                            for (int i = 0; i < l2.getChildCount(); i++) {
                                View child = l2.getChildAt(i);
                                int nodeID = Integer.valueOf((Integer) ((RelativeLayout) child.findViewById(R.id.list_trigger_row_icon)).getTag());

                                if (nodeID == action.getHomeegramActionGroup().getGroupID()) {
                                    actionKindNode = child;
                                    break;
                                }
                            }

                            // A placeholder View has no child with this ID, so findViewById
                            // returns null and getTag throws; the catch block below then closes
                            // the screen. A matched row goes on to the group click, which builds
                            // the selection row searched next.
                            if (actionKindNode.findViewById(R.id.list_trigger_row_icon).getTag() != null) {

                                onActionKindGroupsButtonClick(actionKindNode);

                                LinearLayout l3 = (LinearLayout) HomeegramActionSelectionhorizontalScrollView.getChildAt(0);

                                for (int i = 0; i < l3.getChildCount(); i++) {
                                    View child = l3.getChildAt(i);
                                    String[] tag = (String[]) child.getTag();

                                    // Group selection rows are built only for categories 100 and
                                    // 101. For 101, a stored attribute type 127 picks the mode row
                                    // whose tag value equals the stored value, for example 33.0
                                    // selects position 2, while type 6 picks the position-4
                                    // temperature row and first writes the stored value into its
                                    // tag so the slider opens there. Category 100 uses the value
                                    // match alone.
                                    if (clickedGroup.getCategory() == 101) {
                                        if (action.getHomeegramActionGroup().getAttributeType() == 127) {

                                            if (Float.valueOf(tag[4]) == action.getHomeegramActionGroup().getValue()) {
                                                actionSelection = child;
                                                break;
                                            }
                                        } else {
                                            if (action.getHomeegramActionGroup().getAttributeType() == 6 && Integer.valueOf(tag[1]) == 4) {
                                                // set particular value
                                                tag[4] = Float.valueOf((float) action.getHomeegramActionGroup().getValue()).toString();
                                                actionSelection = child;
                                                break;
                                            }
                                        }
                                    } else {
                                        if (clickedGroup.getCategory() == 100) {
                                            if (Float.valueOf(tag[4]) == action.getHomeegramActionGroup().getValue()) {
                                                actionSelection = child;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Without a match the selection step is left open for the user to
                                // finish.
                                if (actionSelection.getTag() != null) {
                                    onActionSelectionKindButtonClick(actionSelection);
                                }

                            }

                        } else if (actionKindID == 1) {
                            // Device rows are matched by the Integer node ID on their icon view,
                            // the same way group rows are matched above.
                            LinearLayout l2 = (LinearLayout) HomeegramActionKindNodeshorizontalScrollView.getChildAt(0);

                            for (int i = 0; i < l2.getChildCount(); i++) {
                                View child = l2.getChildAt(i);
                                int nodeID = Integer.valueOf((Integer) ((RelativeLayout) child
                                        .findViewById(R.id.list_trigger_row_icon)).getTag());

                                if (nodeID == action.getHomeegramActionAttribute().getNodeID()) {
                                    actionKindNode = child;
                                    break;
                                }
                            }

                            // As in the group branch, an unmatched node makes this lookup fail
                            // into the catch block, which closes the screen.
                            if (actionKindNode.findViewById(R.id.list_trigger_row_icon).getTag() != null) {
                                // Sets clickedNode from nodeArray and builds the selection row for
                                // its profile, which the scan below walks through.
                                onActionKindNodesButtonClick(actionKindNode);

                                apiLocalDate.getNode(action.getHomeegramActionAttribute().getNodeID());

                                // Finds the attribute the stored action targets and sets its
                                // target value to the stored value; the selection handler and the
                                // slider read that target value when they place the slider.
                                Attribute attributeForTriggerCondition = null;

                                for (Attribute attribute : clickedNode.getAttributes())
                                    if (attribute.getAttributeID() == action.getHomeegramActionAttribute().getAttributeID()) {
                                        attribute.setTargetValue(action.getHomeegramActionAttribute().getValue());
                                        attributeForTriggerCondition = attribute;
                                        break;
                                    }

                                // If the node has no attribute with the stored ID, no selection is
                                // replayed and the selection step stays open.
                                if (attributeForTriggerCondition != null) {
                                    // A node with profile 5000 tapped without a master code builds
                                    // no selection row, so the scroll view has no child, this
                                    // container is null, and the catch block closes the screen.
                                    LinearLayout l3 = (LinearLayout) HomeegramActionSelectionhorizontalScrollView.getChildAt(0);
                                    // Scans the selection rows for the one that stands for the
                                    // stored value. Only rows whose tag attribute ID equals the
                                    // stored attribute take part. An unlabeled break leaves the
                                    // for loop on a final match, while the labeled break at the
                                    // end of the block only leaves this if block, so a row of the
                                    // right attribute but the wrong value lets the scan continue.
                                    // Every match first overwrites the row's tag value with the
                                    // stored value, which the selection handler then reads as if
                                    // tapped.
                                    for (int i = 0; i < l3.getChildCount(); i++) {
                                        View child = l3.getChildAt(i);
                                        String[] tag = (String[]) child.getTag();

                                        // check for unique combinations for
                                        // the current node profile
                                        view: if (Integer.valueOf(tag[2]) == attributeForTriggerCondition.getAttributeID()) {
                                            // Types 18 and 1 share one mapping: target 0.0 picks
                                            // position 2 and target 1.0 picks position 1. For the
                                            // on/off attribute those are the off row and the on
                                            // row that the selection builder creates with values 0
                                            // and 1.
                                            if (attributeForTriggerCondition.getAttributeType() == 18) {
                                                if (attributeForTriggerCondition.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 1) // STATE_ONOFF
                                            {
                                                if (attributeForTriggerCondition.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 135) // up/down
                                            {
                                                // Up/down rows are built as position 1 with value 0,
                                                // position 2 with value 1 and position 3 with value
                                                // 2, so the position is the target plus one: a
                                                // stored 2.0 selects position 3.
                                                if (attributeForTriggerCondition.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 2.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 3) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 34) // SETSYSTEMSTATE
                                            {
                                                // Value Alarmpanel mode
                                                if (attributeForTriggerCondition.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    // System-state rows use positions 1 to 5 for target
                                                    // values 0 to 4, so each position is one above its
                                                    // value; a stored 3.0 selects position 4.
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 2.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 3) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 3.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 4) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 4.0
                                                        && Functions.stringToIntReturnInt(tag[1]) == 5) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 35) // SETOUTPUTSTATE
                                            {
                                                // Value Alarmpanel group state
                                                if (attributeForTriggerCondition.getTargetValue() == 0.0
                                                        && (Functions.stringToIntReturnInt(tag[1]) == 10 || Functions.stringToIntReturnInt(tag[1]) == 12
                                                                || Functions.stringToIntReturnInt(tag[1]) == 14
                                                                || Functions.stringToIntReturnInt(tag[1]) == 16
                                                                || Functions.stringToIntReturnInt(tag[1]) == 18
                                                                || Functions.stringToIntReturnInt(tag[1]) == 20
                                                                || Functions.stringToIntReturnInt(tag[1]) == 22 || Functions.stringToIntReturnInt(tag[1]) == 24)) {
                                                    // Alarm group rows come in pairs: armed at odd
                                                    // positions 9 to 23 with value 1, disarmed at even
                                                    // positions 10 to 24 with value 0. The attribute ID
                                                    // filter above already limits the scan to one
                                                    // group's pair, so only the parity of the position
                                                    // has to be checked; a disarmed group 3 ends at
                                                    // position 14.
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0
                                                        && (Functions.stringToIntReturnInt(tag[1]) == 9 || Functions.stringToIntReturnInt(tag[1]) == 11
                                                                || Functions.stringToIntReturnInt(tag[1]) == 13
                                                                || Functions.stringToIntReturnInt(tag[1]) == 15
                                                                || Functions.stringToIntReturnInt(tag[1]) == 17
                                                                || Functions.stringToIntReturnInt(tag[1]) == 19
                                                                || Functions.stringToIntReturnInt(tag[1]) == 21 || Functions.stringToIntReturnInt(tag[1]) == 23)) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 127) // HVAC mode
                                            {
                                                // Two value sets exist for type 127: 31, 33 and 34
                                                // at positions 1 to 3 for the mode profiles and the
                                                // groups, and 0 and 1 at positions 1 and 2 for the
                                                // heating node, so both sets are tested here.
                                                if (attributeForTriggerCondition.getTargetValue() == 31.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 33.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 34.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 3) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 0.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }
                                            } else if (attributeForTriggerCondition.getAttributeType() == 250) // floodlight
                                            {
                                                // Floodlight rows follow the two surveillance rows
                                                // at positions 3 to 5, for values 0, 1 and 2.
                                                if (attributeForTriggerCondition.getTargetValue() == 0.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 3) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 4) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 2.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 5) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 179) // surveillance on/off
                                            {
                                                // Surveillance rows put on (value 1) first and off
                                                // (value 0) second, so the mapping runs the other
                                                // way round from the up/down rows.
                                                if (attributeForTriggerCondition.getTargetValue() == 0.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 1.0f
                                                        && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 15) // position
                                            {
                                                // Position rows: 100 matches position 2, 0 matches
                                                // position 1, and any other value falls back to
                                                // position 3, the particular-value row that opens
                                                // the slider. A stored 40 therefore selects position
                                                // 3 and the slider starts at 40. The fallback does
                                                // not break, so the scan continues, but the exact
                                                // rows come earlier in the list.
                                                if (attributeForTriggerCondition.getTargetValue() == 100 && Functions.stringToIntReturnInt(tag[1]) == 2) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 0 && Functions.stringToIntReturnInt(tag[1]) == 1) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (Functions.stringToIntReturnInt(tag[1]) == 3) {
                                                    // fallback, an exact match found later takes precedence
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                }

                                            } else if (attributeForTriggerCondition.getAttributeType() == 113) // slat position
                                            {
                                                // Slat rows are built as position 3 (particular
                                                // value), then 4 for 0 and 5 for 100. The fallback
                                                // row comes first in the list, so an exact match at
                                                // position 4 or 5 later in the scan still replaces
                                                // it and ends the loop.
                                                if (attributeForTriggerCondition.getTargetValue() == 100 && Functions.stringToIntReturnInt(tag[1]) == 5) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (attributeForTriggerCondition.getTargetValue() == 0 && Functions.stringToIntReturnInt(tag[1]) == 4) {
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                    break;
                                                } else if (Functions.stringToIntReturnInt(tag[1]) == 3) {
                                                    // fallback, an exact match found later takes precedence
                                                    tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                    actionSelection = child;
                                                }

                                            } else {
                                                // Any other attribute type takes the first row
                                                // carrying its attribute ID, for example the
                                                // target-temperature row of a temperature sensor or
                                                // an alert row of the alarm panel; the stored value
                                                // goes into its tag.
                                                tag[4] = Float.valueOf((float) action.getHomeegramActionAttribute().getValue()).toString();
                                                actionSelection = child;
                                                break;
                                            }

                                            break view;
                                        }
                                    }

                                    if (actionSelection.getTag() != null) {
                                        onActionSelectionKindButtonClick(actionSelection);
                                    }
                                }
                            }
                        }
                    } catch (Exception e1) {
                        // -> cancel and close the current add/edit action
                        // view
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

                    }
                }
            }
        }

        else {
            // Without a starting ID there is no stored entry to delete, so the delete button is
            // hidden.
            actionDeleteButton = (LinearLayout) findViewById(R.id.deleteHomeegrammAction);
            actionDeleteButton.setVisibility(View.GONE);
        }

        // The title shows edit or add depending on the starting ID. This code also runs after a
        // failed replay has called finish, since finish does not stop onCreate.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));

            if (virtualHomeegramActionID == 0)
                actionBar.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_HEAD));
            else
                actionBar.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_EDIT_ACTION_HEAD));
        }
    }

    /**
     * One text item, which onOptionsItemSelected handles as save.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        switch (menuItem.getItemId()) {

        case R.id.action_item_text:

            // Validation differs per part: an attribute action needs nonzero attribute and node
            // IDs, a notification needs a non-empty message, taken from the text field at save
            // time, and a group action needs a nonzero group ID and attribute type. A kind tapped
            // without finishing the later steps fails this check while those fields are still 0
            // and ends in the toast below.
            boolean homeegramActionFeatureSet = false;

            if (action.getHomeegramActionAttribute() != null) {

                if (action.getHomeegramActionAttribute().getAttributeID() != 0 && action.getHomeegramActionAttribute().getNodeID() != 0)
                    homeegramActionFeatureSet = true;
            }

            else {

                if (action.getHomeegramActionNotification() != null) {
                    // The message is read from the field only now, so typing alone, without any
                    // further tap, is enough for it to be saved.
                    EditText editText = (EditText) findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text);

                    if (editText != null)
                        action.getHomeegramActionNotification().setMessage(editText.getText().toString());

                    if (action.getHomeegramActionNotification().getMessage().length() > 0)
                        homeegramActionFeatureSet = true;
                }

                else {
                    if (action.getHomeegramActionGroup() != null) {

                        if (action.getHomeegramActionGroup().getGroupID() != 0 && action.getHomeegramActionGroup().getAttributeType() != 0)
                            homeegramActionFeatureSet = true;
                    }
                }
            }

            if (homeegramActionFeatureSet) {
                /*
                 * update or add action
                 */

                ArrayList<HomeegramActionVirtualObject> helpActionArray = new ArrayList<>();
                // The loop walks a snapshot while the original list is changed through set; after
                // the replacement, the entry is found again with indexOf on the new object.
                helpActionArray.addAll(settings.newActions);

                boolean foundObject = false;

                for (HomeegramActionVirtualObject item : helpActionArray) {

                    // The entry is matched by the starting ID kept in
                    // virtualHomeegramActionIDCopy, because virtualHomeegramActionID may have been
                    // zeroed by an undo tap. Every entry carrying that ID is replaced by the same
                    // object.
                    if (item.getVirtualHomeegramActionID() == virtualHomeegramActionIDCopy) {
                        settings.newActions.set(settings.newActions.indexOf(item), action);

                        if (action.getHomeegramActionAttribute() != null) {

                            // A part that has no stored ID of its own (0) also sets the entry's
                            // homeegram action ID to 0; for group actions this step is not taken.
                            if (action.getHomeegramActionAttribute().getActionAttributeID() == 0)
                                settings.newActions.get(settings.newActions.indexOf(action)).setHomeegramActionID(0);
                        } else if (action.getHomeegramActionNotification() != null) {

                            if (action.getHomeegramActionNotification().getActionNotificationID() == 0)
                                settings.newActions.get(settings.newActions.indexOf(action)).setHomeegramActionID(0);
                        }

                        foundObject = true;
                    }
                }

                // No entry carried the starting ID, so the action is appended. When the screen was
                // opened with ID 0, this is the path unless an entry with virtual ID 0 already
                // exists.
                if (!foundObject)
                    settings.newActions.add(action);

                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            } else
                Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_KOALAGRAM_ACTION_NOT_COMPLETE), Toast.LENGTH_LONG).show();

            return true;

        // The up arrow leaves without saving; all changes live only in action, so nothing of them
        // is kept.
        case android.R.id.home:

            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;

        }

        return true;
    }

    /**
     * Removes every entry in settings.newActions that carries the starting virtual ID and closes
     * the screen without saving. The button is hidden in add mode, so it only acts on an existing
     * entry.
     */
    public void ButtonOnClick(final View target) {

        switch (target.getId()) {
        case R.id.deleteHomeegrammActionText:
        case R.id.deleteHomeegrammAction:

            ArrayList<HomeegramActionVirtualObject> helpActionArray = new ArrayList<>();
            // Removing from the list while iterating it directly would throw
            // ConcurrentModificationException, so a copy is iterated and removals go to the
            // original.
            helpActionArray.addAll(settings.newActions);

            for (HomeegramActionVirtualObject item : helpActionArray) {

                if (item.getVirtualHomeegramActionID() == virtualHomeegramActionIDCopy) {
                    settings.newActions.remove(item);
                }
            }
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // Only Back is consumed; other keys reach the default handling. Back closes the
        // screen with the slide-out animation instead of the default transition.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:

            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First step of the flow. Highlights the tapped kind row, lays a clickable overlay over the
     * whole kind area so no other kind can be tapped until the overlay is, and opens the panel for
     * the kind in the row's Integer tag. Only in add mode is action replaced by a fresh object
     * holding an empty part of the chosen type; in edit mode the loaded action is kept so its
     * stored values survive the replay.
     */
    public void onActionKindButtonClick(final View clicked) {

        LinearLayout actionKindKoalaGramLayer = (LinearLayout) clicked.findViewById(R.id.list_trigger_kind_layout_bg);
        actionKindKoalaGramLayer.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

        RelativeLayout actionViewWithLayer;

        View addActionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_layout);

        // A new overlay is inflated on every tap and added last, so it is drawn above the kind
        // rows inside the RelativeLayout.
        actionKindWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(animationDuration);
        actionKindWithLayer.startAnimation(alpha);
        actionKindWithLayer.setOnClickListener(actionKindWithLayerListener);

        actionViewWithLayer = null;

        // A tag other than 1, 3 or 4 opens no panel, but the overlay is still added, so tapping it
        // resets the row as usual.
        switch ((Integer) clicked.getTag()) {

        // Devices and groups share the nodes panel and its scroll view; only the header text and
        // the rows built differ.
        case 1:
            actionViewWithLayer = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

            TextView headerText = (TextView) actionViewWithLayer.findViewById(R.id.add_action_kind_nodes_text);
            headerText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_CHOOSE_DEVICE));

            // Adds a new container to the nodes scroll view; the previous one was removed by
            // onActionKindWithLayerClick before this kind could be tapped again.
            addViewsHorizentalActionKindNodesView();

            if (virtualHomeegramActionID == 0) {
                action = new HomeegramActionVirtualObject();
                action.setHomeegramActionAttribute(new HomeegramActionAttribute());
            }
            break;

        case 3:
            actionViewWithLayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
            // A notification skips the device step and goes straight to its single selection row.
            addViewsHorizentalActionKindSelectionView(3);

            if (virtualHomeegramActionID == 0) {
                action = new HomeegramActionVirtualObject();
                action.setHomeegramActionNotification(new HomeegramActionNotification());
            }
            break;

        case 4:
            actionViewWithLayer = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

            TextView headerText2 = (TextView) actionViewWithLayer.findViewById(R.id.add_action_kind_nodes_text);
            headerText2.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_CHOOSE_GROUP));

            addViewsHorizentalActionKindGroupsView();

            if (virtualHomeegramActionID == 0) {
                action = new HomeegramActionVirtualObject();
                action.setHomeegramActionGroup(new HomeegramActionGroup());
            }
            break;

        default:
            actionViewWithLayer = null;
        }

        if (actionViewWithLayer != null) {

            AlphaAnimation alphaIn3 = new AlphaAnimation(0.0f, 1.0f);
            alphaIn3.setDuration(animationDuration);
            actionViewWithLayer.startAnimation(alphaIn3);
            actionViewWithLayer.setVisibility(View.VISIBLE);
        }

        // actionKindClickedView keeps the tapped row so onActionKindWithLayerClick can give it
        // back its normal background.
        actionKindWithLayer.setClickable(true);
        ((RelativeLayout) addActionKindLayout).addView(actionKindWithLayer);
        actionKindClickedView = clicked;
    }

    /**
     * Undoes the whole flow back to the kind choice: removes the kind overlay, hides any device,
     * group, selection, slider and text panel, removes the overlays they added, empties their
     * scroll views and scrolls the page to the top. It also ends edit mode by zeroing
     * virtualHomeegramActionID, restores the 150 ms fades and replaces action with an empty
     * object, so the next kind tap starts a new action; save still targets the starting entry
     * through virtualHomeegramActionIDCopy.
     */
    public void onActionKindWithLayerClick(final View clicked) {

        RelativeLayout addActionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_layout);

        AlphaAnimation alpha2 = new AlphaAnimation(0.37f, 1.0f);
        alpha2.setDuration(animationDuration);
        addActionKindLayout.startAnimation(alpha2);

        ((RelativeLayout) addActionKindLayout).removeView(actionKindWithLayer);
        virtualHomeegramActionID = 0;
        animationDuration = 150;

        action = new HomeegramActionVirtualObject();

        RelativeLayout addActionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);

        // Each removal of a row container is guarded by the visibility of its panel, because a
        // panel is made visible exactly when its rows are built.
        if (addActionKindSelectionLayout.getVisibility() == View.VISIBLE) {
            addActionKindSelectionLayout.setVisibility(View.GONE);
            alpha2 = new AlphaAnimation(1.0f, 0.0f);
            alpha2.setDuration(animationDuration);
            ((LinearLayout) HomeegramActionSelectionhorizontalScrollView.getChildAt(0)).startAnimation(alpha2);
            HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);
        }

        RelativeLayout addActionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

        if (addActionKindNodesLayout.getVisibility() == View.VISIBLE) {
            ((LinearLayout) HomeegramActionKindNodeshorizontalScrollView.getChildAt(0)).startAnimation(alpha2);
            HomeegramActionKindNodeshorizontalScrollView.removeViewAt(0);
            addActionKindNodesLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut2 = new AlphaAnimation(1.0f, 0.0f);
            alphaOut2.setDuration(animationDuration);
            addActionKindNodesLayout.startAnimation(alphaOut2);
            // With the device row forgotten, the next device tap has no earlier row to clear.
            actionKindNodesClickedView = null;
        }

        RelativeLayout addActionKindSelectionSetTextLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout);

        if (addActionKindSelectionSetTextLayout.getVisibility() == View.VISIBLE) {
            addActionKindSelectionSetTextLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut2 = new AlphaAnimation(1.0f, 0.0f);
            alphaOut2.setDuration(animationDuration);
            addActionKindSelectionSetTextLayout.startAnimation(alphaOut2);
        }

        if (actionKindSelectionWithLayer != null) {
            AlphaAnimation alphaIn = new AlphaAnimation(0.37f, 1.0f);
            alphaIn.setDuration(animationDuration);
            actionKindSelectionWithLayer.startAnimation(alphaIn);
            addActionKindSelectionLayout.removeView(actionKindSelectionWithLayer);
            actionKindSelectionWithLayer = null;
        }

        if (actionKindNodesWithLayer != null) {
            AlphaAnimation alphaIn2 = new AlphaAnimation(0.37f, 1.0f);
            alphaIn2.setDuration(animationDuration);
            actionKindNodesWithLayer.startAnimation(alphaIn2);
            addActionKindNodesLayout.removeView(actionKindNodesWithLayer);
            actionKindNodesWithLayer = null;
        }

        RelativeLayout addActionKindSelectionSetSeekBarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

        if (addActionKindSelectionSetSeekBarLayout.getVisibility() == View.VISIBLE) {
            addActionKindSelectionSetSeekBarLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
            alphaOut.setDuration(animationDuration);
            addActionKindSelectionSetSeekBarLayout.startAnimation(alphaOut);
        }

        // actionKindClickedView is set here because this handler only runs from the overlay that
        // onActionKindButtonClick adds, right after recording the row.
        LinearLayout actionKindKoalaGramLayer = (LinearLayout) actionKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg);
        actionKindKoalaGramLayer.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

        final ScrollView gotoBottomButtonHeader = (ScrollView) findViewById(R.id.new_action_scroll_view);

        // Posted so the scroll takes place after the panels just hidden have been laid out again.
        gotoBottomButtonHeader.post(new Runnable() {

            @Override
            public void run() {
                gotoBottomButtonHeader.scrollTo(0, gotoBottomButtonHeader.getTop());
            }
        });
    }

    /**
     * The listeners are fields so all rows of one row share an instance; each forwards to a public
     * handler that the replay in onCreate also calls directly.
     */
    private View.OnClickListener actionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {

            onActionKindButtonClick(clicked);
        }
    };

    /**
     * Forwards taps on the kind overlay to the full reset.
     */
    private View.OnClickListener actionKindWithLayerListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {

            onActionKindWithLayerClick(clicked);
        }
    };

    /**
     * Builds the kind row: one inflated row per entry, tagged with its Integer kind type, which
     * onActionKindButtonClick switches on and the replay in onCreate searches for. The tag must
     * stay an Integer, since both read it back with a cast.
     */
    private void addViewsHorizentalActionKindView(final ArrayList<HomeegramKindViewObject> viewObjects) {

        LinearLayout absolutLineralLayout = new LinearLayout(this);
        absolutLineralLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Iterate through HomeegramKindViewObjects
        for (HomeegramKindViewObject item : viewObjects) {
            View addActionKindKoalaGramView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);
            addActionKindKoalaGramView.setTag(item.getHomeegramKindViewObjectType());
            addActionKindKoalaGramView.setOnClickListener(actionKindListener);

            setActionViewIcon(addActionKindKoalaGramView, item);

            TextView actionKoalaGramDescription = (TextView) addActionKindKoalaGramView.findViewById(R.id.list_trigger_row_description_text);
            actionKoalaGramDescription.setText(item.getDescription());

            absolutLineralLayout.addView(addActionKindKoalaGramView);
        }

        HomeegramActionKindhorizontalScrollView.addView(absolutLineralLayout);
    }

    /**
     * Picks the icon by kind type; a type other than 1, 3 or 4 leaves the inflated row's
     * background as it is.
     */
    private void setActionViewIcon(final View addActionKindKoalaGramView2, final HomeegramKindViewObject viewObject) {

        RelativeLayout icon = (RelativeLayout) addActionKindKoalaGramView2.findViewById(R.id.list_trigger_row_icon);

        switch (viewObject.getHomeegramKindViewObjectType()) {
        case 1:
            icon.setBackgroundResource(R.drawable.dimmer0);
            break;
        case 3:
            icon.setBackgroundResource(R.drawable.icon_koalagram_pushnotification);
            break;
        case 4:
            icon.setBackgroundResource(R.drawable.icon_groups_heating_off);
            break;
        }
    }

    /**
     * Lists the kinds in display order: device (1), notification (3), group (4). It assigns the
     * field as well as returning the list.
     */
    private ArrayList<HomeegramKindViewObject> setHomeegramActions() {

        homeegramKindViewObject = new ArrayList<>();

        HomeegramKindViewObject homeegramKindViewObjectDIM = new HomeegramKindViewObject();
        homeegramKindViewObjectDIM.setHomeegramKindViewObjectType(1);
        homeegramKindViewObjectDIM.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_DEVICE));
        homeegramKindViewObject.add(homeegramKindViewObjectDIM);

        HomeegramKindViewObject homeegramKindViewObjectMSGNOTIFY = new HomeegramKindViewObject();
        homeegramKindViewObjectMSGNOTIFY.setHomeegramKindViewObjectType(3);
        homeegramKindViewObjectMSGNOTIFY.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification));
        homeegramKindViewObject.add(homeegramKindViewObjectMSGNOTIFY);

        HomeegramKindViewObject homeegramKindViewObjectGROUP = new HomeegramKindViewObject();
        homeegramKindViewObjectGROUP.setHomeegramKindViewObjectType(4);
        homeegramKindViewObjectGROUP.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_GROUP));
        homeegramKindViewObject.add(homeegramKindViewObjectGROUP);

        return homeegramKindViewObject;
    }

    /**
     * Second step for device actions. Resolves the tapped row to a node through the Integer node
     * ID on its icon view, then opens the selection row for that node, or, for profile 5000
     * without a master code, only shows a toast. A tag that is missing or not an Integer leaves
     * the ID at 0; if no node in nodeArray has the ID, clickedNode stays a new empty Node.
     */
    public void onActionKindNodesButtonClick(final View clicked) {

        // Get node from node array and declare as clickedNode
        RelativeLayout imageView = (RelativeLayout) clicked.findViewById(R.id.list_trigger_row_icon);
        clickedNode = new Node();

        int nodeID = 0;

        try {
            nodeID = (Integer) imageView.getTag();
        }

        catch (Exception e) {
            // Leave nodeID == 0
        }

        for (Node item : nodeArray) {
            if (nodeID == item.getNodeID()) {
                clickedNode = item;
                break;
            }
        }

        boolean rootPage = false;

        /*
         * Profile 5000 requires a stored master code or one for this session
         */
        if (clickedNode.getProfile() == 5000 && clickedNode != null) {
            // The check passes with a master code stored in the MyPrefsFile preferences or a
            // non-empty code kept in the settings for this session; the code itself is not
            // compared here.
            SharedPreferences prefs = getSharedPreferences("MyPrefsFile", 0);
            if (prefs.contains("master_code") || !TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {

                rootPage = true;
            }
        } else
            rootPage = true;

        if (rootPage) {

            backgroundActionKindNodes = (RelativeLayout) clicked.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
            backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

            if (actionKindNodesClickedView != null) {
                // Remove the pressed background from the last clicked device
                backgroundActionKindNodes = (RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
                backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
            }

            // In edit mode the row is scrolled so its left edge sits half a row width from the
            // viewport's left edge: a row at left 600 with width 200 scrolls to 500. The scroll is
            // posted because getLeft and getWidth only hold final values after the new row has
            // been laid out.
            if (this.virtualHomeegramActionID != 0) {

                clickedViewActionKindNodes = (LinearLayout) clicked.findViewById(R.id.listLinearLayoutRow);
                HomeegramActionKindNodeshorizontalScrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        HomeegramActionKindNodeshorizontalScrollView.scrollTo(clickedViewActionKindNodes.getLeft() - clickedViewActionKindNodes.getWidth() / 2, 0);
                    }
                });
            }

            final RelativeLayout actionViewWithLayer;

            View actionKindKoalaGramLayer = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

            // The overlay over the device area blocks further device taps until it is tapped; its
            // listener runs onTriggerKindNodesWithLayerClick, which removes the selection
            // container built below, so each device tap adds a container to an empty scroll view.
            actionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(animationDuration);
            actionKindNodesWithLayer.startAnimation(alpha);
            actionKindNodesWithLayer.setOnClickListener(actionKindNodesWithLayerListener);

            // show the selection layout (animated)
            actionViewWithLayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);

            AlphaAnimation alphaIn3 = new AlphaAnimation(0.0f, 1.0f);
            alphaIn3.setDuration(animationDuration);
            actionViewWithLayer.startAnimation(alphaIn3);
            actionViewWithLayer.setVisibility(View.VISIBLE);

            actionKindNodesWithLayer.setClickable(true);
            ((RelativeLayout) actionKindKoalaGramLayer).addView(actionKindNodesWithLayer);

            // Must run after clickedNode is set above, because the rows are built from its profile
            // and attributes.
            addViewsHorizentalActionKindSelectionView(1);
            actionKindNodesClickedView = clicked;
        } else
            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();
    }

    /**
     * Undoes the device step only: removes the device overlay, hides the selection panel and
     * empties its scroll view, hides the slider, removes the selection overlay and clears the
     * device highlight. The kind choice and the device row stay, and action keeps what an earlier
     * selection wrote into it. Zeroing virtualHomeegramActionID ends edit mode here as well.
     */
    public void onTriggerKindNodesWithLayerClick(final View clicked) {

        RelativeLayout actionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

        virtualHomeegramActionID = 0;
        animationDuration = 150;

        AlphaAnimation alpha2 = new AlphaAnimation(0.37f, 1.0f);
        alpha2.setDuration(animationDuration);
        actionKindLayout.startAnimation(alpha2);

        ((RelativeLayout) actionKindLayout).removeView(actionKindNodesWithLayer);
        actionKindNodesWithLayer = null;

        RelativeLayout actionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);

        if (actionKindSelectionLayout.getVisibility() == View.VISIBLE) {
            actionKindSelectionLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut3 = new AlphaAnimation(1.0f, 0.0f);
            alphaOut3.setDuration(animationDuration);
            ((LinearLayout) HomeegramActionSelectionhorizontalScrollView.getChildAt(0)).startAnimation(alphaOut3);
            HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);
        }

        RelativeLayout addActionKindSelectionSetSeekBarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

        if (addActionKindSelectionSetSeekBarLayout.getVisibility() == View.VISIBLE) {
            addActionKindSelectionSetSeekBarLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
            alphaOut.setDuration(animationDuration);
            addActionKindSelectionSetSeekBarLayout.startAnimation(alphaOut);
        }

        if (actionKindSelectionWithLayer != null) {
            AlphaAnimation alphaIn = new AlphaAnimation(0.37f, 1.0f);
            alphaIn.setDuration(animationDuration);
            actionKindSelectionWithLayer.startAnimation(alphaIn);
            actionKindSelectionLayout.removeView(actionKindSelectionWithLayer);
            actionKindSelectionWithLayer = null;
        }

        // actionKindNodesClickedView is set here because the overlay that triggers this handler is
        // only added by a device tap that also records its row.
        RelativeLayout deviceLayout = (RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
        deviceLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
        actionKindNodesClickedView = null;
    }

    /**
     * Forwards taps on the device overlay to the device-step undo.
     */
    private View.OnClickListener actionKindNodesWithLayerListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {
            onTriggerKindNodesWithLayerClick(clicked);
        }
    };

    /**
     * Shared by every device row.
     */
    private View.OnClickListener actionKindNodesListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {
            onActionKindNodesButtonClick(clicked);
        }
    };

    /**
     * Builds one row per node in nodeArray. The node ID is stored on the icon view, not the row,
     * because onActionKindNodesButtonClick and the replay in onCreate both read it from there;
     * HelperFunctions then sets the icon from the node.
     */
    private void addViewsHorizentalActionKindNodesView() {

        LinearLayout absolutLineralLayout = new LinearLayout(this);
        absolutLineralLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Iterate nodeArray and add a row for each Node
        for (Node item : nodeArray) {

            View addActionKindNodesView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
            addActionKindNodesView.setOnClickListener(actionKindNodesListener);

            RelativeLayout imageView = (RelativeLayout) addActionKindNodesView.findViewById(R.id.list_trigger_row_icon);

            // Stored as an Integer: the click handler casts it back and falls to ID 0 on failure,
            // and the replay casts it too, where a failure ends in its catch block.
            imageView.setTag(item.getNodeID());

            TextView welveraDeviceDescription = (TextView) addActionKindNodesView.findViewById(R.id.list_trigger_row_description_text);
            // The name is decoded with Functions.decodeUTF before display, like the other node and
            // group names on this screen.
            welveraDeviceDescription.setText(Functions.decodeUTF(item.getName()));

            HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(item, null, null, null, imageView, welveraDeviceDescription, null,
                    getApplicationContext());

            absolutLineralLayout.addView(addActionKindNodesView);
        }

        HomeegramActionKindNodeshorizontalScrollView.addView(absolutLineralLayout);
    }

    /**
     * Group counterpart of onActionKindNodesButtonClick: resolves the row through the Integer
     * group ID on its icon view against groupArray, highlights it, lays an overlay over the group
     * area and builds the selection rows for the group's category. Groups have no master-code
     * check. An unmatched ID leaves clickedGroup as a new empty Group.
     */
    public void onActionKindGroupsButtonClick(final View clicked) {

        // Get group from group array and declare as clickedGroup
        RelativeLayout imageView = (RelativeLayout) clicked.findViewById(R.id.list_trigger_row_icon);
        clickedGroup = new Group();

        int groupID = 0;

        try {
            groupID = (Integer) imageView.getTag();
        }

        catch (Exception e) {
            // Leave groupID == 0
        }

        for (Group item : groupArray) {
            if (groupID == item.getGroupID()) {
                clickedGroup = item;
                break;
            }
        }

        backgroundActionKindNodes = (RelativeLayout) clicked.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
        backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

        if (actionKindNodesClickedView != null) {
            // Remove the pressed background from the last clicked device
            backgroundActionKindNodes = (RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
            backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
        }

        if (this.virtualHomeegramActionID != 0) {

            // Same posted scroll as for devices, bringing the restored group row into view.
            clickedViewActionKindNodes = (LinearLayout) clicked.findViewById(R.id.listLinearLayoutRow);
            HomeegramActionKindNodeshorizontalScrollView.post(new Runnable() {

                @Override
                public void run() {
                    HomeegramActionKindNodeshorizontalScrollView.scrollTo(clickedViewActionKindNodes.getLeft() - clickedViewActionKindNodes.getWidth() / 2, 0);
                }
            });
        }

        final RelativeLayout actionViewWithLayer;

        View actionKindKoalaGramLayer = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

        actionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(animationDuration);
        actionKindNodesWithLayer.startAnimation(alpha);
        // The group overlay has its own listener, so its undo runs
        // onTriggerKindGroupsWithLayerClick.
        actionKindNodesWithLayer.setOnClickListener(actionKindGroupsWithLayerListener);

        // show the selection layout (animated)
        actionViewWithLayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);

        AlphaAnimation alphaIn3 = new AlphaAnimation(0.0f, 1.0f);
        alphaIn3.setDuration(animationDuration);
        actionViewWithLayer.startAnimation(alphaIn3);
        actionViewWithLayer.setVisibility(View.VISIBLE);

        actionKindNodesWithLayer.setClickable(true);
        ((RelativeLayout) actionKindKoalaGramLayer).addView(actionKindNodesWithLayer);

        // Selection rows exist only for categories 100 and 101; any other category yields an empty
        // container.
        addViewsHorizentalActionKindSelectionView(4);
        actionKindNodesClickedView = clicked;

    }

    /**
     * Undoes the group step, doing the same work as onTriggerKindNodesWithLayerClick, including
     * ending edit mode.
     */
    public void onTriggerKindGroupsWithLayerClick(final View clicked) {

        RelativeLayout actionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);

        virtualHomeegramActionID = 0;
        animationDuration = 150;

        AlphaAnimation alpha2 = new AlphaAnimation(0.37f, 1.0f);
        alpha2.setDuration(animationDuration);
        actionKindLayout.startAnimation(alpha2);

        ((RelativeLayout) actionKindLayout).removeView(actionKindNodesWithLayer);
        actionKindNodesWithLayer = null;

        RelativeLayout actionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);

        if (actionKindSelectionLayout.getVisibility() == View.VISIBLE) {
            actionKindSelectionLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut3 = new AlphaAnimation(1.0f, 0.0f);
            alphaOut3.setDuration(animationDuration);
            ((LinearLayout) HomeegramActionSelectionhorizontalScrollView.getChildAt(0)).startAnimation(alphaOut3);
            HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);
        }

        RelativeLayout addActionKindSelectionSetSeekBarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

        if (addActionKindSelectionSetSeekBarLayout.getVisibility() == View.VISIBLE) {
            addActionKindSelectionSetSeekBarLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
            alphaOut.setDuration(animationDuration);
            addActionKindSelectionSetSeekBarLayout.startAnimation(alphaOut);
        }

        if (actionKindSelectionWithLayer != null) {
            AlphaAnimation alphaIn = new AlphaAnimation(0.37f, 1.0f);
            alphaIn.setDuration(animationDuration);
            actionKindSelectionWithLayer.startAnimation(alphaIn);
            actionKindSelectionLayout.removeView(actionKindSelectionWithLayer);
            actionKindSelectionWithLayer = null;
        }

        RelativeLayout deviceLayout = (RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
        deviceLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
        actionKindNodesClickedView = null;
    }

    /**
     * Forwards taps on the group overlay to the group-step undo.
     */
    private View.OnClickListener actionKindGroupsWithLayerListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {
            onTriggerKindGroupsWithLayerClick(clicked);
        }
    };

    /**
     * Shared by every group row.
     */
    private View.OnClickListener actionKindGroupsListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {
            onActionKindGroupsButtonClick(clicked);
        }
    };

    /**
     * Builds one row per group in groupArray, reusing the device row layout. The Integer group ID
     * is stored on the icon view, where onActionKindGroupsButtonClick and the replay look for it.
     */
    private void addViewsHorizentalActionKindGroupsView() {

        LinearLayout absolutLineralLayout = new LinearLayout(this);
        absolutLineralLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Iterate groupArray and add a row for each Group
        for (Group item : groupArray) {

            View addActionKindNodesView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
            addActionKindNodesView.setOnClickListener(actionKindGroupsListener);

            RelativeLayout imageView = (RelativeLayout) addActionKindNodesView.findViewById(R.id.list_trigger_row_icon);

            imageView.setTag(item.getGroupID());

            TextView welveraDeviceDescription = (TextView) addActionKindNodesView.findViewById(R.id.list_trigger_row_description_text);
            welveraDeviceDescription.setText(Functions.decodeUTF(item.getGroupName()));

            HelperFunctions.setGroupIconInTriggerAndActionGridView(item, null, null, imageView, welveraDeviceDescription, null, getApplicationContext());

            absolutLineralLayout.addView(addActionKindNodesView);
        }

        HomeegramActionKindNodeshorizontalScrollView.addView(absolutLineralLayout);
    }

    /**
     * Final step: applies the tapped selection row to action. The row's String[] tag drives it:
     * the kind chooses notification, device or group handling, the position chooses the option
     * within a profile or category, and attribute ID and value are written into action. Some
     * options open the text panel or a slider, each with an overlay over the selection area so no
     * other row can be tapped until the overlay is. Tag strings are parsed with Integer.valueOf
     * and Float.valueOf, so a non-numeric tag throws NumberFormatException.
     */
    public void onActionSelectionKindButtonClick(final View clicked) {

        // Taken from the new row first; reassigned below depending on whether a row was selected
        // before.
        LinearLayout clickedLayout = (LinearLayout) clicked.findViewById(R.id.trigger_kind_selection_layout);
        String[] tag = (String[]) clicked.getTag();

        if (actionKindSelectionClickedView != null) {
            // a selection row has been clicked before

            clickedLayout = (LinearLayout) actionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
            int TriggerType = Integer.valueOf(tag[0]);
            int Position = Integer.valueOf(tag[1]);

            // A row is recognised as the same view with the same kind and position. Tapping the same
            // row again toggles its highlight, while any other row moves the highlight to itself.
            if (clicked == actionKindSelectionClickedView && TriggerType == actionKindSelectionClickedViewSavedTriggerType
                    && Position == actionKindSelectionClickedViewSavedPosition) {
                if (actionKindSelectedClickedViewPressed) {
                    clickedLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
                    actionKindSelectedClickedViewPressed = false;
                } else {
                    clickedLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
                    actionKindSelectedClickedViewPressed = true;
                }

            } else {
                // A different row: clear the previous row's highlight, then mark the new one
                // pressed.
                clickedLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
                clickedLayout = (LinearLayout) clicked.findViewById(R.id.trigger_kind_selection_layout);
                clickedLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
                actionKindSelectedClickedViewPressed = true;
            }

        } else {
            // First selection since the rows were built or last reset: highlight the row.
            clickedLayout = (LinearLayout) clicked.findViewById(R.id.trigger_kind_selection_layout);
            clickedLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
            actionKindSelectedClickedViewPressed = true;
        }

        // Same posted scroll as in the device step, centring the restored selection row in edit
        // mode.
        if (this.virtualHomeegramActionID != 0) {

            clickedViewActionKindSelection = (LinearLayout) clicked.findViewById(R.id.listLinearLayoutRow);
            HomeegramActionSelectionhorizontalScrollView.post(new Runnable() {

                @Override
                public void run() {
                    HomeegramActionSelectionhorizontalScrollView.scrollTo(clickedViewActionKindSelection.getLeft()
                            - clickedViewActionKindSelection.getWidth() / 2, 0);
                }
            });
        }

        // The three kind tests are separate if statements; a tag has one kind, so only one of them
        // applies.
        if (Integer.valueOf(tag[0]) == 3) // MessageNotification
        {
            // Notification: lay the overlay over the selection area, show the text panel and
            // prefill its field. In edit mode the field holds the stored message, which save reads
            // back; otherwise it is cleared, so text from an earlier pass does not carry over.
            RelativeLayout actionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
            actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(animationDuration);
            actionKindSelectionWithLayer.startAnimation(alpha);
            actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

            actionKindSelectionWithLayer.setClickable(true);
            actionKindSelectionlayer.addView(actionKindSelectionWithLayer);

            RelativeLayout addActionKindSelectionSetTextLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout);
            addActionKindSelectionSetTextLayout.startAnimation(alpha);
            addActionKindSelectionSetTextLayout.setVisibility(View.VISIBLE);

            TextView headerText = (TextView) addActionKindSelectionSetTextLayout.findViewById(R.id.add_update_action_kind_selection_set_text_header_text);
            headerText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADJUST_NOTIFICATION));

            EditText editText = (EditText) addActionKindSelectionSetTextLayout.findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text);

            if (virtualHomeegramActionID != 0) {
                editText.setHint("");
                editText.setText(Functions.decodeUTF(action.getHomeegramActionNotification().getMessage()));
            } else {
                editText.setText("");
                editText.setHint("");
            }

            // The bottom line is shown under the text panel; hiding it again is left to the
            // selection undo and to the next rebuild of the selection row.
            bottemView = (ImageView) findViewById(R.id.bottemView);

            if (bottemView.getVisibility() == View.GONE)
                bottemView.setVisibility(View.VISIBLE);
        }

        if (Integer.valueOf(tag[0]) == 1) // Node -> action kind
        {

            // Device: every branch writes the node ID and the tag's attribute ID; they differ in
            // how the value is derived. The selection builder offers rows only for the profiles
            // listed here.
            switch (clickedNode.getProfile()) {

            case 2002: // ROLLERSHUTTER

                // Open and closed rows carry 0 and 100, so the value snaps to one of those: a tag
                // of 100.0 writes 100, anything else 0.
                if (Integer.valueOf(tag[1]) == 1 || Integer.valueOf(tag[1]) == 2) // Window
                                                                                  // position
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));

                    if (Float.valueOf(tag[4]) == 100)
                        action.getHomeegramActionAttribute().setValue(100);
                    else
                        action.getHomeegramActionAttribute().setValue(0);
                }

                else {
                    if (Integer.valueOf(tag[1]) == 4 || Integer.valueOf(tag[1]) == 5) // Shutterslatposition
                    {
                        // Slat open and closed rows: a tag of 0.0 writes 0, anything else 100.
                        action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));

                        if (Float.valueOf(tag[4]) == 0)
                            action.getHomeegramActionAttribute().setValue(0);
                        else
                            action.getHomeegramActionAttribute().setValue(100);
                    }

                    else {

                        // Particular-value rows (position 3 for both position and slat) write the
                        // tag value first, then open the slider for the matching attribute, which
                        // overwrites the value with its rounded start value. In edit mode the tag
                        // holds the stored value put there by the replay, so the slider starts
                        // there; otherwise it starts at the attribute's current target value.
                        // Without a matching attribute no slider opens and the tag value stays.
                        action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));

                        // Find corresponding attribute
                        for (Attribute attribute : clickedNode.getAttributes())
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {

                                // if set
                                if (virtualHomeegramActionID != 0)
                                    attribute.setTargetValue(Float.valueOf(tag[4]));

                                showSeekbarLayout(attribute);
                            }

                        // The overlay over the selection area ties the slider to this row until it
                        // is tapped; onActionKindSelectionWithLayerClick then hides the slider.
                        RelativeLayout addActionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
                        actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

                        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                        alpha.setDuration(animationDuration);
                        actionKindSelectionWithLayer.startAnimation(alpha);
                        actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

                        actionKindSelectionWithLayer.setClickable(true);
                        addActionKindSelectionlayer.addView(actionKindSelectionWithLayer);

                    }
                }
                break;

            // On/off rows: position 1 writes 1, position 2 writes 0; the tag value is not read.
            case 10:
            case 16:
                action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));

                if (Integer.valueOf(tag[1]) == 1)
                    action.getHomeegramActionAttribute().setValue(1);
                else
                    action.getHomeegramActionAttribute().setValue(0);
                break;

            case 14:
            case 15:
                // Positions 1 and 2 are on and off as for profiles 10 and 16; position 3 is the
                // particular-value row of the type-2 attribute and opens the slider.
                if (Integer.valueOf(tag[1]) == 1 || Integer.valueOf(tag[1]) == 2) // on
                                                                                  // off
                                                                                  // position
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));

                    if (Integer.valueOf(tag[1]) == 1)
                        action.getHomeegramActionAttribute().setValue(1);
                    else
                        action.getHomeegramActionAttribute().setValue(0);
                }

                else {

                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));

                    // Find corresponding attribute
                    for (Attribute attribute : clickedNode.getAttributes())
                        if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {

                            // if set
                            if (virtualHomeegramActionID != 0)
                                attribute.setTargetValue(Float.valueOf(tag[4]));

                            showSeekbarLayout(attribute);
                        }

                    RelativeLayout addActionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
                    actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(animationDuration);
                    actionKindSelectionWithLayer.startAnimation(alpha);
                    actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

                    actionKindSelectionWithLayer.setClickable(true);
                    addActionKindSelectionlayer.addView(actionKindSelectionWithLayer);
                }

                break;

            case 3006:
            case 3029:

                // Positions 1 to 3 are the mode rows and write their tag value (31, 33 or 34)
                // directly; position 4 is the target-temperature row and opens the slider. Profile
                // 3029 has only a position-4 row, so it always takes the slider branch.
                if (Integer.valueOf(tag[1]) <= 3) // HVAC mode
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]).intValue());
                    action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));
                }

                else // Temperature
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));

                    // Find corresponding attribute
                    for (Attribute attribute : clickedNode.getAttributes())
                        if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {

                            // if set
                            if (virtualHomeegramActionID != 0)
                                attribute.setTargetValue(Float.valueOf(tag[4]));

                            showSeekbarLayout(attribute);
                        }

                    RelativeLayout addActionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
                    actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(animationDuration);
                    actionKindSelectionWithLayer.startAnimation(alpha);
                    actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

                    actionKindSelectionWithLayer.setClickable(true);
                    addActionKindSelectionlayer.addView(actionKindSelectionWithLayer);
                }
                break;

            case 2006:
            case 3026:
            case 3027:
            case 3030:
            case 5000:
            case 3024:

                // These profiles offer fixed options only, so the tag value is written as it
                // stands, for example 2.0 for the up/down stop row or 1.0 for the alarm-panel
                // alert rows.
                action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));
                break;
            }

        }

        if (Integer.valueOf(tag[0]) == 4) // Group -> action kind
        {

            // Groups store an attribute type instead of an attribute ID: 127 for the mode rows and
            // 6 for the temperature row of category 101.
            switch (clickedGroup.getCategory()) {

            case 101:

                // Check whether the seekbar layout must be shown

                if (Integer.valueOf(tag[1]) == 4) {
                    // Position 4 is the temperature row; its tag value (20.0 as built, or the
                    // stored value during the replay) becomes the group value and the slider
                    // start.
                    action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
                    action.getHomeegramActionGroup().setAttributeType(6);
                    action.getHomeegramActionGroup().setValue(Float.valueOf(tag[4]));

                    showSeekbarForGroupActionLayout(Float.valueOf(tag[4]));

                    RelativeLayout addActionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
                    actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(animationDuration);
                    actionKindSelectionWithLayer.startAnimation(alpha);
                    actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

                    actionKindSelectionWithLayer.setClickable(true);
                    addActionKindSelectionlayer.addView(actionKindSelectionWithLayer);

                }

                else {
                    // The mode rows write type 127 with the row's value of 31, 33 or 34.
                    action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
                    action.getHomeegramActionGroup().setAttributeType(127);
                    action.getHomeegramActionGroup().setValue(Float.valueOf(tag[4]));

                }
                break;

            case 100:

                // Category 100 offers only the three mode rows, so every tap writes type 127 with
                // the row's value.
                action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
                action.getHomeegramActionGroup().setAttributeType(127);
                action.getHomeegramActionGroup().setValue(Float.valueOf(tag[4]));

                break;

            case 3024:
            case 5000:

                action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));
                break;

            case 14:
            case 15:
                if (Integer.valueOf(tag[1]) == 1 || Integer.valueOf(tag[1]) == 2) // on
                                                                                  // off
                                                                                  // position
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));

                    if (Integer.valueOf(tag[1]) == 1)
                        action.getHomeegramActionAttribute().setValue(1);
                    else
                        action.getHomeegramActionAttribute().setValue(0);
                }

                else {

                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));

                    // Find corresponding attribute
                    for (Attribute attribute : clickedNode.getAttributes())
                        if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {

                            // if set
                            if (virtualHomeegramActionID != 0)
                                attribute.setTargetValue(Float.valueOf(tag[4]));

                            showSeekbarLayout(attribute);
                        }

                    RelativeLayout addActionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
                    actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(animationDuration);
                    actionKindSelectionWithLayer.startAnimation(alpha);
                    actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

                    actionKindSelectionWithLayer.setClickable(true);
                    addActionKindSelectionlayer.addView(actionKindSelectionWithLayer);
                }
                break;

            case 3006:

                if (Integer.valueOf(tag[1]) <= 3) // HVAC mode
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]).intValue());
                    action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));
                }

                else // Temperature
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                    action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));

                    // Find corresponding attribute
                    for (Attribute attribute : clickedNode.getAttributes())
                        if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {

                            // if set
                            if (virtualHomeegramActionID != 0)
                                attribute.setTargetValue(Float.valueOf(tag[4]));

                            showSeekbarLayout(attribute);
                        }

                    RelativeLayout addActionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
                    actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

                    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(animationDuration);
                    actionKindSelectionWithLayer.startAnimation(alpha);
                    actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

                    actionKindSelectionWithLayer.setClickable(true);
                    addActionKindSelectionlayer.addView(actionKindSelectionWithLayer);
                }
                break;

            case 2002:

                if (Integer.valueOf(tag[1]) == 1 || Integer.valueOf(tag[1]) == 2) // Window
                                                                                  // position
                {
                    action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                    action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));

                    if (Float.valueOf(tag[4]) == 100)
                        action.getHomeegramActionAttribute().setValue(100);
                    else
                        action.getHomeegramActionAttribute().setValue(0);
                }

                else {
                    if (Integer.valueOf(tag[1]) == 4 || Integer.valueOf(tag[1]) == 5) // Shutterslatposition
                    {
                        action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));

                        if (Float.valueOf(tag[4]) == 0)
                            action.getHomeegramActionAttribute().setValue(0);
                        else
                            action.getHomeegramActionAttribute().setValue(100);
                    }

                    else {

                        action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
                        action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(tag[2]));
                        action.getHomeegramActionAttribute().setValue(Float.valueOf(tag[4]));

                        // Find corresponding attribute
                        for (Attribute attribute : clickedNode.getAttributes())
                            if (attribute.getAttributeID() == Integer.valueOf(tag[2])) {

                                // if set
                                if (virtualHomeegramActionID != 0)
                                    attribute.setTargetValue(Float.valueOf(tag[4]));

                                showSeekbarLayout(attribute);
                            }

                        RelativeLayout addActionKindSelectionlayer = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
                        actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

                        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                        alpha.setDuration(animationDuration);
                        actionKindSelectionWithLayer.startAnimation(alpha);
                        actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);

                        actionKindSelectionWithLayer.setClickable(true);
                        addActionKindSelectionlayer.addView(actionKindSelectionWithLayer);

                    }
                }

                break;
            }
        }

        // Recorded after the switch so the next tap can compare against this row; the page is then
        // scrolled to its bottom, where the slider or text panel appears.
        actionKindSelectionClickedView = clicked;
        actionKindSelectionClickedViewSavedTriggerType = Integer.valueOf(tag[0]);
        actionKindSelectionClickedViewSavedPosition = Integer.valueOf(tag[1]);

        final ScrollView gotoBottomButtonHeader = (ScrollView) findViewById(R.id.new_action_scroll_view);

        gotoBottomButtonHeader.post(new Runnable() {

            @Override
            public void run() {
                gotoBottomButtonHeader.scrollTo(0, gotoBottomButtonHeader.getBottom());
            }
        });
    }

    /**
     * Shared by every selection row of every profile and category.
     */
    private View.OnClickListener actionSelectionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {
            onActionSelectionKindButtonClick(clicked);
        }
    };

    /**
     * Undoes the selection step: removes the selection overlay, hides the slider, the text panel
     * and the bottom line, and clears the selected row's highlight, leaving the device or group
     * step in place. Values already written into action stay, so save uses them unless another row
     * is tapped. Zeroing virtualHomeegramActionID ends edit mode here too.
     */
    public void onActionKindSelectionWithLayerClick(final View clicked) {

        RelativeLayout actionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
        virtualHomeegramActionID = 0;
        animationDuration = 150;

        // hide the bottom line while the seekbar or text edit view is hidden
        bottemView = (ImageView) findViewById(R.id.bottemView);

        if (bottemView.getVisibility() == View.VISIBLE)
            bottemView.setVisibility(View.GONE);

        AlphaAnimation alpha2 = new AlphaAnimation(0.37f, 1.0f);
        alpha2.setDuration(animationDuration);
        actionKindSelectionLayout.startAnimation(alpha2);

        ((RelativeLayout) actionKindSelectionLayout).removeView(actionKindSelectionWithLayer);
        actionKindSelectionWithLayer = null;

        RelativeLayout addActionKindSelectionSetSeekBarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

        if (addActionKindSelectionSetSeekBarLayout.getVisibility() == View.VISIBLE) {
            addActionKindSelectionSetSeekBarLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
            alphaOut.setDuration(animationDuration);
            addActionKindSelectionSetSeekBarLayout.startAnimation(alphaOut);
        }

        RelativeLayout addActionKindSelectionSetTextLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout);

        if (addActionKindSelectionSetTextLayout.getVisibility() == View.VISIBLE) {
            addActionKindSelectionSetTextLayout.setVisibility(View.GONE);
            AlphaAnimation alphaOut2 = new AlphaAnimation(1.0f, 0.0f);
            alphaOut2.setDuration(animationDuration);
            addActionKindSelectionSetTextLayout.startAnimation(alphaOut2);
        }

        // actionKindSelectionClickedView is set here because the selection overlay is only added
        // by a selection tap, which records its row before returning.
        LinearLayout actionKindSelectionLayer = (LinearLayout) actionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
        actionKindSelectionLayer.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
        actionKindSelectionClickedView = null;

    }

    /**
     * Forwards taps on the selection overlay to the selection-step undo.
     */
    private View.OnClickListener actionKindSelectionWithLayerListener = new View.OnClickListener() {
        @Override
        public void onClick(final View clicked) {
            onActionKindSelectionWithLayerClick(clicked);
        }
    };

    /**
     * Builds the selection rows for the current step: kind 1 from clickedNode's profile and
     * attributes, kind 3 a single notification row, kind 4 from clickedGroup's category. The
     * positions and values put into the tags here must match what onActionSelectionKindButtonClick
     * and the replay in onCreate expect for the same profile. A profile or category without a
     * case, or a node missing the needed attribute, yields an empty container.
     */
    private void addViewsHorizentalActionKindSelectionView(final int kindType) {

        LinearLayout absolutLineralLayout = new LinearLayout(this);
        absolutLineralLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Any bottom line left from an earlier slider or text panel is hidden while fresh rows are
        // shown.
        bottemView = (ImageView) findViewById(R.id.bottemView);

        if (bottemView.getVisibility() == View.VISIBLE)
            bottemView.setVisibility(View.GONE);

        // The first row is inflated up front and used by whichever branch adds a first row; later
        // rows inflate their own. If no branch uses it, it is never added.
        View addActionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

        // row tag: {0 kind, 1 position, 2 attribute ID, 3 (not evaluated here), 4 value}
        switch (kindType) {
        case 1: // device

            switch (clickedNode.getProfile()) {

            case 10:
            case 16: {
                Attribute attributeForTriggerCondition = null;

                // Each attribute loop keeps the last attribute of the wanted type, so on a node
                // with several such attributes only the last one gets rows.
                for (Attribute attribute : clickedNode.getAttributes())
                    if (attribute.getAttributeType() == 1) // STATE_ONOFF
                        attributeForTriggerCondition = attribute;

                if (attributeForTriggerCondition != null) {

                    // On row at position 1 with value 1; the off row below is position 2 with
                    // value 0. Element 3 is 1 on every device and group row and 0 on the
                    // notification row.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });
                    TextView textView = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView.setText(Functions.decodeUTF(clickedNode.getName()));

                    textView = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView2 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView2.setText(Functions.decodeUTF(clickedNode.getName()));

                    textView2 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView2.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                }

                break;
            }

            case 14:
            case 15: {

                Attribute attributeForTriggerCondition1 = null;
                Attribute attributeForTriggerCondition2 = null;

                for (Attribute attribute : clickedNode.getAttributes()) {
                    if (attribute.getAttributeType() == 1) // STATE_ONOFF
                        attributeForTriggerCondition1 = attribute;

                    // The type-2 attribute gets only a particular-value row at position 3. Its tag
                    // value of 1.0 is not the slider start, which comes from the attribute's
                    // target value.
                    if (attribute.getAttributeType() == 2)
                        attributeForTriggerCondition2 = attribute;
                }

                if (attributeForTriggerCondition1 != null) {

                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition1.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView.setText(Functions.decodeUTF(clickedNode.getName()));

                    textView = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition1.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView2 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView2.setText(Functions.decodeUTF(clickedNode.getName()));

                    textView2 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView2.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                }

                if (attributeForTriggerCondition2 != null) {
                    View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerCondition2.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1.0f).toString() });

                    TextView textView3 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView3.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView3 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);
                    textView3.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);

                    addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);

                    absolutLineralLayout.addView(addActionKindSelectionView3);

                }

                break;
            }

            case 5000: { // alarm panel

                // Twelve slots: the system state, three alert types, and one per alarm group,
                // taken from type-35 attributes with instances 0 to 7.
                Attribute attributeForTriggerConditionWL1 = null;
                Attribute attributeForTriggerConditionWL2 = null;
                Attribute attributeForTriggerConditionWL3 = null;
                Attribute attributeForTriggerConditionWL4 = null;
                Attribute attributeForTriggerConditionWL5 = null;
                Attribute attributeForTriggerConditionWL6 = null;
                Attribute attributeForTriggerConditionWL7 = null;
                Attribute attributeForTriggerConditionWL8 = null;
                Attribute attributeForTriggerConditionWL9 = null;
                Attribute attributeForTriggerConditionWL10 = null;
                Attribute attributeForTriggerConditionWL11 = null;
                Attribute attributeForTriggerConditionWL12 = null;

                for (Attribute attribute : clickedNode.getAttributes()) {

                    if (attribute.getAttributeType() == 34) // SETSYSTEMSTATE
                        attributeForTriggerConditionWL1 = attribute;

                    if (attribute.getAttributeType() == 104) // ALERT
                        attributeForTriggerConditionWL2 = attribute;

                    if (attribute.getAttributeType() == 105) // SILENT_ALERT
                        attributeForTriggerConditionWL3 = attribute;

                    if (attribute.getAttributeType() == 109) // FIREALERT
                        attributeForTriggerConditionWL4 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 0) // GROUP1
                        attributeForTriggerConditionWL5 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 1) // GROUP2
                        attributeForTriggerConditionWL6 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 2) // GROUP3
                        attributeForTriggerConditionWL7 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 3) // GROUP4
                        attributeForTriggerConditionWL8 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 4) // GROUP5
                        attributeForTriggerConditionWL9 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 5) // GROUP6
                        attributeForTriggerConditionWL10 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 6) // GROUP7
                        attributeForTriggerConditionWL11 = attribute;

                    if (attribute.getAttributeType() == 35 && attribute.getInstance() == 7) // GROUP8
                        attributeForTriggerConditionWL12 = attribute;

                }

                if (attributeForTriggerConditionWL1 != null) {

                    // System-state rows: positions 1 to 5 with values 0 to 4, each value one below
                    // its position; the restore scan in onCreate relies on this pairing.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL1.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView6;
                    textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView6.setText(Functions.decodeUTF(clickedNode.getName()));

                    textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView6.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL1.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView7.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView7.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                    View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL1.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(2).toString() });

                    TextView textView8 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView8.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView8 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);
                    textView8.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);

                    addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView3);

                    View addActionKindSelectionView4 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView4.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL1.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(3).toString() });

                    TextView textView9 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView9.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView9 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_text);
                    textView9.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);

                    addActionKindSelectionView4.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView4);

                    View addActionKindSelectionView5 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView5.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(5).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL1.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(4).toString() });

                    TextView textView10 = (TextView) addActionKindSelectionView5.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView10.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView10 = (TextView) addActionKindSelectionView5.findViewById(R.id.list_trigger_row_selection_text);
                    textView10.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);

                    addActionKindSelectionView5.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView5);

                }

                if (attributeForTriggerConditionWL2 != null) {

                    // The three alert rows each carry value 1, at positions 6, 7 and 8.
                    View addActionKindSelectionView6 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView6.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(6).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL2.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView11 = (TextView) addActionKindSelectionView6.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView11.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView11 = (TextView) addActionKindSelectionView6.findViewById(R.id.list_trigger_row_selection_text);
                    textView11.setText(R.string.DEVICES_ALARM_PANEL_ALERT);

                    addActionKindSelectionView6.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView6);
                }

                if (attributeForTriggerConditionWL3 != null) {

                    View addActionKindSelectionView7 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView7.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(7).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL3.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView12 = (TextView) addActionKindSelectionView7.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView12.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView12 = (TextView) addActionKindSelectionView7.findViewById(R.id.list_trigger_row_selection_text);
                    textView12.setText(R.string.DEVICES_ALARM_PANEL_SILENT_ALERT);

                    addActionKindSelectionView7.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView7);

                }

                if (attributeForTriggerConditionWL4 != null) {

                    View addActionKindSelectionView8 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView8.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(8).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL4.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView13 = (TextView) addActionKindSelectionView8.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView13.setText(Functions.decodeUTF(clickedNode.getName()));
                    textView13 = (TextView) addActionKindSelectionView8.findViewById(R.id.list_trigger_row_selection_text);
                    textView13.setText(R.string.DEVICES_ALARM_PANEL_FIRE_ALARM);

                    addActionKindSelectionView8.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView8);

                }

                if (attributeForTriggerConditionWL5 != null) {

                    // Group rows: for group n (instance n - 1) armed is position 7 + 2n with value
                    // 1 and disarmed is position 8 + 2n with value 0, so group 1 uses 9 and 10 and
                    // group 8 uses 23 and 24. The header shows the group number instead of the
                    // node name.
                    View addActionKindSelectionView9 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView9.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(9).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL5.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView14 = (TextView) addActionKindSelectionView9.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView14.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                    textView14 = (TextView) addActionKindSelectionView9.findViewById(R.id.list_trigger_row_selection_text);
                    textView14.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView9.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView9);

                    View addActionKindSelectionView10 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView10.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(10).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL5.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView15 = (TextView) addActionKindSelectionView10.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView15.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
                    textView15 = (TextView) addActionKindSelectionView10.findViewById(R.id.list_trigger_row_selection_text);
                    textView15.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView10.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView10);
                }

                if (attributeForTriggerConditionWL6 != null) {

                    View addActionKindSelectionView11 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView11.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(11).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL6.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView16 = (TextView) addActionKindSelectionView11.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView16.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                    textView16 = (TextView) addActionKindSelectionView11.findViewById(R.id.list_trigger_row_selection_text);
                    textView16.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView11.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView11);

                    View addActionKindSelectionView12 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView12.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(12).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL6.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView17 = (TextView) addActionKindSelectionView12.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView17.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
                    textView17 = (TextView) addActionKindSelectionView12.findViewById(R.id.list_trigger_row_selection_text);
                    textView17.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView12.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView12);
                }

                if (attributeForTriggerConditionWL7 != null) {

                    View addActionKindSelectionView13 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView13.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(13).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL7.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView18 = (TextView) addActionKindSelectionView13.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView18.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                    textView18 = (TextView) addActionKindSelectionView13.findViewById(R.id.list_trigger_row_selection_text);
                    textView18.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView13.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView13);

                    View addActionKindSelectionView14 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView14.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(14).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL7.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView19 = (TextView) addActionKindSelectionView14.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView19.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
                    textView19 = (TextView) addActionKindSelectionView14.findViewById(R.id.list_trigger_row_selection_text);
                    textView19.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView14.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView14);
                }

                if (attributeForTriggerConditionWL8 != null) {

                    View addActionKindSelectionView15 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView15.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(15).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL8.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView20 = (TextView) addActionKindSelectionView15.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView20.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                    textView20 = (TextView) addActionKindSelectionView15.findViewById(R.id.list_trigger_row_selection_text);
                    textView20.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView15.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView15);

                    View addActionKindSelectionView16 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView16.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(16).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL8.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView21 = (TextView) addActionKindSelectionView16.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView21.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
                    textView21 = (TextView) addActionKindSelectionView16.findViewById(R.id.list_trigger_row_selection_text);
                    textView21.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView16.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView16);
                }

                if (attributeForTriggerConditionWL9 != null) {

                    View addActionKindSelectionView17 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView17.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(17).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL9.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView22 = (TextView) addActionKindSelectionView17.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView22.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                    textView22 = (TextView) addActionKindSelectionView17.findViewById(R.id.list_trigger_row_selection_text);
                    textView22.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView17.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView17);

                    View addActionKindSelectionView18 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView18.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(18).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL9.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView23 = (TextView) addActionKindSelectionView18.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView23.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
                    textView23 = (TextView) addActionKindSelectionView18.findViewById(R.id.list_trigger_row_selection_text);
                    textView23.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView18.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView18);
                }

                if (attributeForTriggerConditionWL10 != null) {

                    View addActionKindSelectionView19 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView19.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(19).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL10.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView24 = (TextView) addActionKindSelectionView19.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView24.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                    textView24 = (TextView) addActionKindSelectionView19.findViewById(R.id.list_trigger_row_selection_text);
                    textView24.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView19.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView19);

                    View addActionKindSelectionView20 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView20.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(20).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL10.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView25 = (TextView) addActionKindSelectionView20.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView25.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
                    textView25 = (TextView) addActionKindSelectionView20.findViewById(R.id.list_trigger_row_selection_text);
                    textView25.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView20.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView20);
                }

                if (attributeForTriggerConditionWL11 != null) {

                    View addActionKindSelectionView21 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView21.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(21).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL11.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView26 = (TextView) addActionKindSelectionView21.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView26.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                    textView26 = (TextView) addActionKindSelectionView21.findViewById(R.id.list_trigger_row_selection_text);
                    textView26.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView21.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView21);

                    View addActionKindSelectionView22 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView22.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(22).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL11.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView27 = (TextView) addActionKindSelectionView22.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView27.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
                    textView27 = (TextView) addActionKindSelectionView22.findViewById(R.id.list_trigger_row_selection_text);
                    textView27.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView22.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView22);
                }

                if (attributeForTriggerConditionWL12 != null) {

                    View addActionKindSelectionView23 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView23.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(23).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL12.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView28 = (TextView) addActionKindSelectionView23.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView28.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                    textView28 = (TextView) addActionKindSelectionView23.findViewById(R.id.list_trigger_row_selection_text);
                    textView28.setText(R.string.DEVICES_ALARM_PANEL_ARMED);

                    addActionKindSelectionView23.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView23);

                    View addActionKindSelectionView24 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView24.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(24).toString(),
                            Integer.valueOf(attributeForTriggerConditionWL12.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView29 = (TextView) addActionKindSelectionView24.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView29.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
                    textView29 = (TextView) addActionKindSelectionView24.findViewById(R.id.list_trigger_row_selection_text);
                    textView29.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);

                    addActionKindSelectionView24.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView24);
                }

                break;
            }

            case 2006: { // UPDOWN

                Attribute attributeForTriggerCondition4 = null;

                for (Attribute attribute : clickedNode.getAttributes())
                    if (attribute.getAttributeType() == 135)
                        attributeForTriggerCondition4 = attribute;

                if (attributeForTriggerCondition4 != null) {

                    // Open, closed and stop rows carry values 0, 1 and 2 at positions 1 to 3.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition4.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });
                    TextView textView3 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView3.setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));

                    textView3 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView3.setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_OPEN);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition4.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView4 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView4.setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));

                    textView4 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView4.setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_CLOSED);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                    View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerCondition4.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(2).toString() });

                    TextView textView5 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView5.setText(getString(R.string.ATTRIBUTE_NAME_UPDOWN));

                    textView5 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);
                    textView5.setText(R.string.ATTRIBUTE_NAME_UPDOWN_VALUE_STOP);

                    addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView3);

                }

                break;
            }

            case 3026: { // INDOOR_OUTDOOR_CAMERA

                Attribute attributeForTriggerCondition5 = null;

                for (Attribute attribute : clickedNode.getAttributes())
                    if (attribute.getAttributeType() == 179) // surveillance on/off
                        attributeForTriggerCondition5 = attribute;

                if (attributeForTriggerCondition5 != null) {

                    // Surveillance on is position 1 with value 1, off is position 2 with value 0.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition5.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView4 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView4.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);

                    textView4 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView4.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition5.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView5 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView5.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);

                    textView5 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView5.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                }

                break;
            }

            case 3027: { // OUTDOOR_CAMERA

                Attribute attributeForTriggerCondition6 = null;
                Attribute attributeForTriggerCondition7 = null;

                for (Attribute attribute : clickedNode.getAttributes()) {

                    if (attribute.getAttributeType() == 179) // surveillance on/off
                        attributeForTriggerCondition6 = attribute;

                    if (attribute.getAttributeType() == 250) // floodlight
                        attributeForTriggerCondition7 = attribute;

                }

                if (attributeForTriggerCondition6 != null) {

                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition6.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView4 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView4.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);

                    textView4 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView4.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition6.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView5 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView5.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
                    textView5 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView5.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                }

                if (attributeForTriggerCondition7 != null) {

                    // Floodlight rows follow at positions 3 to 5 with values 0, 1 and 2, labelled
                    // off, on and auto.
                    View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerCondition7.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });
                    TextView textView6 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView6.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);

                    textView6 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);
                    textView6.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);

                    addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView3);

                    View addActionKindSelectionView4 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView4.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(),
                            Integer.valueOf(attributeForTriggerCondition7.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1).toString() });

                    TextView textView7 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView7.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                    textView7 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_text);
                    textView7.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);

                    addActionKindSelectionView4.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView4);

                    View addActionKindSelectionView5 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView5.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(5).toString(),
                            Integer.valueOf(attributeForTriggerCondition7.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(2).toString() });

                    TextView textView8 = (TextView) addActionKindSelectionView5.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView8.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
                    textView8 = (TextView) addActionKindSelectionView5.findViewById(R.id.list_trigger_row_selection_text);
                    textView8.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);

                    addActionKindSelectionView5.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView5);

                }

                break;
            }

            case 3029: { // target temperature

                Attribute attributeForTriggerCondition16 = null;

                for (Attribute attribute : clickedNode.getAttributes())
                    if (attribute.getAttributeType() == 6)
                        attributeForTriggerCondition16 = attribute;

                if (attributeForTriggerCondition16 != null) {

                    // The only row for this profile, at position 4, carries the attribute's
                    // current target value, which the selection handler hands to the slider.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(),
                            Integer.valueOf(attributeForTriggerCondition16.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(attributeForTriggerCondition16.getTargetValue()).toString() });

                    TextView textView12 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView12.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);

                    textView12 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView12.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);
                }

                break;
            }

            case 3030: { // HEATING NODE

                Attribute attributeforAction34 = null;

                for (Attribute attribute : clickedNode.getAttributes())
                    if (attribute.getAttributeType() == 127)
                        attributeforAction34 = attribute;

                if (attributeforAction34 != null) {

                    // Off and on rows with values 0.0 and 1.0 on the type-127 attribute; the 0.0
                    // and 1.0 branches of the restore scan for type 127 pair with these.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeforAction34.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0.0f).toString() });

                    TextView textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView6.setText(Functions.decodeUTF(clickedNode.getName()));

                    textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView6.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeforAction34.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(1.0f).toString() });

                    TextView textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView7.setText(Functions.decodeUTF(clickedNode.getName()));

                    textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView7.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);
                }

                break;
            }

            case 2002: { // ROLLERSHUTTER

                Attribute attributeForTriggerCondition8 = null;
                Attribute attributeForTriggerCondition9 = null;

                for (Attribute attribute : clickedNode.getAttributes()) {

                    if (attribute.getAttributeType() == 15) // position
                        attributeForTriggerCondition8 = attribute;

                    if (attribute.getAttributeType() == 113) // slat position
                        attributeForTriggerCondition9 = attribute;

                }

                if (attributeForTriggerCondition8 != null) {

                    // Position rows: open is value 0 at position 1, closed is 100 at position 2,
                    // and position 3 carries the current target value for the slider.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition8.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });

                    TextView textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView6.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));

                    textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);

                    textView6.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition8.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(100).toString() });

                    TextView textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView7.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));

                    textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);

                    textView7.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                    View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerCondition8.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(attributeForTriggerCondition8.getTargetValue()).toString() });

                    TextView textView8 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView8.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));

                    textView8 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);

                    textView8.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);

                    addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView3);
                }

                if (attributeForTriggerCondition9 != null) {

                    View addActionKindSelectionView4 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    // Slat rows reuse position 3 for their slider row; the attribute ID in element
                    // 2 keeps them apart from the position attribute's row, and the highlight
                    // logic tells them apart by view.
                    addActionKindSelectionView4.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerCondition9.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(attributeForTriggerCondition9.getTargetValue()).toString() });

                    TextView textView9 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView9.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));

                    textView9 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_text);
                    textView9.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);

                    addActionKindSelectionView4.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView4);

                    View addActionKindSelectionView5 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView5.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(),
                            Integer.valueOf(attributeForTriggerCondition9.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(0).toString() });
                    TextView textView10 = (TextView) addActionKindSelectionView5.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView10.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));

                    textView10 = (TextView) addActionKindSelectionView5.findViewById(R.id.list_trigger_row_selection_text);
                    textView10.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);

                    addActionKindSelectionView5.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView5);

                    View addActionKindSelectionView6 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView6.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(5).toString(),
                            Integer.valueOf(attributeForTriggerCondition9.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(100).toString() });
                    TextView textView11 = (TextView) addActionKindSelectionView6.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView11.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));

                    textView11 = (TextView) addActionKindSelectionView6.findViewById(R.id.list_trigger_row_selection_text);
                    textView11.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);

                    addActionKindSelectionView6.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView6);
                }

                break;
            }

            case 3024: { // LIGHT PRESENCE

                Attribute attributeForTriggerCondition10 = null;

                for (Attribute attribute : clickedNode.getAttributes())
                    if (attribute.getAttributeType() == 127) // HVAC mode
                        attributeForTriggerCondition10 = attribute;

                if (attributeForTriggerCondition10 != null) {

                    // Mode rows carry 31.0, 33.0 and 34.0 at positions 1 to 3, the same values the
                    // temperature sensor profile and both group categories use.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition10.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(31.0f).toString() });

                    TextView textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView6.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);

                    textView6 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView6.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition10.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(33.0f).toString() });

                    TextView textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView7.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);

                    textView7 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView7.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                    View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerCondition10.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(34.0f).toString() });

                    TextView textView8 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView8.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);

                    textView8 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);
                    textView8.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);

                    addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView3);
                }

                break;
            }

            case 3006: { // TEMPERATURE SENSOR

                Attribute attributeForTriggerCondition11 = null;
                Attribute attributeForTriggerCondition12 = null;

                for (Attribute attribute : clickedNode.getAttributes()) {
                    if (attribute.getAttributeType() == 6) // Target
                                                           // Temperature
                        attributeForTriggerCondition12 = attribute;

                    if (attribute.getAttributeType() == 127) // HVAC mode
                        attributeForTriggerCondition11 = attribute;
                }

                // HVAC mode bloc
                if (attributeForTriggerCondition11 != null) {

                    // Same mode rows and values as the previous profile, so the selection handler
                    // treats positions up to 3 alike for both.
                    addActionKindSelectionView.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(),
                            Integer.valueOf(attributeForTriggerCondition11.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(31.0f).toString() });
                    TextView textView8 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView8.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);

                    textView8 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                    textView8.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);

                    addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView);

                    View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(),
                            Integer.valueOf(attributeForTriggerCondition11.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(33.0f).toString() });

                    TextView textView9 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView9.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                    textView9 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                    textView9.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);

                    addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView2);

                    View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(),
                            Integer.valueOf(attributeForTriggerCondition11.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(34.0f).toString() });

                    TextView textView10 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView10.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
                    textView10 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);
                    textView10.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);

                    addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView3);
                }

                // TargetTemperatur bloc
                if (attributeForTriggerCondition12 != null) {

                    View addActionKindSelectionView4 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
                    // Position 4, as for profile 3029, so the selection handler's test for
                    // positions above 3 sends both profiles to the slider.
                    addActionKindSelectionView4.setTag(new String[] { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(),
                            Integer.valueOf(attributeForTriggerCondition12.getAttributeID()).toString(), Integer.valueOf(1).toString(),
                            Float.valueOf(attributeForTriggerCondition12.getTargetValue()).toString() });

                    TextView textView12 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_header_text);
                    textView12.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);

                    textView12 = (TextView) addActionKindSelectionView4.findViewById(R.id.list_trigger_row_selection_text);
                    textView12.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);

                    addActionKindSelectionView4.setOnClickListener(actionSelectionKindListener);
                    absolutLineralLayout.addView(addActionKindSelectionView4);
                }

                break;
            }
            }

            break;

        case 3: { // Notification

            // The single notification row: kind 3, position 1, attribute ID 0 and value 0.0; the
            // replay searches for exactly this kind and position.
            addActionKindSelectionView.setTag(new String[] { Integer.valueOf(3).toString(), Integer.valueOf(1).toString(),
                    Integer.valueOf(0).toString(), Integer.valueOf(0).toString(), Float.valueOf(0.0f).toString() });
            TextView textView = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
            textView.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification);
            textView = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
            textView.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_NOTIFICATION_ALL_USERS);
            addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
            absolutLineralLayout.addView(addActionKindSelectionView);

            break;
        }

        case 4: // Group

            // Groups of any category other than 100 and 101 get no rows.
            switch (clickedGroup.getCategory()) {
            case 100: {

                // Group rows carry attribute ID 0; the selection handler stores an attribute type
                // chosen by category and position instead.
                addActionKindSelectionView.setTag(new String[] { Integer.valueOf(4).toString(), Integer.valueOf(1).toString(),
                        Integer.valueOf(0).toString(), Integer.valueOf(1).toString(), Float.valueOf(31.0f).toString() });
                TextView textView13 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                textView13.setText(getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
                textView13 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                textView13.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                absolutLineralLayout.addView(addActionKindSelectionView);

                View addActionKindSelectionView2 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                addActionKindSelectionView2.setTag(new String[] { Integer.valueOf(4).toString(), Integer.valueOf(2).toString(),
                        Integer.valueOf(0).toString(), Integer.valueOf(1).toString(), Float.valueOf(33.0f).toString() });
                TextView textView14 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_header_text);
                textView14.setText(getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
                textView14 = (TextView) addActionKindSelectionView2.findViewById(R.id.list_trigger_row_selection_text);
                textView14.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                addActionKindSelectionView2.setOnClickListener(actionSelectionKindListener);
                absolutLineralLayout.addView(addActionKindSelectionView2);

                View addActionKindSelectionView3 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                addActionKindSelectionView3.setTag(new String[] { Integer.valueOf(4).toString(), Integer.valueOf(3).toString(),
                        Integer.valueOf(0).toString(), Integer.valueOf(1).toString(), Float.valueOf(34.0f).toString() });
                TextView textView15 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_header_text);
                textView15.setText(getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
                textView15 = (TextView) addActionKindSelectionView3.findViewById(R.id.list_trigger_row_selection_text);
                textView15.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                addActionKindSelectionView3.setOnClickListener(actionSelectionKindListener);
                absolutLineralLayout.addView(addActionKindSelectionView3);

                break;
            }

            case 101: {
                addActionKindSelectionView.setTag(new String[] { Integer.valueOf(4).toString(), Integer.valueOf(1).toString(),
                        Integer.valueOf(0).toString(), Integer.valueOf(1).toString(), Float.valueOf(31.0f).toString() });
                TextView textView17 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
                textView17.setText(getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
                textView17 = (TextView) addActionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
                textView17.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                addActionKindSelectionView.setOnClickListener(actionSelectionKindListener);
                absolutLineralLayout.addView(addActionKindSelectionView);

                View addActionKindSelectionView6 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                addActionKindSelectionView6.setTag(new String[] { Integer.valueOf(4).toString(), Integer.valueOf(2).toString(),
                        Integer.valueOf(0).toString(), Integer.valueOf(1).toString(), Float.valueOf(33.0f).toString() });
                TextView textView18 = (TextView) addActionKindSelectionView6.findViewById(R.id.list_trigger_row_selection_header_text);
                textView18.setText(getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
                textView18 = (TextView) addActionKindSelectionView6.findViewById(R.id.list_trigger_row_selection_text);
                textView18.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                addActionKindSelectionView6.setOnClickListener(actionSelectionKindListener);
                absolutLineralLayout.addView(addActionKindSelectionView6);

                View addActionKindSelectionView7 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                addActionKindSelectionView7.setTag(new String[] { Integer.valueOf(4).toString(), Integer.valueOf(3).toString(),
                        Integer.valueOf(0).toString(), Integer.valueOf(1).toString(), Float.valueOf(34.0f).toString() });
                TextView textView19 = (TextView) addActionKindSelectionView7.findViewById(R.id.list_trigger_row_selection_header_text);
                textView19.setText(getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
                textView19 = (TextView) addActionKindSelectionView7.findViewById(R.id.list_trigger_row_selection_text);
                textView19.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                addActionKindSelectionView7.setOnClickListener(actionSelectionKindListener);
                absolutLineralLayout.addView(addActionKindSelectionView7);
                View addActionKindSelectionView8 = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

                // The temperature row starts at 20.0, which becomes the slider start in add mode;
                // the replay overwrites it with the stored value.
                addActionKindSelectionView8.setTag(new String[] { Integer.valueOf(4).toString(), Integer.valueOf(4).toString(),
                        Integer.valueOf(0).toString(), Integer.valueOf(1).toString(), Float.valueOf(20.0f).toString() });
                TextView textViewNr8 = (TextView) addActionKindSelectionView8.findViewById(R.id.list_trigger_row_selection_header_text);
                textViewNr8.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
                textViewNr8 = (TextView) addActionKindSelectionView8.findViewById(R.id.list_trigger_row_selection_text);
                textViewNr8.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
                addActionKindSelectionView8.setOnClickListener(actionSelectionKindListener);
                absolutLineralLayout.addView(addActionKindSelectionView8);

                break;
            }
            }

            break;
        }
        // The container is added even when empty, so the scroll view always has one child for the
        // undo handlers to remove.
        HomeegramActionSelectionhorizontalScrollView.addView(absolutLineralLayout);
    }

    /**
     * Opens the slider for a device attribute and sets action's value to the slider's start value
     * at once, since the listener only writes on release. Whole-number types map one slider step
     * to one unit, half-step types map two steps to one unit, and the mode travels on the
     * SeekBar's tag. The one SeekBar is shared with showSeekbarForGroupActionLayout and each call
     * replaces its listener.
     */
    private void showSeekbarLayout(final Attribute attributeParameter) {

        // The deep copy fixes minimum, maximum and unit for the listener even if the attribute's
        // target value is changed later.
        final Attribute attributeTemp = attributeParameter.getDeepValueCopy();

        final RelativeLayout actionKindSelectionSetSeekBarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(animationDuration);
        actionKindSelectionSetSeekBarLayout.startAnimation(alpha);
        actionKindSelectionSetSeekBarLayout.setVisibility(View.VISIBLE);
        // show the bottom line below the seekbar view
        bottemView = (ImageView) findViewById(R.id.bottemView);

        if (bottemView.getVisibility() == View.GONE)
            bottemView.setVisibility(View.VISIBLE);

        SeekBar bar = (SeekBar) actionKindSelectionSetSeekBarLayout.findViewById(R.id.seekBar1);

        TextView nodeNameInSeekBarText = (TextView) findViewById(R.id.add_action_kind_selection_set_node_name_in_seekbar_text);
        nodeNameInSeekBarText.setText(Functions.decodeUTF(clickedNode.getName()));

        String value = "";
        float tempValue = 0;

        // A target more than half a unit below the minimum starts at the minimum: with minimum 5,
        // a target of 4.4 gives 4.9, not above 5, so 5 is used, while 4.6 gives 5.1 and is passed
        // to Functions.roundToHalf.
        if (attributeTemp.getTargetValue() + 0.5 > attributeTemp.getMinimum())
            tempValue = Functions.roundToHalf((float) attributeTemp.getTargetValue());
        else
            tempValue = (float) attributeTemp.getMinimum();

        int tag = 0; // 0 -> whole numbers, 1 -> half steps

        // Types 5, 6, 7 and 3029 use half steps and a one-decimal label; 2, 3, 15, 20, 65 and 113
        // use whole numbers; any other type keeps whole-number steps with an empty label.
        switch (attributeTemp.getAttributeType()) {
        case 5:
        case 6:
        case 7:
        case 3029:

            value = "= " + Functions.round(tempValue, 1) + " " + Functions.decodeUTF(attributeTemp.getUnit());
            tag = 1;
            break;

        case 2:
        case 3:
        case 15:
        case 20:
        case 65:
        case 113:

            value = "= " + (int) Functions.round(tempValue, 0) + " " + Functions.decodeUTF(attributeTemp.getUnit());

            // For position and slat the ends of the range are shown as the closed and open texts,
            // but only when the formatted text has exactly the form = 100 % or = 0 %, that is with
            // a unit that decodes to %.
            if (attributeParameter.getAttributeType() == 113 || attributeParameter.getAttributeType() == 15) {

                if (!TextUtils.isEmpty(value) && value.contains("= 100 %"))
                    value = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);

                else if (!TextUtils.isEmpty(value) && value.contains("= 0 %"))
                    value = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
            }

            break;

        default:
            break;
        }

        // value is reassigned above, so a final copy is made for the posted Runnable.
        final String value2Start = value;
        // The label is written 50 ms later through a new Handler on the calling thread's looper,
        // so any text set in between is replaced by the start value.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                TextView valueInSeekBarText = (TextView) actionKindSelectionSetSeekBarLayout.findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);

                valueInSeekBarText.setText(value2Start);
            }
        }, 50);

        // tag is assigned more than once, so the anonymous listener cannot capture it; storing it
        // on the SeekBar passes the mode along, and the listener reads it back with an Integer
        // cast.
        bar.setTag(tag);

        // Mode 0 with minimum 0, maximum 100 and target 37 gives max 100 and progress 37; mode 1
        // with minimum 4, maximum 30 and target 21.5 gives max 52 and progress 35. Progress comes
        // from the raw target rather than the clamped start, and SeekBar clamps it into 0 to max.
        switch (tag) {
        case 0:
            bar.setMax((int) ((attributeTemp.getMaximum() - attributeTemp.getMinimum())));
            bar.setProgress((int) (attributeTemp.getTargetValue() - attributeTemp.getMinimum()));
            action.getHomeegramActionAttribute().setValue((int) Functions.round(tempValue, 0));
            break;

        case 1:
            bar.setMax((int) ((attributeTemp.getMaximum() - attributeTemp.getMinimum()) * 2));
            bar.setProgress((int) ((attributeTemp.getTargetValue() - attributeTemp.getMinimum()) * 2));
            action.getHomeegramActionAttribute().setValue(Functions.round(tempValue, 1));
            break;

        default:
            break;
        }

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            TextView tx = null;

            // Only releasing the thumb writes the value; dragging updates the label alone.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int tag = Integer.valueOf((Integer) seekBar.getTag());

                switch (tag) {
                case 0: // round(x)
                    // Progress plus minimum, rounded to a whole number: with minimum 16, progress
                    // 5 gives 21.
                    action.getHomeegramActionAttribute().setValue((int) Functions.round(seekBar.getProgress() + (float) attributeTemp.getMinimum(), 0));
                    break;
                case 1: // roundToHalf(x / (max - min) * (max - min) / 2 + min)
                    // The range terms cancel, so this is progress / 2 + minimum before rounding:
                    // with minimum 4, progress 33 gives 20.5.
                    action.getHomeegramActionAttribute().setValue(
                            Functions.roundToHalf((float) seekBar.getProgress()
                                    / (float) (attributeTemp.getMaximum() - attributeTemp.getMinimum())
                                    * (float) (attributeTemp.getMaximum() - attributeTemp.getMinimum()) / 2
                                    + (float) attributeTemp.getMinimum()));
                    break;
                default:
                    break;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Repeats the arithmetic of onStopTrackingTouch for the label, so the text shown while
            // dragging is the value that release will store.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                int tag = Integer.valueOf((Integer) seekBar.getTag());
                String value2;

                tx = (TextView) findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);

                switch (tag) {
                case 1:
                    value2 = "= "
                            + Functions.roundToHalf((float) progress / (float) (attributeTemp.getMaximum() - attributeTemp.getMinimum())
                                    * (float) (attributeTemp.getMaximum() - attributeTemp.getMinimum()) / 2 + (float) attributeTemp.getMinimum()) + " "
                            + Functions.decodeUTF(attributeTemp.getUnit());
                    break;
                default:
                    value2 = "= " + (int) Functions.round(progress + (float) attributeTemp.getMinimum(), 0) + " "
                            + Functions.decodeUTF(attributeTemp.getUnit());
                    break;
                }

                // Same end-of-range texts for position and slat as in the initial label.
                if (attributeParameter.getAttributeType() == 113 || attributeParameter.getAttributeType() == 15) {

                    if (!TextUtils.isEmpty(value2) && value2.contains("= 100 %"))
                        value2 = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);

                    else if (!TextUtils.isEmpty(value2) && value2.contains("= 0 %"))
                        value2 = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
                }

                if (tx != null)
                    tx.setText(value2);
            }
        });

    }

    /**
     * Opens the slider for a group temperature. Groups carry no attribute of their own, so range
     * and unit come from the target-temperature attribute (type 6) of the first node with profile
     * 3006 that has one; with no such node an empty Attribute is used. The start is value1 unless
     * it lies half a unit or more below the minimum, and action's group value is set at once to
     * the rounded start.
     */
    private void showSeekbarForGroupActionLayout(final float value1) {

        Attribute targetTemperatureAttributeTemp = null;

        // The loop stops at the first profile-3006 node for which getSpecialAttribute returns an
        // attribute; a 3006 node without one lets the search go on.
        for (Node item : apiLocalDate.getNodes()) {
            if (item.getProfile() == 3006) // Temperatur sensor
                targetTemperatureAttributeTemp = Functions.getSpecialAttribute(item, 6);

            if (targetTemperatureAttributeTemp != null)
                break;
        }

        if (targetTemperatureAttributeTemp == null)
            targetTemperatureAttributeTemp = new Attribute();

        // The listener reads minimum, maximum and unit from this copy.
        final Attribute targetTemperatureAttributeFinal = targetTemperatureAttributeTemp.getDeepValueCopy();

        final RelativeLayout actionKindSelectionSetSeekBarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(animationDuration);
        actionKindSelectionSetSeekBarLayout.startAnimation(alpha);
        actionKindSelectionSetSeekBarLayout.setVisibility(View.VISIBLE);
        // show the bottom line below the seekbar view
        bottemView = (ImageView) findViewById(R.id.bottemView);

        if (bottemView.getVisibility() == View.GONE)
            bottemView.setVisibility(View.VISIBLE);

        SeekBar bar = (SeekBar) actionKindSelectionSetSeekBarLayout.findViewById(R.id.seekBar1);

        TextView nodeNameInSeekBarText = (TextView) findViewById(R.id.add_action_kind_selection_set_node_name_in_seekbar_text);
        // The slider header shows the group's name instead of a node name.
        nodeNameInSeekBarText.setText(Functions.decodeUTF(clickedGroup.getGroupName()));

        float tempValue = 0;

        // Unlike the device slider, value1 is not passed through roundToHalf here, and progress is
        // computed from the clamped start: minimum 5, maximum 30 and value1 20 give max 50 and
        // progress 30.
        if (value1 + 0.5 > targetTemperatureAttributeTemp.getMinimum())
            tempValue = value1;
        else
            tempValue = (float) targetTemperatureAttributeTemp.getMinimum();

        // The group label always uses one decimal, matching the half-step mapping below.
        final String value = "= " + Functions.round(tempValue, 1) + " " + Functions.decodeUTF(targetTemperatureAttributeTemp.getUnit());

        new Handler().postDelayed(new Runnable() {
            public void run() {
                TextView valueInSeekBarText = (TextView) actionKindSelectionSetSeekBarLayout.findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);
                valueInSeekBarText.setText(value);
            }
        }, 50);

        bar.setMax((int) ((targetTemperatureAttributeTemp.getMaximum() - targetTemperatureAttributeTemp.getMinimum()) * 2));

        bar.setProgress((int) ((tempValue - targetTemperatureAttributeTemp.getMinimum()) * 2));
        action.getHomeegramActionGroup().setValue(Functions.round(tempValue, 1));

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            TextView tx = null;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same arithmetic as the device half-step mode: progress / 2 + minimum, so
                // progress 31 with minimum 5 gives 20.5 before rounding.
                action.getHomeegramActionGroup().setValue(
                        Functions.roundToHalf((float) seekBar.getProgress() / (float) (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum())
                                * (float) (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) / 2
                                + (float) targetTemperatureAttributeFinal.getMinimum()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                tx = (TextView) findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);

                // The label while dragging uses the same expression, so it shows what release will
                // store.
                String value2 = "= "
                        + Functions.roundToHalf((float) progress
                                / (float) (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum())
                                * (float) (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) / 2
                                + (float) targetTemperatureAttributeFinal.getMinimum()) + " " + Functions.decodeUTF(targetTemperatureAttributeFinal.getUnit());

                if (tx != null)
                    tx.setText(value2);
            }
        });
    }

}
