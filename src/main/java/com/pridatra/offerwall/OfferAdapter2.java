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

public final class OfferAdapter2 extends BaseAdapter
{
  private Context context = null;
  private List offers = null;
  private List bitmaps = null;
  private LayoutInflater inflater = null;
  private AppInfo imageCache = null;

  public OfferAdapter2(Context paramContext, List paramList1, List paramList2)
  {
    this.context = paramContext;
    this.offers = paramList1;
    this.bitmaps = paramList2;
    this.imageCache = new AppInfo(this.context);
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
    ViewHolder2 localViewHolder2;
    if (paramView == null)
    {       
      paramView = this.inflater.inflate(LayoutIds.listItemLayout, null);
     
      localViewHolder2 = new ViewHolder2(this);
      localViewHolder2.image = ((ImageView)paramView.findViewById(ViewIds.image));
      localViewHolder2.title = ((TextView)paramView.findViewById(ViewIds.name));
      localViewHolder2.subtitle = ((TextView)paramView.findViewById(ViewIds.version));
      localViewHolder2.footer = ((TextView)paramView.findViewById(ViewIds.size));
      paramView.setTag(localViewHolder2);
    }
    else
    {
      localViewHolder2 = (ViewHolder2)paramView.getTag();
    }
    if (!this.imageCache.isInstalled(((OfferItem)this.offers.get(paramInt)).getPackageName()))
      localViewHolder2.image.setImageBitmap(ImageUtils.toGrayscale((Bitmap)this.bitmaps.get(paramInt)));
    else
      localViewHolder2.image.setImageBitmap((Bitmap)this.bitmaps.get(paramInt));
    localViewHolder2.title.setText(((OfferItem)this.offers.get(paramInt)).getTitle());
    localViewHolder2.subtitle.setText(((OfferItem)this.offers.get(paramInt)).getSubtitle());
    localViewHolder2.footer.setText(((OfferItem)this.offers.get(paramInt)).getFooter());
    return paramView;
  }
}
