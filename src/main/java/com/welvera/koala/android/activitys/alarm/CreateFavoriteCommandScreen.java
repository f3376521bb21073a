/*
 * Lets the user choose an alarm-panel state for the node whose profile is 5000, and either applies
 * it at once or stores it as a hidden homeegram, depending on the "type" intent extra. With type
 * CAImageInovaFavoriteCommandOne or CAImageInovaFavoriteCommandTwo the screen edits that favorite.
 * onCreate and initialiseListView preselect the row and the group flags from the stored homeegram.
 * saveFavoritCommandOrSystemState then sends addHomeegram, and the websocket receiver attaches the
 * actions once the server reports the new homeegram back. With any other type the screen edits
 * live values: the choice is written straight to the type-34 or type-35 attributes and the screen
 * closes. The selected row id in state and the three sets of eight group flags are shared between
 * onCreate, the list callbacks, the save path and the receiver.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterAlarmPanleFavoriteCommand;
import com.welvera.koala.android.elements.FavoriteCommandObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * The annotation only silences compiler warnings, such as the one for the single-argument
 * Resources.getColor call; it has no effect at run time.
 */
@SuppressWarnings({ "deprecation", "unused" })
public class CreateFavoriteCommandScreen extends AppCompatActivity {

	// Created on the first call to initialiseListView and kept for the whole activity life. Later
	// resumes only notify it, because it wraps the same favoriteCommandObjects list, which is
	// cleared and refilled each time.
	private CustomExpandableListAdapterAlarmPanleFavoriteCommand favoriteCommandAdapter;
	// Rows of the expandable list, rebuilt in a fixed order on every resume: partial 1 (id 1),
	// partial 2 (id 2), arm groups (id 3), disarm groups (id 4, only in the favorite modes) and
	// presence (id 5).
	private ArrayList<FavoriteCommandObject> favoriteCommandObjects;

	private ExpandableListView myExpList;

	// Number of type-35 attributes on the node, counted once in onCreate. It is passed to every
	// row and bounds the group loops in the save path. For example, with 3 such attributes only
	// groups 1 to 3 can end up in a stored favorite.
	private int groupSize = 0;

	// Group position that was expanded last. The expand listener collapses it when another group
	// opens, and the click listener uses it to ignore a repeat click on the selected row.
	private int lastClickedExpandableViewPosition = 0;

	// Actions gathered by saveFavoritCommandOrSystemState and held until the server reports the
	// new homeegram; the receiver then sends each one. The list is cleared at the start of every
	// save, so pressing the button twice does not append duplicates.
	private ArrayList<HomeegramActionAttribute> homeegramActionAttrinutes;

	// Editable favorite name. It is created only in the two favorite modes, which are also the
	// only paths that read it.
	private EditText exp_header_row_text;

	private LayoutInflater inflater;

	// The node with profile 5000. It stays null when no such node exists; then no flags are loaded
	// and the save method does nothing.
	private Node node;

	private APILocalData apiLocalData;

	private APICoreCommunication apiCoreCommunication;

	// Set once addHomeegram has been sent and cleared when the matching homeegram arrives. The
	// receiver ignores payload messages while it is false.
	private boolean isHomeegramAddingStarted;

	// Rebuilt in the receiver to link the newly created homeegram to the node.
	private Relationship relationship;

	public boolean isHomeegramChanged;

	public boolean isHomeegramNew;

	// Starts as an empty Homeegram and is replaced in onCreate by a copy of the stored favorite
	// when one matches. Whether it holds any actions decides if the header shows the stored name
	// or the default title.
	private Homeegram homeegram;

	WelveraSettings welveraSettings;

	ArrayList<Attribute> addAttributes;

	// Screen mode read from the intent. The two favorite strings select favorite editing; any
	// other value, including the empty default, selects direct editing of the live attributes.
	String type = "";

	// Id of the selected row (1 to 5), or 0 once the user deselects the row. It is passed to the
	// save method when the footer button is pressed, and the receiver reads it to order the
	// actions.
	private int state;

	// Desired on/off value of groups 1 to 8, indexed by attribute instance 0 to 7. In direct mode
	// they start from each attribute's target value; in favorite mode they start from the stored
	// homeegram actions.
	public boolean group1Active = false;
	public boolean group2Active = false;
	public boolean group3Active = false;
	public boolean group4Active = false;
	public boolean group5Active = false;
	public boolean group6Active = false;
	public boolean group7Active = false;
	public boolean group8Active = false;

	// Values as loaded in onCreate. In direct mode a group is sent only when its desired flag
	// differs from this value, so an unchanged group produces no update.
	public boolean group1ActiveOldState = false;
	public boolean group2ActiveOldState = false;
	public boolean group3ActiveOldState = false;
	public boolean group4ActiveOldState = false;
	public boolean group5ActiveOldState = false;
	public boolean group6ActiveOldState = false;
	public boolean group7ActiveOldState = false;
	public boolean group8ActiveOldState = false;

	// Set in onCreate when the group attribute's state equals 4. The check is independent of the
	// target value, and nothing in this class resets these flags.
	public boolean group1WaitingForAck = false;
	public boolean group2WaitingForAck = false;
	public boolean group3WaitingForAck = false;
	public boolean group4WaitingForAck = false;
	public boolean group5WaitingForAck = false;
	public boolean group6WaitingForAck = false;
	public boolean group7WaitingForAck = false;
	public boolean group8WaitingForAck = false;

