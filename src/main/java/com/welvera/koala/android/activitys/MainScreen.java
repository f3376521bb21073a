/*
 * Runs the app's main screen: a scroll view that stacks the device, scenario, group and favourite
 * lists, plus a sliding side menu whose draggable rows set the order of those lists. The menu
 * order is kept in shared preferences as comma-joined "name:flag" entries; updateListViewPositions
 * reads it back and chains the list views with RelativeLayout BELOW rules. initialiseListViews
 * builds every list from APILocalData and routes clicks and long-clicks to editor screens by node
 * profile, protocol or group category. A websocket broadcast receiver, registered in onCreate and
 * removed in onDestroy, removes the connecting overlay, shows connection-lost and update dialogs,
 * and forwards each payload to WebsocketQueueHandler. The logout button chooses between plain
 * logout, handover and several installer dialogs from HelperFunctions.getLogoutState.
 */
package com.welvera.koala.android.activitys;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelConnectedDevicesScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.activitys.bubendorf.UpdateBubendorfNodeScreen;
import com.welvera.koala.android.activitys.favorites_with_sort_function.FavoritesWithSortOptionFragmentActivity;
import com.welvera.koala.android.activitys.iot.UpdateIOTNodeScreen;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterGroups;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterHomeegramms;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterNodeFavorites;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterNodes;
import com.welvera.koala.android.customadapter.CustomListHacks;
import com.welvera.koala.android.dslv.DragSortListView;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.functions.WebsocketQueueHandler;
import com.welvera.koala.android.gcm.notification.GoogleCloudMessagingBroadcastReceiver;
import com.welvera.koala.android.settings.WelveraSettings;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * Extends SlidingActivity, so setBehindContentView, getSlidingMenu and toggle come from the
 * sliding-menu library. The behind layout holds the draggable section list, which is looked up
 * with findViewById once setBehindContentView has run.
 */
public class MainScreen extends SlidingActivity {
    /**
     * Inflater from the application context, set in onCreate; initialiseListViews inflates its
     * headers and footers through its own local inflaters instead.
     */
    LayoutInflater inflater;

    /**
     * Rows of the device list. Besides real nodes it ends with one synthetic footer node whose ID
     * is -1 (add-device row) or -2 (access-denied row), appended by
     * setNodeListFooterDependentOfUserRights. The click handlers index it by groupPosition, and
     * the long-click handler matches row view IDs against its node IDs.
     */
    public ArrayList<Node> m_nodes;
    public ArrayList<Group> m_groups;
    public ArrayList<Homeegram> m_homeegrams;
    /**
     * Nodes with favorite > 0, taken from the same filtered and sorted node list as the device
     * rows. Unlike m_nodes it holds no synthetic footer node, because the favourites footer is a
     * ListView footer view.
     */
    public ArrayList<Node> m_favorites;

    /**
     * All four adapters are created only in initialiseListViews, so they stay null when onCreate
     * redirects to the login screen; onResume checks the two it uses for null first.
     */
    public CustomExpandableListAdapterNodes node_exp_list_adapter;
    public CustomExpandableListAdapterGroups group_exp_list_adapter;
    public CustomExpandableListAdapterHomeegramms homeegram_exp_list_adapter;
    public CustomExpandableListAdapterNodeFavorites favorite_exp_list_adapter;

    public ExpandableListView myNodesList; // the expandable list control
    ExpandableListView myGroupList, myHomeegrammsList,
            myFavoritesList;

    /**
     * Both are singletons looked up through the application context: APILocalData is the local
     * cache of nodes, groups, users and settings, and APICoreCommunication sends requests such as
     * updates and user changes.
     */
    APILocalData apiLocalData;
    APICoreCommunication apiCoreCommunication;

    public TextView logoutButtonText;

    int tryToLogOutCount = 0;
    boolean inLogoutProcess = false;

    /**
     * Receives every websocket payload after the receiver below has run its own warning and
     * padlock checks on it.
     */
    WebsocketQueueHandler queueHandler;
    BroadcastReceiver mGCMNotificationReceiver;
    /**
     * Each dialog field holds the most recent instance built by its show method and is null until
     * then. Every dismissal elsewhere is wrapped in try/catch so a never-shown (null) dialog does
     * not break the calling code.
     */
    AlertDialog alertDialogConnectionLost, alertDialogWIFISettingsNotSet;
    AlertDialog alertDialogIntrusion;
    AlertDialog alertDialogErrorDuringGeneralUpdate;
    ProgressDialog progressDialogUpdateInProgress;

    AlertDialog alertDialogLogoutInformationsForInstaller;
    AlertDialog alertDialogHomeeUpdateOrNo, alertDialogHomeeUpdateProgress, alertDialogHomeeUpdateNoWLAN;
    AlertDialog alertDialogHomeeUpdateInstallationToLong,
            alertDialogHomeeErrorLogoutFromHomee;
    AlertDialog alertDialogBackupAndRestore;
    AlertDialog alertDialogBackupInformation, alertDialogBackupInstallationInformationsForInstaller;
    ProgressDialog progressDialogInstallNewImage;
    ProgressDialog progressDialogDownloadNewImage;
    ProgressDialog progressDialogUpdateModems;

    Animation animation;
    /**
     * Duration in milliseconds of the fade-in and fade-out used when a list's visibility changes.
     */
    long animationDuration = 150;

    /**
     * The preferences file "MyPrefsFile" holds the access_token and Alias used as the login check,
     * the saved slide-menu order under slideMenuPositions, and optionally master_code, video_code
     * and gcm_reg_id.
     */
    SharedPreferences pref; // 0 - for private mode

    RelativeLayout screen;
    Handler guiHandler;
    /**
     * Overlay added in onResume when the app was opened from the home screen. The websocket
     * receiver removes it and sets the field to null on the first open, close or payload
     * broadcast, so null means no overlay is shown.
     */
    View connectingOverlay;

    Point errorCodeVersionUpdate = new Point(0, 0);
    boolean updateProgressDialogIsShown = false;
    /**
     * Prevents a second modem progress dialog when start warnings arrive for both cube types; it
     * is set in showUpdateModemInformations and cleared only after the dialog is dismissed.
     */
    boolean isModemUpdateProgressDialogShown = false;

    /**
     * One flag per cube type (7 and 6) with a modem update running. The modem progress dialog is
     * dismissed only when both are false; onResume resets both.
     */
    boolean isInovaUpdateInProgress = false;
    boolean isKnxUpdateInProgress = false;

    /**
     * Shared settings singleton. isSimulationMode selects demo data and skips network steps, and
     * the two session codes let the PIN dial screens be skipped for the rest of the session.
     */
    WelveraSettings settings = WelveraSettings.getSettingsRef();

    /**
     * Saved in onCreateOptionsMenu. Until then it is null, and setPadlockIcon's access to item 0
     * throws, which its catch absorbs.
     */
    private Menu menu;

