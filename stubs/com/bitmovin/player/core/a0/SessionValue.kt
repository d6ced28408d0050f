/** Stand-in: the name under which the SDK's session services take the event emitter (DefaultEventEmitter is one). */
package com.bitmovin.player.core.a0

import com.bitmovin.player.core.event.EventEmitter

internal interface SessionValue : EventEmitter
