/*
 * Reacts to package broadcasts. When the package just added matches the name that the download
 * tasks saved before opening the installer, it reports event 5 with that package's offer id and
 * launches the app.
 */
package com.pridatra.offerwall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pridatra.offerwall.app.AppInfo;
import com.pridatra.offerwall.model.OfferItem;

public class AutoStartGameReceiver extends BroadcastReceiver {
    private OfferWall controller = null;
    private OfferCallback listener = null;

    public AutoStartGameReceiver(OfferWall controller) {
        this.controller = controller;
        // The listener is captured once here, so a later change to the controller's statusListener
        // is not seen by this receiver.
        this.listener = controller.statusListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int offerId = 0;
        SharedPreferences prefs = context.getSharedPreferences("packName", 1);
        String oldPackName = prefs.getString("packName", null);// 接受上次安装APK时保存的包名
        String intentAction = intent.getAction();
        // A package broadcast's data string has the form "package:<name>", and dropping the 8
        // characters of "package:" leaves the name.
        String newPackName = intent.getDataString().substring(8);
        if (intentAction.equals(Intent.ACTION_PACKAGE_ADDED) && newPackName.equals(oldPackName)) {
            // If no offer has this package name, offerId stays 0 and event 5 is still sent with 0.
            for (int i = 0; i < this.controller.offers.size(); i++) {
                if (((OfferItem) this.controller.offers.get(i)).getPackageName().equals(newPackName)) {
                    offerId = ((OfferItem) this.controller.offers.get(i)).getOfferId();
                    break;
                }
            }
            if (this.listener != null) {
                this.listener.onEvent(5, offerId);
            }
            new AppInfo(context).launchApp(newPackName);
        }
    }
}
