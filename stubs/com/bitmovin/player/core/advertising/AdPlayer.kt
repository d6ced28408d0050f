/**
 * Stand-in for the player SDK's ad player contract, as its ad players (the composite, IMA and progressive
 * ones) implement it: takes scheduled ad items, tells whether an ad is playing, and passes on playback controls.
 */
package com.bitmovin.player.core.advertising

internal interface AdPlayer {
    fun isAd(): Boolean

    fun scheduleAdItem(scheduledAdItem: ScheduledAdItem)

    fun play()

    fun pause()

    fun skip()

    fun release()
}
