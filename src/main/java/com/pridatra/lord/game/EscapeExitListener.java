package com.pridatra.lord.game;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.Logger;
import com.pridatra.lord.data.GameConfig2;

/**
 * Handles the "yes" button of the escape confirmation. It charges the escape penalty to the saved
 * score and then closes the game.
 */
final class EscapeExitListener implements DialogInterface.OnClickListener
{
  EscapeExitListener(GameMessageHandler handler)
  {
    this.outer = handler;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AnalyticsAgent.onEvent(this.outer.activity, "50", "exit_yes");
    // 执行逃跑操作,输掉这局游戏
    GameTable table = this.outer.activity.gameRoot.gameView.table;
    AnalyticsAgent.onEvent(table.activity, "14", "play_escape");
    // The state is set before scoring, so the table stops play before the activity finishes.
    table.state = 4;
    int baseScore = table.baseScore;
    // Example: with baseScore 10 in mode 1 the base is 20. With two doubles it becomes 80, so the
    // penalty is -160. If player 0 has role 2, the penalty is -320.
    int scoreBase = (table.activity.gameMode == 1 || table.activity.gameMode == 3) ? baseScore * 2 : baseScore;
    // 每次加倍翻一番
    for (int i = 0; i < table.doubleCount; i++) {
      scoreBase *= 2;
    }
    Logger.debug("OnUserEscape", "scorebase=" + scoreBase);
    int penalty = 0 - scoreBase * 2;
    if (penalty <= 0) {
      int finalPenalty = table.players[0].role == 2 ? penalty * 2 : penalty;
      GameConfig2.getInstance();
      GameConfig2.addScore(finalPenalty, 0);
      GameConfig2.getInstance();
      // The score is saved before finish() so the penalty persists after the activity closes.
      GameConfig2.saveScore(table.activity, 0);
    }
    // 退出游戏
    this.outer.activity.finish();
  }
  
  final GameMessageHandler outer;
}
