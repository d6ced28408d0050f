/** Stand-in for the player SDK's source registry interface (not in the tree): the current source and the source with a given id. */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.source.Source

internal interface SourceProvider {
    fun getCurrentSource(): AnalyticsEventTime?

    fun getSource(sourceId: String?): Source
}
