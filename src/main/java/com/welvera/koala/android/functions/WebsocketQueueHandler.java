/*
 * Turns each incoming websocket message into updates of the lists on the current screen, which is
 * MainScreen or NodesInGroupScreen and is named by a string. One shared instance holds the local
 * data store, the core communication object and a JSON builder. handleIncomingDataThread asks the
 * communication object for the message type and switches on it. Most types rebuild some of the
 * screen's backing lists (groups, nodes, favorites, Homeegrams) from the local data store, notify
 * the matching adapter and recalculate the list height. Type 13 instead patches one changed
 * attribute into the rows on screen, and type 1 also requests selected nodes again with a stored
 * code and then updates the logout button text.
 */
package com.welvera.koala.android.functions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NodesInGroupScreen;
import com.welvera.koala.android.customadapter.CustomListHacks;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Keeps a single instance in a static reference. All fields below are set once in the constructor
 * except pref, which is assigned only while a type 1 message is handled.
 */
public class WebsocketQueueHandler {
    /**
     * Local data store: every list rebuild reads groups, nodes and Homeegrams from here, so a
     * screen shows whatever the store holds when the message is handled.
     */
    APILocalData apiLocalData;
    /**
     * Used to classify raw messages by type and, in the type 1 path, to send getNode requests.
     */
    APICoreCommunication apiCoreCommunication;
    /**
     * Parses the raw message text into a Node (type 10) or an Attribute (type 13).
     */
    JSONObjectBuilder jsonObjectBuilder;
    /**
     * The context given when the instance was first created; later calls to
     * getWebsocketQueueHandlerRef do not replace it. Only the installer-rights check after the
     * switch reads it; everything else uses the context passed to handleIncomingDataThread.
     */
    private Context context;
    /**
     * Filled on the first call of getWebsocketQueueHandlerRef and never cleared here.
     */
    private static WebsocketQueueHandler websocketQueueHandlerRef = null;
    /**
     * Null until the first type 1 message on MainScreen opens the preferences file.
     */
    SharedPreferences pref;

    /**
     * Private, so instances come only from getWebsocketQueueHandlerRef; the local data and
     * communication references are fetched with the same context that is stored.
     */
    private WebsocketQueueHandler(Context context) {
        this.context = context;
        jsonObjectBuilder = new JSONObjectBuilder();
        apiLocalData = APILocalData.getAPILocalDataReference(context);
        apiCoreCommunication = APICoreCommunication.getAPIReference(context);
    }

    ;

    /**
     * Creates the instance on the first call and returns that same object afterwards, ignoring the
     * context argument of later calls. Example: called first with MainScreen and then with
     * NodesInGroupScreen, both callers get one object whose stored context is MainScreen.
     */
    public static WebsocketQueueHandler getWebsocketQueueHandlerRef(Context context) {
        if (websocketQueueHandlerRef == null) {
            websocketQueueHandlerRef = new WebsocketQueueHandler(context);
        }
        return websocketQueueHandlerRef;
    }

