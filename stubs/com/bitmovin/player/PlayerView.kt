/** Stand-in for the player SDK's player view: the surface area for a player (the stand-in player renders nothing). */
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PlayerViewConfig

class PlayerView(context: Context, player: Player?, val config: PlayerViewConfig) : FrameLayout(context) {
    var player: Player? = player
}
