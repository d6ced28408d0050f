package com.bitmovin.player.ui.event.data

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import com.bitmovin.player.api.ui.ScalingMode

/**
 * Event that is fired when the scaling mode changes.
 *
 * @property from The previous scaling mode.
 * @property to The new scaling mode.
 */
data class ScalingModeChangedEvent(val from: ScalingMode, val to: ScalingMode) : BitmovinPlayerEvent()
