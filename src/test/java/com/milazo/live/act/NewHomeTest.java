/*
 * Robolectric tests of the main shell and the lists it hosts: the outer tabs, the two-press exit,
 * the update prompt, the location service lifecycle, the home sub-pager's popular, newest and
 * followed lists, paging, the mine card and FavorActivity. Fragments are found by exact class in
 * the activity's manager or in the home fragment's child manager, depending on where they live.
 * List rows are checked by binding a fresh ViewHolder at a position, not by reading laid-out
 * children, so rows off screen can be checked too. Before each test, three rooms are seeded and
 * the static exit flag is cleared.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milazo.live.AppTestCase;
import com.milazo.live.R;
import com.milazo.live.fragment.MineFragment;
import com.milazo.live.service.LocationService;
import com.milazo.live.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class NewHomeTest extends AppTestCase {
	@Before
	public void rooms() {
		// exitPending is static, so a back press left pending by an earlier test would otherwise
		// make the first press here exit.
		MainActivity.exitPending = false;
		// Room 3001 is offline with 50 viewers, while 3002 and 3003 are live with 10 and 90. The
		// lists put live rooms first, so the expected order is 3003 (90), then 3002, then 3001
		// last despite its 50 viewers.
		backend.addRoom("3001", "Ended", "1", 50, "3小时前").isonline = "0";
		backend.addRoom("3002", "LiveOne", "1", 10, "");
		backend.addRoom("3003", "LiveTwo", "1", 90, "");
	}

	/**
	 * Only an exact class match counts, so a subclass is not found; null slots in the manager's
	 * list are skipped.
	 */
	private static Fragment frag(android.support.v4.app.FragmentManager manager, Class<?> type) {
		for (Fragment f : manager.getFragments()) {
			if (f != null && f.getClass() == type) {
				return f;
			}
		}
		// Throwing instead of returning null makes a missing fragment fail with its class in the
		// message.
		throw new AssertionError("no " + type);
	}

	private static RecyclerView list(View root) {
		return (RecyclerView) root.findViewById(R.id.recycler_view);
	}

	/**
	 * Creates a holder of view type 0 and binds it, so the result does not depend on scrolling or
	 * layout; it assumes row type 0 is the type whose view has row_nickname.
	 */
	private static TextView rowName(RecyclerView list, int position) {
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
		adapter.bindViewHolder(holder, position);
		return (TextView) holder.itemView.findViewById(R.id.row_nickname);
	}

	/**
	 * Same binding as rowName, but returns the whole row so a tap reaches the row's click
	 * listener.
	 */
	private static View row(RecyclerView list, int position) {
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(holder, position);
		return holder.itemView;
	}

	@Test
	public void shellTabsBackTwiceUpdateAndLocationService() throws Exception {
		// Passes update extras with version code 7 and a non-forced update, so the update dialog
		// is expected.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(app(), MainActivity.class).putExtra("vercode", "7").putExtra("isForce", "0").putExtra("url", "http://live.example/new.apk")).setup();
		MainActivity main = controller.get();
		// Creating the activity starts LocationService, and destroying it at the end stops it.
		assertEquals(LocationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		// Lets pending main-looper work run so the update dialog exists before it is read.
		idleFor(50);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Accepting the update starts an activity whose data is the given apk url.
		assertEquals("http://live.example/new.apk", shadowOf(main).getNextStartedActivity().getDataString());

		TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
		assertEquals(3, tabs.getTabCount());
		assertEquals("推荐", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		ImageView mineIcon = (ImageView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_icon);
		assertEquals(R.drawable.mine_stab, shadowOf(mineIcon.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.index_utab, shadowOf(((ImageView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_icon)).getDrawable()).getCreatedFromResId());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", lastToast());
		assertFalse(main.isFinishing());
		// Real time passes beyond the two-press window, so the next press counts as a first press
		// again and does not finish.
		Thread.sleep(2300);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		// A second press within the window finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		controller.destroy();
		assertEquals(LocationService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void noUpdateForTheSameVersion() {
		// Version code 1 is treated as no newer version, so no dialog is shown.
		Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("vercode", "1").putExtra("url", "u")).setup();
		idleFor(50);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homeStartsOnPopularListsLiveRoomsFirstAndOpensThem() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment home = frag(main.getSupportFragmentManager(), com.milazo.live.fragment.MainFragment.class);
		ViewPager sub = (ViewPager) home.getView().findViewById(R.id.pager);
		// The home sub-pager opens on item 1, the popular list.
		assertEquals(1, sub.getCurrentItem());
		waitFor(() -> backend.count("/top/popular") > 0);
		Fragment popular = frag(home.getChildFragmentManager(), com.milazo.live.fragment.PopularFragment.class);
		RecyclerView popularList = list(popular.getView());
		waitFor(() -> popularList.getAdapter().getItemCount() == 3);
		assertEquals("LiveTwo", rowName(popularList, 0).getText().toString());
		assertEquals("Ended", rowName(popularList, 2).getText().toString());
		tap(row(popularList, 0));
		Intent room = shadowOf(main).getNextStartedActivity();
		assertEquals(KTVActivity.class.getName(), room.getComponent().getClassName());
		// Tapping the first row opens the room with the most viewers, 3003, passed as the
		// roomnumber extra.
		assertEquals("3003", room.getStringExtra("roomnumber"));

		tap(home.getView().findViewById(R.id.search));
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		sub.setCurrentItem(2);
		waitFor(() -> backend.count("/top/new") > 0);
		RecyclerView newest = list(frag(home.getChildFragmentManager(), com.milazo.live.fragment.NewFragment.class).getView());
		waitFor(() -> newest.getAdapter().getItemCount() == 3);
		// The newest list numbers its pages from 1.
		assertEquals("1", backend.last("/top/new").params.get("page"));
		assertEquals("LiveTwo", rowName(newest, 0).getText().toString());
		assertEquals("Ended", rowName(newest, 2).getText().toString());
	}

	@Test
	public void newestPagesUntilTheLastPage() {
		for (int i = 0; i < 20; i++) {
			// Room numbers 4010 to 4029 add 20 rooms to the 3 seeded ones, 23 in all.
			backend.addRoom("40" + (10 + i), "R" + i, "1", i, "");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment home = frag(main.getSupportFragmentManager(), com.milazo.live.fragment.MainFragment.class);
		((ViewPager) home.getView().findViewById(R.id.pager)).setCurrentItem(2);
		com.github.jdsjlzx.recyclerview.LRecyclerView newest = (com.github.jdsjlzx.recyclerview.LRecyclerView) list(frag(home.getChildFragmentManager(), com.milazo.live.fragment.NewFragment.class).getView());
		// The first page holds 18 rows; scrolling to the end loads page 2 with the remaining 5,
		// for 23 in all.
		waitFor(() -> newest.getAdapter().getItemCount() == 18);
		newest.scrollBy(0, 100000);
		waitFor(() -> newest.getAdapter().getItemCount() == 23);
		assertEquals("2", backend.last("/top/new").params.get("page"));
		int requests = backend.count("/top/new");
		// Scrolling away and back to the end after the last page must send no further request.
		newest.scrollBy(0, -200);
		newest.scrollBy(0, 100000);
		idleFor(300);
		assertEquals(requests, backend.count("/top/new"));
		// A refresh sends exactly one request and replaces the list with the first 18 rows.
		newest.setRefreshing(true);
		waitFor(() -> backend.count("/top/new") == requests + 1);
		waitFor(() -> newest.getAdapter().getItemCount() == 18);
	}

	@Test
	public void recommendedAndFollowedListsAndTheEmptyView() {
		Backend.Account me = loggedIn("13800000041", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment home = frag(main.getSupportFragmentManager(), com.milazo.live.fragment.MainFragment.class);
		ViewPager sub = (ViewPager) home.getView().findViewById(R.id.pager);
		sub.setCurrentItem(0);
		View favorView = frag(home.getChildFragmentManager(), com.milazo.live.fragment.FavorFragment.class).getView();
		waitFor(() -> backend.count("/service/attention") > 0);
		// Gives the attention reply time to be handled before the empty view is checked.
		idleFor(200);
		assertEquals(View.VISIBLE, favorView.findViewById(R.id.empty_layout).getVisibility());
		// The discover button on the empty view switches the sub-pager to the popular list.
		tap(favorView.findViewById(R.id.go_discover));
		assertEquals(1, sub.getCurrentItem());

		// Following the anchor of 3002 in the backend, then refreshing, yields one row and hides
		// the empty view.
		backend.follows.put(me.userid, new java.util.HashSet<>(java.util.Set.of(backend.rooms.get("3002").anchorId)));
		com.github.jdsjlzx.recyclerview.LRecyclerView followed = (com.github.jdsjlzx.recyclerview.LRecyclerView) list(favorView);
		followed.setRefreshing(true);
		waitFor(() -> followed.getAdapter().getItemCount() == 1);
		assertEquals(View.GONE, favorView.findViewById(R.id.empty_layout).getVisibility());
		assertEquals("LiveOne", rowName(followed, 0).getText().toString());

		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		waitFor(() -> backend.count("/top/recommand") > 0);
		// The recommended list sits on the outer pager, so its fragment is looked up in the
		// activity's manager, not in the home fragment's child manager.
		RecyclerView recommended = list(frag(main.getSupportFragmentManager(), com.milazo.live.fragment.RecommandFragment.class).getView());
		waitFor(() -> recommended.getAdapter().getItemCount() == 3);
		tap(row(recommended, 1));
		assertEquals(KTVActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mineCardEntriesCacheBroadcastAndLogout() throws Exception {
		Backend.Account me = loggedIn("13800000042", 321);
		// totalcost drives the experience bar, so the progress is expected to be 40.
		me.totalcost = 40;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		MineFragment mine = (MineFragment) frag(main.getSupportFragmentManager(), MineFragment.class);
		View card = mine.getView();
		waitFor(() -> backend.count("/service/flush") > 0);
		waitFor(() -> ((android.widget.ProgressBar) card.findViewById(R.id.experence_pb)).getProgress() == 40);
		assertTrue(((TextView) card.findViewById(R.id.mine_currency_tv)).getText().toString().startsWith("321"));
		// The nickname checked is the one the loggedIn account carries.
		assertEquals("Alice", ((TextView) card.findViewById(R.id.nickname)).getText().toString());
		assertEquals(me.userid, ((TextView) card.findViewById(R.id.userid)).getText().toString());

		me.balance = 999;
		// A broadcast with action "1" and type "2" makes the card reload its balance, which the
		// backend now reports as 999.
		app().sendBroadcast(new Intent("1").putExtra("type", "2"));
		waitFor(() -> ((TextView) card.findViewById(R.id.mine_currency_tv)).getText().toString().startsWith("999"));

		tap(card.findViewById(R.id.user_info_layout));
		assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(card.findViewById(R.id.currency_layout));
		assertEquals(ChargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(card.findViewById(R.id.usr_follow_num_local));
		assertEquals(FavorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(card.findViewById(R.id.setting));
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The cache dir is read once per process, so under Robolectric it may be an earlier test's.
		java.io.File cache = com.milazo.live.util.CacheUtils.cacheDir;
		cache.mkdirs();
		// 4096 bytes are written so that the size is shown in KB; after clearing is confirmed it
		// reads "0B".
		java.nio.file.Files.write(new java.io.File(cache, "junk.bin").toPath(), new byte[4096]);
		mine.showCacheSize();
		assertTrue(((TextView) card.findViewById(R.id.claer_hint)).getText().toString().endsWith("KB"));
		tap(card.findViewById(R.id.clear_cache_layout));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("0B", ((TextView) card.findViewById(R.id.claer_hint)).getText().toString());

		// Logging out clears the session, starts LoginActivity and finishes the main activity.
		tap(card.findViewById(R.id.logout));
		assertFalse(UserSession.isLoggedIn(app()));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void favorActivityShowsBothPagesFromOneReply() {
		Backend.Account me = loggedIn("13800000043", 0);
		backend.favourites.put(me.userid, new java.util.HashSet<>(java.util.Set.of("3001", "3003")));
		backend.follows.put(me.userid, new java.util.HashSet<>(java.util.Set.of(backend.rooms.get("3002").anchorId)));
		FavorActivity favor = Robolectric.buildActivity(FavorActivity.class).setup().get();
		// The favourites and the follows both arrive in one attention reply, which fills both
		// adapters: 2 + 1 = 3.
		waitFor(() -> favor.favorAdapter.getCount() + favor.attentionAdapter.getCount() == 3);
		assertEquals(1, backend.count("/service/attention"));
		ViewPager pager = (ViewPager) favor.findViewById(R.id.favor_pager);
		TabLayout tabs = (TabLayout) favor.findViewById(R.id.favor_tabs);
		java.util.Map<String, GridView> byTitle = new java.util.HashMap<>();
		// Pages are matched to tab titles by their left offset divided by the pager width, since
		// ViewPager's child order need not follow page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			byTitle.put(tabs.getTabAt(page.getLeft() / pager.getWidth()).getText().toString(), (GridView) page.findViewById(R.id.favor_attention_grid));
		}
		GridView followed = byTitle.get("关注");
		assertEquals(1, followed.getAdapter().getCount());
		assertEquals("3002", ((com.milazo.live.bean.MyfavouriteBean) followed.getAdapter().getItem(0)).getRoomnumber());
		GridView grid = byTitle.get("收藏");
		assertEquals(2, grid.getAdapter().getCount());
		// Clicking position 1 of the favourites grid opens room 3003.
		grid.performItemClick(null, 1, 1);
		assertEquals("3003", shadowOf(favor).getNextStartedActivity().getStringExtra("roomnumber"));
		tap(favor.findViewById(R.id.back));
		assertTrue(favor.isFinishing());
	}
}
