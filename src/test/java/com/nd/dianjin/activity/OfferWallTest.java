package com.nd.dianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.nd.dianjin.OfferAppLauncher;
import com.nd.dianjin.ScreenOrientation;
import com.nd.dianjin.app.AppInfo;
import com.nd.dianjin.broadcastreceiver.PackagedChangedBroadcastReceiver;
import com.nd.dianjin.network.OfferWallApi;
import com.nd.dianjin.network.RequestHelper;
import com.nd.dianjin.network.RequestQueue;
import com.nd.dianjin.network.ResultCallback;
import com.nd.dianjin.network.ServiceRequest;
import com.pridatra.lord.Host;

import dianjin.DianjinServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coin offer wall against its stand-in server (stubs/server/dianjin). */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	private Application app;
	private DianjinServer server;

	@Before
	public void setUp() throws Exception {
		Host.device();
		app = RuntimeEnvironment.getApplication();
		// A new server starts for each test and stops in tearDown.
		server = DianjinServer.start();
		// The offer list and the last page asked for are static: each test starts as a new process.
		OfferWallApi.apps.clear();
		// lastStart is private and static, so it is reset through reflection; -1 makes the next
		// load start from the first page again.
		Field last = RequestQueue.class.getDeclaredField("lastStart");
		last.setAccessible(true);
		last.setInt(null, -1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listShowsTenOffersThenTheRest() throws Exception {
		OfferAppActivity activity = open();
		Host.await(() -> activity.adapter.getCount() == 10);
		assertEquals("查看更多", activity.loadMoreButton.getText());
		activity.loadMoreButton.performClick();
		Host.await(() -> activity.adapter.getCount() == 12);
		assertEquals("Rain Notes", ((AppInfo) OfferWallApi.apps.get(11)).getName());
		assertEquals(0, activity.listView.getFooterViewsCount());
	}

	@Test
	public void listLoadsOnAPhoneWithoutADeviceId() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		OfferAppActivity activity = open();
		Host.await(() -> activity.adapter.getCount() == 10);
	}

	@Test
	public void installDownloadsTheOfferAndOpensTheInstaller() throws Exception {
		OfferAppActivity activity = open();
		Host.await(() -> activity.adapter.getCount() == 10);
		((ViewHolder) activity.adapter.getView(0, null, activity.listView).getTag()).actionButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "dianjin/Star Puzzle"), file);
		assertEquals("stand-in install file of com.example.starpuzzle.apk", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void packageAddedActivatesThePendingOfferAndRewards() throws Exception {
		OfferAppActivity activity = open();
		Host.await(() -> activity.adapter.getCount() == 10);
		AppInfo offer = (AppInfo) OfferWallApi.apps.get(1);
		AppListAdapter.pendingId = offer.getAppId();
		// The device's part: the offer is now installed with a launcher activity.
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.name = "Main";
		launcher.activityInfo.applicationInfo = new ApplicationInfo();
		launcher.activityInfo.packageName = launcher.activityInfo.applicationInfo.packageName = offer.getPackageName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		// Robolectric's manifest receivers ignore the data scheme, so the system's delivery is done here.
		new PackagedChangedBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + offer.getPackageName())));
		Host.await(() -> "获取奖励成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(offer.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void coinsAreSpentOnlyFromTheBalance() throws Exception {
		assertEquals(6002, request(6).code);
		server.setBalance(50);
		Result spent = request(6);
		assertEquals(0, spent.code);
		assertEquals(7, spent.value);
		assertEquals(20f, request(5).value);
	}

	@Test
	public void listReportsTheNetworkErrorWhenTheServerIsDown() throws Exception {
		server.stop();
		OfferAppActivity activity = open();
		Host.await(() -> "网络可能有问题,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, activity.adapter.getCount());
		assertTrue(activity.loadMoreButton.isEnabled());
	}

	private OfferAppActivity open() {
		OfferAppLauncher.launch(app, ScreenOrientation.LANDSCAPE);
		return Robolectric.buildActivity(OfferAppActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	// Spends 30 coins for action 7 (type 6), or asks the balance (type 5).
	private Result request(int type) throws Exception {
		ServiceRequest request = new ServiceRequest(app);
		// nanoTime gives each request its own order serial.
		request.setOrderSerial("order" + System.nanoTime());
		request.setAmount(30);
		request.setAction(7);
		request.setRequestType((short) type);
		request.setFlag((byte) 2);
		Result result = new Result();
		new RequestHelper().request(app, request, result);
		// -2 means no result has arrived yet.
		Host.await(() -> result.code != -2);
		return result;
	}

	private static final class Result extends ResultCallback {
		int code = -2;
		Object value;

		@Override
		public void onResult(int resultCode, Object result) {
			code = resultCode;
			value = result;
		}
	}
}
