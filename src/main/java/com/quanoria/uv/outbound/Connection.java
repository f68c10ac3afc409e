/*
 * Opens a socket, runs the handshake, starts the transport and then sends connect; calls and
 * replies become AMF0 command packets queued on the StreamHandler. A call made with a callback
 * gets a transaction id and waits in pendingCalls until the matching _result or _error arrives or
 * the connection drops. Inbound commands that are not answers run on the client object through the
 * MethodInvoker and are answered through Reply. ConnectionListener callbacks bring in chunk size
 * changes, pings, activity times and decoded messages.
 */
package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArray;
import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.ObjectEncoding;
import com.quanoria.uv.handshake.EncryptedHandshake;
import com.quanoria.uv.invoker.IMethodInvoker.ICallback;
import com.quanoria.uv.invoker.support.MethodInvoker;
import com.quanoria.uv.protocol.message.NotifyMessage;
import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An RTMP connection in the manner of a NetConnection: connect to rtmp://host[:port]/app/instance with extra
 * arguments, call remote procedures with an optional callback for the result, and let the peer call the public
 * methods of the client object. Packets go out from the transport's thread, which also runs the peer's calls.
 */
public class Connection implements ConnectionListener {
	static final InboundHandler DEFAULT_INBOUND = new NullInboundHandler();
	static final OutboundWriter DEFAULT_OUTBOUND = new NullWriter();

	private static final Logger LOG = Logger.getLogger("rtmp");
	/**
	 * All commands and replies share chunk stream 3; pongs use chunk stream 2.
	 */
	private static final int COMMAND_CHANNEL = 3;
	private static final int INACTIVITY_MS = 60000;

	final ChunkProtocol protocol = new ChunkProtocol();
	final ConnectionListener listener = this;
	ByteArray encodeBuffer = new ByteArray(4096);
	Object encodingContext;
	Object encodingOptions;
	int maxPacketSize = 1 << 20;
	SocketTransport transport;

	private final StreamHandler handler = new StreamHandler(this, new byte[16384], new byte[16384]);
	/**
	 * Maps a transaction id to its waiting callback; this map's lock also guards nextTransaction.
	 */
	private final Map<Double, ICallback> pendingCalls = new HashMap<Double, ICallback>();
	private final MethodInvoker invoker = new MethodInvoker();
	/**
	 * Volatile because the app sets it while the thread that runs the peer's calls reads it.
	 */
	private volatile Object client;
	/**
	 * Stamped by onChunkHeader and read by isInactive, which becomes true after 60 seconds without
	 * a new stamp.
	 */
	private volatile long lastInput = System.currentTimeMillis();
	/**
	 * Starts at 1 because 0 means no answer is expected, both in send and in Reply.
	 */
	private double nextTransaction = 1;

	/** Sets the object whose public methods the peer calls. */
	public void client(Object client) {
		this.client = client;
	}

	/** Opens the connection and sends connect with the extra arguments; failures go to the log. */
	public void connect(String url, Object... args) {
		try {
			URI uri = new URI(url);
			// A URL without a port uses 1935; socket reads time out after 10 seconds, and the
			// handshake gets the same 10000 ms.
			Socket socket = new Socket(uri.getHost(), uri.getPort() < 0 ? 1935 : uri.getPort());
			socket.setSoTimeout(10000);
			EncryptedHandshake.performHandshake(false, socket.getInputStream(), socket.getOutputStream(), 10000, null);
			// attach runs before the first send, so the connect command is stamped with the
			// transport's time.
			attach(socket);
			Map<String, Object> command = new LinkedHashMap<String, Object>();
			command.put("app", uri.getPath().substring(1));
			command.put("flashVer", "AND 10,1,53,64");
			command.put("tcUrl", url);
			command.put("objectEncoding", 0);
			send("connect", null, command, args);
		} catch (Exception e) {
			error("Failed to connect to " + url, e);
		}
	}

	/** Starts the chunk stream over a socket whose handshake is done. */
	public void attach(Socket socket) throws IOException {
		handler.configure(null, null, null);
		transport = new SocketTransport(socket, handler);
		transport.start();
	}

	/** Calls a procedure of the peer; the callback, if any, gets its result or error. */
	public void call(String procedure, ICallback callback, Object... args) {
		send(procedure, callback, null, args);
	}

	public void close() {
		if (transport != null) {
			transport.close();
		}
	}

	private void send(String name, ICallback callback, Object commandObject, Object[] args) {
		double transactionId = 0;
		// connect always takes a transaction id, even without a callback, so the server answers
		// it; an answer that no callback waits for is dropped in onMessage.
		if (callback != null || "connect".equals(name)) {
			synchronized (pendingCalls) {
				transactionId = nextTransaction++;
				if (callback != null) {
					pendingCalls.put(transactionId, callback);
				}
			}
		}
		queue(new NotifyMessage(name, transactionId, commandObject, args));
	}

	private void queue(NotifyMessage message) {
		// Before attach the time is 0; after it, the transport's time is cut to an int.
		int time = transport == null ? 0 : (int) transport.getTime();
		handler.queuePacket(new InvokePacket(this, new PacketHeader(20, COMMAND_CHANNEL, 0, time), message, ObjectEncoding.AMF0));
	}

	ByteArrayOutputStream encodePackets(ByteArrayOutputStream output, Iterable<Packet> packets, int chunkSize) throws IOException {
		writeAll(output, packets, chunkSize);
		return output;
	}

