package com.pridatra.offerwall;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a list row's views, found once per row and kept in the row's tag.
 */
final class ListItemViewHolder
{
  public ImageView image;
  public TextView title;
  public TextView subtitle;
  public TextView footer;

  ListItemViewHolder(OfferListAdapter adapter)
  {
  }
}
