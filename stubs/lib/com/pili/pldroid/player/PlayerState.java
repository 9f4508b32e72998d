// Plain stand-in for the PLDroidPlayer SDK (PlayerState): states of the stand-in video renderer.
package com.pili.pldroid.player;

/**
 * State of a player.
 */
public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    COMPLETED,
    ERROR
}
