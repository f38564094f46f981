package com.pridatra.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.pridatra.lord.Host;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The banner on the screens (its close button at 15,15), and paying to remove it. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void payingAtTheCloseButtonRemovesTheBannerForGood() throws Exception {
		Host.launch();
		Host.coinServer.setBalance(200);
		Host.tap(644, 290);
		// Waits until the wall has fetched the 200 set on the server, so the prompt below shows
		// 200.0 and not an earlier balance.
		Host.await(() -> OfferWall.getInstance().getBalance() == 200f);
		assertTrue(bannerShown());
		Host.tap(15, 15);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您当前熊猫币为200.0，是否扣除168熊猫币永久去广告?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.await(() -> !bannerShown());
		assertEquals("购买成功", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertFalse(bannerShown());
		// Neither the screen below nor a new one shows it again.
		Host.back();
		// The first back closes the 购买成功 dialog and the second leaves the screen, so the check
		// after it is made on the screen below.
		Host.back();
		assertFalse(bannerShown());
		Host.tap(644, 290);
		assertFalse(bannerShown());
	}

	// The stand-in banner reads "广告".
	private static boolean bannerShown() {
		ArrayList<View> found = new ArrayList<View>();
		Host.front().getWindow().getDecorView().findViewsWithText(found, "广告", View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText also finds views in hidden or stopped windows, so only views actually
		// shown count.
		return found.stream().anyMatch(View::isShown);
	}
}