    /**
     * Applies one message to the screen named by screen, compared ignoring case with the simple
     * class name of MainScreen or NodesInGroupScreen; context must then be that activity, because
     * it is cast to it. In the types that check screen, a null screen throws at the first
     * comparison and the outer catch prints it. Views and adapters are changed directly, which
     * Android allows only on the UI thread.
     */
    public void handleIncomingDataThread(String data, String screen, Context context) {
        try {
            ExpandableListView groupViewList;
            ExpandableListView favoriteViewList;
            ExpandableListView nodeViewList;
            ExpandableListView homeegramViewList;
            // The communication object maps the raw text to an integer; types without a case below
            // reach default and return with nothing changed.
            int type = apiCoreCommunication.getWebsocketMessageType(data);
            // Both are filled only in the type 13 branch.
            Attribute changedAttribute = null;
            Node node = null;

            // Only type 1 leaves the switch with break; every other case returns. So the logout
            // text and footer code after the switch runs only after a type 1 message on
            // MainScreen.
            switch (type) {
                case 1:
                    // full refresh of all lists on the main screen
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        // Rebuilds the group, node, favorite and Homeegram lists in that order,
                        // each from the local data store. Each list is cleared and refilled in
                        // place rather than replaced, and only then is its adapter notified.
                        groupViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.groupList);
                        ((MainScreen) context).m_groups.clear();
                        ((MainScreen) context).m_groups.addAll((apiLocalData.getGroups()));
                        ((MainScreen) context).group_exp_list_adapter.notifyDataSetChanged();

                        // Each height recalculation in this method comes after the adapter of the
                        // same list has been notified.
                        CustomListHacks.setListViewHeightforCustomExpandableList(groupViewList);

                        ((MainScreen) context).m_nodes.clear();
                        ((MainScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())))));
                        ((MainScreen) context).setNodeListFooterDependentOfUserRights();

                        // Favorites are the nodes left after the same connected-product filter and
                        // sort that fill m_nodes, kept when getFavorite() is above zero: a value
                        // of 0 drops a node, 1 or 3 keeps it. The filter and sort run again here
                        // instead of reusing m_nodes.
                        favoriteViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.favoriteList);
                        ((MainScreen) context).m_favorites.clear();
                        for (Node tmpNode : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
                            if (tmpNode.getFavorite() > 0) {
                                ((MainScreen) context).m_favorites.add(tmpNode);
                            }
                        }
                        ((MainScreen) context).favorite_exp_list_adapter.notifyDataSetChanged();

                        CustomListHacks.setListViewHeightforCustomExpandableList(favoriteViewList);

                        // Only Homeegrams whose getVisible() is exactly 1 are listed, so 0 or 2
                        // are skipped; they keep the order that getHomeegrams returns, with no
                        // sort.
                        homeegramViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.scenarioList);
                        ((MainScreen) context).m_homeegrams.clear();
                        for (Homeegram tmpHomeegram : apiLocalData.getHomeegrams()) {
                            if (tmpHomeegram.getVisible() == 1)
                                ((MainScreen) context).m_homeegrams.add(tmpHomeegram);
                        }
                        ((MainScreen) context).homeegram_exp_list_adapter.notifyDataSetChanged();

                        //set homeegram list height
                        CustomListHacks.setListViewHeightforCustomExpandableList(homeegramViewList);

                        // The preferences file is opened by name in private mode and kept in pref;
                        // the codes below come from it or from the one-session fields of
                        // WelveraSettings.
                        pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                        WelveraSettings settings_object = WelveraSettings.getSettingsRef();
                        // A code stored in preferences wins over the one-session code. Example: a
                        // stored master_code of abc gives passcode=abc whatever the session field
                        // holds. If the key exists with an empty value the result is still
                        // passcode=, which is not empty, so the request below is sent.
                        String master_code = "";
                        if (pref.contains("master_code")) {
                            master_code = "passcode=" + pref.getString("master_code", "");
                        } else if (!TextUtils.isEmpty(settings_object.masterCodeForOneSession)) {
                            master_code = "passcode=" + settings_object.masterCodeForOneSession;
                        }

                        // request the first node with profile 5000 using the master code
                        if (!TextUtils.isEmpty(master_code)) {
                            // Walks the nodes in getNodes order and stops at the first match, so
                            // with two such nodes only the earlier one is requested, and nothing
                            // is sent when none matches. The simulation flag is passed along with
                            // the passcode string.
                            for (Node tmpNode : apiLocalData.getNodes()) {
                                if (tmpNode.getProfile() == 5000) {
                                    apiCoreCommunication.getNode(tmpNode.getNodeID(), settings_object.isSimulationMode, master_code);
                                    break;
                                }
                            }
                        }

                        // Chosen like the master code: a stored video_code first, then the
                        // one-session value, else empty and no requests.
                        String videocode = "";
                        if (pref.contains("video_code")) {
                            videocode = "videocode=" + pref.getString("video_code", "");
                        } else if (!TextUtils.isEmpty(settings_object.videoCodeForOneSession)) {
                            videocode = "videocode=" + settings_object.videoCodeForOneSession;
                        }


                        // request all camera nodes (profiles 5010 and 5011) using the video code
                        if (!TextUtils.isEmpty(videocode)) {
                            // No break here, so one getNode request goes out for each matching
                            // node. Example: nodes with profiles 5010, 5011 and 5000 give two
                            // requests.
                            for (Node tmpNode : apiLocalData.getNodes()) {
                                if (tmpNode.getProfile() == 5011 || tmpNode.getProfile() == 5010) {
                                    apiCoreCommunication.getNode(tmpNode.getNodeID(), settings_object.isSimulationMode, videocode);
                                }
                            }
                        }

                    } else {
                        // On any other screen a type 1 message changes nothing, and the code after
                        // the switch is skipped too.
                        return;
                    }

                    // The one exit from the switch that reaches the logout text and footer code
                    // below.
                    break;
                // Type 2 changes nothing on any screen.
                case 2:
                    return;
                // Type 10 refreshes lists only when the builder parses a node from the message;
                // the parsed node is used for nothing but that null check, and the rebuild reads
                // nodes from the local data store.
                case 10:
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName()) || screen.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
                        if (jsonObjectBuilder.createNode(data) != null) {
                            // On MainScreen only the node and favorite lists are rebuilt, and
                            // groups and Homeegrams stay as they are. The favorites list height is
                            // recalculated; the node list height is not.
                            if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                                ((MainScreen) context).m_nodes.clear();
                                ((MainScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())))));
                                ((MainScreen) context).setNodeListFooterDependentOfUserRights();

                                favoriteViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.favoriteList);
                                ((MainScreen) context).m_favorites.clear();
                                for (Node tmpNode : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
                                    if (tmpNode.getFavorite() > 0) {
                                        ((MainScreen) context).m_favorites.add(tmpNode);
                                    }
                                }
                                ((MainScreen) context).favorite_exp_list_adapter.notifyDataSetChanged();

                                CustomListHacks.setListViewHeightforCustomExpandableList(favoriteViewList);
                                return;
                            } else if (screen.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
                                // On NodesInGroupScreen the list is rebuilt only from the nodes of
                                // the group whose id the screen holds in groupId, filtered and
                                // sorted like the main node list.
                                nodeViewList = (ExpandableListView) ((NodesInGroupScreen) context).findViewById(R.id.nodeListNodesInGroup);
                                ((NodesInGroupScreen) context).m_nodes.clear();
                                ((NodesInGroupScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getAllNodesFromOneGroup(((NodesInGroupScreen) context).groupId))))));
                                ((NodesInGroupScreen) context).node_exp_list_adapter.notifyDataSetChanged();
                                CustomListHacks.setListViewHeightforCustomExpandableList(nodeViewList);
                            } else {
                                return;
                            }
                        }
                    }
                    // Also reached when the screen matches neither name or no node could be
                    // parsed, with nothing changed.
                    return;
                // Type 11 rebuilds only the group list, and only on MainScreen.
                case 11:
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        groupViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.groupList);
                        ((MainScreen) context).m_groups.clear();
                        ((MainScreen) context).m_groups.addAll((apiLocalData.getGroups()));
                        ((MainScreen) context).group_exp_list_adapter.notifyDataSetChanged();
                        CustomListHacks.setListViewHeightforCustomExpandableList(groupViewList);

                    } else {
                        return;
                    }

                    return;
                // Type 12 rebuilds only the Homeegram list on MainScreen, with the same
                // getVisible() == 1 filter as type 1.
                case 12:
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        homeegramViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.scenarioList);
                        ((MainScreen) context).m_homeegrams.clear();
                        for (Homeegram tmpHomeegram : apiLocalData.getHomeegrams()) {
                            if (tmpHomeegram.getVisible() == 1) {
                                ((MainScreen) context).m_homeegrams.add(tmpHomeegram);
                            }
                        }
                        ((MainScreen) context).homeegram_exp_list_adapter.notifyDataSetChanged();
                        CustomListHacks.setListViewHeightforCustomExpandableList(homeegramViewList);
                    } else {
                        return;
                    }
                    return;
                case 13:
                    // single attribute update: patch the visible rows in place
                    ArrayList<Group> groupList;
                    // Parses the changed attribute and resolves its node from the local data
                    // store. If the parser gives null, the next line throws and the outer catch
                    // prints it.
                    changedAttribute = jsonObjectBuilder.createAttribute(data);
                    node = apiLocalData.getNode(changedAttribute.getNodeID());
                    // When no node has the attribute's node id but the attribute type is 205, the
                    // node from getHomeeNode is used instead.
                    if ((node == null) && (changedAttribute.getAttributeType() == 205)) {
                        node = apiLocalData.getHomeeNode();
                    }
                    // A node id of 0 or a node that could not be resolved skips the in-place patch
                    // and takes the else branch, which rebuilds the node lists.
                    if (changedAttribute.getNodeID() != 0 && node != null) {
                        if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                            View rowView;

                            // Only the child views the list holds right now are walked; for an
                            // ExpandableListView these are the laid-out rows, not every adapter
                            // item.
                            nodeViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.nodeList);

                            for (int v = 0, vlen = nodeViewList.getChildCount(); v < vlen; v++) {
                                rowView = nodeViewList.getChildAt(v);
                                // The row is matched on the resolved node's id, while entries in
                                // m_nodes are matched on the attribute's node id.
                                if (rowView.getId() == node.getNodeID()) {
                                    // With no break, every attribute with the changed id in every
                                    // matching entry gets the new target and current values, so
                                    // duplicates are all updated.
                                    for (Node n : ((MainScreen) context).m_nodes) {
                                        if (n.getNodeID() == changedAttribute.getNodeID()) {
                                            for (Attribute a : n.getAttributes()) {
                                                if (a.getAttributeID() == changedAttribute.getAttributeID()) {
                                                    a.setTargetValue(changedAttribute.getTargetValue());
                                                    a.setCurrentValue(changedAttribute.getCurrentValue());
                                                }
                                            }
                                        }
                                    }

                                    // The icon is drawn from node, the object resolved from the
                                    // local data store, not from the entry patched in m_nodes.
                                    HelperFunctions.setRowIconInExpandableListAdapter(rowView, node, context);
                                    try {
                                        // The group position is taken from the row's flat list
                                        // position. The view right after the row is taken as its
                                        // control row; getChildAt gives null when no view follows.
                                        // A collapsed row is redrawn by notifying the whole
                                        // adapter instead.
                                        if (nodeViewList.isGroupExpanded(ExpandableListView.getPackedPositionGroup(nodeViewList.getExpandableListPosition(nodeViewList.getPositionForView(rowView))))) {
                                            HelperFunctions.setRowControlInExpandableListView(nodeViewList.getChildAt(v + 1), node, false, (ViewGroup) rowView, false, context);
                                        } else {
                                            ((MainScreen) context).node_exp_list_adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {

                                        // A failure on one row is printed, and the loop goes on
                                        // with the next child view.
                                        e.printStackTrace();
                                    }
                                }
                            }


                            // The favorites list is patched the same way, updating matching
                            // entries in m_favorites instead of m_nodes.
                            favoriteViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.favoriteList);

                            for (int v = 0, vlen = favoriteViewList.getChildCount(); v < vlen; v++) {
                                rowView = favoriteViewList.getChildAt(v);
                                if (rowView.getId() == node.getNodeID()) {
                                    for (Node n : ((MainScreen) context).m_favorites) {
                                        if (n.getNodeID() == changedAttribute.getNodeID()) {
                                            for (Attribute a : n.getAttributes()) {
                                                if (a.getAttributeID() == changedAttribute.getAttributeID()) {
                                                    a.setTargetValue(changedAttribute.getTargetValue());
                                                    a.setCurrentValue(changedAttribute.getCurrentValue());
                                                }
                                            }
                                        }
                                    }
                                    HelperFunctions.setRowIconInExpandableListAdapter(rowView, node, context);
                                    try {
                                        if (favoriteViewList.isGroupExpanded(ExpandableListView.getPackedPositionGroup(favoriteViewList.getExpandableListPosition(favoriteViewList.getPositionForView(rowView))))) {
                                            // Same call as for the node list except that the third
                                            // argument is true here.
                                            HelperFunctions.setRowControlInExpandableListView(favoriteViewList.getChildAt(v + 1), node, true, (ViewGroup) rowView, false, context);
                                        } else {
                                            ((MainScreen) context).favorite_exp_list_adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Next, the rows of the groups holding the node get their icon redrawn
                            // and, if expanded, their control row.
                            groupViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.groupList);
                            groupList = new ArrayList<Group>();

                            groupList = apiLocalData.getAllGroupsInWichThisNodeIs(node.getNodeID());
                            //If a node with profile 1 is in no group yet, all groups of category 102 (local admin group) are used instead.
                            if (groupList.size() == 0 && node.getProfile() == 1) {
                                for (Group localGroup : apiLocalData.getGroups()) {
                                    if (localGroup.getCategory() == 102) {
                                        groupList.add(localGroup.getDeepValueCopy());
                                    }
                                }
                            }

                            // For each child view of the group list, every group in groupList is
                            // checked; a group with category 0 is never redrawn.
                            for (int k = 0, klen = groupViewList.getChildCount(); k < klen; k++) {
                                for (Group group : groupList) {
                                    if (group.getCategory() != 0) {
                                        rowView = groupViewList.getChildAt(k);
                                        if (rowView.getId() == group.getGroupID()) {
                                            HelperFunctions.setGroupIconInExpandableListAdapter(rowView, group, context);
                                            try {
                                                if (groupViewList.isGroupExpanded(ExpandableListView.getPackedPositionGroup(groupViewList.getExpandableListPosition(groupViewList.getPositionForView(rowView))))) {
                                                    // getChildAt(k) is the same view as rowView; the
                                                    // view at k + 1 is taken as the group's control row,
                                                    // as in the node list.
                                                    HelperFunctions.setGroupControlInExpandableListView(groupViewList.getChildAt(k + 1), group, (ViewGroup) groupViewList.getChildAt(k), false, context);
                                                } else {
                                                    ((MainScreen) context).group_exp_list_adapter.notifyDataSetChanged();
                                                }
                                            } catch (Exception e) {
                                                // Printed; the remaining groups and child views are
                                                // still checked.
                                                e.printStackTrace();
                                            }
                                        }
                                    }//if
                                }//for2
                            }//for1
                        } else if (screen.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
                            // On NodesInGroupScreen only that screen's node list is patched, and
                            // no group rows are redrawn.
                            View rowView;

                            nodeViewList = (ExpandableListView) ((NodesInGroupScreen) context).findViewById(R.id.nodeListNodesInGroup);

                            // Same row match and attribute patch as the MainScreen node list,
                            // against this screen's m_nodes.
                            for (int v = 0, vlen = nodeViewList.getChildCount(); v < vlen; v++) {
                                rowView = nodeViewList.getChildAt(v);
                                if (rowView.getId() == node.getNodeID()) {
                                    for (Node n : ((NodesInGroupScreen) context).m_nodes) {
                                        if (n.getNodeID() == changedAttribute.getNodeID()) {
                                            for (Attribute a : n.getAttributes()) {
                                                if (a.getAttributeID() == changedAttribute.getAttributeID()) {
                                                    a.setTargetValue(changedAttribute.getTargetValue());
                                                    a.setCurrentValue(changedAttribute.getCurrentValue());
                                                }
                                            }
                                        }
                                    }

                                    HelperFunctions.setRowIconInExpandableListAdapter(rowView, node, context);
                                    try {
                                        if (nodeViewList.isGroupExpanded(ExpandableListView.getPackedPositionGroup(nodeViewList.getExpandableListPosition(nodeViewList.getPositionForView(rowView))))) {
                                            HelperFunctions.setRowControlInExpandableListView(nodeViewList.getChildAt(v + 1), node, false, (ViewGroup) rowView, false, context);
                                        } else {
                                            ((NodesInGroupScreen) context).node_exp_list_adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        //If the node of the message is not known by the local data, the whole node lists are refreshed.
                        if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                            ((MainScreen) context).m_nodes.clear();
                            ((MainScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())))));
                            ((MainScreen) context).setNodeListFooterDependentOfUserRights();

                            favoriteViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.favoriteList);
                            ((MainScreen) context).m_favorites.clear();
                            for (Node tmpNode : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
                                if (tmpNode.getFavorite() > 0) {
                                    ((MainScreen) context).m_favorites.add(tmpNode);
                                }
                            }
                            ((MainScreen) context).favorite_exp_list_adapter.notifyDataSetChanged();

                            //set node/favorite list height
                            CustomListHacks.setListViewHeightforCustomExpandableList(favoriteViewList);

                        } else if (screen.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
                            nodeViewList = (ExpandableListView) ((NodesInGroupScreen) context).findViewById(R.id.nodeListNodesInGroup);
                            ((NodesInGroupScreen) context).m_nodes.clear();
                            ((NodesInGroupScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getAllNodesFromOneGroup(((NodesInGroupScreen) context).groupId))))));
                            ((NodesInGroupScreen) context).node_exp_list_adapter.notifyDataSetChanged();
                            //set node/favorite list height
                            CustomListHacks.setListViewHeightforCustomExpandableList(nodeViewList);
                        }
                    }

                    // On a screen of neither name, type 13 changes nothing.
                    return;
                // Type 14 changes nothing on any screen.
                case 14:
                    return;
                // Type 20 does the same node and favorite rebuild as type 10 on both screens, but
                // without first parsing a node from the message.
                case 20:
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        ((MainScreen) context).m_nodes.clear();

                        ((MainScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())))));
                        ((MainScreen) context).setNodeListFooterDependentOfUserRights();

                        favoriteViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.favoriteList);
                        ((MainScreen) context).m_favorites.clear();
                        for (Node tmpNode : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
                            if (tmpNode.getFavorite() > 0) {
                                ((MainScreen) context).m_favorites.add(tmpNode);
                            }
                        }
                        ((MainScreen) context).favorite_exp_list_adapter.notifyDataSetChanged();

                        CustomListHacks.setListViewHeightforCustomExpandableList(favoriteViewList);

                    } else if (screen.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
                        nodeViewList = (ExpandableListView) ((NodesInGroupScreen) context).findViewById(R.id.nodeListNodesInGroup);
                        ((NodesInGroupScreen) context).m_nodes.clear();
                        ((NodesInGroupScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getAllNodesFromOneGroup(((NodesInGroupScreen) context).groupId))))));
                        ((NodesInGroupScreen) context).node_exp_list_adapter.notifyDataSetChanged();

                        CustomListHacks.setListViewHeightforCustomExpandableList(nodeViewList);

                    } else {
                        return;
                    }
                    return;
                // Type 21 rebuilds the group list just as type 11 does.
                case 21:
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        groupViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.groupList);
                        ((MainScreen) context).m_groups.clear();
                        ((MainScreen) context).m_groups.addAll((apiLocalData.getGroups()));
                        ((MainScreen) context).group_exp_list_adapter.notifyDataSetChanged();

                        CustomListHacks.setListViewHeightforCustomExpandableList(groupViewList);

                    } else {
                        return;
                    }
                    return;
                // Type 22 rebuilds the Homeegram list just as type 12 does.
                case 22:
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        homeegramViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.scenarioList);
                        ((MainScreen) context).m_homeegrams.clear();
                        for (Homeegram tmpHomeegram : apiLocalData.getHomeegrams()) {
                            if (tmpHomeegram.getVisible() == 1) {
                                ((MainScreen) context).m_homeegrams.add(tmpHomeegram);
                            }
                        }
                        ((MainScreen) context).homeegram_exp_list_adapter.notifyDataSetChanged();

                        //set homeegram list height
                        CustomListHacks.setListViewHeightforCustomExpandableList(homeegramViewList);

                    } else {
                        return;
                    }
                    return;
                // Types 15 and 25 share this handling.
                case 15:
                case 25:
                    // No list is rebuilt: on MainScreen only the footer update and
                    // checkGcmRegistrationID run, and on other screens nothing happens.
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        ((MainScreen) context).setNodeListFooterDependentOfUserRights();
                        ((MainScreen) context).checkGcmRegistrationID();
                    }
                    return;
                // Type 23 repeats the type 20 rebuild for both screens.
                case 23:
                    if (screen.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                        ((MainScreen) context).m_nodes.clear();
                        ((MainScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())))));
                        ((MainScreen) context).setNodeListFooterDependentOfUserRights();

                        favoriteViewList = (ExpandableListView) ((MainScreen) context).findViewById(R.id.favoriteList);
                        ((MainScreen) context).m_favorites.clear();
                        for (Node tmpNode : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
                            if (tmpNode.getFavorite() > 0) {
                                ((MainScreen) context).m_favorites.add(tmpNode);
                            }
                        }
                        ((MainScreen) context).favorite_exp_list_adapter.notifyDataSetChanged();

                        CustomListHacks.setListViewHeightforCustomExpandableList(favoriteViewList);

                    } else if (screen.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
                        nodeViewList = (ExpandableListView) ((NodesInGroupScreen) context).findViewById(R.id.nodeListNodesInGroup);
                        ((NodesInGroupScreen) context).m_nodes.clear();
                        ((NodesInGroupScreen) context).m_nodes.addAll((HelperFunctions.sortNodeItems((HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getAllNodesFromOneGroup(((NodesInGroupScreen) context).groupId))))));
                        ((NodesInGroupScreen) context).node_exp_list_adapter.notifyDataSetChanged();
                        CustomListHacks.setListViewHeightforCustomExpandableList(nodeViewList);
                    } else {
                        return;
                    }
                    return;
                default:
                    return;
            }

            // Set the LogoutButtonText from the menu dependent of the installer user rights for the local admin
            try {
                // The cast holds because this code is reached only after type 1 on MainScreen. A
                // null logoutButtonText leaves the menu text as it is. Any exception in this block
                // is dropped without printing, and the footer step below still runs.
                TextView logoutButtonText = ((MainScreen) context).logoutButtonText;
                if (logoutButtonText != null) {
                    // The rights check uses the context stored at construction, not the one passed
                    // in. With installer rights the text changes to logout-and-handover only when
                    // getOneHandoverEntrie returns a non-empty string for the uid from
                    // getHomeeSettings(); an empty string leaves the text unchanged.
                    if (HelperFunctions.isLocalAdminWithInstallerUserRights(this.context)) {
                        if (HelperFunctions.getOneHandoverEntrie((MainScreen) context, APILocalData.getAPILocalDataReference(context).getHomeeSettings().getUid()).length() > 0) {
                            logoutButtonText.setText(context.getString(R.string.MAIN_NAV_LOGOUT_AND_HANDOVER_BTN));
                        }
                    } else {
                        // Without installer rights the plain logout text is set on every pass.
                        logoutButtonText.setText(context.getString(R.string.MAIN_NAV_LOGOUT_BTN));
                    }
                }
            } catch (Exception e) {
            }

            // Set the NodeList Footer dependent of the user rights
            try {
                ((MainScreen) context).setNodeListFooterDependentOfUserRights();
                ((MainScreen) context).checkGcmRegistrationID();
            } catch (Exception e) {
                // A failure is printed and does not undo the list refreshes above.
                e.printStackTrace();
            }

        } catch (Exception e1) {
            // Catches anything thrown in the switch, such as a ClassCastException when screen
            // names an activity that context is not, and prints it. List changes made before the
            // failure stay in place.
            e1.printStackTrace();
        }// try
    }
}// class
