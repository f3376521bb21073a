/*
 * Shows a screen that asks the backend for one node's configuration, lists a tappable row for each
 * settings area found in the returned node, and then triggers a save. onCreate loads the node
 * named by the "nodeID" extra and sends a "configure=1" update request. Replies come back as
 * websocket broadcasts, not as return values: onReceive filters them by node ID and status, stores
 * a copy in node and calls updateLayout to build the rows. Tapping the action-bar text item sets
 * applyButtonPressedBefore, clears the rows and sends "configure_save=1" four seconds later; the
 * next matching node update then closes the screen. Warning broadcasts show a toast and either
 * close the screen or make saving possible again.
 */
package com.welvera.koala.android.activitys.alarm;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * The websocket receiver is registered in onCreate and unregistered in onDestroy, so those two
 * calls must stay paired. Registration also happens when the node lookup fails and finish() has
 * already been requested.
 */
public class AlarmSystemConnectedProductsSelectSettingScreen extends  AppCompatActivity{
    /**
     * Node being configured. Each accepted websocket update replaces it with a deep copy, so the
     * delayed save request copies whatever state was received last.
     */
    Node                                node;
    /**
     * Spinner styled in onCreate. It is shown when saving starts and hidden again only in the
     * code-809 warning branch.
     */
    ProgressBar                         progressBar;
    /**
     * True while a save is in flight. It blocks repeated save taps and turns the next matching
     * node update into "close the screen" instead of "redraw the rows".
     */
    boolean                             applyButtonPressedBefore    =   false;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_system_connected_products_select_settings_screen);
        //get saved node
        node        =   APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));
        // If the lookup by the "nodeID" extra (default 0) finds no node, no request is sent and
        // the activity finishes, but the receiver below is still registered.
        if(node != null){
            //set actionbar
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null){
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                actionBar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
            }
            progressBar = (ProgressBar) findViewById(R.id.alarm_system_connected_products_select_settings_progressbar);
            progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this).color(Color.parseColor("#ffffff")).sweepSpeed(1.0f).strokeWidth(8).style(CircularProgressDrawable.Style.ROUNDED).build());
            //set title
            TextView title = (TextView) findViewById(R.id.text_titel);
            // The waiting text stays until the first matching node update arrives and updateLayout
            // replaces it with the description title.
            title.setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_WAITING_FOR_ATTRIBUTES_DESCRIPTION));
            //request the configuration parameters of the node
            Node sendNode = node.getDeepValueCopy();
            sendNode.setName(Functions.decodeUTF(sendNode.getName()));
            // Nothing is read back from this call; the configuration reaches the screen only
            // through notificationsFromWebsocketsBroadcastReseiver.
            APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(sendNode,WelveraSettings.getSettingsRef().isSimulationMode,"configure=1");

        }else{
            finish();
        }
        //register listener for websocket status updates
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }//end oncreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
        //set Name
        MenuItem item = menu.findItem(R.id.action_item_text);
        // The single text item of this menu acts as the save button; its taps arrive in
        // onOptionsItemSelected under R.id.action_item_text.
        item.setTitle(getString(R.string.CONNECTED_PRODUCTS_DETAIL_SAVE_BUTTON));
        return true;
    }



    /**
     * Runs each time the screen becomes visible again, including returns from the sub-screens
     * opened by the rows, so the master-code check repeats every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //without a stored or session master code, go back to main screen and kill activity
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // The screen is left only when both hold: the private preferences have no "master_code"
        // key and the session code is empty. Either code alone keeps the user here.
        if (!prefs.contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) {
            Intent intent = new Intent(getApplicationContext(), MainScreen.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Returns true for every item, so no selection is ever passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Up navigation closes the screen with the same slide-to-the-left animation used by the
        // back key and by the receiver.
        if (id == android.R.id.home) {
            //clean up
            finish();
            //add animation to left for back navigation
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }else if(id == R.id.action_item_text){
            // Only the first tap counts until the flag is cleared again, either by a matching node
            // update (which also closes the screen) or by a code-809 warning.
            if(applyButtonPressedBefore == false){
                //send the save command after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The copy is made when the runnable runs, not when the item is tapped, so
                        // a node update received during the 4000 ms wait is what gets saved. The
                        // Handler is created on the UI thread here, so the runnable also runs on
                        // that thread.
                        Node sendNode = node.getDeepValueCopy();
                        sendNode.setName(Functions.decodeUTF(node.getName()));
                        APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(sendNode, WelveraSettings.getSettingsRef().isSimulationMode, "configure_save=1");
                    }
                }, 4000);
                // The flag is set right away rather than inside the runnable, so a second tap
                // during the four-second wait does nothing.
                applyButtonPressedBefore    =   true;
                progressBar.setVisibility(View.VISIBLE);
                //remove layout
                LinearLayout linearLayout   =   (LinearLayout)findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout);
                // Clearing the rows stops the user from opening sub-screens while a save is
                // pending. updateLayout rebuilds them only if an update arrives while the flag is
                // false.
                linearLayout.removeAllViews();
                //set title
                TextView title = (TextView) findViewById(R.id.text_titel);
                title.setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_APPLAING_DESCRIPTION));
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back is consumed here so the slide animation can be added; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK    ) {
            //clean up
            finish();
            //add animation to left for back navigation
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        //unregister listener for websocket status updates
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        // Must match the registerReceiver call in onCreate, which runs whether or not the node was
        // found.
        super.onDestroy();
    }

    //
    // Kind of receiver for incoming broadcast messages from websocket connection
    //
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Any exception in this method, such as a missing extra or JSON that cannot be parsed, is
        // caught and dropped, so such a broadcast simply has no effect.
        @Override
        public void onReceive(Context c, Intent i) {

            try {
                //is broadcast relevant for this screen?
                if((i.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))&&(i.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))){
                    final JSONObjectBuilder jsonParser  = new JSONObjectBuilder();
                    // The same JSON string is read up to three times: once here to classify it,
                    // then again to build a Node for type 10 or a Warning for type 2. All other
                    // types are ignored.
                    final int messageType               = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(i.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                    if(messageType == 10){
                        //get node
                        final Node updateNode = (Node)jsonParser.createNode(i.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        //if current displayed node
                        if((updateNode != null)&&(updateNode.getNodeID() == node.getNodeID())&&(updateNode.getStatus() == 1)){
                            // An update is accepted only if it parses, carries this screen's node
                            // ID and has status 1; updates for other nodes are dropped. If a save
                            // is in flight, this update counts as its confirmation and the screen
                            // closes; otherwise the rows are rebuilt from the new attributes.
                            node = updateNode.getDeepValueCopy();
                            //if save button pressed while parameter are incoming
                            if(applyButtonPressedBefore) {
                                //loading process done
                                applyButtonPressedBefore = false;
                                //finish current screen
                                finish();
                                //add animation to left for back navigation
                                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                            }else{
                                //update layout
                                updateLayout();
                            }
                        }
                    }else if (messageType == 2){
                        //something went wrong
                        final JSONObjectBuilder builder   = new JSONObjectBuilder();
                        //get warnings
                        final Warning warning          =   builder.createWarning(i.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        // Code 808 is checked against download reasons, and after the toast the
                        // screen always closes. A reason that matches none of them, including null
                        // (TextUtils.equals accepts null), gets the same unknown-error text as
                        // download_error_unknown. Warnings with other codes change nothing.
                        if(warning.getCode() == 808)    {
                            if(TextUtils.equals(warning.getReason(),"download_failed"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_FAILED),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"download_out_of_range"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_OUT_OF_RANGE),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"download_error_unknown"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_ERROR_UNKNOW),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"download_forbidden"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_FORBIDDEN),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"download_timeout"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_TIMEOUT),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"command_timeout"))  {
                                // command_timeout appears under both warning codes, but each
                                // branch shows its own message.
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_COMMAND_TIMEOUT),Toast.LENGTH_LONG).show();
                            } else{
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_ERROR_UNKNOW),Toast.LENGTH_LONG).show();
                            }
                            //close screen
                            finish();
                            //add animation to left for back navigation
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                        }else if(warning.getCode() == 809){
                            // Code 809 is checked against upload reasons. Unlike 808, the screen
                            // stays open: the spinner is hidden and the flag is cleared so the
                            // save item responds again. The rows cleared at save time stay empty
                            // until a later matching node update calls updateLayout.
                            if(TextUtils.equals(warning.getReason(),"upload_failed"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_FAILED),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"upload_bad_zone"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_BAD_ZONE),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"upload_bad_product"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_BAD_PRODUCT),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"upload_timeout"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_TIMEOUT),Toast.LENGTH_LONG).show();
                            }else if(TextUtils.equals(warning.getReason(),"command_timeout"))  {
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_COMMAND_TIMEOUT),Toast.LENGTH_LONG).show();
                            } else{
                                Toast.makeText(AlarmSystemConnectedProductsSelectSettingScreen.this.getApplicationContext(), getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_ERROR_UNKNOW),Toast.LENGTH_LONG).show();
                            }
                            //apply button enabled
                            progressBar.setVisibility(View.GONE);
                            applyButtonPressedBefore= false;
                        }
                    }
                }
            }catch (Exception e){

            }
        }
    };

    /**
     * Rebuilds the rows in the order of node's attributes. It is reached only from the receiver,
     * for a matching update while no save is in flight, and it clears the container first, so
     * repeated updates never stack duplicate rows.
     */
    private void updateLayout(){
        //set title of page
        TextView title = (TextView) findViewById(R.id.text_titel);
        title.setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_DESCRIPTION));
        if(node != null){
            // Rows are inflated with a null parent and added afterwards, so any layout_*
            // attributes on the row layout's root are not applied.
            LayoutInflater vi   =   (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout linearLayout   =   (LinearLayout)findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout);
            linearLayout.removeAllViews();
            // Types 153 and 157 can occur on several attributes, but these flags limit each to one
            // row. Types 165, 163 and 167 get a row for every matching attribute.
            boolean    alreadyCreatedCorrespondent = false,  alreadyCreatedGroupCycleCall = false;
            //create parameter
            for(Attribute attribute:node.getAttributes()){
                // Every branch inflates the same text-only row and differs only in its text and in
                // the screen its click opens; attributes of any other type add nothing. For
                // example, attribute types 165, 153, 153 and 42 give two rows: one for 165 and one
                // for the first 153.
                if(attribute.getAttributeType() == 165){
                    //gsm config
                    LinearLayout listItemLayout               = (LinearLayout)vi.inflate(R.layout.list_row_selectable_item_with_only_text, null);
                    listItemLayout.setClickable(true);
                    listItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the node ID is handed over, under the same "nodeID" key this
                            // screen reads, not the node object itself.
                            Intent intent = new Intent(getApplicationContext(), AlarmSettingsGSMScreen.class);
                            intent.putExtra("nodeID", node.getNodeID());
                            startActivity(intent);
                            // The forward transition slides in from the right, the mirror of the
                            // back animation used when this screen closes.
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                        }
                    });
                    //set text
                    TextView text              = (TextView)listItemLayout.findViewById(R.id.list_row_text);
                    text.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_GSM_SETTINGS_DESCRIPTION));
                    //add to layout
                    linearLayout.addView(listItemLayout);
                }else if(attribute.getAttributeType() == 163){
                    //pstn config
                    LinearLayout listItemLayout               = (LinearLayout)vi.inflate(R.layout.list_row_selectable_item_with_only_text, null);
                    listItemLayout.setClickable(true);
                    listItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), AlarmSettingsPSTNScreen.class);
                            intent.putExtra("nodeID", node.getNodeID());
                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                        }
                    });
                    //set text
                    TextView text              = (TextView)listItemLayout.findViewById(R.id.list_row_text);
                    text.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_PSTN_SETTINGS_DESCRIPTION));
                    //add to layout
                    linearLayout.addView(listItemLayout);
                }else if(attribute.getAttributeType() == 167){
                    //main vocal media config
                    LinearLayout listItemLayout               = (LinearLayout)vi.inflate(R.layout.list_row_selectable_item_with_only_text, null);
                    listItemLayout.setClickable(true);
                    listItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), AlarmSettingsMainVocalMediaScreen.class);
                            intent.putExtra("nodeID", node.getNodeID());
                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                        }
                    });
                    //set text
                    TextView text              = (TextView)listItemLayout.findViewById(R.id.list_row_text);
                    text.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_MAIN_VOCAL_MEDIA_SETTINGS_DESCRIPTION));
                    //add to layout
                    linearLayout.addView(listItemLayout);
                }else if((attribute.getAttributeType() == 153)&&(alreadyCreatedCorrespondent == false)){
                    //correspondent messages config
                    LinearLayout listItemLayout               = (LinearLayout)vi.inflate(R.layout.list_row_selectable_item_with_only_text, null);
                    listItemLayout.setClickable(true);
                    listItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), AlarmSettingsSelectCorespondentScreen.class);
                            intent.putExtra("nodeID", node.getNodeID());
                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                        }
                    });
                    //set text
                    TextView text              = (TextView)listItemLayout.findViewById(R.id.list_row_text);
                    text.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_CORESPONDENT_SETTINGS_DESCRIPTION));
                    //add to layout
                    linearLayout.addView(listItemLayout);
                    // Set after the row is added, so later type-153 attributes fail this test and
                    // fall through the remaining checks without adding a row.
                    alreadyCreatedCorrespondent = true;
                }else if((attribute.getAttributeType() == 157)&&(alreadyCreatedGroupCycleCall == false)){
                    //group call cycle config
                    LinearLayout listItemLayout               = (LinearLayout)vi.inflate(R.layout.list_row_selectable_item_with_only_text, null);
                    listItemLayout.setClickable(true);
                    listItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), AlarmSettingsAlarmGroupsCallCyclesScreen.class);
                            intent.putExtra("nodeID", node.getNodeID());
                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                        }
                    });
                    //set text
                    TextView text              = (TextView)listItemLayout.findViewById(R.id.list_row_text);
                    text.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_GROUP_CALL_CYCLE_SETTINGS_DESCRIPTION));
                    //add to layout
                    linearLayout.addView(listItemLayout);
                    // Same single-row rule as the correspondent flag, here for type 157.
                    alreadyCreatedGroupCycleCall = true;
                }
            }
        }
    }

}
