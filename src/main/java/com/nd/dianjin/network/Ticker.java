package com.nd.dianjin.network;

/**
 * 进行tick回调的信号
 */
public interface Ticker
{
	/**
	 * 在回调时调用
	 */
	void tick();
}
