/*
 * Routes clicks in a MenuBar whose context is a DashBoard: the exit view asks for exit
 * confirmation, the me, recharge and setting ids open their activity pages, and every other view
 * is passed to MenuBar.onMenuItemClick.
 */
package com.milazo.live.view;

import android.view.View;

import com.milazo.live.R;
import com.milazo.live.act.ChargeActivity;
import com.milazo.live.act.DashBoard;
import com.milazo.live.act.ProfileActivity;
import com.milazo.live.act.SettingActivity;

final class MenuClickListener implements
		View.OnClickListener {
	final MenuBar menuBar;

	MenuClickListener(MenuBar menuBar) {
		this.menuBar = menuBar;
	}

	public final void onClick(View view) {
		// The exit view is matched by identity before any id check, so its id plays no part.
		if (view == this.menuBar.exitView) {
			((DashBoard) menuBar.getContext()).confirmExit();
		} else {
			int id = view.getId();

			if (id == R.id.me) {
				((DashBoard) menuBar.getContext())
						.openPage(ProfileActivity.class);
			} else if (id == R.id.recharge) {
				((DashBoard) menuBar.getContext())
						.openPage(ChargeActivity.class);
			} else if (id == R.id.setting) {
				((DashBoard) menuBar.getContext())
						.openPage(SettingActivity.class);
			} else {
				MenuBar.onMenuItemClick(menuBar, view);
			}
		}
	}
}
