/*
 * Static wrappers around SharedPreferences files opened in private mode by name. Each put call
 * opens the named file, writes one key through an editor and commits it; getPrefInt reads an int
 * back.
 */
package com.pridatra.ads;

import android.content.Context;
import android.content.SharedPreferences;

//SharedPreferences读写帮助类
//PrefsHelper 
public class PrefsHelper {
	/**
	 * prefsName names the preferences file and index names the entry; a missing entry reads as 0.
	 */
	public static int getPrefInt(Context con, String prefsName, String index)
	{
		SharedPreferences pre = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return pre.getInt(index, 0);
	}
	
	public static void putPrefInt(Context con, String prefsName, String indexName,int value)
	{
		SharedPreferences shareInt_Value = con.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareInt_Value.edit();
		editor.putInt(indexName, value);
		// commit writes synchronously, so the value is stored by the time the method returns.
		editor.commit();
	}
	
	public static void putPrefLong(Context con, String prefsName, String indexName,long value)
	{
		SharedPreferences shareInt_Value = con.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareInt_Value.edit();
		editor.putLong(indexName, value);
		editor.commit();
	}
	
	public static void putPrefBoolean(Context con, String prefsName, String indexName,boolean value)
	{
		SharedPreferences shareInt_Value = con.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareInt_Value.edit();		
		editor.putBoolean(indexName, value);
		editor.commit();
	}
  
}
