/*
 * Checks the emitter's listener rules with a handler on the main looper. A listener added with on
 * gets every event of its type until off removes it, a next listener gets only the first, and
 * events of other types reach neither. Emitting TimeChanged 1.0, a Paused event, TimeChanged 2.0,
 * then off, then 3.0 gives [1.0, 2.0] and [1.0].
 */
package com.bitmovin.player.core.a0

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.event.PlayerEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AbstractEventEmitterTest {

    @Test
    fun listenersGetTheirEventsAndOnceListenersOnlyTheFirst() {
        val emitter = DefaultEventEmitter(Handler(Looper.getMainLooper()))
        val times = mutableListOf<Double>()
        val once = mutableListOf<Double>()
        // Kept in a val because off is given this same lambda instance.
        val listener: (PlayerEvent.TimeChanged) -> Unit = { times.add(it.time) }
        emitter.on(PlayerEvent.TimeChanged::class, listener)
        emitter.next(PlayerEvent.TimeChanged::class) { once.add(it.time) }

        emitter.emit(PlayerEvent.TimeChanged(1.0))
        emitter.emit(PlayerEvent.Paused(1.0))
        emitter.emit(PlayerEvent.TimeChanged(2.0))
        emitter.off(listener)
        emitter.emit(PlayerEvent.TimeChanged(3.0))

        assertEquals(listOf(1.0, 2.0), times)
        assertEquals(listOf(1.0), once)
    }
}
