/*
 * Declares one seek call that takes a position and a boolean flag.
 */
package com.bitmovin.player.core.factory;

public interface SeekHandler {
    void seek(double position, boolean flag);
}
