package com.pridatra.lord.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pridatra.lord.data.GameConfig;
import com.pridatra.pay.PayCenter;

final class PurchaseConfirmListener implements
		DialogInterface.OnClickListener {

	final PageView host;
	PurchaseConfirmListener(PageView host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		com.analytics.agent.AnalyticsAgent.onEvent(this.host.context, "15", "buy_yes"+this.host.selectedIndex);
		if (this.host.page == 1) {
			if (this.host.selectedIndex == 0) {
				PayCenter.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 101);
			} else if (this.host.selectedIndex == 1) {
				com.pridatra.lord.data.PlayerData.getInstance().addGold(0 - this.host.price, 0);
				com.pridatra.lord.data.PlayerData.getInstance().saveData(
						this.host.context);
				this.host.buyButton2.setPurchased(true);
			} else if (this.host.selectedIndex == 2) {
				PayCenter.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 102);
				this.host.buyButton3.setPurchased(true);
			}
		} else if (this.host.page == 2) {
			if (this.host.selectedIndex == 3) {
				PayCenter.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 103);
				this.host.buyButton1.setPurchased(true);
			} else if (4 == this.host.selectedIndex) {
				PayCenter.getInstance().spendCoins(
						Float.valueOf(GameConfig.roomTiers[this.host.selectedIndex].price), 100);
				this.host.buyButton2.setPurchased(true);
			}
		}
		if (GameConfig.roomTiers[this.host.selectedIndex].payType == 0) {
			com.analytics.agent.AnalyticsAgent.onEvent(this.host.context, "15", "buy_sucess"+this.host.selectedIndex);
			new AlertDialog.Builder(this.host.context).setMessage("购买成功")
					.setPositiveButton("确定", null).show();
			this.host.postInvalidate();
		}
	}
}
