/** Stand-in for the player SDK's older listener marker type: each On...Listener names the event class it handles. */
package com.bitmovin.player.api.event.listener

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent

interface EventListener<E : BitmovinPlayerEvent>
