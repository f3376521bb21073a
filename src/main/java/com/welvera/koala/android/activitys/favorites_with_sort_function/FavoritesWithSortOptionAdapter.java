package com.welvera.koala.android.activitys.favorites_with_sort_function;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewItemTouchHelperAdapter;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewItemTouchHelperViewHolder;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewOnStartDragListener;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Collections;

//This class represents a Adapter for the all favorites
//in the recyclerview with sort option
public class FavoritesWithSortOptionAdapter extends
		RecyclerView.Adapter<FavoritesWithSortOptionAdapter.NodesAbstarctViewHolder>
		implements RecyclerviewItemTouchHelperAdapter {

	//Use to sorting the adapter items
	private final RecyclerviewOnStartDragListener mDragStartListener;
	
	//list of nodes
	private ArrayList<Node> nodes;
	
	//Represents the fragment where the
	//recyclerview is created
	private Fragment fragment;
	
	/**
	 * fromPosition and toPosition hold -1 while no drag is running. onItemMove sets them and
	 * onItemClear resets them.
	 */
	private int groupListViewHolderNotExpandableLayoutHeight = 0,
	
	//View position in the recyclerview
	fromPosition = -1,
	
	//View position in the recyclerview
	toPosition = -1;
	
	//Copy of the dragged node, used to update
	//its order when the drag ends
	private Node nodeToMove;
	
	private NodesAbstarctViewHolder expandableViewViewHolder;
	
	//Constructor
	public FavoritesWithSortOptionAdapter(
			ArrayList<Node> initialNodesList,
			RecyclerviewOnStartDragListener dragListener,
			Fragment f) {
		this.mDragStartListener = dragListener;
		this.fragment = f;	
		// The list is not copied, so the swaps and removals below also change the caller's list.
		this.nodes = initialNodesList;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public NodesAbstarctViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View nodeLayoutView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_row_selectable_item_with_sort_icon, parent, false);

		NodesAbstarctViewHolder viewHolder = new NodesAbstarctViewHolder(nodeLayoutView, viewType);
		return viewHolder;									
	}

	//update the nodes list and refresh the recyclerview
	public void updateNodes(ArrayList<Node> nodes){
		// This replaces the list reference, and notifyDataSetChanged rebinds every visible row.
		this.nodes = nodes;
		notifyDataSetChanged();
	}
	
	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final NodesAbstarctViewHolder holder, int position) {
		final Node node = nodes.get(position);
		// A null entry is skipped, so a recycled row keeps the text and listeners it had before.
		if (node == null)
			return;
		holder.rowViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {	
					//compose the node from the decoded values
					//and the locally stored order
					// The order comes from the locally stored node with the same ID, not from the
					// list entry.
					node.setOrder(APILocalData.getAPILocalDataReference(fragment.getActivity().getApplicationContext()).getNode(node.getNodeID()).getOrder());
					Node nodeToUpdate = node.getDeepValueCopy();
					nodeToUpdate.setName(Functions.decodeUTF(node.getName()));
					nodeToUpdate.setImage(Functions.decodeUTF(node.getImage()));
					//if the node is already in the favorites list
					//we remove the node
					//else we are going to add the node
					if (node.getFavorite() == 1){
						nodeToUpdate.setFavorite(0);
						// The flag of the list node and the icon change only when updateNode
						// returns 0.
						if (APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateNode(nodeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode) == 0){
							node.setFavorite(0);
							holder.icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						}
					}else{
						nodeToUpdate.setFavorite(1);
						if (APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateNode(nodeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode) == 0){
							node.setFavorite(1);
							holder.icon.setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);	
						}
					}	
				} catch (Exception e) {
					Log.e("FavoritesListAdapter", "Exception when update the node order");
				}	
			}
		});

		//set the adapter data in the viewholder
		setViewData(holder, node);
		
		//implement the startDrag on the row to move the rows and sort them
		holder.rowViewLayout.setOnLongClickListener(new View.OnLongClickListener() {

			//start to drag the viewholder position 
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the click listener does not also
				// fire.
				mDragStartListener.onStartDrag(holder);
				return true;
			}
		});
	}

	//return the size of the nodes list
	@Override
	public int getItemCount() {
		return nodes.size();
	}

	//swipe the row and delete it from the list
	@Override
	public void onItemDismiss(int position) {
		// The row is removed only from this list. No update is sent.
		nodes.remove(position);
		notifyItemRemoved(position);
	}

	//called when the drag have an performed
	//need for getting the position for sorting
	//the list
	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// The copy is taken only on the first move of a drag. Later steps of the same drag reuse
		// it until onItemClear clears it.
		if(this.nodeToMove == null){
			this.nodeToMove = this.nodes.get(fromPosition).getDeepValueCopy();
			this.fromPosition = fromPosition;
		}
		
		// The start of the drag and the last step are kept. A drag 0→1→2 leaves fromPosition 0
		// and toPosition 2.
		this.toPosition = toPosition;

		Collections.swap(nodes, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	public class NodesAbstarctViewHolder extends RecyclerView.ViewHolder implements RecyclerviewItemTouchHelperViewHolder {

		public LinearLayout rowViewLayout;
		public TextView nodeNameText;
		public ImageView icon;
		
		public NodesAbstarctViewHolder(View itemView, int viewType) {
			super(itemView);
			
			rowViewLayout = (LinearLayout) itemView.findViewById(R.id.list_alarm_panel_row_layout);
			nodeNameText = (TextView) itemView.findViewById(R.id.list_row_selectable_item_text);
			icon = (ImageView) itemView.findViewById(R.id.ist_row_selectable_item_icon);
			
		}

		//set the background from the viewholder
		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(Color.DKGRAY);
		}
		
		//store the new order of the moved node when the drag ends
		@Override
		public void onItemClear() {
			
			// If no move happened, nodeToMove is null and nothing is sent.
			try {	
				if(nodeToMove != null){
					
					int newOrderVlaue = 1;
					Node tempNode;
					
					//The new order value if possible is based
					//from the next node (old position up/down)
					if(toPosition != 0){
						
						//if the nodes moves from up to down
						//the order is the node in before the new position
						if(fromPosition < toPosition)
							tempNode = nodes.get(toPosition - 1); 
						else //if the nodes moves from down to up
							tempNode = nodes.get(toPosition + 1);
						
					 	// Moving down takes the order of the node now just above. Moving up takes
					 	// the order of the node just below. A drop at 0 keeps 1. Only the moved
					 	// node is sent, so it ends with the same order value as that neighbour.
					 	newOrderVlaue = tempNode.getOrder();
					}
					
					//set the new order value over the node in the new position
					nodeToMove.setOrder(newOrderVlaue);
					// Name and image are decoded before sending, the same as in the click handler.
					nodeToMove.setName(Functions.decodeUTF(nodeToMove.getName()));
					nodeToMove.setImage(Functions.decodeUTF(nodeToMove.getImage()));							
					
					//update the node
					APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateNode(nodeToMove, WelveraSettings.getSettingsRef().isSimulationMode);
				}
			} catch (Exception e) {
				Log.e("FavoritesListAdapter", "Exception when update the node order");
			}
			
			//reset the values for sorting the nodes
			fromPosition = -1;
			toPosition = -1;
			// The reset is outside the try, so it runs even if the update throws, and the next
			// drag takes a fresh copy.
			nodeToMove = null;
		}
	}
	
	//set the recyclerview data
	private void setViewData(NodesAbstarctViewHolder amViewHolder,
			Node node) {
		
		amViewHolder.nodeNameText.setText(Functions.decodeUTF(node.getName()));
		
		//Set the add or delete icon in the row
		if (node.getFavorite() == 1){
			amViewHolder.icon.setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);
		}else{
			amViewHolder.icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
		}
			
		//set the row color in the recyclerview
		amViewHolder.rowViewLayout.setBackgroundColor(Color.DKGRAY);
	}
}
