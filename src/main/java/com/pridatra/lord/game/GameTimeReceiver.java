package com.pridatra.lord.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.pridatra.lord.data.GameConfig;

final class GameTimeReceiver extends BroadcastReceiver
{ 
  final GameActivity activity;
  
  GameTimeReceiver(GameActivity gameActivity) {
    this.activity = gameActivity;
  }
 
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)  
  { 
    //按广播动作名更改显示信息 
    if (GameConfig.BROADCAST_ACTION.equals(paramIntent.getAction()))  
    { 
      //从Extra读出时间和金币更新标志 
      this.activity.secondsLeft = paramIntent.getIntExtra("CurrentTime", 60); 
      this.activity.goldUpdated = paramIntent.getBooleanExtra("GoldUpdate", false);
      Message localMessage = new Message();

      Bundle localBundle = new Bundle();
      // Message type 4 tells the handler to refresh the time and gold display.
      localBundle.putInt("msgtype", 4);
      localMessage.setData(localBundle);
      
      //交给Handler处理
      this.activity.handler.sendMessage(localMessage); 
    } 
  } 

}
