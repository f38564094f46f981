package com.pridatra.lord.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nd.dianjin.activity.OfferAppActivity;
import com.pridatra.lord.Host;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;
import com.pridatra.lord.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mode menu: the gallery's centre mode is tapped at 400,170; the back button is at 85,400. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void aModeOpensByItsLockAndTheGold() throws Exception {
		Host.launch();
		Host.tap(644, 290);
		MenuActivity menu = (MenuActivity) Host.front();
		// Too little gold for mode 1: the dialog, whose "是" opens the coin offer wall.
		GameConfig2.setGold(5, 0);
		Host.tap(400, 170);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("最小需要10金币才能进入，系统每60秒将送您1个金币，或者用熊猫币在商店购买金币，现在去免费获得熊猫币？",
				shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(OfferAppActivity.class, Host.front().getClass());
		Host.back();
		// The host does not scroll the gallery (its animation waits for time to pass): the mode is
		// brought to the centre as a drag would.
		menu.gallery.setSelection(1);
		Host.settle();
		Host.tap(400, 170);
		// A locked mode opens the settings on page 2, the shop page.
		assertEquals(2, ((SettingActivity) Host.front()).settingView.mode);
		Host.back();
		// Unlocked with enough gold, mode 2 starts the game with its mode.
		GameConfig2.getInstance().disableLockMode2(menu);
		GameConfig2.setGold(50, 0);
		Host.tap(400, 170);
		assertEquals(GameActivity.class, Host.front().getClass());
		// The extra is the gallery index, so the second mode is 1.
		assertEquals(1, Host.front().getIntent().getIntExtra(GameConfig.EXTRA_MODE_INDEX, -1));
	}
}
