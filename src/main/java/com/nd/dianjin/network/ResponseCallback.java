package com.nd.dianjin.network;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseCallback implements ResponseListener
{
	// 协议格式
	private ResponseFormat format;

	// Progress 进度提示
	private ProgressController progress;

	// RequestCallback 回调
	private RequestCallback target;

	// 由业务层传入的 handler， 可以回传
	private Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param fmt
	 * @param cb
	 * @param progress
	 * @param h
	 */
	ResponseCallback(ResponseFormat fmt, RequestCallback cb, ProgressController progress, Handler h)
	{
		target = cb;
		this.progress = progress;
		format = fmt;
		handler = h;
	}

	@Override
	public final void onError(ErrorType e)
	{
		if (!target.isCancelled())
		{
			if (BusinessRequest.showProgress)
			{
				progress.hide();
			}
			if (BusinessRequest.showError)
			{
				handler.post(new ErrorToastTask(e));
			}
			target.tick();
		}
	}

	@Override
	public final void onSuccess(InputStream inStream)
	{
		if (!target.isCancelled())
		{
			PacketHeader header = new PacketHeader();

			// 解析协议头
			String value = BusinessRequest.readResponse(inStream, header);

			// Only action 2 with a status other than 1001 or 2 is parsed in place; all else
			// goes to the handler.
			if (header.getAction() == 2
					&& header.getStatus() != 1001
					&& header.getStatus() != 2)
			{
				boolean parsed = false;
				// Status 0 is the only success state; any other value is reported as a server
				// error.
				if (header.getStatus() == 0)
				{
					try
					{
						switch (format) {
						case JSONObject:
							((JsonCallback)target).handleJson(new JSONObject(value));
							break;
						case JSONArray:
							// The array is only checked for validity; its contents are discarded.
							new JSONArray(value);
							break;
						case Raw:
							break;
			
						default:
							break;
						}
						// Raw and JSONArray count as parsed without delivering data.
						parsed = true;
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				if (!parsed)
				{
					onError(ErrorType.Server);
				}
	
				if (BusinessRequest.showProgress)
				{
					progress.hide();
				}
			} else
			{
				// 异步回调
				Message msg = Message.obtain();
				msg.what = BusinessRequest.MSG_RESULT;
				msg.arg1 = header.getAction(); // action
				msg.arg2 = header.getStatus(); // state
				// obj is the body text, or the status as text when the body length was 0.
				msg.obj = value;
				BusinessRequest.sendMessage(this.handler, msg);
			}
		}
	}
}
