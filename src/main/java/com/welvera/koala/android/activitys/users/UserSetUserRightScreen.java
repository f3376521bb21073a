/*
 * Sets a user's role, and runs in one of two modes. Update mode is used when the screen was opened
 * from UserInfoScreen with a userID that resolves to a locally stored User. Otherwise the screen
 * acts as the first step of adding a user. The only selectable row shown is the standard user,
 * role code 3, and selecting it stores the code in targetRole. On save, update mode sends an
 * updateUser request only when the chosen role differs from the user's current one, while add mode
 * passes targetRole to UserSetUserForenameAndSurenameScreen.
 */
package com.welvera.koala.android.activitys.users;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class UserSetUserRightScreen extends AppCompatActivity {

    /**
     * Row holding the standard-user selection icon, looked up once in onCreate and reused on
     * clicks.
     */
    private View userStandard;
    /**
     * User being edited; it is null in add mode.
     */
    User user;
    /**
     * True only when the user was found, which makes save send a role update instead of moving to
     * the next step.
     */
    boolean isUpdate;
    /**
     * Role code chosen on this screen; it stays 0 until a row is selected or preselected.
     */
    int targetRole;

    @SuppressLint("InflateParams")
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_set_user_right_screen);

        isUpdate = false;
        targetRole = 0x00;

        // Only a launch from UserInfoScreen can switch to update mode; a missing "activity_name"
        // defaults to "" and never matches.
        if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(UserInfoScreen.class.getSimpleName())) {

            // A missing "userID" defaults to 0; if getUser returns null for the id, the screen
            // stays in add mode.
            user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt("userID", 0x00));

            if(user != null)
                isUpdate = true;
        }

        ActionBar bar = getSupportActionBar();
	    if(bar != null) {

		    bar.setDisplayHomeAsUpEnabled(true);
		    bar.setHomeButtonEnabled(true);

		    bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));

		    // The title depends on the mode, and in add mode the save button is also relabelled.
		    if(isUpdate == true && user != null) {

			    bar.setTitle(R.string.SETTINGS_USER_CHANGE_USER_RIGHTS_HEAD);
		    }

		    else {

			    bar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));
			    ((Button)findViewById(R.id.save_button)).setText(getString(R.string.SETTINGS_ADD_USER_CHANGE_USER_RIGHTS_SEND_BTN));
		    }
	    }

        userStandard = findViewById(R.id.standard_user_row_layout);

        // In update mode the row is marked only when the user already has role 3, and otherwise
        // nothing is preselected and targetRole stays 0. Add mode always preselects role 3.
        if(isUpdate == true && user != null) {

            if(user.getRole() == 0x03) {

                ((ImageView)userStandard.findViewById(R.id.standard_user_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                targetRole = 0x03;
            }

        }

        else {

            ((ImageView)userStandard.findViewById(R.id.standard_user_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
            targetRole = 0x03;
        }
    }

    /**
     * Up closes the screen with the reverse slide; true is returned for every item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }

        return true;
    }

    @SuppressLint("InflateParams")
	public void ButtonOnClick(View v) {

        switch(v.getId()) {

            // Tapping the standard row selects role 3 and marks its icon.
            case R.id.standard_user_row_layout: {

                targetRole = 0x03;
                ((ImageView)userStandard.findViewById(R.id.standard_user_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                break;
            }

            case R.id.save_button: {

                if(isUpdate == true) {

                    // A request is sent only on a real change. Example: a user with role 4 and
                    // targetRole 3 gets updateUser with role 3, but a user already at 3 reaches
                    // the final else and the screen just closes.
                    if(targetRole == 0x03 && user.getRole() != 0x03) {

                        // Sends the user's id, current access and type, empty strings for the
                        // other text fields, the new role, and the simulation flag from
                        // WelveraSettings.
                        APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), "", "", "", "", "", "", "", "", user.getAccess(), "", 0x03, user.getType(), WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                    }

                    else if(targetRole == 0x04 && user.getRole() != 0x04) {

                        APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), "", "", "", "", "", "", "", "", user.getAccess(), "", 0x04, user.getType(), WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                    }

                    else {

                        // Nothing changed, or no role was selected (targetRole 0), so the screen
                        // closes without a request.
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                    }
                }

                else {

                    // In add mode the chosen role starts the name step, and is 3 here because
                    // onCreate preselects it.
                    Intent nextIntent = new Intent(getApplicationContext(), UserSetUserForenameAndSurenameScreen.class);

                    nextIntent.putExtra("activity_name", UserSetUserRightScreen.class.getSimpleName());
                    nextIntent.putExtra("user_role", targetRole);

                    startActivity(nextIntent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

                    finish();
                }

                break;
            }

            default: break;
        }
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
}
