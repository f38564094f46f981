/*
 * Queues per-player message bubbles and short animations for plays and renders them each frame.
 * addEffect replaces any existing message from the same player, plays a sound chosen by type and
 * point, and for types 1, 2, 11 and 12 also queues a FloatEffect. draw paints live messages at
 * fixed per-player spots and animations by type. It drops either kind once it is more than 5000 ms
 * old. The Table given to the constructor supplies the sound manager and the message box bitmaps.
 */
package com.pridatra.lord.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.pridatra.ads.FrameAnimation;
import com.pridatra.ads.ScaledCanvas;

import java.util.Vector;

public final class EffectLayer {
	Table game = null;
	
	/**
	 * messages holds EffectMessage entries and effects holds FloatEffect entries; both are raw
	 * Vectors read back with casts.
	 */
	Vector messages = new Vector();
	Vector effects = new Vector();
	
	FrameAnimation flyImage = null;
	FrameAnimation rocketImage = null;
	FrameAnimation bombImage = null;
	
	long timestamp = 0;
	
	public EffectLayer(Table game)
	{
		this.game = game;
		
		messages.clear();
		flyImage = new FrameAnimation("fly",2,".png");
		rocketImage = new FrameAnimation("rocket",4,".png");
		// bombImage is built with 5 frames, and draw reads frames 0 through 4 of it.
		bombImage = new FrameAnimation("bomb",5,".png");
	}
	
	private static String textFor(int point,int type)
	{
		// Only types 100, 16, 15 and 17 yield text, and every other type gives the empty string,
		// which draw treats as no bubble. Type 17 shows a fixed text for point 0 and otherwise the
		// point followed by 分, so point 2 gives "2分".
		String result = "";
		switch(type)
		{
		case 100:
			result = "我来罗";
			return result;
			
		case 16:
			result = "不适合规则";            return result;

		case 15:
			result = "不出";
			return result;
			
		case 17: //叫分
			result = point == 0 ? "不叫" : point+"分";
			return result;
		}
		
		return result;
	}