	// Loads everything that stays fixed for the screen: the target node, the mode, the group count
	// and the initial group flags. It then sets up the action bar and registers the websocket
	// receiver; the list itself is built later, in onResume. The receiver has to be registered
	// here because onDestroy unregisters it without any check.
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.create_favorite_command_screen);

		this.inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.apiLocalData = APILocalData.getAPILocalDataReference(this.getApplicationContext());
		this.apiCoreCommunication = APICoreCommunication.getAPIReference(this.getApplicationContext());

		this.favoriteCommandObjects = new ArrayList<FavoriteCommandObject>();
		this.welveraSettings = WelveraSettings.getSettingsRef();
		this.addAttributes = new ArrayList<Attribute>();

		this.isHomeegramChanged = false;
		this.isHomeegramNew = false;
		this.homeegram = new Homeegram();
		this.homeegramActionAttrinutes = new ArrayList<HomeegramActionAttribute>();
		this.relationship = new Relationship();

		// There is no break, so when several nodes have profile 5000 the last one in the list
		// wins.
		for (Node tempNode : this.apiLocalData.getNodes()) {
			if (tempNode.getProfile() == 5000) {
				this.node = tempNode;
			}
		}

		// When the intent has no extras, getExtras() returns null. The exception is swallowed and
		// type keeps its empty default, which selects direct mode.
		try {
			this.type = this.getIntent().getExtras().getString("type", "");
		} catch (Exception e) {
		}

		// Counted in every mode, because the favorite save path also loops up to groupSize.
		if (this.node != null) {
			for (Attribute tempAttribute : this.node.getAttributes()) {
				if (tempAttribute.getAttributeType() == 35) {
					this.groupSize++;
				}
			}
		}

		boolean homeegramExist = false;

		// Direct mode: the flags mirror the node's live attributes. For example, a type-35
		// attribute with instance 2 and target value 1 sets group3Active and group3ActiveOldState
		// to true, and a target of 0 sets both to false. Instances outside 0 to 7 fall through the
		// switch and are ignored.
		if (this.node != null && !this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") && !this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {

			for (Attribute tempAttribute : this.node.getAttributes()) {
				if (tempAttribute.getAttributeType() == 35) {
					switch (tempAttribute.getInstance()) {
						case 0: {
							// A state of 4 marks the group as waiting. This check is made whatever
							// the target value below turns out to be.
							if (tempAttribute.getState() == 4) {
								this.group1WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group1Active = true;
								this.group1ActiveOldState = true;
							} else {
								this.group1Active = false;
								this.group1ActiveOldState = false;
							}
							break;
						}
						case 1: {
							if (tempAttribute.getState() == 4) {
								this.group2WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group2Active = true;
								this.group2ActiveOldState = true;
							} else {
								this.group2Active = false;
								this.group2ActiveOldState = false;
							}
							break;
						}
						case 2: {
							if (tempAttribute.getState() == 4) {
								this.group3WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group3Active = true;
								this.group3ActiveOldState = true;
							} else {
								this.group3Active = false;
								this.group3ActiveOldState = false;
							}
							break;
						}
						case 3: {
							if (tempAttribute.getState() == 4) {
								this.group4WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group4Active = true;
								this.group4ActiveOldState = true;
							} else {
								this.group4Active = false;
								this.group4ActiveOldState = false;
							}
							break;
						}
						case 4: {
							if (tempAttribute.getState() == 4) {
								this.group5WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group5Active = true;
								this.group5ActiveOldState = true;
							} else {
								this.group5Active = false;
								this.group5ActiveOldState = false;
							}
							break;
						}
						case 5: {
							if (tempAttribute.getState() == 4) {
								this.group6WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group6Active = true;
								this.group6ActiveOldState = true;
							} else {
								this.group6Active = false;
								this.group6ActiveOldState = false;
							}
							break;
						}
						case 6: {
							if (tempAttribute.getState() == 4) {
								this.group7WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group7Active = true;
								this.group7ActiveOldState = true;
							} else {
								this.group7Active = false;
								this.group7ActiveOldState = false;
							}
							break;
						}
						case 7: {
							if (tempAttribute.getState() == 4) {
								this.group8WaitingForAck = true;
							}

							if (tempAttribute.getTargetValue() == 1) {
								this.group8Active = true;
								this.group8ActiveOldState = true;
							} else {
								this.group8Active = false;
								this.group8ActiveOldState = false;
							}
							break;
						}
					}
				}
			}
		} else if (this.node != null && this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
			// First favorite slot: the first homeegram whose image matches is copied into
			// homeegram and the search stops, so any later match is ignored here.
			for (Homeegram tempHomeegram : this.apiLocalData.getHomeegrams()) {
				if (tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
					this.isHomeegramNew = false;
					this.homeegram = tempHomeegram.getDeepValueCopy();
					homeegramExist = true;
					break;
				}
			}

			// Each node attribute whose ID appears among the stored actions sets the flag for that
			// attribute's instance, whatever its type or the action's value. A stored action with
			// value 0 therefore also turns its group flag on. Flags are only ever set here, never
			// cleared, so groups without a stored action keep their false defaults.
			if (homeegramExist) {
				for (HomeegramActionAttribute tempHomeegramAttribute : this.homeegram.getHomeegramActionAttributes()) {
					for (Attribute tempAttribute : this.node.getAttributes()) {
						if (tempAttribute.getAttributeID() == tempHomeegramAttribute.getAttributeID()) {
							switch (tempAttribute.getInstance()) {
								case 0: {
									this.group1Active = true;
									this.group1ActiveOldState = true;
									break;
								}
								case 1: {
									this.group2Active = true;
									this.group2ActiveOldState = true;
									break;
								}

								case 2: {
									this.group3Active = true;
									this.group3ActiveOldState = true;
									break;
								}
								case 3: {
									this.group4Active = true;
									this.group4ActiveOldState = true;
									break;
								}
								case 4: {
									this.group5Active = true;
									this.group5ActiveOldState = true;
									break;
								}

								case 5: {
									this.group6Active = true;
									this.group6ActiveOldState = true;
									break;
								}
								case 6: {
									this.group7Active = true;
									this.group7ActiveOldState = true;
									break;
								}
								case 7: {
									this.group8Active = true;
									this.group8ActiveOldState = true;
									break;
								}
							}
						}
					}
				}
			}
		} else if (this.node != null && this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
			// Second favorite slot: the same lookup as the first slot, matching the favorite-two
			// image instead.
			for (Homeegram tempHomeegram : this.apiLocalData.getHomeegrams()) {
				if (tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
					this.isHomeegramNew = false;
					this.homeegram = tempHomeegram.getDeepValueCopy();
					homeegramExist = true;
					break;
				}
			}

			// Same flag loading as the first slot. An attribute whose instance is outside 0 to 7
			// sets no flag.
			if (homeegramExist) {
				for (HomeegramActionAttribute tempHomeegramAttribute : this.homeegram.getHomeegramActionAttributes()) {
					for (Attribute tempAttribute : this.node.getAttributes()) {
						if (tempAttribute.getAttributeID() == tempHomeegramAttribute.getAttributeID()) {
							switch (tempAttribute.getInstance()) {
								case 0: {
									this.group1Active = true;
									this.group1ActiveOldState = true;
									break;
								}
								case 1: {
									this.group2Active = true;
									this.group2ActiveOldState = true;
									break;
								}

								case 2: {
									this.group3Active = true;
									this.group3ActiveOldState = true;
									break;
								}
								case 3: {
									this.group4Active = true;
									this.group4ActiveOldState = true;
									break;
								}
								case 4: {
									this.group5Active = true;
									this.group5ActiveOldState = true;
									break;
								}

								case 5: {
									this.group6Active = true;
									this.group6ActiveOldState = true;
									break;
								}
								case 6: {
									this.group7Active = true;
									this.group7ActiveOldState = true;
									break;
								}
								case 7: {
									this.group8Active = true;
									this.group8ActiveOldState = true;
									break;
								}
							}
						}
					}
				}
			}
		}

		// The title tells the modes apart: each favorite slot shows its own name, and direct mode
		// shows the modify-state heading.
		ActionBar actionBar = this.getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_gray_color)));

			if (this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
				actionBar.setTitle(this.getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_1));
			} else if (this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
				actionBar.setTitle(this.getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_2));
			} else {
				actionBar.setTitle(this.getString(R.string.MODIFY_SYSTEM_STATE_HEAD));
			}
		}

		// Registered for the whole activity life, so the server's report of the new homeegram can
		// still be received after the save button has been pressed.
		this.registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)); // register to listen to new messages from android websockets
	}

	// Every menu item returns true, but only the up button acts: it closes the screen with the
	// same slide animation as the back key.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		return true;
	}

	// Without a master code stored in MyPrefsFile and without one for this session, the screen
	// starts MainScreen and finishes. The list is still initialised afterwards, because the method
	// does not return early.
	@Override
	protected void onResume() {
		if (!this.getSharedPreferences("MyPrefsFile", 0).contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) {
			this.startActivity(new Intent(this.getApplicationContext(), MainScreen.class));
			this.finish();
		}

		// Runs on every resume, so the row selection and state are recomputed from the stored
		// homeegram or the live attribute each time the screen returns to the foreground.
		this.initialiseListView();

		super.onResume();
	}

	// Pairs with the registration in onCreate.
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	// The back key is handled here so its closing animation matches the up button's. Other keys
	// get the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Rebuilds the rows and preselects one from stored or live data. On the first call it also
	// builds the list view, header, footer and listeners. Example in direct mode: a type-34 target
	// value of 4 marks the partial-2 row and sets state to 2.
	private void initialiseListView() {
		this.favoriteCommandObjects.clear();

		FavoriteCommandObject favoriteCommandObjectPartialActive = new FavoriteCommandObject();
		favoriteCommandObjectPartialActive.setId(1);
		favoriteCommandObjectPartialActive.setDescription(this.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
		favoriteCommandObjectPartialActive.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObjectPartialActive);

		FavoriteCommandObject favoriteCommandObjectPartialActiveTwo = new FavoriteCommandObject();
		favoriteCommandObjectPartialActiveTwo.setId(2);
		favoriteCommandObjectPartialActiveTwo.setDescription(this.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
		favoriteCommandObjectPartialActiveTwo.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObjectPartialActiveTwo);

		FavoriteCommandObject favoriteCommandObjectArmGroup = new FavoriteCommandObject();
		favoriteCommandObjectArmGroup.setId(3);
		favoriteCommandObjectArmGroup.setDescription(this.getString(R.string.DEVICES_ALARM_PANEL_DETAIL_ARM_GROUPS));
		favoriteCommandObjectArmGroup.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObjectArmGroup);

		FavoriteCommandObject favoriteCommandObjectDisarmGroup = new FavoriteCommandObject();
		favoriteCommandObjectDisarmGroup.setId(4);
		favoriteCommandObjectDisarmGroup.setDescription(this.getString(R.string.DEVICES_ALARM_PANEL_DETAIL_DISARM_GROUPS));
		favoriteCommandObjectDisarmGroup.setGroupSize(this.groupSize);

		// The disarm row is offered only in the favorite modes. In direct mode the list has four
		// groups, so presence moves from position 4 to position 3.
		if (this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") || this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
			this.favoriteCommandObjects.add(favoriteCommandObjectDisarmGroup);
		}

		FavoriteCommandObject favoriteCommandObjectPresence = new FavoriteCommandObject();
		favoriteCommandObjectPresence.setId(5);
		favoriteCommandObjectPresence.setDescription(this.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
		favoriteCommandObjectPresence.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObjectPresence);

		// Read before the favorite branches, because they compare the first stored action against
		// this attribute's ID.
		Attribute systemStateAttribute = this.node != null ? Functions.getSpecialAttribute(this.node, 34) : null;
		HomeegramActionAttribute homeegramActionAttribute = null;
		// The favorite branches set this to false. While it stays true, the live attribute decides
		// the selection below.
		boolean useSystemState = true;

		// favorite commands are preselected from their stored homeegram, never from the current system state
		if (this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
			useSystemState = false;
			// The first matching homeegram that has at least one action decides; matching
			// homeegrams without actions are skipped and the loop goes on. If its first action
			// targets an attribute other than the type-34 one, it counts as a group command: value
			// 0 marks disarm (state 4), and any other value marks arm (state 3). If the first
			// action targets the type-34 attribute, that action is kept for the value switch
			// below.
			for (Homeegram tempHomeegram : this.apiLocalData.getHomeegrams()) {
				if (tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
					if (tempHomeegram.getHomeegramActionAttributes().size() > 0) {
						if (tempHomeegram.getHomeegramActionAttributes().get(0).getAttributeID() != systemStateAttribute.getAttributeID()) {
							try {
								if (tempHomeegram.getHomeegramActionAttributes().get(0).getValue() == 0) {
									favoriteCommandObjectDisarmGroup.setBeforeClicked(true);
									this.state = favoriteCommandObjectDisarmGroup.getId();
								} else {
									favoriteCommandObjectArmGroup.setBeforeClicked(true);
									this.state = favoriteCommandObjectArmGroup.getId();
								}
							} catch (Exception e) {
								favoriteCommandObjectArmGroup.setBeforeClicked(true);
								this.state = favoriteCommandObjectArmGroup.getId();
							}
						} else {
							homeegramActionAttribute = tempHomeegram.getHomeegramActionAttributes().get(0);
						}
						break;
					}
				}
			}
		} else if (this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
			useSystemState = false;
			// Same decision as the favorite-one loop, but matching the favorite-two image.
			for (Homeegram tempHomeegram : this.apiLocalData.getHomeegrams()) {
				if (tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
					if (tempHomeegram.getHomeegramActionAttributes().size() > 0) {
						if (tempHomeegram.getHomeegramActionAttributes().get(0).getAttributeID() != systemStateAttribute.getAttributeID()) {
							try {
								if (tempHomeegram.getHomeegramActionAttributes().get(0).getValue() == 0) {
									favoriteCommandObjectDisarmGroup.setBeforeClicked(true);
									this.state = favoriteCommandObjectDisarmGroup.getId();
								} else {
									favoriteCommandObjectArmGroup.setBeforeClicked(true);
									this.state = favoriteCommandObjectArmGroup.getId();
								}
							} catch (Exception e) {
								favoriteCommandObjectArmGroup.setBeforeClicked(true);
								this.state = favoriteCommandObjectArmGroup.getId();
							}
						} else {
							homeegramActionAttribute = tempHomeegram.getHomeegramActionAttributes().get(0);
						}
						break;
					}
				}
			}
		}

		// Maps the live target value to a row: 2 is presence, 3 is partial 1, 4 is partial 2 and 5
		// is arm groups. Any other value, such as 0 or 1, leaves every row unmarked and state
		// unchanged.
		if (systemStateAttribute != null && useSystemState) {
			switch ((int) systemStateAttribute.getTargetValue()) {
				case 2: {
					favoriteCommandObjectPresence.setBeforeClicked(true);
					this.state = favoriteCommandObjectPresence.getId();
					break;
				}
				case 3: {
					favoriteCommandObjectPartialActive.setBeforeClicked(true);
					this.state = favoriteCommandObjectPartialActive.getId();
					break;
				}
				case 4: {
					favoriteCommandObjectPartialActiveTwo.setBeforeClicked(true);
					this.state = favoriteCommandObjectPartialActiveTwo.getId();
					break;
				}
				case 5: {
					favoriteCommandObjectArmGroup.setBeforeClicked(true);
					this.state = favoriteCommandObjectArmGroup.getId();
					break;
				}
			}
		} else if (homeegramActionAttribute != null) {
			// Same mapping, applied to the value of a stored type-34 action in the favorite modes.
			// For example, a stored value of 3 marks partial 1 and sets state to 1.
			switch ((int) homeegramActionAttribute.getValue()) {
				case 2: {
					favoriteCommandObjectPresence.setBeforeClicked(true);
					this.state = favoriteCommandObjectPresence.getId();
					break;
				}
				case 3: {
					favoriteCommandObjectPartialActive.setBeforeClicked(true);
					this.state = favoriteCommandObjectPartialActive.getId();
					break;
				}
				case 4: {
					favoriteCommandObjectPartialActiveTwo.setBeforeClicked(true);
					this.state = favoriteCommandObjectPartialActiveTwo.getId();
					break;
				}
				case 5: {
					favoriteCommandObjectArmGroup.setBeforeClicked(true);
					this.state = favoriteCommandObjectArmGroup.getId();
					break;
				}
			}
		}

		// The views and listeners are created only once. On later resumes the adapter sees the
		// refilled list through notifyDataSetChanged.
		if (this.favoriteCommandAdapter == null) {
			this.favoriteCommandAdapter = new CustomExpandableListAdapterAlarmPanleFavoriteCommand(this, R.layout.list_nodes_row_without_expandet, this.favoriteCommandObjects);
			this.myExpList = (ExpandableListView) this.findViewById(R.id.favorite_command_list);

			this.inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against the list with attachToRoot set to false gives the footer the right
			// layout parameters; addFooterView is what attaches it.
			View footerView = this.inflater.inflate(R.layout.create_favorite_command_footer, this.myExpList, false);

			this.myExpList.addFooterView(footerView);

			// The footer button calls the save path with the currently selected row id and the
			// screen mode.
			Button deviceRemoveBtn = (Button) footerView.findViewById(R.id.set_state_button);
			deviceRemoveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CreateFavoriteCommandScreen.this.saveFavoritCommandOrSystemState(CreateFavoriteCommandScreen.this.state, CreateFavoriteCommandScreen.this.type);
				}
			});

			if (this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
				// In the favorite modes an editable name header is added. It is added as not
				// selectable, so it does not act as a list row.
				View headerView = this.inflater.inflate(R.layout.create_favorite_command_header, this.myExpList, false);
				this.exp_header_row_text = (EditText) headerView.findViewById(R.id.create_favorite_command_header_text);

				this.myExpList.addHeaderView(headerView, null, false);

				// A stored favorite that has actions shows its decoded name; otherwise the default
				// title for that slot is used.
				if (this.homeegram == null || this.homeegram.getHomeegramActionAttributes().size() <= 0) {
					this.exp_header_row_text.setText(this.getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_1));
				} else {
					if (this.homeegram.getHomeegramActionAttributes().size() > 0) {
						this.exp_header_row_text.setText(Functions.decodeUTF(this.homeegram.getName()));
					}
				}
				deviceRemoveBtn.setText(R.string.FAVORITE_COMMAND_SAVE_BTN);
			} else if (this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
				// The second slot gets the same header and save label as the first, with its own
				// default title.
				View headerView = this.inflater.inflate(R.layout.create_favorite_command_header, this.myExpList, false);
				this.exp_header_row_text = (EditText) headerView.findViewById(R.id.create_favorite_command_header_text);

				this.myExpList.addHeaderView(headerView, null, false);

				if (this.homeegram == null || this.homeegram.getHomeegramActionAttributes().size() <= 0) {
					this.exp_header_row_text.setText(this.getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_2));
				} else {
					if (this.homeegram.getHomeegramActionAttributes().size() > 0) {
						this.exp_header_row_text.setText(Functions.decodeUTF(this.homeegram.getName()));
					}
				}
				deviceRemoveBtn.setText(R.string.FAVORITE_COMMAND_SAVE_BTN);
			} else {
				deviceRemoveBtn.setText(R.string.MODIFY_SYSTEM_STATE_SAVE_BTN);
			}
			this.myExpList.setAdapter(this.favoriteCommandAdapter);

			// A repeat click on the row that is both selected and last expanded returns true. This
			// consumes the click and keeps the row selected and open. Otherwise every other row is
			// unselected, this row's selection is toggled, and state follows it: the row's id, or
			// 0 when toggled off. Returning false lets the list expand or collapse the group as
			// usual.
			this.myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					FavoriteCommandObject object = CreateFavoriteCommandScreen.this.favoriteCommandObjects.get(groupPosition);

					if (groupPosition == CreateFavoriteCommandScreen.this.lastClickedExpandableViewPosition) {
						if (object.isBeforeClicked()) {
							return true;
						}
					}

					for (FavoriteCommandObject tempObjcet : CreateFavoriteCommandScreen.this.favoriteCommandObjects) {
						if (tempObjcet.getId() != object.getId()) {
							tempObjcet.setBeforeClicked(false);
						}
					}

					if (object.isBeforeClicked()) {
						object.setBeforeClicked(false);
						CreateFavoriteCommandScreen.this.state = 0;
					} else {
						object.setBeforeClicked(true);
						CreateFavoriteCommandScreen.this.state = object.getId();
					}
					return false;
				}
			});

			// Keeps at most one group open: opening a different group collapses the previous one.
			this.myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				public void onGroupExpand(int groupPosition) {
					if (groupPosition != CreateFavoriteCommandScreen.this.lastClickedExpandableViewPosition) {
						CreateFavoriteCommandScreen.this.myExpList.collapseGroup(CreateFavoriteCommandScreen.this.lastClickedExpandableViewPosition);
					}
					CreateFavoriteCommandScreen.this.lastClickedExpandableViewPosition = groupPosition;
				}
			});

			// Opens the preselected arm or disarm row. Position 3 is only reached in the favorite
			// modes, where the disarm row sits at that position.
			if (favoriteCommandObjectArmGroup.isBeforeClicked()) {
				this.myExpList.expandGroup(2);
			} else if (favoriteCommandObjectDisarmGroup.isBeforeClicked()) {
				this.myExpList.expandGroup(3);
			}
		} else {
			this.favoriteCommandAdapter.notifyDataSetChanged();
		}
	}

	// In the favorite modes it collects the actions for the chosen state and asks the server to
	// create a new hidden, active homeegram named from the header. The actions are sent only once
	// the receiver sees that homeegram come back. In direct mode it writes the live attributes at
	// once and closes the screen. With no node nothing happens and the screen stays open; the same
	// holds in favorite mode when state is 0.
	void saveFavoritCommandOrSystemState(int state, String type) {
		Attribute modifyGroupAttribute = new Attribute();
		this.addAttributes.clear();
		this.homeegramActionAttrinutes.clear();

		if (this.node != null) {
			if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") || type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
				// This local is sent only when groupSize is 0 in the group cases. Every other
				// branch builds its own Homeegram with the same name, image and flags.
				Homeegram homeegram = new Homeegram();
				homeegram.setVisible(0);
				homeegram.setActive(1);
				homeegram.setName(this.exp_header_row_text.getText().toString());

				if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
					homeegram.setImage("CAImageInovaFavoriteCommandOne");
				} else {
					homeegram.setImage("CAImageInovaFavoriteCommandTwo");
				}

				// Row ids map to stored actions: 1 sets the type-34 attribute to 3, 2 sets it to 4
				// and 5 sets it to 2. Ids 3 and 4 store one action per active group, with value 1
				// or 0.
				switch (state) {
					case 1: {
						// Only the attribute and node IDs of this copy are used, to address the
						// stored action.
						Attribute systemStateAttribute = Functions.getSpecialAttribute(this.node, 34).getDeepValueCopy();

						HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();
						homeegramActionAttribute.setAttributeID(systemStateAttribute.getAttributeID());
						homeegramActionAttribute.setNodeID(systemStateAttribute.getNodeID());
						homeegramActionAttribute.setValue(3);
						this.homeegramActionAttrinutes.add(homeegramActionAttribute);

						Homeegram tempHomeegram = new Homeegram();
						tempHomeegram.setActive(1);
						tempHomeegram.setVisible(0);

						if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
							tempHomeegram.setName(this.exp_header_row_text.getText().toString());
							tempHomeegram.setImage("CAImageInovaFavoriteCommandOne");
						} else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
							tempHomeegram.setName(this.exp_header_row_text.getText().toString());
							tempHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
						}
						// The homeegram goes out without actions. isHomeegramAddingStarted lets
						// the receiver attach them once the server reports the new homeegram.
						this.apiCoreCommunication.addHomeegram(tempHomeegram, this.welveraSettings.isSimulationMode);

						this.isHomeegramAddingStarted = true;
						break;
					}
					case 2: {
						Attribute systemStateAttribute = Functions.getSpecialAttribute(this.node, 34).getDeepValueCopy();

						HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();
						homeegramActionAttribute.setAttributeID(systemStateAttribute.getAttributeID());
						homeegramActionAttribute.setNodeID(systemStateAttribute.getNodeID());
						homeegramActionAttribute.setValue(4);
						this.homeegramActionAttrinutes.add(homeegramActionAttribute);

						Homeegram tempHomeegram = new Homeegram();
						tempHomeegram.setActive(1);
						tempHomeegram.setVisible(0);

						if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
							tempHomeegram.setName(this.exp_header_row_text.getText().toString());
							tempHomeegram.setImage("CAImageInovaFavoriteCommandOne");
						} else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
							tempHomeegram.setName(this.exp_header_row_text.getText().toString());
							tempHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
						}
						this.apiCoreCommunication.addHomeegram(tempHomeegram, this.welveraSettings.isSimulationMode);
						this.isHomeegramAddingStarted = true;
						break;
					}
					// Each pass adds an action with value 1 for group x+1 if that group is active;
					// the else-if chain can only match the group whose index equals x. Example:
					// groupSize 3 with groups 1 and 3 active yields actions for instances 0 and 2.
					// Group 4 is skipped even if active, because x never reaches 3.
					case 3: {
						Homeegram tempHomeegram = homeegram;

						for (int x = 0; x < this.groupSize; x++) {
							if (this.group1Active && x == 0 && state == 3) {
								Attribute groupAttribute1 = Functions.getSpecialAttribute(this.node, 35, 0).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute1 = new HomeegramActionAttribute();
								homeegramActionAttribute1.setAttributeID(groupAttribute1.getAttributeID());
								homeegramActionAttribute1.setNodeID(groupAttribute1.getNodeID());
								homeegramActionAttribute1.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute1);
							} else if (this.group2Active && x == 1 && state == 3) {
								Attribute groupAttribute2 = Functions.getSpecialAttribute(this.node, 35, 1).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute2 = new HomeegramActionAttribute();
								homeegramActionAttribute2.setAttributeID(groupAttribute2.getAttributeID());
								homeegramActionAttribute2.setNodeID(groupAttribute2.getNodeID());
								homeegramActionAttribute2.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute2);
							} else if (this.group3Active && x == 2 && state == 3) {
								Attribute groupAttribute3 = Functions.getSpecialAttribute(this.node, 35, 2).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute3 = new HomeegramActionAttribute();
								homeegramActionAttribute3.setAttributeID(groupAttribute3.getAttributeID());
								homeegramActionAttribute3.setNodeID(groupAttribute3.getNodeID());
								homeegramActionAttribute3.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute3);
							} else if (this.group4Active && x == 3 && state == 3) {
								Attribute groupAttribute4 = Functions.getSpecialAttribute(this.node, 35, 3).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute4 = new HomeegramActionAttribute();
								homeegramActionAttribute4.setAttributeID(groupAttribute4.getAttributeID());
								homeegramActionAttribute4.setNodeID(groupAttribute4.getNodeID());
								homeegramActionAttribute4.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute4);
							} else if (this.group5Active && x == 4 && state == 3) {
								Attribute groupAttribute5 = Functions.getSpecialAttribute(this.node, 35, 4).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute5 = new HomeegramActionAttribute();
								homeegramActionAttribute5.setAttributeID(groupAttribute5.getAttributeID());
								homeegramActionAttribute5.setNodeID(groupAttribute5.getNodeID());
								homeegramActionAttribute5.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute5);
							} else if (this.group6Active && x == 5 && state == 3) {
								Attribute groupAttribute6 = Functions.getSpecialAttribute(this.node, 35, 5).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute6 = new HomeegramActionAttribute();
								homeegramActionAttribute6.setAttributeID(groupAttribute6.getAttributeID());
								homeegramActionAttribute6.setNodeID(groupAttribute6.getNodeID());
								homeegramActionAttribute6.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute6);
							} else if (this.group7Active && x == 6 && state == 3) {
								Attribute groupAttribute7 = Functions.getSpecialAttribute(this.node, 35, 6).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute7 = new HomeegramActionAttribute();
								homeegramActionAttribute7.setAttributeID(groupAttribute7.getAttributeID());
								homeegramActionAttribute7.setNodeID(groupAttribute7.getNodeID());
								homeegramActionAttribute7.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute7);
							} else if (this.group8Active && x == 7 && state == 3) {
								Attribute groupAttribute8 = Functions.getSpecialAttribute(this.node, 35, 7).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute8 = new HomeegramActionAttribute();
								homeegramActionAttribute8.setAttributeID(groupAttribute8.getAttributeID());
								homeegramActionAttribute8.setNodeID(groupAttribute8.getNodeID());
								homeegramActionAttribute8.setValue(1);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute8);
							}

							// A fresh Homeegram is built on every pass, so the one sent is the
							// last pass's. Only when groupSize is 0 does the loop not run, and
							// then the local homeegram built above is sent instead.
							tempHomeegram = new Homeegram();
							tempHomeegram.setActive(1);
							tempHomeegram.setVisible(0);

							if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
								tempHomeegram.setName(this.exp_header_row_text.getText().toString());
								tempHomeegram.setImage("CAImageInovaFavoriteCommandOne");
							} else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
								tempHomeegram.setName(this.exp_header_row_text.getText().toString());
								tempHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
							}
						}
						this.apiCoreCommunication.addHomeegram(tempHomeegram, this.welveraSettings.isSimulationMode);
						this.isHomeegramAddingStarted = true;
						break;
					}
					// Same as the arm case, but every active group gets value 0, so the stored
					// favorite disarms those groups.
					case 4: {
						Homeegram tempHomeegram = homeegram;

						for (int x = 0; x < this.groupSize; x++) {
							if (this.group1Active && x == 0 && state == 4) {
								Attribute groupAttribute1 = Functions.getSpecialAttribute(this.node, 35, 0).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute1 = new HomeegramActionAttribute();
								homeegramActionAttribute1.setAttributeID(groupAttribute1.getAttributeID());
								homeegramActionAttribute1.setNodeID(groupAttribute1.getNodeID());
								homeegramActionAttribute1.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute1);
							} else if (this.group2Active && x == 1 && state == 4) {
								Attribute groupAttribute2 = Functions.getSpecialAttribute(this.node, 35, 1).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute2 = new HomeegramActionAttribute();
								homeegramActionAttribute2.setAttributeID(groupAttribute2.getAttributeID());
								homeegramActionAttribute2.setNodeID(groupAttribute2.getNodeID());
								homeegramActionAttribute2.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute2);
							} else if (this.group3Active && x == 2 && state == 4) {
								Attribute groupAttribute3 = Functions.getSpecialAttribute(this.node, 35, 2).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute3 = new HomeegramActionAttribute();
								homeegramActionAttribute3.setAttributeID(groupAttribute3.getAttributeID());
								homeegramActionAttribute3.setNodeID(groupAttribute3.getNodeID());
								homeegramActionAttribute3.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute3);
							} else if (this.group4Active && x == 3 && state == 4) {
								Attribute groupAttribute4 = Functions.getSpecialAttribute(this.node, 35, 3).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute4 = new HomeegramActionAttribute();
								homeegramActionAttribute4.setAttributeID(groupAttribute4.getAttributeID());
								homeegramActionAttribute4.setNodeID(groupAttribute4.getNodeID());
								homeegramActionAttribute4.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute4);
							} else if (this.group5Active && x == 4 && state == 4) {
								Attribute groupAttribute5 = Functions.getSpecialAttribute(this.node, 35, 4).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute5 = new HomeegramActionAttribute();
								homeegramActionAttribute5.setAttributeID(groupAttribute5.getAttributeID());
								homeegramActionAttribute5.setNodeID(groupAttribute5.getNodeID());
								homeegramActionAttribute5.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute5);
							} else if (this.group6Active && x == 5 && state == 4) {
								Attribute groupAttribute6 = Functions.getSpecialAttribute(this.node, 35, 5).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute6 = new HomeegramActionAttribute();
								homeegramActionAttribute6.setAttributeID(groupAttribute6.getAttributeID());
								homeegramActionAttribute6.setNodeID(groupAttribute6.getNodeID());
								homeegramActionAttribute6.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute6);
							} else if (this.group7Active && x == 6 && state == 4) {
								Attribute groupAttribute7 = Functions.getSpecialAttribute(this.node, 35, 6).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute7 = new HomeegramActionAttribute();
								homeegramActionAttribute7.setAttributeID(groupAttribute7.getAttributeID());
								homeegramActionAttribute7.setNodeID(groupAttribute7.getNodeID());
								homeegramActionAttribute7.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute7);
							} else if (this.group8Active && x == 7 && state == 4) {
								Attribute groupAttribute8 = Functions.getSpecialAttribute(this.node, 35, 7).getDeepValueCopy();

								HomeegramActionAttribute homeegramActionAttribute8 = new HomeegramActionAttribute();
								homeegramActionAttribute8.setAttributeID(groupAttribute8.getAttributeID());
								homeegramActionAttribute8.setNodeID(groupAttribute8.getNodeID());
								homeegramActionAttribute8.setValue(0);
								this.homeegramActionAttrinutes.add(homeegramActionAttribute8);
							}
							tempHomeegram = new Homeegram();
							tempHomeegram.setActive(1);
							tempHomeegram.setVisible(0);

							if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
								tempHomeegram.setName(this.exp_header_row_text.getText().toString());
								tempHomeegram.setImage("CAImageInovaFavoriteCommandOne");
							} else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
								tempHomeegram.setName(this.exp_header_row_text.getText().toString());
								tempHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
							}
						}
						this.apiCoreCommunication.addHomeegram(tempHomeegram, this.welveraSettings.isSimulationMode);
						this.isHomeegramAddingStarted = true;
						break;
					}
					// Presence row: the stored action sets the type-34 attribute to 2.
					case 5: {
						Attribute systemStateAttribute = Functions.getSpecialAttribute(this.node, 34).getDeepValueCopy();

						HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();
						homeegramActionAttribute.setAttributeID(systemStateAttribute.getAttributeID());
						homeegramActionAttribute.setNodeID(systemStateAttribute.getNodeID());
						homeegramActionAttribute.setValue(2);
						this.homeegramActionAttrinutes.add(homeegramActionAttribute);

						Homeegram tempHomeegram = new Homeegram();
						tempHomeegram.setActive(1);
						tempHomeegram.setVisible(0);

						if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
							tempHomeegram.setName(this.exp_header_row_text.getText().toString());
							tempHomeegram.setImage("CAImageInovaFavoriteCommandOne");
						} else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
							tempHomeegram.setName(this.exp_header_row_text.getText().toString());
							tempHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
						}
						this.apiCoreCommunication.addHomeegram(tempHomeegram, this.welveraSettings.isSimulationMode);
						this.isHomeegramAddingStarted = true;
						break;
					}
				}
			} else {
				// getting systemstate Attribute
				switch (state) {
					// Direct mode, partial 1: the live type-34 attribute is sent with target 3. No
					// confirmation is awaited before the screen closes below.
					case 1: {
						Attribute tempAttribute = Functions.getSpecialAttribute(this.node, 34);
						tempAttribute.setTargetValue(3);
						this.apiCoreCommunication.updateAttribute(tempAttribute, this.welveraSettings.isSimulationMode);
						break;
					}
					case 2: {
						Attribute tempAttribute = Functions.getSpecialAttribute(this.node, 34);
						tempAttribute.setTargetValue(4);
						this.apiCoreCommunication.updateAttribute(tempAttribute, this.welveraSettings.isSimulationMode);
						break;
					}
					// Only groups whose desired flag differs from the value loaded in onCreate are
					// sent. Each goes as a copy whose target is the flag converted to an int.
					case 3: {
						ArrayList<Attribute> changedAttributes = new ArrayList<Attribute>();
						if (this.group1Active != this.group1ActiveOldState) {
							Attribute groupAttribute1 = Functions.getSpecialAttribute(this.node, 35, 0).getDeepValueCopy();
							groupAttribute1.setTargetValue(Functions.booleanToIntReturnInt(this.group1Active));
							changedAttributes.add(groupAttribute1);
						}

						if (this.group2Active != this.group2ActiveOldState) {
							Attribute groupAttribute2 = Functions.getSpecialAttribute(this.node, 35, 1).getDeepValueCopy();
							groupAttribute2.setTargetValue(Functions.booleanToIntReturnInt(this.group2Active));
							changedAttributes.add(groupAttribute2);
						}

						if (this.group3Active != this.group3ActiveOldState) {
							Attribute groupAttribute3 = Functions.getSpecialAttribute(this.node, 35, 2).getDeepValueCopy();
							groupAttribute3.setTargetValue(Functions.booleanToIntReturnInt(this.group3Active));
							changedAttributes.add(groupAttribute3);
						}

						if (this.group4Active != this.group4ActiveOldState) {
							Attribute groupAttribute4 = Functions.getSpecialAttribute(this.node, 35, 3).getDeepValueCopy();
							groupAttribute4.setTargetValue(Functions.booleanToIntReturnInt(this.group4Active));
							changedAttributes.add(groupAttribute4);
						}

						if (this.group5Active != this.group5ActiveOldState) {
							Attribute groupAttribute5 = Functions.getSpecialAttribute(this.node, 35, 4).getDeepValueCopy();
							groupAttribute5.setTargetValue(Functions.booleanToIntReturnInt(this.group5Active));
							changedAttributes.add(groupAttribute5);
						}

						if (this.group6Active != this.group6ActiveOldState) {
							Attribute groupAttribute6 = Functions.getSpecialAttribute(this.node, 35, 5).getDeepValueCopy();
							groupAttribute6.setTargetValue(Functions.booleanToIntReturnInt(this.group6Active));
							changedAttributes.add(groupAttribute6);
						}

						if (this.group7Active != this.group7ActiveOldState) {
							Attribute groupAttribute7 = Functions.getSpecialAttribute(this.node, 35, 6).getDeepValueCopy();
							groupAttribute7.setTargetValue(Functions.booleanToIntReturnInt(this.group7Active));
							changedAttributes.add(groupAttribute7);
						}

						if (this.group8Active != this.group8ActiveOldState) {
							Attribute groupAttribute8 = Functions.getSpecialAttribute(this.node, 35, 7).getDeepValueCopy();
							groupAttribute8.setTargetValue(Functions.booleanToIntReturnInt(this.group8Active));
							changedAttributes.add(groupAttribute8);
						}

						// Groups being switched on are sent before groups being switched off.
						// Example: group 1 turned on and group 2 turned off sends group 1's update
						// first. A target other than 0 or 1 would be dropped by both passes.
						ArrayList<Attribute> sortedAttributes = new ArrayList<Attribute>();

						for (Attribute tempAttribute : changedAttributes) {
							if (tempAttribute.getTargetValue() == 1) {
								sortedAttributes.add(tempAttribute);
							}
						}

						for (Attribute tempAttribute : changedAttributes) {
							if (tempAttribute.getTargetValue() == 0) {
								sortedAttributes.add(tempAttribute);
							}
						}

						for (Attribute tempAttribute : sortedAttributes) {
							this.apiCoreCommunication.updateAttribute(tempAttribute, this.welveraSettings.isSimulationMode);
						}

						break;
					}
					case 5: {
						Attribute tempAttribute = Functions.getSpecialAttribute(this.node, 34);
						tempAttribute.setTargetValue(2);
						this.apiCoreCommunication.updateAttribute(tempAttribute, this.welveraSettings.isSimulationMode);
						break;
					}
					// Covers 0 (nothing selected) and 4, since the disarm row does not exist in
					// direct mode. Nothing is sent, but the screen still closes.
					default: {
						break;
					}
				}
				// Direct mode always closes here after sending. The favorite modes close from the
				// receiver instead.
				this.finish();
				this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			}
		}
	}

	// Listens for websocket broadcasts. Only payload messages matter, and only while a favorite is
	// being created. Any exception, such as from missing extras, is caught and ignored, so the
	// broadcast is simply dropped.
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) { // check that it is the intent from android websockets

					// find out which type of message we have

					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN)) {
						System.out.println();
					}
					// on close message
					else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)) {

					}
					// payload messages
					else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

						// Payload messages that arrive before a save, or after one has completed,
						// are ignored.
						if (CreateFavoriteCommandScreen.this.isHomeegramAddingStarted) {
							// Only payloads that getWebsocketMessageType reports as 12 are parsed
							// into a homeegram below; other payloads are skipped.
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
							// homeegram message
							if (CreateFavoriteCommandScreen.this.apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 12) {

								Homeegram tempHomeegram = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

								// The arriving homeegram is accepted only if its image matches
								// this screen's favorite slot; one for the other slot is left
								// alone. No further check ties it to this screen's own request.
								if ((CreateFavoriteCommandScreen.this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") && tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) || (CreateFavoriteCommandScreen.this.type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo") && tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))) {

									// Links the new homeegram to the node, using the ID the server
									// assigned.
									CreateFavoriteCommandScreen.this.relationship = new Relationship();
									CreateFavoriteCommandScreen.this.relationship.setHomeegrammID(tempHomeegram.getHomeegramID());
									CreateFavoriteCommandScreen.this.relationship.setNodeID(CreateFavoriteCommandScreen.this.node.getNodeID());

									CreateFavoriteCommandScreen.this.apiCoreCommunication.addRelationship(CreateFavoriteCommandScreen.this.relationship, CreateFavoriteCommandScreen.this.welveraSettings.isSimulationMode);

									ArrayList<HomeegramActionAttribute> sortedHomeegramActionAttributes = new ArrayList<HomeegramActionAttribute>();
									// For the group states the actions are ordered with value 1
									// before value 0; other states pass through in the order they
									// were gathered. Each group state stores a single value, so
									// both passes together keep every action.
									if (CreateFavoriteCommandScreen.this.state == 3 || CreateFavoriteCommandScreen.this.state == 4) {
										for (HomeegramActionAttribute tempHomeegramActionAttribute : CreateFavoriteCommandScreen.this.homeegramActionAttrinutes) {
											if (tempHomeegramActionAttribute.getValue() == 1.0f) {
												sortedHomeegramActionAttributes.add(tempHomeegramActionAttribute);
											}
										}

										for (HomeegramActionAttribute tempHomeegramActionAttribute : CreateFavoriteCommandScreen.this.homeegramActionAttrinutes) {
											if (tempHomeegramActionAttribute.getValue() == 0.0f) {
												sortedHomeegramActionAttributes.add(tempHomeegramActionAttribute);
											}
										}
									} else {
										sortedHomeegramActionAttributes.addAll(CreateFavoriteCommandScreen.this.homeegramActionAttrinutes);
									}

									for (HomeegramActionAttribute tempHomeegramActionAttribute : sortedHomeegramActionAttributes) {
										// Each action goes out as a copy, addressed to the
										// homeegram ID taken from the server's message.
										HomeegramActionAttribute copiedHomeegramActionAttribute = tempHomeegramActionAttribute.getDeepValueCopy();

										CreateFavoriteCommandScreen.this.apiCoreCommunication.addHomeegramActionAttribute(tempHomeegram.getHomeegramID(), copiedHomeegramActionAttribute, CreateFavoriteCommandScreen.this.welveraSettings.isSimulationMode);
									}

									// Every older homeegram with the same favorite image but a
									// different ID is removed, so only the new one is kept for
									// that slot.
									if (tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
										for (Homeegram tempHomeegram1 : CreateFavoriteCommandScreen.this.apiLocalData.getHomeegrams()) {
											if (tempHomeegram1.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
												if (tempHomeegram1.getHomeegramID() != tempHomeegram.getHomeegramID()) {
													CreateFavoriteCommandScreen.this.apiCoreCommunication.removeHomeegram(tempHomeegram1, CreateFavoriteCommandScreen.this.welveraSettings.isSimulationMode);
												}
											}
										}
									}

									if (tempHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
										for (Homeegram tempHomeegram1 : CreateFavoriteCommandScreen.this.apiLocalData.getHomeegrams()) {
											if (tempHomeegram1.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
												if (tempHomeegram1.getHomeegramID() != tempHomeegram.getHomeegramID()) {
													CreateFavoriteCommandScreen.this.apiCoreCommunication.removeHomeegram(tempHomeegram1, CreateFavoriteCommandScreen.this.welveraSettings.isSimulationMode);
												}
											}
										}
									}

									// Cleared before finishing, so a later payload for the same
									// image is ignored while the activity is still registered.
									CreateFavoriteCommandScreen.this.isHomeegramAddingStarted = false;

									CreateFavoriteCommandScreen.this.finish();
									CreateFavoriteCommandScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
								}
							}
						}
					}

					// exception messages
					else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)) {

					}
				}
			} catch (Exception e) {
				System.out.println();
			}
		}
	};

}
