/*
 * Nothing checks the window against the array's bounds, and the array is held rather than copied;
 * new ByteArray(n) covers the whole of a fresh n-byte array.
 */
package com.quanoria.io;

/**
 * A slice of a byte array: the bytes from offset up to offset + length.
 */
public final class ByteArray {
	public final byte[] array;
	public final int offset;
	public final int length;

	public ByteArray(byte[] array, int offset, int length) {
		this.array = array;
		this.offset = offset;
		this.length = length;
	}

	public ByteArray(int size) {
		this(new byte[size], 0, size);
	}
}
