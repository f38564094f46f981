package com.nd.dianjin.crypto;

import android.util.Base64;

/**
 * 把密文转成可以放进协议里的文本 (Base64, 不换行)
 * 
 */
public final class TextEncoder {

	/**
	 * @param data
	 *            密文, 可能为 null (RsaHelper 加密失败时)
	 * @return 文本, data 为 null 时返回 null
	 */
	public static String encode(byte[] data) {
		// NO_WRAP keeps the whole text on one line.
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
