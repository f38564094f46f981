/*
 * Static game settings and lookup tables: timer lengths and gold limits used by the service
 * threads, the room tier and role tables, and helpers that map a slot index or score to a currency
 * name, title, range label or base bet. All fields are public, static and mutable.
 */
package com.pridatra.lord.data;

/*游戏初始设置等信息*/

public final class GameConfig
{
	public static String LOG_TAG = "PandaLord";
	
	public static boolean debugMode = false;
	
	public static String EXTRA_MODE_INDEX = "modeIndex";

	public static String EXTRA_SETTING_INDEX = "settingIndex";
 
	/**
	 * LordThread gives gift gold only while the player's gold is below this cap.
	 */
	public static int maxGold = 100;
	
	public static int giftGold = 1;

	/**
	 * Length of the gift countdown in ticks; LordService starts from it and LordThread resets to
	 * it after each gift.
	 */
	public static int giftSeconds = 60;

	public static int playerTurnSeconds = 30;
	
	public static int aiTurnSeconds = 10;

	public static int minPlayGold = 6;

	
	public static String BROADCAST_ACTION = "com.pridatra.lord.broadcast";

	public static RoomTier[] roomTiers = new RoomTier[] 
	{
		new RoomTier("500金币", 50, 1),
		new RoomTier("二倍普通区", 500, 0),			//二倍普通区
		new RoomTier("疯狂区", 50, 1),				//疯狂区
		new RoomTier("二倍疯狂区", 100, 1),			//二倍疯狂区
		new RoomTier("去广告", 168, 1)
	};

	/**
	 * Indexed by slot. Its length bounds posindex in GoldStore, and the last argument is the
	 * defaultGold that GoldStore seeds a missing row with.
	 */
	public static ModeInfo[] roles = new ModeInfo[] 
	{
		new ModeInfo("role1_l.png", "role1_r.png", "玩家", 50),
		new ModeInfo("role2_l.png", "role2_r.png", "李小花", 100),
		new ModeInfo("role3_l.png", "role3_r.png", "王二毛", 500),
		new ModeInfo("role4_l.png", "role4_r.png", "马大哈", 1000),
		new ModeInfo("role5_l.png", "role5_r.png", "吴小帅", 5000),
		new ModeInfo("role6_l.png", "role6_r.png", "齐恬恬", 10000)
	};
	
	public static String getCurrencyName(int slotIndex)
	{
		// Slot 0 gets the first name; every other index, negative ones included, gets the second.
		if (slotIndex == 0) 
		{
			return "金币";
		}
		
		return "熊猫币";
	}

	public static String getTitleByScore(int score)
	{
		String title;

		// Each branch is an exclusive upper bound checked in order, so the first bound above the
		// score wins: score 100 fails below 80 and matches below 140. Negative scores take the
		// first branch.
		if (score < 10)
		{
			title = "包身工";
		}
		else if (score < 25)
		{
			title = "短工";
		}
		else if (score < 40)
		{
			title = "长工";
		}
		else if (score < 80)
		{
			title = "佃户";
		}
		else if (score < 140)
		{
			title = "贫农";
		}
		else if (score < 230)
		{
			title = "渔夫";
		}
		else if (score < 365)
		{
			title = "猎人";
		}
		else if (score < 500)
		{
			title = "中农";
		}
		else if (score < 700)
		{
			title = "富农";
		}
		else if (score < 1000)
		{
			title = "掌柜";
		}
		else if (score < 1500)
		{
			title = "商人";
		}
		else if (score < 2200)
		{
			title = "衙役";
		}
		else if (score < 3000)
		{
			title = "小财主";
		}
		else if (score < 4000)
		{
			title = "大财主";
		}
		else if (score < 5500)
		{
			title = "小地主";
		}
		else if (score < 7700)
		{
			title = "大地主";
		}
		else if (score < 10000)
		{
			title = "知县";
		}
		else if (score < 14000)
		{
			title = "通判";
		}
		else if (score < 20000)
		{
			title = "知府";
		}
		else if (score < 30000)
		{
			title = "总督";
		}
		else if (score < 45000)
		{
			title = "巡抚";
		}
		else if (score < 70000)
		{
			title = "丞相";
		}
		else if (score < 150000)
		{
			title = "帝王";
		}
		else if (score < 900000)
		{
			title = "皇上皇";
		}
		else
		{
			title = "超级赛亚人";
		}

		return title;
	}
	
	public static String getScoreRangeLabel(int score)
	{
		String label;

		// Labels have the form ordinal_range. A negative score is not 0 and is below 5, so it gets
		// the 1_1~4 label.
		if (score == 0)
		{
			label = "0_0";
		}
		else if (score < 5)
		{
			label = "1_1~4";
		}
		else if (score < 10)
		{
			label = "2_5~9";
		}
		else if (score < 20)
		{
			label = "3_10~19";
		}
		else if (score < 50)
		{
			label = "4_20~49";
		}
		else if (score < 100)
		{
			label = "5_50~99";
		}
		else if (score < 200)
		{
			label = "6_100~199";
		}
		else if (score < 500)
		{
			label = "7_200~499";
		}
		else if (score < 1000)
		{
			label = "8_500~999";
		}
		else if (score < 2000)
		{
			label = "9_1000~1999";
		}
		else if (score < 5000)
		{
			label = "10_2000~4999";
		}
		else if (score < 10000)
		{
			label = "11_5000~9999";
		}
		else if (score < 20000)
		{
			label = "12_10000~19999";
		}
		else if (score < 50000)
		{
			label = "13_20000~49999";
		}
		else
		{
			label = "14_50000~";
		}

		return label;
	}

	public static int getBaseBet(int slotIndex)
	{
		// Slots 0 to 3 map to 10, 20, 30 and 50; any other index keeps the starting value 10.
		int baseBet = 10;

		switch (slotIndex)
		{
		case 0:
			baseBet = 10;
			break;
		case 1:
			baseBet = 20;
			break;
		case 2:
			baseBet = 30;
			break;
		case 3:
			baseBet = 50;
			break;
		default:
			break;
		}

		return baseBet;
	}
}
