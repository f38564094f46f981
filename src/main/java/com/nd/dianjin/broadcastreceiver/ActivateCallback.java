/*
 * Handles the server's answer to an activation request. On success it sends a reward request, with
 * flag 2 and type 4, and hands the app's launch intent on to RewardCallback. Codes 3000 (already
 * installed, no reward) and 3001 (network failure) show fixed toasts. Any other code shows a toast
 * with the code itself.
 */
package com.nd.dianjin.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.dianjin.network.RequestHelper;
import com.nd.dianjin.network.ResultCallback;
import com.nd.dianjin.network.ServiceRequest;

final class ActivateCallback extends ResultCallback {
    private final Intent intent;
    private final Context context;
    private final String packageName;

    ActivateCallback(final Context context, final String packageName, final Intent intent) {
        this.context = context;
        this.packageName = packageName;
        this.intent = intent;
    }

    @Override
    public final void onResult(final int errorCode, final Object result) {
        if (errorCode == 0) {
            // 领取奖励
            ServiceRequest rewardRequest = new ServiceRequest(context, packageName);
            rewardRequest.setFlag((byte) 2);
            rewardRequest.setRequestType((short) 4);
            // Sets a static value on ServiceRequest to the package name before the reward request
            // is sent.
            ServiceRequest.setMerchantKey(packageName);
            new RequestHelper().request(context, rewardRequest, new RewardCallback(context, intent));
        } else if (errorCode == 3000) {
            Toast.makeText(context, "本手机已安装过该应用，不再奖励！", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 3001) {
            Toast.makeText(context, "由于网络原因，程序激活失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "未知错误,错误码为：" + errorCode, Toast.LENGTH_SHORT).show();
        }
    }
}
