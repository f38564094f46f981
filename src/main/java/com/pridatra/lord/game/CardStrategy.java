/*
 * Chooses which cards one computer player puts down in a three-seat game where one player has role
 * 2, the landlord, and the other two have role 1, the farmers. playTurn drives each decision. It
 * fills per-turn counts from the player's hand and the table tally, then has classifyHand split
 * the hand into rockets, bombs, triplets, chains, pairs and singles. It then calls chooseLeadCards
 * when the player opens a round, or chooseFollowCards when the player must answer
 * table.playHistory. The constructor fixes the neighbours and the identity code, and
 * computeSplitLevel caches its level in splitLevel. The combination lists are only ever appended
 * to, so each instance serves one turn.
 */
package com.pridatra.lord.game;

import java.util.Random;
import java.util.Vector;

/**
 * Holds the state for one turn of one player. The constructor sets the role and seat relations,
 * playTurn sets the hand statistics, and classifyHand builds the combination lists that both play
 * choosers read.
 */
public final class CardStrategy {
    /**
     * Copied from player.state. The choosers treat 2 as the landlord and 1 as a farmer, and a
     * landlord with identity 1-3 matches the constructor's comment.
     */
    int role;
    boolean hasBigJoker;
    boolean hasSmallJoker;
    boolean hasRocket;
    /**
     * True only for a farmer whose landlord opponent made the last play (identities 4 and 8). In
     * chooseFollowCards, role 2 or this flag means the play being answered came from the other
     * side.
     */
    boolean isCoordinated;
    /**
     * Set by the constructor, with 0 when the seat is outside 0-2. For the landlord it is 1 when
     * nextPlayer's seat played last, 2 when previousPlayer's did, and 3 otherwise. For a farmer it
     * is 4, 5 or 6 when nextPlayer is the landlord and 7, 8 or 9 when not, for a last play by
     * nextPlayer, previousPlayer or anyone else in that order.
     */
    int identity;
    /**
     * Holds -1 until computeSplitLevel first runs, then a level from 0 to 3. A higher level lets
     * chooseFollowCards break up more kinds of combination.
     */
    int splitLevel;
    int minCard;
    int maxCard;
    /**
     * The smallest value outside bombs, from minUnflaggedValue. chooseLeadCards prefers to lead
     * combos holding it, so bomb cards are not spent on an opening play.
     */
    int minNonBombCard;
    /**
     * The tally-derived top value set in playTurn. It is 21, 20, a rank from 15 down to 3, or 0.
     * chooseLeadCards compares it with maxCard to decide whether to lead its highest card.
     */
    int maxTableValue;
    int twosAndJokers;
    int bombCount;
    /**
     * The tally's counter divided by three. updateBombPermission reads 0 as the first round.
     */
    int roundsPassed;
    /**
     * Recomputed by updateBombPermission on each follow. Only some bomb answers obey it; the
     * last-resort answer against a one-card enemy ignores it.
     */
    boolean bombDisallowed;
    /**
     * The card count of the relevant opponent. For a farmer it is the landlord's count; for the
     * landlord it is the smaller of the two farmers' counts.
     */
    int opponentCardCount;
    /**
     * The teammate's card count. The landlord gets 10000, which keeps the two-card test in
     * updateBombPermission false and suppresses its log line.
     */
    int friendCardCount;
    Vector bombs;
    Vector triplets;
    Vector tripletSequences;
    Vector singleSequences;
    Vector pairSequences;
    Vector pairs;
    Vector singles;
    Vector rockets;
    /**
     * The concatenation of the eight combo lists, in rocket, bomb, triplet, triplet-sequence,
     * single-sequence, pair-sequence, pair and single order. Helpers that keep their first match
     * favour earlier kinds in this order.
     */
    Vector allCombos;
    /**
     * Filtered views of singles and pairs built at the end of classifyHand. They drop ranks 20 and
     * 21, and also 15 in the second and third lists. They serve as kicker sources, so special
     * cards are not thrown away as attachments.
     */
    Vector singlesWithoutJokers;
    Vector singlesWithoutTwosAndJokers;
    Vector pairsWithoutTwos;
    /**
     * The number of combos classifyHand found. This is the number of plays the hand needs if every
     * combo goes out alone, and most endgame branches key on it.
     */
    int absoluteHandCount;
    Player player;
    Table table;
    /**
     * The same tally object as table.cardTally. playTurn reads rankCounts, counter and tally from
     * it.
     */
    CardTally cardCounter;
    Player nextPlayer;
    Player previousPlayer;

    /**
     * Runs once per instance. It copies role and joker counts from the player, resolves which
     * table seats sit after and before this one, and encodes the last player's relation into
     * identity and isCoordinated.
     */
    CardStrategy(Player pl, Table gt) {
        role = 0;
        hasBigJoker = false;
        hasSmallJoker = false;
        hasRocket = false;
        isCoordinated = false;
        identity = 0;
        splitLevel = -1;
        minCard = 0;
        maxCard = 0;
        minNonBombCard = 0;
        maxTableValue = 0;
        twosAndJokers = 0;
        bombCount = 0;
        roundsPassed = 0;
        bombDisallowed = false;
        opponentCardCount = 0;
        friendCardCount = 0;
        bombs = new Vector();
        triplets = new Vector();
        tripletSequences = new Vector();
        singleSequences = new Vector();
        pairSequences = new Vector();
        pairs = new Vector();
        singles = new Vector();
        rockets = new Vector();
        allCombos = new Vector();
        singlesWithoutJokers = new Vector();
        singlesWithoutTwosAndJokers = new Vector();
        pairsWithoutTwos = new Vector();
        absoluteHandCount = 0;
        player = pl;
        table = gt;
        cardCounter = table.cardTally;
        role = player.state;
        twosAndJokers = player.handCards.countTwosAndJokers();
        // identity 1-3: landlord, 4-9: farmer; combined with who played last
        switch (player.seat) {
            case 0:
                // Seat 0 plays before players[2] and after players[1]. Seat 1 uses players[0] and
                // players[2], and seat 2 uses players[1] and players[0]. All three branches then
                // map lastPlayerSeat the same way relative to these two neighbours.
                nextPlayer = table.players[2];
                previousPlayer = table.players[1];
                // For the landlord only the last player's seat matters. The seat of nextPlayer
                // gives 1 and previousPlayer's gives 2. The default, including the player's own
                // seat, gives 3.
                if (2 == role) {
                    switch (table.lastPlayerSeat) {
                        case 1:
                            identity = 2;
                            break;
                        case 2:
                            identity = 1;
                            break;
                        default:
                            identity = 3;
                            break;
                    }
                } else {
                    switch (table.lastPlayerSeat) {
                        case 1:
                            // There is one landlord among three seats. So when a farmer's
                            // nextPlayer is not the landlord, previousPlayer is, and identity 8
                            // marks the landlord's own last play, which sets isCoordinated.
                            if (2 == nextPlayer.state) {
                                identity = 5;
                            } else {
                                identity = 8;
                                isCoordinated = true;
                            }
                            break;
                        case 2:
                            // Here nextPlayer made the last play. If nextPlayer is the landlord,
                            // the farmer faces the opponent (4, coordinated); otherwise the
                            // teammate played last (7).
                            if (2 == nextPlayer.state) {
                                identity = 4;
                                isCoordinated = true;
                            } else {
                                identity = 7;
                            }
                            break;
                        default:
                            // The default covers the player's own seat and any other value. It
                            // gives 6 or 9, and both leave isCoordinated false.
                            if (2 == nextPlayer.state) {
                                identity = 6;
                            } else {
                                identity = 9;
                            }
                            break;
                    }
                }
                break;
            case 1:
                nextPlayer = table.players[0];
                previousPlayer = table.players[2];
                if (2 == role) {
                    switch (table.lastPlayerSeat) {
                        case 0:
                            identity = 1;
                            break;
                        case 2:
                            identity = 2;
                            break;
                        default:
                            identity = 3;
                            break;
                    }
                } else {
                    switch (table.lastPlayerSeat) {
                        case 0:
                            if (2 == nextPlayer.state) {
                                identity = 4;
                                isCoordinated = true;
                            } else {
                                identity = 7;
                            }
                            break;
                        case 2:
                            if (2 == nextPlayer.state) {
                                identity = 5;
                            } else {
                                identity = 8;
                                isCoordinated = true;
                            }
                            break;
                        default:
                            if (2 == nextPlayer.state) {
                                identity = 6;
                            } else {
                                identity = 9;
                            }
                            break;
                    }
                }
                break;
            case 2:
                nextPlayer = table.players[1];
                previousPlayer = table.players[0];
                if (2 == role) {
                    switch (table.lastPlayerSeat) {
                        case 0:
                            identity = 2;
                            break;
                        case 1:
                            identity = 1;
                            break;
                        default:
                            identity = 3;
                            break;
                    }
                } else {
                    switch (table.lastPlayerSeat) {
                        case 0:
                            if (2 == nextPlayer.state) {
                                identity = 5;
                            } else {
                                identity = 8;
                                isCoordinated = true;
                            }
                            break;
                        case 1:
                            if (2 == nextPlayer.state) {
                                identity = 4;
                                isCoordinated = true;
                            } else {
                                identity = 7;
                            }
                            break;
                        default:
                            if (2 == nextPlayer.state) {
                                identity = 6;
                            } else {
                                identity = 9;
                            }
                            break;
                    }
                }
                break;
            default:
                // An out-of-range seat leaves identity at 0 and both neighbour fields unset.
                CardLog.logWarn("player index wrong: " + player.seat);
                break;
        }
        // The code is only logged here. computeSplitLevel reads identity, while the choosers rely
        // on role and isCoordinated.
        switch (identity) {
            case 1:
                CardLog.logDebug("地主身份，上家最后出的牌");
                break;
            case 2:
                CardLog.logDebug("地主身份，下家最后出的牌");
                break;
            case 3:
                CardLog.logDebug("地主身份，本家最后出的牌");
                break;
            case 4:
                CardLog.logDebug("农民身份，上家是地主，上家最后出的牌");
                break;
            case 5:
                CardLog.logDebug("农民身份，上家是地主，下家最后出的牌");
                break;
            case 6:
                CardLog.logDebug("农民身份，上家是地主，本家最后出的牌");
                break;
            case 7:
                CardLog.logDebug("农民身份，下家是地主，上家最后出的牌");
                break;
            case 8:
                CardLog.logDebug("农民身份，下家是地主，上家最后出的牌");
                break;
            case 9:
                CardLog.logDebug("农民身份，下家是地主，下家最后出的牌");
                break;
            default:
                CardLog.logDebug("error：未知身份");
                break;
        }
    }

