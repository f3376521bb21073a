/*
 * Lets the user choose one of six KNX frequency options, numbered 0 to 5, and send the choice to
 * the core. onCreate loads the stored frequency into both the current and the selected field,
 * registers the websocket receiver and marks the matching row. ButtonOnClick either changes the
 * selection and redraws the row icons, or on save overlays a progress view and calls
 * updateHomeeSettings. The result arrives later as a websocket warning: code 307 shows the success
 * text and 308 the error text, and either one closes the screen two seconds later. The receiver
 * stays registered from onCreate until onDestroy.
 */
package com.welvera.koala.android.activitys.knx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class SetKNXFrequencyScreen extends AppCompatActivity{

    RelativeLayout screen;
    HomeeSettings homeeSettings;
    /**
     * Both fields are row indexes from 0 to 5. currentKNXFrequence keeps the value loaded in
     * onCreate and is read only on save, to tell whether anything changed. selectedKNXFrequence
     * follows the row the user taps and drives updateLayout.
     */
    int currentKNXFrequence = 0, selectedKNXFrequence = 0;
    /**
     * dialogView and dialogText stay null until a save with a changed value builds the overlay.
     * The receiver writes to dialogText, so a 307 or 308 warning that arrives before then ends in
     * the receiver's catch block.
     */
    View dialogView;
    /**
     * Created on the main thread in onCreate, so the delayed finish runnables it posts run on the
     * UI thread.
     */
    Handler guiHandler;
    TextView dialogText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_knx_frequency_screen);

        screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        guiHandler = new Handler();
        ActionBar actionBar = getSupportActionBar();

        // The stored value is read before the selection is initialised from it, so the screen
        // opens with nothing changed and an immediate save just closes.
        currentKNXFrequence = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getKnxFrequency();
        selectedKNXFrequence = currentKNXFrequence;

        if(actionBar != null) {


            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);



            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));

            actionBar.setTitle(getString(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_HEAD));
        }

        // This is the settings object that the save branch later modifies and sends.
        homeeSettings = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings();

        // Registering here must stay paired with unregistering in onDestroy. Otherwise the
        // activity leaks the receiver and can still receive broadcasts after it closes.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // Marks the stored frequency on first display; for example, a stored value of 3 gives row
        // 3 the selected icon and the other five rows the not-select icon.
        updateLayout();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            // The up button closes the screen with the same slide-back animation as the back key.
            // Every menu item returns true, including ones this switch does not handle.
            case android.R.id.home:

                finish();
                // overridePendingTransition is called right after finish so that the closing
                // transition uses these slide animations.
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

                break;
        }

        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; it finishes the activity with the slide-back
        // animation and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

            return true;
        }
        // Keys other than back are passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only acts on a websocket broadcast whose message type is payload and whose JSON the core API
     * classifies as type 2. Any exception, such as missing extras or a null action, is printed and
     * ignored, so an unexpected broadcast never crashes the screen.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // message type 2 is a warning
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)
                        && intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)
                        && APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2) {

                    // The warning is built from the same JSON payload that was classified above.
                    Warning message = new JSONObjectBuilder().createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                    // Only codes 307 and 308 react; any other warning leaves the working text on
                    // the overlay and the screen open.
                    if(message != null && message.getCode() == 307)  {

                        dialogText.setText(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_SPINNER_SUCCESS);


                        // The two-second delay keeps the result text visible before the screen
                        // closes.
                        guiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                finish();
                                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

                            }
                        }, 2000);



                    } else if(message != null && message.getCode() == 308)  {

                        // The error path closes the screen after the same two-second delay as
                        // success. The user has to reopen the screen to try again.
                        dialogText.setText(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_SPINNER_ERROR);


                        guiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                finish();
                                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

                            }
                        }, 2000);
                    }
                }
            } catch(Exception e) {e.printStackTrace();}
        }
    };


    @Override
    protected void onDestroy() {

        // Unregisters the receiver from onCreate before the activity is torn down.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }





    /**
     * Each case gives the selected row the select icon and the other five rows the not-select
     * icon, so exactly one row is marked. A value outside 0 to 5 matches no case and leaves the
     * icons as they were.
     */
    private void updateLayout() {

        switch(selectedKNXFrequence) {


            case 0:

                findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);


                break;

            case 1:


                findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);


                break;

            case 2:


                findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);


                break;

            case 3:


                findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);


                break;

            case 4:


                findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);


                break;

            case 5:


                findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);


                break;
        }


    }



    /**
     * Takes a clicked view and switches on its id. Each of the six row ids only sets the selection
     * and redraws, with no network traffic. Only save_button sends anything, and any other id does
     * nothing.
     */
    public void ButtonOnClick(View v){

        switch(v.getId()) {


            case R.id.knx_frequency_0_layout:

                selectedKNXFrequence = 0;

                updateLayout();

                break;

            case R.id.knx_frequency_1_layout:

                selectedKNXFrequence = 1;

                updateLayout();

                break;

            case R.id.knx_frequency_2_layout:

                selectedKNXFrequence = 2;

                updateLayout();
                break;

            case R.id.knx_frequency_3_layout:

                selectedKNXFrequence = 3;

                updateLayout();
                break;

            case R.id.knx_frequency_4_layout:

                selectedKNXFrequence = 4;

                updateLayout();
                break;

            case R.id.knx_frequency_5_layout:

                selectedKNXFrequence = 5;

                updateLayout();
                break;

            case R.id.save_button:

                // An unchanged selection closes the screen without sending an update or showing
                // the overlay.
                if(selectedKNXFrequence != currentKNXFrequence) {

                    // Fetches the root layout again so the overlay has a parent.
                    screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);

                    LayoutInflater inflater = (LayoutInflater) getBaseContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The overlay is inflated without a parent and then added to the root. Making
                    // it clickable lets it take touches, so the rows and save button underneath
                    // cannot be pressed while the request is pending.
                    dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
                    dialogView.setClickable(true);
                    dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);

                    dialogText.setText(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_SPINNER_WORKING);
                    screen.addView(dialogView);

                    // tmp refers to the same object as homeeSettings, not a copy. The next three
                    // setters therefore write each value back onto itself, and only the frequency
                    // actually changes.
                    HomeeSettings tmp = homeeSettings;

                    tmp.setVersion(homeeSettings.getVersion());
                    tmp.setWlanIPAddress(homeeSettings.getWlanIPAddress());
                    tmp.setWebhookskey(homeeSettings.getWebhookskey());
                    tmp.setKnxFrequency(selectedKNXFrequence);

                    // The screen stays open after this call. It closes only when the receiver sees
                    // warning 307 or 308 or the user leaves. The simulation flag from the app
                    // settings is passed through unchanged.
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(tmp, WelveraSettings.getSettingsRef().isSimulationMode);


                } else {

                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

                }

                break;

            default:
                break;
        }

    }



}
