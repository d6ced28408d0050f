/*
 * Loads ad breaks that the player schedules. schedule launches a coroutine on the main scope,
 * which marks the item as loading with a placeholder AdBreak and emits a started event. It then
 * fetches the VAST tag on the IO dispatcher and maps the response into an Ad that replaces the
 * placeholder. On success the item becomes LOADED and a loaded event reports the elapsed
 * milliseconds; on failure the error goes to the registered callback. release cancels the scope,
 * which stops loads still in flight.
 */
package com.bitmovin.player.core.advertising2

import app.error.AdError
import app.error.FetchError
import result.FetchResult
import app.vast.AdFetcher
import app.vast.VastResponse
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.advertising.AdBreakScheduler
import com.bitmovin.player.core.advertising.AdLoadState
import com.bitmovin.player.core.advertising.AdSourceCallback
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.ads.AdBreak
import com.bitmovin.player.core.time.TimeService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration

internal class BitmovinAdLoader(
    private val vastClient: AdFetcher,
    private val vastResponseMapper: VastResponseMapper,
    private val scopeProvider: ScopeProvider,
    private val timeService: TimeService,
    private val eventEmitter: EventEmitter,
    private val macroProvider: MacroProvider
) : AdBreakScheduler {
    /**
     * Only one callback is held, and errors are dropped while none is registered.
     */
    private var adEventListener: AdSourceCallback? = null
    private val mainScope = scopeProvider.createMainScope()

    override fun start() {
    }

    override fun release() {
        mainScope.cancel()
    }

    /**
     * The random id and the schedule time taken from the current content duration are copied by
     * fetchAdBreak, so the loaded Ad keeps the id of the started break.
     */
    private fun createAdBreak(adItem: ScheduledAdItem) = AdBreak(
        id = UUID.randomUUID().toString(),
        scheduleTime = adItem.getPositionValue(timeService.duration),
        replaceContentDuration = adItem.adItem.replaceContentDuration,
        ads = listOf()
    )

    override fun schedule(adItem: ScheduledAdItem) {
        mainScope.launch { loadAdAsync(adItem) }
    }

    private suspend fun loadAdAsync(adItem: ScheduledAdItem) {
        val startTime = TimeSource.Monotonic.markNow()

        val adBreak = createAdBreak(adItem)

        // These are set before the fetch, so while the request runs the item reads as LOADING and
        // holds the placeholder break.
        adItem.status = AdLoadState.LOADING
        adItem.adStatusHolder = adBreak
        adItem.adConfig = adBreak
        eventEmitter.adBreakStarted(adBreak)

        // sourceIndex selects one source, and an index outside the list throws here.
        val source = adItem.adItem.sources[adItem.sourceIndex]

        when (val result = fetchAdBreak(source, adItem)) {
            is FetchResult.Success -> {
                val ad = result.value
                adItem.adStatusHolder = ad
                adItem.adConfig = ad
                adItem.status = AdLoadState.LOADED
                // The elapsed time runs from the mark taken at the start of loading, so it
                // includes the fetch and the mapping.
                eventEmitter.adBreakLoaded(ad, startTime.elapsedNow().inWholeMilliseconds)
                return
            }

            is FetchResult.Failure -> {
                // The string form of the error is built but not used
                result.value.toString()
                adEventListener?.notifyError(
                    adItem = adItem,
                    error = result.value.error
                )
            }
        }
    }

    private suspend fun fetchAdBreak(adSource: AdSource, adItem: ScheduledAdItem): FetchResult<Ad, FetchError> {
        // The network call runs on the IO dispatcher and the result comes back on the main scope.
        // The timeout is vastLoadTimeout read as seconds, so 5 becomes 5s.
        val result = withContext(scopeProvider.dispatchers.io) {
            vastClient.fetch(
                url = adSource.tag,
                timeout = adSource.vastLoadTimeout.toDuration(DurationUnit.SECONDS)
            )
        }

        return when (result) {
            is FetchResult.Success -> {
                // Every ad in the response is mapped at once into slots, while AdBuffet supplies
                // further ads on demand.
                val ads = result.value.ads.map(vastResponseMapper::map)
                val buffet = AdBuffet(result.value)
                FetchResult.Success(
                    (adItem.adStatusHolder as? AdBreak)?.let {
                        Ad(
                            id = it.id,
                            scheduleTime = it.scheduleTime,
                            replaceContentDuration = it.replaceContentDuration,
                            slots = ads,
                            adIterator = buffet
                        )
                    } ?: Ad(
                        id = UUID.randomUUID().toString(),
                        scheduleTime = adItem.getPositionValue(timeService.duration),
                        replaceContentDuration = adItem.adItem.replaceContentDuration,
                        slots = ads,
                        adIterator = buffet
                    )
                )
            }

            is FetchResult.Failure -> result
        }
    }

    /**
     * It is an inner class so it can reach the loader's dispatchers and mapper.
     */
    private inner class AdBuffet(
        private val vastResponse: VastResponse
    ) : AdIterator {
        /**
         * Each call pulls the next ad on the IO dispatcher and yields null once the response's
         * adBuffet has none left.
         */
        override suspend fun next() =
            withContext(scopeProvider.dispatchers.io) { vastResponse.adBuffet.next() }?.let {
                vastResponseMapper.map(it)
            }
    }

    private fun AdSourceCallback.notifyError(adItem: ScheduledAdItem, error: AdError) {
        // Forwards the error's code and message, with null as the last argument.
        onAdEvent(adItem, error.code, error.message, null)
    }

    /**
     * Replaces any callback added earlier.
     */
    override fun addCallback(callback: AdSourceCallback) {
        adEventListener = callback
    }
}