    // cached once computed; higher levels allow breaking up more combinations
    private int computeSplitLevel() {
        // The -1 mark comes from the constructor. A repeat call in the same turn returns the
        // stored level without reading hand sizes again.
        if (splitLevel != -1) {
            return splitLevel;
        }
        splitLevel = 0;
        // Only identities 1, 2, 4 and 8 get a level above 0, and these are the cases where an
        // opponent made the last play. All others keep 0, which bars every break-up answer in
        // chooseFollowCards, since those test splitLevel > 0.
        switch (identity) {
            case 1:
                // This is the landlord answering nextPlayer. The level rises as that hand shrinks:
                // 14 or more cards gives 0, 11-13 gives 1, 8-10 gives 2, and fewer gives 3.
                // Example: 10 cards gives 2. A previousPlayer below 5 cards then forces 3 whatever
                // the first result.
                if (nextPlayer.handCards.size >= 14) {
                    splitLevel = 0;
                } else if (nextPlayer.handCards.size >= 11) {
                    splitLevel = 1;
                } else if (nextPlayer.handCards.size >= 8) {
                    splitLevel = 2;
                } else {
                    splitLevel = 3;
                }
                if (previousPlayer.handCards.size < 5) {
                    splitLevel = 3;
                }
                break;
            case 2:
                // This is the landlord answering previousPlayer, with thresholds one card higher:
                // 15, 12 and 9. nextPlayer below 6 cards forces 3. Example: previousPlayer at 12
                // cards and nextPlayer at 7 gives 1.
                if (previousPlayer.handCards.size >= 15) {
                    splitLevel = 0;
                } else if (previousPlayer.handCards.size >= 12) {
                    splitLevel = 1;
                } else if (previousPlayer.handCards.size >= 9) {
                    splitLevel = 2;
                } else {
                    splitLevel = 3;
                }
                if (nextPlayer.handCards.size < 6) {
                    splitLevel = 3;
                }
                break;
            case 4:
                // This is a farmer answering a landlord who sits next. The levels follow the
                // landlord's count at 15, 12 and 9 cards, and a teammate (previousPlayer) below 6
                // cards also forces 3.
                if (nextPlayer.handCards.size >= 15) {
                    splitLevel = 0;
                } else if (nextPlayer.handCards.size >= 12) {
                    splitLevel = 1;
                } else if (nextPlayer.handCards.size >= 9) {
                    splitLevel = 2;
                } else {
                    splitLevel = 3;
                }
                if (previousPlayer.handCards.size < 6) {
                    splitLevel = 3;
                }
                break;
            case 8:
                // This is a farmer answering a landlord who sits before. The thresholds are 14, 11
                // and 8 cards, and a teammate (nextPlayer) below 5 cards forces 3.
                if (previousPlayer.handCards.size >= 14) {
                    splitLevel = 0;
                } else if (previousPlayer.handCards.size >= 11) {
                    splitLevel = 1;
                } else if (previousPlayer.handCards.size >= 8) {
                    splitLevel = 2;
                } else {
                    splitLevel = 3;
                }
                if (nextPlayer.handCards.size < 5) {
                    splitLevel = 3;
                }
                break;
        }
        return splitLevel;
    }

    private int collectMinCardCombos(Vector list) {
        // Appends every combo holding minCard, in allCombos order. The returned size also counts
        // entries the list already held.
        for (int i = 0; i < allCombos.size(); ++i) {
            CardHand hand = (CardHand) allCombos.get(i);
            if (hand.containsValue(minCard)) {
                list.add(hand);
            }
        }
        return list.size();
    }

    private int collectCombosContaining(Vector list, int value) {
        // Appends every combo holding value, in allCombos order. The result is the list's full
        // size afterwards, so a caller passing an empty list gets the match count.
        for (int i = 0; i < allCombos.size(); ++i) {
            CardHand hand = (CardHand) allCombos.get(i);
            if (hand.containsValue(value)) {
                list.add(hand);
            }
        }
        return list.size();
    }

    // moves adjacent equal entries out of the list into the combo
    private static int mergeIntoCombo(Vector list, CardHand combo) {
        // Returns the combo's total size, not the number of merged entries. An empty list returns
        // 0 without touching combo. For [A, A, B] with an empty combo, both A entries are moved
        // in, the list becomes [B], and the result is twice A's size.
        int result = 0;
        if (0 != list.size()) {
            CardHand prev = (CardHand) list.get(0);
            for (int i = 1; i < list.size(); ++i) {
                if (((CardHand) list.get(i)).equals(prev)) {
                    combo.addAllCards(prev);
                    combo.addAllCards((CardHand) list.get(i));
                    // Removes the later index first so the earlier index still points at its
                    // entry. The decrement then re-checks from the shifted position, unless the
                    // pair was the list's end.
                    list.remove(i);
                    list.remove(i - 1);
                    --i;
                    if (i == list.size()) {
                        break;
                    }
                }
                prev = (CardHand) list.get(i);
            }
            result = combo.size;
        }
        return result;
    }

    private boolean tryBombOrRocket(CardHand output, CardHand target, boolean preferRocket) {
        boolean found = false;
        // Scans from the last index down and copies the first bomb that beatsHand(target) into
        // output.
        for (int i = bombs.size() - 1; i >= 0; --i) {
            if (((CardHand) bombs.get(i)).beatsHand(target)) {
                output.copyFrom((CardHand) bombs.get(i));
                found = true;
                break;
            }
        }
        // The rocket is a fallback only when no bomb beats and the caller asked for it. It is
        // copied without any beatsHand test. When this returns false, output is unchanged.
        if (!found && preferRocket && hasRocket) {
            output.copyFrom((CardHand) rockets.get(0));
            found = true;
        }
        return found;
    }

    private int collectMinNonBombCombos(Vector list) {
        // Same collection as collectMinCardCombos, but keyed on minNonBombCard. chooseLeadCards
        // tries this first and falls back to minCard only when it finds nothing.
        for (int i = 0; i < allCombos.size(); ++i) {
            CardHand hand = (CardHand) allCombos.get(i);
            if (hand.containsValue(minNonBombCard)) {
                list.add(hand);
            }
        }
        return list.size();
    }

    // splits the hand into bombs, sequences, triples, pairs and singles
    private void classifyHand() {
        // Only the counter is reset. The combo lists are appended to, so the count check further
        // down matches only when they start empty, as after the constructor.
        absoluteHandCount = 0;
        CardHand remaining = new CardHand();
        // Works on a copy, so player.handCards keeps every card. Each stage removes what it took
        // from the copy before the next stage looks.
        remaining.copyFrom(player.handCards);
        // The jokers are taken out first and come back at the end as a rocket or a single. This
        // relies on handCards keeping them at the front (cards[0] and cards[1] for a rocket) and
        // on playTurn having set the joker flags before the call.
        if (hasRocket) {
            remaining.removeCard(player.handCards.cards[0]);
            remaining.removeCard(player.handCards.cards[1]);
        } else if (hasBigJoker) {
            remaining.removeCard(player.handCards.cards[0]);
        } else if (hasSmallJoker) {
            remaining.removeCard(player.handCards.cards[0]);
        }
        // Fours are taken before anything else, so their cards never feed a triple, a chain or a
        // pair.
        remaining.collectQuads(bombs);
        CardLog.logFirstCards("炸弹：", bombs);
        remaining.removeHands(bombs);
        Vector straights = tripletSequences;
        {
            Vector triples = new Vector();
            // Triples go into a scratch list, and a chain needs at least two of them. The walk
            // assumes the list runs from high rank to low, so neighbours in a chain differ by
            // exactly 1.
            if (remaining.collectTriples(triples) >= 2) {
                int prevRank = ((CardHand) triples.get(0)).cards[0].rank;
                int chainCount = 0;
                int startIdx = 1;
                // A rank-15 triple at the front is skipped. It never joins a chain and is picked
                // up later as a plain triplet.
                if (15 == prevRank) {
                    startIdx = 2;
                    prevRank = ((CardHand) triples.get(1)).cards[0].rank;
                }
                // i runs one past the end so the final run is flushed. chainCount counts links; on
                // a break, the chainCount+1 triples ending at i-1 form one chain. Trace for ranks
                // 10, 9, 8, 5: links at i=1 and i=2, then the break at i=3 emits 8, 9 and 10 as
                // one chain. The lone 5 stays in remaining for the triplets pass.
                for (int i = startIdx; i <= triples.size(); ++i) {
                    if (i == triples.size()) {
                        if (chainCount > 0) {
                            CardHand chain = new CardHand();
                            for (int j = 1; j <= chainCount + 1; ++j) {
                                chain.addAllCards((CardHand) triples.get(i - j));
                            }
                            straights.add(chain);
                        }
                        break;
                    }
                    if (prevRank - ((CardHand) triples.get(i)).cards[0].rank == 1) {
                        ++chainCount;
                    } else {
                        if (chainCount > 0) {
                            CardHand chain = new CardHand();
                            for (int j = 1; j <= chainCount + 1; ++j) {
                                chain.addAllCards((CardHand) triples.get(i - j));
                            }
                            straights.add(chain);
                        }
                        chainCount = 0;
                    }
                    prevRank = ((CardHand) triples.get(i)).cards[0].rank;
                }
                straights.size();
            }
        }
        CardLog.logTripleSequences("三顺：", tripletSequences);
        remaining.removeHands(tripletSequences);
        // Single straights are cut before plain triples are collected. A rank used by a straight
        // therefore leaves only its leftover copies for the triple, pair and single passes.
        remaining.splitSequences(singleSequences);
        CardLog.logAllHands("单顺：", singleSequences);
        remaining.removeHands(singleSequences);
        remaining.collectTriples(triplets);
        CardLog.logFirstCards("三条：", triplets);
        remaining.removeHands(triplets);
        // Two identical straights are moved back into remaining before pair chains are searched,
        // and mergeIntoCombo drops both from singleSequences. For example, two 3-to-7 straights
        // return ten cards that collectPairStraights can then take as pairs.
        CardHand mergedSeqs = new CardHand();
        int mergedCount = mergeIntoCombo(singleSequences, mergedSeqs);
        if (mergedCount > 0) {
            remaining.addAllCards(mergedSeqs);
        }
        remaining.collectPairStraights(pairSequences);
        CardLog.logPairSequences("双顺：", pairSequences);
        remaining.removeHands(pairSequences);
        remaining.collectPairs(pairs);
        CardLog.logFirstCards("对子：", pairs);
        remaining.removeHands(pairs);
        // The jokers come back here: two form one rocket combo, and a lone joker becomes the first
        // single, ahead of the remaining cards.
        if (hasRocket) {
            CardHand rocket = new CardHand();
            rocket.addCard(player.handCards.cards[0]);
            rocket.addCard(player.handCards.cards[1]);
            rocket.sortCards();
            rockets.add(rocket);
        } else if (hasBigJoker) {
            CardHand joker = new CardHand();
            joker.addCard(player.handCards.cards[0]);
            singles.add(joker);
        } else if (hasSmallJoker) {
            CardHand joker = new CardHand();
            joker.addCard(player.handCards.cards[0]);
            singles.add(joker);
        }
        // Every card left over becomes its own one-card single, in remaining's order after any
        // joker. Scanning singles from the end therefore meets the lowest cards first.
        int i = 0;
        while (i < remaining.size) {
            CardHand card = new CardHand();
            card.addCard(remaining.cards[i]);
            singles.add(card);
            ++i;
        }
        // Example: one bomb, two pairs and three singles give 6, so the hand needs six plays if
        // nothing is attached.
        absoluteHandCount += bombs.size() + triplets.size() + tripletSequences.size() + singleSequences.size() + pairSequences.size() + pairs.size() + singles.size() + rockets.size();
        CardLog.logDebug("绝对手数为" + absoluteHandCount);
        CardLog.logHands("切割：", rockets);
        CardLog.logHands("切割：", bombs);
        CardLog.logHands("切割：", triplets);
        CardLog.logHands("切割：", tripletSequences);
        CardLog.logHands("切割：", singleSequences);
        CardLog.logHands("切割：", pairSequences);
        CardLog.logHands("切割：", pairs);
        CardLog.logHands("切割：", singles);
        allCombos.addAll(rockets);
        allCombos.addAll(bombs);
        allCombos.addAll(triplets);
        allCombos.addAll(tripletSequences);
        allCombos.addAll(singleSequences);
        allCombos.addAll(pairSequences);
        allCombos.addAll(pairs);
        allCombos.addAll(singles);
        // The sum of the list sizes equals allCombos' size only when every list started empty. A
        // mismatch is logged, not corrected.
        if (allCombos.size() != absoluteHandCount) {
            CardLog.logWarn("Filt Wrong");
        }
        for (i = 0; i < singles.size(); ++i) {
            // Ranks 20 and 21 are left out of both views. Rank 15 is also left out of the second,
            // so kicker choices never hand over these cards.
            if (((CardHand) singles.get(i)).cards[0].rank != 21 && ((CardHand) singles.get(i)).cards[0].rank != 20) {
                singlesWithoutJokers.add((CardHand) singles.get(i));
                if (((CardHand) singles.get(i)).cards[0].rank != 15) {
                    singlesWithoutTwosAndJokers.add((CardHand) singles.get(i));
                }
            }
        }
        for (i = 0; i < pairs.size(); ++i) {
            if (((CardHand) pairs.get(i)).cards[0].rank != 15) {
                pairsWithoutTwos.add((CardHand) pairs.get(i));
            }
        }
    }

