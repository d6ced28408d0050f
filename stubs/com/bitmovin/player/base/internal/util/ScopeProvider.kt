/** Stand-in for the player SDK's coroutine scope provider: scopes on the main thread or a worker pool. */
package com.bitmovin.player.base.internal.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface ScopeProvider {
    fun createMainScope(name: String? = null): CoroutineScope

    fun createScope(): CoroutineScope

    fun dispatchers(): DispatcherProvider

    interface DispatcherProvider {
        fun main(): CoroutineDispatcher

        fun io(): CoroutineDispatcher

        fun default(): CoroutineDispatcher
    }
}
