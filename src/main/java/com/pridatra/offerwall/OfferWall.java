package com.pridatra.offerwall;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.Toast;

import com.pridatra.ads.AppUtils;
import com.pridatra.ads.PrefsHelper;
import com.pridatra.offerwall.app.AppInfo;
import com.pridatra.offerwall.model.OfferItem;
import com.pridatra.offerwall.util.ScreenMetrics;
import com.pridatra.offerwall.util.ConfigUtils;
import com.pridatra.offerwall.view.OfferWallPanel;
import com.pridatra.offerwall.view.OfferWallView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the offer list, a bitmaps list with one entry per offer at the same index, and imageNames
 * from offer id to local image file name.
 */
public final class OfferWall
  implements Serializable
{
  public Activity activity = null;
  AppInfo appInfo = null;
  public List offers = null;
  List bitmaps = null;
  MessageHandler handler = new MessageHandler(this);
  public OfferWallView loader = null;
  public OfferWallPanel panel = null;
  ListView listView = null;
  public HorizontalScrollView scrollView = null;
  public View contentView = null;
  OfferListAdapter adapter = null;
  private OfferTileAdapter tileAdapter = null;
  public OfferCallback statusListener = null;
  private Configuration configuration = null;

  public OfferWallCallback callback = null;

  private AutoStartGameReceiver packageReceiver = null;

  public Map imageNames = new HashMap();

  public OfferWall(Activity paramActivity)
  {
    this.activity = paramActivity;
    this.appInfo = new AppInfo(paramActivity);
  }

  /**
   * Starts one download thread per offer whose image is neither a packaged asset nor already in
   * the files directory; failures are only logged.
   */
  private void downloadMissingImages()
  {
    for (int i = 0; i < this.offers.size(); i++)
    {
      InputStream localInputStream = getClass().getResourceAsStream("/assets/" + (String)this.imageNames.get(((OfferItem)this.offers.get(i)).getId()));
      if (localInputStream == null)
      {
        try
        {
          if (!ConfigUtils.fileExists(this.activity.getFilesDir(), (String)this.imageNames.get(Integer.valueOf(((OfferItem)this.offers.get(i)).getId()))))
          {
            System.out.println("下载图片。。。");
            new Thread(new FileDownloader(this,((OfferItem)this.offers.get(i)).getImageUrl())).start();
          }
        }
        catch (Exception localException)
        {
          Log.i("OfferWall", "图片下载失败");
          localException.printStackTrace();
        }
      }
    }
  }

  /**
   * In landscape, scales are relative to 800x480: a 1280x720 screen gives scaleX 1.6 and scaleY
   * 1.5. Portrait uses the design size; any other orientation leaves the scales as they were.
   */
  public final void updateScreenMetrics()
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();//获取屏幕显示的属性
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics); //返回显示的宽高
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    ScreenMetrics.screenWidth = i;
    ScreenMetrics.screenHeight = j;
    System.out.println(i);
    System.out.println(j);
    this.configuration = this.activity.getResources().getConfiguration();//获取系统的默认设置
    ScreenMetrics.orientation = this.configuration.orientation;//当前屏幕的方向
    if (ScreenMetrics.orientation == 2)//如果是横向
    {
      ScreenMetrics.scaleX = (i / 800.0F);
      ScreenMetrics.scaleY = (j / 480.0F);
    }
    else if (ScreenMetrics.orientation == 1)
    {
      ScreenMetrics.scaleX = ((float) i / ScreenMetrics.designWidth);
      ScreenMetrics.scaleY = ((float) j / ScreenMetrics.designHeight);
    }
    ScreenMetrics.density = localDisplayMetrics.density;
  }

  public final void setListener(OfferCallback paramOfferCallback)
  {
    this.statusListener = paramOfferCallback;
  }

  /**
   * Needs setupList or rebindList to have created the adapter first.
   */
  public final void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }

  /**
   * Needs offers and bitmaps loaded, as the adapter and click listener take those lists.
   */
  public final void setupList()
  {
    this.activity.setContentView(LayoutIds.offerWallLayout);
  
    this.listView = ((ListView)this.activity.findViewById(ViewIds.listView));
    this.contentView = this.listView.getRootView();

    this.adapter = new OfferListAdapter(this.activity, this.offers, this.bitmaps);
    this.listView.setAdapter(this.adapter);

    this.listView.setOnItemClickListener(new DialogOfferClickListener(this, this.offers));
    
  }

  public final void checkConfigUpdate()
  {
    long l1 = System.currentTimeMillis();//毫秒
    long l2 = this.activity.getSharedPreferences("configUpdate", 0).getLong("UpdateTime", 0L);//上一次更新时间 
    String localString = this.activity.getSharedPreferences("configUpdate", 0).getString("UpdateVersion", "");//上一次更新版本
    System.out.println("lastUpdateVersion" + localString);
    if (!localString.equals(AppUtils.getVersionName(this.activity)))//如果版本变化了
    {
      PrefsHelper.putPrefLong(this.activity, "configUpdate", "UpdateTime", 0L);
      ConfigUtils.savePreference(this.activity, "configUpdate", "UpdateVersion", AppUtils.getVersionName(this.activity));
    }
    // 86400000 ms is 24 hours; a stored time of 0 means no recorded update. l2 was read before the
    // reset above, so the reset takes effect on the next call.
    if ((l2 == 0L) || (l1 - l2 > 86400000L))//大于1天
    {
     
      int i = AppUtils.getMetaDataInt(this.activity, "PANDAID");
      String server = System.getProperty("offerwall.server", "http://config.example");
      // With offerwall.server set, primary and backup both use its value.
      String backup = System.getProperty("offerwall.server", "http://203.0.113.157");
      new Thread(new FileDownloader(this, server + "/cgi-bin/owg?id=" + i,
          backup + "/cgi-bin/owg?id=" + i)).start();

      System.out.println("更新config.xml文件。。。");
    }
  }

  /**
   * Rebuilds bitmaps in offer order. Sources in turn: downloaded file, packaged asset of the same
   * name, then local.png. Decoding in finally adds an entry for every offer, possibly null, so
   * indices stay aligned.
   */
  public final void loadLocalImages()
  {
    InputStream localInputStream = null;
    this.activity.getAssets();
    this.bitmaps = new ArrayList();
    for (int i = 0; i < this.offers.size(); i++)
      try
      {
        FileInputStream localFileInputStream = this.activity.openFileInput(ConfigUtils.toFileName(((OfferItem)this.offers.get(i)).getImageUrl()));
        localInputStream = localFileInputStream;
      }
      catch (Exception localException)
      {
        Log.i("OfferWall", "本地图片找不到,加载默认打包的图片");
        localInputStream = getClass().getResourceAsStream("/assets/" + ConfigUtils.toFileName(((OfferItem)this.offers.get(i)).getImageUrl()));
        if (localInputStream == null)
        {
          Log.i("OfferWall", "本地图片找不到,加载统一的默认图片");
          localInputStream = getClass().getResourceAsStream("/assets/local.png");
        }
      }
      finally
      {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inPreferredConfig = Bitmap.Config.RGB_565;//Android解析图片默认的格式是ARGB_8888 ，在内存中占用的空间比较多。因此赋值个默认值，减少空间，提高效率。
        Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream, null, localOptions);
        this.bitmaps.add(localBitmap);
        if (localInputStream != null)
          try
          {
            localInputStream.close();
          }
          catch (IOException localIOException1)
          {
            localIOException1.printStackTrace();
          }
      }
    downloadMissingImages();
  }

  /**
   * Reads the downloaded owg if any name ends in owg, else the packaged config.xml; a parse
   * failure falls back to the packaged file. Then drops priority-0 offers, orders the rest and
   * maps their image names.
   */
  public final void loadConfig()
  {
    InputStream localInputStream = null;
    String[] arrayOfString = this.activity.getFilesDir().list(new ConfigFileFilter(this));//config.xml文件
    try
    {
      InputStream localFileInputStream;
      if (arrayOfString.length <= 0)//如果本地没有config.xml文件
      {
        this.activity.getAssets();//打包的asset文件
        localFileInputStream = getClass().getResourceAsStream("/assets/config.xml");//读取config.xml
      }
      else
      {
        localFileInputStream = this.activity.openFileInput("owg");
      }
      localInputStream = localFileInputStream;
    }
    catch (Exception localException1)
    {
      Log.i("OfferWall", "本地没有config.xml文件！");
      Toast.makeText(this.activity, "配置文件不存在!请先打开网络，重新开始游戏", 0).show();
      localException1.printStackTrace();
    }
    try
    {
      this.offers = ConfigUtils.parseOffers(localInputStream);
    }
    catch (Exception localException2)
    {
      Log.i("OfferWall", "config.xml解析出错！");
      localException2.printStackTrace();
      this.activity.getAssets();
      InputStream localInputStream2 = getClass().getResourceAsStream("/assets/config.xml");

      try
      {
        this.offers = ConfigUtils.parseOffers(localInputStream2);
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }
    }

    // i-- re-examines the element that shifted into slot i after a removal.
    for (int i = 0; i < this.offers.size(); i++)
    {
    
      if (Integer.parseInt(((OfferItem)this.offers.get(i)).getPriority()) == 0)
      {
        this.offers.remove(i);
        i--;
      }
       
    }
    sortOffers();

    for (int j = 0; j < this.offers.size(); j++)
    {
      this.imageNames.put(((OfferItem)this.offers.get(j)).getId(), ConfigUtils.toFileName(((OfferItem)this.offers.get(j)).getImageUrl()));
    }
  }

   /**
    * Builds a weighted random order by repeatedly drawing from the remaining offers. Weight
    * indices match offer indices only if every priority is positive, so callers drop priority 0
    * first. Example: weights [3,1], total 4; drawing index 0 leaves [1] with total 1.
    */
   public final void sortOffers()
  {
    List weights = new ArrayList();
    int i = 0;
    for (int j = 0; j < this.offers.size(); j++)
    {
      int k = Integer.parseInt(((OfferItem)this.offers.get(j)).getPriority());
      if (k > 0)
      {
        i += k;
        weights.add(Integer.valueOf(k));
      }
    }
    List sortedOffers = new ArrayList();
    while (!weights.isEmpty())
    {
      // The total is reduced below by each removed weight, so it always equals the sum of the
      // remaining weights.
      int m = ConfigUtils.pickWeightedIndex(weights,i);
      sortedOffers.add(this.offers.get(m));
      this.offers.remove(m);
      int n = ((Integer)weights.get(m)).intValue();
      weights.remove(m);
      i -= n;
    }
    this.offers = sortedOffers;
  }

  public final void registerPackageReceiver()
  {
    // Must be paired with unregisterPackageReceiver on the same instance.
    this.packageReceiver = new AutoStartGameReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
    // PACKAGE_ADDED carries a package: data URI, so without this scheme the filter matches
    // nothing.
    localIntentFilter.addDataScheme("package");
    this.activity.registerReceiver(this.packageReceiver, localIntentFilter);
  }

  public final void unregisterPackageReceiver()
  {
    this.activity.unregisterReceiver(this.packageReceiver);
  }

  /**
   * Deletes every .apk in the app's files directory.
   */
  public final void deleteApks()
  {
    File localFile1 = this.activity.getFilesDir();
    String[] arrayOfString = localFile1.list(new ApkFileFilter(this));
    for (int i = 0; i < arrayOfString.length; i++)
    {
      String str = localFile1 + "/" + arrayOfString[i];
      File localFile2 = new File(str);
      if (localFile2.exists())
        localFile2.delete();
    }
  }

  /**
   * A new adapter is needed because sortOffers and loadLocalImages replace offers and bitmaps with
   * new lists, which the old adapter would not see.
   */
  public final void rebindList()
  {
   
    this.adapter = new OfferListAdapter(this.activity, this.offers, this.bitmaps);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new DialogOfferClickListener(this, this.offers));
  }
}
