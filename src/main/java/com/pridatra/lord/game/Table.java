/*
 * Runs one three-seat card table from start to scoring. The constructor loads card and UI bitmaps,
 * picks two distinct AI roles in 1..5, and builds the players, overlays and sounds. startGame
 * resets every seat, swaps out an AI role with no gold, then shuffles, deals and enters the
 * calling state. playCard records each play, counts bombs and advances the seat until a hand is
 * empty, then calls endGame. endGame scores the round, stores gold and win/loss stats, pauses and
 * shows the score panel. draw renders from the shared gameState and paused flags.
 */
package com.pridatra.lord.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.Logger;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.ScreenUtil;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;
import com.pridatra.lord.data.SoundManager;

import java.lang.reflect.Array;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

// 牌桌
public final class Table {
    /**
     * Seat index 0..2. playCard advances it by one modulo 3 and leaves it on the winner when a
     * hand empties.
     */
    int currentSeat; // 下一个操作玩家
    Deck deck; // 发牌区
    Player[] players; // 玩家
    /**
     * Three cards, drawn face down during calling and face up during play.
     */
    Card[] bottomCards; // 底牌
    CardHand playHistory; // 出牌区
    /**
     * Starts at -1, so no seat matches it before the first play.
     */
    int lastPlayerSeat; // 上一个出牌玩家
    /**
     * Starts at 0 before the first startGame. draw shows no bottom cards in that state.
     */
    int gameState; // 状态(1=叫地主, 2=打牌, 4=结束)
    /**
     * Reset to 0 in startGame. endGame doubles the stake once for every bomb counted here.
     */
    int bombCount; // bomb num
    int roundCount; // 局数
    /**
     * Zeroed by startGame and used by endGame as the stake before any mode or bomb doubling.
     */
    int baseScore; // 底分
    boolean doubled; // 加倍
    CardTally cardTally; // counter
    int startSeat; // first play player
    /**
     * Indexed [rank][suit]. Ranks 3..15 fill all four suits, and the jokers fill one slot each in
     * rows 20 and 21.
     */
    Bitmap[][] cardBitmaps; // 扑克牌图片
    Bitmap[][] cardBitmapsScaled; // 小牌
    Bitmap pokerBack; // 扑克牌背面
    Bitmap background; // 背景图
    GameActivity activity; // activity
    /**
     * Role index used both into GameConfig.roles and as a gold slot in GameConfig2. Slot 0 is the
     * human, and pickAiSeats only yields 1..5.
     */
    int aiSeatOne; // Player 1;
    int aiSeatTwo; // Player 2
    Bitmap[] labelBitmapsA;
    Bitmap[] labelBitmapsB;
    Bitmap messageBoxFirst;
    Bitmap messageBoxSecond;
    Bitmap messageBoxThird;
    EffectLayer effectLayer; // 消息层
    WinDialog scorePanel; // 信息层
    PauseMenu overlay;
    SoundManager soundManager;
    FreeCoinsPanel freeCoinsPanel;
    /**
     * While set, draw skips the hands, panels and effects but still draws the win dialog and pause
     * menu.
     */
    boolean paused;
    /**
     * Play type copied from the current player. Types 1 and 2 count as bombs in playCard.
     */
    int lastPlayType;

    // 构造
    Table(GameActivity activity) {
        this.deck = new Deck();
        this.players = new Player[3];
        this.bottomCards = new Card[3];
        this.playHistory = new CardHand();
        this.soundManager = null;
        this.lastPlayerSeat = -1;
        this.gameState = 0;
        this.bombCount = 0;
        this.roundCount = 0;
        this.baseScore = 0;
        this.doubled = false;
        this.cardTally = new CardTally();
        // A 22 by 4 grid so card.rank up to 21 and card.suit 0..3 index directly. Rows 0..2 and
        // 16..19 stay null.
        this.cardBitmaps = (Bitmap[][])Array.newInstance(Bitmap.class, new int[] { 22, 4 });
        this.cardBitmapsScaled = (Bitmap[][])Array.newInstance(Bitmap.class, new int[] { 22, 4 });
        this.labelBitmapsA = new Bitmap[GameConfig.roles.length];
        this.labelBitmapsB = new Bitmap[GameConfig.roles.length];
        this.activity = activity;
        this.paused = false;
        // Bitmaps and AI roles are set up before the Player objects are built, so both are already
        // in place when each player is constructed.
        this.loadBitmaps(); // 加载资源
        this.pickAiSeats(); // 选择电脑
        // Slot 0 gets different constructor arguments from slots 1 and 2. draw treats kind 0 as
        // the touch-controlled hand at the bottom and kind 1 as the two side seats, told apart by
        // seat.
        this.players[0] = new Player(this, 0, 0);
        this.players[1] = new Player(this, 1, 1);
        this.players[2] = new Player(this, 1, 2);
        this.effectLayer = new EffectLayer(this);
        this.scorePanel = new WinDialog(this);
        this.overlay = new PauseMenu(this);
        this.freeCoinsPanel = new FreeCoinsPanel(this);
        this.soundManager = new SoundManager(this.activity);
        this.soundManager.loadSounds();
        // Counts one table view each time a Table is constructed.
        AnalyticsAgent.onEvent(this.activity, "50", "play_pv");
    }

