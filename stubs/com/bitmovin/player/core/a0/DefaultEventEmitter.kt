/** Stand-in for the player SDK's event emitter: the AbstractEventEmitter registry with emit posting nothing, delivering at once. */
package com.bitmovin.player.core.a0

import android.os.Handler
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.event.InternalEventEmitter

internal class DefaultEventEmitter(mainHandler: Handler) : AbstractEventEmitter<Event, TypedEvent>(mainHandler), InternalEventEmitter, SessionValue, com.bitmovin.player.core.event.PlayerEventEmitter {
    override fun <E : Event> emit(event: E) {
        dispatchEvent(event)
    }
}
