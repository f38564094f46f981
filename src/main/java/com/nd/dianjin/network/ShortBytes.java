/*
 * Splits a short into two big-endian bytes; for example, 258 gives {1, 2}.
 */
package com.nd.dianjin.network;

public final class ShortBytes {
	public static byte[] toBytes(short data) {
		byte[] bytes = new byte[2];
		bytes[1] = (byte) data;
		bytes[0] = (byte) (data >> 8);
		return bytes;
	}
}
