package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterFavoritesSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the nodes that are not yet favorites. Checked nodes are gathered in
 * settings.selectedNodesInFavoritesSelectNodesScreen and are sent as favorites only by the text
 * action.
 */
@SuppressLint("InflateParams")
public class AddFavoritesSelectNodesScreen extends AppCompatActivity {


    // Custom adapter object for the list of selectable nodes which are not yet favorites.
    private ArrayList<Node> m_roomNodes;
    private CustomListAdapterFavoritesSelectableNodes selectable_favorites_nodes_list_adapter;
    // API local data object.
    APILocalData apiLocalData;

    // APICoreCommunication reference object.
    APICoreCommunication apiCoreCommunication;

    // WelveraSettings class.
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    ArrayList<Node> selectedRoomNodes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_favorites_nodes_selectable_screen);

        // APICoreCommunication reference object.
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        // A reference of the APILocalData class.
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

        // Get a view reference.
        ListView selectable_favorites_nodes_list_view;

        // Initialise the list view.
        m_roomNodes = new ArrayList<>();
        // Iterate through the nodes without connected products and put the non-favorite nodes in the list view.
        List<Node> nodes = HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes());
        for (Node node : nodes) {
            // Check if the node is not a favorite.
            if (node.getFavorite() < 1) {
                m_roomNodes.add(node);
            }
        }
        selectable_favorites_nodes_list_adapter = new CustomListAdapterFavoritesSelectableNodes(this,
                R.layout.list_row_selectable_item, m_roomNodes);
        selectable_favorites_nodes_list_view = findViewById(R.id.selectableNodesList);
        selectable_favorites_nodes_list_view.setAdapter(selectable_favorites_nodes_list_adapter);
        selectable_favorites_nodes_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = new Node();
                node = (Node) selectable_favorites_nodes_list_adapter.getItem((int) id);

                // Check if this node is already in the array and remove it.
                boolean isNodeFound = false;
                for (Node favoriteNode : settings.selectedNodesInFavoritesSelectNodesScreen) {
                    // Nodes are matched by node ID, not by object identity.
                    if (favoriteNode.getNodeID() == node.getNodeID()) {
                        // Set the icon at the view.
                        view.findViewById(R.id.ist_row_selectable_item_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                        // The break right after remove is needed: continuing the for-each over the
                        // changed list may throw ConcurrentModificationException.
                        settings.selectedNodesInFavoritesSelectNodesScreen.remove(favoriteNode);
                        isNodeFound = true;
                        break;
                    }
                }

                // A node is added only when no entry with its ID exists, so each ID is sent at
                // most once per toggle sequence.
                if (!isNodeFound) {
                    // Set the icon at the view.
                    view.findViewById(R.id.ist_row_selectable_item_icon).setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);
                    settings.selectedNodesInFavoritesSelectNodesScreen.add(node);
                }
            }
        });

        // Get the action bar view so we can set the content info.
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Set the action bar text and style.
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_orange_color)));
            actionBar.setTitle(getString(R.string.FAVORITES_ADD_FAVORITE_HEAD));
        }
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
                // Clear the array.
                settings.selectedNodesInFavoritesSelectNodesScreen.clear();
                // Performing swipe gesture.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
                break;
            case R.id.action_item_text:
                // One updateNode call per selected node, each with favorite set to 1. With an
                // empty selection nothing is sent.
                for (Node node : settings.selectedNodesInFavoritesSelectNodesScreen) {
                    Node updateNode = node.getDeepValueCopy();
                    updateNode.setFavorite(1);
                    // The name is passed through Functions.decodeUTF before the update is sent.
                    updateNode.setName(Functions.decodeUTF(updateNode.getName()));
                    apiCoreCommunication.updateNode(updateNode, settings.isSimulationMode);
                }
                // Clear the array.
                settings.selectedNodesInFavoritesSelectNodesScreen.clear();
                // Performing swipe gesture.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
                break;
        }
        return true;
    }

    // Method for the device home/back button.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The device back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clear the array.
            settings.selectedNodesInFavoritesSelectNodesScreen.clear();
            // Performing swipe gesture.
            finish();
            overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
