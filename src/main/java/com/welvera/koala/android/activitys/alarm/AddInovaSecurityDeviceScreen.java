/*
 * Starts a learn-mode add of a new security device through the core API and follows its outcome on
 * screen. A click on the start or restart button sends the add request, lays a dialog with a
 * per-second clock image over the layout, and starts a background thread that shows a failure
 * after sixty seconds. Websocket warnings arrive through the registered receiver and are acted on
 * only after a successful start: code 105 opens a follow-up screen chosen by the node's profile
 * and any stored video code, 104 marks the add as running, and the error codes show a text, then
 * swap the layout. Each warning outcome bumps abortTimerGeneration so a pending abort thread stays
 * silent, while isProcessFinished, addHasStarted and the countdown are shared by the receiver, the
 * key handlers and that thread.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Diese Activity startet die Suche eines neuen InovaGeräts und teilt dem Nutzer die Werte über den Zugriff darauf mit
 * 
 * 
 */
@SuppressLint({ "UseValueOf", "InflateParams" })
public class AddInovaSecurityDeviceScreen extends AppCompatActivity
{
    Button startButton;
    // The overlay views are set only in ButtonOnClick when learn mode starts, so they stay null
    // until then; the warning handlers and the abort thread rely on that start having happened
    // first.
    RelativeLayout screen;
    View dialog;
    LayoutInflater inflater;
    TextView dialogText;
    View dialogImage;

    // Both API references are fetched in onCreate; the core one sends the add, cancel and node
    // requests, the local one resolves the node named in a warning.
    APICoreCommunication apiCoreCommunication;
    APILocalData apiLocalData;
    // Created in onCreate on the main thread, so every runnable posted to it, including those
    // posted from the abort thread, runs on the main thread where views may be touched.
    Handler guiHandler;

    // Gate for the receiver: stays false until the add request returns 0, so warnings that arrive
    // before a successful start are ignored.
    boolean sendAddNodeRequestBefore;
    int returnedNodeID = 0;
    // Reset to 0 each time learn mode is started.
    int addedNodeID = 0;

    // Referenz auf die Settings
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    // Replaced by the local node found for a 105 warning; the delayed success runnable reads its
    // profile and ID two seconds later to choose the next screen.
    Node node = new Node();

    // Set true only by warning 104 and set false again when any outcome is shown; back and home
    // call cancelAddNode only while it is true, so leaving before 104 arrives sends no cancel.
    boolean addHasStarted = false;
    // Set true only after the success path has started the next activity.
    boolean sendIntentBefore = false;

    // Created in startCountDown, so it is null until learn mode has started once; onDestroy checks
    // for that, endCountdown does not.
    CountDownTimer countDownTimer;
    // Countdown length of 61000 ms with a tick every 50 ms; the tick handler itself decides when a
    // full second has passed, which gives the sixty-one clock images 0 to 60.
    long startTime = 61000;
    long interval = 50;

    // after x secunden - abort add process
    int abortTimeInSec = 60;

    // Set when the user leaves via back, home or a failed start; the abort thread checks it after
    // its sleep and then does no UI work.
    boolean isProcessFinished = false;

    // Zählt die gestarteten bzw. beendeten Versuche für den Abbruch-Thread
    volatile int abortTimerGeneration = 0;

    // Sind Aktionen nötig um ein Gerät zu hinzufügen?
    boolean nodeNeedUserInteractionRequired = false;

