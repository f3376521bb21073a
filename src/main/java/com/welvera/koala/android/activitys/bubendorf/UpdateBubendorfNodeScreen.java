/*
 * Provides an edit screen for one device node, loaded from local data by the "nodeID" intent
 * extra. It shows the node's name, groups, favorite state and voice-control options, and lets the
 * user save, toggle favorite, open the group, icon or configuration screens, or start deletion.
 * Saving sends updateNode and then brings the node's group relationships in line with the
 * selection. The screen waits for websocket broadcasts in the inner receiver, which closes it when
 * a matching node notification arrives. The two request flags decide which notifications count as
 * replies, and isProcessFinished keeps the background abort timer from closing the screen after a
 * reply.
 */
package com.welvera.koala.android.activitys.bubendorf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeIconScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeModeTemperatureScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeShutterUpAndDownTimeScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.ExtensionsManager;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class UpdateBubendorfNodeScreen extends AppCompatActivity {

    /**
     * Shared settings instance. Its selectedGroupsInSelectGroupsScreen list holds the groups being
     * edited and is shared with the group-selection screen; isSimulationMode is passed along to
     * the API calls.
     */
    WelveraSettings settings;
    /**
     * Node being edited. Matching notifications replace it with a fresh copy from local data, and
     * save, favorite and voice toggles change it in place before sending updateNode.
     */
    Node node;
    APICoreCommunication apiCoreCommunication;
    APILocalData apiLocalData;
    EditText nodeNameET;
    TextView nodesInGroupNameTV;
    /**
     * Group label built in onResume: either the empty-groups string or the group names joined with
     * ", ".
     */
    String nodesInGroupName = "";
    TextView favoriteText;
    /**
     * Read from the "nodeID" intent extra and defaults to 0 when the extra is missing.
     */
    int nodeID;
    RelativeLayout screen;
    /**
     * Touch-blocking overlay added to the screen on save or force delete. The delete-warning
     * handlers remove it again.
     */
    View progressOverlay = null;
    Handler guiHandler;
    SharedPreferences pref;
    /**
     * Text view inside the force-delete overlay. It is assigned only in the force-delete OK
     * handler, before sendDeleteNodeRequestBefore is set, so the receiver's delete branches can
     * use it.
     */
    TextView dialogText;
    /**
     * abortTimer multiplies these by 1000, so the update wait is 10000 ms and the delete wait is
     * 60000 ms.
     */
    int abortTimeInSecForUpdate = 10;
    int abortTimeInSecForDeleting = 60;
    /**
     * Set only when a force delete starts. It routes message types 20, 10 and 2 to the delete
     * handling, and back or up then cancels the removal.
     */
    boolean sendDeleteNodeRequestBefore = false;
    /**
     * Set when save is pressed, so that the next type 10 notification for this node is taken as
     * the confirmation and closes the screen.
     */
    boolean sendUpdateNodeRequestBefore = false;
    /**
     * Read by the abort timer thread once it wakes up. If the flag is true, the timer does not
     * close the screen.
     */
    boolean isProcessFinished = false;
    /**
     * Holds the groups the node belonged to when save was pressed; it is reloaded from local data
     * at that point.
     */
    ArrayList<Group> oldGroups = new ArrayList<Group>();
    AlertDialog alertDialogDelete;
    /**
     * Decoded phonetic name. The nickname field's watcher updates it, and save writes it into the
     * node.
     */
    String phoneticName;


    /**
     * Runs on every broadcast of the websocket notification action but only handles payload
     * messages. The branch depends on the message type and on the request flags, and the first
     * match wins: a type 10 message during a delete reaches only the progress branch, never the
     * update or refresh branch. Any exception, such as missing extras, is caught and printed.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                String intentTypeText;
                if (action.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    intentTypeText = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (intentTypeText.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // we have a payload, we need to find the type
                        JSONObjectBuilder builder = new JSONObjectBuilder();

                        String pl = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        // The numeric message type picks which JSONObjectBuilder parser is used on
                        // the same payload below.
                        int type = apiCoreCommunication.getWebsocketMessageType(pl);

                        // During a delete, a type 20 payload is parsed as a list of nodes. The
                        // node counts as deleted when no entry carries its ID; for example, a list
                        // with IDs 3 and 7 while editing node 5 closes the screen.
                        if (type == 20 && sendDeleteNodeRequestBefore) {

                            ArrayList<Node> devices = builder.createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // If the list cannot be parsed, nothing happens and the screen keeps
                            // waiting for a later message or the abort timer.
                            if (devices != null) {
                                boolean deleted = true;
                                for (Node n : devices) {
                                    if (n.getNodeID() == node.getNodeID()) {
                                        deleted = false;
                                    }
                                }


                                if (deleted) {
// node deleted send response
                                    isProcessFinished = true;
                                    // The shared selection is emptied before closing; onCreate
                                    // refills it the next time this screen opens.
                                    settings.selectedGroupsInSelectGroupsScreen.clear();
                                    finish();
                                    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                                }
                            }
                        } else if (type == 10 && sendDeleteNodeRequestBefore) {
                            // During a delete, a type 10 notification for this node only changes
                            // the overlay text when its status is 9. The screen stays open.
                            Node nod = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (nod != null) {
                                if (nod.getNodeID() == node.getNodeID()) {
                                    if (nod.getStatus() == 9) {
                                        //showing delete in progress
                                        guiHandler.post(new Runnable() {
                                            public void run() {
dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_IN_PROGRESS);


                                            }
                                        });

                                    }
                                }
                            }
                        } else if (type == 10 && sendUpdateNodeRequestBefore) {
                            // While a save is pending, any type 10 notification carrying this
                            // node's ID counts as the reply, whatever its contents.
                            Node nod = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (nod != null) {
                                if (nod.getNodeID() == node.getNodeID()) {
                                    // node changed send response
                                    isProcessFinished = true;
                                    settings.selectedGroupsInSelectGroupsScreen.clear();
                                    finish();
                                    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                                }
                            }

                        } else if (type == 13) {

                            // A type 13 payload is parsed as an attribute. Only attributes of this
                            // node trigger a reload from local data and a redraw of the icon and
                            // control rows.
                            Attribute attribute = builder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            boolean hasSimpleLock = false;
                            if (attribute != null) {

                                if (node.getNodeID() == attribute.getNodeID()) {
                                    // The node is reloaded before redrawing so the rows show the
                                    // state local data holds after the change.
                                    node = apiLocalData.getNode(node.getNodeID());
                                    View at = null;
                                    HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
                                    HelperFunctions.setRowControlInUpdateDeviceScreen(at, screen, hasSimpleLock, node, getApplicationContext());

                                }
                            }
                        } else if (type == 10) {

                            // With no request pending, a type 10 notification for this node
                            // refreshes the rows. The icon and control rows use the parsed node,
                            // while the field and the voice section use the copy reloaded from
                            // local data.
                            Node nod = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            View at = null;
                            boolean hasSimpleLock = false;

                            if (nod != null) {
                                if (node.getNodeID() == nod.getNodeID()) {
                                    node = apiLocalData.getNode(node.getNodeID());
                                    HelperFunctions.setRowIconUpdateDeviseScreen(screen, nod, getApplicationContext());
                                    HelperFunctions.setRowControlInUpdateDeviceScreen(at, screen, hasSimpleLock, nod, getApplicationContext());
                                    setVoiceControlLayout();
                                }
                            }

                        } else if (type == 2 && sendDeleteNodeRequestBefore == true) {

                            // warnings will be send all the time. Only handle warnings if we performed a delete
                            Warning warning = builder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if (warning != null) {
                                if (warning.getCode() == 112) {
                                    guiHandler.post(new Runnable() {
                                        public void run() {
dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
                                        }
                                    });
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
screen.removeView(progressOverlay);
                                            screen.requestLayout();
                                            // Clearing the flag stops later type 20 and type 10
                                            // messages from being treated as delete replies.
                                            sendDeleteNodeRequestBefore = false;
                                            // Setting this stops the still-running 60 second abort
                                            // timer from closing the screen while the dialog is
                                            // up.
                                            isProcessFinished = true;
showForceDeleteDialog();
                                        }
                                    }, 2000);

                                } else if (warning.getCode() == 114) {


                                    guiHandler.post(new Runnable() {
                                        public void run() {
dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
                                        }
                                    });
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
screen.removeView(progressOverlay);
                                            screen.requestLayout();
                                            sendDeleteNodeRequestBefore = false;
                                            isProcessFinished = true;
showForceDeleteDialog();
                                        }
                                    }, 2000);
                                } else if (warning.getCode() == 113) {

                                    guiHandler.post(new Runnable() {
                                        public void run() {
dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
                                        }
                                    });
                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
screen.removeView(progressOverlay);
                                            screen.requestLayout();
                                            sendDeleteNodeRequestBefore = false;
                                            isProcessFinished = true;
                                        }
                                    }, 2000);
                                }

                            }


                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or unknown ID leaves node null. The screen then closes before any layout is
        // set or the receiver is registered.
        nodeID = getIntent().getIntExtra("nodeID", 0);
        apiLocalData =  APILocalData.getAPILocalDataReference(getApplicationContext());
        node = apiLocalData.getNode(nodeID);
        if (node == null) {
            finish();
            return;
        }
        // The decoded phonetic name is kept as the starting value of the nickname field and the
        // value compared against on save.
        phoneticName = Functions.decodeUTF(node.getPhoneticName());

        // Profile 2002 gets the layout variant with a progress bar and a white, rounded,
        // indeterminate drawable. Every other profile gets the plain layout.
        if (node != null && node.getProfile() == 2002 || (node !=null &&node.getProfile() == 2002)) {
            setContentView(R.layout.update_knx_node_with_progressbar_screen);
            ProgressBar progressBar =  (ProgressBar) findViewById(R.id.progressbar);
            CircularProgressDrawable drawable = new CircularProgressDrawable.Builder(getApplicationContext())
                    .color(Color.parseColor("#ffffff"))
                    .sweepSpeed(1f)
                    .strokeWidth(6f)
                    .style(CircularProgressDrawable.Style.ROUNDED)
                    .build();

            progressBar.setIndeterminateDrawable(drawable);

        }else{
            setContentView(R.layout.update_knx_node_screen);
        }

        settings = WelveraSettings.getSettingsRef();
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
        favoriteText = (TextView) findViewById(R.id.favoriteRoomNodeText);
        guiHandler = new Handler();
        pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        nodeNameET = (EditText) findViewById(R.id.update_node_screen_edittext);


        if (node != null) {
            // Seeds the shared selection with the node's current groups, so onResume and the
            // group-selection screen start from the saved membership.
            settings.selectedGroupsInSelectGroupsScreen.clear();
            settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));

        // A favorite value above 0 means the node is already a favorite, so the label offers
        // removal.
        if(node.getFavorite() > 0){
            favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
        }else{
            favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
        }

            nodeNameET.setText(Functions.decodeUTF(node.getName()));
            HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
        }


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);




            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color));


            actionBar.setBackgroundDrawable(colorDrawable);
            actionBar.setTitle(Functions.decodeUTF(node.getName()));
        }
        // Unregistered in onDestroy, which catches the IllegalArgumentException for the case where
        // onCreate returned early without registering.
        this.registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // alertDialogDelete is null until the delete dialog has been built once, so the
            // exception thrown before that is caught and printed.
            alertDialogDelete.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This block only ever hides the delete row, never shows it again. It relies on the row
        // being visible in the layout.
        if (!WelveraSettings.getSettingsRef().isSimulationMode) {

            if (!HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext())) {
                if (HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 1) {
                    if (HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 2) {
                        // only local admins and users with role 1 or 2 are allowed to delete
                        findViewById(R.id.deleteNode).setVisibility(View.GONE);
                    }
                }
            }

        } else {
            findViewById(R.id.deleteNode).setVisibility(View.GONE);
        }

        // Runs on every resume, so groups picked in the selection screen show up here through the
        // shared list. For example, groups "Kitchen" and "Hall" become "Kitchen, Hall".
        if (settings.selectedGroupsInSelectGroupsScreen.size() == 0) {
            nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
        } else {
            nodesInGroupName = "";
            boolean firstGroup = false;
            for (Group g : settings.selectedGroupsInSelectGroupsScreen) {
                if (!firstGroup) {
                    nodesInGroupName += Functions.decodeUTF(g.getGroupName());
                    firstGroup = true;
                } else {
                    nodesInGroupName += ", " + Functions.decodeUTF(g.getGroupName());
                }

            }
        }

        nodesInGroupNameTV.clearComposingText();
        nodesInGroupNameTV.setText(nodesInGroupName);

        // These rows are hidden for every node shown by this screen, whatever its profile.
        findViewById(R.id.configure_node_layout).setVisibility(View.GONE);
        findViewById(R.id.warnings_header_layout).setVisibility(View.GONE);
        findViewById(R.id.battery_layout).setVisibility(View.GONE);
        findViewById(R.id.window_state_layout).setVisibility(View.GONE);
        findViewById(R.id.mounted_state_layout).setVisibility(View.GONE);
        findViewById(R.id.list_row_icon_detail).setVisibility(View.GONE);

        // Re-evaluated on each resume, so changes to the service settings made elsewhere are
        // reflected.
        setVoiceControlLayout();


    }

    @Override
    protected void onDestroy() {
        try {
            this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The up button behaves like back: it cancels a pending removal, empties the shared
            // selection and closes the screen.
            case android.R.id.home:
                isProcessFinished = true;
                if (sendDeleteNodeRequestBefore) {
                    cancelDeleteNode();
                }
                settings.selectedGroupsInSelectGroupsScreen.clear();
                finish();
                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                return true;

            // Save: the overlay is clickable so it takes the touches and blocks the form until the
            // screen closes.
            case R.id.action_item_text:
                screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                progressOverlay = inflater.inflate(R.layout.dialog_screen_only_progress, null);
                progressOverlay.setClickable(true);
                screen.addView(progressOverlay);

                // savedGroups ends up holding the selected groups whose IDs were not among the
                // node's groups at save time.
                ArrayList<Group> savedGroups = new ArrayList<Group>();

                oldGroups = apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
                savedGroups.addAll(settings.selectedGroupsInSelectGroupsScreen);
                for (Group old : oldGroups) {

                    for (Group newg : settings.selectedGroupsInSelectGroupsScreen) {
                        if (old.getGroupID() == newg.getGroupID()) {
                            savedGroups.remove(newg);
                        }
                    }
                }

                // The flag is set before updateNode is sent, so a notification that arrives
                // quickly is already seen as the reply.
                sendUpdateNodeRequestBefore = true;


                    // The name is taken raw from the field. Both phonetic branches leave the plain
                    // text of phoneticName in the node, because the else branch runs only when the
                    // stored decoded value already equals it.
                    node.setName(nodeNameET.getText().toString());
                if (!TextUtils.equals(Functions.decodeUTF(node.getPhoneticName()), phoneticName)) {
                    node.setPhoneticName(phoneticName);
                } else {
                    node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
                }

                // A non-zero result closes the screen at once. Zero starts the 10 second abort
                // timer and then syncs relationships, while the receiver waits for the confirming
                // notification.
                if (apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0) {
                    isProcessFinished = true;
                    settings.selectedGroupsInSelectGroupsScreen.clear();
                    UpdateBubendorfNodeScreen.this.finish();
                    UpdateBubendorfNodeScreen.this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

                } else {
                    abortTimer(abortTimeInSecForUpdate);
                    ArrayList<Relationship> relationships = new ArrayList<Relationship>();
                    ArrayList<Relationship> tempRemove = new ArrayList<Relationship>();

                    // tempRemove keeps the node's relationships whose group ID is not selected,
                    // and each of them is removed. For example, relationships to groups 1 and 2
                    // with groups 2 and 3 selected removes only the one to group 1.
                    relationships.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
                    tempRemove.addAll(relationships);

                    for (Relationship rel : relationships) {
                        for (Group g : settings.selectedGroupsInSelectGroupsScreen) {
                            if (rel.getGroupID() == g.getGroupID()) {
                                tempRemove.remove(rel);
                                break;
                            }
                        }

                    }

                    for (Relationship rel : tempRemove) {
                        apiCoreCommunication.removeRelationship(rel, settings.isSimulationMode);
                    }

                    // groupsToAdd keeps the selected groups that have no relationship with this
                    // node in local data. Continuing the example, the relationship to group 2
                    // exists, so only group 3 gets a new one.
                    ArrayList<Group> groupsToAdd = new ArrayList<Group>();
                    groupsToAdd.addAll(settings.selectedGroupsInSelectGroupsScreen);

                    for (Relationship re : apiLocalData.getRelationships()) {
                        for (Group g : settings.selectedGroupsInSelectGroupsScreen) {
                            if (re.getGroupID() == g.getGroupID()) {
                                if (re.getNodeID() == node.getNodeID()) {
                                    groupsToAdd.remove(g);
                                }
                            }

                        }
                    }


                    for (Group g : groupsToAdd) {
                        // The new relationship carries only the group ID and node ID.
                        Relationship rel = new Relationship();
                        rel.setGroupID(g.getGroupID());
                        rel.setNodeID(node.getNodeID());
                        apiCoreCommunication.addRelationship(rel, settings.isSimulationMode);
                    }
                }
                return true;
            // Every other menu item is consumed without any action.
            default:
                return true;
        }
    }

    /**
     * Dispatches on the clicked view's ID. A row and its text view share the same case so both
     * react alike.
     */
    public void ButtonOnClick(View v) {
        switch (v.getId()) {
            case R.id.add_device_to_group_layout:
            case R.id.list_row_text_nodes_in_group:

                // The selection screen gets the typed name and the node ID. The groups it picks
                // come back through the shared settings list, which onResume reads.
                Intent nodesOverview = new Intent(getApplicationContext(), AddAndUpdateNodeSelectGroupsScreen.class);
                nodesOverview.putExtra("nodeName", nodeNameET.getText().toString());
                nodesOverview.putExtra("nodeID", node.getNodeID());

                startActivity(nodesOverview);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                break;
            case R.id.favoriteRoomNode:
            case R.id.favoriteRoomNodeText:
                // Favorite toggle: the value is flipped locally and sent, and reverted if
                // updateNode returns non-zero, so the node keeps its old state. The label changes
                // only on a zero result. The name is decoded first, as in the other updateNode
                // calls.
                if(node.getFavorite() > 0){
                    node.setFavorite(0);

                    node.setName(Functions.decodeUTF(node.getName()));
                    if(apiCoreCommunication.updateNode(node,settings.isSimulationMode) != 0) {
                        node.setFavorite(1);
                    }else{
                        favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
                    }
                }else{
                    node.setFavorite(1);

                    node.setName(Functions.decodeUTF(node.getName()));
                    if(apiCoreCommunication.updateNode(node,settings.isSimulationMode) != 0) {
                        node.setFavorite(0);
                    }else{
                        favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
                    }
                }
                break;

            // Only asks for confirmation. The removal itself runs in the separate removal screen.
            case R.id.deleteNode:
                showDeleteAlertDialog();

                break;
            // Opens the icon screen for this node. onResume hides this row.
            case R.id.list_row_icon_detail:
                //go to set icon screen
                Intent iconSetter = new Intent(getApplicationContext(), SetKNXNodeIconScreen.class);
                iconSetter.putExtra("nodeID", node.getNodeID());

                startActivity(iconSetter);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                break;

            case R.id.configure_node_layout:

                // Profile 2002 opens the up/down time screen and 3006 the mode temperature screen.
                // Other profiles do nothing. onResume hides this row.
                if (node.getProfile() == 2002) {


                    Intent autoSwitch = new Intent(getApplicationContext(), SetKNXNodeShutterUpAndDownTimeScreen.class);
                    autoSwitch.putExtra("nodeID", node.getNodeID());
                    startActivity(autoSwitch);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                }else if(node.getProfile() == 3006){
                    Intent setTemperatureViaKNX = new Intent(getApplicationContext(), SetKNXNodeModeTemperatureScreen.class);
                    setTemperatureViaKNX.putExtra("nodeID", node.getNodeID());
                    startActivity(setTemperatureViaKNX);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back has an action and is consumed; other keys go to the default handling.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // handle the back button
                isProcessFinished = true;
                // A pending removal is cancelled before leaving, so no delete is left running
                // after the screen is gone.
                if (sendDeleteNodeRequestBefore) {
                    cancelDeleteNode();
                }
                settings.selectedGroupsInSelectGroupsScreen.clear();
                finish();
                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void cancelDeleteNode() {
        // Asks the API to stop the removal of this node, passing the simulation flag.
        apiCoreCommunication.cancelRemoveNodeProcess(node, settings.isSimulationMode);
    }

    /**
     * Sleeps on a new thread for the given number of seconds, for example 10 becomes 10000 ms. It
     * then closes the screen unless isProcessFinished was set in the meantime. An exception during
     * the sleep also closes it. The thread is not tied to the activity, and the flag is the only
     * thing that stops it.
     */
    private void abortTimer(final int abortTimeInSec) {
        Runnable askServerForDataRunnable = new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(abortTimeInSec * 1000);
                    // no response arrived within the abort time
                    if (!isProcessFinished) {
                        settings.selectedGroupsInSelectGroupsScreen.clear();
                        finish();
                        overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

                    }

                } catch (Exception e) {
                    settings.selectedGroupsInSelectGroupsScreen.clear();
                    finish();
                    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                }
            }
        };

        // Start the thread
        new Thread(askServerForDataRunnable).start();
    }

    /**
     * Non-cancelable dialog. Confirming shows the progress overlay with text, starts the 60 second
     * timer, marks a delete as pending and calls removeNodeForce with 1. The negative button only
     * closes the dialog.
     */
    private void showForceDeleteDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(UpdateBubendorfNodeScreen.this);
        builder.setTitle(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_HEAD));
        builder.setMessage(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_PARAGRAPH))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_OK_BTN), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
                        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        progressOverlay = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
                        progressOverlay.setClickable(true);
                        screen.addView(progressOverlay);
                        // The text view is looked up after the overlay is added, because it lives
                        // in the inflated overlay layout.
                        dialogText = (TextView) findViewById(R.id.dialog_text);
                        dialogText.setText(getString(R.string.FORCEDELETEKNX_SPINNER_FORCEDELETING));
                        abortTimer(abortTimeInSecForDeleting);
                        sendDeleteNodeRequestBefore = true;
                        APICoreCommunication api = APICoreCommunication.getAPIReference(getApplicationContext());

                        // A non-zero result closes the screen right away. Otherwise the receiver's
                        // delete branches decide what happens next.
                        if (api.removeNodeForce(node, 1, WelveraSettings.getSettingsRef().isSimulationMode) != 0) {
                            // something went wrong
                            isProcessFinished = true;
                            settings.selectedGroupsInSelectGroupsScreen.clear();
                            finish();
                            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                        }
                        // The flag is set here whatever the result, so the 60 second timer started
                        // above never closes the screen.
                        isProcessFinished = true;
                        dialog.cancel();

                    }
                })
                .setNegativeButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_CANCEL_BTN), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the voice section for profile 2006, and for profile 2002 when getAlexaEnabled() in the
     * home settings returns 0. Otherwise the section shows only if any service is enabled in those
     * settings. Called from onResume and on refresh notifications.
     */
    private void setVoiceControlLayout(){
        RelativeLayout voiceArea = (RelativeLayout) findViewById(R.id.voice_control_header_layout);
        RelativeLayout voiceAreaMainLayout = (RelativeLayout) findViewById(R.id.voice_control_layout);
        final RelativeLayout nicknameLayout = (RelativeLayout) findViewById(R.id.voice_control_name_layout);

        if(node.getProfile() == 2002 && APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled() == 0){
            // alexa not enabled, do not show layout
            voiceArea.setVisibility(View.GONE);
            voiceAreaMainLayout.setVisibility(View.GONE);
            nicknameLayout.setVisibility(View.GONE);
        }else if(node.getProfile() == 2006){
            // do not display this layout for this profile
            voiceArea.setVisibility(View.GONE);
            voiceAreaMainLayout.setVisibility(View.GONE);
            nicknameLayout.setVisibility(View.GONE);
        } else {
            //check all possibility
            if(ExtensionsManager.isAnyServiceEnabled(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings())){
                // with alexa or google home capabilities
                voiceArea.setVisibility(View.VISIBLE);
                voiceAreaMainLayout.setVisibility(View.VISIBLE);
                // check if any is enabled
                if(ExtensionsManager.isAnyVoiceServiceEnabled(node)){
                    nicknameLayout.setVisibility(View.VISIBLE);
                }else {
                    nicknameLayout.setVisibility(View.GONE);
                }
                ToggleButton toggle = (ToggleButton) findViewById(R.id.voice_control_toogle_button);

                // remove the listener while the initial state is set
                toggle.setOnCheckedChangeListener(null);
                // init with node check
                if(ExtensionsManager.isAnyVoiceServiceEnabled(node)){
                    toggle.setChecked(true);
                    nicknameLayout.setVisibility(View.VISIBLE);
                }else{
                    toggle.setChecked(false);
                    nicknameLayout.setVisibility(View.GONE);
                }

                // Checking enables both services on the node, decodes the name and phonetic name,
                // and sends updateNode. Unchecking does the same with the disable calls. The
                // nickname row follows the toggle whatever updateNode returns.
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            node = ExtensionsManager.enableAlexaService(node);
                            node = ExtensionsManager.enableGoogleHomeService(node);
                            node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
                            node.setName(Functions.decodeUTF(node.getName()));
                            APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node,WelveraSettings.getSettingsRef().isSimulationMode);
                            // show nickname Layout
                            nicknameLayout.setVisibility(View.VISIBLE);
                        }else{

                            ExtensionsManager.disableAlexaService(node);
                            ExtensionsManager.disableGoogleHomeService(node);
                            node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
                            node.setName(Functions.decodeUTF(node.getName()));
                            APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node,WelveraSettings.getSettingsRef().isSimulationMode);
                            nicknameLayout.setVisibility(View.GONE);

                        }
                    }
                });

                EditText nicknameET = (EditText)findViewById(R.id.voice_control_name_edit_text);

                // The field is filled from the in-memory value, so an unsaved nickname survives a
                // refresh triggered by a notification.
                nicknameET.setText(phoneticName);
                // A new watcher is added on each call of this method. Each one writes the same
                // text into phoneticName.
                nicknameET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Kept only in memory. Save writes it into the node.
                        phoneticName = s.toString();
                    }
                });
            }else{
                // no voice service enabled
                voiceArea.setVisibility(View.GONE);
                voiceAreaMainLayout.setVisibility(View.GONE);
                nicknameLayout.setVisibility(View.GONE);
            }
        }
    }

    /*
    Shows a alert dialog which can be used to delete the current device
     */
    public void showDeleteAlertDialog() {
        // prepare the alert box
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        // The dialog can only be closed through its buttons.
        alertbox.setCancelable(false);
        alertbox.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
        alertbox.setInverseBackgroundForced(true);


        View emptyLayouts = getLayoutInflater().inflate(R.layout.dialog_delete_device, null);
        alertbox.setView(emptyLayouts);
        alertbox.setPositiveButton(R.string.GENERAL_YES,
                new DialogInterface.OnClickListener() {
                    // open the remove screen
                    public void onClick(DialogInterface arg0, int arg1) {

                        // Confirming opens the removal screen for this node and closes this one.
                        // This path does not empty the shared group selection.
                        Intent startRemoving = new Intent(getApplicationContext(), RemoveBubendorfNodeScreen.class);
                        startRemoving.putExtra("nodeID", node.getNodeID());
                        startActivity(startRemoving);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        finish();

                    }

                });
        // set a negative/no Button and create a listener
        alertbox.setNegativeButton(R.string.GENERAL_NO,
                new DialogInterface.OnClickListener() {
                    // Cancel
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // The stored dialog reference is dismissed. onResume dismisses it too
                            // when the screen comes back.
                            alertDialogDelete.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
        // display box
        alertDialogDelete = alertbox.create();
        // show() failures are caught and printed, so the tap does not crash the screen.
        try {
            alertDialogDelete.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
