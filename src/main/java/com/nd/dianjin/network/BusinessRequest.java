package com.nd.dianjin.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

// 业务请求
public final class BusinessRequest
{
	public static int MSG_RESULT = 0;
	public static int MSG_PROGRESS = 1;
	public static int MSG_ERROR = 2;

	static boolean showProgress = false;
	static boolean showError = false;
	DialogMode mode = DialogMode.Generic;

	// 与用户交互的 Context
	static Context appContext = null;

	// 初始化标识
	private static boolean initialized = false;

	// 外设传入的 UI 线程 handler
	Handler uiHandler = null;
	
	/**
	 * 构造函数
	 * 
	 * @param title
	 *            错误信息标题
	 * @param context
	 *            需要传入当前的应用 Context ，可以是 Activity 或者 Application
	 * @param handler
	 *            传入需要由谁来处理业务层回传的响应，需要处理的有 MSG_RESULT 和 MSG_PROGRESS
	 */
	public BusinessRequest(String title, Context context, Handler handler)
	{
		// Both flags are reset to false here and are static, so the checks below on them never
		// throw.
		showProgress = false;
		showError = false;

		if ((showProgress || showError) && context == null)
		{
			throw new RuntimeException("有错误, 上下文不能为空必须定义上下文来显示错误信息或者进度提示");
		}
		// Static, so each new request replaces the context seen by every other request.
		appContext = context;

		if (showError)
		{
			if (title == null)
			{
				throw new RuntimeException("有错误，必须定义错误信息标题");
			} else if (handler == null)
			{
				throw new RuntimeException("有错误，必须定义uiHandler来显示错误信息");
			} else
			{
				this.uiHandler = handler;
			}
		}
		this.uiHandler = handler;
	}

	/**
	 * 创建加载进度对话框，有取消信号时显示取消按钮
	 * 
	 * @param context
	 * @param dialogMode
	 * @param token
	 * @return
	 */
	static ProgressDialog createProgressDialog(Context context, DialogMode dialogMode, CancelToken token)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		// Only Search gets "Searching..."; any other mode shows "Loading...".
		dialog.setMessage(dialogMode != DialogMode.Generic && dialogMode == DialogMode.Search ? "Searching..." : "Loading...");
		dialog.setIndeterminate(true);
		// Without a token the dialog has no cancel button and cannot be dismissed by back.
		if (token != null)
		{
			dialog.setButton("Cancle", new DialogCancelListener(token));
		} else
		{
			dialog.setCancelable(false);
		}
		return dialog;
	}

	/**
	 * 清除请求状态 (不清除 appContext, 之后还要用它显示错误信息)
	 */
	static void clearState()
	{
		showProgress = false;
		showError = false;
		initialized = false;
	}

	/**
	 * 回传消息
	 * 
	 * @param _handler
	 * @param msg
	 */
	public static void sendMessage(Handler _handler, Message msg)
	{
		_handler.sendMessage(msg);
	}

	/**
	 * 解析协议头
	 * 
	 * @param inStream
	 * @param header
	 * @return
	 */
	public static String readResponse(InputStream inStream, PacketHeader header)
	{
		String strValue = null;

		if (inStream != null)
		{
			DataInputStream in = new DataInputStream(inStream);

			try
			{
				// Header is read big-endian: 1-byte flag, 2-byte action, 4-byte status and length, then
				// 21 skipped bytes, 32 bytes in all.
				header.setFlag(in.readByte());
				header.setAction(in.readShort());
				header.setStatus(in.readInt());
				header.setBodyLength(in.readInt());

				in.skipBytes(21);
			} catch (IOException e)
			{
				e.printStackTrace();
			}

			// A zero body length means no body; the status itself is returned as text.
			if (header.getBodyLength() == 0)
				strValue = String.valueOf(header.getStatus());
			else
			{
				BufferedReader reader;
				// Flag 1 marks a gzip body.
				if (header.getFlag() == 1)
				{
					GZIPInputStream gis = null;
					try
					{
						gis = new GZIPInputStream(inStream);
					} catch (IOException e)
					{
						Log.e("BusinessProcess", "read GZIPInputStream error");
					}
					if (gis == null)
					{
						// This error text is returned in place of a body, so callers cannot tell
						// it from data.
						return "read GZIPInputStream  error";
					}
					reader = new BufferedReader(new InputStreamReader(gis));
				} else
				{
					reader = new BufferedReader(new InputStreamReader(inStream));
				}
				StringBuilder sb = new StringBuilder();
				try
				{
					String line = "";
					while ((line = reader.readLine()) != null)
					{
						// Each line gets a trailing newline, so non-empty output always ends with
						// one.
						sb.append(line + "\n");
					}
				} catch (IOException err)
				{
					err.printStackTrace();
				} finally
				{
					try
					{
						// The stream is closed only on the body path, not when the body length is 0.
						inStream.close();
					} catch (IOException err)
					{
						err.printStackTrace();
					}
				}
				strValue = sb.toString();
			}
		}
		return strValue;
	}

	/**
	 * 发送请求
	 * 
	 */
	public boolean send(JsonCallback jsoncb, ServiceRequest request)
	{
		// The token is taken from the callback so the progress dialog can offer cancel.
		ProgressController progress = new ProgressController(this, jsoncb.getToken());

		HttpRequester hr = null;

		String url = System.getProperty("dianjin.server", "http://offerwall.example/index.php/server");

		ResponseCallback callback = new ResponseCallback(ResponseFormat.JSONObject, jsoncb, progress, uiHandler);

		// 有 Context 时可以检查网络状态
		if (appContext != null)
		{
			// With a context, fetch checks connectivity first and can fail fast.
			hr = new HttpRequester(appContext);
		} else
		{
			hr = new HttpRequester();
		}

		// 显示正在加载进度
		if (showProgress)
		{
			progress.show();
		}

		boolean result = hr.fetch(url, callback, request);

		// On failure fetch has already called onError, so only the dialog needs closing here.
		if (!result)
		{
			// 立刻关闭进度条
			if (showProgress)
			{
				progress.hide();
			}
		}
		return result;
	}
}
