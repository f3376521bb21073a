/*
 * Backs an expandable list of favorite command items: one group row per item, each with exactly
 * one child row. The group row shows the item's description and a selected or not-selected icon.
 * The child row shows either empty content or up to eight numbered alarm-panel group checkboxes,
 * as many as the item's group size. The checkboxes read and write the groupNActive flags of the
 * CreateFavoriteCommandScreen passed in as context, so ticked groups survive the child row being
 * rebuilt. Rows are inflated anew on every call, and ids come from position alone.
 */
package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.CreateFavoriteCommandScreen;
import com.welvera.koala.android.elements.FavoriteCommandObject;

import java.util.ArrayList;

public class CustomExpandableListAdapterAlarmPanleFavoriteCommand extends BaseExpandableListAdapter 
{
	/**
	 * Cast to CreateFavoriteCommandScreen by every checkbox listener and by the state restore. Any
	 * other context throws ClassCastException once a child row with groups is built or clicked.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied. Changes to the caller's list show up once the list view
	 * redraws from this adapter.
	 */
	private ArrayList<FavoriteCommandObject> items;

	public CustomExpandableListAdapterAlarmPanleFavoriteCommand(Context context, int resource, ArrayList<FavoriteCommandObject> items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Ignores childPosition and returns the group's item, since each group's single child
	 * describes that same item.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		return items.get(groupPosition);
	}

