/** Stand-in for the player SDK's timed metadata container. */
package com.bitmovin.player.api.metadata

class Metadata(val startTime: Double, val entries: List<Entry>) {
    interface Entry
}
