/*
 * A full-screen passcode pad. Digit buttons build a code string while the display shows one
 * asterisk per digit. The commit button covers the screen with a progress overlay and, outside
 * simulation mode, asks the core API for the node with the passcode attached. The reply arrives
 * later as a websocket broadcast, and its warning code decides between retry, lockout message and
 * success. On success the session master code and the saved role are set, and after two seconds
 * the screen closes or moves on, depending on which screen launched it; a five-minute abort timer
 * armed at commit can offer a force-delete dialog instead.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * The lint warning is suppressed because the progress overlay is inflated with a null parent
 * before being added to the root layout by hand. The activity finishes itself in onPause, so it
 * never survives going to the background, and it registers its websocket receiver in onCreate and
 * unregisters it in onDestroy.
 */
@SuppressLint("InflateParams")
/***
 * PinDialActivity presents the user with a number pad to enter a passcode and
 * authenticate.
 */
public class PinDialActivity extends AppCompatActivity {

    /**
     * Shared core-API instance, used to send the passcode request and to classify incoming
     * websocket payloads.
     */
    private APICoreCommunication apiCoreCommunication;
    /**
     * Local node cache, searched for the alarm panel once the right code is reported.
     */
    private APILocalData apiLocalData;
    /**
     * Shared settings holding the simulation flag and the session master code that this screen
     * writes.
     */
    private WelveraSettings welveraSettings;
    /**
     * Digits typed so far, kept apart from the on-screen text, which only ever holds asterisks or
     * the prompt.
     */
    private String code = "";
    /**
     * True until the first digit is pressed; that first digit replaces the role-dependent prompt
     * instead of appending to it. It is never set back to true, so after a wrong code clears the
     * text, later digits simply append to an empty string.
     */
    boolean firstClick = true;
    boolean startCoreRequest = false;
    CheckBox rememberMeCheckBox;
    private TextView text;
    /**
     * Preferences file "MyPrefsFile"; on success this screen writes the keys master_code_role and,
     * with the checkbox ticked, master_code.
     */
    SharedPreferences pref;
    String whoStartedTheMasterCode; // Name of the screen, the user comes from.
    /**
     * Node whose data is requested with the passcode; it defaults to 0 when the launching intent
     * has no nodeID extra.
     */
    int nodeID;
    /**
     * Set on back press and on a right-code reply; while true, the abort timer does nothing when
     * it fires.
     */
    boolean isProcessFinished;
    /**
     * True from onCreate until onPause; both the abort timer and the receiver ignore events once
     * it is false.
     */
    private boolean isActivityInFront;
    /**
     * Created in onCreate on the main thread, so every delayed runnable posted to it runs on the
     * UI thread.
     */
    Handler guiHandler;
    View dialogView;
    TextView dialogText;
    private GridLayout.LayoutParams params;
    private View childView;
    /**
     * Gate for the receiver: websocket payloads are only processed after the commit button has
     * started a request.
     */
    boolean requestStartedBefore;
    int countOfConnectedDevices;
    RelativeLayout screen;
    /**
     * Delay before the abort timer fires, in seconds; 300 gives a 300000 ms post delay.
     */
    private int abortTimeInSec = 300;
    /**
     * The currently scheduled abort runnable, kept so that re-arming or onDestroy can cancel it.
     */
    private Runnable abortRunnable;
    /**
     * Set once a payload broadcast arrives while a request is pending; nothing in this class reads
     * it.
     */
    boolean getDataOverWebsocketConnection = false;
    /**
     * Reads the launching screen's name and the node ID from the intent extras, so the intent must
     * carry an extras bundle. It then wires the views and shared API singletons and picks the
     * prompt from the logged-in user's role. The receiver is registered last, once every field it
     * reads has been set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.pin_dial_layout);
        whoStartedTheMasterCode = getIntent().getExtras().getString("activity_name", "");
        nodeID = getIntent().getExtras().getInt("nodeID", 0);
        pref = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
        text = (TextView) findViewById(R.id.pin_dial_text);
        rememberMeCheckBox = (CheckBox) findViewById(R.id.pin_dial_checkbox);
        isActivityInFront = true;
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        apiLocalData = APILocalData.getAPILocalDataReference(this.getApplicationContext());
        welveraSettings = WelveraSettings.getSettingsRef();
        guiHandler = new Handler();
        User mainUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
        // A user with role 1, or a local admin with installer rights, sees the service prompt, and
        // role 2 sees the admin prompt. Anyone else, including the case where no user is logged
        // in, gets the plain prompt.
        if (mainUser != null && (mainUser.getRole() == 1
                                 || HelperFunctions
                                         .isLocalAdminWithInstallerUserRights(getApplicationContext()))) {
            ((TextView) findViewById(R.id.pin_dial_text))
                    .setText(getString(R.string.PASSCODE_INPUT_PLACEHOLDER_SERVICE));
        } else if (mainUser != null && mainUser.getRole() == 2) {
            ((TextView) findViewById(R.id.pin_dial_text))
                    .setText(getString(R.string.PASSCODE_INPUT_PLACEHOLDER_ADMIN));
        } else {
            ((TextView) findViewById(R.id.pin_dial_text))
                    .setText(getString(R.string.PASSCODE_INPUT_PLACEHOLDER));
        }
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                         new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    /**
     * Leaving the foreground ends the screen: clearing isActivityInFront first stops pending timer
     * or broadcast work from touching the UI, and finish() discards any partly entered code.
     */
    @Override
    public void onPause() {
        isActivityInFront = false;
        finish();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; the abort runnable is removed as well, so it
        // cannot fire against a destroyed activity.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        if (abortRunnable != null) {
            guiHandler.removeCallbacks(abortRunnable);
        }
        super.onDestroy();
    }

    /**
     * Sizes the buttons of the gridLayout when the window focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measured sizes are only known after layout has run, which is the case once the window
        // has focus, so cells are sized here rather than in onCreate. The method runs on every
        // focus change, whether focus is gained or lost. For example, a grid 900 px wide with 3
        // columns and 10 px side margins gives cells 300 - 20 = 280 px wide and 280 * 0.75 = 210
        // px high.
        GridLayout g = (GridLayout)findViewById(R.id.pin_dial_grid_layout);
        try{
            for (int i = 0; i < g.getChildCount(); i++) {
                childView = g.getChildAt(i);
                params = (GridLayout.LayoutParams) childView.getLayoutParams();
                // Each cell gets an equal share of the grid width, minus its
                // own margins.
                params.width = (g.getMeasuredWidth() / g.getColumnCount())
                               - params.rightMargin - params.leftMargin;
                params.height = (int) (params.width * 0.75);
                childView.setLayoutParams(params);
            }
        }catch (Exception e){
            // If any child has no grid layout params, the cast fails, and the layout is inflated
            // again instead of being resized.
            setContentView(R.layout.pin_dial_layout);
        }

    }

    /**
     * Single click handler shared by all pad buttons, told apart by view ID. Digits 0 to 9 append
     * to code and add one asterisk, delete removes one of each, and commit starts the check.
     */
    public void ButtonOnClick(final View v) {
        switch (v.getId()) {

        case R.id.pin_dial_delete:
            // Deleting with nothing entered does nothing, which guards the substring calls below
            // against empty strings.
            if (this.code.length() < 1) {
                break;
            }
            String tmp = code;
            // code and the display are trimmed in step; this stays correct because, after the
            // first digit, the display holds exactly one asterisk per digit of code.
            this.code = tmp.substring(0, tmp.length() - 1);
            String s = text.getText().toString();
            String s2 = s.substring(0, s.length() - 1);
            text.setText(s2);
            break;
        case R.id.pin_dial_button0:
            if (!firstClick) {
                this.code = code + "0";
                text.setText(text.getText().toString() + "*");
            } else {
                // The first digit overwrites the prompt text with a single asterisk; every later
                // digit goes through the append branch above.
                this.code = "0";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button1:
            if (!firstClick) {
                this.code = code + "1";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "1";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button2:
            if (!firstClick) {
                this.code = code + "2";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "2";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button3:
            if (!firstClick) {
                this.code = code + "3";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "3";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button4:
            if (!firstClick) {
                this.code = code + "4";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "4";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button5:
            if (!firstClick) {
                this.code = code + "5";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "5";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button6:
            if (!firstClick) {
                this.code = code + "6";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "6";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button7:
            if (!firstClick) {
                this.code = code + "7";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "7";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button8:
            if (!firstClick) {
                this.code = code + "8";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "8";
                text.setText("*");
                firstClick = false;
            }
            break;
        case R.id.pin_dial_button9:
            if (!firstClick) {
                this.code = code + "9";
                text.setText(text.getText().toString() + "*");
            } else {
                this.code = "9";
                text.setText("*");
                firstClick = false;
            }
            break;

        case R.id.pin_dial_commit_button:
            // A new overlay with a spinner and status text is inflated on each press and added on
            // top of the pad; dialogView then points to the newest one. It is made clickable so
            // that taps do not reach the pad underneath. The abort timer is armed, or re-armed,
            // before any request starts.
            screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
            LayoutInflater li = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = li.inflate(R.layout.dialog_screen_progress_and_text,null);
            dialogView.setClickable(true);
            dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(R.string.PASSCODE_SPINNER_CHECKING);
            abortTimer(abortTimeInSec);
            screen.addView(dialogView);
            // In simulation mode no request is sent: the typed code is taken as the session master
            // code, and after 2000 ms the screen closes with a slide-down.
            if(welveraSettings.isSimulationMode){
                welveraSettings.masterCodeForOneSession = code;

                // This lookup goes through the activity's view tree, so it only finds the
                // overlay's text because the overlay was added to the screen just before.
                dialogText = (TextView)findViewById(R.id.dialog_text);
                dialogText.setText(R.string.SPINNER_SUCCESSFULL);
                guiHandler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                        overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
                    }
                }, 2000);

            }
            else
            {
                // From the main screen or the add-alarm-panel screen, the code is sent as a
                // "passcode=<code>" query with the node request. The answer is handled later in
                // the broadcast receiver, not here.
                if (whoStartedTheMasterCode.equalsIgnoreCase(MainScreen.class.getSimpleName())
                        || whoStartedTheMasterCode.equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class.getSimpleName())) {
                    String urlString = "";

                    // If no code is delivered an default-code is used
                    if (TextUtils.isEmpty(code)) {
                        // An empty entry is replaced by a fixed code before sending, and code
                        // keeps that value, which is what later gets stored on success.
                        code = "99999999";
                        urlString = "passcode=" + code;
                    } else {
                        urlString = "passcode=" + code;
                    }
                    apiCoreCommunication.getNode(nodeID, welveraSettings.isSimulationMode, urlString);
                    // Opens the receiver's gate; replies that came before this flag was set are
                    // ignored.
                    requestStartedBefore = true;
                }
                else if (whoStartedTheMasterCode.equalsIgnoreCase(UpdateAlarmPanelScreen.class
                                                                          .getSimpleName())) {

                    countOfConnectedDevices = 0;
                    for(Node n : apiLocalData.getNodes()){

                    }
                    // Coming from the update-alarm-panel screen, no request is sent here; only the
                    // receiver gate is opened.
                    requestStartedBefore = true;
                }
            }

            break;


        default:
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back marks the process finished, so the pending abort timer will not show its dialog,
        // closes the pad with a slide-down, and consumes the key. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isProcessFinished = true;
            finish();
            overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Schedules a single abort check abortTimeInSec seconds after commit, replacing any earlier
     * one, so pressing commit repeatedly never leaves more than one pending. When it fires with no
     * result yet and the screen still in front, it acts only for a user with role 1 or installer
     * rights. For that user it removes the overlay and offers the force-delete dialog; for any
     * other user the overlay stays.
     */
    private void abortTimer(final int abortTimeInSec) {

        Runnable r = new Runnable() {
            public void run() {
                try {

                    if (!isProcessFinished){
                        if (isActivityInFront) {
                            // guiHandler already runs this on the UI thread, so this step only
                            // queues the work again on that same thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    User mainUser = HelperFunctions
                                            .getCurrentLogedUser(getApplicationContext());
                                    if (mainUser != null
                                        && (mainUser.getRole() == 1
                                            || HelperFunctions
                                                       .isLocalAdminWithInstallerUserRights(getApplicationContext()))) {

                                        screen.removeView(dialogView);
                                        screen.requestLayout();
                                        showForceDeleteDialog();
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception ex) {
                    // If anything in the check throws, the pad is simply closed with the
                    // slide-down animation.
                    finish();
                    overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
                }
            }
        };
        if (abortRunnable != null) {
            guiHandler.removeCallbacks(abortRunnable);
        }
        abortRunnable = r;
        // Multiplying by a long literal makes the delay a long; with the default of 300 it is
        // 300000 ms.
        guiHandler.postDelayed(r, abortTimeInSec * 1000L);
    }

    /**
     * Handles websocket notifications, acting only on payload messages that arrive while the
     * screen is in front and a request is pending. Only payloads that the core API classifies as
     * type 2 are parsed as a Warning, and its code selects the branch. Each branch updates the
     * overlay text first, then defers the follow-up by 2000 ms so that the message can be read.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent
                        .getAction()
                        .equalsIgnoreCase(
                                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // Both the message type and the payload are read from the intent extras; an
                    // intent without them throws, and the catch at the end of this method absorbs
                    // it.
                    if ( intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                            .equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD) ){
                        if (isActivityInFront && requestStartedBefore) {
                            if (apiCoreCommunication.getWebsocketMessageType(intent.getExtras()
                                                                                     .getString(
                                                                                             Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2) {
                                Warning warning = new JSONObjectBuilder()
                                        .createWarning(intent.getExtras().getString(
                                                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (warning != null) {
                                    // Wrong master code
                                    if (warning.getCode() == 504) {
                                        // A rejected code also clears any session master code set
                                        // earlier, so later screens cannot keep using it.
                                        welveraSettings.masterCodeForOneSession = "";
                                        dialogText = (TextView)findViewById(R.id.dialog_text);
                                        dialogText.setText(R.string.PASSCODE_INFO_WRONG_CODE);
                                        guiHandler.postDelayed(new Runnable() {
                                            public void run() {
                                                // After the message has shown, the entered code and
                                                // its asterisks are cleared and the overlay removed,
                                                // so the user can try again. isProcessFinished stays
                                                // false, so the abort timer armed at commit remains
                                                // scheduled.
                                                code = "";
                                                text.setText("");
                                                screen.removeView(dialogView);
                                                screen.requestLayout();
                                            }
                                        }, 2000);

                                    }

                                    // To many try's of the master code
                                    else if (warning.getCode() == 205) {
                                        // Same reset as for a wrong code, but the session master
                                        // code is left untouched.
                                        dialogText = (TextView)findViewById(R.id.dialog_text);
                                        dialogText.setText(R.string.PASSCODE_INFO_AP_LOCKED);
                                        guiHandler.postDelayed(new Runnable() {
                                            public void run() {
                                                code = "";
                                                text.setText("");
                                                screen.removeView(dialogView);
                                                screen.requestLayout();
                                            }
                                        }, 2000);
                                    }

                                    // Right master code
                                    else if (warning.getCode() == 502) {

                                        // The loop has no break, so if several cached nodes have
                                        // profile 5000, the last one found wins. If none matches,
                                        // nothing further happens and the overlay stays until the
                                        // abort timer or back press.
                                        Node alarmpanel = null;
                                        for (Node node : apiLocalData.getNodes()) {
                                            if (node.getProfile() == 5000) {
                                                alarmpanel = node;
                                            }
                                        }


                                        if (alarmpanel != null) {
                                            if (whoStartedTheMasterCode
                                                        .equalsIgnoreCase(MainScreen.class.getSimpleName())
                                                        || whoStartedTheMasterCode
                                                                   .equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class
                                                                                             .getSimpleName())){

                                                // Marking the process finished here keeps the abort
                                                // timer from showing its dialog during the 2000 ms
                                                // success delay.
                                                isProcessFinished = true;

                                                // Check if the "remember me" - checkbox is set
                                                if (rememberMeCheckBox.isChecked()) {
                                                    // A ticked checkbox persists the code itself in
                                                    // preferences next to the role, on top of setting it
                                                    // for the session.
                                                    welveraSettings.masterCodeForOneSession = code;
                                                    SharedPreferences.Editor editor = pref
                                                                                              .edit(); // Set
                                                    // preferences
                                                    editor.putString(
                                                            "master_code",
                                                            code); // Set
                                                    // master
                                                    // code
                                                    editor.putString(
                                                            "master_code_role",
                                                            new Integer(
                                                                               warning.getRole()).toString());
                                                    // commit() writes synchronously, so the preferences
                                                    // are on disk before the delayed transition below
                                                    // runs.
                                                    editor.commit();

                                                    dialogText = (TextView)findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);

                                                    final Node finalAlarmpanel = alarmpanel;
                                                    guiHandler.postDelayed(new Runnable() {
                                                        public void run() {

                                                            // Coming from the add-alarm-panel screen, success
                                                            // continues to the update screen with the found
                                                            // panel's node ID; coming from the main screen, the
                                                            // pad just closes.
                                                            if (whoStartedTheMasterCode
                                                                        .equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class
                                                                                                  .getSimpleName())) {
                                                                Intent startAlarmpanelService = new Intent(
                                                                        getApplicationContext(),
                                                                        UpdateAlarmPanelScreen.class);
                                                                startAlarmpanelService
                                                                        .putExtra("nodeID", finalAlarmpanel
                                                                                                    .getNodeID());
                                                                startActivity(startAlarmpanelService);
                                                                overridePendingTransition(
                                                                        R.anim.next_activity_screen_slides_from_right,
                                                                        R.anim.old_activity_screen_slides_to_left);
                                                                finish();
                                                            } else {
                                                                finish();
                                                                overridePendingTransition(
                                                                        0,
                                                                        R.anim.old_activity_screen_slides_to_bottem);
                                                            }
                                                        }
                                                    }, 2000);

                                                } else {
                                                    // Without the checkbox, only the role is persisted;
                                                    // the code lasts only in the session settings.
                                                    welveraSettings.masterCodeForOneSession = code;
                                                    SharedPreferences.Editor editor = pref
                                                                                              .edit(); // Set
                                                    // preferences
                                                    editor.putString(
                                                            "master_code_role",
                                                            new Integer(
                                                                               warning.getRole()).toString());
                                                    editor.commit();

                                                    dialogText = (TextView)findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);

                                                    // A final copy of the panel is needed because the
                                                    // anonymous Runnable can only capture final locals.
                                                    final Node finalAlarmpanel1 = alarmpanel;
                                                    guiHandler.postDelayed(new Runnable() {
                                                        public void run() {

                                                            if (whoStartedTheMasterCode
                                                                        .equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class
                                                                                                  .getSimpleName())) {
                                                                Intent startAlarmpanelService = new Intent(
                                                                        getApplicationContext(),
                                                                        UpdateAlarmPanelScreen.class);
                                                                startAlarmpanelService
                                                                        .putExtra("nodeID", finalAlarmpanel1
                                                                                                    .getNodeID());
                                                                startActivity(startAlarmpanelService);
                                                                overridePendingTransition(
                                                                        R.anim.next_activity_screen_slides_from_right,
                                                                        R.anim.old_activity_screen_slides_to_left);
                                                                finish();
                                                            } else {
                                                                finish();
                                                                overridePendingTransition(
                                                                        0,
                                                                        R.anim.old_activity_screen_slides_to_bottem);
                                                            }
                                                        }
                                                    }, 2000);

                                                }
                                            }

                                            else if (whoStartedTheMasterCode
                                                             .equalsIgnoreCase(UpdateAlarmPanelScreen.class
                                                                                       .getSimpleName())) {

                                                // Check if the "remember me" - checkbox is set
                                                if (rememberMeCheckBox.isChecked()) {
                                                    isProcessFinished = true;
                                                    welveraSettings.masterCodeForOneSession = code;
                                                    SharedPreferences.Editor editor = pref
                                                                                              .edit(); // Set
                                                    // preferences
                                                    editor.putString(
                                                            "master_code_role",
                                                            new Integer(
                                                                               warning.getRole()).toString());
                                                    editor.putString(
                                                            "master_code",
                                                            code); // Set
                                                    // master
                                                    // code
                                                    editor.commit();

                                                    dialogText = (TextView)findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);

                                                    guiHandler.postDelayed(new Runnable() {
                                                        public void run() {

                                                            Intent showCurrentRooms = new Intent(
                                                                    getApplicationContext(),
                                                                    ConnectedProductsToAlarmPanelScreen.class); // Start
                                                            // connected
                                                            // products
                                                            // to
                                                            // alarm
                                                            // panel
                                                            // screen
                                                            startActivity(showCurrentRooms); // Start
                                                            overridePendingTransition(
                                                                    R.anim.next_activity_screen_slides_from_right,
                                                                    R.anim.old_activity_screen_slides_to_left);
                                                            finish();
                                                        }
                                                    }, 2000);

                                                } else {
                                                    // Identical to the ticked branch, except that
                                                    // master_code is not written to preferences.
                                                    isProcessFinished = true;
                                                    welveraSettings.masterCodeForOneSession = code;
                                                    SharedPreferences.Editor editor = pref
                                                                                              .edit(); // Set
                                                    // preferences
                                                    editor.putString(
                                                            "master_code_role",
                                                            new Integer(
                                                                               warning.getRole()).toString());
                                                    editor.commit();

                                                    dialogText = (TextView)findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);

                                                    guiHandler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            Intent showCurrentRooms = new Intent(
                                                                    getApplicationContext(),
                                                                    ConnectedProductsToAlarmPanelScreen.class); // Start
                                                            // connected
                                                            // products
                                                            // to
                                                            // alarm
                                                            // panel
                                                            // screen
                                                            startActivity(showCurrentRooms); // Start
                                                            overridePendingTransition(
                                                                    R.anim.next_activity_screen_slides_from_right,
                                                                    R.anim.old_activity_screen_slides_to_left);
                                                            finish();
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Set for every payload handled while the gate is open, whatever the
                            // warning code was.
                            getDataOverWebsocketConnection = true;
                        }
                    }
                    else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                                    .equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)){
                    }
                }
            } catch (Exception ex) {

                // Any exception during handling ends work on that broadcast; no state is changed
                // and the overlay is left as it was.
                System.out.println();
            }

        }
    };

    /**
     * Shows a dialog offering to force-delete the alarm panel.
     */
    private void showForceDeleteDialog() {

        // The dialog is not cancelable, so the user must choose one of its two buttons. Confirming
        // opens the force-delete screen for the same nodeID and finishes the pad. Cancelling only
        // closes the dialog; the abort timer removed the overlay before showing it, so the pad is
        // usable again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_HEAD));
        builder.setMessage(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEALARMPANEL_PARAGRAPH))
                .setCancelable(false)
                .setPositiveButton(
                        getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEALARMPANEL_OK_BTN),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                Intent startRemoveKNXNetworkForceDeleteActivity = new Intent(getApplicationContext(), RemoveAlarmPanelForceDeleteScreen.class); // Start
                                startRemoveKNXNetworkForceDeleteActivity.putExtra("nodeID", nodeID);
                                startActivity(startRemoveKNXNetworkForceDeleteActivity);
                                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                                          R.anim.old_activity_screen_slides_to_left);
                                // finish() is called before the dialog is cancelled, so the pad is
                                // closed while the force-delete screen starts.
                                finish();
                                dialog.cancel();
                            }
                        }).setNegativeButton(

                        getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEALARMPANEL_CANCEL_BTN),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
