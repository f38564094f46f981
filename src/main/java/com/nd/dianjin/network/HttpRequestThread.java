/*
 * Background thread that POSTs one ServiceRequest to a URL and reports the outcome to a Handler as
 * a Message. The request is framed as a binary header followed by the encoded payload: protocol
 * version, flag, request type, payload length, session id and padding. On HTTP 200 the message
 * carries arg1 0 and the open response stream. On any other status, or on any exception, it
 * carries arg1 1 and ErrorType.Network.
 */
package com.nd.dianjin.network;

import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpRequestThread extends Thread {
	private final String url;

	private final ServiceRequest request;

	private final Handler handler;

	HttpRequestThread(String url, ServiceRequest request,
			Handler handler) {
		this.url = url;
		this.request = request;
		this.handler = handler;
	}

	public final void run() {
		Message msg = Message.obtain();

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(this.url)
					.openConnection();
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);

			// The payload is encoded before the header is written, because the header needs its
			// length.
			byte[] plainText = this.request.encode();
			DataOutputStream outGoing = new DataOutputStream(
					connection.getOutputStream());

			outGoing.write(ShortBytes.toBytes(this.request.getProtocolVersion()));
			outGoing.writeByte(this.request.getFlag());
			outGoing.write(ShortBytes.toBytes(this.request.getRequestType()));

			// The length is written as 4 big-endian bytes, so a 300-byte payload gives 00 00 01
			// 2C.
			byte[] dataLength = new byte[4];
			int v = plainText.length;
			dataLength[3] = (byte) v;
			dataLength[2] = (byte) (v >> 8);
			dataLength[1] = (byte) (v >> 16);
			dataLength[0] = (byte) (v >>> 24);

			outGoing.write(dataLength);
			outGoing.write(ServiceRequest.getSessionId());
			outGoing.write(this.request.getPadding());
			outGoing.write(plainText);

			outGoing.flush();

			int state = connection.getResponseCode();
			if (state == 200) {
				InputStream inputStream = connection.getInputStream();
				msg.arg1 = 0;
				// The response stream is left open and unread here, so the handler's listener can
				// read it.
				msg.obj = inputStream;
				outGoing.close();
			} else {
				msg.arg1 = 1;
				msg.obj = ErrorType.Network;
				outGoing.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			msg.arg1 = 1;
			msg.obj = ErrorType.Network;
		} catch (Exception e) {
			e.printStackTrace();
			msg.arg1 = 1;
			msg.obj = ErrorType.Network;
		}

		// Every path reaches this send, so each run posts exactly one message.
		this.handler.sendMessage(msg);
	}
}
