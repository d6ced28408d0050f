/** Stand-in for the player SDK's default subtitle track controller, the one each new subtitle track gets. */
package com.bitmovin.player.internal.subtitle

import com.bitmovin.player.config.track.SubtitleTrackController

class DefaultSubtitleTrackController : SubtitleTrackController
