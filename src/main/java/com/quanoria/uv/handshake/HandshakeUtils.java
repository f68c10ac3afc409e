/*
 * getSchema picks the scheme from the announced version, getDigestOffset finds where the digest
 * sits, and writeDigest signs the packet with a key built by deriveKey. calculateDigest gives the
 * value for a position without writing it, so it can be compared with what a packet holds there.
 */
package com.quanoria.uv.handshake;

import com.quanoria.uv.rtmp.core.HandshakeContext;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The digest part of the RTMP handshake: the version bytes, where a 32-byte HMAC-SHA256 digest sits in a 1536-byte
 * handshake packet, and how it is computed. The encrypted mode (Diffie-Hellman keys, stream ciphers) is not part
 * of this build; its members refuse.
 */
public final class HandshakeUtils {
	/**
	 * deriveKey appends these bytes after a key name to form the full HMAC key.
	 */
	private static final byte[] KEY_TAIL = {
			(byte) 0xD4, (byte) 0xB9, (byte) 0xAF, (byte) 0x30, (byte) 0xFA, (byte) 0x18, (byte) 0xB2, (byte) 0xD4,
			(byte) 0x7D, (byte) 0x57, (byte) 0xFB, (byte) 0xAB, (byte) 0x02, (byte) 0xD6, (byte) 0x37, (byte) 0x79,
			(byte) 0x0E, (byte) 0xB3, (byte) 0x53, (byte) 0x2F, (byte) 0x43, (byte) 0xE7, (byte) 0x25, (byte) 0xA3,
			(byte) 0x9A, (byte) 0xCA, (byte) 0x97, (byte) 0x20, (byte) 0xD6, (byte) 0x9B, (byte) 0x7F, (byte) 0x9D };

	/** The key the client signs its packet with. */
	public static final byte[] CLIENT_KEY = "Genuine Adobe Flash Player 001".getBytes(StandardCharsets.US_ASCII);
	/** The key the server signs its packet with. */
	public static final byte[] SERVER_KEY = "Genuine Adobe Flash Media Server 001".getBytes(StandardCharsets.US_ASCII);

	private static final SecureRandom RANDOM = new SecureRandom();

	private HandshakeUtils() {}

	/** The full key: the given name followed by the 32 shared key bytes. */
	public static byte[] deriveKey(byte[] key) {
		// The 30-byte client name yields a 62-byte key, with the name first.
		byte[] out = new byte[key.length + KEY_TAIL.length];
		System.arraycopy(key, 0, out, 0, key.length);
		System.arraycopy(KEY_TAIL, 0, out, key.length, KEY_TAIL.length);
		return out;
	}

	/** The version to announce: params "version" as an int[4], else the defaults. */
	public static int[] getVersion(Map<String, Object> params, int[] defaults) {
		Object v = params == null ? null : params.get("version");
		// Anything but an int array of exactly four entries falls back to defaults, for example an
		// int[3] or a null map.
		return v instanceof int[] && ((int[]) v).length == 4 ? (int[]) v : defaults;
	}

	/** Digest scheme 1 for any announced version, 0 (no digest placement rule of its own) for version 0. */
	public static int getSchema(int[] version) {
		return version[0] == 0 ? 0 : 1;
	}

	public static byte[] randomBytes(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}

	public static byte[] newBytes(int n, int fill) {
		byte[] b = new byte[n];
		java.util.Arrays.fill(b, (byte) fill);
		return b;
	}

	/** Writes a zero time and the four version bytes at the start of the packet that begins at offset. */
	public static void writeVersion(byte[] packet, int offset, int[] version) {
		// Bytes 0 to 3 get the zero time and bytes 4 to 7 the version, each entry cut to its low 8
		// bits.
		for (int i = 0; i < 4; i++) {
			packet[offset + i] = 0;
			packet[offset + 4 + i] = (byte) version[i];
		}
	}

	/** Where the digest sits, counted from offset: scheme 2 reads its pointer at 772, the others at 8. */
	public static int getDigestOffset(byte[] packet, int offset, int scheme) {
		// The four pointer bytes at base are summed unsigned, taken modulo 728 and added to base +
		// 4: scheme 1 with pointer bytes 1, 2, 3, 4 gives 10 + 12 = 22. The result is at most 739,
		// so a scheme-1 digest ends at 771, before the scheme-2 pointer; a scheme-2 digest starts
		// at 1503 at most and so ends by 1535.
		int base = scheme == 2 ? 772 : 8;
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			sum += packet[offset + base + i] & 0xFF;
		}
		return sum % 728 + base + 4;
	}

	/** HMAC-SHA256 with the key over the 1536 bytes at offset, leaving out the 32 digest bytes. */
	public static byte[] calculateDigest(byte[] key, byte[] packet, int offset, int digestOffset) {
		// The message is the 1504 bytes left after cutting the digest out: with digestOffset 22,
		// it is bytes 0 to 21 followed by 54 to 1535. The packet needs 1536 bytes from offset, and
		// digestOffset must be at most 1504.
		byte[] message = new byte[1536 - 32];
		System.arraycopy(packet, offset, message, 0, digestOffset);
		System.arraycopy(packet, offset + digestOffset + 32, message, digestOffset, 1536 - 32 - digestOffset);
		return hmac(key, message, 0, message.length);
	}

	public static void writeDigest(byte[] key, byte[] packet, int offset, int digestOffset) {
		// The digest leaves out its own 32 bytes, so whatever sat there before does not affect the
		// result.
		System.arraycopy(calculateDigest(key, packet, offset, digestOffset), 0, packet, offset + digestOffset, 32);
	}

	/** The server's four version bytes as one int (0 for a server that sends none). */
	public static int readServerVersion(Map<String, Object> params, byte[] serverHandshake) {
		int v = 0;
		// Packs bytes 5 to 8 big-endian with the first byte highest, so 1, 2, 3, 4 give
		// 0x01020304; the array needs at least nine bytes.
		for (int i = 5; i < 9; i++) {
			v = (v << 8) | (serverHandshake[i] & 0xFF);
		}
		return v;
	}

	public static byte[] hmac(byte[] key, byte[] data, int offset, int len) {
		try {
			// A new Mac per call shares no state between threads, and any failure comes out as
			// IllegalStateException.
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			mac.update(data, offset, len);
			return mac.doFinal();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static KeyPair generateKeyPair() {
		throw new UnsupportedOperationException("encrypted handshake is not supported");
	}

	public static int getPublicKeyOffset(byte[] packet, int offset, int scheme) {
		throw new UnsupportedOperationException("encrypted handshake is not supported");
	}

	public static byte[] writePublicKey(KeyPair keyPair, byte[] packet, int offset, int keyOffset) {
		throw new UnsupportedOperationException("encrypted handshake is not supported");
	}

	public static byte[] readPublicKey(byte[] packet, int offset, int keyOffset) {
		throw new UnsupportedOperationException("encrypted handshake is not supported");
	}

	public static byte[] computeSharedSecret(KeyPair keyPair, byte[] otherKey) {
		throw new UnsupportedOperationException("encrypted handshake is not supported");
	}

	public static void initCiphers(HandshakeContext context, byte[] secret, byte[] serverKey, byte[] clientKey) {
		throw new UnsupportedOperationException("encrypted handshake is not supported");
	}
}
