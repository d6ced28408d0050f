/*
 * Pushes a scheduled ad's current status, then each later change, into a producer channel.
 */
package com.bitmovin.player.core.advertising

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

internal class AdItemStatusFlow(private val ad: ScheduledAdItem) {

    suspend fun collect(collector: ProducerScope<AdItemStatus>) {
        collector.trySendBlocking(ad.status)

        val listener = AdItemStateListener { _, status -> collector.trySendBlocking(status) }
        ad.addStatusListener(listener)

        // Suspends until the channel closes, then detaches the listener so the ad stops sending.
        collector.awaitClose { ad.removeStatusListener(listener) }
    }
}
