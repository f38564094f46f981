/*
 * Opens the offer wall activity from any context, passing the orientation's ordinal under the
 * "oriention" extra; the new-task flag lets non-activity contexts start it.
 */
package com.nd.dianjin;

import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.activity.OfferAppActivity;

public final class OfferAppLauncher
{
	// 显示推广墙
	public static void launch(Context context,ScreenOrientation oriention)
	{
		Intent intent = new Intent(context,OfferAppActivity.class);
        intent.putExtra("oriention", oriention.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
}