	/** Encodes each packet (none for a null list) and writes all its chunks. */
	private void writeAll(OutputStream output, Iterable<Packet> packets, int chunkSize) throws IOException {
		// Each packet goes out whole: starting at byte 0 with no real chunk budget, writeChunks
		// writes every chunk, and the first chunk carries the full header.
		if (packets == null) {
			return;
		}
		for (Packet packet : packets) {
			packet.size();
			protocol.prepareHeader(packet.header);
			Codec.writeChunks(output, packet, 0, Integer.MAX_VALUE, chunkSize);
		}
	}

	void flush(OutputStream output, ByteArrayOutputStream bytes) throws IOException {
		// Writes from index 0 up to getWritten, which covers exactly the bytes written only when
		// the stream started at offset 0.
		output.write(bytes.getBuffer(), 0, bytes.getWritten());
		output.flush();
	}

	void writePackets(OutputStream output, Iterable<Packet> packets, int chunkSize, byte[] buffer) throws IOException {
		writeAll(output, packets, chunkSize);
		output.flush();
	}

	boolean isInactive() {
		return System.currentTimeMillis() - lastInput > INACTIVITY_MS;
	}

	// ---------------------------------------------------------------- ConnectionListener

	@Override
	public void onMessage(int type, NotifyMessage message) {
		String name = message.methodName;
		// An answer is matched to its waiting callback by transaction id and removed, so a
		// duplicate answer finds nothing and is dropped.
		if ("_result".equals(name) || "_error".equals(name)) {
			ICallback callback;
			synchronized (pendingCalls) {
				callback = pendingCalls.remove(message.transactionId);
			}
			if (callback != null) {
				// The result is the first argument, or the command object when there are no
				// arguments: a connect reply carrying properties and then info yields the info.
				Object value = message.args.length > 0 ? message.args[0] : message.commandObject;
				if ("_result".equals(name)) {
					callback.onResult(value);
				} else {
					// An error's text is the description entry when the value is a map, and
					// otherwise the value itself.
					callback.onException(new IOException(String.valueOf(value instanceof Map ? ((Map<?, ?>) value).get("description") : value)));
				}
			}
			return;
		}
		Object[] args = message.args;
		// Any command object becomes the client method's first argument, ahead of the others.
		if (message.commandObject != null) {
			args = new Object[message.args.length + 1];
			args[0] = message.commandObject;
			System.arraycopy(message.args, 0, args, 1, message.args.length);
		}
		invoker.invoke(client, name, new Reply(message.transactionId), args);
	}

	/** Answers the peer's call with _result or _error when it asked for an answer (a transaction id). */
	private final class Reply implements ICallback {
		private final double transactionId;

		Reply(double transactionId) {
			this.transactionId = transactionId;
		}

		@Override
		public void onResult(Object result) {
			if (transactionId != 0) {
				queue(new NotifyMessage("_result", transactionId, null, new Object[] { result }));
			}
		}

		@Override
		public void onException(Exception e) {
			// A wrapping exception is replaced by its direct cause, one level only, so both the
			// log and the description show the method's own error.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			warn("Call failed: " + cause);
			if (transactionId != 0) {
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("level", "error");
				info.put("code", "NetConnection.Call.Failed");
				info.put("description", String.valueOf(cause.getMessage()));
				queue(new NotifyMessage("_error", transactionId, null, new Object[] { info }));
			}
		}
	}

	@Override
	public void onChunkSize(int size) {
		// Only the inbound size changes; outbound chunks keep their own size.
		protocol.chunkSizeIn = size;
	}

	@Override
	public void onUserControl(int event, int value) {
		if (event == 6) { // ping request: answer with the same value
			// Event 7 answers with the same four bytes: value 0x01020304 gives 00 07 01 02 03 04,
			// queued as a type-4 message on chunk stream 2.
			byte[] pong = { 0, 7, (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
			handler.queuePacket(new ByteArrayPacket(new PacketHeader(4, 2, 0, 0), pong, 0, pong.length));
		}
	}

	@Override
	public void onChunkHeader(PacketHeader header) {
		lastInput = System.currentTimeMillis();
	}

	@Override
	public void onDecodeError(int payloadLength, int type, int timestamp, byte[] contents, Exception e) {
		log(2, "Message of type " + type + " (" + payloadLength + " bytes) not decoded", e);
	}

	@Override
	public void onDisconnect(String message) {
		log(1, message, null);
		Map<Double, ICallback> calls;
		synchronized (pendingCalls) {
			// The waiting calls are copied and cleared under the lock, then failed outside it, so
			// a callback that makes a new call adds to the emptied map instead of the one being
			// iterated.
			calls = new HashMap<Double, ICallback>(pendingCalls);
			pendingCalls.clear();
		}
		for (ICallback callback : calls.values()) {
			callback.onException(new IOException(message));
		}
	}

	@Override
	public void log(int level, String message, Throwable t) {
		LOG.log(level >= 2 ? Level.WARNING : Level.INFO, message, t);
	}

	@Override
	public void error(String message, Exception e) {
		LOG.log(Level.SEVERE, message, e);
	}

	@Override
	public void info(String message, int from, int to) {
		LOG.info(message + " " + from + " -> " + to);
	}

	@Override
	public void warn(String message) {
		LOG.warning(message);
	}

	@Override
	public void beforeRead() {}

	@Override
	public void afterRead() {}

	@Override
	public void beforeWrite() {}

	@Override
	public void afterWrite() {}
}
