package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

/**
 * Adapter for the favorites screen.
 */
public class CustomExpandableListAdapterNodeFavorites extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Node> items;
    private LayoutInflater inflater;

    /**
     * Default constructor.
     *
     * @param context File Context
     * @param stringId Not used
     * @param items ArrayList with Node content
     */
    public CustomExpandableListAdapterNodeFavorites(Context context, int stringId, ArrayList<Node> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Return passed Node at a given position.
     *
     * @param groupPosition Position of Node
     * @param childPosition Not used
     * @return Node
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the Node itself, shown as the group's single control row.
        return items.get(groupPosition);
    }

    /**
     * Return child ID.
     *
     * @param groupPosition Position of Node
     * @param childPosition Position of child
     * @return Child ID derived from the positions
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition * 1024 + childPosition;
    }

    /**
     * Return view which contains node content.
     *
     * @param groupPosition Position of Node
     * @param childPosition Not used
     * @param isLastChild Not used
     * @param convertView Not used
     * @param parent View parent
     * @return View for ExpandableListView Rows.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View rowView;

        Node node = (Node) getChild(groupPosition, childPosition);

        // A node with protocol 12 is shown only if at least one cube has type 12.
        boolean deviceIsABubendorffKeyModul = (node.getProtocol() == 12);
        boolean hasBubendorffCube = false;

        ArrayList<Cube> cubeList = APILocalData.getAPILocalDataReference(context).getHomeeSettings().getCubes();
        // The loop continues after a match, but the result is the same once one cube matches.
        for(Cube cube : cubeList){
            if(cube.getType() == 12){
                hasBubendorffCube = true;
            }
        }

        if(deviceIsABubendorffKeyModul && !hasBubendorffCube){
            rowView = this.inflater.inflate(R.layout.list_child_row_null_content, parent, false);

            // The toast is raised every time this child view is built, so it repeats on each
            // expand or redraw.
            Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE),Toast.LENGTH_SHORT).show();

        } else {

            // The helper may return null, so the check is needed. Click and long-click listeners
            // are cleared, so tapping the row itself does nothing on this screen.
            rowView = HelperFunctions.setRowControlInExpandableListView(null, node, true, parent, true, context);
            if (rowView != null) {

                rowView.setOnClickListener(null);
                rowView.setOnLongClickListener(null);
            }
        }

        return rowView;
    }

    /**
     * Return child count, always 1.
     *
     * @param groupPosition Position of Node
     * @return Child count
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Return group at the given position.
     *
     * @param groupPosition Position of Node
     * @return Group
     */
    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * Return group count.
     *
     * @return Group count
     */
    @Override
    public int getGroupCount() {
        return items.size();
    }

    /**
     * Return ID of group.
     *
     * @param groupPosition Position of Node
     * @return Group ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition * 1024;
    }

    /**
     * Return view which contains node content.
     *
     * @param groupPosition Position of Node
     * @param isExpanded Is expanded
     * @param convertView Not used
     * @param parent View parent
     * @return View for ExpandableListView Rows.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View rowView;
        Node node = (Node) getGroup(groupPosition);

        // A node ID of -1 marks a placeholder entry and gets the empty-text layout instead of a
        // control row.
        if(node.getNodeID() == -1){

            rowView = this.inflater.inflate(R.layout.list_empty_text_row, parent, false);

            TextView mTxt = rowView.findViewById(R.id.list_row_text);
            rowView.setId(node.getNodeID());

        } else if((node.getProfile() == 5000)||(node.getProfile() == 5010)||(node.getProfile() == 5011)){

            // Profile 5000 uses the progress-bar layout, while 5010 and 5011 use the
            // image-detector layout. Both layouts must contain R.id.progressbar, or the next lines
            // fail.
            if (node.getProfile() == 5000) {
                rowView = this.inflater.inflate(R.layout.list_favorites_row_without_expandet_and_progressbar, parent, false);
            } else {
                rowView = this.inflater.inflate(R.layout.list_favorites_row_without_expandet_image_detector, parent, false);
            }

            ProgressBar progress_bar = rowView.findViewById(R.id.progressbar);
            progress_bar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(context).color(Color.parseColor("#ffffff")).sweepSpeed(1f).strokeWidth(6).style(CircularProgressDrawable.Style.ROUNDED).build());
            // In this branch the spinner starts hidden.
            progress_bar.setVisibility(View.INVISIBLE);

            rowView.setId(node.getNodeID());
            HelperFunctions.setRowIconInExpandableListAdapter(rowView, node, context);

        } else if(node.getProfile() == 3024) { //Set special icon layout for this node

            rowView = this.inflater.inflate(R.layout.list_favorites_row_without_expandet_with_two_icons, parent, false);

            //Set ID of row
            rowView.setId(node.getNodeID());

            //Set icon
            HelperFunctions.setRowIconInExpandableListAdapter(rowView,node , context);

        } else if ((node.getProfile() == 2002) || (node.getProfile() == 2006)) {

            rowView = this.inflater.inflate(R.layout.list_favorites_row_without_expandet_and_progressbar, parent, false);

            // The icon background is #AAAAAA only when protocol is 12 and status is 2. Every other
            // case uses #EB7622.
            if((node.getProtocol() == 12)&&(node.getStatus() == 2)){
                rowView.findViewById(R.id.list_row_icon_layout).setBackgroundColor(Color.parseColor("#AAAAAA"));
            } else {
                rowView.findViewById(R.id.list_row_icon_layout).setBackgroundColor(Color.parseColor("#EB7622"));
            }

            ProgressBar progress_bar = rowView.findViewById(R.id.progressbar);
            // Unlike the 5000/5010/5011 branch, the progress bar here keeps the visibility defined
            // in the layout.
            progress_bar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(context).color(Color.parseColor("#ffffff")).sweepSpeed(1f).strokeWidth(6).style(CircularProgressDrawable.Style.ROUNDED).build());
            rowView.setId(node.getNodeID());

            //Set Icon
            HelperFunctions.setRowIconInExpandableListAdapter(rowView, node, context);

        } else { //Set standard icon layout

            rowView = this.inflater.inflate(R.layout.list_favorites_row_without_expandet, parent, false);

            //Set ID of row
            rowView.setId(node.getNodeID());

            //Set icon
            HelperFunctions.setRowIconInExpandableListAdapter(rowView,node , context);
        }

        return rowView;
    }

    /**
     * Return whether IDs are stable.
     *
     * @return Always true
     */
    @Override
    public boolean hasStableIds() {
        // IDs are derived from positions, so an ID stays tied to a given Node only while the list
        // order is unchanged.
        return true;
    }

    /**
     * Return true if child is selectable.
     *
     * @param groupPosition Position of Node
     * @param childPosition Not used
     * @return Always true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Not used.
     *
     * @param groupPosition Position of Node
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Not used.
     *
     * @param groupPosition Position of Node
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
    }
}
