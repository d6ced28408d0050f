/** Stand-in for the player SDK's single-event listener callback. */
package com.bitmovin.player.api.event

fun interface EventListener<E> {
    fun onEvent(event: E)
}
