/*
 * Turns a JSON app-list reply into AppInfo objects appended to the shared OfferWallApi.apps list,
 * then posts a result message to the UI handler. Ticks and cancellation come from the JsonCallback
 * base.
 */
package com.nd.dianjin.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.dianjin.app.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppListCallback extends JsonCallback
{
	private final Handler handler;

	AppListCallback(Ticker ticker, CancelToken task, Handler uiHandler)
	{
		super(ticker, task);
		this.handler = uiHandler;
	}

	public final void handleJson(JSONObject json)
	{
		AppInfo appInfo = null;

		// The count is read before the list, so it is still reported if parsing the list fails; a
		// missing key gives 0.
		int count = json.optInt("count");

		try
		{
			JSONArray jsonArray = json.optJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				appInfo = new AppInfo();
				JSONObject value = jsonArray.getJSONObject(i);

				appInfo.setAppId(value.optInt("app_id"));
				appInfo.setPackageName(value.optString("app_key"));
				appInfo.setName(value.optString("app_name").trim());
				appInfo.setVersion(value.optString("app_version"));
				appInfo.setTime(value.optString("app_time"));
				appInfo.setDescription(value.optString("app_desc"));
				appInfo.setDetail(value.optString("app_detail"));
				appInfo.setDownloadUrl(value.optString("app_package"));
				appInfo.setIconUrl(value.optString("app_icon"));
				appInfo.setMoneyName(value.optString("dev_money_name"));
				appInfo.setMoneyUnit(value.optString("dev_money_unit"));
				appInfo.setOperation(value.optString("operate"));
				appInfo.setReward((float) value.optDouble("app_money"));
				appInfo.setSize(value.optInt("app_size"));
				appInfo.setGrade(value.optInt("app_grade"));

				// Items are only appended here, so repeated replies accumulate in the list.
				OfferWallApi.apps.add(appInfo);

			}

		} catch (Exception e)
		{
			// An error stops the loop midway, and a missing list key fails here too; entries
			// already added stay in the list and the message is still sent.
			Log.e("DataModel", "appList JSON Parse Error");
		}
		
		// 在业务层返回响应结果
		Message msg = Message.obtain();
		msg.what = BusinessRequest.MSG_RESULT;
		msg.arg1 = 2; // action
		msg.arg2 = 0; // sub action
		msg.obj = Integer.valueOf(count); // app count
		BusinessRequest.sendMessage(handler, msg);
		
	}
}
