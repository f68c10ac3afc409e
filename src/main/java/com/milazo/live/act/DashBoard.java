/*
 * Sliding-menu dashboard. onCreate wraps a MenuBar in a SlidingMenu, sizes its shadow and offset
 * through DisplayHelper, and gives the menu a FragmentSwitcher starting at RankingFragment before
 * selecting the default entry. openPage closes the menu and starts a page for a result. Every
 * returning result refreshes the menu profile, and RESULT_OK also sends the user to LoginActivity.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.milazo.live.R;
import com.milazo.live.frag.RankingFragment;
import com.milazo.live.view.MenuBar;

import im.apollox.slidingmenu.SlidingMenu;
import im.apollox.web.DisplayHelper;

public class DashBoard extends AbsActivity {
	private SlidingMenu slidingMenu;

	private MenuBar menuBar;

	public final void openPage(Class<?> page) {
		setMenuVisible(false);
		// Request code 0 routes the page's result back to onActivityResult.
		startActivityForResult(new Intent(this, page), 0);
	}

	public final void setMenuVisible(boolean visible) {
		if (visible)
			this.slidingMenu.showMenu();
		else
			this.slidingMenu.showContent();
	}

	public final void refreshMenu() {
		this.menuBar.refresh();
	}

	public final void confirmExit() {
		new AlertDialog.Builder(this).setTitle("确认退出吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new DashBoardExitListener(this))
				.setNegativeButton("返回", new DashBoardCancelListener(this))
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.menuBar.setProfile();
		// -1 is Activity.RESULT_OK. setResult runs before finish so this activity's own caller
		// also receives it, and then LoginActivity replaces the dashboard.
		if (resultCode == -1) {
			Intent intent = new Intent(this, LoginActivity.class);
			setResult(-1);
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		this.slidingMenu = new SlidingMenu(this);
		this.menuBar = new MenuBar(this);
		this.slidingMenu.setMenu(this.menuBar);
		this.slidingMenu.setMode(1);
		this.slidingMenu.setShadowWidth(DisplayHelper.toPixels(60));
		this.slidingMenu.setShadowDrawable(R.drawable.shadow);
		// An offset of screen width minus toPixels(200) leaves the exposed menu toPixels(200) wide
		// on any screen size.
		this.slidingMenu.setBehindOffset(DisplayHelper.getScreenWidth()
				- DisplayHelper.toPixels(200));
		this.slidingMenu.setFadeDegree(0.35F);
		this.slidingMenu.setTouchModeAbove(1);
		Bundle args = new Bundle();
		this.menuBar.setSwitcher(new FragmentSwitcher(this, RankingFragment.class));
		this.menuBar.selectDefault();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Attaching in onPostCreate, after setContentView has run, lets the menu wrap the content
		// already in place.
		this.slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	}
}
