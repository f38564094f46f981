package com.pridatra.offerwall;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2
{
  public ImageView image;
  public TextView title;
  public TextView subtitle;
  public TextView footer;

  ViewHolder2(OfferAdapter2 paramOfferAdapter2)
  {
  }
}
