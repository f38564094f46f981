/*
 * Responds to package broadcasts by clearing the installed-package cache and checking the package
 * named in the intent. launchIfInstalled looks up the package's launcher activity and builds an
 * intent for it. It then searches the offer list for that package and clears the download folder
 * on a match. If the matching app's id equals the pending id, it sends an activation request
 * carrying that intent. The app is opened later, only when the reward step succeeds.
 */
package com.nd.dianjin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.util.Log;

import com.nd.dianjin.activity.AppListAdapter;
import com.nd.dianjin.app.AppInfo;
import com.nd.dianjin.app.PackageChecker;
import com.nd.dianjin.network.OfferWallApi;
import com.nd.dianjin.network.RequestHelper;
import com.nd.dianjin.network.ServiceRequest;

import java.io.File;
import java.util.List;

public class PackagedChangedBroadcastReceiver extends BroadcastReceiver {
    /**
     * Returns true when a launcher activity is found and no pending activation was sent. Returns
     * false when the package has no launcher activity, when activation was started, or when any
     * exception occurs.
     */
    private static boolean launchIfInstalled(final Context context, final String packageName) {
        boolean result = false;
        PackageManager pkManager = context.getPackageManager();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : pkManager.queryIntentActivities(intent, 0)) {
                if (packageName.equals(info.activityInfo.applicationInfo.packageName)) {
                    // Pins the intent to this exact activity, so starting it later opens the
                    // installed app directly.
                    intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boolean isPending = false;
                    for (AppInfo app : (List<AppInfo>) OfferWallApi.apps) {
                        if (app.getPackageName().equalsIgnoreCase(packageName)) {
                            // 如果APP是等待激活状态，那么将对该APP进行激活
                            clearDownloadDir();
                            if (app.getAppId() == AppListAdapter.pendingId) {
                                // 激活
                                ServiceRequest activateRequest = new ServiceRequest(context, packageName);
                                activateRequest.setAppId(AppListAdapter.pendingId);
                                activateRequest.setFlag((byte) 2);
                                activateRequest.setRequestType((short) 3);
                                new RequestHelper().request(context, activateRequest, new ActivateCallback(context, packageName, intent));
                                isPending = true;
                                break;
                            }
                        }
                    }
                    if (!isPending) {
                        result = true;
                    } else {
                        result = false;
                    }
                    // Stops after the first launcher activity of the package.
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(PackagedChangedBroadcastReceiver.class.getSimpleName(), "自动打开失败");
            result = false;
        }
        return result;
    }
    
    /**
     * Deletes only the files directly inside the download folder, and only while external storage
     * is mounted.
     */
    private static void clearDownloadDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File directory = new File(Environment.getExternalStorageDirectory() + "/dianjin");
            if (directory.exists()) {
                for (File file: directory.listFiles()) {
                    file.delete();
                }
            }
        }
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The installed list is read anew, so the new app shows as installed.
        PackageChecker.installedPackages = null;
        // For a package URI such as "package:com.example.app", this yields "com.example.app".
        launchIfInstalled(context, intent.getData().getSchemeSpecificPart());
    }
}
