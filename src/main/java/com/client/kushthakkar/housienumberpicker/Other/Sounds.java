/*
 * Named integer identifiers for sound events, with distinct consecutive values from 0 to 5.
 */
package com.client.kushthakkar.housienumberpicker.Other;

public class Sounds {
    public static final int TICK=0;
    public static final int PLAYER_OPPONENT_COLLISION=1;
    public static final int OPPONENT_OPPONENT_COLLISION=2;
    public static final int PLAY=3;
    public static final int WON=4;
    public static final int LOST=5;
}
