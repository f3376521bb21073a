// Stand-in for the SlidingMenu library's SlidingActivity (com.slidingmenu.lib.app), which no
// package registry serves. Written from what MainScreen calls: an Activity whose content view and
// behind (menu) view are held by a SlidingMenu that fills the window.
package com.slidingmenu.lib.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	/** Made on first use, so after a setTheme in the subclass's onCreate. */
	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			super.setContentView(slidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		ViewGroup holder = getSlidingMenu().getContentHolder();
		setContentView(getLayoutInflater().inflate(layoutResID, holder, false));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, view.getLayoutParams() != null ? view.getLayoutParams()
				: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		getSlidingMenu().setContent(view, params);
	}

	public void setBehindContentView(int layoutResID) {
		ViewGroup holder = getSlidingMenu().getMenuHolder();
		View menu = getLayoutInflater().inflate(layoutResID, holder, false);
		getSlidingMenu().setMenu(menu, menu.getLayoutParams());
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}
}
