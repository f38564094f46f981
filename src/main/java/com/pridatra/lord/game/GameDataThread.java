/*
 * Owns the game Table and runs its timed state. While dataReady is set, every 20 ms it advances
 * each seat's turn countdown, moves floating effects and fades in the score and pause panels.
 * Otherwise it idles in 100 ms sleeps until running is cleared. startGame sets dataReady before
 * any ticking happens, and reset releases the table's bitmaps and sounds and clears both flags so
 * run returns. onTouch runs on the caller's thread, turns touches into the human seat's bids,
 * plays, passes, hints and card selection, then forwards them to the panels.
 */
package com.pridatra.lord.game;

import android.view.MotionEvent;

import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.Logger;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.lord.data.GameConfig;

public final class GameDataThread extends Thread {
  /**
   * The single table that touches, drawing and the tick loop all act on.
   */
  Table data;
  
  GameView game;

  
  /**
   * Cleared only by reset; run returns once it sees the change.
   */
  volatile boolean running;
  
  /**
   * Set by startGame and cleared by reset; while false, the tick loop leaves the table alone.
   */
  volatile boolean dataReady;
  
  public final void startGame() {
    this.data.startGame();
    this.dataReady = true;
  }
  
  /**
   * Tick length in ms; the fade steps and timer granularity below depend on it.
   */
  int sleepInterval = 20;

  
  /**
   * The labeled block lets a failure in one action jump to the panel forwarding at the end. A
   * failure outside those catches returns without forwarding. While paused, only the panels get
   * the event.
   */
  public final void onTouch(MotionEvent event) {
    Table table = this.data;
    touch:
    if (!table.paused)
      try {
        // 游戏玩家1（我）
        Player player1 = table.players[0];
        
        // Every button gets every event, whatever the turn or action, before the hit tests below.
        player1.noCallButton.handleTouch(event);
        player1.oneButton.handleTouch(event);
        player1.twoButton.handleTouch(event);
        player1.threeButton.handleTouch(event);
        player1.resetButton.handleTouch(event);
        player1.passButton.handleTouch(event);
        player1.goButton.handleTouch(event);
        player1.tipButton.handleTouch(event);

        // 如果是我本人且轮到我，而且事件是抬起的
        if (player1.kind == 0 && player1.onTurn && event.getAction() == MotionEvent.ACTION_UP) {
          int x = (int)event.getX();
          int y = (int)event.getY();
          
          // 叫地主时
          if (player1.table.gameState == 1 && player1
            .noCallButton.hitTest(x, y)) {
            player1.makeCall(0);

            
          }
          else if (player1.table.gameState == 1 && player1
            .oneButton.hitTest(x, y)) {
            player1.makeCall(1);

            
          }
          else if (player1.table.gameState == 1 && player1
            .twoButton.hitTest(x, y)) {
            player1.makeCall(2);

            
          }
          else if (player1.table.gameState == 1 && player1
            .threeButton.hitTest(x, y)) {
            player1.makeCall(3);
          }

          // 出牌时
          else if (player1.table.gameState == 2 && player1
            .goButton.hitTest(x, y)) {
            try {
               player1.playCards();
             } catch (ArrayIndexOutOfBoundsException exception) {
               exception.printStackTrace();
               com.analytics.agent.AnalyticsAgent.onEvent(player1.table.activity, "80", "002");
               break touch;
            } 
          }
          // 出牌时选择不出
          else if (player1.table.gameState == 2 && player1
            .passButton.hitTest(x, y)) {
            try {
              player1.passTurn();
            } catch (ArrayIndexOutOfBoundsException exception) {
              exception.printStackTrace();
              com.analytics.agent.AnalyticsAgent.onEvent(player1.table.activity, "80", "003");
              break touch;
            } 
          }

          // 出牌时提示
          else if (player1.table.gameState == 2 && player1
            .tipButton.hitTest(x, y)) {
            try {
               player1.autoPlay(false);
             } catch (ArrayIndexOutOfBoundsException exception) {
               exception.printStackTrace();
               com.analytics.agent.AnalyticsAgent.onEvent(player1.table.activity, "80", "004");
               break touch;
             } 
          }
          // 出牌时重选
          else if (player1.table.gameState == 2 && player1
            .resetButton.hitTest(x, y)) {
            try {
              // Clears each card's selected flag and empties selectedCards by size, so both views
              // of the selection agree.
              for (int n = 0; n < player1.handCards.size; n++) {
                player1.handCards.cards[n].selected = false;
              }
              player1.selectedCards.size = 0;
            } catch (ArrayIndexOutOfBoundsException exception) {
              exception.printStackTrace();
              com.analytics.agent.AnalyticsAgent.onEvent(player1.table.activity, "80", "005");
              break touch;
            } 
          } 
        } 
        // 如果是我本人且按下
        if (player1.kind == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
          int x = (int)event.getX();
          int y = (int)event.getY();
          try {
        	// Scanning from the last card and stopping at the first hit picks the highest index
        	// containing the point, so where cards overlap the later one wins.
        	for (int n = player1.handCards.size - 1; n >= 0; n--) {
              if (player1.handCards.cards[n].contains(x, y)) {
                player1.touchDownIndex = n;
                Logger.logInfo("click", "downIndex=" + player1.touchDownIndex);
                break;
              } 
            } 
          }catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
            com.analytics.agent.AnalyticsAgent.onEvent(player1.table.activity, "80", "006");
            break touch;
          } 
        } 
        // 如果是我本人且抬起
        if (player1.kind == 0 && event.getAction() == MotionEvent.ACTION_UP) {
          int x = (int)event.getX();
          int y = (int)event.getY();
          try {
            for (int n = player1.handCards.size - 1; n >= 0; n--) {
              if (player1.handCards.cards[n].contains(x, y)) {
               player1.touchUpIndex = n;
                Logger.logInfo("click", "upIndex=" + player1.touchUpIndex);
                break;
              } 
            } 
          } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
            com.analytics.agent.AnalyticsAgent.onEvent(player1.table.activity, "80", "007");
            break touch;
          } 
          // A drag toggles every card between its two ends, whichever direction it went: down on 5
          // and up on 2 toggles 2, 3, 4 and 5. If either end missed all cards, its index is -1 and
          // nothing toggles.
          if (player1.touchUpIndex >= 0 && player1.touchDownIndex >= 0) {
            int upIndex = (player1.touchDownIndex > player1.touchUpIndex) ? player1.touchDownIndex : player1.touchUpIndex;			// 从小到大排序
            int downIndex = (player1.touchDownIndex > player1.touchUpIndex) ? player1.touchUpIndex : player1.touchDownIndex;
            for (int i = downIndex; i <= upIndex; i++) {
              Logger.logInfo("click", "i=" + i);
              Card card = player1.handCards.cards[i];
              
              String cardRank = "{v:" + card.rank + ",p:" + card.suit + "}";
              Logger.logInfo("ClickCard", "n=" + i + "," + cardRank);
              
              
              // Toggling keeps selectedCards in step with the flags: newly selected cards are
              // added and deselected ones removed.
              player1.handCards.cards[i].selected = !player1.handCards.cards[i].selected;
              if (player1.handCards.cards[i].selected) {
                player1.selectedCards.addCard(player1.handCards.cards[i]);
              } else {
                player1.selectedCards.removeCard(player1.handCards.cards[i]);
              } 
              CardLog.logHand("牌:", player1.selectedCards);
            } 
          } 
          // Both indices reset after every release, so each selection needs a fresh press.
          player1.touchUpIndex = -1;
          player1.touchDownIndex = -1;
        } 
      } catch (ArrayIndexOutOfBoundsException exception) {
        exception.printStackTrace();
        com.analytics.agent.AnalyticsAgent.onEvent(table.activity, "80", "001");
        return;
      }  
    table.scorePanel.handleTouch(event);
    table.overlay.handleTouch(event);
    table.freeCoinsPanel.handleTouch(event);
  }

  
  /**
   * Drawing is delegated to the table and runs on the caller's thread.
   */
  public final void draw(ScaledCanvas scaledcanvas) {
    this.data.draw(scaledcanvas);
  }

  
  /**
   * The table is built from the parent's activity, and dataReady starts false so run idles until
   * startGame.
   */
  public GameDataThread(GameView parent) {
    super.setName("##-GameData");
    this.game = parent;
    this.data = new Table(parent.activity);
    this.running = true;
    this.dataReady = false;
  }

  
  /**
   * Releases each player's bitmaps and, for the human seat only, its eight buttons. It then
   * releases the effect frames, panels, sounds, background and card faces. Clearing running and
   * dataReady last lets run leave its inner loop after the current tick and return after its next
   * 100 ms sleep.
   */
  public final void reset() {
    Table table = this.data;

    int i;
    for (i = 0; i < 3; i++) {
      Player player = table.players[i];
      BitmapHelper.getInstance().recycleBitmap(player.hostLeft);
      BitmapHelper.getInstance().recycleBitmap(player.hostRight);
      BitmapHelper.getInstance().recycleBitmap(player.farmerLeft);
      BitmapHelper.getInstance().recycleBitmap(player.farmerRight);
      BitmapHelper.getInstance().recycleBitmap(player.timeBackground);
      if (player.kind == 0) {
        player.resetButton.release();
        player.passButton.release();
        player.goButton.release();
        player.tipButton.release();
        player.noCallButton.release();
        player.oneButton.release();
        player.twoButton.release();
        player.threeButton.release();
      } 
    } 

    EffectLayer effectLayer = table.effectLayer;
    effectLayer.flyImage.recycleFrames();
    effectLayer.rocketImage.recycleFrames();
    effectLayer.bombImage.recycleFrames();

    table.scorePanel.recycle();
    table.overlay.release();
    table.soundManager.releaseAll();
    table.freeCoinsPanel.recycle();
    BitmapHelper.getInstance().recycleBitmap(table.background);

    // Card faces are kept per rank 3..15 with four suit slots, in both normal and scaled sets; the
    // jokers, ranks 20 and 21, use one slot each.
    for (i = 3; i <= 15; i++) {
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmaps[i][0]);
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmaps[i][1]);
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmaps[i][2]);
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmaps[i][3]);
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmapsScaled[i][0]);
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmapsScaled[i][1]);
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmapsScaled[i][2]);
      BitmapHelper.getInstance().recycleBitmap(table.cardBitmapsScaled[i][3]);
    } 
    
    
    BitmapHelper.getInstance().recycleBitmap(table.cardBitmaps[20][1]);
    BitmapHelper.getInstance().recycleBitmap(table.cardBitmaps[21][2]);
    BitmapHelper.getInstance().recycleBitmap(table.cardBitmapsScaled[20][1]);
    BitmapHelper.getInstance().recycleBitmap(table.cardBitmapsScaled[21][2]);

    BitmapHelper.getInstance().recycleBitmap(table.pokerBack);
    BitmapHelper.getInstance().recycleBitmap(table.messageBoxFirst);
    BitmapHelper.getInstance().recycleBitmap(table.messageBoxSecond);
    BitmapHelper.getInstance().recycleBitmap(table.messageBoxThird);

    for (i = 0; i < GameConfig.roles.length; i++) {
      BitmapHelper.getInstance().recycleBitmap(table.labelBitmapsA[i]);
      BitmapHelper.getInstance().recycleBitmap(table.labelBitmapsB[i]);
    }

    Logger.logInfo("GameDataThread", "quit GameDataThread...");
    this.running = false;
    this.dataReady = false;
  }


  @Override
  public final void run() {
    Player player;
    
    EffectLayer effectLayer;
    long tempTimestamp, deltaTime;
    int i;
    
    while (this.running) {
      while (this.dataReady) {

        Table gameTable = this.data;
        if (!gameTable.paused) {
          for (i = 0; i < 3; i++) {
            player = gameTable.players[i];

            // 如果轮到当前玩家
            if (player.table.currentSeat == player.seat) {
              // 非选中状态
              if (!player.onTurn) {
                player.onTurn = true;
                if (player.kind == 0) {
                  player.timeLimit = GameConfig.playerTurnSeconds;
                } else {
                  player.timeLimit = GameConfig.aiTurnSeconds;
                } 

                player.startTime = System.currentTimeMillis();
                player.playedCards.size = 0;
              } 

              deltaTime = System.currentTimeMillis();
              // Each elapsed second, as seen at 20 ms ticks, takes one off the limit. At 0 the
              // seat calls 0 in state 1 or is auto-played in state 2. The limit stays 0, so if the
              // seat is still current a second later the action repeats. A limit of 15 acts about
              // 15 s after the turn began.
              if (deltaTime - player.startTime > 1000L) {
                player.startTime = deltaTime;
                player.timeLimit--;
                if (player.timeLimit < 0) {
                  player.timeLimit = 0;
                }
                if (player.timeLimit == 0) {
                  if (player.table.gameState == 1) {
                    player.makeCall(0);
                  } else if (player.table.gameState == 2) {
                    player.autoPlay(true);
                  } 
                } 
              } 
            } else {
              // A seat that lost the turn drops onTurn and gets its full limit back for next time.
              if (player.onTurn) {
                player.onTurn = false;
                if (player.kind == 0) {
                  player.timeLimit = GameConfig.playerTurnSeconds;
                } else {
                  player.timeLimit = GameConfig.aiTurnSeconds;
                }
              } 
            } 
          } 
        }

        effectLayer = gameTable.effectLayer;
        deltaTime = System.currentTimeMillis();
        // Effects advance in 50 ms steps regardless of the 20 ms tick. Type 2 drops 30 units per
        // step while under 450 ms old, about nine steps. Types 11 and 12 slide left 50 and bob 5
        // up or down by even or odd second, and type 1 slides left 50. Other types stay put, and
        // none are removed here.
        if (deltaTime - effectLayer.timestamp >= 50L) {
          effectLayer.timestamp = deltaTime;
          if (effectLayer.effects.size() > 0) {
            for (int index=0; index<effectLayer.effects.size(); index++) {
              FloatEffect floatEffect = (FloatEffect)effectLayer.effects.get(index);
              switch (floatEffect.type) {
                case 2:
                  tempTimestamp = deltaTime - floatEffect.startTime;
                  if ((int)tempTimestamp / 50 <= 8) {
                    floatEffect.y += 30;
                  }
                  break;

                case 11:
                case 12:
                  floatEffect.x -= 50;
                  if ((int)(deltaTime / 1000L) % 2 == 0) {
                    floatEffect.y -= 5;
                  } else {
                    floatEffect.y += 5;
                  } 
                  break;

                case 1:
                  floatEffect.x -= 50;
                  break;
              }
            }
          } 
        }

        WinDialog scorePanel = gameTable.scorePanel;
        if (scorePanel.visible) {
          // The score panel waits 1 s after showTime, then gains 10 alpha per tick up to 255;
          // reaching 255 zeroes showTime so the fade stops. From 0 this takes 26 ticks, about half
          // a second.
          if (scorePanel.showTime > 0L && System.currentTimeMillis() - scorePanel.showTime > 1000L) {
            scorePanel.alpha += 10;
            if (scorePanel.alpha > 255) {
              scorePanel.alpha = 255;
            }
          } 
          if (scorePanel.alpha == 255) {
            scorePanel.showTime = 0L;
          }
        } 

        PauseMenu menuOne = gameTable.overlay;
        if (menuOne.visible) {
          // The pause overlay fades the same way but starts as soon as any time has passed since
          // showTime.
          if (menuOne.showTime > 0L && System.currentTimeMillis() - menuOne.showTime > 0L) {
            menuOne.fadeAlpha += 10;
            if (menuOne.fadeAlpha > 255) {
              menuOne.fadeAlpha = 255;
            }
          } 
          if (menuOne.fadeAlpha == 255) {
            menuOne.showTime = 0L;
          }
        } 

        try {
          Thread.sleep(GameDataThread.this.sleepInterval);
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      }
      
      // Idle sleep while no game is ready, so the outer loop polls dataReady ten times a second.
      try {
    	  Thread.sleep(100L);
      } catch (Exception exception) {
        exception.printStackTrace();
      }			  
    } 
  }
}
