/*
 * Runs chat clients against a ChatServer started on a stub Backend and checks what the server
 * calls on each client. Each client gets a Bridge whose methods record every call as a string in a
 * blocking queue. The tests read those strings in order, waiting at most five seconds, so a
 * missing call fails as null instead of hanging. Result collects the reply or exception of a call
 * in the same way.
 */
package com.milazo.live.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milazo.live.stub.Backend;
import com.milazo.live.stub.ChatServer;
import com.quanoria.uv.invoker.IMethodInvoker.ICallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class ChatClientTest {
	/** A bridge like the room's: the server calls its public methods by name. */
	public static final class Bridge {
		public final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

		/**
		 * Only the name is recorded, so the assertions do not depend on the json argument.
		 */
		public void welcome(String name, String json) { calls.add("welcome " + name); }
		public void getMessage(String from, String to, String content) { calls.add("getMessage " + from + " " + to + " " + content); }
		public void getPrivateMessage(String from, String content) { calls.add("getPrivateMessage " + from + " " + content); }
		public void bye(String userId, String userNumber) { calls.add("bye " + userId + " " + userNumber); }
		public void sendGiftResult(String result) { calls.add("sendGiftResult " + result); }
		public void userInfoUpdate(String tag, String payload) { calls.add("userInfoUpdate " + tag + " " + payload); }

		String next() throws InterruptedException {
			return calls.poll(5, TimeUnit.SECONDS);
		}
	}

	static final class Result implements ICallback {
		final BlockingQueue<Object> got = new LinkedBlockingQueue<>();

		/**
		 * A null result is queued as the string "null" because LinkedBlockingQueue rejects null
		 * elements.
		 */
		@Override public void onResult(Object result) { got.add(result == null ? "null" : result); }
		@Override public void onException(Exception e) { got.add(e); }
	}

	private ChatServer server;

	@Before
	public void startServers() throws Exception {
		server = ChatServer.start(Backend.start());
	}

	private static ChatClient join(Bridge bridge, String room, String name, String token, String number, String id) {
		ChatClient client = new ChatClient();
		client.client(bridge);
		// The room is the last path segment, so clients joined with the same room string share one
		// room.
		client.connect("rtmp://chat.liveapp.example/Chat_k7tv/" + room, name, token, number, id);
		return client;
	}

	@Test
	public void clientsInARoomSeeJoinsMessagesWhispersAndLeaves() throws Exception {
		Bridge alice = new Bridge();
		Bridge bob = new Bridge();
		ChatClient a = join(alice, "r1", "alice", "tokenA", "880001", "1001");
		assertEquals("welcome alice", alice.next());
		ChatClient b = join(bob, "r1", "Guest_12345", null, "880002", "0");
		// Both members get a welcome naming the newcomer, so alice's queue sees bob's join.
		assertEquals("welcome Guest_12345", alice.next());
		assertEquals("welcome Guest_12345", bob.next());

		Result result = new Result();
		a.call("sendMessage", result, "ALL", "hello 你好");
		// sendMessage answers with nothing, which Result records as "null".
		assertEquals("null", result.got.poll(5, TimeUnit.SECONDS));
		// The sender appears as id-name-0, and the room message reaches the sender too.
		assertEquals("getMessage 1001-alice-0 ALL hello 你好", bob.next());
		assertEquals("getMessage 1001-alice-0 ALL hello 你好", alice.next());

		b.call("sendPrivateMessage", null, "1001", "psst");
		// A whisper names its sender as id-name, without the trailing -0 of room messages.
		assertEquals("getPrivateMessage 0-Guest_12345 psst", alice.next());
		// A short poll shows that the whisperer gets no copy of its own whisper.
		assertNull(bob.calls.poll(300, TimeUnit.MILLISECONDS));

		b.close();
		// Leaving tells the rest of the room the leaver's id and number.
		assertEquals("bye 0 880002", alice.next());
		a.close();
	}

	@Test
	public void callToAMissingMethodAnswersWithAnErrorAndTheConnectionStaysUp() throws Exception {
		Bridge alice = new Bridge();
		ChatClient a = join(alice, "r2", "alice", "tokenA", "880001", "2001");
		assertEquals("welcome alice", alice.next());

		Result result = new Result();
		// The server calls a method the bridge lacks, and the reply comes back as an exception
		// naming that method.
		server.user("2001").call("noSuchMethod", result, "x");
		Object error = result.got.poll(5, TimeUnit.SECONDS);
		assertNotNull(error);
		assertTrue(error instanceof Exception);
		assertTrue(((Exception) error).getMessage().contains("noSuchMethod"));

		Result missing = new Result();
		// A call from the client to an unknown server procedure fails in the same way.
		a.call("noSuchProcedure", missing);
		assertTrue(missing.got.poll(5, TimeUnit.SECONDS) instanceof Exception);

		// A normal message still goes round after both failures, which proves the connection
		// stayed up.
		a.call("sendMessage", null, "ALL", "still here");
		assertEquals("getMessage 2001-alice-0 ALL still here", alice.next());
		a.close();
	}
}
