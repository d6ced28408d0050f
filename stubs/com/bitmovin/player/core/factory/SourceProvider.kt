/** Stand-in for the player SDK's source registry interface (not in the tree): the loaded source with a given id. */
package com.bitmovin.player.core.factory

import com.bitmovin.player.api.source.Source

internal interface SourceProvider {
    fun getSource(sourceId: String?): Source
}
