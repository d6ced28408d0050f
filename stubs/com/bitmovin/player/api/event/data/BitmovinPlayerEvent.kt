/** Stand-in for the base type of the player SDK's older event classes (the ones its On...Listener callbacks receive). */
package com.bitmovin.player.api.event.data

abstract class BitmovinPlayerEvent
