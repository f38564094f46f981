/*
 * Handles a tap on a row's install button for one app. The tap is dropped when the app is
 * installed or a flow is running, unless the adapter's canRetry is set. Otherwise it marks the
 * adapter busy, checks that external storage is mounted and that an active network is available,
 * and opens the install dialog; each failed check shows a toast and sets idle back to true.
 */
package com.nd.dianjin.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nd.dianjin.app.AppInfo;
import com.nd.dianjin.app.PackageChecker;

final class InstallClickListener implements View.OnClickListener {

		private AppListAdapter adapter;
		
		private final AppInfo app;

		InstallClickListener(AppListAdapter adapter, AppInfo app){
			this.adapter = adapter;
			this.app = app;
		}

		public final void onClick(View v) {

			// Without braces the inner if belongs to this one, so the tap returns only when the
			// app is installed or busy and canRetry is false.
			if (PackageChecker.isInstalled(adapter.context, app.getPackageName()) || !adapter.idle)
				if (!adapter.canRetry)
					return;
			// Claims the flow; every failure branch below sets idle back to true.
			adapter.idle = false;

			// check external storage card
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				Toast.makeText(adapter.context, "sdcard不存在,请插入sdcard后再重试", Toast.LENGTH_LONG)
						.show();

				adapter.idle = true;

			} else {
				// check network
				ConnectivityManager connManager = (ConnectivityManager) adapter.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				boolean connected = false;

				NetworkInfo currentNetwork = connManager.getActiveNetworkInfo();

				if (currentNetwork != null && currentNetwork.isAvailable()) {

					connected = true;
				}
				if (connected) {
					adapter.showInstallDialog(app);
					// No retry past the guard above: it holds for every later tap.
					adapter.canRetry = false;
				}
				else {
					Toast.makeText(adapter.context, "网络可能有问题,请检查网络",
							Toast.LENGTH_SHORT).show();

					adapter.idle = true; 
				}
			}
		}

	}
