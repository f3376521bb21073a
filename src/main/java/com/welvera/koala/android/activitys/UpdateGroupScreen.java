/*
 * Loads the group named by the "groupId" extra, fills the name box, and copies the group's nodes
 * into the shared selection list. onResume shows that list as names, and the selection screen
 * edits it in between. Save sends the renamed copy only when the name differs. It then compares
 * the list with the stored members and sends one relationship removal or addition per difference.
 * Delete asks first, and every exit goes through close, which empties the shared list before
 * finishing.
 */
package com.welvera.koala.android.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Renames a group, changes its nodes through AddAndUpdateGroupSelectNodesScreen, or deletes it.
 * The members live in the shared list settings.selectedNodesInSelectNodesScreen, which starts as
 * the group's current nodes and is cleared on every way out.
 */
public class UpdateGroupScreen extends AppCompatActivity {

	WelveraSettings settings;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	Group group;
	EditText groupName;
	TextView nodesInGroupNameTV;
	AlertDialog alertDialogDelete;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_group_screen);

		settings = WelveraSettings.getSettingsRef();
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		// A missing "groupId" extra reads as 0.
		group = apiLocalData.getGroup(getIntent().getIntExtra("groupId", 0));

		settings.selectedNodesInSelectNodesScreen.clear();
		// Filled from the stored members, so the selection starts equal to them and a Save without
		// edits sends no relationship changes.
		settings.selectedNodesInSelectNodesScreen.addAll(apiLocalData.getAllNodesFromOneGroup(group.getGroupID()));

		groupName = (EditText) findViewById(R.id.update_group_screen_edittext);
		groupName.setText(Functions.decodeUTF(group.getGroupName()));

		nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
		nodesInGroupNameTV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getApplicationContext(), AddAndUpdateGroupSelectNodesScreen.class);
				// The selection screen gets only the id, while the nodes it edits stay in the
				// shared list.
				intent.putExtra("groupID", group.getGroupID());
				startActivity(intent);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			}
		});

		Button deleteButton = (Button) findViewById(R.id.deleteGroup);
		deleteButton.setText(R.string.GROUPS_EDIT_GROUP_DELETE_GROUP_BTN);
		deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showDeleteAlertDialog();
			}
		});

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
			actionBar.setTitle(getString(R.string.GROUPS_EDIT_GROUP_HEAD));
		}
	}

	/**
	 * Runs again when the node selection screen closes, so the member names follow the selection.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		String names = "";
		for (Node node : settings.selectedNodesInSelectNodesScreen)
		{
			// Names are joined with ", " between them: nodes "A" and "B" give "A, B".
			names += (names.length() == 0 ? "" : ", ") + Functions.decodeUTF(node.getName());
		}
		// An empty selection shows the empty-value text instead of a blank line.
		if (names.length() == 0)
		{
			names = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
		}
		nodesInGroupNameTV.setText(names);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// Up leaves without sending anything, so edits to the name and the selection are
				// dropped.
				close();
				break;
			}
			case R.id.action_item_text:
			{
				// The copy is sent, so the stored group changes only when the box answers.
				if (!TextUtils.equals(Functions.decodeUTF(group.getGroupName()), groupName.getText().toString()))
				{
					Group changedGroup = group.getDeepValueCopy();
					changedGroup.setGroupName(groupName.getText().toString());
					// The image goes out decoded, as the name does, since the new name is taken as
					// typed from the box.
					changedGroup.setGroupImage(Functions.decodeUTF(group.getGroupImage()));
					apiCoreCommunication.updateGroup(changedGroup, settings.isSimulationMode);
				}

				// Relationships of deselected nodes are removed, selected nodes without one get one;
				// the group's homeegram links (node 0) are no members and stay.
				List<Node> oldNodes = apiLocalData.getAllNodesFromOneGroup(group.getGroupID());
				for (Relationship relationship : new ArrayList<Relationship>(apiLocalData.getAllRelationshipsFromThisGroup(group.getGroupID())))
				{
					if (relationship.getNodeID() != 0 && !containsNode(settings.selectedNodesInSelectNodesScreen, relationship.getNodeID()))
					{
						apiCoreCommunication.removeRelationship(relationship, settings.isSimulationMode);
					}
				}
				// Example: with stored members 1 and 2 and selected 2 and 3, the relationship of
				// node 1 is removed, one for node 3 is added, and node 2 is left as it is.
				for (Node node : settings.selectedNodesInSelectNodesScreen)
				{
					if (!containsNode(oldNodes, node.getNodeID()))
					{
						Relationship relationship = new Relationship();
						relationship.setGroupID(group.getGroupID());
						relationship.setNodeID(node.getNodeID());
						apiCoreCommunication.addRelationship(relationship, settings.isSimulationMode);
					}
				}
				// close empties the shared list, which is done only after both loops above have
				// read it.
				close();
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Compares by node id only, so different Node objects for the same node match; an empty list
	 * gives false.
	 */
	private boolean containsNode(List<Node> nodes, int nodeID)
	{
		for (Node node : nodes)
		{
			if (node.getNodeID() == nodeID)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Every way out comes here, so the shared list never carries this group's selection into the
	 * next screen that uses it.
	 */
	private void close()
	{
		settings.selectedNodesInSelectNodesScreen.clear();
		finish();
		// There is no enter animation for the screen below; this one slides down.
		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	}

	public void showDeleteAlertDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Only Yes or No closes the dialog; tapping outside it or pressing Back does not.
		builder.setCancelable(false);
		builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		builder.setMessage(R.string.GROUPS_EDIT_GROUP_DELETE_GROUP_POP_UP_PARAGRAPH);
		builder.setPositiveButton(R.string.GENERAL_YES, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface aDialog, int aWhich)
			{
				// The box answers with the group list; the screen does not wait for it.
				apiCoreCommunication.removeGroup(group, settings.isSimulationMode);
				close();
			}
		});
		builder.setNegativeButton(R.string.GENERAL_NO, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface aDialog, int aWhich)
			{
				alertDialogDelete.dismiss();
			}
		});
		// Kept in a field so the No button can dismiss it.
		alertDialogDelete = builder.create();
		alertDialogDelete.show();
	}
}
