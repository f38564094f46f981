package com.pridatra.lord.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoldStoreTest {

	@Test
	public void goldAndCountsAsTheGameUsesThem() {
		Context context = RuntimeEnvironment.getApplication();
		GameConfig2 config = GameConfig2.getInstance();
		config.init(context);

		for (int i = 0; i < GameConfig.roles.length; i++) {
			assertEquals(GameConfig.roles[i].defaultGold, config.loadGold(i));
		}

		GameConfig2.addGold(-30, 0);
		// Role 0's default gold less 30 gives 20, so its default is 50.
		assertEquals(20, config.loadGold(0));
		GameConfig2.addGold(-500, 0);
		// Gold stops at 0: 20 − 500 gives 0, not −480.
		assertEquals(0, config.loadGold(0));
		GameConfig2.addGold(70, 0);
		assertEquals(70, GameConfig2.getGold());

		// GoldStore refuses a negative amount and leaves 100. GameConfig2.setGold below clamps to
		// 0 instead.
		assertFalse(GoldStore.getInstance().setGold(1, -5));
		assertEquals(100, config.loadGold(1));
		GameConfig2.setGold(-5, 1);
		assertEquals(0, config.loadGold(1));

		GameConfig2.addWin(context, 2);
		GameConfig2.addLose(context, 2);
		GameConfig2.addLose(context, 2);
		// The counts are cleared in memory only; init must reload them from storage.
		GameConfig.roles[2].wins = 0;
		GameConfig.roles[2].losses = 0;
		config.init(context);
		assertEquals(1, GameConfig2.getWin(2));
		assertEquals(2, GameConfig2.getLose(2));
		// getGold without a role reads role 0.
		assertEquals(70, GameConfig2.getGold());
	}
}
