/** Stand-in for the player SDK's player interface: load a source, control playback, listen to its events. */
package com.bitmovin.player.api

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig

interface Player : EventEmitter<Event> {
    val config: PlayerConfig
    val source: Source?
    val isCasting: Boolean
    val isLive: Boolean
    val isPlaying: Boolean
    val isPaused: Boolean
    val currentTime: Double
    val duration: Double
    val timeShift: Double
    val maxTimeShift: Double
    var playbackSpeed: Float

    fun load(sourceConfig: SourceConfig)

    fun load(source: Source)

    fun unload()

    fun play()

    fun pause()

    fun seek(time: Double)

    fun timeShift(offset: Double)

    /** Caps the bitrate of the video renditions the player may pick, in bits per second. */
    fun setMaxSelectableVideoBitrate(maxSelectableVideoBitrate: Int)

    /** Plays the loaded source on the cast device a session was started with, from where it is here. */
    fun castVideo()

    fun destroy()
}
