package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.ArrayList;

/**
 * Rows are inflated with a null parent in onResume; this annotation silences the lint warning
 * about that.
 */
@SuppressLint("InflateParams")
public class AddAndSelectGroupCategoryScreen extends AppCompatActivity {

    // View objects.
    TextView descriptionText;

    LayoutInflater inflater;

    // Shared preferences object.
    SharedPreferences pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_and_select_group_category_screen);

        // Instantiate the shared preferences object
        pref = getSharedPreferences("MyPrefsFile", 0);

        inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Get a views.
        descriptionText = findViewById(R.id.text_text1);

        // Get the action bar view so we can set the content info.
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Set the action bar text and style.
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
            actionBar.setTitle(Functions.decodeUTF(getString(R.string.GROUPS_CHOOSEGROUPORZONE_HEAD)));
        }
    }

    /**
     * The category rows are rebuilt on every resume, so the list follows the nodes currently held
     * in local data.
     */
    @Override
    public void onResume() {
        super.onResume();

        LinearLayout ll;

        // Both flags start false, so with no nodes, or none of the two zone profiles, only the
        // classic group row is shown.
        boolean isHotWaterZonePresent = false;
        boolean isElectricalZonePresent = false;
        // Check the local data nodes for any hot water zone or electrical zone node.
        APILocalData localData = APILocalData.getAPILocalDataReference(getApplicationContext());
        ArrayList<Node> nodes = localData.getNodes();
        for (Node node : nodes) {
            if (node.getProfile() == 0x0BD0) { // 0x0BD0 (3024): electrical zone node.
                isElectricalZonePresent = true;
            } else if (node.getProfile() == 0x0BBE) { // 0x0BBE (3006): hot water zone node.
                isHotWaterZonePresent = true;
            }
        }

        try {
            // Add the entry for a classic group.
            ll = findViewById(R.id.groups_categorys_layout);
            // Old rows are removed first so that each resume does not append a second set of rows.
            ll.removeAllViews();
            ll = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
            // The tag is the group category handed to AddGroupScreen on click; 0 stands for a
            // classic group.
            ll.setTag(0);
            ((TextView) ll.findViewById(R.id.list_row_text)).setText(getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDGROUP));
            ((LinearLayout) findViewById(R.id.groups_categorys_layout)).addView(ll);

            if (isHotWaterZonePresent) {
                ll = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
                // 0x65 is the category that AddAndUpdateGroupSelectNodesScreen pairs with hot
                // water zone nodes (0x0BBE).
                ll.setTag(0x65);
                ((TextView) ll.findViewById(R.id.list_row_text)).setText(getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDHOTWATERZONE));
                ((LinearLayout) findViewById(R.id.groups_categorys_layout)).addView(ll);
            }

            if (isElectricalZonePresent) {
                ll = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
                // 0x64 is the category that AddAndUpdateGroupSelectNodesScreen pairs with
                // electrical zone nodes (0x0BD0).
                ll.setTag(0x64);
                ((TextView) ll.findViewById(R.id.list_row_text)).setText(getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDELECTRICALZONE));
                ((LinearLayout) findViewById(R.id.groups_categorys_layout)).addView(ll);
            }
        } catch (Exception ex) {
            // Any exception while building the rows closes the screen instead of leaving a partial
            // list.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button.
            case android.R.id.home:
                // Performing swipe gesture.
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                finish();
                break;
        }
        // Returns true for every item, handled or not.
        return true;
    }

    // Method for the device home/back button.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The device back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            finish();
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Button on click method which is called when a clickable UI object is clicked.
     *
     * @param v (The view who is clicked)
     */
    public void ButtonOnClick(View v) {
        // The on click listener depends which view is clicked.
        int id = v.getId();
        // Buttons and clickable views.
        if (id == R.id.listLinearLayoutRow) {
            // Every row built in onResume carries an Integer tag, which this unboxing cast depends
            // on.
            int group_category = (int) v.getTag();
            // Open the enter group title screen with specified group category as extra.
            Intent intent = new Intent(this, AddGroupScreen.class);
            intent.putExtra("activity_name", AddAndSelectGroupCategoryScreen.class.getSimpleName());
            intent.putExtra("group_category", group_category);
            startActivity(intent);
            overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
            // This screen is finished so it is not left on the back stack behind AddGroupScreen.
            finish();
        }
    }
}
