/*
 * Round-trips AMF0 command messages through Codec, ChunkProtocol and ChannelSet. encode turns a
 * message into one packet, writeChunks or ChannelSet.write cuts it into chunks on a byte stream,
 * and readBack parses headers, reassembles chunks and decodes the command again. The tests cover
 * the AMF0 value types, chunk splitting with one-byte continuation headers, per-channel byte
 * counts under a write budget, and a reader that must stop on an IOException.
 */
package com.quanoria.uv.outbound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quanoria.io.ByteArray;
import com.quanoria.uv.ObjectEncoding;
import com.quanoria.uv.protocol.message.NotifyMessage;
import com.quanoria.uv.protocol.packet.Packet;
import com.quanoria.uv.protocol.packet.PacketHeader;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class CodecTest {
	private static Packet encode(NotifyMessage message, int channel) throws Exception {
		// The 256 KiB buffer (1 << 18) leaves room for the 70000-character string of the first
		// test.
		ByteArray bytes = Codec.encodeInvocation(new ByteArray(1 << 18), message, ObjectEncoding.AMF0, null, null);
		PacketHeader header = new PacketHeader(20, channel, 0, 0);
		// Gives the header the body size, which the chunk tests later read back as the message
		// length.
		header.encodedLength = bytes.length;
		return new ByteArrayPacket(header, bytes.array, bytes.offset, bytes.length);
	}

	/** Reads a byte stream as the PacketReader does: headers, chunks, assembled messages, decoded commands. */
	private static NotifyMessage[] readBack(byte[] wire, ChunkProtocol protocol) throws Exception {
		// A one-element array lets the anonymous sink store what it decodes; each decoded message
		// overwrites the last one, so only the final message is returned.
		NotifyMessage[] got = new NotifyMessage[1];
		Connection sink = new Connection() {
			@Override public void onMessage(int type, NotifyMessage message) { got[0] = message; }
		};
		int offset = 0;
		while (offset < wire.length) {
			PacketHeader header = Codec.readHeader(wire, offset, wire.length - offset, protocol);
			offset += Codec.getHeaderSize(header);
			// ChunkProtocol derives each chunk's length from its header and its own chunk state,
			// and assemble returns null until the last chunk of a message arrives.
			int length = protocol.getChunkLength(header);
			Packet message = protocol.assemble(new ByteArrayPacket(header, wire, offset, length));
			offset += length;
			if (message != null) {
				Codec.decode(message, sink, null, null, null);
			}
		}
		return got;
	}

	@Test
	public void amf0ValuesOfTheChatRoundTrip() throws Exception {
		Map<String, Object> object = new LinkedHashMap<>();
		object.put("tcUrl", "rtmp://chat.liveapp.example/Chat_k7tv/1");
		object.put("objectEncoding", 0.0);
		// 70000 characters is more than 65535, so this value needs the AMF0 long-string form
		// rather than the short one.
		char[] longText = new char[70000];
		Arrays.fill(longText, 'x');
		Object[] args = { "名字", null, 4.0, true, new Object[] { "a", 1.0 }, new Date(1234567L), new String(longText) };
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		Packet packet = encode(new NotifyMessage("connect", 1, object, args), 3);
		Codec.writeChunks(wire, packet, 0, Integer.MAX_VALUE, 128);

		NotifyMessage back = readBack(wire.toByteArray(), new ChunkProtocol())[0];
		assertEquals("connect", back.methodName);
		// The transaction id comes back as an AMF0 number, which decodes as a double.
		assertEquals(1.0, back.transactionId, 0);
		assertEquals(object, back.commandObject);
		assertEquals("名字", back.args[0]);
		assertNull(back.args[1]);
		assertEquals(4.0, back.args[2]);
		assertEquals(true, back.args[3]);
		assertArrayEquals(new Object[] { "a", 1.0 }, (Object[]) back.args[4]);
		assertEquals(new Date(1234567L), back.args[5]);
		assertEquals(new String(longText), back.args[6]);
	}

	@Test
	public void aMessageLongerThanTheChunkSizeGoesOutInChunksWithOneByteHeaders() throws Exception {
		char[] text = new char[300];
		Arrays.fill(text, 'm');
		Packet packet = encode(new NotifyMessage("sendMessage", 0, null, new Object[] { "ALL", new String(text) }), 3);
		int body = packet.header.encodedLength;
		ByteArrayOutputStream wire = new ByteArrayOutputStream();

		// A limit of 1 writes one 128-byte chunk and returns 128, the offset to resume from.
		// Resuming with no limit finishes the message and returns 0.
		assertEquals(128, Codec.writeChunks(wire, packet, 0, 1, 128));
		assertEquals(0, Codec.writeChunks(wire, packet, 128, Integer.MAX_VALUE, 128));
		int chunks = (body + 127) / 128;
		// The first chunk has a 12-byte full header and each later chunk a 1-byte header. For
		// example, a 330-byte body would make 3 chunks and 12 + 330 + 2 bytes on the wire.
		assertEquals(12 + body + (chunks - 1), wire.size());
		// 0xC3 is a type-3 basic header (top bits 11) for channel 3, and it is the byte right
		// after the first 128-byte chunk.
		assertEquals(0xC3, wire.toByteArray()[12 + 128] & 0xFF);

		NotifyMessage back = readBack(wire.toByteArray(), new ChunkProtocol())[0];
		assertEquals(new String(text), back.args[1]);
	}

	/** Packets a budget held back keep their channel's counts through partial writes, a purge and the rest. */
	@Test
	public void aChannelCountsItsPacketsThroughPartialWritesAndAPurge() throws Exception {
		char[] text = new char[300];
		Arrays.fill(text, 'm');
		Packet big = encode(new NotifyMessage("sendMessage", 0, null, new Object[] { "ALL", new String(text) }), 5);
		Packet small = encode(new NotifyMessage("sendMessage", 0, null, new Object[] { "ALL", "hi" }), 5);
		// Payload lengths equal the encoded lengths, so the channel counts can be checked against
		// packet sizes.
		big.header.payloadLength = big.header.encodedLength;
		small.header.payloadLength = small.header.encodedLength;
		big.header.timestamp = 1000;
		ChannelSet channels = new ChannelSet(new Connection());
		ByteArrayOutputStream wire = new ByteArrayOutputStream();

		channels.write(wire, Arrays.asList(big, small), 200, 128);
		// After this pass, two 128-byte chunks of big have gone out. Small counts as pending on
		// its channel, and no whole payload is counted as sent yet.
		assertEquals(big.size() + small.size() - 256, channels.getChannelEncodedBytes(5));
		assertEquals(small.header.payloadLength, channels.getChannelPendingBytes(5));
		assertEquals(0, channels.getChannelPayloadBytes(5));
		assertEquals(big.size() - 256, channels.getPendingBytes());

		// A null list with a large budget only drains what the channel still holds, and afterwards
		// every count is zero.
		channels.write(wire, null, 100000, 128);
		assertEquals(0, channels.getChannelEncodedBytes(5));
		assertEquals(0, channels.getPendingBytes());
		// The last message decoded from the stream is big's, so nothing of small follows it.
		assertEquals(new String(text), readBack(wire.toByteArray(), new ChunkProtocol())[0].args[1]);
	}

	@Test(timeout = 5000)
	public void aReadErrorEndsTheInputPass() {
		// consumeInput must return when the stream throws, and the 5-second timeout fails the test
		// if it keeps reading instead.
		new PacketReader(new Connection(), new byte[1024]).consumeInput(new java.io.InputStream() {
			@Override
			public int read() throws java.io.IOException {
				throw new java.io.IOException("closed");
			}
		}, 10);
	}
}
