/*
 * Robolectric tests of the live room KTVActivity and the pages that feed it, run against the stub
 * backend and a stub ChatServer started for each test. enter() builds the room and fires
 * onPageFinished on the chat WebView by hand, because the room joins the chat only after the page
 * has finished. A second viewer can join through the real ChatClient; its received calls are
 * queued on a Bridge and read in order by nextCall. The Js shadow records every URL given to the
 * chat view, so tests assert on the javascript calls the room makes. Seats, balances, envelopes
 * and follows are read back from the backend.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.milazo.live.AppTestCase;
import com.milazo.live.Js;
import com.milazo.live.R;
import com.milazo.live.chat.ChatClientTest;
import com.milazo.live.chat.ChatClient;
import com.milazo.live.stub.Backend;
import com.milazo.live.stub.ChatServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Native graphics, for the real text sizes that lay the room out; every test that starts KTVActivity is here, as its
 * native library loads in one sandbox only.
 */
@Config(shadows = Js.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomTest extends AppTestCase {
	protected ChatServer chat;
	protected Backend.Room room;

	@Before
	public void startChat() throws Exception {
		chat = ChatServer.start(backend);
		// The room number is "5" followed by a random value from 0 to 99999, drawn again for each
		// test.
		room = backend.addRoom("5" + (int) (Math.random() * 100000), "Anchor", "1", 10, "");
	}

	protected KTVActivity enter() {
		KTVActivity ktv = Robolectric.buildActivity(KTVActivity.class, new Intent(app(), KTVActivity.class).putExtra("roomnumber", room.roomnumber)).setup().get();
		WebView web = (WebView) ktv.findViewById(R.id.chat_webview);
		assertEquals("file:///android_asset/chat.html", shadowOf(web).getLastLoadedUrl());
		// Without this call no chat join happens, as the gift-panel test shows by sending before
		// it.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/chat.html");
		return ktv;
	}

	/** The chat server's user with this id in the test's room. */
	protected ChatServer.Peer peer(String userId) {
		// Returns null until the user has joined, so waitFor(() -> peer(id) != null) waits for the
		// join.
		for (ChatServer.Peer p : chat.users(room.roomnumber)) {
			if (p.userId.equals(userId)) {
				return p;
			}
		}
		return null;
	}

	/** Every URL (javascript: calls included) the chat view has been given, in order. */
	protected static List<String> js(KTVActivity ktv) {
		return Js.of(ktv.chatWebView);
	}

	@Test
	public void enteringARoomShowsItAndJoinsTheChat() {
		Backend.Account me = loggedIn("13800000021", 80);
		// Seat arrays are zero-based while the seat views are numbered from 1, so index 1 shows in
		// show_seat2 with 3 tickets as its tag.
		room.seatTickets[1] = 3;
		room.seatUserIds[1] = me.userid;
		room.seatNames[1] = "Alice";
		KTVActivity ktv = enter();
		waitFor(() -> peer(me.userid) != null);
		ChatServer.Peer peer = peer(me.userid);
		assertEquals("Alice", peer.name);
		assertEquals(me.token, peer.token);
		assertEquals(me.usernumber, peer.userNumber);
		assertEquals(room.roomnumber, peer.room);
		assertEquals("Anchor", ((TextView) ktv.findViewById(R.id.show_title)).getText().toString());
		assertEquals("Alice", ((TextView) ktv.findViewById(R.id.show_seat2).findViewById(R.id.seat_name)).getText().toString());
		assertEquals(3, ktv.findViewById(R.id.show_seat2).findViewById(R.id.seat_grab).getTag());
		VideoView video = (VideoView) ktv.findViewById(R.id.videoView);
		assertEquals("rtmp://pull.ktvroom.example/stream/" + room.roomnumber + "?live_rtmp_test=on", video.getVideoPath());
		assertTrue(video.isPlaying());
		// The title carries the logged-in balance of 80.
		assertTrue(ktv.titleText.getText().toString().contains("80"));
		waitFor(() -> js(ktv).stream().anyMatch(s -> s.startsWith("javascript:addPeople('" + me.usernumber + "'")));
		ktv.finish();
	}

	/**
	 * Static so that the static nextCall can read it; each joinAsViewer replaces it, so calls are
	 * read from the latest viewer only.
	 */
	private static ChatClientTest.Bridge watcher;

	/** Another client in the same room, through the real ChatClient, as a second viewer would be. */
	protected ChatClient joinAsViewer(String name, String id) throws Exception {
		watcher = new ChatClientTest.Bridge();
		ChatClient viewer = new ChatClient();
		viewer.client(watcher);
		// The chat user number is "990" followed by the id, so viewer 7001 appears as 9907001 in
		// addPeople.
		viewer.connect("rtmp://chat.liveapp.example/Chat_k7tv/" + room.roomnumber, name, null, "990" + id, id);
		waitFor(() -> peer(id) != null);
		return viewer;
	}

	private static String nextCall(String prefix) throws Exception {
		// Waits up to 5 seconds for each queued call and drops any call without the prefix, so
		// those are lost to later lookups; 5 seconds of silence fail the test.
		for (String call; (call = watcher.calls.poll(5, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
			if (call.startsWith(prefix)) {
				return call;
			}
		}
		throw new AssertionError("no call " + prefix);
	}

	private static void send(KTVActivity ktv, String text) {
		ktv.messageInput.setText(text);
		ktv.findViewById(R.id.show_chat_send).performClick();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aGuestGetsAGuestNameAndIdZero() {
		KTVActivity ktv = enter();
		waitFor(() -> chat.users(room.roomnumber).size() == 1);
		ChatServer.Peer guest = chat.users(room.roomnumber).get(0);
		// A guest joins as Guest_ followed by five digits, with user id "0".
		assertTrue(guest.name, guest.name.matches("Guest_\\d{5}"));
		assertEquals("0", guest.userId);
		ktv.messageInput.setText("A whole sentence typed into the room's chat before it is sent.");
		// Runs pending work so the layout reflects the typed text before widths are read.
		idleFor(0);
		float dp = ktv.getResources().getDisplayMetrics().density;
		assertTrue("input " + ktv.messageInput.getWidth() / dp + "dp wide", ktv.messageInput.getWidth() >= 100 * dp);
		assertTrue("panel " + ktv.chatPanel.getHeight() / dp + "dp high", ktv.chatPanel.getHeight() <= 120 * dp);
		send(ktv, "hi");
		// Guests cannot send: the message is refused with require_login.
		assertEquals(app().getString(R.string.require_login), lastToast());
		ktv.finish();
	}

	@Test
	public void aPrivateRoomIsLeftAndAMutedRoomMutesSending() {
		loggedIn("13800000022", 0);
		// levelbuff 1 makes the room private, so entering finishes with video_private; levelbuff 2
		// keeps the room open but disables sending.
		room.levelbuff = 1;
		KTVActivity closed = enter();
		waitFor(closed::isFinishing);
		assertEquals(app().getString(R.string.video_private), lastToast());
		room.levelbuff = 2;
		KTVActivity muted = enter();
		waitFor(() -> !muted.sendButton.isClickable());
		assertEquals(app().getString(R.string.speech_prohibited), muted.sendButton.getText().toString());
		muted.finish();
	}

	@Test
	public void chatMessagesGoToTheRoomAndComeBackIntoTheChatView() throws Exception {
		Backend.Account me = loggedIn("13800000023", 0);
		KTVActivity ktv = enter();
		waitFor(() -> peer(me.userid) != null);
		ChatClient viewer = joinAsViewer("Dan", "7001");
		waitFor(() -> js(ktv).stream().anyMatch(u -> u.startsWith("javascript:addPeople('9907001'")));

		// Target 0 means everyone, which is why the first message goes out with ALL.
		ktv.chatTargetSpinner.setSelection(0);
		idleFor(100);
		send(ktv, "");
		assertEquals("消息内容不能为空！", lastToast());
		send(ktv, "hello [mb3]");
		// The server receives the sender as "userid-name-0", then the target and the raw text; the
		// chat view renders [mb3] as face3.gif.
		assertEquals("getMessage " + me.userid + "-Alice-0 ALL hello [mb3]", nextCall("getMessage"));
		waitFor(() -> js(ktv).stream().anyMatch(u -> u.startsWith("javascript:appendItem(") && u.contains("face3.gif") && u.contains("hello")));

		// A private message to everyone is refused with a toast.
		ktv.privateToggle.setChecked(true);
		send(ktv, "psst");
		assertEquals("不能向所有人发送悄悄话！", lastToast());
		WebView web = ktv.chatWebView;
		// A chat_chatto link sets the target to user 7001, Dan, so the private message is then
		// accepted.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "chat_chatto:7001:Dan");
		idleFor(100);
		ktv.privateToggle.setChecked(true);
		send(ktv, "psst");
		assertEquals("getPrivateMessage " + me.userid + "-Alice psst", nextCall("getPrivateMessage"));
		// The local echo of a private message ends its appendItem call with ",1)".
		assertTrue(js(ktv).stream().anyMatch(u -> u.endsWith(",1)") && u.contains("psst")));

		// Moving through the people and live tabs and back to messages keeps the private toggle
		// on.
		ktv.tabBar.peopleTab.performClick();
		ktv.tabBar.liveTab.performClick();
		ktv.tabBar.messageTab.performClick();
		assertEquals(android.view.View.VISIBLE, ktv.chatPanel.getVisibility());
		assertTrue(ktv.privateToggle.isChecked());
		send(ktv, "only you");
		assertEquals("getPrivateMessage " + me.userid + "-Alice only you", nextCall("getPrivateMessage"));
		assertTrue(js(ktv).stream().anyMatch(u -> u.endsWith(",1)") && u.contains("only you")));

		// Showing the live tab turns the private toggle off, so the next message is public but
		// addressed "7001-Dan".
		ktv.tabBar.liveTab.performClick();
		assertEquals(android.view.View.VISIBLE, ktv.chatPanel.getVisibility());
		assertFalse(ktv.privateToggle.isChecked());
		send(ktv, "to you");
		assertEquals("getMessage " + me.userid + "-Alice-0 7001-Dan to you", nextCall("getMessage"));

		viewer.call("sendMessage", null, "ALL", "from dan");
		waitFor(() -> js(ktv).stream().anyMatch(u -> u.contains("from dan")));
		// Closing the viewer removes it from the chat view with delPeople and its user number.
		viewer.close();
		waitFor(() -> js(ktv).contains("javascript:delPeople('9907001')"));
		ktv.finish();
	}

	@Test
	public void giftsAreChargedShownAndASeatCanBeGrabbed() throws Exception {
		Backend.Account me = loggedIn("13800000024", 1000);
		KTVActivity ktv = enter();
		waitFor(() -> peer(me.userid) != null);
		com.milazo.live.view.GiftViewPager pager = (com.milazo.live.view.GiftViewPager) ktv.giftPopupView.findViewById(R.id.gift_view_pager);
		// The gift pager fills with two pages once the gift list has loaded.
		waitFor(() -> pager.pages.size() == 2);
		ktv.findViewById(R.id.show_user_gift).performClick();
		android.widget.GridView grid = (android.widget.GridView) ((android.view.ViewGroup) pager.pages.get(0)).getChildAt(0);
		// Selects the second gift in the first page's grid.
		grid.performItemClick(null, 1, 0);
		((TextView) ktv.giftPopupView.findViewById(R.id.quantity)).setText("2");
		ktv.giftPopupView.findViewById(R.id.gift_send_button).performClick();
		// Two of that gift take the balance from 1000 to 800, so each costs 100.
		waitFor(() -> me.balance == 800);
		waitFor(() -> js(ktv).stream().anyMatch(u -> u.contains("kiss.png")));
		waitFor(() -> ktv.titleText.getText().toString().contains("800"));
		assertSentOverHttps("token", false);
		((TextView) ktv.giftPopupView.findViewById(R.id.quantity)).setText("");
		ktv.giftPopupView.findViewById(R.id.gift_send_button).performClick();

		((TextView) ktv.findViewById(R.id.show_seat3).findViewById(R.id.seat_grab)).performClick();
		android.app.AlertDialog grab = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(grab).getMessage().toString().contains("1"));
		click(grab, android.content.DialogInterface.BUTTON_POSITIVE);
		// After confirming, seat index 2 holds one ticket, shows Alice, and the balance is down to
		// 700.
		waitFor(() -> room.seatTickets[2] == 1);
		waitFor(() -> "Alice".contentEquals(((TextView) ktv.findViewById(R.id.show_seat3).findViewById(R.id.seat_name)).getText()));
		assertEquals(700, me.balance);
		ktv.finish();
	}

	@Test
	public void theGiftPanelSendsTheChosenGiftOnceTheRoomHasAReceiver() {
		Backend.Account me = loggedIn("13800000030", 1000);
		// The room is built without enter(), so the chat page has not finished and no chat join
		// has happened yet.
		KTVActivity ktv = Robolectric.buildActivity(KTVActivity.class, new Intent(app(), KTVActivity.class).putExtra("roomnumber", room.roomnumber)).setup().get();
		android.widget.GridView panel = (android.widget.GridView) ktv.findViewById(R.id.show_gift_grid);
		waitFor(() -> panel.getAdapter().getCount() == 5);
		ktv.findViewById(R.id.show_gift_button).performClick();
		panel.performItemClick(null, 1, 1);
		// A send before the chat join charges nothing, as the unchanged 1000 below shows.
		ktv.findViewById(R.id.show_gift_send).performClick();
		WebView web = ktv.chatWebView;
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/chat.html");
		waitFor(() -> peer(me.userid) != null);
		assertEquals(1000, me.balance);
		ktv.findViewById(R.id.show_gift_send).performClick();
		// Once the user has joined, the same send charges 100.
		waitFor(() -> me.balance == 900);
		ktv.finish();
	}

	@Test
	public void grabbingASeatNeedsLogin() {
		KTVActivity ktv = enter();
		// Waits for the seat data, so the click reaches the grab handler and not an empty seat
		// view.
		waitFor(() -> ktv.findViewById(R.id.show_seat1).findViewById(R.id.seat_grab).getTag() != null);
		// Clears any earlier dialog so the null check below sees only what this click produced.
		org.robolectric.shadows.ShadowAlertDialog.reset();
		ktv.findViewById(R.id.show_seat1).findViewById(R.id.seat_grab).performClick();
		assertEquals(app().getString(R.string.require_login), lastToast());
		assertEquals(null, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
		ktv.finish();
	}

	@Test
	public void favouriteMenuRedEnvelopesAndReport() throws Exception {
		Backend.Account me = loggedIn("13800000025", 500);
		KTVActivity ktv = enter();
		waitFor(() -> peer(me.userid) != null);
		ktv.findViewById(R.id.show_favorite).performClick();
		// The favourite request adds this room to the user's favourites on the backend.
		waitFor(() -> backend.favourites.getOrDefault(me.userid, java.util.Set.of()).contains(room.roomnumber));

		ktv.findViewById(R.id.show_more_button).performClick();
		assertTrue(ktv.menuPopup.isShowing());
		android.widget.ListView menu = (android.widget.ListView) ktv.menuPopup.getContentView().findViewById(R.id.popup_menu_list);
		menu.performItemClick(null, 0, 0);
		// Menu item 0 opens the announcement page for a result; its url carries the user's token.
		Intent announce = shadowOf(ktv).getNextStartedActivityForResult().intent;
		assertEquals(RoomWebview.class.getName(), announce.getComponent().getClassName());
		assertEquals("https://app.ktvroom.example/iumobile/room_announce.php?languages=zh_cn&isiphone=1&token=" + me.token, announce.getStringExtra("url"));
		menu.performItemClick(null, 5, 0);
		assertEquals(SettingActivity.class.getName(), shadowOf(ktv).getNextStartedActivity().getComponent().getClassName());

		// Menu item 4 opens the red-envelope popup; an amount of 100 with a count of 2 takes the
		// balance from 500 to 400.
		menu.performItemClick(null, 4, 0);
		android.view.View popup = ktv.reportPopup.getContentView();
		((TextView) popup.findViewById(R.id.report_text)).setText("100");
		((TextView) popup.findViewById(R.id.report_remark_text)).setText("2");
		popup.findViewById(R.id.report_ok_button).performClick();
		waitFor(() -> me.balance == 400);
		// The backend holds only the envelope just sent, so its single key is the envelope id.
		String hbid = backend.envelopes.keySet().iterator().next();
		waitFor(() -> js(ktv).contains("javascript:fhb(\"Alice\",\"" + hbid + "\")"));

		WebView web = ktv.chatWebView;
		// A qhb: link grabs the envelope; here the grab returns 50, half of the 100, giving 450.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qhb:" + hbid);
		waitFor(() -> me.balance == 450);
		waitFor(() -> js(ktv).stream().anyMatch(u -> u.contains("抢到了红包 50")));

		// A chat_jb link files a report through index.php with action jb.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "chat_jb:1234");
		waitFor(() -> "jb".equals(backend.last("/iumobile/apis/index.php").params.get("action")));
		assertEquals("举报提交成功，如经核实该用户将被禁言或禁播", lastToast());
		ktv.finish();
	}

	@Test
	public void roomPagesReturnResultsThatBecomeChatCalls() throws Exception {
		Backend.Account me = loggedIn("13800000026", 5000);
		KTVActivity ktv = enter();
		waitFor(() -> peer(me.userid) != null);
		ChatClient viewer = joinAsViewer("Eve", "7002");

		RoomWebview page = Robolectric.buildActivity(RoomWebview.class, new Intent(app(), RoomWebview.class).putExtra("url", "http://app.ktvroom.example/iumobile/room_song.php").putExtra("type", 1)).setup().get();
		WebView pageWeb = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://app.ktvroom.example/iumobile/room_song.php", shadowOf(pageWeb).getLastLoadedUrl());
		// A song2 link ends the page with result 9002 and result 2; passing it to the room sends a
		// DGG gift call and takes the balance from 5000 to 3000.
		shadowOf(pageWeb).getWebViewClient().shouldOverrideUrlLoading(pageWeb, "http://live.example/ios/func/song2");
		assertEquals(9002, shadowOf(page).getResultCode());
		assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("result", 0));
		ktv.onActivityResult(1, 9002, shadowOf(page).getResultIntent());
		assertTrue(nextCall("sendGiftResult").startsWith("sendGiftResult DGG" + room.roomnumber + ",|song.png,|2,|"));
		waitFor(() -> me.balance == 3000);
		waitFor(() -> js(ktv).stream().anyMatch(u -> u.contains("点了一首歌: 甜蜜蜜")));

		RoomWebview announce = Robolectric.buildActivity(RoomWebview.class, new Intent(app(), RoomWebview.class).putExtra("url", "http://app.ktvroom.example/iumobile/room_announce.php").putExtra("type", 0)).setup().get();
		WebView aw = (WebView) announce.findViewById(R.id.webview);
		// An HBF link ends with result 9001; the room then posts fhb with the sender, Alice, and
		// the name from the link, Bob.
		shadowOf(aw).getWebViewClient().shouldOverrideUrlLoading(aw, "http://live.example/ios/func/HBFBob,|hb9");
		assertEquals(9001, shadowOf(announce).getResultCode());
		ktv.onActivityResult(1, 9001, shadowOf(announce).getResultIntent());
		waitFor(() -> js(ktv).contains("javascript:fhb(\"Alice\",\"Bob\")"));

		RoomWebview top = Robolectric.buildActivity(RoomWebview.class, new Intent(app(), RoomWebview.class).putExtra("url", "http://app.ktvroom.example/iumobile/room_top.php").putExtra("type", 3)).setup().get();
		WebView tw = (WebView) top.findViewById(R.id.webview);
		// topay starts ChargeActivity; any other func text ends with 9003 and becomes an
		// announcement from Alice.
		shadowOf(tw).getWebViewClient().shouldOverrideUrlLoading(tw, "http://live.example/ios/func/topay");
		assertEquals(ChargeActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		shadowOf(tw).getWebViewClient().shouldOverrideUrlLoading(tw, "http://live.example/ios/func/welcome all");
		assertEquals(9003, shadowOf(top).getResultCode());
		ktv.onActivityResult(1, 9003, shadowOf(top).getResultIntent());
		waitFor(() -> js(ktv).stream().anyMatch(u -> u.contains("Alice 发布公告: welcome all")));
		// Only the first announcement page's result is passed to the room; the balance then
		// settles at 2500.
		RoomWebview brief = Robolectric.buildActivity(RoomWebview.class, new Intent(app(), RoomWebview.class).putExtra("url", "http://app.ktvroom.example/iumobile/room_top.php").putExtra("type", 3)).setup().get();
		WebView bw = (WebView) brief.findViewById(R.id.webview);
		shadowOf(bw).getWebViewClient().shouldOverrideUrlLoading(bw, "http://live.example/ios/func/hi");
		assertEquals("hi", shadowOf(brief).getResultIntent().getStringExtra("info"));
		waitFor(() -> me.balance == 2500);
		viewer.close();
		ktv.finish();
	}

	@Test
	public void userPageShowsTheProfileAndFollows() {
		Backend.Account me = loggedIn("13800000027", 0);
		Backend.Account other = backend.addAccount("13800000028", "x", "Frank", 0);
		// The birthday decides the sign shown in id_view, and gender "0" shows icon_male.
		other.birthday = "1995-08-23";
		other.gender = "0";
		UserActivity user = Robolectric.buildActivity(UserActivity.class, new Intent(app(), UserActivity.class).putExtra("user_id", other.userid)).setup().get();
		waitFor(() -> "Frank".contentEquals(((TextView) user.findViewById(R.id.nickname_view)).getText()));
		assertEquals("处女座", ((TextView) user.findViewById(R.id.id_view)).getText().toString());
		assertEquals(R.drawable.icon_male, shadowOf(((android.widget.ImageView) user.findViewById(R.id.level_icon)).getDrawable()).getCreatedFromResId());
		String before = ((TextView) user.findViewById(R.id.follow_btn)).getText().toString();
		// Following changes the button text and adds the follow on the backend; a second click
		// removes it.
		user.findViewById(R.id.follow_btn).performClick();
		waitFor(() -> backend.follows.getOrDefault(me.userid, java.util.Set.of()).contains(other.userid));
		waitFor(() -> !before.contentEquals(((TextView) user.findViewById(R.id.follow_btn)).getText()));
		user.findViewById(R.id.follow_btn).performClick();
		waitFor(() -> !backend.follows.get(me.userid).contains(other.userid));
		user.findViewById(R.id.report_btn).performClick();
		assertNotNull(lastToast());
	}

	@Test
	public void emojiQuickPhrasesPeopleCountAndChatLinks() throws Exception {
		Backend.Account me = loggedIn("13800000029", 0);
		KTVActivity ktv = enter();
		waitFor(() -> peer(me.userid) != null);
		TextView people = (TextView) ((android.view.ViewGroup) ktv.tabBar.peopleTab).getChildAt(0);
		// The people tab's label ends with the peer count, which goes from 1 to 2 when a viewer
		// joins and back to 1 when it leaves.
		waitFor(() -> people.getText().toString().endsWith("(1)"));
		ChatClient viewer = joinAsViewer("Gus", "7003");
		waitFor(() -> people.getText().toString().endsWith("(2)"));

		android.widget.GridView emoji = (android.widget.GridView) ktv.findViewById(R.id.emoji_grid);
		// The emoji grid is zero-based, so position 4 inserts [mb5].
		emoji.performItemClick(null, 4, 4);
		assertEquals("[mb5]", ktv.messageInput.getText().toString());
		ktv.findViewById(R.id.show_user_list).performClick();
		android.app.AlertDialog phrases = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(phrases).clickOnItem(1);
		assertEquals("你真棒", ktv.messageInput.getText().toString());

		WebView web = ktv.chatWebView;
		// The chat links carry a user id: chat_profile opens that user's page, chat_giftto puts
		// the name on the gift popup, and chat_appenditem shows the user card.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "chat_profile:7003");
		Intent profile = shadowOf(ktv).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("7003", profile.getStringExtra("user_id"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "chat_giftto:7003:Gus");
		assertEquals("Gus", ((TextView) ktv.giftPopupView.findViewById(R.id.gift_title_text)).getText().toString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "chat_appenditem:7003:Gus");
		assertTrue(ktv.userCardPopup.isShowing());

		viewer.close();
		waitFor(() -> people.getText().toString().endsWith("(1)"));
		ktv.finish();
	}
}
