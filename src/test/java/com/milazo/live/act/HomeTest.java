/*
 * Covers the home activity and the screens it leads to. These are the update dialog driven by the
 * vercode, url and isForce start extras, the tabs with their web pages and mine view, the live
 * room grid with pull-down reload and pull-up paging, search, the discover page's URL bridge and
 * the watched-room history store. Rooms and accounts are placed in the stub backend before an
 * activity is built. waitFor then polls until background requests and adapters settle, and only
 * then are views, started intents or recorded requests read. Opening a room from the grid, search
 * or the mine tab records it in the history store, which is read back with a new store and closed.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milazo.live.AppTestCase;
import com.milazo.live.R;
import com.milazo.live.frag.DiscoverFragment;
import com.milazo.live.frag.MineFragment;
import com.milazo.live.history.HistoryStore;
import com.milazo.live.stub.Backend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTestCase {
	/**
	 * Builds the home activity from start extras. The tests expect an update dialog only when
	 * vercode is 2 and the url is non-empty. A flag of 1 makes that dialog forced.
	 */
	private IndexActivity index(int vercode, String url, int flag) {
		Intent start = new Intent(app(), IndexActivity.class).putExtra("vercode", vercode).putExtra("url", url).putExtra("isForce", flag);
		return Robolectric.buildActivity(IndexActivity.class, start).setup().get();
	}

	@Test
	public void aNewerVersionOffersTheUpdateOptionallyOrForced() {
		// The optional dialog can be cancelled, and its positive button opens the download url
		// with ACTION_VIEW.
		IndexActivity optional = index(2, "http://live.example/app.apk", 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).isCancelable());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent open = shadowOf(optional).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://live.example/app.apk", open.getDataString());

		// Reset so that the next getLatestAlertDialog only sees dialogs from the following build.
		ShadowAlertDialog.reset();
		IndexActivity forced = index(2, "http://live.example/app.apk", 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The forced dialog cannot be cancelled and hides its negative button. Accepting it opens
		// the url and finishes the activity.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, shadowOf(forced).getNextStartedActivity().getAction());
		assertTrue(forced.isFinishing());

		ShadowAlertDialog.reset();
		// An equal version and an empty url must each show no dialog at all.
		index(1, "http://live.example/app.apk", 0);
		index(2, "", 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tabsSwitchAndBackAsksBeforeLeaving() {
		IndexActivity home = index(1, "", 0);
		// Tab 1 is the discover web page. With nobody logged in, the token parameter is the
		// literal text null.
		home.tabHost.setCurrentTab(1);
		DiscoverFragment discover = (DiscoverFragment) home.tabHost.getFragment("发现");
		assertEquals("https://app.example/iumobile/find.php?languages=zh_cn&isiphone=1&token=null", shadowOf(discover.webView).getLastLoadedUrl());
		// While the current tab's WebView has history, back steps it back instead of asking to
		// leave.
		shadowOf(discover.webView).setCanGoBack(true);
		home.onBackPressed();
		assertEquals(1, shadowOf(discover.webView).getGoBackInvocations());
		shadowOf(discover.webView).setCanGoBack(false);
		home.tabHost.setCurrentTab(2);
		assertEquals("https://app.example/iumobile/top.php?languages=zh_cn&isiphone=1&token=null",
				shadowOf(((com.milazo.live.frag.RankFragment) home.tabHost.getFragment("排行")).webView).getLastLoadedUrl());

		// On the mine tab there is no web history, so back shows the exit dialog. Negative keeps
		// the activity; positive finishes it.
		home.tabHost.setCurrentTab(3);
		assertTrue(home.tabHost.getFragment("我的") instanceof MineFragment);
		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		home.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void liveTabLoadsRoomsAndOpensOneRecordingHistory() throws Exception {
		backend.addRoom("1001", "Anna", "1", 30, "");
		backend.addRoom("1002", "Mobi", "1000", 12, "5分钟");
		IndexActivity home = index(1, "", 0);
		// The grid fills only after the room request has been sent and the pager has built its
		// first page.
		waitFor(() -> backend.count("/iumobile/index_new.php") > 0);
		GridView grid = waitForGrid(home);
		assertEquals(2, grid.getAdapter().getCount());
		// The fetched room list is also written to recommend.txt in the app's files directory.
		assertTrue(new java.io.File(home.getFilesDir(), "recommend.txt").exists());

		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals("Mobi", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
		// Opening the second room passes its number and marks it as mobile live. It also saves it
		// as the newest history entry.
		grid.performItemClick(row, 1, 0);
		Intent room = shadowOf(home).getNextStartedActivity();
		assertEquals(KTVActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("1002", room.getStringExtra("roomnumber"));
		assertTrue(room.getBooleanExtra("ismobilelive", false));
		HistoryStore history = new HistoryStore(home);
		assertEquals("1002", history.loadAll().get(0).get("roomnumber"));
		history.close();

		// Banner views are tagged with their image address. Clicking one starts an intent whose
		// data is the linked page.
		home.findViewById(R.id.home_slide).findViewWithTag("http://static.example/ads/1.png").performClick();
		assertEquals("http://app.example/event/1", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void pullingTheLiveGridDownReloadsIt() {
		backend.addRoom("1101", "First", "1", 3, "");
		// A room with an empty third field still appears in the grid, making two items.
		backend.addRoom("1100", "Uncategorized", "", 2, "");
		IndexActivity home = index(1, "", 0);
		GridView grid = waitForGrid(home);
		assertEquals(2, grid.getAdapter().getCount());
		backend.addRoom("1102", "Second", "1", 4, "");
		int before = backend.count("/iumobile/index_new.php");
		com.milazo.live.view.PullToRefreshStickyScrollView scroll = (com.milazo.live.view.PullToRefreshStickyScrollView) home.findViewById(R.id.scrollView);
		// The pull-down only counts from the top, so the view is scrolled to 0 first. A drag from
		// y 20 to y 500 must request page 1 again, grow the grid to three rooms and end the
		// refreshing state.
		scroll.getRefreshableView().scrollTo(0, 0);
		long t = android.os.SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 20, 0));
		scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 50, 200, 0));
		scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_MOVE, 50, 500, 0));
		scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_UP, 50, 500, 0));
		waitFor(() -> backend.count("/iumobile/index_new.php") > before);
		assertEquals("1", backend.last("/iumobile/index_new.php").params.get("page"));
		waitFor(() -> grid.getAdapter().getCount() == 3);
		waitFor(() -> !scroll.isRefreshing());
	}

	@Test
	public void pullingTheLiveGridUpLoadsTheNextPageOnce() {
		// Twenty rooms against a page size the test expects to be 18. Page 1 shows 18. A pull at
		// the bottom fetches page 2 with the other 2. A further pull asks for page 3 but adds
		// nothing, leaving 20.
		for (int i = 0; i < 20; i++) {
			backend.addRoom("12" + (10 + i), "Room" + i, "1", i, "");
		}
		IndexActivity home = index(1, "", 0);
		GridView grid = waitForGrid(home);
		assertEquals(18, grid.getAdapter().getCount());
		com.milazo.live.view.PullToRefreshStickyScrollView scroll = (com.milazo.live.view.PullToRefreshStickyScrollView) home.findViewById(R.id.scrollView);
		// Lets pending posted work from the first load run before the view is scrolled and pulled.
		idleFor(600);
		scroll.getRefreshableView().scrollTo(0, 100000);
		pullUp(scroll);
		waitFor(() -> grid.getAdapter().getCount() == 20);
		assertEquals("2", backend.last("/iumobile/index_new.php").params.get("page"));
		int before = backend.count("/iumobile/index_new.php");
		scroll.getRefreshableView().scrollTo(0, 100000);
		pullUp(scroll);
		waitForRequest("/iumobile/index_new.php", before);
		assertEquals("3", backend.last("/iumobile/index_new.php").params.get("page"));
		assertEquals(20, grid.getAdapter().getCount());
	}

	/**
	 * The grid is the first page of the pager. This waits until the pager has an adapter with
	 * pages and at least one child view before casting that child.
	 */
	private static GridView waitForGrid(IndexActivity home) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.tutorial_pagers);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0);
		return (GridView) pager.getChildAt(0);
	}

	@Test
	public void searchNeedsLoginShowsResultsOrTheEmptyViewAndOpensARoom() {
		backend.addRoom("2001", "Singer", "1", 5, "");
		SearchActivity guest = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((TextView) guest.findViewById(R.id.search_input)).setText("Sing");
		guest.findViewById(R.id.search_btn).performClick();
		assertEquals(app().getString(R.string.require_login), lastToast());
		assertEquals(0, backend.count("/iumobile/search.php"));

		loggedIn("13800000001", 0);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((TextView) search.findViewById(R.id.search_input)).setText("nobody");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> backend.count("/iumobile/search.php") == 1);
		// A query that matches nothing must show the empty view. idleFor gives the response
		// handling time after the request is counted.
		idleFor(300);
		assertEquals(View.VISIBLE, search.findViewById(R.id.empty_view).getVisibility());

		((TextView) search.findViewById(R.id.search_input)).setText("Sing");
		search.findViewById(R.id.search_btn).performClick();
		GridView grid = search.refreshGrid.getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 1);
		// A match hides the empty view again, and the viewer count comes through as the string
		// "5".
		assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());
		assertEquals("5", search.roomList.get(0).viewerCount);
		assertSentOverHttps("token", false);
		// Clicking a result opens that room and saves its nickname as the newest history entry.
		grid.performItemClick(null, 0, 0);
		Intent room = shadowOf(search).getNextStartedActivity();
		assertEquals("2001", room.getStringExtra("roomnumber"));
		HistoryStore history = new HistoryStore(search);
		assertEquals("Singer", history.loadAll().get(0).get("nickname"));
		history.close();
	}

	/**
	 * Drags upward from y 300 to y 20 in two moves and releases, so a pull-to-refresh view already
	 * at its bottom edge sees a pull-up. Callers scroll or select the last item first.
	 */
	private static void pullUp(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 100, 200, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_MOVE, 100, 20, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_UP, 100, 20, 0));
	}

	@Test
	public void searchPullsUpForTheNextPageUntilTheLast() {
		for (int i = 0; i < 20; i++) {
			backend.addRoom("21" + (10 + i), "Singer" + i, "1", i, "");
		}
		loggedIn("13800000009", 0);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
		((TextView) search.findViewById(R.id.search_input)).setText("Singer");
		search.findViewById(R.id.search_btn).performClick();
		GridView grid = search.refreshGrid.getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 18);
		grid.setSelection(17);
		idleFor(100);
		pullUp(search.refreshGrid);
		waitFor(() -> grid.getAdapter().getCount() == 20);
		assertEquals("2", backend.last("/iumobile/search.php").params.get("page"));
		// onRefreshComplete resets the pull state first. The next pull from row 19 must then only
		// show the last-page toast and send no third search request.
		search.refreshGrid.onRefreshComplete();
		grid.setSelection(19);
		idleFor(100);
		pullUp(search.refreshGrid);
		waitFor(() -> app().getString(R.string.search_last_page).equals(lastToast()));
		assertEquals(2, backend.count("/iumobile/search.php"));
	}

	@Test
	public void discoverPageBridgeOpensProfileChargeAndAlerts() {
		Backend.Account me = loggedIn("13800000002", 0);
		IndexActivity home = index(1, "", 0);
		home.tabHost.setCurrentTab(1);
		WebView web = ((DiscoverFragment) home.tabHost.getFragment("发现")).webView;
		// Once logged in, the discover URL ends with the account's token.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("token=" + me.token));
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "http://app.example/iumobile/ucenter_edit.php"));
		assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://app.example/ios/func/topay"));
		assertEquals(ChargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The first message is percent-encoded twice and must be shown fully decoded. The second
		// holds an encoded percent sign, so the text must come out as "50%off" and not be decoded
		// further.
		client.shouldOverrideUrlLoading(web, "http://app.example/ios/func/alert%25E4%25BD%25A0%25E5%25A5%25BD");
		assertEquals("你好", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		client.shouldOverrideUrlLoading(web, "http://app.example/ios/func/alert50%25off");
		assertEquals("50%off", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A JavaScript prompt opens a dialog. Cancelling that dialog must cancel the
		// JsPromptResult.
		android.webkit.JsPromptResult prompt = org.robolectric.shadows.ShadowJsPromptResult.newInstance();
		shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://app.example/", "name?", "", prompt);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		waitFor(() -> shadowOf(prompt).wasCancelled());
		assertFalse(client.shouldOverrideUrlLoading(web, "http://app.example/iumobile/find2.php"));
	}

	@Test
	public void mineTabShowsTheUserAndTheWatchedRooms() {
		// The account has balance 250 and totalcost 300. The mine tab must show both, and the 300
		// must be stored as the experence preference.
		Backend.Account me = loggedIn("13800000003", 250);
		me.totalcost = 300;
		// The history row is saved before home is built, so the watched list starts with room
		// 3001.
		HistoryStore history = new HistoryStore(app());
		history.save(new com.milazo.live.history.AnalyticsEvent("c", "Watched", "1", "3", "", "3001"));
		history.close();
		// Built without isForce and made visible, so layout runs and the balance view gets a real
		// height.
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class, new Intent(app(), IndexActivity.class).putExtra("vercode", 1).putExtra("url", "")).setup().visible().get();
		home.tabHost.setCurrentTab(3);
		waitFor(() -> backend.count("/iumobile/apis/index.php") > 0 && "Alice".contentEquals(((TextView) home.findViewById(R.id.mine_name)).getText()));
		idleFor(200);
		assertEquals(View.VISIBLE, home.findViewById(R.id.mine_logged).getVisibility());
		assertTrue(((TextView) home.findViewById(R.id.mine_balance)).getText().toString().endsWith("250"));
		assertTrue(home.findViewById(R.id.mine_balance).getHeight() > 0);
		assertEquals("(" + me.usernumber + ")", ((TextView) home.findViewById(R.id.mine_code)).getText().toString());
		assertEquals("300", app().getSharedPreferences("com.jusisoft.microy.pref", 0).getString("experence", null));

		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.mine_pager);
		pager.setCurrentItem(1);
		ListView watched = null;
		// Pager children are searched rather than indexed. The watched list is the one whose first
		// row is room 3001.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i);
			if (list.getAdapter().getCount() > 0 && "3001".equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("roomnumber"))) {
				watched = list;
			}
		}
		assertEquals(1, watched.getAdapter().getCount());
		watched.performItemClick(null, 0, 0);
		assertEquals("3001", shadowOf(home).getNextStartedActivity().getStringExtra("roomnumber"));

		// The settings and charge buttons on the mine tab each start their page.
		home.findViewById(R.id.mine_setting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.mine_charge).performClick();
		assertEquals(ChargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyKeepsTheLastTenRoomsWithoutDuplicates() {
		HistoryStore history = new HistoryStore(app());
		for (int i = 1; i <= 12; i++) {
			history.save(new com.milazo.live.history.AnalyticsEvent("c", "n" + i, "1", "1", "", "r" + i));
		}
		history.save(new com.milazo.live.history.AnalyticsEvent("c", "again", "1", "1", "", "r5"));
		List<Map<String, String>> all = history.loadAll();
		history.close();
		assertEquals(10, all.size());
		assertEquals("r5", all.get(0).get("roomnumber"));
		assertEquals("again", all.get(0).get("nickname"));
		long fives = all.stream().filter(m -> m.get("roomnumber").equals("r5")).count();
		assertEquals(1, fives);
		assertFalse(all.stream().anyMatch(m -> m.get("roomnumber").equals("r2")));
	}
}
