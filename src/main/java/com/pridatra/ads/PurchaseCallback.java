/*
 * Handles the result of a purchase request made for an OfferWall: paramInt is the status code and
 * paramObject an Integer. A failure code is logged and reported under event "33" with its reason;
 * code 0 posts a Message whose "msgtype" is that Integer to the owner's handler, refreshes the
 * balance through fetchBalance and reports event "32".
 */
package com.pridatra.ads;

import android.os.Bundle;
import android.os.Message;

import com.analytics.agent.AnalyticsAgent;

//购买回调
final class PurchaseCallback extends com.nd.dianjin.network.ResultCallback {
  final OfferWall owner;

  PurchaseCallback(OfferWall paramOfferWall)
  {
    this.owner = paramOfferWall;
  }

  @Override
  public final void onResult(int paramInt, Object paramObject)
  {
	// The cast runs for every code, so paramObject must be an Integer or null; anything else
	// throws ClassCastException before the switch.
	Integer t = (Integer)paramObject;  	  
	switch (paramInt) {
	default:
	    Logger.logInfo("OfferWall", "未知错误,错误码为：" + paramInt);
	    AnalyticsAgent.onEvent(this.owner.context, "33", "未知错误,错误码为：" + paramInt);
	    break;
	case 6001:
	    Logger.logInfo("OfferWall", "支付请求失败");
	    AnalyticsAgent.onEvent(this.owner.context, "33", "支付请求失败");
	    break;
	case 6002:
	    Logger.logInfo("OfferWall", "余额不足");
	    AnalyticsAgent.onEvent(this.owner.context, "33", "余额不足");
	    break;
	case 6003:
	    Logger.logInfo("OfferWall", "账号不存在");
	    AnalyticsAgent.onEvent(this.owner.context, "33", "账号不存在");
	    break;
	case 6004:
	    Logger.logInfo("OfferWall", "订单号重复");
	    AnalyticsAgent.onEvent(this.owner.context, "33", "订单号重复");
	    break;
	case 6005:
	    Logger.logInfo("OfferWall", "一次性交易金额超过最大限定金额");
	    AnalyticsAgent.onEvent(this.owner.context, "33", "超过最大限定");
	    break;
	case 6006:
	    Logger.logInfo("OfferWall", "不存在该类型的消费动作ID");
	    AnalyticsAgent.onEvent(this.owner.context, "33", "不存在动作ID");
	    break;
	case 0:
	    Logger.logInfo("OfferWall", "消费成功,t=" + t);
	    Message msg = new Message();
		Bundle data=new Bundle();
		// t is unboxed here, so a success result needs a non-null Integer.
		data.putInt("msgtype",t);
		msg.setData(data);
        this.owner.handler.sendMessage(msg);
	    this.owner.fetchBalance();
	    AnalyticsAgent.onEvent(this.owner.context, "32", t+"");
	}
  }
}
