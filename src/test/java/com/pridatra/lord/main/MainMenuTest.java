package com.pridatra.lord.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.nd.dianjin.activity.OfferAppActivity;
import com.pridatra.lord.Host;
import com.pridatra.lord.data.GameConfig2;
import com.pridatra.offerwall.OfferWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main menu through MainActivity: each button lands on its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void eachButtonLandsOnItsScreen() throws Exception {
		MainActivity main = (MainActivity) Host.launch();
		Host.tap(600, 290); // play
		assertSame(MenuActivity.class, Host.front().getClass());
		Host.tap(80, 400); // the mode menu's back button
		assertSame(main, Host.front());

		settingsPage(700, 440, 2); // shop
		settingsPage(650, 440, 0); // role
		Host.tap(615, 370); // help is in the detail panel, closed
		assertSame(main, Host.front());
		Host.tap(760, 440); // detail
		// With the detail panel open, the same point that did nothing while it was closed now
		// opens help, page 1.
		settingsPage(615, 370, 1); // help

		SharedPreferences saved = main.getSharedPreferences("GameSave", Context.MODE_PRIVATE);
		// Read from the field so the test can check that playback really starts and stops, not
		// only the flag.
		MediaPlayer track = ReflectionHelpers.getField(main.musicManager.audioService, "mainMusic");
		Host.tap(360, 260); // music, while the switches are hidden
		// A hidden switch ignores the tap: music stays on and keeps playing.
		assertTrue(GameConfig2.getInstance().isMusicOn() && track.isPlaying());
		Host.tap(550, 370); // set
		Host.tap(360, 260);
		Host.tap(450, 260); // sound
		// Defaults of true make a missing key fail, so the switch must write the saved value, not
		// only change the config.
		assertFalse(GameConfig2.getInstance().isMusicOn() || saved.getBoolean("open_music", true) || track.isPlaying());
		assertFalse(GameConfig2.getInstance().isSoundOn() || saved.getBoolean("open_sound", true));
		Host.tap(360, 260);
		// A second tap turns music back on, restarts the track and saves true. A default of false
		// makes an unwritten key fail.
		assertTrue(track.isPlaying() && saved.getBoolean("open_music", false));
		// Before the music service is bound, the switch still saves the setting.
		main.musicManager.audioService = null;
		Host.tap(360, 260);
		assertFalse(saved.getBoolean("open_music", true));

		Host.tap(660, 370); // more
		assertSame(OfferWallActivity.class, Host.front().getClass());
		Host.back();
		Host.tap(755, 370); // coins
		assertSame(OfferAppActivity.class, Host.front().getClass());
		Host.back();

		Host.tap(80, 400); // back
		// Back asks first. "No" keeps the menu open and unfinished.
		exitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertSame(main, Host.front());
		assertFalse(main.isFinishing());
		Host.back();
		// "Yes" leaves no activity in front.
		exitDialog(AlertDialog.BUTTON_POSITIVE);
		assertNull(Host.front());
	}

	/**
	 * Pages of the settings screen: 0 roles, 1 help, 2 shop.
	 */
	private static void settingsPage(int x, int y, int page) throws Exception {
		Host.tap(x, y);
		assertEquals(page, ((SettingActivity) Host.front()).settingView.mode);
		Host.back();
	}

	/**
	 * Checks the dialog is the exit question before pressing, so a different dialog fails here
	 * rather than later.
	 */
	private static void exitDialog(int button) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		Host.settle();
	}
}
