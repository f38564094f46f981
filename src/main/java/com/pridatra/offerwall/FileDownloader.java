package com.pridatra.offerwall;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

/**
 * Downloads one wall file and sends its name to the wall's handler under "imageName".
 */
final class FileDownloader
  implements Runnable
{
  final OfferWall offerWall;
  private String url = null;
  private String backupUrl = null;
  private String fileName = null;

  /**
   * Without a backup URL, a failed download sends no message.
   */
  public FileDownloader(OfferWall paramOfferWall, String paramString)
  {
    this.offerWall = paramOfferWall;
    this.url = paramString;
  }

  public FileDownloader(OfferWall paramOfferWall, String paramString1, String paramString2)
  {
    this.offerWall = paramOfferWall;
    this.url = paramString1;
    this.backupUrl = paramString2;
  }

  /**
   * If both URLs fail, only a log line is written and no message is sent.
   */
  public final void run()
  {
    try
    {
      this.fileName = this.offerWall.appInfo.downloadFile(this.url);
      Message localMessage = this.offerWall.handler.obtainMessage();
      Bundle localBundle = new Bundle();
      localBundle.putString("imageName", this.fileName);
      // throws on a null file name, which falls through to the backup URL
      this.fileName.equals("owg");
      localMessage.setData(localBundle);
      this.offerWall.handler.sendMessage(localMessage);
    }
    catch (Exception localException2)
    {
      try
      {
        // The backup URL is tried only after the first URL has failed.
        if (this.backupUrl != null)
        {
          this.fileName = this.offerWall.appInfo.downloadFile(this.backupUrl);
          Message localMessage2 = this.offerWall.handler.obtainMessage();
          Bundle localBundle2 = new Bundle();
          localBundle2.putString("imageName", this.fileName);
          localMessage2.setData(localBundle2);
          this.offerWall.handler.sendMessage(localMessage2);
        }
      }
      catch (Exception localException3)
      {
        Log.i("OfferWall", "文件下载失败！");
        localException3.printStackTrace();
        if (this.offerWall.statusListener != null)
        {
          OfferCallback localOfferCallback = this.offerWall.statusListener;
        }
       
      }
     
    }
  }
}
