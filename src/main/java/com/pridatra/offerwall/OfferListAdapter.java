package com.pridatra.offerwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.offerwall.app.AppInfo;
import com.pridatra.offerwall.model.OfferItem;
import com.pridatra.offerwall.util.ImageUtils;

import java.util.List;

/**
 * Lists offers with their icons; bitmaps.get(i) must be the icon of offers.get(i).
 */
public final class OfferListAdapter extends BaseAdapter
{
  private Context context = null;
  private List offers = null;
  private List bitmaps = null;
  private LayoutInflater inflater = null;
  private AppInfo appInfo = null;

  public OfferListAdapter(Context paramContext, List offers, List bitmaps)
  {
    this.context = paramContext;
    this.offers = offers;
    this.bitmaps = bitmaps;
    this.appInfo = new AppInfo(this.context);
    this.inflater = LayoutInflater.from(paramContext);
  }

  public final int getCount()
  {
    return this.offers.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.offers.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ListItemViewHolder holder;
    // A row is inflated only when there is none to reuse; a reused row brings its holder in its
    // tag.
    if (paramView == null)
    {       
      paramView = this.inflater.inflate(LayoutIds.listItemLayout, null);
     
      holder = new ListItemViewHolder(this);
      holder.image = ((ImageView)paramView.findViewById(ViewIds.image));
      holder.title = ((TextView)paramView.findViewById(ViewIds.name));
      holder.subtitle = ((TextView)paramView.findViewById(ViewIds.version));
      holder.footer = ((TextView)paramView.findViewById(ViewIds.size));
      paramView.setTag(holder);
    }
    else
    {
      holder = (ListItemViewHolder)paramView.getTag();
    }
    // Install state is checked on every bind, so an icon turns from gray to color once its app is
    // installed.
    if (!this.appInfo.isInstalled(((OfferItem)this.offers.get(paramInt)).getPackageName()))
      holder.image.setImageBitmap(ImageUtils.toGrayscale((Bitmap)this.bitmaps.get(paramInt)));
    else
      holder.image.setImageBitmap((Bitmap)this.bitmaps.get(paramInt));
    holder.title.setText(((OfferItem)this.offers.get(paramInt)).getTitle());
    holder.subtitle.setText(((OfferItem)this.offers.get(paramInt)).getSubtitle());
    holder.footer.setText(((OfferItem)this.offers.get(paramInt)).getFooter());
    return paramView;
  }
}
