/*
 * Decodes a bitmap from the app's assets, either as a plain file or, with packed true as it
 * starts, out of the pack file for the path's directory. Packs are cached in a map keyed by
 * directory for the life of the singleton, so one PackedResourceFile is built per directory and
 * later images from it only need their bytes read. Any exception is logged and gives a null
 * bitmap.
 */
package com.pridatra.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

//1.根据位图的路径字符串解析出key和file，用key作为面值对索引Map的键值，获得PDResFile。
//2.根据key判断是否已经从索引找到PDResFile，如果没有按照规则生成路径并生成PDResFile，再添加Map
//3.从PDResFile中获得byte数据，变成Bitmap
public final class PackedBitmapLoader {
	private static final PackedBitmapLoader instance = new PackedBitmapLoader();
	Map packs = new HashMap();
	boolean packed = true ;//是否打包
	private PackedBitmapLoader()
	{
	}

	public static PackedBitmapLoader getInstance()
	{
	    return instance;
	}
  
	public Bitmap loadBitmap(Context context, String path)
	{
		Bitmap bitmap = null;
	    try
	    {
		    BitmapFactory.Options localOptions = new BitmapFactory.Options();
		    // These options reach only the plain asset decode; the packed branch decodes with
		    // default options.
		    localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            localOptions.inPurgeable = true;
            localOptions.inInputShareable = true;
		    if(packed==false)
		    {
		      InputStream is = context.getResources().getAssets().open(path);		     		      
		      bitmap = BitmapFactory.decodeStream(is, null, localOptions);
		      is.close();
		    }	    
		    else
		    {   
		      // For "ui/menu/bg.png" the key is "ui/menu" and the entry "bg.png", read from
		      // "ui/menu/pdit.dat"; "bg.png" alone uses key "DEFAULT" and "pdit.dat" at the assets
		      // root.
		      int index = path.lastIndexOf('/');
		   	  String key = null;
		   	  String file = null;
		   	  if(index!=-1)	//多级目录
		   	  { 
			      key = path.substring(0,index);
			      file = path.substring(index+1);
		   	  }
		   	  else
		   	  {
		   		  key = "DEFAULT";
		   		  file = path;
		   	  }
		   	  Logger.logInfo("getImageFromAssetFile","key="+key+",name="+file);  
		      PackedResourceFile pack = (PackedResourceFile)this.packs.get(key);
		      if(pack==null)
		      {
		    	  String pdfilename = "pdit.dat";
		    	  if(key!="DEFAULT")
		    	  {
		    		  pdfilename = key + "/"  + pdfilename ;
		    	  }
		    	  pack = new PackedResourceFile(context,pdfilename);
		    	  Logger.logInfo("getImageFromAssetFile","new PDResFile");
		          this.packs.put(key, pack);
		      }
		          
		      byte[] filebytes = pack.getFileBytes(file);	    	    
		      // Any exception here, including one from a null byte array, ends in the catch below
		      // and a null result.
		      bitmap = BitmapFactory.decodeByteArray(filebytes, 0, filebytes.length);
		    }
	    }
	    catch(Exception e)
	    {
	      Logger.logError("getImageFromAssetFile",path + " is null,e="+e.toString());
	    }
	    return bitmap;
  }
  	
}
