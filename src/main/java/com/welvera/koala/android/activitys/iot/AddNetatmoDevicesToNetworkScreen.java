package com.welvera.koala.android.activitys.iot;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Lists the Netatmo devices passed in, lets the user pick some, and sends one add request. It then
 * waits for websocket warnings or a timeout to close the progress dialog.
 */
public class AddNetatmoDevicesToNetworkScreen extends AppCompatActivity {

    //APIReference
    APICoreCommunication apiCoreCommunication;
    APILocalData apiLocalData;

    WelveraSettings settings = WelveraSettings.getSettingsRef();
    Node node = new Node();
    /**
     * ids and idsNames are parallel lists: the name at index i belongs to the id at index i.
     * Selection is tracked by id.
     */
    ArrayList<String> ids, idsNames = new ArrayList<>();
    ArrayList<String> selectedIDs = new ArrayList<>();
    ArrayList<View> nodesRowViews = new ArrayList<>();

    //Conut the Number of ids
    int countIds = 0;

    //Var to check , have the add process already started
    boolean addHasStarted = false;

    TextView titleText;
    TextView descriptionText;
    TextView dialogText;
    View dialog;

    View dialogImage;
    RelativeLayout screen;

    Button startButton;

    boolean sendAddNodeRequestBefore;// For the WebSocket Add Node Process

    //Var for the timer to check the timeout while request from the client
    long startTime = 61000;
    long interval = 50;
    int abortTimeInSec = 60;// Timeout for the add process
    volatile int abortTimerGeneration = 0;

    LayoutInflater inflater;

    Handler guiHandler;

    CountDownTimer countDownTimer;

    // Var to stop the Process Screen fast
    boolean isProcessFinished = false;

