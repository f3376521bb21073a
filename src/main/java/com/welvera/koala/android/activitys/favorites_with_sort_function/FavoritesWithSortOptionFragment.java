/*
 * Shows the locally stored nodes, without connected products and sorted, in a RecyclerView whose
 * rows can be dragged to reorder. onCreateView inflates the layout and registers a websocket
 * broadcast receiver, which onDestroyView unregisters. onActivityCreated then loads the nodes,
 * builds the adapter and attaches an ItemTouchHelper. The fragment is the adapter's drag listener:
 * a long press in the adapter calls onStartDrag, which hands the row to that helper. A websocket
 * payload of message type 20 replaces the adapter's list with the nodes it carries.
 */
package com.welvera.koala.android.activitys.favorites_with_sort_function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewItemTouchHelperCallback;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewOnStartDragListener;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

//Fragment with recyclerview with sort option
public class FavoritesWithSortOptionFragment extends Fragment implements
		RecyclerviewOnStartDragListener {

	//List of nodes for the recyclerview
	public ArrayList<Node> recyclerviewNodes;
	
	//Adapter for the recyclerview
	public FavoritesWithSortOptionAdapter mAdapter;
	
	//Recyclerview for the favorites nodes
	private RecyclerView mRecyclerView;
	
	//Use helpfunction for sort the favorites recyclerview
	private ItemTouchHelper mItemTouchHelper;

	//Create the RecyclerView
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_devices, container, false);

		// onActivityCreated uses this field, so it has to be set here first.
		mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
		// Each view creation registers the receiver once, and onDestroyView removes it, so the two
		// calls stay paired.
		getActivity().registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));	
		return view;
	}

	//set up the recyclerview
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//get the sorted nodes without the connected products
		mRecyclerView.setHasFixedSize(true);
		// Connected products are filtered out before sorting. The adapter keeps this same list
		// object, so its swaps and removals also change recyclerviewNodes until updateNodes gives
		// the adapter a new list.
		recyclerviewNodes = HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(APILocalData.getAPILocalDataReference(getContext()).getNodes())); 
		
		// use a linear layout manager
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		// specify an adapter
		mAdapter = new FavoritesWithSortOptionAdapter(recyclerviewNodes, this, this);
		// The fragment is passed twice: once as the drag listener and once as the fragment whose
		// activity supplies the context for API calls.
		mRecyclerView.setAdapter(mAdapter);

		// Create the helper for sorting the recyclerview rows
		ItemTouchHelper.Callback callback = new RecyclerviewItemTouchHelperCallback(mAdapter);
		// The callback gets the adapter, which implements the item touch helper interface with
		// onItemMove and onItemDismiss.
		mItemTouchHelper = new ItemTouchHelper(callback);
		// onStartDrag calls startDrag on this helper, so it has to be attached before the first
		// long press.
		mItemTouchHelper.attachToRecyclerView(mRecyclerView);
	}

	//start the dragging in recyclerview
	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		//start moving the viewholder
		mItemTouchHelper.startDrag(viewHolder);
	}
	
	//set new values to the recycler view when a websocket
	//message of type 20 with new nodes arrives
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				// A missing action or extra throws a NullPointerException, which the catch below
				// handles.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))					
						if(APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 20){
							// The parsed nodes are filtered and sorted in the same order as the
							// initial load, so refreshed rows match the startup ordering.
							ArrayList<Node> nodes = new JSONObjectBuilder().createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							nodes = HelperFunctions.getNodesWithoutConnectedProducts(nodes);
							nodes = HelperFunctions.sortNodeItems(nodes);

							// updateNodes swaps in the new list and calls notifyDataSetChanged, so
							// any reordering still held in the old list is no longer shown.
							mAdapter.updateNodes(nodes);
						}		
					}	
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void onDestroyView() {
		// Unregistering comes before super, while getActivity is still in use.
		getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroyView();
	}
}
