/*
 * Encrypts bytes with an RSA public key built from a hex exponent and a hex modulus, using PKCS#1
 * v1.5 padding. Every failure is logged and the method returns null, never throwing to the caller.
 */
package com.nd.dianjin.crypto;

import android.util.Log;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * 用于rsa加密
 * 
 */
public final class RsaHelper {

	/**
	 * 生成rsa 公钥对象
	 * 
	 * @param publicExponent
	 *            公钥指数
	 * @param modulus
	 *            公钥系数
	 * @return 公钥对象 PublicKey
	 */
	private static PublicKey buildPublicKey(final String publicExponent,
			final String modulus) {
		PublicKey publicKey = null;
		// Parsed as radix 16, for example "10001" becomes 65537. Bad hex throws here, outside this
		// method's own try. The caller's try catches it.
		BigInteger bigPublicExponent = new BigInteger(publicExponent, 16);
		BigInteger bigModulus = new BigInteger(modulus, 16);
		RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(bigModulus,
				bigPublicExponent);
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(publicKeySpec);
		} catch (Exception e) {
			Log.e(RsaHelper.class.getSimpleName(), e.toString());
		}
		return publicKey;
	}

	public static byte[] encrypt(final byte[] src, final String publicExponent,
			final String modulus) {
		byte[] result = null;
		try {
			/*
			 * 生成公钥，加密数据，采用公钥加密
			 */
			PublicKey publicKey = buildPublicKey(publicExponent, modulus);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// Input must fit the padding limit: modulus bytes minus 11, for example 117 bytes for
			// a 1024-bit modulus. Longer input fails and returns null.
			result = cipher.doFinal(src);
		} catch (Exception e) {
			Log.e(RsaHelper.class.getSimpleName(), e.toString());
		}
		return result;
	}

}