    // 加载资源
    private void loadBitmaps() {
        final BitmapHelper instance = BitmapHelper.getInstance();
        background = instance.loadBitmap("drawable/game_bg.png");
        // Suit indices follow the file order: 0 diamond, 1 club, 2 heart, 3 spade. Each full-size
        // card also gets a reduced copy for bottom cards and played cards.
        for (int i = 3; i <= 15; ++i) {

            this.cardBitmaps[i][0] = BitmapHelper.getInstance().loadScaledBitmap("p" + i + "_diamond.png");
            this.cardBitmaps[i][1] = BitmapHelper.getInstance().loadScaledBitmap("p" + i + "_club.png");
            this.cardBitmaps[i][2] = BitmapHelper.getInstance().loadScaledBitmap("p" + i + "_heart.png");
            this.cardBitmaps[i][3] = BitmapHelper.getInstance().loadScaledBitmap("p" + i + "_spade.png");
            this.cardBitmapsScaled[i][0] = BitmapHelper.scaleBitmap(this.cardBitmaps[i][0]);
            this.cardBitmapsScaled[i][1] = BitmapHelper.scaleBitmap(this.cardBitmaps[i][1]);
            this.cardBitmapsScaled[i][2] = BitmapHelper.scaleBitmap(this.cardBitmaps[i][2]);
            this.cardBitmapsScaled[i][3] = BitmapHelper.scaleBitmap(this.cardBitmaps[i][3]);
        }
        // A small joker card must carry suit 1 and a big joker suit 2, because every other suit
        // slot in rows 20 and 21 is null.
        this.cardBitmaps[20][1] = BitmapHelper.getInstance().loadScaledBitmap("small_joker.png");
        this.cardBitmaps[21][2] = BitmapHelper.getInstance().loadScaledBitmap("big_joker.png");
        this.cardBitmapsScaled[20][1] = BitmapHelper.scaleBitmap(this.cardBitmaps[20][1]);
        this.cardBitmapsScaled[21][2] = BitmapHelper.scaleBitmap(this.cardBitmaps[21][2]);
        this.pokerBack = BitmapHelper.getInstance().loadScaledBitmap("poker_back.png");
        this.messageBoxFirst = BitmapHelper.getInstance().loadBitmap("drawable/message_box0.png");
        this.messageBoxSecond = BitmapHelper.getInstance().loadBitmap("drawable/message_box1.png");
        this.messageBoxThird = BitmapHelper.getInstance().loadBitmap("drawable/message_box2.png");
        // One pair of label images per role, indexed like GameConfig.roles.
        for (int j = 0; j < GameConfig.roles.length; ++j) {
            this.labelBitmapsA[j] = BitmapHelper.getInstance().loadScaledBitmap(GameConfig.roles[j].labelImage);
            this.labelBitmapsB[j] = BitmapHelper.getInstance().loadScaledBitmap(GameConfig.roles[j].altLabelImage);
        }
    }

    // 电脑初始化
    private void pickAiSeats() {
        // Draws from 0..4 until two different values are collected, then adds 1, so the AI roles
        // are distinct and never 0. For example, draws 3, 3, 0 give the set {3, 0} and roles 4 and
        // 1, assigned in the set's iteration order.
        final int[] array = new int[2];
        final HashSet<Integer> set = new HashSet<Integer>();
        final Random random = new Random();
        do {
            set.add(random.nextInt(5));
        } while (set.size() != 2);
        final Iterator<Object>iterator = (Iterator)set.iterator();
        for (int i = 0; i < 2; ++i) {
            array[i] = (int)iterator.next() + 1;
            Logger.logInfo("SetAIPlayer", "pos" + i + "]=" + array[i]);
        }
        this.aiSeatOne = array[0];
        this.aiSeatTwo = array[1];
    }

