package com.pridatra.offerwall;

import android.app.Activity;
import android.content.Intent;

public final class OfferWallManager
{
  public static OfferWall instance = null;
  private Activity activity = null;

  /**
   * Each create replaces the static instance with a new OfferWall, so setCallback must be called
   * after create.
   */
  private OfferWallManager(Activity paramActivity)
  {
    this.activity = paramActivity;
    instance = new OfferWall(paramActivity);
  }

  public static OfferWallManager create(Activity paramActivity)
  {
    return new OfferWallManager(paramActivity);
  }

  public static void setCallback(OfferCallback paramOfferCallback)
  {
    instance.setListener(paramOfferCallback);
  }

  /**
   * Opens OfferWallActivity and returns this for chaining.
   */
  public final OfferWallManager show()
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, OfferWallActivity.class);
    this.activity.startActivity(localIntent);
    return this;
  }
}
