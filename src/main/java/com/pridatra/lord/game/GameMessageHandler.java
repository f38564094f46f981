/*
 * Reacts to messages on the activity's handler by reading the integer "msgtype" from the message's
 * Bundle and ignoring any type it does not list. Type 0 switches from the loading screen to the
 * game view, sets up the ad manager and offer wall, then starts the game loop. Type 4 copies gold
 * and the countdown into the free-coins panel. Types 5 and 6 each show a two-button dialog whose
 * listeners receive this handler, so they can reach the activity through its public field.
 * Table.endGame posts type 6 when the player's gold falls below GameConfig.minPlayGold.
 */
package com.pridatra.lord.game;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pridatra.ads.Logger;
import com.pridatra.ads.OfferWall;
import com.pridatra.lord.data.GameConfig2;

// 消息
final class GameMessageHandler extends Handler {
    GameActivity activity;

    public GameMessageHandler(GameActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        final Bundle data = message.getData();
        switch (data.getInt("msgtype")) {
            default:
                return;
            case 0: {
                // Only an exact 100 triggers the switch, unlike case 4, which accepts anything at
                // or above 100.
                if (this.activity.progress == 100) {
                    this.activity.setContentView(this.activity.gameRoot);
                    this.activity.currentView = this.activity.gameRoot;
                    // The game root becomes the current view before the loading view is dropped,
                    // so nothing is left pointing at the loading screen.
                    this.activity.loadingView = null;
                    this.activity.adManager.init(this.activity);
                    OfferWall.getInstance().init(this.activity, this.activity.adManager);
                    // The game loop starts last, after the ad manager and offer wall are set up
                    // with this activity.
                    this.activity.gameRoot.updateThread.startGame();
                    return;
                }
                return;
            }
            case 4: {
                // Ignored until loading completes, since the game view and table may not exist before
                // then.
                if (this.activity.progress >= 100) {
                    // Refreshes free gold only while goldUpdated is set; the seconds left update
                    // either way.
                    if (this.activity.goldUpdated) {
                        Logger.logInfo("SENDGOLD", "Gold = " + GameConfig2.getGold());
                        this.activity.gameRoot.updateThread.data.freeCoinsPanel.gold = GameConfig2.getInstance().loadGold(0);
                    }
                    this.activity.gameRoot.updateThread.data.freeCoinsPanel.secondsLeft = this.activity.secondsLeft;
                    return;
                }
                return;
            }
            case 5: {
                // The negative button only logs an analytics event through ExitCancelListener; the
                // positive button's EscapeExitListener gets this handler as its owner.
                new AlertDialog.Builder(this.activity).setTitle("\u718a\u732b\u6597\u5730\u4e3b").setMessage("\u786e\u5b9a\u9003\u8dd1\u5417\uff0c\u9003\u8dd1\u5c06\u8f93\u6389\u8fd9\u5c40\u5e76\u6263\u53cc\u500d\u91d1\u5e01\u54e6\uff1f").setNegativeButton("\u5426", new ExitCancelListener(this)).setPositiveButton("\u662f", new EscapeExitListener(this)).show();
                return;
            }
            case 6: {
                // The same dialog shape as case 5, but with the PlayGoldNo and PlayGoldYes
                // listeners.
                new AlertDialog.Builder(this.activity).setTitle("\u718a\u732b\u6597\u5730\u4e3b").setMessage("\u60a8\u7684\u91d1\u5e01\u5df2\u4e0d\u8db3\uff0c\u83b7\u53d6\u514d\u8d39\u718a\u732b\u5e01\u53ef\u4ee5\u5230\u5546\u5e97\u5151\u6362\u5927\u91cf\u91d1\u5e01\uff0c\u73b0\u5728\u53bb\u83b7\u53d6\u514d\u8d39\u718a\u732b\u5e01\uff1f").setNegativeButton("\u5426",new PlayGoldNoListener(this)).setPositiveButton("\u662f", new PlayGoldYesListener(this)).show();
            }
        }
    }

}
