/*
 * Collects a new SSID and password from two empty text fields and hands them to
 * APICoreCommunication in hotspot mode, together with the simulation flag from WelveraSettings.
 * Neither field is checked, so empty text is sent as it stands. The up arrow and the back key
 * restart InitializedWLANSettings through backToWLANSettings, whereas sending only finishes this
 * screen.
 */
package com.welvera.koala.android.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Asks SSID and password for the hotspot the gateway opens, started when hotspot mode is switched
 * on in InitializedWLANSettings.
 */
public class InitializedWLANSettingsAddSsidAndPasswordScreen extends AppCompatActivity {

    EditText ssidEditText;
    EditText passwordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initialized_wlan_settings_add_ssid_and_password_screen);

        // The hints name each field and disappear once text is typed.
        ssidEditText = (EditText) findViewById(R.id.wlan_ssid_edittext);
        ssidEditText.setHint(getString(R.string.SETTINGS_WIFI_SETTINGS_SSID));
        passwordEditText = (EditText) findViewById(R.id.wlan_password_edittext);
        passwordEditText.setHint(getString(R.string.SETTINGS_WIFI_SETTINGS_PASSWORD));

        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            actionBar.setTitle(getString(R.string.SETTINGS_WIFI_SETTINGS_HEAD));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
        return true;
    }

    /**
     * Returns true for every item, so other items also count as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                backToWLANSettings();
                break;
            case R.id.action_item_text:
                // Back on the screen beneath (AccountInfoScreen) once sent.
                APICoreCommunication.getAPIReference(getApplicationContext()).connectToWifiNetworkOrOpenHotspotWithPassword(
                        passwordEditText.getText().toString(), ssidEditText.getText().toString(), WelveraSettings.getSettingsRef().isSimulationMode, Defines.CAWLANModeHotspot);
                // The SSID is sent exactly as typed, without the decoding step that the password
                // screen applies to a picked SSID; this screen then finishes without reopening
                // InitializedWLANSettings.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling the back key here keeps the default handling, which would only finish the
        // screen, from running, so the settings list is reopened instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToWLANSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * InitializedWLANSettings finished itself when it opened this screen, so it is started again.
     */
    private void backToWLANSettings() {
        startActivity(new Intent(getApplicationContext(), InitializedWLANSettings.class));
        // Finishing after startActivity lets the settings screen take this one's place, and the
        // transition call that follows sets the slide animation for that change.
        finish();
        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
    }
}
