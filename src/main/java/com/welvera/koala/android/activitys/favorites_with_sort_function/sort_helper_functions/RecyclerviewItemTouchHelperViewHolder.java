package com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions;

/**
 * Implemented by a view holder that shows when RecyclerviewItemTouchHelperCallback picks it up
 * and lets it go.
 */
public interface RecyclerviewItemTouchHelperViewHolder {

    /** The item was picked up for a drag or swipe. */
    void onItemSelected();

    /** The drag or swipe of the item has ended. */
    void onItemClear();
}
