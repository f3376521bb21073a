package com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions;

import android.support.v7.widget.RecyclerView;

/**
 * Called by the adapter when the user starts to drag a row, so that the owner of the
 * ItemTouchHelper can start the drag.
 */
public interface RecyclerviewOnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