    // 开始游戏
    public final void startGame()
    {
        // Each call counts as a start, including a call that skips dealing below.
        AnalyticsAgent.onEvent(activity, "14", "play_start");

        activity.musicManager.audioService.startPlayMusic();

        paused = false;
        baseScore = 0;
        // The card tally is cleared on every call, even when the round is not dealt.
        cardTally.reset();

        // 轮数
        roundCount ++;

        // On a new Table the first call always deals, because roundCount becomes 1. Later calls
        // deal only while ScreenUtil.active is set; otherwise only an analytics event is sent and
        // the previous table state stays.
        if (roundCount < 2 || ScreenUtil.active) {

            // These remember a replaced broke role so its gold can be restored after the deal. -1
            // means no swap happened.
            int aiOne = -1;
            int aiTwo = -1;

            // 电脑站起
            final GameConfig2 instance2 = GameConfig2.getInstance();
            // An AI role with zero stored gold is swapped for the next role in the cycle that
            // still has gold.
            final int loadGold = instance2.loadGold(aiSeatOne);
            if (loadGold == 0) {
                aiOne = aiSeatOne;
                for (int n4 = 0; n4 < GameConfig.roles.length - 1; ++n4) {
                    // Wraps over roles 1..length-1; with 6 roles and aiSeatOne 5, n4 1 checks
                    // (5-1+1)%5+1 = 1.
                    final int role1 = (aiSeatOne - 1 + n4) % (GameConfig.roles.length - 1) + 1;
                    final int loadGold2 = GameConfig2.getInstance().loadGold(role1);
                    // n4 0 is the broke role itself, so it is skipped. The other AI's role is also
                    // skipped so the two stay distinct. If no role qualifies, aiSeatOne keeps its
                    // broke role.
                    if (loadGold2 > 0 && n4 != 0 && role1 != aiSeatTwo) {
                        aiSeatOne = role1;
                        break;
                    }
                }
                Logger.logInfo("OnGameStart", "last_pos1=" + aiOne + ",player1_pos=" + aiSeatOne);
                players[1].updateAvatars();
                // Passes the new role index, 100 and 1 to the effect layer. playCard passes a card
                // rank, a play type and a seat in the same positions.
                this.effectLayer.addEffect(aiSeatOne, 100, 1);
            }

            // Checked after seat one's swap, so the exclusion below compares against the possibly
            // new aiSeatOne.
            final int loadGold3 = GameConfig2.getInstance().loadGold(aiSeatTwo);
            if (loadGold3 == 0) {
                aiTwo = aiSeatTwo;
                for (int n5 = 0; n5 < GameConfig.roles.length - 1; ++n5) {
                    final int role2 = (aiSeatTwo - 1 + n5) % (GameConfig.roles.length - 1) + 1;
                    final int loadGold4 = GameConfig2.getInstance().loadGold(role2);
                    if (loadGold4 > 0 && n5 != 0 && role2 != aiSeatOne) {
                        aiSeatTwo = role2;
                        break;
                    }
                }
                Logger.logInfo("OnGameStart", "last_pos1=" + aiOne + ",player1_pos=" + aiSeatOne);
                players[2].updateAvatars();
                this.effectLayer.addEffect(aiSeatTwo, 100, 2);
            }


            // Every seat is cleared: not on turn, state 0, and no hand, selection, played cards,
            // call or timer start.
            for (int j = 0; j < 3; ++j) {
                final Player playerj = this.players[j];

                // 状态
                playerj.state = 0;
                playerj.onTurn = false;
                // Only the kind 0 player has these buttons to unlock.
                if (playerj.kind == 0) {
                    playerj.oneButton.setLocked(false);
                    playerj.twoButton.setLocked(false);
                    playerj.passButton.setLocked(false);
                }
                // The hands are emptied by zeroing their sizes; the card arrays themselves stay.
                playerj.handCards.size = 0;
                playerj.selectedCards.size = 0;
                playerj.playedCards.size = 0;
                playerj.lastType = 0;
                playerj.callValue = 0;
                playerj.callScore = 0;
                if (playerj.kind == 0) {
                    playerj.timeLimit = GameConfig.playerTurnSeconds;
                }
                else {
                    playerj.timeLimit = GameConfig.aiTurnSeconds;
                }
                playerj.startTime = 0L;
            }
            playHistory.size = 0;
            this.soundManager.playSound(this.soundManager.beginSound);
            // Modes 0 and 1 shuffle with false. Any other mode shuffles with true and also sets
            // doubled.
            if (this.activity.selectedMode == 0 || this.activity.selectedMode == 1) {
                this.deck.shuffle(false);
            }
            else {
                this.deck.shuffle(true);
                this.doubled = true;
            }
            deck.deal(this, this.players[0], this.players[1], this.players[2]);
            // The starting seat comes from the clock modulo 3, giving 0, 1 or 2. startSeat keeps
            // it for the round.
            this.currentSeat = (int)(System.currentTimeMillis() % 3L);
            this.startSeat = this.currentSeat;
            // Dealing happens before the state flips to calling, so draw never shows calling
            // buttons with an empty hand.
            this.gameState = STATE_WAIT_CALL;
            this.bombCount = 0;

            // 前电脑获得金币
            if (aiOne > 0) {
                GameConfig2.setGold(GameConfig.roles[aiOne].defaultGold, aiOne);
            }

            if (aiTwo > 0) {
                GameConfig2.setGold(GameConfig.roles[aiTwo].defaultGold, aiTwo);
            }
        }
        else {
            AnalyticsAgent.onEvent(activity, "42", "ckBreak_Game");
        }
    }