    /**
     * Der BroadcastReceiver für die websocket Notifications
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        /**
         * Auf eine empfangene Nachricht wird hier reagiert
         */
        @Override
        public void onReceive(Context context, Intent incomingBroadcastMessage)
        {
            // Any exception while reading the broadcast, for example missing extras or a missing
            // type string, is caught and printed, so a malformed message is simply dropped.
            try
            {
                if (incomingBroadcastMessage.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    // Only payload messages carry warning JSON; other websocket message types fall
                    // through without action.
                    if (incomingBroadcastMessage.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(
                            Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        // JsonFactory
                        JSONObjectBuilder builtwobuilder = new JSONObjectBuilder();

                        // Only messages the API classifies as type 2 are parsed into a Warning
                        // here; every other type is ignored.
                        if (AddInovaSecurityDeviceScreen.this.apiCoreCommunication
                                .getWebsocketMessageType(incomingBroadcastMessage.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2)
                        {
                            // Without a started add, incoming warnings have no effect on this
                            // screen.
                            if (sendAddNodeRequestBefore)
                            {
                                // Warning aus dem Payload erzeugen
                                Warning warning = builtwobuilder.createWarning(incomingBroadcastMessage.getExtras().getString(
                                        Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // Warning gefunden
                                if (warning != null)
                                {
                                    // Geräte setzt Teach-In Prozess ab
                                    if (warning.getCode() == 105)
                                    {
                                        // Raising the generation makes the pending abort thread's
                                        // comparison fail, so the timeout cannot overwrite this
                                        // result; for example a start sets it to 1 and the thread
                                        // keeps 1, this line makes it 2, and after sixty seconds 1
                                        // differs from 2, so the thread does nothing.
                                        abortTimerGeneration++;
                                        // Node ermittlen
                                        node = apiLocalData.getNode(warning.getNodeID());

                                        // Meldung anzeigen
                                        guiHandler.post(new Runnable() {
                                            public void run()
                                            {
                                                dialogText.setText(R.string.ADD_INOVA_PRODUCT_SPINNER_SUCCESS);
                                            }
                                        });

                                        // nach 2sec.
                                        guiHandler.postDelayed(new Runnable() {
                                            // Delayed by 2000 ms so the success text stays
                                            // readable before the screen changes.
                                            public void run()
                                            {
                                                Intent openAlarmHandlerActivity = null;

                                                // Profiles other than 5011 and 5010 go straight to
                                                // the connected-devices screen; those two profiles
                                                // need a video or pass code, so they take the branch
                                                // below.
                                                if (node.getProfile() != 5011 && node.getProfile() != 5010)
                                                {
                                                    // ab zur UpdateAlarmPanelConnectedDevicesScreen
                                                    openAlarmHandlerActivity = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);

                                                    openAlarmHandlerActivity.putExtra("activity_name", AddInovaSecurityDeviceScreen.this.getClass().getSimpleName());
                                                    openAlarmHandlerActivity.putExtra("nodeID", node.getNodeID());
                                                }
                                                else
                                                {
                                                    // Mode 0 is Context.MODE_PRIVATE; the stored code is
                                                    // read from this preferences file.
                                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
                                                    String videoCode = null;
                                                    boolean doRequest = false;
                                                    // A stored video_code wins over the session code;
                                                    // either one is sent as a parameter string with a
                                                    // node request, e.g. a stored value abc gives
                                                    // "videocode=abc".
                                                    if (prefs.contains("video_code"))
                                                    {
                                                        videoCode = "videocode=" + prefs.getString("video_code", "");

                                                        apiCoreCommunication.getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode,
                                                                videoCode);
                                                        doRequest = true;
                                                    }
                                                    else if (!TextUtils.isEmpty(WelveraSettings.getSettingsRef().videoCodeForOneSession))
                                                    {
                                                        videoCode = "passcode=" + WelveraSettings.getSettingsRef().videoCodeForOneSession;

                                                        apiCoreCommunication.getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode,
                                                                videoCode);
                                                        doRequest = true;
                                                    }

                                                    // ab zur UpdateInovaMotionDetectorScreen
                                                    if (doRequest)
                                                    {
                                                        // A code has already been sent with the node
                                                        // request, so the detector screen opens directly.
                                                        openAlarmHandlerActivity = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);

                                                        openAlarmHandlerActivity.putExtra("activity_name", AddInovaSecurityDeviceScreen.this.getClass().getSimpleName());
                                                        openAlarmHandlerActivity.putExtra("nodeID", node.getNodeID());
                                                    }
                                                    // nach fehlender PIN-Eingabe
                                                    else
                                                    {
                                                        // ab zur Vide PIN-Eingabe
                                                        openAlarmHandlerActivity = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);

                                                        // Without any code the PIN screen gets the same
                                                        // extras as the other targets, so it knows the
                                                        // caller and the node.
                                                        openAlarmHandlerActivity.putExtra("activity_name", AddInovaSecurityDeviceScreen.this.getClass().getSimpleName());
                                                        openAlarmHandlerActivity.putExtra("nodeID", node.getNodeID());
                                                    }
                                                }
                                                // Every branch above assigns the intent, so it is
                                                // never null at this point.
                                                startActivity(openAlarmHandlerActivity);
                                                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                                                // The screen is finished so back does not return to
                                                // the add dialog; the countdown is stopped
                                                // afterwards so its ticks stop changing the clock
                                                // image.
                                                finish();

                                                sendIntentBefore = true;

                                                endCountdown();

                                                addHasStarted = false;
                                            }
                                        }, 2000);
                                    }
                                    // Geräte wurde mit TimeOut beendet
                                    else if (warning.getCode() == 106)
                                    {
                                        // Timeout reported by the device: the abort thread is
                                        // invalidated and the user returns to the start layout
                                        // after two seconds.
                                        abortTimerGeneration++;
                                        guiHandler.post(new Runnable() {
                                            public void run()
                                            {
                                                dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_TIME_OUT);
                                            }
                                        });

                                        // nach 2sec.
                                        guiHandler.postDelayed(new Runnable() {
                                            public void run()
                                            {
                                                // Restores the layout onCreate shows, the one that
                                                // holds the start button, so the add can be run
                                                // again.
                                                setContentView(R.layout.add_inova_motion_detector_screen);

                                                screen.removeView(dialog);
                                                screen.requestLayout();

                                                // endCountdown assumes startCountDown ran, which
                                                // holds because warnings are handled only after a
                                                // successful start.
                                                endCountdown();

                                                addHasStarted = false;

                                            }
                                        }, 2000);
                                    }
                                    // Geräte ist schon bekannt und kann deshalb nicht hinzugefügt werden
                                    else if (warning.getCode() == 107)
                                    {
                                        // Device already known: same text-then-layout sequence as
                                        // the other errors, ending on the failed layout.
                                        abortTimerGeneration++;
                                        guiHandler.post(new Runnable() {
                                            public void run()
                                            {
                                                dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_ALREADY_KNOWN);
                                            }
                                        });

                                        guiHandler.postDelayed(new Runnable() {
                                            public void run()
                                            {
                                                // Replaces the whole content with the failed layout;
                                                // the dialog reference still points at the overlay
                                                // added in ButtonOnClick.
                                                setContentView(R.layout.add_inova_motion_detector_faild_screen);

                                                screen.removeView(dialog);
                                                screen.requestLayout();

                                                endCountdown();

                                                addHasStarted = false;
                                            }
                                        }, 2000);
                                    }
                                    // Lernmodus ist fehlgeschlagen
                                    else if (warning.getCode() == 108)
                                    {
                                        // Learn mode failed: shows the error text now and the
                                        // failed layout two seconds later.
                                        abortTimerGeneration++;
                                        guiHandler.post(new Runnable() {
                                            public void run()
                                            {
                                                dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_LEARN_MODE_FAILED);
                                            }
                                        });

                                        // nach 2sec.
                                        guiHandler.postDelayed(new Runnable() {
                                            public void run()
                                            {
                                                setContentView(R.layout.add_inova_motion_detector_faild_screen);

                                                screen.removeView(dialog);
                                                screen.requestLayout();

                                                endCountdown();

                                                addHasStarted = false;
                                            }
                                        }, 2000);
                                    }
                                    // Geräte partner ist nicht kompatibel
                                    else if (warning.getCode() == 206)
                                    {
                                        // Incompatible partner device: same error sequence with
                                        // its own text.
                                        abortTimerGeneration++;
                                        guiHandler.post(new Runnable() {
                                            public void run()
                                            {
                                                dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_NOT_COMPATIBLE);
                                            }
                                        });

                                        // nach 2sec.
                                        guiHandler.postDelayed(new Runnable() {
                                            public void run()
                                            {
                                                setContentView(R.layout.add_inova_motion_detector_faild_screen);

                                                screen.removeView(dialog);
                                                screen.requestLayout();

                                                endCountdown();

                                                addHasStarted = false;
                                            }
                                        }, 2000);
                                    }
                                    else if (warning.getCode() == 501)
                                    {
                                        // Reuses the learn-mode-failed text; the warning's reason
                                        // then decides which info paragraph the failed layout
                                        // shows.
                                        abortTimerGeneration++;
                                        guiHandler.post(new Runnable() {
                                            public void run()
                                            {
                                                dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_LEARN_MODE_FAILED);
                                            }
                                        });
                                        // Grund "2": Hinweis für Rauchmelder anzeigen
                                        if (TextUtils.equals(warning.getReason(), "2"))
                                        {
                                            // nach 2sec.
                                            guiHandler.postDelayed(new Runnable() {
                                                public void run()
                                                {
                                                    // Reason "2" swaps the first paragraph of the failed
                                                    // layout for the smoke-detector text and hides the
                                                    // other two; TextUtils.equals treats a null reason
                                                    // as unequal, so that case takes the general branch.
                                                    setContentView(R.layout.add_inova_motion_detector_faild_screen);

                                                    ((TextView) findViewById(R.id.text_text1)).setText(R.string.ADD_INOVA_SMOKEDETECTOR_FAILED_INFO_PARAGRAPH_1_2);
                                                    findViewById(R.id.text_text2).setVisibility(View.GONE);
                                                    findViewById(R.id.text_text3).setVisibility(View.GONE);

                                                    screen.removeView(dialog);
                                                    screen.requestLayout();

                                                    endCountdown();

                                                    addHasStarted = false;
                                                }
                                            }, 2000);
                                        }
                                        else
                                        {
                                            // nach 2sec.
                                            guiHandler.postDelayed(new Runnable() {
                                                public void run()
                                                {
                                                    // Any reason other than "2", including null, gets
                                                    // the general product text with the other two
                                                    // paragraphs hidden.
                                                    setContentView(R.layout.add_inova_motion_detector_faild_screen);

                                                    ((TextView) findViewById(R.id.text_text1)).setText(R.string.ADD_INOVA_PRODUCT_FAILED_INFO_PARAGRAPH_1_2);
                                                    findViewById(R.id.text_text2).setVisibility(View.GONE);
                                                    findViewById(R.id.text_text3).setVisibility(View.GONE);

                                                    screen.removeView(dialog);
                                                    screen.requestLayout();

                                                    endCountdown();

                                                    addHasStarted = false;
                                                }
                                            }, 2000);
                                        }
                                    }
                                    // Geräte setzt Suche nach neuen Geräten fort
                                    else if (warning.getCode() == 104)
                                    {
                                        // Only marks the add as running, so from now on leaving
                                        // the screen sends cancelAddNode; the abort thread and the
                                        // countdown keep going.
                                        addHasStarted = true;
                                    }
                                }// endif
                            }// endif
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Errors are printed and swallowed so the receiver keeps handling later
                // broadcasts.
                e.printStackTrace();
            }

        }
    };

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Initial layout; it holds start_button and the RelativeLayout1 container that the dialog
        // overlay is later added to.
        setContentView(R.layout.add_inova_motion_detector_screen);

        startButton = (Button) findViewById(R.id.start_button);

        // Kept for ButtonOnClick, which inflates the dialog overlay with no parent and adds it
        // itself.
        inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Commu-Referenz
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
        // Indikator ob zuvor Geräte-Hinzufügen gestartet wurde
        sendAddNodeRequestBefore = false;

        // GUI-Handler der nur die Ui Threads steuert
        guiHandler = new Handler();

        // Actionbar
        ActionBar ab = getSupportActionBar();
        // The support action bar can be null depending on the theme, so it is only styled when
        // present.
        if (ab != null)
        {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
            ab.setTitle(R.string.ADD_INOVA_PRODUCT_HEAD);
        }

        /**
         * Registriert den unserer innere Klasse instanzierten BroadcastReceiver zum Empfangen von BroadcastNachrichten
         * hinzu
         */
        this.registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters the receiver registered in onCreate; the timer exists only after a
        // successful start, hence the null check before cancelling it.
        this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home marks the process finished first so a pending abort thread skips its UI work, then
        // cancels learn mode only if warning 104 has arrived.
        if (item.getItemId() == android.R.id.home)
        {
        	isProcessFinished = true;
            // Den Activitywechsel zeugs
            if (this.addHasStarted)
                this.cancelAddNode();

            finish();

            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
        }
        return true;
    }

    /**
     * Methode für den Click auf den Start- bzw. Neustart-Button
     * 
     * @param view
     */
    public void ButtonOnClick(View view)
    {
        // Start and restart share one path, so a restart sends a fresh add request and starts a
        // new abort thread and countdown.
        switch (view.getId())
        {
        case R.id.start_button:
        case R.id.restart_button:

            // An empty node with protocol 7 is the add request; cancelAddNode passes the same 7,
            // so the two must be kept in step.
            Node addNodeToSystem = new Node();

            addNodeToSystem.setProtocol(7);

            // call add Node from Commu-API, with learn-mode
            int returnCode = this.apiCoreCommunication.addNodeWithIndividualParameters(addNodeToSystem, settings.isSimulationMode, "&detector=1");

            // Rückgabewert ungleich 0 -> Vorgang abbrechen und Activity schließen
            if (returnCode != 0)
            {
                // A non-zero return code means the request was not accepted; the screen closes
                // without a dialog and no abort thread is started.
                this.sendAddNodeRequestBefore = false;

                isProcessFinished = true;
                
                // Auswahlliste leeren
                settings.selectedNodesInSelectNodesScreen.clear();

                finish();

                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
            }
            else // learn-mode gestartet -> Dialog und Countdown anzeigen
            {
                // Set before the abort thread and the countdown start, so warnings sent right
                // after the request are already handled.
                this.sendAddNodeRequestBefore = true;

                // No new NodeID received yet, since the learn mode is just starting
                addedNodeID = 0;

                // Each start gets a new generation; any older abort thread still sleeping sees a
                // mismatch and stays silent.
                abortTimer(abortTimeInSec);

                screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
                dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
                // A clickable overlay consumes touches, so the buttons behind it cannot start a
                // second add while the dialog is shown.
                dialog.setClickable(true);
                screen.addView(dialog);

                // Looked up through the activity after the overlay is attached, since these IDs
                // live in the inflated dialog.
                dialogText = (TextView) findViewById(R.id.dialog_text);
                dialogText.setText(R.string.ADD_INOVA_PRODUCT_SPINNER_PRESS_BTN);

                dialogImage = (View) findViewById(R.id.dialog_image);

                startCountDown();
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only back is consumed here. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// Back behaves like home: marks the process finished, cancels learn mode only after
        	// warning 104, then closes with the slide-down animation.
        	isProcessFinished = true;
            // Den Activitywechsel zeugs
            if (this.addHasStarted)
                this.cancelAddNode();

            finish();

            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methode die den Learn-Mode abbrechen soll
     */
    private void cancelAddNode()
    {
        // Protocol 7 matches the node type sent in ButtonOnClick.
        this.apiCoreCommunication.cancelAddNodeProcess(7, this.settings.isSimulationMode);
    }

    private void startCountDown()
    {
        // Replaces the field on each start; the previous timer is not cancelled here.
        countDownTimer = new CountDownTimer(this.startTime, this.interval)
        {

            // Zeigt jede volle Sekunde das passende Uhr-Bild an
            public void onTick(long millisUntilFinished)
            {

                // lastmillisUntilFinished starts at 62000; the first ticks near 61000 give a
                // difference of exactly 1000, not more, so the first image change waits until the
                // remaining time drops below 61000, and each tick moves at most one second.
                if (this.lastmillisUntilFinished - millisUntilFinished > 1000)
                {
                    this.lastmillisUntilFinished -= 1000;
                    dialogImage = (View) findViewById(R.id.dialog_image);

                    // The cast applies to the field before the integer division, so 61000 gives 61
                    // - 61 = 0 (clock_0), 60000 gives clock_1 and 1000 gives clock_60.
                    int number = 61 - (int) (this.lastmillisUntilFinished) / 1000;

                    String clockItem = "clock_" + new Integer(number).toString();

                    // The drawable is resolved by name at run time, so clock images must exist
                    // with exactly these names.
                    dialogImage.setBackgroundResource(getResources().getIdentifier(clockItem, "drawable", getPackageName()));
                }
            }

            public void onFinish()
            {
                // The countdown is not restarted; the last clock image stays until an outcome
                // changes the screen.
                this.cancel();
            }

            // Initialized one second above startTime so the step arithmetic above begins at image
            // 0.
            long lastmillisUntilFinished = startTime + 1000;
        }.start();
    }

    // Requires startCountDown to have run; unlike onDestroy there is no null check.
    private void endCountdown()
    {
        this.countDownTimer.cancel();
    }

    private void abortTimer(final int abortTimeInSec)
    {
        // Pre-increment takes a new generation for this thread; warning handlers and later starts
        // raise the field, which disarms this thread.
        final int generation = ++abortTimerGeneration;
        Runnable abortRunnable = new Runnable() {

            public void run()
            {
                try
                {
                    // Sleeps on its own thread so the UI is not blocked; sixty seconds become
                    // 60000 ms.
                    Thread.sleep(abortTimeInSec * 1000);

                    // if add not finished -> abort and terminate
                    if (!isProcessFinished && generation == abortTimerGeneration)
                    {
                        // Posted through the dialog view so the text change runs on the main
                        // thread.
                        dialog.post(new Runnable() {
                            public void run()
                            {
                                AddInovaSecurityDeviceScreen.this.dialogText.setText(R.string.ADD_INOVA_PRODUCT_SPINNER_FAILED);
                            }
                        });

                        // Same ending as the error warnings: after two seconds the failed layout
                        // replaces the content and the countdown stops.
                        guiHandler.postDelayed(new Runnable() {
                            public void run()
                            {
                                setContentView(R.layout.add_inova_motion_detector_faild_screen);

                                screen.removeView(dialog);
                                screen.requestLayout();

                                endCountdown();

                                addHasStarted = false;

                            }
                        }, 2000);
                    }

                }
                catch (Exception e)
                {
                    // Any exception, including an interrupted sleep, shows the failed layout after
                    // two seconds without checking isProcessFinished or the generation.
                    guiHandler.postDelayed(new Runnable() {
                        public void run()
                        {
                            setContentView(R.layout.add_inova_motion_detector_faild_screen);

                            screen.removeView(dialog);
                            screen.requestLayout();

                            endCountdown();

                            addHasStarted = false;

                        }
                    }, 2000);
                }
            }
        };
        
        // A plain thread not tied to the lifecycle; only isProcessFinished and the generation
        // check keep it from touching the views after the user leaves or a warning arrives.
        new Thread(abortRunnable).start();
    }

}
