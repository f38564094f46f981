package com.pridatra.lord;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.nd.dianjin.network.RequestHelper;

import dianjin.DianjinServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

import offerwall.ConfigServer;

/**
 * The host's part of a device under Robolectric, shared by the tests and the start command: what
 * a phone gives the app and Robolectric does not. Robolectric gives the screen (800x480 landscape,
 * native graphics, robolectric.properties); the host adds a surface for each SurfaceView, runs the
 * main looper, the app's services and the activities the app starts and finishes, and reads taps,
 * the back key and screen shots.
 */
public final class Host {
	/**
	 * The last entry is the activity in front and the first is the launcher's. Every entry has
	 * been set up and not yet destroyed.
	 */
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Keyed by the service class name as the manifest declares it; settle looks up started
	 * services here.
	 */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Never reset, so start ids keep rising across launches within one JVM.
	 */
	private static int startId;
	/** The stand-in servers of the coin offer wall and the "more games" wall, started by launch. */
	public static DianjinServer coinServer;
	public static ConfigServer gameServer;

	private Host() {
	}

	/**
	 * A device id for the phone, a mounted SD card with room, a crypto provider with
	 * DESede/CBC/PKCS7Padding, and the coin offer wall's client as a new process has it: waiting for
	 * no session (a reply that came after the app before was gone would keep it waiting).
	 */
	public static void device() {
		ReflectionHelpers.setStaticField(RequestHelper.class, "sessionPending", false);
		ReflectionHelpers.setStaticField(RequestHelper.class, "sessionValid", true);
		ReflectionHelpers.setStaticField(RequestHelper.class, "queueing", false);
		// These fields are static and outlive Robolectric's reset between tests.
		ReflectionHelpers.<Map<?, ?>>getStaticField(RequestHelper.class, "pendingRequests").clear();
		// Security providers are JVM-wide, so the provider is added only on the first call.
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("358240051111110");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// All 10000 blocks are free and available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
	}

	/** Starts the stand-in servers, then the app as the launcher does; returns the activity in front. */
	public static Activity launch() throws Exception {
		device();
		// coinServer is null only before the first launch in this JVM; both servers are always
		// started together.
		if (coinServer != null) {
			coinServer.stop();
			gameServer.stop();
		}
		coinServer = DianjinServer.start();
		gameServer = ConfigServer.start(ConfigServer.FILES);
		// The phone plays the app's sounds and music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// The app launched before (by a test before, whose environment Robolectric has reset) is
		// gone, as its process would be: the surfaces of its window in front go, and the threads that
		// loop while running end.
		if (!stack.isEmpty()) {
			front().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only fields declared by the thread's own class are looked at; a running flag
			// inherited from a superclass is left set.
			for (Field field : thread.getClass().getDeclaredFields()) {
				if (thread.getClass().getName().startsWith("com.pridatra.") && field.getName().equals("running")) {
					field.setAccessible(true);
					field.setBoolean(thread, false);
				}
			}
		}
		// The controllers of the app before are dropped without being destroyed.
		stack.clear();
		services.clear();
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		// The app's services run as on a device: each bind gets the service's own binder.
		for (ServiceInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
			Intent intent = new Intent().setClassName(app, info.name);
			ServiceController<? extends Service> service = Robolectric
					.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create();
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
					service.get().onBind(intent));
			services.put(info.name, service);
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// setup takes the activity through create, start and resume and makes its window visible.
		stack.add(Robolectric.buildActivity(activityClass(main), main).setup());
		// Runs what onCreate posted and starts whatever it asked for.
		settle();
		return front();
	}

