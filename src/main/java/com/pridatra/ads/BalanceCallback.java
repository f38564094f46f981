/*
 * Receives the result of the offer-wall balance query and stores it in OfferWall.balance when it
 * succeeds.
 */
package com.pridatra.ads;

final class BalanceCallback extends com.nd.dianjin.network.ResultCallback {
	final OfferWall owner;

	BalanceCallback(OfferWall offerwall) {
		super();
		owner = offerwall;
	}

	@Override
	public final void onResult(int code, Object result) {
		// The cast happens before the switch, so a non-Float result fails whatever the code.
		Float balance = (Float) result;
		switch (code) {
		case -1:
			Logger.logInfo("OfferWall", "get balance failed! ");
			break;
		case 0:
			owner.balance = balance;
			Logger.logInfo("OfferWall", (new StringBuilder("get balance = ")).append(owner.balance).toString());
			break;
		// Any other code leaves balance unchanged, which starts at -1 and is treated as unknown by
		// CloseAdView.
		default:
			break;
		}
	}
}
