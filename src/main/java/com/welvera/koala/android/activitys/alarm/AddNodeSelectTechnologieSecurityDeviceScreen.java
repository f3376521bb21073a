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
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;

/**
 * Diese Activity startet die Suche neuen Geräten und teilt dem Nutzer die Werte über den Zugriff darauf mit
 * 
 * 
 */
public class AddNodeSelectTechnologieSecurityDeviceScreen extends AppCompatActivity
{

    /**
     * Das Handle für die Dialog-GUI erzeugt vin uns zur Laufzeit
     * */
    Handler guiHandler;

    // Referenz auf die LocalData
    APILocalData apiLocalData;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_node_select_technologie_security_device_screen);

        // GUI-Handler der nur die Ui Threads steuert
        guiHandler = new Handler();

        this.apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

        // Actionbar
        ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            ab.setTitle(getString(R.string.ADD_DEVICE_SELECT_TECHNOLOGY_HEAD));
        }

        // Scans all known nodes. If any node has profile 5000, the control panel option is hidden,
        // so it only appears while no such node exists. The loop doesn't stop at the first match,
        // which only repeats the hide.
        for (Node it_Node : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes())
        {
            if (it_Node.getProfile() == 5000) // profile of alarm panel
            {
                findViewById(R.id.add_node_select_technology_add_control_panel_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for every menu item; only home closes the screen.
        if (item.getItemId() == android.R.id.home)
        {
            // Den Activitywechsel zeugs
            finish();
            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
        }
        return true;
    }

    /**
     * Methode für den Click auf die Auswahl der Gerätetechnologie
     * 
     * @param view
     */
    public void ButtonOnClick(View view)
    {
        switch (view.getId())
        {
        // Both choices finish this screen after starting the next one, so back from there skips
        // the technology selection.
        case R.id.add_node_select_technology_add_control_panel_layout:

            // Den Activitywechsel zeugs
            startActivity(new Intent(getApplicationContext(), SearchingForAlarmPanelScreen.class));
            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

            finish();
            break;
        case R.id.add_node_select_technology_add_other_device_layout:
            // Den Activitywechsel zeugs
            startActivity(new Intent(getApplicationContext(), AddInovaSecurityDeviceScreen.class));
            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

            finish();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only back is consumed. It closes the screen, with the slide-down animation.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Den Activitywechsel zeugs
            finish();
            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
