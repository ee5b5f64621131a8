/*
 * Growable big-endian writer: each put first calls ensure to make room, and array() returns the
 * whole backing array, so readers must take only the first position() bytes.
 */
package com.eu.sdk.utils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A byte buffer that grows as values are put into it.
 */
public class AutoExtendByteBuffer {
	private ByteBuffer buffer;

	public AutoExtendByteBuffer(int capacity) {
		buffer = ByteBuffer.allocate(capacity);
	}

	private void ensure(int more) {
		if (buffer.remaining() < more) {
			// Grows to double the capacity, or to exactly what is needed when that is larger; for
			// example, capacity 8, position 6 and a 10-byte put give max(16, 16) = 16. flip and
			// put copy the written bytes and keep the position.
			ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + more));
			buffer.flip();
			bigger.put(buffer);
			buffer = bigger;
		}
	}

	/**
	 * The string's UTF-8 length, then its bytes.
	 */
	public void putString(String value) {
		byte[] bytes = value.getBytes(Charset.forName("UTF-8"));
		putInt(bytes.length);
		ensure(bytes.length);
		buffer.put(bytes);
	}

	public void putInt(int value) {
		ensure(4);
		buffer.putInt(value);
	}

	public void putFloat(float value) {
		ensure(4);
		buffer.putFloat(value);
	}

	public byte[] array() {
		return buffer.array();
	}

	public int position() {
		return buffer.position();
	}
}
