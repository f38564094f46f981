package com.pridatra.lord;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a device under Robolectric, shared by the tests and the start command: what
 * a phone gives the app and Robolectric does not.
 */
public final class Host {

	private Host() {
	}

	/** A device id for the phone, and a crypto provider with DESede/CBC/PKCS7Padding. */
	public static void device() {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("358240051111110");
	}
}
