package com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions;

/**
 * Implemented by the adapter that RecyclerviewItemTouchHelperCallback reports moves and swipes
 * to.
 */
public interface RecyclerviewItemTouchHelperAdapter {

    /**
     * An item was dragged from fromPosition to toPosition. Returns true when the move was
     * applied.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /** The item at position was swiped away. */
    void onItemDismiss(int position);
}
