/*
 * Backs an expandable list of nodes in which every group has exactly one child, and both the group
 * row and its child render the same Node from the list passed to the constructor. Group rows pick
 * a layout from the node ID, where -1 and -2 mark footer rows, and otherwise from the node
 * profile, then hand icon setup to HelperFunctions. The child row shows the node's control view
 * built by HelperFunctions. It shows an empty layout instead for footer rows, and for protocol-12
 * nodes when no cube of type 12 exists. Both row kinds inflate a new view on every call and never
 * reuse convertView.
 */
package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

public class CustomExpandableListAdapterNodes extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private Context context;
	/**
	 * Holds the caller's list itself, so group count and positions follow that list.
	 */
	private ArrayList<Node> items;
	SharedPreferences pref;
	
	public CustomExpandableListAdapterNodes(Context context, int textViewResourceId, ArrayList<Node> objects) {
       
		this.context = context;
		this.items = objects;
		inflater = LayoutInflater.from(context);
		pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Ignores childPosition: with one child per group, the child stands for the group's own
		// node.
		return items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs group and child into one id, so group 3, child 0 gives 3*1024+0 = 3072. Ids follow
		// position only, so they shift when items are inserted or removed.
		return groupPosition * 1024 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		 //get the child
		View v = convertView;
	
		final Node node = (Node) getChild(groupPosition, childPosition);
		
		boolean hasDongle = false;
		
		boolean isFound = false;
		// Scans every cube in the local settings. Any cube of type 12 sets hasDongle, and the loop
		// keeps going after a match.
		for(Cube cube : APILocalData.getAPILocalDataReference(context).getHomeeSettings().getCubes()){
			if(cube.getType()==12)
			{
				hasDongle = true;
				isFound = true;
			}
		}	
		
		
		boolean hasEgateway12 = false;
		// isFound is set here as well, so the second branch below reduces to: node protocol is 12
		// and no cube has type 12.
		if(node.getProtocol()==12)
		{
			hasEgateway12 = true;
			isFound = true;
		}
		
			//null content view for header items
		if(items.get(groupPosition).getNodeID() == -1 || items.get(groupPosition).getNodeID() == -2){
			v = inflater.inflate(R.layout.list_child_row_null_content, parent, false);		
		}
		else if(hasEgateway12 == true && isFound == true && hasDongle == false)
		{
			
			v = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
			// The toast appears each time the list asks for this child view, not once per node.
			Toast.makeText(context, context.getString(R.string.ROOT_USER_INTERACTION_POP_UP_BUBENDORFF_NODONGLE), Toast.LENGTH_SHORT).show();
		}
		else{
			// The helper builds the node's control row. Its result can be null, and then null is
			// returned as the child view.
			v = HelperFunctions.setRowControlInExpandableListView(null, node, false, parent, true, context);	
			if(v != null)
			{
				// Removes any click handlers the helper attached to the row.
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
			}	
		}
		return v;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports one child, footer rows included. Footer children render the empty
		// layout.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Uses the same spacing as getChildId, so group 3 gets 3072.
		return groupPosition * 1024;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		//get the appropriate item
		
		Node item = (Node) getGroup(groupPosition);
		View v = convertView;

			// For footer rows, -1 uses the layout with a button and -2 the one without. The view
			// id is set to the negative node ID.
			if(item.getNodeID() == -1){
				v = inflater.inflate(R.layout.list_footer_nodes, parent, false);
				v.setId(item.getNodeID());	
			}else if(item.getNodeID() == -2){
				v = inflater.inflate(R.layout.list_footer_nodes_without_button, parent, false);	
				v.setId(item.getNodeID());	
			}else{
					// These three profiles share the progress-bar setup. 5000 uses the
					// progress-bar row, while 5011 and 5010 use the detector-image row.
					if(item.getProfile()==5000 || item.getProfile()==5011 || item.getProfile()==5010 )
					{
						if(item.getProfile()==5000)
							v = inflater.inflate(R.layout.list_nodes_row_without_expandet_and_progress_bar, parent, false);
						else
							v = inflater.inflate(R.layout.list_nodes_row_without_expandet_image_detector, parent, false);
						
						
						// Both layouts must contain R.id.progressbar, or the calls below throw.
						ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressbar);

						CircularProgressDrawable.Style aCircularStyle = CircularProgressDrawable.Style.ROUNDED;
						int aProgressColor = Color.parseColor("#ffffff");
						float aSweepSpeed = 1.0f;
						float aStrokeWidth =6.0f;

						
						CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable.Builder(context)
						.color(aProgressColor).sweepSpeed(aSweepSpeed).strokeWidth(aStrokeWidth).style(aCircularStyle)
						.build();

						progressBar.setIndeterminateDrawable(circularProgressDrawable);
						
						// The spinner starts hidden in this branch. In the 2002/2006 branch it
						// keeps whatever visibility the layout gives it.
						progressBar.setVisibility(View.INVISIBLE);
						v.setId(item.getNodeID());		
						HelperFunctions.setRowIconInExpandableListAdapter(v, item, context);
					}
					else if(item.getProfile()==2002 || item.getProfile()==2006)
					{
						v = inflater.inflate(R.layout.list_nodes_row_without_expandet_and_progress_bar, parent, false);
						View relativeLayout = v.findViewById(R.id.list_row_icon_layout);	
				
						// The first colour needs protocol 12 together with status 2. Any other
						// combination gets the second colour.
						if(item.getProtocol() == 12 && item.getStatus()==2)
						{
							relativeLayout.setBackgroundColor(Color.parseColor("#AAAAAA"));		
						}
						else
						{				
							relativeLayout.setBackgroundColor(Color.parseColor("#00B6F0"));	
						}
						
						ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressbar);

						CircularProgressDrawable.Style aCircularStyle = CircularProgressDrawable.Style.ROUNDED;
						int aProgressColor = Color.parseColor("#ffffff");
						float aSweepSpeed = 1.0f;
						float aStrokeWidth =6.0f;

						
						CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable.Builder(context)
						.color(aProgressColor).sweepSpeed(aSweepSpeed).strokeWidth(aStrokeWidth).style(aCircularStyle)
						.build();

						progressBar.setIndeterminateDrawable(circularProgressDrawable);
							
						v.setId(item.getNodeID());		
						HelperFunctions.setRowIconInExpandableListAdapter(v, item, context);
					}
					else if(item.getProfile()==3024)
					{
						v = inflater.inflate(R.layout.list_nodes_row_without_expandet_with_two_icons, parent, false);
						v.setId(item.getNodeID());		
						HelperFunctions.setRowIconInExpandableListAdapter(v, item, context);
					}
					else
					{
						v = inflater.inflate(R.layout.list_nodes_row_without_expandet, parent, false);	
						v.setId(item.getNodeID());		
						HelperFunctions.setRowIconInExpandableListAdapter(v, item, context);
					}		
				}			
		
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are selectable, so child clicks reach the list's handling.
		return true;
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
	}
	@Override
	public void onGroupCollapsed(int groupPosition) {
	}
	
}
