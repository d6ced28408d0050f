/** Stand-in for the player SDK's internal event emitter interfaces: subscribe by event class and emit. */
package com.bitmovin.player.core.event

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.a0.EventSource

internal interface EventEmitter : EventSource<Event> {
    fun <E : Event> emit(event: E)
}

internal interface InternalEventEmitter : EventEmitter
