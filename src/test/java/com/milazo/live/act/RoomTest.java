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

import tv.danmaku.ijk.media.widget.VideoView;

@Config(shadows = Js.class)
public class RoomTest extends AppTestCase {
	protected ChatServer chat;
	protected Backend.Room room;

	@Before
	public void startChat() throws Exception {
		chat = ChatServer.start(backend);
		room = backend.addRoom("5" + (int) (Math.random() * 100000), "Anchor", "1", 10, "");
	}

	protected KTVActivity enter() {
		KTVActivity ktv = Robolectric.buildActivity(KTVActivity.class, new Intent(app(), KTVActivity.class).putExtra("roomnumber", room.roomnumber)).setup().get();
		WebView web = (WebView) ktv.findViewById(R.id.chat_webview);
		assertEquals("file:///android_asset/chat.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/chat.html");
		return ktv;
	}

	/** Every URL (javascript: calls included) the chat view has been given, in order. */
	protected static List<String> js(KTVActivity ktv) {
		return Js.of(ktv.chatWebView);
	}

	@Test
	public void enteringARoomShowsItAndJoinsTheChat() {
		Backend.Account me = loggedIn("13800000021", 80);
		room.seatTickets[1] = 3;
		room.seatUserIds[1] = me.userid;
		room.seatNames[1] = "Alice";
		KTVActivity ktv = enter();
		waitFor(() -> chat.user(me.userid) != null);
		ChatServer.Peer peer = chat.user(me.userid);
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
		assertTrue(ktv.titleText.getText().toString().contains("80"));
		waitFor(() -> js(ktv).stream().anyMatch(s -> s.startsWith("javascript:addPeople('" + me.usernumber + "'")));
		ktv.finish();
	}
}