	public void addEffect(int point,int type,int player)
	{
		// At most one message per player is kept: the first existing one for that player is
		// removed before the new one is appended.
		for(int i=0;i<messages.size();i++)
		{
			EffectMessage exist = (EffectMessage)messages.get(i);
			if(exist.player == player)
			{
				messages.remove(exist);
				break;
			}
		}
		
		EffectMessage message = new EffectMessage(point,type,player);
		messages.addElement(message);
		
		// Types 3 and 4 pick a per-rank single or pair sound for points 3–15, and singles also
		// cover 20 and 21. Other points fall back to typeSound5. Type 17 plays a bid sound only
		// for points 0–3. Types 11 and 12 share planeSound, 13 and 14 share typeSound13, and
		// unlisted types such as 16 and 100 play nothing.
		switch(type)
		{
		case 5:
		{
			game.soundManager.playSound(game.soundManager.typeSound5);
			break;
		}
		case 6:
		{
			game.soundManager.playSound(game.soundManager.typeSound6);
			break;
		}
		case 7:
		{
			game.soundManager.playSound(game.soundManager.typeSound7);
			break;
		}
			
		case 3:
		{
			if (point == 3)
				game.soundManager.playSound(game.soundManager.singleSound3);
			else if (point == 4)
				game.soundManager.playSound(game.soundManager.singleSound4);
			else if (point == 5)
				game.soundManager.playSound(game.soundManager.singleSound5);
			else if (point == 6)
				game.soundManager.playSound(game.soundManager.singleSound6);
			else if (point == 7)
				game.soundManager.playSound(game.soundManager.singleSound7);
			else if (point == 8)
				game.soundManager.playSound(game.soundManager.singleSound8);
			else if (point == 9)
				game.soundManager.playSound(game.soundManager.singleSound9);
			else if (point == 10)
				game.soundManager.playSound(game.soundManager.singleSound10);
			else if (point == 11)
				game.soundManager.playSound(game.soundManager.singleSound11);
			else if (point == 12)
				game.soundManager.playSound(game.soundManager.singleSound12);
			else if (point == 13)
				game.soundManager.playSound(game.soundManager.singleSound13);
			else if (point == 14)
				game.soundManager.playSound(game.soundManager.singleSound14);
			else if (point == 15)
				game.soundManager.playSound(game.soundManager.singleSound15);
			else if (point == 20)
				game.soundManager.playSound(game.soundManager.singleSound20);
			else if (point == 21)
				game.soundManager.playSound(game.soundManager.singleSound21);
			else
				game.soundManager.playSound(game.soundManager.typeSound5);
		}
			break;
			
		case 4:
		{
			if (point == 3)
				game.soundManager.playSound(game.soundManager.pairSound3);
			else if (point == 4)
				game.soundManager.playSound(game.soundManager.pairSound4);
			else if (point == 5)
				game.soundManager.playSound(game.soundManager.pairSound5);
			else if (point == 6)
				game.soundManager.playSound(game.soundManager.pairSound6);
			else if (point == 7)
				game.soundManager.playSound(game.soundManager.pairSound7);
			else if (point == 8)
				game.soundManager.playSound(game.soundManager.pairSound8);
			else if (point == 9)
				game.soundManager.playSound(game.soundManager.pairSound9);
			else if (point == 10)
				game.soundManager.playSound(game.soundManager.pairSound10);
			else if (point == 11)
				game.soundManager.playSound(game.soundManager.pairSound11);
			else if (point == 12)
				game.soundManager.playSound(game.soundManager.pairSound12);
			else if (point == 13)
				game.soundManager.playSound(game.soundManager.pairSound13);
			else if (point == 14)
				game.soundManager.playSound(game.soundManager.pairSound14);
			else if (point == 15)
				game.soundManager.playSound(game.soundManager.pairSound15);
			else
				game.soundManager.playSound(game.soundManager.typeSound5);
		}
			break;
			
		case 8:
		{
			game.soundManager.playSound(game.soundManager.typeSound8);
			break;
		}
			
		case 9:
		{
			game.soundManager.playSound(game.soundManager.typeSound9);
			break;
		}
			
		case 10:
		{
			game.soundManager.playSound(game.soundManager.typeSound10);
			break;
		}
			
		case 11:
		{
			game.soundManager.playSound(game.soundManager.planeSound);
			break;
		}
			
		case 12:
		{
			game.soundManager.playSound(game.soundManager.planeSound);
			break;
		}
			
		case 13:
		{
			game.soundManager.playSound(game.soundManager.typeSound13);
			break;
		}
			
		case 14:
		{
			game.soundManager.playSound(game.soundManager.typeSound13);
			break;
		}
			
		case 1:
		{
			game.soundManager.playSound(game.soundManager.rocketSound);
			break;
		}
			
		case 2:
		{
			game.soundManager.playSound(game.soundManager.bombSound);
			break;
		}
			
		case 15:
		{
			game.soundManager.playSound(game.soundManager.passSound);
			break;
		}
			
		case 17:
		{
			if (point == 0)
				game.soundManager.playSound(game.soundManager.bidSound0);
			else if (point == 1)
				game.soundManager.playSound(game.soundManager.bidSound1);
			else if (point == 2)
				game.soundManager.playSound(game.soundManager.bidSound2);
			else if (point == 3)
				game.soundManager.playSound(game.soundManager.bidSound3);
		}
			break;
			
		}
		
		FloatEffect feffect = null;
		
		// Only types 1, 11 and 12 (starting at 900,143) and type 2 (starting at 322,-80) create an
		// animation; other types show only a message.
		switch(type)
		{
		case 12:
		case 11:
		case 1:
		{
			feffect = new FloatEffect(type,900,143);
			effects.addElement(feffect);
			break;
		}
			
		case 2:
		{
			feffect = new FloatEffect(type,322,-80);
			effects.addElement(feffect);
			break;
		}
		
		}
	}

