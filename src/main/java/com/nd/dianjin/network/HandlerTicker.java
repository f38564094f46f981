/*
 * Ticker that sends the handler a MSG_PROGRESS message with arg1 set to 500 on each tick;
 * ResponseCallback ticks it after an error.
 */
package com.nd.dianjin.network;

import android.os.Handler;
import android.os.Message;

/**
 * 进行tick通知的信号
 */
public final class HandlerTicker implements Ticker
{
	// 外设传入的 UI 线程 handler
	private Handler handler;
	
	public HandlerTicker(Handler h)
	{
		handler = h;
	}
	
	@Override
	public final void tick()
	{
		// 在业务层返回响应结果
		Message msg = Message.obtain();
		msg.what = BusinessRequest.MSG_PROGRESS;
		msg.arg1 = 500;
		handler.sendMessage(msg);
	}
}
