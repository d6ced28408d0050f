/** Stand-in: the name under which the SDK's player services take the event emitter (DefaultEventEmitter is one). */
package com.bitmovin.player.core.event

internal interface PlayerEventEmitter : EventEmitter