    // Slidemenu :
    RelativeLayout footer_button_node;
    /**
     * The adapter and list share one ArrayList, so a drag reorder through the adapter also changes
     * list and the items that saveDataToSharedPrefs writes.
     */
    private customSlidemenuAdapter slidemenu_list_adapter;
    private String slideMenuPositions;
    private String slideMenuPositionsArray[];
    /**
     * Mutable copy of the split order string; it must stay resizable because the drop listener
     * removes and inserts entries through the adapter.
     */
    private ArrayList<String> list;
    JSONObjectBuilder jsonObjectBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is set up in this order: theme, content view, singletons, sliding menu,
        // websocket receiver, then the list data or the redirect to login, and finally the action
        // bar and the push receiver.
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated main layout and the action bar
        // use the Holo light theme with the dark action bar.
        setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);

        setContentView(R.layout.main_screen);

        // Created on the main thread, so runnables posted to it, such as the delayed user update
        // and menu toggle, run on the UI thread.
        guiHandler = new Handler();

        // -------------------------------------------------------------------
        apiLocalData = APILocalData.getAPILocalDataReference(this.getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(this.getApplicationContext());
        inflater = (LayoutInflater) this.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        jsonObjectBuilder = new JSONObjectBuilder();

        // Handler that the websocket receiver passes every payload to, together with this
        // activity.
        queueHandler = WebsocketQueueHandler.getWebsocketQueueHandlerRef(this);

        // Mode 0 is private mode; the same file is reopened by name in saveDataToSharedPrefs.
        pref = this.getSharedPreferences("MyPrefsFile", 0);
        SharedPreferences.Editor editor = pref.edit();
        // Written on every creation, whether or not the user is logged in; apply writes in the
        // background.
        editor.putString("box_type", "koala");
        editor.apply();

        //Slidemenu :
        setBehindContentView(R.layout.test_slide_menu);
        // The sliding menu is given a shadow 20 pixels wide, no fade, a 100-pixel offset for the
        // behind view, and a behind scroll scale of 0, so the menu stays in place while the
        // content slides over it.
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowDrawable(R.drawable.android_menuscreen_shadow);
        sm.setShadowWidth(20);
        sm.setFadeDegree(0.00f);

        sm.setTouchModeAbove(1);
        sm.setBehindOffset(100);
        sm.setBehindScrollScale(0.0f);

        // Registered before the demo data is loaded, so its "all" broadcast reaches the lists.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // Start Data Evaluation if logged in
        if ((pref.contains("access_token")
                && pref.getString("access_token", "").length() > 0
                && (pref.contains("Alias") && pref.getString(
                "Alias", "").length() > 0)) || settings.isSimulationMode) {
            // Reached when both access_token and Alias are stored and non-empty, or whenever
            // simulation mode is on, even without credentials. startSimulation runs before
            // initialiseListViews, which reads nodes, groups and scenarios from the local data
            // store.
            if (this.settings.isSimulationMode) {
                startSimulation();
            }

            // Builds the lists and their adapters. Every later use of the adapter fields depends
            // on this branch having run.
            initialiseListViews();
            // ---Slidemenu:
            if(pref.contains("slideMenuPositions") == false) {
                // Default order when nothing is saved: four entries, each with visibility flag 1.
                // The addons entry handled elsewhere is not part of this default.
                slideMenuPositions = "slideMenu_nodes_text:1," +
                        "slideMenu_scenarios_text:1," +
                        "slideMenu_groups_text:1," +
                        "slideMenu_favorites_text:1";
                // updateListViewPositions reads the order from pref rather than from this field,
                // so the default must be stored before it is called below.
                editor.putString("slideMenuPositions", slideMenuPositions);
                editor.commit();
            } else {
                slideMenuPositions = pref.getString("slideMenuPositions", "");
            }
            // Splitting gives tokens such as "slideMenu_nodes_text:1". They are copied into a new
            // ArrayList because the fixed-size list from Arrays.asList would throw on the
            // adapter's remove and insert.
            slideMenuPositionsArray = slideMenuPositions.split(",");
            list = new ArrayList<String>(Arrays.asList(slideMenuPositionsArray));

            DragSortListView slideMenuList = (DragSortListView) findViewById(R.id.slideMenu_list);
            // onDrop reorders the entries, saves the new order and re-anchors the lists after each
            // drag.
            slideMenuList.setDropListener(onDrop);

            // The adapter draws its own rows in getView, so the text view ID passed here only
            // satisfies the ArrayAdapter constructor.
            slidemenu_list_adapter =  new customSlidemenuAdapter(this, R.id.slideMenu_row_text, list);
            slideMenuList.setAdapter(slidemenu_list_adapter);
            // Anchors the main-screen lists in the saved order before the first layout.
            updateListViewPositions();

            slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick (android.widget.AdapterView<?> parent, android.view.View clickedView, int position, long id) {
                    // Only the part before ':' picks the target list; the visibility flag is
                    // ignored here. A name with no matching branch does nothing and leaves the
                    // menu open.
                    String [] itemPositionText = slidemenu_list_adapter.getItem(position).split(":");

                    if (itemPositionText[0].equalsIgnoreCase("slideMenu_nodes_text")) {
                        // Devices List
                        final ExpandableListView expList = (ExpandableListView) findViewById(R.id.nodeList);
                        // toggle closes the open menu first. The scroll is posted to the scroll
                        // view so it runs after the pending layout pass, when the target list's
                        // getTop value is current.
                        toggle();
                        final ScrollView scrollingList = (ScrollView) findViewById(R.id.main_screen_scroll_view);
                        scrollingList.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollingList.smoothScrollTo(0, expList.getTop());
                            }
                        });
                    }
                    else if (itemPositionText[0].equalsIgnoreCase("slideMenu_scenarios_text")) {
                        //KoalaGrams List
                        final ExpandableListView expList = (ExpandableListView) findViewById(R.id.scenarioList);
                        toggle();
                        final ScrollView scrollingList = (ScrollView) findViewById(R.id.main_screen_scroll_view);
                        scrollingList.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollingList.smoothScrollTo(0, expList.getTop());
                            }
                        });
                    }
                    else if (itemPositionText[0].equalsIgnoreCase("slideMenu_groups_text")) {
                        //Groups List
                        final ListView expList = (ListView) findViewById(R.id.groupList);
                        toggle();
                        final ScrollView scrollingList = (ScrollView) findViewById(R.id.main_screen_scroll_view);
                        scrollingList.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollingList.smoothScrollTo(0, expList.getTop());
                            }
                        });
                    }
                    else if (itemPositionText[0].equalsIgnoreCase("slideMenu_addons_text")) {
                        final ListView expList = (ListView) findViewById(R.id.addonList);
                        toggle();
                        final ScrollView scrollingList = (ScrollView) findViewById(R.id.main_screen_scroll_view);
                        scrollingList.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollingList.smoothScrollTo(0, expList.getTop());
                            }
                        });
                    }
                    else if (itemPositionText[0].equalsIgnoreCase("slideMenu_favorites_text")) {
                        //Favorites List
                        final ExpandableListView expList = (ExpandableListView) findViewById(R.id.favoriteList);
                        toggle();
                        final ScrollView scrollingList = (ScrollView) findViewById(R.id.main_screen_scroll_view);
                        scrollingList.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollingList.smoothScrollTo(0, expList.getTop());
                            }
                        });
                    }
                }
            });
        }
        // No credentials found -> open AuthScreen
        else {
            // Without credentials the login screen is started and this activity finishes. The rest
            // of onCreate still runs, so both receivers are registered on every path and onDestroy
            // can unregister them.
            Intent intent = new Intent(this.getApplicationContext(), AliasLoginScreen.class);

            startActivity(intent);
            finish();
        }

        // Home-as-up makes the icon send android.R.id.home, which onOptionsItemSelected turns into
        // a slide-menu toggle.
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3E3E3E")));
        actionBar.setIcon(R.drawable.actionbar_menue_logo);

        try
        {
            // this is the view id never changes
            int actionBarHomeImageViewId = Resources.getSystem().getIdentifier("up", "id", "android");
            // getIdentifier returns 0 when the system has no id named "up", and then the custom
            // icon is skipped. A missing view or failed cast is caught, which leaves the default
            // up indicator in place.
            if (actionBarHomeImageViewId > 0)
            {
                ((ImageView) this.findViewById(actionBarHomeImageViewId)).setImageResource(R.drawable.actionbar_menue_icon);
            }
        }
        catch (Exception e)
        {
        }

        // Push notifications for this screen arrive through this receiver; it is unregistered
        // together with the websocket receiver in onDestroy.
        mGCMNotificationReceiver = new GoogleCloudMessagingBroadcastReceiver();
        registerReceiver(mGCMNotificationReceiver, new IntentFilter(WelveraSettings.MAIN_SCREEN_ACTIVITY_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_with_padlock_icon, menu);
        // The menu is stored before setPadlockIcon runs, because that method reads item 0 through
        // this field.
        this.menu = menu;
        setPadlockIcon();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_padlock:
                // One UserInfoScreen is started for every user whose role is 1; if no user has
                // that role, nothing opens.
                for (User u : apiLocalData.getUsers()) {
                    if (u.getRole() == 1) {
                        Intent intent = new Intent(getApplicationContext(), UserInfoScreen.class);
                        intent.putExtra("userID", u.getUserID());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                R.anim.old_activity_screen_slides_to_left);
                    }
                }
                break;

            case android.R.id.home:
                toggleSlideMenu(null);
                break;
        }

        // Every item is reported as handled, including IDs that match neither case.
        return true;
    }

    //Slidemenu:
    protected void updateListViewVisibility(String str) {
        // str must have the form "name:flag". Flag "1" fades the list in from alpha 0 to 1 over
        // animationDuration and makes it VISIBLE; any other flag fades it out and sets GONE. Each
        // branch then recomputes the list's height through CustomListHacks. A string without ':'
        // throws when str_arr[1] is read.
        String [] str_arr = str.split(":");

        if (str_arr[0].equalsIgnoreCase("slideMenu_nodes_text")) {
            ExpandableListView expList = (ExpandableListView) findViewById(R.id.nodeList);
            // The view should be visible set height accordingly
            if (str_arr[1].equals("1")) {
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.VISIBLE);

                // Showing the device list also removes the first group with ID 1 from the local
                // data store's group list. The loop walks a copy so removing from the live list
                // does not disturb the iteration, and it stops after the first match.
                ExpandableListView groupList = (ExpandableListView) findViewById(R.id.groupList);
                ArrayList<Group> collection = new ArrayList<Group>();
                collection.addAll(apiLocalData.getGroups());
                for (Group g : collection) {
                    if (g.getGroupID() == 1) {
                        apiLocalData.getGroups().remove(g);
                        break;
                    }
                }

                // The group list's height is recomputed after its adapter refreshes so the scroll
                // view lays it out with its new row count.
                group_exp_list_adapter.notifyDataSetChanged();
                CustomListHacks.setListViewHeightforCustomExpandableList(groupList);
            } else {
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.GONE);

                // When hiding the device list, only the group list's height is recomputed.
                ExpandableListView groupList = (ExpandableListView) findViewById(R.id.groupList);
                ArrayList<Node> collection = new ArrayList<Node>();
                collection.addAll(apiLocalData.getNodes());

                CustomListHacks.setListViewHeightforCustomExpandableList(groupList);
            }
            // Refresh the List
            CustomListHacks.setListViewHeightforCustomExpandableList(expList);
        }
        else if (str_arr[0].equalsIgnoreCase("slideMenu_scenarios_text")) {
            ExpandableListView expList = (ExpandableListView) findViewById(R.id.scenarioList);
            // The view should be visible -> set height accordingly
            if (str_arr[1].equals("1")) {
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.VISIBLE);
            }
            else {
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.GONE);
            }
            // Refresh the List
            CustomListHacks.setListViewHeightforCustomExpandableList(expList);
        }
        else if (str_arr[0].equalsIgnoreCase("slideMenu_groups_text")) {
            ExpandableListView expList = (ExpandableListView) findViewById(R.id.groupList);
            // The view should be visible -> set height accordingly
            if (str_arr[1].equals("1")) {
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.VISIBLE);
            }
            else {
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.GONE);
            }
            // Refresh the List
            CustomListHacks.setListViewHeightforCustomExpandableList(expList);
        }
        else if (str_arr[0].equalsIgnoreCase("slideMenu_addons_text")) {
            ListView list = (ListView) findViewById(R.id.addonList);
            // The view should be visible -> set height accordingly
            if (str_arr[1].equals("1")) {
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(animationDuration);
                list.startAnimation(animation);
                list.setVisibility(View.VISIBLE);
            }
            else {
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(animationDuration);
                list.startAnimation(animation);
                list.setVisibility(View.GONE);
            }
            // Refresh the List
            CustomListHacks.setListViewHeightforCustomList(list);
        }
        else if (str_arr[0].equalsIgnoreCase("slideMenu_favorites_text")) {
            ExpandableListView expList = (ExpandableListView) findViewById(R.id.favoriteList);
            // The view should be visible -> set height accordingly
            if (str_arr[1].equals("1")) {
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.VISIBLE);
            }
            else {
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(animationDuration);
                expList.startAnimation(animation);
                expList.setVisibility(View.GONE);
            }
            // Refresh the List
            CustomListHacks.setListViewHeightforCustomExpandableList(expList);
        }
    }

    protected void updateListViewPositions() {
        int [] positions;
        String [] temp;
        String str;

        // Rebuilds the vertical order from the saved string. Each token is matched by substring to
        // a list view ID; the first list is placed below mainListStartDummy and every further list
        // below the one before. For example "slideMenu_groups_text:1,slideMenu_nodes_text:1" puts
        // groupList under the dummy and nodeList under groupList.
        str = pref.getString("slideMenuPositions", "");
        temp = str.split(",");
        positions = new int[temp.length];

        for(int i = 0; i < temp.length; i++) {
            if(temp[i].contains("slideMenu_nodes_text")) {
                positions[i] = R.id.nodeList;
            }
            else if(temp[i].contains("slideMenu_scenarios_text")) {
                positions[i] = R.id.scenarioList;
            }
            else if(temp[i].contains("slideMenu_groups_text")) {
                positions[i] = R.id.groupList;
            }
            else if(temp[i].contains("slideMenu_addons_text")) {
                positions[i] = R.id.addonList;
            }
            else if(temp[i].contains("slideMenu_favorites_text")) {
                positions[i] = R.id.favoriteList;
            }
        }

        // addRule on the existing params replaces any earlier BELOW anchor for that view, so
        // calling this again after a drop re-chains every list without keeping the old anchors.
        ListView var = (ListView) findViewById(positions[0]);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)var.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.mainListStartDummy);
        var.setLayoutParams(params);

        for(int i = 1; i < positions.length; i++) {
            var = (ListView) findViewById(positions[i]);
            params = (RelativeLayout.LayoutParams)var.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, positions[i - 1]);
            var.setLayoutParams(params);
        }
    }

    /**
     * Adapter for the draggable menu rows. Each row shows a localized label and a coloured marker
     * chosen by the entry name before ':'. It also writes the current order back to preferences.
     */
    public class customSlidemenuAdapter extends ArrayAdapter<String> {
        private ArrayList<String> items;

        public customSlidemenuAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;

            // A new row is inflated on every call, and convertView is not reused.
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.slidemenu_list_row, null);
            String str = items.get(position);
            String [] temp = str.split(":");

            if (temp != null) {
                TextView tt = (TextView) v.findViewById(R.id.slideMenu_row_text);
                TextView color = (TextView) v.findViewById(R.id.slidemenue_list_row_color);

                // For the four known names the colour marker and text colour are the same whether
                // the flag is "1" or not, so the flag changes nothing in the row's appearance.
                if(temp[0].equalsIgnoreCase("slideMenu_nodes_text")) {
                    tt.setText(getString(R.string.MAIN_NAV_DEVICES));
                    if (temp[1].equals("1")) {
                        color.setBackgroundColor(Color.parseColor("#00B6F0"));
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    else {
                        color.setBackgroundColor(Color.parseColor("#00B6F0"));
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                }
                else if(temp[0].equalsIgnoreCase("slideMenu_scenarios_text")) {
                    tt.setText(getString(R.string.MAIN_NAV_KOALAGRAMS));
                    if (temp[1].equals("1")) {
                        color.setBackgroundColor(Color.parseColor("#E7264F"));
                        color.invalidate();
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    else {
                        color.setBackgroundColor(Color.parseColor("#E7264F"));
                        color.invalidate();
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                }
                else if(temp[0].equalsIgnoreCase("slideMenu_groups_text")) {
                    tt.setText(getString(R.string.MAIN_NAV_GROUPS));
                    if (temp[1].equals("1")) {
                        color.setBackgroundColor(Color.parseColor("#B4A724"));
                        color.invalidate();
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    else {
                        color.setBackgroundColor(Color.parseColor("#B4A724"));
                        color.invalidate();
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                }
                else if(temp[0].equalsIgnoreCase("slideMenu_favorites_text")) {
                    tt.setText(getString(R.string.MAIN_NAV_FAVORITES));
                    if (temp[1].equals("1")) {
                        color.setBackgroundColor(Color.parseColor("#EB7622"));
                        color.invalidate();
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                    else {
                        color.setBackgroundColor(Color.parseColor("#EB7622"));
                        color.invalidate();
                        tt.setTextColor(Color.parseColor("#AEAEAE"));
                    }
                }
                else {
                    // Entries with an unknown name, including the addons entry, show the literal
                    // text "unknown".
                    tt.setText("unknown");
                }
            }
            return v;
        }
        /**
         * Joins the entries with commas and no trailing comma, for example ["a:1","b:0"] gives
         * "a:1,b:0", and stores the result under slideMenuPositions. commit writes synchronously,
         * so updateListViewPositions, which reads from preferences, sees the new order right away.
         */
        public void saveDataToSharedPrefs() {
            String fusion_string = "";
            SharedPreferences pref = getSharedPreferences("MyPrefsFile", 0);
            SharedPreferences.Editor editor = pref.edit();
            for(int i = 0; i < items.size(); i++) {
                fusion_string = fusion_string.concat(items.get(i));
                if(i != (items.size() - 1)) {
                    fusion_string = fusion_string.concat(",");
                }
            }

            editor.putString("slideMenuPositions", fusion_string);
            editor.commit();
        }
    }

    /**
     * Called when a menu row is dragged from position from to position to.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // The entry is removed by value, which finds the dragged row because each name occurs
            // once. Example: [N,S,G,F] with drop(0,2) removes N to give [S,G,F], then inserts at 2
            // to give [S,G,N,F].
            String path = (String)slidemenu_list_adapter.getItem(from);
            slidemenu_list_adapter.notifyDataSetChanged();
            slidemenu_list_adapter.remove(path);
            slidemenu_list_adapter.insert(path, to);
            // The order is saved before re-anchoring because updateListViewPositions reads it from
            // preferences.
            slidemenu_list_adapter.saveDataToSharedPrefs();
            updateListViewPositions();
        }
    };

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        // Runs on every focus change, gained or lost, and re-measures the four expandable lists,
        // for example after returning from another screen.
        ExpandableListView groupList = (ExpandableListView) findViewById(R.id.groupList);
        CustomListHacks.setListViewHeightforCustomExpandableList(groupList);
        ExpandableListView nodeList = (ExpandableListView) findViewById(R.id.nodeList);
        CustomListHacks.setListViewHeightforCustomExpandableList(nodeList);
        ExpandableListView favoriteList = (ExpandableListView) findViewById(R.id.favoriteList);
        CustomListHacks.setListViewHeightforCustomExpandableList(favoriteList);
        ExpandableListView scenarioList = (ExpandableListView) findViewById(R.id.scenarioList);
        CustomListHacks.setListViewHeightforCustomExpandableList(scenarioList);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are registered on every onCreate path, so both can be unregistered here
        // without an error for an unregistered receiver.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        unregisterReceiver(mGCMNotificationReceiver);

        super.onDestroy();
    }

    @Override
    public void onResume() {

        // Refreshes the device and favourite rows, which other screens may have changed, but only
        // when onCreate built the adapters and they have rows.
        if (node_exp_list_adapter != null
                && node_exp_list_adapter.getGroupCount() > 0) {
            node_exp_list_adapter.notifyDataSetChanged();
            CustomListHacks
                    .setListViewHeightforCustomExpandableList(myNodesList);
        }
        if (favorite_exp_list_adapter != null
                && favorite_exp_list_adapter.getGroupCount() > 0) {
            favorite_exp_list_adapter.notifyDataSetChanged();
            CustomListHacks
                    .setListViewHeightforCustomExpandableList(myFavoritesList);
        }

        // Each stored dialog may be null or already gone, so every dismissal is guarded separately
        // and one failure does not stop the next.
        try {
            alertDialogConnectionLost.dismiss();
        } catch (Exception e) {
        }
        ;

        try {
            progressDialogUpdateInProgress.dismiss();
        } catch (Exception e) {
        }

        try {
            alertDialogHomeeUpdateOrNo.dismiss();
        } catch (Exception e) {
        }

        try {
            progressDialogDownloadNewImage.dismiss();
        } catch (Exception e) {
        }

        try {
            alertDialogBackupInstallationInformationsForInstaller.dismiss();
            alertDialogBackupAndRestore.dismiss();
            alertDialogBackupInformation.dismiss();
        } catch (Exception e) {
        }

        try {
            progressDialogInstallNewImage.dismiss();
        } catch (Exception e) {
        }

        try {
            alertDialogWIFISettingsNotSet.dismiss();
        } catch (Exception e) {
        }

        // Only the first resume after an open from the home screen shows the connecting overlay,
        // because the flag is reset right away.
        if (((MyApplication) this.getApplicationContext()).isOpendFromHomeScreen()) {
            ((MyApplication) this.getApplicationContext()).setOpendFromHomeScreen(false);

            screen = (RelativeLayout) this.findViewById(R.id.RelativeLayout1);
            connectingOverlay = ((LayoutInflater) this.getBaseContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_screen_login_in_in_main_screen_progress_and_text, null);
            // A clickable overlay consumes touches, so the lists beneath cannot be used until the
            // websocket receiver removes it.
            connectingOverlay.setClickable(true);

            ((TextView) connectingOverlay.findViewById(R.id.dialog_text)).setText(getString(R.string.LOGIN_SPINNER_LOGGING_IN));

            screen.addView(connectingOverlay);
        }

        try {
            // Sets the logout label from the user's rights. An admin with installer rights gets
            // the logout-and-handover text only when a handover entry exists for the box UID, and
            // otherwise keeps the layout's text. Everyone else gets the plain logout text. Any
            // exception leaves the label unchanged.
            logoutButtonText = (TextView) findViewById(R.id.slideMenue_logout_text);

            if (logoutButtonText != null) {
                if (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext())) {
                    // Logout and handover
                    if (HelperFunctions.getOneHandoverEntrie(this, APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid()).length() > 0) {
                        logoutButtonText.setText(getString(R.string.MAIN_NAV_LOGOUT_AND_HANDOVER_BTN));
                    }
                }

                // Logout
                else {
                    logoutButtonText.setText(getString(R.string.MAIN_NAV_LOGOUT_BTN));
                }
            }
        } catch (Exception e) {
        }

        try {
            // Without extras getExtras returns null and the catch skips this. The extra is removed
            // before the dialog is offered, so it is handled only once per intent.
            if (this.getIntent().getExtras().getInt("update_available") == 1) {
                this.getIntent().removeExtra("update_available");
                if (HelperFunctions.getCurrentLogedUser(this.getApplicationContext()).getRole() == 2 || HelperFunctions.getCurrentLogedUser(this.getApplicationContext()).getRole() == 1) {
                    updateOrNoDialog();
                }
            }
        } catch (Exception e) {
        }

        try {
            // Applies only when the intent's activityName is the username/password login screen's
            // simple name. After 2 seconds the user list is requested, then each non-empty
            // firstName, lastName and phone extra is copied onto the current user, and the whole
            // user record is sent with updateUser.
            if (this.getIntent().getExtras().getString("activityName").equalsIgnoreCase(UsernameAndPasswordLoginScreen.class.getSimpleName())) {
                guiHandler.postDelayed(new Runnable() {
                    public void run() {
                        APICoreCommunication.getAPIReference(MainScreen.this.getApplicationContext()).getAllUsers(WelveraSettings.getSettingsRef().isSimulationMode);

                        User currentUser = HelperFunctions.getCurrentLogedUser(MainScreen.this.getApplicationContext());

                        if (currentUser != null) {
                            if (!TextUtils.isEmpty(getIntent().getExtras().getString("firstName", ""))) {
                                currentUser.setForename(Functions.encodeUTF(MainScreen.this.getIntent().getExtras().getString("firstName", "")));
                            }
                            if (!TextUtils.isEmpty(getIntent().getExtras().getString("lastName", ""))) {
                                currentUser.setSurname(Functions.encodeUTF(MainScreen.this.getIntent().getExtras().getString("lastName", "")));
                            }
                            if (!TextUtils.isEmpty(getIntent().getExtras().getString("phone", ""))) {
                                currentUser.setPhone(Functions.encodeUTF(MainScreen.this.getIntent().getExtras().getString("phone", "")));
                            }

                            APICoreCommunication.getAPIReference(MainScreen.this.getApplicationContext()).updateUser(currentUser.getUserID(), Functions.decodeUTF(currentUser.getUsername()), Functions.decodeUTF(currentUser.getForename()), Functions.decodeUTF(currentUser.getSurname()), Functions.decodeUTF(currentUser.getImage()), Functions.decodeUTF(currentUser.getHomeeImage()), Functions.decodeUTF(currentUser.getHomeeName()), Functions.decodeUTF(currentUser.getEmail().trim()), Functions.decodeUTF(currentUser.getPhone()), currentUser.getAccess(), "", currentUser.getRole(), currentUser.getType(), WelveraSettings.getSettingsRef().isSimulationMode, MainScreen.this.getApplicationContext());
                        }
                    }
                }, 2000);
            }
        } catch (Exception e) {
        }

        // Modem update state is reset when the screen resumes. The shown flag is cleared only when
        // the dismiss call succeeds.
        isInovaUpdateInProgress = false;
        isKnxUpdateInProgress = false;
        try {
            progressDialogUpdateModems.dismiss();
            isModemUpdateProgressDialogShown = false;
        } catch (Exception e) {
        }

        // In simulation mode both session codes are non-empty, so the checks on their length in
        // the click handlers skip the PIN dial screens.
        if (this.settings.isSimulationMode) {
            this.settings.videoCodeForOneSession = "4444";
            this.settings.masterCodeForOneSession = "1111";
        }

        // The padlock may have changed while the screen was in the background.
        setPadlockIcon();

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Takes a View so it can serve as a click handler; it opens or closes the sliding menu.
     */
    public void toggleSlideMenu(View view) {
        this.toggle();
    }

    /**
     * Handles the slide-menu logout row or its label and the settings icon by view ID; any other
     * ID is ignored.
     */
    public void ButtonOnClick(View view) {
        switch (view.getId()) {

            case R.id.slideMenue_logout:
            case R.id.slideMenue_logout_text:
                // In simulation mode logout happens directly, without the state check or any
                // backup prompt.
                if (WelveraSettings.getSettingsRef().isSimulationMode) {
                    HelperFunctions.logOut(getApplicationContext(), this, false, true);
                } else {
                    // A state above 0 leads to the installer paths. When the box offers backup and
                    // restore, the backup reminder comes first, and its ignore button later runs
                    // the same switch. A state of 0 or below logs out directly.
                    if (HelperFunctions.getLogoutState(getApplicationContext(), this) > 0) {

                        if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getBackuoAndRestoreFeatureAvailable()) {
                            this.showBackupInstallationInformationsForInstallerAlertDialog();
                        } else {
                            switch (HelperFunctions.getLogoutState(getApplicationContext(), this)) {
                                // Logout
                                case 1:
                                    // State 1 logs out with both flags false, loads the handover
                                    // entry for the stored Alias and opens the transmission screen
                                    // with it. finish removes this screen so Back cannot return to
                                    // it.
                                    HelperFunctions.logOut(getApplicationContext(), this, false, false);

                                    String entrieJson = HelperFunctions.getOneHandoverEntrie(this, pref.getString("Alias", ""));

                                    Intent intent = new Intent(this, TransmitionForInstallerScreen.class);
                                    intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                                    intent.putExtra("entrie", entrieJson);

                                    startActivity(intent);

                                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                                    finish();
                                    break;

                                // Logout are you sure
                                case 2:
                                    // States 2 to 4 each open the matching installer dialog; any
                                    // other positive state logs out directly.
                                    showLogoutInformationForInsatllerAlertDialog(2);
                                    break;

                                // Add Referent User
                                case 3:
                                    showLogoutInformationForInsatllerAlertDialog(3);
                                    break;

                                // Add Referent User + no internet
                                case 4:
                                    showLogoutInformationForInsatllerAlertDialog(4);
                                    break;

                                default:
                                    HelperFunctions.logOut(getApplicationContext(), this, false, true);
                                    break;
                            }
                        }
                    } else {
                        HelperFunctions.logOut(getApplicationContext(), this, false, true);
                    }
                }
                break;

            // Account info screen:
            case R.id.slideMenue_settings_icon:
                // Opens the account info screen sliding up from the bottom.
                Intent intent = new Intent(this, AccountInfoScreen.class);
                intent.putExtra("activity_name", MainScreen.class.getSimpleName());

                this.startActivity(intent);
                this.overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                // toggle runs 500 ms after the new screen starts, so the sliding menu changes
                // state behind it.
                guiHandler.postDelayed(new Runnable() {
                    public void run() {
                        toggle();
                    }
                }, 500);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back never finishes this screen. It moves the whole task to the background and
                // leaves simulation mode, so a later onCreate without stored credentials goes to
                // the login screen. While updateProgressDialogIsShown is true, Back does nothing.
                // Every other key is passed on to the default key handling.
                if (!updateProgressDialogIsShown) {
                    this.moveTaskToBack(true);
                    settings.isSimulationMode = false;
                    return true;
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the device, group, favourite and scenario lists. Each gets a data copy, an adapter, a
     * header added with isSelectable false, a footer, expand/collapse listeners that re-measure
     * the list, and click routing. Headers and footers are added before setAdapter, which older
     * ListView versions require. The view lookups need setContentView to have run.
     */
    private void initialiseListViews() {
        m_nodes = new ArrayList<Node>();
        // Connected products are filtered out, and the rest is sorted before the synthetic footer
        // node is appended.
        m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
        m_nodes = HelperFunctions.sortNodeItems(m_nodes);

        node_exp_list_adapter = new CustomExpandableListAdapterNodes(this, R.layout.list_nodes_row_without_expandet, m_nodes);

        // ------------------------------------------
        myNodesList = (ExpandableListView) findViewById(R.id.nodeList);

        LayoutInflater layoutInflater = (LayoutInflater) this.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with the list as parent gives the header the right layout params, while
        // attachToRoot false leaves the adding to addHeaderView.
        View myNodeListHeader = layoutInflater.inflate(R.layout.list_header, myNodesList, false);
        TextView textViewNodeListHeader = (TextView) myNodeListHeader.findViewById(R.id.list_header_text);
        textViewNodeListHeader.setText(getString(R.string.DEVICES_DEVICES_LIST_HEAD));
        myNodesList.addHeaderView(myNodeListHeader, null, false);

        // Appends the add-device or access-denied footer node to m_nodes; the adapter already
        // wraps m_nodes, so the footer is present when the adapter is set.
        setNodeListFooterDependentOfUserRights();

        myNodesList.setAdapter(node_exp_list_adapter);

        // Expanding or collapsing a group changes the list's height, so the list is re-measured
        // for that group position.
        myNodesList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                CustomListHacks.setListViewHeightOnExpand((ExpandableListView) findViewById(R.id.nodeList), groupPosition);
            }
        });

        myNodesList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                CustomListHacks.setListViewHeightOnCollapse((ExpandableListView) findViewById(R.id.nodeList), groupPosition);
            }
        });

        myNodesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The row is found by comparing node IDs with the row view's ID, so this relies on
                // the adapter giving each row its node ID as view ID. The match is deep-copied so
                // the routing below cannot change the listed node. Child rows and the -1 and -2
                // footer rows are excluded explicitly, because footer nodes are in m_nodes and
                // would otherwise match.
                Node node = null;
                for (Node n : m_nodes) {
                    if (n.getNodeID() == view.getId()) {
                        node = n.getDeepValueCopy();
                        break;
                    }
                }

                // Not a child row and not a footer row
                if (node != null && ExpandableListView.getPackedPositionType(id) != ExpandableListView.PACKED_POSITION_TYPE_CHILD && view.getId() != -1 && view.getId() != -2) {
                    // Special alarm pannel dial
                    if (node.getProfile() == 5000) {
                        // Profile 5000 goes to the PIN dial when no master_code is stored and the
                        // session code is empty, otherwise straight to the alarm panel screen.
                        // Profiles 5010 and 5011 work the same way with video_code.
                        if (!pref.contains("master_code") && settings.masterCodeForOneSession.length() <= 0) {
                            Intent intent = new Intent(getApplicationContext(), PinDialActivity.class);
                            intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                        else {
                            // pin eingeben -> UpdateAlarmScreen
                            Intent intent = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                    }
                    // Special Motion Detector Dial
                    else if (node.getProfile() == 5011 || node.getProfile() == 5010) {
                        if (!pref.contains("video_code") && settings.videoCodeForOneSession.length() <= 0) {
                            Intent intent = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
                            intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                        else {
                            // pin eingeben -> UpdateInovaMotionDetectorScreen
                            Intent intent = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                    }
                    //Connected devices
                    else if (node.getProfile() == 4012) {
                        Intent intent = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
                        intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                        intent.putExtra("nodeID", view.getId());

                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    } else if (node.getProtocol() == 9 || node.getProtocol() == 15) {
                        Intent intent = new Intent(getApplicationContext(), UpdateIOTNodeScreen.class);
                        intent.putExtra("nodeID", view.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    } else if (node.getProtocol() == 12) {
                        Intent intent = new Intent(getApplicationContext(), UpdateBubendorfNodeScreen.class);
                        intent.putExtra("nodeID", view.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
                        intent.putExtra("nodeID", view.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    }

                    // Returning true consumes the long press; false lets the list handle it
                    // normally.
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Group listener
        myNodesList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View clickedView,
                                        int groupPosition, long id) {
                // The node is looked up by group position before the footer check, which works
                // because the footer node is the last element of m_nodes. The footer row with ID
                // -1 starts the add-device flow, in its IoT variant for a user with role 2 and
                // type 2.
                Node clickedNode = m_nodes.get(groupPosition);

                if (clickedView.getId() == -1) {
                    User actualLoggedInUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
                    if (actualLoggedInUser != null && actualLoggedInUser.getRole() == 2 && actualLoggedInUser.getType() == 2) {
                        Intent intent = new Intent(getApplicationContext(), AddNodeSelectTechnologieIotScreen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AddNodeSelectTechnologieScreen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    }
                    return true;
                }

                // Master Code Dial
                if (clickedNode.getProfile() == 5000 && !pref.contains("master_code") && settings.masterCodeForOneSession.length() == 0 && clickedView.getId() != -2) {
                    // Group clicks on profile 5000, 5010 or 5011 nodes open the PIN dial only when
                    // neither a stored nor a session code exists and the row is not the -2 footer.
                    // These clicks return true, so the row does not expand.
                    Intent intent = new Intent(getApplicationContext(), PinDialActivity.class);
                    intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                    intent.putExtra("nodeID", clickedView.getId());

                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                    return true;
                }
                // Video Code Dial
                else if ((clickedNode.getProfile() == 5011 || clickedNode.getProfile() == 5010) && !pref.contains("video_code") && settings.videoCodeForOneSession.length() == 0 && clickedView.getId() != -2) {
                    Intent intent = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
                    intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                    intent.putExtra("nodeID", clickedView.getId());

                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                    return true;
                }
                // These profiles consume the group click
                else if (clickedNode.getProfile() == 3016
                        || clickedNode.getProfile() == 3015
                        || clickedNode.getProfile() == 3014
                        || clickedNode.getProfile() == 3017) {
                    // Profiles 3014 to 3017 never expand or collapse on click; any other row
                    // returns false and toggles normally.
                    return true;
                } else {
                    return false;
                }
            }
        });

        // -------------------------------------------------------------------
        //Build Groups List
        m_groups = new ArrayList<Group>();
        // Copied into m_groups so the adapter is not backed by the local data store's list.
        m_groups.addAll(apiLocalData.getGroups());
        group_exp_list_adapter = new CustomExpandableListAdapterGroups(this, m_groups);

        myGroupList = (ExpandableListView) findViewById(R.id.groupList);

        // Adding header view
        View myGroupListHeader = layoutInflater.inflate(R.layout.list_header, myGroupList, false);
        TextView textViewGroupListHeader = (TextView) myGroupListHeader.findViewById(R.id.list_header_text);
        textViewGroupListHeader.setText(getString(R.string.GROUPS_GROUPS_LIST_HEAD));

        myGroupList.addHeaderView(myGroupListHeader, null, false);

        View myGroupListfooter = layoutInflater.inflate(R.layout.list_footer_groups, myGroupList, false);
        myGroupList.addFooterView(myGroupListfooter);

        RelativeLayout footerButtonGroup = (RelativeLayout) myGroupListfooter.findViewById(R.id.custom_list_footer);
        footerButtonGroup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // If any node has profile 3024 or 3006 the user first picks a group category.
                // Otherwise AddGroupScreen opens directly with category 0 and the category
                // screen's name as caller, just as if it had been reached through that screen.
                boolean hasProfileIntercomNode = false;
                for (Node n : apiLocalData.getNodes()) {
                    if (n.getProfile() == 3024 || n.getProfile() == 3006) {
                        hasProfileIntercomNode = true;
                        break;
                    }
                }

                // Let the user pick a group category
                if (hasProfileIntercomNode) {
                    Intent intent = new Intent(getApplicationContext(), AddAndSelectGroupCategoryScreen.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                } else {
                    Intent intent = new Intent(getApplicationContext(), AddGroupScreen.class);
                    intent.putExtra("activity_name", AddAndSelectGroupCategoryScreen.class.getSimpleName());
                    intent.putExtra("group_category", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                }
            }
        });
        // Set up listener & adapter:
        myGroupList.setAdapter(group_exp_list_adapter);

        myGroupList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                CustomListHacks.setListViewHeightOnExpand((ExpandableListView) findViewById(R.id.groupList), groupPosition);
            }
        });

        myGroupList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                CustomListHacks.setListViewHeightOnCollapse((ExpandableListView) findViewById(R.id.groupList), groupPosition);
            }
        });

        myGroupList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View clickedView, int position, long id) {

                // The long-pressed group is found by comparing group IDs with the row view ID.
                // Category 0 opens the group editor, 100 and 101 open the group's node list, and
                // 102 opens the heating group screen. No match, including header and footer rows,
                // returns false.
                Group longClickedGroup = null;
                for (Group g : m_groups) {
                    if (g.getGroupID() == clickedView.getId()) {
                        longClickedGroup = g.getDeepValueCopy();
                        break;
                    }
                }

                if (longClickedGroup != null && longClickedGroup.getCategory() == 0) {
                    Intent intent = new Intent(getApplicationContext(), UpdateGroupScreen.class);
                    intent.putExtra("groupId", longClickedGroup.getGroupID());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    return true;
                } else if (longClickedGroup != null && (longClickedGroup.getCategory() == 100 || longClickedGroup.getCategory() == 101)) {
                    Intent intent = new Intent(getApplicationContext(), NodesInGroupScreen.class);
                    intent.putExtra("groupId", longClickedGroup.getGroupID());
                    intent.putExtra("groupName", longClickedGroup.getGroupName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                            R.anim.old_activity_screen_slides_to_left);
                    return true;
                } else if (longClickedGroup != null && longClickedGroup.getCategory() == 102) {
                    Intent intent = new Intent(getApplicationContext(), UpdateHeatingGeneralGroupScreen.class);
                    intent.putExtra("groupId", longClickedGroup.getGroupID());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                            R.anim.old_activity_screen_slides_to_left);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Group listener
        myGroupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition,
                                        long childPosition) {

                // Category 0 groups open their node list and consume the click. For other
                // categories with no nodes, the result is the opposite of the expanded state: a
                // collapsed empty group consumes the click and stays closed, while an expanded one
                // passes it on and collapses. Everything else returns false.
                Group clickedGroup = null;
                for (Group g : m_groups) {
                    if (g.getGroupID() == clickedView.getId()) {
                        clickedGroup = g.getDeepValueCopy();
                        break;
                    }
                }

                if (clickedGroup != null && clickedGroup.getCategory() == 0) {
                    Intent intent = new Intent(getApplicationContext(), NodesInGroupScreen.class);
                    intent.putExtra("groupId", clickedGroup.getGroupID());
                    intent.putExtra("groupName", clickedGroup.getGroupName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                            R.anim.old_activity_screen_slides_to_left);
                    return true;
                } else {
                    if (clickedGroup != null && clickedGroup.getCategory() != 0) {
                        if (apiLocalData.getAllNodesFromOneGroup(clickedGroup.getGroupID()).size() == 0) {
                            return !parent.isGroupExpanded(groupPosition);
                        }
                    }
                }

                return false;
            }
        });

        // -------------------------------------------------------------------

        // Creates a new ArrayList of nodes with favorite value > 0
        m_favorites = new ArrayList<Node>();
        // Uses the same connected-product filter and sort as the device list, so favourites appear
        // in device-list order.
        for (Node n : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
            if (n.getFavorite() > 0) {
                m_favorites.add(n);
            }
        }

        favorite_exp_list_adapter = new CustomExpandableListAdapterNodeFavorites(this, R.layout.list_favorites_row_without_expandet, m_favorites);
        myFavoritesList = (ExpandableListView) findViewById(R.id.favoriteList);

        // Adding header view
        View myFavoriteListHeader = layoutInflater.inflate(R.layout.list_header, myFavoritesList, false);
        TextView textViewFavoriteListHeader = (TextView) myFavoriteListHeader.findViewById(R.id.list_header_text);
        textViewFavoriteListHeader.setText(getString(R.string.FAVORITES_FAVORITES_LIST_HEAD));

        myFavoritesList.addHeaderView(myFavoriteListHeader, null, false);

        View myFavoriteListfooter = layoutInflater.inflate(R.layout.list_footer_favorites, myFavoritesList, false);
        myFavoritesList.addFooterView(myFavoriteListfooter);

        RelativeLayout footerButtonFavorite = (RelativeLayout) myFavoriteListfooter.findViewById(R.id.custom_list_footer);
        // The favourites footer opens the favourites screen with its sort option.
        footerButtonFavorite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FavoritesWithSortOptionFragmentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
            }
        });
        // Set up listener & adapter:
        myFavoritesList.setAdapter(favorite_exp_list_adapter);

        myFavoritesList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                CustomListHacks.setListViewHeightOnExpand((ExpandableListView) findViewById(R.id.favoriteList), groupPosition);
            }
        });

        myFavoritesList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                CustomListHacks.setListViewHeightOnCollapse((ExpandableListView) findViewById(R.id.favoriteList), groupPosition);
            }
        });

        myFavoritesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Same routing as the device list's long press, but the row is searched in
                // m_favorites.
                Node node = null;
                for (Node n : m_favorites) {
                    if (n.getNodeID() == view.getId()) {
                        node = n.getDeepValueCopy();
                        break;
                    }
                }

                // Not a child row and not a footer row
                if (node != null && ExpandableListView.getPackedPositionType(id) != ExpandableListView.PACKED_POSITION_TYPE_CHILD && view.getId() != -1 && view.getId() != -2) {
                    // Special alarm pannel dial
                    if (node.getProfile() == 5000) {
                        if (!pref.contains("master_code") && settings.masterCodeForOneSession.length() <= 0) {
                            Intent intent = new Intent(getApplicationContext(), PinDialActivity.class);
                            intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                        else {
                            // pin eingeben -> UpdateAlarmScreen
                            Intent intent = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                    }
                    // Special Motion Detector Dial
                    else if (node.getProfile() == 5011 || node.getProfile() == 5010) {
                        if (!pref.contains("video_code") && settings.videoCodeForOneSession.length() <= 0) {
                            Intent intent = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
                            intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                        else {
                            // pin eingeben -> UpdateInovaMotionDetectorScreen
                            Intent intent = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
                            intent.putExtra("nodeID", view.getId());

                            startActivity(intent);
                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                        }
                    }
                    //Connected devices
                    else if (node.getProfile() == 4012) {
                        Intent intent = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
                        intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                        intent.putExtra("nodeID", view.getId());

                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    } else if (node.getProtocol() == 9 || node.getProtocol() == 15) {
                        Intent intent = new Intent(getApplicationContext(), UpdateIOTNodeScreen.class);
                        intent.putExtra("nodeID", view.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    } else if (node.getProtocol() == 12) {
                        Intent intent = new Intent(getApplicationContext(), UpdateBubendorfNodeScreen.class);
                        intent.putExtra("nodeID", view.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
                        intent.putExtra("nodeID", view.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        // Group listener
        myFavoritesList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View clickedView,
                                        int groupPosition, long id) {

                // On the favourites list the master-code dial depends on no stored master_code and
                // an empty attribute list. It ignores the session code and the -2 row check that
                // the device list uses. The video-code and consumed-profile rules are the same as
                // on the device list.
                Node clickedNode = m_favorites.get(groupPosition);

                // Master Code Dial
                if (clickedNode.getProfile() == 5000 && !pref.contains("master_code") && clickedNode.getAttributes().size() == 0) {
                    Intent intent = new Intent(getApplicationContext(), PinDialActivity.class);
                    intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                    intent.putExtra("nodeID", clickedView.getId());

                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                    return true;
                }
                // Video Code Dial
                else if ((clickedNode.getProfile() == 5011 || clickedNode.getProfile() == 5010) && !pref.contains("video_code") && settings.videoCodeForOneSession.length() == 0 && clickedView.getId() != -2) {
                    Intent intent = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
                    intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                    intent.putExtra("nodeID", clickedView.getId());

                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                    return true;
                }
                // These profiles consume the group click
                else if (clickedNode.getProfile() == 3016
                        || clickedNode.getProfile() == 3015
                        || clickedNode.getProfile() == 3014
                        || clickedNode.getProfile() == 3017) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // ------------------------------------------
        m_homeegrams = new ArrayList<Homeegram>();
        // Scenario rows are copied from local data; this list has no synthetic rows.
        m_homeegrams.addAll(apiLocalData.getHomeegrams());
        homeegram_exp_list_adapter = new CustomExpandableListAdapterHomeegramms(this, R.layout.list_homeegramm_row_without_expand, m_homeegrams);

        ExpandableListView homeegramsList = (ExpandableListView) findViewById(R.id.scenarioList);

        // Adding header view
        LayoutInflater inflater = (LayoutInflater) this.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View myKoalagramsListHeader = inflater.inflate(R.layout.list_header, homeegramsList, false);
        TextView textViewKoalagrammsListHeader = (TextView) myKoalagramsListHeader.findViewById(R.id.list_header_text);
        textViewKoalagrammsListHeader.setText(getString(R.string.KOALAGRAMS_KOALAGRAMS_LIST_HEAD));
        homeegramsList.addHeaderView(myKoalagramsListHeader, null, false);

        View myKoalagramsListfooter = inflater.inflate(R.layout.list_footer_homeegrams, homeegramsList, false);
        homeegramsList.addFooterView(myKoalagramsListfooter);

        RelativeLayout footerButtonHomeegramm = (RelativeLayout) myKoalagramsListfooter.findViewById(R.id.custom_list_footer);
        footerButtonHomeegramm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddAndUpdateHomeegrammScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
            }
        });
        // Set up listener & adapter:
        homeegramsList.setAdapter(homeegram_exp_list_adapter);

        homeegramsList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                CustomListHacks.setListViewHeightOnExpand((ExpandableListView) findViewById(R.id.scenarioList), groupPosition);
            }
        });

        homeegramsList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                CustomListHacks.setListViewHeightOnCollapse((ExpandableListView) findViewById(R.id.scenarioList), groupPosition);
            }
        });

        homeegramsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Not a child row and not the footer
                if (ExpandableListView.getPackedPositionType(id) != ExpandableListView.PACKED_POSITION_TYPE_CHILD && view.getId() != -1) {
                    // The row view ID is passed straight as homeegramID without a lookup; only
                    // child rows and the footer ID -1 are excluded, and the header is not
                    // selectable.
                    Intent intent = new Intent(getApplicationContext(), AddAndUpdateHomeegrammScreen.class);
                    intent.putExtra("homeegramID", view.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, with connect and cancel buttons. After show, the
     * positive button gets a new click listener, because a builder listener always dismisses the
     * dialog. With the new listener the dialog stays open while the reconnect runs on a new
     * thread.
     */
    public void showConnectionLostAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
        builder.setInverseBackgroundForced(true);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_connection_lost, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.MAIN_CONNECT_BTN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ((MyApplication) getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));
            }
        });
        builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    alertDialogConnectionLost.dismiss();
                } catch (Exception e) {
                }
                ;
            }
        });

        alertDialogConnectionLost = builder.create();

        try {
            alertDialogConnectionLost.show();
            // getButton returns a button only after show, which is why the listener is replaced
            // here. If this fails, the builder's listener still reconnects, but on the UI thread.
            alertDialogConnectionLost.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Runnable runnable;
                    runnable = new Runnable() {
                        public void run() {
                            ((MyApplication) getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));
                        }
                    };
                    Thread thread = new Thread(runnable);
                    thread.start();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Every intrusion event builds a new dialog, and the field keeps only the latest one; its
     * single button dismisses it.
     */
    public void showIntrusionAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle(R.string.DEVICES_ALARM_PANEL_INTRUSION);
        builder.setInverseBackgroundForced(true);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_intrusion, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.ADD_ALARM_PANEL_ADD_BTN, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    alertDialogIntrusion.dismiss();
                } catch (Exception e) {
                }
            }
        });

        alertDialogIntrusion = builder.create();
        alertDialogIntrusion.show();
    }

    /**
     * Shows the title and message with no buttons and dismisses the dialog automatically after 5
     * seconds. Besides errors it also shows the modem update success message.
     */
    public void showErrorDuringUpdateAlertDialog(String header, String message) {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_error_during_downloading, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_error_during_downloading_body_text);
        textView.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle(header);
        builder.setInverseBackgroundForced(true);

        builder.setView(view);
        alertDialogErrorDuringGeneralUpdate = builder.create();
        // The timer captures this instance, so a later call that replaces the field cannot make an
        // earlier timer dismiss the newer dialog.
        final AlertDialog shownDialog = alertDialogErrorDuringGeneralUpdate;

        alertDialogErrorDuringGeneralUpdate.show();

        // The wait runs on a plain thread to keep the UI thread free, and the dismissal goes back
        // to the UI thread.
        Thread errorTimerThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                MainScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            shownDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });

        errorTimerThread.start();


    }

    /**
     * Builds one of three installer logout dialogs for states 2, 3 and 4 passed by the logout
     * paths. All of them cannot be cancelled, and every button handler swallows its exceptions.
     */
    public void showLogoutInformationForInsatllerAlertDialog(int dialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = null;
        builder.setCancelable(false);

        if (dialog == 2) {
            builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
            builder.setInverseBackgroundForced(true);

            view = this.getLayoutInflater().inflate(R.layout.dialog_logout_informations_for_installer_no_internet, null);
            builder.setView(view);

            // In state 2 the positive button dismisses, logs out with both flags false, opens the
            // transmission screen with the handover entry for the stored Alias and finishes this
            // screen. The negative button logs out with the last flag true.
            builder.setPositiveButton(R.string.HANDOVER_TITLE, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        alertDialogLogoutInformationsForInstaller.dismiss();

                        HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, false);

                        String entrieJson = HelperFunctions.getOneHandoverEntrie(MainScreen.this, pref.getString("Alias", ""));

                        Intent intent = new Intent(MainScreen.this, TransmitionForInstallerScreen.class);
                        intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                        intent.putExtra("entrie", entrieJson);
                        startActivity(intent);

                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                        finish();
                    } catch (Exception e) {
                    }
                }
            });

            builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        alertDialogLogoutInformationsForInstaller.dismiss();
                        HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
                    } catch (Exception e) {
                    }
                    ;
                }
            });
        }

        if (dialog == 3) {
            builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
            builder.setInverseBackgroundForced(true);

            view = this.getLayoutInflater().inflate(R.layout.dialog_logout_informations_for_installer_no_referend_user, null);
            builder.setView(view);

            // In state 3 the positive button opens the screen that creates a referent user and
            // then dismisses this dialog; the negative button logs out.
            builder.setPositiveButton(R.string.SETTINGS_ADD_USER_HEAD, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        Intent intent = new Intent(MainScreen.this, CreateNewMyWelveraReferentUserForInstallerScreen.class);
                        intent.putExtra("activity_name", MainScreen.class.getSimpleName());

                        startActivity(intent);

                        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

                        alertDialogLogoutInformationsForInstaller.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            builder.setNegativeButton(R.string.MAIN_NAV_LOGOUT_BTN, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        alertDialogLogoutInformationsForInstaller.dismiss();
                        HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
                    } catch (Exception e) {
                    }
                    ;
                }
            });
        }

        if (dialog == 4) {
            builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
            builder.setInverseBackgroundForced(true);

            view = this.getLayoutInflater().inflate(R.layout.dialog_logout_informations_for_installer_no_referend_userand_no_internet, null);
            builder.setView(view);

            // In state 4 the positive button only dismisses the dialog, and the negative button
            // logs out.
            builder.setPositiveButton(R.string.MAIN_NAV_SETTINGS, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        alertDialogLogoutInformationsForInstaller.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        alertDialogLogoutInformationsForInstaller.dismiss();
                        HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
                    } catch (Exception e) {
                    }
                    ;
                }
            });
        }

        alertDialogLogoutInformationsForInstaller = builder.create();
        alertDialogLogoutInformationsForInstaller.show();
    }

    /**
     * Reminds the user to take a backup before logout. Backup leads to the backup dialog when USB
     * storage is present and to the USB-stick prompt otherwise. Ignore runs the same switch on
     * getLogoutState as ButtonOnClick, so changes to one path must be made in both.
     */
    public void showBackupInstallationInformationsForInstallerAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = null;
        builder.setCancelable(false);

        builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
        builder.setInverseBackgroundForced(true);

        view = this.getLayoutInflater().inflate(R.layout.dialog_dont_forget_the_backup, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.MAIN_NAV_NOTIFICATION_BACKUP_BUTTON_BACKUP, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    alertDialogBackupInstallationInformationsForInstaller.dismiss();

                    if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUsbStorageAvailable()) {
                        // show dialog - backup the network
                        showBackupInformationDialog();
                    }
                    // No USB storage -> ask for a USB stick
                    else {
                        showAddUSBStickAlertDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton(R.string.MAIN_NAV_NOTIFICATION_BACKUP_BUTTON_IGNORE, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    alertDialogBackupInstallationInformationsForInstaller.dismiss();

                    // Logout
                    switch (HelperFunctions.getLogoutState(getApplicationContext(), MainScreen.this)) {
                        // Logout
                        case 1:
                            HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, false);

                            String entrieJson = HelperFunctions.getOneHandoverEntrie(MainScreen.this, pref.getString("Alias", ""));

                            Intent intent = new Intent(MainScreen.this, TransmitionForInstallerScreen.class);
                            intent.putExtra("activity_name", MainScreen.class.getSimpleName());
                            intent.putExtra("entrie", entrieJson);

                            startActivity(intent);

                            overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                            finish();
                            break;

                        // Logout are you sure
                        case 2:
                            showLogoutInformationForInsatllerAlertDialog(2);
                            break;

                        // Add Referent User
                        case 3:
                            showLogoutInformationForInsatllerAlertDialog(3);
                            break;

                        // Add Referent User + no internet
                        case 4:
                            showLogoutInformationForInsatllerAlertDialog(4);
                            break;

                        default:
                            HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialogBackupInstallationInformationsForInstaller = builder.create();
        alertDialogBackupInstallationInformationsForInstaller.show();
    }

    /**
     * Prompt to insert a USB stick; its only button dismisses it and starts nothing further.
     */
    public void showAddUSBStickAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_add_usb_stick, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_NAME_BACKUP_AND_RESTORE_POPUP_NOSTICK_CONFIRM, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    alertDialogBackupAndRestore.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialogBackupAndRestore = builder.create();

        try {
            alertDialogBackupAndRestore.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Continue starts the backup screen, which identifies its caller by the literal "MainScreen";
     * cancel dismisses the dialog.
     */
    public void showBackupInformationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_backup_information, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.MAIN_NAV_NOTIFICATION_BACKUPINFO_BUTTON_CONTINUE, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    Intent intent = new Intent(getApplicationContext(), BackupScreen.class);
                    // DO NOT CHANGE THE ACTIVITY NAME
                    intent.putExtra("activityName", "MainScreen");
                    startActivity(intent);

                    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton(R.string.MAIN_NAV_NOTIFICATION_BACKUPINFO_BUTTON_CANCEL, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    alertDialogBackupInformation.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialogBackupInformation = builder.create();

        try {
            alertDialogBackupInformation.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the demo data for the device language. The language code selects the raw resource: for
     * example a German locale ("de") picks demo_json_de, and any language not listed falls back to
     * demo_json_en. Exceptions are swallowed, so on failure no demo data is passed on; the stream
     * is always closed in finally.
     */
    private void startSimulation() {
        InputStream in = null;
        try {
            Resources res = this.getApplicationContext().getResources();

            byte[] b;

            if (TextUtils.equals(Locale.getDefault().getLanguage(), "fr")) {
                in = res.openRawResource(R.raw.demo_json_fr);
                // The buffer is sized from available() and filled with one read. new String uses
                // the platform default charset, which is UTF-8 on Android.
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "it")) {
                in = res.openRawResource(R.raw.demo_json_it);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "de")) {
                in = res.openRawResource(R.raw.demo_json_de);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "nl")) {
                in = res.openRawResource(R.raw.demo_json_nl);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "sv")) {
                in = res.openRawResource(R.raw.demo_json_sv);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "es")) {
                in = res.openRawResource(R.raw.demo_json_es);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "pl")) {
                in = res.openRawResource(R.raw.demo_json_pl);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "pt")) {
                in = res.openRawResource(R.raw.demo_json_pt);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else if (TextUtils.equals(Locale.getDefault().getLanguage(), "tr")) {
                in = res.openRawResource(R.raw.demo_json_tr);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            } else {
                in = res.openRawResource(R.raw.demo_json_en);
                b = new byte[in.available()];
                in.read(b);
                apiCoreCommunication.addDataForSimulationMode(new String(b));
            }
        } catch (Exception ex) {

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Replaces the synthetic footer at the end of m_nodes according to the user's rights, then
     * refreshes the adapter and re-measures the list.
     */
    public void setNodeListFooterDependentOfUserRights() {
        try {
            // Any old -1 and -2 footer nodes are removed first, so repeated calls leave only one.
            // Each removal loop stops right after removing, so it never keeps iterating a list it
            // has changed.
            User currentUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());

            // Remove the old footer
            for (Node n : m_nodes) {
                if (n.getNodeID() == -1) {
                    m_nodes.remove(n);
                    break;
                }
            }

            for (Node n : m_nodes) {
                if (n.getNodeID() == -2) {
                    m_nodes.remove(n);
                    break;
                }
            }

            // Admins with installer rights and users with role 1 or 2 get the add-device footer
            // (ID -1). Every other role, and a missing user, gets the access-denied footer (ID
            // -2).
            if (currentUser != null) {
                // Show Add Node button
                if (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) || HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 1 || HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 2) {
                    // create the a new footer  Node for adding nodes
                    Node footerAddNode = new Node();
                    footerAddNode.setNodeID(-1); // Footer
                    m_nodes.add(footerAddNode);
                }
                // Show the access denied notice.
                else {
                    Node footerAddNode = new Node();
                    footerAddNode.setNodeID(-2); // Access denied
                    m_nodes.add(footerAddNode);
                }
            } else {
                Node footerAddNode = new Node();
                footerAddNode.setNodeID(-2); // Access denied
                m_nodes.add(footerAddNode);
            }

            node_exp_list_adapter.notifyDataSetChanged();
            CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
        } catch (Exception ex) {
            // Any exception, even after the old footers were removed, leaves an access-denied
            // footer.
            Node footerAddNode = new Node();
            footerAddNode.setNodeID(-2); // Access denied
            m_nodes.add(footerAddNode);

            node_exp_list_adapter.notifyDataSetChanged();
            CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change views
     * directly. Events other than open and close count as payload or exception. Any exception is
     * caught by the outer handler, which stops the rest of that broadcast, including forwarding to
     * queueHandler.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    if (!intent
                            .getExtras()
                            .getString(
                                    Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                            .equalsIgnoreCase(
                                    Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN)) {
                        // Close events remove the overlay and show the connection-lost dialog
                        // unless it is already showing or simulation mode is on. If the dialog
                        // field is still null, isShowing throws and the catch shows the dialog
                        // anyway, again except in simulation mode.
                        if (!intent
                                .getExtras()
                                .getString(
                                        Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                                .equalsIgnoreCase(
                                        Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)) {
                            if (intent
                                    .getExtras()
                                    .getString(
                                            Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                                    .equalsIgnoreCase(
                                            Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                                // Any received payload proves the connection is back, so the
                                // overlay and a showing connection-lost dialog are removed first.
                                try {
                                    if (connectingOverlay != null) {
                                        screen.removeView(connectingOverlay);
                                        connectingOverlay = null;
                                    }
                                } catch (Exception e) {
                                }
                                ;
                                try {
                                    alertDialogConnectionLost.dismiss();
                                } catch (Exception ex) {
                                }

                                JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                                // The numeric message type decides the special handling below;
                                // whatever the type, the payload then goes to queueHandler.
                                int messageType = apiCoreCommunication
                                        .getWebsocketMessageType(intent
                                                .getExtras()
                                                .getString(
                                                        Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // Notification handler
                                if (messageType == 2) {
                                    Warning warning = jsonObjectBuilder
                                            .createWarning(intent
                                                    .getExtras()
                                                    .getString(
                                                            Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    if (warning != null) {
                                        // Master code wrong
                                        if (warning.getCode() == 504) {
                                            // A wrong master code clears both the session code and
                                            // the stored code, so the next access to a profile
                                            // 5000 node goes through the PIN dial again.
                                            settings.masterCodeForOneSession = "";

                                            if (pref.contains("master_code")) {
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.remove("master_code");
                                                editor.commit();
                                            }
                                        }

                                        // Video code wrong
                                        if (warning.getCode() == 503) {
                                            // A wrong video code clears both copies in the same
                                            // way, sending profile 5010 and 5011 nodes back to the
                                            // video-code dial.
                                            settings.videoCodeForOneSession = "";

                                            if (pref.contains("video_code")) {
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.remove("video_code");
                                                editor.commit();
                                            }
                                        }

                                        // Sp warning handler
                                        if (warning.getCode() == 800) {
                                            // Codes 800 to 807 each show a long toast. Codes 504
                                            // and 503 are checked above in separate if statements,
                                            // not in this chain, so their handling runs before it.
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_INTRUSION_DETECTED), Toast.LENGTH_LONG).show();
                                        } else if (warning.getCode() == 801) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_ERROR), Toast.LENGTH_LONG).show();
                                        } else if (warning.getCode() == 802) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_DETECTOR_EJECTED), Toast.LENGTH_LONG).show();
                                        } else if (warning.getCode() == 803) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_DOOR_OPEN), Toast.LENGTH_LONG).show();
                                        } else if (warning.getCode() == 804) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_WRONG_OPERATION_MODE), Toast.LENGTH_LONG).show();
                                        } else if (warning.getCode() == 805) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_COMMAND_TIMEOUT), Toast.LENGTH_LONG).show();
                                        } else if (warning.getCode() == 806) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_COMMAND_FORBIDDEN), Toast.LENGTH_LONG).show();
                                        } else if (warning.getCode() == 807) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_WARNING_ARMING_BLOCKED), Toast.LENGTH_LONG).show();
                                        }

                                        // Action Messages
                                        else if (warning.getCode() == 400) {
                                            // Only show the update dialog for users with role 2 or 1
                                            if (HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 2 || HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 1) {
                                                // The update offer appears only for users with role
                                                // 1 or 2; a missing current user throws here and
                                                // ends the broadcast in the outer catch.
                                                updateOrNoDialog();
                                            }
                                        } else if (warning.getCode() == 401) {
                                            // Codes 401, 408, 403 and 402 move through the update
                                            // spinners: downloading, preparing, in progress, and
                                            // installing followed by the connection-lost dialog.
                                            showDownloadInformations();

                                        } else if (warning.getCode() == 408) {
                                            showInstallationInformations();

                                        } else if (warning.getCode() == 402) {
                                            showUpdateFinishInformations();

                                            // return to connection_lost
                                        } else if (warning.getCode() == 405) {
                                            // Codes 405 to 407 show self-closing error messages
                                            // for connection, download and installation failures.
                                            showErrorDuringUpdateAlertDialog(getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_NOTIFICATION_KOALA_UPDATE_CONNECTION_FAILED));

                                        } else if (warning.getCode() == 406) {
                                            showErrorDuringUpdateAlertDialog(getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_NOTIFICATION_KOALA_UPDATE_DOWNLOAD_FAILED));

                                        } else if (warning.getCode() == 407) {
                                            showErrorDuringUpdateAlertDialog(getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_NOTIFICATION_KOALA_UPDATE_INSTALLATION_FAILED));

                                        } else if (warning.getCode() == 403) {
                                            showUpdateInProgressInformations();

                                        } else if (warning.getCode() == 117 || warning.getCode() == 116) {
                                            // Start of a modem update: the flag for cube type 7 or
                                            // 6 is set, and the progress dialog opens only if none
                                            // is showing. For example 117 for type 7 and then 117
                                            // for type 6 give a single dialog.
                                            if (warning.getCubeType() == 7) {
                                                isInovaUpdateInProgress = true;
                                            } else if (warning.getCubeType() == 6) {
                                                isKnxUpdateInProgress = true;
                                            }

                                            if (!isModemUpdateProgressDialogShown) {
                                                showUpdateModemInformations();
                                            }

                                        } else if (warning.getCode() == 118) {
                                            // End of a modem update: the type's flag is cleared,
                                            // and the dialog closes only when neither type is
                                            // still running. The success message is shown on every
                                            // 118, so with both types running the first 118 shows
                                            // it while the progress dialog stays open.
                                            if (warning.getCubeType() == 7) {
                                                isInovaUpdateInProgress = false;
                                            } else if (warning.getCubeType() == 6) {
                                                isKnxUpdateInProgress = false;
                                            }

                                            if (!isInovaUpdateInProgress && !isKnxUpdateInProgress) {
                                                try {
                                                    progressDialogUpdateModems.dismiss();
                                                    isModemUpdateProgressDialogShown = false;
                                                } catch (Exception e) {
                                                }
                                            }
                                            showErrorDuringUpdateAlertDialog(getString(R.string.SPINNER_SUCCESSFULL), getString(R.string.ROOT_NOTIFICATION_MODEMS_UPDATE_ENDED));
                                        } else if (warning.getCode() == 119) {
                                            // Failure: the flag is cleared as for 118, but the
                                            // failure message appears only once both types have
                                            // stopped and the dismissal succeeded.
                                            if (warning.getCubeType() == 7) {
                                                isInovaUpdateInProgress = false;
                                            } else if (warning.getCubeType() == 6) {
                                                isKnxUpdateInProgress = false;
                                            }

                                            if (!isInovaUpdateInProgress && !isKnxUpdateInProgress) {
                                                try {
                                                    progressDialogUpdateModems.dismiss();
                                                    isModemUpdateProgressDialogShown = false;
                                                    showErrorDuringUpdateAlertDialog(getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED), getString(R.string.ROOT_NOTIFICATION_MODEMS_UPDATE_FAILED));
                                                } catch (Exception e) {
                                                }
                                            }
                                        } else if (warning.getCode() == 304) {
                                            // 304 opens the Wi-Fi settings prompt; 459 and 460
                                            // show short toasts.
                                            showWIFISettingsNotSetAlertDialog();
                                        } else if (warning.getCode() == 459) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.SETTINGS_BACKUP_AND_RESTORE_ERROR_BACKUP_IN_PROGRESS), Toast.LENGTH_SHORT).show();
                                        } else if (warning.getCode() == 460) {
                                            Toast.makeText(getApplicationContext(), getString(R.string.SETTINGS_BACKUP_AND_RESTORE_ERROR_RESTORE_IN_PROGRESS), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                // Step 1 -> check for intrusion detected
                                if (messageType == 13) {
                                    // The same payload is parsed as an attribute, and only
                                    // attribute type 36 raises the intrusion dialog.
                                    Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    // value is 1 -> intrusion detected
                                    if (attribute != null && attribute.getAttributeType() == 36
                                            && attribute.getCurrentValue() == 1) {
                                        showIntrusionAlertDialog();
                                    }
                                }

                                // Step 2 -> change the icon (lock/unlock)
                                if (messageType == 1 || messageType == 15 || messageType == 25) {
                                    // These message types can change users or access rights, so
                                    // the padlock is recomputed.
                                    setPadlockIcon();
                                }

                                // Every payload type, with or without special handling above, goes
                                // to queueHandler together with this screen's simple name and this
                                // activity.
                                queueHandler.handleIncomingDataThread(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON), MainScreen.class.getSimpleName(), MainScreen.this);
                            } else {
                                // Exception events lead to no action here.
                                if (intent
                                        .getExtras()
                                        .getString(
                                                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                                        .equalsIgnoreCase(
                                                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)) {

                                }
                            }
                        } else {
                            try {
                                if (connectingOverlay != null) {
                                    screen.removeView(connectingOverlay);
                                    connectingOverlay = null;
                                }

                            } catch (Exception e) {
                            }

                            try {
                                if (!alertDialogConnectionLost.isShowing()
                                        && !WelveraSettings.getSettingsRef().isSimulationMode) {
                                    showConnectionLostAlertDialog();
                                }
                            } catch (Exception e1) {
                                try {
                                    if (!WelveraSettings.getSettingsRef().isSimulationMode) {
                                        showConnectionLostAlertDialog();
                                    }
                                } catch (Exception e2) {
                                    System.out.println();
                                }
                            }

                        }
                    } else {
                        // Connection opened -> remove the connecting overlay
                        try {
                            // Open events only remove the overlay; the connection-lost dialog is
                            // left to the next payload.
                            if (connectingOverlay != null) {
                                screen.removeView(connectingOverlay);
                                connectingOverlay = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception E) {
                System.out.println();
            }
        }
    };

    /**
     * Offers the firmware update in a dialog that cannot be cancelled. OK dismisses it and calls
     * startUpdate, passing the simulation flag.
     */
    public void updateOrNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.ROOT_USER_INTERACTION_POP_UP_KOALA_UPDATE_HEAD);
        builder.setInverseBackgroundForced(true);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_update_yes_or_no, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.ROOT_USER_INTERACTION_POP_UP_KOALA_UPDATE_OK_BTN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                apiCoreCommunication.startUpdate(WelveraSettings.getSettingsRef().isSimulationMode);
            }
        });

        // Users with installer-level local admin rights get no cancel button, so they can only
        // start the update.
        if (!HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext())) {
            builder.setNegativeButton(R.string.ROOT_USER_INTERACTION_POP_UP_KOALA_UPDATE_CANCEL_BTN, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }

        alertDialogHomeeUpdateOrNo = builder.create();
        try {
            alertDialogHomeeUpdateOrNo.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flag is set before the dialog appears, so a second start warning does not open another
     * one. The progress dialog is indeterminate.
     */
    private void showUpdateModemInformations() {
        isModemUpdateProgressDialogShown = true;
        progressDialogUpdateModems = ProgressDialog.show(this, getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_SPINNER_MODEMS_UPDATE_STARTED), true);
    }

    private void showDownloadInformations() {
        // Each 401 shows a new download spinner and overwrites the field.
        progressDialogDownloadNewImage = ProgressDialog.show(this, getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_SPINNER_KOALA_UPDATE_DOWNLOADING), true);
    }

    private void showInstallationInformations() {
        // Download and in-progress spinners are closed before the preparing spinner opens, so only
        // one shows at a time.
        try {
            progressDialogDownloadNewImage.dismiss();
        } catch (Exception ex) {
        }

        try {
            progressDialogUpdateInProgress.dismiss();
        } catch (Exception ex) {
        }

        progressDialogInstallNewImage = ProgressDialog.show(this, getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_SPINNER_KOALA_UPDATE_PREPAIRING), true);
    }

    private void showUpdateInProgressInformations() {
        // An existing in-progress spinner is replaced instead of stacked.
        try {
            progressDialogUpdateInProgress.dismiss();
        } catch (Exception ex) {
        }

        progressDialogUpdateInProgress = ProgressDialog.show(this, getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_SPINNER_KOALA_UPDATE_PREPAIRING), true);
    }

    /**
     * Closes all three update spinners and shows the installing spinner. After 5 seconds a
     * background timer closes it on the UI thread and opens the connection-lost dialog, whose
     * connect button starts a new websocket connection.
     */
    private void showUpdateFinishInformations() {
        try {
            progressDialogDownloadNewImage.dismiss();
        } catch (Exception ex) {
        }
        try {
            progressDialogUpdateInProgress.dismiss();
        } catch (Exception ex) {
        }

        try {
            progressDialogInstallNewImage.dismiss();
        } catch (Exception ex) {
        }

        progressDialogInstallNewImage = ProgressDialog.show(this, getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_SPINNER_KOALA_UPDATE_INSTALLING), true);

        Thread errorTimerThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                MainScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            progressDialogInstallNewImage.dismiss();
                            showConnectionLostAlertDialog();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });

        errorTimerThread.start();
    }

    /**
     * Shown for warning 304. Settings opens the account info screen, and cancel dismisses the
     * dialog.
     */
    private void showWIFISettingsNotSetAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
        builder.setMessage(getString(R.string.SETTINGS_WIFI_SETTINGS_WARNING_UNINITIALIZED));
        builder.setInverseBackgroundForced(true);

        View view = this.getLayoutInflater().inflate(R.layout.dialog_connection_lost, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.MAIN_NAV_SETTINGS, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(MainScreen.this, AccountInfoScreen.class);
                intent.putExtra("activity_name", MainScreen.class.getSimpleName());

                startActivity(intent);

                overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
            }
        });
        builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    alertDialogWIFISettingsNotSet.dismiss();
                } catch (Exception e) {
                }
            }
        });

        alertDialogWIFISettingsNotSet = builder.create();
        alertDialogWIFISettingsNotSet.show();
    }

    /**
     * Last push token delivered by Firebase; written in the success listener.
     */
    String fcmToken = "";

    /**
     * Gets the current Firebase instance token and registers it for the logged-in user if none of
     * the user's devices carries it yet. The tasks are started on a new thread, but listeners
     * added without an executor run on the main thread.
     */
    public void checkGcmRegistrationID() {
        Runnable runnable = new Runnable() {
            public void run() {
                Task<InstanceIdResult> fcm_instance = FirebaseInstanceId.getInstance().getInstanceId() ;
                fcm_instance.addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        fcmToken = instanceIdResult.getToken();
                        String newRegId = fcmToken ;
                        User user = HelperFunctions.getCurrentLogedUser(MainScreen.this.getApplicationContext());
                        // An empty token or a missing user does nothing. Stored device IDs are
                        // decoded and compared case-insensitively; for example a user with no
                        // devices always gets the update sent. After a send the token is also
                        // saved under gcm_reg_id.
                        if(!TextUtils.isEmpty(newRegId) && user != null) {
                            Iterator<Device> repeatingIterator = user.getDevices().iterator();
                            boolean gcmIDIsRegistered = false;
                            while (repeatingIterator.hasNext()) {
                                Device d = repeatingIterator.next();
                                if(Functions.decodeUTF(d.getPushRegistrationID()).equalsIgnoreCase(newRegId)) {
                                    gcmIDIsRegistered = true;
                                    break;
                                }
                            }
                            if(gcmIDIsRegistered == false) {
                                APICoreCommunication.getAPIReference(MainScreen.this.getApplicationContext()).updatePushRegistrationID(user.getUserID(), newRegId, WelveraSettings.getSettingsRef().isSimulationMode);
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putString("gcm_reg_id", newRegId);
                                edit.apply();
                            }
                        }
                    }
                }) ;
                fcm_instance.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        System.out.print(e);
                    }
                }) ;
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Shows the padlock only to a current user with role 2 and type 2. The icon is open when the
     * master user (role 1, type 2) has access 1, and closed otherwise, including when no such user
     * exists. Everyone else has the item hidden.
     */
    void setPadlockIcon() {
        try {
            User currentUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
            User masterUser = null;

            // The loop does not stop at the first match, so the last user with role 1 and type 2
            // is taken as master.
            for (User u : APILocalData.getAPILocalDataReference(this.getApplicationContext()).getUsers()) {
                if (u.getRole() == 1 && u.getType() == 2) {
                    masterUser = u.getDeepValueCopy();
                }
            }

            if (currentUser != null && currentUser.getRole() == 2 && currentUser.getType() == 2) {
                menu.getItem(0).setVisible(true);

                if (masterUser != null && masterUser.getAccess() == 1) {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.padlock_open));
                } else {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.padlock_closed));
                }
            } else {
                menu.getItem(0).setVisible(false);
            }
        } catch (Exception ex) {
            // Failures such as a null menu before onCreateOptionsMenu, or a missing user list, are
            // printed and leave the icon unchanged.
            ex.printStackTrace();
        }
    }
}
