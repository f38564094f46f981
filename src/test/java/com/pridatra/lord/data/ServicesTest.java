package com.pridatra.lord.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pridatra.lord.Host;
import com.pridatra.lord.game.GameActivity;
import com.pridatra.lord.main.MainActivity;
import com.pridatra.lord.main.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private static int get(Object object, String field) {
		return ReflectionHelpers.getField(object, field);
	}

	@Test
	public void countdownGivesGoldToTheGameScreenAndPromptsAtTheCap() throws Exception {
		Activity main = Host.launch();
		// The service is reached through the main activity's binding, which the game screen
		// shares.
		LordService service = ((LordServiceInterface) ReflectionHelpers.getField(main, "lordServiceInterface")).lordService;
		main.startActivity(new Intent(main, GameActivity.class));
		Host.settle();
		Activity game = Host.front();
		// gameRoot is set after the activity is created, so the test waits for it.
		Host.await(() -> ReflectionHelpers.getField(game, "gameRoot") != null);
		// Away from the game and back: the game screen listens to the countdown once.
		game.startActivity(new Intent(game, SettingActivity.class));
		Host.settle();
		Host.back();
		// Returning to the game screen must not register a second receiver for the countdown
		// broadcast.
		assertEquals(1, shadowOf((Application) app).getRegisteredReceivers().stream()
				.filter(receiver -> receiver.intentFilter.hasAction(GameConfig.BROADCAST_ACTION)).count());
		// The chain is gameRoot.updateThread.data.freeCoinsPanel.
		Object panel = ReflectionHelpers.getField(ReflectionHelpers.getField(
				ReflectionHelpers.getField(ReflectionHelpers.getField(game, "gameRoot"), "updateThread"), "data"), "freeCoinsPanel");

		// A tick: the free-coins panel shows the time left.
		Host.await(() -> get(panel, "secondsLeft") < GameConfig.giftSeconds);
		assertEquals(service.countdown, get(panel, "secondsLeft"));

		// Just after a tick, one short of the cap, the countdown at 0: the next tick gives the gold.
		GameConfig2.setGold(GameConfig.maxGold - 1, 0);
		service.countdown = 0;
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Host.await(() -> get(panel, "gold") == GameConfig.maxGold && shadowOf(notes).size() == 1);
		assertEquals(GameConfig.maxGold, GameConfig2.getGold());
		// After the gift, the countdown starts again from giftSeconds.
		assertEquals(GameConfig.giftSeconds, get(panel, "secondsLeft"));
		Notification note = shadowOf(notes).getAllNotifications().get(0);
		// The notification opens the main menu.
		assertEquals(MainActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
