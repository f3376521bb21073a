/*
 * Lets the user create a new homeegram or edit a stored one, showing its triggers, conditions and
 * actions in three grids. The working set lives in the shared WelveraSettings lists newTriggers,
 * newConditions and newActions. onCreate fills them from the stored homeegram, the editor screens
 * opened from the grids work on the same lists, and setVisibility rebuilds the grids from them
 * when this screen returns. Done sends only the homeegram's base values; the per-item adds and
 * removes go out from the websocket broadcast receiver once the server's echo for that homeegram
 * arrives. Deleting follows the same request-then-echo pattern.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomGridAdapterAction;
import com.welvera.koala.android.customadapter.CustomGridAdapterCondition;
import com.welvera.koala.android.customadapter.CustomGridAdapterTrigger;
import com.welvera.koala.android.dslv.CustomGridView;
import com.welvera.koala.android.functions.ExtensionsManager;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Both the progress overlay and the delete dialog's content view are inflated with a null parent,
 * so the lint warning about inflating without a parent is suppressed for the whole class.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammScreen extends AppCompatActivity {
	/**
	 * The three grids show the current working lists, each followed by one extra add tile. They
	 * are bound once in onCreate and then only refreshed through their adapters.
	 */
	private CustomGridView myGridViewTrigger;
	private CustomGridView myGridViewCondition;
	private CustomGridView myGridViewAction;
	/**
	 * apiLocalDate is the local cache read for nodes, homeegrams and settings.
	 * apiCoreCommunication sends the requests: a return of 0 keeps this screen open to wait for
	 * the websocket echo, and any other value closes it at once.
	 */
	APILocalData apiLocalDate;
	APICoreCommunication apiCoreCommunication;
	HelperFunctions functions;

	LayoutInflater inflater;
	View progressView;
	RelativeLayout screen;
	Handler guiHandler;
	/**
	 * Set to true just before every finish() call in this class, on the cancel, back,
	 * failed-request, echo-completed and delete paths.
	 */
	boolean isProcessFinished = false;
	/**
	 * Seconds handed to abortTimer each time a request returns 0 and the screen starts waiting for
	 * its echo.
	 */
	int abortTimeInSec = 10;
	/**
	 * Kept in a field so the No button and onRestart can dismiss it later. It stays null until the
	 * dialog is first built, which is why onRestart wraps dismiss() in a try block.
	 */
	AlertDialog alertDialogDelete;

	Homeegram homeegram;
	/**
	 * Taken from the "homeegramID" intent extra with a default of 0. A value of 0 means add mode
	 * and any other value means update mode, decided once in onCreate.
	 */
	int homeegramId;
	boolean isHomeegramUpdate;

	/**
	 * ID the server gave a newly added homeegram, read from the echo in the receiver. Every
	 * follow-up trigger, condition and action add is sent against this ID.
	 */
	int returnedHomeegramID = 0;

	/**
	 * Each flag marks a request still waiting for its echo, and the receiver acts only on a
	 * message that matches a set flag. The add and update flags also make repeated Done taps do
	 * nothing until the echo has cleared them.
	 */
	boolean sendAddHomeegramRequestBefore = false;
	boolean sendUpdateHomeegramRequestBefore = false;
	boolean sendDeleteHomeegramRequestBefore = false;
	boolean sendUpdateActivStateBefore = false;

	WelveraSettings settings;

	EditText nameField;

	/**
	 * Loaded only in update mode. The click listeners read the node list from apiLocalDate again
	 * each time instead of using this field.
	 */
	ArrayList<Node> allNodes;

	/**
	 * Diff lists filled when Done is pressed and sent by the receiver after the echo. In add mode
	 * only the *ToAdd lists are used. In update mode *ToDelete starts as every stored item and
	 * *ToAdd as every session item, and entries found in both are then struck from each side.
	 */
	ArrayList<HomeegramTriggerVirtualObject> triggerToDelete;
	ArrayList<HomeegramTriggerVirtualObject> triggerToAdd;
	ArrayList<HomeegramConditionVirtualObject> conditionToDelete;
	ArrayList<HomeegramConditionVirtualObject> conditionToAdd;
	ArrayList<HomeegramActionVirtualObject> actionToAdd;
	ArrayList<HomeegramActionVirtualObject> actionToDelete;

	// Google Home service related
	String phoneticName;

	/**
	 * Adapters bound to m_triggers, m_conditions and m_actions. Those lists are cleared and
	 * refilled in place by setVisibility and never replaced, so the adapters keep seeing the
	 * current contents.
	 */
	private CustomGridAdapterTrigger trigger_list_adapter;
	private CustomGridAdapterCondition condition_list_adapter;
	private CustomGridAdapterAction action_list_adapter;
	/**
	 * Grid backing lists: a copy of the matching shared settings list plus one trailing
	 * placeholder whose ID is -1. They are rebuilt by setVisibility and must not be edited
	 * directly, because the shared lists are the source that gets saved.
	 */
	private ArrayList<HomeegramTriggerVirtualObject> m_triggers;
	private ArrayList<HomeegramConditionVirtualObject> m_conditions;

	private ArrayList<HomeegramActionVirtualObject> m_actions;
	boolean isUpadetFirstLayoutCall;

	/**
	 * Decides add or update mode, resets the shared working lists, wraps every stored trigger,
	 * condition and action in a virtual object, binds the grids and their click handlers, and
	 * registers the websocket receiver last. The adapters must exist before setVisibility runs,
	 * since it calls notifyDataSetChanged on them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_and_update_homegramm_screen);
		apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		homeegramId = getIntent().getIntExtra("homeegramID", (int) 0);
		isUpadetFirstLayoutCall = true;
		// Any nonzero ID, including a negative one, selects update mode. Only the default 0 from a
		// missing extra selects add mode.
		if (homeegramId != 0) {
			isHomeegramUpdate = true;
		} else {
			isHomeegramUpdate = false;
		}

		settings = WelveraSettings.getSettingsRef();
		// Used for the full-screen progress overlay added on Done and on delete.
		inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		guiHandler = new Handler();

		myGridViewTrigger = (CustomGridView) findViewById(R.id.grid_view_trigger);
		myGridViewCondition = (CustomGridView) findViewById(R.id.grid_view_condition);
		myGridViewAction = (CustomGridView) findViewById(R.id.grid_view_action);

		nameField = (EditText) findViewById(R.id.update_homeegram_screen_edittext);

		triggerToDelete = new ArrayList<HomeegramTriggerVirtualObject>();
		triggerToAdd = new ArrayList<HomeegramTriggerVirtualObject>();
		conditionToDelete = new ArrayList<HomeegramConditionVirtualObject>();
		conditionToAdd = new ArrayList<HomeegramConditionVirtualObject>();
		actionToAdd = new ArrayList<HomeegramActionVirtualObject>();
		actionToDelete = new ArrayList<HomeegramActionVirtualObject>();
		// The settings lists live in the WelveraSettings singleton and outlive this activity. They
		// are cleared on entry so edits from an earlier session do not leak into this one, then
		// refilled from the stored homeegram.
		settings.newActions.clear();
		settings.newTriggers.clear();
		settings.newConditions.clear();

		if (isHomeegramUpdate) {
			// homeegram can still be null after this line if the ID is not in the local cache. The
			// name field and the three grids then start empty, and Done in update mode skips the
			// diff entirely.
			allNodes = apiLocalDate.getNodes();
			homeegram = apiLocalDate.getHomeegram(homeegramId);

			if (homeegram != null) {
				nameField.setText(Functions.decodeUTF(homeegram.getName()));
			}

			((TextView) findViewById(R.id.deleteHomeegramText)).setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_DELETE_KOALAGRAM_BTN);

		} else {
			// In add mode there is nothing stored to delete, so the delete control is hidden. The
			// label text is set only in update mode.
			findViewById(R.id.deleteHomeegram).setVisibility(View.GONE);
		}

		m_triggers = new ArrayList<HomeegramTriggerVirtualObject>();

		if (homeegram != null) {
			// Each stored attribute, time and celestial trigger gets its own wrapper with its
			// server-side trigger ID. A wrapper with no payload and only the switch flag stands
			// for the homeegram's switch trigger, added when getTriggerSwitch() is 1 or more.
			ArrayList<HomeegramTriggerVirtualObject> homegramTriggerVirtualObjects = new ArrayList<>();
			for (HomeegramTriggerAttribute homeegramTriggerAttribute : homeegram.getHomeegramTriggerAttributes()) {
				HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
				homeegramTriggerVirtualObject.setHomeegramTriggerAttribute(homeegramTriggerAttribute);
				homeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerAttribute.getTriggerAttributeID());
				homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
			}
			for (HomeegramTriggerTime homeegramTriggerTime : homeegram.getHomeegramTriggerTimes()) {
				HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
				homeegramTriggerVirtualObject.setHomeegramTriggerTime(homeegramTriggerTime);
				homeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerTime.getTriggerTimeID());
				homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
			}
			for (HomeegramTriggerCelestial homeegramTriggerCelestial : homeegram.getHomeegramTriggerCelestials()) {
				HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
				homeegramTriggerVirtualObject.setHomeegramTriggerCelestial(homeegramTriggerCelestial);
				homeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerCelestial.getTriggerCelestialID());
				homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
			}

			if (homeegram.getTriggerSwitch() >= 1) {
				HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
				homeegramTriggerVirtualObject.setSwitchTrigger(true);
				homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
			}

			// The same wrapper objects go into both the grid list and the shared list, so a change
			// made through one list is seen through the other.
			m_triggers.addAll(homegramTriggerVirtualObjects);
			settings.newTriggers.addAll(homegramTriggerVirtualObjects);
		}

		trigger_list_adapter = new CustomGridAdapterTrigger(this, R.layout.grid_homeegramm_trigger_element_layout, m_triggers);

		myGridViewTrigger.setAdapter(trigger_list_adapter);

		myGridViewTrigger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View item, int pos, long id) {
				// A view tag of -1 marks the add tile, and the editor opens with no extras. Any
				// other tag means an existing entry is being edited.
				if (Integer.valueOf((int) item.getTag()) == -1) {

					Intent i = new Intent(getApplicationContext(), AddAndUpdateHomeegrammTriggerScreen.class);
					startActivity(i);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

				} else {

					HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
					// The row id from the grid is used directly as the index into the adapter.
					homeegramTriggerVirtualObject = trigger_list_adapter.getItem((int) id);
					Node myStickie = null;

					// Finds the first node whose profile equals 5000. If there is none, the
					// passcode check below is skipped and every entry may be opened.
					for (Node cur : apiLocalDate.getNodes()) {
						if (cur.getProfile() == 5000) {
							myStickie = cur;
							break;
						}
					}

					// Passcode gate: an entry whose attribute points at that node opens only if
					// the "master_code" key exists in the "MyPrefsFile" preferences or a master
					// code was entered for this session. Every other entry is allowed. For
					// example, with no stored key and an empty session code, tapping such an entry
					// shows the toast instead of opening the editor.
					boolean contains = true;
					if (myStickie != null) {
						if ((homeegramTriggerVirtualObject.getHomeegramTriggerAttribute() != null) && (homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getNodeID() == myStickie.getNodeID())) {
							SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", 0);
							contains = sharedPreferences.contains("master_code");

							if (!contains && TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {
								contains = false;
							} else {
								contains = true;
							}
						} else {
							contains = true;
						}
					}

					if (contains) {
						// Shows the pressed background on the tapped tile before the editor screen
						// slides in.
						RelativeLayout relativeLayoutBackground = (RelativeLayout) item.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
						relativeLayoutBackground.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

						Intent i = new Intent(getApplicationContext(), AddAndUpdateHomeegrammTriggerScreen.class);

						int id_num = (int) id;
						// The trigger editor finds its entry by the virtual ID that setVisibility
						// assigned (position + 1), sent under the "virtualHomeegramConditionID"
						// key. It is also told whether the entry is the payload-less switch
						// trigger.
						i.putExtra("virtualHomeegramConditionID", trigger_list_adapter.getItem(id_num).getVirtualHomeegramTriggerID());
						i.putExtra("is_switch_trigger", trigger_list_adapter.getItem(id_num).isSwitchTrigger());

						startActivity(i);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_NOTIFICATION_NO_PASSCODE_DESCRIPTION), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// condition
		m_conditions = new ArrayList<HomeegramConditionVirtualObject>();
		if (homeegram != null) {
			// Conditions are wrapped the same way as triggers, one wrapper per attribute, time and
			// celestial condition, but there is no switch entry.
			ArrayList<HomeegramConditionVirtualObject> homegramConditionVirtualObjects = new ArrayList<>();
			for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
				HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
				homeegramConditionVirtualObject.setHomeegramConditionAttribute(homeegramConditionAttribute);
				homeegramConditionVirtualObject.setHomeegramConditionID(homeegramConditionAttribute.getConditionAttributeID());
				homegramConditionVirtualObjects.add(homeegramConditionVirtualObject);
			}
			for (HomeegramConditionTime homeegramConditionTime : homeegram.getHomeegramConditionTimes()) {
				HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
				homeegramConditionVirtualObject.setHomeegramConditionTime(homeegramConditionTime);
				homeegramConditionVirtualObject.setHomeegramConditionID(homeegramConditionTime.getConditionTimeID());
				homegramConditionVirtualObjects.add(homeegramConditionVirtualObject);
			}
			for (HomeegramConditionCelestial homeegramConditionCelestial : homeegram.getHomeegramConditionCelestials()) {
				HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
				homeegramConditionVirtualObject.setHomeegramConditionCelestial(homeegramConditionCelestial);
				homeegramConditionVirtualObject.setHomeegramConditionID(homeegramConditionCelestial.getConditionCelestialID());
				homegramConditionVirtualObjects.add(homeegramConditionVirtualObject);
			}
			m_conditions.addAll(homegramConditionVirtualObjects);
			settings.newConditions.addAll(homegramConditionVirtualObjects);
		}
		// All three grids use the trigger element layout, which is why every click handler looks
		// up the same background view id.
		condition_list_adapter = new CustomGridAdapterCondition(this, R.layout.grid_homeegramm_trigger_element_layout, m_conditions);

		myGridViewCondition.setAdapter(condition_list_adapter);

		myGridViewCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View item, int pos, long id) {
				if (Integer.valueOf((int) item.getTag()) == -1) {

					Intent i = new Intent(getApplicationContext(), AddAndUpdateHomeegrammConditionScreen.class);
					startActivity(i);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

				} else {

					HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
					homeegramConditionVirtualObject = condition_list_adapter.getItem((int) id);
					Node myStickie = null;

					for (Node cur : apiLocalDate.getNodes()) {
						if (cur.getProfile() == 5000) {
							myStickie = cur;
							break;
						}
					}

					boolean contains = true;
					if (myStickie != null) {
						// Same passcode gate as the trigger grid, applied to condition attributes
						// that refer to the node with profile 5000.
						if ((homeegramConditionVirtualObject.getHomeegramConditionAttribute() != null) && (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getNodeID() == myStickie.getNodeID())) {
							SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", 0);
							contains = sharedPreferences.contains("master_code");

							if (!contains && TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {
								contains = false;
							} else {
								contains = true;
							}
						} else {
							contains = true;
						}
					}

					if (contains) {
						RelativeLayout relativeLayoutBackground = (RelativeLayout) item.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
						relativeLayoutBackground.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

						Intent i = new Intent(getApplicationContext(), AddAndUpdateHomeegrammConditionScreen.class);

						int id_num = (int) id;
						// The condition editor receives the virtual ID under
						// "virtualHomeegramConditionID", the same key the trigger grid uses for
						// its own editor.
						i.putExtra("virtualHomeegramConditionID", condition_list_adapter.getItem(id_num).getVirtualHomeegramConditionID());
						startActivity(i);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_NOTIFICATION_NO_PASSCODE_DESCRIPTION), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// action
		m_actions = new ArrayList<HomeegramActionVirtualObject>();
		if (homeegram != null) {
			// Actions are wrapped in the order attribute, TTS, notification, group. Each wrapper
			// carries one payload and that payload's action ID.
			ArrayList<HomeegramActionVirtualObject> homegramActionVirtualObjects = new ArrayList<>();
			for (HomeegramActionAttribute homegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
				HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
				homegramActionVirtualObject.setHomeegramActionAttribute(homegramActionAttribute);
				homegramActionVirtualObject.setHomeegramActionID(homegramActionAttribute.getActionAttributeID());
				homegramActionVirtualObjects.add(homegramActionVirtualObject);
			}
			for (HomeegramActionTTS homeegramActionAttribute : homeegram.getHomeegramActionTTSs()) {
				HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
				homegramActionVirtualObject.setHomeegramActionTTS(homeegramActionAttribute);
				homegramActionVirtualObject.setHomeegramActionID(homeegramActionAttribute.getActionTTSID());
				homegramActionVirtualObjects.add(homegramActionVirtualObject);
			}
			for (HomeegramActionNotification homegramActionNotification : homeegram.getHomeegramActionNotifications()) {
				HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
				homegramActionVirtualObject.setHomeegramActionNotification(homegramActionNotification);
				homegramActionVirtualObject.setHomeegramActionID(homegramActionNotification.getActionNotificationID());
				homegramActionVirtualObjects.add(homegramActionVirtualObject);
			}
			for (HomeegramActionGroup homegramActionGroup : homeegram.getHomeegramActionGroups()) {
				HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
				homegramActionVirtualObject.setHomeegramActionGroup(homegramActionGroup);
				homegramActionVirtualObject.setHomeegramActionID(homegramActionGroup.getActionGroupID());
				homegramActionVirtualObjects.add(homegramActionVirtualObject);
			}

			m_actions.addAll(homegramActionVirtualObjects);
			settings.newActions.addAll(homegramActionVirtualObjects);
		}
		action_list_adapter = new CustomGridAdapterAction(this, R.layout.grid_homeegramm_trigger_element_layout, m_actions);

		myGridViewAction.setAdapter(action_list_adapter);

		myGridViewAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View item, int pos, long id) {
				if (Integer.valueOf((int) item.getTag()) == -1) {

					Intent i = new Intent(getApplicationContext(), AddAndUpdateHomeegrammActionScreen.class);
					startActivity(i);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

				} else {

					HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
					homeegramActionVirtualObject = action_list_adapter.getItem((int) id);
					Node myStickie = null;

					for (Node cur : apiLocalDate.getNodes()) {
						if (cur.getProfile() == 5000) {
							myStickie = cur;
							break;
						}
					}

					boolean contains = true;
					if (myStickie != null) {
						// Same passcode gate again; only action attributes are checked against the
						// node, so TTS, notification and group actions always open.
						if ((homeegramActionVirtualObject.getHomeegramActionAttribute() != null) && (homeegramActionVirtualObject.getHomeegramActionAttribute().getNodeID() == myStickie.getNodeID())) {
							SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", 0);
							contains = sharedPreferences.contains("master_code");

							if (!contains && TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {
								contains = false;
							} else {
								contains = true;
							}
						} else {
							contains = true;
						}
					}

					if (contains) {
						RelativeLayout relativeLayoutBackground = (RelativeLayout) item.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
						relativeLayoutBackground.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

						Intent i = new Intent(getApplicationContext(), AddAndUpdateHomeegrammActionScreen.class);

						int id_num = (int) id;
						// The action editor receives the virtual ID under
						// "virtualHomeegramActionID".
						i.putExtra("virtualHomeegramActionID", action_list_adapter.getItem(id_num).getVirtualHomeegramActionID());
						startActivity(i);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_NOTIFICATION_NO_PASSCODE_DESCRIPTION), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Builds the grid contents from the freshly filled shared lists, numbers their virtual IDs
		// and appends the add tiles.
		setVisibility();

		// Only a new homeegram gets the keyboard focus on its empty name field. An existing one
		// opens without focus on the name.
		if (!isHomeegramUpdate) {
			nameField.setFocusableInTouchMode(true);
			nameField.requestFocus();
		}

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));
			// An existing homeegram shows its decoded name as the title. Add mode, or an update
			// whose homeegram was not found locally, shows the generic add title.
			if (isHomeegramUpdate && homeegram != null) {
				actionBar.setTitle(Functions.decodeUTF(homeegram.getName()));
			} else {
				actionBar.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_HEAD));
			}
		}

		nameField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit to the name reruns onPrepareOptionsMenu, so the Done item becomes
				// enabled or disabled as soon as the name becomes non-empty or empty.
				invalidateOptionsMenu();
			}
		});

		if (homeegram != null) {
			// phoneticName must be set before setVoiceControlLayout runs, because that method
			// copies it into the alias field. For a new homeegram it stays null.
			phoneticName = Functions.decodeUTF(homeegram.getPhoneticName());
			setVoiceControlLayout();
		} else {
			setVoiceControlLayout();
		}

		// Registered last in onCreate and unregistered in onDestroy. Echoes that arrive for
		// requests sent by this screen are handled only while it exists.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	// *******************************************************************************************************************************************************

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		// Returning true lets the inflated Done item show. Its enabled state is decided in
		// onPrepareOptionsMenu.
		return true;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call at the end of onCreate.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItemDone = menu.findItem(R.id.action_item_text);
		// Done is enabled only while the name has at least one character. For example, "" gives
		// disabled and "A" gives enabled. A missing menu item is left alone.
		if (menuItemDone != null && nameField.getText().toString().length() > 0) {

			menuItemDone.setEnabled(true);

		} else if (menuItemDone != null) {
			menuItemDone.setEnabled(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// Up discards the shared trigger and action lists and closes the screen without
				// sending anything.
				isProcessFinished = true;
				settings.newActions.clear();
				settings.newTriggers.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				return true;
			case R.id.action_item_text:
				// Ignores Done while an add or update is still waiting for its echo, so only one
				// request is in flight at a time.
				if (sendAddHomeegramRequestBefore || sendUpdateHomeegramRequestBefore) {
					return true;
				}

				// The clickable overlay covers the root layout and swallows touches while the
				// request is pending. It is not removed on the wait path, because the screen
				// closes when the echo arrives.
				screen = (RelativeLayout) findViewById(R.id.relativeLayout1);
				progressView = inflater.inflate(R.layout.dialog_screen_only_progress, null);
				progressView.setClickable(true);
				screen.addView(progressView);

				if (!isHomeegramUpdate) {
					Homeegram homeegram = null;
					// In add mode this.homeegram is normally null. The voice toggle listener
					// creates one when it is used, and then a deep copy is sent so the voice
					// settings made there are kept.
					if (this.homeegram == null) {
						homeegram = new Homeegram();
					} else {
						homeegram = this.homeegram.getDeepValueCopy();
					}
					// The raw text from the name field is sent, and a new homeegram is always
					// created active.
					homeegram.setName(nameField.getText().toString());
					homeegram.setPhoneticName(phoneticName);
					homeegram.setActive(1);
					// With the toggle on, the voice services are enabled on the copy that is sent,
					// whatever the toggle listener did before.
					ToggleButton toggleButtonVoiceControl = (ToggleButton) findViewById(R.id.voice_control_toogle_button);
					if (toggleButtonVoiceControl.isChecked()) {
						homeegram = ExtensionsManager.enableGoogleHomeService(homeegram);
						homeegram = ExtensionsManager.enableAlexaService(homeegram);
					}
					// The flag is set before the request so the echo cannot arrive while it is
					// still false. For a new homeegram every session entry has to be added, so the
					// whole shared lists are queued.
					sendAddHomeegramRequestBefore = true;
					triggerToAdd.addAll(settings.newTriggers);
					conditionToAdd.addAll(settings.newConditions);
					actionToAdd.addAll(settings.newActions);
					// 0 means the request went out: the screen stays behind the overlay until the
					// receiver sees the echo. Any other result closes the screen at once and drops
					// the queued items.
					if (apiCoreCommunication.addHomeegram(homeegram, settings.isSimulationMode) == 0)
					{
						abortTimer(abortTimeInSec);
					} else {
						isProcessFinished = true;
						settings.newActions.clear();
						settings.newTriggers.clear();
						settings.newConditions.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
				} else {

					// trigger
					ArrayList<HomeegramTriggerVirtualObject> homegramTriggerVirtualObjects = new ArrayList<>();
					// Without a stored homeegram there is nothing to compare or update, so the
					// else branch at the end just closes the screen.
					if (homeegram != null)
					{
						// Rebuilds fresh wrappers for the stored items to serve as the "before"
						// snapshot. They are separate objects from those in the shared lists, so
						// the match below compares field values rather than identity.
						for (HomeegramTriggerAttribute homeegramTriggerAttribute : homeegram.getHomeegramTriggerAttributes()) {
							HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegramTriggerVirtualObject.setHomeegramTriggerAttribute(homeegramTriggerAttribute);
							homeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerAttribute.getTriggerAttributeID());
							homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
						}
						for (HomeegramTriggerTime homeegramTriggerTime : homeegram.getHomeegramTriggerTimes()) {
							HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegramTriggerVirtualObject.setHomeegramTriggerTime(homeegramTriggerTime);
							homeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerTime.getTriggerTimeID());
							homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
						}
						for (HomeegramTriggerCelestial homeegramTriggerCelestial : homeegram.getHomeegramTriggerCelestials()) {
							HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegramTriggerVirtualObject.setHomeegramTriggerCelestial(homeegramTriggerCelestial);
							homeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerCelestial.getTriggerCelestialID());
							homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
						}

						if (homeegram.getTriggerSwitch() >= 1) {
							HomeegramTriggerVirtualObject homeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegramTriggerVirtualObject.setSwitchTrigger(true);
							homegramTriggerVirtualObjects.add(homeegramTriggerVirtualObject);
						}

						// condition
						ArrayList<HomeegramConditionVirtualObject> homegramConditionVirtualObjects = new ArrayList<>();
						for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
							HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
							homeegramConditionVirtualObject.setHomeegramConditionAttribute(homeegramConditionAttribute);
							homeegramConditionVirtualObject.setHomeegramConditionID(homeegramConditionAttribute.getConditionAttributeID());
							homegramConditionVirtualObjects.add(homeegramConditionVirtualObject);
						}
						for (HomeegramConditionTime homeegramConditionTime : homeegram.getHomeegramConditionTimes()) {
							HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
							homeegramConditionVirtualObject.setHomeegramConditionTime(homeegramConditionTime);
							homeegramConditionVirtualObject.setHomeegramConditionID(homeegramConditionTime.getConditionTimeID());
							homegramConditionVirtualObjects.add(homeegramConditionVirtualObject);
						}
						for (HomeegramConditionCelestial homeegramConditionCelestial : homeegram.getHomeegramConditionCelestials()) {
							HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
							homeegramConditionVirtualObject.setHomeegramConditionCelestial(homeegramConditionCelestial);
							homeegramConditionVirtualObject.setHomeegramConditionID(homeegramConditionCelestial.getConditionCelestialID());
							homegramConditionVirtualObjects.add(homeegramConditionVirtualObject);
						}

						// action
						ArrayList<HomeegramActionVirtualObject> homegramActionVirtualObjects = new ArrayList<>();
						for (HomeegramActionAttribute homegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
							HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
							homegramActionVirtualObject.setHomeegramActionAttribute(homegramActionAttribute);
							homegramActionVirtualObject.setHomeegramActionID(homegramActionAttribute.getActionAttributeID());
							homegramActionVirtualObjects.add(homegramActionVirtualObject);
						}
						for (HomeegramActionTTS homeegramActionAttribute : homeegram.getHomeegramActionTTSs()) {
							HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
							homegramActionVirtualObject.setHomeegramActionTTS(homeegramActionAttribute);
							homegramActionVirtualObject.setHomeegramActionID(homeegramActionAttribute.getActionTTSID());
							homegramActionVirtualObjects.add(homegramActionVirtualObject);
						}
						for (HomeegramActionNotification homegramActionNotification : homeegram.getHomeegramActionNotifications()) {
							HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
							homegramActionVirtualObject.setHomeegramActionNotification(homegramActionNotification);
							homegramActionVirtualObject.setHomeegramActionID(homegramActionNotification.getActionNotificationID());
							homegramActionVirtualObjects.add(homegramActionVirtualObject);
						}
						for (HomeegramActionGroup homegramActionGroup : homeegram.getHomeegramActionGroups()) {
							HomeegramActionVirtualObject homegramActionVirtualObject = new HomeegramActionVirtualObject();
							homegramActionVirtualObject.setHomeegramActionGroup(homegramActionGroup);
							homegramActionVirtualObject.setHomeegramActionID(homegramActionGroup.getActionGroupID());
							homegramActionVirtualObjects.add(homegramActionVirtualObject);
						}

						// Starting point of the diff: add every session entry and delete every
						// stored one. The loops below remove from both sides each entry that is
						// unchanged.
						triggerToAdd.addAll(settings.newTriggers);
						triggerToDelete.addAll(homegramTriggerVirtualObjects);


						conditionToAdd.addAll(settings.newConditions);
						conditionToDelete.addAll(homegramConditionVirtualObjects);

						actionToAdd.addAll(settings.newActions);
						actionToDelete.addAll(homegramActionVirtualObjects);

						// Only session entries with a nonzero trigger ID came from the stored
						// homeegram, so only they can cancel against a stored entry. Entries added
						// in the editor stay in triggerToAdd.
						for (int x = 0; x < settings.newTriggers.size(); x++) {
							if (settings.newTriggers.get(x).getHomeegramTriggerID() != 0) {
								if (settings.newTriggers.get(x).getHomeegramTriggerAttribute() != null) {
									// An attribute trigger counts as unchanged when the ID, value
									// and node ID all match. For example, stored (id 7, node 3,
									// value 1) against session (id 7, node 3, value 0) stays in
									// both lists: the old one is removed and the new one added.
									for (int xx = 0; xx < homegramTriggerVirtualObjects.size(); xx++) {
										if (settings.newTriggers.get(x).getHomeegramTriggerID() == homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerID() &&
												settings.newTriggers.get(x).getHomeegramTriggerAttribute().getValue() == homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerAttribute().getValue() &&
												settings.newTriggers.get(x).getHomeegramTriggerAttribute().getNodeID() == homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerAttribute().getNodeID()) {
											triggerToAdd.remove(settings.newTriggers.get(x));
											break;
										}
									}
								} else if (settings.newTriggers.get(x).getHomeegramTriggerTime() != null) {
									// Time triggers match on ID plus exact dtstart and rrule
									// strings. This side uses equals, while the delete-side check
									// below ignores case.
									for (int xx = 0; xx < homegramTriggerVirtualObjects.size(); xx++) {
										if (settings.newTriggers.get(x).getHomeegramTriggerID() == homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerID() &&
												settings.newTriggers.get(x).getHomeegramTriggerTime().getDtstart().equals(homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerTime().getDtstart()) &&
												settings.newTriggers.get(x).getHomeegramTriggerTime().getRrule().equals(homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerTime().getRrule())) {
											triggerToAdd.remove(settings.newTriggers.get(x));
											break;
										}
									}
								} else if (settings.newTriggers.get(x).getHomeegramTriggerCelestial() != null) {
									// Celestial triggers match on ID, celestial type and time
									// offset.
									for (int xx = 0; xx < homegramTriggerVirtualObjects.size(); xx++) {
										if (settings.newTriggers.get(x).getHomeegramTriggerID() == homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerID() &&
												settings.newTriggers.get(x).getHomeegramTriggerCelestial().getCelestialType() == homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerCelestial().getCelestialType() &&
												settings.newTriggers.get(x).getHomeegramTriggerCelestial().getTimeOffset() == homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerCelestial().getTimeOffset()) {
											triggerToAdd.remove(settings.newTriggers.get(x));
											break;
										}
									}
								} else {
									// An entry with a nonzero ID that carries none of the three
									// payloads is never re-added.
									triggerToAdd.remove(settings.newTriggers.get(x));
								}
								// The mirror check: a stored trigger with the same ID and the same
								// content is taken off triggerToDelete. A stored entry without a
								// payload is taken off as soon as its ID matches.
								for (int xx = 0; xx < homegramTriggerVirtualObjects.size(); xx++) {
									if (homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerID() == settings.newTriggers.get(x).getHomeegramTriggerID()) {
										if (homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerAttribute() != null && settings.newTriggers.get(x).getHomeegramTriggerAttribute() != null) {
											if (homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerAttribute().getValue() == settings.newTriggers.get(x).getHomeegramTriggerAttribute().getValue() &&
													homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerAttribute().getNodeID() == settings.newTriggers.get(x).getHomeegramTriggerAttribute().getNodeID()) {
												triggerToDelete.remove(homegramTriggerVirtualObjects.get(xx));
												break;
											}
										} else if (homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerTime() != null && settings.newTriggers.get(x).getHomeegramTriggerTime() != null) {
											if (homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerTime().getDtstart().equalsIgnoreCase(settings.newTriggers.get(x).getHomeegramTriggerTime().getDtstart()) &&
													homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerTime().getRrule().equalsIgnoreCase(settings.newTriggers.get(x).getHomeegramTriggerTime().getRrule())) {
												triggerToDelete.remove(homegramTriggerVirtualObjects.get(xx));
												break;
											}
										} else if (homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerCelestial() != null && settings.newTriggers.get(x).getHomeegramTriggerCelestial() != null) {
											if (homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerCelestial().getCelestialType() == settings.newTriggers.get(x).getHomeegramTriggerCelestial().getCelestialType() &&
													homegramTriggerVirtualObjects.get(xx).getHomeegramTriggerCelestial().getTimeOffset() == settings.newTriggers.get(x).getHomeegramTriggerCelestial().getTimeOffset()) {
												triggerToDelete.remove(homegramTriggerVirtualObjects.get(xx));
												break;
											}
										} else {
											triggerToDelete.remove(homegramTriggerVirtualObjects.get(xx));
											break;
										}
									}
								}
							}
						}


						//Condition edit

						for (int x = 0; x < settings.newConditions.size(); x++) {
							// Conditions are diffed the same way, except that celestial conditions
							// are compared only on time of day.
							if (settings.newConditions.get(x).getHomeegramConditionID() != 0) {
								if (settings.newConditions.get(x).getHomeegramConditionAttribute() != null) {
									for (int xx = 0; xx < homegramConditionVirtualObjects.size(); xx++) {
										if (settings.newConditions.get(x).getHomeegramConditionID() == homegramConditionVirtualObjects.get(xx).getHomeegramConditionID() &&
												settings.newConditions.get(x).getHomeegramConditionAttribute().getValue() == homegramConditionVirtualObjects.get(xx).getHomeegramConditionAttribute().getValue() &&
												settings.newConditions.get(x).getHomeegramConditionAttribute().getNodeID() == homegramConditionVirtualObjects.get(xx).getHomeegramConditionAttribute().getNodeID()) {
											conditionToAdd.remove(settings.newConditions.get(x));
											break;
										}
									}
								} else if (settings.newConditions.get(x).getHomeegramConditionTime() != null) {
									for (int xx = 0; xx < homegramConditionVirtualObjects.size(); xx++) {
										if (settings.newConditions.get(x).getHomeegramConditionID() == homegramConditionVirtualObjects.get(xx).getHomeegramConditionID() &&
												settings.newConditions.get(x).getHomeegramConditionTime().getDtstart().equals(homegramConditionVirtualObjects.get(xx).getHomeegramConditionTime().getDtstart()) &&
												settings.newConditions.get(x).getHomeegramConditionTime().getRrule().equals(homegramConditionVirtualObjects.get(xx).getHomeegramConditionTime().getRrule())) {
											conditionToAdd.remove(settings.newConditions.get(x));
											break;
										}
									}
								} else if (settings.newConditions.get(x).getHomeegramConditionCelestial() != null) {
									for (int xx = 0; xx < homegramConditionVirtualObjects.size(); xx++) {
										if (settings.newConditions.get(x).getHomeegramConditionID() == homegramConditionVirtualObjects.get(xx).getHomeegramConditionID() &&
												settings.newConditions.get(x).getHomeegramConditionCelestial().getTimeOfDay() == homegramConditionVirtualObjects.get(xx).getHomeegramConditionCelestial().getTimeOfDay()) {
											conditionToAdd.remove(settings.newConditions.get(x));
											break;
										}
									}
								} else {
									conditionToAdd.remove(settings.newConditions.get(x));
								}
								// Stored conditions whose ID and content match a session entry are
								// kept off conditionToDelete. Celestial ones again match on time
								// of day only.
								for (int xx = 0; xx < homegramConditionVirtualObjects.size(); xx++) {
									if (homegramConditionVirtualObjects.get(xx).getHomeegramConditionID() == settings.newConditions.get(x).getHomeegramConditionID()) {
										if (homegramConditionVirtualObjects.get(xx).getHomeegramConditionAttribute() != null && settings.newConditions.get(x).getHomeegramConditionAttribute() != null) {
											if (homegramConditionVirtualObjects.get(xx).getHomeegramConditionAttribute().getValue() == settings.newConditions.get(x).getHomeegramConditionAttribute().getValue() &&
													homegramConditionVirtualObjects.get(xx).getHomeegramConditionAttribute().getNodeID() == settings.newConditions.get(x).getHomeegramConditionAttribute().getNodeID()) {
												conditionToDelete.remove(homegramConditionVirtualObjects.get(xx));
												break;
											}
										} else if (homegramConditionVirtualObjects.get(xx).getHomeegramConditionTime() != null && settings.newConditions.get(x).getHomeegramConditionTime() != null) {
											if (homegramConditionVirtualObjects.get(xx).getHomeegramConditionTime().getDtstart().equalsIgnoreCase(settings.newConditions.get(x).getHomeegramConditionTime().getDtstart()) &&
													homegramConditionVirtualObjects.get(xx).getHomeegramConditionTime().getRrule().equalsIgnoreCase(settings.newConditions.get(x).getHomeegramConditionTime().getRrule())) {
												conditionToDelete.remove(homegramConditionVirtualObjects.get(xx));
												break;
											}
										} else if (homegramConditionVirtualObjects.get(xx).getHomeegramConditionCelestial() != null && settings.newConditions.get(x).getHomeegramConditionCelestial() != null) {
											if (homegramConditionVirtualObjects.get(xx).getHomeegramConditionCelestial().getTimeOfDay() == settings.newConditions.get(x).getHomeegramConditionCelestial().getTimeOfDay()) {
												conditionToDelete.remove(homegramConditionVirtualObjects.get(xx));
												break;
											}
										} else {
											conditionToDelete.remove(homegramConditionVirtualObjects.get(xx));
											break;
										}
									}
								}
							}
						}


						//Action edit

						for (int x = 0; x < settings.newActions.size(); x++) {
							// Actions are matched by ID first and then by their payload: attribute
							// value and node, TTS text, notification message, or group value and
							// attribute type. A changed action with the same ID stays in both
							// lists.
							if (settings.newActions.get(x).getHomeegramActionID() != 0) {
								if (settings.newActions.get(x) != null) {
									for (int xx = 0; xx < homegramActionVirtualObjects.size(); xx++) {
										if (settings.newActions.get(x).getHomeegramActionID() == homegramActionVirtualObjects.get(xx).getHomeegramActionID()) {
											if (settings.newActions.get(x).getHomeegramActionAttribute() != null && homegramActionVirtualObjects.get(xx).getHomeegramActionAttribute() != null) {
												if (settings.newActions.get(x).getHomeegramActionAttribute().getValue() == homegramActionVirtualObjects.get(xx).getHomeegramActionAttribute().getValue() &&
														settings.newActions.get(x).getHomeegramActionAttribute().getNodeID() == homegramActionVirtualObjects.get(xx).getHomeegramActionAttribute().getNodeID()) {
													actionToAdd.remove(settings.newActions.get(x));
													break;
												}
											} else if (settings.newActions.get(x).getHomeegramActionTTS() != null && homegramActionVirtualObjects.get(xx).getHomeegramActionTTS() != null) {
												if (settings.newActions.get(x).getHomeegramActionTTS().getText().equals(homegramActionVirtualObjects.get(xx).getHomeegramActionTTS().getText())) {
													actionToAdd.remove(settings.newActions.get(x));
													break;
												}
											} else if (settings.newActions.get(x).getHomeegramActionNotification() != null && homegramActionVirtualObjects.get(xx).getHomeegramActionNotification() != null) {
												if (settings.newActions.get(x).getHomeegramActionNotification().getMessage().equals(homegramActionVirtualObjects.get(xx).getHomeegramActionNotification().getMessage())) {
													actionToAdd.remove(settings.newActions.get(x));
													break;
												}
											} else if (settings.newActions.get(x).getHomeegramActionGroup() != null && homegramActionVirtualObjects.get(xx).getHomeegramActionGroup() != null) {
												if (settings.newActions.get(x).getHomeegramActionGroup().getValue() == homegramActionVirtualObjects.get(xx).getHomeegramActionGroup().getValue() &&
														settings.newActions.get(x).getHomeegramActionGroup().getAttributeType() == homegramActionVirtualObjects.get(xx).getHomeegramActionGroup().getAttributeType()) {
													actionToAdd.remove(settings.newActions.get(x));
													break;
												}
											}
										}
									}
								} else {
									actionToAdd.remove(settings.newActions.get(x));
								}
								// Stored actions matched by ID and content are taken off
								// actionToDelete. A stored action with none of the four payloads
								// is taken off on an ID match alone.
								for (int xx = 0; xx < homegramActionVirtualObjects.size(); xx++) {
									if (homegramActionVirtualObjects.get(xx).getHomeegramActionID() == settings.newActions.get(x).getHomeegramActionID()) {
										if (homegramActionVirtualObjects.get(xx).getHomeegramActionAttribute() != null && settings.newActions.get(x).getHomeegramActionAttribute() != null) {
											if (homegramActionVirtualObjects.get(xx).getHomeegramActionAttribute().getValue() == settings.newActions.get(x).getHomeegramActionAttribute().getValue() &&
													homegramActionVirtualObjects.get(xx).getHomeegramActionAttribute().getNodeID() == settings.newActions.get(x).getHomeegramActionAttribute().getNodeID()) {
												actionToDelete.remove(homegramActionVirtualObjects.get(xx));
												break;
											}
										} else if (homegramActionVirtualObjects.get(xx).getHomeegramActionTTS() != null && settings.newActions.get(x).getHomeegramActionTTS() != null) {
											if (homegramActionVirtualObjects.get(xx).getHomeegramActionTTS().getText().equals(settings.newActions.get(x).getHomeegramActionTTS().getText())) {
												actionToDelete.remove(homegramActionVirtualObjects.get(xx));
												break;
											}
										} else if (homegramActionVirtualObjects.get(xx).getHomeegramActionNotification() != null && settings.newActions.get(x).getHomeegramActionNotification() != null) {
											if (homegramActionVirtualObjects.get(xx).getHomeegramActionNotification().getMessage().equals(settings.newActions.get(x).getHomeegramActionNotification().getMessage())) {
												actionToDelete.remove(homegramActionVirtualObjects.get(xx));
												break;
											}
										} else if (homegramActionVirtualObjects.get(xx).getHomeegramActionGroup() != null && settings.newActions.get(x).getHomeegramActionGroup() != null) {
											if (homegramActionVirtualObjects.get(xx).getHomeegramActionGroup().getValue() == settings.newActions.get(x).getHomeegramActionGroup().getValue() &&
													homegramActionVirtualObjects.get(xx).getHomeegramActionGroup().getAttributeType() == settings.newActions.get(x).getHomeegramActionGroup().getAttributeType()) {
												actionToDelete.remove(homegramActionVirtualObjects.get(xx));
												break;
											}
										} else {
											actionToDelete.remove(homegramActionVirtualObjects.get(xx));
											break;
										}
									}
								}
							}
						}

						// The stored homeegram itself is updated with the new name before being
						// sent.
						homeegram.setName(nameField.getText().toString());

						// The alias is compared in decoded form. If the user left it unchanged,
						// the decoded stored value is written back; otherwise the text typed into
						// the alias field is used.
						if (TextUtils.equals(Functions.decodeUTF(homeegram.getPhoneticName()), phoneticName)) {
							homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
						} else {
							homeegram.setPhoneticName(phoneticName);
						}
						sendUpdateHomeegramRequestBefore = true;
						// The base-value update is sent first. The diff lists wait until the
						// receiver sees this homeegram's echo, and a nonzero result closes the
						// screen without sending them.
						if (apiCoreCommunication.updateHomeegramStandardValues(homeegram, settings.isSimulationMode) == 0) {

							abortTimer(abortTimeInSec);
						} else {
							isProcessFinished = true;
							settings.newActions.clear();
							settings.newTriggers.clear();
							finish();
							overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

						}
					} else {
						isProcessFinished = true;
						settings.newActions.clear();
						settings.newTriggers.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
				}

			// The Done case has no break of its own and falls through to default, which only
			// breaks. The method then returns true.
			default:
				break;
		}

		return true;

	}

	// *******************************************************************************************************************************************************

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back discards all pending edits in the shared lists before closing. Other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isProcessFinished = true;
			settings.newActions.clear();
			settings.newTriggers.clear();
			// Unlike Up, Back also clears the shared condition list.
			settings.newConditions.clear();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// *******************************************************************************************************************************************************

	public void ButtonOnClick(View v) {
		// Both the delete icon and its text label lead to the same confirmation dialog.
		switch (v.getId()) {

			case R.id.deleteHomeegram:
			case R.id.deleteHomeegramText:
				showDeleteAlertDialog();
				break;

			default:
				break;
		}
	}

	// *******************************************************************************************************************************************************
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception while reading or acting on the broadcast is caught here, so a
			// malformed message leaves the screen as it is.
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					// Only payload messages are parsed. The payload JSON is read from the extras
					// and passed to getWebsocketMessageType to choose a case.
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// get the message type of the received message from the websocket
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// switch over the message type
						switch (messageType) {
							// Message type 12 carries a single homeegram and serves both add and
							// update echoes. The add flag is checked first, so a pending add takes
							// priority over a pending update.
							case 12:
								if (sendAddHomeegramRequestBefore) {
									Homeegram newHomeegram = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
									if (newHomeegram != null) {
										// The echo counts as ours only when its ID equals the last
										// homeegram in the local list. Any other type 12 message
										// leaves the flag set and the screen still waiting.
										if (apiLocalDate.getHomeegrams().get(apiLocalDate.getHomeegrams().size() - 1).getHomeegramID() == newHomeegram.getHomeegramID()) {

											sendAddHomeegramRequestBefore = false;
											returnedHomeegramID = newHomeegram.getHomeegramID();

											// Each queued wrapper carries one payload, checked in
											// the order attribute, time, celestial. A payload-less
											// switch entry turns the switch trigger on instead of
											// adding a trigger.
											if (triggerToAdd.size() > 0) {
												for (HomeegramTriggerVirtualObject homeegramTrigger : triggerToAdd) {
													if (homeegramTrigger.getHomeegramTriggerAttribute() != null) {
														apiCoreCommunication.addHomeegramTriggerAttribute(returnedHomeegramID, homeegramTrigger.getHomeegramTriggerAttribute(), settings.isSimulationMode);
													} else if (homeegramTrigger.getHomeegramTriggerTime() != null) {
														apiCoreCommunication.addHomeegramTriggerTime(returnedHomeegramID, homeegramTrigger.getHomeegramTriggerTime(), settings.isSimulationMode);
													} else if (homeegramTrigger.getHomeegramTriggerCelestial() != null) {
														apiCoreCommunication.addHomeegramTriggerCelestial(returnedHomeegramID, homeegramTrigger.getHomeegramTriggerCelestial(), settings.isSimulationMode);
													} else if (homeegramTrigger.isSwitchTrigger()) {
														apiCoreCommunication.updateHomeegramTriggerSwitch(returnedHomeegramID, true, settings.isSimulationMode);
													}
												}
											}

											if (conditionToAdd.size() > 0) {
												for (HomeegramConditionVirtualObject homeegramCondition : conditionToAdd) {
													if (homeegramCondition.getHomeegramConditionAttribute() != null) {
														apiCoreCommunication.addHomeegramConditionAttribute(returnedHomeegramID, homeegramCondition.getHomeegramConditionAttribute(), settings.isSimulationMode);
													} else if (homeegramCondition.getHomeegramConditionTime() != null) {
														apiCoreCommunication.addHomeegramConditionTime(returnedHomeegramID, homeegramCondition.getHomeegramConditionTime(), settings.isSimulationMode);
													} else if (homeegramCondition.getHomeegramConditionCelestial() != null) {
														apiCoreCommunication.addHomeegramConditionCelestial(returnedHomeegramID, homeegramCondition.getHomeegramConditionCelestial(), settings.isSimulationMode);
													}
												}
											}

											// Actions are sent by payload in the order attribute,
											// notification, TTS, group, all against the new ID.
											if (actionToAdd.size() > 0) {
												for (HomeegramActionVirtualObject homeegramAction : actionToAdd) {
													if (homeegramAction.getHomeegramActionAttribute() != null) {
														apiCoreCommunication.addHomeegramActionAttribute(returnedHomeegramID, homeegramAction.getHomeegramActionAttribute(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionNotification() != null) {
														apiCoreCommunication.addHomeegramActionNotification(returnedHomeegramID, homeegramAction.getHomeegramActionNotification(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionTTS() != null) {
														apiCoreCommunication.addHomeegramActionTTS(returnedHomeegramID, homeegramAction.getHomeegramActionTTS(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionGroup() != null) {
														apiCoreCommunication.addHomeegramActionGroup(returnedHomeegramID, homeegramAction.getHomeegramActionGroup(), settings.isSimulationMode);
													}
												}
											}
											// After all requests are sent the shared lists are
											// cleared and the screen closes. The follow-up calls
											// are not awaited.
											isProcessFinished = true;
											settings.newTriggers.clear();
											settings.newActions.clear();
											settings.newConditions.clear();
											finish();
											overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
										}
									}
								} else if (sendUpdateHomeegramRequestBefore) {

									Homeegram newHomeegram = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
									if (newHomeegram != null) {
										// When the active-state flag is set, an echo for this
										// homeegram only copies its active value and clears both
										// flags. No diff is sent in that case.
										if (homeegramId == newHomeegram.getHomeegramID() && sendUpdateActivStateBefore) {
											homeegram.setActive(newHomeegram.getActive());
											sendUpdateActivStateBefore = false;
											sendUpdateHomeegramRequestBefore = false;
										} else if (homeegramId == newHomeegram.getHomeegramID()) {

											sendUpdateHomeegramRequestBefore = false;

											// iterate over a copy, entries are removed from triggerToDelete inside the loop
											for (HomeegramTriggerVirtualObject homeegramTrigger : new ArrayList<>(triggerToDelete)) {
												// A switch trigger in both the delete and the add
												// list means it was kept, so both entries are
												// dropped. Otherwise the switch would be turned off
												// and then on again by the two loops below.
												if (homeegramTrigger.getHomeegramTriggerAttribute() == null && homeegramTrigger.getHomeegramTriggerTime() == null &&
														homeegramTrigger.getHomeegramTriggerCelestial() == null) {
													for (HomeegramTriggerVirtualObject homeegramTrigger2 : triggerToAdd) {
														if (homeegramTrigger2.getHomeegramTriggerAttribute() == null && homeegramTrigger2.getHomeegramTriggerTime() == null &&
																homeegramTrigger2.getHomeegramTriggerCelestial() == null) {
															if (homeegramTrigger.isSwitchTrigger() && homeegramTrigger2.isSwitchTrigger()) {
																triggerToDelete.remove(homeegramTrigger);
																triggerToAdd.remove(homeegramTrigger2);
																break;
															}
														}
													}
												}
											}

											// Triggers are removed by their own attribute, time or
											// celestial ID. A switch entry left over turns the
											// switch trigger off.
											if (triggerToDelete.size() > 0) {
												for (HomeegramTriggerVirtualObject homeegramTrigger : triggerToDelete) {
													if (homeegramTrigger.getHomeegramTriggerAttribute() != null) {
														apiCoreCommunication.removeHomeegramTrigger(newHomeegram.getHomeegramID(), homeegramTrigger.getHomeegramTriggerAttribute().getTriggerAttributeID(), settings.isSimulationMode);
													} else if (homeegramTrigger.getHomeegramTriggerTime() != null) {
														apiCoreCommunication.removeHomeegramTrigger(newHomeegram.getHomeegramID(), homeegramTrigger.getHomeegramTriggerTime().getTriggerTimeID(), settings.isSimulationMode);
													} else if (homeegramTrigger.getHomeegramTriggerCelestial() != null) {
														apiCoreCommunication.removeHomeegramTrigger(newHomeegram.getHomeegramID(), homeegramTrigger.getHomeegramTriggerCelestial().getTriggerCelestialID(), settings.isSimulationMode);
													} else if (homeegramTrigger.isSwitchTrigger()) {
														apiCoreCommunication.updateHomeegramTriggerSwitch(newHomeegram.getHomeegramID(), false, settings.isSimulationMode);
													}
												}
											}

											// Removes go out before adds, so an edited trigger is
											// deleted under its old ID and then added again with
											// its new content.
											if (triggerToAdd.size() > 0) {
												for (HomeegramTriggerVirtualObject homeegramTrigger : triggerToAdd) {
													if (homeegramTrigger.getHomeegramTriggerAttribute() != null) {
														apiCoreCommunication.addHomeegramTriggerAttribute(newHomeegram.getHomeegramID(), homeegramTrigger.getHomeegramTriggerAttribute(), settings.isSimulationMode);
													} else if (homeegramTrigger.getHomeegramTriggerTime() != null) {
														apiCoreCommunication.addHomeegramTriggerTime(newHomeegram.getHomeegramID(), homeegramTrigger.getHomeegramTriggerTime(), settings.isSimulationMode);
													} else if (homeegramTrigger.getHomeegramTriggerCelestial() != null) {
														apiCoreCommunication.addHomeegramTriggerCelestial(newHomeegram.getHomeegramID(), homeegramTrigger.getHomeegramTriggerCelestial(), settings.isSimulationMode);
													} else if (homeegramTrigger.isSwitchTrigger()) {
														apiCoreCommunication.updateHomeegramTriggerSwitch(newHomeegram.getHomeegramID(), true, settings.isSimulationMode);
													}
												}
											}

											// Conditions follow the same remove-then-add order,
											// using the matching condition ID for each payload
											// type.
											if (conditionToDelete.size() > 0) {
												for (HomeegramConditionVirtualObject homeegramCondition : conditionToDelete) {
													if (homeegramCondition.getHomeegramConditionAttribute() != null) {
														apiCoreCommunication.removeHomeegramCondition(newHomeegram.getHomeegramID(), homeegramCondition.getHomeegramConditionAttribute().getConditionAttributeID(), settings.isSimulationMode);
													} else if (homeegramCondition.getHomeegramConditionTime() != null) {
														apiCoreCommunication.removeHomeegramCondition(newHomeegram.getHomeegramID(), homeegramCondition.getHomeegramConditionTime().getConditionTimeID(), settings.isSimulationMode);
													} else if (homeegramCondition.getHomeegramConditionCelestial() != null) {
														apiCoreCommunication.removeHomeegramCondition(newHomeegram.getHomeegramID(), homeegramCondition.getHomeegramConditionCelestial().getConditionCelestialID(), settings.isSimulationMode);
													}
												}
											}

											if (conditionToAdd.size() > 0) {
												for (HomeegramConditionVirtualObject homeegramCondition : conditionToAdd) {
													if (homeegramCondition.getHomeegramConditionAttribute() != null) {
														apiCoreCommunication.addHomeegramConditionAttribute(newHomeegram.getHomeegramID(), homeegramCondition.getHomeegramConditionAttribute(), settings.isSimulationMode);
													} else if (homeegramCondition.getHomeegramConditionTime() != null) {
														apiCoreCommunication.addHomeegramConditionTime(newHomeegram.getHomeegramID(), homeegramCondition.getHomeegramConditionTime(), settings.isSimulationMode);
													} else if (homeegramCondition.getHomeegramConditionCelestial() != null) {
														apiCoreCommunication.addHomeegramConditionCelestial(newHomeegram.getHomeegramID(), homeegramCondition.getHomeegramConditionCelestial(), settings.isSimulationMode);
													}
												}
											}

											// For actions the adds are sent before the removes.
											// For an edited action, the removal goes out by the
											// old action ID taken from the stored snapshot.
											if (actionToAdd.size() > 0) {
												for (HomeegramActionVirtualObject homeegramAction : actionToAdd) {
													if (homeegramAction.getHomeegramActionAttribute() != null) {
														apiCoreCommunication.addHomeegramActionAttribute(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionAttribute(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionNotification() != null) {
														apiCoreCommunication.addHomeegramActionNotification(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionNotification(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionTTS() != null) {
														apiCoreCommunication.addHomeegramActionTTS(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionTTS(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionGroup() != null) {
														apiCoreCommunication.addHomeegramActionGroup(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionGroup(), settings.isSimulationMode);
													}
												}
											}

											if (actionToDelete.size() > 0) {
												for (HomeegramActionVirtualObject homeegramAction : actionToDelete) {
													if (homeegramAction.getHomeegramActionAttribute() != null) {
														apiCoreCommunication.removeHomeegramAction(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionAttribute().getActionAttributeID(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionNotification() != null) {
														apiCoreCommunication.removeHomeegramAction(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionNotification().getActionNotificationID(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionTTS() != null) {
														apiCoreCommunication.removeHomeegramAction(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionTTS().getActionTTSID(), settings.isSimulationMode);
													} else if (homeegramAction.getHomeegramActionGroup() != null) {
														apiCoreCommunication.removeHomeegramAction(newHomeegram.getHomeegramID(), homeegramAction.getHomeegramActionGroup().getActionGroupID(), settings.isSimulationMode);
													}
												}
											}

											// The screen closes as soon as the requests are sent,
											// without waiting for their replies.
											isProcessFinished = true;
											settings.newTriggers.clear();
											settings.newActions.clear();
											settings.newConditions.clear();
											finish();
											overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
										}
									}
								}
								break;
							case 22:
								// Message type 22 carries a list of homeegrams. It matters only
								// while a delete is pending.
								if (sendDeleteHomeegramRequestBefore) {

									ArrayList<Homeegram> homeegrams = jsonObjectBuilder.createHomeegrams(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
									if (homeegrams != null) {
										boolean isHomeegramDeleted = true;
										// The delete counts as done only when this ID is absent
										// from the list. An empty list therefore also counts, and
										// a list that still holds the ID keeps the screen waiting.
										for (int x = 0; x < homeegrams.size(); x++) {
											if (homeegrams.get(x).getHomeegramID() == homeegramId) {
												isHomeegramDeleted = false;
											}
										}
										if (isHomeegramDeleted) {
											isProcessFinished = true;
											settings.newActions.clear();
											settings.newTriggers.clear();
											finish();
											overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
										}
									}
								}
								break;

							default:
								break;
						}
					}
				}
			} catch (Exception e) {
				System.out.println();
			}

		}
	};

	// *******************************************************************************************************************************************************
	private void abortTimer(int timeInSec) {
	}

	// *******************************************************************************************************************************************************
	@Override
	protected void onRestart() {
		// Runs when an editor screen closes and this one comes back. It dismisses a dialog that
		// may still be open; before the first delete prompt the field is null and the exception is
		// caught.
		super.onRestart();
		try {
			alertDialogDelete.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rebuilds all three grids from the shared lists, which the editor may have changed.
		setVisibility();
		// Moves focus to the root layout so the name field does not grab focus and open the
		// keyboard on return.
		RelativeLayout relativeLayoutUnfocusDummy = (RelativeLayout) findViewById(R.id.relativeLayout1);
		relativeLayoutUnfocusDummy.setFocusable(true);
		relativeLayoutUnfocusDummy.setFocusableInTouchMode(true);
		relativeLayoutUnfocusDummy.requestFocus();

	}

	// *******************************************************************************************************************************************************
	private void setVisibility() {
		// Each grid list is rebuilt from its shared list and ends with one placeholder whose ID is
		// -1. An empty shared list leaves only that add tile.
		if (settings.newTriggers.isEmpty()) {
			m_triggers.clear();
			HomeegramTriggerVirtualObject homeegramTrigger = new HomeegramTriggerVirtualObject();
			homeegramTrigger.setHomeegramTriggerID(-1);
			m_triggers.add(homeegramTrigger);
			trigger_list_adapter.notifyDataSetChanged();
			myGridViewTrigger.setExpanded(true);

		} else {
			m_triggers.clear();
			// Virtual IDs are assigned by position starting at 1, and they are what the click
			// handlers pass to the editors. For example, three triggers get 1, 2 and 3 and the
			// placeholder comes fourth. The numbering is redone on every rebuild, so it follows
			// deletions and reordering.
			for (int i = 0; i < settings.newTriggers.size(); i++) {
				settings.newTriggers.get(i).setVirtualHomeegramTriggerID(i + 1);
			}
			m_triggers.addAll(settings.newTriggers);
			HomeegramTriggerVirtualObject homeegramTrigger = new HomeegramTriggerVirtualObject();
			homeegramTrigger.setHomeegramTriggerID(-1);
			m_triggers.add(homeegramTrigger);
			trigger_list_adapter.notifyDataSetChanged();
			myGridViewTrigger.setExpanded(true);
		}
		// Conditions use the same rebuild: numbering from 1 and a trailing placeholder with ID -1.
		if (settings.newConditions.isEmpty()) {
			m_conditions.clear();
			HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
			homeegramConditionVirtualObject.setHomeegramConditionID(-1);
			m_conditions.add(homeegramConditionVirtualObject);
			condition_list_adapter.notifyDataSetChanged();
			myGridViewCondition.setExpanded(true);
		} else {
			m_conditions.clear();
			for (int i = 0; i < settings.newConditions.size(); i++) {
				settings.newConditions.get(i).setVirtualHomeegramConditionID(i + 1);
			}
			m_conditions.addAll(settings.newConditions);
			HomeegramConditionVirtualObject homeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
			homeegramConditionVirtualObject.setHomeegramConditionID(-1);
			m_conditions.add(homeegramConditionVirtualObject);
			condition_list_adapter.notifyDataSetChanged();
			myGridViewCondition.setExpanded(true);
		}
		// Actions use the same rebuild: numbering from 1 and a trailing placeholder with ID -1.
		if (settings.newActions.isEmpty()) {
			m_actions.clear();
			HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
			homeegramActionVirtualObject.setHomeegramActionID(-1);
			m_actions.add(homeegramActionVirtualObject);
			action_list_adapter.notifyDataSetChanged();
			myGridViewAction.setExpanded(true);
		} else {
			m_actions.clear();
			for (int i = 0; i < settings.newActions.size(); i++) {
				settings.newActions.get(i).setVirtualHomeegramActionID(i + 1);
			}
			m_actions.addAll(settings.newActions);
			HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
			homeegramActionVirtualObject.setHomeegramActionID(-1);
			m_actions.add(homeegramActionVirtualObject);
			action_list_adapter.notifyDataSetChanged();
			myGridViewAction.setExpanded(true);
		}
	}

	// ************************************************************************************************
	private void setVoiceControlLayout() {
		// Shows the voice control section only when some service is enabled in the stored
		// settings. The alias row is visible only while this homeegram has a voice service on.
		RelativeLayout voiceControlHeader = (RelativeLayout) findViewById(R.id.voice_control_header_layout);
		RelativeLayout voiceControlLayout = (RelativeLayout) findViewById(R.id.voice_control_layout);
		final RelativeLayout voiceConrtrolAliasNameLayout = (RelativeLayout) findViewById(R.id.voice_control_name_layout);
		if (ExtensionsManager.isAnyServiceEnabled(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings())) {
			voiceControlHeader.setVisibility(View.VISIBLE);
			voiceControlLayout.setVisibility(View.VISIBLE);
			// isAnyVoiceServiceEnabled is called with homeegram, which is null in add mode until
			// the toggle listener creates one.
			if (ExtensionsManager.isAnyVoiceServiceEnabled(homeegram)) {
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			} else {
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}
			ToggleButton toggleButtonVoiceControl = (ToggleButton) findViewById(R.id.voice_control_toogle_button);
			// The listener is removed while the toggle is set from the stored state, so that
			// setting it here does not send an update. It is attached again afterwards.
			toggleButtonVoiceControl.setOnCheckedChangeListener(null);
			if (ExtensionsManager.isAnyVoiceServiceEnabled(homeegram)) {
				toggleButtonVoiceControl.setChecked(true);
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			} else {
				toggleButtonVoiceControl.setChecked(false);
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}
			toggleButtonVoiceControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// In add mode, the first toggle creates the homeegram that Done later
					// deep-copies, so the choice is kept until the homeegram is added.
					if (homeegram == null) {
						homeegram = new Homeegram();
					}
					// For an existing homeegram, toggling sends an update to the server
					// immediately, independent of the Done button. The name and alias are decoded
					// before sending.
					if (isChecked) {
						// Switching on enables both voice services and decodes the name and alias
						// in place. In update mode the change is sent straight away, separately
						// from Done.
						homeegram = ExtensionsManager.enableAlexaService(homeegram);
						homeegram = ExtensionsManager.enableGoogleHomeService(homeegram);
						homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
						homeegram.setName(Functions.decodeUTF(homeegram.getName()));
						if (isHomeegramUpdate) {
							APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeegramStandardValues(homeegram, WelveraSettings.getSettingsRef().isSimulationMode);
						}
						voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
					} else {
						// Switching off disables both services on the same object. Unlike the
						// enable calls, their return values are not reassigned.
						ExtensionsManager.disableAlexaService(homeegram);
						ExtensionsManager.disableGoogleHomeService(homeegram);
						homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
						homeegram.setName(Functions.decodeUTF(homeegram.getName()));
						if (isHomeegramUpdate) {
							APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeegramStandardValues(homeegram, WelveraSettings.getSettingsRef().isSimulationMode);
						}
						voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
					}
				}
			});
			EditText aliasNameEditText = (EditText) findViewById(R.id.voice_control_name_edit_text);
			// The alias field starts with phoneticName, which onCreate decoded from the stored
			// homeegram or left null in add mode.
			aliasNameEditText.setText(phoneticName);
			aliasNameEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit updates phoneticName, which Done then compares with the stored
					// alias and sends.
					phoneticName = s.toString();
				}
			});
		} else {
			// With no service enabled, the whole voice section, including the alias row, is
			// hidden.
			voiceControlHeader.setVisibility(View.GONE);
			voiceControlLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}
	}

	// *******************************************************************************************************************************************************
	public void showDeleteAlertDialog() {

		// Builds the delete confirmation. It is stored in alertDialogDelete so that No and
		// onRestart can close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Not cancelable, so the dialog closes only through Yes, No or onRestart.
		builder.setCancelable(false);
		builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		builder.setInverseBackgroundForced(true);
		builder.setView(getLayoutInflater().inflate(R.layout.dialog_delete_covigram, null));

		// Yes starts the delete right away. The progress overlay then blocks further input.
		builder.setPositiveButton(R.string.GENERAL_YES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				deleteHomeegramm();
			}
		});

		builder.setNegativeButton(R.string.GENERAL_NO, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					alertDialogDelete.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		alertDialogDelete = builder.create();
		try {
			// A failure to show the dialog is caught and printed, and the screen stays usable.
			alertDialogDelete.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// *******************************************************************************************************************************************************
	public void deleteHomeegramm() {

		// Blocks the screen with the same progress overlay that Done uses.
		screen = (RelativeLayout) findViewById(R.id.relativeLayout1);
		progressView = inflater.inflate(R.layout.dialog_screen_only_progress, null);
		progressView.setClickable(true);
		screen.addView(progressView);

		if (isHomeegramUpdate) {
			// The flag is set before the request so the type 22 echo can be matched. A nonzero
			// result closes the screen without waiting.
			sendDeleteHomeegramRequestBefore = true;
			if (apiCoreCommunication.removeHomeegram(homeegram, settings.isSimulationMode) == 0) {
				abortTimer(abortTimeInSec);
			} else {
				isProcessFinished = true;
				settings.newActions.clear();
				settings.newTriggers.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			}
		} else {
			// In add mode nothing is stored on the server, so deleting just discards the shared
			// lists and closes.
			isProcessFinished = true;
			settings.newActions.clear();
			settings.newTriggers.clear();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
	}

	// *******************************************************************************************************************************************************
}