	/** The activity in front, or null once the last one has finished. */
	public static Activity front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs what is due on the main looper, and does the system's part for the app until nothing is
	 * left: starts the services and activities it asked for, and closes the activities that finish.
	 */
	public static void settle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Repeats until a pass starts nothing and closes nothing. Only one activity changes per
		// pass, so the looper runs between changes.
		for (boolean busy = true; busy;) {
			runDue();
			busy = false;
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
				service.withIntent(intent).startCommand(0, ++startId);
				busy = true;
			}
			if ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				busy = true;
				Class<? extends Activity> type = activityClass(intent);
				if (type == null) {
					System.out.println("not in the app: " + intent);
					// The intent is consumed and busy stays true, so another pass still runs.
					continue;
				}
				// As on a device, the one below pauses before the new one resumes and stops after
				// it. The stack is never empty here once launch has run.
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				below.pause();
				stack.add(Robolectric.buildActivity(type, intent).setup());
				stop(below);
			} else if (front() != null && front().isFinishing()) {
				busy = true;
				// Order: pause, stop, destroy. The one below is then restarted and made visible
				// before it resumes, so its SurfaceViews get surfaces again.
				stop(stack.remove(stack.size() - 1).pause()).destroy();
				if (!stack.isEmpty()) {
					ActivityController<? extends Activity> shown = stack.get(stack.size() - 1).restart();
					shown.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
					shown.resume();
				}
			}
		}
	}

	/**
	 * Runs the tasks due on the main looper. A task that posts itself again at once (a gallery's
	 * fling) waits for the clock, as on a device, so the clock moves on a frame every 100 tasks.
	 */
	private static void runDue() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// n starts at 1, so the clock moves after the 100th, 200th and later tasks. For example,
		// 250 tasks advance it 32 ms.
		for (int n = 1; !looper.isIdle(); n++) {
			looper.runOneTask();
			if (n % 100 == 0) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			}
		}
	}

	/** Stops an activity; as on a device, its window is hidden then, and its surfaces go. */
	private static ActivityController<? extends Activity> stop(ActivityController<? extends Activity> activity) {
		// GONE makes every Surface in the window destroy its holder.
		activity.stop().get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
		return activity;
	}

	private static Class<? extends Activity> activityClass(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// Null when no activity in the app matches the intent.
		return info == null ? null : Class.forName(info.activityInfo.name).asSubclass(Activity.class);
	}

	/** A finger down and up at x, y on the screen, to the window in front. */
	public static void tap(int x, int y) throws Exception {
		// Both events share the down time t; the up carries an event time 50 ms later, although
		// the clock does not move.
		long t = SystemClock.uptimeMillis();
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** The back key, down and up, to the window in front. */
	public static void back() throws Exception {
		ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Lets ms of real time pass, with the main looper's clock kept in step. */
	public static void waitFor(int ms) throws Exception {
		// The loop ends by wall clock, so when settle is slow the looper's clock advances by less
		// than ms.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			settle();
		}
	}

	/**
	 * Lets time pass on the main looper, its clock kept in step, until done holds; fails after a
	 * minute. What the app starts meanwhile waits for the next settle.
	 */
	public static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; !done.getAsBoolean(); i++) {
			// 6000 sleeps of 10 ms make the minute. Time spent in done and runDue is not counted.
			assertTrue(i < 6000);
			Thread.sleep(10);
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			// runDue, not settle, so no activity starts or finishes while waiting.
			runDue();
		}
	}

	/**
	 * Writes a picture of the screen to a PNG file: the activity in front and the windows above it
	 * (dialogs, dimming what is behind them), its SurfaceViews included.
	 */
	public static void shot(String file) throws Exception {
		DisplayMetrics size = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		Bitmap screen = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// The activity's own window lies under its dialogs, and both under the windows opened later.
		View activity = front().getWindow().getDecorView();
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		// The activity's window is drawn first, under everything else.
		List<View> shown = new ArrayList<>(List.of(activity));
		for (View window : windows) {
			// A window is kept if it was added after the activity's or if it shares the activity's
			// token. Windows of the activities below are left out.
			if (window != activity && (windows.indexOf(window) > windows.indexOf(activity)
					|| ((WindowManager.LayoutParams) window.getLayoutParams()).token == front().getWindow().getAttributes().token)) {
				shown.add(window);
			}
		}
		int[] at = new int[2];
		for (View window : shown) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			// A hidden window is skipped, and so is its dimming.
			if (window.getVisibility() != View.VISIBLE) {
				continue;
			}
			if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				// dimAmount runs from 0 to 1; for example, 0.6 gives alpha 153 over everything
				// drawn so far.
				canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
			}
			// Dialogs are drawn where they sit on the screen, not at 0,0.
			window.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			window.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * The surface a device gives a SurfaceView: there while its window is shown (the callbacks are
	 * told when it comes and goes), a bitmap the app locks, draws and posts, and shown where the view
	 * is.
	 */
	@Implements(SurfaceView.class)
	public static class Surface extends ShadowSurfaceView {
		@RealObject
		private SurfaceView view;
		private final Holder holder = new Holder();

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Implementation
		protected void onDetachedFromWindow() {
			// A view detached without its window first being hidden still loses its surface.
			holder.destroy();
		}

		/**
		 * The surface goes while the window is hidden. As on a device, it comes after the window is
		 * shown (the view attached), with the next layout pass.
		 */
		@Implementation
		protected void onWindowVisibilityChanged(int visibility) {
			if (visibility != View.VISIBLE) {
				holder.destroy();
				return;
			}
			DisplayMetrics screen = view.getResources().getDisplayMetrics();
			// Posted so the surface comes after the current layout pass. The check skips a view
			// detached meanwhile and a surface already created by an earlier VISIBLE.
			view.post(() -> {
				if (view.isAttachedToWindow() && holder.getSurfaceFrame().isEmpty()) {
					// The surface is screen-sized, not view-sized, and show draws it at the view's
					// 0,0.
					holder.create(screen.widthPixels, screen.heightPixels);
				}
			});
		}

		@Implementation
		protected void dispatchDraw(Canvas canvas) {
			// Both draw paths show the last posted frame, so normal drawing and shot agree.
			holder.show(canvas);
		}

		@Implementation
		public void draw(Canvas canvas) {
			holder.show(canvas);
		}
	}

	/**
	 * A player plays a looping track on, as on a device. Robolectric's own schedules the next
	 * loop twice at each loop's end, so the pending loops double each time.
	 */
	@Implements(MediaPlayer.class)
	public static class Player extends ShadowMediaPlayer {
		@Override
		public void doStart() {
			// Messages with what 1 left by an earlier start are removed before this start queues
			// its own.
			getHandler().removeMessages(1);
			super.doStart();
		}
	}

	/**
	 * drawn is the bitmap the app locks and draws; shown is what appears on screen. Both are null
	 * while there is no surface.
	 */
	static final class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		private Bitmap drawn;
		private Bitmap shown;

		void create(int width, int height) {
			synchronized (this) {
				drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			// Callbacks run outside the lock, so a callback that waits on a drawing thread cannot
			// block that thread's lockCanvas. The list is copied so a callback may remove itself.
			for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		void destroy() {
			// A second destroy does nothing. Callbacks hear of it while the bitmaps still exist.
			if (drawn == null) {
				return;
			}
			for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
				callback.surfaceDestroyed(this);
			}
			synchronized (this) {
				drawn = null;
				shown = null;
			}
		}

		synchronized void show(Canvas canvas) {
			if (shown != null) {
				canvas.drawBitmap(shown, 0, 0, null);
			}
		}

		@Override
		public synchronized Canvas lockCanvas() {
			// Null while there is no surface; the app's drawing loop gets no canvas then.
			return drawn == null ? null : new Canvas(drawn);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The dirty rectangle is ignored; the whole bitmap is locked.
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			if (shown != null) {
				// The whole frame is copied. A null shown means destroy has run, and drawn is null
				// then too.
				new Canvas(shown).drawBitmap(drawn, 0, 0, null);
			}
		}

		@Override
		public synchronized Rect getSurfaceFrame() {
			// An empty frame means there is no surface; onWindowVisibilityChanged relies on this.
			return drawn == null ? new Rect() : new Rect(0, 0, drawn.getWidth(), drawn.getHeight());
		}
	}

	/**
	 * The start command (README): runs the app as a device would and reads typed commands, printing
	 * the activity in front after each.
	 */
	public static void main(String[] args) {
		// Run through JUnit so Robolectric's runner sets up the environment for Start.run.
		Result result = new JUnitCore().run(Request.method(Start.class, "run"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// System.exit also ends any app threads still looping.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Start {
		@Test
		public void run() throws Exception {
			System.out.println(name(launch()));
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			// Ends at end of input, or once the last activity has finished.
			for (String line; front() != null && (line = in.readLine()) != null;) {
				// A blank line splits to a single empty word and gets the help text.
				String[] word = line.trim().split("\\s+");
				if (word[0].equals("tap") && word.length == 3) {
					// A non-numeric coordinate throws NumberFormatException and ends the run as a
					// failure.
					tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				} else if (word[0].equals("back")) {
					back();
				} else if (word[0].equals("wait") && word.length == 2) {
					waitFor(Integer.parseInt(word[1]));
				} else if (word[0].equals("shot") && word.length == 2) {
					shot(word[1]);
				} else if (word[0].equals("quit")) {
					return;
				} else {
					System.out.println("commands: tap X Y, back, wait MS, shot FILE.png, quit");
				}
				System.out.println(name(front()));
			}
		}

		private static String name(Activity activity) {
			return activity == null ? "(none: the app has closed)" : activity.getClass().getName();
		}
	}
}
