/*
 * Singleton gateway to the offer-wall coin service. init stores the context and the AdController,
 * sets the service up once, queries the balance into balance, and builds a PurchaseHandler.
 * spendCoins and fetchBalance send requests whose results reach callbacks that write back into
 * this object. Both dereference context, so init must run first.
 */
package com.pridatra.ads;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public final class OfferWall {
	private static final OfferWall instance = new OfferWall();
	Context context = null;
	AdController adController = null;
	boolean initialized = false;
	PurchaseHandler handler = null;
	/**
	 * -1 until a balance query succeeds; CloseAdView tests for this value.
	 */
	Float balance = -1F;

	private OfferWall() {
	}

	public static OfferWall getInstance() {
		return instance;
	}

	public final void init(Activity activity, AdController adcontroller) {
		context = activity;
		adController = adcontroller;
		// The service setup runs once per process; the balance query and the handler are redone on
		// every init.
		if (!initialized) {
			com.nd.dianjin.network.ServiceRequest.useDefaultAppId();
			// 设置积分墙的应用密钥
			com.nd.dianjin.network.ServiceRequest.setAppKey("YOUR_DIANJIN_APP_KEY");
			initialized = true;
		}
		fetchBalance();
		// A Handler binds to the calling thread's Looper, so init must run on a thread that has
		// one, and messages are handled on that thread.
		handler = new PurchaseHandler(this);
	}

	public final void spendCoins(Float coins, int action) {
		// The serial is the device ID followed by the current time in ms; a null ID gives a serial
		// that starts with "null".
		String orderSerial = (new StringBuilder(String.valueOf(((TelephonyManager) context.getSystemService("phone")).getDeviceId()))).append(System.currentTimeMillis()).toString();
		Logger.logInfo("OfferWall", (new StringBuilder("消费:order_serial=")).append(orderSerial).append(",moneyTotal=").append(coins).append(",act=").append(action).toString());
		Context context1 = context;
		float amount = coins;
		PurchaseCallback purchasecallback = new PurchaseCallback(this);
		com.nd.dianjin.network.ServiceRequest servicerequest = new com.nd.dianjin.network.ServiceRequest(context1);
		/*
		 * 订单号
		 */
		servicerequest.setOrderSerial(orderSerial);
		/*
		 * 消耗的熊猫币数量
		 */
		servicerequest.setAmount(amount);
		/*
		 * 消费动作
		 */
		servicerequest.setAction(action);
		servicerequest.setRequestType((short) 6);
		servicerequest.setFlag((byte) 2);
		new com.nd.dianjin.network.RequestHelper().request(context1, servicerequest, purchasecallback);
	}

	public final void fetchBalance() {
		Context context1 = context;
		BalanceCallback balancecallback = new BalanceCallback(this);
		com.nd.dianjin.network.ServiceRequest servicerequest = new com.nd.dianjin.network.ServiceRequest(context1);
		servicerequest.setRequestType((short) 5);
		servicerequest.setFlag((byte) 2);
		new com.nd.dianjin.network.RequestHelper().request(context1, servicerequest, balancecallback);
	}

	public final Float getBalance() {
		return balance;
	}

}
