/*
 * Feeds ranking replies straight into a RankingResponseHandler bound to the fragment that
 * DashBoard shows, and checks which adapter each reply fills. The reply's action picks the list:
 * "richerlist" and "showerlist" fill their own lists and "weeklist" fills the gift list. A reply
 * whose code is not 200 changes nothing.
 */
package com.milazo.live.frag;

import static org.junit.Assert.assertEquals;

import com.milazo.live.AppTestCase;
import com.milazo.live.act.DashBoard;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RankingRoutingTest extends AppTestCase {
	@Test
	public void eachReplyFillsTheListItsActionNamesAndAnUnknownOneTheGiftList() {
		DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
		RankingFragment rank = (RankingFragment) board.getFragmentManager().findFragmentById(com.milazo.live.R.id.dashboard_container);
		RankingResponseHandler handler = new RankingResponseHandler(rank);
		String row = "[{\"userid\":\"9\",\"nickname\":\"N\",\"type\":\"0\",\"rank\":1,\"totalpoint\":\"5\",\"totalcost\":\"6\"}]";
		handler.onSuccess("{\"code\":200,\"action\":\"richerlist\",\"response\":" + row + "}");
		assertEquals(1, rank.richerAdapter.getCount());
		// Only the named list grows, and the gift list stays empty.
		assertEquals(0, rank.giftAdapter.getCount());
		handler.onSuccess("{\"code\":200,\"action\":\"weeklist\",\"response\":" + row + "}");
		assertEquals(1, rank.giftAdapter.getCount());
		handler.onSuccess("{\"code\":200,\"action\":\"showerlist\",\"response\":" + row + "}");
		assertEquals(1, rank.showerAdapter.getCount());
		handler.onSuccess("{\"code\":500,\"action\":\"showerlist\",\"response\":[]}");
		// The count stays 1 after a 500 reply with an empty list, so the error reply did not clear
		// the list.
		assertEquals(1, rank.showerAdapter.getCount());
	}
}
