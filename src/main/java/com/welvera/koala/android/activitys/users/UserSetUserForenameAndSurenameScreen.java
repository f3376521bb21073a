/*
 * Second step of adding a user: it takes the role chosen in UserSetUserRightScreen, collects a
 * forename and surname, and forwards all three to UserSetUserContactInformationScreen. onCreate
 * closes the screen when no role arrives. Otherwise it sets up the action bar and the field
 * underlines. On save, ButtonOnClick builds the next intent, starts it, and finishes this screen,
 * so each step replaces the one before it.
 */
package com.welvera.koala.android.activitys.users;

import android.content.Intent;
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
import android.widget.RelativeLayout;

import com.welvera.koala.android.R;

public class UserSetUserForenameAndSurenameScreen extends AppCompatActivity {

    /**
     * Role code from the previous step; 0 means none was passed, and it is forwarded unchanged on
     * save.
     */
    int userRole;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_set_user_forename_and_surename_screen);

        // A missing "user_role" extra gives 0, which ends the screen below.
        userRole = getIntent().getExtras().getInt("user_role", 0x00);

        if(userRole != 0x00) {

            ActionBar bar = getSupportActionBar();
	        if(bar != null) {

		        bar.setDisplayHomeAsUpEnabled(true);
		        bar.setHomeButtonEnabled(true);

		        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));

		        bar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));
	        }

            setScreenContent();
        }

        else finish();

    }

    /**
     * The up arrow closes with the reverse slide; true is returned for every menu item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
        return true;
    }

    /**
     * Back closes this screen with the reverse slide. Other keys reach the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the save button leads anywhere; other view ids are ignored.
     */
    public void ButtonOnClick(View v) {

        if (v.getId() == R.id.save_button) {

            // Names are taken exactly as typed, without trimming or checks, so blank names are
            // forwarded as "".
            String foreName = ((EditText)findViewById(R.id.first_name_text)).getText().toString();
            String surename = ((EditText)findViewById(R.id.last_name_text)).getText().toString();

            // The next screen reads "user_role", "user_forename" and "user_surename" from these
            // extras and closes when the role is 0.
            Intent intent = new Intent(getApplicationContext(), UserSetUserContactInformationScreen.class);
            intent.putExtra("activity_name", UserSetUserForenameAndSurenameScreen.class.getSimpleName());
            intent.putExtra("user_forename", foreName);
            intent.putExtra("user_role", userRole);
            intent.putExtra("user_surename", surename);

            startActivity(intent);

            // This screen is finished after the next one starts, so back from the contact step
            // does not return here.
            finish();

            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
        }
    }

    /**
     * Colours each field's underline gray while it is empty and blue once it has text. An
     * exception during view lookup is caught and ignored, and the fields then stay uncoloured.
     */
    private void setScreenContent() {

        try {

	        RelativeLayout firstNameEdittextLayout = (RelativeLayout) this.findViewById(R.id.first_name_layout);

            final LinearLayout firstTextUnderline = (LinearLayout) firstNameEdittextLayout.findViewById(R.id.first_name_text_underline);

            final EditText firstNameEditText = (EditText) firstNameEdittextLayout.findViewById(R.id.first_name_text);

            firstNameEditText.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    // Example: entering "A" turns the underline blue, and clearing the field turns
                    // it gray again.
                    if(firstNameEditText.getText().length() == 0x00) {

                        firstTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }

                    else {

                        firstTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }
                }

                // Empty because TextWatcher requires this method but only afterTextChanged is
                // used.
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

	        // The same underline handling is repeated for the surname row.
	        RelativeLayout lastNameEdittextLayout = (RelativeLayout) this.findViewById(R.id.last_name_layout);

            final LinearLayout lastTextUnderline = (LinearLayout) lastNameEdittextLayout.findViewById(R.id.last_name_text_underline);

            final EditText lastNameEditText = (EditText) lastNameEdittextLayout.findViewById(R.id.last_name_text);

            lastNameEditText.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    if(lastNameEditText.getText().length() == 0x00) {

                        lastTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }

                    else {

                        lastTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }
        
        catch(Exception e) {}
    }
}
