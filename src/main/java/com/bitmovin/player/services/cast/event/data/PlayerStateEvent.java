/*
 * Event data that wraps a single player state value, which Gson reads and writes under the key
 * playerState.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.cast.PlayerState;

import com.google.gson.annotations.SerializedName;

public class PlayerStateEvent extends BitmovinPlayerEvent {
    /**
     * The JSON key is fixed by this annotation, so renaming the field does not change the
     * serialized form.
     */
    @SerializedName("playerState")
    private PlayerState playerState;

    public PlayerStateEvent(PlayerState playerState) {
        this.playerState = playerState;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }
}
