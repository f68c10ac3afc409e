package com.milazo.live.stub;

import com.quanoria.io.StreamUtils;
import com.quanoria.uv.outbound.Connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the room chat server: the server side of the same RTMP protocol on 127.0.0.1:1935, built on the
 * project's own Connection. It keeps the users of each room (the room is the last part of the connect URL) and
 * answers the procedures the room calls by calling the clients' bridge methods.
 */
public final class ChatServer {
	private static ChatServer instance;

	private final ServerSocket serverSocket;
	private final List<Peer> peers = new ArrayList<>();
	private volatile Backend backend;

	private ChatServer() throws IOException {
		serverSocket = new ServerSocket(1935, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::acceptLoop, "chat-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts the server once per JVM; gifts and balances are the backend's. */
	public static synchronized ChatServer start(Backend backend) throws IOException {
		if (instance == null) {
			instance = new ChatServer();
		}
		instance.backend = backend;
		backend.chat = instance;
		return instance;
	}

	private void acceptLoop() {
		while (true) {
			try {
				Socket socket = serverSocket.accept();
				handshake(socket);
				Peer peer = new Peer();
				peer.client(peer);
				peer.attach(socket);
			} catch (IOException e) {
				// a client that fails its handshake is dropped
			}
		}
	}

	/** Server side of the plain handshake: version byte, our packet with no digest, the client's packet echoed. */
	private static void handshake(Socket socket) throws IOException {
		socket.setSoTimeout(10000);
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		byte[] c0c1 = StreamUtils.readFully(in, 1537, 10000);
		byte[] reply = new byte[3073];
		reply[0] = 3;
		System.arraycopy(c0c1, 1, reply, 1537, 1536);
		out.write(reply);
		out.flush();
		StreamUtils.readFully(in, 1536, 10000);
	}

	/** The users in a room now. */
	public synchronized List<Peer> users(String room) {
		List<Peer> list = new ArrayList<>();
		for (Peer p : peers) {
			if (p.room.equals(room)) {
				list.add(p);
			}
		}
		return list;
	}

	/** The connected user with this id, or null. */
	public synchronized Peer user(String userId) {
		for (Peer p : peers) {
			if (p.userId.equals(userId)) {
				return p;
			}
		}
		return null;
	}

	private void toRoom(String room, String method, Object... args) {
		for (Peer p : users(room)) {
			p.call(method, null, args);
		}
	}

	/** One client: its connection and the procedures it may call. */
	public final class Peer extends Connection {
		public String room = "";
		public String name = "";
		public String token;
		public String userNumber = "";
		public String userId = "";

		public Map<String, Object> connect(Map<String, Object> command, String name, String token, String chatId, String userId) {
			String url = String.valueOf(command.get("tcUrl"));
			this.room = url.substring(url.lastIndexOf('/') + 1);
			this.name = name;
			this.token = token;
			this.userNumber = chatId;
			this.userId = userId;
			synchronized (ChatServer.this) {
				peers.add(this);
			}
			Map<String, Object> userInfo = new LinkedHashMap<>();
			userInfo.put("userid", userId);
			userInfo.put("usernumber", chatId);
			userInfo.put("viplevel", "0");
			userInfo.put("richlevel", 0);
			Map<String, Object> car = new LinkedHashMap<>();
			car.put("giftid", "");
			car.put("giftname", "");
			car.put("giftimage", "");
			car.put("state", "show");
			Map<String, Object> welcome = new LinkedHashMap<>();
			welcome.put("userinfo", userInfo);
			welcome.put("car", car);
			toRoom(room, "welcome", name, new com.google.gson.Gson().toJson(welcome));
			Map<String, Object> status = new LinkedHashMap<>();
			status.put("level", "status");
			status.put("code", "NetConnection.Connect.Success");
			return status;
		}

		public void sendMessage(String to, String content) {
			toRoom(room, "getMessage", userId + "-" + name + "-0", to, content);
		}

		public void sendPrivateMessage(String toUserId, String content) {
			for (Peer p : users(room)) {
				if (p.userId.equals(toUserId)) {
					p.call("getPrivateMessage", null, userId + "-" + name, content);
				}
			}
		}

		public void sendGift(Double giftId, Double count, String message, String toUserId, String roomNumber, Double giftType,
				String toName, String fromUserId, String fromName, Double seat) {
			// gift 200 asks for song <count> of the room's list, gift 65 announces its message; the coins go as for any gift
			int id = giftId.intValue();
			boolean songRequest = id == 200;
			String text = songRequest ? backend.song(count.intValue()) : message;
			Map<String, String> gift = songRequest && text == null ? null : backend.sendGift(fromUserId, id, count.intValue(), roomNumber, seat.intValue());
			if (gift == null) {
				call("sendGiftFail", null, userId);
				return;
			}
			if (id == 65) {
				toRoom(room, "announce", "SAN" + room + ",|" + message + ",|" + fromName);
				return;
			}
			toRoom(room, "sendGiftResult", (songRequest ? "DGG" : "SGG") + room + ",|" + gift.get("giftimage") + ",|" + count.intValue() + ",|" + toUserId
					+ ",|" + toName + ",|" + fromUserId + ",|" + fromName + ",|" + text + ",|" + id + ",|"
					+ gift.get("giftflash") + ",|" + gift.get("cateid"));
		}

		public void userInfoUpdate(String payload, String forUserId, String tag) {
			toRoom(room, "userInfoUpdate", tag, payload);
		}

		@Override
		public void onDisconnect(String message) {
			super.onDisconnect(message);
			boolean removed;
			synchronized (ChatServer.this) {
				removed = peers.remove(this);
			}
			if (removed) {
				toRoom(room, "bye", userId, userNumber);
			}
		}
	}
}
