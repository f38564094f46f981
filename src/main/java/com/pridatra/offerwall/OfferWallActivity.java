/*
 * Full-screen host of the offer wall. It resolves the wall's view and layout ids by name from the
 * package's resources, points the shared OfferWall controller at itself, and then runs the
 * controller's setup in order: screen metrics, config, local images, list, config update check and
 * package receiver. Back undoes the receiver registration and deletes downloaded APKs before
 * finishing.
 */
package com.pridatra.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class OfferWallActivity extends Activity {
	private OfferWall controller = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		controller = OfferWallManager.instance;
		// Resources are read through the controller's current activity before it is replaced with
		// this one below.
		Context context = controller.activity;
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		
		// 按名称查找资源ID
		ViewIds.listView = resources.getIdentifier("offerwall_listView", "id", packageName);
		ViewIds.image = resources.getIdentifier("iamge", "id", packageName);
		ViewIds.name =resources.getIdentifier("name", "id", packageName);
		ViewIds.version = resources.getIdentifier("version", "id", packageName);
		ViewIds.size = resources.getIdentifier("size", "id", packageName);
		ViewIds.progressBar = resources.getIdentifier("download_progressbar", "id", packageName);
		ViewIds.rate =resources.getIdentifier("rate", "id", packageName);
		ViewIds.rateSize = resources.getIdentifier("ratesize", "id", packageName);
		ViewIds.downloadButton = resources.getIdentifier("downloadButton", "id", packageName);
		ViewIds.cancelButton = resources.getIdentifier("cancelButton", "id", packageName);
		LayoutIds.progressLayout = resources.getIdentifier("pdow_downloadprogressbar", "layout", packageName);
		LayoutIds.listItemLayout = resources.getIdentifier("pdow_listitem", "layout", packageName);
		LayoutIds.offerWallLayout = resources.getIdentifier("pdow_offerwall", "layout", packageName);
		
		// Every later controller call, and every listener that copies controller.activity, uses
		// this activity.
		controller.activity = this;
		controller.updateScreenMetrics();
		controller.loadConfig();
		controller.loadLocalImages();
		controller.setupList();
		controller.checkConfigUpdate();
		controller.registerPackageReceiver();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stops package broadcasts to AutoStartGameReceiver and removes the downloaded files
			// before the activity goes away.
			controller.unregisterPackageReceiver();
			controller.deleteApks();
			finish();
		}
		// Returns true for every key, so no key reaches the default handling; only back is acted
		// on.
		return true;
	}
}