	public void draw(ScaledCanvas canvas)
	{
		if(messages.size()>0)
		{
			// Stale entries are collected by index during drawing and removed only after the loop,
			// so the loop's indices stay valid while it runs.
			Vector removeList = new Vector();
			removeList.clear();
			for(int i=0;i<messages.size();i++)
			{
				// A message older than 5000 ms is not drawn this frame and is scheduled for
				// removal.
				if(System.currentTimeMillis() - ((EffectMessage)(messages.get(i))).startTime > 5000)
				{
					removeList.add(Integer.valueOf(i));
					
					continue;
				}
				
				EffectMessage t = (EffectMessage)(messages.get(i));
				int point = t.point;
				int type = t.type;
				int player = t.player;
				
				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(16);
				
				String buf = textFor(point,type);
				// Players 0, 1 and 2 each have a fixed bubble and text position. For empty text or
				// any other player nothing is drawn, but the entry stays until it expires.
				if ( player == 0 && !buf.equals("")) 
				{
					canvas.drawBitmap(game.messageBoxFirst,118,212,null);
					canvas.drawText(textFor(point,type),140,245,paint);
				}
				else if ( player == 1 && !buf.equals("")) 
				{
					canvas.drawBitmap(game.messageBoxSecond,577,80,null);
					canvas.drawText(buf,610,143,paint);
				}
				else if (player == 2 && !buf.equals("")) 
				{
					canvas.drawBitmap(game.messageBoxThird,239,96,null);
					canvas.drawText(buf,265,159,paint);
				}
			}
			
			//删除已经消失的消息
			for(int i=removeList.size()-1;i>=0;i--)
			{
				// Removing from the end of removeList deletes higher indices first. For example,
				// with stale indices 1 and 3, removing 3 and then 1 is correct, while forward
				// order would delete the old index 4 instead of 3.
				int index = ((Integer)(removeList.get(i))).intValue();
				messages.remove(index);
			}
		}
		
		if(effects.size()>0)
		{
			Vector removeList = new Vector();
			removeList.clear();
			for(int i=0;i<effects.size();i++)
			{
				if(System.currentTimeMillis() - ((FloatEffect)(effects.get(i))).startTime > 5000)
				{
					removeList.add(Integer.valueOf(i));
					
					continue;
				}
				
				FloatEffect t = (FloatEffect)(effects.get(i));
				
				switch(t.type)
				{
				case 12://飞机
				case 11:
				{
					canvas.drawBitmap(flyImage.getCurrentFrame(),t.x,t.y,null);
					break;
				}
				
				case 2:
				{
					// cost counts 50 ms steps since the start. Steps 0–8 show frame 0, 9–12 frame
					// 1, 13–16 frame 2, 17–18 frame 3 and 19–20 frame 4. For example, 700 ms gives
					// step 14 and frame 2. After step 20 nothing is drawn, though the entry stays
					// until 5000 ms.
					int cost = (int)(System.currentTimeMillis() - t.startTime ) / 50;
					Bitmap bmp = null;
					if ( cost <= 2*4 ) 
					{
						bmp = bombImage.getFrame(0);							
					}
					else if ( cost <= 3*4 ) 
					{
						bmp = bombImage.getFrame(1);							
					}
					else if ( cost <= 4*4 ) 
					{
						bmp = bombImage.getFrame(2);							
					}
					else if ( cost <= 4*4+2 ) 
					{
						bmp = bombImage.getFrame(3);							
					}
					else if ( cost <= 5*4 )
					{
						bmp = bombImage.getFrame(4);
					}
					else
					{
						break;
					}
					canvas.drawBitmap(bmp,t.x,t.y,null);
					break;
				}
				
				case 1:  //火箭
				{
					canvas.drawBitmap(rocketImage.getCurrentFrame(),t.x,t.y,null);
					break;
				}
				}
			}
			
			// Stale animations are removed in descending index order, for the same reason as
			// messages.
			for(int i=removeList.size()-1;i>=0;i--)
			{
				int index = ((Integer)(removeList.get(i))).intValue();
				effects.remove(index);
			}
		}
	}
}
