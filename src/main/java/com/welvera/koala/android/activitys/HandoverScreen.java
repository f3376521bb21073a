/*
 * Lists the installer's stored handover entries in two sections, ready ones first and the rest
 * below, and routes each row to the next step of its handover. onResume rebuilds both sections
 * from HelperFunctions.getAllEntriesForHandover each time the screen comes to the front. It also
 * stores the list in entries and sets the flag that logout later reads. Rows show the entry's uid
 * and carry the whole entry string as their tag, which ButtonOnClick passes on. Up and Back both
 * leave for AliasLoginScreen, and the installer name comes from the shared preferences.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

/**
 * Rows are inflated with a null parent and attached with addView afterwards, which is what this
 * lint suppression covers.
 */
@SuppressLint("InflateParams")
public class HandoverScreen extends AppCompatActivity {

    Handler guiHandler;
    ArrayList<View> alarmPanelRowViews;
    LayoutInflater inflater;
    ArrayList<String> entries;
    /**
     * Set in onResume when any entry is not ready; logout reads it together with entries.
     */
    boolean isAtLeastOneHanoverNotReady;
    TextView descriptionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handover_screen);

        guiHandler = new Handler();
        alarmPanelRowViews = new ArrayList<View>();
        pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        descriptionText = (TextView) findViewById(R.id.text_text1);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        entries = new ArrayList<String>();

        try{
            LinearLayout parentLayout = (LinearLayout) findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
            // Both sections are cleared before refilling so that returning to this screen does not
            // stack duplicate rows.
            parentLayout.removeAllViews();

            entries = HelperFunctions.getAllEntriesForHandover(this);

            int amountReady = 0;
            isAtLeastOneHanoverNotReady = false;

            // If getAllEntriesForHandover returns null, this loop throws and the catch below
            // closes the screen.
            for (String string : entries) {
                if(HelperFunctions.isReadyHandoverEntrie(string)) {
                    String[] temp = string.split(":");
                    String uid = "";

                    // There is no break here, so if several parts contain uid= the last one wins;
                    // an entry without one gets an empty label.
                    for (String string2 : temp){
                        if(string2.contains("uid=")){
                            uid = string2.substring(4);
                        }
                    }

                    LinearLayout row = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout,null);
                    TextView rowText = (TextView) row.findViewById(R.id.list_row_text);
                    rowText.setText(uid);
                    // The full entry, not just the uid, is kept as the tag so the click handler
                    // can test readiness and forward it unchanged.
                    row.setTag(string);
                    parentLayout.addView(row);
                    alarmPanelRowViews.add(row);
                    amountReady++;
                }else
                    isAtLeastOneHanoverNotReady = true;
            }

            // With no ready entries the ready header is hidden; nothing here shows it again on a
            // later resume.
            if(amountReady==0)
                findViewById(R.id.description_open_handovers_header_text).setVisibility(View.GONE);

            parentLayout = (LinearLayout) findViewById(R.id.add_alarm_panel_to_network_not_ready_control_panels_layout);
            parentLayout.removeAllViews();

            // The second pass runs only when the first found a not-ready entry; otherwise its
            // header is hidden.
            if(isAtLeastOneHanoverNotReady) {
                for (String string : entries) {
                    if(!HelperFunctions.isReadyHandoverEntrie(string)) {
                        String[] temp = string.split(":");
                        String uid = "";

                        for (String string2 : temp) {
                            if (string2.contains("uid=")) {
                                uid = string2.substring(4);
                            }
                        }

                        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
                        TextView rowText = (TextView) row.findViewById(R.id.list_row_text);
                        rowText.setText(uid);
                        row.setTag(string);
                        parentLayout.addView(row);
                        alarmPanelRowViews.add(row);
                    }
                }
            }else
                findViewById(R.id.description_not_ready_handovers_header_text).setVisibility(View.GONE);

        }catch (Exception e){
            // Any failure while building the lists closes the screen instead of leaving a
            // half-built list.
            finish();
        }

        // The label is only replaced when a non-empty installer username is stored; otherwise the
        // layout's own text stays.
        SharedPreferences pref = this.pref;
        if(pref!=null && !TextUtils.isEmpty(pref.getString("my_welvera_installer_username", "")))
            ((TextView) findViewById(R.id.installer_name_textview)).setText(this.pref.getString("my_welvera_installer_username",""));
    }

    SharedPreferences pref;

    /**
     * Up opens AliasLoginScreen and finishes this screen, sliding to the right; every menu item is
     * reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                startActivity(new Intent(HandoverScreen.this, AliasLoginScreen.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                finish();
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors Up. Only back is consumed; other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                startActivity(new Intent(HandoverScreen.this, AliasLoginScreen.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void ButtonOnClick(View v) {
        switch (v.getId()) {

            // Both installation buttons finish this screen, so getting back here needs a new start
            // of HandoverScreen.
            case R.id.start_new_installation_button: {
                startActivity(new Intent(HandoverScreen.this, ConnectToKoalaBoxForInstallerScreen.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                finish();
            }
            break;

            case R.id.handovered_installation_button:
                startActivity(new Intent(HandoverScreen.this, ConnectToHandoveredKoalaBoxForInstallerScreen.class));
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                finish();
                break;

            // The row tag decides the target. Ready entries go to TransmitionForInstallerScreen,
            // the rest to LoginForInstallerInHandoverInstallationScreen, both with the entry under
            // "entrie" and this screen's name as "activity_name", which their Up and Back return to.
            case R.id.listLinearLayoutRow:
                if (HelperFunctions.isReadyHandoverEntrie((String) v.getTag())) {
                    Intent intent = new Intent(HandoverScreen.this, TransmitionForInstallerScreen.class);
                    intent.putExtra("activity_name", HandoverScreen.class.getSimpleName());
                    intent.putExtra("entrie", (String) v.getTag());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                    finish();
                } else {
                    Intent intent = new Intent(HandoverScreen.this, LoginForInstallerInHandoverInstallationScreen.class);
                    intent.putExtra("activity_name", HandoverScreen.class.getSimpleName());
                    intent.putExtra("entrie", (String) v.getTag());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                    finish();
                }
                break;

            case R.id.logout_button:
                // Logout is refused while any entry is stored. The flag only becomes true for a
                // non-empty list, so in effect the list must be empty; exceptions from logOut are
                // swallowed.
                if(isAtLeastOneHanoverNotReady || entries.size()>0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.WELCOME_NOTIFICATION_LOGOUT_NOT_ALLOWED), Toast.LENGTH_LONG).show();
                }else {
                    try {
                        HelperFunctions.logOut(getApplicationContext(), this, true, true);
                    } catch (Exception e) {
                        //nothing to do
                    }
                }
                break;
        }
    }
}
