package com.milazo.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.live.R;

class RoomMenuClickListener implements AdapterView.OnItemClickListener {
	final KTVActivity activity;

	RoomMenuClickListener(KTVActivity paramKTVActivity) {
		this.activity = paramKTVActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		if (!UserSession.isLoggedIn(this.activity.hostActivity)) {
			this.activity.showToast(this.activity.getResources().getString(R.string.not_logged_in));
			return;
		}
		String str;
		Intent localIntent;
		if (paramInt == 0) {
			str = "https://app.ktvroom.example/iumobile/room_announce.php?languages=zh_cn&isiphone=1&token="
					+ UserSession.getToken(this.activity.hostActivity);
			localIntent = new Intent(this.activity.hostActivity, RoomWebview.class);
			localIntent.putExtra("url", str);
			localIntent.putExtra("type", 0);

			this.activity.startActivityForResult(localIntent, 1);
		} else if (paramInt == 1) {
			str = "https://app.ktvroom.example/iumobile/room_song.php?languages=zh_cn&isiphone=1&roomnumber="
					+ this.activity.roomNumber + "&token=" + UserSession.getToken(this.activity.hostActivity);
			localIntent = new Intent(this.activity.hostActivity, RoomWebview.class);
			localIntent.putExtra("url", str);
			localIntent.putExtra("type", 1);
			this.activity.startActivityForResult(localIntent, 1);
		} else if (paramInt == 2) {
			str = "https://app.ktvroom.example/iumobile/ucenter.php?languages=zh_cn&roomnumber="
					+ this.activity.roomNumber + "&token="
					+ UserSession.getToken(this.activity.hostActivity) + "#buy_guard";
			localIntent = new Intent(this.activity.hostActivity, RoomWebview.class);
			localIntent.putExtra("url", str);
			localIntent.putExtra("type", 2);
			this.activity.startActivity(localIntent);
		} else if (paramInt == 3) {
			str = "https://app.ktvroom.example/iumobile/room_top.php?languages=zh_cn&roomnumber="
					+ this.activity.roomNumber + "&token="
					+ UserSession.getToken(this.activity.hostActivity);
			localIntent = new Intent(this.activity.hostActivity, RoomWebview.class);
			localIntent.putExtra("url", str);
			localIntent.putExtra("type", 3);
			this.activity.startActivity(localIntent);
		} else if (paramInt == 4) {
			this.activity.menuPopup.dismiss();
			this.activity.showReportPopup();
		} else if (paramInt == 5) {
			Intent localIntent2 = new Intent(this.activity.hostActivity, SettingActivity.class);
			this.activity.startActivity(localIntent2);
		}
	}
}
