/*
 * Builds the payload for one request to the service from per-request fields and shared static
 * settings: session id, merchant key, app key and app id. encode picks the body by request type.
 * Type 1 is a handshake JSON carrying an RSA-encrypted copy of the 3DES key and a 3DES-encrypted
 * device profile. Types 2 to 6 extend a device-info JSON with type-specific fields, then
 * 3DES-encrypt it and pass it through TextEncoder. The sender reads the session id and the padding
 * separately, to build the packet header.
 */
package com.nd.dianjin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.dianjin.crypto.Des3Helper;
import com.nd.dianjin.crypto.RsaHelper;
import com.nd.dianjin.crypto.TextEncoder;

/**
 * 
 * 业务请求
 * 
 */
public final class ServiceRequest {
	private Context context;

	private byte flag;

	private short requestType;

	private byte encoding;

	/**
	 * Sent after the session id in every packet header; 23 bytes, left at zero.
	 */
	private byte padding[];

	private short protocolVersion;

	/**
	 * Shared by all requests and written into each packet header; setSessionId replaces it when a
	 * session reply arrives.
	 */
	private static byte sessionId[];

	private static String merchantKey;

	public static String publicKey;

	private static String appKey;

	private static int sdkAppId;

	private String orderSerial;

	private float amount;

	private int action;

	private int start;

	private int pageLength;

	private int appId;

	static {
		// Generates the class-wide 3DES key once when the class loads, before any request is
		// built.
		sessionId = new byte[32];

		Des3Helper.generateKey();
		sessionId = "00000000000000000000000000000000".getBytes();
	}

	public ServiceRequest(Context context) {
		this.flag = 0;

		this.requestType = 1;

		this.encoding = 0;

		this.padding = new byte[23];

		this.protocolVersion = 1;

		// Paging defaults are start 1 and eight items; setLongPage raises the length to ten.
		this.start = 1;

		this.pageLength = 8;

		this.context = context;
	}

	/**
	 * Also sets the merchant key that every request shares, not just this one.
	 */
	public ServiceRequest(Context context, String key) {
		this(context);
		merchantKey = key;
	}

	public static void setMerchantKey(String key) {
		merchantKey = key;
	}

	public static void setSessionId(byte[] value) {
		sessionId = value;
	}

	/**
	 * On a JSON error, each of these encoders logs the error and returns null.
	 */
	private byte[] encodePayment(JSONObject deviceInfo) {
		byte[] data = null;
		try {
			deviceInfo.put("order_serial", this.orderSerial);
			deviceInfo.put("amount", this.amount);
			deviceInfo.put("action", this.action);
			data = deviceInfo.toString().getBytes();
		} catch (JSONException e) {
			Log.e("ServiceRequest", e.toString());
			return data;
		}
		return data;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static byte[] getSessionId() {
		return sessionId;
	}

	private byte[] encodePaging(JSONObject deviceInfo) {
		byte[] data = null;
		try {
			deviceInfo.put("start", this.start);
			deviceInfo.put("len", this.pageLength);
			data = deviceInfo.toString().getBytes();
		} catch (JSONException e) {
			Log.e("ServiceRequest", e.toString());
			return data;
		}
		return data;
	}

	private byte[] encodeAppId(JSONObject deviceInfo) {
		byte[] data = null;
		try {
			deviceInfo.put("app_id", this.appId);
			data = deviceInfo.toString().getBytes();
		} catch (JSONException e) {
			Log.e("ServiceRequest", e.toString());
			return data;
		}
		return data;
	}

	public static void useDefaultAppId() {
		// This is the only place the class sets sdkAppId; until it runs, the value stays at the
		// int default of 0.
		sdkAppId = 5504;
	}

	/**
	 * Static, so it uses only the shared merchant key, and it always sends action 1.
	 */
	private static byte[] encodeKey(JSONObject deviceInfo) {
		byte[] data = null;

		try {
			deviceInfo.put("key", merchantKey);
			deviceInfo.put("action", 1);
			data = deviceInfo.toString().getBytes();
		} catch (JSONException e) {
			Log.e("ServiceRequest", e.toString());
			return data;
		}
		return data;
	}

	private byte[] buildHandshake()
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] data = null;
		// A public key that RequestHelper saved after a 1001 reply takes precedence over the
		// built-in default.
		publicKey = this.context.getSharedPreferences("publickey", 0).getString(
				"key", "B60D4628BF8F98B4E85FA949DEDC393DD155F9115B59D4910E37116F4AB426F51E686701BD8B1509453A8485C40962AF05E5EECF11854675210432CA1ABBC305");

