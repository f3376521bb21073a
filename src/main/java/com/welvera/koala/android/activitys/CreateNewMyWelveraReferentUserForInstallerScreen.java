/*
 * Lets an installer register a second, referent user by typing an e-mail twice, then records that
 * e-mail in the stored handover entry of the current box. The login button runs the whole flow. It
 * rejects the installer's own e-mail with a toast and otherwise overlays a progress view. If the
 * two fields match, it creates the user, rewrites the handover list and opens MainScreen after 500
 * plus 2000 ms; if not, it shows a mismatch text and removes the overlay after 2000 ms. The
 * "activity_name" extra decides whether Up, Back and the save-later button are available, and
 * "update_available" is forwarded to MainScreen.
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
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class CreateNewMyWelveraReferentUserForInstallerScreen extends AppCompatActivity {

    /**
     * Posts the delayed steps of the login flow; onDestroy clears it so none of them runs after
     * the screen is gone.
     */
    Handler guiHandler;
    /**
     * The overlay and its container are kept in fields so the delayed runnable in the mismatch
     * branch can remove the same view that was added.
     */
    View progressDialogView;
    RelativeLayout screen;
    TextView dialogText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_new_myhager_referent_user_for_installer_screen);

        guiHandler = new Handler();
        pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        ETaliasEmailRepeat = (EditText) findViewById(R.id.ETalias_email_repeat);
        ETaliasEmailRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        ETaliasEmail = (EditText) findViewById(R.id.ETalias_email);
        ETaliasEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));

            // Only a caller that set activity_name to MainScreen's simple name gets an Up arrow
            // and loses the save-later button; every other caller sees neither Up nor the home
            // icon. The starting intent must carry extras, because getExtras() is dereferenced
            // directly here and in the handlers below.
            if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(MainScreen.class.getSimpleName())){
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                findViewById(R.id.save_later_button).setVisibility(View.GONE);
            }else{
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }
        // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        guiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    SharedPreferences pref;
    EditText ETaliasEmailRepeat;
    EditText ETaliasEmail;

    /**
     * Up finishes with the slide-down animation; the method reports every menu item as handled,
     * including ones it ignores.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back closes the screen only when it was opened from MainScreen. Because the
                // method returns true for the back key, back does nothing from any other caller.
                if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(MainScreen.class.getSimpleName())){
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
                }
            }
            break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void ButtonOnClick(View v) {
        switch (v.getId()) {

            case R.id.save_later_button: {
                // Skips creating a referent user and goes straight to MainScreen, passing on
                // update_available (getInt yields 0 when the extra is absent).
                Intent intent = new Intent(CreateNewMyWelveraReferentUserForInstallerScreen.this, MainScreen.class);
                intent.putExtra("update_available", getIntent().getExtras().getInt("update_available"));
                startActivity(intent);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                finish();
            }
            break;

            case R.id.login_button: {

                if(!pref.getString("my_welvera_installer_username", "").equalsIgnoreCase(ETaliasEmail.getText().toString().trim())){
                    screen = (RelativeLayout) findViewById(R.id.MainRelativeLayout);

                    LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The overlay is clickable so taps do not reach the form underneath. It is
                    // added before the e-mails are checked, so both branches below can update its
                    // text.
                    progressDialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
                    progressDialogView.setClickable(true);
                    dialogText = (TextView) progressDialogView.findViewById(R.id.dialog_text);
                    dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CHANGE_PASSWORD);
                    screen.addView(progressDialogView);

                    if (ETaliasEmail.getText().toString().equalsIgnoreCase(ETaliasEmailRepeat.getText().toString()) && ETaliasEmail.getText().toString().trim().length() > 0) {
                        //create the referent user and store its e-mail in the handover entry of the current box
                        APICoreCommunication.getAPIReference(getApplicationContext()).addUser(ETaliasEmail.getText().toString().trim(), "", "", ETaliasEmail.getText().toString().trim(), "", "", "", 2, 2, WelveraSettings.getSettingsRef().isSimulationMode);

                        ArrayList<String> entries = new ArrayList<String>();

                        // Each entry is a ':'-separated string; the loop looks for the part
                        // holding uid= whose value equals the uid of the box held in APILocalData.
                        entries = HelperFunctions.getAllEntriesForHandover(this);
                        if(entries!=null) {

                            String[] temp;
                            int i = 0;
                            boolean isFinish = false;
                            for (String string : entries) {
                                temp = string.split(":");
                                for (String string2 : temp) {
                                    if (string2.contains("uid=")) {
                                        // substring(4) drops the four characters of "uid=", e.g.
                                        // "uid=box7" gives "box7".
                                        String uid = string2.substring(4);
                                        if(uid.equalsIgnoreCase(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid())){
                                            // The matching entry is removed at index i and
                                            // re-added with the e-mail set at the end of the list,
                                            // so its position changes.
                                            entries.remove(i);
                                            entries.add(HelperFunctions.setCustomerEmailToOneHandOverEntire(string, ETaliasEmail.getText().toString().trim()));
                                            isFinish = true;
                                            break;
                                        }
                                    }
                                }
                                // Leaving the outer loop right after the list was changed is
                                // required: advancing the for-each iterator after remove and add
                                // can throw ConcurrentModificationException.
                                if(isFinish)
                                    break;
                                // i tracks the index of the current entry so remove(i) hits the
                                // same element the for-each is on.
                                i++;
                            }
                        }

                        // The list is written back whether or not a matching uid was found.
                        HelperFunctions.saveDataForHandover(entries, this);


                        // After 500 ms the overlay text switches to the success message, and 2000
                        // ms later MainScreen opens with update_available forwarded, 2.5 s after
                        // the tap in total.
                        guiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // dialog_text is looked up through the activity, which finds the
                                // overlay's TextView because the overlay was added to the screen
                                // layout.
                                dialogText = (TextView) findViewById(R.id.dialog_text);
                                dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);

                                guiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(CreateNewMyWelveraReferentUserForInstallerScreen.this, MainScreen.class);
                                        intent.putExtra("update_available", getIntent().getExtras().getInt("update_available"));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                                        finish();
                                    }
                                }, 2000);
                            }
                        }, 500);

                    } else {
                        // Mismatch: the overlay shows the mismatch text for 2000 ms and is then
                        // removed, leaving the typed e-mails in place for correction.
                        dialogText = (TextView) findViewById(R.id.dialog_text);
                        dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_DIFFERENT_PASSWORDS);

                        guiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                screen.removeView(progressDialogView);
                                screen.requestLayout();
                            }
                        }, 2000);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.ADD_REFERENT_USER_WARNING_DIFFERENT_THAN_INSTALLER), Toast.LENGTH_SHORT).show();
                }

            }
            break;
        }
    }
}
