/*
 * Profile tab that switches between a logged-in card and a logged-out prompt, and pages between
 * two lists. One list holds up to ten recommended rooms read from a cached JSON file, the other
 * the viewing history kept in the local database. reloadLists fills both lists in place so the
 * adapters built in onCreateView see the changes. When a logged-in user resumes or reopens the
 * tab, an asynchronous user-info request goes to MineUserInfoHandler. refreshUserInfo fills the
 * card from values already stored in the session preferences.
 */
package com.milazo.live.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.act.ChargeActivity;
import com.milazo.live.act.LoginActivity;
import com.milazo.live.act.SettingActivity;
import com.milazo.live.act.SignupActivity;
import com.milazo.live.act.UserSession;
import com.milazo.live.adapter.LiveRoomAdapter;
import com.milazo.live.history.HistoryStore;
import com.milazo.live.model.AnchorViewPagerAdapter;
import com.milazo.live.util.FileUtils;
import com.milazo.live.util.JsonUtils;
import com.milazo.live.view.AnchorIndicateView;
import com.milazo.live.view.RoundImageView;
import com.milazo.live.view.GifView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import im.apollox.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {
	AnchorIndicateView tabIndicator;
	ViewPager pager;
	protected AsyncHttpClient httpClient;
	private RelativeLayout loggedInLayout;
	private RelativeLayout loggedOutLayout;
	private LiveRoomAdapter recommendAdapter;
	private LiveRoomAdapter historyAdapter;
	private TextView nameView;
	private TextView numberView;
	private GifView richGif;
	private RoundImageView avatarView;
	private TextView levelText;
	private ProgressBar levelProgress;
	private TextView balanceView;
	/**
	 * Indexed directly by the stored richlevel, so levels 0 to 37 map to an icon; a missing value
	 * falls back to index 0.
	 */
	private int richLevelIcons[] = {
			R.drawable.rich_0, R.drawable.rich_1, R.drawable.rich_2,
			R.drawable.rich_3, R.drawable.rich_4, R.drawable.rich_5,
			R.drawable.rich_6, R.drawable.rich_7, R.drawable.rich_8,
			R.drawable.rich_9, R.drawable.rich_10, R.drawable.rich_11,
			R.drawable.rich_12, R.drawable.rich_13, R.drawable.rich_14,
			R.drawable.rich_15, R.drawable.rich_16, R.drawable.rich_17,
			R.drawable.rich_18, R.drawable.rich_19, R.drawable.rich_20,
			R.drawable.rich_21, R.drawable.rich_22, R.drawable.rich_23,
			R.drawable.rich_24, R.drawable.rich_25, R.drawable.rich_26,
			R.drawable.rich_27, R.drawable.rich_28, R.drawable.rich_29,
			R.drawable.rich_30, R.drawable.rich_31, R.drawable.rich_32,
			R.drawable.rich_33, R.drawable.rich_34, R.drawable.rich_35,
			R.drawable.rich_36, R.drawable.rich_37};
	/**
	 * These list instances are handed to the adapters and never replaced, only cleared and
	 * refilled.
	 */
	private List<Map<String, String>> recommendList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> historyList = new ArrayList<Map<String, String>>();
	/**
	 * One handler instance serves every user-info request; the item listener is shared by both
	 * list pages.
	 */
	private AsyncHttpResponseHandler userInfoHandler = new MineUserInfoHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new MineItemClickListener(this);

	/**
	 * Rebuilds both lists from disk. It must run after both adapters exist, since it notifies them
	 * at the end.
	 */
	private void reloadLists() {
		recommendList.clear();
		historyList.clear();
		// Null when the file is absent or unreadable, which leaves the recommended list empty.
		String json = FileUtils.readFile(getActivity(), "recommend.txt");
		if (json != null) {
			JSONObject data;
			try {
				data = new JSONObject(json);
				List<JSONObject> shows = JsonUtils.getJsonList(data, "show");
				// Caps the list at ten: with 25 shows only indices 0 to 9 are copied, with 4 shows
				// all four are.
				for (int i = 0; i < 10 && i < shows.size(); i++) {
					Map<String, String> item = new HashMap<String, String>();
					// Present fields are stored as text; missing or JSON-null fields become empty
					// strings.
					item.put("showcover",
							JsonUtils.getString(shows.get(i), "showcover"));
					item.put("nickname",
							JsonUtils.getString(shows.get(i), "nickname"));
					item.put("starlevel",
							JsonUtils.getString(shows.get(i), "starlevel"));
					item.put("viewernum",
							JsonUtils.getString(shows.get(i), "viewernum"));
					item.put("playedtime",
							JsonUtils.getString(shows.get(i), "playedtime"));
					item.put("roomnumber",
							JsonUtils.getString(shows.get(i), "roomnumber"));
					recommendList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Opens the database for one read and closes it straight away; history arrives newest
		// first.
		HistoryStore store = new HistoryStore(getActivity());
		historyList.addAll(store.loadAll());
		store.close();
		recommendAdapter.notifyDataSetChanged();
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Asynchronous GET; the result arrives later on userInfoHandler, and nothing here waits for
	 * it.
	 */
	private void requestUserInfo() {
		RequestParams httpParams = new RequestParams();
		httpParams.put("action", "getuserinfo");
		httpParams.put("languages", "zh_cn");
		httpParams.put("userid", UserSession.getUserId(getActivity()));
		httpClient
				.get("http://app.example/iumobile/apis/index.php?",
						httpParams, userInfoHandler);
	}

	/**
	 * Fills the logged-in card only from values saved in the session preferences, so it shows the
	 * last stored user info.
	 */
	final void refreshUserInfo() {
		balanceView.setText(getResources().getString(R.string.balance) + ":"
				+ getActivity()
						.getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE)
						.getString("balance", null));
		richGif.setMovieResource(richLevelIcons[getActivity().getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE).getInt("richlevel", 0)]);
		nameView.setText(UserSession.getNickname(getActivity()));
		numberView.setText("("
				+ getActivity()
						.getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE)
						.getString("usernumber", null) + ")");
		// The millisecond timestamp makes the URL differ on every call; the format matches
		// JsonUtils.getAvatarUrl.
		final String avatarUrl = String.format("http://app.example/apis/avatar.php?uid=%s&_t=%d", UserSession.getUserId(getActivity()), System.currentTimeMillis());
		ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
		// parseInt throws when either preference is missing or not a number, and the catch then
		// leaves the bar and hint unchanged. Example: experence 300 and nextlevel 500 set the bar
		// to 300 of 500 and pass 200 to the uplevel text.
		try {
			int experence = Integer
					.parseInt(getActivity()
							.getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE)
							.getString("experence", null));
			int nextLevel = Integer
					.parseInt(getActivity()
							.getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE)
							.getString("nextlevel", null));
			levelProgress.setMax(nextLevel);
			levelProgress.setProgress(experence);
			levelText
					.setText(String.format(
							getResources().getString(R.string.uplevel),
							String.valueOf(nextLevel - experence)));
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mine_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		// Tapping the header opens the login screen whatever the login state.
		case R.id.mine_header:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.mine_signup:
			startActivity(new Intent(getActivity(), SignupActivity.class));
			break;
		case R.id.mine_charge:
			startActivity(new Intent(getActivity(), ChargeActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance and reused for every user-info request.
		httpClient = new AsyncHttpClient();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		final View view = layoutinflater.inflate(R.layout.fragment_me, null);
		view.findViewById(R.id.mine_setting).setOnClickListener(this);
		view.findViewById(R.id.mine_header).setOnClickListener(this);
		view.findViewById(R.id.mine_signup).setOnClickListener(this);
		view.findViewById(R.id.mine_charge).setOnClickListener(this);
		loggedInLayout = (RelativeLayout) view.findViewById(R.id.mine_logged);
		loggedOutLayout = (RelativeLayout) view
				.findViewById(R.id.mine_logged_out);
		balanceView = (TextView) view.findViewById(R.id.mine_balance);
		avatarView = (RoundImageView) view.findViewById(R.id.mine_avatar);
		nameView = (TextView) view.findViewById(R.id.mine_name);
		richGif = (GifView) view.findViewById(R.id.mine_gif);
		numberView = (TextView) view.findViewById(R.id.mine_code);
		levelText = (TextView) view.findViewById(R.id.mine_uplevel_hint);
		levelProgress = (ProgressBar) view
				.findViewById(R.id.mine_experience_bar);
		tabIndicator = (AnchorIndicateView) view
				.findViewById(R.id.mine_indicater);
		pager = (ViewPager) view.findViewById(R.id.mine_pager);
		// Tab labels; their order must match the order in which pages are added to mPagers below.
		ArrayList<String> pageList = new ArrayList<String>();
		pageList.add("推荐关注");
		pageList.add("历史观看");
		tabIndicator
				.setOnAnchorViewClickListener(new MineTabListener(this));
		tabIndicator.setNames(pageList);
		List<View> mPagers = new ArrayList<View>();
		ListView view2 = new ListView(getActivity());
		recommendAdapter = new LiveRoomAdapter(
				getActivity(), recommendList);
		view2.setAdapter(recommendAdapter);
		view2.setOnItemClickListener(itemClickListener);
		mPagers.add(view2);
		ListView view3 = new ListView(getActivity());
		historyAdapter = new LiveRoomAdapter(
				getActivity(), historyList);
		view3.setAdapter(historyAdapter);
		view3.setOnItemClickListener(itemClickListener);
		mPagers.add(view3);
		// Called only after both adapters are set, because it notifies them.
		reloadLists();
		AnchorViewPagerAdapter pagerAdapter = new AnchorViewPagerAdapter(mPagers);
		pager.setAdapter(pagerAdapter);
		pager
				.setOnPageChangeListener(new MinePageChangeListener(
						this));
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Unlike onResume, showing the fragment again neither calls refreshUserInfo nor switches
		// the logged-in and logged-out layouts.
		if (!hidden) {
			reloadLists();
			if(UserSession.isLoggedIn(getActivity().getApplicationContext()))
				requestUserInfo();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, picking up history rows saved since the last load.
		reloadLists();
		if(UserSession.isLoggedIn(getActivity().getApplicationContext()))
			requestUserInfo();
		// The card is filled from stored values at once; the asynchronous request above cannot
		// answer before this runs on the main thread.
		if (UserSession.isLoggedIn(getActivity().getApplicationContext())) {
			refreshUserInfo();
			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);
		} else {
			loggedInLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
		}
	}
}
