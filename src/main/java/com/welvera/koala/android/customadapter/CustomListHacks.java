/*
 * Sizes list views to their full content height by measuring rows through their adapters, writing
 * the total into the layout params and requesting layout. A plain list sums all its rows. An
 * expandable list is either recomputed in full from its groups and expanded children, or adjusted
 * from its current height when one group expands or collapses. For expandable lists, a computed
 * height below 10 is replaced by 200. Each method returns early without changes when the list has
 * no adapter.
 */
package com.welvera.koala.android.customadapter;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvera.koala.android.R;

public class CustomListHacks
{
	public static void setListViewHeightforCustomList(ListView lv)
	{	    
		ListAdapter adapter = lv.getAdapter();	    
	    if (adapter == null) 	    
	        return;	        	    	    
	    	    
	    // Rows may be as wide as the list but no wider; before the list is laid out, getWidth() is
	    // 0, which caps the measuring width at 0.
	    int desiredWidth = MeasureSpec.makeMeasureSpec(lv.getWidth(), MeasureSpec.AT_MOST);
	    int totalHeight = 0;

	    for (int i = 0; i < adapter.getCount(); i++) 
	    {
	        // Each row is built fresh with no recycled view and measured with unspecified height,
	        // so its natural height counts.
	        View listItem = adapter.getView(i, null, lv);
	        listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
	        totalHeight += listItem.getMeasuredHeight();
	    }

	    ViewGroup.LayoutParams params = lv.getLayoutParams();
	    // Dividers only sit between rows, hence count minus one; e.g. three rows of 50 px with a 2
	    // px divider give 150 + 4 = 154 px.
	    params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
	    lv.setLayoutParams(params);
	    lv.requestLayout();	   
	}
	
	public static void setListViewHeightOnExpand(ExpandableListView listView, int group)
	{
		ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();	    
	    if (listAdapter == null) 	    
	        return;	    	    	    
	    
	    ViewGroup.LayoutParams params;
	    int totalHeight = 0;
	    params = listView.getLayoutParams();
	    // The adjustment starts from the current height, so each expansion must get exactly one
	    // call, balanced by setListViewHeightOnCollapse for the same group; two calls in a row add
	    // the children twice.
	    totalHeight = params.height;
	        
	    int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.AT_MOST);	    
	    
	    for (int i = 0; i < listAdapter.getChildrenCount(group); i++) 
	    {
	    	View groupItem = listAdapter.getChildView(group, i, false, null, null);
	    	groupItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);	        
	        // Each child adds its height plus one divider; e.g. from 300 px, two 40 px children
	        // with 1 px dividers give 382 px.
	        totalHeight = totalHeight + groupItem.getMeasuredHeight() + listView.getDividerHeight();
	        
	    }	    	    	    
	    
	    if(totalHeight < 10)
	    	totalHeight = 200;
	    
	    params.height = totalHeight;
	    listView.setLayoutParams(params);
	    listView.requestLayout();	
	}
	
	public static void setListViewHeightOnCollapse(ExpandableListView listView, int group)
	{
		ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();	    
	    if (listAdapter == null) 	    
	        return;	    	    	    
	    
	    ViewGroup.LayoutParams params;
	    int totalHeight = 0;
	    params = listView.getLayoutParams();
	    totalHeight = params.height;
	        
	    int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.AT_MOST);	    
	    
	    for (int i = 0; i < listAdapter.getChildrenCount(group); i++) 
	    {
	    	View groupItem = listAdapter.getChildView(group, i, false, null, null);
	    	groupItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);	        
	        // Subtracts what the expand call added for the same group, e.g. 382 px back to 300 px,
	        // provided the children measure as they did then.
	        totalHeight = totalHeight - groupItem.getMeasuredHeight() - listView.getDividerHeight();
	        
	    }	    	    	    
	    
	    // If subtracting leaves less than 10 px, the height becomes 200 px rather than a tiny or
	    // negative value.
	    if(totalHeight < 10)
	    	totalHeight = 200;
	    
	    params.height = totalHeight;
	    listView.setLayoutParams(params);
	    listView.requestLayout();	
	}
	
	public static void setListViewHeightforCustomExpandableList(ExpandableListView listView)
	{
		ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();	    
	    if (listAdapter == null) 	    
	        return;	    	    	    
	    
	    int totalHeight = 0;
	    int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.AT_MOST);
	    
	    if(listView.getHeaderViewsCount() > 0)
	    {
	    	// Only the view with the header ID is measured, and its height is multiplied by the
	    	// header count, so every header is counted at that one height.
	    	View header = listView.findViewById(R.id.custom_list_header);
	    	header.measure(desiredWidth, MeasureSpec.UNSPECIFIED);   
	    	totalHeight = totalHeight + (header.getMeasuredHeight() * listView.getHeaderViewsCount());
	    }	    
	    
	    if(listView.getFooterViewsCount() > 0)
	    {
	    	View footer = listView.findViewById(R.id.custom_list_footer);
	    	footer.measure(desiredWidth, MeasureSpec.UNSPECIFIED); 	    	
	    	totalHeight = totalHeight + (footer.getMeasuredHeight() * listView.getFooterViewsCount());
	    }	    	    
	    	    	    	       
	    for (int i = 0; i < listAdapter.getGroupCount(); i++) 
	    {	    	
	    	// Group views are built in their collapsed state with no parent; expansion is checked
	    	// separately below.
	    	View groupItem = listAdapter.getGroupView(i, false, null, null);
	    	try
	    	{
	    		// A failed measure is printed and the sum goes on with whatever measured height
	    		// the view reports, instead of stopping.
	    		groupItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
	    	}catch(Exception ex)
	    	{
	    		ex.printStackTrace();
	    	}
	    			        
	        totalHeight = totalHeight + groupItem.getMeasuredHeight();
	        
	        // Children count only for groups the list currently shows expanded, each child adding
	        // its own divider.
	        if(listView.isGroupExpanded(i))
	        {
	        	for (int j = 0; j < listAdapter.getChildrenCount(i); j++) 
	        	{
	        		View childItem = listAdapter.getChildView(i, j, false, null, null);
	        		childItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);	 	        	
	        		totalHeight = totalHeight + childItem.getMeasuredHeight() + listView.getDividerHeight();
	        	}	
	        } 	        	    	        
	    }
	    
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Dividers between groups are added here; each expanded child row added its own divider above.
	    // For example, four collapsed groups with 1 px dividers add 3 px.
	    totalHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
	    
	    // A total under 10 px, e.g. an adapter with no groups, is replaced by 200 px.
	    if(totalHeight < 10)
	    	totalHeight = 200;	    
	    
	    params.height = totalHeight;	    
	    listView.setLayoutParams(params);
	    listView.requestLayout();	    
	}		
}
