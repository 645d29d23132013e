package com.ab.view.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the sliding menu library's SlidingFragmentActivity: a FragmentActivity whose window
 * holds a SlidingMenu; setContentView puts the layout in as the content, setBehindContentView as
 * the left menu (the right one goes through getSlidingMenu().setSecondaryMenu). Nothing else of
 * the library is here.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu();
	}
}
