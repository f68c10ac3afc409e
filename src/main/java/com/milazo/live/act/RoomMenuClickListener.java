/*
 * Handles taps on the room menu. A user who is not logged in gets a toast and nothing more.
 * Otherwise positions 0 to 3 open RoomWebview on a room page carrying the session token and a type
 * extra, 4 replaces the menu with the report popup, and 5 opens settings. Positions 0 and 1 start
 * for a result with request code 1, so only their return reaches the activity's result callback.
 * Other positions do nothing.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.live.R;

class RoomMenuClickListener implements AdapterView.OnItemClickListener {
	final KTVActivity activity;

	RoomMenuClickListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Login state and token are read through hostActivity, not through the room activity
		// itself.
		if (!UserSession.isLoggedIn(this.activity.hostActivity)) {
			this.activity.showToast(this.activity.getResources().getString(R.string.not_logged_in));
			return;
		}
		String url;
		Intent intent;
		if (position == 0) {
			url = "https://app.ktvroom.example/iumobile/room_announce.php?languages=zh_cn&isiphone=1&token="
					+ UserSession.getToken(this.activity.hostActivity);
			intent = new Intent(this.activity.hostActivity, RoomWebview.class);
			intent.putExtra("url", url);
			intent.putExtra("type", 0);

			this.activity.startActivityForResult(intent, 1);
		} else if (position == 1) {
			url = "https://app.ktvroom.example/iumobile/room_song.php?languages=zh_cn&isiphone=1&roomnumber="
					+ this.activity.roomNumber + "&token=" + UserSession.getToken(this.activity.hostActivity);
			intent = new Intent(this.activity.hostActivity, RoomWebview.class);
			intent.putExtra("url", url);
			intent.putExtra("type", 1);
			this.activity.startActivityForResult(intent, 1);
		} else if (position == 2) {
			url = "https://app.ktvroom.example/iumobile/ucenter.php?languages=zh_cn&roomnumber="
					+ this.activity.roomNumber + "&token="
					+ UserSession.getToken(this.activity.hostActivity) + "#buy_guard";
			intent = new Intent(this.activity.hostActivity, RoomWebview.class);
			intent.putExtra("url", url);
			intent.putExtra("type", 2);
			this.activity.startActivity(intent);
		} else if (position == 3) {
			url = "https://app.ktvroom.example/iumobile/room_top.php?languages=zh_cn&roomnumber="
					+ this.activity.roomNumber + "&token="
					+ UserSession.getToken(this.activity.hostActivity);
			intent = new Intent(this.activity.hostActivity, RoomWebview.class);
			intent.putExtra("url", url);
			intent.putExtra("type", 3);
			this.activity.startActivity(intent);
		} else if (position == 4) {
			// Only this entry closes the menu popup before opening another popup.
			this.activity.menuPopup.dismiss();
			this.activity.showReportPopup();
		} else if (position == 5) {
			Intent settingIntent = new Intent(this.activity.hostActivity, SettingActivity.class);
			this.activity.startActivity(settingIntent);
		}
	}
}
