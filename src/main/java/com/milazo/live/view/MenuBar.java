package com.milazo.live.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.act.DashBoard;
import com.milazo.live.act.FragmentSwitcher;
import com.milazo.live.act.UserSession;
import com.milazo.live.util.JsonUtils;

import im.apollox.image.ImageLoader;

/** The dashboard's sliding menu: the user's header, then me, recharge, setting and exit. */
public class MenuBar extends LinearLayout {
	View exitView;
	private FragmentSwitcher switcher;

	public MenuBar(DashBoard dashBoard) {
		super(dashBoard);
		setOrientation(VERTICAL);
		LayoutInflater.from(dashBoard).inflate(R.layout.menu_bar, this, true);
		exitView = findViewById(R.id.menu_exit);
		MenuClickListener listener = new MenuClickListener(this);
		for (int id : new int[] { R.id.menu_profile, R.id.me, R.id.recharge, R.id.setting, R.id.menu_exit }) {
			findViewById(id).setOnClickListener(listener);
		}
		setProfile();
	}

	/** Shows the logged-in user's avatar and nickname. */
	public void setProfile() {
		((TextView) findViewById(R.id.menu_name)).setText(UserSession.getNickname(getContext()));
		ImageLoader.getInstance().displayImage(JsonUtils.getAvatarUrl(UserSession.getUserId(getContext())), (ImageView) findViewById(R.id.menu_avatar));
	}

	public void refresh() {
		setProfile();
	}

	public void setSwitcher(FragmentSwitcher switcher) {
		this.switcher = switcher;
	}

	public void selectDefault() {
		switcher.showFragment();
	}

	/** Any other entry (the header) goes back to the rankings. */
	static void onMenuItemClick(MenuBar bar, View item) {
		bar.switcher.showFragment();
	}
}
