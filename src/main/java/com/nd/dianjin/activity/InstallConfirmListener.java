/*
 * Runs on the install dialog's confirm button. If the app's size fits into the free external
 * storage, it records the app id in AppListAdapter.pendingId and starts a DownloadTask with the
 * download URL; otherwise it shows a storage-full toast. Either way it ends the flow by setting
 * idle to true.
 */
package com.nd.dianjin.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.nd.dianjin.app.AppInfo;
import com.nd.dianjin.app.DownloadTask;

import java.io.File;

final class InstallConfirmListener implements DialogInterface.OnClickListener {

		private AppListAdapter adapter;
		
		private final AppInfo app;

		InstallConfirmListener(AppListAdapter adapter, AppInfo app){
			this.adapter = adapter;
			this.app = app;
		}

		public final void onClick(DialogInterface dialog, int which) {

			// This ignores the confirmation unless InstallClickListener has started a flow by
			// setting idle to false.
			if (adapter.idle)
				return;

			File sdcardDir = Environment.getExternalStorageDirectory();

			StatFs sf = new StatFs(sdcardDir.getPath());

			long blockSize = sf.getBlockSize();

			long availCount = sf.getAvailableBlocks();

			// Free bytes are available blocks times block size: 1000 blocks of 4096 bytes give
			// 4,096,000, enough for a 3,500,000-byte app; an exact fit fails.
			if (app.getSize() < availCount * blockSize) {

				AppListAdapter.pendingId = app.getAppId();

				new DownloadTask(adapter.context, app.getName())
						.execute(app.getDownloadUrl());

			} else {

				Toast.makeText(adapter.context, "sdcard存储空间容量已满", Toast.LENGTH_SHORT)
						.show();

			}
			adapter.idle = true;
		}
	}
