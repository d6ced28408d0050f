/** Stand-in for the player SDK's public event subscription interface (on/off by event class) and its reified helpers. */
package com.bitmovin.player.api.event

import kotlin.reflect.KClass

interface EventEmitter<T : Event> {
    fun <E : T> on(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> next(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> off(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> off(action: (E) -> Unit)
}

inline fun <reified E : Event> EventEmitter<Event>.on(noinline action: (E) -> Unit) = on(E::class, action)

inline fun <reified E : Event> EventEmitter<Event>.next(noinline action: (E) -> Unit) = next(E::class, action)

inline fun <reified E : Event> EventEmitter<Event>.off(noinline action: (E) -> Unit) = off(E::class, action)
