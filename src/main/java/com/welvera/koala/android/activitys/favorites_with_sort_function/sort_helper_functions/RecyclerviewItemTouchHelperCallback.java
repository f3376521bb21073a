/*
 * Handles drag and swipe gestures on a RecyclerView whose adapter is the favorites list adapter.
 * ItemTouchHelper asks getMovementFlags which directions are allowed, then onMove and onSwiped
 * pass adapter positions on to the adapter interface. onSelectedChanged, onChildDraw and clearView
 * fade the touched item and notify view holders that implement the item-touch view holder
 * interface. Long-press drag and view swipe are both disabled, so gestures begin only through
 * ItemTouchHelper's startDrag or startSwipe.
 */
package com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.welvera.koala.android.activitys.favorites_with_sort_function.FavoritesWithSortOptionAdapter;

public class RecyclerviewItemTouchHelperCallback  extends ItemTouchHelper.Callback {

    // Constants for setting the alpha
    public static final float ALPHA_FULL = 1.0f;
    /**
     * ALPHA_DRAG dims the selected item in onSelectedChanged, and ALPHA_FULL restores it in
     * clearView.
     */
    public static final float ALPHA_DRAG = 0.6f;

    // Create a Reference for the Interface
    private final RecyclerviewItemTouchHelperAdapter mAdapter;

    // Constructor
    public RecyclerviewItemTouchHelperCallback(FavoritesWithSortOptionAdapter favoritesWithSortOptionAdapterServ) {
        // The adapter is held only as the touch-helper interface, so onItemMove and onItemDismiss
        // are all this class uses from it.
        if (favoritesWithSortOptionAdapterServ != null) {
            mAdapter = favoritesWithSortOptionAdapterServ;
        } else {
            mAdapter = null;
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;



        // Grids allow dragging in all four directions with no swipe, while other layouts drag
        // vertically and swipe horizontally.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was accepted, so the dragged item takes
        // the target's position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // Fades in proportion to the swipe distance. On a 400 px wide item, dX = -100 gives
            // alpha 1 - 100/400 = 0.75, and a full-width swipe gives 0.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);

        } else {
            // Drag and idle states keep the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (viewHolder != null) {
            // Any non-null holder is dimmed, whatever the action state, and clearView sets it back
            // to full alpha.
            if (viewHolder.itemView != null) {
                viewHolder.itemView.setAlpha(ALPHA_DRAG);
            }
        }

        // The holder is told it was selected only for a drag or swipe, never for idle.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof RecyclerviewItemTouchHelperViewHolder) {
                RecyclerviewItemTouchHelperViewHolder itemViewHolder = (RecyclerviewItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restores full alpha once the gesture ends, whether the item was dragged or swiped.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof RecyclerviewItemTouchHelperViewHolder) {
            RecyclerviewItemTouchHelperViewHolder itemViewHolder = (RecyclerviewItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
