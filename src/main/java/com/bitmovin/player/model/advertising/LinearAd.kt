/*
 * An Ad with a duration; skippable holds whenever skippableAfter is set.
 */
package com.bitmovin.player.model.advertising

interface LinearAd : Ad {
    val duration: Double
    val skippableAfter: Double?
    val skippable: Boolean
        get() = skippableAfter != null
}
