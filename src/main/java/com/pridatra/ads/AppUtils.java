/*
 * Maps design coordinates to screen pixels with ScreenUtil.xScale and yScale, reads the version
 * name and manifest meta-data through PackageManager, and orders dotted version strings. The scale
 * helpers need ScreenUtil's factors set before use; BitmapHelper.cropBitmap builds its crop box
 * with scaleX and scaleY.
 */
package com.pridatra.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;

//AppUtils 辅助工具类
public final class AppUtils {
	// 缩放类工具
	public static int scaleY(int i){
		// Adds 0.5 before truncation to round: 10 * 1.5 + 0.5 = 15.5, giving 15. Y uses
		// yScale.
		return (int) (i * ScreenUtil.yScale + 0.5f);
	}

	/**
	 * X uses xScale, the scale of the long side, as the screen is landscape.
	 */
	public static int scaleX(int j){
		return (int) (j * ScreenUtil.xScale + 0.5f);
	}

	/**
	 * Each corner is truncated without the 0.5 rounding of scaleX: with xScale 1.5, 11 gives 16
	 * here but 17 from scaleX.
	 */
	public static Rect scaleRect(int x1, int y1, int x2, int y2) {
		int x0 = (int) (x1 * ScreenUtil.xScale);
		int y0 = (int) (y1 * ScreenUtil.yScale);
		int x00 = (int) (x2 * ScreenUtil.xScale);
		int y00 = (int) (y2 * ScreenUtil.yScale);
		return new Rect(x0, y0, x00, y00);
	}

// 	读取META-DATA工具类

	public static String getVersionName(Context paramContext){
	    // Stays empty if the package lookup throws NameNotFoundException.
	    String str = "";
	    try{
	      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 16384);
	     str = localPackageInfo.versionName;
	}
	    catch (PackageManager.NameNotFoundException localNameNotFoundException){
	    }
	    return str;
	}
//版本比较 
public static int compareVersions(String versionone, String versiontwo){  
	// Returns 1, -1 or 0 by comparing dot-separated segments as integers from left to right: "1.2"
	// against "1.10" compares 1 with 1, then 2 with 10, and returns -1.
	int ret = -1;  
	
	if (versionone.equals(versiontwo))  
	{  
	return 0;  
	}  
	
	// Start index of the next unread segment in each string; -1 marks that string as used up.
	int compare1 = 0;  
	int compare2 = 0;
	
	// Runs until both strings are used up, so "1.0.0" against "1" gives 0 and "1.0.1" against "1"
	// gives 1.
	while ((-1 != compare1) || (-1 != compare2)){  
	//已比较完的版本号按0计
	String module1 = "0";  
	if (-1 != compare1){  
		int comma1 = versionone.indexOf(".", compare1);  
		if (-1 == comma1){  
			module1 = versionone.substring(compare1);  
			compare1 = -1;  
		}  
	
		else{  
				module1 = versionone.substring(compare1,comma1);  
				compare1= comma1 + 1;  
				// A trailing dot ends the string, so "2." reads as the single segment 2.
				if (compare1 >= versionone.length()){  
					compare1 = -1;
				}  
			}  
			}  
	String module2 = "0";  
	if (-1 != compare2){  
		int comma2 = versiontwo.indexOf(".", compare2);  
		if (-1 == comma2){  
			module2 = versiontwo.substring(compare2);  
			compare2 = -1;  
		}  
		    else{  
				module2= versiontwo.substring(compare2,comma2);  
				compare2= comma2 + 1;  
				if(compare2 >= versiontwo.length()){  
					compare2= -1;  
				}  
			}  
		}  
	// parseInt throws NumberFormatException for a segment that is not an integer, such as the
	// empty one in "1..2".
	if(Integer.parseInt(module1) > Integer.parseInt(module2)){  
			ret= 1;  
			break;  
		}  
	else if(Integer.parseInt(module1) < Integer.parseInt(module2)){  
		ret = -1;  
		break;  
			}  
	else{  
		ret = 0;  
    }  
	}  
		return ret;  
	}
	public static String getMetaDataString(Context paramContext,String paramString)
	{
		PackageManager localPackageManager = paramContext.getPackageManager();
		ApplicationInfo localApplicationInfo = null;
		try {
			localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), 128);
		}		
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// getString gives null when the entry is stored as an integer, which sends it to getInt
		// and turns 3 into "3"; a missing key also lands there and yields "0".
		String res = localApplicationInfo.metaData.getString(paramString);
		if (res == null) //sometime the value read in is an integer instead of a string							
		{								 
			int i = localApplicationInfo.metaData.getInt(paramString);
			res = "" + i;	   							
		}
		
		return res != null ? res : "";
	}
		
	public static int getMetaDataInt(Context paramContext,String paramString)
	{
		PackageManager localPackageManager=paramContext.getPackageManager();
		ApplicationInfo localApplicationInfo = null;
		try {
			localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(),128);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing key yields 0.
		return localApplicationInfo.metaData.getInt(paramString);
	}	
}