		JSONObject jsonData = new JSONObject();
		try {
			JSONObject des;
			jsonData.put("publickey", publicKey);

			// sign is the current 3DES key, RSA-encrypted under the public key with exponent
			// 010001; the body below is encrypted with that same 3DES key.
			jsonData.put("sign", TextEncoder.encode(RsaHelper.encrypt(
					Des3Helper.key.getBytes(), "010001", publicKey)));
			des = new JSONObject();

			des.put("appid", sdkAppId);
			des.put("appkey", appKey);

			TelephonyManager telephonyManager = (TelephonyManager) this.context
					.getSystemService("phone");

			des.put("imsi", telephonyManager.getSubscriberId());
			des.put("imei", getImei());
			des.put("os", 4);
			des.put("model", Build.MODEL);
			des.put("version", Build.VERSION.RELEASE);

			des.put("country", Locale.getDefault().getCountry());
			des.put("language", Locale.getDefault().getLanguage());
			des.put("network", String.valueOf(getNetworkType()));
			data = Des3Helper.encrypt(des.toString().getBytes());
			jsonData.put("body", TextEncoder.encode(data));
			data = jsonData.toString().getBytes();
		} catch (JSONException e) {
			Log.e("ServiceRequest", e.toString());
			data = null;
			return data;
		}

		return data;
	}

	private JSONObject buildDeviceInfo() {
		JSONObject data = new JSONObject();
		try {
			data.put("appid", sdkAppId);
			data.put("imei", getImei());
			data.put("os", 4);
			data.put("model", Build.MODEL);
			data.put("version", Build.VERSION.RELEASE);
			data.put("network", getNetworkType());
			data.put("simulator", Build.MODEL.equals("sdk") ? 1 : 2);
			// A fresh 32-character random string on each call, so otherwise identical requests
			// differ.
			data.put("interference", randomString());
			return data;
		} catch (JSONException e) {
			Log.e("ServiceRequest", e.toString());
			return null;
		}
	}

	private String getImei() {
		TelephonyManager telephonyManager = (TelephonyManager) this.context
				.getSystemService("phone");
		String devId = telephonyManager.getDeviceId();
		// A missing device id becomes an empty string; any other id is lowercased.
		return devId == null ? "" : devId.toLowerCase();
	}

	private int getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context
				.getSystemService("connectivity");
		// Wi-Fi gives 1; any other active network, or no network at all, gives 2.
		if ((connectivityManager != null)
				&& (connectivityManager.getActiveNetworkInfo() != null)) {
			if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			}

			return 2;
		}
		return 2;
	}

	private static String randomString() {
		StringBuffer buffer = new StringBuffer();
		String allowed = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();

		for (int i = 0; i < 32; i++) {
			// nextInt(36) picks an index from 0 to 35 into the 36 allowed characters.
			int chars = random.nextInt(36);
			buffer.append(allowed.substring(chars, chars + 1));
		}

		return buffer.toString();
	}

	public final byte getFlag() {
		return this.flag;
	}

	public final void setFlag(byte value) {
		this.flag = value;
	}

	public final void setAmount(float amount) {
		this.amount = amount;
	}

	public final void setAppId(int id) {
		this.appId = id;
	}

	public final void setRequestType(short type) {
		this.requestType = type;
	}

	public final void setStart(int start) {
		this.start = start;
	}

	public final void setAction(int action) {
		this.action = action;
	}

	public final void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public final byte[] getPadding() {
		return this.padding;
	}

	public final void setLongPage() {
		this.pageLength = 10;
	}

	public final short getProtocolVersion() {
		return this.protocolVersion;
	}

	public final short getRequestType() {
		return this.requestType;
	}

	public final byte[] encode()
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] body = null;
		// Type 1 returns the handshake JSON bytes unencrypted at this level. Types 2 to 6 return
		// the bytes of the TextEncoder output, and any unknown type returns null.
		switch (this.requestType) {
		case 1:
			return buildHandshake();
		case 2:
			body = TextEncoder.encode(
					Des3Helper.encrypt(encodePaging(buildDeviceInfo())))
					.getBytes();
			break;
		case 3:
			body = TextEncoder.encode(
					Des3Helper.encrypt(encodeAppId(buildDeviceInfo())))
					.getBytes();
			break;
		case 4:
			body = TextEncoder.encode(
					Des3Helper.encrypt(encodeKey(buildDeviceInfo()))).getBytes();
			break;
		case 5:
			body = TextEncoder.encode(
					Des3Helper.encrypt(buildDeviceInfo().toString().getBytes()))
					.getBytes();
			break;
		case 6:
			body = TextEncoder.encode(
					Des3Helper.encrypt(encodePayment(buildDeviceInfo())))
					.getBytes();
		}

		return body;
	}
}
