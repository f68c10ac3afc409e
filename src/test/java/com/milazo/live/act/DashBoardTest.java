/*
 * Exercises the dashboard's rank lists and sliding menu with three accounts in the stub backend.
 * They are the logged-in user, one account with points and one with spending, plus a gift total
 * from the spender to the user. The list starts on the points ranking, and the rich and ex buttons
 * switch it to the spending ranking and to the user's own list of givers. A pull-down gesture
 * re-queries the backend. Rows are checked through the adapter's getView, including the rank badge
 * drawable. Menu tests open the menu, touch entries through the window, answer the exit dialog and
 * feed activity results back.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.milazo.live.AppTestCase;
import com.milazo.live.R;
import com.milazo.live.model.CostRankItem;
import com.milazo.live.model.PointRankItem;
import com.milazo.live.stub.Backend;
import com.milazo.live.view.PTRListView;

import im.apollox.slidingmenu.SlidingMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DashBoardTest extends AppTestCase {
	/**
	 * Filled by open on each call and changed by the tests before a reload, so the next request
	 * sees new totals.
	 */
	private Backend.Account me;
	private Backend.Account rich;
	private Backend.Account star;

	/**
	 * The backend is filled before the activity is built because the first rank request runs
	 * during setup. visible() attaches the window, so views can be located and touched by window
	 * coordinates.
	 */
	private DashBoard open() {
		me = loggedIn("13800000031", 0);
		star = backend.addAccount("13800000032", "x", "Star", 0);
		rich = backend.addAccount("13800000033", "x", "Rich", 0);
		// Star has points 900, Rich has spending 700 and Rich has given the user 300. The first
		// assertions expect each of these as the single row of its list.
		star.totalpoint = 900;
		rich.totalcost = 700;
		me.givers.put(rich.userid, 300);
		return Robolectric.buildActivity(DashBoard.class).setup().visible().get();
	}

	private static ListAdapter rows(DashBoard board) {
		return ((PTRListView) board.findViewById(R.id.list_view)).getAdapter();
	}

	@Test
	public void rankListsLoadRefreshAndOpenAUser() {
		DashBoard board = open();
		PTRListView list = (PTRListView) board.findViewById(R.id.list_view);
		// The points ranking loads first. waitFor polls until the background fetch has filled the
		// adapter.
		waitFor(() -> rows(board).getCount() == 1);
		assertEquals("Star", ((PointRankItem) rows(board).getItem(0)).nickname);
		waitFor(() -> !list.isRefreshing());
		board.findViewById(R.id.rich_btn).performClick();
		waitFor(() -> rows(board).getCount() == 1 && rows(board).getItem(0) instanceof CostRankItem);
		assertEquals("700", ((CostRankItem) rows(board).getItem(0)).totalCost);
		board.findViewById(R.id.ex_btn).performClick();
		// The ex list is requested with action giftlist and the user's id. It must show Rich with
		// the first-place badge drawable.
		waitFor(() -> "giftlist".equals(backend.last("/iumobile/apis/index.php").params.get("action")));
		assertEquals(me.userid, backend.last("/iumobile/apis/index.php").params.get("userid"));
		waitFor(() -> rows(board).getCount() == 1 && "Rich".equals(((PointRankItem) rows(board).getItem(0)).nickname));
		View row = rows(board).getView(0, null, list);
		assertEquals(R.drawable.room_user_1, shadowOf(((android.widget.ImageView) row.findViewById(R.id.rank)).getDrawable()).getCreatedFromResId());

		// The backend changes before the pull. Rich's spending is cleared and Star now gives 500,
		// so the reloaded gift list must hold two rows with Star (500) ahead of Rich (300).
		rich.totalcost = 0;
		me.givers.put(star.userid, 500);
		int before = backend.count("/iumobile/apis/index.php");
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to y 300 followed by release must put the list into its refreshing
		// state at once. Then the reload request and the new rows arrive.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
		assertTrue(list.isRefreshing());
		waitFor(() -> backend.count("/iumobile/apis/index.php") > before && rows(board).getCount() == 2);
		waitFor(() -> !list.isRefreshing());
		assertEquals("Star", ((PointRankItem) rows(board).getItem(0)).nickname);

		// Clicking position 0 opens the user page with the id of that row's account. The top row
		// still gets the first-place badge.
		list.performItemClick(null, 0, 0);
		Intent user = shadowOf(board).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(star.userid, user.getStringExtra("user_id"));
		assertEquals(R.drawable.room_user_1, shadowOf(((android.widget.ImageView) rows(board).getView(0, null, list).findViewById(R.id.rank)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aRowReusedBeyondTheTopTenDropsItsBadge() {
		DashBoard board = open();
		PTRListView list = (PTRListView) board.findViewById(R.id.list_view);
		// The fans are added only after the first load settles, so they appear first in the rich
		// request.
		waitFor(() -> rows(board).getCount() == 1 && !list.isRefreshing());
		// Rich plus ten fans gives eleven spenders and also eleven givers, so index 10 is outside
		// the top ten.
		for (int i = 0; i < 10; i++) {
			Backend.Account fan = backend.addAccount("1380000010" + i, "x", "Fan" + i, 0);
			fan.totalcost = 10 + i;
			me.givers.put(fan.userid, 10 + i);
		}
		board.findViewById(R.id.rich_btn).performClick();
		waitFor(() -> rows(board).getCount() == 11 && rows(board).getItem(0) instanceof CostRankItem);
		View row = rows(board).getView(0, null, list);
		assertEquals(R.drawable.room_user_1, shadowOf(((android.widget.ImageView) row.findViewById(R.id.rank)).getDrawable()).getCreatedFromResId());
		// The view built for position 0 is passed as convertView for position 10. The reused view
		// must lose its badge instead of keeping the first-place drawable.
		assertEquals(null, ((android.widget.ImageView) rows(board).getView(10, row, list).findViewById(R.id.rank)).getDrawable());
		board.findViewById(R.id.ex_btn).performClick();
		waitFor(() -> rows(board).getCount() == 11 && rows(board).getItem(0) instanceof PointRankItem);
		row = rows(board).getView(0, null, list);
		// The same reuse is checked on the gift list, whose rows are a different item type.
		assertEquals(null, ((android.widget.ImageView) rows(board).getView(10, row, list).findViewById(R.id.rank)).getDrawable());
	}

	/** A tap where the entry's text is drawn on screen, given to the window as a finger would. */
	private static void touchOnScreen(DashBoard board, View entry) {
		int[] at = new int[2];
		entry.getLocationInWindow(at);
		// Four pixels inside the left padding and halfway down the entry, so the tap falls on its
		// drawn text.
		float x = at[0] + entry.getPaddingLeft() + 4;
		float y = at[1] + entry.getHeight() / 2f;
		// Sent to the decor view rather than to the entry, so the sliding menu's own touch
		// handling decides which view receives the tap.
		View window = board.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets the click and any menu animation run before the caller asserts.
		idleFor(100);
	}

	@Test
	public void theMenuOpensPagesAndExitLogsOut() {
		DashBoard board = open();
		// The sliding menu wraps the activity content and sits as the first child of the content
		// frame.
		SlidingMenu menu = (SlidingMenu) ((android.view.ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
		assertFalse(menu.isMenuShowing());
		board.findViewById(R.id.right_btn).performClick();
		assertTrue(menu.isMenuShowing());
		assertEquals("Alice", ((TextView) board.findViewById(R.id.menu_name)).getText().toString());
		board.findViewById(R.id.recharge).performClick();
		assertFalse(menu.isMenuShowing());
		// Menu entries open pages for a result. Each one also closes the menu, so right_btn is
		// pressed again and idled before the next entry is touched.
		assertEquals(ChargeActivity.class.getName(), shadowOf(board).getNextStartedActivityForResult().intent.getComponent().getClassName());
		board.findViewById(R.id.right_btn).performClick();
		idleFor(100);
		touchOnScreen(board, board.findViewById(R.id.me));
		assertEquals(ProfileActivity.class.getName(), shadowOf(board).getNextStartedActivityForResult().intent.getComponent().getClassName());
		board.findViewById(R.id.right_btn).performClick();
		idleFor(100);
		touchOnScreen(board, board.findViewById(R.id.setting));
		Intent settings = shadowOf(board).getNextStartedActivityForResult().intent;
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

		board.findViewById(R.id.menu_exit).performClick();
		// Cancelling the exit dialog keeps the session and the activity. Confirming it logs out
		// and finishes the dashboard.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(UserSession.isLoggedIn(app()));
		assertFalse(board.isFinishing());
		board.findViewById(R.id.menu_exit).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(UserSession.isLoggedIn(app()));
		assertTrue(board.isFinishing());
	}

	@Test
	public void aPageReturningMinusOneGoesBackToLogin() {
		DashBoard board = open();
		board.findViewById(R.id.setting).performClick();
		// A result of -1 (RESULT_OK) from the settings page makes the dashboard start the login
		// screen and finish.
		shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivityForResult().intent, -1, null);
		assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		assertTrue(board.isFinishing());
	}
}
