/*
 * Singleton that sets up the offer wall object for an activity and shows it on demand. init must
 * run before refresh, since it stores the activity, reads the version name, loads the show_ow flag
 * from the "LCONF" preferences file and attaches an OfferWallListener that reports events against
 * the stored activity.
 */
package com.pridatra.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

public final class OfferWallManager {
	private static final OfferWallManager instance = new OfferWallManager();
	Activity activity;
	public com.pridatra.offerwall.OfferWallManager offerWall = null;
	boolean showOfferWall = false;
	String versionName;
	private OfferWallManager()
	{
	}

	public static OfferWallManager getInstance()
	{
		return instance;
	}
 
	public void init(Activity mainactivity)
	{	
		this.activity = mainactivity;
		
		try {   
			String pkName = this.activity.getPackageName();  
			PackageInfo pi= this.activity.getPackageManager().getPackageInfo(pkName, 0);   
			// versionName stays null if this lookup fails.
			versionName= pi.versionName;
		} catch (Exception e) {  
			e.printStackTrace(); 			  
		}  	
			
	    SharedPreferences paddata =  this.activity.getSharedPreferences("LCONF",Context.MODE_PRIVATE);
	    showOfferWall = paddata.getBoolean("show_ow", false);
		showOfferWall = true; //stored setting is overridden
	    Log.i("getCONF","show_ow="+showOfferWall);

	    offerWall = com.pridatra.offerwall.OfferWallManager.create(this.activity);
		offerWall.setCallback(new OfferWallListener(this));						
	}
		
	public void refresh()
	{
		offerWall.show();
	}	
}
