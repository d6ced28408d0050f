/** Stand-in for the player SDK's cast receiver generation: V2 (the older receiver) or V3 (the CAF receiver). */
package com.bitmovin.player.cast

enum class GoogleCastReceiverVersion { V2, V3 }
