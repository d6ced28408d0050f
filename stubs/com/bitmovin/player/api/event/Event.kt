/** Stand-in for the player SDK's event base type: every player and source event records when it was emitted. */
package com.bitmovin.player.api.event

abstract class Event {
    var timestamp: Long = System.currentTimeMillis()
}
