/*
 * Outcome callback for HttpRequester.fetch: a response stream or an ErrorType.
 */
package com.nd.dianjin.network;

import java.io.InputStream;

public interface ResponseListener
{
	// 获取成功
	void onSuccess(InputStream result);

	// 获取失败
	void onError(ErrorType error);
}
