/**
 * Stand-in for the player SDK's internal event plumbing that AbstractEventEmitter builds on: the listener and
 * typed-action registries and the lookups over them.
 */
package com.bitmovin.player.core.a0

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import kotlin.reflect.KClass

internal interface EventSource<T : Event> : EventEmitter<T> {
    fun <E : T> onFirst(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> nextFirst(eventClass: KClass<E>, action: (E) -> Unit)

    fun addPredicate(predicate: (Event) -> Boolean)

    fun removePredicate(predicate: (Event) -> Boolean)
}

internal interface TypedEventSource<I : TypedEvent> {
    fun <E : I> emitTyped(event: E)

    fun <E : I> onTyped(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : I> offTyped(action: (E) -> Unit)
}

/** An event that goes only to the actions registered for its exact class. */
internal abstract class TypedEvent {
    var timestamp: Long = System.currentTimeMillis()
}

internal class ListenerAction<E>(val action: (E) -> Unit, val once: Boolean = false)

internal class TypedAction<E>(val action: (E) -> Unit, val once: Boolean = false)

/** onceListeners holds the listeners added to run first; firstNonOnceListeners the others, in order. */
internal class ListenerPair<E>(
    val firstNonOnceListeners: List<ListenerAction<out E>>,
    val onceListeners: List<ListenerAction<out E>>,
)

@Suppress("UNCHECKED_CAST")
internal val <E : Any> E.eventClass: KClass<E>
    get() = this::class as KClass<E>

internal fun Map<KClass<*>, ListenerPair<*>>.listenerPairFor(eventClass: KClass<*>): ListenerPair<*>? = this[eventClass]

/**
 * The listeners of every registered class the event is an instance of, the first-run group before the
 * rest; none when a predicate turns the event down.
 */
@Suppress("UNCHECKED_CAST")
internal fun <E : Event> Map<KClass<*>, ListenerPair<*>>.listenersFor(
    event: E,
    predicates: List<(Event) -> Boolean>,
): List<ListenerAction<E>> {
    if (predicates.any { !it(event) }) return emptyList()
    val pairs = filterKeys { it.isInstance(event) }.values
    return (pairs.flatMap { it.onceListeners } + pairs.flatMap { it.firstNonOnceListeners }) as List<ListenerAction<E>>
}

@Suppress("UNCHECKED_CAST")
internal fun <E : Any> Map<KClass<*>, List<TypedAction<*>>>.actionsFor(eventClass: KClass<out E>): List<TypedAction<E>> =
    (this[eventClass] ?: emptyList()) as List<TypedAction<E>>

internal fun Map<KClass<*>, List<TypedAction<*>>>.entriesWithAction(action: Function1<*, Unit>): List<Pair<KClass<*>, List<TypedAction<*>>>> =
    filterValues { actions -> actions.any { it.action == action } }.map { it.key to it.value }

internal fun Map<KClass<*>, ListenerPair<*>>.entriesWithListener(action: Function1<*, Unit>): List<Pair<KClass<*>, ListenerPair<*>>> =
    filterValues { pair -> (pair.firstNonOnceListeners + pair.onceListeners).any { it.action == action } }
        .map { it.key to it.value }
