/*
 * Lets the user rename one node, change which groups it belongs to and toggle its favorite flag,
 * then pushes those changes to the core through APICoreCommunication. onCreate loads the node
 * whose ID arrives in the "nodeID" extra and seeds the shared selected-groups list in
 * WelveraSettings. The group-picking screen edits that list, and onResume turns it into a
 * comma-joined label. Saving sends an update-node request, removes and adds relationships to match
 * the selection, and shows a blocking progress overlay. The screen then closes when a websocket
 * broadcast reports this node as updated or when a background abort timer runs out, and most exit
 * paths clear the shared selection list.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * InflateParams is suppressed for the save action, which inflates the progress overlay with a null
 * parent and then adds it to the root layout itself.
 */
@SuppressLint("InflateParams")
public class UpdateInovaMotionDetectorScreen extends AppCompatActivity
{

    TextView nodesInGroupNameTV;
    /**
     * Rebuilt from scratch in each onResume from the shared selection list, e.g. groups "Kitchen"
     * and "Hall" give "Kitchen, Hall".
     */
    String nodesInGroupName="";

    EditText nodeNameET;
    WelveraSettings settings;
    /**
     * Read from the "nodeID" extra with 0 as default; 0 is treated as no node and the screen
     * finishes in onCreate.
     */
    int nodeID;
    Node node;
    /**
     * The name as shown to the user. The favorite toggle writes it back into node before each
     * update request, so that request carries this decoded text rather than the still-encoded name
     * loaded from local data.
     */
    String decodedNodeName;
    RelativeLayout screen;

    //for Progress Dialog
    View progressDialogView;
    TextView dialogText;

    /**
     * Created in onCreate on the main thread, so runnables the abort timer posts through it run on
     * the UI thread, where finish and overridePendingTransition are called.
     */
    Handler guiHandler;

    //Favorite Room
    TextView favoriteText;

    /**
     * Seconds the abort timer sleeps after an accepted update request before it closes the screen.
     */
    int abortTimeInSecForUpdate=10;
    int abortTimeInSecForDeleting=60;

    //shared prefs
    SharedPreferences pref;

    //bollean to send at updateNode request first
    boolean sendUpdateNodeRequestBefore=false;

    //bolean to finish trhe runnable
    boolean isProcessFinished=false;

