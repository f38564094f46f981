/*
 * Applies a completed purchase on the thread that created this handler. The "msgtype" in the
 * message data picks the item. Each case grants the item, shows a success dialog, redraws the
 * settings view when the context is a SettingActivity, and records an analytics event. OfferWall
 * must already hold its context and AdController when a message arrives.
 */
package com.pridatra.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pridatra.lord.data.GameConfig2;
import com.pridatra.lord.main.SettingActivity;

final class PurchaseHandler extends Handler
{
	OfferWall offerWall;

	public PurchaseHandler(OfferWall offerwall)
	{
		offerWall = offerwall;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		Bundle bundle = message.getData();
		// Message data without this key reads 0 and falls to default, which does nothing.
		int i = bundle.getInt("msgtype");
		switch (i)
		{
		default:
			break;

		case 100:
			// The flag must be committed before refreshConfig, which rereads it from preferences
			// and then hides the banner and the close button.
			offerWall.adController.closeAdByMoney();
			offerWall.adController.refreshConfig();
			Logger.logInfo("handle", "close ad true, not show");
			(new android.app.AlertDialog.Builder(offerWall.context)).setMessage("购买成功").setPositiveButton("确定", null).show();
			// Only the shop (SettingActivity) has a page to refresh.
			if (offerWall.context instanceof SettingActivity)
				((SettingActivity)offerWall.context).settingView.postInvalidate();
			com.analytics.agent.AnalyticsAgent.onEvent(offerWall.context, "15", "buy_sucess_closead");
			break;

		case 101:
			GameConfig2.getInstance();
			// Grants 500 gold.
			GameConfig2.addGold(500, 0);
			(new android.app.AlertDialog.Builder(offerWall.context)).setMessage("购买成功").setPositiveButton("确定", null).show();
			if (offerWall.context instanceof SettingActivity)
				((SettingActivity)offerWall.context).settingView.postInvalidate();
			com.analytics.agent.AnalyticsAgent.onEvent(offerWall.context, "15", "buy_sucess0");
			break;

		case 102:
			// Calls disableLockMode3; case 103 calls disableLockMode4 instead.
			GameConfig2.getInstance().disableLockMode3(offerWall.context);
			(new android.app.AlertDialog.Builder(offerWall.context)).setMessage("购买成功").setPositiveButton("确定", null).show();
			if (offerWall.context instanceof SettingActivity)
				((SettingActivity)offerWall.context).settingView.postInvalidate();
			com.analytics.agent.AnalyticsAgent.onEvent(offerWall.context, "15", "buy_sucess2");
			break;

		case 103:
			GameConfig2.getInstance().disableLockMode4(offerWall.context);
			(new android.app.AlertDialog.Builder(offerWall.context)).setMessage("购买成功").setPositiveButton("确定", null).show();
			if (offerWall.context instanceof SettingActivity)
				((SettingActivity)offerWall.context).settingView.postInvalidate();
			com.analytics.agent.AnalyticsAgent.onEvent(offerWall.context, "15", "buy_sucess3");
			break;
		}
	}
}
