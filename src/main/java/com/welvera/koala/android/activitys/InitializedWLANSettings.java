/*
 * Shows the gateway's WLAN setup as a hotspot toggle plus a list of the SSIDs the gateway reports,
 * both read once in onCreate from the HomeeSettings held by APILocalData. Turning the toggle on
 * hands off to InitializedWLANSettingsAddSsidAndPasswordScreen. Tapping an SSID hands off to
 * InitializedWLANSettingsAddPasswortScreen with that SSID. Both of these finish this screen. Back
 * returns to AccountInfoScreen explicitly, while Up only finishes.
 */
package com.welvera.koala.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class InitializedWLANSettings extends AppCompatActivity {

    ToggleButton hotspotToggleButton;
    LinearLayout ssidRowLayout;
    LayoutInflater inflater;
    HomeeSettings afrisoGatewaySettings;
    WelveraSettings settings;
    APILocalData apiLocalData;
    SharedPreferences pref;
    APICoreCommunication apiCoreCommunication;
    Handler guiHandler;
    /**
     * Last SSID tapped, in the raw form stored as the row tag; starts empty.
     */
    String selectedID;
    /**
     * Every SSID row, kept so a tap can reset the marks on the other rows.
     */
    ArrayList<View> ssidsRowViews;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initialized_wlan_settings_screen);

        ssidsRowViews= new ArrayList<View>();
        selectedID = "";
        pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        settings = WelveraSettings.getSettingsRef();
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        guiHandler = new Handler();

        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
        // Settings are read once here; onResume does nothing, so the toggle and list are not
        // refreshed when the screen returns to the front.
        afrisoGatewaySettings = apiLocalData.getHomeeSettings();
        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hotspotToggleButton = (ToggleButton) findViewById(R.id.toogle_button_hotspot);
        ssidRowLayout = (LinearLayout) findViewById(R.id.account_layout_part_wlans);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            actionBar.setTitle(getString(R.string.SETTINGS_WIFI_SETTINGS_HEAD));
        }

        if(afrisoGatewaySettings!=null) {
            // Only mode 1 is treated as hotspot; any other value shows the network list and its
            // description as client mode.
            if(afrisoGatewaySettings.getWlanMode()==1){ //is hotspot mode
                hotspotToggleButton.setChecked(true);
                ssidRowLayout.setVisibility(View.GONE);
                findViewById(R.id.homee_layout_part_choose_network_description).setVisibility(View.GONE);
            }else{
                hotspotToggleButton.setChecked(false);
                ssidRowLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.homee_layout_part_choose_network_description).setVisibility(View.VISIBLE);
            }

            hotspotToggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // isChecked already reflects the new state when onClick runs. Checking the
                    // toggle leaves for the hotspot SSID and password screen; unchecking only
                    // shows the list again without saving anything.
                    if(((ToggleButton)view).isChecked()){
                        ssidRowLayout.setVisibility(View.GONE);

                        Intent intent = new Intent(getApplicationContext(),InitializedWLANSettingsAddSsidAndPasswordScreen.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                    }else{
                        //is client
                        findViewById(R.id.homee_layout_part_choose_network_description).setVisibility(View.VISIBLE);
                        ssidRowLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Rows are built only when at least one SSID is reported; with none, the container stays
        // empty.
        if(afrisoGatewaySettings.getAvailableSsids().size()>=1){
            // Same container as ssidRowLayout, so hiding that field in hotspot mode also hides
            // these rows.
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.account_layout_part_wlans);
            LinearLayout row;
            TextView textView;

            for (String ssid : afrisoGatewaySettings.getAvailableSsids()) {
                row = (LinearLayout) inflater.inflate(R.layout.list_ssid_row,null);
                textView = (TextView) row.findViewById(R.id.list_alarm_panel_row_text);
                // The label shows the decoded SSID while the tag keeps the raw string, so the
                // comparison with getWlanSSID and the ssid extra both use the raw form.
                textView.setText(Functions.decodeUTF(ssid));
                row.setTag(ssid);
                // The gateway's current SSID, matched ignoring case, starts marked as selected.
                if(afrisoGatewaySettings.getWlanSSID().equalsIgnoreCase(ssid))
                    ((ImageView) row.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                else
                    ((ImageView) row.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);


                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedID = (String) v.getTag();
                        ((ImageView) v.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                        for(View view : ssidsRowViews) {
                            // Tags are compared ignoring case, so a row whose SSID differs from
                            // the tapped one only in case keeps its current mark.
                            if (!((String) view.getTag()).equalsIgnoreCase(selectedID)) {
                                ((ImageView) view.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                            }
                        }

                        // The password screen receives the raw SSID as the ssid extra, and this
                        // screen finishes right after starting it.
                        Intent intent = new Intent(getApplicationContext(),InitializedWLANSettingsAddPasswortScreen.class);
                        intent.putExtra("ssid",selectedID);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                    }
                });

                linearLayout.addView(row);
                ssidsRowViews.add(row);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up only finishes, returning to whatever started this screen, while Back opens a
            // fresh AccountInfoScreen.
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back always starts AccountInfoScreen explicitly. Returning true consumes the
                // back key; other keys get default handling.
                startActivity(new Intent(getApplicationContext(), AccountInfoScreen.class));
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
