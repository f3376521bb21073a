package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableGroups;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Lets the user toggle groups for a node. The selection lives in
 * settings.selectedGroupsInSelectGroupsScreen; this screen keeps a copy taken at open so Up and
 * Back can restore it.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateNodeSelectGroupsScreen extends AppCompatActivity {

    // Declare handler for the GUI thread.
    Handler guiHandler;
    // Custom adapter object for the list of selectable group category of the specific node.
    private ArrayList<Group> m_groups;
    private CustomListAdapterSelectableGroups selectable_groups_list_adapter;
    // APICoreCommunication reference object.
    APICoreCommunication apiCoreCommunication;
    // API local data object.
    APILocalData apiLocalData;
    private Node node;
    private int nodeID = 0;

    // Settings class.
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    /**
     * Copy of the shared selection taken when the screen first opens and kept across configuration
     * changes. Up and Back put it back; the text action
     * keeps the changes made here.
     */
    ArrayList<Group> selectedGroups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_groups_selectable_screen);

        // Save the selected groups which are selected in this screen in a array.
        @SuppressWarnings("unchecked")
        ArrayList<Group> retainedGroups = (ArrayList<Group>) getLastCustomNonConfigurationInstance();
        if (retainedGroups != null) {
            selectedGroups = retainedGroups;
        } else {
            selectedGroups.addAll(settings.selectedGroupsInSelectGroupsScreen);
        }

        // Instantiate the handler.
        guiHandler = new Handler();
        // A reference of the APILocalData class.
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
        // A reference of the API class.
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

        // Get the action bar view so we can set the content info.
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Set the action bar text and style.
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
            actionBar.setTitle(getString(R.string.GROUPS_EDIT_GROUP_NODES_HEAD));
        }

        // nodeID 0 means no node: node then stays null and only category 0 groups are listed.
        if (getIntent().getExtras() != null) {
            // Get the given node id from the intent extras.
            nodeID = getIntent().getExtras().getInt("nodeID", 0);
            // If a valid node id is set, get this node from the local data.
            if (nodeID != 0) {
                node = apiLocalData.getNode(nodeID);
            }
        }

        initialiseListView();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return selectedGroups;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button.
            case android.R.id.home:
                // Restore the selection as it was when the screen opened.
                settings.selectedGroupsInSelectGroupsScreen.clear();
                settings.selectedGroupsInSelectGroupsScreen.addAll(selectedGroups);
                // Performing swipe gesture.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
            // The text action keeps the toggled selection in the shared list.
            case R.id.action_item_text:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
        }
        return true;
    }

    // Method for the device home/back button.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The device back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            settings.selectedGroupsInSelectGroupsScreen.clear();
            settings.selectedGroupsInSelectGroupsScreen.addAll(selectedGroups);
            // Performing swipe gesture.
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void initialiseListView() {
        // Get a view reference.
        ListView selectable_groups_list_view;
        // Initialise the list view.
        m_groups = new ArrayList<>();
        // Iterate through the groups and put the groups matching the node in the list view.
        ArrayList<Group> groups = apiLocalData.getGroups();
        for (Group group : groups) {
            // Category 0 groups are always listed. 0x64 groups appear only for a 0x0BD0 node and
            // 0x65 groups only for a 0x0BBE node. Groups of any other category are never listed.
            if (group.getCategory() != 0x66) {  // Groups of category 0x66 are never listed.
                // if the node is electrical zone put the electrical zone groups in the list view.
                if (node != null && node.getProfile() == 0x0BD0 && group.getCategory() == 0x64) {
                    // A 0x64 or 0x65 group that does not match the node's profile falls through to
                    // the category 0 test and is skipped.
                    m_groups.add(group);
                } else if (node != null && node.getProfile() == 0x0BBE && group.getCategory() == 0x65) {
                    // if the node is hot water zone put the hot water zone groups in the list view.
                    m_groups.add(group);
                } else if (group.getCategory() == 0) {
                    m_groups.add(group);
                }
            }
        }
        selectable_groups_list_adapter = new CustomListAdapterSelectableGroups(this, R.layout.list_row_selectable_item,
                m_groups);
        selectable_groups_list_view = findViewById(R.id.selectableGroupsList);
        selectable_groups_list_view.setAdapter(selectable_groups_list_adapter);
        selectable_groups_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = new Group();
                group = (Group) selectable_groups_list_adapter.getItem((int) id);

                // Check if this group is already in the array and remove it.
                boolean isGroupFound = false;
                for (Group favoriteNode : settings.selectedGroupsInSelectGroupsScreen) {
                    // Groups are matched by group ID, not by object identity.
                    if (favoriteNode.getGroupID() == group.getGroupID()) {
                        // Set the icon at the view.
                        view.findViewById(R.id.ist_row_selectable_item_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                        // The break right after remove is needed: iterating on after changing the
                        // list may throw ConcurrentModificationException.
                        settings.selectedGroupsInSelectGroupsScreen.remove(favoriteNode);
                        isGroupFound = true;
                        break;
                    }
                }

                // A group is added only when no entry with its ID exists, so the shared list gains
                // no duplicate IDs from toggling.
                if (!isGroupFound) {
                    // Set the icon at the view.
                    ((ImageView) view.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    settings.selectedGroupsInSelectGroupsScreen.add(group);
                }
            }
        });
    }
}
