package com.pridatra.ads;

import com.pridatra.offerwall.OfferCallback;
import com.analytics.agent.AnalyticsAgent;

/**
 * Every event is reported as "100" with its type; types 1, 2 and 5 also report paramInt2 under
 * their own event id.
 */
final class OfferWallListener implements OfferCallback {
  final OfferWallManager owner;

  OfferWallListener(OfferWallManager paramOfferWall)
  {
    this.owner = paramOfferWall;
  }

  @Override
  public final void onEvent(int paramInt1, int paramInt2)
  {

    AnalyticsAgent.onEvent(this.owner.activity, "100", paramInt1+"");
    switch (paramInt1) {
    // Type 0 and unknown types get only the generic "100" report.
    case 0:
    default:   
        break;
	case 1:
		AnalyticsAgent.onEvent(this.owner.activity, "104", paramInt2+"");	
		break;
	case 2:
		AnalyticsAgent.onEvent(this.owner.activity, "105", paramInt2+"");   
		break;
	case 5:
	    AnalyticsAgent.onEvent(this.owner.activity, "106", paramInt2+"");   
		break;
    }
	
  }
}
