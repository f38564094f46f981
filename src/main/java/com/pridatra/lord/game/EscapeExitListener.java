/*
 * Runs when the player confirms exit mid-game. It logs the choice, sets the table's game state to
 * 4, charges a gold penalty from the current stake, records a loss and closes the activity.
 */
package com.pridatra.lord.game;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.Logger;
import com.pridatra.lord.data.GameConfig2;

final class EscapeExitListener implements DialogInterface.OnClickListener
{
  EscapeExitListener(GameMessageHandler handler)
  {
    this.outer = handler;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    AnalyticsAgent.onEvent(this.outer.activity, "50", "exit_yes");
    // 执行逃跑操作,输掉这局游戏
    Table table = this.outer.activity.gameRoot.updateThread.data;
    AnalyticsAgent.onEvent(table.activity, "14", "play_escape");
    table.gameState = 4;
    int baseScore = table.baseScore;
    // Example: base 10 in mode 1 gives 20, two bombs double it to 80, so the penalty is -160.
    int scoreBase = (table.activity.selectedMode == 1 || table.activity.selectedMode == 3) ? baseScore * 2 : baseScore;
    // 每次加倍翻一番
    for (int i = 0; i < table.bombCount; i++) {
      scoreBase *= 2;
    }
    Logger.logInfo("OnUserEscape", "scorebase=" + scoreBase);
    int penalty = 0 - scoreBase * 2;
    if (penalty <= 0) {
      // The penalty doubles again when the first player's state is 2, giving -320 in that example.
      int finalPenalty = table.players[0].state == 2 ? penalty * 2 : penalty;
      GameConfig2.addGold(finalPenalty, 0);
      // The loss is counted before finish() so it persists after the activity closes.
      GameConfig2.addLose(table.activity, 0);
    }
    // 退出游戏
    this.outer.activity.finish();
  }
  
  final GameMessageHandler outer;
}
