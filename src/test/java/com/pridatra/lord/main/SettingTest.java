package com.pridatra.lord.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pridatra.ads.OfferWall;
import com.pridatra.lord.Host;
import com.pridatra.lord.data.GameConfig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen from the main menu's buttons (roles 654,447; shop 709,447): the roles
 * page and the shop (buy buttons at 720,240 and 720,313; next page at 585,380).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void rolePagesShowWhatTheGameStored() throws Exception {
		Host.launch();
		Context app = RuntimeEnvironment.getApplication();
		// Role 4 gets two wins, one loss and 4321 gold. The page must show exactly "2", "1" and
		// "4321".
		GameConfig2.addWin(app, 4);
		GameConfig2.addWin(app, 4);
		GameConfig2.addLose(app, 4);
		GameConfig2.setGold(4321, 4);
		Host.tap(654, 447);
		// Turns to the next page, where role 4 is drawn.
		Host.tap(585, 380);
		// What the page writes: name, wins, losses, gold and title of each role.
		List<String> texts = new ArrayList<String>();
		((SettingActivity) Host.front()).settingView.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			// Only this drawText overload is recorded. Text drawn through another overload would
			// be missed.
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		// The five strings must be drawn one after another in this order. On failure, the message
		// lists every text drawn.
		assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of("吴小帅", "2", "1", "4321", "小地主")) >= 0);
	}

	@Test
	public void shopSellsForGoldAndForPaidCoinsOnly() throws Exception {
		Host.launch();
		GameConfig2.setGold(600, 0);
		Host.tap(709, 447);
		// Waits for the shop's balance query so the purchases start from a known balance of 0.
		Host.await(() -> OfferWall.getInstance().getBalance() == 0f);
		// The gold item: 500 gold unlocks mode 2.
		Host.tap(720, 240);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("购买成功", message());
		// 600 - 500 = 100 gold left.
		assertEquals(100, GameConfig2.getInstance().loadGold(0));
		assertFalse(GameConfig2.getInstance().isLockMode2());
		// Closes the success dialog.
		press(DialogInterface.BUTTON_POSITIVE);
		// Unpaid, a coin item is refused.
		Host.tap(720, 313);
		assertEquals("您的熊猫币不足， 是否免费获取熊猫币?", message());
		press(DialogInterface.BUTTON_NEGATIVE);
		// A refused purchase leaves mode 3 locked.
		assertTrue(GameConfig2.getInstance().isLockMode3());
		// Paid: the shop asks the new balance when it opens, and tier 2 unlocks mode 3.
		Host.coinServer.setBalance(100);
		// The shop reads the balance only when it opens, so it is closed and opened again.
		Host.back();
		Host.tap(709, 447);
		Host.await(() -> OfferWall.getInstance().getBalance() == 100f);
		Host.tap(720, 313);
		press(DialogInterface.BUTTON_POSITIVE);
		// The unlock waits for the server's answer to the spend, so it is awaited, not asserted at
		// once.
		Host.await(() -> !GameConfig2.getInstance().isLockMode3());
		assertEquals("购买成功", message());
	}

	// The message of the dialog in front, and a press on one of its buttons.
	static CharSequence message() {
		// The message is null when the latest dialog is closed, so checking a message also checks
		// that a dialog is showing.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog.isShowing() ? shadowOf(dialog).getMessage() : null;
	}

	static void press(int button) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Host.settle();
	}
}
