/** Stand-in for the player SDK's older subtitle track controller type: what a subtitle track holds and addSubtitle answers; no file calls a member. */
package com.bitmovin.player.config.track

interface SubtitleTrackController
