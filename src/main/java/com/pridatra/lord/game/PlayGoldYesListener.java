package com.pridatra.lord.game;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;
import com.nd.dianjin.OfferAppLauncher;
import com.nd.dianjin.ScreenOrientation;

/**
 * Accepting the gold offer only logs the event and opens the coin offer wall in landscape. It
 * leaves the activity running.
 */
final class PlayGoldYesListener implements DialogInterface.OnClickListener
{
  PlayGoldYesListener(GameMessageHandler handler)
  {
    this.outer = handler;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    AnalyticsAgent.onEvent(this.outer.activity, "50", "playgold_yes");
    OfferAppLauncher.launch(this.outer.activity, ScreenOrientation.LANDSCAPE);
  }
  
  final GameMessageHandler outer;
}
