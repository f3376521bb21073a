package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.torvevan.smartphone.library.elements.Group;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

/**
 * Adapter for the group list.
 */
public class CustomExpandableListAdapterGroups extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<Group> items;
    private LayoutInflater inflater;
    SharedPreferences pref; //Object to read saved preferences

    /**
     * Default Constructor.
     *
     * @param context File context
     * @param items   ArrayList contains Groups
     */
    public CustomExpandableListAdapterGroups(Context context, ArrayList<Group> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    /**
     * Get child at the location passed.
     *
     * @param groupPosition Position of group
     * @param childPosition Position of child
     * @return Child at the position passed
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the Group itself rather than a separate object, because each group has
        // exactly one child row holding that Group's control.
        return items.get(groupPosition);
    }

    /**
     * Get child ID.
     *
     * @param groupPosition Position of group
     * @param childPosition Position of child
     * @return Child ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ID is groupPosition * 1024 + childPosition. For example, group 3, child 0 gives
        // 3072. IDs stay distinct only while childPosition is below 1024, and here only child 0
        // exists.
        return groupPosition * 1024 + childPosition;
    }

    /**
     * Get child view which includes group control element.
     *
     * @param groupPosition Position of group
     * @param childPosition Position of child
     * @param isLastChild   True if last child
     * @param convertView   Not used
     * @param parent        View parent
     * @return View with Group content
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView;
        Group item = (Group) getChild(groupPosition, childPosition);
        // A new row is built on every call. convertView is ignored and null is passed, so no view
        // is recycled.
        rowView = HelperFunctions.setGroupControlInExpandableListView(null, item, parent, true, context);
        return rowView;
    }

    /**
     * Return count of children, always 1.
     *
     * @param groupPosition Position of group
     * @return Child Count
     */

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Return group item at the given position.
     *
     * @param groupPosition Position of group
     * @return Group at the given position
     */
    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * Return count of groups.
     *
     * @return Group count
     */
    @Override
    public int getGroupCount() {
        return items.size();
    }

    /**
     * Get ID of group.
     *
     * @param groupPosition Root position of group
     * @return Group ID derived from the position
     */
    @Override
    public long getGroupId(int groupPosition) {
        // The ID comes from the position, so group 2 gets 2048.
        return groupPosition * 1024;
    }

    /**
     * Get group view.
     *
     * @param groupPosition Position of group
     * @param isExpanded    True if expanded
     * @param convertView   Not used
     * @param parent        View parent
     * @return View with Group content
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        Group item = (Group) getGroup(groupPosition);
        View rowView;

        // Categories 100, 101 and 102 get the layout with a detail icon. Every other category gets
        // the plain row.
        if ((item.getCategory() == 100) || (item.getCategory() == 101) || (item.getCategory() == 102)) {
            rowView = this.inflater.inflate(R.layout.list_group_row_without_expandet_with_detail_icon, parent, false);
        } else {
            rowView = this.inflater.inflate(R.layout.list_group_row_without_expand, parent, false);
        }

        // The row's view ID is the Group's own ID, not its list position.
        rowView.setId(item.getGroupID());
        HelperFunctions.setGroupIconInExpandableListAdapter(rowView, item, context);

        return rowView;
    }

    /**
     * Indicates whether the IDs are stable.
     *
     * @return whether the ids are stable across changes to the underlying data.
     */
    @Override
    public boolean hasStableIds() {
        // IDs are derived from positions, so an ID stays tied to a given Group only while the list
        // order is unchanged.
        return true;
    }

    /**
     * Check if any child is selectable.
     *
     * @param groupPosition Position of group
     * @param childPosition Position of child
     * @return the Child is always selectable, return true.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