    private boolean findSmallestPlayable(CardHand output) {
        // 100 starts above any value the code uses, which is at most 21. The strict comparison
        // keeps the earlier combo in allCombos order on a tie.
        int bestVal = 100;
        int idx = -1;
        boolean found = false;
        for (int i = 0; i < allCombos.size(); ++i) {
            if (!((CardHand) allCombos.get(i)).isSingle() && bestVal > ((CardHand) allCombos.get(i)).minValue()) {
                bestVal = ((CardHand) allCombos.get(i)).minValue();
                idx = i;
                found = true;
            }
        }
        // When every combo is a single, or there are none, this returns false and leaves output
        // untouched. Callers then fall back to singles.get(0).
        if (found) {
            output.copyFrom((CardHand) allCombos.get(idx));
        }
        return found;
    }

    private void updateBombPermission() {
        // Bombs start locked. Each branch below can only unlock them, and the first matching rule
        // wins.
        bombDisallowed = true;
        if (bombCount > 1) {
            bombDisallowed = false;
        } else if (0 == roundsPassed && table.playHistory.size > 8) {
            bombDisallowed = false;
        } else if (absoluteHandCount <= 2) {
            bombDisallowed = false;
        } else {
            // A fresh random threshold from 0 to 3 makes the opponent cut-off 4 to 7 cards. At 4
            // or fewer cards bombs always unlock; at 8 or more never, unless the teammate is down
            // to 2. Example: an opponent at 6 cards unlocks bombs for threshold 2 or 3, half the
            // draws.
            Random rng = new Random();
            int threshold = rng.nextInt(4);
            CardLog.logDebug("GetBombLock随机数=" + threshold);
            CardLog.logDebug("GetBombLock 竞争对手牌数=" + opponentCardCount);
            if (friendCardCount != 10000) {
                CardLog.logDebug("GetBombLock 友方牌数=" + friendCardCount);
            }
            if (opponentCardCount <= threshold + 4) {
                bombDisallowed = false;
            } else if (friendCardCount <= 2) {
                bombDisallowed = false;
            }
        }
    }

