package com.pridatra.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatra.lord.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import offerwall.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics give the icon bitmaps real pixels, which pixel() reads for the gray check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferWallTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ConfigServer server;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void startServer() throws Exception {
		// A fresh server for each test. start() sets offerwall.server, so it must run before
		// open().
		server = ConfigServer.start(ConfigServer.FILES);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The main menu's "more": the wall; updatedAt is the config's last update. */
	private OfferWallActivity open(long updatedAt) {
		// UpdateTime is what the wall compares with the clock: now means no fetch, while two days
		// ago or 0 makes it fetch.
		app.getSharedPreferences("configUpdate", 0).edit().putLong("UpdateTime", updatedAt).putString("UpdateVersion", "1.0").commit();
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		// The manager is given a plain activity. The intent it starts is replayed below, so the
		// wall opens as it would from the menu.
		com.pridatra.ads.OfferWallManager.getInstance().init(menu);
		com.pridatra.ads.OfferWallManager.getInstance().refresh();
		return Robolectric.buildActivity(OfferWallActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static ListView list(Activity wall) {
		return (ListView) wall.findViewById(ViewIds.listView);
	}

	private static Set<String> titles(Activity wall) {
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < list(wall).getAdapter().getCount(); i++) {
			titles.add(((TextView) list(wall).getAdapter().getView(i, null, list(wall)).findViewById(ViewIds.name)).getText().toString());
		}
		return titles;
	}

	/** Taps the row of the game titled title. */
	private static void tap(Activity wall, String title) {
		// The title must be listed: the loop stops only on a match.
		for (int i = 0;; i++) {
			View row = list(wall).getAdapter().getView(i, null, list(wall));
			if (((TextView) row.findViewById(ViewIds.name)).getText().toString().equals(title)) {
				list(wall).performItemClick(row, i, i);
				return;
			}
		}
	}

	private void install(String pkg) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// A launcher activity named pkg.Main is what makes the wall treat pkg as installed and
		// able to start.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	private static int pixel(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(ViewIds.image)).getDrawable()).getBitmap().getPixel(30, 30);
	}

	@Test
	public void listsBundledOffersGrayUnlessInstalled() throws Exception {
		install("com.pridatra.chess");
		OfferWallActivity wall = open(System.currentTimeMillis());
		// With a fresh config nothing is fetched, so the three bundled games are listed.
		assertEquals(new HashSet<String>(Arrays.asList("麻将", "象棋", "跑得快")), titles(wall));
		for (int i = 0; i < 3; i++) {
			View row = list(wall).getAdapter().getView(i, null, list(wall));
			boolean installed = ((TextView) row.findViewById(ViewIds.name)).getText().equals("象棋");
			int c = pixel(row);
			// Gray means equal red, green and blue bytes, e.g. 0xFF7F7F7F. Only the installed
			// game's icon keeps its colour.
			assertEquals(!installed, (c & 0xFF) == (c >> 8 & 0xFF) && (c & 0xFF) == (c >> 16 & 0xFF));
		}
	}

	@Test
	public void tapDownloadsFromServerAndLaunchesInstalled() throws Exception {
		install("com.pridatra.chess");
		OfferWallActivity wall = open(System.currentTimeMillis());
		tap(wall, "麻将");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("下载游戏", shadowOf(dialog).getTitle());
		dialog.findViewById(ViewIds.downloadButton).performClick();
		// The install intent comes only after the download finishes, so it is awaited.
		Host.await(() -> shadowOf(wall).peekNextStartedActivity() != null);
		Intent installer = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(new File(installer.getData().getPath()).exists());
		assertEquals("/apk/mahjong.apk", server.requests.get(server.requests.size() - 1));
		assertEquals(100, ((ProgressBar) dialog.findViewById(ViewIds.progressBar)).getProgress());
		assertFalse(dialog.isShowing());
		// The downloaded game's package is saved so that its later install broadcast can be
		// recognised.
		assertEquals("com.pridatra.mahjong", app.getSharedPreferences("packName", 0).getString("packName", null));

		tap(wall, "象棋");
		// An installed game is started directly, with no download dialog.
		assertEquals("com.pridatra.chess", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void dayOldConfigIsFetchedAndReplacesTheList() throws Exception {
		OfferWallActivity wall = open(System.currentTimeMillis() - 2 * 86400000L);
		// Both the new title and its icon file are awaited, since the list and the icon arrive
		// separately.
		Host.await(() -> titles(wall).contains("桥牌") && new File(wall.getFilesDir(), "bridge.png").exists());
		// The fetched config replaces the list: two of the bundled games are gone.
		assertEquals(new HashSet<String>(Arrays.asList("麻将", "桥牌")), titles(wall));
		assertTrue(server.requests.contains("/cgi-bin/owg"));
		// After a successful fetch, UpdateTime is reset to now, within the last minute.
		assertTrue(app.getSharedPreferences("configUpdate", 0).getLong("UpdateTime", 0) > System.currentTimeMillis() - 60000);
	}

	@Test
	public void badConfigIsFetchedAgainOnlyOnce() throws Exception {
		File root = tmp.newFolder();
		new File(root, "cgi-bin").mkdir();
		Files.write(new File(root, "cgi-bin/owg").toPath(), "not a config".getBytes());
		server.stop();
		// Restarting moves offerwall.server to the new port, which serves the bad config.
		server = ConfigServer.start(root.getPath());
		OfferWallActivity wall = open(0);
		Host.await(() -> server.requests.size() == 2);
		// Gives a third request time to appear before the count is checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("/cgi-bin/owg", "/cgi-bin/owg"), server.requests);
		// After two failed fetches the bundled list of three stays.
		assertEquals(3, list(wall).getAdapter().getCount());
	}

	@Test
	public void installedGameStartsAndBackDeletesDownloads() throws Exception {
		OfferWallActivity wall = open(System.currentTimeMillis());
		app.getSharedPreferences("packName", 0).edit().putString("packName", "com.pridatra.bridge").commit();
		File apk = new File(wall.getFilesDir(), "bridge.apk");
		Files.write(apk.toPath(), new byte[] {1});
		install("com.pridatra.bridge");
		// A broadcast for a package other than the saved one starts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.pridatra.chess")));
		// Runs the main looper so the wall's receiver handles the broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(wall).getNextStartedActivity());
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.pridatra.bridge")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.pridatra.bridge", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());

		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back deletes the downloaded file from the files folder and finishes the wall.
		assertFalse(apk.exists());
		assertTrue(wall.isFinishing());
	}
}