    //Create the Standard Callback
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_netatmo_devices_to_network_screen);

        startButton = (Button) findViewById(R.id.start_button);

        titleText = (TextView) findViewById(R.id.text_titel);
        descriptionText = (TextView) findViewById(R.id.text_text1);

        inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // apiReference
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

        sendAddNodeRequestBefore = false;

        guiHandler = new Handler();

        // ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
        }

        //Register here the Broatcasr Receiver for the WebSockets
        registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //Read the ids and set the checklist up
        ids = new ArrayList<>();
        idsNames= new ArrayList<>();

        boolean isFrist = true;

        try {
            ids = getIntent().getStringArrayListExtra("nodeIDs");
            idsNames = getIntent().getStringArrayListExtra("nodeIDsNames");
        }
        catch (Exception ex) {
            finish();// There some Failure
        }

        if(idsNames.size() >= 1)
        {

            for (String idName : idsNames) {

                LinearLayout controlPanelsLayout = (LinearLayout) findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
                final LinearLayout controlPanelRow = (LinearLayout) this.inflater.inflate(R.layout.list_alarm_panel_row, null);
                TextView controlText = (TextView)controlPanelRow.findViewById(R.id.list_alarm_panel_row_text);

                controlText.setText(Functions.decodeUTF(idName));
                // The tag holds the id, not the name. ButtonOnClick reads it back to toggle the
                // selection.
                controlPanelRow.setTag(ids.get(nodesRowViews.size()));

                // The first row starts selected, so Start works without tapping a row.
                if (isFrist) {
                    isFrist = false;
                    ImageView selectedIcon = (ImageView)controlPanelRow.findViewById(R.id.list_alarm_panel_row_select_icon);
                    selectedIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    selectedIDs.add((String) controlPanelRow.getTag());
                }

                controlPanelsLayout.addView(controlPanelRow);
                nodesRowViews.add(controlPanelRow);
            }
        }
    }

    //Finish the Broadcastreceiver, if the Screen is destroyed
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        // Pairs with registerReceiver in onCreate. Without it, Android reports a leaked receiver
        // when the screen is destroyed.
        unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    // Action Bar Listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.isProcessFinished = true;
            if (addHasStarted) {
                cancelAddNode();
            }
            finish();
            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
        }
        // Consumes every menu item, not only home.
        return true;
    }

    // Button Click Listener
    @SuppressLint("InflateParams")
    public void ButtonOnClick(View view) {

        switch (view.getId()) {

            case R.id.list_alarm_panel_row_layout:
                String idFromView  = (String)view.getTag();
                boolean isIdInSelectedList = false;
                // Position of the first matching id, used to remove that entry by index.
                int index = 0;
                for (String selectedId : selectedIDs) {
                    if (TextUtils.equals(idFromView, selectedId)) {
                        isIdInSelectedList = true;
                        break;
                    }
                    ++index;
                }

                if (isIdInSelectedList) {
                    selectedIDs.remove(index);
                    ImageView imageView = (ImageView)view.findViewById(R.id.list_alarm_panel_row_select_icon);
                    imageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                } else {
                    selectedIDs.add((String)view.getTag());
                    ImageView imageView = (ImageView)view.findViewById(R.id.list_alarm_panel_row_select_icon);
                    imageView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                }
                break;
            case R.id.restart_button:
            case R.id.start_button:

                // With nothing selected, no request is sent and only a failure toast appears.
                if (selectedIDs.size() > 0) {
                    Node node = new Node();
                    // 9 is the protocol marked NETATMO; cancelAddNode passes the same value.
                    node.setProtocol(9);// NETATMO

                    String selectedFormInput = "";

                    int nameIndex = 0;
                    // Builds the id list in idsNames order, not selection order. Example: ids
                    // [a,b,c] with the first and third rows selected give "a,c,". Every row whose
                    // id equals a selected id contributes its id.
                    for (String idName : idsNames) {

                        for (String selectedId : selectedIDs) {
                            if (TextUtils.equals(ids.get(nameIndex), selectedId)) {

                                String currentindexString = ids.get(nameIndex);
                                selectedFormInput += currentindexString + ",";
                            }
                        }
                        ++nameIndex;
                    }

                    // Remove the trailing comma
                    if (!TextUtils.isEmpty(selectedFormInput)) {
                        // Example: "a,c," becomes "a,c".
                        selectedFormInput = selectedFormInput.substring(0, selectedFormInput.length() - 1);
                    }

                    // Call the Api ot build as JSONRPC-Request for the gateway
                    final int success = this.apiCoreCommunication.addNodeWithIndividualParameters(node, this.settings.isSimulationMode, "&ids=" + selectedFormInput);

                    //The api call ernterpreted okay the call and added the request to the request queue
                    if (success != 0) {

                        // A nonzero result closes the screen at once, without waiting for any
                        // websocket answer.
                        sendAddNodeRequestBefore = false;
                        this.isProcessFinished = true;
                        // Clears the shared selection kept in settings so the next node selection
                        // starts empty.
                        this.settings.selectedNodesInSelectNodesScreen.clear();
                        finish();
                        overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

                    } else {

                        // For the Websocket-Add-Node Process, set the var in frist
                        this.sendAddNodeRequestBefore = true;
                        this.addHasStarted = true;

                        //Set the Abort Timer
                        abortTimer(this.abortTimeInSec);

                        // Create the Dialog Screen
                        this.screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
                        this.dialog = this.inflater.inflate(R.layout.dialog_screen_view_and_text, null);
                        this.dialog.setClickable(true);
                        this.screen.addView(this.dialog);
                        this.dialogText = (TextView) findViewById(R.id.dialog_text);
                        this.dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_ADDING);

                        // Create and start the CountDwon Thread for the Clock
                        this.dialogImage = findViewById(R.id.dialog_image);
                        startCountDown();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    // onBackPressed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Finish this Screen and cancel a running add process
                this.isProcessFinished = true;
                if (addHasStarted) {
                    cancelAddNode();
                }
                finish();
                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                return true;
        }
        // Keys other than Back are passed on to the system.
        return super.onKeyDown(keyCode, event);
    }

    //Cancle the add-Process
    private void cancelAddNode() {
        this.apiCoreCommunication.cancelAddNodeProcess(9, this.settings.isSimulationMode);
    }

    //Thread cd for clock ticks for the clock (for displaying them)
    private void startCountDown() {

        this.countDownTimer = new CountDownTimer(this.startTime, this.interval) {
            // Starts 1000 ms above startTime. The first step happens once more than 1 s separates
            // this value from the remaining time, which shows clock_0.
            long lastmillisUntilFinished = 62000;

            public void onTick(long millisUntilFinished) {
                if ((lastmillisUntilFinished - millisUntilFinished) > 1000) {
                    lastmillisUntilFinished = lastmillisUntilFinished - 1000;
                    dialogImage = findViewById(R.id.dialog_image);

                    // Frame number from the seconds elapsed. Example: lastmillisUntilFinished
                    // 45000 gives 61 - 45 = 16, which loads "clock_16". Frames run from clock_0 to
                    // clock_60.
                    int count = (int) 61 - ((int) lastmillisUntilFinished / 1000);
                    Integer x = Integer.valueOf(count);
                    String s = "clock_" + x.toString();

                    // Looks the drawable up by name; getIdentifier returns 0 when no drawable has
                    // that name.
                    dialogImage.setBackgroundResource(getResources().getIdentifier(s, "drawable", getPackageName()));
                }
            }

            public void onFinish() {
                cancel();
            }
        }.start();
    }

    //CountDownTimer Thread
    private void endCountdown() {
        countDownTimer.cancel();
    }

    //This Method Starts a Thread to control a Timeout for the Add Node
    private void abortTimer(final int abortTimeInSec) {

        final int generation = ++abortTimerGeneration;
        Runnable abortRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // Blocks only this background thread. Views are touched only through
                    // dialog.post and guiHandler, which was created on the main thread in
                    // onCreate.
                    Thread.sleep(abortTimeInSec * 1000); //Milisekunden zu Sekunden
                    if (generation != abortTimerGeneration) {
                        return;
                    }

                    //If the process has not finished by now, show the failure and remove the dialog
                    if (!isProcessFinished) {

                        dialog.post(new Runnable() {
                            public void run() {
                                dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);
                            }
                        });

                        // Remove the dialog after a short delay
                        guiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.removeView(dialog);
                                screen.requestLayout();
                                endCountdown();
                                addHasStarted = false;
                            }
                        }, 2000);

                    } else { // The process has fished, shut dwon the thread
                        finish();
                    }

                } catch (Exception e) {
                    // In case something goes wrong, remove the dialog
                    guiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            screen.removeView(dialog);
                            screen.requestLayout();
                            endCountdown();
                            addHasStarted = false;
                        }
                    }, 2000);
                }

            }
        };

        Thread abortTimerThread = new Thread(abortRunnable);
        abortTimerThread.start();
    }

    //BroadcastReceiver for the Webssocket notifications
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Each notification must carry the websocket action and a message type. A missing
                // extra throws and lands in the catch below.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String message_type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (message_type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        int jsonType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        // Type 2 is treated as a warning, and only after an add request was sent.
                        if (jsonType == 2 && sendAddNodeRequestBefore == true) {// A Warning

                            // Check for the Error-Code
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if (warning != null) {

                                // 501 replaces the whole layout with the failure screen. screen
                                // and dialog still refer to the views found before setContentView.
                                if (warning.getCode() == 501)
                                {
                                    setContentView(R.layout.add_alarm_panel_to_network_faild_two_screen);

                                    // Remove the Dialog
                                    screen.removeView(dialog);
                                    screen.requestLayout();

                                    //Call the Countdown Finish methode and take back the vars to default
                                    endCountdown();
                                    addHasStarted = false;

                                } else if (warning.getCode() == 106)
                                {
                                    // Remove the Dialog
                                    screen.removeView(dialog);
                                    screen.requestLayout();

                                    //Call the Countdown Finish methode and take back the vars to default
                                    endCountdown();
                                    addHasStarted = false;

                                } else if (warning.getCode() == 105) // Success
                                {
                                    guiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogText.setText(R.string.SPINNER_SUCCESSFULL);
                                        }
                                    });

                                    guiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Go to the Main Screen and finish this Screen
                                            Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
                                            startActivity(nextScreen);
                                            overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
                                            finish();

                                            //Call the Countdown Finish methode and take back the vars to default
                                            endCountdown();
                                            addHasStarted = false;
                                        }
                                    }, 2000);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure while parsing a notification is logged and that notification is
                // ignored.
                ex.printStackTrace();
            }
        }
    };
}
