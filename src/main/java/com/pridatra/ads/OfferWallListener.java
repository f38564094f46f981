package com.pridatra.ads;

import com.pridatra.offerwall.OfferCallback;
import com.analytics.agent.AnalyticsAgent;

/**
 * Every event is reported as "100" with its type; types 1, 2 and 5 also report param under
 * their own event id.
 */
final class OfferWallListener implements OfferCallback {
  final OfferWallManager owner;

  OfferWallListener(OfferWallManager manager)
  {
    this.owner = manager;
  }

  @Override
  public final void onEvent(int type, int param)
  {

    AnalyticsAgent.onEvent(this.owner.activity, "100", type+"");
    switch (type) {
    // Type 0 and unknown types get only the generic "100" report.
    case 0:
    default:   
        break;
	case 1:
		AnalyticsAgent.onEvent(this.owner.activity, "104", param+"");	
		break;
	case 2:
		AnalyticsAgent.onEvent(this.owner.activity, "105", param+"");   
		break;
	case 5:
	    AnalyticsAgent.onEvent(this.owner.activity, "106", param+"");   
		break;
    }
	
  }
}
