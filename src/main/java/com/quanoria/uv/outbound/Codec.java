/*
 * Inbound, readHeader parses chunk headers against the ChunkProtocol's last header for each
 * channel, and decode turns a reassembled body into a control action or a NotifyMessage for the
 * ConnectionListener. Outbound, writeChunks cuts a packet into chunks behind writeHeader, and
 * encode with writeValue turns a NotifyMessage into AMF0 bytes. readValue reads back every marker
 * that writeValue writes.
 */
package com.quanoria.uv.outbound;

import com.quanoria.io.ByteArray;
import com.quanoria.io.ByteArrayOutputStream;
import com.quanoria.uv.ObjectEncoding;
import com.quanoria.uv.protocol.message.NotifyMessage;
import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RTMP chunk headers and message bodies: reads and writes chunk headers, splits a message into chunks, decodes
 * inbound messages for the connection and encodes commands in AMF0.
 */
final class Codec {
	/**
	 * The number of message header bytes after the basic header, indexed by fmt: 0 is the full
	 * header, 1 leaves out the stream id, 2 has the time delta only, and 3 has nothing.
	 */
	private static final int[] MESSAGE_HEADER_SIZE = { 11, 7, 3, 0 };

	private Codec() {}

	// ---------------------------------------------------------------- chunk headers

	/** Parses the chunk header at offset, or gives back null when fewer bytes than it needs are there. */
	static PacketHeader readHeader(byte[] buf, int offset, int length, ChunkProtocol protocol) {
		if (length < 1) {
			return null;
		}
		// The first byte holds fmt in its top two bits and the chunk stream id in its low six; ids
		// 0 and 1 mean the real id follows in one or two more bytes, so one extra byte covers ids
		// 64 to 319.
		int fmt = (buf[offset] & 0xFF) >> 6;
		int channelId = buf[offset] & 0x3F;
		int pos = 1;
		if (channelId == 0) {
			if (length < 2) {
				return null;
			}
			channelId = (buf[offset + 1] & 0xFF) + 64;
			pos = 2;
		} else if (channelId == 1) {
			if (length < 3) {
				return null;
			}
			// Two extra bytes, low byte first, cover ids up to 65599: bytes 0x10, 0x02 give 16 +
			// 512 + 64 = 592.
			channelId = (buf[offset + 1] & 0xFF) + (buf[offset + 2] & 0xFF) * 256 + 64;
			pos = 3;
		}
		// Every null return comes before remember, so a caller can retry the same bytes once more
		// have arrived without the channel's state having moved.
		if (length < pos + MESSAGE_HEADER_SIZE[fmt]) {
			return null;
		}
		// A shorter header leaves fields out, and those fields keep the channel's previous values.
		PacketHeader previous = protocol.lastHeader(channelId);
		PacketHeader header = new PacketHeader();
		header.channelId = channelId;
		if (previous != null) {
			header.type = previous.type;
			header.payloadLength = previous.payloadLength;
			header.streamId = previous.streamId;
			header.timestamp = previous.timestamp;
		}
		int time = 0;
		int at = offset + pos;
		if (fmt <= 2) {
			time = read24(buf, at);
		}
		if (fmt <= 1) {
			header.payloadLength = read24(buf, at + 3);
			header.type = buf[at + 6] & 0xFF;
		}
		if (fmt == 0) {
			header.streamId = (buf[at + 7] & 0xFF) | (buf[at + 8] & 0xFF) << 8 | (buf[at + 9] & 0xFF) << 16 | (buf[at + 10] & 0xFF) << 24;
		}
		pos += MESSAGE_HEADER_SIZE[fmt];
		// For fmt 0 to 2, the 24-bit sentinel 0xFFFFFF announces an extended time; fmt 3 has no
		// time field, so the previous header's timestamp decides.
		boolean extended = fmt <= 2 ? time == 0xFFFFFF : previous != null && previous.timestamp >= 0xFFFFFF;
		if (extended) {
			if (length < pos + 4) {
				return null;
			}
			time = read24(buf, offset + pos + 1) | (buf[offset + pos] & 0xFF) << 24;
			pos += 4;
		}
		// fmt 0 carries an absolute time, fmt 1 and 2 carry a delta added to the inherited time
		// (1000 plus 40 gives 1040), and fmt 3 keeps the inherited time.
		if (fmt == 0) {
			header.timestamp = time;
		} else if (fmt <= 2) {
			header.timestamp += time;
		}
		header.encodedLength = header.payloadLength;
		header.headerSize = pos;
		protocol.remember(header);
		return header;
	}

	static int getHeaderSize(PacketHeader header) {
		return header.headerSize;
	}

