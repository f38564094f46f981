package com.pridatra.offerwall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.pridatra.ads.AppUtils;
import com.pridatra.ads.PrefsHelper;
import com.pridatra.offerwall.model.OfferItem;
import com.pridatra.offerwall.util.ConfigUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Handles download-finished messages: key imageName names the file saved in the app's files
 * directory, and the name owg marks the offer config.
 */
final class MessageHandler extends Handler
{
  final OfferWall offerWall;
  private boolean retried = false;

  MessageHandler(OfferWall paramOfferWall)
  {
    this.offerWall = paramOfferWall;
  }

  public final void handleMessage(Message paramMessage)
  {
    FileInputStream localFileInputStream = null;
    String str = paramMessage.getData().getString("imageName");

    int j;
    if (!str.equals("owg"))//下载的不是config文件
    {
      Bitmap localBitmap;
      try
      {
        FileInputStream localFileInputStream2 = this.offerWall.activity.openFileInput(str);//打开下载到本地的fileName
        localFileInputStream = localFileInputStream2;
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        localBitmap = BitmapFactory.decodeStream(localFileInputStream, null, localOptions);

        // Every offer mapped to this file name gets the bitmap, so offers sharing one image all
        // update; the loop exits by returning.
        for (j = 0;; j++)
        {
          if (j >= this.offerWall.offers.size())
            return;
          if (((String)this.offerWall.imageNames.get(((OfferItem)this.offerWall.offers.get(j)).getId())).equals(str))//找到和文件名匹配的项
          {
            // Index j in bitmaps must match index j in offers, which holds only while bitmaps was
            // built from the current offers list.
            this.offerWall.bitmaps.set(j, localBitmap);
            this.offerWall.refresh();
          }
        }
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localFileNotFoundException.printStackTrace();
      }
    }
    else//下载的是config文件
    {
      // Only the first name ending in owg is checked, and it must be exactly owg.
      if (this.offerWall.activity.getFilesDir().list(new ConfigFileFilter(this.offerWall))[0].equals("owg"))
      {
       
        try
        {
          localFileInputStream = this.offerWall.activity.openFileInput("owg");
          this.offerWall.offers = ConfigUtils.parseOffers(localFileInputStream);
          int i = 0;
          // After a removal, i-- and i++ cancel out so the element shifted into slot i is checked
          // too. A non-numeric priority throws and lands in the retry path below.
          while (i < this.offerWall.offers.size())
          {
            if (Integer.parseInt(((OfferItem)this.offerWall.offers.get(i)).getPriority()) == 0)
            {
              this.offerWall.offers.remove(i);
              i--;
            }
            
            
            i++;
          }
          // Order matters: sort first so imageNames and the rebuilt bitmaps follow the final offer
          // order.
          this.offerWall.sortOffers();
          for (j = 0; j< this.offerWall.offers.size(); j++)
          {
            this.offerWall.imageNames.put(((OfferItem)this.offerWall.offers.get(j)).getId(), ConfigUtils.toFileName(((OfferItem)this.offerWall.offers.get(j)).getImageUrl()));
          }
          this.offerWall.loadLocalImages();
          this.offerWall.rebindList();
          // Cleared on success so a later bad config gets one more retry.
          this.retried = false;
          if (this.offerWall.statusListener != null)
          {
            OfferCallback localOfferCallback = this.offerWall.statusListener;
          }
          
        }
        catch (Exception localException)
        {
          
          
          localException.printStackTrace();
          String backup = System.getProperty("offerwall.server", "http://203.0.113.157");
          // a bad owg is fetched again from the backup once, not again and again
          if (!this.retried)
            new Thread(new FileDownloader(this.offerWall,backup + "/cgi-bin/owg")).start();
          this.retried = true;
        }
        // Stamped even after a failed parse, so checkConfigUpdate waits another day before
        // fetching again.
        PrefsHelper.putPrefLong(this.offerWall.activity, "configUpdate", "UpdateTime", System.currentTimeMillis());
        ConfigUtils.savePreference(this.offerWall.activity, "configUpdate", "UpdateVersion", AppUtils.getVersionName(this.offerWall.activity));
      }
    }
  }
}
