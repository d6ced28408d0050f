/** Stand-in for the player SDK's player builder; it builds the plain stand-in player (no decoder or renderer). */
package com.bitmovin.player.api

import android.content.Context
import com.bitmovin.player.core.StandInPlayer

class PlayerBuilder(private val context: Context) {
    private var playerConfig = PlayerConfig()

    fun setPlayerConfig(playerConfig: PlayerConfig): PlayerBuilder = apply { this.playerConfig = playerConfig }

    fun build(): Player = StandInPlayer(context, playerConfig)
}
