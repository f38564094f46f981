/*
 * Fetches a URL and reports the outcome through a ResponseListener, failing fast with a Network
 * error when a ConnectivityManager shows no usable network. On a thread with a Looper the request
 * runs on an HttpRequestThread; otherwise a blocking Apache GET runs on the calling thread.
 */
package com.nd.dianjin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 发现HTTP请求时，必须发现明确的方法获取响应的结果。 方法可能是{@code onSuccess()},{@code onError()}
 * 
 */
public final class HttpRequester
{
	/**
	 * Null when built without a Context, which skips the network check.
	 */
	private ConnectivityManager connectivity;

	/**
	 * 构造函数
	 */
	public HttpRequester()
	{
		connectivity = null;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            提供系统访问
	 */
	public HttpRequester(Context context)
	{
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 在给定的url处获取大部分的数据。 通过提供的回调，包含的数据获取成功与否的信息
	 * 
	 * @param url
	 *            HTTP请求的路径
	 * @param rl
	 *            获取信息的回调
	 * @return True 如果连接成功，否则返回false
	 */
	public boolean fetch(String url, ResponseListener rl, ServiceRequest params)
	{
		// 查看网络状态，可以查看是否可以进行网络链接
		if (connectivity != null)
		{
			NetworkInfo netinfo = connectivity.getActiveNetworkInfo();
			if (netinfo == null || !netinfo.isAvailable()) {
				rl.onError(ErrorType.Network);
				// Only this offline path returns false; every other path returns true, even when
				// the request later fails.
				return false;
			}
		}
		// With a Looper the params go to the worker thread; the blocking path below sends a plain
		// GET without them.
		if (Looper.myLooper() != null)
		{
			// 执行请求
			HttpResultHandler rh = new HttpResultHandler(rl);
			(new HttpRequestThread(url, params, rh)).start();
		} else {
			// Apache上的HTTP Client
			HttpClient httpClient = new DefaultHttpClient();

			// HTTP GET请求
			HttpGet get = new HttpGet(url);

			try
			{
				// 执行HTTP GET请求，获取数据
				HttpResponse response = httpClient.execute(get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					// status ok
					rl.onSuccess(response.getEntity().getContent());
				} else
				{
					rl.onError(ErrorType.Server);
				}
			} catch (IOException e)
			{
				rl.onError(ErrorType.Network);
			}
		}
		return true;
	}
}
