package com.pridatra.lord.game;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;
import com.nd.dianjin.a_2;
import com.nd.dianjin.b_2;

/**
 * Accepting the gold offer only logs the event and calls a_2 with the landscape flag. It leaves
 * the activity running.
 */
final class PlayGoldYesListener implements DialogInterface.OnClickListener
{
  PlayGoldYesListener(GameMessageHandler paramGameMessageHandler)
  {
    this.outer = paramGameMessageHandler;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AnalyticsAgent.onEvent(this.outer.activity, "50", "playgold_yes");
    a_2.a(this.outer.activity, b_2.LANDSCAPE);
  }
  
  final GameMessageHandler outer;
}