    //old and new relationships
    ArrayList<Group>oldGroups=new ArrayList<Group>();
    /**
     * Fills the form from local data; the shared selection list is replaced with the node's stored
     * groups so both the picker and onResume start from the current membership.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_inova_motion_detector_screen);

        //settings
        settings=WelveraSettings.getSettingsRef();
        // Both APIs must be set before the node lookup below and before the receiver is
        // registered, since onReceive calls apiCoreCommunication.
        apiLocalData=APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication=APICoreCommunication.getAPIReference(getApplicationContext());

        nodesInGroupNameTV=(TextView)findViewById(R.id.list_row_text_nodes_in_group);
        favoriteText=(TextView)findViewById(R.id.favoriteRoomNodeText);

        guiHandler=new Handler();
        // Only the "video_code" key of this file is read or removed on this screen.
        pref = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        nodeID=getIntent().getIntExtra("nodeID", 0);
        screen=(RelativeLayout)findViewById(R.id.RelativeLayout1);
        nodeNameET=(EditText)findViewById(R.id.update_node_screen_edittext);

        // A zero ID means the extra was missing; the screen then finishes without loading a node.
        if(nodeID!=0)
        {
            // Cleared before addAll so groups picked on a previously opened screen do not carry
            // over into this node's selection.
            settings.selectedGroupsInSelectGroupsScreen.clear();
            settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));

            node=apiLocalData.getNode(nodeID);

            //handle favorite room node
            if(node.getFavorite()>0)
            {
                // Any favorite value above 0 counts as favorite, so the label offers removal; 0 or
                // below offers adding.
                favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
            }
            else
            {
                favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
            }


            ActionBar actionBar=getSupportActionBar();
            if(actionBar!=null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
                actionBar.setTitle(Functions.decodeUTF(node.getName()));
            }
            // The title and the edit text both show the decoded form of the stored name.
            decodedNodeName=Functions.decodeUTF(node.getName());
            nodeNameET.setText(decodedNodeName);

            //----------------------------------------------------------------------------
            // Progress
            //----------------------------------------------------------------------------
            ProgressBar progressBar=(ProgressBar)findViewById(R.id.progressbar);
            // A white rounded circular drawable replaces the default indeterminate animation of
            // the overlay's progress bar.
            progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getApplicationContext()).color(Color.parseColor("#ffffff"))
                    .sweepSpeed(1).strokeWidth(6f).style(CircularProgressDrawable.Style.ROUNDED).build());
            //----------------------------------------------------------------------------

            HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
        }
        else
        {
            finish();
        }

        //receive data from web sockets connection
        this.registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //hide the button to forget the remembered video code when none is stored
         if (!pref.contains("video_code"))
        {
            // Without a remembered video code there is nothing to forget, so the row that forgets
            // it is hidden.
            RelativeLayout removeUseRememberedVCode=(RelativeLayout)findViewById(R.id.add_device_remove_remember_me_layout);
            removeUseRememberedVCode.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onCreate and again when returning from the group picker, so the label always
     * reflects what the picker left in the shared list.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // For a logged-in user whose role equals 1, the image viewer row is hidden.
        if(HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole()==1)
        {
            View stream=findViewById(R.id.image_viewer_layout);
            stream.setVisibility(View.GONE);
        }
        // The screen needs a video code, either remembered in preferences or entered for this
        // session; with neither, the user is sent to MainScreen and this screen closes with the
        // selection cleared.
        if(pref.contains("video_code") || settings.videoCodeForOneSession.length()!=0)
        {

        }
        else
        {
            this.startActivity(new Intent(getApplicationContext(), MainScreen.class));
            settings.selectedGroupsInSelectGroupsScreen.clear();
            finish();
        }
        if(settings.selectedGroupsInSelectGroupsScreen.size()==0)
        {
            nodesInGroupName=getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
        }
        else
        {
            nodesInGroupName="";
            // erster marks whether a name was already written, so a separator precedes every name
            // but the first; groups A, B and C give "A, B, C".
            int erster=0;
            for(Group g:settings.selectedGroupsInSelectGroupsScreen)
            {
                if(erster==0)
                {
                    nodesInGroupName+=Functions.decodeUTF(g.getGroupName());
                    erster=1;
                }
                else
                {
                    nodesInGroupName+=", "+Functions.decodeUTF(g.getGroupName());
                }
            }
        }
        nodesInGroupNameTV.clearComposingText();
        nodesInGroupNameTV.setText(nodesInGroupName);
    }

    @Override
    protected void onDestroy()
    {
        // Paired with the registerReceiver in onCreate so broadcasts stop reaching this activity
        // once it is destroyed.
        this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Setting isProcessFinished makes a pending abort-timer callback take its plain finish
            // branch instead of clearing the selection again.
            case android.R.id.home:
                //Back button in Actionbar
                isProcessFinished=true;//bollean to finish the runnable
                settings.selectedGroupsInSelectGroupsScreen.clear();
                this.finish();
                this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                break;
            // Save: shows the overlay, sends the renamed node, then brings the node's group
            // relationships in line with the selection.
            case R.id.action_item_text:

                screen=(RelativeLayout)findViewById(R.id.RelativeLayout1);
                LayoutInflater vi = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent and added to the root layout; being clickable, it
                // swallows touches so the views underneath cannot be used while saving.
                progressDialogView = vi.inflate(R.layout.dialog_screen_only_progress, null);
                //block backward and forward buttons
                progressDialogView.setClickable(true);
                screen.addView(progressDialogView);

                // Starts as the whole selection and drops every group whose ID is also among the
                // node's stored groups, ending with only newly selected groups.
                ArrayList<Group>deleteGroup=new ArrayList<Group>();

                //groupen auslesen
                oldGroups=apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
                deleteGroup.addAll(settings.selectedGroupsInSelectGroupsScreen);

                for(Group old:oldGroups)
                {
                    for(Group n:settings.selectedGroupsInSelectGroupsScreen)
                    {
                        if(old.getGroupID()==n.getGroupID())
                        {
                            // Removal uses the object from the selection list itself, so the match
                            // is on that instance, not only on the ID.
                            deleteGroup.remove(n);
                        }
                    }
                }
                // Set before sending so the receiver treats the next type-10 node message for this
                // node as confirmation and closes the screen.
                sendUpdateNodeRequestBefore=true;

                // The raw EditText text is put into the node, unlike the favorite toggle, which
                // uses decodedNodeName.
                node.setName(nodeNameET.getText().toString());

                //send update node request to core
                if(apiCoreCommunication.updateNode(node, settings.isSimulationMode)!=0)
                {
                    // A non-zero result from updateNode counts as failure: the screen closes at
                    // once, without starting the abort timer or touching any relationship.
                    isProcessFinished=true;
                    settings.selectedGroupsInSelectGroupsScreen.clear();
                    this.finish();
                    this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                }
                else
                {
                    // Started only after the request is accepted; after 10 seconds it closes the
                    // screen unless a confirming broadcast has closed it first.
                    abortTimer(abortTimeInSecForUpdate);

                    //Remove relationships to groups that are no longer selected
                    ArrayList<Relationship>relsToRemoveDevice=new ArrayList<Relationship>();
                    ArrayList<Relationship>helperRemoveDevice=new ArrayList<Relationship>();
                    // Homeegram relationships are left out, so only group relationships of this
                    // node can be removed below.
                    relsToRemoveDevice.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
                    // The loop walks relsToRemoveDevice while removing from this copy, which
                    // avoids modifying the list being iterated.
                    helperRemoveDevice.addAll(relsToRemoveDevice);

                    // A relationship stays only if its group is no longer selected; with stored
                    // groups 2 and 5 and selection 5 and 7, the relationship to group 2 is
                    // removed.
                    for(Relationship n:relsToRemoveDevice)
                    {
                        boolean isEquel=false;
                        for(Group g:settings.selectedGroupsInSelectGroupsScreen)
                        {
                            if(n.getGroupID()==g.getGroupID())
                            {
                                isEquel=true;
                                break;
                            }
                        }
                        if(isEquel)
                        {
                            helperRemoveDevice.remove(n);
                        }
                    }
                    relsToRemoveDevice=helperRemoveDevice;
                    for(Relationship r:relsToRemoveDevice)
                    {
                        apiCoreCommunication.removeRelationship(r, settings.isSimulationMode);
                    }

                    //Add Relationships
                    ArrayList<Group>relsToAddToDevice=new ArrayList<Group>();
                    // Starts as the whole selection; each group that already has a relationship
                    // with this node in local data is dropped, so with existing links to 5 and
                    // selection 5 and 7 only group 7 gets a new relationship.
                    ArrayList<Group>helperAddDevices=new ArrayList<Group>();
                    helperAddDevices.addAll(settings.selectedGroupsInSelectGroupsScreen);
                    // Every relationship in local data is scanned and filtered by node ID in the
                    // inner test, so the cost grows with all relationships times selected groups.
                    ArrayList<Relationship>currentRelationships=apiLocalData.getRelationships();
                    for(Relationship rel:currentRelationships)
                    {
                        for(Group g:settings.selectedGroupsInSelectGroupsScreen)
                        {
                            if(rel.getGroupID()==g.getGroupID() && rel.getNodeID()==node.getNodeID())
                            {
                                helperAddDevices.remove(g);
                            }
                        }
                    }
                    relsToAddToDevice=helperAddDevices;
                    for(Group g:relsToAddToDevice)
                    {
                        // The new relationship carries only the group ID and node ID; the core
                        // request is sent for each missing group.
                        Relationship rel=new Relationship();
                        rel.setGroupID(g.getGroupID());
                        rel.setNodeID(node.getNodeID());
                        apiCoreCommunication.addRelationship(rel, settings.isSimulationMode);
                    }
                }
                break;
            default:break;
        }
        // Every item, including unknown ones, is reported as handled.
        return true;
    }
    /**
     * Dispatches taps by view ID; several IDs share a case so the row and its text act alike.
     */
    public void ButtonOnClick(View v)
    {
        switch (v.getId())
        {

            case R.id.image_viewer_layout://the device is a camera and have image capture enable
                if(node!=null)
                {

                    // The inner break leaves only the attribute loop, so at most one viewer
                    // starts, for the first attribute of type 134; the break at the end of the
                    // case then leaves the switch.
                    for(Attribute attr:node.getAttributes())//open the image viewer only if the capture attribute exists
                    {
                        if(attr.getAttributeType()==134)
                        {
                            Intent intent=new Intent(getApplicationContext(),ImageViewerMotionDetectorScreen.class);
                            intent.putExtra("nodeID",node.getNodeID());
                            this.startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                            break;
                        }
                    }

                }
                break;
            case R.id.favoriteRoomNode:
            case R.id.favoriteRoomNodeText:
                // The flag is flipped first and reverted if updateNode returns non-zero, leaving
                // the label unchanged; e.g. favorite 1 becomes 0, and on failure goes back to 1.
                if(node.getFavorite()>0)//node is in favoriteList
                {
                    node.setFavorite(0);
                    // Restores the decoded name so the request does not carry an edited, unsaved
                    // EditText name.
                    node.setName(decodedNodeName);
                    if(apiCoreCommunication.updateNode(node, settings.isSimulationMode)!=0)
                    {
                        node.setFavorite(1);
                        break;
                    }
                    favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
                }
                else//node is not in favoriteList
                {
                    node.setFavorite(1);
                    node.setName(decodedNodeName);
                    if(apiCoreCommunication.updateNode(node, settings.isSimulationMode)!=0)
                    {
                        node.setFavorite(0);
                        break;
                    }
                    favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
                }
                break;
            case R.id.add_device_remove_remember_me_layout:
                // commit writes the removal synchronously before the screen closes; together with
                // the cleared session code, the video-code check in onResume would now redirect.
                SharedPreferences.Editor editor = pref.edit();
                editor.remove("video_code");
                editor.commit();

                settings.videoCodeForOneSession="";
                settings.selectedGroupsInSelectGroupsScreen.clear();
                finish();
                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                break;
            case R.id.list_row_text_nodes_in_group:
            case R.id.add_device_to_group_layout:
                // The picker receives the name as currently typed and edits the shared selection
                // list, which this screen's onResume reads when the user returns.
                Intent intent=new Intent(getApplicationContext(),AddAndUpdateNodeSelectGroupsScreen.class);
                intent.putExtra("nodeName", nodeNameET.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                break;
            default:
                break;
        }
    }

    //Back button on the device
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key does the same cleanup as the action bar up button.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {

            isProcessFinished=true;//bollean to finish the runnable
            settings.selectedGroupsInSelectGroupsScreen.clear();
            this.finish();
            this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
            return true;
        }
        // Keys other than back are left to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    APICoreCommunication apiCoreCommunication;
    APILocalData apiLocalData;
    //Broadcast receiver for Action from websockets connection (not from webserver)
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        // Only broadcasts of the websocket action whose message type is the payload type are
        // handled; the payload JSON is classified and parsed by type.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception, such as missing extras or an unparsable payload, is swallowed, so a
            // bad broadcast is simply ignored.
            try
            {
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))//check for the broadcast intent filter
                {
                    if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        JSONObjectBuilder jsonObj=new JSONObjectBuilder();
                        int type=apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        // Because of the else-if order, the later type-10 branch only runs while
                        // no update request has been sent.
                        if(type==10 && sendUpdateNodeRequestBefore)
                        {
                            Node n=jsonObj.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(n!=null)//finish when the updated node is the node of this screen
                            {
                                // Only a message for this node ends the wait; messages for other
                                // nodes leave the overlay showing until the timer fires.
                                if(node.getNodeID()==n.getNodeID())
                                {
                                    isProcessFinished=true;//bollean to finish the runnable
                                    settings.selectedGroupsInSelectGroupsScreen.clear();
                                    finish();
                                    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                                }
                            }
                        }

                        else if(type==13)
                        {
                            // A type-13 payload is parsed as an attribute; if it belongs to this
                            // node, the node is reloaded from local data and its row icon and
                            // control are redrawn.
                            Attribute a=jsonObj.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(a!=null)
                            {
                                if(node.getNodeID()==a.getNodeID())
                                {
                                    // Replacing node means a later favorite toggle or save works
                                    // on the reloaded object, and decodedNodeName follows it,
                                    // while the edit text keeps what the user typed.
                                    node=apiLocalData.getNode(node.getNodeID());
                                    decodedNodeName=Functions.decodeUTF(node.getName());
                                    HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
                                    HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());
                                }
                            }
                        }

