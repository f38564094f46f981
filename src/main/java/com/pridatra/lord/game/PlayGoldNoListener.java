/*
 * Runs when the player declines the gold offer: it logs a playgold_no event and finishes the
 * activity without changing gold or the loss count.
 */
package com.pridatra.lord.game;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;

final class PlayGoldNoListener implements DialogInterface.OnClickListener
{
  PlayGoldNoListener(GameMessageHandler handler)
  {
    this.outer = handler;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    AnalyticsAgent.onEvent(this.outer.activity, "50", "playgold_no");
    this.outer.activity.finish();
  }
  
  final GameMessageHandler outer;
}
