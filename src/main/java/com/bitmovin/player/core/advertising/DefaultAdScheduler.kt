/*
 * Keeps a list of scheduled ad items sorted by an AdPositionComparator and decides, on each player
 * event, which items to load, play, drop or report as pending. Every event registered in init
 * funnels into updateAdSchedule, which checks casting first, then re-sorts, asks the
 * AdBreakScheduler to load triggered items and hands passed items to the AdPlayer. Items join
 * through scheduleAdItem and leave when played, when their status becomes ERROR, when they expire
 * while casting, or when the list is cleared on a playlist transition or on release.
 */
package com.bitmovin.player.core.advertising

import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.playback.isPlaying
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state2.isCasting
import com.bitmovin.player.core.time.TimeService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class DefaultAdScheduler(
    private val store: PlayerStore,
    private val eventEmitter: DefaultEventEmitter,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
    private val timeService: TimeService,
    private val adLoader: AdBreakScheduler,
    private val adPlayer: AdPlayer,
    private var adContainer: ViewGroup?
) : AdScheduler, AdSchedulerView {
    /**
     * Comparator used to sort scheduledAdItems; its position starts at the duration known at
     * construction and is later moved by setCurrentTime.
     */
    private val timeCache = AdPositionComparator(timeService.duration)
    private val scope = scopeProvider.createMainScope()

    /**
     * One listener instance is shared by every item so that the same reference can be removed
     * again when an item is played, destroyed or removed.
     */
    private val adItemStatusListener = AdItemStateListener { adItem, status -> onAdItemStatusChanged(adItem, status) }
    private var scheduledAdItems =
        emptyList<ScheduledAdItem>()
    /**
     * Running count emitted with each AdScheduled event; clearAdSchedule does not reset it, so
     * numbering continues across clears.
     */
    private var adItemCount: Int = 0
    /**
     * True only after an update with playDue false found a passed item; any update with playDue
     * true resets it, and isPlayingAd reports it.
     */
    private var adScheduled: Boolean = false

    init {
        eventEmitter.on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.on(PlayerEvent.Play::class, ::onPlay)
        eventEmitter.on(PlayerEvent.RenderFirstFrame::class, ::onRenderFirstFrame)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
    }

    override fun release() {
        eventEmitter.off(::onTimeChanged)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onPlay)
        eventEmitter.off(::onRenderFirstFrame)
        eventEmitter.off(::onPlaylistTransition)
        // Cancelling the scope drops TimeChanged updates that were launched but have not run yet.
        scope.cancel()
        clearAdSchedule()
    }

    /**
     * Clears all scheduled ad items from the scheduler and resets the ad loader.
     */
    fun clearAdSchedule() {
        scheduledAdItems = emptyList()
        adLoader.start()
        adScheduled = false
        eventEmitter.emit(PlayerEvent.Info("Cleared ad schedule"))
    }

    override fun refreshAdSchedule() {
        updateAdSchedule(store.playbackState.time.value, loadAds = true)
    }

    override fun isPlayingAd(): Boolean {
        return adScheduled
    }

    override fun setAdContainer(container: ViewGroup?) {
        adContainer = container
    }

    override fun scheduleAdItem(scheduledAdItem: ScheduledAdItem) {
        addAdItem(scheduledAdItem)
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        // Only this handler defers its update onto the main scope; the other handlers update
        // inside the emit call.
        scope.launch { updateAdSchedule(event.time) }
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        // Passes the duration as the current time, so the due checks run as if playback had
        // reached the end.
        updateAdSchedule(timeService.duration)
    }

    private fun onPlay(event: PlayerEvent.Play) {
        updateAdSchedule(event.time)
    }

    private fun onRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        // Due ads play only if the player is already playing; otherwise adScheduled just records
        // whether a passed item is waiting.
        updateAdSchedule(store.playbackState.time.value, playDue = store.playbackState.state.value.isPlaying)
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        clearAdSchedule()
    }

    private fun onAdItemStatusChanged(adItem: ScheduledAdItem, status: AdLoadState) {
        if (status == AdLoadState.ERROR) {
            removeAdItem(adItem)
        }
    }

    private fun updateAdSchedule(time: Double, playDue: Boolean = true, loadAds: Boolean = true) {
        // A duration of -1.0 is treated as unknown
        val duration = timeService.duration.takeIf { it != -1.0 }
        // While casting, nothing is loaded or played; passed items are destroyed only when
        // discardAdsWhileCasting is set, otherwise they stay in the list.
        if (store.connection.state.value.isCasting) {
            if (playerConfig.tweaksConfig.discardAdsWhileCasting) {
                destroyExpiredAds(time, duration)
            }
            return
        }

        // The comparator follows the media duration, not the given time, and the list is re-sorted
        // only when that value changes.
        duration?.let { setCurrentTime(it) }

        if (loadAds) {
            loadDueAdItems(time, duration)
        }

        if (playDue) {
            adScheduled = false
            playDueAds(time, duration)
        } else {
            val playbackState = store.playbackState

            adScheduled = scheduledAdItems.any { adItem ->
                AdTriggerUtils.isPassed(adItem, playbackState.time.value, duration)
            }
        }
    }

    private fun setCurrentTime(time: Double) {
        if (time != timeCache.position) {
            updateTime(time)
        }
    }

    private fun updateTime(time: Double) {
        timeCache.position = time
        scheduledAdItems = scheduledAdItems.sortedWith(timeCache)
    }

    private fun destroyExpiredAds(time: Double, duration: Double?) {
        // The loop walks the list captured at loop start; -= builds a new list, so removing items
        // mid-loop does not disturb iteration.
        for (adItem in scheduledAdItems) {
            val isPassed = AdTriggerUtils.isPassed(adItem, time, duration)
            if (isPassed) {
                adItem.removeStatusListener(adItemStatusListener)
                adItem.status = AdLoadState.DESTROYED
                scheduledAdItems -= adItem
            }
        }
    }

    private fun playDueAds(time: Double, duration: Double?) {
        // Items are walked in comparator order, so several passed items are handed to adPlayer in
        // that order within one update.
        for (adItem in scheduledAdItems) {
            if (canPlayAdItem(adItem, time, duration)) {
                adItem.removeStatusListener(adItemStatusListener)
                scheduledAdItems -= adItem
                adPlayer.playAd(adItem)
            }
        }
    }

    private fun canPlayAdItem(adItem: ScheduledAdItem, time: Double, duration: Double?): Boolean {
        val isPassed = AdTriggerUtils.isPassed(adItem, time, duration)
        val isProgressive = adItem.adHandler == AdImplementation.Progressive
        val isBitmovin = adItem.adHandler == AdImplementation.Bitmovin
        // Progressive and Bitmovin items play in any container; other handlers need
        // isViewGroupMatching to accept the current adContainer, which may be null.
        return isPassed && (isProgressive || isBitmovin || adItem.isViewGroupMatching(adContainer))
    }

    private fun loadDueAdItems(time: Double, duration: Double?) {
        for (adItem in scheduledAdItems) {
            // Only NOT_LOADED items are handed to adLoader, so an item whose status has moved on
            // is not scheduled again.
            if (adItem.status == AdLoadState.NOT_LOADED && AdTriggerUtils.isTriggered(adItem, time, duration)) {
                adLoader.schedule(adItem)
            }
        }
    }

    private fun addAdItem(scheduledAdItem: ScheduledAdItem) {
        scheduledAdItem.addStatusListener(adItemStatusListener)
        scheduledAdItems += scheduledAdItem
        scheduledAdItems = scheduledAdItems.sortedWith(timeCache)
        eventEmitter.emit(PlayerEvent.AdScheduled(++adItemCount))
        val playDue = store.playbackState.state.value.isPlaying
        // While paused, neither loading nor playing happens; the update only refreshes adScheduled
        // for the new item.
        updateAdSchedule(store.playbackState.time.value, playDue, loadAds = playDue)
    }

    private fun removeAdItem(adItem: ScheduledAdItem) {
        adItem.removeStatusListener(adItemStatusListener)
        scheduledAdItems -= adItem
    }
}
