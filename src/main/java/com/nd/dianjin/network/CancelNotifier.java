/*
 * Cancel token that, when cancelled, sends the handler a MSG_PROGRESS message with arg1 set to -1.
 */
package com.nd.dianjin.network;

import android.os.Handler;
import android.os.Message;

/**
 * 进行cancel通知的信号
 */
public final class CancelNotifier extends CancelToken
{
	// 外设传入的 UI 线程 handler
	private Handler handler;

	public CancelNotifier(Handler h)
	{
		handler = h;
	}

	@Override
	public final void onCancel()
	{
		// 在业务层返回响应结果
		Message msg = Message.obtain();
		msg.what = BusinessRequest.MSG_PROGRESS;
		msg.arg1 = -1;
		handler.sendMessage(msg);
	}
}
