/*
 * Hashes a string's UTF-8 bytes to 64 bits: eight-byte blocks are mixed into h, the up to seven
 * leftover bytes are folded in, and a final shift-and-multiply spreads the bits.
 */
package com.eu.sdk.utils;

import java.nio.charset.Charset;

/**
 * 64-bit MurmurHash (MurmurHash64A).
 */
public class MHash {
	private static final long SEED = 0xe17a1465L;
	private static final long M = 0xc6a4a7935bd1e995L;
	private static final int R = 47;

	public static long hash64(String text) {
		byte[] data = text.getBytes(Charset.forName("UTF-8"));
		return hash64(data, data.length);
	}

	/**
	 * Hash of the first length bytes of data.
	 */
	public static long hash64(byte[] data, int length) {
		long h = SEED ^ (length * M);
		int blocks = length / 8;
		for (int i = 0; i < blocks; i++) {
			int off = i * 8;
			long k = 0;
			for (int j = 7; j >= 0; j--) {
				// Little-endian: data[off] lands in the lowest byte of k.
				k = (k << 8) | (data[off + j] & 0xffL);
			}
			k *= M;
			k ^= k >>> R;
			k *= M;
			h ^= k;
			h *= M;
		}
		int off = blocks * 8;
		int rest = length - off;
		if (rest > 0) {
			// For example, length 11 leaves rest 3, so bytes 8..10 go into bits 0..23 of h before
			// one multiply.
			for (int j = rest - 1; j >= 0; j--) {
				h ^= (data[off + j] & 0xffL) << (8 * j);
			}
			h *= M;
		}
		h ^= h >>> R;
		h *= M;
		h ^= h >>> R;
		return h;
	}
}
