/*
 * Collects an email address and a phone number for a new user and passes them on to
 * UserChangeUsernameAndPasswordScreen, together with the role and names this screen received from
 * UserSetUserForenameAndSurenameScreen. onCreate reads the role and names from the intent extras
 * and closes straight away when no role came in. Otherwise it styles the action bar and attaches
 * underline watchers to both fields. On save, ButtonOnClick reads the fields, forwards every value
 * as an extra and finishes, so this screen leaves the back stack.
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

public class UserSetUserContactInformationScreen extends AppCompatActivity {

    /**
     * Role code taken from the intent and forwarded unchanged; 0 means none was passed.
     */
    private int userRole;
    /**
     * Forename and surname from the previous step; they default to an empty string and are only
     * passed along, never shown.
     */
    private String userForename;
    private String userSurename;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_set_user_contact_informations_screen);

        // A missing "user_role" extra yields 0, which the check below treats as no role and ends
        // the screen.
        userRole = getIntent().getExtras().getInt("user_role", 0x00);
        userForename = getIntent().getExtras().getString("user_forename", "");
        userSurename = getIntent().getExtras().getString("user_surename", "");

        if(userRole != 0x00) {

            ActionBar bar = getSupportActionBar();
	        if(bar != null) {

		        bar.setDisplayHomeAsUpEnabled(true);
		        bar.setHomeButtonEnabled(true);

		        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));

		        bar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));
	        }

            // The field watchers are attached only when the screen stays open.
            setScreenContent();
        }

        else finish();
    }

    /**
     * The up arrow closes the screen with the same reverse slide as the back key; true is returned
     * for every item, so no item reaches default handling.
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
     * Acts only on the save button; clicks from views with other ids do nothing.
     */
    public void ButtonOnClick(View v) {

        if (v.getId() == R.id.save_button) {

            // The email is trimmed but the phone is not, and neither is checked, so empty values
            // go through as "".
            String email = ((EditText)findViewById(R.id.email_text)).getText().toString().trim();
            String phone = ((EditText)findViewById(R.id.phone_text)).getText().toString();

            Intent nextIntent = new Intent(getApplicationContext(), UserChangeUsernameAndPasswordScreen.class);

            // "activity_name" lets the next screen know which step started it.
            nextIntent.putExtra("activity_name", UserSetUserContactInformationScreen.class.getSimpleName());
            nextIntent.putExtra("user_role", userRole);
            nextIntent.putExtra("user_email", email);
            nextIntent.putExtra("user_phone", phone);
            nextIntent.putExtra("user_forename", userForename);
            nextIntent.putExtra("user_surename", userSurename);

            startActivity(nextIntent);

            // Finishing after the start removes this step, so backing out of the next screen skips
            // it.
            finish();

            // Forward slide, the mirror of the slide used when closing back.
            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
        }
    }

    /**
     * Ties each field's underline colour to whether the field has text. Any exception thrown while
     * looking up the views is caught and ignored, and the screen then stays without some or all
     * watchers.
     */
    private void setScreenContent() {

        try {

	        RelativeLayout emailEdittextLayout = (RelativeLayout) this.findViewById(R.id.email_layout);

            final LinearLayout emailTextUnderline = (LinearLayout) emailEdittextLayout.findViewById(R.id.email_text_underline);

            final EditText emailEditText = (EditText) emailEdittextLayout.findViewById(R.id.email_text);

            emailEditText.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    // Example: typing "a" into the empty field turns the underline blue, and
                    // deleting it turns it gray again.
                    if(emailEditText.getText().length() == 0x00) {

                        emailTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }

                    else {

                        emailTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }
                }

                // Left empty because only afterTextChanged is needed, but TextWatcher requires all
                // three methods.
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

	        // Despite the variable name, this is the phone row, and its underline and field are
	        // looked up inside it.
	        RelativeLayout passwordEdittextLayout = (RelativeLayout) this.findViewById(R.id.phone_layout);

            final LinearLayout phoneTextUnderline = (LinearLayout) passwordEdittextLayout.findViewById(R.id.phone_text_underline);

            final EditText phoneEditText = (EditText) passwordEdittextLayout.findViewById(R.id.phone_text);

            phoneEditText.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    if(phoneEditText.getText().length() == 0x00) {

                        phoneTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }

                    else {

                        phoneTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        } catch(Exception e) {}
    }
}
