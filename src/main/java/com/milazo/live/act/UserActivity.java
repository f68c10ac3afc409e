/*
 * Profile screen for the user whose id arrives in the "user_id" extra. It shows the avatar at
 * once, fetches the profile through UserInfoHandler and toggles following through
 * FocusToggleHandler. The followed flag and updateFollowButton keep the button's label and
 * selection in step with the follow state.
 */
package com.milazo.live.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import im.apollox.image.ImageLoader;

public class UserActivity extends AbsActivity implements View.OnClickListener {

	private String userId;

	ImageView levelIcon;
	TextView nicknameView;
	TextView idView;
	TextView followButton;

	boolean followed;

	private ImageView avatarView;

	static void updateFollowButton(UserActivity activity) {
		// When followed, the button shows "取消关注" (unfollow) and is unselected; otherwise it shows
		// "关注" (follow) and is selected.
		if (activity.followed) {
			activity.followButton.setText("取消关注");
			activity.followButton.setSelected(false);
		} else {
			activity.followButton.setText("关注");
			activity.followButton.setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_back_btn :
				finish();
				break;
			case R.id.report_btn:
				// Only a toast is shown; no report request is sent.
				showToast("举报提交成功\n如经核实，该用户将被禁言或禁播");
				break;
			case R.id.follow_btn:
				RequestParams params = new RequestParams();
				params.put("action", "switchfav");
				// The same switchfav request is sent for both follow and unfollow; nothing here
				// depends on followed.
				params.put("userid", userId);
				params.put("selfuid", UserSession.getUserId(this));
				httpClient.get("http://live.example/iumobile/apis/index.php?", params,
						followHandler);
				break;
		}
	}

	private AsyncHttpResponseHandler followHandler = new FocusToggleHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user);

		findViewById(R.id.user_back_btn).setOnClickListener(this);
		findViewById(R.id.report_btn).setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.avatar_view);
		// The avatar and the level icon use this listener but have no case in onClick, so tapping
		// them does nothing.
		avatarView.setOnClickListener(this);
		levelIcon = (ImageView) findViewById(R.id.level_icon);
		levelIcon.setOnClickListener(this);
		nicknameView = (TextView) findViewById(R.id.nickname_view);
		idView = (TextView) findViewById(R.id.id_view);
		followButton = (TextView) findViewById(R.id.follow_btn);
		followButton.setOnClickListener(this);

		// Read before the avatar and profile calls below, which both use it; a missing extra
		// leaves it null.
		userId = getIntent().getStringExtra("user_id");

		ImageLoader.getInstance().displayImage(
				JsonUtils.getAvatarUrl(userId),
				avatarView);

		RequestParams params = new RequestParams();
		params.put("action", "profile");
		params.put("userid", userId);
		params.put("selfuid", UserSession.getUserId(this));
		httpClient.get("http://live.example/iumobile/apis/index.php?", params, profileHandler);
	}

	private AsyncHttpResponseHandler profileHandler = new UserInfoHandler(this);
}
