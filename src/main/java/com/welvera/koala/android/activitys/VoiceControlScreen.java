/*
 * Shows the voice control settings screen for one service, chosen by the "service" extra (type 1
 * or type 2), and lets the user disconnect it or, for type 2, start a synchronisation. onCreate
 * picks the service, sets the title and spinner, draws the state through setScreenContent and
 * registers a receiver for websocket notifications. Button clicks only send requests through
 * APICoreCommunication and leave the screen as it is. The screen is redrawn from APILocalData when
 * the receiver reports an extension update, and sync results come back as warning codes shown in
 * toasts.
 */
package com.welvera.koala.android.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Leaving this screen by up or back plays the same slide animation; the receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
public class VoiceControlScreen extends AppCompatActivity {

    // 0 = no service, 1 = Amazon Alexa, 2 = Google Assistant
    private int serviceType = 0;
    /**
     * Set in onCreate before setScreenContent first runs; setScreenContent shows or hides it on
     * every call.
     */
    private ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.voice_control_screen);

        // A missing "service" key gives 0, which makes the screen finish below without drawing any
        // content.
        serviceType = getIntent().getExtras().getInt("service", 0);

        ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which closes the
            // screen.
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);

            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));

            // Service types other than 1 and 2 keep the default title.
            if (serviceType == 1)
            {
                ab.setTitle(getString(R.string.SETTINGS_VOICECONTROL_AMAZONALEXA_TITLE));
            }
            else if (serviceType == 2)
            {
                ab.setTitle(getString(R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_TITLE));
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Only the drawable used while the bar is indeterminate is replaced, with a white spinner
        // that has rounded stroke ends.
        progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getApplicationContext())
                                .color(Color.parseColor("#ffffff"))
                                .sweepSpeed(1.0f)
                                .strokeWidth(6f)
                                .style(CircularProgressDrawable.Style.ROUNDED)
                                .build());



        // finish() does not end onCreate early, so the receiver below is registered even for an
        // unsupported service. onDestroy can therefore always unregister it.
        if (serviceType != 0)
        {
            // service type is valid
            setScreenContent();
        }
        else
        {
            // got service which is not support -> nothing to do -> leave screen
            this.finish();
        }

        // register a Broadcast receiver for notifications from websockets
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver,  new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate. Without it the activity would stay referenced
        // by the receiver after it is destroyed.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            this.finish();
            // Called right after finish so the closing screen slides out to the right and the
            // previous one slides in from the left.
            this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }

        // Every menu item is reported as handled, not only home, so no other handler sees a menu
        // selection.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back gets the same finish and slide animation as the up arrow instead of the default
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }

        // Only back is reported as handled; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public, void and taking a single View, which is the signature Android needs for a click
     * handler named in a layout's onClick attribute. It dispatches on the clicked view's id.
     */
    public void ButtonOnClick(View v)
    {
        final int id = v.getId();

        switch (id)
        {
            case R.id.disconnect:
            {
                // Both services use the same call and differ only in the last flag, true for type
                // 1 and false for type 2. The screen is not changed here; it is redrawn when the
                // receiver gets message type 19.
                if (serviceType == 1)
                {
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateExtensionSettings(0, WelveraSettings.getSettingsRef().isSimulationMode, true);
                }
                else if (serviceType == 2)
                {
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateExtensionSettings(0, WelveraSettings.getSettingsRef().isSimulationMode, false);
                }

                VoiceControlScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
            }
            break;

            case R.id.synchronise:
            {
                // The outcome arrives later as a warning with code 1000, 1001 or 1002, handled in
                // the receiver.
                APICoreCommunication.getAPIReference(getApplicationContext()).syncGoogleHome(WelveraSettings.getSettingsRef().isSimulationMode);
            }
            break;
        }
    }

    /**
     * Reads the cached settings from APILocalData, where any value above 0 counts as on. It sets
     * every visibility explicitly, so a later call from the receiver can undo an earlier state,
     * for example a spinner left over from a sync.
     */
    private void setScreenContent()
    {
        if (serviceType == 1)
        {
            ((TextView)findViewById(R.id.header_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_AMAZONALEXA_HEADER));

            // For example, getAlexaEnabled() returning 1 shows the connected text, while 0 leaves
            // the state text empty.
            if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled() > 0)
            {
                // ALEXA extension is enabled
                ((TextView) findViewById(R.id.state_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_STATUS_CONNECTED));
            }
            else
            {
                // ALEXA extension is disabled
                ((TextView)findViewById(R.id.state_text)).setText("");
            }

            // hide following layout elements
            progressBar.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the button's space in the layout, so the other views do not move
            // between service types.
            findViewById(R.id.synchronise).setVisibility(View.INVISIBLE);
        }
        else if (serviceType == 2)
        {
            ((TextView)findViewById(R.id.header_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_HEADER));

            // google synchronisation is running
            if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGoogleSync() > 0)
            {
                // display following layout elements
                progressBar.setVisibility(View.VISIBLE);

                // hide following layout elements
                findViewById(R.id.state_text).setVisibility(View.INVISIBLE);
            }
            else
            {
                // Checked only when no sync is running, so a running sync takes priority over the
                // connected state.
                if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGoogleEnabled() > 0)
                {
                    // display following layout elements
                    progressBar.setVisibility(View.INVISIBLE);
                    // Shown again because an earlier call during a sync may have hidden it.
                    findViewById(R.id.state_text).setVisibility(View.VISIBLE);


                    ((TextView) findViewById(R.id.state_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_STATUS_CONNECTED));
                }
                else
                {
                    // display following layout elements
                    progressBar.setVisibility(View.INVISIBLE);
                    // Visible but empty, so the row keeps its place while showing nothing.
                    findViewById(R.id.state_text).setVisibility(View.VISIBLE);

                    // google assistant not connected
                    ((TextView) findViewById(R.id.state_text)).setText("");
                }
            }

            // display following layout elements
            findViewById(R.id.synchronise).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created when the activity is constructed, so the receiver already exists when onCreate
     * registers it. Because it is registered without a Handler, onReceive runs on the main thread,
     * and the view changes in setScreenContent are allowed there.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // The filter passes only this action, so the check mostly guards against an action
                // that differs only in case.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    // check which message type from websockets
                    if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        // check the type of the payload json message
                        final int messageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        // Per the comments below, 19 means an extension changed and 2 means a
                        // warning from the server; other message types are ignored.
                        if (messageType == 19)
                        {
                            // extension is updated
                            // -> update screen
                            setScreenContent();
                        }
                        else if (messageType == 2)
                        {
                            // warning from the server
                            final Warning w = new JSONObjectBuilder().createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // createWarning can return null, and in that case no toast is shown.
                            if (w != null)
                            {
                                // Only codes 1000, 1001 and 1002 produce a toast; any other
                                // warning code is dropped.
                                if (w.getCode() == 1000)
                                {
                                    // google assistant synchronized
                                    Toast.makeText(getApplicationContext(), R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_SYNCHRONISE_SUCCESS, Toast.LENGTH_LONG).show();
                                }
                                else if (w.getCode() == 1001)
                                {
                                    // cannot synchronize google assistant
                                    Toast.makeText(getApplicationContext(), R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_SYNCHRONISE_ERROR, Toast.LENGTH_LONG).show();
                                }
                                else if (w.getCode() == 1002)
                                {
                                    // cannot synchronize google assistant
                                    Toast.makeText(getApplicationContext(), R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_SYNCHRONISE_NOTFOUND, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // error
                e.printStackTrace();
            }
        }
    };
}