	/**
	 * The child position is always 0 here, so the id equals the group id. For example, group 3
	 * gives 3*1024+0 = 3072.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return groupPosition*1024+childPosition;
	}

	/**
	 * Builds a fresh child row on every call without reusing convertView. That is why the checkbox
	 * states must be restored from the screen's flags further down.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View view = null;
		// The child is the group's own item, so that item's id and group size decide the whole
		// row.
		final FavoriteCommandObject item = (FavoriteCommandObject) getChild(groupPosition, childPosition);

		// Items with id 1, 2 or 5 never show group checkboxes, whatever their group size.
		if (item.getId() == 1 || item.getId() == 2 || item.getId() == 5)
		{	
			// Show null content list
			view = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
		}
		else
		{
			// A group size of zero or less falls through to the empty-content row in the else
			// branch.
			if (item.getGroupSize() > 0)
			{
				// Show alarm panle group content
				view = inflater.inflate(R.layout.list_child_row_alarm_panel_groups, parent, false);

				// Get the UI elements container
				LinearLayout groupContainer1 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_1_layout);
				TextView txtGroup1 = (TextView) groupContainer1.findViewById(R.id.alarm_panel_group_1_text);
				// Each label's {{instance}} placeholder is replaced by its group number, so one
				// layout text yields the labels for groups 1 through 8.
				txtGroup1.setText(txtGroup1.getText().toString().replace("{{instance}}", String.valueOf(1)));

				LinearLayout groupContainer2 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_2_layout);
				TextView txtGroup2 = (TextView) groupContainer2.findViewById(R.id.alarm_panel_group_2_text);
				txtGroup2.setText(txtGroup2.getText().toString().replace("{{instance}}", String.valueOf(2)));

				LinearLayout groupContainer3 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_3_layout);
				TextView txtGroup3 = (TextView) groupContainer3.findViewById(R.id.alarm_panel_group_3_text);
				txtGroup3.setText(txtGroup3.getText().toString().replace("{{instance}}", String.valueOf(3)));

				LinearLayout groupContainer4 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_4_layout);
				TextView txtGroup4 = (TextView) groupContainer4.findViewById(R.id.alarm_panel_group_4_text);
				txtGroup4.setText(txtGroup4.getText().toString().replace("{{instance}}", String.valueOf(4)));

				LinearLayout groupContainer5 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_5_layout);
				TextView txtGroup5 = (TextView) groupContainer5.findViewById(R.id.alarm_panel_group_5_text);
				txtGroup5.setText(txtGroup5.getText().toString().replace("{{instance}}", String.valueOf(5)));

				LinearLayout groupContainer6 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_6_layout);
				TextView txtGroup6 = (TextView) groupContainer6.findViewById(R.id.alarm_panel_group_6_text);
				txtGroup6.setText(txtGroup6.getText().toString().replace("{{instance}}", String.valueOf(6)));

				LinearLayout groupContainer7 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_7_layout);
				TextView txtGroup7 = (TextView) groupContainer7.findViewById(R.id.alarm_panel_group_7_text);
				txtGroup7.setText(txtGroup7.getText().toString().replace("{{instance}}", String.valueOf(7)));

				LinearLayout groupContainer8 = (LinearLayout) view.findViewById(R.id.alarm_panel_group_8_layout);
				TextView txtGroup8 = (TextView) groupContainer8.findViewById(R.id.alarm_panel_group_8_text);
				txtGroup8.setText(txtGroup8.getText().toString().replace("{{instance}}", String.valueOf(8)));

				// Set on click listener
				final CheckBox chb1 = (CheckBox) groupContainer1.findViewById(R.id.alarm_panel_group_1);
				// Each click writes the checkbox state straight into the screen's flag. These
				// listeners are attached before the switch below, but setChecked does not fire an
				// OnClickListener, so restoring state does not write back.
				chb1.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb1.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group1Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group1Active = false;
							}
						}

					}
				); 

				final CheckBox chb2 = (CheckBox) groupContainer2.findViewById(R.id.alarm_panel_group_2);
				chb2.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb2.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group2Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group2Active = false;
							}
						}

					}
				); 

				final CheckBox chb3 = (CheckBox) groupContainer3.findViewById(R.id.alarm_panel_group_3);
				chb3.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb3.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group3Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group3Active = false;
							}
						}

					}
				); 

				final CheckBox chb4 = (CheckBox) groupContainer4.findViewById(R.id.alarm_panel_group_4);
				chb4.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb4.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group4Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group4Active = false;
							}
						}

					}
				); 

				final CheckBox chb5 = (CheckBox) groupContainer5.findViewById(R.id.alarm_panel_group_5);
				chb5.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb5.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group5Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group5Active = false;
							}
						}

					}
				); 

				final CheckBox chb6 = (CheckBox) groupContainer6.findViewById(R.id.alarm_panel_group_6);
				chb6.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb6.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group6Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group6Active = false;
							}
						}

					}
				); 

				final CheckBox chb7 = (CheckBox) groupContainer7.findViewById(R.id.alarm_panel_group_7);
				chb7.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb7.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group7Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group7Active = false;
							}
						}

					}
				); 

				final CheckBox chb8 = (CheckBox) groupContainer8.findViewById(R.id.alarm_panel_group_8);
				chb8.setOnClickListener
				(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							if (chb8.isChecked())
							{
								((CreateFavoriteCommandScreen)context).group8Active = true;
							}
							else
							{
								((CreateFavoriteCommandScreen)context).group8Active = false;
							}
						}

					}
				); 

				// Restores the first N checkboxes from the screen's flags and hides containers N+1
				// through 8. For size 3, groups 1 to 3 are synced and 4 to 8 are set GONE. A size
				// above 8 matches no case, which leaves all eight containers visible with the
				// layout's default check state.
				switch (item.getGroupSize())
				{
					// Size 1 syncs only the first checkbox and hides the other seven containers.
					case 1:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						// GONE rather than INVISIBLE, so hidden groups take no space in the row.
						groupContainer2.setVisibility(View.GONE);
						groupContainer3.setVisibility(View.GONE);
						groupContainer4.setVisibility(View.GONE);
						groupContainer5.setVisibility(View.GONE);
						groupContainer6.setVisibility(View.GONE);
						groupContainer7.setVisibility(View.GONE);
						groupContainer8.setVisibility(View.GONE);
						break;
					case 2:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group2Active)
						{
							chb2.setChecked(true);
						}
						else
						{
							chb2.setChecked(false);
						}
						groupContainer3.setVisibility(View.GONE);
						groupContainer4.setVisibility(View.GONE);
						groupContainer5.setVisibility(View.GONE);
						groupContainer6.setVisibility(View.GONE);
						groupContainer7.setVisibility(View.GONE);
						groupContainer8.setVisibility(View.GONE);
						break;
					case 3:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group2Active)
						{
							chb2.setChecked(true);
						}
						else
						{
							chb2.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group3Active)
						{
							chb3.setChecked(true);
						}
						else
						{
							chb3.setChecked(false);
						}
						groupContainer4.setVisibility(View.GONE);
						groupContainer5.setVisibility(View.GONE);
						groupContainer6.setVisibility(View.GONE);
						groupContainer7.setVisibility(View.GONE);
						groupContainer8.setVisibility(View.GONE);
						break;
					case 4:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group2Active)
						{
							chb2.setChecked(true);
						}
						else
						{
							chb2.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group3Active)
						{
							chb3.setChecked(true);
						}
						else
						{
							chb3.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group4Active)
						{
							chb4.setChecked(true);
						}
						else
						{
							chb4.setChecked(false);
						}
						groupContainer5.setVisibility(View.GONE);
						groupContainer6.setVisibility(View.GONE);
						groupContainer7.setVisibility(View.GONE);
						groupContainer8.setVisibility(View.GONE);
						break;
					case 5:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group2Active)
						{
							chb2.setChecked(true);
						}
						else
						{
							chb2.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group3Active)
						{
							chb3.setChecked(true);
						}
						else
						{
							chb3.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group4Active)
						{
							chb4.setChecked(true);
						}
						else
						{
							chb4.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group5Active)
						{
							chb5.setChecked(true);
						}
						else
						{
							chb5.setChecked(false);
						}
						groupContainer6.setVisibility(View.GONE);
						groupContainer7.setVisibility(View.GONE);
						groupContainer8.setVisibility(View.GONE);
						break;
					case 6:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group2Active)
						{
							chb2.setChecked(true);
						}
						else
						{
							chb2.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group3Active)
						{
							chb3.setChecked(true);
						}
						else
						{
							chb3.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group4Active)
						{
							chb4.setChecked(true);
						}
						else
						{
							chb4.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group5Active)
						{
							chb5.setChecked(true);
						}
						else
						{
							chb5.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group6Active)
						{
							chb6.setChecked(true);
						}
						else
						{
							chb6.setChecked(false);
						}
						groupContainer7.setVisibility(View.GONE);
						groupContainer8.setVisibility(View.GONE);
						break;
					case 7:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group2Active)
						{
							chb2.setChecked(true);
						}
						else
						{
							chb2.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group3Active)
						{
							chb3.setChecked(true);
						}
						else
						{
							chb3.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group4Active)
						{
							chb4.setChecked(true);
						}
						else
						{
							chb4.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group5Active)
						{
							chb5.setChecked(true);
						}
						else
						{
							chb5.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group6Active)
						{
							chb6.setChecked(true);
						}
						else
						{
							chb6.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group7Active)
						{
							chb7.setChecked(true);
						}
						else
						{
							chb7.setChecked(false);
						}
						groupContainer8.setVisibility(View.GONE);
						break;
					// All eight groups apply, so nothing is hidden.
					case 8:
						if (((CreateFavoriteCommandScreen)context).group1Active)
						{
							chb1.setChecked(true);
						}
						else
						{
							chb1.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group2Active)
						{
							chb2.setChecked(true);
						}
						else
						{
							chb2.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group3Active)
						{
							chb3.setChecked(true);
						}
						else
						{
							chb3.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group4Active)
						{
							chb4.setChecked(true);
						}
						else
						{
							chb4.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group5Active)
						{
							chb5.setChecked(true);
						}
						else
						{
							chb5.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group6Active)
						{
							chb6.setChecked(true);
						}
						else
						{
							chb6.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group7Active)
						{
							chb7.setChecked(true);
						}
						else
						{
							chb7.setChecked(false);
						}
						if (((CreateFavoriteCommandScreen)context).group8Active)
						{
							chb8.setChecked(true);
						}
						else
						{
							chb8.setChecked(false);
						}
						break;
				}

				// Clear al click listener
				if (view != null) 
				{
					// Clears any click and long-click listener on the row root, while the
					// checkboxes keep their own listeners.
					view.setOnClickListener(null);
					view.setOnLongClickListener(null);
				}
			}
			else
			{
				// Show null content list
				view = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
			}
		}

		// Always a freshly inflated row: every branch above inflates either the empty-content
		// layout or the group-checkbox layout.
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// Every group, with content or without, has exactly one child row, which is why getChild
		// can ignore childPosition.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) 
	{
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() 
	{
		// One group per list item, so an empty list shows no rows.
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
		// Spacing group ids by 1024 leaves room for child ids under the same scheme. These ids
		// follow position, so an item's id changes if items before it are inserted or removed.
		return groupPosition*1024;
	}

	/**
	 * Builds the group row: the item's description plus an icon showing whether it was selected
	 * before.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		final FavoriteCommandObject item = (FavoriteCommandObject) getGroup(groupPosition);
		// Inflated anew on every call, like the child rows.
		View view = inflater.inflate(R.layout.list_row_selectable_item, parent, false);
		TextView textView = (TextView) view.findViewById(R.id.list_row_selectable_item_text);
		ImageView iconView = (ImageView) view.findViewById(R.id.ist_row_selectable_item_icon);

		if (textView != null)
		{
			textView.setText(item.getDescription());
		}

		// isBeforeClicked picks between the selected and not-selected icon drawables.
		if (item.isBeforeClicked())
		{
			iconView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
		}
		else
		{
			iconView.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
		}

		// Gives the row view the item's own id, so code holding the row can tell which item it
		// shows.
		view.setId(item.getId());	    	
		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		// Tells the list that the ids from getGroupId and getChildId keep naming the same rows
		// across data changes, although they are computed from positions alone.
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) 
	{
		// Reports every child row as selectable, so the list dispatches child clicks for them.
		return true;
	}

}
