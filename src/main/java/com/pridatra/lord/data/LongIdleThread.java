/*
 * Background loop that sends a status-bar reminder when the player has been away a long time.
 * Every 1.8 seconds it reads GameConfig2's last start, quit and notify times. Only when a quit is
 * recorded at or after the last start, a week has passed since both that quit and the last
 * reminder, and local time is between 19:00 and 21:59 does it record the notify time and call
 * showPrompt.
 */
package com.pridatra.lord.data;

import java.util.Date;

final class LongIdleThread extends Thread
{
	final LordService service;
	volatile boolean running = true;
	
	final long intervalMs;
	
	LordService lordService;
	
	LongIdleThread(LordService service, LordService lordService)
	{
		super();
		this.service = service;
		intervalMs = 1800L;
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
				long lastUseStartTime = GameConfig2.getInstance().getLastUseStartTime();
				long lastUseQuitTime = GameConfig2.getInstance().getLastUseQuitTime();

				if (lastUseStartTime != 0
				&&	lastUseQuitTime != 0
				&&  lastUseQuitTime >= lastUseStartTime)
				{
					long lastNotifyTime = GameConfig2.getInstance().getLastNotifyTime();
					long now = System.currentTimeMillis();

					// more than a week since the last quit and the last notification
					if (now - lastUseQuitTime > 604800000L
					&&	now - lastNotifyTime > 604800000L)
					{
						Date date = new Date();
						
						if (date.getHours() >= 19
						&&	date.getHours() < 22)
						{
							GameConfig2.getInstance().recordNotifyTime(lordService);
				        	
							//显示系统提示
							lordService.showPrompt("您好久没来玩了，现在去玩");
						}
					}
				}
				
				sleep(intervalMs);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
			
		}
	}
}
