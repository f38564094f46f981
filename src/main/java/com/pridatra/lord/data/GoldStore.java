/*
 * Keeps one gold value per role slot in an SQLite table, falling back to saved preferences the
 * first time a slot is seeded. getGold, addGold and setGold each check the slot index, open the
 * database through openDatabase, run their statement and then close it. A read that fails or finds
 * no row builds the table, seeds the missing rows and retries once.
 */
package com.pridatra.lord.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Singleton that stores per-slot gold in lord.db. Every public call opens the database and then
 * closes it again, one thread at a time (the game's threads share it), so setContext must come first.
 */
public final class GoldStore
{
	private static final GoldStore INSTANCE = new GoldStore();
	
	private Context context = null;
	private SQLiteDatabase database = null;

	private GoldStore()
	{
	}

	public final static GoldStore getInstance()
	{
		return INSTANCE;
	}

	private SQLiteDatabase openDatabase()
	{
		// Returns null until setContext has supplied a context; callers turn that into -1 or
		// false.
		if (context == null)
		{
			return null;
		}
		
		if (database == null)
		{
			database = context.openOrCreateDatabase("lord.db", Context.MODE_PRIVATE, null);
		}
		
		return database;
	}

	private void closeDatabase()
	{
		if (database != null)
		{
			database.close();
			database = null;
		}
	}
	
	private boolean createTableIfMissing()
	{
		int i = 0;
		
		try 
		{
			String sql = "create table if not exists "
				+"idata"
				+"(posindex INTEGER PRIMARY KEY, gold INTEGER)";
			database.execSQL(sql);
		} 
		catch (SQLException e)
		{
			return false;
		}
			
		// Seeds one row for each role slot that lacks one, taking the value from the GameSave
		// preferences key player_gold_<slot> or, failing that, the role's defaultGold. Existing
		// rows are left as they are.
		for (i = 0; i < GameConfig.roles.length; i++)
		{
			String sql = "select gold from idata where posindex = " + i + " limit 1";
			Cursor cursor = database.rawQuery(sql, null);
			
			cursor.moveToFirst();
			if(cursor.isAfterLast())
			{
				int gold = context.getSharedPreferences(
						"GameSave", 
						Context.MODE_PRIVATE).getInt(
							"player_gold_" + i, 
							GameConfig.roles[i].defaultGold);
				
				sql = "replace into idata"
					+"(posindex, gold) "
					+"values("+ i + ", " + gold + ")";
				try
				{
					 database.execSQL(sql);
				}
				catch (SQLException e)
				{
					// Returns at the first failed insert, so later slots stay unseeded.
					cursor.close();
					return false;
				}
			}
			
			cursor.close();
		}

		return true;
	}

	public final synchronized int getGold(int posindex)
	{
		if (posindex < 0
		||	posindex > GameConfig.roles.length -1)
		{
			return -1;
		}
		
		SQLiteDatabase db = openDatabase();
		if (db == null)
		{
			return -1;
		}

		int gold = -1;
		String sql = "select gold from idata"
			+ " where posindex = "+posindex+" limit 1";
		
		Cursor cursor = null;
		
		boolean sqlError = false;
		try
		{
		 cursor = db.rawQuery(sql, null);
		}
		catch (Exception e)
		{
			sqlError = true;
		}

		if (sqlError == false)
		{
			cursor.moveToFirst();
			if(cursor.isAfterLast()==false)
			{
			    gold = cursor.getInt(cursor.getColumnIndex("gold"));
			}
			else
			{
				sqlError = true;
			}
		}
		// Reached when the query threw or found no row. createTableIfMissing works on the database
		// field that openDatabase just set, then the same query runs once more, and gold stays -1
		// if it still finds nothing.
		if (sqlError == true)
		{
			this.createTableIfMissing();
			
			String retrySql = "select gold from idata"
			+ " where posindex = "+posindex+" limit 1";
			Cursor retryCursor = db.rawQuery(retrySql, null);

			retryCursor.moveToFirst();
			if(retryCursor.isAfterLast())
			{
			}
			else 
			{
			    gold = retryCursor.getInt(retryCursor.getColumnIndex("gold"));
			}
			retryCursor.close();
			
		}
		
		if (cursor != null)
		{
			cursor.close();
		}
		this.closeDatabase();
		
		return gold;
	}

	public final synchronized void setContext(Context context)
	{
		this.closeDatabase();
		
		this.context = context;
	}

	public final synchronized boolean addGold(int posindex, int goldAdd)
	{
		// A zero change returns true before the slot is checked, so an invalid slot with zero
		// succeeds.
		if (goldAdd == 0)
		{
			return true;
		}
		
		if (posindex < 0 
		||	posindex > GameConfig.roles.length - 1)
		{
			return false;
		}
		
		SQLiteDatabase db = openDatabase();
		if (db == null)
		{
			return false;
		}

		boolean ok = true;
		
		// The parentheses keep negative amounts valid SQL: goldAdd -5 gives gold = gold + (-5). ok
		// only records whether execSQL threw, so an update matching no row still returns true.
		String sql = "update idata set gold = gold + ("+goldAdd+") where posindex = "+posindex;
		try
		{
			db.execSQL(sql);
		}
		catch (SQLException e)
		{
			ok = false;
		}
		
		this.closeDatabase();
		
		return ok;
	}

	public final synchronized boolean setGold(int posindex, int gold)
	{
		if (gold < 0
		||	posindex < 0 
		||	posindex > GameConfig.roles.length - 1)
		{
			return false;
		}
		
		SQLiteDatabase db = openDatabase();
		if (db == null)
		{
			return false;
		}

		boolean ok = false;
		
		String sql = "update idata"
		+" set gold = "+gold 
		+" where posindex = "+posindex;
		try
		{
			db.execSQL(sql);
			ok = true;
		}
		catch (SQLException e)
		{
		}
		
		this.closeDatabase();
		
		return ok;
	}

}