	private static void writeHeader(OutputStream out, PacketHeader header, int fmt, int length) throws IOException {
		int id = header.channelId;
		if (id < 64) {
			// Channel ids are written the way readHeader reads them: below 64 in the first byte,
			// up to 319 in one more byte (100 becomes 36), and beyond that in two more bytes, low
			// byte first.
			out.write(fmt << 6 | id);
		} else if (id < 320) {
			out.write(fmt << 6);
			out.write(id - 64);
		} else {
			out.write(fmt << 6 | 1);
			out.write((id - 64) & 0xFF);
			out.write((id - 64) >> 8);
		}
		boolean extended = header.timestamp >= 0xFFFFFF;
		// Only fmt 0 writes a message header, with the stream id little-endian. writeChunks'
		// type-3 continuations get just the basic header and, for times past 0xFFFFFF, the
		// four-byte big-endian time again.
		if (fmt == 0) {
			write24(out, extended ? 0xFFFFFF : header.timestamp);
			write24(out, length);
			out.write(header.type);
			out.write(header.streamId);
			out.write(header.streamId >> 8);
			out.write(header.streamId >> 16);
			out.write(header.streamId >> 24);
		}
		if (extended) {
			new DataOutputStream(out).writeInt(header.timestamp);
		}
	}

	/**
	 * Writes the packet's chunks from sentBytes on, at most budgetChunks of them: the first with a full header, the
	 * rest with one-byte headers. Gives back the bytes sent so far when the packet is not finished, else 0.
	 */
	static int writeChunks(OutputStream out, Packet packet, int sentBytes, int budgetChunks, int chunkSize) throws IOException {
		// For example, take 300 bytes at chunk size 128 with a budget of 2, starting from 0: it
		// writes a full header and 128 bytes, then a one-byte header and 128 bytes, and returns
		// 256. A later call from 256 writes a one-byte header and 44 bytes and returns 0. An empty
		// body still gets one full header and returns 0.
		int total = packet.header.encodedLength;
		int pos = sentBytes;
		do {
			writeHeader(out, packet.header, pos == 0 ? 0 : 3, total);
			int n = Math.min(chunkSize, total - pos);
			for (int written = 0; written < n; ) {
				// packet.write may copy less than asked, so the loop goes on until the chunk's n
				// bytes are out.
				written += packet.write(out, pos + written, n - written);
			}
			pos += n;
			budgetChunks--;
		} while (pos < total && budgetChunks > 0);
		return pos < total ? pos : 0;
	}

