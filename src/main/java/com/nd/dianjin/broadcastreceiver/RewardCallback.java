/*
 * Final step after activation: reports the reward result. Code 0 shows a success toast and starts
 * the launch intent built by the receiver, which opens the installed app. Codes 4000 and 4001 and
 * any other code only show a toast.
 */
package com.nd.dianjin.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.dianjin.network.ResultCallback;

final class RewardCallback extends ResultCallback {
    private final Intent intent;
    private final Context context;

    RewardCallback(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onResult(final int errorCode, final Object result) {
        if (errorCode == 0) {
            Toast.makeText(context, "获取奖励成功", Toast.LENGTH_SHORT).show();
            // The intent already carries FLAG_ACTIVITY_NEW_TASK from the receiver, which starting
            // from this context needs.
            context.startActivity(intent);
        } else if (errorCode == 4000) {
            Toast.makeText(context, "本手机已安装过该应用，不再奖励！", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 4001) {
            Toast.makeText(context, "由于网络原因，程序激活失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "未知错误,错误码为：" + errorCode, Toast.LENGTH_SHORT).show();
        }        
    }
}
