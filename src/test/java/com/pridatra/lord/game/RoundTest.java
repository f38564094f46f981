package com.pridatra.lord.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pridatra.lord.Host;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rounds on the game screen with its own threads: the two computer seats play by themselves, the
 * player's seat by taps. The player's buttons lie in a row at y 330: 不叫 or 重选 at x 404, 1分 or
 * 不出 at 505, 2分 or 出牌 at 607, 3分 or 提示 at 708.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/** From the main menu to the first round's bidding, the player's gold at the cap (no free gold). */
	private static Table deal() throws Exception {
		Host.launch();
		// At the cap no free gold arrives mid-round, so the gold checks hold.
		GameConfig2.setGold(GameConfig.maxGold, 0);
		Host.tap(644, 290);
		Host.tap(400, 170);
		GameActivity game = (GameActivity) Host.front();
		// gameState 1 is bidding.
		Host.await(() -> game.gameRoot != null && game.gameRoot.updateThread.data.gameState == 1);
		return game.gameRoot.updateThread.data;
	}

	@Test
	public void aRoundIsPlayedByTapsAndTheGoldMovesByTheRules() throws Exception {
		Table table = deal();
		Player me = table.players[0];
		// Seat 0 plays role 0; the computer seats play the roles the table chose.
		int[] roles = {0, table.aiSeatOne, table.aiSeatTwo};
		int[] gold = new int[3];
		for (int i = 0; i < 3; i++) {
			// 17 cards each; the landlord receives 3 more, making 20.
			assertEquals(17, table.players[i].handCards.size);
			gold[i] = GameConfig2.getInstance().loadGold(roles[i]);
		}
		int wins = GameConfig2.getWin(0);
		int losses = GameConfig2.getLose(0);
		while (!table.scorePanel.visible) {
			if (me.onTurn && table.gameState == 1) {
				Host.tap(708, 330); // 3分: the player is the landlord
				assertEquals(2, me.state);
				assertEquals(20, me.handCards.size);
			} else if (me.onTurn && table.gameState == 2 && table.playHistory.size == 0) {
				// A free lead: 重选, then the lowest card, tapped, goes out as a single.
				int left = 362 - me.handCards.size * 36 / 2 + (me.handCards.size - 1) * 36;
				int cards = me.handCards.size;
				// 重选 clears any earlier selection first.
				Host.tap(404, 330);
				Host.tap(left + 60, 400);
				Host.tap(607, 330);
				assertEquals(cards - 1, me.handCards.size);
			} else if (me.onTurn && table.gameState == 2) {
				Host.tap(708, 330); // 提示, then 出牌, or 不出 when nothing beats the last hand
				// When 提示 selects nothing, nothing beats the last hand, so the player passes.
				Host.tap(me.selectedCards.size > 0 ? 607 : 505, 330);
			}
			// Lets the computer seats take their turns.
			Host.waitFor(100);
		}

		// The landlord wins or loses twice the stake, each farmer once; the stake doubles per bomb.
		int stake = table.baseScore << table.bombCount;
		if (table.activity.selectedMode == 1 || table.activity.selectedMode == 3) {
			stake *= 2;
		}
		int[] won = {table.scorePanel.bonus1, table.scorePanel.bonus2, table.scorePanel.bonus3};
		boolean landlordWon = false;
		for (Player player : table.players) {
			// The landlord won if the landlord's hand is empty.
			landlordWon |= player.state == 2 && player.handCards.size == 0;
		}
		for (int i = 0; i < 3; i++) {
			int share = table.players[i].state == 2 ? 2 * stake : -stake;
			assertEquals(landlordWon ? share : -share, won[i]);
			// Gold stops at 0, so a loss larger than the gold held takes only what is there.
			assertEquals(Math.max(0, gold[i] + won[i]), GameConfig2.getInstance().loadGold(roles[i]));
		}
		// The bonuses shown always sum to zero, even when the floor at 0 cuts an actual loss.
		assertEquals(0, won[0] + won[1] + won[2]);
		assertEquals(won[0] > 0 ? wins + 1 : wins, GameConfig2.getWin(0));
		assertEquals(won[0] > 0 ? losses : losses + 1, GameConfig2.getLose(0));

		// "next", once the result has faded in, deals the second round.
		Host.await(() -> table.scorePanel.alpha == 255);
		Host.tap(558, 402);
		assertEquals(2, table.roundCount);
		assertEquals(1, table.gameState);
		assertEquals(17, me.handCards.size);
	}

	@Test
	public void escapingChargesThePenaltyAndCountsALoss() throws Exception {
		Table table = deal();
		Host.back();
		// Back pauses the game and shows the overlay.
		assertTrue(table.paused && table.overlay.visible);
		// A computer seat that was thinking finishes its bid; then nothing moves. A bid of 3 and a
		// bomb stand.
		Host.waitFor(2100);
		table.baseScore = 3;
		table.bombCount = 1;
		// 3 << 1 = 6, doubled to 12 in modes 1 and 3.
		int stake = table.activity.selectedMode == 1 || table.activity.selectedMode == 3 ? 12 : 6;
		// The landlord pays 4 stakes and a farmer 2; for example, a stake of 6 costs 24 or 12.
		int penalty = table.players[0].state == 2 ? 4 * stake : 2 * stake;
		int losses = GameConfig2.getLose(0);

		Host.await(() -> table.overlay.fadeAlpha == 255);
		Host.tap(485, 372); // back, then "是" in the "escape?" dialog
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// deal set the gold to maxGold, so the penalty is counted from there.
		assertEquals(GameConfig.maxGold - penalty, GameConfig2.getGold());
		assertEquals(losses + 1, GameConfig2.getLose(0));
		assertTrue(!(Host.front() instanceof GameActivity));
	}
}
