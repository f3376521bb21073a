// Stand-in for the SlidingMenu library's SlidingMenu (com.slidingmenu.lib), which no package
// registry serves. Written from what MainScreen calls: a side menu that lies behind the content;
// opening it slides the content to the right so that the menu shows, closing it slides the
// content back and hides the menu. No animation.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

	// Touch modes for setTouchModeAbove: which swipes on the content open the menu.
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout menuHolder;
	private final FrameLayout contentHolder;
	private boolean menuShowing = false;

	private Drawable shadowDrawable;
	private int shadowWidth = 0;
	private float fadeDegree = 0f;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset = 0;
	private float behindScrollScale = 0f;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping = false;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		menuHolder = new FrameLayout(context);
		menuHolder.setVisibility(View.INVISIBLE);
		contentHolder = new FrameLayout(context);
		addView(menuHolder);
		addView(contentHolder);
	}

	public void setMenu(View menu, ViewGroup.LayoutParams params) {
		menuHolder.removeAllViews();
		menuHolder.addView(menu, params);
	}

	public void setContent(View content, ViewGroup.LayoutParams params) {
		contentHolder.removeAllViews();
		contentHolder.addView(content, params);
	}

	public FrameLayout getMenuHolder() {
		return menuHolder;
	}

	public FrameLayout getContentHolder() {
		return contentHolder;
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidth(int pixels) {
		shadowWidth = pixels;
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/** How many pixels of the content stay visible while the menu is open. */
	public void setBehindOffset(int pixels) {
		behindOffset = pixels;
		requestLayout();
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		menuHolder.setVisibility(View.VISIBLE);
		contentHolder.setTranslationX(menuWidth());
		invalidate();
	}

	public void showContent() {
		menuShowing = false;
		menuHolder.setVisibility(View.INVISIBLE);
		contentHolder.setTranslationX(0);
		invalidate();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		menuHolder.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		contentHolder.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		menuHolder.layout(0, 0, Math.max(0, width - behindOffset), height);
		contentHolder.layout(0, 0, width, height);
		contentHolder.setTranslationX(menuShowing ? menuWidth() : 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow lies on the content's left edge, over the menu.
		if (menuShowing && shadowDrawable != null && shadowWidth > 0) {
			int left = (int) contentHolder.getTranslationX();
			shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	/**
	 * Takes over a horizontal swipe (right opens the menu, left closes it) and, while the menu is
	 * open, a touch on the strip of content still visible (it closes the menu).
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				return menuShowing && downX >= contentHolder.getTranslationX();
			case MotionEvent.ACTION_MOVE:
				checkSwipe(ev);
				return swiping;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				checkSwipe(ev);
				break;
			case MotionEvent.ACTION_UP:
				if (swiping) {
					toggle();
				} else if (menuShowing && downX >= contentHolder.getTranslationX()) {
					showContent();
				}
				swiping = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				break;
			default:
				break;
		}
		return true;
	}

	private void checkSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (swiping || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return;
		}
		if (menuShowing) {
			swiping = dx < 0;
		} else if (dx > 0) {
			// Full screen: a swipe anywhere on the content; margin: only from the left edge.
			swiping = touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && downX <= 2 * touchSlop);
		}
	}
}
