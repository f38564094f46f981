/*
 * Cancellation flag, set by DialogCancelListener, plus a hook subclasses implement to react.
 */
package com.nd.dianjin.network;

/**
 * Request回调时前端进行cancel通知的信号
 */
public abstract class CancelToken
{
	boolean cancelled = false;
	
	/**
	 * 返回是否已经取消
	 */
	public final boolean isCancelled()
	{
		return cancelled;
	}
	
	/**
	 * 用户进行操作时的回调
	 */
	public abstract void onCancel();
}