    // 绘画函数
    public final void draw(final ScaledCanvas scaledCanvas) {
        scaledCanvas.drawBitmap(this.background, 0.0f, 0.0f, null);
        // Bottom cards appear face down during calling and face up during play. In state 0 or 4
        // nothing is drawn there.
        if (gameState == STATE_WAIT_CALL) {
            scaledCanvas.drawBitmap(this.pokerBack, 502.0f, 17.0f, null);
            scaledCanvas.drawBitmap(this.pokerBack, 529.0f, 17.0f, null);
            scaledCanvas.drawBitmap(this.pokerBack, 555.0f, 17.0f, null);
        }
        else if (gameState == STATE_WAIT_PLAY) {
            scaledCanvas.drawBitmap(this.getScaledCardBitmap(this.bottomCards[0]), 502.0f, 17.0f, null);
            scaledCanvas.drawBitmap(this.getScaledCardBitmap(this.bottomCards[1]), 529.0f, 17.0f, null);
            scaledCanvas.drawBitmap(this.getScaledCardBitmap(this.bottomCards[2]), 555.0f, 17.0f, null);
        }
        if (!paused) {
            for (int i = 0; i < 3; ++i) {
                final Player player = this.players[i];
                if (player.kind == 0) {
                    // The calling buttons and the play buttons are mutually exclusive, chosen by
                    // the table state while this player is on turn.
                    if (player.onTurn && player.table.gameState == Table.STATE_WAIT_CALL) {
                        player.noCallButton.drawButton(scaledCanvas, null);
                        player.oneButton.drawButton(scaledCanvas, null);
                        player.twoButton.drawButton(scaledCanvas, null);
                        player.threeButton.drawButton(scaledCanvas, null);
                    }
                    else if (player.onTurn && player.table.gameState == Table.STATE_WAIT_PLAY) {
                        player.resetButton.drawButton(scaledCanvas, null);
                        player.passButton.drawButton(scaledCanvas, null);
                        player.goButton.drawButton(scaledCanvas, null);
                        player.tipButton.drawButton(scaledCanvas, null);
                    }
                    // Centers the hand around x 362 with 36 px steps. With 17 cards, 362 - 612/2
                    // gives 56, so the last card sits at 56 + 16*36 = 632.
                    final int n2 = 362 - player.handCards.size * 36 / 2;
                    for (int j = 0; j < player.handCards.size; ++j) {
                        final Card card = player.handCards.cards[j];
                        // Each card's bounds are rewritten on every frame, so they always match
                        // the current hand layout.
                        card.left = j * 36 + n2;
                        final Card card2 = card;
                        card2.top = 360;
                        card2.width = 104;
                        card2.height = 112;

                        // 选中的牌上移
                        final Card card3 = player.handCards.cards[j];
                        final Table table = player.table;
                        // A selected card is drawn 10 px higher; its stored top stays 360.
                        if (!card3.selected) {
                            scaledCanvas.drawBitmap(table.getCardBitmap(card3), card3.left, card3.top, null);
                        }
                        else {
                            scaledCanvas.drawBitmap(table.getCardBitmap(card3), card3.left, card3.top - 10, null);
                        }
                    }
                    scaledCanvas.drawBitmap(player.avatar, 44.0f, 281.0f, null);

                    // 人物身份
                    if (player.state == 2) {
                        scaledCanvas.drawBitmap(player.hostLeft, 119.0f, 292.0f, null);
                    }
                    else if (player.state == 1) {
                        scaledCanvas.drawBitmap(player.farmerLeft, 119.0f, 292.0f, null);
                    }

                    // 时间提示
                    if (player.onTurn && player.table.gameState != Table.STATE_OVER) {

                        scaledCanvas.drawBitmap(player.timeBackground, 582.0f, 247.0f, null);

                        final Paint paint = new Paint();
                        paint.setColor(Color.rgb(121, 69, 18));
                        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                        paint.setTextSize(19.0f);
                        // A one-digit countdown is drawn 5 px further right than a two-digit one,
                        // so both sit roughly centered on the timer background.
                        if (player.timeLimit < 10) {
                            scaledCanvas.drawText(new StringBuilder(String.valueOf(player.timeLimit)).toString(), 603, 280, paint);
                        }
                        else {
                            scaledCanvas.drawText(new StringBuilder(String.valueOf(player.timeLimit)).toString(), 598, 280, paint);
                        }
                    }

                    // 已出的牌
                    if (!player.onTurn || player.table.gameState == Table.STATE_OVER) {
                        final int n3 = 380 - player.playedCards.size * 20 / 2;
                        for (int k = 0; k < player.playedCards.size; ++k) {
                            scaledCanvas.drawBitmap(player.table.getScaledCardBitmap(player.playedCards.cards[k]), k * 20 + n3, 225.0f, null);
                        }
                    }
                }
                else if (player.kind == 1) {
                    // Seat 1 is laid out in a column on the right at x 694. The else branch
                    // mirrors it for seat 2 on the left at x 54.
                    if (player.seat == 1) {
                        // Centers the stack vertically around y 146 with 7 px steps. With 17
                        // cards, 146 - 119/2 gives 87, so cards run from 87 to 199.
                        final int n16 = 146 - player.handCards.size * 7 / 2;
                        for (int l = 0; l < player.handCards.size; ++l) {
                            // Hands are revealed only when the game is over. Until then each card
                            // is drawn as a back.
                            if (player.table.gameState == Table.STATE_OVER) {
                                scaledCanvas.drawBitmap(player.table.getScaledCardBitmap(player.handCards.cards[l]), 694.0f, l * 7 + n16, null);
                            }
                            else {
                                scaledCanvas.drawBitmap(player.table.pokerBack, 694.0f, l * 7 + n16, null);
                            }
                        }
                        // The count sits below the last card. Two-digit counts move 2 px left, and
                        // face-up cards push the text 8 px lower than backs.
                        if (player.handCards.size != 0) {
                            final Paint paint2 = new Paint();
                            paint2.setAntiAlias(true);
                            paint2.setColor(Color.BLACK);
                            paint2.setFlags(Paint.ANTI_ALIAS_FLAG);
                            paint2.setTextSize(22.0f);
                            if (player.handCards.size >= 10) {
                                if (player.table.gameState == Table.STATE_OVER) {
                                    scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 711, n16 + (player.handCards.size - 1) * 7 + 95, paint2);
                                }
                                else {
                                    scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 709, n16 + (player.handCards.size - 1) * 7 + 87, paint2);
                                }
                            }
                            else if (player.table.gameState == Table.STATE_OVER) {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 715, n16 + (player.handCards.size - 1) * 7 + 95, paint2);
                            }
                            else {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 713, n16 + (player.handCards.size - 1) * 7 + 87, paint2);
                            }
                        }

                        // 人物身份
                        if (player.state == 2) {
                            // Badges, face and timer for the right seat use fixed positions near
                            // the top-right corner.
                            scaledCanvas.drawBitmap(player.hostRight, 639.0f, 14.0f, null);
                        }
                        else if (player.state == 1) {
                            scaledCanvas.drawBitmap(player.farmerRight, 639.0f, 14.0f, null);
                        }

                        // 头像

                        scaledCanvas.drawBitmap(player.avatarFace, 685.0f, 3.0f, null);

                        // 玩家时间提示
                        if (player.onTurn && player.table.gameState != Table.STATE_OVER) {
                            scaledCanvas.drawBitmap(player.timeBackground, 639.0f, 171.0f, null);
                            final Paint paint3 = new Paint();
                            paint3.setColor(Color.rgb(121, 69, 18));
                            paint3.setFlags(Paint.ANTI_ALIAS_FLAG);
                            paint3.setTextSize(19.0f);
                            if (player.timeLimit < 10) {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.timeLimit)).toString(), 660, 204, paint3);
                            }
                            else {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.timeLimit)).toString(), 655, 204, paint3);
                            }
                        }

                        // 已出的牌
                        if (!player.onTurn || player.table.gameState == Table.STATE_OVER) {
                            // Seat 1's played cards are centered on x 530 with 20 px steps.
                            final int n17 = 530 - player.playedCards.size * 20 / 2;
                            for (int n18 = 0; n18 < player.playedCards.size; ++n18) {
                                scaledCanvas.drawBitmap(player.table.getScaledCardBitmap(player.playedCards.cards[n18]), n18 * 20 + n17, 145.0f, null);
                            }
                        }
                    }
                    else {
                        // Same layout as seat 1, mirrored to the left column with its own fixed x
                        // positions.
                        final int n19 = 146 - player.handCards.size * 7 / 2;
                        for (int n20 = 0; n20 < player.handCards.size; ++n20) {
                            if (player.table.gameState == Table.STATE_OVER) {
                                scaledCanvas.drawBitmap(player.table.getScaledCardBitmap(player.handCards.cards[n20]), 54.0f, n20 * 7 + n19, null);
                            }
                            else {
                                scaledCanvas.drawBitmap(player.table.pokerBack, 54.0f, n20 * 7 + n19, null);
                            }
                        }
                        if (player.handCards.size != 0) {
                            final Paint paint4 = new Paint();
                            paint4.setAntiAlias(true);
                            paint4.setColor(Color.BLACK);
                            paint4.setFlags(Paint.ANTI_ALIAS_FLAG);
                            paint4.setTextSize(22.0f);
                            if (player.handCards.size >= 10) {
                                if (player.table.gameState == Table.STATE_OVER) {
                                    scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 71, n19 + (player.handCards.size - 1) * 7 + 95, paint4);
                                }
                                else {
                                    scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 69, n19 + (player.handCards.size - 1) * 7 + 87, paint4);
                                }
                            }
                            else if (player.table.gameState == Table.STATE_OVER) {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 75, n19 + (player.handCards.size - 1) * 7 + 95, paint4);
                            }
                            else {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.handCards.size)).toString(), 73, n19 + (player.handCards.size - 1) * 7 + 87, paint4);
                            }
                        }
                        if (player.state == 2) {
                            scaledCanvas.drawBitmap(player.hostLeft, 185.0f, 85.0f, null);
                        }
                        else if (player.state == 1) {
                            scaledCanvas.drawBitmap(player.farmerLeft, 185.0f, 85.0f, null);
                        }

                        scaledCanvas.drawBitmap(player.avatar, 110.0f, 74.0f, null);

                        if (player.onTurn && player.table.gameState != Table.STATE_OVER) {
                            scaledCanvas.drawBitmap(player.timeBackground, 120.0f, 161.0f, null);
                            final Paint paint5 = new Paint();
                            paint5.setColor(Color.rgb(121, 69, 18));
                            paint5.setFlags(Paint.ANTI_ALIAS_FLAG);
                            paint5.setTextSize(19.0f);
                            if (player.timeLimit < 10) {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.timeLimit)).toString(), 141, 194, paint5);
                            }
                            else {
                                scaledCanvas.drawText(new StringBuilder(String.valueOf(player.timeLimit)).toString(), 136, 194, paint5);
                            }
                        }
                        if (!player.onTurn || player.table.gameState == Table.STATE_OVER) {
                            // Seat 2's played cards are centered on x 230 at the same height as
                            // seat 1's.
                            final int n21 = 230 - player.playedCards.size * 20 / 2;
                            for (int n22 = 0; n22 < player.playedCards.size; ++n22) {
                                scaledCanvas.drawBitmap(player.table.getScaledCardBitmap(player.playedCards.cards[n22]), n22 * 20 + n21, 145.0f, null);
                            }
                        }
                    }
                }
            }
            // The free-coins panel and effects are skipped while paused; the win dialog and pause menu
            // always draw.
            this.freeCoinsPanel.drawFrame(scaledCanvas);
            this.effectLayer.draw(scaledCanvas);
        }
        // These two are drawn last and outside the paused check, so they stay visible over
        // everything else.
        this.scorePanel.draw(scaledCanvas);
        this.overlay.draw(scaledCanvas);
    }

    // 获取牌面
    private Bitmap getCardBitmap(final Card card) {
        // Returns null for rank and suit pairs that loadBitmaps never filled.
        return this.cardBitmaps[card.rank][card.suit];
    }

    // 小牌
    private Bitmap getScaledCardBitmap(final Card card) {
        return this.cardBitmapsScaled[card.rank][card.suit];
    }

    // 倍数
    private int scoreFor(final int seat, final boolean landlordWon, final int stake) {
        // A landlord (state 2) wins or loses twice the stake, and each other seat the single stake
        // with the opposite sign. With stake 8 and the landlord winning, the landlord gets +16 and
        // the two others -8 each, so the total is zero.
        int score = 0;
        if (players[seat].state == 2) {
            if (landlordWon) {
                score = stake * 2;
                return score;
            }
            score = 0 - stake * 2;
            return score;
        }
        else {
            if (landlordWon) {
                score = 0 - stake;
                return score;
            }
            return stake;
        }
    }

    // 游戏结束
    private void endGame() {

        AnalyticsAgent.onEvent(activity, "14", "play_end");

        // gameState is set first, so draw shows every hand face up from here on.
        gameState = STATE_OVER;
        int base = this.baseScore;
        int stake;
        // Modes 1 and 3 double the base, then each bomb doubles again. With base 3, mode 1 and 2
        // bombs: 6, then 12, then 24.
        if (this.activity.selectedMode == 1 || this.activity.selectedMode == 3) {
            stake = base * 2;
        }
        else {
            stake = base;
        }
        for (int i = 0; i < this.bombCount; ++i) {
            stake *= 2;
        }

        Logger.logInfo("OnGameEnd", "scorebase=" + stake);

        final Player[] seats = this.players;
        // playCard calls endGame before advancing the seat, so currentSeat is the seat that just
        // emptied its hand. The landlord won exactly when that seat is in state 2.
        final int currentSeat = this.currentSeat;
        boolean landlordWon = false;
        if (seats[currentSeat].state == 2) {
            landlordWon = true;
        }
        final int playerScore = this.scoreFor(0, landlordWon, stake);
        final int aiOneScore = this.scoreFor(1, landlordWon, stake);
        final int aiTwoScore = this.scoreFor(2, landlordWon, stake);
        // A zero score plays neither sound.
        if (playerScore > 0) {
            AnalyticsAgent.onEvent(activity, "14", "playwin");
            SoundManager.startMediaPlayer(this.soundManager.winPlayer);
        }
        else if (playerScore < 0) {
            AnalyticsAgent.onEvent(activity, "14", "playlose");
            SoundManager.startMediaPlayer(this.soundManager.losePlayer);
        }

        // 播放局数
        GameConfig2.incrementPlayNum(activity);

        // Fires only when this round takes the player from above GameConfig.maxGold to below it.
        // For example, gold 10100, a score of -200 and a max of 10000 give 9900 and trigger it.
        if (GameConfig2.getInstance().loadGold(0) > GameConfig.maxGold && GameConfig2.getInstance().loadGold(0) + playerScore < GameConfig.maxGold) {
            AnalyticsAgent.onEvent(activity, "14", "losewillsend");
        }

        // 添加金币
        // The human's gold is always role slot 0.
        GameConfig2.addGold(playerScore, 0); // 添加玩家金币

        // A zero score is recorded as a loss, the same as a negative one.
        if (playerScore > 0) {
            GameConfig2.addWin(activity,0);
        }
        else {
            GameConfig2.addLose(activity,0);
        }

        // 电脑一赢得
        if (aiSeatOne > 0) {
            GameConfig2.addGold(aiOneScore, this.aiSeatOne);  // 电脑一添加金币
            if (aiOneScore > 0) {
                GameConfig2.addWin(activity,this.aiSeatOne);
            }
            else {
                GameConfig2.addLose(activity,this.aiSeatOne);
            }
        } else {
            AnalyticsAgent.onEvent(activity, "80", "008");
        }

        // 电脑二
        if (aiSeatTwo > 0) {
            GameConfig2.addGold(aiTwoScore, this.aiSeatTwo);
            if (aiTwoScore > 0) {
                GameConfig2.addWin(activity,this.aiSeatTwo);
            }
            else {
                GameConfig2.addLose(activity,this.aiSeatTwo);
            }
        } else {
            AnalyticsAgent.onEvent(activity, "80", "009");
        }

        // 免费金币
        freeCoinsPanel.gold = GameConfig2.getInstance().loadGold(0);
        // The pause grows with the largest hand left: over 10 cards waits 4000 ms, 9-10 waits
        // 3500, 6-8 waits 2000, and 5 or fewer waits 1500.
        int maxCards = 0;
        for (int j = 0; j < 3; ++j) {
            if (maxCards < this.players[j].handCards.size) {
                maxCards = this.players[j].handCards.size;
            }
        }
        int timeDurations = 1500;
        if (maxCards > 10) {
            timeDurations = 4000;
        }
        else if (maxCards > 8) {
            timeDurations = 3500;
        }
        else if (maxCards > 5) {
            timeDurations = 2000;
        }
        // The sleep blocks whichever thread called playCard. An interruption is printed and
        // scoring goes on.
        try {
            Thread.sleep(timeDurations);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The three results are stored in seat order before the panel's state is set, so the panel
        // has them when it shows.
        scorePanel.bonus1 = playerScore;
        scorePanel.bonus2 = aiOneScore;
        scorePanel.bonus3 = aiTwoScore;
        scorePanel.setState(0);


        // Compares gold with GameConfig.minPlayGold and, if lower, asks the activity's handler to
        // show the low-gold dialog (msgtype 6).
        if (GameConfig2.getInstance().loadGold(0) < GameConfig.minPlayGold) {
            AnalyticsAgent.onEvent(activity, "14", "play_needgold");
            final Message message = new Message();
            final Bundle data = new Bundle();
            data.putInt("msgtype", 6);
            message.setData(data);
            this.activity.handler.sendMessage(message);
        }
    }

    public final void playCard() {
        // A play into an empty history, or after everyone else passed back to the last player,
        // starts a new sequence, so the tally's depth is reset to its counter.
        if (this.playHistory.size == 0 || this.lastPlayerSeat == this.currentSeat) {
            this.cardTally.depth = this.cardTally.counter;
        }
        this.soundManager.playSound(this.soundManager.playCardSound);
        // Captures the player's selected cards and type before the seat moves on, making them the
        // cards later plays must follow.
        this.lastPlayType = this.players[this.currentSeat].lastType;
        this.playHistory.copyFrom(this.players[this.currentSeat].selectedCards);
        this.lastPlayerSeat = this.currentSeat;
        // Types 1 and 2 are counted as bombs, and each one doubles the endGame stake.
        if (this.lastPlayType == 1 || this.lastPlayType == 2) {
            ++this.bombCount;
            Logger.logInfo("OnPlayerPlayCard", "bombnum=" + this.bombCount);
        }
        this.cardTally.countCards(this.playHistory);
        ++this.cardTally.tally;
        this.cardTally.nextSeq();
        // The effect is keyed on the rank of the play's first card, its type and the seat that
        // played it.
        this.effectLayer.addEffect(this.playHistory.cards[0].rank, this.lastPlayType, this.currentSeat);
        // An empty hand ends the round here, leaving currentSeat on the winner for endGame.
        if (this.players[this.currentSeat].handCards.size == 0) {
            this.endGame();
            return;
        }
        // Moves to the next seat in order, so seat 2 is followed by seat 0.
        this.currentSeat = (this.currentSeat + 1) % 3;
    }

    public final void pause() {
        // Stops draw from rendering the hands and effects, and passes 0 to the pause menu.
        this.paused = true;
        this.overlay.setPaused(0);
    }


    // 游戏状态
    private static final int STATE_WAIT_CALL = 1;
    private static final int STATE_WAIT_PLAY = 2;
    private static final int STATE_OVER      = 4;

}