    /**
     * Fills result with an opening play. Fixed endgame shapes for two, three or four remaining
     * combos come first. Otherwise it leads the biggest combo holding the smallest card, steers
     * away from a lone single when an opponent holds one card, and attaches kickers to triples and
     * triple chains.
     */
    private void chooseLeadCards(CardHand result) {
        CardLog.logDebug("in GetOutCards_MeFirst");
        // farmer whose teammate before him holds one card: lead the last card in hand
        if (1 == role && 1 == previousPlayer.state && 1 == previousPlayer.handCards.size && player.handCards.cards[player.handCards.size - 1].rank <= 13) {
            CardHand lastCard = new CardHand();
            lastCard.addCard(player.handCards.cards[player.handCards.size - 1]);
            result.copyFrom(lastCard);
            return;
        }
        Vector smallestCombos = new Vector();
        // With two combos left, a triplet plus the lone single or pair goes out as one play, which
        // empties the hand.
        if (2 == absoluteHandCount) {
            if (triplets.size() == 1) {
                if (singles.size() == 1) {
                    result.copyFrom((CardHand) triplets.get(0));
                    result.addAllCards((CardHand) singles.get(0));
                    return;
                }
                if (pairs.size() == 1) {
                    result.copyFrom((CardHand) triplets.get(0));
                    result.addAllCards((CardHand) pairs.get(0));
                    return;
                }
            }
            // When both neighbours hold one card, the lowest non-single combo is led, so neither
            // can answer with their last card.
            if (1 == nextPlayer.handCards.size && 1 == previousPlayer.handCards.size) {
                CardHand smallHand = new CardHand();
                boolean isSmall = findSmallestPlayable(smallHand);
                if (isSmall) {
                    result.copyFrom(smallHand);
                    return;
                }
            }
            // If the hand's top card equals maxTableValue, the first combo holding it is led.
            // Because of allCombos' order, a rocket or bomb holding it comes before a single.
            if (maxCard == maxTableValue) {
                collectCombosContaining(smallestCombos, maxCard);
                result.copyFrom((CardHand) smallestCombos.get(0));
                return;
            }
        } else if (3 == absoluteHandCount) {
            // With three combos, one bomb plus two singles or two pairs goes out together as a
            // single play of four with two attachments.
            if (bombs.size() == 1) {
                if (singles.size() == 2) {
                    result.copyFrom((CardHand) bombs.get(0));
                    for (int k = 0; k <= 1; ++k) {
                        result.addAllCards((CardHand) singles.get(k));
                    }
                    return;
                }
                if (pairs.size() == 2) {
                    result.copyFrom((CardHand) bombs.get(0));
                    for (int k = 0; k <= 1; ++k) {
                        result.addAllCards((CardHand) pairs.get(k));
                    }
                    return;
                }
            } else if (tripletSequences.size() == 1 && ((CardHand) tripletSequences.get(0)).size == 6) {
                if (singles.size() == 2) {
                    result.copyFrom((CardHand) tripletSequences.get(0));
                    result.addAllCards((CardHand) singles.get(0));
                    result.addAllCards((CardHand) singles.get(1));
                    return;
                }
                if (pairs.size() == 2) {
                    result.copyFrom((CardHand) tripletSequences.get(0));
                    result.addAllCards((CardHand) pairs.get(0));
                    result.addAllCards((CardHand) pairs.get(1));
                    return;
                }
            }
        } else if (4 == absoluteHandCount) {
            // With four combos and one bomb, a triplet takes the last single (or the last pair) as
            // its kicker, leaving the bomb in hand.
            if (bombs.size() == 1) {
                if (singles.size() >= 2) {
                    if (triplets.size() == 1) {
                        result.copyFrom((CardHand) triplets.get(0));
                        result.addAllCards((CardHand) singles.get(singles.size() - 1));
                        return;
                    }
                    // Without a triplet, and with exactly three singles, the third single is led
                    // instead. This happens when the hand's top card equals maxTableValue, the
                    // bomb is not of that rank, and the opponent holds more than one card.
                    // Otherwise the bomb leaves with the last two singles.
                    if (singles.size() == 3 && maxTableValue == maxCard && ((CardHand) bombs.get(0)).cards[0].rank != maxCard && opponentCardCount > 1) {
                        result.copyFrom((CardHand) singles.get(2));
                        return;
                    }
                    result.copyFrom((CardHand) bombs.get(0));
                    for (int k = 1; k <= 2; ++k) {
                        result.addAllCards((CardHand) singles.get(singles.size() - k));
                    }
                    return;
                }
                if (pairs.size() >= 2) {
                    if (triplets.size() == 1) {
                        result.copyFrom((CardHand) triplets.get(0));
                        result.addAllCards((CardHand) pairs.get(pairs.size() - 1));
                        return;
                    }
                    result.copyFrom((CardHand) bombs.get(0));
                    for (int k = 1; k <= 2; ++k) {
                        result.addAllCards((CardHand) pairs.get(pairs.size() - k));
                    }
                    return;
                }
            } else if (tripletSequences.size() == 1 && ((CardHand) tripletSequences.get(0)).size == 9) {
                if (singles.size() == 3) {
                    result.copyFrom((CardHand) tripletSequences.get(0));
                    result.addAllCards((CardHand) singles.get(0));
                    result.addAllCards((CardHand) singles.get(1));
                    result.addAllCards((CardHand) singles.get(2));
                    return;
                }
                if (pairs.size() == 3) {
                    result.copyFrom((CardHand) tripletSequences.get(0));
                    result.addAllCards((CardHand) pairs.get(0));
                    result.addAllCards((CardHand) pairs.get(1));
                    result.addAllCards((CardHand) pairs.get(2));
                    return;
                }
            }
        }
        // Combos holding the smallest non-bomb value are tried first. Only if there are none are
        // combos holding the smallest card overall used, so this list is not expected to be empty.
        if (0 == collectMinNonBombCombos(smallestCombos)) {
            collectMinCardCombos(smallestCombos);
        }
        // The largest combo wins, and the earlier one on a tie. Example: if value 3 sits both in a
        // single and in a five-card straight, the straight is picked.
        int maxVal = 0;
        int maxIdx = 0;
        for (int i = 0; i < smallestCombos.size(); ++i) {
            if (((CardHand) smallestCombos.get(i)).size > maxVal) {
                maxVal = ((CardHand) smallestCombos.get(i)).size;
                maxIdx = i;
            }
        }
        // Any single chain takes priority unless the pick is a triple chain. It is taken from the
        // front of singleSequences and returned without kickers.
        if (!((CardHand) smallestCombos.get(maxIdx)).isTripleStraight() && singleSequences.size() > 0) {
            result.copyFrom((CardHand) singleSequences.get(0));
        } else {
            result.copyFrom((CardHand) smallestCombos.get(maxIdx));
            CardLog.logHand("第一轮取出", result);
            // The landlord avoids leading a lone single when either farmer holds one card. It
            // switches to the lowest non-single combo, or to singles.get(0) when it holds only
            // singles.
            if (2 == role) {
                if ((1 == previousPlayer.handCards.size || 1 == nextPlayer.handCards.size) && 1 == result.size) {
                    CardHand smallHand = new CardHand();
                    boolean isSmall = findSmallestPlayable(smallHand);
                    if (!isSmall) {
                        result.copyFrom((CardHand) singles.get(0));
                        return;
                    }
                    result.copyFrom(smallHand);
                }
            } else if (1 == role) {
                // A farmer only guards against the landlord, whichever neighbour that is, having
                // one card. A teammate on one card does not trigger the switch.
                if (2 == nextPlayer.state) {
                    if (1 == nextPlayer.handCards.size && 1 == result.size) {
                        CardHand smallHand = new CardHand();
                        boolean isSmall = findSmallestPlayable(smallHand);
                        if (!isSmall) {
                            result.copyFrom((CardHand) singles.get(0));
                            return;
                        }
                        result.copyFrom(smallHand);
                    }
                } else if (2 == previousPlayer.state && 1 == previousPlayer.handCards.size && 1 == result.size) {
                    CardHand smallHand = new CardHand();
                    boolean isSmall = findSmallestPlayable(smallHand);
                    if (!isSmall) {
                        result.copyFrom((CardHand) singles.get(0));
                        return;
                    }
                    result.copyFrom(smallHand);
                }
            }
            boolean needKicker = true;
            if (result.isTriple()) {
                if (singles.size() > 0) {
                    CardHand lastSingle = (CardHand) singles.get(singles.size() - 1);
                    // By operator precedence, the last single is attached when it is none of ranks
                    // 21, 20 or 15, or when at most two combos remain.
                    if (!lastSingle.containsValue(21) && !lastSingle.containsValue(20) && !lastSingle.containsValue(15) || absoluteHandCount <= 2) {
                        result.addAllCards(lastSingle);
                        needKicker = false;
                    }
                }
                // Otherwise the last pair is tried. A rank-15 pair with more than two combos left
                // makes the method return the bare triple.
                if (needKicker && pairs.size() > 0) {
                    CardHand lastPair = (CardHand) pairs.get(pairs.size() - 1);
                    if (lastPair.containsValue(15) && absoluteHandCount > 2) {
                        return;
                    }
                    result.addAllCards(lastPair);
                }
            } else if (result.isTripleStraight()) {
                // Example: a nine-card chain gives tripleCount 3. specialAllowed then holds for at
                // most 5 combos, so special cards may ride along only when the hand is nearly
                // empty.
                int tripleCount = result.size / 3;
                int kickerSingles = 0;
                int kickerPairs = 0;
                if (singles.size() >= tripleCount) {
                    boolean specialAllowed;
                    specialAllowed = absoluteHandCount <= tripleCount + 1 + 1;
                    boolean hasSpecial = false;
                    // Looks at the last tripleCount singles. They are attached together if none is
                    // special or specials are allowed. Otherwise kickerSingles keeps the count of
                    // usable ones for the chain-borrowing step.
                    for (int i = singles.size() - 1; i >= singles.size() - tripleCount; --i) {
                        CardHand candidate = (CardHand) singles.get(i);
                        if (candidate.containsValue(21) || candidate.containsValue(20) || candidate.containsValue(15)) {
                            hasSpecial = true;
                        } else {
                            ++kickerSingles;
                        }
                    }
                    if (hasSpecial && specialAllowed || !hasSpecial) {
                        CardLog.logDebug("三顺凑单飞机：直接凑出");
                        for (int i = singles.size() - 1; i >= singles.size() - tripleCount; --i) {
                            result.addAllCards((CardHand) singles.get(i));
                        }
                        return;
                    }
                }
                // The same check for pairs, where only rank 15 counts as special. It runs only if
                // the singles did not already finish the play.
                if (pairs.size() >= tripleCount) {
                    boolean specialAllowed;
                    specialAllowed = absoluteHandCount <= tripleCount + 1 + 1;
                    boolean hasSpecial = false;
                    for (int i = pairs.size() - 1; i >= pairs.size() - tripleCount; --i) {
                        CardHand candidate = (CardHand) pairs.get(i);
                        if (candidate.containsValue(15)) {
                            hasSpecial = true;
                        } else {
                            ++kickerPairs;
                        }
                    }
                    if (hasSpecial && specialAllowed || !hasSpecial) {
                        CardLog.logDebug("三顺凑双飞机：直接凑出");
                        for (int i = pairs.size() - 1; i >= pairs.size() - tripleCount; --i) {
                            result.addAllCards((CardHand) pairs.get(i));
                        }
                        return;
                    }
                }
                if (singleSequences.size() > 0) {
                    int needed = tripleCount - kickerSingles;
                    int bestChain = -1;
                    int minVal = 100;
                    for (int i = 0; i < singleSequences.size(); ++i) {
                        // A single chain can lend cards only if at least five remain after taking
                        // the needed ones, so size must be at least needed+5. Among such chains,
                        // the one with the lowest minValue is used.
                        if (((CardHand) singleSequences.get(i)).size >= needed + 5 && minVal > ((CardHand) singleSequences.get(i)).minValue()) {
                            minVal = ((CardHand) singleSequences.get(i)).minValue();
                            bestChain = i;
                        }
                    }
                    if (bestChain != -1) {
                        CardLog.logDebug("三顺凑单飞机：拆单顺");
                        // First the kickerSingles entries at the end of singles are added,
                        // skipping special ranks. Then needed cards are taken from the lender's
                        // low end, re-sorting result after each one.
                        for (int i = singles.size() - 1; i > singles.size() - 1 - kickerSingles; --i) {
                            CardHand candidate = (CardHand) singles.get(i);
                            if (!candidate.containsValue(21) && !candidate.containsValue(20) && !candidate.containsValue(15)) {
                                result.addAllCards(candidate);
                            }
                        }
                        for (int k = 0; k < needed; ++k) {
                            result.addCard(((CardHand) singleSequences.get(bestChain)).cards[((CardHand) singleSequences.get(bestChain)).size - 1 - k]);
                            result.sortCards();
                        }
                        return;
                    }
                }
                if (pairSequences.size() > 0) {
                    int needed = tripleCount - kickerPairs;
                    int bestChain = -1;
                    int minVal = 100;
                    for (int i = 0; i < pairSequences.size(); ++i) {
                        // A pair chain must keep at least three pairs, hence size ≥ (needed+3)*2.
                        // Example: needed 1 requires a chain of eight cards or more.
                        if (((CardHand) pairSequences.get(i)).size >= (needed + 3) * 2 && minVal > ((CardHand) pairSequences.get(i)).minValue()) {
                            minVal = ((CardHand) pairSequences.get(i)).minValue();
                            bestChain = i;
                        }
                    }
                    // With no chain able to lend, the triple chain goes out with no attachments at
                    // all.
                    if (bestChain == -1) {
                        return;
                    }
                    CardLog.logDebug("三顺凑双飞机：拆双顺");
                    // The loop adds the kickerPairs plain pairs counted above (none when there are
                    // fewer pairs than triples). Then needed pairs are taken two cards at a time
                    // from the chain's low end.
                    for (int i = pairs.size() - 1; i > pairs.size() - 1 - kickerPairs; --i) {
                        CardHand candidate = (CardHand) pairs.get(i);
                        if (!candidate.containsValue(15)) {
                            result.addAllCards(candidate);
                        }
                    }
                    for (int k = 0; k < needed; ++k) {
                        result.addCard(((CardHand) pairSequences.get(bestChain)).cards[((CardHand) pairSequences.get(bestChain)).size - 1 - k * 2]);
                        result.sortCards();
                        result.addCard(((CardHand) pairSequences.get(bestChain)).cards[((CardHand) pairSequences.get(bestChain)).size - 2 - k * 2]);
                        result.sortCards();
                    }
                }
            } else if (result.isPair()) {
                if (tripletSequences.size() > 0) {
                    // tripleCount comes from the last triple chain in the list. pairs must cover
                    // it before the led pair is swapped for a chain-with-pairs play.
                    int tripleCount = ((CardHand) tripletSequences.get(tripletSequences.size() - 1)).size / 3;
                    if (pairs.size() >= tripleCount) {
                        // When the chain plus its pairs leave at most one other combo, the pair is
                        // dropped. The first triple chain then goes out with the last tripleCount
                        // pairs.
                        if (tripleCount + 1 == absoluteHandCount || tripleCount + 2 == absoluteHandCount) {
                            Card firstCard = result.cards[0];
                            Card secondCard = result.cards[1];
                            result.removeCard(firstCard);
                            result.removeCard(secondCard);
                            result.addAllCards((CardHand) tripletSequences.get(0));
                            for (int i = pairs.size() - 1; i >= pairs.size() - tripleCount; --i) {
                                result.addAllCards((CardHand) pairs.get(i));
                            }
                            return;
                        }
                        // Otherwise the swap happens only if every attached pair is below rank 14,
                        // so high pairs are not spent as kickers.
                        boolean allSmall = true;
                        for (int i = pairs.size() - 1; i >= pairs.size() - tripleCount; --i) {
                            if (((CardHand) pairs.get(i)).cards[0].rank >= 14) {
                                allSmall = false;
                                break;
                            }
                        }
                        if (allSmall) {
                            Card firstCard = result.cards[0];
                            Card secondCard = result.cards[1];
                            result.removeCard(firstCard);
                            result.removeCard(secondCard);
                            result.addAllCards((CardHand) tripletSequences.get(tripletSequences.size() - 1));
                            for (int i = pairs.size() - 1; i >= pairs.size() - tripleCount; --i) {
                                result.addAllCards((CardHand) pairs.get(i));
                            }
                            return;
                        }
                    }
                }
                // Failing that, the pair is kept and a triplet joins it as one play. Any triplet
                // qualifies when at most three combos remain; otherwise only one below rank 14,
                // searched from the end of triplets.
                for (int i = triplets.size() - 1; i >= 0; --i) {
                    if (absoluteHandCount <= 3) {
                        result.addAllCards((CardHand) triplets.get(i));
                        return;
                    }
                    if (((CardHand) triplets.get(i)).cards[0].rank < 14) {
                        result.addAllCards((CardHand) triplets.get(i));
                        return;
                    }
                }
            } else if (result.isSingle()) {
                if (tripletSequences.size() > 0) {
                    // The same swap for a led single: it is replaced by a triple chain with
                    // tripleCount singles when enough singles exist and either few combos remain
                    // or all attached singles are below rank 14.
                    int tripleCount = ((CardHand) tripletSequences.get(tripletSequences.size() - 1)).size / 3;
                    if (singles.size() >= tripleCount) {
                        if (tripleCount + 1 == absoluteHandCount || tripleCount + 2 == absoluteHandCount) {
                            result.removeCard(result.cards[0]);
                            result.addAllCards((CardHand) tripletSequences.get(0));
                            for (int i = singles.size() - 1; i >= singles.size() - tripleCount; --i) {
                                result.addAllCards((CardHand) singles.get(i));
                            }
                            return;
                        }
                        boolean allSmall = true;
                        for (int i = singles.size() - 1; i >= singles.size() - tripleCount; --i) {
                            if (((CardHand) singles.get(i)).cards[0].rank >= 14) {
                                allSmall = false;
                                break;
                            }
                        }
                        if (allSmall) {
                            result.removeCard(result.cards[0]);
                            result.addAllCards((CardHand) tripletSequences.get(tripletSequences.size() - 1));
                            for (int i = singles.size() - 1; i >= singles.size() - tripleCount; --i) {
                                result.addAllCards((CardHand) singles.get(i));
                            }
                            return;
                        }
                    }
                }
                // As with pairs, a triplet can be added to the single to form one play, under the
                // same rank-14 and three-combo limits.
                for (int i = triplets.size() - 1; i >= 0; --i) {
                    if (absoluteHandCount <= 3) {
                        result.addAllCards((CardHand) triplets.get(i));
                        return;
                    }
                    if (((CardHand) triplets.get(i)).cards[0].rank < 14) {
                        result.addAllCards((CardHand) triplets.get(i));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fills result with an answer to table.playHistory, or leaves it empty to pass. Finishing
     * moves come first, then a same-type answer from the prepared lists. Next come break-up
     * answers gated by splitLevel, and bombs last.
     */
    private void chooseFollowCards(CardHand result) {
        CardLog.logDebug("in GetOutCards_Follow");
        // lastPlay is the table's own playHistory object. Every comparison below reads it
        // directly, and only the case 6, 7 and 11-14 copies are truncated.
        CardHand lastPlay = table.playHistory;
        CardLog.logHand("上一手出的牌：", lastPlay);
        int lastPlayType = 0;
        lastPlayType = lastPlay.handType();
        // The split level and the bomb lock are both computed before any branch reads them.
        // Nothing later in this method recomputes them.
        computeSplitLevel();
        CardLog.logDebug("拆牌等级为：" + splitLevel);
        updateBombPermission();
        if (bombDisallowed) {
            CardLog.logDebug("炸弹：不允许用");
        } else {
            CardLog.logDebug("炸弹：允许用");
        }
        // With a single combo left, a rocket, or the only bomb if it beats, ends the hand at once.
        if (1 == absoluteHandCount) {
            if (hasRocket) {
                result.copyFrom((CardHand) rockets.get(0));
                return;
            }
            if (bombs.size() == 1 && ((CardHand) bombs.get(0)).beatsHand(lastPlay)) {
                result.copyFrom((CardHand) bombs.get(0));
                return;
            }
        } else if (2 == absoluteHandCount) {
            if (hasRocket) {
                result.copyFrom((CardHand) rockets.get(0));
                return;
            }
            if (bombs.size() > 0) {
                for (int i = bombs.size() - 1; i >= 0; --i) {
                    if (((CardHand) bombs.get(i)).beatsHand(lastPlay)) {
                        result.copyFrom((CardHand) bombs.get(i));
                        return;
                    }
                }
            }
        }
        // a farmer does not answer the teammate when an opponent is not about to go out
        if (1 != role || isCoordinated || 1 == absoluteHandCount || (1 == nextPlayer.state && 1 == nextPlayer.handCards.size ? 1 == previousPlayer.handCards.size : 1 != previousPlayer.state || 1 != previousPlayer.handCards.size)) {
            // Worked cases for the test above. A farmer whose next player is the landlord reaches
            // this switch unless the teammate behind holds exactly one card. A farmer whose next
            // player is the teammate with one card reaches it only when the landlord also holds
            // one card.
            switch (lastPlayType) {
                case 1:
                    // Returns with result empty, which playTurn treats as a pass.
                    return;
                case 2:
                    // This type is answered only from bombs, and only when the bomb lock is off.
                    if (!bombDisallowed) {
                        for (int i = bombs.size() - 1; i >= 0; --i) {
                            if (((CardHand) bombs.get(i)).beatsHand(lastPlay)) {
                                if (1 == absoluteHandCount) {
                                    result.copyFrom((CardHand) bombs.get(i));
                                    break;
                                }
                                // The test is true when the last play came from the teammate,
                                // because the landlord and a coordinated farmer always face the
                                // other side when following. Against the teammate the scan stops
                                // without playing.
                                if (2 != role && (1 != role || !isCoordinated)) {
                                    break;
                                }
                                // A rank-15 bomb is held back unless at most two combos remain.
                                // The loop then moves on to the next bomb in the list.
                                if (15 != ((CardHand) bombs.get(i)).cards[0].rank || absoluteHandCount <= 2) {
                                    result.copyFrom((CardHand) bombs.get(i));
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // An enemy is down to one card when the previous player is the landlord with
                    // one card, or when this player is the landlord and either farmer holds one.
                    if (2 == previousPlayer.state && 1 == previousPlayer.handCards.size || 2 == player.state && (1 == previousPlayer.handCards.size || 1 == nextPlayer.handCards.size)) {
                        CardLog.logDebug("敌方剩一张单牌了，要压大");
                        // With anything other than exactly one rank-15 card in hand, a beating
                        // bomb is tried first, without the rocket fallback.
                        if (1 != player.handCards.countByRank[15]) {
                            boolean found = tryBombOrRocket(result, lastPlay, false);
                            if (found) {
                                break;
                            }
                        }
                        if (hasRocket) {
                            // With a rocket, cards[2] is the first card after the two jokers. A
                            // rank-15 card there is played alone; otherwise the whole rocket goes.
                            if (player.handCards.cards[2].rank == 15) {
                                CardHand singleTwo = new CardHand();
                                singleTwo.addCard(player.handCards.cards[2]);
                                result.copyFrom(singleTwo);
                                break;
                            } else {
                                CardHand rocketHand = new CardHand();
                                rocketHand.addAllCards((CardHand) rockets.get(0));
                                result.copyFrom(rocketHand);
                                break;
                            }
                        } else if (player.handCards.cards[0].rank > lastPlay.cards[0].rank) {
                            CardHand highest = new CardHand();
                            highest.addCard(player.handCards.cards[0]);
                            result.copyFrom(highest);
                            break;
                        }
                    }
                    // Scans singles from the end, that is from the lowest card, and stops at the
                    // first that beats. Each branch either plays it or breaks, so no higher single
                    // is ever tried.
                    for (int i = singles.size() - 1; i >= 0; --i) {
                        if (!((CardHand) singles.get(i)).beatsHand(lastPlay)) {
                            continue;
                        }
                        CardLog.logHand("找到更大单牌：", (CardHand) singles.get(i));
                        if (1 == absoluteHandCount) {
                            CardLog.logDebug("出上面这个牌");
                            result.copyFrom((CardHand) singles.get(i));
                            break;
                        }
                        // Against the teammate, singles up to rank 12 are played freely. Ranks 13
                        // and 14 are played only with at most two combos left, or when the table
                        // card is rank 9 or lower and the opponent holds 6 or fewer cards.
                        // Anything else passes.
                        if (2 != role && (1 != role || !isCoordinated)) {
                            if (((CardHand) singles.get(i)).cards[0].rank <= 12) {
                                CardLog.logDebug("出上面这个牌");
                                result.copyFrom((CardHand) singles.get(i));
                                break;
                            } else {
                                if (((CardHand) singles.get(i)).cards[0].rank <= 14) {
                                    if (absoluteHandCount <= 2) {
                                        CardLog.logDebug("出上面这个牌");
                                        result.copyFrom((CardHand) singles.get(i));
                                        break;
                                    } else if (lastPlay.cards[0].rank <= 9 && opponentCardCount <= 6) {
                                        CardLog.logDebug("出上面这个牌");
                                        result.copyFrom((CardHand) singles.get(i));
                                        break;
                                    }
                                }
                                break;
                            }
                        } else if (((CardHand) singles.get(i)).cards[0].rank >= 15) {
                            // Against an opponent, a rank-15 or higher single is held when
                            // splitLevel is 0 or 1 and more than five combos remain. Lower singles
                            // are always played.
                            if (splitLevel <= 1 && absoluteHandCount > 5) {
                                break;
                            }
                            CardLog.logDebug("出上面这个牌");
                            result.copyFrom((CardHand) singles.get(i));
                            break;
                        } else {
                            CardLog.logDebug("出上面这个牌");
                            result.copyFrom((CardHand) singles.get(i));
                            break;
                        }
                    }
                    // When no single answered an opponent and splitLevel is above 1, one card from
                    // the rocket, handCards.cards[1], is played alone.
                    if (0 == result.size && hasRocket && (2 == role || 1 == role && isCoordinated) && splitLevel > 1) {
                        CardHand jokerPair = new CardHand();
                        jokerPair.addCard(player.handCards.cards[1]);
                        result.copyFrom(jokerPair);
                        break;
                    }
                    // With one combo left and no single found, one top card of the lone pair or
                    // triplet is played if it is at least rank 13 and beats the table card.
                    if (0 == result.size && 1 == absoluteHandCount) {
                        if (pairs.size() == 1 && ((CardHand) pairs.get(0)).cards[1].rank >= 13 && ((CardHand) pairs.get(0)).cards[1].rank > lastPlay.cards[0].rank) {
                            CardHand pairHigh = new CardHand();
                            pairHigh.addCard(((CardHand) pairs.get(0)).cards[1]);
                            result.copyFrom(pairHigh);
                            break;
                        }
                        if (triplets.size() == 1 && ((CardHand) triplets.get(0)).cards[2].rank >= 13 && ((CardHand) triplets.get(0)).cards[2].rank > lastPlay.cards[0].rank) {
                            CardHand tripHigh = new CardHand();
                            tripHigh.addCard(((CardHand) triplets.get(0)).cards[2]);
                            result.copyFrom(tripHigh);
                        }
                    }
                    break;
                case 4:
                    // Pairs are searched from the end, with the same shape as singles. Against the
                    // teammate a pair is played only up to rank 10, or when the hand is one pair
                    // plus a single of rank 11 or higher.
                    for (int i = pairs.size() - 1; i >= 0; --i) {
                        if (((CardHand) pairs.get(i)).beatsHand(lastPlay)) {
                            if (1 == absoluteHandCount) {
                                result.copyFrom((CardHand) pairs.get(i));
                                break;
                            }
                            if (2 != role && (1 != role || !isCoordinated)) {
                                if (2 == absoluteHandCount && singles.size() == 1 && ((CardHand) singles.get(0)).cards[0].rank >= 11) {
                                    result.copyFrom((CardHand) pairs.get(i));
                                    break;
                                }
                                if (((CardHand) pairs.get(i)).cards[0].rank <= 10) {
                                    result.copyFrom((CardHand) pairs.get(i));
                                    break;
                                }
                                int rank = ((CardHand) pairs.get(i)).cards[0].rank;
                                break;
                            } else if (((CardHand) pairs.get(i)).cards[0].rank >= 15) {
                                if (splitLevel <= 1 && absoluteHandCount > 5) {
                                    break;
                                }
                                result.copyFrom((CardHand) pairs.get(i));
                                break;
                            } else {
                                result.copyFrom((CardHand) pairs.get(i));
                                break;
                            }
                        }
                    }
                    break;
                case 5:
                    // Against the teammate, only a triplet below rank 11 is played. Against an
                    // opponent, a rank-15 triplet needs splitLevel above 1.
                    for (int i = triplets.size() - 1; i >= 0; --i) {
                        if (((CardHand) triplets.get(i)).beatsHand(lastPlay)) {
                            if (1 == absoluteHandCount) {
                                result.copyFrom((CardHand) triplets.get(i));
                                break;
                            }
                            if (2 != role && (1 != role || !isCoordinated)) {
                                if (((CardHand) triplets.get(i)).cards[0].rank < 11) {
                                    result.copyFrom((CardHand) triplets.get(i));
                                }
                                break;
                            } else if (((CardHand) triplets.get(i)).cards[0].rank >= 15) {
                                if (splitLevel > 1) {
                                    result.copyFrom((CardHand) triplets.get(i));
                                }
                                break;
                            } else {
                                result.copyFrom((CardHand) triplets.get(i));
                                break;
                            }
                        }
                    }
                    break;
                case 6:
                    // The table's play is copied, ordered by sortByCount and cut to its first
                    // three cards. beatsHand then compares the triplets against those three alone.
                    CardHand oldHand = new CardHand();
                    oldHand.copyFrom(lastPlay);
                    oldHand.sortByCount();
                    oldHand.setSize(3);
                    for (int i = triplets.size() - 1; i >= 0; --i) {
                        // A triplet above rank 14 is used only at level 3. The kicker is the last
                        // entry of singlesWithoutTwosAndJokers, so no rank 15, 20 or 21 card is
                        // attached. This case does not check who made the play.
                        if ((((CardHand) triplets.get(i)).cards[0].rank <= 14 || splitLevel > 2) && ((CardHand) triplets.get(i)).beatsHand(oldHand) && singlesWithoutTwosAndJokers.size() > 0) {
                            result.copyFrom((CardHand) triplets.get(i));
                            result.addAllCards((CardHand) singlesWithoutTwosAndJokers.get(singlesWithoutTwosAndJokers.size() - 1));
                            break;
                        }
                    }
                    break;
                case 7:
                    CardHand oldHand2 = new CardHand();
                    oldHand2.copyFrom(lastPlay);
                    oldHand2.sortByCount();
                    oldHand2.setSize(3);
                    for (int i = triplets.size() - 1; i >= 0; --i) {
                        // The same as the triplet-with-single case, but the kicker is the last
                        // pair without rank 15.
                        if ((((CardHand) triplets.get(i)).cards[0].rank <= 14 || splitLevel > 2) && ((CardHand) triplets.get(i)).beatsHand(oldHand2) && pairsWithoutTwos.size() > 0) {
                            result.copyFrom((CardHand) triplets.get(i));
                            result.addAllCards((CardHand) pairsWithoutTwos.get(pairsWithoutTwos.size() - 1));
                            break;
                        }
                    }
                    break;
                case 8:
                    // Unlike the other cases, single chains are scanned from index 0 forward.
                    for (int i = 0; i <= singleSequences.size() - 1; ++i) {
                        if (((CardHand) singleSequences.get(i)).beatsHand(lastPlay)) {
                            result.copyFrom((CardHand) singleSequences.get(i));
                            break;
                        }
                    }
                    break;
                case 9:
                    for (int i = pairSequences.size() - 1; i >= 0; --i) {
                        if (((CardHand) pairSequences.get(i)).beatsHand(lastPlay)) {
                            result.copyFrom((CardHand) pairSequences.get(i));
                            break;
                        }
                    }
                    break;
                case 10:
                    for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                        if (((CardHand) tripletSequences.get(i)).beatsHand(lastPlay)) {
                            result.copyFrom((CardHand) tripletSequences.get(i));
                            break;
                        }
                    }
                    break;
                case 11:
                    CardHand oldHand3 = new CardHand();
                    oldHand3.copyFrom(lastPlay);
                    oldHand3.sortByCount();
                    // The table's play is cut to six cards, two triples, for comparison. The
                    // answer needs more than two kicker singles on hand but attaches only the last
                    // two.
                    oldHand3.setSize(6);
                    oldHand3.sortCards();
                    for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                        if (((CardHand) tripletSequences.get(i)).beatsHand(oldHand3) && singlesWithoutTwosAndJokers.size() > 2) {
                            result.copyFrom((CardHand) tripletSequences.get(i));
                            result.addAllCards((CardHand) singlesWithoutTwosAndJokers.get(singlesWithoutTwosAndJokers.size() - 1));
                            result.addAllCards((CardHand) singlesWithoutTwosAndJokers.get(singlesWithoutTwosAndJokers.size() - 2));
                            break;
                        }
                    }
                    break;
                case 12:
                    CardHand oldHand4 = new CardHand();
                    oldHand4.copyFrom(lastPlay);
                    oldHand4.sortByCount();
                    oldHand4.setSize(6);
                    oldHand4.sortCards();
                    for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                        if (((CardHand) tripletSequences.get(i)).beatsHand(oldHand4) && pairsWithoutTwos.size() > 2) {
                            result.copyFrom((CardHand) tripletSequences.get(i));
                            result.addAllCards((CardHand) pairsWithoutTwos.get(pairsWithoutTwos.size() - 1));
                            result.addAllCards((CardHand) pairsWithoutTwos.get(pairsWithoutTwos.size() - 2));
                            break;
                        }
                    }
                    break;
                case 13:
                    CardHand oldHand5 = new CardHand();
                    oldHand5.copyFrom(lastPlay);
                    oldHand5.sortByCount();
                    // The table's four-card core is compared against bombs. As with triplets,
                    // bombs above rank 14 need level 3, and two filtered kickers are attached.
                    oldHand5.setSize(4);
                    for (int i = bombs.size() - 1; i >= 0; --i) {
                        if ((((CardHand) bombs.get(i)).cards[0].rank <= 14 || splitLevel > 2) && ((CardHand) bombs.get(i)).beatsHand(oldHand5) && singlesWithoutTwosAndJokers.size() > 2) {
                            result.copyFrom((CardHand) bombs.get(i));
                            result.addAllCards((CardHand) singlesWithoutTwosAndJokers.get(singlesWithoutTwosAndJokers.size() - 1));
                            result.addAllCards((CardHand) singlesWithoutTwosAndJokers.get(singlesWithoutTwosAndJokers.size() - 2));
                            break;
                        }
                    }
                    break;
                case 14:
                    CardHand oldHand6 = new CardHand();
                    oldHand6.copyFrom(lastPlay);
                    oldHand6.sortByCount();
                    oldHand6.setSize(4);
                    for (int i = bombs.size() - 1; i >= 0; --i) {
                        if ((((CardHand) bombs.get(i)).cards[0].rank <= 14 || splitLevel > 2) && ((CardHand) bombs.get(i)).beatsHand(oldHand6) && pairsWithoutTwos.size() > 2) {
                            result.copyFrom((CardHand) bombs.get(i));
                            result.addAllCards((CardHand) pairsWithoutTwos.get(pairsWithoutTwos.size() - 1));
                            result.addAllCards((CardHand) pairsWithoutTwos.get(pairsWithoutTwos.size() - 2));
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            if (0 == result.size) {
                CardLog.logDebug("牌型初步匹配没有匹配到的，进入炸弹匹配和拆牌匹配，拆牌等级为" + splitLevel);
                // With at most two combos left, the last bomb is played without a beatsHand test,
                // except against type 2. playTurn's final check rejects it if it does not beat.
                // The rocket is next.
                if (absoluteHandCount <= 2) {
                    if (2 != lastPlayType && bombs.size() > 0) {
                        result.copyFrom((CardHand) bombs.get(bombs.size() - 1));
                        return;
                    }
                    if (hasRocket) {
                        result.copyFrom((CardHand) rockets.get(0));
                        return;
                    }
                }
                // Break-up answers run only against an opponent, or when a single combo remains,
                // so a teammate's play is never beaten by splitting combinations.
                if (2 == role || 1 == role && isCoordinated || 1 == absoluteHandCount) {
                    // break up other combinations to answer the last play
                    switch (lastPlayType) {
                        case 3:
                            if (splitLevel > 0) {
                                CardLog.logDebug("In 单牌考虑2");
                                // A single below rank 15 is answered by a 2 copied out of
                                // handCards into the play. Failing that, it breaks, in order: a
                                // pair, a single chain of six or more, a triple at level 2, and
                                // chains at level 3. That call changes handCards itself, not only
                                // the result.
                                if (table.playHistory.cards[0].rank < 15) {
                                    CardHand joker = new CardHand();
                                    boolean jokerOk = player.handCards.copyTwoTo(joker);
                                    if (jokerOk) {
                                        result.copyFrom(joker);
                                    } else {
                                        if (pairs.size() > 0) {
                                            for (int i = pairs.size() - 1; i >= 0; --i) {
                                                // The first pair from the end whose rank beats the
                                                // table single gives up one card, cards[0].
                                                if (((CardHand) pairs.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                    CardHand tiny = new CardHand();
                                                    tiny.addCard(((CardHand) pairs.get(i)).cards[0]);
                                                    result.copyFrom(tiny);
                                                    CardLog.logDebug("In 单牌考虑2:拆对子跟");
                                                    break;
                                                }
                                            }
                                        }
                                        if (result.size <= 0) {
                                            if (singleSequences.size() > 0) {
                                                for (int i = singleSequences.size() - 1; i >= 0; --i) {
                                                    // Only a straight of six or more may lend a card, so
                                                    // at least five cards remain. The lent card is the
                                                    // chain's top card, cards[0].
                                                    if (((CardHand) singleSequences.get(i)).size >= 6 && ((CardHand) singleSequences.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                        CardHand tiny = new CardHand();
                                                        tiny.addCard(((CardHand) singleSequences.get(i)).cards[0]);
                                                        result.copyFrom(tiny);
                                                        CardLog.logDebug("In 单牌考虑2:拆长单顺跟");
                                                        break;
                                                    }
                                                }
                                            }
                                            if (result.size <= 0 && splitLevel >= 2) {
                                                if (triplets.size() > 0) {
                                                    for (int i = triplets.size() - 1; i >= 0; --i) {
                                                        if (((CardHand) triplets.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                            CardHand tiny = new CardHand();
                                                            tiny.addCard(((CardHand) triplets.get(i)).cards[0]);
                                                            result.copyFrom(tiny);
                                                            CardLog.logDebug("In 单牌考虑2:拆三条跟");
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (result.size <= 0 && splitLevel >= 3) {
                                                    if (tripletSequences.size() > 0) {
                                                        // From a triple chain, the low-end card is preferred
                                                        // if it beats. Otherwise the top card, cards[0], is
                                                        // tried before moving to the next chain.
                                                        for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                                                            if (((CardHand) tripletSequences.get(i)).cards[((CardHand) tripletSequences.get(i)).size - 1].rank > table.playHistory.cards[0].rank) {
                                                                CardHand tiny = new CardHand();
                                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[((CardHand) tripletSequences.get(i)).size - 1]);
                                                                result.copyFrom(tiny);
                                                                CardLog.logDebug("In 单牌考虑2:拆三顺跟");
                                                                break;
                                                            }
                                                            if (((CardHand) tripletSequences.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                                CardHand tiny = new CardHand();
                                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[0]);
                                                                result.copyFrom(tiny);
                                                                CardLog.logDebug("In 单牌考虑2:拆三顺跟");
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    if (result.size <= 0) {
                                                        singleSequences.size();
                                                        if (result.size <= 0) {
                                                            if (pairSequences.size() > 0) {
                                                                // Pair chains lend a single last, again trying the
                                                                // low-end card before the top card.
                                                                for (int i = pairSequences.size() - 1; i >= 0; --i) {
                                                                    if (((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 1].rank > table.playHistory.cards[0].rank) {
                                                                        CardHand tiny = new CardHand();
                                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 1]);
                                                                        result.copyFrom(tiny);
                                                                        CardLog.logDebug("In 单牌考虑2:拆双顺跟");
                                                                        break;
                                                                    }
                                                                    if (((CardHand) pairSequences.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                                        CardHand tiny = new CardHand();
                                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[0]);
                                                                        result.copyFrom(tiny);
                                                                        CardLog.logDebug("In 单牌考虑2:拆双顺跟");
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 4:
                            if (splitLevel > 0) {
                                CardLog.logDebug("In 对子考虑2");
                                // Chains of eight or more cards, four or more pairs, lend first.
                                // The lowest pair is taken if it beats, else the top pair.
                                if (pairSequences.size() > 0) {
                                    for (int i = pairSequences.size() - 1; i >= 0; --i) {
                                        if (((CardHand) pairSequences.get(i)).size >= 8) {
                                            if (((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 1].rank > table.playHistory.cards[0].rank) {
                                                CardHand tiny = new CardHand();
                                                tiny.addCard(((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 1]);
                                                tiny.addCard(((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 2]);
                                                tiny.sortCards();
                                                result.copyFrom(tiny);
                                                CardLog.logDebug("In 对子考虑2:拆长双顺跟");
                                                break;
                                            }
                                            if (((CardHand) pairSequences.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                CardHand tiny = new CardHand();
                                                tiny.addCard(((CardHand) pairSequences.get(i)).cards[0]);
                                                tiny.addCard(((CardHand) pairSequences.get(i)).cards[1]);
                                                tiny.sortCards();
                                                result.copyFrom(tiny);
                                                CardLog.logDebug("In 对子考虑2:拆长双顺跟");
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Level 3 adds triplets, which give two of their cards, and then
                                // shorter pair chains.
                                if (result.size <= 0 && splitLevel >= 3) {
                                    if (triplets.size() > 0) {
                                        for (int i = triplets.size() - 1; i >= 0; --i) {
                                            if (((CardHand) triplets.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                CardHand tiny = new CardHand();
                                                tiny.addCard(((CardHand) triplets.get(i)).cards[0]);
                                                tiny.addCard(((CardHand) triplets.get(i)).cards[1]);
                                                tiny.sortCards();
                                                result.copyFrom(tiny);
                                                CardLog.logDebug("In 对子考虑2:拆三条跟");
                                                break;
                                            }
                                        }
                                    }
                                    if (result.size <= 0) {
                                        if (pairSequences.size() > 0) {
                                            for (int i = pairSequences.size() - 1; i >= 0; --i) {
                                                // A chain of fewer than eight cards tries its lowest
                                                // pair, then the second-lowest (cards size-3 and
                                                // size-4), then its top pair.
                                                if (((CardHand) pairSequences.get(i)).size < 8) {
                                                    if (((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 1].rank > table.playHistory.cards[0].rank) {
                                                        CardHand tiny = new CardHand();
                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 1]);
                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 2]);
                                                        tiny.sortCards();
                                                        result.copyFrom(tiny);
                                                        CardLog.logDebug("In 对子考虑2:拆短双顺跟_1");
                                                        CardLog.logCard("", ((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 1]);
                                                        CardLog.logCard("", ((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 2]);
                                                        break;
                                                    }
                                                    if (((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 3].rank > table.playHistory.cards[0].rank) {
                                                        CardHand tiny = new CardHand();
                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 3]);
                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[((CardHand) pairSequences.get(i)).size - 4]);
                                                        tiny.sortCards();
                                                        result.copyFrom(tiny);
                                                        CardLog.logDebug("In 对子考虑2:拆短双顺跟_2");
                                                        break;
                                                    }
                                                    if (((CardHand) pairSequences.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                        CardHand tiny = new CardHand();
                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[0]);
                                                        tiny.addCard(((CardHand) pairSequences.get(i)).cards[1]);
                                                        tiny.sortCards();
                                                        result.copyFrom(tiny);
                                                        CardLog.logDebug("In 对子考虑2:拆短双顺跟_3");
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (result.size <= 0) {
                                            if (tripletSequences.size() > 0) {
                                                // Triple chains lend two cards of one triple last,
                                                // either the lowest triple's or the top triple's.
                                                for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                                                    if (((CardHand) tripletSequences.get(i)).cards[((CardHand) tripletSequences.get(i)).size - 1].rank > table.playHistory.cards[0].rank) {
                                                        CardHand tiny = new CardHand();
                                                        tiny.addCard(((CardHand) tripletSequences.get(i)).cards[((CardHand) tripletSequences.get(i)).size - 1]);
                                                        tiny.addCard(((CardHand) tripletSequences.get(i)).cards[((CardHand) tripletSequences.get(i)).size - 2]);
                                                        tiny.sortCards();
                                                        result.copyFrom(tiny);
                                                        CardLog.logDebug("In 对子考虑2:拆三顺跟_1");
                                                        CardLog.logCard("", ((CardHand) tripletSequences.get(i)).cards[((CardHand) tripletSequences.get(i)).size - 1]);
                                                        CardLog.logCard("", ((CardHand) tripletSequences.get(i)).cards[((CardHand) tripletSequences.get(i)).size - 2]);
                                                        break;
                                                    }
                                                    if (((CardHand) tripletSequences.get(i)).cards[0].rank > table.playHistory.cards[0].rank) {
                                                        CardHand tiny = new CardHand();
                                                        tiny.addCard(((CardHand) tripletSequences.get(i)).cards[0]);
                                                        tiny.addCard(((CardHand) tripletSequences.get(i)).cards[1]);
                                                        tiny.sortCards();
                                                        result.copyFrom(tiny);
                                                        CardLog.logDebug("In 对子考虑2:拆三顺跟_2");
                                                        CardLog.logCard("", ((CardHand) tripletSequences.get(i)).cards[0]);
                                                        CardLog.logCard("", ((CardHand) tripletSequences.get(i)).cards[1]);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 5:
                            if (splitLevel > 0) {
                                CardLog.logDebug("In 三条考虑2");
                                if (tripletSequences.size() > 0) {
                                    for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                                        // cnt starts at the lowest triple, whose last card sits at
                                        // index cnt*3-1, and moves up one triple at a time until
                                        // one beats. Example: chain 10-10-10 9-9-9 8-8-8 against
                                        // an 8: cnt 3 gives rank 8, not above; cnt 2 gives rank 9,
                                        // so the three 9s are played.
                                        int cnt = ((CardHand) tripletSequences.get(i)).size / 3;
                                        while (cnt > 0) {
                                            if (((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 1].rank <= table.playHistory.cards[0].rank) {
                                                --cnt;
                                            } else {
                                                CardHand tiny = new CardHand();
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 1]);
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 2]);
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 3]);
                                                tiny.sortCards();
                                                result.copyFrom(tiny);
                                                CardLog.logDebug("In 三条考虑2:拆三顺跟");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 6:
                            if (splitLevel > 0) {
                                CardLog.logDebug("In 三带一考虑2");
                                if (tripletSequences.size() > 0) {
                                    CardHand tiny1 = new CardHand();
                                    // The kicker is fixed before the search: the front entry of
                                    // singlesWithoutTwosAndJokers. A plain single is used only
                                    // when at most two combos remain; otherwise the case gives up.
                                    if (singlesWithoutTwosAndJokers.size() > 0) {
                                        tiny1.copyFrom((CardHand) singlesWithoutTwosAndJokers.get(0));
                                    } else {
                                        if (absoluteHandCount > 2 || singles.size() <= 0) {
                                            break;
                                        }
                                        tiny1.copyFrom((CardHand) singles.get(0));
                                    }
                                    CardHand hand2 = new CardHand();
                                    hand2.copyFrom(lastPlay);
                                    hand2.sortByCount();
                                    hand2.setSize(3);
                                    for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                                        int cnt = ((CardHand) tripletSequences.get(i)).size / 3;
                                        while (cnt > 0) {
                                            // The table's triple part is taken as in the
                                            // first-pass case, by sortByCount then truncation to
                                            // three cards. One triple is then cut from a chain the
                                            // same way as for a plain triplet.
                                            if (((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 1].rank <= hand2.cards[0].rank) {
                                                --cnt;
                                            } else {
                                                CardHand tiny = new CardHand();
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 1]);
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 2]);
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 3]);
                                                tiny.sortCards();
                                                result.copyFrom(tiny);
                                                result.addAllCards(tiny1);
                                                CardLog.logDebug("In 三带一考虑2:拆三顺跟");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 7:
                            if (splitLevel > 0) {
                                CardLog.logDebug("In 三带二考虑2");
                                if (tripletSequences.size() > 0) {
                                    CardHand tiny1 = new CardHand();
                                    // The same as the triple-with-single break-up, with the front
                                    // pair without rank 15 as kicker, or any pair when at most two
                                    // combos remain.
                                    if (pairsWithoutTwos.size() > 0) {
                                        tiny1.copyFrom((CardHand) pairsWithoutTwos.get(0));
                                    } else {
                                        if (absoluteHandCount > 2 || pairs.size() <= 0) {
                                            break;
                                        }
                                        tiny1.copyFrom((CardHand) pairs.get(0));
                                    }
                                    CardHand hand2 = new CardHand();
                                    hand2.copyFrom(lastPlay);
                                    hand2.sortByCount();
                                    hand2.setSize(3);
                                    for (int i = tripletSequences.size() - 1; i >= 0; --i) {
                                        int cnt = ((CardHand) tripletSequences.get(i)).size / 3;
                                        while (cnt > 0) {
                                            if (((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 1].rank <= hand2.cards[0].rank) {
                                                --cnt;
                                            } else {
                                                CardHand tiny = new CardHand();
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 1]);
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 2]);
                                                tiny.addCard(((CardHand) tripletSequences.get(i)).cards[cnt * 3 - 3]);
                                                tiny.sortCards();
                                                result.copyFrom(tiny);
                                                result.addAllCards(tiny1);
                                                CardLog.logDebug("In 三带二考虑2:拆三顺跟");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 8:
                            // Looks for a straight of equal length that beats, stopping at the
                            // first from the end. Failing that, it looks for the longer straight
                            // with the smallest surplus whose low card is at least the table's low
                            // card or whose top card is above the table's top.
                            int lastSize = lastPlay.size;
                            int retValue = -1;
                            int minDiff = -1;
                            for (int i = singleSequences.size() - 1; i >= 0; --i) {
                                if (lastSize <= ((CardHand) singleSequences.get(i)).size) {
                                    if (lastSize == ((CardHand) singleSequences.get(i)).size) {
                                        if (((CardHand) singleSequences.get(i)).beatsHand(lastPlay)) {
                                            retValue = i;
                                            break;
                                        }
                                    } else {
                                        int cnt = ((CardHand) singleSequences.get(i)).size - lastSize;
                                        boolean cond = ((CardHand) singleSequences.get(i)).cards[((CardHand) singleSequences.get(i)).size - 1].rank >= lastPlay.cards[lastPlay.size - 1].rank || ((CardHand) singleSequences.get(i)).cards[0].rank > lastPlay.cards[0].rank;
                                        if (cond && (-1 == minDiff || cnt < minDiff)) {
                                            retValue = i;
                                            minDiff = cnt;
                                        }
                                    }
                                }
                            }
                            if (retValue >= 0 && lastSize <= ((CardHand) singleSequences.get(retValue)).size) {
                                if (lastSize == ((CardHand) singleSequences.get(retValue)).size) {
                                    result.copyFrom((CardHand) singleSequences.get(retValue));
                                    break;
                                }
                                // If the chain's low end is above the table's, its lowest lastSize
                                // cards are played. Example: chain 10 down to 4 against 7 down to
                                // 3 gives 4 to 8.
                                if (((CardHand) singleSequences.get(retValue)).cards[((CardHand) singleSequences.get(retValue)).size - 1].rank > lastPlay.cards[lastPlay.size - 1].rank) {
                                    for (int i = 0; i < lastSize; ++i) {
                                        result.addCard(((CardHand) singleSequences.get(retValue)).cards[((CardHand) singleSequences.get(retValue)).size - 1 - i]);
                                    }
                                    result.sortCards();
                                    break;
                                }
                                // If the low ends are equal, the window shifts up by one card.
                                // Example: chain 9 down to 3 against 7 down to 3 takes indices 5
                                // down to 1, ranks 4 to 8.
                                if (((CardHand) singleSequences.get(retValue)).cards[((CardHand) singleSequences.get(retValue)).size - 1].rank == lastPlay.cards[lastPlay.size - 1].rank) {
                                    for (int i = 0; i < lastSize; ++i) {
                                        result.addCard(((CardHand) singleSequences.get(retValue)).cards[((CardHand) singleSequences.get(retValue)).size - 1 - 1 - i]);
                                    }
                                    result.sortCards();
                                    break;
                                }
                                // Otherwise the window starts diff-1 below the top. Example: chain
                                // 10 down to 3 against 8 down to 4 gives diff 2, so indices 1 to 5
                                // give ranks 9 down to 5.
                                if (((CardHand) singleSequences.get(retValue)).cards[0].rank > lastPlay.cards[0].rank) {
                                    int diff = ((CardHand) singleSequences.get(retValue)).cards[0].rank - lastPlay.cards[0].rank;
                                    for (int i = 0; i < lastSize; ++i) {
                                        result.addCard(((CardHand) singleSequences.get(retValue)).cards[i + diff - 1]);
                                    }
                                    result.sortCards();
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    if (0 == result.size) {
                        // Bombs, then the rocket, are the last answer when the lock is off.
                        if (!bombDisallowed) {
                            if (bombs.size() > 0) {
                                for (int i = bombs.size() - 1; i >= 0; --i) {
                                    if (((CardHand) bombs.get(i)).beatsHand(lastPlay)) {
                                        result.copyFrom((CardHand) bombs.get(i));
                                        return;
                                    }
                                }
                            }
                            if (hasRocket) {
                                result.copyFrom((CardHand) rockets.get(0));
                                return;
                            }
                        }
                        // When an enemy holds one card, bombs and then the rocket are tried even
                        // while the bomb lock is on.
                        if (2 == previousPlayer.state && 1 == previousPlayer.handCards.size || 2 == player.state && (1 == previousPlayer.handCards.size || 1 == nextPlayer.handCards.size)) {
                            CardLog.logDebug("敌方剩一张单牌了，要压大");
                            tryBombOrRocket(result, lastPlay, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one full decision. It sets the per-turn figures, classifies the hand, and leads or
     * follows. It returns the number of cards put into result, with 0 meaning pass. A follow whose
     * choice does not beat the table also returns 0, but result keeps the cards.
     */
    public final int playTurn(CardHand result) {
        int tallyMax = 21;
        CardLog.logDebug("=======================================================================");
        CardLog.logHand("拥有的牌", player.handCards);
        int playerRight = nextPlayer.handCards.size;
        int playerLeft = previousPlayer.handCards.size;
        opponentCardCount = 0;
        friendCardCount = 0;
        // A farmer's opponent is whichever neighbour has state 2, and the teammate is the other
        // neighbour.
        if (1 == player.state) {
            if (2 == nextPlayer.state) {
                opponentCardCount = playerRight;
                friendCardCount = playerLeft;
            } else {
                opponentCardCount = playerLeft;
                friendCardCount = playerRight;
            }
        } else {
            // The landlord tracks the farmer with fewer cards. On a tie, previousPlayer's count is
            // used, which is the same number.
            if (playerRight >= playerLeft) {
                opponentCardCount = playerLeft;
            } else {
                opponentCardCount = playerRight;
            }
            // the landlord has no friend
            friendCardCount = 10000;
        }
        // tallyMax stays 21 while rankCounts[21] is 0. It becomes 20 when only rankCounts[20] is
        // 0. With both nonzero, it becomes the highest rank from 15 down to 3 whose count is below
        // 4, or 0 if none is. Example: both counted, rank 15 at 4 and rank 14 at 2 gives 14.
        if (0 != cardCounter.rankCounts[21]) {
            if (0 != cardCounter.rankCounts[20]) {
                boolean topFound = false;
                for (int i = 15; i >= 3; --i) {
                    if (cardCounter.rankCounts[i] < 4) {
                        topFound = true;
                        tallyMax = i;
                        break;
                    }
                }
                if (!topFound) {
                    tallyMax = 0;
                }
            } else {
                tallyMax = 20;
            }
        }
        maxTableValue = tallyMax;
        CardLog.logDebug("目前剩下的Player手上的牌最大值是" + maxTableValue);
        minCard = player.handCards.minValue();
        CardLog.logDebug("准备出牌的Player手上的牌最小值是" + minCard);
        bombCount = player.handCards.countBombs();
        CardLog.logDebug("准备出牌的Player手上的炸弹数量是" + bombCount);
        minNonBombCard = player.handCards.minUnflaggedValue();
        CardLog.logDebug("准备出牌的Player手上的牌除去炸弹最小值是" + minNonBombCard);
        maxCard = player.handCards.maxValue();
        CardLog.logDebug("准备出牌的Player手上的牌最大值是" + maxCard);
        // Integer division: a counter of 7 gives 2.
        roundsPassed = cardCounter.counter / 3;
        CardLog.logDebug("已经过了" + roundsPassed + "圈");
        hasBigJoker = player.handCards.hasBigJoker();
        hasSmallJoker = player.handCards.hasSmallJoker();
        // hasRocket is only ever set, never cleared, so it holds exactly when both joker checks
        // pass on the instance's first turn.
        if (hasSmallJoker && hasBigJoker) {
            hasRocket = true;
        }
        // classifyHand must follow the joker flags above, since it uses them to pull the jokers
        // out and to rebuild the rocket or joker single.
        classifyHand();
        // The player leads when the tally shows nothing played or when its own seat made the last
        // play. Otherwise it must answer playHistory.
        if (0 == cardCounter.tally || table.lastPlayerSeat == player.seat) {
            chooseLeadCards(result);
            CardLog.logHand("拥有的牌", player.handCards);
            CardLog.logHand("获取出牌", result);
        } else {
            chooseFollowCards(result);
            // An empty result counts as a pass and is accepted. A non-empty one must beat
            // playHistory, or the turn reports 0.
            boolean beats = result.size <= 0 || result.beatsHand(table.playHistory);
            if (!beats) {
                CardLog.logDebug("出错了，找出不大于上次出牌的牌！");
                return 0;
            }
        }
        CardLog.logDebug("=======================================================================");
        return result.size;
    }
}
