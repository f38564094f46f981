/*
 * Entry point that sends an app-list request whose reply fills apps; ticks, cancellation and
 * results all go to the one handler passed in.
 */
package com.nd.dianjin.network;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OfferWallApi
{
	public static List apps = new ArrayList();

	public static void sendRequest(Context c, ServiceRequest params, Handler handler)
	{
		Map<String, Object> map = new HashMap<String, Object>();

		BusinessRequest req = new BusinessRequest("OfferWall", c, handler);
		req.send(new AppListCallback(new HandlerTicker(handler), new CancelNotifier(handler), handler), params);

	}
}