                        else if(type==10)
                        {
                            Node n=jsonObj.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(n!=null)//an updateNodeRequest
                            {
                                if(node.getNodeID()==n.getNodeID())
                                {
                                    // Redraws from the parsed node n; the node field itself is not
                                    // replaced here.
                                    HelperFunctions.setRowIconUpdateDeviseScreen(screen, n, getApplicationContext());
                                    HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, n, getApplicationContext());
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {

            }
        }
    };

    /**
     * Sleeps on a new background thread, then posts the close to the UI thread through guiHandler;
     * both branches finish the activity, but only the not-finished branch clears the selection and
     * plays the closing animation.
     */
    private void abortTimer(final int abortTimeInSec)
    {
        Runnable runnable=new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    // The seconds are turned into milliseconds, e.g. 10 becomes 10000.
                    Thread.sleep(abortTimeInSec*1000);
                    guiHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(!isProcessFinished)
                            {

                                settings.selectedGroupsInSelectGroupsScreen.clear();
                                finish();
                                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                            }
                            else
                            {

                                finish();
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    // If the sleep or the post throws, this cleanup runs on the background thread
                    // itself, not through guiHandler.
                    settings.selectedGroupsInSelectGroupsScreen.clear();
                    finish();
                    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                }
            }
        };
        // No reference to the thread is kept, so isProcessFinished is the only thing that changes
        // what its callback does.
        new Thread(runnable).start();
    }
}
