package com.bitmovin.player.core.advertising

import android.view.ViewGroup
import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.ads.AdStatusHolder
import com.bitmovin.player.core.media.safeEquals
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Class holding all relevant state information for an ad. Also holding a reference to the [AdImplementation]
 * to link it to its corresponding [AdBreakScheduler] and [AdPlayer].
 *
 * @property adItem The loaded adItem with its definition
 * @property adHandler The corresponding loader/player for this item
 */
internal class ScheduledAdItem(
    val adItem: AdItem,
    val adHandler: AdImplementation,
) {
    /* Ad waterfalling state */
    var sourceIndex: Int = 0
        private set

    val sourceCount: Int
        get() = adItem.sources.size

    /**
     * Try to load the next source of an ad.
     *
     * @return true if there is a next source, false otherwise.
     */
    fun moveToNextSource(): Boolean {
        // Advances only while another source follows. With 3 sources the index goes 0, 1, 2, and
        // the next call returns false.
        if (sourceIndex < sourceCount - 1) {
            sourceIndex++
            return true
        }
        return false
    }

    /* Ad position caching */
    var lastPosition: Double? = null
        private set
    /**
     * Parsed without a duration, so "pre", time codes and "0%" resolve here, while "post" and
     * other percentages stay null until getPosition supplies one.
     */
    private var cachedDuration: Double? = adItem.parsePosition(null)

    fun getPosition(position: Double?): Double? {
        // The argument is handed to parsePosition as the duration. Parsing reruns only when it
        // differs from the last one passed.
        if (!lastPosition.safeEquals(position)) {
            lastPosition = position
            cachedDuration = adItem.parsePosition(position)
        }
        return cachedDuration
    }

    fun getPositionValue(position: Double): Double {
        // A position that cannot be resolved becomes 0.0.
        return getPosition(position) ?: 0.0
    }

    /* Internal ad handling state */
    var adStatusHolder: AdStatusHolder? = null
    var adConfig: AdConfig? = null
    var ad: Ad? = null
    var sourceConfig: SourceConfig? = null
    var isLoading: Boolean = false
        internal set

    var isMuted: Boolean = false
        internal set

    var hasViewGroup: Boolean = false
        internal set

    fun isViewGroupMatching(viewGroup: ViewGroup?): Boolean {
        // True when the flag and the presence of viewGroup agree.
        return hasViewGroup && viewGroup != null || !hasViewGroup && viewGroup == null
    }

    fun resetLoading() {
        isLoading = false
    }

    fun resetMuted() {
        isMuted = false
    }

    var status: AdItemStatus = AdItemStatus.NOT_LOADED
        set(value) {
            // Listeners are told only of a real change; assigning the same status again is silent.
            if (field != value) {
                field = value
                statusListeners.forEach { it.onStatusChanged(this, value) }
            }
        }

    /**
     * Copy-on-write lets a listener be removed, as AdItemStatusFlow does on close, while a
     * notification is iterating.
     */
    private val statusListeners: MutableSet<AdItemStateListener> = CopyOnWriteArraySet()

    fun addStatusListener(statusListener: AdItemStateListener) {
        statusListeners.add(statusListener)
    }

    fun removeStatusListener(statusListener: AdItemStateListener) {
        statusListeners.remove(statusListener)
    }

    private val errorListeners: MutableSet<EventListener<PlayerEvent.Error>> = HashSet()

    fun addErrorListener(adErrorListener: EventListener<PlayerEvent.Error>) {
        errorListeners.add(adErrorListener)
    }

    fun clearErrorListeners() {
        errorListeners.clear()
    }

    /* Outer listeners */
    internal val errorListener = EventListener<PlayerEvent.Error> {
        // Forwards each error to every registered listener.
        errorListeners.forEach { l -> l.onEvent(it) }
    }
}
