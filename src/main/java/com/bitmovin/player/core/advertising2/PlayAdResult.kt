/*
 * Result of one ad playback; a Fallback's error is sent only if no substitute ad remains.
 */
package com.bitmovin.player.core.advertising2

import com.bitmovin.player.api.event.SourceEvent

internal sealed class PlayAdResult {
    class Fallback(val event: SourceEvent.Error) : PlayAdResult()
    class Failed(val event: SourceEvent.Error) : PlayAdResult()
    data object Completed : PlayAdResult()
}
