package com.welvera.koala.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be moved: a long press on a row picks it up, the row follows the
 * finger, and lifting the finger drops it. On a drop at another place the DropListener gets the
 * adapter positions it came from and goes to; the listener reorders the adapter itself.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;

	// Position of the row being dragged, or INVALID_POSITION while no row is dragged.
	private int dragFrom = INVALID_POSITION;
	private View dragView;
	private float dragStartY;
	private float lastY;

	public DragSortListView(Context context) {
		super(context);
		init();
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(position, view);
				return true;
			}
		});
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	private void startDrag(int position, View view) {
		dragFrom = position;
		dragView = view;
		dragStartY = lastY;
		dragView.setAlpha(0.6f);
		// A drag is vertical; parents such as a sliding menu must not take the gesture over.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		lastY = ev.getY();
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				dragView.setTranslationY(ev.getY() - dragStartY);
				break;
			case MotionEvent.ACTION_UP:
				int from = dragFrom;
				int to = positionAt(ev.getY());
				endDrag();
				if (dropListener != null && to != INVALID_POSITION && to != from) {
					dropListener.drop(from, to);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
			default:
				break;
		}
		return true;
	}

	private void endDrag() {
		dragView.setTranslationY(0);
		dragView.setAlpha(1f);
		dragView = null;
		dragFrom = INVALID_POSITION;
	}

	/**
	 * The adapter position of the row slot under y, from the rows' laid-out places (the dragged
	 * row counts at its old place). Above the first row gives the first visible position, below
	 * the last row the last one.
	 */
	private int positionAt(float y) {
		int count = getChildCount();
		if (count == 0) {
			return INVALID_POSITION;
		}
		for (int i = 0; i < count; i++) {
			if (y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return getFirstVisiblePosition() + count - 1;
	}
}
