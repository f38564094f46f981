/*
 * Ticking loop run by LordService that counts down to a gold gift and broadcasts each tick. It
 * polls every 200 ms and acts only when tickTimer reports its interval elapsed. While the player's
 * gold is below maxGold it counts countdown down, and at zero it resets the countdown, adds
 * giftGold and broadcasts with GoldUpdate true. At or above the cap, it stops the service if the
 * app is down and more than a minute has passed since lastActiveTime.
 */
package com.pridatra.lord.data;

import com.pridatra.ads.Logger;
import com.pridatra.ads.Throttle;

final class LordThread extends Thread
{
	final LordService service;
	volatile boolean running = true;
	
	int sleepMs = 200;
	
	Throttle tickTimer = new Throttle();
	
	LordService lordService;
	
	LordThread(LordService service, LordService lordService)
	{
		super();
		this.service = service;
		this.lordService = lordService;
	}

	@Override
	final public void run()
	{
		super.run();
		
		while (running == true)
		{
			try 
			{
				if (tickTimer.isIntervalElapsed())
				{
					if (GameConfig2.getInstance().getGold() < GameConfig.maxGold)
					{
						if (lordService.countdown > 0)
						{
							lordService.countdown--;
							
					    	// The shared broadcast intent is reused, so each putExtra overwrites
					    	// the previous tick's values.
					    	lordService.broadcastIntent.putExtra("CurrentTime", lordService.countdown);
							lordService.broadcastIntent.putExtra("GoldUpdate", false);
							
					    	lordService.sendBroadcast(lordService.broadcastIntent);
				    	}
						else
						{
							lordService.countdown = GameConfig.giftSeconds;
							// The player (slot 0) gets giftGold gold.
							GameConfig2.getInstance().addGold(GameConfig.giftGold, 0);
				        	
							lordService.broadcastIntent.putExtra("CurrentTime", lordService.countdown);
				        	lordService.broadcastIntent.putExtra("GoldUpdate", true);
				        	
				        	lordService.sendBroadcast(lordService.broadcastIntent);
				        	
							// Only an exact match with the cap prompts, so the prompt comes on the
							// gift that reaches it.
							if (GameConfig2.getInstance().getGold() == GameConfig.maxGold)
							{
								String prompt = "系统赠送您金币，您的金币数已经到达"+ GameConfig.maxGold+"，现在去玩";
								lordService.showPrompt(prompt);//显示系统提示
							}
						}
					}
					else
					{
						if ( !lordService.appUp  &&  (System.currentTimeMillis() - lordService.lastActiveTime) > 60000 )
						{
							Logger.logInfo("LordService", "service will stopself");
							lordService.stopSelf();
							running = false;
						}
					}
				}											
				
				sleep(sleepMs);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
			
		}
	}
}
