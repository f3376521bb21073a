/*
 * Shows and edits one alarm correspondent of a node, picked by the intent extras "nodeID" and
 * "corrospondent_instance". onCreate loads the node, reads the listen-in attribute (type 155) into
 * isListenInActive, sets the title and calls updateLayout, which fills the protocol type (153),
 * identification number (154) and phone number (156) views. While the activity lives, a broadcast
 * receiver registered in onCreate and removed in onDestroy refreshes the protocol label from
 * websocket payloads. The save button sends edited copies of attributes 154, 156 and 155 through
 * APICoreCommunication, and the protocol row opens a selection screen with the same extras.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsCorespondentDetailScreen extends AppCompatActivity
{
    /**
     * Loaded once in onCreate from APILocalData; when it is null the activity finishes, and every
     * attribute lookup below reads from it.
     */
    Node node;
    /**
     * Comes from the "corrospondent_instance" extra; a missing extra gives 0, which closes the
     * screen, and 9 selects the system variant with its own title and no protocol or listen-in
     * rows.
     */
    int corrospondentInstance;
    /**
     * Carries the listen-in state from load to save: onCreate sets it from attribute 155, the
     * toggle's click listener changes it, and the save button turns it into target value 1 or 0.
     */
    boolean isListenInActive;

    /**
     * Listens for websocket notifications so a protocol type change made elsewhere, for example on
     * the selection screen, shows up here without reloading the node.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception while reading the extras, parsing the JSON or comparing with node is
            // caught and dropped, so a bad or unexpected message leaves the screen as it was.
            try
            {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    // Only payload messages are parsed; other message types on the same broadcast
                    // fall through and do nothing.
                    if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        // The payload JSON is converted to an Attribute only when
                        // getWebsocketMessageType reports type 13 for it.
                        if (APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 13)
                        {
                            Attribute attributeFromInterface = new JSONObjectBuilder().createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if (attributeFromInterface != null)
                            {
                                // The update must be for this node, for attribute type 153 (the
                                // protocol type that updateLayout reads) and for this instance;
                                // instance 9 is excluded because its protocol row is hidden.
                                if (attributeFromInterface.getNodeID() == node.getNodeID()
                                        && attributeFromInterface.getAttributeType() == 153
                                        && attributeFromInterface.getInstance() == corrospondentInstance
                                        && corrospondentInstance != 9)
                                {
                                    final TextView textview = (TextView) findViewById(R.id.correspondent_protocol_type_text);

                                    // Same value-to-label mapping as in updateLayout; a current
                                    // value of 3 shows the SMS label, and values outside 0 to 7
                                    // leave the text unchanged.
                                    switch ((int) attributeFromInterface.getCurrentValue())
                                    {
                                        case 0:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_NONE);
                                        }
                                        break;

                                        case 1:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE);
                                        }
                                        break;

                                        case 2:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE_NO_ACK);
                                        }
                                        break;

                                        case 3:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_SMS);
                                        }
                                        break;

                                        case 4:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_FSK);
                                        }
                                        break;

                                        case 5:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_CONTACT);
                                        }
                                        break;

                                        case 6:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VIEW_COM);
                                        }
                                        break;

                                        case 7:
                                        {
                                            textview.setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VDS);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e){}
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_settings_corespondent_detail_screen);

        // A missing "nodeID" extra defaults to 0, and getNode's result is checked for null just
        // below.
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));
        corrospondentInstance = getIntent().getIntExtra("corrospondent_instance", 0);

        // Finishing here skips the setup, but the receiver is still registered further down in
        // both branches, so the unregister in onDestroy always has a matching registration.
        if (node == null || corrospondentInstance == 0)
        {
            finish();
        }
        else
        {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                actionBar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
            }

            // A missing listen-in attribute counts as off, and so does a current value of 0; any
            // other value counts as on.
            Attribute listenInAttribute = Functions.getSpecialAttribute(node, 155, corrospondentInstance);

            if (listenInAttribute != null)
            {
                if (listenInAttribute.getCurrentValue() != 0)
                {
                    isListenInActive = true;
                }
                else
                {
                    isListenInActive = false;
                }
            }
            else
            {
                isListenInActive = false;
            }

            TextView textView = (TextView) findViewById(R.id.text_titel);

            // For instance 9 the title is replaced; otherwise the instance is appended to the
            // layout's own title text, so instance 2 adds " 2" to it.
            if (corrospondentInstance == 9)
            {
                textView.setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_CORRESPONDENT_ROW_SYSTEM_PREFIX));
            }
            else
            {
                textView.setText(textView.getText().toString() + " " + corrospondentInstance);
            }

            // Called only after isListenInActive is set, because updateLayout copies that field
            // into the toggle.
            updateLayout();
        }

        // SubScription for receiving Websocket updates
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, including the return from the protocol selection screen.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        // With no stored "master_code" and an empty one-session code, the user is sent to
        // MainScreen and this screen is closed; either value being present lets the screen stay.
        if (!sharedPreferences.contains("master_code"))
        {
            if (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)
            {
                Intent intent = new Intent(getApplicationContext(), MainScreen.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the home button is handled, but true is returned for every item.
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                finish();
                // The slide animation runs opposite to the one used when opening the selection
                // screen, so leaving looks like going back.
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            }
            break;
        }

        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering first pairs with the registration in onCreate, which happens even when the
        // screen finished early.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns true only for back. Other key codes go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            // Same reverse slide as the home button, so both ways out look alike.
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the clicked view's ID; IDs other than the protocol row and the save button do
     * nothing.
     */
    public void ButtonOnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.correspondent_protocol_type_layout:
            {
                // The selection screen gets the same extras; this screen does not reload the node
                // in onResume, so the label changes here only through the websocket receiver.
                Intent intent = new Intent(getApplicationContext(), AlarmSettingsSelectCorespondentProtocolScreen.class);
                intent.putExtra("nodeID", node.getNodeID());
                intent.putExtra("corrospondent_instance", corrospondentInstance);

                startActivity(intent);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
            }
            break;

            case R.id.save_button:
            {
                // Identification Number
                EditText identificationNumberEditText = (EditText) findViewById(R.id.identification_number_edit_text);


                // Each of the three attributes is optional: a missing one is skipped and nothing
                // is sent for it, while the others are still saved.
                Attribute identificationNumberAttribute = Functions.getSpecialAttribute(node, 154, corrospondentInstance);

                if (identificationNumberAttribute != null)
                {
                    // The edit is applied to the object returned by getDeepValueCopy and that
                    // object is sent, so the attribute held by node is not changed here.
                    Attribute deepIdentifactionNumberAttributeCopy = identificationNumberAttribute.getDeepValueCopy();
                    // Text is decoded when it is loaded into the field and encoded when it is
                    // saved.
                    deepIdentifactionNumberAttributeCopy.setData(Functions.encodeUTF(identificationNumberEditText.getText().toString()));
                    // The simulation-mode flag from WelveraSettings goes with every update sent
                    // from this method.
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(deepIdentifactionNumberAttributeCopy, WelveraSettings.getSettingsRef().isSimulationMode);
                }


                // Telephone Number
                EditText phoneNumberEditText = (EditText) findViewById(R.id.phone_number_edit_text);

                Attribute phoneNumberAttribute = Functions.getSpecialAttribute(node, 156, corrospondentInstance);

                if (phoneNumberAttribute != null)
                {
                    Attribute deepPhoneNumberAttributeCopy = phoneNumberAttribute.getDeepValueCopy();
                    // The phone number is stored as data with the same encodeUTF step as the
                    // identification number, matching the decodeUTF used when it is loaded.
                    deepPhoneNumberAttributeCopy.setData(Functions.encodeUTF(phoneNumberEditText.getText().toString()));
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(deepPhoneNumberAttributeCopy, WelveraSettings.getSettingsRef().isSimulationMode);
                }


                // Listen In
                Attribute listenInAttribte = Functions.getSpecialAttribute(node, 155, corrospondentInstance);

                // Listen-in is written as a target value rather than as data, and it is sent on
                // every save even when unchanged; for instance 9 the toggle is hidden, so the
                // value sent is the one read in onCreate.
                if (listenInAttribte != null)
                {
                    if (isListenInActive == true)
                    {
                        Attribute deepListenInAttributeCopy = listenInAttribte.getDeepValueCopy();
                        deepListenInAttributeCopy.setTargetValue(1);
                        APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(deepListenInAttributeCopy, WelveraSettings.getSettingsRef().isSimulationMode);
                    }
                    else
                    {
                        Attribute deepListenInAttributeCopy = listenInAttribte.getDeepValueCopy();
                        deepListenInAttributeCopy.setTargetValue(0);
                        APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(deepListenInAttributeCopy, WelveraSettings.getSettingsRef().isSimulationMode);
                    }
                }

                // The screen closes right after the updates are handed to APICoreCommunication;
                // nothing here waits for them to be confirmed.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            }
            break;
        }
    }

    /**
     * Fills the views from node's attributes for this instance and wires the listeners that track
     * edits; it is called once, at the end of onCreate's success branch.
     */
    private void updateLayout()
    {
        // onCreate only calls this with a non-null node, so the check guards later callers.
        if (node != null)
        {
            if (corrospondentInstance == 9)
            {
                // The system instance has no protocol row, which matches the receiver ignoring
                // instance 9.
                findViewById(R.id.correspondent_protocol_type_layout).setVisibility(View.GONE);
            }
            else
            {
                // Protocole Type
                Attribute protocolTypeAttribute = Functions.getSpecialAttribute(node, 153, corrospondentInstance);

                if (protocolTypeAttribute != null)
                {
                    // This switch and the one in the receiver map the same values to the same
                    // labels, so a new protocol value needs a case in both.
                    switch ((int) protocolTypeAttribute.getCurrentValue())
                    {
                        case 0:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_NONE);
                        }
                        break;

                        case 1:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE);
                        }
                        break;

                        case 2:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE_NO_ACK);
                        }
                        break;

                        case 3:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_SMS);
                        }
                        break;

                        case 4:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_FSK);
                        }
                        break;

                        case 5:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_CONTACT);
                        }
                        break;

                        case 6:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VIEW_COM);
                        }
                        break;

                        case 7:
                        {
                            ((TextView) findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VDS);
                        }
                        break;
                    }
                }
            }


            // Identification Number
            Attribute identificationNumberAttribute = Functions.getSpecialAttribute(node, 154, corrospondentInstance);

            if (identificationNumberAttribute != null)
            {
                final EditText identificationNumberEditText = (EditText) findViewById(R.id.identification_number_edit_text);
                final LinearLayout identificationNumberEditTextUnderline = (LinearLayout) findViewById(R.id.identification_number_edit_text_underline);

                // The stored data is decoded for display; on save the field text is encoded again
                // before it is sent.
                identificationNumberEditText.setText(Functions.decodeUTF(identificationNumberAttribute.getData()));

                // The underline turns blue only when the stored raw data is non-empty; otherwise
                // it keeps the colour set in the layout.
                if (identificationNumberAttribute.getData().length() > 0)
                {
                    identificationNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                }

                // Keeps the underline in step with the field while typing: gray when the field is
                // empty, blue as soon as it has any text.
                identificationNumberEditText.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count){}

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        if (identificationNumberEditText.getText().length() == 0)
                        {
                            identificationNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                        }
                        else
                        {
                            identificationNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                        }
                    }
                });
            }


            // Listern In
            if (corrospondentInstance == 9)
            {
                // The system instance has no listen-in row; save still sends attribute 155 for it
                // when the attribute exists.
                findViewById(R.id.listen_in_layout).setVisibility(View.GONE);
            }
            else
            {
                final ToggleButton listenInToggleButton = (ToggleButton) findViewById(R.id.listen_in_toggle_button);
                // The checked state is set with no listener attached; the click listener added
                // after it is the only code that changes isListenInActive.
                listenInToggleButton.setOnClickListener(null);

                if (isListenInActive == true)
                {
                    listenInToggleButton.setChecked(true);
                }
                else
                {
                    listenInToggleButton.setChecked(false);
                }

                listenInToggleButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // By the time onClick runs, the toggle has already flipped, so isChecked
                        // gives the new state.
                        if (((ToggleButton) v).isChecked())
                        {
                            isListenInActive = true;
                        }
                        else
                        {
                            isListenInActive = false;
                        }
                    }
                });
            }


            // Telephone Number
            Attribute phoneNumberAttribute = Functions.getSpecialAttribute(node, 156, corrospondentInstance);

            // When the attribute is missing, the field keeps its layout text and the save button
            // sends nothing for it.
            if (phoneNumberAttribute != null)
            {
                final EditText phoneNumberEditText = (EditText) findViewById(R.id.phone_number_edit_text);
                final LinearLayout phoneNumberEditTextUnderline = (LinearLayout) findViewById(R.id.phone_number_edit_text_underline);

                phoneNumberEditText.setText(Functions.decodeUTF(phoneNumberAttribute.getData()));

                if (phoneNumberAttribute.getData().length() > 0)
                {
                    phoneNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                }

                phoneNumberEditText.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count){}

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        // Same rule as the identification field: gray underline when empty, blue
                        // otherwise.
                        if (phoneNumberEditText.getText().length() == 0)
                        {
                            phoneNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                        }
                        else
                        {
                            phoneNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                        }
                    }
                });
            }
        }
    }
}
