/*
 * Takes the timer broadcast and hands it to the activity. It copies the remaining seconds and the
 * gold-updated flag into the activity, falling back to GameConfig.giftSeconds and false when the
 * extras are absent. It then sends the activity's handler a message, so the display refresh runs
 * on the handler's thread. Broadcasts with other actions are ignored.
 */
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
  public final void onReceive(Context context, Intent intent)  
  { 
    //按广播动作名更改显示信息 
    if (GameConfig.BROADCAST_ACTION.equals(intent.getAction()))  
    { 
      //从Extra读出时间和金币更新标志 
      this.activity.secondsLeft = intent.getIntExtra("CurrentTime", GameConfig.giftSeconds); 
      this.activity.goldUpdated = intent.getBooleanExtra("GoldUpdate", false);
      Message message = new Message();

      Bundle bundle = new Bundle();
      // Message type 4 tells the handler to refresh the time and gold display.
      bundle.putInt("msgtype", 4);
      message.setData(bundle);
      
      //交给Handler处理
      this.activity.handler.sendMessage(message); 
    } 
  } 

}