	private static int read24(byte[] b, int at) {
		return (b[at] & 0xFF) << 16 | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF);
	}

	private static void write24(OutputStream out, int v) throws IOException {
		out.write(v >> 16);
		out.write(v >> 8);
		out.write(v);
	}

	// ---------------------------------------------------------------- messages

	/** Decodes a whole message and hands it to the listener; null for a type this client does not know. */
	static Object decode(Packet message, ConnectionListener listener, Object context, Object options, DecodeContext decodeContext) throws IOException {
		ByteArrayPacket packet = (ByteArrayPacket) message;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.bytes, packet.offset, packet.length));
		int type = message.header.type;
		switch (type) {
		case 1:
			// Set chunk size: the top bit is cleared before the value goes to the listener, which
			// changes the inbound chunk size.
			listener.onChunkSize(in.readInt() & 0x7FFFFFFF);
			return Boolean.TRUE;
		case 2: // abort
		case 3: // acknowledgement
		case 5: // window acknowledgement size
		case 6: // set peer bandwidth
			return Boolean.TRUE;
		case 4:
			int event = in.readUnsignedShort();
			// A user control event is two bytes, followed by a four-byte value when one is
			// present; otherwise 0 is passed.
			listener.onUserControl(event, in.available() >= 4 ? in.readInt() : 0);
			return Boolean.TRUE;
		case 15:
		case 17:
			in.readUnsignedByte(); // AMF3 marker byte in front of AMF0 values
			// fall through
		case 18:
		case 20:
			String name = (String) readValue(in);
			// Types 17 and 20 are commands, carrying a transaction id and a command object after
			// the name. Types 15 and 18 are data and are left with transaction id 0 and no command
			// object.
			boolean command = type == 17 || type == 20;
			double transactionId = command ? ((Number) readValue(in)).doubleValue() : 0;
			Object commandObject = command ? readValue(in) : null;
			List<Object> args = new ArrayList<Object>();
			while (in.available() > 0) {
				args.add(readValue(in));
			}
			NotifyMessage notify = new NotifyMessage(name, transactionId, commandObject, args.toArray());
			listener.onMessage(type, notify);
			return notify;
		default:
			return null;
		}
	}

	static ByteArray encodeInvocation(ByteArray buffer, NotifyMessage message, ObjectEncoding encoding, Object context, Object options) throws IOException {
		// Commands write the name, transaction id, command object and arguments; data messages
		// write only the name and arguments; the extended form puts a zero byte in front, the byte
		// that decode skips for types 15 and 17.
		return encode(buffer, message, true, false);
	}

	static ByteArray encodeData(ByteArray buffer, NotifyMessage message, Object context, Object options) throws IOException {
		return encode(buffer, message, false, false);
	}

	static ByteArray encodeExtendedData(ByteArray buffer, NotifyMessage message, Object context, Object options) throws IOException {
		return encode(buffer, message, false, true);
	}

	/** Encodes into the buffer (IndexOutOfBoundsException when it is too small) and gives back a copy. */
	private static ByteArray encode(ByteArray buffer, NotifyMessage message, boolean command, boolean extended) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(buffer.array, buffer.offset);
		DataOutputStream out = new DataOutputStream(bytes);
		if (extended) {
			out.write(0);
		}
		writeValue(out, message.methodName);
		if (command) {
			writeValue(out, message.transactionId);
			writeValue(out, message.commandObject);
		}
		for (Object arg : message.args) {
			writeValue(out, arg);
		}
		// The written bytes are copied out, starting at buffer.offset, so the buffer can take the
		// next message.
		byte[] copy = new byte[bytes.getWritten()];
		System.arraycopy(buffer.array, buffer.offset, copy, 0, copy.length);
		return new ByteArray(copy, 0, copy.length);
	}

	// ---------------------------------------------------------------- AMF0 values

	static void writeValue(DataOutputStream out, Object value) throws IOException {
		// The marker follows the Java type: null is 5, Number is 0 with an 8-byte double, Boolean
		// is 1 with one byte, String or Character is 2 with a two-byte length, Date is 11, Map is
		// 3, and Object[] or List is 10; anything else throws IOException. For example, "ab" gives
		// 02 00 02 61 62.
		if (value == null) {
			out.write(5);
		} else if (value instanceof Number) {
			out.write(0);
			out.writeDouble(((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			out.write(1);
			out.write((Boolean) value ? 1 : 0);
		} else if (value instanceof String || value instanceof Character) {
			byte[] s = value.toString().getBytes(StandardCharsets.UTF_8);
			// Past 65535 UTF-8 bytes the length no longer fits in two bytes, so the long-string
			// marker 12 with a four-byte length is used.
			if (s.length > 0xFFFF) {
				out.write(12);
				out.writeInt(s.length);
			} else {
				out.write(2);
				out.writeShort(s.length);
			}
			out.write(s);
		} else if (value instanceof Date) {
			out.write(11);
			out.writeDouble(((Date) value).getTime());
			out.writeShort(0);
		} else if (value instanceof Map) {
			out.write(3);
			// Keys are written in the map's own iteration order, which is why Connection builds
			// its connect command as a LinkedHashMap; an empty key followed by marker 9 ends the
			// object.
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				writeKey(out, String.valueOf(e.getKey()));
				writeValue(out, e.getValue());
			}
			writeKey(out, "");
			out.write(9);
		} else if (value instanceof Object[] || value instanceof List) {
			Object[] items = value instanceof List ? ((List<?>) value).toArray() : (Object[]) value;
			out.write(10);
			out.writeInt(items.length);
			for (Object item : items) {
				writeValue(out, item);
			}
		} else {
			throw new IOException("no AMF0 form for " + value.getClass().getName());
		}
	}

	private static void writeKey(DataOutputStream out, String key) throws IOException {
		// Keys carry a two-byte length but no marker, so the empty key can double as the object's
		// end.
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		out.writeShort(k.length);
		out.write(k);
	}

	static Object readValue(DataInputStream in) throws IOException {
		// Numbers come back as Double, objects and ECMA arrays as maps in wire order, strict
		// arrays as Object[], and null and undefined as null; any other marker throws IOException.
		int marker = in.readUnsignedByte();
		switch (marker) {
		case 0:
			return in.readDouble();
		case 1:
			return in.readUnsignedByte() != 0;
		case 2:
			return readString(in, in.readUnsignedShort());
		case 3:
			return readProperties(in);
		case 5:
		case 6:
			return null;
		case 8:
			in.readInt(); // the count is only a hint
			return readProperties(in);
		case 10:
			Object[] items = new Object[in.readInt()];
			for (int i = 0; i < items.length; i++) {
				items[i] = readValue(in);
			}
			return items;
		case 11:
			Date date = new Date((long) in.readDouble());
			in.readShort();
			return date;
		case 12:
			return readString(in, in.readInt());
		default:
			throw new IOException("unknown AMF0 marker " + marker);
		}
	}

	private static Map<String, Object> readProperties(DataInputStream in) throws IOException {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		while (true) {
			String key = readString(in, in.readUnsignedShort());
			if (key.isEmpty()) {
				int end = in.readUnsignedByte();
				if (end != 9) {
					throw new IOException("object not closed: marker " + end);
				}
				return map;
			}
			map.put(key, readValue(in));
		}
	}

	private static String readString(DataInputStream in, int length) throws IOException {
		byte[] b = new byte[length];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
