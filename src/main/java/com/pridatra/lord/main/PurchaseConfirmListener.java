/*
 * Handles the confirm button of a purchase dialog owned by a PageView. It reads the host's page
 * and selectedIndex to decide how the chosen room tier is paid for and which buy button to lock.
 * It then shows a success message for tiers whose currencyType is 0 and redraws the host.
 */
package com.pridatra.lord.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pridatra.ads.OfferWall;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;

final class PurchaseConfirmListener implements
		DialogInterface.OnClickListener {

	final PageView host;
	PurchaseConfirmListener(PageView host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Logged before any branch, so every confirm is recorded, even when the page and index
		// match none of the cases below.
		com.analytics.agent.AnalyticsAgent.onEvent(this.host.context, "15", "buy_yes"+this.host.selectedIndex);
		if (this.host.page == 1) {
			if (this.host.selectedIndex == 0) {
				OfferWall.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 101);
			} else if (this.host.selectedIndex == 1) {
				// Index 1 is paid from local gold instead of offer-wall coins: the price is passed
				// as a negative amount to subtract it, then lock mode is turned off.
				GameConfig2.addGold(0 - this.host.price, 0);
				GameConfig2.getInstance().disableLockMode2(
						this.host.context);
				this.host.buyButton2.setLocked(true);
			} else if (this.host.selectedIndex == 2) {
				OfferWall.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 102);
				this.host.buyButton3.setLocked(true);
			}
		} else if (this.host.page == 2) {
			if (this.host.selectedIndex == 3) {
				OfferWall.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 103);
				this.host.buyButton1.setLocked(true);
			} else if (4 == this.host.selectedIndex) {
				OfferWall.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 100);
				this.host.buyButton2.setLocked(true);
			}
		}
		// Runs whatever page or index was handled above, and reuses selectedIndex to index
		// roomTiers, so the index must lie within that array.
		if (GameConfig.roomTiers[this.host.selectedIndex].currencyType == 0) {
			com.analytics.agent.AnalyticsAgent.onEvent(this.host.context, "15", "buy_sucess"+this.host.selectedIndex);
			new AlertDialog.Builder(this.host.context).setMessage("购买成功")
					.setPositiveButton("确定", null).show();
			this.host.postInvalidate();
		}
	}
}
