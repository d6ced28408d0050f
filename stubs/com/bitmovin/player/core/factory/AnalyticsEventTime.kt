/** Stand-in for the player SDK's internal source (not in the tree): an API source with the id the player's store keys it by. */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.source.Source

internal interface AnalyticsEventTime : Source {
    val id: String
}
