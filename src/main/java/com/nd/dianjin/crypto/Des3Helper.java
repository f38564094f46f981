/*
 * Makes a random session key string and encrypts data with Triple DES in CBC mode using it.
 * generateKey must run before encrypt, because encrypt reads the static key. The key string's
 * bytes become the cipher key, padded with zeros to 24 bytes. The first 8 of those bytes become
 * the IV.
 */
package com.nd.dianjin.crypto;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class Des3Helper {
	private static char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	public static String key;

	/**
	 * Hex-encodes the first 12 generated key bytes into 24 lowercase characters. A negative byte
	 * has 256 added first: -1 becomes 255, then 255/16 = 15 and 255%16 = 15 give "ff". A byte of
	 * 58 gives 3 and 10, which is "3a". If the algorithm is unavailable, the failure is logged and
	 * key keeps the value set at the start.
	 */
	public static void generateKey() {
		key = "";
		try {
			SecretKey key1 = KeyGenerator.getInstance("DESede").generateKey();
			byte[] arrayOfByte = key1.getEncoded();
			StringBuilder str = new StringBuilder(24);
			int j = 0;
			for (int i = 0; i < 12; i += 1) {
				j = (new Integer(arrayOfByte[i]).intValue() >= 0 ? new Integer(
						arrayOfByte[i]).intValue() : new Integer(
						arrayOfByte[i]).intValue() + 256) / 16;
				str.append(hexDigits[j]);
				j = (new Integer(arrayOfByte[i]).intValue() >= 0 ? new Integer(
						arrayOfByte[i]).intValue() : new Integer(
						arrayOfByte[i]).intValue() + 256) % 16;
				str.append(hexDigits[j]);// 该字符串正好等于24位
			}
			key = str.toString();
		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
			Log.e("Des3Helper", localNoSuchAlgorithmException.toString());
		}
	}

	public static byte[] encrypt(byte[] source)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The hex characters are ASCII, so a generated key gives 24 bytes here. The IV copy below
		// needs at least 8 bytes.
		byte[] keyBytes = key.getBytes();
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7Padding");
		SecretKey deskey = SecretKeyFactory.getInstance("DESede")
				.generateSecret(new DESedeKeySpec(padKey(keyBytes)));
		byte[] iv = new byte[8];
		System.arraycopy(keyBytes, 0, iv, 0, 8);
		IvParameterSpec params = new IvParameterSpec(iv);
		cipher.init(Cipher.ENCRYPT_MODE, deskey, params);
		return cipher.doFinal(source);
	}

	/**
	 * Shorter input is copied into a 24-byte array whose remaining bytes are zero. For example, 20
	 * bytes gets 4 zero bytes. Input of 24 or more bytes is returned unchanged.
	 */
	private static byte[] padKey(byte[] keyBytes) {
		int keyLength = keyBytes.length;
		if (keyBytes.length < 24) {
			byte[] paddedKey = new byte[24];
			byte[] padding = new byte[24 - keyLength];
			for (int i = 0; i < 24 - keyLength; ++i) {
				padding[i] = 0;
			}
			System.arraycopy(keyBytes, 0, paddedKey, 0, keyLength);
			System.arraycopy(padding, 0, paddedKey, keyLength, 24 - keyLength);
			keyBytes = paddedKey;
		}
		return keyBytes;
	}
}
