package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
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
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Lets the user toggle nodes for a group. The selection lives in the shared list
 * settings.selectedNodesInSelectNodesScreen, and this screen keeps a copy of it taken when it
 * opens.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateGroupSelectNodesScreen extends AppCompatActivity {

    // Define the action bar text which should be shown.
    TextView actionBarText;

    // Declare handler for the GUI thread.
    Handler guiHandler;
    // Custom adapter object for the list of selectable nodes of the specific room category.
    private ArrayList<Node> m_nodes;
    private CustomListAdapterSelectableNodes selectable_nodes_list_adapter;
    // Shared preferences object.
    SharedPreferences pref;
    // APICoreCommunication reference object.
    APICoreCommunication apiCoreCommunication;
    // API local data object.
    APILocalData apiLocalData;
    // The group object.
    Group group;

    // Settings class.
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    /**
     * Copy of the shared selection taken when the screen first opens and kept across configuration
     * changes. Up and Back restore it and drop the toggles
     * made here; the text action keeps them.
     */
    ArrayList<Node> selectedRoomNodes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_nodes_selectable_screen);

        // Instantiate the shared preferences object
        pref = getSharedPreferences("MyPrefsFile", 0);

        // Save the selected nodes which are selected in this screen in a array.
        @SuppressWarnings("unchecked")
        ArrayList<Node> retainedNodes = (ArrayList<Node>) getLastCustomNonConfigurationInstance();
        if (retainedNodes != null) {
            selectedRoomNodes = retainedNodes;
        } else {
            selectedRoomNodes.addAll(settings.selectedNodesInSelectNodesScreen);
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
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
            actionBar.setTitle(getString(R.string.DEVICES_DEVICE_EDIT_GROUPS_HEAD));
        }

        // Without extras the group stays null and initialiseListView shows an empty list.
        if (getIntent().getExtras() != null) {
            // Get the selected group from the local data.
            group = apiLocalData.getGroup(getIntent().getIntExtra("groupID", 0));
        }

        initialiseListView();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return selectedRoomNodes;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button.
            case android.R.id.home:
                // Restore the selection as it was when the screen opened, discarding this screen's
                // toggles.
                settings.selectedNodesInSelectNodesScreen.clear();
                settings.selectedNodesInSelectNodesScreen.addAll(selectedRoomNodes);
                // Performing swipe gesture.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
            // The text action leaves the shared selection exactly as toggled here.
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
            settings.selectedNodesInSelectNodesScreen.clear();
            settings.selectedNodesInSelectNodesScreen.addAll(selectedRoomNodes);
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
        ListView selectable_group_list_view;

        // Initialise the list view.
        m_nodes = new ArrayList<>();
        // The group category decides the candidates: 0x64 lists only 0x0BD0 nodes, 0x65 only
        // 0x0BBE nodes, any other category the nodes without connected products.
        if (group != null) {
            // If the group is electrical group only electrical zone nodes will be shown.
            if (group.getCategory() == 0x64) {
                ArrayList<Node> nodes = apiLocalData.getNodes();
                for (Node node : nodes) {
                    if (node.getProfile() == 0x0BD0) { // 0x0BD0 (3024): electrical zone node.
                        m_nodes.add(node.getDeepValueCopy());
                    }
                }
            } else if (group.getCategory() == 0x65) {
                // If the group is hot water group only hot water zone nodes will be shown.
                ArrayList<Node> nodes = apiLocalData.getNodes();
                for (Node node : nodes) {
                    if (node.getProfile() == 0x0BBE) { // 0x0BBE (3006): hot water zone node.
                        m_nodes.add(node.getDeepValueCopy());
                    }
                }
            } else {
                m_nodes.addAll(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()));
            }
        }
        selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(this,
                R.layout.list_group_row_without_expand, m_nodes);
        selectable_group_list_view = findViewById(R.id.selectableNodesList);
        selectable_group_list_view.setAdapter(selectable_nodes_list_adapter);
        selectable_group_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = new Node();
                node = (Node) selectable_nodes_list_adapter.getItem((int) id);

                // Check if this node is already in the array and remove it.
                boolean isNodeFound = false;
                for (Node favoriteNode : settings.selectedNodesInSelectNodesScreen) {
                    // Entries are matched by node ID, not by object identity, so an equal node
                    // from another list still counts as selected.
                    if (favoriteNode.getNodeID() == node.getNodeID()) {
                        // Set the icon at the view.
                        view.findViewById(R.id.ist_row_selectable_item_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                        // The break right after remove is needed: continuing the for-each over a
                        // list changed this way may throw ConcurrentModificationException.
                        settings.selectedNodesInSelectNodesScreen.remove(favoriteNode);
                        isNodeFound = true;
                        break;
                    }
                }

                // A node is added only when no entry with its ID exists, so toggling never adds
                // the same ID twice.
                if (!isNodeFound) {
                    // Set the icon at the view.
                    ((ImageView) view.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
                    settings.selectedNodesInSelectNodesScreen.add(node);
                }
            }
        });
    }
}
