package com.bitmovin.player.core.advertising

import android.view.ViewGroup
import kotlin.properties.Delegates

/**
 * Holder-Class to give feedback of a set adContainer.
 * Information can be consumed by observing [listener] property value.
 *
 * As soon as [viewGroup] changes, [listener] gets called with
 * the last value and (new) adContainer value.
 */
internal class AdContainerHolder(viewGroup: ViewGroup?) {

    var listener: ((ViewGroup?, ViewGroup?) -> Unit)? = null

    /**
     * Fires on every assignment, even of the same view, passing old then new. The constructor
     * value triggers no call.
     */
    var viewGroup: ViewGroup? by Delegates.observable(viewGroup) { _, oldValue, newValue ->
        listener?.invoke(oldValue, newValue)
    }
}
