/*
 * Lets the logged-in user choose which alarm code to change, then opens
 * ChangeAlarmCodesSetNewCodeScreen with the choice as the int extra "alarm_code_type". In onCreate
 * the three choice rows are hidden or shown according to the user's rights, and the screen closes
 * at once if no user is logged in. ButtonOnClick maps the tapped row to one of the three type
 * constants. The up button and the back key both close the screen with the same slide-out
 * animation.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

public class ChangeAlarmCodesSelectCodeTypeScreen extends AppCompatActivity
{
    /**
     * These values travel as the "alarm_code_type" extra, so the screen that reads them must use
     * the same numbers.
     */
    public static final int ALARM_CODE_TYPE_INSTALLER_CODE=1;
    public static final int ALARM_CODE_TYPE_MASTER_CODE=2;
    public static final int ALARM_CODE_TYPE_VIDEO_CODE=3;

    Handler					guiHandler;

    APILocalData 	 		apiLocalData;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_alarm_code_select_code_type_screen);

        guiHandler							=	new Handler();
        apiLocalData	 					= 	APILocalData.getAPILocalDataReference(getApplicationContext());

        ActionBar actionBar 				= 	getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable ( new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)) );
            actionBar.setTitle(getString(R.string.CHANGE_ALARM_CODE_SELECT_CODE_TYPE_TITLE));
        }

        // With no logged-in user there are no rights to decide which rows to show, so the screen
        // closes at once.
        User user	= 	HelperFunctions.getCurrentLogedUser(getApplicationContext());
        if (user!=null)
        {
            // This rights check runs before the role check. A local admin with installer rights
            // therefore sees the installer and master rows, with video hidden, whatever their
            // role.
            if ( HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) )
            {
                findViewById(R.id.change_alarm_code_select_code_type_screen_video_code_layout).setVisibility(View.GONE);
            }
            else
            {
                // Roles 2 and 3 hide only the installer row. Role 1 keeps only the installer row.
                // Any other role leaves all three rows visible.
                if (user.getRole()==2 || user.getRole()==3)
                {
                    findViewById(R.id.change_alarm_code_select_code_type_screen_installer_code_layout).setVisibility(View.GONE);
                }
                else if (user.getRole()==1)
                {
                    //HIDE VIDEO AND MASTER CODE
                    findViewById(R.id.change_alarm_code_select_code_type_screen_video_code_layout).setVisibility(View.GONE);
                    findViewById(R.id.change_alarm_code_select_code_type_screen_master_code_layout).setVisibility(View.GONE);
                }
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
        return true;
    }

    /**
     * Handles taps on the three code rows. A view whose id matches no case still starts the next
     * screen, but with no "alarm_code_type" extra.
     */
    public void ButtonOnClick(View n)
    {
        Intent intent								= new Intent(getApplicationContext(), ChangeAlarmCodesSetNewCodeScreen.class);

        switch(n.getId()) {
            case R.id.change_alarm_code_select_code_type_screen_installer_code_layout:
                intent.putExtra("alarm_code_type", ChangeAlarmCodesSelectCodeTypeScreen.ALARM_CODE_TYPE_INSTALLER_CODE);
                break;
            case R.id.change_alarm_code_select_code_type_screen_master_code_layout:
                intent.putExtra("alarm_code_type", ChangeAlarmCodesSelectCodeTypeScreen.ALARM_CODE_TYPE_MASTER_CODE);
                break;
            case R.id.change_alarm_code_select_code_type_screen_video_code_layout:
                intent.putExtra("alarm_code_type", ChangeAlarmCodesSelectCodeTypeScreen.ALARM_CODE_TYPE_VIDEO_CODE);
                break;
        }

        startActivity(intent);
        overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Back closes the screen with the same reverse slide as the up button, instead of the
            // default back transition.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                return true;
        }
        // Only back is consumed here; every other key goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
